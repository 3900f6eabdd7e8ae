package com.solvano.lib.base;

import android.app.Activity;
import android.content.Context;

/**
 * The screen side of a presenter, implemented by AbsActivity and AbsFragment. ResponseCallback
 * drives the loading, toast and login calls from the server's replies.
 */
public interface IView<P extends IPresenter> {

    Activity getActivityContext();

    Context getApplicationContext();

    void loading();

    void disLoading();

    void refreshComplete();

    void toast(String message);

    void showDialog(String message);

    void showDialog(String message, boolean isBool);

    /**
     * Called when the server says the session is no longer valid.
     */
    void launchLogin(String message);

    void setPresenter(P presenter);

    boolean isViewDestroyed();

    void destroyView();

    void showRetryView(RetryFragment.Retry retry);

    void closeRetry();
}
