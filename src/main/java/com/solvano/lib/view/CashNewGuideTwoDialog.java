/*
 * Shows the second full-screen new-user guide step, set up like the first step but with its own
 * layout and two tappable guide images. Neither the back key nor an outside touch can close it,
 * and the coin frame animation starts as soon as the dialog is built. A tap on either guide image
 * dismisses the dialog, stores "new_guide2" as true through DeviceInfoUtils and then notifies the
 * caller's OnClickListener if one is set.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.solvano.lib.R;
import com.solvano.lib.base.BaseDialog;
import com.solvano.lib.utils.DeviceInfoUtils;

/**
 *  新手引导弹框（第二步）
 */

public class CashNewGuideTwoDialog extends BaseDialog implements View.OnClickListener{

    private ImageView mIvGuide1;
    private ImageView mIvGuide2;
    private ImageView mIvCash;

    private CashNewGuideTwoDialog.OnClickListener listener;

    public interface OnClickListener{
        void onClickOk(View view);
    }

    public void setOnClickListener(CashNewGuideTwoDialog.OnClickListener listener) {
        this.listener = listener;
    }

    public CashNewGuideTwoDialog(Context context) {
        super(context, R.style.dialog_tran_50);
        onCreateDialog();
    }


    private void onCreateDialog() {
        setContentView(R.layout.dialog_cash_newguide2);
        getWindow().setWindowAnimations(R.style.AnimCenterLn);  //设置窗口弹出动画
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityLayout(2);
        setWidthDialogdp(-1.0F); //全屏
        setHeightDialogdp(-1.0F);
        initOnCreate();
        initView();
    }

    private void initView() {
        mIvGuide1 = (ImageView) findViewById(R.id.iv_guide1);
        mIvGuide2 = (ImageView) findViewById(R.id.iv_guide2);
        mIvCash = (ImageView) findViewById(R.id.iv_cashAnim);

        mIvGuide1.setOnClickListener(this);
        mIvGuide2.setOnClickListener(this);

        startCashAnim();
    }

    private void startCashAnim() {

        mIvCash.setImageResource(R.drawable.main_make_anim);

        Drawable drawable = mIvCash.getDrawable();

        // Only an AnimationDrawable can be started; if the resource inflates to anything else, the
        // image stays still.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable)drawable).start();
        }

    }

    @Override
    public void onClick(View view) {
        // The flag is saved before the listener is called, so the listener already finds
        // "new_guide2" set to true.
        dismiss();
        int id = view.getId();
        if (id == R.id.iv_guide1 || id == R.id.iv_guide2) {
            // 记录已看过引导
            DeviceInfoUtils.putBoolean(context,"new_guide2", true);
            if (listener != null) {
                listener.onClickOk(view);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
