/*
 * Daily sign-in reward dialog that shows a rotating halo, a pulsing day-seven gift, six day
 * markers and an ad banner. The constructor builds the window and binds views, starts both
 * animations and marks all six days unsigned. setReceives switches the layout between progress
 * toward seven days and the final reward amount. A confirm tap notifies the listener and tracks
 * "去提现", a cancel tap tracks "不继续赚了", and both dismiss and then log a BrowseWool event; show loads
 * an ad into the banner each time.
 */
package com.altevia.gfb.main.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.base.BaseDialog;
import com.solvano.lib.utils.AppUiUtils;
import com.solvano.lib.view.SigninWithLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.main.home.ad.ADMeBannerLayout;

import java.util.HashMap;
import java.util.Map;

public class SignInCashDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Halo image spun endlessly behind the reward.
     */
    private ImageView mIvRdg;

    private ImageView mIvGiftCoin7;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    private TextView mTvSignNum;
    private TextView mTvCoinNum;

    private ADMeBannerLayout mIvAdvert;
    /**
     * Progress row, visible below seven sign-ins.
     */
    private LinearLayout mLlReward1;
    /**
     * Reward row, visible at seven or more sign-ins, together with the coin amount row.
     */
    private LinearLayout mLlReward2;
    private LinearLayout mLlCoinNum;
    private LinearLayout mLlReceive;

    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Markers for days one to six; day seven is the gift image.
     */
    private SigninWithLayout mSigninWith1, mSigninWith2, mSigninWith3, mSigninWith4, mSigninWith5, mSigninWith6;

    public SignInCashDialog(Context context) {
        super(context, R.style.dialog_tran_50);
        onCreateDialog();
    }

    private void onCreateDialog() {
        setContentView(R.layout.dialog_signin_cash);

        // 这句是设置dialog的窗口动画
        getWindow().setWindowAnimations(R.style.AnimCenterLn);
        // 这句是设置dialog显示的时候，背景部分的颜色
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);//触摸外部是否消失
        // 这句是设置dialog里面布局的位置
        setGravityLayout(2);
        setWidthDialogdp(-2);
        setHeightDialogdp(-2);

        initOnCreate();

        initView();
    }

    private void initView() {
        mIvRdg = (ImageView) findViewById(R.id.iv_rdg);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSignNum = (TextView) findViewById(R.id.tv_signNum);
        mLlReward1 = (LinearLayout) findViewById(R.id.ll_reward1);
        mLlReward2 = (LinearLayout) findViewById(R.id.ll_reward2);
        mLlCoinNum = (LinearLayout) findViewById(R.id.ll_coinNum);
        mTvCoinNum = (TextView) findViewById(R.id.tv_coinNum);
        mLlReceive = (LinearLayout) findViewById(R.id.ll_receive);
        mSigninWith1 = (SigninWithLayout) findViewById(R.id.signinWith1);
        mSigninWith2 = (SigninWithLayout) findViewById(R.id.signinWith2);
        mSigninWith3 = (SigninWithLayout) findViewById(R.id.signinWith3);
        mSigninWith4 = (SigninWithLayout) findViewById(R.id.signinWith4);
        mSigninWith5 = (SigninWithLayout) findViewById(R.id.signinWith5);
        mSigninWith6 = (SigninWithLayout) findViewById(R.id.signinWith6);
        mIvGiftCoin7 = (ImageView) findViewById(R.id.iv_gift_coin7);
        mIvAdvert = (ADMeBannerLayout) findViewById(R.id.iv_advert);
        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        // A full turn about the view's own center every 2400 ms; a repeat count of -1 is
        // Animation.INFINITE and the linear interpolator keeps the speed even.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(2400);
        rotate.setRepeatCount(-1);
        rotate.setInterpolator(new LinearInterpolator());
        mIvRdg.setAnimation(rotate);

        // Pulse on the day-seven gift, passing 400 to AppUiUtils.
        AppUiUtils.startPulseAnimation(context,mIvGiftCoin7,400);

        // Start with every day unsigned, so a dialog shown without setReceives marks none.
        mSigninWith1.setReceives(1,false);
        mSigninWith2.setReceives(2,false);
        mSigninWith3.setReceives(3,false);
        mSigninWith4.setReceives(4,false);
        mSigninWith5.setReceives(5,false);
        mSigninWith6.setReceives(6,false);

        // Banner is sized to 300 by 75 before any ad loads.
        mIvAdvert.setAdViewWH(300,75);
        // An ad tap only records "CheckSuccessfullyBoxClick" with button name "看广告".
        mIvAdvert.AdClickListener(new ADMeBannerLayout.AdClickListener() {
            @Override
            public void onClickOk(View v, int adpos) {
                Map<String, Object> map = new HashMap<>();
                map.put("button_name", "看广告");
                SensorsTracker.trackMap("CheckSuccessfullyBoxClick", map);
            }

        });
    }

    //签到满7天时显示奖励金额
    public void setReceives(int num,double coinNum){
        // Both texts are set in every case; the coin text uses Double formatting, so 1 shows "1.0"
        // and 0.5 shows "0.5".
        mTvSignNum.setText(String.valueOf(num));
        mTvCoinNum.setText(String.valueOf(coinNum));
        // Seven or more sign-ins swaps to the reward layout and leaves the day markers untouched.
        if (num >= 7){
            mLlReward1.setVisibility(View.GONE);
            mLlReward2.setVisibility(View.VISIBLE);
            mLlCoinNum.setVisibility(View.VISIBLE);
            mLlReceive.setVisibility(View.GONE);
        }else{
            mLlReward1.setVisibility(View.VISIBLE);
            mLlReward2.setVisibility(View.GONE);
            mLlCoinNum.setVisibility(View.GONE);
            mLlReceive.setVisibility(View.VISIBLE);
            //先全部重置为未签到，再标记已签到的天数
            mSigninWith1.setReceives(1, false);
            mSigninWith2.setReceives(2, false);
            mSigninWith3.setReceives(3, false);
            mSigninWith4.setReceives(4, false);
            mSigninWith5.setReceives(5, false);
            mSigninWith6.setReceives(6, false);
            // A day is marked when num has reached it: num 3 marks days one to three and leaves
            // four to six unsigned; num 0 or below marks none.
            if (num >= 1){
                mSigninWith1.setReceives(1, true);
            }
            if (num >= 2){
                mSigninWith2.setReceives(2, true);
            }
            if (num >= 3){
                mSigninWith3.setReceives(3, true);
            }
            if (num >= 4){
                mSigninWith4.setReceives(4, true);
            }
            if (num >= 5){
                mSigninWith5.setReceives(5, true);
            }
            if (num >= 6){
                mSigninWith6.setReceives(6, true);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismisses first, then dispatches on the id; only the two buttons are given this
        // listener.
        dismiss();
        int i = v.getId();
        if (i == R.id.tv_confirm) {
            if (listener != null) {
                // The listener may be null, in which case the tap is still tracked.
                listener.onClickOk(v);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("button_name", "去提现");
            SensorsTracker.trackMap("CheckSuccessfullyBoxClick", map);
        } else if (i == R.id.tv_cancel) {
            Map<String, Object> map = new HashMap<>();
            map.put("button_name", "不继续赚了");
            SensorsTracker.trackMap("CheckSuccessfullyBoxClick", map);
        }
        // Logged after either button, with the source fixed to the home sign-in dialog.
        Map<String, Object> map = new HashMap<>();
        map.put("commodity_detail_souce", "首页签到弹窗");
        SensorsTracker.trackMap("BrowseWool", map);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void show() {
        super.show();
        // Each show loads a fresh ad with the same fixed ad id.
        mIvAdvert.loadCSJExpressAD("YOUR_CSJ_AD_ID");
    }

    public interface OnClickListener{
        void onClickOk(View v);
    }

}
