/*
 * A loading dialog that plays a frame animation with no background dimming. The static show
 * creates and displays it, and the instance show loads and starts the animation once the content
 * exists. dismiss stops the animation before closing, and the static dismiss only closes a dialog
 * that is showing.
 */
package com.solvano.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvano.lib.R;
import com.solvano.lib.R2;

public class LoadingDialog extends Dialog {

    @BindView(R2.id.loading_anim)
    AppCompatImageView mLoadingAnimView;

    private AnimationDrawable animationDrawable;

    public static LoadingDialog show(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        // The back key can cancel the dialog, but touches outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void dismiss(LoadingDialog loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Binds mLoadingAnimView from the content set just above, so it must follow
        // setContentView.
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 0 turns off dimming behind the dialog.
        params.dimAmount=0f;
    }

    @Override
    public void show() {
        // The first super.show() runs onCreate, so the view is bound before the lines below use
        // it. Each show loads the animation drawable again and starts it.
        super.show();
        mLoadingAnimView.setImageResource(R.drawable.loading_anim);
        animationDrawable = (AnimationDrawable) mLoadingAnimView.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void dismiss() {
        // The image is cleared only when the animation was still running.
        if (null != animationDrawable && animationDrawable.isRunning()) {
            animationDrawable.stop();
            mLoadingAnimView.setImageResource(0);
        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        // Dialog.cancel ends by calling dismiss, so the animation is stopped there as well.
        super.cancel();
    }
}
