package com.solvano.account.loginpwd;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;

/**
 * 密码相关页面的接口Contract.
 */
public interface PasswordContract {

    interface Presenter extends IPresenter {

        /**
         * 登陆.
         * @param phone 手机号.
         * @param pwd 密码.
         */
        void login(String phone, String pwd);

        /**
         * 修改密码
         * @param newPwd 新密码.
         * @param confirmNewPwd 确认密码.
         * @param pwd 原密码.
         */
        void changePassword(String newPwd, String confirmNewPwd, String pwd);

        /**
         * 重置密码
         * @param phone 手机号.
         * @param newPwd 新密码.
         * @param confirmPaw 确认密码.
         * @param smsCode 验证码.
         */
        void resetPassword(String phone, String newPwd, String confirmPaw,
                           String smsCode);


        /**
         * 清除手势密码.
         * @param phone 手机号.
         * @param token 登录token.
         */
        void clearGesture(String phone, String token);
    }

    interface View extends IView<PasswordContract.Presenter> {

        /**
         * 登陆完成.
         */
        void onLoginFinished();


        /**
         * 重置登录密码.
         */
        void onPasswordReset();


        /**
         * 密码已经更改完成.
         */
        void onPasswordChanged();

        /**
         * 清除手势密码
         */
        void onGestureCleared();
    }
}
