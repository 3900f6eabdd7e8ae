/*
 * Shows the no-limit wallet state with a button that starts one-key login for users without a
 * session token. The InitCoreInfo passed as JSON under "coreInfo" is decoded by ARouter injection
 * in onCreate, by Gson in initData and again on each new bundle. dataBind draws nothing from it.
 */
package com.altevia.gfb.main.wallet.status;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.UserSession;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.solvano.lib.utils.GsonUtils;
import com.altevia.gfb.R;
import com.altevia.gfb.main.home.entity.InitCoreInfo;

/**
 * 无额度页面
 */
@Route(path = "/wallet/status/notLimit")
public class NotLimitFragment extends AbsFragment {

    @Autowired( name = "coreInfo")
    InitCoreInfo mInitCoreInfo;

    @BindView(R.id.btn)
    Button mBtn;

    /**
     * coreInfo may be null, in which case the route is navigated without a bundle; otherwise
     * coreInfo is stored as Gson JSON.
     */
    public static NotLimitFragment newInstance(@Nullable InitCoreInfo coreInfo) {
        Postcard postcard = ARouter.getInstance().build("/wallet/status/notLimit");
        if (coreInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("coreInfo", GsonUtils.getInstance().toJson(coreInfo));
            postcard.with(bundle);
        }

        return (NotLimitFragment) postcard.navigation();
    }

    @Override
    protected int layout() {
        return R.layout.layout_wallet_not_limit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        // Gson returns null for a missing key, so mInitCoreInfo can become null here; no method in
        // this class reads the field afterwards.
        String jsonStr = args.getString("coreInfo");
        mInitCoreInfo = GsonUtils.getInstance().fromJson(jsonStr, InitCoreInfo.class);
        dataBind();

    }

    @Override
    protected void initData() {
        String jsonStr = getArguments().getString("coreInfo");
        mInitCoreInfo = GsonUtils.getInstance().fromJson(jsonStr, InitCoreInfo.class);
    }

    @Override
    protected void dataBind() {

    }

    /**
     * 按钮点击事件
     */
    @OnClick(R.id.btn)
    void clickBtn() {
        // A click by a logged-in user does nothing. Otherwise the "/main/onekeylogin" route must
        // yield a OneKeyLoginHelper, or the click is ignored.
        if (!UserSession.getInstance().hasToken()) {
            Object oneKeyHelper = ARouter.getInstance().build("/main/onekeylogin").navigation();

            if (oneKeyHelper != null && oneKeyHelper instanceof OneKeyLoginHelper) {
                ((OneKeyLoginHelper) oneKeyHelper).startOneKeyLogin(getActivityContext(), null, null, null);
            }
        }
    }
}
