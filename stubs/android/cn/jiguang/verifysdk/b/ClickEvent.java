// Plain stand-in for a JVerification internal (cn.jiguang.verifysdk.b, short name kept): one click
// on a login page's custom view.
package cn.jiguang.verifysdk.b;

import android.view.View;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;

public class ClickEvent {
    public JVerifyUIClickCallback callback;
    public boolean finishPage;
    public View data;
}
