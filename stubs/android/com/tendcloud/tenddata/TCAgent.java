// Plain stand-in for TalkingData's TCAgent (com.tendcloud.tenddata): analytics is not rebuilt, so
// no event, page or order is reported anywhere.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public class TCAgent {

    /**
     * Stores nothing and starts no session, unlike TalkingData's init.
     */
    public static void init(Context context, String appId, String channel) {
    }

    /**
     * Installs no crash reporter, unlike TalkingData when given true.
     */
    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> attributes) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }

    public static void onPlaceOrder(String accountId, Order order) {
    }

    public static void onViewItem(String itemId, String name, String category, int unitPrice) {
    }

    public static void onAddItemToShoppingCart(String itemId, String name, String category, int unitPrice, int amount) {
    }

    public static void onViewShoppingCart(ShoppingCart cart) {
    }

    public static void onOrderPaySucc(String accountId, String payType, Order order) {
    }
}
