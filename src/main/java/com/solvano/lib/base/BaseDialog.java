package com.solvano.lib.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog whose subclasses set their content, then choose a position and size with
 * setGravityLayout, setWidthDialogdp and setHeightDialogdp, and apply them with initOnCreate.
 */
public class BaseDialog extends Dialog {

    /**
     * setGravityLayout codes.
     */
    private static final int GRAVITY_BOTTOM = 0;
    private static final int GRAVITY_CENTER = 2;

    protected Context context;

    private int gravity = Gravity.CENTER;
    private float widthDp = ViewGroup.LayoutParams.WRAP_CONTENT;
    private float heightDp = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * 0 puts the dialog at the bottom of the screen, 2 in its centre (the default).
     */
    public void setGravityLayout(int gravityCode) {
        if (gravityCode == GRAVITY_BOTTOM) {
            gravity = Gravity.BOTTOM;
        } else if (gravityCode == GRAVITY_CENTER) {
            gravity = Gravity.CENTER;
        }
    }

    /**
     * A width in dp, or MATCH_PARENT (-1) or WRAP_CONTENT (-2).
     */
    public void setWidthDialogdp(float width) {
        widthDp = width;
    }

    /**
     * A height in dp, or MATCH_PARENT (-1) or WRAP_CONTENT (-2).
     */
    public void setHeightDialogdp(float height) {
        heightDp = height;
    }

    /**
     * Applies the chosen gravity, width and height to the window.
     */
    protected void initOnCreate() {
        Window window = getWindow();
        window.setGravity(gravity);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = toPx(widthDp);
        params.height = toPx(heightDp);
        window.setAttributes(params);
    }

    private int toPx(float dp) {
        if (dp < 0) {
            return (int) dp;
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
