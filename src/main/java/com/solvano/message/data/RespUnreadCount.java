/*
 * Holds the result of the unread-count query. Gson maps the server's unread key to unreadCount,
 * which stays 0 when the key is absent.
 */
package com.solvano.message.data;

import com.google.gson.annotations.SerializedName;

public class RespUnreadCount {

    @SerializedName("unread")
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
