/*
 * Bottom-anchored action sheet built as a support DialogFragment: newInstance stores the item
 * labels in the arguments Bundle and keeps the click listener in a field. onCreateView styles the
 * dialog window and inflates the layout, then onViewCreated binds views and adds one full-width
 * button per label. Tapping an item reports its index and then dismisses; the cancel button
 * reports a cancel and then dismisses. The lifecycle overrides pass visibility and resume events
 * on to the Sensors Data tracker.
 */
package com.solvano.lib.view.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvano.lib.R;
import com.solvano.lib.utils.CommonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ActionSheetDialog extends DialogFragment {

    /**
     * Receives the tapped item's index. It lives only in this field, not in the arguments Bundle,
     * so a re-created fragment has none until setOnActionClickListener is called again; the null
     * check in the item click covers that.
     */
    private OnActionClickListener mListener;
    /**
     * Optional, and called only from the cancel button, since no other close path is overridden
     * here.
     */
    private OnActionCancelListener mActionCancelListener;
    /**
     * Filled by ButterKnife.bind in onViewCreated; the item buttons are appended to this container
     * in array order.
     */
    @BindView(R.id.ll_item_parent)
    LinearLayout itemParent;

    private LinearLayout linearLayout;

    /**
     * A null or empty items array is allowed; onViewCreated then adds no item buttons.
     */
    public static ActionSheetDialog newInstance(String[] items, OnActionClickListener listener) {
        ActionSheetDialog dialog = new ActionSheetDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray("items", items);
        dialog.setArguments(bundle);
        dialog.setOnActionClickListener(listener);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The window is styled here because the dialog already exists when onCreateView runs;
        // requestFeature has to happen before the dialog's content is set later in the
        // DialogFragment lifecycle.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_dialog_action_sheet, container, false);
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding and using the full widthPixels lets the sheet span edge to
        // edge, for example 1080 px wide on a 1080-px screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        params.width = dm.widthPixels;
        // Dims the activity behind the sheet to 48 percent.
        params.dimAmount = 0.48f;
        window.setAttributes(params);
        // Transparent window background, so only the inflated layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.VerticalAnim);
        return linearLayout;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Arguments are expected to be set, as newInstance does.
        String[] items = getArguments().getStringArray("items");

        if (items != null && items.length > 0) {
            int i = 0;
            for (final String item : items) {
                Button button = new Button(getContext());
                // Each item gets a fixed height of 49 passed through CommonUtils.dp2px.
                button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        CommonUtils.dp2px(getContext(), 49.0F)));
                button.setBackgroundResource(R.drawable.selectable_item_backgroud);
                button.setTextColor(ContextCompat.getColor(getContext(), R.color.font_ff303030));
                button.setTextSize(17);
                button.setText(item);
                // The tag carries the item's zero-based position: the first item gets 0 and the
                // third gets 2. onClick reads it back because the loop counter is not effectively
                // final and so cannot be captured.
                button.setTag(i);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Unboxes the Integer tag set in the loop.
                        int which = (int) view.getTag();
                        if(null != mListener) {
                            mListener.onActionClick(which);
                        }
                        // The listener is notified before dismissing, and the tracking call comes
                        // last.
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                itemParent.addView(button);
                i++;
            }
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Reached through the debounced click listener that the ViewBinding class attaches to
     * R.id.btn_cancel.
     */
    @OnClick(R.id.btn_cancel)
    void cancelDialog(View view) {
        if(mActionCancelListener != null) {
            mActionCancelListener.onActionCancel();
        }
        dismiss();
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        mListener = listener;
    }

    public void setOnActionCancelListener(OnActionCancelListener listener) {
        mActionCancelListener = listener;
    }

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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Called with the zero-based index of the tapped label in the items array.
     */
    public interface OnActionClickListener {
        void onActionClick(int which);
    }

    public interface OnActionCancelListener {
        void onActionCancel();
    }
}
