/*
 * Connects the fragment's views and handlers by id: seven view fields are assigned, the back,
 * get-code and submit views get click listeners, and the code field gets a touch listener. The
 * four views with listeners are kept in view1 to view4 so unbind can detach them. unbind clears
 * the fields and listeners and may be called only once.
 */
package com.solvano.account.smsverify;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.account.R;
import com.solvano.lib.view.PwdEditText;

public class VerifySmsCodeFragment_ViewBinding implements Unbinder {
  private VerifySmsCodeFragment target;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public VerifySmsCodeFragment_ViewBinding(final VerifySmsCodeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so a renamed
    // id breaks here rather than later.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'dismiss'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    view1 = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just passed on,
    // so a double tap does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvErrTips = Utils.findRequiredViewAsType(source, R.id.tv_err_tips, "field 'mTvErrTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_code, "field 'mEtCode' and method 'onEtCodeTouch'");
    target.mEtCode = Utils.castView(view, R.id.et_code, "field 'mEtCode'", PwdEditText.class);
    view2 = view;
    // The fragment's return value goes straight back; its false lets the field keep handling the
    // touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onEtCodeTouch(p0, p1);
      }
    });
    target.mTvCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_code_tips, "field 'mTvCodeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.but_get_code, "field 'mBtnGetCode' and method 'getSmsCode'");
    // The get-code view is cast to TextView, matching the field's declared type.
    target.mBtnGetCode = Utils.castView(view, R.id.but_get_code, "field 'mBtnGetCode'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'submit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifySmsCodeFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvErrTips = null;
    target.mEtCode = null;
    target.mTvCodeTips = null;
    target.mBtnGetCode = null;
    target.mBtnSubmit = null;

    // Detaching the listeners stops the views from keeping references to the fragment through the
    // anonymous classes.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnTouchListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
