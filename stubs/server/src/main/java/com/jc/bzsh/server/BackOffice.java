package com.jc.bzsh.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * What the operator and the outside services do to the server's state, which the app itself has no
 * call for: a payment notice, shipping, deciding refunds and returns, messages, a new release or
 * Weex bundle. The payment stand-ins answer unpaid, so only tests call {@link #paid}.
 */
public final class BackOffice {

    private final AppServer server;
    private final Store store;

    BackOffice(AppServer server) {
        this.server = server;
        this.store = server.store;
    }

    private ShopApi.Order order(String orderId, String status) {
        ShopApi.Order o = store.orders.get(orderId);
        if (o == null || !o.status.equals(status)) {
            throw new IllegalStateException("order " + orderId + " is not " + status);
        }
        return o;
    }

    private Store.User owner(ShopApi.Order o) {
        return store.byUserId(o.userId);
    }

    /** The payment service's notice that an unpaid order was paid: it now waits for shipping. */
    public void paid(String orderId) {
        synchronized (store) {
            order(orderId, "D00").status = "D02";
        }
    }

    /** The merchant ships a paid order: it waits for receipt, with the carrier's first trace. */
    public void ship(String orderId, String carrier, String waybill) {
        synchronized (store) {
            ShopApi.Order o = order(orderId, "D02");
            if (o.refund != null) {
                throw new IllegalStateException("refund pending for " + orderId);
            }
            o.status = "D03";
            o.carrier = carrier;
            o.waybill = waybill;
            o.receiveBy = AppServer.now() + ShopApi.RECEIVE_WINDOW_MS;
            o.traces.add(new String[]{new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "【" + carrier + "】已揽收"});
            MessageApi.send(store, MessageApi.ACCOUNT, owner(o), "订单已发货", "您的订单" + orderId + "已由" + carrier + "发出，运单号" + waybill);
        }
    }

    /** The merchant agrees to (the money goes back, the order closes) or refuses a refund request. */
    public void decideRefund(String orderId, boolean agree) {
        synchronized (store) {
            ShopApi.Order o = order(orderId, "D02");
            if (o.refund == null || o.refund.status != 1) {
                throw new IllegalStateException("no refund request for " + orderId);
            }
            o.refund.status = agree ? 4 : 3;
            o.refund.updated = AppServer.now();
            o.cashRefundStatus = agree ? "2" : "0";
            if (agree) {
                o.status = "D10";
            }
            MessageApi.send(store, MessageApi.ACCOUNT, owner(o), agree ? "退款成功" : "退款申请未通过",
                    "订单" + orderId + (agree ? "的退款已原路退回" : "的退款申请未通过审核"));
        }
    }

    /** The merchant reviews a return: approved, the user may send the goods back; refused, it ends. */
    public void reviewReturn(String orderId, boolean approve, String memo) {
        synchronized (store) {
            ShopApi.Order o = order(orderId, "D05");
            ShopApi.AfterSale a = o.afterSale;
            a.memo = memo;
            if (approve) {
                a.allowed = true;
            } else {
                a.status = "RS06";
                a.rs06 = AppServer.now();
                o.status = "D04";
            }
            MessageApi.send(store, MessageApi.ACCOUNT, owner(o), approve ? "售后申请已通过" : "售后申请未通过",
                    "订单" + orderId + (approve ? "的售后申请已通过，请寄回商品" : "的售后申请未通过：" + memo));
        }
    }

    /** The merchant receives the returned goods and completes the return (a refund closes the order). */
    public void completeReturn(String orderId) {
        synchronized (store) {
            ShopApi.Order o = order(orderId, "D05");
            ShopApi.AfterSale a = o.afterSale;
            if (a.rs02 == 0) {
                throw new IllegalStateException("goods of " + orderId + " not sent back");
            }
            a.rs03 = a.rs04 = a.rs05 = AppServer.now();
            a.status = "RS05";
            o.status = a.type == 0 ? "D10" : "D04";
            MessageApi.send(store, MessageApi.ACCOUNT, owner(o), "售后完成", "订单" + orderId + "的售后已完成");
        }
    }

    /** A push message to one phone number's account, or to everyone when it is null. */
    public void push(String mobile, String title, String content) {
        synchronized (store) {
            Store.User to = mobile == null ? null : store.byMobile(mobile);
            if (mobile != null && to == null) {
                throw new IllegalStateException("no account for " + mobile);
            }
            MessageApi.send(store, MessageApi.PUSH, to, title, content);
        }
    }

    /** A new release for the version check. */
    public void release(int versionCode, String versionName, boolean force) {
        synchronized (store) {
            JsonObject r = store.catalog.getAsJsonObject("release").deepCopy();
            r.addProperty("versionCode", versionCode);
            r.addProperty("versionName", versionName);
            r.addProperty("upgradeFlag", force);
            store.release = r;
        }
    }

    /** A new version of a Weex page line's bundle. */
    public void publishBundle(String line, String js) {
        synchronized (store) {
            WeexApi.Bundle old = server.weex.bundles.get(line);
            server.weex.bundles.put(line, new WeexApi.Bundle(line, old == null ? 1 : old.version + 1, js.getBytes(StandardCharsets.UTF_8)));
        }
    }
}
