package com.jc.bzsh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The part of Android that Robolectric leaves to its caller, played for the app as its host: it
 * creates each activity the app starts (explicitly, or through the manifest's intent filters),
 * pauses the one below, destroys finished ones, lets time pass on the main looper while the
 * server's replies arrive, and answers permission requests as a user who allows them. Its device
 * has an ANDROID_ID, which Robolectric leaves out. With an
 * output it prints what each screen shows whenever that changes: the activity, its texts, buttons
 * and inputs, the fragments and dialogs on it, and toasts.
 */
public final class Host {
    private static final long STEP_MS = 100;
    /** The system's permission dialog, which the host answers itself (see step). */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    private final PrintStream out;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    private String shown = "";
    private int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();

    /** A host that prints to out, or a silent one for null; its device has an ANDROID_ID. */
    public Host(PrintStream out) {
        this.out = out;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "3c5e8a1f0b9d2746");
    }

    /** Starts the activity the intent names or resolves to, as Android would. */
    public Activity start(Intent intent) {
        Class<? extends Activity> type = resolve(intent);
        if (type == null && PERMISSIONS.equals(intent.getAction())) {
            return null;
        } else if (type == null) {
            say("  (opens outside the app: " + intent + ")");
            return null;
        }
        if (!stack.isEmpty()) {
            top(stack).pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        return controller.get();
    }

    /** The resumed activity, or null when every screen has closed. */
    public Activity top() {
        return stack.isEmpty() ? null : top(stack).get();
    }

    /** Lets up to the given app time pass, handling what the app starts and finishes. */
    public void settle(long millis) {
        until(a -> false, millis);
    }

    /** Lets time pass until the condition holds for the top activity; returns whether it did. */
    public boolean until(Predicate<Activity> done, long millis) {
        for (long t = 0; t <= millis; t += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP_MS, TimeUnit.MILLISECONDS);
            step();
            if (top() != null && done.test(top())) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Lets time pass until an activity of that class is on top. */
    public boolean until(Class<? extends Activity> type, long millis) {
        return until(a -> a.getClass() == type, millis);
    }

    private void step() {
        // Robolectric hands the started intents back newest first; Android starts them in order.
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(0, next);
        }
        for (Intent intent : started) {
            start(intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (wasTop) {
                    controller.pause().stop();
                    if (!stack.isEmpty()) {
                        top(stack).start().resume();
                    }
                }
                controller.destroy();
            }
        }
        if (top() != null) {
            ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
            if (request != null && !answered.contains(request)) {
                answered.add(request);
                say("  asks for " + Arrays.toString(request.requestedPermissions) + ": the user allows");
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
        }
        print();
    }

    private void print() {
        List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (shownToasts.size() > toasts) {
            toasts = shownToasts.size();
            say("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // A screen is printed again when more than its numbers change (a countdown ticking is not
        // a new screen).
        String now = top() == null ? "(no screen)" : describe(top());
        if (!now.replaceAll("[0-9]", "#").equals(shown.replaceAll("[0-9]", "#"))) {
            say(now);
        }
        shown = now;
    }

    private void say(String line) {
        if (out != null) {
            out.println(line);
            out.flush();
        }
    }

    /** What the activity shows: its class, texts, fragments and dialogs, one item a line. */
    public static String describe(Activity activity) {
        StringBuilder s = new StringBuilder("[screen] ").append(activity.getClass().getName());
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            List<String> shown = new ArrayList<>();
            for (String key : new TreeSet<>(extras.keySet())) {
                if (extras.get(key) instanceof String || extras.get(key) instanceof Number) {
                    shown.add(key + "=" + extras.get(key));
                }
            }
            s.append(shown.isEmpty() ? "" : " " + shown);
        }
        texts(activity.getWindow().getDecorView(), s, "    ");
        if (activity instanceof FragmentActivity) {
            fragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), s);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getOwnerActivity() == activity && !ownedByFragment(activity, dialog)) {
                s.append("\n  [dialog] ").append(dialog.getClass().getName());
                texts(dialog.getWindow().getDecorView(), s, "    ");
            }
        }
        return s.toString();
    }

    private static void fragments(List<Fragment> list, StringBuilder s) {
        for (Fragment fragment : list) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                s.append("\n  [dialog] ").append(fragment.getClass().getName());
                texts(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), s, "    ");
            } else if (fragment.isVisible()) {
                s.append("\n  [fragment] ").append(fragment.getClass().getName());
            }
            if (fragment.isAdded()) {
                fragments(fragment.getChildFragmentManager().getFragments(), s);
            }
        }
    }

    private static boolean ownedByFragment(Activity activity, Dialog dialog) {
        if (!(activity instanceof FragmentActivity)) {
            return false;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() == dialog) {
                return true;
            }
        }
        return false;
    }

    private static void texts(View view, StringBuilder s, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String value = text.getText().toString().replaceAll("\\s+", " ").trim();
            String hint = text.getHint() == null ? "" : text.getHint().toString().trim();
            if (value.length() > 80) {
                value = value.substring(0, 77) + "...";
            }
            if (view instanceof EditText) {
                s.append('\n').append(indent).append("<input ").append(hint).append(": ").append(value).append('>');
            } else if (view instanceof CompoundButton) {
                s.append('\n').append(indent).append(((CompoundButton) view).isChecked() ? "(*) " : "( ) ").append(value);
            } else if (view instanceof Button && !value.isEmpty()) {
                s.append('\n').append(indent).append('[').append(value).append(']');
            } else if (!value.isEmpty()) {
                s.append('\n').append(indent).append(value);
            }
        }
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            s.append('\n').append(indent).append("(pages: ").append(pager.getCurrentItem() + 1).append(" of ").append(count).append(')');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), s, indent);
            }
        }
    }

    /** The first shown view with that id on the top screen or its dialogs, or null. */
    public <T extends View> T find(int id) {
        for (View root : roots(top())) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                @SuppressWarnings("unchecked") T found = (T) view;
                return found;
            }
        }
        return null;
    }

    /** Taps the view with that id, saying so with its text. */
    public void tap(int id) {
        View view = find(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " on " + (top() == null ? "no screen" : describe(top())));
        }
        say("> the user taps " + label(view));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the input with that id. */
    public void type(int id, String text) {
        TextView input = find(id);
        if (input == null) {
            throw new AssertionError("no input " + id + " on " + (top() == null ? "no screen" : describe(top())));
        }
        say("> the user types " + text + " into " + label(input));
        input.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipes the pager in the view with that id to its last page and taps the page. */
    public void tapLastPage(int id) {
        ViewPager pager = pager(find(id));
        if (pager == null) {
            throw new AssertionError("no pager " + id + " on " + (top() == null ? "no screen" : describe(top())));
        }
        int last = pager.getAdapter().getCount() - 1;
        say("> the user swipes to page " + (last + 1) + " and taps it");
        pager.setCurrentItem(last, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager || !(view instanceof ViewGroup)) {
            return (ViewPager) view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager pager = pager(((ViewGroup) view).getChildAt(i));
            if (pager != null) {
                return pager;
            }
        }
        return null;
    }

    /** Presses back on the top screen. */
    public void back() {
        say("> the user presses back");
        top().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user leaves the app for another, does there what is given, and comes back to the top screen. */
    public void leaveAndReturn(Runnable elsewhere) {
        say("> the user leaves the app");
        top(stack).pause().stop();
        elsewhere.run();
        say("> the user comes back");
        top(stack).restart().resume();
    }

    /** Closes every screen, as when the process ends. */
    public void closeAll() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
            controller.pause().stop().destroy();
        }
        shown = "";
    }

    private static String label(View view) {
        String name = view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return "\"" + ((TextView) view).getText() + "\" (" + name + ")";
        }
        return name;
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        if (activity == null) {
            return roots;
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> resolve(Intent intent) {
        String name = null;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null
                    && RuntimeEnvironment.getApplication().getPackageName().equals(info.activityInfo.packageName)) {
                name = info.activityInfo.name;
            }
        }
        try {
            return name == null ? null : (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the app starts " + name + ", which is not built", e);
        }
    }

    private static ActivityController<? extends Activity> top(List<ActivityController<? extends Activity>> stack) {
        return stack.get(stack.size() - 1);
    }
}
