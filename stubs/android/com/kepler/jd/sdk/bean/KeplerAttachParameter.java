// Plain stand-in for JD Kepler's KeplerAttachParameter (com.kepler.jd.sdk.bean): extra data for an
// opened page; the caller sets none.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
