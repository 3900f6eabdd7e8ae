/*
 * Binds TradePwdSetAct's fields to views by id, routes the sure button's clicks to onClick, and
 * undoes all of this in unbind. The single-argument constructor searches the window's decor view.
 * Each required lookup fails with the given field description when a view is missing or has
 * another type.
 */
package com.altevia.gfb.main.login.tradepwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.lib.view.PwdEditText;
import com.altevia.gfb.R;

public class TradePwdSetAct_ViewBinding implements Unbinder {
  private TradePwdSetAct target;

  private View btnSureView;

  @UiThread
  public TradePwdSetAct_ViewBinding(TradePwdSetAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradePwdSetAct_ViewBinding(final TradePwdSetAct target, View source) {
    this.target = target;

    View view;
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tradeEdit = Utils.findRequiredViewAsType(source, R.id.trade_edit, "field 'tradeEdit'", PwdEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    // DebouncingOnClickListener drops a click that follows right after another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mRlContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_view, "field 'mRlContentView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradePwdSetAct target = this.target;
    // unbind may run only once; a second call throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
    target.tradeEdit = null;
    target.btnSure = null;
    target.mRlContentView = null;

    // The listener is detached through the view kept here, since the activity's field was already
    // nulled above.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
