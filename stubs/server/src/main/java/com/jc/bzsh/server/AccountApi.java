/*
 * Binds account endpoints to an AppServer, each handled by a method that reads request fields
 * through Req, finds or creates a Store.User and changes its fields in place. A handler either
 * returns a reply value or throws what refuse builds to turn the request down. Code login,
 * password login and WeChat login all end in login, which issues a fresh token and assembles the
 * session fields. SMS codes go through the Store, keyed by mobile and type: sendSms, then
 * checkSms, then forgetSms to spend the code, while resetPassword relies on useVerifiedSms
 * instead.
 */
package com.jc.bzsh.server;

import static com.jc.bzsh.server.AppServer.map;
import static com.jc.bzsh.server.AppServer.refuse;

import java.util.Map;

/**
 * Accounts: SMS codes, login by code, password, WeChat and gesture, passwords, device binding, push
 * id and privacy consent (com.solvano.account.data.*, and the trade password and one-key login of
 * com.altevia.gfb.data.remote.api.*).
 */
final class AccountApi {

    /**
     * Routes are bound once here. Handlers that call r.user() act on the caller's own account, and
     * those that call account(r) act on whichever mobile the request names.
     */
    AccountApi(AppServer server) {
        server.route("smsValidate/send", this::sendSms);
        server.route("smsValidate/validate", this::validateSms);
        server.route("user/sendOtp", this::sendOtp);
        server.route("user/otpLogin", this::otpLogin);
        server.route("user/loginPic", r -> map("picUrl", HomeApi.image("wx_login")));
        server.route("user/wxLogin/checkOpenId", this::wxLogin);
        server.route("user/wx/bind", this::bindWechat);
        server.route("user/keyLogin", r -> {
            // the phone number behind a carrier token comes from the carrier's service, which this
            // replacement has no access to
            throw refuse("一键登录失败，请使用验证码登录");
        });
        server.route("operation/login", this::passwordLogin);
        server.route("operation/resetPassword", this::resetPassword);
        server.route("operation/changePassword", this::changePassword);
        // Skipping clears any saved gesture, so ifgesTruePassord then answers false for every
        // password.
        server.route("transactionGesture/jumpOver", r -> {
            r.user().gesture = null;
            return "1";
        });
        // Gives false when no gesture is saved, and otherwise an exact string match with the
        // submitted password.
        server.route("transactionGesture/ifgesTruePassord", r -> {
            Store.User u = r.user();
            return u.gesture != null && u.gesture.equals(r.s("password"));
        });
        server.route("transactionGesture/saveGesture", r -> {
            r.user().gesture = r.need("password", "请绘制手势密码");
            return "1";
        });
        // Answers null when a device is bound and refuses otherwise.
        server.route("operation/check/isHaveDiviceNo", r -> {
            if (account(r).deviceId == null) {
                throw refuse("该账号未绑定设备");
            }
            return null;
        });
        server.route("operation/getIdentityAndCardNo", r -> {
            Store.User u = account(r);
            return map("identityNo", u.identityNo, "cardNo", u.cardNo);
        });
        server.route("operation/resetDeviceNo", this::resetDevice);
        // Whatever r.s gives for jgId, null included, replaces the stored push id.
        server.route("push/info", r -> {
            account(r).pushId = r.s("jgId");
            return null;
        });
        server.route("agreement/save/privacy/agreement", r -> {
            account(r).privacyAgreed = true;
            return null;
        });
        server.route("vip/sc/query", this::sessionStatus);
        server.route("transactionGesture/savetransaction", this::saveTradePassword);
        server.route("transactionGesture/ifWithdrawTranPasswordNew", this::checkTradePassword);
        server.route("transactionGesture/changeTranInfo", this::changeTradePassword);
        // The identity number is compared ignoring case and the card number exactly; an unset
        // value on the account side refuses.
        server.route("transactionGesture/checkTransAuth", r -> {
            Store.User u = r.user();
            if (u.identityNo == null || !u.identityNo.equalsIgnoreCase(r.s("identityNo"))
                    || u.cardNo == null || !u.cardNo.equals(r.s("bankCardNo"))) {
                throw refuse("身份信息与绑定银行卡不一致");
            }
            return "1";
        });
    }

    /** The account of the phone number a request names (no token needed). */
    private static Store.User account(Req r) {
        // The number gets no format test, unlike phone(), so an unknown number and a malformed one
        // both end in the not-registered refusal.
        Store.User u = r.store.byMobile(r.mobile());
        if (u == null) {
            throw refuse("该手机号尚未注册");
        }
        return u;
    }

    private Object sendSms(Req r) {
        // The number is checked before the type, and smsType is required, so a request with a good
        // number but no type is still refused.
        String mobile = phone(r);
        r.store.sendSms(mobile, r.need("smsType", "缺少短信类型"));
        return new AppServer.Msg("验证码已发送", "1");
    }

    private static String phone(Req r) {
        String mobile = r.mobile();
        // Requires exactly eleven digits starting with 1: 12345678901 passes, while a ten-digit
        // number or one with a +86 prefix is refused.
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw refuse("请输入正确的手机号");
        }
        return mobile;
    }

    private Object validateSms(Req r) {
        // Unlike otpLogin, no forgetSms follows, so this route leaves the code in the Store.
        boolean ok = r.store.checkSms(phone(r), r.s("smsType"), r.s("code"));
        return new AppServer.Msg(ok ? "验证成功" : "验证码错误或已失效", ok);
    }

    /**
     * A code is sent even for an unknown number, because otpLogin creates the account. isNew 1
     * signals this, and havePrivacyAgree is always 0 for a new number.
     */
    private Object sendOtp(Req r) {
        String mobile = phone(r);
        Store.User u = r.store.byMobile(mobile);
        r.store.sendSms(mobile, "login");
        return map("isNew", u == null ? 1 : 0, "havePrivacyAgree", u != null && u.privacyAgreed ? 1 : 0);
    }

    private Object otpLogin(Req r) {
        String mobile = phone(r);
        // Type login matches the code that sendOtp sent. Forgetting it right away lets each code
        // log in only once.
        if (!r.store.checkSms(mobile, "login", r.s("otpCode"))) {
            throw refuse("验证码错误或已失效");
        }
        r.store.forgetSms(mobile, "login");
        Store.User u = r.store.byMobile(mobile);
        boolean created = u == null;
        // An unknown number gets a new account here, and login receives created=true so
        // isNewCustomer is 1.
        if (created) {
            u = r.store.open(mobile);
        }
        String openId = r.s("openId");
        // An openId held by a different account refuses. The same account may bind it again, which
        // refreshes the nickname and avatar.
        if (openId != null) {
            Store.User other = r.store.byOpenId(openId);
            if (other != null && other != u) {
                throw refuse("该微信已绑定其他手机号");
            }
            u.openId = openId;
            u.nickName = r.s("nickName");
            u.avatarUrl = r.s("avatarUrl");
        }
        return login(r, u, created);
    }

    /** Logs the user in on this device: a new token, and the session fields the app stores. */
    static Map<String, Object> login(Req r, Store.User u, boolean created) {
        // Only agreeFlag "1" sets consent; any other value leaves an earlier consent in place.
        if ("1".equals(r.s("agreeFlag"))) {
            u.privacyAgreed = true;
        }
        // The last device to log in becomes the bound one; without deviceId the old binding stays.
        if (r.s("deviceId") != null) {
            u.deviceId = r.s("deviceId");
        }
        String token = r.store.issueToken(u);
        boolean vip = HomeApi.isVip(r.store, u);
        // showGuide, isShowGuide and firstLogin are true only when u.logins is 1. headImgUrl
        // prefers an uploaded head over the WeChat avatar, and one isVip check drives four fields.
        return map("operationResult", true, "displayInfo", "登录成功", "token", token,
                "customerId", u.customerId, "userId", u.userId, "mobile", u.mobile,
                "headImgUrl", u.head == null ? u.avatarUrl : HomeApi.headUrl(u),
                "openUrl", "", "showGuide", u.logins == 1, "isShowGuide", u.logins == 1,
                "promotionAppearType", "0", "isVip", vip ? "1" : "0", "vipLevel", vip ? "1" : "0",
                "jpusTag", vip ? "vip" : "normal", "firstLogin", u.logins == 1,
                // no endpoint the app calls collects the profile, so there is none to ask for
                "hasCollectUserInfo", true, "hasBindWx", u.openId != null,
                "isNewCustomer", created ? 1 : 0, "havePrivacyAgree", u.privacyAgreed ? "1" : "0");
    }

    /**
     * Code 1 means no account holds this openId (otpLogin with that openId can bind one); code 2
     * wraps a full login.
     */
    private Object wxLogin(Req r) {
        Store.User u = r.store.byOpenId(r.need("openId", "微信授权失败"));
        if (u == null) {
            return map("code", 1);
        }
        return map("code", 2, "baseInfo", login(r, u, false));
    }

    /**
     * Uses the same ownership check as otpLogin, but binds the openId to the caller's account
     * rather than to one found by mobile.
     */
    private Object bindWechat(Req r) {
        Store.User u = r.user();
        String openId = r.need("openId", "微信授权失败");
        Store.User other = r.store.byOpenId(openId);
        if (other != null && other != u) {
            throw refuse("该微信已绑定其他手机号");
        }
        u.openId = openId;
        u.nickName = r.s("nickName");
        u.avatarUrl = r.s("avatarUrl");
        return "1";
    }

    private Object passwordLogin(Req r) {
        Store.User u = r.store.byMobile(r.mobile());
        // Failure answers a plain map with operationResult false rather than refusing. The text is
        // picked in order: unknown number, no password set, wrong password.
        if (u == null || u.password == null || !u.password.equals(r.s("password"))) {
            String info = u == null ? "该手机号尚未注册" : u.password == null ? "尚未设置登录密码，请使用验证码登录" : "密码错误";
            return map("operationResult", false, "displayInfo", info);
        }
        return login(r, u, false);
    }

    private Object resetPassword(Req r) {
        Store.User u = account(r);
        // smsType defaults to "reset". The Store must accept a verified code for that mobile and
        // type before the password changes.
        String type = r.s("smsType") == null ? "reset" : r.s("smsType");
        if (!r.store.useVerifiedSms(u.mobile, type)) {
            return map("operationResult", false, "displayInfo", "请先完成短信验证");
        }
        u.password = r.need("newPassword", "请输入新密码");
        return map("operationResult", true, "displayInfo", "密码重置成功");
    }

    private Object changePassword(Req r) {
        Store.User u = account(r);
        // An account with no login password cannot use this route, because no orgPassword matches
        // null.
        if (u.password == null || !u.password.equals(r.s("orgPassword"))) {
            throw refuse("原密码错误");
        }
        u.password = r.need("newPassword", "请输入新密码");
        return new AppServer.Msg("密码修改成功", map("operationResult", true, "displayInfo", "密码修改成功"));
    }

    private Object resetDevice(Req r) {
        Store.User u = account(r);
        // Unbinding clears the device and drops the token, and a later login binds the next
        // deviceId.
        if (!r.store.checkSms(u.mobile, r.s("smsType"), r.s("code"))) {
            throw refuse("验证码错误或已失效");
        }
        r.store.forgetSms(u.mobile, r.s("smsType"));
        u.deviceId = null;
        r.store.dropToken(u);
        return new AppServer.Msg("设备解绑成功", "1");
    }

    private Object sessionStatus(Req r) {
        // The token counts as valid only when it belongs to the account of the mobile given; a
        // token for another number also answers checkToken "0".
        Store.User u = r.store.byToken(r.s("checkToken"));
        boolean valid = u != null && u.mobile.equals(r.mobile());
        if (!valid) {
            return map("checkToken", "0");
        }
        boolean vip = HomeApi.isVip(r.store, u);
        return map("checkToken", "1", "advertType", HomeApi.openScreenAd(r.store) ? 1 : 0,
                "hasCollectUserInfo", true, "jpusTag", vip ? "vip" : "normal",
                "vipLevel", vip ? "1" : "0", "isVip", vip ? "1" : "0");
    }

    private Object saveTradePassword(Req r) {
        Store.User u = r.user();
        // The password can be set only once, so a second save is refused. It must be exactly six
        // digits: 123456 passes, while 12345 or 12a456 is refused.
        if (u.tradePassword != null) {
            throw refuse("交易密码已设置");
        }
        String password = r.need("password", "请输入交易密码");
        if (!password.matches("\\d{6}")) {
            throw refuse("交易密码为6位数字");
        }
        u.tradePassword = password;
        return r.store.nextId();
    }

    private Object checkTradePassword(Req r) {
        Store.User u = r.user();
        if (u.tradePassword == null) {
            throw new AppServer.ApiException("0", "尚未设置交易密码", "0");
        }
        // Starting from 0, each wrong try adds one and reports the count, so the third wrong try
        // throws "3". From then on every call throws locked before comparing, and a correct
        // password resets the count to 0.
        if (u.tradeFailures >= 3) {
            throw new AppServer.ApiException("0", "交易密码已锁定", String.valueOf(u.tradeFailures));
        }
        if (!u.tradePassword.equals(r.s("password"))) {
            u.tradeFailures++;
            throw new AppServer.ApiException("0", "交易密码错误", String.valueOf(u.tradeFailures));
        }
        u.tradeFailures = 0;
        return true;
    }

    private Object changeTradePassword(Req r) {
        Store.User u = r.user();
        String password = r.s("newPassword");
        // Answers false without a reason when no password is set, the old one is wrong, or the new
        // one is not six digits. Success also clears tradeFailures, which ends a lock.
        if (u.tradePassword == null || !u.tradePassword.equals(r.s("password"))
                || password == null || !password.matches("\\d{6}")) {
            return false;
        }
        u.tradePassword = password;
        u.tradeFailures = 0;
        return true;
    }
}
