package com.jc.bzsh.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

/**
 * What the operator does to the server's state, which the app itself has no call for: shipping,
 * deciding refunds and returns, messages, a new release or Weex bundle, and what the screens outside
 * this program record: an account's identity and bank card, its loans, merchants and the lending of
 * their instalments. No payment notice is given here: the payment stand-ins answer unpaid, and only
 * test code marks a payment made.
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

    /** A new release for the version check, with its package. */
    public void release(int versionCode, String versionName, boolean force) {
        synchronized (store) {
            JsonObject r = store.catalog.getAsJsonObject("release").deepCopy();
            r.addProperty("versionCode", versionCode);
            r.addProperty("versionName", versionName);
            r.addProperty("upgradeFlag", force);
            store.release = HomeApi.withPackage(r);
        }
    }

    private Store.User account(String mobile) {
        Store.User u = store.byMobile(mobile);
        if (u == null) {
            throw new IllegalStateException("no account for " + mobile);
        }
        return u;
    }

    /** The account's verified identity: real name, identity card number and household address. */
    public void identity(String mobile, String realName, String identityNo, String householdAddress) {
        synchronized (store) {
            Store.User u = account(mobile);
            u.realName = realName;
            u.identityNo = identityNo;
            u.householdAddress = householdAddress;
        }
    }

    /** The account's bank card, which loans are paid to and repaid from. */
    public void bankCard(String mobile, String bankCode, String bankName, String cardNo) {
        synchronized (store) {
            Store.User u = account(mobile);
            u.bankCode = bankCode;
            u.bankName = bankName;
            u.cardNo = cardNo;
        }
    }

    /** A loan of this amount (yuan) over monthly periods, made to the account on that day within its credit line; returns its id. */
    public String loan(String mobile, double amount, int periods, LocalDate date) {
        synchronized (store) {
            Store.User u = account(mobile);
            long outstanding = Math.round(amount * 100);
            for (HomeApi.Loan l : store.loans.values()) {
                outstanding += l.userId.equals(u.userId) && l.settled == null ? l.amount : 0;
            }
            if (u.cardNo == null || periods <= 0 || outstanding > Math.round(store.catalog.get("creditLine").getAsDouble() * 100)) {
                throw new IllegalStateException("no loan of " + amount + " for " + mobile);
            }
            HomeApi.Loan l = new HomeApi.Loan();
            l.id = String.valueOf(store.nextId());
            l.userId = u.userId;
            l.amount = Math.round(amount * 100);
            l.periods = periods;
            l.date = date;
            store.loans.put(l.id, l);
            return l.id;
        }
    }

    /** A merchant whose QR code carries this code, and the commission (yuan) it lets its customers pay in instalments. */
    public void merchant(String code, double commission) {
        synchronized (store) {
            store.merchants.put(code, Math.round(commission * 100));
        }
    }

    /** The account's paid instalment moves on: the loan is applied for, then made. */
    public void advanceInstalment(String mobile) {
        synchronized (store) {
            HomeApi.Instalment i = account(mobile).instalment;
            if (i == null || !"1".equals(i.page) && !"2".equals(i.page)) {
                throw new IllegalStateException("no paid instalment for " + mobile);
            }
            if ("1".equals(i.page)) {
                i.page = "2";
                i.loanApplyDate = AppServer.now();
            } else {
                i.page = "3";
                i.loanSuccessDate = AppServer.now();
            }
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
