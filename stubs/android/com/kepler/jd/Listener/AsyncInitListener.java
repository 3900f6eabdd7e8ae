// Plain stand-in for JD Kepler's AsyncInitListener (com.kepler.jd.Listener): the result of the SDK's
// start.
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
