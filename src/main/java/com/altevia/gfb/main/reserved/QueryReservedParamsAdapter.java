/*
 * Turns a list of form parameters into editable rows, each labelled by the parameter name, hinted
 * by its message and masked when its code is password. The row whose code is vercode also shows a
 * verification area beside its input, in one of three states picked by verifyCodeType: a picture
 * decoded from the Base64 string of the token that Callback.fetchToken supplies, a tappable
 * refresh text, or a spinner. Taps on the picture or text go to Callback.onRefreshClick.
 * setVerifyCodeType changes the state and redraws only the visible vercode row instead of
 * notifying the whole list.
 */
package com.altevia.gfb.main.reserved;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvano.lib.base.AbsBaseAdapter;
import com.solvano.lib.utils.BitmapUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.RespReserved;
import com.altevia.gfb.data.remote.model.resp.RespReservedToken;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

class QueryReservedParamsAdapter extends AbsBaseAdapter {

    /**
     * Marks ints meant to hold one of the TYPE constants below; kept in source only.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ShowVerifyCodeType {
    }

    static final int TYPE_IMAGE = 0;
    static final int TYPE_REFRESH_CLICK = 1;
    static final int TYPE_LOADING = 2;

    private final Callback callback;
    /**
     * Starts at -1, matching no TYPE case, so until setVerifyCodeType runs the vercode row shows
     * its area with the three child views left as they are.
     */
    private @ShowVerifyCodeType int verifyCodeType = -1;

    QueryReservedParamsAdapter(Context context, List<RespReserved.RespFormParam> data, Callback callback) {
        super(context, data);
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take layout params suited
        // to the ListView.
        convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_reserved_edit, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item, int position) {
        bindFormParam(holder, (RespReserved.RespFormParam) item, position);
    }

    public void bindFormParam(ViewHolder holder, RespReserved.RespFormParam formParam, int position) {
        final EditText etInput = (EditText) holder.findView(R.id.et_input);
        etInput.setHint(formParam.getParameterMessage());
        holder.setText(R.id.tv_tag, formParam.getParameterName());
        etInput.setTransformationMethod(TextUtils.equals("password", formParam.getParameterCode()) ?
                PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        // The token is fetched for every row, though only the vercode row in the image state uses
        // it.
        bindVerifyCode(holder, formParam, callback.fetchToken());
    }

    /**
     * 更新全部属性
     */
    void updateData(List<RespReserved.RespFormParam> data) {
        // Swaps in the new list rather than copying into the old one, then rebinds all rows.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 更新指定验证码View显示
     */
    void setVerifyCodeType(@ShowVerifyCodeType int verifyCodeType, ListView listView) {
        this.verifyCodeType = verifyCodeType;
        refreshVisibleVerifyCode(listView);
    }

    private void bindVerifyCode(ViewHolder holder, RespReserved.RespFormParam formParam, RespReservedToken reservedToken) {
        final ViewGroup fl_verify_group = (ViewGroup) holder.findView(R.id.fl_verify_group);
        EditText etInput = (EditText) holder.findView(R.id.et_input);
        if (etInput.getTag(R.id.et_input) == null) {
            // Keep the inflated width so a recycled row can restore it for the code field.
            etInput.setTag(R.id.et_input, etInput.getLayoutParams().width);
        }
        // Both branches reset width and area visibility, because a recycled row may last have
        // shown the other kind of parameter.
        if (isVerifyCodeParam(formParam)) {
            setEditWidth(etInput, (Integer) etInput.getTag(R.id.et_input));
            fl_verify_group.setVisibility(View.VISIBLE);
            ImageView iv_verify_code = (ImageView) holder.findView(R.id.iv_verify_code);
            ProgressBar pb_verify_code = (ProgressBar) holder.findView(R.id.pb_verify_code);
            TextView tv_verify_code = (TextView) holder.findView(R.id.tv_verify_code);
            switch (verifyCodeType) {
                case TYPE_IMAGE:
                    showVerifyImage(iv_verify_code, pb_verify_code, tv_verify_code, reservedToken.getRandomCodeBase64());
                    break;
                case TYPE_REFRESH_CLICK:
                    showRefreshButton(iv_verify_code, pb_verify_code, tv_verify_code);
                    break;
                case TYPE_LOADING:
                    showLoading(iv_verify_code, pb_verify_code, tv_verify_code);
                    break;
            }
        } else {
            // Other rows stretch the input across the row with the verification area hidden.
            setEditWidth(etInput, ViewGroup.LayoutParams.MATCH_PARENT);
            fl_verify_group.setVisibility(View.GONE);
        }
    }

    /**
     * widthDp takes either the width stored in the tag or MATCH_PARENT and writes it to the layout
     * params unchanged.
     */
    private void setEditWidth(EditText etInput, int widthDp) {
        ViewGroup.LayoutParams layoutParams = etInput.getLayoutParams();
        layoutParams.width = widthDp;
        etInput.setLayoutParams(layoutParams);
    }

    /**
     * Each state sets all three views, so switching states never leaves two of them visible at
     * once.
     */
    private void showRefreshButton(ImageView iv_verify_code, ProgressBar pb_verify_code, TextView tv_verify_code) {
        tv_verify_code.setVisibility(View.VISIBLE);
        iv_verify_code.setVisibility(View.GONE);
        pb_verify_code.setVisibility(View.GONE);
        tv_verify_code.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                callback.onRefreshClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showVerifyImage(ImageView iv_verify_code, ProgressBar pb_verify_code, TextView tv_verify_code, String imageData) {
        iv_verify_code.setVisibility(View.VISIBLE);
        pb_verify_code.setVisibility(View.GONE);
        tv_verify_code.setVisibility(View.GONE);
        iv_verify_code.setImageBitmap(BitmapUtils.base64ToBitmap(imageData));
        iv_verify_code.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                callback.onRefreshClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showLoading(ImageView iv_verify_code, ProgressBar pb_verify_code, TextView tv_verify_code) {
        pb_verify_code.setVisibility(View.VISIBLE);
        iv_verify_code.setVisibility(View.GONE);
        tv_verify_code.setVisibility(View.GONE);
    }

    private boolean isVerifyCodeParam(RespReserved.RespFormParam formParam) {
        return TextUtils.equals("vercode", formParam.getParameterCode());
    }

    private void refreshVisibleVerifyCode(ListView listView) {
        // Redraws the first visible vercode row in place by passing its current child to getView.
        // Child indexes count from the first visible row: with rows 3 to 8 on screen and vercode
        // at 5, child 2 is rebound. An off-screen vercode row is left alone and picks up the new
        // state when next bound.
        if (listView != null) {
            int start = listView.getFirstVisiblePosition();
            int end = listView.getLastVisiblePosition();
            for (int i = start; i <= end; i++) {
                if ("vercode".equals(((RespReserved.RespFormParam) listView.getItemAtPosition(i)).getParameterCode())) {
                    getView(i, listView.getChildAt(i - start), listView);
                    return;
                }
            }
        }
    }

    /**
     * Supplies the current token for the verification picture and handles requests for a new one.
     */
    interface Callback {
        RespReservedToken fetchToken();

        void onRefreshClick(View view);
    }
}
