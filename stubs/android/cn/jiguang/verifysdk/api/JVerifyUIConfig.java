// Plain stand-in for JVerification's JVerifyUIConfig (cn.jiguang.verifysdk.api): a login page's
// settings, here the default ones.
package cn.jiguang.verifysdk.api;

public class JVerifyUIConfig {

    private final long createTime = System.currentTimeMillis();

    public boolean privacyState() {
        return false;
    }

    public long getCreateTime() {
        return createTime;
    }
}
