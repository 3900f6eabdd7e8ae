/*
 * Hands out ready-to-call remote service interfaces: each static getter asks HttpClients for a
 * client and has it build an implementation of one Retrofit-annotated interface, so callers never
 * deal with client setup. Nothing is cached here, and each call asks the client anew.
 */
package com.altevia.gfb.data.remote.api;

import com.altevia.gfb.data.remote.HttpClients;

public class ApiFactory {

    /**
     * 提现接口
     */
    public static WithdrawApi getWithdrawApi() {
        return HttpClients.getPrimaryClient().create(WithdrawApi.class);
    }

    public static CIApi getCIApi() {
        return HttpClients.getPrimaryClient().create(CIApi.class);
    }

    public static UserAbortApi getUserAbortApi() {
        return HttpClients.getPrimaryClient().create(UserAbortApi.class);
    }

    public static MainHomeApi getMainHomeApi() {
        return HttpClients.getPrimaryClient().create(MainHomeApi.class);
    }

    public static ReservedApi getReservedApi() {
        return HttpClients.getPrimaryClient().create(ReservedApi.class);
    }

    public static LoginSystemApi getLoginSystemApi() {
        return HttpClients.getPrimaryClient().create(LoginSystemApi.class);
    }

    public static IdentityAuthApi getIdentityAuthApi(){
        return HttpClients.getPrimaryClient().create(IdentityAuthApi.class);
    }

    public static FileApi getFileApi() {
        return HttpClients.getPrimaryClient().create(FileApi.class);
    }

    public static BillApi getBillApi() {
        return HttpClients.getPrimaryClient().create(BillApi.class);
    }

    /**
     * Signature and badge calls go through the secondary and tertiary clients, while every other
     * getter uses the primary one, so their relative paths resolve against a different base
     * address.
     */
    public static SignatureApi getSignatureApi(){

        return HttpClients.getSecondaryClient().create(SignatureApi.class);
    }
    public static PersonalBadgeApi getPersonalBadgeApi(){

        return HttpClients.getTertiaryClient().create(PersonalBadgeApi.class);
    }
    public static FeedbackApi getFeedbackApi(){

        return HttpClients.getPrimaryClient().create(FeedbackApi.class);
    }
}
