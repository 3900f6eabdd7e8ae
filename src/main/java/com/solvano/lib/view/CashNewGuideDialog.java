/*
 * Shows the first full-screen new-user guide step, which neither the back key nor an outside touch
 * can close. Building the dialog sets the layout, wires the three guide images and starts the coin
 * frame animation. A tap on any guide image dismisses the dialog, stores "new_guide1" as true
 * through DeviceInfoUtils and then calls the caller's OnClickListener if one is set.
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
 *  新手引导弹框
 */

public class CashNewGuideDialog extends BaseDialog implements View.OnClickListener{

    private ImageView mIvGuide1;
    private ImageView mIvGuide2;
    private ImageView mIvGuide3;
    private ImageView mIvCash;

    private OnClickListener listener;

    public interface OnClickListener{
        void onClickOk(View view);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public CashNewGuideDialog(Context context) {
        super(context, R.style.dialog_tran_50);
        onCreateDialog();
    }


    private void onCreateDialog() {
        setContentView(R.layout.dialog_cash_newguide);
        getWindow().setWindowAnimations(R.style.AnimCenterLn);  //设置窗口弹出动画
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Both calls are needed: setCanceledOnTouchOutside(false) alone would still let the back
        // key cancel, so user input can end the guide only through a guide-image tap.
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
        mIvGuide3 = (ImageView) findViewById(R.id.iv_guide3);
        mIvCash = (ImageView) findViewById(R.id.iv_cashAnim);

        mIvGuide1.setOnClickListener(this);
        mIvGuide2.setOnClickListener(this);
        mIvGuide3.setOnClickListener(this);

        startCashAnim();
    }

    private void startCashAnim() {

        mIvCash.setImageResource(R.drawable.main_make_anim);

        // The animation starts only if main_make_anim inflates to an AnimationDrawable; any other
        // drawable is shown as a still image.
        Drawable drawable = mIvCash.getDrawable();

        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable)drawable).start();
        }

    }

    @Override
    public void onClick(View view) {
        // The flag is written before the listener runs, so a listener that checks "new_guide1"
        // already sees true.
        dismiss();
        int id = view.getId();
        if (id == R.id.iv_guide1 || id == R.id.iv_guide2 || id == R.id.iv_guide3) {
            // 记录已看过引导
            DeviceInfoUtils.putBoolean(context,"new_guide1", true);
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
