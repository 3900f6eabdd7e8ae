package com.altevia.gfb.main.wallet;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.google.gson.JsonObject;
import com.solvano.lib.UserSession;
import com.solvano.lib.services.IWithdrawCashInfoGetter;
import com.solvano.lib.utils.GsonUtils;

import java.io.IOException;

import retrofit2.Response;

/**
 * The user's withdraw-cash data (cash/initData) as the JSON string a web page reads through
 * CommonPlugin: the server's reply {status, msg, data}, or {"error": ...} when there is none. It
 * asks the server on the calling thread, which is the page's script thread, not the main one.
 */
@Route(path = "/main/withdrawCashInfoGetter")
public class WithdrawCashInfoGetter implements IWithdrawCashInfoGetter {

    @Override
    public String getWithdrawCashInfo() {
        ReqCommon req = new ReqCommon(UserSession.getInstance().getToken(), UserSession.getInstance().getPhone());
        String error;
        try {
            Response<?> response = ApiFactory.getWithdrawApi().getCashInit(req).execute();
            if (response.isSuccessful() && response.body() != null) {
                return GsonUtils.getGson().toJson(response.body());
            }
            error = "HTTP " + response.code();
        } catch (IOException e) {
            error = String.valueOf(e.getMessage());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("error", error);
        return reply.toString();
    }

    @Override
    public void init(Context context) {
    }
}
