package com.jc.bzsh.server;

/**
 * Test code only: the payment services' notices to the server, which no stand-in of the program
 * gives (they answer unpaid), so that a test can have a payment made.
 */
public final class Payments {

    private Payments() {
    }

    /** An unpaid order was paid: it now waits for shipping. */
    public static void orderPaid(String orderId) {
        Store store = AppServer.get().store;
        synchronized (store) {
            ShopApi.Order o = store.orders.get(orderId);
            if (o == null || !"D00".equals(o.status)) {
                throw new IllegalStateException("order " + orderId + " is not D00");
            }
            o.status = "D02";
        }
    }

    /** The Alipay payment of the account's commission instalment was made. */
    public static void instalmentPaid(String mobile) {
        Store store = AppServer.get().store;
        synchronized (store) {
            HomeApi.Instalment i = store.byMobile(mobile).instalment;
            if (i == null || !"0".equals(i.page)) {
                throw new IllegalStateException("no unpaid instalment for " + mobile);
            }
            i.page = "1";
            i.paidAt = AppServer.now();
        }
    }
}
