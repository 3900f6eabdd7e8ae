/*
 * Pairs the presenter's two operations, sending and checking an SMS code for a mobile and type,
 * with view callbacks for their outcomes: the activity calls sendSmsCode and verifySmsCode and
 * handles results in getComplete and verifyComplete.
 */
package com.solvano.account.smsverify;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;

public interface VerifySmsCodeContract {

  interface Presenter extends IPresenter {

    /**
     * 获取短信验证码
     */
    void sendSmsCode(String mobile, String type);

    /**
     * 校验短信验证码
     */
    void verifySmsCode(String mobile, String type, String smsCode);
  }

  interface View extends IView<Presenter> {


    /**
     * 发送短信验证码完成
     *
     * @param success 是否成功
     * @param msg 发送失败的错误信息
     */
    void getComplete(boolean success, String msg);


    /**
     * 短信验证码校验完成
     */
    void verifyComplete(boolean success, String mobile, String smsCode, String type);
  }
}
