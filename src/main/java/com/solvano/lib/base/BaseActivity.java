package com.solvano.lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The base of every screen: a Fragmentation SupportActivity (fragment stack and back handling),
 * plus static helpers that start a screen with at most one extra, read back by the started screen
 * through getIntent().
 */
public abstract class BaseActivity extends SupportActivity {

    public static void launch(Context context, Class<? extends Activity> target) {
        context.startActivity(new Intent(context, target));
    }

    public static void launch(Context context, String key, String value, Class<?> target) {
        context.startActivity(new Intent(context, target).putExtra(key, value));
    }

    public static void launch(Context context, String key, Serializable value, Class<?> target) {
        context.startActivity(new Intent(context, target).putExtra(key, value));
    }

    public static void launch(Context context, String key, boolean value, Class<?> target) {
        context.startActivity(new Intent(context, target).putExtra(key, value));
    }

    /**
     * The result comes back to activity.onActivityResult with requestCode.
     */
    public static void launchWithResult(Activity activity, String key, String value, Class<?> target, int requestCode) {
        activity.startActivityForResult(new Intent(activity, target).putExtra(key, value), requestCode);
    }

    public static void launchWithResult(Activity activity, String key, int value, Class<?> target, int requestCode) {
        activity.startActivityForResult(new Intent(activity, target).putExtra(key, value), requestCode);
    }
}
