/*
 * Shows a modal privacy-agreement dialog in one of two layouts, chosen by the "type" argument set
 * in get(). Type "1" shows the styled agreement text with two tappable agreement titles and
 * agree/cancel buttons. Agreeing stores isAgreeProtocol=true and posts AgreementEvent(true);
 * cancelling opens a second instance with type "2" asking for confirmation. In that confirm
 * layout, agreeing reopens the type "1" dialog and cancelling stores false and ends the process.
 * show() refuses to display once agreement is stored, so the chain stops after acceptance.
 */
package com.solvano.account.pop;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.R;
import com.solvano.lib.entity.AgreementEvent;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.lib.utils.AppUiUtils;
import com.solvano.lib.utils.SpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers the fragment with ARouter under this path so other modules can reach it by path
 * instead of by class.
 */
@Route(path = "/account/AgreementDialog")
public class LoginAgreementDialogFragment extends DialogFragment {

    /**
     * Plain lead-in text; it contains no book-title marks, so the index lookups below always land
     * in AGREEMENT_CONTENT_2.
     */
    private static final String AGREEMENT_CONTENT_1 = "   感谢您信任并使用悦享购！\n" +
            "    我们非常重视您的个人信息和隐私保护，根据法律要求特地向您推送本提示。\n" +
            "    为了更好的保障您的权益，";
    /**
     * Holds exactly two 《…》 titles; the first is linked to the registration agreement and the last
     * to the privacy policy, so adding a third pair would break that mapping.
     */
    private static final String AGREEMENT_CONTENT_2 = "请您审慎阅读以下协议，确保您充分理解协议中的条款内容后再选择点击同意或不同意（特别是以粗体并下划线标识的条款）：点击同意表示您已阅读并同意《用户注册协议》和《用户隐私政策》的全部内容，同意并继续后开始使用我们的产品和服务";
    private static final String KEY_TYPE = "type";
    /**
     * Per-instance guard so one fragment is not shown twice; the cancel and agree buttons of type
     * "1" clear it.
     */
    private boolean isShowDialog = false;

   /**
    * 创建实例
    *
    * @param type "1" 显示同意协议，其他值显示再次确认
    *
    * */
    public static LoginAgreementDialogFragment get(@NonNull String type) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE,type);
        LoginAgreementDialogFragment fragment = new LoginAgreementDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the type stored by get(); any value other than "1", including null, selects the
        // confirm layout.
        String type = getArguments().getString(KEY_TYPE);
        // type = 1 显示 同意协议 ， 其他 显示 再次确认
        if("1".equals(type)){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.account_dialog_login_agreement,container,false);
            setFormatAgreementContent(view);
            return view;
        }else{
            View view = LayoutInflater.from(getContext()).inflate(R.layout.account_dialog_login_agreement_confirm,container,false);
            setAgreementConfirmClick(view);
            return view;
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Drops the call when AppUiUtils.isRapidRepeat(1000L) returns true, which suppresses
        // repeated triggers.
        if(AppUiUtils.isRapidRepeat(1000L)){
            return;
        }
        // Skips showing once the user has agreed; the same preference key is written by agreeClick
        // and confirmCancelClick.
        if(isShowDialog || SpUtils.getDefault().getBoolean("isAgreeProtocol",false)){
            return;
        }
        isShowDialog = true;
        super.show(manager, tag);
    }

    /**
     * 再次确认隐私协议时的按钮监听
     */
    private void setAgreementConfirmClick(View view) {
        view.findViewById(R.id.btn_confirm_cancel).setOnClickListener(v -> {
            confirmCancelClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.btn_confirm_agree).setOnClickListener(v -> {
            confirmAgreeClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 设置协议的按钮监听和内容样式
     */
    private void setFormatAgreementContent(View view) {
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            cancelClick();
            isShowDialog = false;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            agreeClick();
            isShowDialog = false;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView tvAgreementContent = view.findViewById(R.id.tv_agreement_content);
        // Spans are indexed into the concatenated text, so every offset below is measured from the
        // start of AGREEMENT_CONTENT_1.
        SpannableString spAgreementContent = new SpannableString(AGREEMENT_CONTENT_1.concat(AGREEMENT_CONTENT_2));
        spAgreementContent.setSpan(new ForegroundColorSpan(Color.parseColor("#606060")),0,AGREEMENT_CONTENT_1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers AGREEMENT_CONTENT_2 from its first character to the end of the text; together
        // with the previous span the two colors split the text at AGREEMENT_CONTENT_1.length().
        spAgreementContent.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),AGREEMENT_CONTENT_1.length(),AGREEMENT_CONTENT_1.concat(AGREEMENT_CONTENT_2).length() ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spAgreementContent.setSpan(new StyleSpan(Typeface.BOLD),AGREEMENT_CONTENT_1.length(),AGREEMENT_CONTENT_1.concat(AGREEMENT_CONTENT_2).length() ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end is the closing mark's index plus one because span ends are exclusive; e.g. with
        // 《 at 60 and 》 at 67 the span covers 60 to 67, both marks included.
        spAgreementContent.setSpan(new ForegroundColorSpan(Color.parseColor("#108EE9")) ,AGREEMENT_CONTENT_1.concat(AGREEMENT_CONTENT_2).indexOf("《"),AGREEMENT_CONTENT_1.concat(AGREEMENT_CONTENT_2).indexOf("》") + 1,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // lastIndexOf picks the second title, which differs from the first only because the text
        // has exactly two pairs.
        spAgreementContent.setSpan(new ForegroundColorSpan(Color.parseColor("#108EE9")) ,AGREEMENT_CONTENT_1.concat(AGREEMENT_CONTENT_2).lastIndexOf("《"),AGREEMENT_CONTENT_1.concat(AGREEMENT_CONTENT_2).lastIndexOf("》") + 1,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spAgreementContent.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Turns off the underline that ClickableSpan draws by default, leaving only the
                // color spans.
                ds.setUnderlineText(false);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                showUserRegisterProtocol();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        },AGREEMENT_CONTENT_1.concat(AGREEMENT_CONTENT_2).indexOf("《"),AGREEMENT_CONTENT_1.concat(AGREEMENT_CONTENT_2).indexOf("》") + 1,Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spAgreementContent.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                showUserPrivacyPolicy();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        },AGREEMENT_CONTENT_1.concat(AGREEMENT_CONTENT_2).lastIndexOf("《"),AGREEMENT_CONTENT_1.concat(AGREEMENT_CONTENT_2).lastIndexOf("》") + 1,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreementContent.setText(spAgreementContent);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans.
        tvAgreementContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the background highlight that appears on a tapped span.
        tvAgreementContent.setHighlightColor(Color.TRANSPARENT);

    }

    private void showUserRegisterProtocol() {
        // Looks up the web helper service by path; if the result is not an IWebAppHelper the tap
        // does nothing.
        Object object = ARouter.getInstance().build("/web/helper").navigation();
        if(object instanceof IWebAppHelper){
            IWebAppHelper iWebAppHelper = (IWebAppHelper) object;
            iWebAppHelper.startRegisterProtocal(getContext(),null);
        }
    }

    /**
     * Same lookup as showUserRegisterProtocol but opens the privacy policy page.
     */
    private void showUserPrivacyPolicy(){
        Object object = ARouter.getInstance().build("/web/helper").navigation();
        if(object instanceof IWebAppHelper){
            IWebAppHelper iWebAppHelper = (IWebAppHelper) object;
            iWebAppHelper.startPrivacyPolicy(getContext(),null);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With both flags off and the key listener below, the dialog can only close through its
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Returning true for the back key consumes it, so back presses are swallowed while the
        // dialog is up.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        Window window = dialog.getWindow();
        if(window != null){
            // A transparent window background lets the inflated layout supply the visible frame.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * 再次确认的时候 确定隐私协议
     * */
    private void confirmAgreeClick() {
       get("1").show(getFragmentManager(),"LoginAgreement");
       this.dismissAllowingStateLoss();
    }

    /**
     * 再次确认的时候 取消隐私协议
     * */
    private void confirmCancelClick() {
        SpUtils.getDefault().putBoolean("isAgreeProtocol",false);
        // Stores the refusal and then kills the app's own process, so nothing else runs without
        // agreement.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    private void agreeClick() {
        // The stored flag makes later show() calls return early; the event tells subscribers the
        // user accepted.
        SpUtils.getDefault().putBoolean("isAgreeProtocol",true);
        EventBus.getDefault().post(new AgreementEvent(true));
        this.dismissAllowingStateLoss();
    }

    /**
     * Opens the type "2" confirm dialog before dismissing this one rather than closing the flow.
     */
    private void cancelClick() {
        get("2").show(getFragmentManager(),"LoginAgreementConfirm");
        this.dismissAllowingStateLoss();
    }

    /**
     * Overrides from here down pass each fragment lifecycle change to SensorsDataAutoTrackHelper
     * after calling the superclass.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Reports visibility-hint changes to the analytics helper as well.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
