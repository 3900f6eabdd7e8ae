/*
 * Shows the user's profile screen with the phone number and header photo, and opens a QR-code
 * screen or a photo picker. Tapping the photo first asks for storage and camera permission, then
 * offers camera or gallery. Either result goes to CutPhotoActivity for cropping, and the cropped
 * file is encoded and uploaded. After a successful upload, the local path and the returned URL are
 * stored in UserSession and the photo is reloaded, from the local file or from a server URL.
 * Request code 1 marks gallery picks and 0 marks crops, and camera output is recognised by result
 * code 40002.
 */
package com.altevia.gfb.main.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.permission.PermissionManager;
import com.solvano.lib.permission.callback.PermissionListenerAdapter;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.DensityUtils;
import com.solvano.lib.utils.FileEncodeUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.view.SelectableItemView;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.lib.view.dialogs.ActionSheetDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.api.FileApi;
import com.altevia.gfb.data.remote.model.req.ReqUploadPhoto;
import com.altevia.gfb.data.remote.model.resp.RespUploadHead;
import com.altevia.gfb.main.common.CameraActivity;
import com.altevia.gfb.main.common.CutPhotoActivity;
import com.altevia.gfb.main.common.ZxingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/user/info")
public class MyMessage extends AbsActivity {
    /**
     * The order matters: showPhotoChooser maps index 0 to the camera and index 1 to the gallery.
     */
    private static final String[] photoOptions = {"拍照", "从手机相册选择"};
    private TitleBuilder titleBuilder;
    @BindView(R.id.tv_header_photo)
    TextView mTvPhoto;
    @BindView(R.id.tv_phone_num)
    SelectableItemView tvPhoneNum;
    // 会员
    @BindView(R.id.tv_member)
    SelectableItemView tvMember;

    @Override
    protected void initTitleBar() {
        // The builder is kept in a field because onDestroy calls unregisterMessageReceiver on it.
        titleBuilder = new TitleBuilder(this, R.id.title_bar).withBackIcon()
                .setRightIcon(R.mipmap.my_zxing)
                .setMiddleTitleText(getString(R.string.mine_title_msg))
                .withHeadMsg();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        // The caller may pass a "params" map. Without one, an empty map is used, so the phone
        // number falls back to the session's phone, as it does when "mobile" is empty.
        Map<String, Object> params = (Map<String, Object>) getIntent().getSerializableExtra("params");
        if (params == null)
            params = new HashMap<>();
        String mobile = (String) params.get("mobile");
        if (TextUtils.isEmpty(mobile)) {
            tvPhoneNum.setSubText(UserSession.getInstance().getPhone());
        } else {
            tvPhoneNum.setSubText(mobile);
        }

        this.loadHeadPhoto();
    }

    @Override
    protected void dataBind() {
    }

    @Override
    protected int layout() {
        return R.layout.activity_my_message;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBuilder.unregisterMessageReceiver();

    }

    @OnClick(R.id.tv_exclusive_code)
    void exclusiveCode() {
        launch(this, "tag", true, ZxingActivity.class);
    }

    public void uploadHeadPhoto(final String filePath){
        FileApi fileApi = ApiFactory.getFileApi();
        ReqUploadPhoto request = new ReqUploadPhoto();
        request.setImgType("head");
        request.setCustomerId(UserSession.getInstance().getUserId());
        // The file at filePath is read and encoded into a string that travels in the request body,
        // together with the customer id, phone and token from the session.
        String headImageStr = FileEncodeUtils.encodeFile(filePath);
        request.setImgFile(headImageStr);
        request.setMobile(UserSession.getInstance().getPhone());
        request.setToken(UserSession.getInstance().getToken());
        fileApi.uploadPhoto(request).enqueue(new ResponseCallback<RespUploadHead>(this) {
            @Override
            protected void onSuccess(GFBResponse<RespUploadHead> response) {
                TooltipUtils.show("上传成功");
                // The local path is stored even when the response has no data. The URL is stored
                // only when data is present, and loadHeadPhoto then refreshes the view.
                UserSession.getInstance().setHeadPhoto(filePath);
                if (response != null && response.getData() != null){
                    String headImgUrl = response.getData().getHeadImgUrl();
                    UserSession.getInstance().setHeadImgUrl(headImgUrl);
                }
                loadHeadPhoto();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent ends handling here, so none of the branches below run for a picker that
        // returns no data.
        if (data == null) {
            return;
        }

        // If the content URI cannot be resolved to a file path, the URI's own path is tried. Only
        // a valid path is sent on to cropping, with request code 0.
        if (requestCode == 1) {
            // 从相册获取
            Uri imagePath = data.getData();
            String path = ConvertUtils.getRealPathFromUri(imagePath, this);
            if (TextUtils.isEmpty(path)) {
                path = data.getData().getPath();
            }
            CommonUtils.log(getClass(), "Imp:" + path);
            if (CommonUtils.isValidPath(path)) {
                launchWithResult(this, "path", path, CutPhotoActivity.class, 0);
            }

        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // 裁剪后
            String filePath = data.getStringExtra("filePath");
            // A crop result uploads only when RESULT_OK came back together with a non-empty
            // "filePath" extra.
            if (!TextUtils.isEmpty(filePath)) {
                uploadHeadPhoto(filePath);
            }

        }



        // These checks run after the request-code branches for every result that has data. Camera
        // output is matched by result code 40002, not by request code, and its "ImgPath" goes to
        // cropping just like a gallery pick.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        } else {
            switch (resultCode) {
                case 40002:
                    int type = data.getIntExtra("Type", 0);
                    String photoPath = data.getStringExtra("ImgPath");
                    CommonUtils.log(this.getClass(), photoPath);
                    if (CommonUtils.isValidPath(photoPath))
                        launchWithResult(this, "path", photoPath, CutPhotoActivity.class, 0);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.tv_header_photo)
    void onClick(View view) {

        showPhotoChooser(view);
    }

    private void showPhotoChooser(final View view) {
        PermissionManager mPermissionManager = PermissionManager.getInstance();
        // Only onAllowed is overridden, so the camera/gallery sheet appears only after both
        // permissions are granted.
        mPermissionManager.setPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .setListener(new PermissionListenerAdapter() {

                    @Override
                    public void onAllowed() {
                        ActionSheetDialog.newInstance(photoOptions, new ActionSheetDialog.OnActionClickListener() {
                            @Override
                            public void onActionClick(int position) {
                                switch (position) {
                                    case 0:
                                        openCamera();
                                        break;
                                    case 1:
                                        openGallery();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show(getSupportFragmentManager(), "choosePhoto");
                    }
                })
                .request(this);

    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 1 ties this to the gallery branch of onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "选择上传图片"), 1);
    }
    private void openCamera() {
        // The camera is started with request code 40002 and a "type" extra of 0.
        launchWithResult(this, "type", 0, CameraActivity.class, 40002);
    }

    /**
     * Both load paths in loadHeadPhoto share this target. It turns the loaded bitmap into a
     * circular drawable and shows it on mTvPhoto together with a prompt text.
     */
    private SimpleTarget<Bitmap> headPhotoTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            applyHeadPhoto(resource, transition);
        }

        public void applyHeadPhoto(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(getResources(), resource);
            // Bounds must be set here because setCompoundDrawables uses each drawable's bounds as
            // they are. The size is 120 scaled by DensityUtils in each direction.
            circularBitmapDrawable.setBounds(0, 0, DensityUtils.scaleWidth(120), DensityUtils.scaleHeight(120));
            circularBitmapDrawable.setCircular(true);

            Drawable[] drawables = mTvPhoto.getCompoundDrawables();
            // getCompoundDrawables returns left, top, right and bottom in that order, so only the
            // top slot is replaced and the other three are kept.
            mTvPhoto.setCompoundDrawables(drawables[0], circularBitmapDrawable, drawables[2], drawables[3]);
            mTvPhoto.setText("点击修改头像");
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler imageSaveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap = (Bitmap) msg.obj;
            if (bitmap != null && CameraActivity.hasExternalStorage()) {
                Date date = new Date();
                String photoName = "bzsh"+new SimpleDateFormat("yyyyMMddHHmmss").format(date) + ".jpg";
                FileOutputStream fos = null;
                try {
                    File file = new File(Environment.getExternalStorageDirectory() + "/vmoney/image/");
                    if (!file.exists()) {
                        file.mkdirs();// 创建文件夹
                    }
                    photoName = Environment.getExternalStorageDirectory() + "/vmoney/image/" + photoName;
                    fos = new FileOutputStream(new File(photoName));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);// 把数据写入文件
                } catch (Exception e) {
                }
                UserSession.getInstance().setBackPhoto(photoName);
            }
        }

    };
    private void loadHeadPhoto() {
        // The local file is used only when both the head photo path and the back photo path are
        // valid. Otherwise, for a user id that is non-empty and not "0", the image comes from the
        // server with disk and memory caching skipped, so each load fetches it again. If neither
        // condition holds, nothing is loaded and the current drawable stays.
        if(CommonUtils.isValidPath(UserSession.getInstance().getHeadPhoto()) && CommonUtils.isValidPath(UserSession.getInstance().getBackPhoto())){
        Glide.with(this).asBitmap()
                .load(UserSession.getInstance().getHeadPhoto())
                .error(R.mipmap.ic_def_header_photo)
                .into(headPhotoTarget);
        }else if(!TextUtils.isEmpty(UserSession.getInstance().getUserId()) && !"0".equals(UserSession.getInstance().getUserId())){
              Glide.with(this).asBitmap()
                    .load(buildHeadImageUrl("head"))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(R.mipmap.ic_def_header_photo)
                    .into(headPhotoTarget);
        }
    }

    public static String buildHeadImageUrl(String imgType) {
        // Example: with user id 42 and imgType "head", this returns the base URL followed by
        // appweb/fileView/query?customerId=42&imgType=head.
        return UrlConfig.getBaseUrl()+ "appweb/fileView/query"+"?customerId="+UserSession.getInstance().getUserId()+"&imgType="+imgType;
    }

}
