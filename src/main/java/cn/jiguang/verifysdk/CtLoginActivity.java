/*
 * Login page Activity for two operator flows, "CU" and "CT", chosen from intent extras. Setup
 * reads the extras, builds an AuthHelper and a UiHelper, wires click events, and closes the page
 * if preparation fails. The login button calls UnicomAuth or TelecomAuth, allowing at most three
 * attempts, and hides loading on the result. User-driven exits go through finishSelf, which
 * reports 6002. An orientation change rebuilds the content with the current checkbox state, and
 * onDestroy releases the helpers and the UI config.
 */
package cn.jiguang.verifysdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.api.VerifySDK;
import cn.jiguang.verifysdk.b.ClickListener;
import cn.jiguang.verifysdk.b.ClickEvent;
import cn.jiguang.verifysdk.d.AuthHelper;
import cn.jiguang.verifysdk.d.AuthHelperFactory;
import cn.jiguang.verifysdk.d.TraceLog;
import cn.jiguang.verifysdk.d.TelecomAuth;
import cn.jiguang.verifysdk.d.UnicomAuth;
import cn.jiguang.verifysdk.d.UiHelper;
import cn.jiguang.verifysdk.g.VerifyLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.concurrent.atomic.AtomicInteger;

public class CtLoginActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, LoginPage {
	/** The constant TAG. */
	private static final String TAG = "CtLoginActivity";

	/** The constant MAX_LOGIN_CNT. */
	public static final int MAX_LOGIN_CNT = 3;

	/** The Operator string. */
	private String operatorString = null;

	/** The App id. */
	private String appId;

	/** The App secret. */
	private String appSecret;

	/**
	 * Read from the extras only when the operator is "CT", and passed to TelecomAuth.login.
	 */
	private String accessCode;

	/** The Login cnt. */
	private final AtomicInteger loginCnt = new AtomicInteger(0);

	/** The Auth helper instance. */
	private AuthHelper authHelperInstance;

	/** The Ui helper. */
	private UiHelper uiHelper;


	/** The Check box state. */
	private boolean checkBoxState;

	/** The Auto finish. */
	private boolean autoFinish;

	/** The Orientation. */
	private int orientation;

	/** The Operator. */
	private UiHelper.Operator operator;

	/**
	 * Finish self.
	 */
	private void finishSelf() {
		// The back button, the 1001 view, close() and click events with finishPage all go through
		// here, so each of them reports 6002 before finishing.
		if (authHelperInstance != null) {
			authHelperInstance.reportCode(6002);
		}
		CtLoginActivity.this.finish();
	}

	/**
	 * Initialize content view.
	 *
	 * @param checkBoxState initial check box state
	 */
	private void initContentView(boolean checkBoxState) {
		final Intent intent = getIntent();
		String mobile = "";
		try {
			// Default used when the intent is null or the operator extra matches neither value;
			// operatorString itself stays unchanged and is still passed to AuthHelperFactory.
			operator = UiHelper.Operator.OPERATOR_CU;
			if (intent != null) {
				mobile = intent.getStringExtra("mobile");
				operatorString = intent.getStringExtra("operator");
				appId = intent.getStringExtra("appId");
				appSecret = intent.getStringExtra("appSecret");
				// Defaults to true, so the page closes after a login result unless the caller opts
				// out.
				autoFinish = intent.getBooleanExtra("autoFinish", true);
				if ("CU".equals(operatorString)) {
					operator = UiHelper.Operator.OPERATOR_CU;
				} else if ("CT".equals(operatorString)) {
					accessCode = intent.getStringExtra("accessCode");
					operator = UiHelper.Operator.OPERATOR_CT;
				}
			}



			/** Create auth helper. */
			authHelperInstance = AuthHelperFactory.create(
					getApplicationContext(), operatorString);


			/** Create ui helper. */
			uiHelper = new UiHelper(operator, mobile, checkBoxState,
					orientation, this, this);

			/** Register click event. */
			uiHelper.setClickListener(new ClickListener() {
				@Override
				public void onClickEvent(ClickEvent event) {
					// The callback runs before finishSelf, so it receives the Activity while it is
					// still open.
					JVerifyUIClickCallback callback = event.callback;
					boolean finish = event.finishPage;
					if (callback != null) {
						callback.onClicked(CtLoginActivity.this, event.data);
					}
					if (finish) {
						finishSelf();
					}
				}
			});

			/** Prepare the page; close it if that fails. */
			if (!uiHelper.prepare(CtLoginActivity.this)) {
				// Reports 6003 when an auth helper exists, and always closes.
				if (authHelperInstance != null) {
					authHelperInstance.reportCode(6003);
				}
				CtLoginActivity.this.finish();
			} else {
				if (authHelperInstance != null) {
					// Attached only after prepare succeeds, so a page that failed to prepare never
					// holds the auth helper.
					authHelperInstance.attach(CtLoginActivity.this);
				}
			}
		} catch (Throwable e) {
			// Any failure during setup closes the page without reporting a code.
			VerifyLog.error(TAG, "init CtLoginActivity error:" + e);
			CtLoginActivity.this.finish();
		}
	}

	/**
	 * Should perfor login click boolean.
	 *
	 * @return TRUE if can perform login click
	 */
	private boolean shouldPerforLoginClick() {
		// Increments before comparing: clicks one to three return true, the fourth makes the count
		// 4 and returns false, and refused clicks keep raising the count.
		return loginCnt.addAndGet(1) <= MAX_LOGIN_CNT;
	}

	@Override
	public void close() {
		this.finishSelf();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finishSelf();
	}

	@Override
	@SensorsDataInstrumented
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		/** Process check box's change event. */
		checkBoxState = checked;
		SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		final int id = v.getId();
		switch (id) {
		// View id 1001 closes the page through finishSelf, and 1007 starts a login.
		case 1001:
			CtLoginActivity.this.finishSelf();
			break;
		case 1007:
			/** Do login sdk impl. */
			if (shouldPerforLoginClick()) {
				// Loading is shown before the call and hidden in each result callback, or right
				// away when no TelecomAuth instance exists.
				uiHelper.showLoading();
				TraceLog.trace(8, "login button clicked.");
				try {
					if (operator == UiHelper.Operator.OPERATOR_CU) {
						UnicomAuth.getInstance(CtLoginActivity.this)
								.login(appId, appSecret, new VerifyListener() {

									@Override
									public void onResult(int code, String content,
														 String operator) {
										// The result code is ignored here; finishing uses finish()
										// directly, so this path does not report 6002.
										uiHelper.hideLoading();
										if (autoFinish) {
											CtLoginActivity.this.finish();
										}
									}
								});
					} else if (operator == UiHelper.Operator.OPERATOR_CT) {
						TelecomAuth telecomAuth = TelecomAuth.getInstance();
						// getInstance can return null, in which case no login runs and only the
						// loading state is cleared.
						if(null != telecomAuth) {
							telecomAuth.login(accessCode, new VerifyListener() {
								@Override
								public void onResult(int code, String content, String operator) {
									uiHelper.hideLoading();
									if (autoFinish) {
										CtLoginActivity.this.finish();
									}
								}
							});
						} else {
							uiHelper.hideLoading();
						}

					}
				} catch (Throwable e) {
					VerifyLog.error(TAG, "click login button error:" + e);
					// On an exception the UI is restored instead of hidden, and this click still
					// counts toward MAX_LOGIN_CNT.
					uiHelper.restore();
				}
			} else {
				VerifyLog.warn(TAG, "login time exceed its limit . max login cnt = "
						+ MAX_LOGIN_CNT);
			}

			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Content is rebuilt only when the orientation really changes, passing the user's current
		// checkbox choice so it survives rotation.
		if (orientation != newConfig.orientation) {
			orientation = newConfig.orientation;
			this.initContentView(checkBoxState);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation is captured first because the custom UI config is looked up per orientation.
		orientation = getResources().getConfiguration().orientation;

		JVerifyUIConfig customUIConfig = VerifySDK.getInstance().getCustomUIConfig(orientation);
		// The initial checkbox state comes from the config's privacy state, and later changes are
		// tracked in onCheckedChanged.
		checkBoxState = customUIConfig.privacyState();

		initContentView(checkBoxState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (uiHelper != null) {
			uiHelper.release();
		}
		if (authHelperInstance != null) {
			authHelperInstance.release();
			authHelperInstance.destroy();
		}

		// uiHelper is null when setup threw before creating it, and then 0 is passed as the
		// creation time.
		JVerifyUIConfig uiConfig = uiHelper == null ? null : uiHelper.getUiConfig();
		long refClaConstructor = uiConfig == null ? 0 : uiConfig.getCreateTime();

		// The config to release is identified by its creation time.
		VerifySDK.getInstance().releaseUIConfig(refClaConstructor);
	}

}
