/*
 * A transparent dialog with no title that plays an animated image chosen by the platform name
 * given to newInstance. The name travels in the fragment arguments, so it is still there when the
 * framework recreates the fragment. Fresco loads the drawable resource and plays it automatically.
 * The lifecycle overrides forward each event to the Sensors Data tracking helper.
 */
package com.solvano.shopping.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.solvano.shopping.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * GotoTbkFragment shows this dialog while a jump is pending and closes it after a delay.
 */
public class GotoTbkDialogFragment extends DialogFragment {

    private SimpleDraweeView gifImageView;

    /**
     * jumpType may be null; onViewCreated then falls back to the default image.
     */
    public static GotoTbkDialogFragment newInstance(String jumpType) {
        GotoTbkDialogFragment fragment = new GotoTbkDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jumpType",jumpType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog, because that call builds the dialog from
        // the theme in effect at that moment.
        int style = DialogFragment.STYLE_NO_TITLE, theme = R.style.Dialog;
        setStyle(style, theme);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Taps outside the dialog are ignored, but back still cancels it, since the fragment stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (null != window) {
            // A color of 0 is fully transparent, so only the inflated layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shopping_fragment_dialog_tbk, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain a SimpleDraweeView with id iv_gif, or the cast or the later
        // setController fails.
        gifImageView = (SimpleDraweeView) view.findViewById(R.id.iv_gif);
        String jumpType = null;
        if(getArguments() != null){
            jumpType = getArguments().getString("jumpType");
        }
        // Holds a drawable resource id, not a URL. Matching is exact and case-sensitive: "jd" and
        // null both fall to the default image.
        int imgUrl ;
        if("JD".equals(jumpType)){
            imgUrl = R.drawable.jump_jd_img;
        }else if ("PDD".equals(jumpType)){
            imgUrl = R.drawable.jump_pdd_img;
        }else if("WPH".equals(jumpType)){
            imgUrl = R.drawable.jump_wph_img;
        }else{
            imgUrl = R.drawable.jump_tb;
        }
        // animated image for the target platform, loaded from resources
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId(imgUrl)
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false)
                .build();

        // setAutoPlayAnimations starts the animation as soon as it is decoded, with no user
        // action.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setImageRequest(imageRequest);

        AbstractDraweeController controller = builder.build();
        gifImageView.setController(controller);
        // The tracking helper is told only after the view and its image controller are set up.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle override calls super first, then reports the same event to the tracking
        // helper.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
