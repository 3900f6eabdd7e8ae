/*
 * Confirm-or-cancel dialog built on BaseDialog. The constructor sets the layout, the animation, a
 * transparent window background and a wrap-content size, then wires the two buttons. Either button
 * first dismisses the dialog and then reports the click to the listener from setOnClickListener,
 * if one is set. Touches outside the dialog do not cancel it.
 */
package com.solvano.lib.view;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.solvano.lib.R;
import com.solvano.lib.base.BaseDialog;

public class BackBindWxDialog extends BaseDialog implements
        View.OnClickListener {

    private OnClickListener listener;

    public interface OnClickListener {
        void onClickOk(View v);

        void onCancel(View v);
    }

    private Button mBtnOK;
    private Button mBtnCancel;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public BackBindWxDialog(Context context) {
        super(context, R.style.dialog_tran_50);
        onCreateDialog();
    }

    private void onCreateDialog() {
        setContentView(R.layout.dialog_back_bindwx);
        getWindow().setWindowAnimations(R.style.AnimCenter);

        // Set up the Alert Dialog Box.
        Window mWindow = getWindow();
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows
        // behind the content.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);

        // set dialog gravity
        setGravityLayout(2);

        // set dialog width or height
        setWidthDialogdp(ActionBar.LayoutParams.WRAP_CONTENT);
        setHeightDialogdp(ActionBar.LayoutParams.WRAP_CONTENT);

        initOnCreate();
        initView();
    }

    private void initView() {
        mBtnOK = (Button) findViewById(R.id.btnOk);
        mBtnCancel = (Button) findViewById(R.id.btnCancle);
        mBtnOK.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback means the listener always runs with the dialog already
        // closed.
        this.dismiss();
        int id = v.getId();
        if (id == R.id.btnOk) {
            if (listener != null)
                listener.onClickOk(v);
        } else if (id == R.id.btnCancle) {
            if (listener != null)
                listener.onCancel(v);
        }

    }

    @Override
    public void show() {
        super.show();
    }
}
