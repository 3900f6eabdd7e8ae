// Plain stand-in for Alibaba Baichuan's Taobao login (com.alibaba.alibclogin): sign-in is not
// rebuilt, so nobody is logged in and a login or logout request reports failure.
package com.alibaba.alibclogin;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;

public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public void showLogin(AlibcLoginCallback callback) {
        callback.onFailure(-1, "Taobao login is not available in this build");
    }

    public void logout(AlibcLoginCallback callback) {
        callback.onFailure(-1, "no Taobao account is logged in");
    }
}
