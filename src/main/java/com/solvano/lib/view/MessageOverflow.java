/*
 * A dropdown popup listing three action rows (messages, feedback and phone support) in a
 * RecyclerView. Tapping a row dismisses the popup and runs that row's Runnable. While shown, the
 * popup is registered on the default EventBus, so sticky unread-message events swap the first
 * row's icon; dismiss unregisters it. Rows are ActionBean items that the converter renders as a
 * TextView with a left icon.
 */
package com.solvano.lib.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.R;
import com.solvano.lib.UserSession;
import com.solvano.lib.permission.CallAndSmsHelper;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.lib.view.recyclerview.compat.BaseAdapterCompat;
import com.solvano.lib.view.recyclerview.compat.BaseViewHolderCompat;
import com.solvano.lib.view.recyclerview.compat.Item;
import com.solvano.lib.view.recyclerview.compat.OnItemClickListener;
import com.solvano.lib.view.recyclerview.compat.SimpleConverter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageOverflow extends PopupWindow {

    private RecyclerView mRecyclerView;
    private Activity mActivity;

    public MessageOverflow(Activity activity) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mActivity = activity;
        // The content, and so mRecyclerView, is built here, before the popup can register for any
        // event.
        setContentView(initContentView());
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setAnimationStyle(android.R.style.Animation_Dialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveVersion() {
    }

    /**
     * Because the subscription is sticky, registering delivers the last posted HaveMessageEvent at
     * once on the main thread. Events with isOpenMessageActivity set are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveUnreadMessage(HaveMessageEvent event) {
        if (!event.isOpenMessageActivity) {
            BaseAdapterCompat adapter = (BaseAdapterCompat) mRecyclerView.getAdapter();
            // Index 0 relies on the messages row being added first in getMenuItems.
            ActionBean bean = (ActionBean) adapter.getDataSource().get(0);
            bean.iconRes = event.hasUnread
                    ? R.mipmap.icon_action_has_news
                    : R.mipmap.icon_action_news;
            // Re-renders the row through the converter so the new icon shows.
            adapter.update(bean, 0);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        EventBus eventBus = EventBus.getDefault();
        // EventBus throws if the same subscriber registers twice, so a repeat show is guarded.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    private View initContentView() {
        // Inflated without a parent. The layout's first child must be the RecyclerView for the
        // cast below.
        ViewGroup parent = (ViewGroup) LayoutInflater.from(mActivity).
                inflate(R.layout.popu_message_over_flow, null);
        mRecyclerView = (RecyclerView) parent.getChildAt(0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        BaseAdapterCompat adapterCompat = new BaseAdapterCompat();
        // ActionBean rows use the item layout, the converter and the click listener given here.
        adapterCompat.registerViewType(

                R.layout.item_home_action_provider, ActionBean.class,
                new SimpleConverter<ActionBean>() {
                    @Override
                    public void convert(BaseAdapterCompat baseAdapter,
                                        BaseViewHolderCompat holder,
                                        ActionBean item, int position) {
                        TextView tvMenu = (TextView) holder.getView(R.id.tv_menu);
                        // The array holds left, top, right and bottom. Indexes 1 to 3 are kept, so
                        // only the left icon is replaced.
                        Drawable[] dras = tvMenu.getCompoundDrawables();
                        tvMenu.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(tvMenu.getContext(), item.iconRes),
                                dras[1], dras[2], dras[3]);
                        tvMenu.setText(item.menuText);
                    }
                }, new OnItemClickListener<ActionBean>() {
                    @Override
                    public void onItemClick(BaseAdapterCompat adapter,
                                            ActionBean item,
                                            int position) {
                        // A row without an action ignores the tap and the popup stays open.
                        // Otherwise the popup closes before the action opens a page or dialog.
                        Runnable action = item.action;
                        if (action != null) {
                            dismiss();
                            action.run();
                        }
                    }
                });
        mRecyclerView.setAdapter(adapterCompat);
        // Items are set after the adapter is attached, so the list shows them right away.
        adapterCompat.set(getMenuItems());
        return parent;
    }

    /**
     * The row order matters: onReceiveUnreadMessage updates position 0.
     */
    private List<Item> getMenuItems() {
        List<Item> itemList = new ArrayList<>();

        itemList.add(new ActionBean(R.mipmap.icon_action_news, "我的消息", new Runnable() {
            @Override
            public void run() {

                // With a token, routes to the notification page, passing url and jsId extras.
                // Without one, it tries the one-key login instead.
                if (UserSession.getInstance().hasToken()) {
                    ARouter.getInstance()
                            .build("/weex/common")
                            .withString("url", "router_notificationCenter")
                            .withString("jsId", "user")
                            .navigation();
                } else {
                    Object service = ARouter.getInstance().build("/main/onekeylogin").navigation();
                    // Login starts only when the route yields a OneKeyLoginHelper; otherwise the
                    // tap only closes the popup.
                    if (service != null && (service instanceof OneKeyLoginHelper)) {
                        ((OneKeyLoginHelper)service).startOneKeyLogin(mActivity, null, null, null);
                    }
                }
            }
        }));
        itemList.add(new ActionBean(R.mipmap.icon_feedback, mActivity.getString(R.string.activity_feedback_title), new Runnable() {
            @Override
            public void run() {

                // Passes the activity as the context that starts the feedback page.
                ARouter.getInstance().build("/main/feedback").navigation(mActivity);
            }
        }));
        itemList.add(new ActionBean(R.mipmap.icon_action_service, "电话客服", new Runnable() {
            @Override
            public void run() {
                String savedPhone = UserSession.getInstance().getCustomerServiceHotLine();
                // An empty or null saved hotline falls back to the default resource. The work time
                // below does the same before it is formatted into its template.
                final String servicePhone = TextUtils.isEmpty(savedPhone)
                        ? mActivity.getString(R.string.def_service_phone) : savedPhone;
                String serviceWorkTime = UserSession.getInstance().getWorkTime();
                serviceWorkTime = String.format(mActivity.getString(R.string.service_work_time), TextUtils.isEmpty(serviceWorkTime) ? mActivity.getString(R.string.def_service_work_time) : serviceWorkTime);

                // Shows the number and hours with a call button, which dials through the helper,
                // and a cancel button, which closes the shared popup.
                PopupDialogUtils.showChoicePopup(mActivity, mActivity.getWindow().getDecorView(), servicePhone, serviceWorkTime,
                        mActivity.getString(R.string.call), "取消",
                        new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                CallAndSmsHelper.callPhone(mActivity, servicePhone);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                PopupDialogUtils.getPopupWindow().dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                //让弹框自适应底部条目
                TextView textView = (TextView) PopupDialogUtils.getPopupWindow().getContentView().findViewById(R.id.choose_content);
                // This must stay after showChoicePopup, so that getPopupWindow returns the popup
                // just shown.
                ViewGroup.LayoutParams lp = textView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(lp);
            }
        }));

        return itemList;
    }

    /**
     * iconRes is changed in place by the unread handler. The two-argument constructor gives a null
     * action, a row that ignores taps.
     */
    private class ActionBean implements Item {
        Runnable action;
        String menuText;
        @DrawableRes
        int iconRes;

        public ActionBean(@DrawableRes int iconRes, String menuText) {
            this(iconRes, menuText, null);
        }

        public ActionBean(@DrawableRes int iconRes, String menuText, Runnable action) {
            this.iconRes = iconRes;
            this.menuText = menuText;
            this.action = action;
        }
    }
}
