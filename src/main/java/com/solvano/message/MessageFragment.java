package com.solvano.message;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnTouch;

import cn.jpush.android.api.JPushInterface;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.RefreshFragment;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.view.HaveMessageEvent;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.message.data.ApiProvider2;
import com.solvano.message.data.ReqMessageQuery;
import com.solvano.message.data.RespMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static com.solvano.message.MessageActivity.MSG_TYPE_ACCOUNT;
import static com.solvano.message.MessageActivity.MSG_TYPE_SYSTEM;

/**
 * Message center with two tabs, account and system. Each tab has its own adapter and unread count.
 * mCurentMsgType holds the selected tab as one of the MessageActivity type codes.
 */
public class MessageFragment extends RefreshFragment<MessagesContract.Presenter> implements
        RadioGroup.OnCheckedChangeListener,
        MessagesAdapter.OnDeleteClickListener,
        MessagesAdapter.OnExpansionListener,
        MessagesContract.View {

    @BindColor(R.color.possible_result_points) int mColorFFFFFF;
    @BindColor(com.jc.bzsh.R.color.aliuser_func_text_color) int mColorF2F2F2;
    @BindString(com.jc.bzsh.R.string.message_title) String mStringTitle;
    @BindString(com.jc.bzsh.R.string.message_account_tab) String mStringAccountMessage;
    @BindString(com.jc.bzsh.R.string.message_sys_tab) String mStringSysMessage;

    @BindView(R.id.rg_messageType) RadioGroup mRgMessageType;
    @BindView(R.id.lv_message) ListView mLvMessages;
    @BindView(R.id.rb_account_message) RadioButton mRbAccountMsg;
    @BindView(R.id.rb_sys_message) RadioButton mRbSysMsg;
    @BindView(R.id.iv_empty) LinearLayout mIvEmpty;
    @BindView(R.id.rl_body) View mRlBody;

    private String mCurentMsgType;
    private MessagesAdapter mAccountMessagesAdapter;
    private MessagesAdapter mSysMessagesAdapter;
    private int mAccountMsgUnreadCount;
    private int mSysMsgUnreadCount;
    /**
     * 点击的item
     */
    private int mPosition;

    @Override
    protected MessagesContract.Presenter createPresenter() {
        return new MessagesPresenter(this, ApiProvider2.createApi());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so messages posted while the fragment is
        // stopped never reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each pushed message is put at the top of its tab and raises that tab's unread count.
     */
    @Subscribe
    public void onReceiveMessage(RespMessage msg) {
        addNewMessage(msg);
    }

    @Override
    protected int getNeedRefreshView() {
        return R.layout.message_activity_message;
    }

    @Override
    public void onRefresh() {
        queryMessages();
    }

    @Override
    public void refreshComplete() {
        getRefreshLayout().closeAutoRefresh();
    }

    @Override
    public void launchLogin(String reason) {

    }

    @Override
    public void updateMessageStatus() {

    }

    @Override
    protected void initTitleBar() {
        new TitleBuilder(getView()).withBackIcon().setMiddleTitleText(mStringTitle);
    }

    @Override protected void initData() {
        mLvMessages.setEmptyView(mIvEmpty);
        mAccountMessagesAdapter = new MessagesAdapter(getActivityContext());
        mSysMessagesAdapter = new MessagesAdapter(getActivityContext());

        mAccountMessagesAdapter.setOnExpansionListener(this);
        mSysMessagesAdapter.setOnExpansionListener(this);
        mAccountMessagesAdapter.setOnDeleteClickListener(this);
        mSysMessagesAdapter.setOnDeleteClickListener(this);

        // The listener is set before check(), so the initial selection also installs an adapter
        // and sets mCurentMsgType to a known code.
        mRgMessageType.setOnCheckedChangeListener(this);
        mCurentMsgType = getActivity().getIntent().getStringExtra("messageType");
        mRgMessageType.check(TextUtils.equals(mCurentMsgType, MSG_TYPE_SYSTEM) ? R.id.rb_sys_message : R.id.rb_account_message);
        //消息界面不需要下拉刷新
        getRefreshLayout().setEnabled(false);
        queryMessages();
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (id == R.id.rb_account_message) {
            mCurentMsgType = MSG_TYPE_ACCOUNT;
            setAdapter(mAccountMessagesAdapter);
        } else if (id == R.id.rb_sys_message) {
            mCurentMsgType = MSG_TYPE_SYSTEM;
            setAdapter(mSysMessagesAdapter);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, id);
    }

    /**
     * On touch down, closes any open or dragging swipe menu in the current tab. Returning false
     * lets the list still handle the touch.
     */
    @OnTouch(R.id.lv_message) boolean onMessageListTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (mCurentMsgType) {
                case MSG_TYPE_SYSTEM:
                    closeDeleteMenuIfOpened(mSysMessagesAdapter);
                    break;
                case MSG_TYPE_ACCOUNT:
                    closeDeleteMenuIfOpened(mAccountMessagesAdapter);
                    break;
            }

        }
        return false;
    }

    @Override protected void dataBind() {
        // Tab labels are format strings that take the unread count.
        mRbAccountMsg.setText(String.format(mStringAccountMessage, mAccountMsgUnreadCount));
        mRbSysMsg.setText(String.format(mStringSysMessage, mSysMsgUnreadCount));
    }


    /**
     * Decrements the current tab's unread count, clamped at 0 (0 stays 0, not -1), and flags the
     * row at mPosition as read.
     */
    @Override
    public void markRead() {

        switch (mCurentMsgType) {
            case MSG_TYPE_ACCOUNT:
                mAccountMsgUnreadCount--;
                if (mAccountMsgUnreadCount <= 0) {
                    mAccountMsgUnreadCount = 0;
                }
                mAccountMessagesAdapter.markAsRead(mPosition);
                break;

            case MSG_TYPE_SYSTEM:
                mSysMsgUnreadCount--;
                if (mSysMsgUnreadCount <= 0) {
                    mSysMsgUnreadCount = 0;
                }
                mSysMessagesAdapter.markAsRead(mPosition);
                break;
            default:
                break;
        }

    }

    /**
     * Replaces both tabs' lists and counts with a query result. The body background gets one color
     * when the current tab's list is null or empty and the other color otherwise.
     */
    @Override
    public void showMessage(List<RespMessage> accountMsg, List<RespMessage> sysMsg, int accountCount, int sysCount) {
        mSysMsgUnreadCount = sysCount;
        mAccountMsgUnreadCount = accountCount;
        mSysMessagesAdapter.setMessages(sysMsg);
        mAccountMessagesAdapter.setMessages(accountMsg);
        dataBind();
        switch (mCurentMsgType) {
            case MSG_TYPE_ACCOUNT:
                if (accountMsg == null || accountMsg.isEmpty()) {
                    mRlBody.setBackgroundColor(mColorFFFFFF);
                } else {
                    mRlBody.setBackgroundColor(mColorF2F2F2);
                }
                break;
            case MSG_TYPE_SYSTEM:
                if (sysMsg == null || sysMsg.isEmpty()) {
                    mRlBody.setBackgroundColor(mColorFFFFFF);
                } else {
                    mRlBody.setBackgroundColor(mColorF2F2F2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onExpansion(RespMessage message, int position, boolean isExpand) {
        // markRead() on the message is its read-status query. Only expanding an unread message has
        // effect; collapsing, or expanding a read one, does nothing.
        if (!message.markRead() && isExpand) {
            // Stored before markRead(), which uses it to pick the row to update.
            mPosition = position;
            //item展开后标记为已读
            String jPushNotificationId = message.getJPushNotificationId();
            // Only a non-empty, all-digit id is used to clear the matching system notification.
            if (!TextUtils.isEmpty(jPushNotificationId) && TextUtils.isDigitsOnly(jPushNotificationId)) {
                JPushInterface.clearNotificationById(getApplicationContext(), ConvertUtils.parseIntOrZero(jPushNotificationId));
            }
            markRead();
            dataBind();
            // Status "2" is sent for read, the same code the adapter writes into the row.
            presenter.changeMessageStatus(mCurentMsgType, ConvertUtils.parseIntOrZero(message.getMailId()), "2");
        }
    }

    @Override
    public void onDelete(RespMessage message, int position) {
        switch (mCurentMsgType) {
            case MSG_TYPE_ACCOUNT:
                mAccountMsgUnreadCount--;
                if (mAccountMsgUnreadCount <= 0) {
                    mAccountMsgUnreadCount = 0;
                }
                mAccountMessagesAdapter.removeMessage(message);
                break;

            case MSG_TYPE_SYSTEM:
                mSysMsgUnreadCount--;
                if (mSysMsgUnreadCount <= 0) {
                    mSysMsgUnreadCount = 0;
                }
                mSysMessagesAdapter.removeMessage(message);
                break;
            default:
                break;
        }

        dataBind();
        JPushInterface.clearNotificationById(getApplicationContext(), ConvertUtils.parseIntOrZero(message.getJPushNotificationId()));
        presenter.changeMessageStatus(mCurentMsgType, ConvertUtils.parseIntOrZero(message.getMailId()), "3");
    }


    private void closeDeleteMenuIfOpened(MessagesAdapter adapter) {
        if (adapter.isSwipeActive() || adapter.isSwipeDragging()) {
            adapter.closeSwipe();
        }
    }


    private void reduceUnread(int unreadCount) {
        unreadCount--;
    }


    /**
     * Inserts at the top. If the message belongs to the visible tab, the list is refreshed;
     * otherwise that tab is checked, and its listener installs the adapter.
     */
    private void addNewMessage(RespMessage message, MessagesAdapter adapter, @IdRes int msgTypeRadio) {
        String msgType = message.getMessageType();
        adapter.addMessage(message);
        if (TextUtils.equals(msgType, mCurentMsgType)) {
            adapter.notifyDataSetChanged();
        } else {
            mRgMessageType.check(msgTypeRadio);
        }
    }

    private void addNewMessage(RespMessage message) {
        // Messages of any other type are dropped, but the labels are still refreshed.
        switch (message.getMessageType()) {
            case MSG_TYPE_ACCOUNT:
                mAccountMsgUnreadCount ++;
                addNewMessage(message, mAccountMessagesAdapter, R.id.rb_account_message);
                break;
            case MSG_TYPE_SYSTEM:
                mSysMsgUnreadCount ++;
                addNewMessage(message, mSysMessagesAdapter, R.id.rb_sys_message);
                break;
            default:
                break;
        }
        dataBind();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A HaveMessageEvent is posted only when both unread counts are zero.
        if (mAccountMsgUnreadCount == 0 && mSysMsgUnreadCount == 0) {
            HaveMessageEvent event = new HaveMessageEvent(false, null, false);
            EventBus.getDefault().post(event);
        }
    }

    private void setAdapter(MessagesAdapter adapter) {
        mLvMessages.setAdapter(adapter);
    }

    /**
     * The request carries the current session's user id and token.
     */
    private void queryMessages() {
        ReqMessageQuery reqMessageQuery = new ReqMessageQuery();
        final String uid = UserSession.getInstance().getUserId();
        final String token = UserSession.getInstance().getToken();
        reqMessageQuery.setCustomerId(uid);
        reqMessageQuery.setAuthToken(token);
        presenter.queryMessages(reqMessageQuery);
    }

    /**
     * A bundle delivered to this existing fragment runs the query again.
     */
    @Override public void onNewBundle(Bundle data) {
        super.onNewBundle(data);
        queryMessages();
    }
}
