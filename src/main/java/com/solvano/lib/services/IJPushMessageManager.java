/*
 * Push-message service: clears notifications, returns an unread count as an int, adds or removes
 * tags, and returns a registration id string.
 */
package com.solvano.lib.services;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IJPushMessageManager extends IProvider {
    void clearAllNotifications();

    int getUnreadCount();

    void addTag(String tag);

    void removeTag(String tag);

    String getRegistrationId();
}
