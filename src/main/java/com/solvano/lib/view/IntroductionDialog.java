/*
 * A dialog fragment anchored to the bottom of the screen that shows a title and an introduction
 * text, opened through the ARouter path it registers. newFragment passes both strings as route
 * arguments, and onCreate injects them into fields before any view exists. onViewCreated binds the
 * optional text views and fills them, and onActivityCreated sizes and places the window.
 * onDestroyView releases the binding, and resume and visibility changes are reported to the
 * Sensors Data tracker.
 */
package com.solvano.lib.view;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.R;
import com.solvano.lib.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Route(path = IntroductionDialog.PATH)
public class IntroductionDialog extends DialogFragment {

    /**
     * The Route annotation and newFragment both use this key, so the two stay matched through this
     * one constant.
     */
    public static final String PATH = "/dialog/introduction";


    /**
     * Nullable because the binding is optional: a layout without this id leaves the field null.
     */
    @Nullable
    @BindView(R2.id.tv_introduction_title)
    TextView mTvTitle;
    @Nullable
    @BindView(R2.id.tv_introduction)
    TextView mTvIntroduction;

    private Unbinder mUnBinder;

    /**
     * ARouter builds the fragment registered at PATH with both strings in its arguments; the cast
     * relies on that route resolving to this class.
     */
    public static IntroductionDialog newFragment(String title, String introduction) {
        return (IntroductionDialog) ARouter.getInstance().build(PATH)
                .withString("title", title)
                .withString("introduction", introduction)
                .navigation();
    }

    /**
     * Filled from the arguments by ARouter.inject in onCreate; the name must match the key used in
     * newFragment.
     */
    @Autowired(name = "title")
    String mTitle;
    @Autowired(name = "introduction")
    String mIntroduction;

    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams;
            // Full width, content height and pinned to the bottom edge, with the vertical
            // animation style.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            layoutParams = window.getAttributes();
            layoutParams.windowAnimations = R.style.VerticalAnim;
        }
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the view is created so that mTitle and mIntroduction are set when
        // onViewCreated reads them.
        ARouter.getInstance().inject(this);
        // STYLE_NO_TITLE removes the dialog title bar, and DialogTheme is applied as the theme.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_introduction, container, false);
    }

    @CallSuper
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The unbinder is kept so that onDestroyView can clear the view references.
        mUnBinder = ButterKnife.bind(this, view);
        if (null != mTvTitle) {
            mTvTitle.setText(mTitle);
        }
        if (null != mTvIntroduction) {
            mTvIntroduction.setText(mIntroduction);
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound text views; unbinding a second time throws.
        mUnBinder.unbind();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and the two below call the superclass first and then report the change to
        // the Sensors Data tracker.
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
