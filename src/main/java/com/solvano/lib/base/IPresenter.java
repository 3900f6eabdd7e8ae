package com.solvano.lib.base;

/**
 * The presenter side of a screen. The screen forwards its lifecycle here: resume and pause from
 * onResume and onPause, destroy from onDestroy, and cancelTask when its loading dialog is cancelled.
 */
public interface IPresenter {

    /**
     * Cancels the requests still running for this presenter.
     */
    void cancelTask();

    void resume();

    void pause();

    void destroy();
}
