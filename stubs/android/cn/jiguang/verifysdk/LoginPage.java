// Plain stand-in for JVerification's LoginPage (cn.jiguang.verifysdk): a carrier login page that
// can be closed.
package cn.jiguang.verifysdk;

public interface LoginPage {
    void close();
}
