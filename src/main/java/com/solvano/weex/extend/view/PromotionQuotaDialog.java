/*
 * Shows a quota-increase dialog that starts with a spinning progress panel and switches to a
 * result panel for success or failure. setState is the single switch between panels: it toggles
 * the two layouts and fills the title, message, button text and image through the public setters.
 * Those setters always store their value but only touch a view once onCreate has looked the views
 * up. onCreate ends by replaying the stored state, so a state chosen before the dialog is shown
 * still takes effect. The confirm button forwards to the listener from setConfirmClickListener.
 */
package com.solvano.weex.extend.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvano.lib.view.ProgressWheel;
import com.solvano.weex.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PromotionQuotaDialog extends AppCompatDialog{

    ProgressWheel mProgressWheel;

    TextView mProgressText;

    RelativeLayout mProgressLayout;

    TextView mStateMessage;

    ImageView mStateImage;

    TextView mStateTitle;

    Button mStateComfirm;

    View mStateLine;

    RelativeLayout mStateLayout;

    /**
     * These constants are private, so outside callers pass the raw ints 0, 1 or 2 to setState. Any
     * other value is stored, but no branch of the switch runs and the panels stay as they were.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAILED = 2;

    private String progressText;
    private String message;
    private String title;
    private int state = STATE_LOADING;
    /**
     * Defaults to "0" so the success message always has an amount to format, even when
     * setSuccessAmount was never called.
     */
    private String successAmount = "0";

    @DrawableRes
    private int res;

    private String butttonText;

    private DialogInterface.OnClickListener onClickListener;

    public PromotionQuotaDialog(Context context) {
        super(context);
    }

    public PromotionQuotaDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PromotionQuotaDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The findViewById calls must run before the closing setState(state). That call reads
     * mProgressLayout and mStateLayout, and it would return early if they were still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.weex_dialog_promotion_quota);
        ButterKnife.bind(this);
        getWindow().getAttributes().dimAmount = 0.48f;
        mStateImage = (ImageView) findViewById(R.id.iv_image);
        mStateTitle = (TextView) findViewById(R.id.tv_title);
        mStateComfirm = (Button)findViewById(R.id.btn_comfrim);
        mStateLine = findViewById(R.id.v_vline);
        mStateLayout = (RelativeLayout) findViewById(R.id.layout_state);
        mProgressWheel = (ProgressWheel) findViewById(R.id.progresswheel);
        mProgressText = (TextView) findViewById(R.id.tv_progress_text);
        mProgressLayout = (RelativeLayout) findViewById(R.id.layout_progress);
        mStateMessage = (TextView) findViewById(R.id.tv_message);
        mStateComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if(onClickListener != null){
                    // Passes 0 as the button index. The dialog is not dismissed here, so closing
                    // it is left to the listener.
                    onClickListener.onClick(PromotionQuotaDialog.this,0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Gives the progress wheel a two-colour gradient shader instead of a single flat colour.
        mProgressWheel.enableShader(new int[]{Color.parseColor("#E56590"), Color.parseColor("#FFB88C")});
        setState(state);
    }

    public void setState(int state){
        this.state = state;
        // Before onCreate these layouts are null, so the call only records the state, and onCreate
        // applies it later. The fixed texts set in each branch replace whatever the setters stored
        // earlier.
        if(mProgressLayout == null || mStateLayout == null){
            return;
        }
        switch (state){
            case STATE_LOADING:{
                mProgressLayout.setVisibility(View.VISIBLE);
                mStateLayout.setVisibility(View.GONE);
                setProgressText("提额中");

                break;
            }
            case STATE_SUCCESS:{
                mProgressLayout.setVisibility(View.GONE);
                mStateLayout.setVisibility(View.VISIBLE);
                setTitle("提额成功！");
                setButtonText("查看最新额度");
                // successAmount fills the %s as given. For example, setSuccessAmount("500")
                // followed by setState(1) puts 500 into the message, so the amount must be set
                // before switching to success.
                setMessage(String.format("恭喜！成功提升额度%s元", successAmount));
                setImageRes(R.mipmap.ic_promotion_success);
                break;
            }
            case STATE_FAILED:{
                mProgressLayout.setVisibility(View.GONE);
                mStateLayout.setVisibility(View.VISIBLE);
                setTitle("提额失败！");
                setMessage("抱歉！暂时无法为您提升额度");
                setButtonText("返回");
                setImageRes(R.mipmap.ic_promotion_failed);
                break;
            }
        }
    }

    /**
     * The same rule holds for the other text setters: the field is always updated, but a null or
     * empty string leaves the view's current text unchanged. Nothing is applied before onCreate
     * has run.
     */
    public void setProgressText(String text){
        this.progressText = text;
        if(!TextUtils.isEmpty(text) && mProgressText != null){
            mProgressText.setText(text);
        }
    }

    public void setTitle(String text){
        this.title = text;
        if(!TextUtils.isEmpty(text) && mStateTitle != null){
            mStateTitle.setText(text);
        }
    }

    public void setSuccessAmount(String amount){
        this.successAmount = amount;
    }

    public void setMessage(String text){
        this.message = text;
        if(!TextUtils.isEmpty(text) && mStateMessage != null){
            mStateMessage.setText(text);
        }
    }

    public void setButtonText(String text){
        this.butttonText = text;
        if(!TextUtils.isEmpty(text) && mStateComfirm != null){
            mStateComfirm.setText(text);
        }
    }

    public void setConfirmClickListener(DialogInterface.OnClickListener clickListener){
        this.onClickListener = clickListener;
    }

    public void setImageRes(@DrawableRes int resId){
        this.res = resId;
        // Only positive resource ids reach the ImageView. Passing 0 records it but keeps the image
        // already shown.
        if(mStateImage != null && resId > 0){
            mStateImage.setImageResource(resId);
        }
    }

}
