package com.jc.bzsh;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jc.bzsh.server.AppServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start in its host (README: {@code mvn -q verify -Pstart}). Robolectric creates the
 * Application from the manifest; the server replacement starts in the same JVM, and then the host
 * starts the launcher from its MAIN/LAUNCHER entry and prints each screen as the launch flow
 * goes on, playing a user who agrees, allows, swipes the guide and logs in with the code the server
 * texts. A second start, with the session the login left, goes from the launcher to the main tabs.
 * The app's own log and stack traces go to target/start.log.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    static final String PHONE = "13800138000";

    @BeforeClass
    public static void logToFile() throws IOException {
        System.setErr(new PrintStream(new FileOutputStream("target/start.log"), true, "UTF-8"));
    }

    @Test
    public void start() throws Exception {
        PrintStream out = System.out;
        // Started here, in the sandbox that Robolectric has set up (with its TLS provider), before
        // anything of the app reaches it.
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        out.println("== server replacement on " + AppServer.get().address().getHostAddress() + ":443");
        out.println("== " + app.getClass().getName() + " created; its onCreate has run");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Host host = new Host(out);

        out.println("== first start: " + launch.getComponent().getClassName());
        host.start(launch);
        host.settle(1500);
        if (host.find(R.id.btn_agree) != null) {
            host.tap(R.id.btn_agree);
        }
        host.until(a -> host.find(R.id.splashguide) != null || named(a, "LoginActivity"), 5000);
        if (host.find(R.id.splashguide) != null) {
            host.tapLastPage(R.id.splashguide);
        }
        expect(host, "LoginActivity", host.until(a -> named(a, "LoginActivity"), 5000));

        out.println("== login with the code the server texts to " + PHONE);
        host.type(R.id.et_phone, PHONE);
        host.tap(R.id.tv_verify_code);
        host.settle(2000);
        String code = AppServer.get().store().lastSms(PHONE);
        out.println("  (the phone receives " + code + ")");
        host.type(R.id.et_pwd, code);
        host.tap(R.id.btn_login);
        // A first login opens the activation card (a Weex page); a later one the main tabs.
        expect(host, "a screen after login", host.until(a -> !named(a, "LoginActivity"), 10000));
        host.settle(3000);
        if (!named(host.top(), "MainActivity")) {
            host.back();
            host.settle(2000);
        }

        out.println("== second start, with the session the login left");
        host.closeAll();
        host.start(launch);
        expect(host, "MainActivity", host.until(a -> named(a, "MainActivity"), 15000));
        host.settle(3000);
        out.println("== end");
    }

    private static boolean named(Activity activity, String simpleName) {
        return activity.getClass().getSimpleName().equals(simpleName);
    }

    private static void expect(Host host, String screen, boolean reached) {
        if (!reached) {
            throw new AssertionError("the flow did not reach " + screen + "; it shows "
                    + (host.top() == null ? "no screen" : Host.describe(host.top())));
        }
    }
}
