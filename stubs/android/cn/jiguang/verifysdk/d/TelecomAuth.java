// Plain stand-in for a JVerification internal (cn.jiguang.verifysdk.d, short name kept): China
// Telecom login. No carrier is reached, so a login reports failure.
package cn.jiguang.verifysdk.d;

import cn.jiguang.verifysdk.api.VerifyListener;

public class TelecomAuth {

    private static final TelecomAuth INSTANCE = new TelecomAuth();

    public static TelecomAuth getInstance() {
        return INSTANCE;
    }

    public void login(String accessCode, VerifyListener listener) {
        listener.onResult(-1, "carrier login is not available in this build", "CT");
    }
}
