/*
 * Shows the registration/privacy agreement page for a one-key login result passed in as JSON, and
 * lets the user through only on consent. The result is parsed once into loginResult, and its
 * token, ids, phone and VIP fields are copied into the shared UserSession whether or not consent
 * was already given. If the result already records consent, navigateAfterLogin runs straight away.
 * Otherwise the agree button first reports consent to the server and then navigates, while cancel
 * only shows a tip.
 */
package com.altevia.gfb.main.sdk.onekeylogin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.entity.LoginSuccessEvent;
import com.solvano.lib.utils.GsonUtils;
import com.solvano.lib.utils.KeyboardUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.view.AppWebView;
import com.solvano.lib.view.TitleBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.model.resp.RespOneKeyLoginResult;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Route(path = "/main/loginagreement")
public class LoginAgreementActivity extends AbsActivity {
    /**
     * Container for the web view built in code; the view binding class fills this field.
     */
    @BindView(R.id.web_content)
    FrameLayout mWebContent;

    /**
     * Built with the application context and owned by this activity; it is emptied and destroyed
     * in onDestroy.
     */
    private AppWebView webView;
    /**
     * Parsed from the OnekeyLoginSuccess extra in dataBind and read again in agree, so agree
     * depends on dataBind having filled it.
     */
    private RespOneKeyLoginResult loginResult;

    @Override
    protected int layout() {
        return R.layout.activity_loginagreement;
    }

    @Override
    protected void initData() {
        new TitleBuilder(this).withBackIcon().setMiddleTitleText("注册协议/隐私政策");
        webView = new AppWebView(getApplicationContext());
        mWebContent.addView(webView,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        // The page shown is picked by the fragment appended to the configured web base URL.
        final String url = UrlConfig.getWebUrl() + "#/bzshPrivacyPolicy";
        webView.loadUrl(url);
        // Passes the same view and URL to the analytics helper alongside the real load.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    @Override
    protected void dataBind() {//1 表示已同意隐私政策
        String respOneKeyLoginResult = getIntent().getStringExtra("OnekeyLoginSuccess");
        loginResult = GsonUtils.getGson().fromJson(respOneKeyLoginResult, RespOneKeyLoginResult.class);
        // Only the exact string "1" counts as prior consent. Null, empty or any other value takes
        // the else branch, which stores the same session fields but keeps the user on this page
        // until agree or cancel is pressed.
        if (TextUtils.equals(loginResult.getHavePrivacyAgree(), "1")) {
            //登录保存信息
            UserSession.getInstance().setToken(loginResult.getToken());
            UserSession.getInstance().setUserId(loginResult.getCustomerId());
            UserSession.getInstance().setPhone(loginResult.getMobile());
            UserSession.getInstance().setUId(loginResult.getUserId());
            UserSession.getInstance().setPromotionAppearType(loginResult.getPromotionAppearType());
            UserSession.getInstance().setIsVip(loginResult.getIsVip());
            UserSession.getInstance().setVipLevel(loginResult.getVipLevel());
            Log.d("一键登录：", "promotionAppearType = " + loginResult.getPromotionAppearType());

            navigateAfterLogin();
        } else {
            UserSession.getInstance().setToken(loginResult.getToken());
            UserSession.getInstance().setUserId(loginResult.getCustomerId());
            UserSession.getInstance().setPhone(loginResult.getMobile());
            UserSession.getInstance().setUId(loginResult.getUserId());
            UserSession.getInstance().setPromotionAppearType(loginResult.getPromotionAppearType());
            UserSession.getInstance().setIsVip(loginResult.getIsVip());
            UserSession.getInstance().setVipLevel(loginResult.getVipLevel());
        }
    }

    @OnClick(R.id.btn_agree)
    public void agree() {
        UserSession.getInstance().setToken(loginResult.getToken());
        UserSession.getInstance().setUserId(loginResult.getCustomerId());
        UserSession.getInstance().setPhone(loginResult.getMobile());
        UserSession.getInstance().setUId(loginResult.getUserId());
        UserSession.getInstance().setPromotionAppearType(loginResult.getPromotionAppearType());
        UserSession.getInstance().setIsVip(loginResult.getIsVip());
        UserSession.getInstance().setVipLevel(loginResult.getVipLevel());
        // Shows the loading state that both callbacks clear before navigating.
        loading();
        Map<String, String> params = new HashMap<>();
        // The phone is read back from UserSession, so it is the mobile value just stored above.
        params.put("mobile", UserSession.getInstance().getPhone());
        params.put("agreeDesc", "privacyxieyi");
        ApiFactory.getUserAbortApi()
                .savePrivacyAgreement(params)
                .enqueue(new Callback<GFBResponse<Void>>() {
                    // The response body and status are not checked, so any response, including an
                    // HTTP error, leads to navigation. A network failure below does the same, so
                    // saving consent never holds up the login.
                    @Override
                    public void onResponse(Call<GFBResponse<Void>> call, Response<GFBResponse<Void>> response) {
                        disLoading();
                        navigateAfterLogin();
                    }

                    @Override
                    public void onFailure(Call<GFBResponse<Void>> call, Throwable t) {
                        disLoading();
                        navigateAfterLogin();
                    }
                });
    }

    /**
     * 登录后跳转处理
     */
    private void navigateAfterLogin() {
        // Both consent paths end here: dataBind calls it when consent already exists, and each
        // agree callback calls it.
        UserSession.getInstance().setBackPhoto("");
        UserSession.getInstance().setHeadPhoto("");
        KeyboardUtils.hideKeyboard(getCurrentFocus());
        //发送登录成功事件
        EventBus.getDefault().post(new LoginSuccessEvent());
        String url = getIntent().getStringExtra("LinkUrl");
        String title = getIntent().getStringExtra("LinkTitle");
        String productId = getIntent().getStringExtra("productId");
        String source = getIntent().getStringExtra("source");
        // A non-empty LinkUrl takes priority. Home opens with the link, title, product id and
        // source forwarded, and the method returns without setting a result or finishing this
        // activity.
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance().build("/main/home").withString("LinkUrl", url)
                    .withString("LinkTitle", title).withString("productId", productId).withString("source", source).navigation();
            return;
        }
        // Without a link, RESULT_OK is set first so a caller waiting for a result sees success. If
        // goback is true this page just closes; otherwise home opens on top of it.
        setResult(Activity.RESULT_OK);
        if (!getIntent().getBooleanExtra("goback", false)) {
            ARouter.getInstance().build("/main/home").navigation(this);
        } else {
            finish();
        }
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        // Declining only shows a tip; the session fields stored in dataBind stay in place and the
        // page stays open.
        TooltipUtils.showTip("您需同意用户隐私政策才可享受趣买手的相关服务");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is emptied and its cache and history cleared, then it is detached from
        // mWebContent, and only after that is it destroyed.
        webView.removeAllViews();
        webView.clearCache(true);
        webView.clearHistory();
        mWebContent.removeAllViews();
        webView.destroy();
        mWebContent = null;
    }
}
