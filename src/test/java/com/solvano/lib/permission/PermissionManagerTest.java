/*
 * Drives PermissionManager and CallAndSmsHelper on Robolectric activities and answers the system
 * dialog by hand. A permission already granted skips the dialog and starts the call at once. An
 * asked permission passes through a PermissionFragment, which reports allowed or refused, then
 * complete, and leaves no fragment behind. The answer helper must run after each request, because
 * the request is only recorded once the main looper idles.
 */
package com.solvano.lib.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.solvano.lib.permission.callback.PermissionListenerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Permission requests: a granted permission runs the job at once; otherwise the request goes
 * through the permission fragment, and the listener hears onAllowed or refused, then complete.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    @Test
    public void aGrantedPermissionCallsAtOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Granting CALL_PHONE up front takes the no-dialog path, so callPhone must start the call
        // intent directly.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        CallAndSmsHelper.callPhone(activity, "4000000000");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        // The number travels as a tel: URI, so 4000000000 becomes tel:4000000000.
        assertEquals("tel:4000000000", started.getDataString());
    }

    @Test
    public void anAskedPermissionReportsItsAnswerThenComplete() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> events = new ArrayList<>();
        // Records each callback in arrival order, so the asserts can check that the answer comes
        // before complete.
        PermissionListenerAdapter listener = new PermissionListenerAdapter() {
            @Override
            public void onAllowed() {
                events.add("allowed");
            }

            @Override
            public void refused(List<String> deniedPermissions) {
                events.add("refused" + deniedPermissions);
            }

            @Override
            public void complete() {
                events.add("complete");
            }
        };

        PermissionManager.getInstance().setPermissions(Manifest.permission.READ_CONTACTS).setListener(listener).request(activity);
        answer(activity, PackageManager.PERMISSION_DENIED);
        // A denial reports the denied list, here only READ_CONTACTS, and complete follows it.
        assertEquals(Arrays.asList("refused[" + Manifest.permission.READ_CONTACTS + "]", "complete"), events);
        // The fragment removes itself once answered, so none is left on the activity.
        assertTrue(permissionFragments(activity).isEmpty());

        // The system takes one request at a time per activity, so the next answer comes on another.
        events.clear();
        FragmentActivity next = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionManager.getInstance().setPermissions(Manifest.permission.READ_CONTACTS).setListener(listener).request(next);
        answer(next, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList("allowed", "complete"), events);
        assertTrue(permissionFragments(next).isEmpty());

        // Asked again while the dialog is open, the system cancels the second request.
        events.clear();
        FragmentActivity busy = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // This first request sets no listener of its own and is never answered, so its dialog is
        // still pending when the second request arrives.
        PermissionManager.getInstance().setPermissions(Manifest.permission.READ_CONTACTS).request(busy);
        ShadowLooper.idleMainLooper();
        PermissionManager.getInstance().setPermissions(Manifest.permission.READ_CONTACTS).setListener(listener).request(busy);
        ShadowLooper.idleMainLooper();
        // Only the second request was set up with this listener, and it hears a refusal followed
        // by complete.
        assertEquals(Arrays.asList("refused[" + Manifest.permission.READ_CONTACTS + "]", "complete"), events);
    }

    /** Answers the system's permission dialog that the fragment opened. */
    private static void answer(FragmentActivity activity, int result) {
        // Idling first lets the fragment's commit and its permission request run, so the shadow
        // has a request recorded.
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same result, for example one DENIED entry for the
        // single READ_CONTACTS.
        Arrays.fill(results, result);
        // Passing the result through the activity lets it route the answer, by request code, to
        // the fragment that asked.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Idling again lets any posted callback or fragment removal run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static List<Fragment> permissionFragments(FragmentActivity activity) {
        // Flushes pending transactions so that a removal committed asynchronously already shows in
        // the fragment list.
        activity.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> found = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PermissionFragment) {
                found.add(fragment);
            }
        }
        return found;
    }
}
