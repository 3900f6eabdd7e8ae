/*
 * One row of the after-sale progress timeline: a title, a time, a check icon, and a dotted line
 * running beside a container for extra content. Callers fill the container with at most one
 * logistics edit form, one address block and one description text. Each of these is built lazily
 * on its first request and reused afterwards. A layout listener keeps the dotted line as tall as
 * the container. Rows with address content, and edit rows that ask for it, get a title that
 * toggles the container open and closed.
 */
package com.solvano.shopping.orders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.view.DottedLineView;
import com.solvano.shopping.R;
import com.solvano.shopping.R2;

public class AfterSaleProgressView extends RelativeLayout {

    /**
     * Kept for inflating views and resolving resources in the lazy builders below.
     */
    private Context context;

    @BindView(R2.id.tv_progress_text)
    TextView mProgressText;
    @BindView(2131428079)
    TextView mProgressTime;
    @BindView(R2.id.iv_progress_checkview)
    ImageView mCheckview;
    @BindView(R2.id.dotted_line_view)
    DottedLineView mLineView;

    @BindView(2131427498)
    FrameLayout viewContainer;

    /**
     * Null until enableEditView or enableAddressView first inflates them.
     */
    private View editView, addressView;

    private EditText logisticsNameEdit, logisticsNoEdit;

    private Button commitButton;

    private TextView addressNameView, addressPhoneView, addressDetailView, descView;

    public AfterSaleProgressView(Context context) {
        this(context, null);
    }

    public AfterSaleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AfterSaleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.shopping_item_after_sale, this);
        ButterKnife.bind(this);
        // Every relayout of the container resets the dotted line to the container's height, so the
        // line grows with whatever content is added.
        viewContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                setDottedLineHeight(viewContainer.getHeight());
            }
        });
    }

    private void setDottedLineHeight(int height) {
        // The cast assumes the line's layout params are RelativeLayout.LayoutParams, which is the
        // type LayoutParams resolves to inside this class.
        LayoutParams params = (LayoutParams) mLineView.getLayoutParams();
        params.height = height;
        mLineView.setLayoutParams(params);
    }

    public void setProgressText(String text) {
        mProgressText.setText(text);
    }

    public void setProgressTime(String text) {
        mProgressTime.setText(text);
    }

    public void setChecked(boolean checked) {
        mCheckview.setImageResource(checked ? R.mipmap.ic_check_green : R.mipmap.ic_uncheck_gray);
    }

    /**
     * The detail screen passes GONE on the last step of a chain, so no line trails below it.
     */
    public void setProgressLineVisiable(int visiable) {
        mLineView.setVisibility(visiable);
    }

    public void enableEditView(String slogisticsName, String slogisticsNo, OnClickListener confirmClickListener, boolean enabled, boolean isProgressView) {
        if (editView == null) {
            // The form is inflated into the container once. Later calls only refresh the text,
            // listener and enabled state, and isProgressView takes effect on the first call only.
            editView = LayoutInflater.from(context).inflate(R.layout.shopping_item_after_sale_edit, viewContainer, true);
            logisticsNameEdit = (EditText) editView.findViewById(R.id.et_logistics_name);
            logisticsNoEdit = (EditText) editView.findViewById(R.id.et_logistics_no);
            commitButton = (Button) editView.findViewById(R.id.btn_commit);
            if (isProgressView) {
                initToggle();
            }
        }
        logisticsNameEdit.setText(TextUtils.isEmpty(slogisticsName) ? "" : slogisticsName);
        logisticsNoEdit.setText(TextUtils.isEmpty(slogisticsNo) ? "" : slogisticsNo);
        commitButton.setOnClickListener(confirmClickListener);
        logisticsNameEdit.setEnabled(enabled);
        logisticsNoEdit.setEnabled(enabled);
        // With enabled false, the fields are read-only and the commit button is removed from the
        // layout.
        commitButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public String getLogisticsName() {
        // Valid only after enableEditView has run, because the edit fields are created there.
        return logisticsNameEdit.getText().toString();
    }

    public String getLogisticsNo() {
        return logisticsNoEdit.getText().toString();
    }

    public void enableAddressView(String name, String phone, String address) {
        if (addressView == null) {
            addressView = LayoutInflater.from(context).inflate(R.layout.shopping_item_after_sale_address, viewContainer, true);
            addressNameView = (TextView) addressView.findViewById(R.id.tv_after_sale_name);
            addressPhoneView = (TextView) addressView.findViewById(R.id.tv_after_sale_phone);
            addressDetailView = (TextView) addressView.findViewById(R.id.tv_after_sale_address);
            // Address rows are always collapsible, whereas for edit rows the caller decides.
            initToggle();
        }
        addressNameView.setText(name);
        addressPhoneView.setText(phone);
        addressDetailView.setText(address);
    }

    private void initToggle() {
        mProgressText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.down_arrow), null);
        mProgressText.setCompoundDrawablePadding(CommonUtils.dip2px(context, 8.0F));
        mProgressText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing pins the line to 33dp because the hidden container no longer sets it.
                // Expanding leaves the height to the layout listener once the container is laid
                // out again.
                if (viewContainer.getVisibility() == View.GONE) {
                    viewContainer.setVisibility(View.VISIBLE);
                } else {
                    viewContainer.setVisibility(View.GONE);
                    setDottedLineHeight(CommonUtils.dip2px(context, 33.0F));
                }
                // The arrow follows the container's new visibility: up when open, down when
                // closed.
                mProgressText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(context, viewContainer.getVisibility() == View.VISIBLE ? R.mipmap.up_arrow : R.mipmap.down_arrow), null);
                mProgressText.setCompoundDrawablePadding(CommonUtils.dip2px(context, 8.0F));
            }
        });
    }

    public void enableDescView(String memo) {
        // Created once as a padded, full-size text inside the container, which is forced visible.
        // No toggle is attached to this row.
        if (descView == null) {
            descView = new TextView(context);
            descView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            descView.setPadding(CommonUtils.dip2px(context, 12.0F), CommonUtils.dip2px(context, 12.0F),
                    CommonUtils.dip2px(context, 12.0F), CommonUtils.dip2px(context, 12.0F));
            descView.setBackgroundColor(ContextCompat.getColor(context, R.color.common_backgroud));
            descView.setTextSize(14);
            descView.setTextColor(ContextCompat.getColor(context, R.color.font_ff7e7e7e));
            viewContainer.addView(descView);
            viewContainer.setVisibility(VISIBLE);
        }
        descView.setText(memo);
    }
}
