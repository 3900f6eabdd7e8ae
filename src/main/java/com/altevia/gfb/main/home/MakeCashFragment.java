/*
 * Runs the cash-earning screen. A presenter created in createPresenter loads a summary object that
 * bindData spreads over the sign-in button, four pulsing bubbles, a horizontal week strip and two
 * task lists, and it loads a paged two-column goods grid through showGoodsList. Click handlers
 * open web pages, router paths or rewarded videos, and the video outcomes call back into the
 * presenter. Most presenter replies (saveAdWatchVideoData, adRewardData, woolSubSeccess) reload
 * the summary. mCashData holds the latest summary. Scroll thresholds, list heights and jump
 * targets are fixed dp constants that must stay in step with the layout.
 */
package com.altevia.gfb.main.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.UserSession;
import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.entity.GoodsBanner;
import com.solvano.lib.entity.SignList;
import com.solvano.lib.permission.notification.NotificationPermissionUtils;
import com.solvano.lib.utils.PermissionUtils;
import com.solvano.lib.services.ADVideoStateListener;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.utils.AppUiUtils;
import com.solvano.lib.utils.DeviceInfoUtils;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.RouteUtils;
import com.solvano.lib.utils.SpUtils;
import com.solvano.lib.utils.ToastUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.view.CashAmountDialog;
import com.solvano.lib.view.CashNewGuideDialog;
import com.solvano.lib.view.CashNewGuideTwoDialog;
import com.solvano.lib.view.FixGridLayoutManager;
import com.solvano.lib.view.FixLinearLayoutManager;
import com.solvano.lib.view.OpenAppSettingDialog;
import com.solvano.lib.view.StatusBarColorTint;
import com.solvano.lib.view.recyclerview.decration.GridRecyclerSpace;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.model.resp.AdRewardBean;
import com.altevia.gfb.data.remote.model.resp.GoodsList;
import com.altevia.gfb.data.remote.model.resp.RespCashWoolBean;
import com.altevia.gfb.data.remote.model.resp.SigninSaveBean;
import com.altevia.gfb.entities.SignListWai;
import com.altevia.gfb.main.dialog.FlipCardCloseDialog;
import com.altevia.gfb.main.dialog.FlipCardDialog;
import com.altevia.gfb.main.home.ad.ADVideoUtils;
import com.altevia.gfb.main.home.adapter.AoumtTaskAdapter;
import com.altevia.gfb.main.home.adapter.GoodsAdapter;
import com.altevia.gfb.main.home.adapter.TxWeekAdapter;
import com.altevia.gfb.main.home.bean.AoumtTaskBean;
import com.altevia.gfb.main.home.bean.BubbleBean;
import com.altevia.gfb.main.home.bean.TxWeekBean;
import com.altevia.gfb.main.view.ContinueCoinDialog;
import com.altevia.gfb.main.view.SignInCashDialog;
import com.altevia.gfb.main.wallet.CashContract;
import com.altevia.gfb.main.wallet.CashPresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * @description 赚现金页面
 */
public class MakeCashFragment extends AbsFragment<CashContract.Presenter> implements CashContract.View {

    /**
     * Two-column goods grid. It is configured in initRecycleView and filled page by page through
     * showGoodsList.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Horizontal week strip. Each scroll-state change stores its first visible item in
     * firstItemPosition, and onScrollCurIndex reads that value.
     */
    @BindView(R.id.recyclerViewTx)
    RecyclerView mRecyclerViewTX;
    /**
     * Not bound by ButterKnife. initData takes these from two separately inflated copies of the
     * same task layout, so both lists have the id recyclerViewTask but live in different view
     * trees.
     */
    RecyclerView mRecyclerViewTask;
    RecyclerView mRecyclerViewFX;

    /**
     * bindData picks this image from getIsReceivedFee: one image for 1, one for 2 and a third for
     * any other value.
     */
    @BindView(R.id.iv_signin_btn)
    ImageView mIvSigninBtn;
    /**
     * changeLayout rewrites this frame's height from the number of unfinished tasks.
     */
    @BindView(R.id.fl_recyc1)
    FrameLayout mFlRecyc1;
    @BindView(R.id.fl_recyc2)
    FrameLayout mFlRecyc2;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout mRefreshLayout;
    /**
     * bindData shows or hides these images by the size of mBubbleList. Clicks and the pulse
     * animation sit on the parent mRlBubble layouts, not on the images.
     */
    @BindView(R.id.iv_bubble0)
    ImageView mIvBubble0;
    @BindView(R.id.iv_bubble1)
    ImageView mIvBubble1;
    @BindView(R.id.iv_bubble2)
    ImageView mIvBubble2;
    @BindView(R.id.iv_bubble3)
    ImageView mIvBubble3;
    @BindView(R.id.rl_bubble0)
    RelativeLayout mRlBubble0;
    @BindView(R.id.rl_bubble1)
    RelativeLayout mRlBubble1;
    @BindView(R.id.rl_bubble2)
    RelativeLayout mRlBubble2;
    @BindView(R.id.rl_bubble3)
    RelativeLayout mRlBubble3;
    @BindView(R.id.iv_doubt)
    ImageView mIvDoubt;
    @BindView(R.id.ll_remind)
    LinearLayout mLlRemind;
    @BindView(R.id.rb_remind)
    RadioButton mRbRemind;
    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.iv_goTop)
    ImageView mIvGoTop;
    @BindView(R.id.vv_empty1)
    View mVEmpty1;
    @BindView(R.id.vv_empty2)
    View mVEmpty2;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_tixian)
    TextView mTvTixian;

    /**
     * Section title entries. Entries 1 and 3 scroll to a fixed 442 dp, and entries 2 and 4 scroll
     * to an offset that grows with the task count.
     */
    @BindView(R.id.rl_titTxt1)
    RelativeLayout mRlTitTxt1;
    @BindView(R.id.rl_titTxt2)
    RelativeLayout mRlTitTxt2;
    @BindView(R.id.rl_titTxt3)
    RelativeLayout mRlTitTxt3;
    @BindView(R.id.rl_titTxt4)
    RelativeLayout mRlTitTxt4;

    /**
     * Sticky title bar. The scroll listener shows it only inside a scroll window whose lower edge
     * moves with mTaskSize.
     */
    @BindView(R.id.rl_titleTop)
    RelativeLayout mRlTitleTop;

    /**
     * Dot indicators. Above 576 dp of scroll, dots 2 and 4 are shown and dots 1 and 3 are hidden;
     * below that the pairs swap.
     */
    @BindView(R.id.iv_dian1)
    ImageView mIvDian1;
    @BindView(R.id.iv_dian2)
    ImageView mIvDian2;
    @BindView(R.id.iv_dian3)
    ImageView mIvDian3;
    @BindView(R.id.iv_dian4)
    ImageView mIvDian4;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    LinearLayout mRootTask;

    /**
     * Activity context stored in onViewCreated. Glide loading, bubble link routing and guide-flag
     * reads use it, so they need onViewCreated to have run first.
     */
    Context mContext;

    GoodsAdapter goodsAdapter;

    /**
     * data
     */
    private List<BubbleBean> mBubbleList = new ArrayList<>();
    /**
     * Backing lists for the adapters are passed in by reference. bindData clears and refills them
     * in place and then notifies, so the adapters keep seeing the same list instances.
     */
    private List<TxWeekBean> mTxLists = new ArrayList<>();
    private List<AoumtTaskBean> mTaskList = new ArrayList<>();
    private List<AoumtTaskBean> mFxList = new ArrayList<>();
    TxWeekAdapter mTxAdapter;
    AoumtTaskAdapter mTaskAdapter;
    AoumtTaskAdapter mFxAdapter;
    /**
     * Makes the first onResume skip its reload, because initData already requested the summary.
     */
    private boolean isFristWool = true;
    /**
     * Set once the first guide dialog is shown. Later bindData calls on this instance then skip
     * the guide and go straight to checkSigninSave.
     */
    private boolean isNewGuide = false;

    /**
     * Count of daily tasks whose status is not 1, taken from the last bindData. It feeds
     * changeLayout, the sticky-title window and smoothScrollTo.
     */
    int mTaskSize;
    private boolean isVip;
    /**
     * Last value passed to onHiddenChanged. While it is true, checkSigninSave does not submit the
     * sign-in.
     */
    boolean isHiddenChange;

    /**
     * Latest summary from bindData; it is null until the first one arrives. The remind toggle and
     * the sign-in button return early while it is null.
     */
    RespCashWoolBean mCashData;
    /**
     * Every bubble animator set is kept here so onDestroyView can cancel the infinite animations.
     */
    private List<AnimatorSet> mPopAnims = new ArrayList<>();
    /**
     * 1-based goods page number. A refresh resets it to 1, and each load-more increments it before
     * requesting, so the first load-more asks for page 2.
     */
    int page = 1;
    /**
     * Set when a loaded goods page comes back empty.
     */
    boolean isLoadFinish = false;

    /**
     * Starts at 0. onScrollCurIndex auto-scrolls only while this is 0 or less, which means the
     * strip has not yet been scrolled forward.
     */
    int firstItemPosition;
    /**
     * Per-bubble tap counters, incremented before each report, so the first tap is reported as 1.
     * They reset only when a new fragment instance is created.
     */
    int clickNum1 = 0;
    int clickNum2 = 0;
    int clickNum3 = 0;
    int clickNum4 = 0;

    /**
     * Builds the presenter with this view and the main home API. Every data request in this screen
     * goes through this presenter.
     */
    @Override
    protected CashContract.Presenter createPresenter() {
        return new CashPresenter(this, ApiFactory.getMainHomeApi());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Stores the context before anything else uses it, and registers on the default EventBus;
     * onDestroy unregisters. The status bar starts with the black tint that the scroll listener
     * keeps at 190 dp of scroll or less.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivityContext();
        EventBus.getDefault().register(this);
        StatusBarColorTint.fitsTranslucentStatusBar(getActivityContext(), Color.BLACK, false);
    }

    //hide/show 不会触发 onResume，重新显示时在此刷新数据
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so checkSigninSave can hold back the sign-in submission while the fragment is
        // hidden.
        isHiddenChange = hidden;
        if (!hidden) {
            presenter.loadHomeData(false);
        }
    }

    /**
     * Converts the five dp thresholds to pixels once, when the listener is installed. mTaskSize is
     * read on every scroll event, so the sticky-title window follows the latest bindData. Example:
     * with 3 tasks, the title bar shows between roughly 434 dp and 810 + 3×69 = 1017 dp of scroll,
     * both ends exclusive.
     */
    private void initScrollListener() {
        int scrollY1 = AppUiUtils.dpToPxAppContext(190);
        int scrollY2 = AppUiUtils.dpToPxAppContext(900);
        int scrollY3 = AppUiUtils.dpToPxAppContext(434);

        int scrollY4 = AppUiUtils.dpToPxAppContext(810);
        int scrollY5 = AppUiUtils.dpToPxAppContext(576);

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Above 190 dp the status bar switches to the white tint; at 190 dp or less it
                // switches back to black.
                if (scrollY > scrollY1) {
                    StatusBarColorTint.fitsTranslucentStatusBar(getActivityContext(), Color.WHITE, false);
                } else {
                    StatusBarColorTint.fitsTranslucentStatusBar(getActivityContext(), Color.BLACK, false);
                }
                // The go-to-top button appears only beyond 900 dp of scroll.
                if (scrollY > scrollY2) {
                    mIvGoTop.setVisibility(View.VISIBLE);
                } else {
                    mIvGoTop.setVisibility(View.GONE);
                }

                // The upper bound grows by 69 dp per unfinished task, so the bar stays visible
                // across the whole daily-task section.
                if (scrollY > scrollY3 && scrollY < scrollY4 + mTaskSize * AppUiUtils.dpToPxAppContext(69)) {
                    mRlTitleTop.setVisibility(View.VISIBLE);
                } else {
                    mRlTitleTop.setVisibility(View.GONE);
                }
                if (scrollY > scrollY5) {
                    mIvDian1.setVisibility(View.INVISIBLE);
                    mIvDian3.setVisibility(View.INVISIBLE);
                    mIvDian2.setVisibility(View.VISIBLE);
                    mIvDian4.setVisibility(View.VISIBLE);
                } else {
                    mIvDian1.setVisibility(View.VISIBLE);
                    mIvDian3.setVisibility(View.VISIBLE);
                    mIvDian2.setVisibility(View.INVISIBLE);
                    mIvDian4.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFristWool) {
            presenter.loadHomeData(false);
        }
        isFristWool = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {
        ArrayList<View> listViews = new ArrayList<>();
        View inflate = View.inflate(getActivity(), R.layout.layout_cashtask_view, null);
        View inflate1 = View.inflate(getActivity(), R.layout.layout_cashtask_view, null);
        mRootTask = inflate.findViewById(R.id.root_task);
        mRecyclerViewTask = inflate.findViewById(R.id.recyclerViewTask);
        // The second list must come from the second inflated copy. Looking it up in the first copy
        // would bind both fields to the same RecyclerView.
        mRecyclerViewFX = inflate1.findViewById(R.id.recyclerViewTask);
        listViews.add(inflate);
        listViews.add(inflate1);
        // Each frame is cleared before its copy is added, so the frame ends up holding exactly one
        // task layout.
        mFlRecyc1.removeAllViews();
        mFlRecyc1.addView(inflate);
        mFlRecyc2.removeAllViews();
        mFlRecyc2.addView(inflate1);
        initRecycleView();
        initScrollListener();

        FixLinearLayoutManager mLayoutManager = new FixLinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewTX.setLayoutManager(mLayoutManager);
        mTxAdapter = new TxWeekAdapter(getActivity(), this.mTxLists);
        mRecyclerViewTX.setAdapter(mTxAdapter);
        //初始化每日任务列表
        mRecyclerViewTask.setLayoutManager(new FixLinearLayoutManager(getActivity()));
        // Nested scrolling is turned off on the inner lists so the outer NestedScrollView drives
        // all vertical scrolling.
        mRecyclerViewTask.setNestedScrollingEnabled(false);
        mTaskAdapter = new AoumtTaskAdapter(getActivity(), this.mTaskList);
        mRecyclerViewTask.setAdapter(mTaskAdapter);
        //初始化翻牌提现列表
        mRecyclerViewFX.setLayoutManager(new FixLinearLayoutManager(getActivity()));
        mRecyclerViewFX.setNestedScrollingEnabled(false);
        mFxAdapter = new AoumtTaskAdapter(getActivity(), this.mFxList);
        mRecyclerViewFX.setAdapter(mFxAdapter);

        presenter.bindRefreshLayout(mRefreshLayout);
        // Refresh set to true means showGoodsList replaces the grid contents instead of appending
        // to them.
        presenter.loadHomeData(true);
        presenter.loadGoodsPage(page, true);
    }


    @Override
    protected void dataBind() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//刷新
                // A refresh reloads the summary and restarts paging from page 1.
                presenter.loadHomeData(true);
                page = 1;
                presenter.loadGoodsPage(page, true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {//加载更多
                // page is incremented before the request. Example: after the first page, the first
                // load-more requests page 2 with refresh set to false, so the results are
                // appended.
                page = page + 1;
                presenter.loadGoodsPage(page, false);

            }
        });
        mTxAdapter.setOnItemClickListener(new TxWeekAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TxWeekBean bean, int position) {
                // Tapping any day reports three things: the open-card flag, a yes/no label for the
                // withdraw chance ("0" maps to no) and the tapped day's name. It then asks the
                // presenter to collect; the tapped position itself is not passed on.
                Map<String, Object> params = new HashMap<>();
                params.put("today_flipCards", mCashData.getHasOpenCard());
                //"is_withdrawal_opportunity":"今日是否可提现 已收集羊毛的不可再 提现",
                params.put("is_withdrawal_opportunity", "0".equals(mCashData.getHasWithdrawChance()) ? "否" : "是");
                //"what_day":"（翻牌的那一天）星期一到星期日",
                params.put("what_day", bean.getWeekName());
                SensorsTracker.trackMap("RapidWithdrawal", params);
                presenter.collectWool();
            }
        });

        mRecyclerViewTX.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a LinearLayoutManager exposes findFirstVisibleItemPosition; with any other
                // manager the stored position is left unchanged.
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                }
            }
        });
        // Both task lists route taps by the bean's task type through gotoTaskType.
        mTaskAdapter.setOnItemClickListener(new AoumtTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AoumtTaskBean bean, int position) {
                gotoTaskType(bean.getTaskType());
            }
        });
        mFxAdapter.setOnItemClickListener(new AoumtTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AoumtTaskBean bean, int position) {
                gotoTaskType(bean.getTaskType());
            }
        });
        initPopAnim(mRlBubble0, 0L);
        initPopAnim(mRlBubble1, 400L);
        initPopAnim(mRlBubble2, 800L);
        initPopAnim(mRlBubble3, 1200L);

    }

    /**
     * Plays three 1500 ms animators together, each repeating forever in reverse mode: horizontal
     * scale (the animator named alphaAnim) and vertical scale, both between 0.98 and 1.02, plus a
     * downward drift of 0 to 8 dp. The set is stored in mPopAnims so it can be cancelled in
     * onDestroyView.
     */
    private void initPopAnim(View view, long startDelay) {
        //缩放
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.98f, 1.02f, 0.98f);
        alphaAnim.setDuration(1500);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnim.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.98f, 1.02f, 0.98f);
        animatorScaleY.setDuration(1500);
        animatorScaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorScaleY.setRepeatMode(ValueAnimator.REVERSE);
        //位移
        ObjectAnimator downAnim = ObjectAnimator.ofFloat(view, "translationY", 0, AppUiUtils.dpToPx((Context) getActivityContext(), 8));
        downAnim.setDuration(1500);
        downAnim.setRepeatCount(ValueAnimator.INFINITE);
        downAnim.setRepeatMode(ValueAnimator.REVERSE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnim).with(animatorScaleY).with(downAnim);
        // An interpolator set on the AnimatorSet applies to every child animator, giving all three
        // motions the same easing.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setStartDelay(startDelay);
        animatorSet.start();
        mPopAnims.add(animatorSet);

    }

    /**
     * Loads the bubble image with Glide using the automatic disk cache strategy, bound to the
     * stored activity context.
     */
    private void initBubble(ImageView imageView, String url) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(mContext).applyDefaultRequestOptions(options).load(url).into(imageView);
    }

    /**
     * Sets up a two-column grid with 5 dp item spacing and an empty GoodsAdapter. A tap on an item
     * child is routed by the entry's type, its source type and the stored enableTbkCart flag.
     */
    public void initRecycleView() {
        FixGridLayoutManager fixGridLayoutManager = new FixGridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(fixGridLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new GridRecyclerSpace((int) getResources().getDimension(R.dimen.dp_5)));
        goodsAdapter = new GoodsAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsList entity = (GoodsList) adapter.getItem(position);
                LogUtils.e(new Gson().toJson(entity));
                // Non-banner entries: an entry with source type "TBK" goes through
                // presenter.exchangeGoods unless the stored flag is "0". The flag defaults to "1"
                // when nothing is stored. Every other entry opens the goods detail page with the
                // entity in its params, started from the top activity with request code 1000.
                if (!"banner".equals(entity.getType())) {
                    String enableTbkCart = SpUtils.getInstance("enableTbkCart").getString("enableTbkCart", "1");
                    LogUtils.e("enableTbkCart " + enableTbkCart);
                    if ("TBK".equals(entity.getSrcType()) && !"0".equals(enableTbkCart)) {
                        presenter.exchangeGoods(entity);
                    } else {
                        HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                        objectObjectHashMap.put("goodsData", entity);
                        ARouter.getInstance().build("/weex/common")
                                .withString("url", "router_goodInfo")
                                .withString("jsId", "shop")
                                .withSerializable("params", objectObjectHashMap).navigation(
                                ActivityStackManager.getInstance().getTopActivity(), 1000);
                    }
                } else {
                    // Banner entries use only the first element of their banner list, so that list
                    // has to contain at least one element. The product id is turned into a string
                    // by concatenation.
                    GoodsBanner goodsBean = entity.getBannerList().get(0);
                    ARouter.getInstance().build("/main/home")
                            .withString("LinkUrl", goodsBean.getLinkUrl())
                            .withString("LinkTitle", "")
                            .withString("productId", goodsBean.getProductId() + "")
                            .withString("linkType", goodsBean.getLinkType())
                            .withString("srcType", goodsBean.getSrcType())
                            .withString("activityId", goodsBean.getActivityId()).navigation();


                }
            }
        });
    }

    @Override
    protected void initTitleBar() {
    }

    @Override
    public void onDestroyView() {
        for (AnimatorSet anim : mPopAnims) {
            anim.cancel();
        }
        mPopAnims.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeAllStickyEvents clears every sticky event on the default bus, not only events this
        // fragment received.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_doubt, R.id.iv_goTop, R.id.ll_remind, R.id.rl_titTxt1, R.id.rl_titTxt2, R.id.rl_titTxt3, R.id.rl_titTxt4})
    void toRemind(final View view) {
        if (AppUiUtils.isRapidRepeat(500)) return;
        int id = view.getId();
        if (id == R.id.iv_doubt) {
            String url = UrlConfig.getH5EcardUrl() + "cash-rules";
            ARouter.getInstance().build("/web/browser")
                    .withString("url", url)
                    .withString("title", "浏览活动页面现金奖励规则")
                    .withString("pluginTag", "appModel")
                    .navigation(getActivityContext());
        } else if (id == R.id.iv_goTop) {
            mScrollView.smoothScrollTo(0, 0);

        } else if (id == R.id.rl_titTxt1) {
            smoothScrollTo2(mTaskSize);
        } else if (id == R.id.rl_titTxt3) {
            smoothScrollTo2(mTaskSize);
        } else if (id == R.id.rl_titTxt2) {
            smoothScrollTo(mTaskSize);
        } else if (id == R.id.rl_titTxt4) {
            smoothScrollTo(mTaskSize);
        } else if (id == R.id.ll_remind) {
            // The tracked label describes the action this tap will take: "close" if already
            // subscribed, "open" otherwise. Subscribed users go to selectTabPage(0). Unsubscribed
            // users go to selectTabPage(1) when system notifications are on; otherwise a dialog
            // offers to open the app's settings page.
            if (mCashData == null) return;
            boolean isNotify = NotificationPermissionUtils.isNotificationEnabled((Context) getActivityContext());
            Map<String, Object> params = new HashMap<>();
            //"button_name":"按钮名称 开启提醒/关闭提醒",
            params.put("button_name", mCashData.getIsOpenSubscribe() == 1 ? "关闭提醒" : "开启提醒");
            //"is_system_notification":"按钮名称 是/否",用户是否开启了系统通知
            params.put("is_system_notification", isNotify ? "是" : "否");
            SensorsTracker.trackMap("QuickWithdrawalRemindsMeClick", params);
            if (mCashData.getIsOpenSubscribe() == 1) {
                presenter.selectTabPage(0);
            } else {
                if (isNotify) {//开启了系统通知
                    presenter.selectTabPage(1);
                } else {
                    OpenAppSettingDialog highQuotaDialog = new OpenAppSettingDialog(getActivity());
                    highQuotaDialog.setPermis(1);
                    highQuotaDialog.setOnClickListener(new OpenAppSettingDialog.OnClickListener() {
                        @Override
                        public void onClickOk(View view) {
                            //打开APP权限设置页面
                            PermissionUtils.openAppSettings();
                        }
                    });
                    highQuotaDialog.show();
                }
            }
        }
    }


    /**
     * Opens the vault web page. The phone number, token and user id are appended as query
     * parameters after the "#/coffer" route on the H5 base URL.
     */
    public void gotoMyVault(Context context) {
        String vaultUrl = UrlConfig.getH5Url() + "#/coffer?mobile=" + UserSession.getInstance().getPhone() + "&xAuthToken=" + UserSession.getInstance().getToken()
                + "&customerId=" + UserSession.getInstance().getUserId();
        ARouter.getInstance().build("/web/browser")
                .withString("url", vaultUrl)
                .withString("title", "我的金库")
                .withString("pluginTag", "appModel")
                .withBoolean("fixedTitle", false)
                .navigation(context);
    }

    @OnClick(R.id.tv_tixian)
    void gotoTixian() {
        gotoMyVault(getActivityContext());
        Map<String, Object> params = new HashMap<>();
        params.put("button_name", "提现");
        SensorsTracker.trackMap("CheckEntryClick", params);
    }


    @OnClick(R.id.iv_signin_btn)
    void showReceived() {
        if (AppUiUtils.isRapidRepeat(600)) return;
        if (mCashData == null) return;
        String txtName = "领取签到金";
        if (mCashData.getIsReceivedFee() == 1) {
            txtName = "继续领现金";
        } else if (mCashData.getIsReceivedFee() == 2) txtName = "明日再来";
        Map<String, Object> params = new HashMap<>();
        params.put("button_name", txtName);
        SensorsTracker.trackMap("CheckEntryClick", params);
        if (mCashData.getIsReceivedFee() == 1) {
            showADVideo(102, "");
        } else {
            ARouter.getInstance().build("/weex/common")
                    .withString("url", "router_browsegoods")
                    .withString("jsId", "activity")
                    .navigation(getActivity());
        }
    }

    /**
     * Sends one WatchAds event carrying the completion flag, how the video was closed and which
     * entry point started it.
     */
    public void trackSCWatchAds(String taskIsFinish, String closingMode, String detailSource) {
        Map<String, Object> params = new HashMap<>();
        //"task_is_complete":"任务是否完成",
        params.put("task_is_complete", taskIsFinish);
        //"closing_mode":"关闭模式",
        params.put("closing_mode", closingMode);
        //"commodity_detail_souce":"任务来源 看五次视频任务/翻牌快速提现/薅羊毛顶部继续领现金"
        params.put("commodity_detail_souce", detailSource);
        SensorsTracker.trackMap("WatchAds", params);
    }


    /**
     * Plays a rewarded video and maps its code to both tracking and reward handling. On
     * completion, code 100 requests reward "104", 101 queries the reward for the given card
     * location, and 102 requests reward "105". For any other code, nothing is tracked or
     * requested. Errors are ignored.
     */
    public void showADVideo(final int codeId, final String location) {
        ADVideoUtils.loadRewardVideo(getActivityContext(), ADVideoUtils.getCodeId(codeId), new ADVideoStateListener() {
            @Override
            public void onVideoSkip() {
                if (codeId == 100) trackSCWatchAds("否", "跳过", "看五次视频任务");
                else if (codeId == 101) trackSCWatchAds("否", "跳过", "翻牌快速提现");
                else if (codeId == 102) trackSCWatchAds("否", "跳过", "薅羊毛顶部继续领现金");
            }

            @Override
            public void onVideoComplete() {
                // The location argument is used only for code 101; codes 100 and 102 send fixed
                // reward codes instead.
                if (codeId == 100) {
                    presenter.requestAdReward("104");
                    trackSCWatchAds("是", "获得奖励", "看五次视频任务");
                } else if (codeId == 101) {
                    presenter.queryAdReward(location);
                    trackSCWatchAds("是", "获得奖励", "翻牌快速提现");
                } else if (codeId == 102) {
                    presenter.requestAdReward("105");
                    trackSCWatchAds("是", "获得奖励", "薅羊毛顶部继续领现金");
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void videoClose() {
                if (codeId == 100) trackSCWatchAds("是", "点击X", "看五次视频任务");
                else if (codeId == 101) trackSCWatchAds("是", "点击X", "翻牌快速提现");
                else if (codeId == 102) trackSCWatchAds("是", "点击X", "薅羊毛顶部继续领现金");

            }
        });
    }

    /**
     * Routes a task-type string to its destination. Types that match none of the branches do
     * nothing. Repeated taps within 600 ms are dropped.
     */
    public void gotoTaskType(String tab) {
        if (AppUiUtils.isRapidRepeat(600)) return;
        if ("NewComer".equals(tab)) {
            gotoWelfare();
        } else if ("HiddenOffer".equals(tab)) {
            ARouter.getInstance().build("/weex/common")
                    .withString("url", "router_purchaseActivity")
                    .withString("jsId", "activity")
                    .navigation(getActivityContext());
        } else if ("WatchVideo".equals(tab)) {
            // Code 100 is the repeatable video task. saveAdWatchVideoData can offer another round
            // of it while entries remain.
            showADVideo(100, "");
        } else if ("Invite".equals(tab)) {
            gotoInvites();
        } else if ("guajiang".equals(tab)) {
            gotoGuajiang();
        } else if ("TBK".equals(tab)) {
            gotoMall("TBK");
        } else if ("JD".equals(tab)) {
            gotoMall("JD");
        } else if ("PDD".equals(tab)) {
            gotoMall("PDD");
        } else if ("ELM".equals(tab)) {
            ARouter.getInstance().build("/weex/common")
                    .withString("url", "router_hungry")
                    .withString("jsId", "shop")
                    .navigation(getActivityContext());
        }
    }

    /**
     * Opens the welfare page and passes the screen's source tag in its params.
     */
    void gotoWelfare() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("sensorSouce", "薅羊毛首页");
        ARouter.getInstance().build("/weex/common")
                .withString("url", "router_welfare")
                .withString("jsId", "shop")
                .withSerializable("params", params).navigation(getActivityContext());
    }

    /**
     * Reports the invite view first, then opens the invite page. The phone number and token go in
     * the URL query, with the fixed flag isBZSH=1.
     */
    void gotoInvites() {
        Map<String, Object> params = new HashMap<>();
        params.put("commodity_detail_souce", "薅羊毛");
        SensorsTracker.trackMap("ViewInvitationFriends", params);

        String url = UrlConfig.getH5Url() + "#/invite-friends?mobile=" + UserSession.getInstance().getPhone() + "&token=" + UserSession.getInstance().getToken() + "&isBZSH=1";
        ARouter.getInstance().build("/web/browser")
                .withString("url", url)
                .withString("title", "邀好友得现金 上不封顶")
                .withString("pluginTag", "appModel")
                .withBoolean("fixedTitle", false)
                .navigation(getActivityContext());
    }

    /**
     * Opens the scratch-card page from the ecard H5 base, with the title bar hidden and the top
     * view fixed.
     */
    void gotoGuajiang() {
        String url = UrlConfig.getH5EcardUrl() + "scratch-card/index";
        ARouter.getInstance().build("/web/browser")
                .withString("url", url)
                .withString("title", "幸运刮奖")
                .withString("pluginTag", "appModel")
                .withBoolean("isShowTitle", false)
                .withBoolean("fixedTitle", false)
                .withString("fixTopView", "1")
                .navigation(getActivityContext());
    }


    /**
     * Delegates to RouteUtils with the given mall tab code.
     */
    public void gotoMall(String tabMall) {
        RouteUtils.openMallTab(getActivity(), tabMall);
    }

    /**
     * Sends one MakeMoneyTask event with the button label and the running click count.
     */
    public void trackMakeMoneyTask(String buttonName, int clickNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("button_name", buttonName);
        params.put("click_amount", clickNum);
        SensorsTracker.trackMap("MakeMoneyTask", params);
    }

    @OnClick({R.id.rl_bubble0, R.id.rl_bubble1, R.id.rl_bubble2, R.id.rl_bubble3})
    void toBibble(final View view) {
        if (AppUiUtils.isRapidRepeat(600)) return;
        BubbleBean bean = null;
        switch (view.getId()) {
            case R.id.rl_bubble0:
                clickNum1++;
                if (mBubbleList.size() > 0) bean = mBubbleList.get(0);
                if (bean != null && !TextUtils.isEmpty(bean.getContentLink()) && !TextUtils.isEmpty(bean.getActivityName())) {
                    RouteUtils.openUrlWithInfo(mContext, bean.getContentLink(), bean.getActivityName(), "", "");
                } else {
                    gotoMall("JD");
                }
                trackMakeMoneyTask("气泡左1", clickNum1);
                break;
            case R.id.rl_bubble1:
                clickNum2++;
                if (mBubbleList.size() > 1) bean = mBubbleList.get(1);
                if (bean != null && !TextUtils.isEmpty(bean.getContentLink()) && !TextUtils.isEmpty(bean.getActivityName())) {
                    RouteUtils.openUrlWithInfo(mContext, bean.getContentLink(), bean.getActivityName(), "", "");
                } else {
                    gotoMall("TBK");
                }
                trackMakeMoneyTask("气泡左2", clickNum2);
                break;
            case R.id.rl_bubble2:
                clickNum3++;
                if (mBubbleList.size() > 2) bean = mBubbleList.get(2);
                if (bean != null && !TextUtils.isEmpty(bean.getContentLink()) && !TextUtils.isEmpty(bean.getActivityName())) {
                    RouteUtils.openUrlWithInfo(mContext, bean.getContentLink(), bean.getActivityName(), "", "");
                } else {
                    gotoWelfare();
                }
                trackMakeMoneyTask("气泡右1", clickNum3);
                break;
            case R.id.rl_bubble3:
                clickNum4++;
                if (mBubbleList.size() > 3) bean = mBubbleList.get(3);
                if (bean != null && !TextUtils.isEmpty(bean.getContentLink()) && !TextUtils.isEmpty(bean.getActivityName())) {
                    RouteUtils.openUrlWithInfo(mContext, bean.getContentLink(), bean.getActivityName(), "", "");
                } else {
                    gotoMall("JD");
                }
                trackMakeMoneyTask("气泡右2", clickNum4);
                break;
        }
    }


    /**
     * Finds the current day; if several items are marked current, the last one wins, and if none
     * is marked, position stays 0 and nothing scrolls. Example: current day at index 5 on an
     * unscrolled strip gives a scroll of (5 - 2) × 66 = 198 dp after a 200 ms delay.
     */
    public void onScrollCurIndex(List<TxWeekBean> list) {
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            TxWeekBean bean = list.get(i);
            if (bean.getIsCurrent() == 1) position = i;
        }
        //当前项位置不小于3且列表尚未滚动时，横向滚动让当前项可见
        if (position >= 3 && firstItemPosition <= 0) {
            final int finalPosition = position;
            mRecyclerViewTX.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerViewTX.smoothScrollBy((finalPosition - 2) * AppUiUtils.dpToPxAppContext(66), 0);
                }
            }, 200);
        }
    }

    @Override
    public void bindData(RespCashWoolBean entity) {
        if (entity == null) return;
        mCashData = entity;
        isVip = entity.getIsVip() == 1;
        mTvAmount.setText(String.valueOf(entity.getCheckInAccount()));
        if (entity.getIsReceivedFee() == 1) {
            mIvSigninBtn.setImageResource(R.mipmap.img_cash_receive_cowap);
        } else if (entity.getIsReceivedFee() == 2) {
            mIvSigninBtn.setImageResource(R.mipmap.img_cash_receive_without);
        } else {
            mIvSigninBtn.setImageResource(R.mipmap.img_cash_receive_coin);
        }

        // A positive amount shows the withdraw button and hides the two spacer views; zero or a
        // negative amount does the reverse.
        if (entity.getCheckInAccount() > 0) {
            mTvTixian.setVisibility(View.VISIBLE);
            mVEmpty1.setVisibility(View.GONE);
            mVEmpty2.setVisibility(View.GONE);
        } else {
            mTvTixian.setVisibility(View.GONE);
            mVEmpty1.setVisibility(View.VISIBLE);
            mVEmpty2.setVisibility(View.VISIBLE);
        }
        if (entity.getIsOpenSubscribe() == 1) {
            mRbRemind.setChecked(true);
        } else {
            mRbRemind.setChecked(false);
        }
        // A null bubble list leaves all four bubbles as they were. An empty list hides all four
        // images.
        if (entity.getCollectWoolBubbleList() != null) {
            this.mBubbleList.clear();
            this.mBubbleList.addAll(entity.getCollectWoolBubbleList());
            if (mBubbleList.size() > 0) {
                mIvBubble0.setVisibility(View.VISIBLE);
                initBubble(mIvBubble0, mBubbleList.get(0).getActivityPictureUrl());
            } else {
                mIvBubble0.setVisibility(View.GONE);
            }
            if (mBubbleList.size() > 1) {
                mIvBubble1.setVisibility(View.VISIBLE);
                initBubble(mIvBubble1, mBubbleList.get(1).getActivityPictureUrl());
            } else {
                mIvBubble1.setVisibility(View.GONE);
            }
            if (mBubbleList.size() > 2) {
                mIvBubble2.setVisibility(View.VISIBLE);
                initBubble(mIvBubble2, mBubbleList.get(2).getActivityPictureUrl());
            } else {
                mIvBubble2.setVisibility(View.GONE);
            }
            if (mBubbleList.size() > 3) {
                mIvBubble3.setVisibility(View.VISIBLE);
                initBubble(mIvBubble3, mBubbleList.get(3).getActivityPictureUrl());
            } else {
                mIvBubble3.setVisibility(View.GONE);
            }
        }
        if (entity.getWeekInfoList() != null) {
            this.mTxLists.clear();
            this.mTxLists.addAll(entity.getWeekInfoList());
            mTxAdapter.notifyDataSetChanged();
        }
        // Runs even when the week list was null, using the previous contents of mTxLists.
        onScrollCurIndex(mTxLists);

        // Tasks with status 1 are left out. Example: 5 tasks of which 2 have status 1 give
        // mTaskSize 3, so changeLayout sets the frame to 3 × 69 + 64 = 271 dp.
        if (entity.getCashTaskList() != null) {
            List<AoumtTaskBean> task = entity.getCashTaskList();
            this.mTaskList.clear();
            for (AoumtTaskBean bean : task) {
                if (bean.getStatus() != 1) this.mTaskList.add(bean);
            }
            mTaskAdapter.notifyDataSetChanged();
            mTaskSize = mTaskList.size();

            changeLayout(mTaskSize);
        }

        // The rebate list is copied without filtering and does not affect mTaskSize or any layout
        // height.
        if (entity.getRebateTaskList() != null) {
            this.mFxList.clear();
            this.mFxList.addAll(entity.getRebateTaskList());
            mFxAdapter.notifyDataSetChanged();
        }

        // If guide 1 has been completed, or this instance already showed it, the sign-in check
        // runs right away. Otherwise guide 1 is shown. Its OK opens guide 2 only while the
        // "new_guide2" flag is unset, and checkSigninSave runs only from guide 2's OK. If guide 2
        // is already done, the check waits for the next bindData.
        if (DeviceInfoUtils.readFlag(mContext, "new_guide1") || isNewGuide) {//新手引导1已完成
            checkSigninSave();
        } else {
            isNewGuide = true;
            CashNewGuideDialog dialog = new CashNewGuideDialog(getActivityContext());
            dialog.show();
            dialog.setOnClickListener(new CashNewGuideDialog.OnClickListener() {
                @Override
                public void onClickOk(View view) {
                    if (!DeviceInfoUtils.readFlag(mContext, "new_guide2")) {
                        CashNewGuideTwoDialog dialog2 = new CashNewGuideTwoDialog(getActivityContext());
                        dialog2.setOnClickListener(new CashNewGuideTwoDialog.OnClickListener() {
                            @Override
                            public void onClickOk(View view) {
                                checkSigninSave();
                            }
                        });
                        dialog2.show();
                    }
                }
            });
        }
    }

    /**
     * Expects mCashData to be set; both callers run only after bindData has assigned it. The save
     * is skipped when the summary says the user has already checked in, and while the fragment is
     * hidden. A 6000 ms repeat guard stops repeated bindData calls from sending several save
     * requests.
     */
    public void checkSigninSave() {
        if (mCashData.getHasCheckd() == 1) {

        } else if (!isHiddenChange) {
            if (AppUiUtils.isRapidRepeat(6000)) return;
            //调保存签到接口
            presenter.loadRefreshData();
        }
    }

    @Override
    public void saveAdWatchVideoData(String voucherTypeCode, AdRewardBean entity) {
        presenter.loadHomeData(false);
        if ("104".equals(voucherTypeCode)) {//看5次视频继续领现金
            if (entity.getSurplusNo() > 0) {
                ContinueCoinDialog continueCoinDialog = new ContinueCoinDialog(getActivityContext());
                continueCoinDialog.show(entity.getSurplusNo());
                continueCoinDialog.setOnClickListener(new ContinueCoinDialog.OnClickListener() {
                    @Override
                    public void onClickOk(View view) {
                        showADVideo(100, "");
                    }
                });
            }
        }
    }

    //提交签到保存返回
    @Override
    public void signinSaveData(final SigninSaveBean result) {
        // Marks the cached summary as checked in, so a later checkSigninSave on the same object
        // skips the save. A fresh summary from bindData replaces this flag.
        if (mCashData != null) mCashData.setHasCheckd(1);//1-已签到
        Map<String, Object> params = new HashMap<>();
        params.put("SignlnDays", result.getContinuous());
        // Reports the consecutive-day count, then shows the sign-in reward dialog with that count
        // and its award. OK opens the browse-goods page.
        SensorsTracker.trackMap("FirstTimeBrowse", params);
        SignInCashDialog wcAmountDialog = new SignInCashDialog(getActivityContext());
        wcAmountDialog.setReceives(result.getContinuous(), result.getContinuousAward());
        wcAmountDialog.show();
        wcAmountDialog.setOnClickListener(new SignInCashDialog.OnClickListener() {
            @Override
            public void onClickOk(View view) {
                ARouter.getInstance().build("/weex/common")
                        .withString("url", "router_browsegoods")
                        .withString("jsId", "activity")
                        .navigation(getActivity());
            }
        });
    }

    //任务金领取返回
    @Override
    public void adRewardData(AdRewardBean result) {
        // Only reloads the summary; the reward object itself is not read.
        presenter.loadHomeData(false);//初始化首页数据
    }

    @Override
    public void woolSubSeccess(Object result, int type) {
        presenter.loadHomeData(false);
        if (type == 1) {
            TooltipUtils.show("设置成功，将在每天10：00提醒你~");
        }
    }

    @Override
    public void showGoodsList(boolean isRefresh, List<GoodsList> list) {
        LogUtils.e("showGoodsList");
        if (isRefresh) goodsAdapter.setNewData(list);
        else {
            List<GoodsList> goodsList = goodsAdapter.getData();
            goodsAdapter.addData((Collection<? extends GoodsList>) list);
        }
        if (list.size() <= 0) {
            isLoadFinish = true;
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void finishRefresh(boolean isRefresh) {
        LogUtils.e("finishRefresh," + isRefresh);
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showCardDialog(final SignListWai entity) {
        final FlipCardDialog dialog = new FlipCardDialog(getActivity(), entity);
        dialog.show();
        dialog.setListener(new FlipCardDialog.OnClickListener() {
            @Override
            public void onSignItemClick(SignList signList) {
                if (!"0".equals(signList.getStatus()) && !"2".equals(signList.getStatus())) {
                    if ("0".equals(signList.getType())) {
                        ToastUtils.show("该牌未获得");
                    } else {
                        gotoMyVault(getActivity());
                        dialog.dismiss();
                    }
                } else {
                    showADVideo(101, signList.getLocation());
                    dialog.dismiss();
                }
            }

            @Override
            public void onSignComplete(boolean doubled) {
                if (doubled) {
                    showCardCloseDialog();
                }
            }
        });
    }

    @Override
    public void showSeeAdFinishDialog(SignList bean) {
        CashAmountDialog wcAmountDialog = new CashAmountDialog(getActivity(), bean);
        wcAmountDialog.show();
        wcAmountDialog.setOnClickListener(new CashAmountDialog.OnClickListener() {
            @Override
            public void onClickOk(View view) {
                showADVideo(101, bean.getNextLocation());
            }

            @Override
            public void onCancel(View view) {
                gotoMyVault(getActivity());
            }
        });
    }

    public void showCardCloseDialog() {
        // The dialog's second button asks the presenter to collect, the same call the week-strip
        // tap makes.
        FlipCardCloseDialog dialog = new FlipCardCloseDialog(getActivity());
        dialog.show();
        dialog.setListener(new FlipCardCloseDialog.OnClickListener() {
            @Override
            public void onClick2(View view) {
                presenter.collectWool();
            }
        });
    }

    //根据list数量拉伸布局高度
    public void changeLayout(int size) {
        // Height = tasks × 69 dp + 64 dp. Example: 0 tasks leaves a 64 dp frame, and 4 tasks give
        // 340 dp.
        ViewGroup.LayoutParams params = mFlRecyc1.getLayoutParams();
        params.height = size * AppUiUtils.dpToPxAppContext(69) + AppUiUtils.dpToPxAppContext(64);
        mFlRecyc1.setLayoutParams(params);
    }

    //NestedScrollView 平滑滚动到指定位置
    public void smoothScrollTo(int size) {
        // Target = tasks × 69 dp + 525 dp, so it shifts as the task frame grows. Example: 3 tasks
        // scroll to 732 dp.
        int scrollY2 = size * AppUiUtils.dpToPxAppContext(69) + AppUiUtils.dpToPxAppContext(525);
        mScrollView.smoothScrollTo(0, scrollY2);
    }

    //NestedScrollView 平滑滚动到指定位置
    public void smoothScrollTo2(int size) {
        // Ignores size and always scrolls to 442 dp.
        int scrollY2 = AppUiUtils.dpToPxAppContext(442);
        mScrollView.smoothScrollTo(0, scrollY2);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_make_cash;
    }


    /**
     * Pager over prebuilt views. The page count comes from the tab_names1 title array, not from
     * pageViews, so the list must hold at least as many views as there are titles.
     */
    private static class TabPagerAdapter extends PagerAdapter {
        public List<View> pageViews;

        private String[] titles;

        public TabPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
            this.titles = AppUiUtils.getStringArrayById(R.array.tab_names1);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NotNull Object object) {
            container.removeView(pageViews.get(position));
        }

        @NotNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = null;
            container.addView(pageViews.get(position));
            obj = pageViews.get(position);
            return obj;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
            return view == object;
        }
    }

    /**
     * Only position 0 changes anything: dot 1 becomes visible and dot 2 invisible. Other positions
     * leave the dots as they are.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                mIvDian1.setVisibility(View.VISIBLE);
                mIvDian2.setVisibility(View.INVISIBLE);
            }
        }
    }

}
