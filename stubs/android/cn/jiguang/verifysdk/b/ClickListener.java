// Plain stand-in for a JVerification internal (cn.jiguang.verifysdk.b, short name kept): the
// listener of a login page's custom-view clicks.
package cn.jiguang.verifysdk.b;

public interface ClickListener {
    void onClickEvent(ClickEvent event);
}
