// Plain stand-in for a JVerification internal (cn.jiguang.verifysdk.d, short name kept): China
// Unicom login. No carrier is reached, so a login reports failure.
package cn.jiguang.verifysdk.d;

import android.content.Context;

import cn.jiguang.verifysdk.api.VerifyListener;

public class UnicomAuth {

    private static final UnicomAuth INSTANCE = new UnicomAuth();

    public static UnicomAuth getInstance(Context context) {
        return INSTANCE;
    }

    public void login(String appId, String appSecret, VerifyListener listener) {
        listener.onResult(-1, "carrier login is not available in this build", "CU");
    }
}
