/*
 * Wallet screen: shows the user's credit limit on a donut dial, a greeting, a status child
 * fragment below the dial, and a commission-instalment entry. dataBind first shows the default
 * maximum-limit layout once the view has been laid out. Each InitCoreInfo the HomePresenter
 * delivers to showMainInfo rewrites the dial texts, then getPager picks the child fragment by page
 * code and may animate the dial. mMainInfo is shared by these methods and survives recreation
 * through the saved-instance Bundle. EventBus events stop or start the pull-to-refresh spinner.
 */
package com.altevia.gfb.main.wallet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.base.BaseActivity;
import com.solvano.lib.base.RefreshFragment;
import com.solvano.lib.entity.SearchGoodsByKey;
import com.solvano.lib.UserSession;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.utils.NetworkUtils2;
import com.solvano.lib.view.ClickAreaHandler;
import com.solvano.lib.view.DonutProgressView;
import com.solvano.lib.view.IntroductionDialog;
import com.solvano.lib.view.TitleBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.PlateInfoDTO;
import com.altevia.gfb.data.remote.model.resp.PopupList;
import com.altevia.gfb.entities.ActivityRefresh;
import com.altevia.gfb.main.home.HomePresenter;
import com.altevia.gfb.main.home.MainContract;
import com.altevia.gfb.main.home.entity.InitCoreInfo;
import com.altevia.gfb.main.reserved.ReservedHostActivity;
import com.altevia.gfb.main.wallet.status.CanWithdrawCashFragment;
import com.altevia.gfb.main.wallet.status.ElectricRefuseFragment;
import com.altevia.gfb.main.wallet.status.NotLimitFragment;
import com.altevia.gfb.main.wallet.status.YetWithdrawCashFragment;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 钱包页
 */
public class WalletFragment extends RefreshFragment<MainContract.Presenter> implements MainContract.View {
    /**
     * Shows "登录 / 注册" while no token is stored, otherwise "hi," plus a masked name; both
     * setLoginTag and showMainInfo write it with the same rule.
     */
    @BindView(R.id.tv_login_flag)
    TextView userTag;//没有登录显示登录/注册
    @BindView(R.id.iv_banner)
    ImageView ivAct;
    /**
     * Dial texts are addressed by the order addText was called after clearText, so index 1 and
     * index 3 (used by the amount animator) depend on each layout adding its texts in the same
     * order.
     */
    @BindView(R.id.dpv_limit)
    DonutProgressView limitDial;
    @BindView(R.id.tv_commission_stage)
    TextView mCommissionStage;

    /**
     * Last payload from the presenter; null until the first showMainInfo or a restore in onCreate.
     * getPager, showElectricRefuseFragment and the refund-query click all read it.
     */
    private InitCoreInfo mMainInfo;

    private TitleBuilder mTitleBuilder;
    /**
     * Fixed 50000 amount for the default layout, used as both the dial maximum and its progress so
     * the ring is drawn full.
     */
    private static final ConvertUtils.Amount MAX_LIMIT = ConvertUtils.toTruncatedAmount(50000);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the same "info" key that onSaveInstanceState writes, so the two keys must stay
        // equal.
        if (savedInstanceState != null) {
            mMainInfo = (InitCoreInfo) savedInstanceState.getSerializable("info");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view through hide/show switching runs onRefresh; onResume reuses this
        // path too.
        if (!hidden) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // The only refresh work done here is clearing the presenter's dialog-shown flag.
        presenter.setDialogShown(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitleBar() {

        // The left icon opens the bill page; its checks run in order: no network shows a tip, no
        // token starts one-key login, otherwise the order page opens with the user id.
        mTitleBuilder = new TitleBuilder(getView())
                .withBackIcon()
                .setMiddleTitleText("钱包")
                .setLeftIcon(R.mipmap.bill)
                .withHeadMsg()
                .setLeftIconListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        //账单
                        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
                            TooltipUtils.showNoNetwork(getActivity());
                        } else if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                            //无token跳转登录
                            Object object = ARouter.getInstance().build("/main/onekeylogin").navigation();
                            // ARouter returns the service registered at the path as a plain
                            // Object; the instanceof test also rejects null, so the call only
                            // happens on a matching implementation.
                            if (object != null && object instanceof OneKeyLoginHelper) {
                                ((OneKeyLoginHelper) object).startOneKeyLogin(getActivityContext(), null, null, null);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", UserSession.getInstance().getUId());
                            Object object = ARouter.getInstance().build("/web/helper").navigation();
                            if (object != null && object instanceof IWebAppHelper) {
                                ((IWebAppHelper) object).startMyOrder(getActivityContext(), bundle);
                            }
                        }
                        // Placed after the branches so every click is tracked, whichever branch
                        // ran.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }


    @Override
    protected int getNeedRefreshView() {
        return R.layout.fragment_wallet;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard matters because the view can be created again while this instance lives, and
        // EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected MainContract.Presenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void dataBind() {
        setLoginTag();
        mCommissionStage.setVisibility(View.VISIBLE);
        // Until real data arrives the commission entry shows the maximum-amount text.
        showCommissionStageAmount(String.format(getString(R.string.commission_amount_max), getString(R.string.commission_max_amount)));
        // The listener removes itself on its first callback, so showDefault(false) runs once,
        // after the dial has been measured; the API 16 check picks the removal method that exists
        // on the running platform.
        if (getView().getViewTreeObserver() != null) {//布局完成后再显示默认
            getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= 16) {
                        getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    //显示默认
                    showDefault(false);
                }
            });
        }
    }

    /**
     * 设置登录标志
     */
    private void setLoginTag() {
        String phone = UserSession.getInstance().getPhone();
        String realName = UserSession.getInstance().getAuthRealName();
        // A stored real name wins and is masked except at its ends; otherwise the phone number is
        // shown with its middle digits masked.
        String middleStr = TextUtils.isEmpty(realName) ? ConvertUtils.maskMiddleDigits(phone) : ConvertUtils.maskExceptEnds(realName);
        userTag.setText(TextUtils.isEmpty(UserSession.getInstance().getToken()) ? "登录 / 注册" : "hi," + middleStr);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment refreshes: the greeting is rebuilt from the session and
        // onHiddenChanged(false) leads to onRefresh.
        if (!isHidden()) {
            setLoginTag();
            onHiddenChanged(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // InitCoreInfo is stored through putSerializable, so it has to stay Serializable for the
        // restore in onCreate.
        outState.putSerializable("info", mMainInfo);
    }

    @Override
    public void showMainInfo(InitCoreInfo info) {
        // The loading indicator is closed before the null and attach checks, so it also closes
        // when nothing is drawn.
        disLoading();
        mMainInfo = info;
        if (mMainInfo == null) return;
        // Later steps call getString and getFragmentManager, which need the fragment to be
        // attached.
        if (!isAdded()) return;
        //显示用户
        String middleStr = TextUtils.isEmpty(mMainInfo.realName) ? ConvertUtils.maskMiddleDigits(mMainInfo.mobile) : ConvertUtils.maskExceptEnds(mMainInfo.realName);

        userTag.setText(TextUtils.isEmpty(UserSession.getInstance().getToken()) ? "登录 / 注册" : "hi," + middleStr);
        // Page code "8" draws a zeroed dial: maximum 0, placeholder amounts "0.00" and progress 0;
        // getPager then loads YetWithdrawCashFragment without the animation.
        if ("8".equals(mMainInfo.page)) {
            limitDial.clearText();
            limitDial.setFirstTextMarginTop(73);
            limitDial.setMax(0);
            limitDial.addText("可用总额度", 14, 0xff888888, 8, ContextCompat.getDrawable(getActivityContext(), R.mipmap.explain), 5, new ClickAreaHandler.OnClickListenerCompat() {
                @Override
                public void onClick() {
                    IntroductionDialog.newFragment("额度说明", getString(R.string.fragment_dialog_limit_introduction)).show(getFragmentManager(), IntroductionDialog.class.getSimpleName());
                }
            });
            limitDial.addText("0.00", 28, 0xff000000, 27.5f, null, 0, null);
            limitDial.addText("当前可提现额度", 12, 0xff888888, 8, null, 0, null);
            limitDial.addText("0.00", 20, 0xffe2262a, 52, null, 0, null);
            limitDial.setProgress(0);
        } else {
            limitDial.clearText();
            // t is the used part of the limit; the start angle is rotated so the drawn arc begins
            // after it. For example, total 10000 and available 6000 give t = 4000, t2 = 360 - 0.4
            // * 360 = 216 and startAngle = 270 - 216 = 54. With t <= 0 the previous start angle is
            // kept.
            double t = mMainInfo.totalAmount.real - mMainInfo.availableAmount.real;
            if (t > 0) {
                float t2 = 360 - (float) (t) / (float) (mMainInfo.totalAmount.real) * 360;
                float startAngle = 270 - t2;
                limitDial.setStartAngle(startAngle);
            }
            limitDial.setFirstTextMarginTop(73);
            // With the maximum set to the total, the progress animation up to the available amount
            // fills the matching share of the ring.
            limitDial.setMax((float) mMainInfo.totalAmount.real);
            limitDial.addText("可用总额度", 14, 0xff888888, 8, ContextCompat.getDrawable(getActivityContext(), R.mipmap.explain), 5, new ClickAreaHandler.OnClickListenerCompat() {
                @Override
                public void onClick() {
                    IntroductionDialog.newFragment("额度说明", getString(R.string.fragment_dialog_limit_introduction)).show(getFragmentManager(), IntroductionDialog.class.getSimpleName());
                }
            });
            // Index 1 holds the available amount and index 3 the withdrawable amount;
            // displayLimitAmountAnimator later rewrites exactly these two indexes.
            limitDial.addText(mMainInfo.availableAmount.format, 28, 0xff000000, 27.5f, null, 0, null);
            limitDial.addText("当前可提现额度", 12, 0xff888888, 8, null, 0, null);
            limitDial.addText(mMainInfo.totalWithdrawAmount.format, 20, 0xffe2262a, 52, null, 0, null);
        }
        getPager(mMainInfo.page);
    }

    @Override
    public void refreshComplete() {
        getRefreshLayout().closeAutoRefresh();
    }

    @Override
    public void initMainInfoFail() {

    }

    @Override
    public void setMessageAlias() {
    }

    /**
     * Maps the page code to a child fragment. An empty code becomes "2". When lockDays is zero or
     * less, "1" becomes "2" and "6" becomes "3". For example, "6" with lockDays 0 ends in the "3"
     * branch, which loads CanWithdrawCashFragment and animates.
     */
    private void getPager(String page) {
        if (TextUtils.isEmpty(page)) page = "2";
        int dayNum = mMainInfo.lockDays;//剩余天数
        if (dayNum <= 0 && page.equals("1"))
            page = "2";
        if (dayNum <= 0 && page.equals("6")) page = "3";
        // Stays true only for the branches that load a withdraw fragment other than on "8"; those
        // get the from-zero dial animation below.
        boolean isLoadFragment = true;
        switch (page) {
            case "1":
                showElectricRefuseFragment();
                isLoadFragment = false;
                break;
            case "2":
                showDefault();
                isLoadFragment = false;
                break;
            case "3":
                loadRootFragment(R.id.fl_limit_status, CanWithdrawCashFragment.newInstance(mMainInfo), false, false);
                break;
            case "4":
                loadRootFragment(R.id.fl_limit_status, YetWithdrawCashFragment.newInstance(mMainInfo), false, false);
                break;
            case "5":
                loadRootFragment(R.id.fl_limit_status, YetWithdrawCashFragment.newInstance(mMainInfo), false, false);
                break;
            case "8":
                loadRootFragment(R.id.fl_limit_status, YetWithdrawCashFragment.newInstance(mMainInfo), false, false);
                isLoadFragment = false;
                break;
            case "7":
                loadRootFragment(R.id.fl_limit_status, CanWithdrawCashFragment.newInstance(mMainInfo), false, false);
                break;
            case "6":
                showElectricRefuseFragment();
                isLoadFragment = false;
                break;
            case "301":
                // Code "301" shows the refuse layout while creditRejRemainDate is nonzero; at zero
                // it shows the can-withdraw fragment instead.
                if (mMainInfo.creditRejRemainDate != 0) {
                    showElectricRefuseFragment();
                    isLoadFragment = false;
                } else {
                    loadRootFragment(R.id.fl_limit_status, CanWithdrawCashFragment.newInstance(mMainInfo), false, false);
                }
                break;
            case "302":
                loadRootFragment(R.id.fl_limit_status, CanWithdrawCashFragment.newInstance(mMainInfo), false, false);
                break;
            case "303":
                loadRootFragment(R.id.fl_limit_status, CanWithdrawCashFragment.newInstance(mMainInfo), false, false);
                break;
            case "308":
                loadRootFragment(R.id.fl_limit_status, CanWithdrawCashFragment.newInstance(mMainInfo), false, false);
                break;
            default:
                isLoadFragment = false;
                showDefault();
                break;
        }

        // The ring animates from 0 to the available amount, and text index 1 counts up to the
        // available amount while index 3 counts up to the total withdraw amount.
        if (isLoadFragment) {
            //有动画
            displayLimitProgressAnimator(0, (float) (mMainInfo.availableAmount.real));
            displayLimitAmountAnimator((float) (mMainInfo.availableAmount.real), (float) (mMainInfo.totalWithdrawAmount.real));
        }

        // The last clause already requires loanAmtYJ to be nonzero, so the whole test holds
        // exactly when a token exists and loanAmtYJ.real is nonzero; any other case shows the
        // maximum-amount text.
        if (UserSession.getInstance().hasToken() && (mMainInfo.availableAmount.real != 0 || mMainInfo.loanAmtYJ.real != 0) && (mMainInfo.loanAmtYJ.real != 0)) {
            // In this branch entranceYJ alone decides visibility; the else branch always shows the
            // entry.
            mCommissionStage.setVisibility(mMainInfo.entranceYJ ? View.VISIBLE : View.GONE);//控制佣金分期入口
            if (mMainInfo.ifMaxloanAmtYJ) {
                showCommissionStageAmount(String.format(getString(R.string.commission_amount_max), mMainInfo.loanAmtYJ.format));
            } else {
                showCommissionStageAmount(String.format(getString(R.string.commission_amount), mMainInfo.loanAmtYJ.format));
            }
        } else {
            mCommissionStage.setVisibility(View.VISIBLE);
            showCommissionStageAmount(String.format(getString(R.string.commission_amount_max), getString(R.string.commission_max_amount)));
        }
    }

    /**
     * Enlarges everything from the first newline to the end by 1.6x. The text must contain a
     * newline, because indexOf would return -1 and setSpan rejects a negative start.
     */
    private void showCommissionStageAmount(String tvContent) {

        //换行后的文字放大
        SpannableString spannableStr = new SpannableString(tvContent);
        spannableStr.setSpan(new RelativeSizeSpan(1.6f), tvContent.indexOf("\n"), tvContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mCommissionStage.setText(spannableStr);
    }

    /**
     * Zeroed dial plus the credit-application date line, then the refuse child fragment; it needs
     * mMainInfo to be non-null.
     */
    private void showElectricRefuseFragment() {
        limitDial.clearText();
        limitDial.setFirstTextMarginTop(73);
        limitDial.setMax(0);
        limitDial.addText("可用总额度", 14, 0xff888888, 8, null, 5, null);
        limitDial.addText("0.00", 28, 0xff000000, 27.5f, null, 0, null);
        // Every non-digit character in applyCreditDate becomes a slash, so "12.34" is shown as
        // "12/34"; an empty or null value leaves the slot blank.
        limitDial.addText(String.format("您于%1$s", TextUtils.isEmpty(mMainInfo.applyCreditDate) ? "" : mMainInfo.applyCreditDate.replaceAll("[^0-9]", "/")), 14, 0xff888888, 0, null, 0, null);
        limitDial.addText("提交了额度申请", 14, 0xff888888, 0, null, 0, null);
        limitDial.setProgress(0);
        loadRootFragment(R.id.fl_limit_status, ElectricRefuseFragment.newInstance(mMainInfo), false, false);
    }

    /**
     * Sticky, so a WalletPlaceholder posted before this fragment registered is still delivered; it
     * only closes the spinner if a refresh is running.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void requestFail(WalletPlaceholder placeholder) {
        if (getRefreshLayout().isRefreshing()) getRefreshLayout().closeAutoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(ActivityRefresh refresh) {
        // Only events whose names list holds this class's fully qualified name start an automatic
        // refresh.
        if (refresh.getNames() != null && refresh.getNames().contains(WalletFragment.class.getName())) {
            getRefreshLayout().autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mTitleBuilder is created in initTitleBar, which has to have run by now.
        mTitleBuilder.unregisterMessageReceiver();
        // Clears every sticky event on the default bus, including any WalletPlaceholder still
        // pending, not only events this fragment received.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_login_flag,
            R.id.iv_banner,
            R.id.tv_social_query,
            R.id.tv_commission_stage,
            R.id.tv_refund_query})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every case routes through ARouter or BaseActivity; login is started where the action
        // needs a token.
        switch (v.getId()) {
            case R.id.tv_login_flag://未登录
                if (!UserSession.getInstance().hasToken()) {
                    Object object = ARouter.getInstance().build("/main/onekeylogin").navigation();
                    if (object != null && object instanceof OneKeyLoginHelper) {
                        ((OneKeyLoginHelper) object).startOneKeyLogin(getActivityContext(), null, null, null);
                    }
                }
                break;
            case R.id.iv_banner:
                Object object = ARouter.getInstance().build("/web/helper").navigation();
                if (object != null && object instanceof IWebAppHelper) {
                    ((IWebAppHelper) object).startWebActivity(getActivityContext(), null);
                }
                break;
            case R.id.tv_refund_query:
                // The refund page receives the real name once data has loaded, and an empty string
                // before that.
                if (mMainInfo != null) {
                    BaseActivity.launch(getActivity(), "userName", mMainInfo.realName,
                            ReservedHostActivity.class);
                } else {
                    BaseActivity.launch(getActivity(), "userName", "",
                            ReservedHostActivity.class);
                }
                break;
            case R.id.tv_social_query://社保查询
                Bundle bundle = new Bundle();
                bundle.putString("appFlag", "ajp");
                Object object2 = ARouter.getInstance().build("/web/helper").navigation();
                if (object2 != null && object2 instanceof IWebAppHelper) {
                    ((IWebAppHelper) object2).startSecurityLocationQuery(getActivityContext(), bundle);
                }
                break;
            case R.id.tv_commission_stage://佣金分期
                if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                    //无token跳转登录
                    Object object3 = ARouter.getInstance().build("/main/onekeylogin").navigation();
                    if (object3 != null && object3 instanceof OneKeyLoginHelper) {
                        ((OneKeyLoginHelper) object3).startOneKeyLogin(getActivityContext(), null, null, null);
                    }
                    // Leaving here keeps a logged-out user from also being sent to the commission
                    // page below.
                    break;
                }
                // Opens the commission route, passing the page key in "url" and the script id in
                // "jsId".
                ARouter.getInstance().build("/weex/commission").withString("url", "router_comStage")
                        .withString("jsId", "commission")
                        .navigation();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void loadRootFragment(int containerId, ISupportFragment to, boolean addToBack, boolean allowAnimation) {
        // If the top child is already the same class, it gets the new instance's arguments through
        // onNewBundle and the new instance is dropped. Repeated refreshes therefore update one
        // child instead of stacking copies.
        ISupportFragment topChildFragment = getTopChildFragment();
        //如果当前顶部的fragment是要切换的fragment
        if (topChildFragment != null && TextUtils.equals(topChildFragment.getClass().getName(), to.getClass().getName())) {
            topChildFragment.onNewBundle(((SupportFragment) to).getArguments());
            return;
        }
        super.loadRootFragment(containerId, to, addToBack, allowAnimation);
    }

    private void showDefault(boolean isAnim) {
        // Nothing is drawn before resume, so the layout callback from dataBind has no effect if it
        // fires earlier.
        if (!isResumed()) return;
        limitDial.clearText();
        // Uses a larger top margin than the four-text layouts (100 against 73) because only two
        // texts are added here.
        limitDial.setFirstTextMarginTop(100);
        limitDial.addText("最高额度", 14, 0xff888888, 8, null, 0, null);
        limitDial.addText(MAX_LIMIT.format, 28, 0xff000000, 8, null, 0, null);
        limitDial.setMax((float) MAX_LIMIT.real);
        limitDial.setProgress((float) MAX_LIMIT.real);
        loadRootFragment(R.id.fl_limit_status, NotLimitFragment.newInstance(mMainInfo), false, false);
        if (isAnim) {
            //有动画
            displayLimitProgressAnimator(0, (float) MAX_LIMIT.real);
            // Text index 1 counts up to 50000 while the ring fills from zero.
            displayLimitAmountAnimator((int) MAX_LIMIT.real, 0);
        }
    }

    /**
     * The no-argument form always animates; getPager uses it for page "2" and unknown codes.
     */
    private void showDefault() {
        showDefault(true);
    }

    /**
     * Runs for 1000 ms and hands each frame's float straight to setProgress, so the ring moves
     * from fF to tF.
     */
    private void displayLimitProgressAnimator(float fF, float tF) {
        //展示额度环动画
        ValueAnimator dialAnimator = ValueAnimator.ofFloat(fF, tF);
        dialAnimator.setDuration(1000);
        dialAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                limitDial.setProgress(value);
            }
        });
        dialAnimator.start();
    }

    /**
     * Both holders run on one animator and share the 1000 ms timing; their names are the keys read
     * back in the update listener.
     */
    private void displayLimitAmountAnimator(final float fromTotal, final float toAvailable) {
        //展示可用金额
        final ValueAnimator textAnimator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("totalAmount", 0, fromTotal),
                PropertyValuesHolder.ofFloat("availableAmount", 0, toAvailable));
        textAnimator.setDuration(1000);
        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float totalAmount = (Float) animation.getAnimatedValue("totalAmount");
                Float availableAmount = (Float) animation.getAnimatedValue("availableAmount");
                // Each frame value goes through toTruncatedAmount before display, so the count-up
                // shows formatted amounts instead of raw floats.
                limitDial.setText(1, ConvertUtils.toTruncatedAmount(totalAmount).format);
                limitDial.setText(3, ConvertUtils.toTruncatedAmount(availableAmount).format);
            }
        });
        // Android calls onAnimationEnd after a normal finish and also after a cancel, so the end
        // values written here are the text left on screen.
        textAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                limitDial.setText(1, ConvertUtils.toTruncatedAmount(fromTotal).format);
                limitDial.setText(3, ConvertUtils.toTruncatedAmount(toAvailable).format);//展示结果
            }
        });
        textAnimator.start();
    }

    /**
     * The remaining MainContract.View callbacks have empty bodies, so presenter calls to them
     * change nothing on this screen.
     */
    @Override
    public void showFgDialog(String pageFlag, String showWords, int duringDays, PlateInfoDTO fgActivtity) {

    }

    @Override
    public void showVip(String ifShow, String showWords, String deadline, String plateUrlDTO) {

    }

    @Override
    public void showGoodDialog(SearchGoodsByKey.Product product, String message) {

    }

    @Override
    public void showSearchDialog(String searchWords) {

    }

    @Override
    public void showNextDialogForHomePage() {

    }

    @Override
    public void showNextDialogForAllPage(String flag) {

    }

    @Override
    public void show35danDialog(String hasNotShopping, String toastmsg, int isOld, String orderNo) {

    }

    @Override
    public void toETake() {

    }

    @Override
    public void checkActivityDialog(List<PopupList.PopupConfListBean> popupConfListBeen) {

    }

    @Override
    public void showNextDialogByFlag(String target, String flag) {

    }

}
