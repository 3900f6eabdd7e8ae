// Plain stand-in for JVerification's VerifyListener (cn.jiguang.verifysdk.api): the result callback
// of a carrier login.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
