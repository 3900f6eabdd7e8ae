// Plain stand-in for JVerification's VerifySDK (cn.jiguang.verifysdk.api): carrier verification is
// not rebuilt. It holds no custom page settings, so a page gets the plain default: privacy box
// unchecked.
package cn.jiguang.verifysdk.api;

public class VerifySDK {

    private static final VerifySDK INSTANCE = new VerifySDK();

    public static VerifySDK getInstance() {
        return INSTANCE;
    }

    public JVerifyUIConfig getCustomUIConfig(int orientation) {
        return new JVerifyUIConfig();
    }

    public void releaseUIConfig(long createTime) {
    }
}
