// Stand-in for TalkingData's ShoppingCart (com.tendcloud.tenddata): the items of a viewed cart.
package com.tendcloud.tenddata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCart extends JSONArray {

    public static ShoppingCart createShoppingCart() {
        return new ShoppingCart();
    }

    public ShoppingCart addItem(String itemId, String name, String category, int unitPrice, int amount) {
        try {
            put(new JSONObject().put("id", itemId).put("name", name).put("category", category)
                    .put("unitPrice", unitPrice).put("amount", amount));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }
}
