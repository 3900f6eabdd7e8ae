// Plain stand-in for a JVerification internal (cn.jiguang.verifysdk.d, short name kept): makes a
// login page's authorisation session.
package cn.jiguang.verifysdk.d;

import android.content.Context;

public class AuthHelperFactory {

    public static AuthHelper create(Context context, String operator) {
        return new AuthHelper();
    }
}
