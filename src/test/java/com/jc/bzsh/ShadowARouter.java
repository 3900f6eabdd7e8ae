package com.jc.bzsh;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * The host's part in ARouter's once-per-process init: Robolectric creates a new Application for
 * each test in one JVM, where a device would start a new process, while ARouter keeps the first
 * Application, its routes and its providers in static fields and skips a second init. This init
 * forgets them, as a new process would, and then runs ARouter's own.
 */
@Implements(value = ARouter.class, isInAndroidSdk = false)
public class ShadowARouter {

    @Implementation
    protected static void init(Application application) throws ClassNotFoundException {
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        ReflectionHelpers.callStaticMethod(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
        reflector(Init.class).init(application);
    }

    @ForType(ARouter.class)
    interface Init {
        @Static
        @Direct
        void init(Application application);
    }
}
