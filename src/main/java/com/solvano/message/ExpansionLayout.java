/*
 * A vertical LinearLayout whose first child acts as a clickable header and whose second child is
 * content that is shown or hidden. Clicking the header toggles the content, setChecked switches
 * its visibility between VISIBLE and GONE, and a registered listener is told of each change. The
 * checked state is read from the content's visibility, so toggle flips what is actually on screen.
 */
package com.solvano.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExpansionLayout extends LinearLayout implements Checkable {

    private View headerView;
    private View contentView;
    private boolean expanded;
    private boolean notifying;
    private OnExpansionListener expansionListener;

    public ExpansionLayout(Context context) {
        this(context, null);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpansionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public interface OnExpansionListener {
        void onExpansionChanged(ExpansionLayout layout, boolean expanded);
    }


    public void setOnExpansionListener(OnExpansionListener listener) {
        this.expansionListener = listener;
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least two inflated children: index 0 is the header and index 1 the content;
        // with no children, setting the click listener fails on a null header.
        headerView = getChildAt(0);
        contentView = getChildAt(1);

        headerView.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override public void onClick(View v) {
                toggle();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setChecked(boolean checked) {
        if (expanded != checked) {
            expanded = checked;
            contentView.setVisibility(expanded ? View.VISIBLE : View.GONE);

            // The notifying flag stops nested callbacks: if the listener calls setChecked again,
            // the visibility still changes but no second notification is sent.
            if (notifying) return;
            notifying = true;
            if (expansionListener != null) {
                expansionListener.onExpansionChanged(this, expanded);
            }
            notifying = false;
        }
    }

    public boolean isChecked() {
        return contentView.getVisibility() == View.VISIBLE;
    }

    public void toggle() {
        setChecked(!isChecked());
    }
}
