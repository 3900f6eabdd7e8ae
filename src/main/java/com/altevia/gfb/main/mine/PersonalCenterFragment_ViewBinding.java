/*
 * Connects PersonalCenterFragment's layout to its fields and click handlers. The constructor looks
 * up each view by id in the supplied root view, writes typed references into the fragment's fields
 * and attaches debounced click listeners that call the fragment's handler methods. Clickable views
 * are also kept in this object's own fields so unbind can later detach their listeners. Several
 * views feed one handler and pass the clicked view, so that handler can tell them apart. unbind
 * runs once and leaves the fragment's bound fields null; a second call throws.
 */
package com.altevia.gfb.main.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.lib.view.AutoSwipeRefreshLayout;
import com.solvano.lib.view.ScrollViewWithScrollCallback;
import com.solvano.lib.view.SelectableItemView;
import com.solvano.lib.view.badgeview.BadgeButton;
import com.altevia.gfb.R;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; unbind sets it to null, and that null
   * is how a repeated unbind is detected.
   */
  private PersonalCenterFragment target;

  /**
   * Each view field below holds a clickable view purely so unbind can remove the listener attached
   * to it.
   */
  private View viewBtnSendGoods;

  private View viewBtnObligation;

  private View viewBtnToSignIt;

  private View viewCoupons;

  private View viewHeadPhoto;

  private View viewOpenVip;

  private View viewPersonAuth;

  private View viewMyLines;

  private View viewInvite;

  private View viewCopy;

  /**
   * From here through viewOnlineServe, the views are never assigned to a fragment field by this
   * binding, so these fields are the only references kept to them here.
   */
  private View viewLayoutZero;

  private View viewLayoutRedBag;

  private View viewSeeBill;

  private View viewSeeOrders;

  private View viewAddress;

  private View viewBankManager;

  private View viewHelpCenter;

  private View viewMyGift;

  private View viewOrderTaobao;

  private View viewOrderElme;

  private View viewTvMyOrder;

  private View viewMyOrder;

  private View viewOrderKaquan;

  private View viewOrderRecharge;

  private View viewReturn;

  private View viewVault;

  private View viewVaults;

  private View viewAdd;

  private View viewCash;

  private View viewOnlineServe;

  /**
   * Must run on the UI thread with source being the fragment's inflated root. Each required lookup
   * throws if the id is missing from source, and each typed lookup or cast throws if the view has
   * another class; the quoted string names the field or method in that error.
   */
  @UiThread
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    // Reused for every click-bound lookup so one reference can be cast into the fragment field,
    // stored for unbind and given its listener.
    View view;
    // Views that only need a field and no click handler are found and cast in a single
    // findRequiredViewAsType call.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_refresh, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mSvContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mSvContent'", ScrollViewWithScrollCallback.class);
    // The three order-status badge buttons all call toMyOrder with the tapped view, and
    // tv_see_orders later joins them, so toMyOrder has to work out from v which one was pressed.
    view = Utils.findRequiredView(source, R.id.btn_to_send_goods, "field 'mBtnSendGoods' and method 'toMyOrder'");
    target.mBtnSendGoods = Utils.castView(view, R.id.btn_to_send_goods, "field 'mBtnSendGoods'", BadgeButton.class);
    viewBtnSendGoods = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
    // still being handled, so rapid double taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMyOrder(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_obligation, "field 'mBtnObligation' and method 'toMyOrder'");
    target.mBtnObligation = Utils.castView(view, R.id.btn_obligation, "field 'mBtnObligation'", BadgeButton.class);
    viewBtnObligation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMyOrder(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_sign_it, "field 'mBtnToSignIt' and method 'toMyOrder'");
    target.mBtnToSignIt = Utils.castView(view, R.id.btn_to_sign_it, "field 'mBtnToSignIt'", BadgeButton.class);
    viewBtnToSignIt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMyOrder(v);
      }
    });
    // Coupons, head photo, VIP, person-auth, lines, invite and copy call handlers that take no
    // view, so each of those handlers serves exactly one view.
    view = Utils.findRequiredView(source, R.id.tv_coupons, "field 'mCoupons' and method 'showUserCoupons'");
    target.mCoupons = Utils.castView(view, R.id.tv_coupons, "field 'mCoupons'", SelectableItemView.class);
    viewCoupons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showUserCoupons();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_photo, "field 'mHeadPhoto' and method 'toSetHeaderPhoto'");
    target.mHeadPhoto = Utils.castView(view, R.id.iv_head_photo, "field 'mHeadPhoto'", ImageView.class);
    viewHeadPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSetHeaderPhoto();
      }
    });
    target.mHeadName = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'mHeadName'", TextView.class);
    // mHead is fetched as a plain View, so no class check is applied to rl_head.
    target.mHead = Utils.findRequiredView(source, R.id.rl_head, "field 'mHead'");
    target.ivHeadCrown = Utils.findRequiredViewAsType(source, R.id.iv_head_crown, "field 'ivHeadCrown'", ImageView.class);
    target.headProTxt = Utils.findRequiredViewAsType(source, R.id.personal_center_pro, "field 'headProTxt'", TextView.class);
    target.tvVipDesc = Utils.findRequiredViewAsType(source, R.id.tv_vip_desc, "field 'tvVipDesc'", TextView.class);
    target.expireTxt = Utils.findRequiredViewAsType(source, R.id.personal_center_expire, "field 'expireTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'tvOpenVip' and method 'openVipCenter'");
    target.tvOpenVip = Utils.castView(view, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
    viewOpenVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openVipCenter();
      }
    });
    target.mTopBg = Utils.findRequiredViewAsType(source, R.id.iv_photo_bg, "field 'mTopBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_person_auth, "field 'mPersonAuth' and method 'showPersonAuth'");
    target.mPersonAuth = Utils.castView(view, R.id.tv_person_auth, "field 'mPersonAuth'", SelectableItemView.class);
    viewPersonAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPersonAuth();
      }
    });
    target.tipPop = Utils.findRequiredViewAsType(source, R.id.personal_center_til_txt, "field 'tipPop'", TextView.class);
    target.addVal = Utils.findRequiredViewAsType(source, R.id.personal_center_add_val, "field 'addVal'", TextView.class);
    target.returnVal = Utils.findRequiredViewAsType(source, R.id.personal_center_return_val, "field 'returnVal'", TextView.class);
    target.cashVal = Utils.findRequiredViewAsType(source, R.id.personal_center_cash_val, "field 'cashVal'", TextView.class);
    target.giftNum = Utils.findRequiredViewAsType(source, R.id.personal_center_gift_num, "field 'giftNum'", TextView.class);
    target.tvRedBagAmount = Utils.findRequiredViewAsType(source, R.id.tv_red_bag_amount, "field 'tvRedBagAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_lines, "field 'llMyLines' and method 'showMyLines'");
    target.llMyLines = Utils.castView(view, R.id.my_lines, "field 'llMyLines'", LinearLayout.class);
    viewMyLines = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMyLines();
      }
    });
    target.tvLinesNum = Utils.findRequiredViewAsType(source, R.id.tv_linesNum, "field 'tvLinesNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_invite, "field 'rlInvite' and method 'showInvites'");
    target.rlInvite = Utils.castView(view, R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showInvites();
      }
    });
    target.ivInviteGo = Utils.findRequiredViewAsType(source, R.id.iv_invite_go, "field 'ivInviteGo'", ImageView.class);
    // The tv_copy view fills the field tvCopyEmail and triggers copyEmail, so the field name does
    // not follow the id.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopyEmail' and method 'copyEmail'");
    target.tvCopyEmail = Utils.castView(view, R.id.tv_copy, "field 'tvCopyEmail'", TextView.class);
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyEmail();
      }
    });
    // From here on, views are bound for clicks only: no fragment field is set, and the stored
    // reference exists only so unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.layout_zero, "method 'toNewcomerGo'");
    viewLayoutZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toNewcomerGo();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_red_bag, "method 'toMyRedBag'");
    viewLayoutRedBag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMyRedBag();
      }
    });
    // tv_see_bill calls myOrder, which is a different handler from the toMyOrder and showMyOrder
    // used by the order entries.
    view = Utils.findRequiredView(source, R.id.tv_see_bill, "method 'myOrder'");
    viewSeeBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_orders, "method 'toMyOrder'");
    viewSeeOrders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMyOrder(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'gotoAddressManage'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoAddressManage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_manager, "method 'bankManager'");
    viewBankManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bankManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help_center, "method 'helpCenter'");
    viewHelpCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.helpCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_gift, "method 'showMyGift'");
    viewMyGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMyGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_order_taobao, "method 'showOrderTaobao'");
    viewOrderTaobao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOrderTaobao();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_order_elme, "method 'showOrderElm'");
    viewOrderElme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOrderElm();
      }
    });
    // Five views share showMyOrder and each passes the tapped view: tv_my_order, my_order, the
    // kaquan and recharge order entries, and the return view. The handler must tell them apart
    // from v.
    view = Utils.findRequiredView(source, R.id.tv_my_order, "method 'showMyOrder'");
    viewTvMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMyOrder(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order, "method 'showMyOrder'");
    viewMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMyOrder(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_order_kaquan, "method 'showMyOrder'");
    viewOrderKaquan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMyOrder(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_order_recharge, "method 'showMyOrder'");
    viewOrderRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMyOrder(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_return_view, "method 'showMyOrder'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMyOrder(v);
      }
    });
    // Four views share showMyVault in the same way: tv_vault, ll_vaults and the add and cash
    // panels.
    view = Utils.findRequiredView(source, R.id.tv_vault, "method 'showMyVault'");
    viewVault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMyVault(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vaults, "method 'showMyVault'");
    viewVaults = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMyVault(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_add_view, "method 'showMyVault'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMyVault(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_center_cash_view, "method 'showMyVault'");
    viewCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMyVault(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_online_serve, "method 'showOnlineServe'");
    viewOnlineServe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOnlineServe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field the constructor assigned, so the fragment stops referencing views
    // of a layout it no longer shows. Code that reads these fields after unbind sees null.
    target.mRefreshLayout = null;
    target.mSvContent = null;
    target.mBtnSendGoods = null;
    target.mBtnObligation = null;
    target.mBtnToSignIt = null;
    target.mCoupons = null;
    target.mHeadPhoto = null;
    target.mHeadName = null;
    target.mHead = null;
    target.ivHeadCrown = null;
    target.headProTxt = null;
    target.tvVipDesc = null;
    target.expireTxt = null;
    target.tvOpenVip = null;
    target.mTopBg = null;
    target.mPersonAuth = null;
    target.tipPop = null;
    target.addVal = null;
    target.returnVal = null;
    target.cashVal = null;
    target.giftNum = null;
    target.tvRedBagAmount = null;
    target.llMyLines = null;
    target.tvLinesNum = null;
    target.rlInvite = null;
    target.ivInviteGo = null;
    target.tvCopyEmail = null;

    // Each anonymous listener captured the fragment as target, so detaching the listeners stops
    // the views from keeping the fragment reachable. The stored view references are then dropped
    // too.
    viewBtnSendGoods.setOnClickListener(null);
    viewBtnSendGoods = null;
    viewBtnObligation.setOnClickListener(null);
    viewBtnObligation = null;
    viewBtnToSignIt.setOnClickListener(null);
    viewBtnToSignIt = null;
    viewCoupons.setOnClickListener(null);
    viewCoupons = null;
    viewHeadPhoto.setOnClickListener(null);
    viewHeadPhoto = null;
    viewOpenVip.setOnClickListener(null);
    viewOpenVip = null;
    viewPersonAuth.setOnClickListener(null);
    viewPersonAuth = null;
    viewMyLines.setOnClickListener(null);
    viewMyLines = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewLayoutZero.setOnClickListener(null);
    viewLayoutZero = null;
    viewLayoutRedBag.setOnClickListener(null);
    viewLayoutRedBag = null;
    viewSeeBill.setOnClickListener(null);
    viewSeeBill = null;
    viewSeeOrders.setOnClickListener(null);
    viewSeeOrders = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewBankManager.setOnClickListener(null);
    viewBankManager = null;
    viewHelpCenter.setOnClickListener(null);
    viewHelpCenter = null;
    viewMyGift.setOnClickListener(null);
    viewMyGift = null;
    viewOrderTaobao.setOnClickListener(null);
    viewOrderTaobao = null;
    viewOrderElme.setOnClickListener(null);
    viewOrderElme = null;
    viewTvMyOrder.setOnClickListener(null);
    viewTvMyOrder = null;
    viewMyOrder.setOnClickListener(null);
    viewMyOrder = null;
    viewOrderKaquan.setOnClickListener(null);
    viewOrderKaquan = null;
    viewOrderRecharge.setOnClickListener(null);
    viewOrderRecharge = null;
    viewReturn.setOnClickListener(null);
    viewReturn = null;
    viewVault.setOnClickListener(null);
    viewVault = null;
    viewVaults.setOnClickListener(null);
    viewVaults = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewCash.setOnClickListener(null);
    viewCash = null;
    viewOnlineServe.setOnClickListener(null);
    viewOnlineServe = null;
  }
}
