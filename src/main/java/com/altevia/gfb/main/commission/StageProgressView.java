/*
 * A compound row for one stage of a progress timeline. It inflates a layout with a check icon,
 * progress text, time text and a dotted line, and binds them with ButterKnife. It then applies
 * four styled attributes through the same setters that callers use later.
 */
package com.altevia.gfb.main.commission;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvano.lib.view.DottedLineView;
import com.altevia.gfb.R;

public class StageProgressView extends RelativeLayout {

    @BindView(R.id.iv_check)
    ImageView mCheck;
    @BindView(R.id.tv_progress)
    TextView mTvProgressText;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.dotted_line)
    DottedLineView mLineView;

    public StageProgressView(Context context) {
        this(context, null);
    }

    public StageProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StageProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.item_commission_details_progress, this);
        // Binding must come after inflate, because the bound children exist only once the layout
        // is attached to this view.
        ButterKnife.bind(this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StageProgressView);
        // Attributes are read by position in the StageProgressView styleable. A missing checked or
        // line flag defaults to true, so an unstyled row shows a green check and its line.
        boolean checked = ta.getBoolean(0, true);
        String progressText = ta.getString(1);
        String progressTime = ta.getString(2);
        boolean showLine = ta.getBoolean(3, true);
        // Recycling before the setters is fine because every value has already been read into
        // locals.
        ta.recycle();

        setChecked(checked);
        setProgressText(progressText);
        setProgressTime(progressTime);
        setShowLine(showLine);
    }

    public void setChecked(boolean checked){
        this.mCheck.setImageResource(checked ? R.mipmap.ic_check_green : R.mipmap.ic_uncheck_gray);
    }

    public void setProgressText(String textContent){
        this.mTvProgressText.setText(textContent);
    }

    public void setProgressTextColor(@ColorInt int color){
        this.mTvProgressText.setTextColor(color);
    }

    public void setProgressTime(String timeContent){
        this.mTvTime.setText(timeContent);
    }

    public void setShowLine(boolean showLine){
        this.mLineView.setVisibility(showLine ? VISIBLE : GONE);
    }

    public void setCheckedIcon(@DrawableRes int drawableResId){
        this.mCheck.setImageResource(drawableResId);
    }
}
