/*
 * Shows the reward result popup built from one SignList. initData picks a sign-in layout when the
 * type is "1" and an ad-browsing layout otherwise, fills in the amounts and the remaining flip
 * count, and starts a per-second countdown when a remaining time is present. The constructor does
 * all of this setup at once and sends a BrowseAdsWatchEnd analytics event. Each button click
 * dismisses the dialog, which also cancels the countdown, then logs an ADEndsPopClick event and
 * forwards to the caller's OnClickListener.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvano.lib.R;
import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.base.BaseDialog;
import com.solvano.lib.entity.SignList;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.ConvertUtils;

import java.util.HashMap;
import java.util.Map;

public class CashAmountDialog extends BaseDialog implements View.OnClickListener {


    private ImageView mIvRdgy;
    private ImageView mIvNotif;
    private TextView mTvConfirm;
    private TextView mTvTixian;

    private TextView mTvTopTxt1;
    private TextView mTvTopTxt2;

    private TextView mTvContent1;
    private TextView mTvContent2;

    private TextView mTvBtmTxt1;
    private TextView mTvBtmTxt2;

    private LinearLayout mLlAmount1;
    private LinearLayout mLlAmount2;

    private RelativeLayout mRlTixian;

    private TextView mTvCoinNum1;
    private TextView mTvCoinNum2;

    private TextView mTvTime1;
    private TextView mTvTime2;

    //签到:1      浏览广告:其他
    private int amoutType = 1;

    /**
     * Set through setOnClickListener; while it is null, button clicks still dismiss the dialog but
     * send no analytics event.
     */
    private OnClickListener listener;

    SignList signList;

    /**
     * Created only when a remaining time is present, so dismiss has to check it for null before
     * cancelling.
     */
    MyCountDownTimer mCountDown;

    /**
     * onClickOk is called for the confirm (continue flipping) button and onCancel for the withdraw
     * button; neither is called when the dialog is closed by touching outside.
     */
    public interface OnClickListener {
        public void onClickOk(View view);

        public void onCancel(View view);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * signList must be non-null and its flip count must be an integer string, because the
     * constructor reads it right away for the analytics event and the layout.
     */
    public CashAmountDialog(Context context, SignList signList) {
        super(context, R.style.dialog_tran_50);
        this.signList = signList;
        onCreateDialog();
    }

    private void onCreateDialog() {
        // The layout must be set first: initView looks views up in it and initData then writes to
        // those views, so the three init calls depend on this order.
        setContentView(R.layout.dialog_cash_amount);
        getWindow().setWindowAnimations(R.style.AnimCenterLn);  //设置窗口弹出动画
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(true);
        setGravityLayout(2);
        setWidthDialogdp(-2.0F);
        setHeightDialogdp(-2.0F);
        initOnCreate();
        initView();
        initData();

        // 埋点
        Map<String,Object> map = new HashMap<>();
        // Integer.parseInt needs a plain integer string; for example, a remaining count of "1"
        // records 3.
        map.put("today_flipCards",4-Integer.parseInt(signList.getRemainFlipCards()));  // 第一次翻牌次+已翻牌次数
        map.put("accumulate_today_amount",signList.getToDayAmount());  //累积金额
        // Only a type of exactly "0" maps to "否"; any other value, including null, maps to "是".
        map.put("is_withdrawal_amount","0".equals(signList.getType()) ? "否" : "是");  // 是否提现
        SensorsTracker.trackMap("BrowseAdsWatchEnd",map);

    }

    private void initView() {
        mIvRdgy = (ImageView) findViewById(R.id.iv_rdgy);
        mIvNotif = (ImageView) findViewById(R.id.iv_notif);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvTixian = (TextView) findViewById(R.id.tv_tixian);

        mTvTopTxt1 = (TextView) findViewById(R.id.tv_toptxt1);
        mTvTopTxt2 = (TextView) findViewById(R.id.tv_toptxt2);

        mTvContent1 = (TextView) findViewById(R.id.tv_content1);
        mTvContent2 = (TextView) findViewById(R.id.tv_content2);

        mLlAmount1 = (LinearLayout) findViewById(R.id.ll_amount1);
        mLlAmount2 = (LinearLayout) findViewById(R.id.ll_amount2);

        mTvCoinNum1 = (TextView) findViewById(R.id.tv_coinNum1);
        mTvCoinNum2 = (TextView) findViewById(R.id.tv_coinNum2);

        mTvTime1 = (TextView) findViewById(R.id.tv_time1);
        mTvTime2 = (TextView) findViewById(R.id.tv_time2);

        mTvBtmTxt1 = (TextView) findViewById(R.id.tv_btmtxt1);
        mTvBtmTxt2 = (TextView) findViewById(R.id.tv_btmtxt2);

        mRlTixian = (RelativeLayout) findViewById(R.id.rl_tixian);

        mTvConfirm.setOnClickListener(this);
        mTvTixian.setOnClickListener(this);
    }

    public void initData() {
        // Exact string comparison: only "1" selects the sign-in layout, and null or any other
        // value falls to the ad-browsing branch.
        if ("1".equals(signList.getType())) {      //签到
            mIvRdgy.setImageResource(R.mipmap.dialog_amount_top_nr1);
            mIvNotif.setImageResource(R.mipmap.dialog_amount_top_nr2);
            mTvTopTxt1.setVisibility(View.VISIBLE);
            mTvTopTxt2.setVisibility(View.GONE);
            mTvContent1.setVisibility(View.VISIBLE);
            mTvContent2.setVisibility(View.GONE);
            mLlAmount1.setVisibility(View.VISIBLE);
            mLlAmount2.setVisibility(View.GONE);
            mTvCoinNum1.setText(signList.getSignAmount());
        } else {                                   //浏览广告
            mIvRdgy.setImageResource(R.mipmap.dialog_amount_top_yh1);
            mIvNotif.setImageResource(R.mipmap.dialog_amount_top_yh2);
            mTvTopTxt1.setVisibility(View.GONE);
            mTvTopTxt2.setVisibility(View.VISIBLE);
            mTvContent1.setVisibility(View.GONE);
            mTvContent2.setVisibility(View.VISIBLE);
            mLlAmount1.setVisibility(View.GONE);
            mLlAmount2.setVisibility(View.VISIBLE);
            // The withdraw row is made visible only here, so in the sign-in branch it keeps
            // whatever visibility the layout gives it.
            mRlTixian.setVisibility(View.VISIBLE);
            mTvCoinNum2.setText(signList.getToDayAmount());
            // Only the spellings "0", "0.0" and "0.00" count as zero and hide both the amount and
            // the withdraw row; "0.000" would still show them.
            if ("0".equals(signList.getToDayAmount()) || "0.0".equals(signList.getToDayAmount()) || "0.00".equals(signList.getToDayAmount())) {
                mLlAmount2.setVisibility(View.GONE);
                mRlTixian.setVisibility(View.GONE);
            }
        }
        // A positive count shows the confirm button and, for "2", the text "您还有2次翻牌机会"; zero or a
        // negative count hides both and shows the used-up message instead.
        if (Integer.parseInt(signList.getRemainFlipCards()) > 0) {
            mTvBtmTxt1.setVisibility(View.VISIBLE);
            mTvConfirm.setVisibility(View.VISIBLE);
            mTvBtmTxt1.setText("您还有" + signList.getRemainFlipCards() + "次翻牌机会");
            mTvBtmTxt2.setText("翻牌后额度将有机会获得升级");
        } else {
            mTvBtmTxt1.setVisibility(View.GONE);
            mTvConfirm.setVisibility(View.GONE);
            mTvBtmTxt2.setText("今日机会已使用完，明日再来吧");
        }

        // remainTime is a millisecond count held as a string; both labels get the starting text
        // here so they show the full time before the timer begins ticking.
        if (!TextUtils.isEmpty(signList.getRemainTime())) {
            mTvTime1.setVisibility(View.VISIBLE);
            mTvTime2.setVisibility(View.VISIBLE);
            mTvTime1.setText(ConvertUtils.formatMillisHms(Long.parseLong(signList.getRemainTime())) + " 后失效");
            mTvTime2.setText(ConvertUtils.formatMillisHms(Long.parseLong(signList.getRemainTime())) + " 后失效");
            mCountDown = new MyCountDownTimer(Long.parseLong(signList.getRemainTime()),mTvTime1,mTvTime2);
            mCountDown.start();
        } else {
            mTvTime1.setVisibility(View.GONE);
            mTvTime2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dismissing first also cancels the countdown; no listener call follows unless the click
        // came from the confirm or withdraw button.
        dismiss();
        int id = view.getId();
        if (id == R.id.tv_confirm) {          //继续翻牌
            if (listener != null) {
                Map<String,Object> map = new HashMap<>();
                map.put("button_name","继续翻牌");
                SensorsTracker.trackMap("ADEndsPopClick",map);
                listener.onClickOk(view);
            }
        } else if (id == R.id.tv_tixian) {    //立即提现
            if (listener != null) {
                Map<String,Object> map = new HashMap<>();
                map.put("button_name","立即提现");
                SensorsTracker.trackMap("ADEndsPopClick",map);
                listener.onCancel(view);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mCountDown != null) {
            mCountDown.cancel();
        }
    }

    //自定义CountDownTimer
    private class MyCountDownTimer extends CountDownTimer {
        private TextView tv1, tv2;
        private static final int TIME_TASCK = 1000;

        //millisInFuture表示总时间，每秒回调一次
        public MyCountDownTimer(long millisInFuture, TextView tv1, TextView tv2) {
            super(millisInFuture, TIME_TASCK);
            this.tv1 = tv1;
            this.tv2 = tv2;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (null != tv1 && null != tv2) {
                tv1.setText(ConvertUtils.formatMillisHms(millisUntilFinished) + " 后失效");
                tv2.setText(ConvertUtils.formatMillisHms(millisUntilFinished) + " 后失效");
            }
        }

        @Override
        public void onFinish() {
            LogUtils.e("onFinish");
        }
    }
}
