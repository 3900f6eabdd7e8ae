/*
 * ARouter service that records a named event with one label string.
 */
package com.solvano.lib.services;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IGrowinioHelper extends IProvider {
    void trackEvent(String eventName, String eventLabel);
}
