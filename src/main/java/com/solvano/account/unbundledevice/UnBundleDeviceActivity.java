/*
 * Asks the user to confirm ownership before a device is unbound, by re-entering an identity
 * number, the last four digits of a bank card, or both. Which fields appear depends on which of
 * the idCard and bankCard extras are non-empty. On submit, validateInput compares the entries with
 * the extras. For a signed-in user it then opens an SMS dialog aimed at the submit route;
 * otherwise it adds the submit fragment directly with no SMS code.
 */
package com.solvano.account.unbundledevice;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.R;
import com.solvano.account.R2;
import com.solvano.account.smsverify.VerifySmsCodeDialog;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.view.GFBEditText;
import com.solvano.lib.view.InputNotNullWatcher;
import com.solvano.lib.view.TitleBuilder;

@Route(path = "/account/unBundleDevice")
public class UnBundleDeviceActivity extends AbsActivity {

    /**
     * The three extras become the fields below once dataBind injects them.
     */
    public static void start(Context context, String mobile, String idCard, String bankCard) {
        ARouter.getInstance().build("/account/unBundleDevice")
                .withString("mobile", mobile)
                .withString("idCard", idCard)
                .withString("bankCard", bankCard)
                .navigation(context);
    }

    @Autowired(name = "mobile")
    String mobile;
    @Autowired(name = "idCard")
    String idCard;
    @Autowired(name = "bankCard")
    String bankCard;

    @BindView(R2.id.et_input_id_card)
    EditText mEtIdCard;
    @BindView(R2.id.et_input_bank_card)
    EditText mEtBankCard;
    @BindView(R2.id.btn_submit)
    Button mBtnSubmit;

    private InputNotNullWatcher inputWatcher;

    @Override
    protected int layout() {
        return R.layout.account_activity_unbundle_device;
    }

    @Override
    protected void initTitleBar() {
        new TitleBuilder(this).setMiddleTitleText(getString(R.string.account_unbundle_device_title))
                .withBackIcon();
    }

    @Override
    protected void initData() { // empty
    }

    @Override
    protected void dataBind() {
        // Injection happens here rather than in initData, so idCard and bankCard are set before
        // the visibility checks just below.
        ARouter.getInstance().inject(this);

        // The watcher is tied to the submit button and tracks only the fields registered below.
        inputWatcher = new InputNotNullWatcher(mBtnSubmit);
        // The identity field is shown only when an expected value exists; its input is capped at
        // 20 characters and passed through GFBEditText.IDCardFilter.
        if (!TextUtils.isEmpty(idCard)) {
            mEtIdCard.setVisibility(View.VISIBLE);
            mEtIdCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new GFBEditText.IDCardFilter()});
            inputWatcher.watchEdit(mEtIdCard, 1);
        }
        // The bank-card field is shown only when an expected card number exists.
        if (!TextUtils.isEmpty(bankCard)) {
            mEtBankCard.setVisibility(View.VISIBLE);
            inputWatcher.watchEdit(mEtBankCard, 4);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputWatcher.removeTextChangedListener();
    }

    @OnClick(R2.id.btn_submit)
    void submit() {
        if (!validateInput()) {
            return;
        }
        // A signed-in user must pass an SMS check before the reset; a user without a token goes
        // straight to the submit fragment with null code and type.
        if (UserSession.getInstance().hasToken()) {
            //登入状态
            VerifySmsCodeDialog dialog = VerifySmsCodeDialog.newDialog(mobile,
                    "resetDevice",
                    UnBundleDeviceSubmitFragment.PATH,
                    true,
                    null);
            dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
        } else {
            //非登入状态
            UnBundleDeviceSubmitFragment fragment = UnBundleDeviceSubmitFragment.newFragment(null, null, mobile);
            getSupportFragmentManager().beginTransaction()
                    .add(fragment, fragment.getClass().getName())
                    .commit();
        }
    }

    /**
     * 校验输入
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(idCard)) {
            // Cuts the expected card number down to its last four characters in the field itself,
            // so a repeat submit takes the last four of a four-character string and gets the same
            // value. Example: "6222000011112222" becomes "2222".
            bankCard = bankCard.substring(bankCard.length() - 4, bankCard.length());
            String inputBankCard = mEtBankCard.getText().toString();
            // An entry of at least four characters passes this check, but any entry other than
            // exactly the four expected characters then fails the equality test below.
            if (TextUtils.isEmpty(inputBankCard) || inputBankCard.length() < 4) {
                toast("银行卡后4位格式有误，请重新输入");
                return false;
            }
            boolean validate = TextUtils.equals(bankCard, inputBankCard);
            if (!validate) {
                toast("银行卡与原卡信息不匹配，请重新输入");
            }
            return validate;
        } else if (TextUtils.isEmpty(bankCard)) {
            // Spaces are removed before the length check, so an 18-character number typed in
            // groups with spaces still counts as 18.
            String inputIdCard = mEtIdCard.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(inputIdCard) || inputIdCard.length() < 18) {
                toast("身份证格式有误，请重新输入");
                return false;
            }
            boolean validate = TextUtils.equals(idCard, inputIdCard);
            if (!validate) {
                toast("身份证信息不匹配，请重新输入");
            }
            return validate;
        } else {
            //id card
            String inputIdCard = mEtIdCard.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(inputIdCard) || inputIdCard.length() < 18) {
                toast("身份证格式有误，请重新输入");
                return false;
            }
            //bank card
            String inputBankCard = mEtBankCard.getText().toString();
            if (TextUtils.isEmpty(inputBankCard) || inputBankCard.length() < 4) {
                toast("银行卡后4位格式有误，请重新输入");
                return false;
            }
            // The card number is truncated only after both entries pass the format checks, so a
            // format failure leaves the full number in the field.
            bankCard = bankCard.substring(bankCard.length() - 4, bankCard.length());
            boolean validate1 = TextUtils.equals(idCard, inputIdCard);
            boolean validate2 = TextUtils.equals(bankCard, inputBankCard);
            // The identity mismatch is reported first; the bank-card result is shown only once the
            // identity matches.
            if (!validate1) {
                //id card
                toast("身份证信息不匹配，请重新输入");
                return false;
            } else if (!validate2) {
                //bank card
                toast("银行卡与原卡信息不匹配，请重新输入");
                return false;
            }
            return true;
        }
    }
}
