// Plain stand-in for JD Kepler's OpenAppAction (com.kepler.jd.Listener): the status of opening a
// page.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int status, String url);
}
