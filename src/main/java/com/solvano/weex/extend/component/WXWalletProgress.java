/*
 * Displays a wallet credit limit as a Weex component that wraps a donut progress dial, set up from
 * JavaScript through a JSON string passed to progressConfig. That method reads the amounts, then
 * picks one of three layouts by the "type" field. Each layout stacks text lines on the dial and
 * sets the ring's maximum and progress. The private helpers then run ValueAnimators that fill or
 * shrink the ring and count the amount labels up from zero. All of them change the single shared
 * limitDial field on each animation frame.
 */
package com.solvano.weex.extend.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.view.ClickAreaHandler;
import com.solvano.lib.view.DonutProgressView;
import com.solvano.weex.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import org.json.JSONObject;

public class WXWalletProgress extends WXComponent {

    /**
     * Built in onCreate and used as the host view; every helper below writes to it.
     */
    private DonutProgressView limitDial;


    public WXWalletProgress(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        limitDial = new DonutProgressView(getContext());
    }

    /**
     * Returns the dial built in onCreate, so onCreate must have run first or the host view is
     * null.
     */
    @Override
    protected View initComponentHostView(@NonNull Context context) {
        return limitDial;
    }

    /**
     * Expects a JSON object string. Any parse failure is caught below and only printed. A missing
     * "type" throws before clearText runs, so the dial keeps its previous content.
     */
    @JSMethod
    public void progressConfig(String params) {
        try {
            JSONObject json = new JSONObject(params);
            String type = json.getString("type");
            ConvertUtils.Amount amount;
            // A missing amount field becomes 0. A field present but not numeric throws and aborts
            // the whole configuration.
            if (json.has("amount")) {
                amount = ConvertUtils.toTruncatedAmount(json.getDouble("amount"));
            } else {
                amount = ConvertUtils.toTruncatedAmount(0);
            }

            ConvertUtils.Amount validAmount;
            if (json.has("validAmount")) {
                validAmount = ConvertUtils.toTruncatedAmount(json.getDouble("validAmount"));
            } else {
                validAmount = ConvertUtils.toTruncatedAmount(0);
            }
            ConvertUtils.Amount totalAmount;
            if (json.has("totalAmount")) {
                totalAmount = ConvertUtils.toTruncatedAmount(json.getDouble("totalAmount"));
            } else {
                totalAmount = ConvertUtils.toTruncatedAmount(0);
            }

            // With no date, the text in branch "2" is the fixed prefix followed by an empty
            // string.
            String date = json.has("date") ? json.getString("date") : "";

            // Type "1" adds four text lines in order, at indexes 0 to 3.
            // displayLimitAmountAnimator later rewrites indexes 1 and 3, which hold amount and
            // validAmount here.
            if (TextUtils.equals(type, "1")) {
                limitDial.clearText();
                limitDial.setFirstTextMarginTop(73);
                limitDial.setMax((float) totalAmount.real);
                limitDial.addText("可用总额度", 14, Color.GRAY, 8, ContextCompat.getDrawable(getContext(), R.mipmap.explain), 5, new ClickAreaHandler.OnClickListenerCompat() {
                    @Override
                    public void onClick() {
                        getInstance().fireGlobalEventCallback("showHomeWalletIntroduction", null);
                    }
                });
                limitDial.addText(amount.format, 28, Color.BLACK, 27.5f, null, 0, null);
                limitDial.addText("当前可提现额度", 12, Color.GRAY, 8, null, 0, null);
                limitDial.addText(validAmount.format, 20, 0xFFE2262A, 52, null, 0, null);
                // The used part of the limit decides which animation runs. For example, total 1000
                // and amount 400 give a used part of 600.
                final double useAmount = totalAmount.real - amount.real;
                limitDial.setStartAngle(-90F);
                // When some of the limit is used, the ring first fills to the full total in 500
                // ms. Only after that does it shrink to the available part and start the label
                // count-up.
                if (useAmount > 0) {
                    displayLimitProgressAnimator(500, 0, (float) totalAmount.real, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            progressAnimator(totalAmount.real, amount.real);
                            displayLimitAmountAnimator(amount.real, validAmount.real);
                        }
                    });
                } else {
                    // With nothing used, the ring fills straight to amount while the labels count
                    // up at the same time.
                    displayLimitProgressAnimator(1000, 0, (float) amount.real, null);
                    displayLimitAmountAnimator(amount.real, validAmount.real);
                }
            } else if (TextUtils.equals(type, "2")) {
                limitDial.clearText();
                limitDial.setFirstTextMarginTop(73);
                // Type "2" shows an empty ring with a maximum of 0, static labels and no
                // animation.
                limitDial.setMax(0);
                limitDial.addText("可用总额度", 14, Color.GRAY, 8, null, 5, null);
                limitDial.addText(amount.format, 28, Color.BLACK, 27.5f, null, 0, null);
                limitDial.addText(String.format("您于%1$s", date), 14, Color.GRAY, 0, null, 0, null);
                limitDial.addText("提交了额度申请", 14, Color.GRAY, 0, null, 0, null);
                limitDial.setProgress(0);
            } else {
                limitDial.clearText();
                limitDial.setFirstTextMarginTop(100);
                limitDial.addText("最高额度", 14, Color.GRAY, 8, null, 0, null);
                limitDial.addText(amount.format, 28, Color.BLACK, 8, null, 0, null);
                limitDial.setMax((float) amount.real);
                limitDial.setProgress((float) amount.real);
                displayLimitProgressAnimator(1000, 0, (float) amount.real, null);
                displayLimitAmountAnimator(amount.real, 0);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Moves the ring's start angle clockwise by the used share while reducing progress by the same
     * share, so the arc's far end stays put. Example: total 1000 and amount 400 give a sweep of
     * 216 degrees. At value 108, the start angle is 18 and progress is 700. The end state is a
     * start angle of 126 and progress of 400.
     */
    private void progressAnimator(final double totalAmount, final double amount) {
        // Divides by totalAmount. It is only called when totalAmount exceeds amount.
        final float sweepAngle = (float) (totalAmount - amount) / (float) totalAmount * 360f;
        ValueAnimator animator = ValueAnimator.ofFloat(0, sweepAngle);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                       @Override
                                       public void onAnimationUpdate(ValueAnimator animation) {
                                           Float value = (Float) animation.getAnimatedValue();
                                           limitDial.setStartAngle(value - 90F);
                                           limitDial.setProgress((float) (totalAmount - (value / 360F * totalAmount)));
                                       }
                                   }
        );
        // Writes the exact final angle and progress, because the last animated frame is
        // float-rounded.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                limitDial.setStartAngle(sweepAngle - 90F);
                limitDial.setProgress((float) amount);
            }
        });
        animator.start();
    }

    /**
     * Linearly animates only the dial's progress from startValue to endValue over timeLong
     * milliseconds. The optional listener lets a caller chain a follow-up animation on completion.
     */
    private void displayLimitProgressAnimator(long timeLong, float startValue, float endValue, Animator.AnimatorListener animatorListener) {
        ValueAnimator mAnimator = ValueAnimator.ofFloat(startValue, endValue);
        mAnimator.setDuration(timeLong);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                limitDial.setProgress(value);
            }
        });
        if (null != animatorListener) {
            mAnimator.addListener(animatorListener);
        }
        mAnimator.start();
    }

    /**
     * Counts the text lines at indexes 1 and 3 up from 0 to the two limits together over one
     * second. Each frame is formatted with the same truncation as the initial labels.
     */
    private void displayLimitAmountAnimator(final double totalLimit, final double remainingLimit) {
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("totalAmount", 0, (float) totalLimit);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("availableAmount", 0, (float) remainingLimit);
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(holder1, holder2);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float totalAmount = (Float) animation.getAnimatedValue("totalAmount");
                Float availableAmount = (Float) animation.getAnimatedValue("availableAmount");
                limitDial.setText(1, ConvertUtils.toTruncatedAmount(totalAmount).format);
                limitDial.setText(3, ConvertUtils.toTruncatedAmount(availableAmount).format);
            }
        });
        // Restores the labels from the original double values, since the animated values passed
        // through float and may differ in the last digits.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                limitDial.setText(1, ConvertUtils.toTruncatedAmount(totalLimit).format);
                limitDial.setText(3, ConvertUtils.toTruncatedAmount(remainingLimit).format);
            }
        });
        animator.start();
    }

}
