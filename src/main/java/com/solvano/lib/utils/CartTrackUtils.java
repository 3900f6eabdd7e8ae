package com.solvano.lib.utils;

import android.app.Activity;

import com.solvano.lib.TrackingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Analytics events of the shopping cart, sent through TrackingHelper: the goods the cart shows,
 * and the user starting checkout from it. The program has no confirm-order screen for checkout
 * to open, so starting it records the event only.
 */
public final class CartTrackUtils {

    private CartTrackUtils() {
    }

    public static void trackCartItems(Activity activity, List<String> itemIds) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("itemIds", new ArrayList<>(itemIds));
        TrackingHelper.trackEvent(activity, "ViewShoppingCart", "浏览购物车", attributes);
    }

    public static void openCheckout(Activity activity, String userId) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("userId", userId);
        TrackingHelper.trackEvent(activity, "StartCheckout", "购物车结算", attributes);
    }
}
