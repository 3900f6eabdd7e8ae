/*
 * Screen that sends an SMS code to a mobile number for an operation type, runs a resend countdown,
 * and on submit either asks the presenter to verify the typed code or passes it on unchecked.
 * Route arguments are injected just before the presenter is built. SmsCodeTimeManager, keyed by
 * type and mobile, decides on entry whether to send a new code or resume the countdown of an
 * earlier one. On a successful send, getComplete records the send time and starts a fresh 60 s
 * countdown. A successful verification hands mobile, code, type and extra back, either as the
 * activity result or through navigation to the callback route.
 */
package com.solvano.account.smsverify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.R;
import com.solvano.account.R2;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.view.InputNotNullWatcher;
import com.solvano.lib.view.TitleBuilder;

@Route(path = "/account/verifySmsCode")
public class VerifySmsCodeActivity extends
    AbsActivity<VerifySmsCodeContract.Presenter> implements VerifySmsCodeContract.View {

  public static final String MOBILE = "mobile";
  public static final String SMS_CODE = "smsCode";
  public static final String TYPE = "type";
  public static final String CALLBACK_ROUTE = "callbackRoute";
  public static final String NEED_VERIFY = "needVerify";
  public static final String EXTRA = "extra";

  /**
   * Passed by start as the request code, so the caller's onActivityResult can match the RESULT_OK
   * result that verifyComplete sets when no callback route is given.
   */
  public static final int REQUEST_CODE = 0x0e;
  @BindView(R2.id.tv_phone_num)
  TextView mTvMobile;
  @BindView(R2.id.et_verification_code)
  EditText mEtSmsCode;
  @BindView(R2.id.tv_get_code)
  TextView mTvGetCode;
  @BindView(R2.id.btn_verify)
  Button mBtnSubmit;
  @BindView(R2.id.scrollview)
  ScrollView mScrollView;
  @Autowired(name = CALLBACK_ROUTE)
  String mCallbackRoute;
  @Autowired(name = "title")
  String mTitle;
  @Autowired(name = TYPE)
  String mType;
  @Autowired(name = MOBILE)
  String mMobile;
  @Autowired(name = NEED_VERIFY)
  boolean mNeedVerify;
  @Autowired(name = EXTRA)
  Bundle mExtra;

  /**
   * Null until a send succeeds or an earlier countdown is resumed in dataBind, hence the null
   * check in onDestroy.
   */
  private SmsCountDownTimer mCountDownTimer;
  private InputNotNullWatcher mInputWatcher;


  @Override
  protected VerifySmsCodeContract.Presenter createPresenter() {
    // newPresenter is protected and also performs route injection, so an override must keep the
    // inject call.
    return newPresenter();
  }

  /**
   * @param activity 来源的Activity
   * @param callbackRoute 验证成功的回调Route， 需要使用@Route标注，作为Fragment getInstance实例使用
   * @param title title
   * @param type 使用短信验证码的操作的标志
   * @param mobile 手机号
   * @param needVerify 是否验证验证码，为false时表示仅调用API发送短信，不校验验证码，为true时表示发送到API校验
   * @param extra 传递参数
   */
  public static void start(Activity activity, final String callbackRoute, final String title,
      final String type, final String mobile, final boolean needVerify, final Bundle extra) {
    // Navigating with a request code opens the screen for a result, which only the
    // empty-callbackRoute branch of verifyComplete delivers.
    ARouter.getInstance().build("/account/verifySmsCode")
            .withString(CALLBACK_ROUTE, callbackRoute)
            .withString("title", title)
            .withString(TYPE, type)
            .withString(MOBILE, mobile)
            .withBoolean(NEED_VERIFY, needVerify)
            .withBundle(EXTRA, extra)
            .navigation(activity, REQUEST_CODE);
  }

  protected VerifySmsCodeContract.Presenter newPresenter() {
    // Injection is tied to presenter creation, so mTitle, mType, mMobile and the other autowired
    // fields are filled only once the base class has asked for the presenter.
    ARouter.getInstance().inject(this);
    return new VerifySmsCodePresenter(this);
  }

  @Override
  protected int layout() {
    return R.layout.account_activity_register_verifyphonenum;
  }

  @Override
  protected void initTitleBar() {
    new TitleBuilder(this, R.id.iconfont_titlebar).setMiddleTitleText(mTitle).withBackIcon();
  }

  @Override
  protected void initData() {
    // The watcher is bound to the submit button and the code field; its listener is removed again
    // in onDestroy.
    mInputWatcher = new InputNotNullWatcher(mBtnSubmit);
    mInputWatcher.watchEdit(mEtSmsCode, 6);

    // push the submit button down so it sits near the bottom of the scroll view
    mScrollView.post(new Runnable() {
      @Override
      public void run() {
        // Posting defers this until after layout, when the scroll view's height and the button's
        // bottom are measured rather than 0.
        int scrollViewHeight = mScrollView.getHeight();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBtnSubmit.getLayoutParams();
        // Example: a scroll view 1200 px tall, a button bottom at 700 px and 24 dp = 72 px at
        // density 3 grow the margin by 428 px, leaving the button about 72 px above the bottom; a
        // button already lower gets a negative delta and moves up.
        params.topMargin +=
            (scrollViewHeight - mBtnSubmit.getBottom()) - CommonUtils.dp2px(getActivityContext(), 24.0F);
        mBtnSubmit.setLayoutParams(params);
      }
    });
  }

  @Override
  protected void dataBind() {
    //进入页面立即发送验证码
    if (SmsCodeTimeManager.getInstance().isResendAllowed(mType, mMobile)) {
      presenter.sendSmsCode(mMobile, mType);
    } else {
      String info = String.format("已向手机%s发送短信%n此验证码2分钟内有效",
          ConvertUtils.maskMiddleDigits(mMobile));
      mTvMobile.setText(info);
      mCountDownTimer = new SmsCountDownTimer(
          SmsCodeTimeManager.getInstance().getRemainingMillis(mType, mMobile), TickPeriod);
      mCountDownTimer.start();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling stops further onTick and onFinish calls from touching mTvGetCode after the
    // activity is gone.
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
    }
    mInputWatcher.removeTextChangedListener();
  }

  @OnClick(R2.id.tv_get_code)
  void getVerifyCode(View view) {
    presenter.sendSmsCode(mMobile, mType);
  }

  @OnClick(R2.id.btn_verify)
  void submit() {
    // With needVerify false the code is never checked here: verifyComplete is called directly with
    // success true and whatever the user typed.
    if (mNeedVerify) {
      presenter.verifySmsCode(mMobile, mType, mEtSmsCode.getText().toString());
    } else {
      verifyComplete(true, mMobile, mEtSmsCode.getText().toString(), mType);
    }
  }


  @Override
  public void getComplete(boolean success, String msg) {
    if (success) {
      // The stored send time is what isResendAllowed and getRemainingMillis read in dataBind when
      // the screen is opened again.
      SmsCodeTimeManager.getInstance().saveSendTime(mType, mMobile, System.currentTimeMillis());
      String info = String.format("已向手机%s发送短信%n此验证码2分钟内有效",
          ConvertUtils.maskMiddleDigits(mMobile));
      mTvMobile.setText(info);
      mCountDownTimer = new SmsCountDownTimer(COUNTDOWN, TickPeriod);
      mCountDownTimer.start();
    } else {
      // A null or empty message from the presenter falls back to a fixed "sending too often" text.
      toast(TextUtils.isEmpty(msg) ? "验证码发送频繁,请稍后再试" : msg);
    }
  }

  @Override
  public void verifyComplete(boolean success, String mobile, String smsCode, String type) {
    // A failed verification leaves the screen open and unchanged.
    if (success) {
      // Without a callback route, the result goes back to the activity that called start, matched
      // by REQUEST_CODE.
      if (TextUtils.isEmpty(mCallbackRoute)) {
        Intent intent = new Intent();
        intent.putExtra(MOBILE, mobile);
        intent.putExtra(SMS_CODE, smsCode);
        intent.putExtra(TYPE, type);
        intent.putExtra(EXTRA, mExtra);
        setResult(RESULT_OK, intent);
        finish();
      } else {
        // The same four values are forwarded as route arguments, so the target reads them under
        // the MOBILE, SMS_CODE, TYPE and EXTRA keys.
        Object object = ARouter.getInstance().build(mCallbackRoute)
                .withString(MOBILE, mobile)
                .withString(SMS_CODE, smsCode)
                .withString(TYPE, type)
                .withBundle(EXTRA, mExtra)
                .navigation(VerifySmsCodeActivity.this);

        // A Fragment returned by ARouter for a fragment route is added to this activity with no
        // container, tagged with its class name, and the activity stays open; any other result
        // closes it.
        if (object instanceof Fragment) {
          getSupportFragmentManager().beginTransaction()
                  .add((Fragment) object, object.getClass().getName()).commitAllowingStateLoss();
        } else {
          finish();
        }
      }
    }
  }

  /**
   * Both are in milliseconds: a 60,000 ms countdown ticking every 1,000 ms.
   */
  private static final int COUNTDOWN = 60 * 1000;
  private static final int TickPeriod = 1000;

  /**
   * Inner class, so it updates the resend text view of this activity; the view stays disabled
   * while ticks arrive and is enabled again only in onFinish.
   */
  private class SmsCountDownTimer extends CountDownTimer {

    SmsCountDownTimer(final long millisInFuture,
        final long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(final long millisUntilFinished) {
      mTvGetCode.setEnabled(false);
      // Integer division truncates, e.g. 59,400 ms left shows 59 and 999 ms shows 0.
      mTvGetCode.setText(String.format("重新发送(%s)", millisUntilFinished / TickPeriod));
    }

    @Override
    public void onFinish() {
      mTvGetCode.setEnabled(true);
      mTvGetCode.setText("重新获取");
    }
  }
}
