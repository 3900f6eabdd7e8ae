/*
 * Runs the inherited loading, response and failure handling through MainThread2 rather than on the
 * calling thread, by wrapping each step in a Runnable posted to its singleton.
 */
package com.solvano.lib.base;

import com.solvano.lib.concurrent.MainThread2;

import retrofit2.Call;
import retrofit2.Response;

public class MainThreadResponseCallback<Data> extends ResponseCallback<Data> {

  public MainThreadResponseCallback(IView presenter) {
    super(presenter);
  }

  public MainThreadResponseCallback(IView presenter, boolean showLoadingIndicator) {
    super(presenter, showLoadingIndicator);
  }

  /**
   * The base constructor calls this, so the post happens before this subclass's constructor body
   * runs; dispatch reads no instance fields, which lets it run at that point.
   */
  @Override protected void showLoading() {
    dispatch(new Runnable() {
      @Override public void run() {
        MainThreadResponseCallback.super.showLoading();
      }
    });
  }

  @Override
  public void onResponse(final Call<GFBResponse<Data>> call, final Response<GFBResponse<Data>> response) {
    dispatch(new Runnable() {
      @Override public void run() {
        MainThreadResponseCallback.super.onResponse(call, response);
      }
    });
  }

  @Override public void onFailure(final Call<GFBResponse<Data>> call, final Throwable throwable) {
    dispatch(new Runnable() {
      @Override public void run() {
        MainThreadResponseCallback.super.onFailure(call, throwable);
      }
    });
  }

  private void dispatch(Runnable runnable) {
    MainThread2.getInstance().post(runnable);
  }
}
