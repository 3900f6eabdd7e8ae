/*
 * Binds WalletFragment's views and click handling. The constructor finds each view by id in the
 * source layout, assigns four of them to fragment fields, and routes clicks on five views to the
 * fragment's single onClick. Each clickable view is kept in a field so unbind can remove its
 * listener later. unbind clears the fragment fields and listeners, and may run only once per
 * binding.
 */
package com.altevia.gfb.main.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.lib.view.DonutProgressView;
import com.altevia.gfb.R;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  private View loginFlagView;

  private View bannerView;

  private View commissionStageView;

  private View refundQueryView;

  private View socialQueryView;

  @UiThread
  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, with the quoted description, if the id is missing or the view has
    // the wrong type, so a layout mismatch fails at bind time.
    target.limitDial = Utils.findRequiredViewAsType(source, R.id.dpv_limit, "field 'limitDial'", DonutProgressView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_flag, "field 'userTag' and method 'onClick'");
    target.userTag = Utils.castView(view, R.id.tv_login_flag, "field 'userTag'", TextView.class);
    loginFlagView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_banner, "field 'ivAct' and method 'onClick'");
    target.ivAct = Utils.castView(view, R.id.iv_banner, "field 'ivAct'", ImageView.class);
    bannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commission_stage, "field 'mCommissionStage' and method 'onClick'");
    target.mCommissionStage = Utils.castView(view, R.id.tv_commission_stage, "field 'mCommissionStage'", TextView.class);
    commissionStageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The refund and social query views get a click handler but no fragment field, so this binding
    // alone holds them for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_refund_query, "method 'onClick'");
    refundQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_social_query, "method 'onClick'");
    socialQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.limitDial = null;
    target.userTag = null;
    target.ivAct = null;
    target.mCommissionStage = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // fragment through their click handlers.
    loginFlagView.setOnClickListener(null);
    loginFlagView = null;
    bannerView.setOnClickListener(null);
    bannerView = null;
    commissionStageView.setOnClickListener(null);
    commissionStageView = null;
    refundQueryView.setOnClickListener(null);
    refundQueryView = null;
    socialQueryView.setOnClickListener(null);
    socialQueryView = null;
  }
}
