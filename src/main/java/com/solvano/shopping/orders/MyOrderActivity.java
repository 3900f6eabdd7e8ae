/*
 * Order list screen with five tabs, each backed by one OrderFragment built with its own status
 * code. initData registers with EventBus, sizes the sliding indicator to a fifth of the screen,
 * builds or recovers the fragments and selects the tab from the "orderType" extra. selectTab is
 * the one place that shows a fragment, hides the previous one, recolors the tab buttons and moves
 * the indicator; clicks, onNewIntent and the OrderRefresh event all go through it. Back goes to
 * the home route instead of the previous screen.
 */
package com.solvano.shopping.orders;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.entity.ChangeHomeTabEvent;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.ScreenUtils;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.shopping.R;
import com.solvano.shopping.entites.OrderRefresh;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/shopping/myOrders")
public class MyOrderActivity extends AbsActivity {

    /**
     * Tab indices, which also serve as keys in fragments, as fragment tag suffixes and as each
     * button's child index in mTabGroup.
     */
    public static final int TYPE_ALL = 0;   //全部
    public static final int TYPE_WAIT_PAYMENT = 1;   //待付款
    public static final int TYPE_WAIT_SEND = 2;   //待发货
    public static final int TYPE_WAIT_RECEIVE = 3;     //待收货
    public static final int TYPE_RETURN = 4;  //退货
    @BindView(R.id.indicator) View indicator;
    @BindView(R.id.tab_group) LinearLayout mTabGroup;

    @BindView(R.id.type_all) Button typeAll;
    @BindView(R.id.type_wait_payment) Button typeWaitPayment;
    @BindView(R.id.type_wait_send) Button typeWaitSend;
    @BindView(R.id.type_wait_receive) Button typeWaitReceive;
    @BindView(R.id.type_return) Button typeReturn;

    /**
     * Keyed by tab index and filled only in initFragments.
     */
    private SparseArrayCompat<OrderFragment> fragments = new SparseArrayCompat<>(5);
    /**
     * Null until the first selectTab; compared by reference to skip reselecting the same tab.
     */
    private OrderFragment currentFragment;
    private TitleBuilder titleBuilder;
    /**
     * Width of one tab slot, used both as the indicator's width and as the step for its
     * translation.
     */
    private int tabWidth;

    /**
     * The "orderType" extra is read in initData and onNewIntent.
     */
    public static void start2(Context context, @OrderType int ordertype) {
        context.startActivity(new Intent(context, MyOrderActivity.class)
                .putExtra("orderType", ordertype));
    }

    @Override
    protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this)
                .withBackIcon()
                .setMiddleTitleText("我的订单")
                .withHeadMsg();
    }

    @Override
    protected int layout() {
        return R.layout.shopping_activity_my_order;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // The first value of the screen size split into five slots; for example, 1080 / 5 = 216.
        tabWidth = ScreenUtils.getScreenSize(this, false)[0] / 5;
        setIndicatorWidth(tabWidth);
        // Fragments must exist before selectTab, which looks one up and dereferences it.
        initFragments();
        selectTab(getIntent().getIntExtra("orderType", TYPE_ALL));
    }

    @Override
    protected void dataBind() {
    }

    private void initFragments() {
        // Each tab gets one fragment for the activity's lifetime, keyed by tab index, with its
        // filter code passed to OrderFragment. Fragments restored with the activity are reused.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragments.put(TYPE_ALL, findOrCreate(transaction, TYPE_ALL, ""));
        fragments.put(TYPE_WAIT_PAYMENT, findOrCreate(transaction, TYPE_WAIT_PAYMENT, "D00"));
        fragments.put(TYPE_WAIT_SEND, findOrCreate(transaction, TYPE_WAIT_SEND, "D02"));
        fragments.put(TYPE_WAIT_RECEIVE, findOrCreate(transaction, TYPE_WAIT_RECEIVE, "D03"));
        fragments.put(TYPE_RETURN, findOrCreate(transaction, TYPE_RETURN, "D05"));
        transaction.commit();
    }

    /**
     * A fragment found by tag was restored with the activity and may still be visible, so it is
     * hidden here and selectTab decides what shows. A new fragment is only created here; selectTab
     * adds it later under the same "order" + index tag.
     */
    private OrderFragment findOrCreate(FragmentTransaction transaction, int tabSeq, String status) {
        OrderFragment fragment = (OrderFragment) getSupportFragmentManager()
                .findFragmentByTag("order" + tabSeq);
        if (fragment == null) return OrderFragment.newInstance(status);
        transaction.hide(fragment);
        return fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        int orderType = intent.getIntExtra("orderType", TYPE_ALL);
        OrderFragment fragment = fragments.get(orderType);
        // In this case selectTab below returns early, so the refresh is the only effect.
        if (currentFragment == fragment) {
            currentFragment.autoRefresh();     //已在当前页时直接刷新
        }
        selectTab(orderType);
    }

    private void setIndicatorWidth(int width) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator
                .getLayoutParams();
        layoutParams.width = width;
        indicator.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the title bar's receiver and the EventBus registration from initData before
        // super.onDestroy.
        titleBuilder.unregisterMessageReceiver();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {
        // Back always leaves for the home route and closes this screen.
        ARouter.getInstance().build("/main/home").navigation(this);
        EventBus.getDefault().post(new ChangeHomeTabEvent(R.id.tab_personal)); // 回到首页时，默认显示个人页
        finish();
    }

    @OnClick({R.id.type_all, R.id.type_wait_payment,
            R.id.type_wait_send, R.id.type_wait_receive,
            R.id.type_return})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The button's string tag is parsed as the tab index, so tags must match the TYPE
        // constants; for example, tag "2" selects TYPE_WAIT_SEND.
        selectTab(ConvertUtils.parseIntOrZero((String) view.getTag()));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void selectTab(int tabSeq) {
        OrderFragment fragment = fragments.get(tabSeq);
        // Reselecting the current tab changes nothing: no transaction, recolor or animation.
        if (currentFragment == fragment) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // An added fragment is simply shown, and a new one is added to fl_order_container under
        // the tag findOrCreate looks for; either way, the previous fragment is hidden in the same
        // transaction.
        if (fragment.isAdded()) {
            transaction.show(fragment);
            // A restored fragment can be added while nothing is selected yet.
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.commit();
        } else {
            transaction.add(R.id.fl_order_container, fragment, "order" + tabSeq);
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.commit();
        }
        // Button i is taken to be tab i, and the indicator slides to tabSeq * tabWidth; for
        // example, tab 3 with 216-pixel slots moves to 648 over 200 ms.
        currentFragment = fragment;
        //刷新tab样式
        int tabCount = mTabGroup.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            Button tab = (Button) mTabGroup.getChildAt(i);
            tab.setTextColor(ContextCompat.getColor(this, tabSeq == i ? R.color.common_red :
                    R.color.font_ff303030));
        }
        //刷新指示器
        indicator.animate().translationX(tabSeq * tabWidth).setDuration(200).start();
    }

    /**
     * Delivered on the main thread because selectTab commits fragment transactions and changes
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(OrderRefresh fresh) {
        // 倒计时刷新时切换到待收货
        if (fresh.getActivityNames() == null && fresh.isCountDownRefresh()) {
            selectTab(TYPE_WAIT_RECEIVE);
        }
    }

    /**
     * Source-only check on parameters such as start2's, limiting callers to the five tab
     * constants.
     */
    @IntDef({TYPE_ALL, TYPE_WAIT_PAYMENT, TYPE_WAIT_SEND, TYPE_WAIT_RECEIVE, TYPE_RETURN})
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER})
    public @interface OrderType {
    }
}
