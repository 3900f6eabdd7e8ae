/*
 * Wires MakeCashFragment's views to its fields by id and attaches click handlers that forward to
 * the fragment's toBibble, gotoTixian, showReceived and toRemind methods. Each clickable view is
 * also kept in a private field, because unbind nulls the fragment's own references first and still
 * needs the views to detach their listeners. Every click goes through DebouncingOnClickListener,
 * which drops a click that arrives while another debounced click is still being handled. unbind
 * may run once; a second call throws.
 */
package com.altevia.gfb.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.altevia.gfb.R;

public class MakeCashFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the binding as already
   * cleared.
   */
  private MakeCashFragment target;

  /**
   * Each field holds a view that got a click listener, so unbind can remove that listener after
   * the fragment's matching field has been set to null.
   */
  private View bubble0View;
  private View bubble1View;
  private View bubble2View;
  private View bubble3View;
  private View titleTxt1View;
  private View titleTxt2View;
  private View titleTxt3View;
  private View titleTxt4View;
  private View goTopView;
  private View tixianView;
  private View signinButtonView;
  private View doubtView;
  private View remindLayoutView;

  @UiThread
  public MakeCashFragment_ViewBinding(final MakeCashFragment target, View source) {
    this.target = target;

    // The refresh layout and scroll view carry no listener, so they show up in unbind only where
    // the fragment fields are cleared.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
    // One local is reused for every clickable view: the view is found untyped, stored in the
    // fragment field through castView, remembered in a private field and then given a listener.
    View view;
    // All four bubble containers call toBibble with the tapped view, so only that argument tells
    // which bubble was hit; tapping rl_bubble2 passes the mRlBubble2 RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_bubble0, "field 'mRlBubble0' and method 'toBibble'");
    target.mRlBubble0 = Utils.castView(view, R.id.rl_bubble0, "field 'mRlBubble0'", RelativeLayout.class);
    bubble0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed through unchanged.
        target.toBibble(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bubble1, "field 'mRlBubble1' and method 'toBibble'");
    target.mRlBubble1 = Utils.castView(view, R.id.rl_bubble1, "field 'mRlBubble1'", RelativeLayout.class);
    bubble1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBibble(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bubble2, "field 'mRlBubble2' and method 'toBibble'");
    target.mRlBubble2 = Utils.castView(view, R.id.rl_bubble2, "field 'mRlBubble2'", RelativeLayout.class);
    bubble2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBibble(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bubble3, "field 'mRlBubble3' and method 'toBibble'");
    target.mRlBubble3 = Utils.castView(view, R.id.rl_bubble3, "field 'mRlBubble3'", RelativeLayout.class);
    bubble3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBibble(p0);
      }
    });
    target.mIvBubble0 = Utils.findRequiredViewAsType(source, R.id.iv_bubble0, "field 'mIvBubble0'", ImageView.class);
    target.mIvBubble1 = Utils.findRequiredViewAsType(source, R.id.iv_bubble1, "field 'mIvBubble1'", ImageView.class);
    target.mIvBubble2 = Utils.findRequiredViewAsType(source, R.id.iv_bubble2, "field 'mIvBubble2'", ImageView.class);
    target.mIvBubble3 = Utils.findRequiredViewAsType(source, R.id.iv_bubble3, "field 'mIvBubble3'", ImageView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    // gotoTixian and showReceived take no arguments, and each is bound to a single view here.
    view = Utils.findRequiredView(source, R.id.tv_tixian, "field 'mTvTixian' and method 'gotoTixian'");
    target.mTvTixian = Utils.castView(view, R.id.tv_tixian, "field 'mTvTixian'", TextView.class);
    tixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoTixian();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_signin_btn, "field 'mIvSigninBtn' and method 'showReceived'");
    target.mIvSigninBtn = Utils.castView(view, R.id.iv_signin_btn, "field 'mIvSigninBtn'", ImageView.class);
    signinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showReceived();
      }
    });
    // toRemind gets the clicked view and is shared by seven views here: iv_doubt, ll_remind,
    // rl_titTxt1 to rl_titTxt4 and iv_goTop. A tap on iv_goTop therefore also arrives as toRemind,
    // with that ImageView as its argument.
    view = Utils.findRequiredView(source, R.id.iv_doubt, "field 'mIvDoubt' and method 'toRemind'");
    target.mIvDoubt = Utils.castView(view, R.id.iv_doubt, "field 'mIvDoubt'", ImageView.class);
    doubtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRemind(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remind, "field 'mLlRemind' and method 'toRemind'");
    target.mLlRemind = Utils.castView(view, R.id.ll_remind, "field 'mLlRemind'", LinearLayout.class);
    remindLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRemind(p0);
      }
    });
    // The remind radio button, the tab layout, the dot images and the lists are bound for the
    // fragment's use and get no listener here.
    target.mRbRemind = Utils.findRequiredViewAsType(source, R.id.rb_remind, "field 'mRbRemind'", RadioButton.class);
    target.mRecyclerViewTX = Utils.findRequiredViewAsType(source, R.id.recyclerViewTx, "field 'mRecyclerViewTX'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mIvDian1 = Utils.findRequiredViewAsType(source, R.id.iv_dian1, "field 'mIvDian1'", ImageView.class);
    target.mIvDian2 = Utils.findRequiredViewAsType(source, R.id.iv_dian2, "field 'mIvDian2'", ImageView.class);
    target.mIvDian3 = Utils.findRequiredViewAsType(source, R.id.iv_dian3, "field 'mIvDian3'", ImageView.class);
    target.mIvDian4 = Utils.findRequiredViewAsType(source, R.id.iv_dian4, "field 'mIvDian4'", ImageView.class);
    target.mRlTitleTop = Utils.findRequiredViewAsType(source, R.id.rl_titleTop, "field 'mRlTitleTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_titTxt1, "field 'mRlTitTxt1' and method 'toRemind'");
    target.mRlTitTxt1 = Utils.castView(view, R.id.rl_titTxt1, "field 'mRlTitTxt1'", RelativeLayout.class);
    titleTxt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRemind(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_titTxt2, "field 'mRlTitTxt2' and method 'toRemind'");
    target.mRlTitTxt2 = Utils.castView(view, R.id.rl_titTxt2, "field 'mRlTitTxt2'", RelativeLayout.class);
    titleTxt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRemind(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_titTxt3, "field 'mRlTitTxt3' and method 'toRemind'");
    target.mRlTitTxt3 = Utils.castView(view, R.id.rl_titTxt3, "field 'mRlTitTxt3'", RelativeLayout.class);
    titleTxt3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRemind(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_titTxt4, "field 'mRlTitTxt4' and method 'toRemind'");
    target.mRlTitTxt4 = Utils.castView(view, R.id.rl_titTxt4, "field 'mRlTitTxt4'", RelativeLayout.class);
    titleTxt4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRemind(p0);
      }
    });
    target.mFlRecyc1 = Utils.findRequiredViewAsType(source, R.id.fl_recyc1, "field 'mFlRecyc1'", FrameLayout.class);
    target.mFlRecyc2 = Utils.findRequiredViewAsType(source, R.id.fl_recyc2, "field 'mFlRecyc2'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // vv_empty1 and vv_empty2 are bound as plain View without a cast, so any view type in the
    // layout satisfies them.
    target.mVEmpty1 = Utils.findRequiredView(source, R.id.vv_empty1, "field 'mVEmpty1'");
    target.mVEmpty2 = Utils.findRequiredView(source, R.id.vv_empty2, "field 'mVEmpty2'");
    // iv_goTop is wired last here but detached right after the title containers in unbind; the
    // order does not matter because each detach touches only its own view.
    view = Utils.findRequiredView(source, R.id.iv_goTop, "field 'mIvGoTop' and method 'toRemind'");
    target.mIvGoTop = Utils.castView(view, R.id.iv_goTop, "field 'mIvGoTop'", ImageView.class);
    goTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRemind(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeCashFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled before listeners are removed; the removal uses the private
    // copies, which this block leaves intact.
    target.mRefreshLayout = null;
    target.mScrollView = null;
    target.mRlBubble0 = null;
    target.mRlBubble1 = null;
    target.mRlBubble2 = null;
    target.mRlBubble3 = null;
    target.mIvBubble0 = null;
    target.mIvBubble1 = null;
    target.mIvBubble2 = null;
    target.mIvBubble3 = null;
    target.mTvAmount = null;
    target.mTvTixian = null;
    target.mIvSigninBtn = null;
    target.mIvDoubt = null;
    target.mLlRemind = null;
    target.mRbRemind = null;
    target.mRecyclerViewTX = null;
    target.mTabLayout = null;
    target.mIvDian1 = null;
    target.mIvDian2 = null;
    target.mIvDian3 = null;
    target.mIvDian4 = null;
    target.mRlTitleTop = null;
    target.mRlTitTxt1 = null;
    target.mRlTitTxt2 = null;
    target.mRlTitTxt3 = null;
    target.mRlTitTxt4 = null;
    target.mFlRecyc1 = null;
    target.mFlRecyc2 = null;
    target.mRecyclerView = null;
    target.mVEmpty1 = null;
    target.mVEmpty2 = null;
    target.mIvGoTop = null;

    // Detaching each listener drops the anonymous listener's reference to the fragment, so these
    // views no longer keep it reachable or call into it after unbind.
    bubble0View.setOnClickListener(null);
    bubble0View = null;
    bubble1View.setOnClickListener(null);
    bubble1View = null;
    bubble2View.setOnClickListener(null);
    bubble2View = null;
    bubble3View.setOnClickListener(null);
    bubble3View = null;
    titleTxt1View.setOnClickListener(null);
    titleTxt1View = null;
    titleTxt2View.setOnClickListener(null);
    titleTxt2View = null;
    titleTxt3View.setOnClickListener(null);
    titleTxt3View = null;
    titleTxt4View.setOnClickListener(null);
    titleTxt4View = null;
    goTopView.setOnClickListener(null);
    goTopView = null;
    tixianView.setOnClickListener(null);
    tixianView = null;
    signinButtonView.setOnClickListener(null);
    signinButtonView = null;
    doubtView.setOnClickListener(null);
    doubtView = null;
    remindLayoutView.setOnClickListener(null);
    remindLayoutView = null;
  }
}
