package com.jc.bzsh;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's stand-in for native library loading, which Robolectric lacks: an APK's .so files are
 * not there under a JVM, and SoLoader's scan of the app's native library folder (Fresco.initialize,
 * called by the Weex initialiser in App.onCreate) would fail on a folder the host does not have.
 * Its init puts SoLoader in its own test mode instead, with no native sources.
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
