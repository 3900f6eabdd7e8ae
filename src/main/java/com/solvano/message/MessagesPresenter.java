/*
 * Loads a customer's account messages and push messages through two independent asynchronous
 * requests. Each list and its unread count are kept in fields, and all four values go to the view
 * whenever either request succeeds. Each success callback overwrites only its own pair and then
 * calls showMessage with the latest value of the other pair. So the view can be called twice per
 * query, and on the first load the list still pending is passed as null. changeMessageStatus posts
 * a status update and notifies the view once the server accepts it.
 */
package com.solvano.message;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.message.data.Api;
import com.solvano.message.data.ReqMessageQuery;
import com.solvano.message.data.ReqUpdateMsg;
import com.solvano.message.data.RespMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class MessagesPresenter extends BasePresenter<MessagesContract.View> implements MessagesContract.Presenter {

    private final Api api;

    /**
     * Each count is recomputed from its list on every successful load, so it matches the last list
     * received and is never a running sum.
     */
    private int accountUnreadCount;
    private int pushUnreadCount;
    private ArrayList<RespMessage> accountMessages;
    private ArrayList<RespMessage> pushMessages;

    public MessagesPresenter(MessagesContract.View view, Api api) {
        super(view);
        this.api = api;
    }

    @Override
    public void queryMessages(ReqMessageQuery query) {

        // The push request starts first, but both requests run concurrently and may finish in
        // either order, which is why each callback renders both lists.
        loadPushMessages();

        Call<GFBResponse<List<RespMessage>>> call = api.queryAccountMessages(query);
        call.enqueue(new ResponseCallback<List<RespMessage>>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<List<RespMessage>> response) {
                List<RespMessage> accountMessageList = response.getData();
                accountMessages = (ArrayList<RespMessage>) accountMessageList;
                accountUnreadCount = countUnread(accountMessages);
                baseView.showMessage(accountMessages, pushMessages, accountUnreadCount, pushUnreadCount);
            }
        });
        putCall(call);
    }

    private void loadPushMessages() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("pushDate", "");
        params.put("customerId", UserSession.getInstance().getUserId());
        params.put("", "");
        Call<GFBResponse<List<RespMessage>>> call = api.queryPushMessages(params);
        call.enqueue(new ResponseCallback<List<RespMessage>>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<List<RespMessage>> response) {
                List<RespMessage> pushMessageList = response.getData();
                pushMessages = (ArrayList<RespMessage>) pushMessageList;
                pushUnreadCount = countUnread(pushMessages);
                baseView.showMessage(accountMessages, pushMessages, accountUnreadCount, pushUnreadCount);
            }
        });
    }

    @Override
    public void changeMessageStatus(String msgId, int msgType, String status) {
        ReqUpdateMsg reqBody = new ReqUpdateMsg();
        reqBody.setMailId(String.valueOf(msgType));
        // The token and customer id are read from the current UserSession when the call is made,
        // not supplied by the caller.
        reqBody.setAuthToken(UserSession.getInstance().getToken());
        reqBody.setPushStatus(status);
        reqBody.setCustomerId(UserSession.getInstance().getUserId());
        Call<GFBResponse<String>> call = api.insertPushRelation(reqBody);
        call.enqueue(new ResponseCallback<String>(baseView, false) {
            @Override
            protected void onSuccess(GFBResponse<String> response) {
                baseView.updateMessageStatus();
            }
        });
        putCall(call);
    }

    /**
     * Counts entries whose status text equals STATUS_UN_READ. TextUtils.equals treats a null
     * status as unequal, so statuses "1", "2", null, "1" give 2.
     */
    private int countUnread(ArrayList<RespMessage> messages) {
        int count = 0;
        for (RespMessage message : messages) {
            if(TextUtils.equals(message.getStatus(), RespMessage.STATUS_UN_READ)) {
                count++;
            }
        }
        return count;
    }
}
