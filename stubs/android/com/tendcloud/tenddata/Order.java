// Stand-in for TalkingData's Order (com.tendcloud.tenddata): an order as a JSON object, its id
// under "keyOrderId", where the caller looks pending orders up.
package com.tendcloud.tenddata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order extends JSONObject {

    public static Order createOrder(String orderId, int total, String currency) {
        Order order = new Order();
        try {
            order.put("keyOrderId", orderId);
            order.put("keyTotal", total);
            order.put("keyCurrency", currency);
            order.put("keyItems", new JSONArray());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return order;
    }

    public Order addItem(String itemId, String name, String category, int unitPrice, int amount) {
        try {
            getJSONArray("keyItems").put(new JSONObject().put("id", itemId).put("name", name)
                    .put("category", category).put("unitPrice", unitPrice).put("amount", amount));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }
}
