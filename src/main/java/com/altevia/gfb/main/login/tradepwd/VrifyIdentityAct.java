/*
 * Checks identity before a trade password reset. The user enters an identity number and a bank
 * card number, which are validated locally and then sent with the session token and phone. Known
 * account data comes from an info extra or from realName and cardNoStr strings, and only fills the
 * name field and the card hint. When the server check succeeds, it opens TradePwdSetAct and closes
 * itself.
 */
package com.altevia.gfb.main.login.tradepwd;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.BaseActivity;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.utils.VerifyUtils;
import com.solvano.lib.view.GFBEditText;
import com.solvano.lib.view.InputNotNullWatcher;
import com.solvano.lib.view.TitleBuilder;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.api.LoginSystemApi;
import com.altevia.gfb.data.remote.model.req.ReqTransAuth;
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;

@Route(path = "/home/vrifyIdentity")
public class VrifyIdentityAct extends AbsActivity {

    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.user_identity)
    EditText userIdentity;
    @BindView(R.id.bank_card)
    EditText bankCard;
    @BindView(R.id.btn_sure)
    Button btnSure;


    /**
     * Account data used for prefilling; it stays null when neither the info extra nor a non-empty
     * realName was given.
     */
    RespMineInfo info;
    private final LoginSystemApi            api = ApiFactory
            .getLoginSystemApi();
    private InputNotNullWatcher inputWatcher;


    @Override
    protected int layout() {
        return R.layout.activity_vrify_identity;
    }

    public static Intent createIntent(Context context, RespMineInfo info) {
        return new Intent(context, VrifyIdentityAct.class)
                .putExtra("info", info);
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        new TitleBuilder(this, R.id.title_bar).withBackIcon()
                .setMiddleTitleText("身份验证");
    }

    @Override
    protected void initData() {
        bankCard.setFilters(new InputFilter[]{new GFBEditText.SeparatorFilter(4,19,' ')});
        info = (RespMineInfo) getIntent().getSerializableExtra("info");
        
        // Fallback when no info object was passed: a non-empty realName builds a minimal
        // RespMineInfo, and cardNoStr may still be null, which leaves the plain hint.
        if (info == null){
            String realName = getIntent().getStringExtra("realName");
            String cardNoStr = getIntent().getStringExtra("cardNoStr");
            if (!TextUtils.isEmpty(realName)){
                info = new RespMineInfo();
                info.setRealName(realName);
                info.setCardNoStr(cardNoStr);
            }
        }
        if (info != null){
            userName.setText(ConvertUtils.maskExceptEnds(info.getRealName()));
            // When the card tail is known, the hint includes it so the user enters the bound card.
            bankCard.setHint(TextUtils.isEmpty(info.getCardNoStr())?
                    "请输入绑定银行卡卡号":
                    "请输入绑定银行卡卡号(尾号"+info.getCardNoStr()+")");
        }
        // The button depends on all three fields; the identity and card fields are given 12 and
        // 16, and the name field no count.
        inputWatcher = new InputNotNullWatcher(btnSure);
        inputWatcher.watchEdit(userName);
        inputWatcher.watchEdit(userIdentity,12);
        inputWatcher.watchEdit(bankCard,16);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputWatcher.removeTextChangedListener();
    }

    @Override
    protected boolean inputCheck() {

        // Checks run in order and stop at the first failure, so only one tip shows at a time.
        if (!VerifyUtils.isIdentityNo(userIdentity.getText().toString())) {
            TooltipUtils.showTip("身份证格式不正确！");
            return false;
        }
        // Spaces are removed before validation and again in submitAuth, so "1234 5678" is checked
        // and sent as "12345678".
        if (!VerifyUtils.isBankCardNo(bankCard.getText().toString().replace(" ",""))) {
            TooltipUtils.showTip("银行卡卡号格式不正确!");
            return false;
        }
        return true;
    }

    @Override
    protected void dataBind() {

    }

    @OnClick(R.id.btn_sure)
    public void onClick() {
        if (inputCheck()) {
            submitAuth();
        }
    }
    private void submitAuth() {
        ReqTransAuth req = new ReqTransAuth();
        // The request pairs the current session's token and phone with the typed identity number
        // and the card number without spaces.
        req.setToken(UserSession.getInstance().getToken());
        req.setMobile(UserSession.getInstance().getPhone());
        req.setIdentityNo(userIdentity.getText().toString());
        req.setBankCardNo(bankCard.getText().toString().replace(" ",""));
        // Only the success path is handled here; any other outcome is left to ResponseCallback.
        api.checkTransAuth(req).enqueue(new ResponseCallback<String>(this) {
            @Override
            protected void onSuccess(GFBResponse<String> response) {
                // This call passes only the target class, so TradePwdSetAct gets no EXTRA_PWD from
                // here, opens in normal mode and calls setPwd rather than changePwd.
                BaseActivity.launch(VrifyIdentityAct.this, TradePwdSetAct.class);
                VrifyIdentityAct.this.finish();
            }
        });
    }

}
