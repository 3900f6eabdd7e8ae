// Plain stand-in for a JVerification internal (cn.jiguang.verifysdk.d, short name kept): a carrier
// authorisation session of a login page. No carrier is reached, so there is no one to report to or
// release.
package cn.jiguang.verifysdk.d;

import android.app.Activity;

public class AuthHelper {

    public void reportCode(int code) {
    }

    public void attach(Activity activity) {
    }

    public void release() {
    }

    public void destroy() {
    }
}
