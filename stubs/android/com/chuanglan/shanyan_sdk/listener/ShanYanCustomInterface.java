// Plain stand-in for the Shanyan one-key login SDK's ShanYanCustomInterface
// (com.chuanglan.shanyan_sdk.listener): the click callback of a custom view on the authorization
// page, which never shows here.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void a(Context context, View view);
}
