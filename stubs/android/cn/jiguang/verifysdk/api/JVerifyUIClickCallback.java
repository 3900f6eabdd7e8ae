// Plain stand-in for JVerification's JVerifyUIClickCallback (cn.jiguang.verifysdk.api): the click
// callback of a custom view on a login page.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
