/*
 * Shows three identity-verification cards in a ViewPager, all inflated from one child layout. Card
 * 0 leads to the liveness route, and cards 1 and 2 are the front and back sides taken with the
 * camera route. JS methods address a card by index 0–2 and a child view id, and getView resolves
 * them through per-card SparseArray caches filled lazily with findViewById. Tapping a card's
 * picture fires a global "WXAuth" event with that index. JS answers through receiverClickEvent,
 * which opens the liveness route or, after the camera permission request, the camera screen.
 * Base64 pictures on cards 1 and 2 are rotated to match the view's orientation.
 */
package com.solvano.weex.extend.component;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.permission.PermissionManager;
import com.solvano.lib.permission.callback.PermissionListenerAdapter;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.DictUtils;
import com.solvano.lib.utils.ImageUtils;
import com.solvano.lib.utils.ResourceUtils;
import com.solvano.lib.utils.ToastUtils;
import com.solvano.lib.view.ViewPageFrameLayout;
import com.solvano.weex.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXIdAuthCard extends WXComponent {
    private ViewPageFrameLayout layout;
    /**
     * One cache per card (left is index 0, middle 1, right 2), each keyed by child view id.
     */
    private SparseArray<View> leftViews;
    private SparseArray<View> middleViews;
    private SparseArray<View> rightViews;

    private ViewGroup[] views;
    private ViewPager pager;

    public WXIdAuthCard(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected void onCreate() {
        leftViews = new SparseArray<>();
        middleViews = new SparseArray<>();
        rightViews = new SparseArray<>();

        views = new ViewGroup[3];

        // The 80dp side padding with clipToPadding off leaves room for the neighbouring pages to
        // show at the edges.
        layout = new ViewPageFrameLayout(getInstance().getContext());
        layout.setClipToPadding(false);
        layout.setPadding(CommonUtils.dp2px(getInstance().getContext(), 80f), 0, CommonUtils.dp2px(getInstance().getContext(), 80f), 0);

        pager = new ViewPager(getInstance().getContext());
        layout.addView(pager);

        // Must run after the arrays and caches above are created, since it fills views and reads
        // through getView.
        initViewPager(getInstance().getContext(), pager);
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        return layout;
    }

    @JSMethod
    public void setTip(int index, String tip) {
        TextView tvTip = getView(index, R.id.tv_reminder);
        if (tvTip != null) {
            // A null or empty tip clears the text.
            tvTip.setText(TextUtils.isEmpty(tip) ? "" : tip);
        }
    }

    @JSMethod
    public void setMessage(int index, String message, boolean flag) {
        TextView tvMessage = getView(index, R.id.tv_message);
        if (tvMessage != null) {
            tvMessage.setText(TextUtils.isEmpty(message) ? "" : message);
        }

        // flag true shows iv_camera_yes and hides iv_camera_no; false does the reverse. The index
        // must be 0, 1 or 2, and the card must contain both icons.
        getView(index, R.id.iv_camera_no).setVisibility(flag ? View.GONE : View.VISIBLE);
        getView(index, R.id.iv_camera_yes).setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @JSMethod
    public void setPictureByBase64(int index, String baseValue) {
        // A null or empty string leaves the current picture unchanged.
        if (!TextUtils.isEmpty(baseValue)) {
            ImageView ivPicture = getView(index, R.id.iv_picture);
            if (ivPicture != null) {
                if (index == 1 || index == 2) {
                    byte[] binaryData = android.util.Base64.decode(baseValue, android.util.Base64.NO_WRAP);
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, this decode only fills outWidth and outHeight
                    // without building pixels, which gives the image size cheaply for choosing the
                    // angle.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length, options);
                    int angle = getBitmapAngleForImg(options.outWidth, options.outHeight, ivPicture);
                    Glide.with(getInstance().getContext()).load(binaryData).transform(new RotateTransformation(getInstance().getContext(), angle)).into(ivPicture);
                    ImageUtils.cacheBase64(baseValue, ivPicture);
                } else {
                    // Card 0 loads its picture unrotated.
                    byte[] binaryData = android.util.Base64.decode(baseValue, android.util.Base64.NO_WRAP);
                    Glide.with(getInstance().getContext()).load(binaryData).into(ivPicture);
                }
            }
        }
    }

    /**
     * Compares the view's orientation with the image's. A portrait view with a landscape image
     * gives 90, a landscape view with a portrait image gives -90, and anything else gives 0. For
     * example, a 300x500 view with a 1600x1000 image gives 90. Before layout the view's size is
     * 0x0, so neither branch matches and the angle is 0.
     */
    public int getBitmapAngleForImg(int width, int height, ImageView ivPicture) {
        int angle = 0;
        //宽 高
        int imgWidth = width;
        int imgHeight = height;
        int viewHeight = ivPicture.getHeight();
        int viewWidth = ivPicture.getWidth();
        if (viewHeight > viewWidth && imgWidth > imgHeight) {
            angle = 90;
        } else if (viewHeight < viewWidth && imgHeight > imgWidth) {
            angle = -90;
        } else {
            angle = 0;
        }

        return angle;
    }

    @JSMethod
    public void setPictureByLocalRes(final int index, String localName) {
        ImageView ivPicture = getView(index, R.id.iv_picture);
        if (ivPicture != null) {
            // localName is a resource name resolved by ResourceUtils.
            int idResource = ResourceUtils.getMipmapId(getInstance().getContext(), localName);
            Glide.with(getInstance().getContext()).load(idResource).into(ivPicture);
        }
    }

    @JSMethod
    public void setCamera(final int index, String localName) {
        ImageView ivCamera = getView(index, R.id.iv_camera_no);
        if (ivCamera != null) {
            // A null or empty name removes the camera icon's image.
            if (!TextUtils.isEmpty(localName)) {
                int idResource = ResourceUtils.getMipmapId(getInstance().getContext(), localName);
                Glide.with(getInstance().getContext()).load(idResource).into(ivCamera);
            } else {
                ivCamera.setImageDrawable(null);
            }
        }
    }


    private void initViewPager(Context context, ViewPager pager) {
        pager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Padding with clipToPadding off narrows each page and lets the neighbours draw into the
        // padding.
        pager.setClipToPadding(false);
        pager.setPadding(CommonUtils.dp2px(context, 80f), 0, CommonUtils.dp2px(context, 80f), 0);

        // With only three pages, a limit of 3 keeps every card attached.
        pager.setOffscreenPageLimit(3);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private static final float MIN_SCALE = 0.8f;

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < views.length; i++) {
                    if (i == position) {
                        views[i].setScaleY(1f);
                    } else {
                        views[i].setScaleY(MIN_SCALE);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < 3; i++) {
            // attachToRoot is false because the adapter adds the view to the pager itself; passing
            // the pager still supplies matching layout params.
            ViewGroup v = (ViewGroup) inflater.inflate(R.layout.weex_idauth_card_child, pager, false);
            views[i] = v;

            // 预先缓存子视图
            getView(i, R.id.tv_reminder);
            getView(i, R.id.tv_message);
            getView(i, R.id.iv_picture);
            getView(i, R.id.iv_camera_no);
            getView(i, R.id.iv_camera_yes);
        }

        pager.setAdapter(new IdAuthPagerAdapter(views));
        // Opens on the middle card, the front side.
        pager.setCurrentItem(1);

        // Runs after the loop, because the listeners are attached to cached picture views.
        initClickListener();
    }


    @JSMethod
    public void receiverClickEvent(int index, boolean flag) {
        // Index 0 opens the liveness route. Indices 1 and 2 open the camera only when flag is
        // true, and any other index does nothing.
        if (index == 0) {
            ARouter.getInstance().build("/bioassay/liveness").navigation();
        } else if (index == 1 || index == 2) {
            if (flag) {
                OpenCamera(index);
            }
        }
    }

    private void initClickListener() {
        // Each picture click sends the global "WXAuth" event with the card index as a string and
        // event "click", then reports the click to the analytics helper.
        getView(0, R.id.iv_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", "0");
                map.put("event", "click");
                getInstance().fireGlobalEventCallback("WXAuth", map);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        getView(1, R.id.iv_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", "1");
                map.put("event", "click");
                getInstance().fireGlobalEventCallback("WXAuth", map);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        getView(2, R.id.iv_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", "2");
                map.put("event", "click");
                getInstance().fireGlobalEventCallback("WXAuth", map);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

    }


    private <T extends View> T getView(int index, int viewId) {
        SparseArray<View> viewSparseArray = null;
        // The index must be 0, 1 or 2; any other value leaves no cache to read from.
        switch (index) {
            case 0:
                viewSparseArray = leftViews;
                break;
            case 1:
                viewSparseArray = middleViews;
                break;
            case 2:
                viewSparseArray = rightViews;
                break;
        }

        View view = viewSparseArray.get(viewId);
        // On a cache miss the view is looked up in the card's tree and stored. A null result is
        // stored as well, and since get then returns null, the next call searches again.
        if (view == null) {
            ViewGroup parent = views[index];
            if (parent != null) {
                view = parent.findViewById(viewId);
                viewSparseArray.put(viewId, view);
            }
        }

        // Unchecked cast to the type the caller assigns to, so a mismatch fails at the call site.
        return (T) view;
    }

    /**
     * Glide transformation that rotates the decoded bitmap by a fixed angle in degrees. The output
     * size follows the rotation, not outWidth or outHeight.
     */
    public class RotateTransformation extends BitmapTransformation {
        private String className = "com.solvano.weex.extend.component.RotateTransformation";
        private byte[] classIdBytes = className.getBytes(StandardCharsets.UTF_8);
        private float angle = 0f;

        public RotateTransformation(Context context, float angle) {
            this.angle = angle;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            // With filter true the rotated bitmap is smoothed. Rotating a 1600x1000 bitmap by 90
            // gives a 1000x1600 result, because createBitmap fits the matrix output into a new
            // bitmap.
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(classIdBytes);
        }
    }

    /**
     * Serves the three card views at fixed positions, keyed by the view itself, and removes each
     * view when the pager destroys its page.
     */
    private class IdAuthPagerAdapter extends PagerAdapter {
        private ViewGroup[] groups;

        public IdAuthPagerAdapter(ViewGroup[] groups) {
            this.groups = groups;
        }

        @Override
        public int getCount() {
            return groups.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(groups[position]);
            return groups[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 申请相机权限后打开拍照页面
     */
    @JSMethod
    public void OpenCamera(final int position) {
        final String side;
        // Position 1 means the front side; any other position is treated as the back side.
        // DictUtils turns the side into the "type" extra.
        if (position == 1) {
            side = "FRONT";
        } else {
            side = "BACK";
        }
        // Asks for camera and storage permission first. When both are allowed, the camera route
        // starts with request code 1002, so the result returns to the hosting Activity, and the
        // instance context must be an Activity for the cast. If any permission is refused, a toast
        // says the feature needs authorization.
        PermissionManager.getInstance().setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                setListener(new PermissionListenerAdapter() {
                    @Override
                    public void onAllowed() {
                        ARouter.getInstance()
                                .build("/main/camera")
                                .withInt("type", DictUtils.getImageType(side))
                                .navigation((Activity) getInstance().getContext(), 1002);
                    }

                    @Override
                    public void refused(List<String> refusedPermissions) {
                        ToastUtils.show("此功能需要您授权使用", 1500, 0L);
                    }
                }).request(getInstance().getContext());
    }
}
