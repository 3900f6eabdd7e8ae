/*
 * Hosts one in-app WebView page, opened through the router path "/web/browser" or the static
 * intent builders, with its options injected from Intent extras. onCreate injects those extras and
 * builds the WebView with the plugin manager's JavaScript interfaces. It then stacks the WebView,
 * a retry view and a progress bar, and loads either a URL or inline HTML. Two inner clients handle
 * navigation, errors, titles, progress, file choosing and geolocation prompts, while lifecycle,
 * back, result and permission events go to the shared PluginManager. For three fixed host
 * prefixes, a Handler polls the page location every 500 ms and opens native screens or dialogs
 * when it reaches certain paths.
 */
package com.solvano.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.RetryFragment;
import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.permission.CallAndSmsHelper;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.DensityUtils;
import com.solvano.lib.utils.GsonUtils;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.SpUtils;
import com.solvano.lib.view.AppWebView;
import com.solvano.lib.view.StatusBarColorTint;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.web.data.WebContract;
import com.solvano.web.data.WebPresenter;
import com.solvano.web.data.model.LoanProduct;
import com.solvano.web.data.req.ReqStatistics;
import com.solvano.web.dialog.AmountDialog;
import com.solvano.web.dialog.ProductDialog;
import com.solvano.web.dialog.WithdrawTipsDialog;
import com.solvano.web.manager.WebFileChooserManager;
import com.solvano.web.manager.WebFileDownloadManager;
import com.solvano.web.plugin.IPlugin;
import com.solvano.web.plugin.PluginManager;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the same path that onReceivedError navigates to, so a redirect failure reopens this
 * class.
 */
@Route(path = "/web/browser")
public class WebAppActivity extends AbsActivity<WebContract.Presenter> implements WebContract.View {

  @Autowired(name = "body") String mBody;

  @Autowired(name = "title") String mTitle;

  @Autowired(name = "pluginTag") String mPluginTag;

  @Autowired(name = "url") String mUrl;

  @Autowired(name = "showMessageIcon") boolean mIsShowMessageIcon;

  @Autowired(name = "env") String env;

  @Autowired(name = "products") String products;

  @Autowired(name = "fixedTitle") boolean fixedTitle;

  @Autowired(name = "haveXym") String haveXym;

  /**
   * When true, any load error reopens this page with only url, title and pluginTag instead of
   * showing the retry view.
   */
  @Autowired(name = "errTooManyRedirects") boolean mErrTooManyRedirects;

    @Autowired(name = "isShowTitle") boolean isShowTitle = true;

    // 是否固定的上下2层
    @Autowired(name = "fixTopView") String fixTopView = "";

    // 是否是中转页
    @Autowired(name = "isTransfer") boolean isTransfer = false;

  @BindView(R.id.title_rlContainer)
  RelativeLayout title_rlContainer;

  @BindView(R.id.fl_content)
  FrameLayout mFlContent;

  @BindView(R.id.fl_root)
  LinearLayout mFlRoot;

  /**
   * Static, so it is shared by every instance for the life of the process. This class only ever
   * sets it to true, so the product dialog opens at most once per process from the close button or
   * back.
   */
  private static boolean product_dialog_is_show = false;

  /**
   * One-shot flag read by doUpdateVisitedHistory, which clears the WebView history at the next
   * history change and then resets the flag.
   */
  private boolean is_clear_history = false;

  /**
   * Created in code in onCreate rather than inflated, then added to mFlContent by addViews.
   */
  private AppWebView mWebView;

  private TitleBuilder mTitleBuilder;

  private AppWebChromeClient mChromeClient;

  private AppWebViewClient mWebViewClient;

  private View mRetryView;

  private Button mBtnRetry;

  /**
   * Every URL whose load has started, without duplicates, in first-visit order; getWebAppUrlStack
   * hands out this same list.
   */
  private List<String> mWebAppUrlsStack = new ArrayList<>();

  /**
   * Created lazily by the first progress callback and reused for each later 70-to-100 sweep;
   * onDestroy cancels it and drops it.
   */
  private ObjectAnimator mProgressAnimator;

  private ProgressBar mProgressBar;

  private RetryFragment mRetryFragment;

  /** web交互 */
  private PluginManager mManager;

  /**
   * Builds an intent that loads inline HTML; url and params stay null, so loadUrlOrData takes the
   * body branch.
   */
  public static Intent getBodyIntent(Context context, String pluginTag, String body, String title, boolean isShowMessage) {
    return getIntent(context, pluginTag, null, body, null, title, isShowMessage);
  }

    public static Intent getUrlIntent(
            Context context,
            String pluginTag,
                                      String url, Bundle params, String title, boolean isShowMessage) {
    return getIntent(context, pluginTag, url, null, params, title, isShowMessage);
  }

  private static Intent getIntent(Context context, String pluginTag,
          String url, String body,  Bundle params, String title, boolean isShowMessage) {
    Intent intent = new Intent(context, WebAppActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("body", body);
    intent.putExtra("title", title);
    intent.putExtra("params", params);
    intent.putExtra("pluginTag", pluginTag);
    intent.putExtra("showMessageIcon", isShowMessage);
    return intent;
  }

  /**
   * Each call replaces the button's click listener, so only the latest Retry runs; with a null
   * retry the click is only tracked.
   */
  @Override public void showRetryView(RetryFragment.Retry retry) {
    mBtnRetry.setOnClickListener(new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        if (retry != null) {
          retry.onRetry();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    mRetryView.setVisibility(View.VISIBLE);
  }

  @Override public void closeRetry() {
    mRetryView.setVisibility(View.GONE);
  }

  @Override protected int layout() {
    return R.layout.web_activity_web_app;
  }

  @Override protected void dataBind() {

  }

  @Override protected void initData() {

  }

  /**
   * Every back key press first notifies the plugin manager. When a plugin has set the back type to
   * "2" through setBackClick, the event is consumed here and the default back handling is skipped.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (mManager != null){
        mManager.onClickBack();
        if ("2".equals(mBackType)){ // 不进行controller的finish
          return true;
        }
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * When opened from PayWindowAct, the close button just triggers back handling and the back icon
   * walks WebView history. Otherwise both buttons may turn to the product dialog or an
   * AmountDialog first.
   */
  @Override protected void initTitleBar() {
    mTitleBuilder = new TitleBuilder(this).withBackIcon();
    String fromClass = getFromActivityClassSimpleName();
    if (TextUtils.equals(fromClass, "PayWindowAct")){
      mTitleBuilder.withWebCloseButton(new View.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(View v) {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
      });
    } else {
      mTitleBuilder.withWebCloseButton(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          // Shows the product dialog once when products were passed in. Otherwise, once the
          // polling loop has reached the withdraw page (isDoudouInput), it shows a non-cancelable
          // AmountDialog instead of closing.
          if(productList != null && productList.size() > 0 && !product_dialog_is_show){
            product_dialog_is_show = true;
            showProductDialog();
          } else if(isDoudouInput){
            AmountDialog amountDialog = new AmountDialog(getActivityContext(), com.solvano.lib.R.style.Dialog);
            amountDialog.setCancelable(false);
            amountDialog.show();
          }else{
            WebAppActivity.this.finish();
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }

    mTitleBuilder.setLeftIconListener(new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        if (TextUtils.equals(fromClass, "PayWindowAct")){
          if (mWebView.canGoBack()) {
            mWebView.goBack();
          } else {
            WebAppActivity.this.finish();
          }
        } else if((productList != null && productList.size() != 0 && !product_dialog_is_show) || !isDoudouInput){
          if (mWebView.canGoBack()) {
            mWebView.goBack();
          } else {
            WebAppActivity.this.finish();
          }
        }else{
          AmountDialog amountDialog = new AmountDialog(getActivityContext(), com.solvano.lib.R.style.Dialog);
          amountDialog.setCancelable(false);
          amountDialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @SuppressLint("JavascriptInterface") @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    CommonUtils.log(WebAppActivity.class,String.format("params %s",getIntent().toString()));
    ARouter.getInstance().inject(this); // 注入AutoWired
    // Injection has to come first, because isShowTitle, fixTopView and the other extras are read
    // right away.
    if (! isShowTitle)
    title_rlContainer.setVisibility(View.GONE);
    else
        title_rlContainer.setVisibility(View.VISIBLE);

        // 全屏的需要将状态栏设置透明
        if ("1".equals(fixTopView)
                ) { // 上下黑的
            // fixTopView "1" makes the translucent status bar black and "2" white. Any other
            // value, including null from a missing extra, leaves the status bar alone.
            StatusBarColorTint.fitsTranslucentStatusBar(getActivityContext(), Color.BLACK, false);

        } else
            if ("2".equals(fixTopView)) {
                StatusBarColorTint.fitsTranslucentStatusBar(getActivityContext(), Color.WHITE, false);
            }

    this.mUrl = Uri.decode(mUrl);

      if (!TextUtils.isEmpty(products))
      {
          // Parsed only when the extra is non-empty. Otherwise productList stays null, which every
          // product check treats as having no products.
          productList = GsonUtils.getInstance().fromJson(products, new TypeToken<List<LoanProduct>>(){}.getType());
      }
    // env "activity" gives the WebView the Activity as context; any other value, null included,
    // uses the application context.
    mWebView = new AppWebView(TextUtils.equals(env, "activity") ?
            this : getApplicationContext());
    mManager = PluginManager.getInstance();
    mManager.setPluginTag(mPluginTag);
    // The plugin map is loaded after the tag is set, and each entry is then exposed to page
    // JavaScript under its map key.
    ArrayMap<String, IPlugin> map = mManager.loadPlugin();
    mManager.setContext(this);
    mManager.onCreate(savedInstanceState);
    mChromeClient = new AppWebChromeClient();
    mWebViewClient = new AppWebViewClient();
    // Clients, JavaScript interfaces and the download listener are all attached before
    // loadUrlOrData, so the first page load already goes through them.
    mWebView.setWebViewClient(mWebViewClient);
    mWebView.setWebChromeClient(mChromeClient);
    for (Map.Entry<String, IPlugin> entry : map.entrySet()){
      mWebView.addJavascriptInterface(entry.getValue(), entry.getKey());
    }

    mFileChooserManager = new WebFileChooserManager(this);
    mFileDownloadManager = new WebFileDownloadManager(this);
    mWebView.setDownloadListener(mFileDownloadManager);

    // Views are added before loading so mProgressBar exists when progress callbacks arrive.
    // checkDouDouUrl runs last because it needs the decoded mUrl.
    addViews();
    setTitleBar();
    loadUrlOrData();
    checkDouDouUrl();
  }

  @Override protected WebContract.Presenter createPresenter() {
    return new WebPresenter(this);
  }

  /**
   * Returns the live list, so callers see and can change the same URLs that AppWebViewClient
   * records.
   */
  public List<String> getWebAppUrlStack() {
    return mWebAppUrlsStack;
  }

  public AppWebView getWebView() {
    return mWebView;
  }

  public TitleBuilder getTitleBuilder() {
    return mTitleBuilder;
  }

  /**
   * Set by setBackClick; only the value "2" changes behaviour, in onKeyDown.
   */
  private String mBackType;

  public void setBackClick(String backClick) {
    mBackType = backClick;
  }

  /**
   * Reuses this instance and its WebView for the new intent. History is cleared and the WebView is
   * hidden until onProgressChanged reaches 70 or onPageFinished shows it. On re-injection, boolean
   * flags missing from the new intent keep their previous values and missing strings become null.
   * products is not re-parsed and the WebView is not recreated, so new env or products extras have
   * no effect.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    this.mWebView.clearHistory();
    this.mWebView.setVisibility(View.INVISIBLE);
    setIntent(intent);
    ARouter.getInstance().inject(this); // 注入AutoWired
    this.mUrl = Uri.decode(mUrl);
    mManager.setPluginTag(mPluginTag);
    setTitleBar();
    loadUrlOrData();
  }

  /**
   * The first back press with products pending opens the product dialog instead of leaving. After
   * that, the plugin manager gets the press, and the activity goes back only if the manager
   * returns false.
   */
  @Override public void onBackPressedSupport() {
    if(productList != null && productList.size() > 0 && !product_dialog_is_show){
      product_dialog_is_show = true;
      showProductDialog();
    }else if (!mManager.onBackPressed()) {
      super.onBackPressedSupport();
    }
  }

  /**
   * Opens the router dialog page with fixed url and jsId values and a params map whose bgColor is
   * a fully transparent ARGB colour.
   */
  private void showProductDialog(){
    Postcard postcard = ARouter.getInstance().build("/weex/dialog")
            .withString("url","router_webintercept")
            .withString("jsId","commoncredit");
    HashMap<String, Object> params = new HashMap<>();
    params.put("bgColor","#00000000");
    postcard.withSerializable("params",params);
    postcard.navigation(this);
  }

  private ProductDialog productDialog;

  /**
   * Products parsed from the products extra in onCreate; null when that extra was empty.
   */
  private List<LoanProduct> productList;

  private void showNextProduct(){
    LoanProduct product = productList.get(0);
    mTitleBuilder.setMiddleTitleText(product.getProductName());
    is_clear_history = true;
      String productUrl = product.getProductUrl();
      mWebView.loadUrl(productUrl);
      SensorsDataAutoTrackHelper.loadUrl2(mWebView,productUrl);

      presenter.productStatistics
              (new ReqStatistics(product.getId(),
          UserSession.getInstance().getUserId() ,"WEBPOP"));
  }

  @Override protected void onStart() {
    super.onStart();
    mManager.onStart();
  }

  /**
   * When showVipCenter has sent the user to a native screen, coming back here steps the WebView
   * back once more, or reloads mUrl if there is no history. The flag is cleared first, so this
   * happens once per interception.
   */
  @Override protected void onResume() {
    super.onResume();
    mWebView.onResume();
    mManager.onResume();

    if (isDouDouBannerIntercept) {
      isDouDouBannerIntercept = false;
      if (mWebView.canGoBack())
        mWebView.goBack();
      else {
        mWebView.loadUrl(mUrl);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView,mUrl);
      }
    }
  }

  @Override protected void onPause() {
    super.onPause();
    mWebView.onPause();
    mManager.onPause();

    LogUtils.e("onPause");

    // A transfer page finishes as soon as it is paused, so it does not stay in the back stack
    // after another screen opens.
    if (isTransfer) {
      LogUtils.e("此页面为中转页, onPause()");
      finish();
    }
  }

  @Override protected void onStop() {
    super.onStop();
    LogUtils.e("onPause");
    mManager.onStop();
  }

  /**
   * The animator is cancelled and stripped of listeners, and the plugin manager is torn down
   * before super. The WebView is detached through mFlContent.removeAllViews before destroy, and
   * queued polling messages are removed so handleMessage cannot reach the destroyed WebView.
   */
  @Override protected void onDestroy() {
    if (mProgressAnimator != null) {
      mProgressAnimator.cancel();
      mProgressAnimator.removeAllListeners();
      mProgressAnimator.removeAllUpdateListeners();
      mProgressAnimator = null;
    }

    mManager.onDestroy();

    mTitleBuilder.unregisterMessageReceiver();
    super.onDestroy();

    mWebView.removeAllViews();
    mWebView.clearCache(true);
    mWebView.clearHistory();
    // JavaScript interfaces are removed by the keys of the map loadPlugin returns now, the same
    // call onCreate used to register them.
    ArrayMap<String, IPlugin> map = mManager.loadPlugin();
    for (Map.Entry<String, IPlugin> entry : map.entrySet()) {
      mWebView.removeJavascriptInterface(entry.getKey());
    }
    mManager.cleanContext();
    mChromeClient = null;
    mWebViewClient = null;
    mFlContent.removeAllViews();
    mFlContent = null;
    mFlRoot.removeAllViews();
    mFlRoot = null;
    mWebView.destroy();
    mFileChooserManager.destroy();
    if (handler != null) {
      handler.removeMessages(0);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The manager writes its state into outState before super saves the rest.
    mManager.onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    mManager.onRestoreInstanceState(savedInstanceState);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both the plugin manager and the file chooser manager receive every result, whatever the
    // request code.
    mManager.onActivityResult(requestCode, resultCode, data);
    mFileChooserManager.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
          @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    mManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Fades the bar out, then hides it and restores alpha 1 and progress 0, so the next showing
   * starts from an empty, opaque bar.
   */
  private void hideProgress() {
    mProgressBar.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        mProgressBar.setVisibility(View.GONE);
        mProgressBar.setAlpha(1);
        mProgressBar.setProgress(0);
      }
    });
  }

  /**
   * A non-empty mUrl wins over mBody; when both are empty nothing is loaded.
   */
  private void loadUrlOrData() {
    if (!TextUtils.isEmpty(mUrl)) {
      // Only http and https URLs are loaded. Any other scheme shows the retry view, whose retry
      // only plays a 500 ms progress animation and loads nothing.
      if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
          mWebView.loadUrl(mUrl);
          SensorsDataAutoTrackHelper.loadUrl2(mWebView,mUrl);
      } else {
        showRetryView(new RetryFragment.Retry() {
          @Override public void onRetry() {
            ObjectAnimator animator =
                ObjectAnimator.ofInt(mProgressBar, "progress", 0, 100).setDuration(500);
            animator.addListener(new AnimatorListenerAdapter() {

              @Override public void onAnimationStart(Animator animation) {
                mProgressBar.setVisibility(View.VISIBLE);
              }

              @Override public void onAnimationEnd(Animator animation) {
                hideProgress();
              }
            });
            animator.start();
          }
        });
      }
    } else if (!TextUtils.isEmpty(mBody)) {
      // Inline HTML is loaded with a null base URL, so relative links in the body have no base to
      // resolve against.
      mWebView.loadDataWithBaseURL(null, mBody, "text/html", "utf-8", null);
      SensorsDataAutoTrackHelper.loadDataWithBaseURL2(mWebView, null, mBody, "text/html", "utf-8", null);
    }
  }

  /**
   * Stacks three children in mFlContent: the full-size WebView, the retry view above it (hidden
   * until showRetryView), and a 6 dp progress bar on top. The bar is inflated against mFlRoot only
   * for layout parameters and is never attached to it.
   */
  private void addViews() {
    mFlContent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    mRetryFragment = new RetryFragment();
    mRetryView =
            mRetryFragment.onCreateView(LayoutInflater.from(this), mFlContent, null);
    mBtnRetry = (Button) mRetryView.findViewById(R.id.btn_retry);
    mRetryView.setVisibility(View.GONE);
    mFlContent.addView(mRetryView);
    mProgressBar = (ProgressBar) getLayoutInflater().inflate(R.layout.web_layout_web_progress, mFlRoot, false);
    mFlContent.addView(mProgressBar,
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(6)));
  }

  /**
   * An empty title hides the bar. onReceivedTitle can show it again with the page title unless
   * fixedTitle is set.
   */
  private void setTitleBar() {
    if (TextUtils.isEmpty(mTitle)) {
      mTitleBuilder.hideTitleBar();
    } else {
      mTitleBuilder.setMiddleTitleText(mTitle);
    }
    if (mIsShowMessageIcon) {
      mTitleBuilder.withHeadMsg();
    }
  }

  // Reads the "url=" value terminated by ";" from the uri, else its "url" query parameter
  private String getUrl(Uri uri) {
    String uriString = uri.toString();
    if (uriString.contains("url=") && uriString.contains(";")) {
      return uriString.substring(uriString.indexOf("url="), uriString.indexOf(";")).replace("url=", "");
    }
    return uri.getQueryParameter("url");
  }

  // Removes the "&url=...;" part from the uri
  private Uri convert(Uri uri) {
    String uriString = uri.toString();
    if (uriString.contains("url=") && uriString.contains(";")) {
      return Uri.parse(uriString.replace(
              "&" + uriString.substring(uriString.indexOf("url="), uriString.indexOf(";")) + ";", ""));
    }
    return uri;
  }

  /**
   * Set when a load fails on the retry path and cleared only by that retry. Until then
   * onPageFinished keeps the WebView hidden and the retry view up.
   */
  private boolean mIsError;

  private class AppWebViewClient extends WebViewClient {

    /**
     * Clearing here, after the new entry is recorded, leaves only the current page, so back cannot
     * return to earlier pages.
     */
    @Override public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
      super.doUpdateVisitedHistory(view, url, isReload);
      if (is_clear_history) {
        is_clear_history = false;
        mWebView.clearHistory();
      }
    }

    /**
     * Records each started URL once, then lets plugins see the page start.
     */
    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      if (!mWebAppUrlsStack.contains(url)) {
        mWebAppUrlsStack.add(url);
      }
      if (mManager != null) {
        mManager.onWebPageStart(view, url, favicon);
      }
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {

      // Plugins get the first chance to claim a URL; a true result stops any further handling.
      if (mManager != null && mManager.onInterceptorUrl(view, url)) {
        return true;
      }

      if (url.startsWith("http://") || url.startsWith("https://")) {
        return false;
      } else if (url.startsWith("tel:")) {
        // The number is the text between the first and second colon; for "tel:123" that is "123".
        CallAndSmsHelper.callPhone(WebAppActivity.this, url.split(":")[1]);
        return true;
      } else {
        // Other schemes go to the system only when some activity can handle them; otherwise the
        // URL is silently dropped. Either way the WebView does not load it.
        try {
          PackageManager pManager = getPackageManager();
          final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          List<ResolveInfo> activities = pManager.queryIntentActivities(i, 0);
          if (!activities.isEmpty()) {
            startActivity(i);
          }
        } catch (Exception e) {
          e.printStackTrace();
          // If the hand-off fails, the retry view is shown, and its retry closes this page.
          showRetryView(new RetryFragment.Retry() {
            @Override public void onRetry() {
              WebAppActivity.this.finish();
            }
          });
        }
        return true;
      }
    }

    @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Every SSL error cancels the load; no certificate error is allowed to proceed.
      handler.cancel();
    }

    @Override public void onReceivedError(final WebView view, int errorCode, String description,
            final String failingUrl) {
      // This page is replaced by a fresh /web/browser with only url, title and pluginTag. The new
      // instance lacks the errTooManyRedirects extra, so an error there takes the retry path
      // instead of reopening again.
      if (mErrTooManyRedirects) {
        ARouter.getInstance().build("/web/browser")
                .withString("url", mUrl)
                .withString("title",mTitle)
                .withString("pluginTag",mPluginTag)
                .navigation(getActivityContext());
        finish();
      } else {
        mIsError = true;
        // The WebView stays hidden until a page finishes without an unretried error.
        view.setVisibility(View.GONE);
        showRetryView(new RetryFragment.Retry() {
          @Override
          public void onRetry() {
            mIsError = false;

            view.loadUrl(failingUrl);
            SensorsDataAutoTrackHelper.loadUrl2(view,failingUrl);
          }
        });
      }
    }

    @Override public void onPageFinished(WebView view, String url) {
      if (!mIsError) {
        closeRetry();
        view.setVisibility(View.VISIBLE);
      }
    }
  }

  private WebFileChooserManager mFileChooserManager;
  private WebFileDownloadManager mFileDownloadManager;

  private class AppWebChromeClient extends WebChromeClient {

    @Override public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
      CommonUtils.log(this.getClass(),
          consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
      // Returns true so the message counts as handled once it is logged.
      return true;
    }

    @Override public void onReceivedTitle(WebView view, String title) {
      // With fixedTitle, the title set from the extras is kept, and plugins are not told about
      // title changes either.
      if (fixedTitle) {
        return;
      }
      // Reads view.getTitle() rather than the callback argument. Titles that are empty or contain
      // "http", such as a bare URL, are not shown.
      if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().contains("http")) {
        mTitleBuilder.showTitleBar();
        mTitleBuilder.setMiddleTitleText(view.getTitle());
      }
      if (mManager != null) {
        mManager.onReceivedWebTitle(view, title);
      }
    }

    /**
     * Below 70 the bar follows the reported progress directly. The first report of 70 or more
     * starts a 600 ms sweep from 70 to 100, later reports are ignored while it runs, and 200 ms
     * after it ends the bar fades out. For example, reports of 30, 50 and 80 set 30, then 50, then
     * animate from 70 to 100.
     */
    @Override public void onProgressChanged(WebView view, int newProgress) {
      if (mProgressAnimator == null) {

        mProgressAnimator = new ObjectAnimator();
        mProgressAnimator.setTarget(mProgressBar);
        mProgressAnimator.setPropertyName("progress");
        mProgressAnimator.setDuration(600);
        mProgressAnimator.addListener(new AnimatorListenerAdapter() {
          @Override public void onAnimationEnd(Animator animation) {
            MainThread2.getInstance().postDelayed(new Runnable() {
              @Override public void run() {
                hideProgress();
              }
            }, 200);
          }
        });
      }

      if (mProgressBar.getVisibility() != View.VISIBLE) {
        mProgressBar.setVisibility(View.VISIBLE);
      }
      if (mProgressAnimator != null && mProgressAnimator.isRunning()) {
        return;
      }
      if (newProgress >= 70) {
        // This also reveals a WebView that onNewIntent hid.
        if(mWebView.getVisibility() == View.INVISIBLE){
          mWebView.setVisibility(View.VISIBLE);
        }
        mProgressAnimator.setIntValues(70, 100);
        mProgressAnimator.start();
      } else {
        mProgressBar.setProgress(newProgress);
      }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
      // The video chooser is used only when capture is enabled and at least one accept type
      // contains "video". Every other request, including one with no accept types, uses the
      // general chooser. Returning true tells the WebView the callback will be answered.
      mFileChooserManager.setValueCallback(filePathCallback);
      boolean isCapture = fileChooserParams.isCaptureEnabled();
      String[] acceptTypes = fileChooserParams.getAcceptTypes();
      if (acceptTypes != null && acceptTypes.length > 0) {
        boolean isVideo = false;
        for (String acceptType : acceptTypes) {
          if (acceptType.contains("video")) {
            isVideo = true;
            break;
          }
        }
        if (isVideo && isCapture) {
          mFileChooserManager.showFileChooseViewWithVideo();
          return true;
        }
      }
      mFileChooserManager.showFileChooseView();
      return true;
    }

    /**
     * Not an override of public API: older WebView versions look up these openFileChooser
     * signatures and pass a single-Uri callback. This form treats any non-empty capture value as
     * capture enabled.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
      mFileChooserManager.setValueCallbackForAndroid4(uploadMsg);
      boolean isCapture = !TextUtils.isEmpty(capture);
      if (acceptType != null && acceptType.contains("video") && isCapture) {
        mFileChooserManager.showFileChooseViewWithVideo();
      } else {
        mFileChooserManager.showFileChooseView();
      }
    }

    /**
     * The two-argument form always uses the general chooser.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
      mFileChooserManager.setValueCallbackForAndroid4(uploadMsg);
      mFileChooserManager.showFileChooseView();
    }


    @Override public void onGeolocationPermissionsShowPrompt(final String origin,
            final GeolocationPermissions.Callback callback) {
      // Shows the requesting origin in a non-cancelable dialog. OK grants and Cancel denies, both
      // with retain false, so the choice is not remembered.
      new AlertDialog.Builder(WebAppActivity.this)
              .setMessage(origin)
              .setCancelable(false)
              .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  callback.invoke(origin, true, false);
                }
              })
              .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  callback.invoke(origin, false, false);
                }
              })
              .show();
      super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
  }

  /**
   * Set by showVipCenter when the reportAuth page is intercepted. It stops the poll from matching
   * reportAuth again and makes onResume step back or reload once.
   */
  private boolean isDouDouBannerIntercept;


  /**
   * True once the polling loop has reached the withdraw page; it makes the close and back title
   * buttons show AmountDialog prompts.
   */
  private boolean isDoudouInput;

  private void checkDouDouUrl(){
      // Polling starts only when mUrl contains one of three fixed host prefixes. For any other URL
      // the Handler is never created, so handler stays null.
      if (!TextUtils.isEmpty(mUrl) && (mUrl.contains("https://apitest.partner.example")
              || mUrl.contains("https://core.partner.example/")
              || mUrl.contains("https://coretest.partner.example/"))){
          doudouLooperQuery();
      }
  }

  // Polls the page location every 500 ms and reacts to the pages it reaches
  @SuppressLint("HandlerLeak")
  private void doudouLooperQuery(){
      isDoudouInput = false;
      // The Handler is bound to the calling thread's looper, which is the main thread when called
      // from onCreate, so each poll runs on the WebView's thread.
      handler = new Handler(){
          @Override public void handleMessage(Message msg) {
              // evaluateJavascript needs API 19. Below that no next message is scheduled, so
              // polling ends after the first message.
              if (Build.VERSION.SDK_INT >= 19) {
                  mWebView.evaluateJavascript("window.location.href",
                          new ValueCallback<String>() {
                          @Override
                          public void onReceiveValue(String value) {
                              // The value arrives as a JSON-encoded string that still contains the
                              // path text, so a substring test is enough. Each match removes the
                              // next poll, which handleMessage already queued before this callback
                              // ran.
                              if (value.contains("/creditWait")){
                                  handler.removeMessages(0);
                                  // haveXym "1" runs showXym; any other value, null included, runs
                                  // showVipIntecept.
                                  if (TextUtils.equals(haveXym, "1")){
                                      showXym();
                                  } else  // 进vip
                                    showVipIntecept();
                              }
                              else if (value.contains("/homeWithdraw")){ //提现
                                  handler.removeMessages(0);
                                  showWithdrawTipDialog();
                                  // Polling stays stopped after the withdraw page, and
                                  // isDoudouInput stays set for the title buttons.
                                  isDoudouInput = true;
                              }
                              else if (value.contains("/reportAuth") && !isDouDouBannerIntercept){ //认证信息
                                  handler.removeMessages(0);
                                  showVipCenter();
                              }
                          }
                      });
                  // Rescheduling on every message is what keeps the 500 ms loop going until a
                  // match removes it.
                  handler.sendEmptyMessageDelayed(0, 500);
              }

          }
      };
      handler.sendEmptyMessage(0);
  }

  /**
   * Opens the router common page with fixed url and jsId values and no params.
   */
  private void showXym(){
      ARouter.getInstance()
              .build("/weex/common")
              .withString("url", "router_vipxym")
              .withString("jsId", "fydvip")
              .navigation(getActivityContext());
  }

  /**
   * Marks the interception and opens the VIP screen with the stored isSwitching value (default
   * "1") and a source tag. It then steps the WebView back off the matched page and restarts the
   * polling that the reportAuth match had stopped.
   */
  private void showVipCenter(){
      isDouDouBannerIntercept = true;
      String isSwitching = SpUtils.getDefault().getString("isSwitching", "1");
      Postcard postcard = ARouter.getInstance()
              .build("/weex/common")
              .withString("url", "router_vip")
              .withString("jsId", "fydvip");

      HashMap<String, Object> params = new HashMap<>();
      params.put("source", "ddbanner");
      params.put("isSwitching", isSwitching);
      postcard.withSerializable("params", params);
      postcard.navigation(getActivityContext());

      mWebView.goBack();

      handler.sendEmptyMessage(0);
  }

  private void showWithdrawTipDialog(){
      WithdrawTipsDialog withdrawTipsDialog = new WithdrawTipsDialog(getActivityContext(), com.solvano.lib.R.style.Dialog);
      // setCancelable(false) keeps back presses and outside taps from dismissing it.
      withdrawTipsDialog.setCancelable(false);
      withdrawTipsDialog.show();
  }

  /**
   * Opens the same common page as showXym, but with a different url value and a params map marking
   * the source as native.
   */
  private void showVipIntecept(){
      Postcard postcard = ARouter.getInstance()
              .build("/weex/common");
      postcard.withString("url", "router_vipIntercept");
      postcard.withString("jsId", "fydvip");
      HashMap<String, Object> params = new HashMap<>();
      params.put("from", "native");
      postcard.withSerializable("params", params);
      postcard.navigation(getActivityContext());
  }

  /**
   * Created only by doudouLooperQuery; it stays null when polling never started, which onDestroy
   * checks.
   */
  private Handler handler;

}
