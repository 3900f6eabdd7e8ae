/*
 * Connects BillRepaymentAct to its layout: the constructor finds each view by id, casts it to the
 * field's type and stores it on the activity. It also routes taps on the two buttons to the
 * activity's onClick through debouncing listeners. unbind reverses all of this, clearing the
 * fields and detaching both listeners, and may only be called once.
 */
package com.altevia.gfb.main.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class BillRepaymentAct_ViewBinding implements Unbinder {
  private BillRepaymentAct target;

  /**
   * The two button views are kept so unbind can remove the listeners it attached to them.
   */
  private View viewChangeBankCard;

  private View viewCommit;

  @UiThread
  public BillRepaymentAct_ViewBinding(BillRepaymentAct target) {
    // Searches under the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillRepaymentAct_ViewBinding(final BillRepaymentAct target, View source) {
    this.target = target;

    View view;
    target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tvBankNum'", TextView.class);
    target.tvWithdrawCashTitle = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_cash_title, "field 'tvWithdrawCashTitle'", TextView.class);
    target.tvAvailableAmount = Utils.findRequiredViewAsType(source, R.id.tv_available_amount, "field 'tvAvailableAmount'", TextView.class);
    // findRequiredView throws when the id is absent; its message names both the field and the
    // onClick method that rely on the view.
    view = Utils.findRequiredView(source, R.id.btn_change_bank_card, "field 'btnChangeBankCard' and method 'onClick'");
    target.btnChangeBankCard = Utils.castView(view, R.id.btn_change_bank_card, "field 'btnChangeBankCard'", Button.class);
    viewChangeBankCard = view;
    // DebouncingOnClickListener ignores a tap that comes right after another one, so a quick
    // double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llBankBg = Utils.findRequiredViewAsType(source, R.id.ll_bank_bg, "field 'llBankBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillRepaymentAct target = this.target;
    // Throws on a second call, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBankIcon = null;
    target.tvBankName = null;
    target.tvBankNum = null;
    target.tvWithdrawCashTitle = null;
    target.tvAvailableAmount = null;
    target.btnChangeBankCard = null;
    target.llBankBg = null;
    target.btnCommit = null;

    // Removing the listeners stops the button views from holding references back to the activity
    // through target.
    viewChangeBankCard.setOnClickListener(null);
    viewChangeBankCard = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
