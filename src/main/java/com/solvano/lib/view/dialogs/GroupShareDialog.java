/*
 * Shows a full-screen group-buy share card for one GroupGoods and lets the user share a snapshot
 * of it. newInstance stores the goods in the fragment arguments, onCreate reads them back, and
 * onCreateDialog builds the window and calls initView, which fills the card's text, loads the
 * product and QR images with Glide and wires the click targets. A share tap renders layout_share
 * into a bitmap with viewToBitmap and hands it to the service that ARouter finds at
 * "/shared/manager". The Sensors-annotated lifecycle overrides call super and then forward each
 * callback to the analytics helper.
 */
package com.solvano.lib.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.R;
import com.solvano.lib.entity.GroupGoods;
import com.solvano.lib.services.ISharedManager;
import com.solvano.lib.utils.SpanUtils;
import com.solvano.lib.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @description 拼团分享dialog
 */
public class GroupShareDialog extends DialogFragment implements View.OnClickListener {
    TextView tvGrouptitle;
    RoundTextView tvGroupcount;
    TextView tvGroupnum;
    RoundedImageView iv;
    TextView tvGoodsname;
    TextView tvPrice;
    TextView tvRealprice;
    ImageView ivQrcode;
    TextView tvApletsaname;
    /**
     * The view whose drawn pixels become the shared image; its current width and height set the
     * bitmap size.
     */
    ScrollView layout_share;
    /**
     * Read from the arguments in onCreate; initView dereferences it directly, so the dialog must
     * be created through newInstance with a non-null value.
     */
    GroupGoods groupGoods;
    Bitmap qrBitmap;

    /**
     * Passes the goods through the arguments Bundle under the key that onCreate reads back, so the
     * value is kept when the framework recreates the fragment; GroupGoods must therefore be
     * Serializable.
     */
    public static GroupShareDialog newInstance(GroupGoods groupGoods) {
        GroupShareDialog dialog = new GroupShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupGoods", groupGoods);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null only when the fragment was built without arguments; groupGoods
        // then stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupGoods = (GroupGoods) bundle.getSerializable("groupGoods");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onCreateDialog runs after onCreate, so groupGoods is already set when initView reads it.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_groupshare);
        dialog.setCanceledOnTouchOutside(false);
        initView(dialog);
        Window window = dialog.getWindow();
        // Width and height are set to MATCH_PARENT after setContentView so the window fills the
        // screen, and the transparent resource replaces the default window background.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(params);
        return dialog;
    }

    private void initView(Dialog dialog) {
        tvGrouptitle = dialog.findViewById(R.id.tv_grouptitle);
        tvGroupcount = dialog.findViewById(R.id.tv_groupcount);
        tvGroupnum = dialog.findViewById(R.id.tv_groupnum);
        iv = dialog.findViewById(R.id.iv_);
        tvGoodsname = dialog.findViewById(R.id.tv_goodsname);
        tvPrice = dialog.findViewById(R.id.tv_price);
        tvRealprice = dialog.findViewById(R.id.tv_realprice);
        ivQrcode = dialog.findViewById(R.id.iv_qrcode);
        tvApletsaname = dialog.findViewById(R.id.tv_apletsaname);
        layout_share = dialog.findViewById(R.id.layout_share);
        // All three clickable views route to onClick, which tells them apart by view id.
        dialog.findViewById(R.id.iv_close).setOnClickListener(this);
        dialog.findViewById(R.id.ll_sharetowx).setOnClickListener(this);
        dialog.findViewById(R.id.ll_sharetowxcircle).setOnClickListener(this);

        // Builds one spanned string with the fixed prefix in grey and the remaining head count in
        // red; for example, 3 gives a red "3人".
        tvGrouptitle.setText(new SpanUtils().append("正在拼团，仅剩")
            .setForegroundColor(Color.parseColor("#666666"))
            .append(groupGoods.getFreeGroupPeople() + "人")
            .setForegroundColor(Color.RED)
            .create());
        tvGroupcount.setText(groupGoods.getGroupPeople() + "人团");
        tvGroupnum.setText("已拼" + groupGoods.getGroupCount() + "份");
        // Concatenating an empty string always hands setText a String, so an int value can never
        // hit the resource-id overload, and null shows as "null".
        tvGoodsname.setText(groupGoods.getProductName() + "");
        tvPrice.setText(groupGoods.getGroupPrice() + "");
        tvRealprice.setText(
            new SpanUtils().append("￥" + groupGoods.getProductAmount()).setBold().create());
        tvApletsaname.setText("【小程序名】10亿补贴价");

        // The load is asynchronous and bound to the activity's lifecycle; viewToBitmap captures
        // only what has been drawn by the time share is tapped.
        Glide.with(getActivity())
            .asBitmap()
            .load(groupGoods.getProductImg())
            .into(iv);


        // The QR value is passed straight to Glide as a load source, so it must be a URL or
        // another string Glide can load.
        createQRCode(groupGoods.getQrcode());
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Close only dismisses; both share targets take the same path and differ only in the type
        // passed to shareBitmap: 1 for ll_sharetowx, 2 for ll_sharetowxcircle.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.ll_sharetowx || v.getId() == R.id.ll_sharetowxcircle) {
            // The result is checked for null and for type before use; if either check fails
            // nothing is shared, but the dialog still closes below.
            Object service = ARouter.getInstance().build("/shared/manager").navigation();
            if (service != null) {
                if (service instanceof ISharedManager) {
                    final ISharedManager managerService = (ISharedManager) service;
                    // init receives the activity right before each shareBitmap call.
                    managerService.init(getActivity());
                    // The bitmap is captured before dismiss runs, while layout_share is still
                    // attached and laid out.
                    managerService.shareBitmap(viewToBitmap(layout_share),
                        v.getId() == R.id.ll_sharetowx ? 1 : 2);
                }
            }
            dismiss();
        }
        // Runs for every click, close included, after the handling above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Copies the drawing cache into a new bitmap of the view's current width and height, then
     * turns the cache off; the copy stays usable after that. The view must already be laid out,
     * because a zero width or height makes createBitmap throw.
     */
    public Bitmap viewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getWidth(), view.getHeight());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }


    // 加载二维码图片
    public void createQRCode(String content) {

        // Only loads an existing image from the string into ivQrcode, asynchronously; no QR
        // encoding happens here.
        Glide.with(getActivity())
            .asBitmap()
            .load(content)
            .into(ivQrcode);
    }

    /**
     * 保存bitmap
     */
    public String saveBmp2Gallery(Context context, Bitmap mBitmap, String bmpName) {

        // Writes the bitmap as a JPEG at quality 90, also inserts it through MediaStore, asks the
        // media scanner to index the file, shows a toast and returns the full path.
        File file = null;
        String fileName = null;
        Bitmap bitmap = mBitmap;

        // storePath ends with a separator, so a bmpName of share1 becomes the file share1.jpg
        // under DCIM/Camera on external storage.
        String storePath =
            Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        FileOutputStream fos = null;
        try {

            file = new File(storePath, bmpName + ".jpg");

            fileName = file.toString();

            fos = new FileOutputStream(fileName);


            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);


        } catch (Exception e) {
            // Write errors are only printed; execution still reaches the MediaStore insert, the
            // scan and the toast below.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file handle whether or not compress succeeded.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // insertImage stores a second copy of the bitmap through the content resolver and uses the
        // path string as its title.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, null);

        // The broadcast asks the media scanner to index the file just written so that gallery apps
        // list it.
        final Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
        ToastUtils.showToast("已經保存在相冊");
        return fileName;
    }

    /**
     * Each Sensors override calls super first and then reports the lifecycle change to the
     * analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
