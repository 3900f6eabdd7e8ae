/*
 * Submits the registration once the hosting activity is created. It builds a ReqRegister from the
 * router-injected mobile and SMS code and the password in the extra bundle, and passes it to
 * RegisterPresenter. The presenter calls back to either track success, clear the stored SMS send
 * time and open the home route, or to show a popup asking for an ID number. Confirming the popup
 * sends a syncWeChat request with the same mobile and password, and its success path closes the
 * popup through sysnPpw. The injected fields and mPassword are set in createPresenter, so
 * onActivityCreated relies on that having run first.
 */
package com.solvano.account.register;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.R;
import com.solvano.account.data.ApiProvider;
import com.solvano.account.data.req.ReqRegister;
import com.solvano.account.data.req.ReqSyncWeChat;
import com.solvano.account.smsverify.SmsCodeTimeManager;
import com.solvano.lib.TrackingHelper;
import com.solvano.lib.base.AbsBasePopupWindow;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.base.WindowViewHolder;
import com.solvano.lib.utils.DeviceUuidFactory;
import com.solvano.lib.utils.TooltipUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * This path is the one RegisterActivity passes to VerifySmsCodeActivity and the one newFragment
 * builds.
 */
@Route(path = "/account/registerSubmit")
public class RegisterSubmitFragment extends AbsFragment<RegisterContract.Presenter> implements RegisterContract.View {
    @Autowired(name = "smsCode")
    String mSmsCode;
    @Autowired(name = "mobile")
    String mMobile;
    @Autowired(name = "extra")
    Bundle mExtra;
    /**
     * Set when the confirm button is tapped and read by dismissPop.
     */
    PopupWindow sysnPpw;
    private String mPassword;

    public static RegisterSubmitFragment newFragment(String mobile
            , String smsCode, Bundle bundle) {
        return (RegisterSubmitFragment) ARouter
                .getInstance()
                .build("/account/registerSubmit")
                .withString("mobile", mobile)
                .withBundle("extra", bundle)
                .withString("smsCode", smsCode)
                .navigation();
    }


    @Override
    protected int layout() {
        return 0;
    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected RegisterContract.Presenter createPresenter() {
        // Injection must come first, because mExtra is null until the arguments are copied in.
        ARouter.getInstance().inject(this);
        // This is the password RegisterActivity put under "password" before code verification.
        mPassword = mExtra.getString("password");
        return new RegisterPresenter(this, ApiProvider.loginSystemApi());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ReqRegister req = new ReqRegister();
        req.setUsername(mMobile);
        req.setPassword(mPassword);
        req.setVerifyCode(mSmsCode);
        req.setDeviceId(new DeviceUuidFactory(getApplicationContext()).getDeviceUuid().toString());
        // The "register" type matches the type used when the code was sent.
        req.setSmsType("register");
        // The market channel comes from PackerNg, with "official" as the fallback value.
        req.setAppAgent(com.mcxiaoke.packer.helper.PackerNg.getMarket(getActivityContext().getApplicationContext(), "official"));
        presenter.register(req);


    }

    @Override
    public void launchVerifyMoble() {

    }

    @Override
    public void launchVerifyMobile(int from) {
        TrackingHelper.trackRegisterSuccess(getActivityContext());
        // This removes the send-time record RegisterActivity saved for the "register" type and
        // this mobile.
        SmsCodeTimeManager.getInstance().clearSendTime("register",
                mMobile);
        ARouter.getInstance()
                .build("/main/home")
                .withInt("flag", from)
                .navigation(getActivity());

    }

    @Override
    public void showVerifyIdCardPop() {
        AbsBasePopupWindow popupWindow = new AbsBasePopupWindow(getActivity(), R.layout.account_ppw_edit_commit) {

            @Override
            public void initView(WindowViewHolder holder) {
                EditText contentEdit = (EditText) holder.findViewById(R.id.content_msg);
                TextView sureButton = (TextView) holder.findViewWithClick(R.id.btn_sure, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The popup is saved before the request so that dismissPop can close it
                        // when syncWeChat succeeds.
                        sysnPpw = holder.getPopupWindow();
                        synWeixin(contentEdit.getText().toString());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                contentEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The confirm button turns on at 16 or more characters. For example, 15
                        // characters leave it disabled and gray, and 16 enable it in red.
                        sureButton.setEnabled(contentEdit.getText().toString().length() >= 16);
                        Resources resources = RegisterSubmitFragment.this.getResources();
                        sureButton.setTextColor(contentEdit.getText().toString().length() >= 16 ?
                                resources.getColor(R.color.font_red_b01) : resources.getColor(R.color.font_gray_b6));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        };
        // With adjust-resize, the popup resizes when the soft keyboard opens.
        popupWindow.getPopupWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.getPopupWindow().showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void synWeixin(String cardId) {
        // An empty ID shows a tip and sends no request.
        if (TextUtils.isEmpty(cardId)) {
            TooltipUtils.showTip("身份证号不能为空");
            return;
        }

        ReqSyncWeChat req = new ReqSyncWeChat();
        req.setUsername(mMobile);
        req.setPassword(mPassword);
        req.setIdentityNo(cardId);
        req.setAppAgent(com.mcxiaoke.packer.helper.PackerNg.getMarket(getActivityContext().getApplicationContext(), "official"));
        presenter.syncWeChat(req);
    }

    @Override
    public void dismissPop() {
        sysnPpw.dismiss();
    }
}
