/*
 * Builds the signed-in user's personal center: a pull-to-refresh scrolling page whose header, VIP
 * card, order badges, credit line and reward totals are filled through the HomeContract view
 * callbacks. Its click handlers route to other screens through ARouter and record Sensors Data
 * events. A refresh runs on resume, when the fragment is shown again or on a pull, and asks the
 * presenter for home info and order badges. Scrolling fades the title bar from transparent to
 * white and switches the icons and status bar at 60% of the header image's scroll distance.
 * mMineInfo keeps the latest home data for later clicks, and vipInfo links showVipInfo to
 * computeVipCouponAmt.
 */
package com.altevia.gfb.main.mine;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.UserSession;
import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.base.BaseActivity;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.DisplayUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.utils.SpUtils;
import com.solvano.lib.view.AutoSwipeRefreshLayout;
import com.solvano.lib.view.ScrollViewWithScrollCallback;
import com.solvano.lib.view.SelectableItemView;
import com.solvano.lib.view.StatusBarColorTint;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.lib.view.badgeview.BadgeButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;
import com.altevia.gfb.data.remote.model.resp.RespOrdersBadge;
import com.altevia.gfb.data.remote.model.resp.RespVipCouponAmt;
import com.altevia.gfb.data.remote.model.resp.RespVipInfo;
import com.altevia.gfb.main.home.entity.InitCoreInfo;
import com.altevia.gfb.main.wallet.HomeContract;
import com.altevia.gfb.main.wallet.HomePresenter;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the HomeContract view for the presenter made in createPresenter and as its own refresh
 * listener, so a pull on mRefreshLayout calls onRefresh here.
 */
public class PersonalCenterFragment extends AbsFragment<HomeContract.Presenter> implements
        SwipeRefreshLayout.OnRefreshListener ,HomeContract.View{

    /**
     * Pull-to-refresh container; autoRefresh starts a load on resume or when shown, and
     * refreshComplete closes it.
     */
    @BindView(R.id.srfl_refresh) AutoSwipeRefreshLayout mRefreshLayout;
    /**
     * Scroll view whose callback drives the title bar fade and the status bar mode.
     */
    @BindView(R.id.sv_content) ScrollViewWithScrollCallback mSvContent;

    @BindView(R.id.rl_head) View mHead;
    @BindView(R.id.tv_head_name)TextView mHeadName;
    @BindView(R.id.iv_head_photo)ImageView mHeadPhoto;
    /**
     * Header background image; its height minus the title bar height is the scroll distance over
     * which the title fades in.
     */
    @BindView(R.id.iv_photo_bg)ImageView mTopBg;
    /**
     * Order badge buttons are filled by setBadge from the counts in showBadge.
     */
    @BindView(R.id.btn_obligation)BadgeButton mBtnObligation;
    @BindView(R.id.btn_to_send_goods)BadgeButton mBtnSendGoods;
    @BindView(R.id.btn_to_sign_it)BadgeButton mBtnToSignIt;
    @BindView(R.id.tv_coupons) SelectableItemView mCoupons;
    /**
     * Identity item; bindHomeData sets its sub-text and drawables, and showPersonAuth decides
     * whether a click opens identity approval.
     */
    @BindView(R.id.tv_person_auth)SelectableItemView mPersonAuth;
    @BindView(R.id.iv_head_crown)
    ImageView ivHeadCrown;
    @BindView(R.id.tv_vip_desc)
    TextView tvVipDesc;
    @BindView(R.id.personal_center_pro)
    TextView headProTxt;
    @BindView(R.id.tv_open_vip)
    TextView tvOpenVip;
    @BindView(R.id.personal_center_return_val)
    TextView returnVal;
    @BindView(R.id.personal_center_gift_num)
    TextView giftNum;
    @BindView(R.id.personal_center_add_val)
    TextView addVal;  // 累计
    @BindView(R.id.personal_center_expire)
    TextView expireTxt;
    @BindView(R.id.personal_center_cash_val)
    TextView cashVal;
    @BindView(R.id.my_lines)
    LinearLayout llMyLines;
    @BindView(R.id.tv_linesNum)
    TextView tvLinesNum;
    /**
     * Small tip text beside the VIP card, set to a free or discount label or hidden, depending on
     * the VIP branch in bindHomeData.
     */
    @BindView(R.id.personal_center_til_txt)
    TextView tipPop;
    @BindView(R.id.rl_invite)
    RelativeLayout rlInvite;
    /**
     * Invite arrow image that initData scales in an endless pulse.
     */
    @BindView(R.id.iv_invite_go)
    ImageView ivInviteGo;
    @BindView(R.id.tv_copy)
    TextView tvCopyEmail;
    @BindView(R.id.tv_red_bag_amount)
    TextView tvRedBagAmount;

    /**
     * Made in initTitleBar and used by the scroll callback and onDestroy, so those paths assume
     * initTitleBar has already run.
     */
    private TitleBuilder mTitleBuilder;
    /**
     * Last title fade progress, from 0 at the top of the page to 1 once the header is scrolled
     * past; setStatusBarMode reads it, including after the fragment is shown again.
     */
    private  float scrollOffset;

    /**
     * Latest home data; null until bindHomeData runs, which showPersonAuth checks and
     * toSetHeaderPhoto passes on unchanged.
     */
    private RespMineInfo mMineInfo;
    /**
     * Kept from showVipInfo so computeVipCouponAmt can rebuild the reward text for the same
     * membership state.
     */
    private RespVipInfo vipInfo;
    /**
     * Held so onDestroy can cancel the endlessly repeating invite animation.
     */
    private AnimatorSet mInviteAnimSet;

    @Override
    protected HomeContract.Presenter createPresenter() {
        // The presenter gets its API from ApiFactory and this fragment as its view, so its results
        // come back through the HomeContract.View methods below.
        return new HomePresenter(this, ApiFactory.getUserAbortApi());
    }

    @Override
    protected int layout() {
        return R.layout.fragment_personal_center;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void dataBind() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册event bus
        EventBus.getDefault().register(this);
        // Starts in the mode used for the transparent title at the top of the page; the scroll
        // callback switches it later.
        StatusBarColorTint.fitsTranslucentStatusBar(getActivity(),Color.BLACK, false);
        mRefreshLayout.setOnRefreshListener(this);
        mSvContent.setOnSupportScrollChangeListener(new ScrollViewWithScrollCallback.OnScrollChangeListener() {
            @Override
            public void onScroll(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Worked example: a 100 px title over a 400 px image gives maxOffset 300. scrollY
                // 0 gives (300-0)/300 = 1, inverted to offset 0; scrollY 150 gives 0.5; scrollY
                // 300 or more is clamped by max(...,0) to 0, so offset becomes 1.
                final int titleHeight = mTitleBuilder.getTitleView().getHeight();
                float maxOffset = mTopBg.getHeight() - titleHeight;
                float offset = Math.max((maxOffset - scrollY) / maxOffset, 0);
                offset = 1 - offset;
                scrollOffset = offset;
                if (offset >= 0) {
                    // At 0.6 (180 px in the example above) the left and right icons switch from
                    // the white set to the dark set, so they stay visible on the whitening bar.
                    mTitleBuilder.setLeftIcon((offset >= 0.6) ?
                            R.mipmap.ic_title_setting : R.mipmap.ic_setting_white);
                    mTitleBuilder.setRightIcon((offset >= 0.6) ?
                            R.drawable.rotate_head_message_gray : R.drawable.rotate_head_message_white);
                    // Background alpha follows the offset, e.g. offset 0.5 gives alpha 127 over a
                    // white bar.
                    mTitleBuilder.getTitleView().setBackgroundColor(
                            Color.argb((int)(255*offset), 255, 255, 255));
                }
                // Runs on every scroll event so the status bar mode crosses the same 0.6 threshold
                // as the title icons.
                setStatusBarMode();
                // The divider shows only when the offset is exactly 1, meaning the header has been
                // fully scrolled past.
                mTitleBuilder.setBottomLineVisiable(offset == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        initPhoto();
        // A hidden fragment is not refreshed here; onHiddenChanged refreshes it once it is shown.
        if (!isHidden()) {
            mRefreshLayout.autoRefresh();
        }
    }


    /**
     * 设置状态栏模式
     */
    private void setStatusBarMode() {
        // Same 0.6 threshold as the title icons, so the status bar and title bar switch together.
        if (scrollOffset >= 0.6) {
            StatusBarColorTint.fitsTranslucentStatusBar(getActivity(), Color.WHITE, false);
        } else {
            StatusBarColorTint.fitsTranslucentStatusBar(getActivity(),Color.BLACK, false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the page reloads and the status bar mode is reapplied from the saved
        // scrollOffset, because no scroll event fires just from showing the fragment.
        if (!hidden) {
            mRefreshLayout.autoRefresh();
            setStatusBarMode();
        }
    }

    @Override
    public void onRefresh() {
        // Both requests go out together; refreshComplete is the callback that closes the refresh
        // spinner.
        presenter.loadHomeInfo();
        presenter.loadOrdersBadge();

    }

    @Override
    public void refreshComplete() {
        mRefreshLayout.closeAutoRefresh();
    }


    @Override
    protected void initTitleBar() {
        // 1. 创建TitleBuilder
        mTitleBuilder = new TitleBuilder(getView());
        // 2. 为titlebar设置属性
        mTitleBuilder.isBackgroundTransparent() // titlebar背景颜色透明
                .setBottomLineVisiable(View.GONE) // 底部线条隐藏
                .withHeadMsg() // 消息中心
                .setLeftIcon(R.mipmap.ic_setting_white) // 设置左图标
                .setRightIcon(R.drawable.rotate_head_message_white)
                .setLeftIconListener(new View.OnClickListener() {    // 设置左图标点击事件，进入设置界面
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        setting();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        // 3.动态设置状态栏高度
        View v = mTitleBuilder.getTitleView();
        // Top padding equal to the status bar height keeps the title content below the translucent
        // status bar while the bar's background extends behind it.
        v.setPadding(v.getPaddingLeft(), DisplayUtils.getStatusBarHeight(getResources())
                , v.getPaddingRight()
                , v.getPaddingBottom());

    }

    @Override
    protected void initData() {
        //初始化数据
        presenter.loadHomeInfo();
        presenter.loadOrdersBadge();

        // 邀请好友按钮动画
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(ivInviteGo, "scaleX", 0.96F, 1.12F, 0.96F);
        animatorX.setDuration(1000);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(ivInviteGo, "scaleY", 0.96F, 1.12F, 0.96F);
        animatorY.setDuration(1000);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animatorX).with(animatorY);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.start();
        // Only the reference is kept; the animation runs until onDestroy cancels it.
        mInviteAnimSet = animSet;

    }

    /**
     * EventBus handler for InitCoreInfo; it only reruns initPhoto, the same step onResume
     * performs.
     */
    @Subscribe
    public void initCustomerId(InitCoreInfo coreInfo) {
        initPhoto();
    }

    private void initPhoto() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the infinite animators from holding the view after the fragment is
        // destroyed.
        if (mInviteAnimSet != null) {
            mInviteAnimSet.cancel();
            mInviteAnimSet = null;
        }
        // The title builder's message receiver is released here, tied to the withHeadMsg setup in
        // initTitleBar.
        mTitleBuilder.unregisterMessageReceiver();
        // removeAllStickyEvents clears every sticky event on the default bus, not only those this
        // fragment used.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }


    /**进入设置界面*/
    private void setting(){
        // Left title icon click target; SettingActivity supplies the intent.
        startActivity(SettingActivity.createIntent(getActivityContext()));
    }


    @OnClick(R.id.iv_head_photo)
    void toSetHeaderPhoto() { //设置头像

        // Passes mMineInfo under the key "info", so a tap before the first bindHomeData sends
        // null.
        BaseActivity.launch(getActivity(), "info",mMineInfo, MyMessage.class);
    }


    @OnClick(R.id.bank_manage)
    void bankManager(){ // 银行卡管理
    }

    @OnClick(R.id.rl_newcomer)
    void toNewcomerGo(){
        // Records the entry source for analytics before routing to the newcomer list page by its
        // url and jsId.
        Map<String,Object> map=new HashMap();
        map.put("commodity_detail_souce","个人中心");
        SensorsTracker.trackMap("View0Buy",map);
        ARouter.getInstance().build("/weex/common")
                .withString("url", "router_tbkNewcomerList")
                .withString("jsId", "shop")
                .navigation(getActivity());
    }
    @OnClick(R.id.ll_red_bag)
    void toMyRedBag(){
        // Same pattern as toNewcomerGo: track the entry source, then open the red envelope page.
        Map<String,Object> map=new HashMap();
        map.put("commodity_detail_souce","个人中心");
        SensorsTracker.trackMap("ViewRedPacket",map);
        ARouter.getInstance().build("/weex/common")
                .withString("url", "router_myRedEnvelope")
                .withString("jsId", "user")
                .navigation(getActivity());
    }

    @OnClick(R.id.open_vip_center)
    void openVipCenter(){ // VIP中心
        // Reads the saved isSwitching flag, defaulting to "1" when absent, and sends it with fixed
        // source markers as the page's serializable params.
        String isSwitching = SpUtils.getDefault().getString("isSwitching","1");
        HashMap<String,Object> during = new HashMap<>();
        during.put("fromflag", "home");
        during.put("source", "personal");
        during.put("isSwitching", isSwitching);
        Postcard postcard=ARouter.getInstance().build("/weex/common");
        postcard.withString("url","router_vip");
        postcard.withString("jsId","fydvip");
        postcard.withSerializable("params",during);
        postcard.navigation(getActivityContext());
    }

    @OnClick(2131298242)
    void myOrder(){ // 我的订单
        // The user id goes in the bundle; the web helper service does the navigation.
        Bundle bundle = new Bundle();
        bundle.putString("userId", UserSession.getInstance().getUId());

        // navigation() with no context returns the provider registered at /web/helper, and the
        // method only calls it when it implements IWebAppHelper.
        Object service = ARouter.getInstance().build("/web/helper").navigation();
        if (service != null && service instanceof IWebAppHelper){
            ((IWebAppHelper) service).startMyOrder(getActivityContext(), bundle);
        }
    }

    @OnClick({R.id.btn_obligation, R.id.btn_to_sign_it, R.id.btn_to_send_goods   ,R.id.tv_see_orders})
    void toMyOrder(View view) {
        // The view id picks the order tab: awaiting payment 1, to send 2, to sign 3, and the
        // see-all link 0.
        switch (view.getId()) {
            case R.id.btn_obligation:  // 待付款
                ARouter.getInstance().build("/shopping/myOrders").withInt("orderType", 1).navigation(getActivityContext());
                break;
            case R.id.btn_to_send_goods:
                ARouter.getInstance().build("/shopping/myOrders").withInt("orderType", 2).navigation(getActivityContext());
                break;
            case R.id.btn_to_sign_it:
                ARouter.getInstance().build("/shopping/myOrders").withInt("orderType", 3).navigation(getActivityContext());
                break;
            case R.id.tv_see_orders:
                ARouter.getInstance().build("/shopping/myOrders").withInt("orderType", 0).navigation(getActivityContext());
                break;
        }
    }

    @OnClick(R.id.rl_address_manage)
    void gotoAddressManage(){ //1.收货地址
        // Opens address management with load set to 2.
        ARouter.getInstance().build("/shopping/addressManager").withInt("load",2).navigation(getActivityContext());
    }


    @OnClick(R.id.tv_coupons)
    void showUserCoupons(){ //2.  用户优惠券
        Object service = ARouter.getInstance().build("/web/helper").navigation();
        // instanceof is false for null, so this one check covers a missing service too.
        if (service instanceof IWebAppHelper){
            Bundle param = new Bundle();
            param.putString("userId", UserSession.getInstance().getUId());
            // Unlike myOrder, this bundle carries the session token as well as the user id.
            param.putString("token", UserSession.getInstance().getToken());

            ((IWebAppHelper) service).startShowCoupon(getActivityContext(), param);
        }
    }

    @OnClick(R.id.help_center)
    void helpCenter(){//3.  帮助中心
        Bundle bundle = new Bundle();
        // The help center takes the session token under the key xAuthToken, not token.
        bundle.putString("xAuthToken", UserSession.getInstance().getToken());
        Object service = ARouter.getInstance().build("/web/helper").navigation();
        if (service != null && service instanceof IWebAppHelper){
            ((IWebAppHelper) service).startHelpCenter(getActivityContext(), bundle);
        }
    }



    @OnClick(R.id.my_gift)
    void showMyGift(){ //4. 我的赠选

        // An empty params map is still passed, so the page always receives a params value.
        HashMap<String,Object> during = new HashMap<>();
        Postcard postcard=ARouter.getInstance().build("/weex/common");
        postcard.withString("url","router_myCoupon");
        postcard.withString("jsId","activity");
        postcard.withSerializable("params",during);
        postcard.navigation(getActivityContext());
    }

    /**
     * 我的额度
     */
    @OnClick(R.id.my_lines)
    void showMyLines() {
        // Records the page and button names as a credit click before opening the credit amount
        // page.
        Map<String,Object> map = new HashMap();
        map.put("page_name","个人中心页");
        map.put("button_name","我的额度");
        SensorsTracker.trackMap("ClickCreditButton",map);
        HashMap<String,Object> during = new HashMap<>();
        Postcard postcard=ARouter.getInstance().build("/weex/common");
        postcard.withString("url","router_myCreditAmount");
        postcard.withString("jsId","commoncredit");
        postcard.withSerializable("params",during);
        postcard.navigation(getActivityContext());
    }

    @OnClick(R.id.rl_invite)
    void showInvites() {
        Map<String,Object> map=new HashMap();
        map.put("commodity_detail_souce","个人中心");
        SensorsTracker.trackMap("ViewInvitationFriends",map);
        // The invite page is a hash route on the H5 base URL, with the phone and token added as
        // query parameters.
        String url = UrlConfig.getH5Url() + "#/invite-friends?mobile=" + UserSession.getInstance().getPhone() + "&token=" + UserSession.getInstance().getToken();
        ARouter.getInstance()
                .build("/web/browser")
                .withString("url", url)
                .withString("title", "邀好友得现金 上不封顶")
                .withString("pluginTag","appModel")
                .withBoolean("fixedTitle", false)
                .navigation(getActivityContext());
    }

    @OnClick(R.id.tv_copy)
    void copyEmail() {
        try {
            // Copies the fixed contact text to the clipboard and shows a two-second tooltip; any
            // exception is printed, and then nothing is shown to the user.
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", "contact@mail.example"));
            TooltipUtils.show("复制成功",2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.personal_center_order_taobao)
    void showOrderTaobao() {
        HashMap<String,Object> during = new HashMap<>();
        // selectPage 0 picks the first tab of the shared order page.
        during.put("selectPage",0);
        Postcard postcard=ARouter.getInstance().build("/weex/common");
        postcard.withString("url","router_myOrder");
        postcard.withString("jsId","user");
        postcard.withSerializable("params",during);
        postcard.navigation(getActivityContext());
    }

    @OnClick(R.id.personal_center_order_ele)
    void showOrderElm() {
        HashMap<String,Object> during = new HashMap<>();
        // Same order page as showOrderTaobao, opened on tab 1.
        during.put("selectPage",1);
        Postcard postcard=ARouter.getInstance().build("/weex/common");
        postcard.withString("url","router_myOrder");
        postcard.withString("jsId","user");
        postcard.withSerializable("params",during);
        postcard.navigation(getActivityContext());
    }

    @OnClick({R.id.personal_center_order_view, R.id.personal_center_order_recharge,
            R.id.personal_center_order_manage,R.id.personal_center_order_eticket,R.id.personal_center_order_kaquan})
    void showMyOrder(View view){
        HashMap<String,Object> during = new HashMap<>();
        // Recharge opens tab 2, kaquan opens tab 3, and every other listed view opens tab 0.
        if(view.getId() == R.id.personal_center_order_recharge)
            during.put("selectPage",2);
        else if(view.getId() == R.id.personal_center_order_kaquan)
            during.put("selectPage",3);
        else
            during.put("selectPage",0);
        Postcard postcard=ARouter.getInstance().build("/weex/common");
        postcard.withString("url","router_myOrder");
        postcard.withString("jsId","user");
        postcard.withSerializable("params",during);
        postcard.navigation(getActivityContext());
    }

    @OnClick({R.id.personal_center_cash_view,R.id.ll_vaults, R.id.ll_cash_back, R.id.personal_center_cash_view2})
    void showMyVault(View view){
        //我的金库
        gotoMyVault(getActivityContext());
        Map<String,Object> map=new HashMap();
        // Only ll_vaults is tagged as the cumulative-credited source; every other bound view,
        // including both cash views, is tagged as withdrawable.
        if(view.getId()==R.id.ll_vaults){
            map.put("commodity_detail_souce","个人中心累计到帐");
        }else if(view.getId()==R.id.personal_center_cash_view){
            map.put("commodity_detail_souce","个人中心可提现");
        }else{
            map.put("commodity_detail_souce","个人中心可提现");
        }
        SensorsTracker.trackMap("ClickMoneyBag",map);
    }

    @OnClick(R.id.online_serve)
    void showOnlineServe(){
        // Opens the support chat in the web browser route with a fixed title, and it is called
        // without a context.
        ARouter.getInstance().build("/web/browser")
                .withString("url","https://kefu.easemob.com/webim/im.html?configId=YOUR_CONFIG_ID")
                .withString("title","在线客服")
                .withString("pushType","push")
                .withBoolean("fixedTitle", true)
                .navigation();
    }

    /**
     * Static so code outside this fragment can open the vault with any Context; the URL carries
     * the phone, token and customer id from the session.
     */
    public static void gotoMyVault(Context context) {

        String url = UrlConfig.getH5Url() + "#/coffer?mobile=" + UserSession.getInstance().getPhone()
                + "&xAuthToken=" + UserSession.getInstance().getToken()
                + "&customerId=" + UserSession.getInstance().getUserId();
        ARouter.getInstance()
                .build("/web/browser")
                .withString("url", url)
                .withString("title", "我的金库")
                .withString("pluginTag","appModel")
                .withBoolean("fixedTitle", false)
                .navigation(context);
    }

    @Override
    public void bindHomeData(Object obj) {
        // The cast fails unless obj is a RespMineInfo or null; a null model is still stored, but
        // no view changes.
        RespMineInfo model=(RespMineInfo)obj;
        mMineInfo=model;
        if(model!=null){

            // Only a non-empty real name is saved to the session, so a response without one leaves
            // the stored name as it is.
            if (!TextUtils.isEmpty(model.getRealName())) {
                UserSession.getInstance().setAuthRealName(model.getRealName());
            }

            // Shows the masked real name when there is one, otherwise the mobile string.
            mHeadName.setText(TextUtils.isEmpty(model.getRealName())?String.format("%s", mMineInfo.getMobileStr()):
                    ConvertUtils.maskExceptEnds(model.getRealName()));

            // Red envelope amount: empty hides it; "12.6" shows ¥13 (Math.round); "0" or a
            // negative hides it; text that does not parse is printed and leaves the visibility
            // unchanged.
            if (TextUtils.isEmpty(model.getShopCouponAmount())) {
                tvRedBagAmount.setVisibility(View.GONE);
            } else {
                try{
                    float redBagAmonut = Float.parseFloat(model.getShopCouponAmount());
                    if (redBagAmonut > 0) {
                        tvRedBagAmount.setText("¥"+Math.round(redBagAmonut));
                        tvRedBagAmount.setVisibility(View.VISIBLE);
                    } else {
                        tvRedBagAmount.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Certified users get grey sub-text, and only the left compound drawable is kept, so
            // the right-side arrow disappears and nothing signals that the item can be tapped.
            if (TextUtils.equals(model.getIsIdentityCert(),"1")) {
                mPersonAuth.setSubText("已认证", Color.parseColor("#c5c5c5"));
                Drawable[] drawable= mPersonAuth.getCompoundDrawables();
                mPersonAuth.setCompoundDrawablesWithIntrinsicBounds(drawable[0],null,null,null);
            } else {
                mPersonAuth.setSubText("未认证", Color.parseColor("#FC434A"));
            }

            // The credit line shows only for isVip "1", max VIP level other than 4 and a positive
            // credit total; short-circuiting means the level is read only for "1" members.
            if(("1").equals(mMineInfo.getIsVip())&&(mMineInfo.getVipInfo().getMaxVipLevel()!=4) && (model.getCreditTotalAmount()>0)){// vip会员（等级不为4）且有额度时显示我的额度
                llMyLines.setVisibility(View.VISIBLE);
                tvLinesNum.setText(String.valueOf(model.getCreditTotalAmount()));
            }else{
                llMyLines.setVisibility(View.GONE);
                tvLinesNum.setText("0");
            }

            // Empty or missing totals show "0" rather than blank.
            if(!TextUtils.isEmpty(model.getAccumulate()))
                addVal.setText(model.getAccumulate());
            else
                addVal.setText("0");
            if(!TextUtils.isEmpty(model.getAboutCashback()))
                returnVal.setText(model.getAboutCashback());
            else
                returnVal.setText("0");
            if(!TextUtils.isEmpty(model.getMyReward()))
                cashVal.setText(model.getMyReward());
            else
                cashVal.setText("0");
            // The gift count is written only when it is non-empty and not "0"; otherwise the
            // previous text stays.
            if(model.getMyGiftPack()!=null && !model.getMyGiftPack().equals("") && !model.getMyGiftPack().equals("0"))
                giftNum.setText(model.getMyGiftPack());

            // isVip "0" is a registered non-member; this branch alone sets the crown visible,
            // while the other branches keep whatever visibility was set before.
            if(mMineInfo.getIsVip().equals("0")) { // 注册用户非vip
                ivHeadCrown.setVisibility(View.VISIBLE);
                ivHeadCrown.setImageResource(R.mipmap.personal_center_no_vip);
                tvVipDesc.setText("限时0元开通会员，终身享受权益");
                headProTxt.setVisibility(View.GONE);
                expireTxt.setVisibility(View.GONE);
                tipPop.setVisibility(View.VISIBLE);
                tipPop.setText("限时免费");
                tvOpenVip.setVisibility(View.VISIBLE);
                tvOpenVip.setText("立即开通");
            }
            else if(mMineInfo.getIsVip().equals("1")) { // VIP用户
                // The "1" branch picks the card label, description, tip and button text by max VIP
                // level: 4, 1, 2, 5, 6, or any other level.
                if(mMineInfo.getVipInfo().getMaxVipLevel() == 4) { //  宝藏卡vip
                    ivHeadCrown.setImageResource(R.mipmap.ic_valid_crown);
                    tvVipDesc.setText("升级宝藏卡Pro会员享终身权益，加送超值大礼包");
                    headProTxt.setText("宝藏卡");
                    headProTxt.setVisibility(View.VISIBLE);
                    // Level 4 hides the expiry but still writes its text, so it is current if a
                    // later branch shows it.
                    expireTxt.setVisibility(View.GONE);
                    expireTxt.setText(mMineInfo.getVipInfo().getExpireDateYMD());
                    tipPop.setVisibility(View.VISIBLE);
                    // The tip reads as a limited-time discount built from getVipDiscount, e.g. "8"
                    // gives 限时8折.
                    tipPop.setText("限时"+model.getVipDiscount()+"折");
                    tvOpenVip.setVisibility(View.VISIBLE);
                    tvOpenVip.setText("升级权益");
                } else if (mMineInfo.getVipInfo().getMaxVipLevel() == 1) { //幸运卡
                    ivHeadCrown.setImageResource(R.mipmap.ic_valid_crown);
                    tvVipDesc.setText("升级宝藏卡Pro会员享终身权益，加送超值大礼包");
                    headProTxt.setVisibility(View.VISIBLE);
                    headProTxt.setText("幸运卡");
                    expireTxt.setVisibility(View.VISIBLE);
                    expireTxt.setText(mMineInfo.getVipInfo().getExpireDateYMD());
                    tipPop.setVisibility(View.VISIBLE);
                    tipPop.setText("限时"+model.getVipDiscount() + "折");
                    tvOpenVip.setVisibility(View.VISIBLE);
                    tvOpenVip.setText("升级权益");
                } else if (mMineInfo.getVipInfo().getMaxVipLevel() == 2) { // 省钱卡
                    ivHeadCrown.setImageResource(R.mipmap.ic_valid_crown);
                    tvVipDesc.setText("升级宝藏卡Pro会员享终身权益，加送超值大礼包");
                    headProTxt.setVisibility(View.VISIBLE);
                    headProTxt.setText("省钱卡");
                    expireTxt.setVisibility(View.VISIBLE);
                    expireTxt.setText(mMineInfo.getVipInfo().getExpireDateYMD());
                    tipPop.setVisibility(View.VISIBLE);
                    tipPop.setText("限时"+model.getVipDiscount() + "折");
                    tvOpenVip.setVisibility(View.VISIBLE);
                    tvOpenVip.setText("升级权益");
                } else if (mMineInfo.getVipInfo().getMaxVipLevel() == 5) { // 宝藏卡Pro
                    ivHeadCrown.setImageResource(R.mipmap.ic_valid_crown);
                    tvVipDesc.setText("终身享受权益");
                    headProTxt.setVisibility(View.VISIBLE);
                    headProTxt.setText("宝藏卡Pro");
                    expireTxt.setVisibility(View.GONE);
                    expireTxt.setText(mMineInfo.getVipInfo().getExpireDateYMD());
                    // INVISIBLE rather than GONE keeps the tip's space, so the card layout does
                    // not shift.
                    tipPop.setVisibility(View.INVISIBLE);
                    tvOpenVip.setVisibility(View.VISIBLE);
                    tvOpenVip.setText("我的权益");
                } else if (mMineInfo.getVipInfo().getMaxVipLevel() == 6) { // 体验卡
                    ivHeadCrown.setImageResource(R.mipmap.ic_valid_crown);
                    tvVipDesc.setText("升级宝藏卡Pro会员享终身权益，加送超值大礼包");
                    headProTxt.setVisibility(View.VISIBLE);
                    headProTxt.setText("体验卡");
                    expireTxt.setVisibility(View.VISIBLE);
                    expireTxt.setText(mMineInfo.getVipInfo().getExpireDateYMD());
                    tipPop.setVisibility(View.VISIBLE);
                    tipPop.setText("限时"+model.getVipDiscount() + "折");
                    tvOpenVip.setVisibility(View.VISIBLE);
                    tvOpenVip.setText("升级权益");
                }  else { // 其他一切vip
                    ivHeadCrown.setImageResource(R.mipmap.ic_valid_crown);
                    tvVipDesc.setText("限时活动，升级成为宝藏卡Pro会员，终身享受会员权益");
                    headProTxt.setVisibility(View.VISIBLE);
                    headProTxt.setText("宝藏卡Pro");
                    expireTxt.setVisibility(View.VISIBLE);
                    expireTxt.setText(mMineInfo.getVipInfo().getExpireDateYMD());
                    tipPop.setVisibility(View.INVISIBLE);
                    tvOpenVip.setVisibility(View.VISIBLE);
                    tvOpenVip.setText("立即续费");
                }


            }else if(mMineInfo.getIsVip().equals("2")) { // vip过期用户
                // isVip "2" is expired membership: the label follows levels 1, 2 and 4, with Pro
                // for all others, and the expiry plus a renew button always show; any other isVip
                // value leaves the VIP views as they were.
                ivHeadCrown.setImageResource(R.mipmap.ic_valid_crown);
                tvVipDesc.setText("限时活动，升级成为宝藏卡Pro会员，终身享受会员权益");
                if(mMineInfo.getVipInfo().getMaxVipLevel() == 1) { // 幸运卡
                    headProTxt.setText("幸运卡");
                } else if(mMineInfo.getVipInfo().getMaxVipLevel() == 2) { // 省钱卡
                    headProTxt.setText("省钱卡");
                } else if(mMineInfo.getVipInfo().getMaxVipLevel() == 4) { // 宝藏卡
                    headProTxt.setText("宝藏卡");
                } else { // 其他一切vip
                    headProTxt.setText("宝藏卡Pro");
                }
                headProTxt.setVisibility(View.VISIBLE);
                expireTxt.setVisibility(View.VISIBLE);
                expireTxt.setText(mMineInfo.getVipInfo().getExpireDateYMD());
                tipPop.setVisibility(View.INVISIBLE);
                tvOpenVip.setVisibility(View.VISIBLE);
                tvOpenVip.setText("立即续费");
            }

        }
    }

    @OnClick(R.id.tv_person_auth)
    public void showPersonAuth() {
        // Does nothing until home data has loaded; certified users also get no action.
        if (mMineInfo == null) return;
        if (!TextUtils.equals(mMineInfo.getIsIdentityCert(),"1")) {  // 未认证
            ARouter.getInstance().build("/weex/common").withString("url", "router_identityApprove")
                    .withString("jsId", "commoncredit").navigation(getActivity());
        }
    }

    /**
     * Each count is applied independently. An empty or "0" coupon count clears the coupon sub-text.
     */
    @Override
    public void showBadge(RespOrdersBadge obj) {
        RespOrdersBadge ordersBadge = obj;
        // Each order button takes its own count; the total count is read but not displayed.
        setBadge(ordersBadge.getToSendGoodsCount(), mBtnSendGoods);
        setBadge(ordersBadge.getObligationCount(), mBtnObligation);
        setBadge(ordersBadge.getToSignIt(), mBtnToSignIt);
        ordersBadge.getTotalCount();

        // 优惠券
        String numCoupon = ordersBadge.getCouponCount();
        if (!TextUtils.isEmpty(numCoupon) && !TextUtils.equals("0", numCoupon)) {
            // A count of "3" displays as 3张.
            mCoupons.setSubText(String.format("%s张",numCoupon));
        } else {
            mCoupons.setSubText("");
        }

    }

    /**
     * 根据num赋予每个mBadgeButton显示的数量
     */
    private void setBadge(String num, BadgeButton mBadgeButton) {
        // Shows the count text as given, e.g. "5" marks 5, while empty or "0" removes the mark.
        if (!TextUtils.isEmpty(num) && !TextUtils.equals("0", num)) {
            mBadgeButton.getMarkPainter().setMarkText(num);
            mBadgeButton.getMarkPainter().show();
        } else {
            mBadgeButton.getMarkPainter().clearMark();
        }
    }

    @Override
    public void showVipInfo(RespVipInfo vipInfo) {
        // Stored before anything else, because computeVipCouponAmt reads this field to rebuild the
        // reward text.
        this.vipInfo =vipInfo;
        // The coupon amount is requested before the views below are updated.
        presenter.loadCouponAmount();
        // 未开通会员
        if(vipInfo.getVipInfo() == null) {
            // No inner VIP info means the user has never opened membership: the crown is hidden
            // and the reward estimate from getTotalRewardAmount is shown.
            ivHeadCrown.setVisibility(View.INVISIBLE);
            tvVipDesc.setText(String.format("开通会员\n预计您将获得%s元奖励",ConvertUtils.toTruncatedAmount(vipInfo.getTotalRewardAmount())));
            tvOpenVip.setVisibility(View.VISIBLE);
            tvOpenVip.setText("立即开通");
        } else {
            ivHeadCrown.setVisibility(View.VISIBLE);
            tvOpenVip.setVisibility(View.VISIBLE);
            tvOpenVip.setText("立即续费");
            if(TextUtils.equals(vipInfo.getVipInfo().getStatus(),"1")) { // vip有效
                ivHeadCrown.setImageResource(R.mipmap.ic_valid_crown);
                // The expiry is a millisecond epoch string, formatted as yyyy.MM.dd; java.sql.Date
                // accepts the millis like java.util.Date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                String date = sdf.format(new Date(Long.parseLong(vipInfo.getVipInfo().getExpireDate())));
                tvVipDesc.setText(String.format("会员%s到期",date));
            } else { // vip已过期
                // Expired members get the invalid crown and a renewal reward estimate instead of a
                // date.
                ivHeadCrown.setImageResource(R.mipmap.ic_invalid_crown);
                tvVipDesc.setText(String.format("会员已到期\n续费预计可获得%s元奖励",ConvertUtils.toTruncatedAmount(vipInfo.getTotalRewardAmount())));
            }
        }
    }

    @Override
    public void computeVipCouponAmt(RespVipCouponAmt respVipCouponAmt) {
        // 未开通会员
        if(vipInfo.getVipInfo() == null) {
            tvVipDesc.setText(String.format("开通会员\n预计您将获得%s元奖励",ConvertUtils.toTruncatedAmount(vipInfo.getTotalRewardAmount()+respVipCouponAmt.getTotalCouponAmt())));
        } else {
            if(!TextUtils.equals(vipInfo.getVipInfo().getStatus(),"1")) {// vip已过期
                tvVipDesc.setText(String.format("会员已到期\n续费预计可获得%s元奖励",ConvertUtils.toTruncatedAmount(vipInfo.getTotalRewardAmount()+respVipCouponAmt.getTotalCouponAmt())));
            }
        }
    }

}
