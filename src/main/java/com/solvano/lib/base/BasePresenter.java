/*
 * Tracks the Retrofit calls a presenter starts so that they can all be cancelled together, and
 * links the presenter to its view when it is built. Calls are keyed by request URL, so a second
 * call to the same URL replaces the first entry.
 */
package com.solvano.lib.base;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class BasePresenter<V extends IView> implements IPresenter {

  protected V baseView;
  private Map<String, Call> mEnqueues;

  public BasePresenter(V baseView) {
    if (baseView != null) {
      this.baseView = baseView;
      this.baseView.setPresenter(this);
    }
    mEnqueues = new HashMap<>();
  }

  public void putCall(Call call) {
    mEnqueues.put(call.request().url().toString(), call);
  }

  @Override public void cancelTask() {
    for (Call call : mEnqueues.values()) {
      if (!call.isCanceled()) {
        call.cancel();
      }
    }

    mEnqueues.clear();
  }

  @Override public void resume() {

  }

  @Override public void pause() {

  }

  @Override public void destroy() {
    cancelTask();
    mEnqueues.clear();
  }
}
