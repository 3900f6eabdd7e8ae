package com.solvano.lib.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * UI helpers of the home and ad screens, over the app context.
 */
public final class AppUiUtils {

    private AppUiUtils() {
    }

    public static Context getAppContext() {
        return AppContextHolder.getContext();
    }

    public static int dpToPx(Context context, int dp) {
        return CommonUtils.dp2px(context, dp);
    }

    public static int dpToPxAppContext(int dp) {
        return CommonUtils.dp2px(getAppContext(), dp);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    public static String[] getStringArrayById(int arrayId) {
        return getAppContext().getResources().getStringArray(arrayId);
    }

    /**
     * A click guard: see {@link CommonUtils#isFastClick(long)}.
     */
    public static boolean isRapidRepeat(long intervalMillis) {
        return CommonUtils.isFastClick(intervalMillis);
    }

    /**
     * Sets the opacity of the activity's whole window, 0 (invisible) to 1 (opaque).
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Makes the view beat: it grows by a tenth and back, each way taking durationMillis, for as
     * long as it is shown.
     */
    public static void startPulseAnimation(Context context, View view, long durationMillis) {
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f));
        pulse.setDuration(durationMillis);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.start();
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!pulse.isStarted()) {
                    pulse.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                pulse.cancel();
            }
        });
    }
}
