/*
 * Shows one day's sign-in gift tile: it inflates its own layout, shows the day number, and
 * switches between a received and an unreceived look in setReceives. A tap on the gift area
 * reaches the listener only when the tile is not yet received and the tap is not filtered as a
 * fast click. The tile never changes its own state, so the caller must call setReceives again
 * after a claim.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvano.lib.R;
import com.solvano.lib.utils.CommonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 签到礼包layout
 */
public class SigninWithLayout extends FrameLayout implements View.OnClickListener{

    /**
     * Set only by setReceives; while it is true, gift taps do not reach the listener.
     */
    private boolean isReceive = false;
    private Context mContext;

    private ImageView mIvShadow;
    private LinearLayout mLlGift;
    private TextView mTvDay;
    private ImageView mIvGift;
    private ImageView mIvHook;

    private ClickReceiveListener mListener;

    public SigninWithLayout(Context context) {
        this(context, null);
    }

    public SigninWithLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SigninWithLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflated with no parent, so the layout root's layout_ attributes are not applied;
        // addView gives it this FrameLayout's default params instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_signin_with,null);
        mIvShadow = (ImageView) view.findViewById(R.id.iv_shadow);
        mLlGift = (LinearLayout) view.findViewById(R.id.ll_gift);
        mTvDay = (TextView) view.findViewById(R.id.tv_day);
        mIvGift = (ImageView) view.findViewById(R.id.iv_gift);
        mIvHook = (ImageView) view.findViewById(R.id.iv_hook);
        addView(view);
        // Only the gift area gets this listener, so onClick only ever sees that id.
        mLlGift.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // When CommonUtils.isFastClick(500L) returns true the tap is dropped but still reported to tracking.
        if (CommonUtils.isFastClick(500L)){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (id == R.id.ll_gift) {
            if (mListener!=null){
                // With no listener, or with a tile already received, the tap does nothing except
                // tracking.
                if (!isReceive) mListener.onReceive();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setReceives(int day, boolean isReceive) {

        this.isReceive = isReceive;

        // The day is shown as the number followed by a fixed suffix, e.g. 3 followed by the
        // suffix.
        mTvDay.setText(day + "天");
        // Received: shadow hidden, filled background, white text, other gift image and check mark
        // shown. The else branch resets all five properties so the tile can switch back.
        if (isReceive){
            mIvShadow.setVisibility(GONE);
            mLlGift.setBackgroundResource(R.drawable.round_btn_bg_red2);
            mTvDay.setTextColor(getResources().getColor(R.color.white));
            mIvGift.setImageResource(R.mipmap.img_signin_liwu_nor);
            mIvHook.setVisibility(VISIBLE);
        }else {
            mIvShadow.setVisibility(VISIBLE);
            mLlGift.setBackgroundResource(R.drawable.round_btn_bg_white1);
            mTvDay.setTextColor(getResources().getColor(R.color.font_ff999999));
            mIvGift.setImageResource(R.mipmap.img_signin_liwu_red);
            mIvHook.setVisibility(GONE);
        }
    }

    public void setOnReceiveListener(ClickReceiveListener listener){
        mListener = listener;
    }

    public interface ClickReceiveListener{
        void onReceive();
    }



}
