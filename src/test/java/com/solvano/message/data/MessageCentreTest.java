package com.solvano.message.data;

import static org.junit.Assert.assertEquals;

import com.jc.bzsh.server.AppServer;
import com.solvano.lib.base.GFBResponse;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The message centre's interface (Api through ApiProvider2) reaches the server: a message the
 * operator pushes is listed unread and counted, marking it read and deleting it change later
 * queries, and a token the server never issued gets the login-required status.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    /** Logs the phone in with the code the server texts to it; returns the login reply's data. */
    private static JSONObject login(String phone) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String rest = "https://card-app.example/appweb/data/ws/rest/";
        MediaType json = MediaType.parse("application/json");
        client.newCall(new Request.Builder().url(rest + "user/sendOtp")
                .post(RequestBody.create(json, "{\"mobile\":\"" + phone + "\"}")).build()).execute().close();
        String code = AppServer.get().store().lastSms(phone);
        String reply = client.newCall(new Request.Builder().url(rest + "user/otpLogin")
                .post(RequestBody.create(json, "{\"mobile\":\"" + phone + "\",\"otpCode\":\"" + code + "\"}")).build())
                .execute().body().string();
        return new JSONObject(reply).getJSONObject("data");
    }

    private static ReqMessageQuery query(String customerId, String token) {
        ReqMessageQuery query = new ReqMessageQuery();
        query.setCustomerId(customerId);
        query.setAuthToken(token);
        return query;
    }

    @Test
    public void pushedMessageIsListedUnreadThenReadThenGone() throws Exception {
        AppServer.start();
        JSONObject session = login("13900000011");
        String customerId = session.getString("customerId");
        String token = session.getString("token");
        AppServer.get().backOffice().push("13900000011", "活动通知", "周末满减");
        Api api = ApiProvider2.createApi();
        Map<String, Object> byCustomer = Collections.<String, Object>singletonMap("customerId", customerId);

        List<RespMessage> pushed = api.queryPushMessages(byCustomer).execute().body().getData();
        assertEquals(1, pushed.size());
        assertEquals("活动通知", pushed.get(0).getMailTitle());
        assertEquals(RespMessage.STATUS_UN_READ, pushed.get(0).getStatus());
        assertEquals(1, api.queryUnreadCount(query(customerId, token)).execute().body().getData().getUnreadCount());

        ReqUpdateMsg read = new ReqUpdateMsg(pushed.get(0).getMailId(), ReqUpdateMsg.STATUS_MARK_READ);
        read.setAuthToken(token);
        assertEquals("1", api.insertPushRelation(read).execute().body().getStatus());
        assertEquals(RespMessage.STATUS_MARK_READ, api.queryPushMessages(byCustomer).execute().body().getData().get(0).getStatus());
        assertEquals(0, api.queryUnreadCount(query(customerId, token)).execute().body().getData().getUnreadCount());

        ReqUpdateMsg delete = new ReqUpdateMsg(pushed.get(0).getMailId(), ReqUpdateMsg.STATUS_DELETED);
        delete.setAuthToken(token);
        api.insertPushRelation(delete).execute();
        assertEquals(0, api.queryPushMessages(byCustomer).execute().body().getData().size());

        GFBResponse<List<RespMessage>> stale = api.queryAccountMessages(query(customerId, "not-a-token")).execute().body();
        assertEquals("-1", stale.getStatus());
    }
}
