/*
 * Handles Retrofit responses wrapped in GFBResponse for a view. It shows and hides the loading
 * indicator, copies the server time and duration headers onto the body, and routes by status
 * string to success, login or error handling. Subclasses override onSuccess to use the data, and
 * every UI step is skipped when the view is null.
 */
package com.solvano.lib.base;

import android.content.Context;
import android.text.TextUtils;

import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.utils.NetworkUtils2;
import com.solvano.lib.utils.TooltipUtils;

import java.util.Date;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseCallback<Data> implements Callback<GFBResponse<Data>> {

  private static final String NOT_LOGGED_IN_STATUS = "-1";
  private static final String SUCCESS_STATUS = "1";
  private static final String FAILURE_STATUS = "0";

  private IView view;
  private boolean showLoadingIndicator;

  public ResponseCallback(IView view) {
    this(view, true);
  }

  public ResponseCallback(IView view, boolean showLoadingIndicator) {
    this.view = view;
    this.showLoadingIndicator = showLoadingIndicator;
    // The indicator is shown as soon as the callback is created, not when a response arrives.
    showLoading();
  }

  protected void showLoading() {
    if (!showLoadingIndicator) {
      return;
    }

    if (view != null && !view.isViewDestroyed() && NetworkUtils2.isNetworkAvailable(view.getActivityContext())) {
      view.loading();
    }
  }

  @Override public void onResponse(Call<GFBResponse<Data>> call, Response<GFBResponse<Data>> response) {

    // Responses for a destroyed view are dropped entirely, including the disLoading call.
    if (view == null || view.isViewDestroyed()) {
      return;
    }

    if (showLoadingIndicator && view != null) {
      view.disLoading();
    }

    view.refreshComplete();

    GFBResponse<Data> baseResponse = response.body();
    if (baseResponse == null) {
      // An empty body falls back to the default error through the empty-message path of showToast.
      showToast("");
      return;
    }

    Headers headers = response.headers();
    String date = headers.get("Date");
    String timeTookMs = headers.get("tookMs");
    if (!TextUtils.isEmpty(date)) {
      try {
        baseResponse.setServerTime(new Date(date).getTime());
      } catch (IllegalArgumentException ignored) {
        // The server time stays unset when the Date header cannot be parsed.
      }
    }
    // tookMs must be all digits, so a value such as "12.5" or "-3" is ignored.
    if (!TextUtils.isEmpty(timeTookMs) && TextUtils.isDigitsOnly(timeTookMs)) {
      baseResponse.setTookMs(Long.parseLong(timeTookMs));
    }

    // Status "1" means success and "-1" requires login; anything else, including "0", is shown as
    // an error message.
    switch (baseResponse.getStatus()) {
      case SUCCESS_STATUS:
        onSuccess(baseResponse);
        break;
      case NOT_LOGGED_IN_STATUS:
        handleLoginRequired(baseResponse);
        break;
      default:
        showErrorMessage(baseResponse);
    }
  }

  @Override public void onFailure(Call<GFBResponse<Data>> call, Throwable throwable) {
    if (view != null) {
      view.refreshComplete();
      if (showLoadingIndicator) {
        view.disLoading();
      }
    }

    // A cancelled call, such as one cancelled by BasePresenter.cancelTask, shows no toast.
    if (!call.isCanceled()) {
      if (UrlConfig.isSignEnabled()) {
        throwable.printStackTrace();
      }
      showToast("");
    }
  }

  protected void onSuccess(GFBResponse<Data> response) {

  }

  protected void showToast(String msg) {
    if (view != null) {
      // An empty message shows the default error, and non-empty messages containing either
      // filtered phrase are suppressed.
      if (TextUtils.isEmpty(msg)) {
        TooltipUtils.showDefaultError((Context) null);
      } else {
        if (!msg.contains("请求过快") && !msg.contains("抱歉")) {
          view.toast(msg);
        }
      }
    }
  }

  protected void showErrorMessage(GFBResponse<Data> result) {
    if (view != null) {
      String msg = result.getMsg();
      if (!TextUtils.isEmpty(msg) && !msg.contains("请求过快") && !msg.contains("抱歉")) {
        view.toast(msg);
      }

    }
  }

  protected void handleLoginRequired(GFBResponse<Data> response) {
    if (view != null) {
      view.launchLogin(response.getMsg());
    }
  }
}
