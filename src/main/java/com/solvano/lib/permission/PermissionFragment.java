/*
 * Runs one runtime permission request. onCreate either shows the rationale dialog or requests at
 * once, and onRequestPermissionsResult turns the system's answer into listener calls. The fields
 * are set by createPermissionFragment rather than through a Bundle, so they exist only on the
 * instance that method built.
 */
package com.solvano.lib.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solvano.lib.permission.callback.OnRequestPermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A view-less fragment that PermissionManager puts on the back stack to ask for the permissions
 * not yet granted. With showRationale and a dialog factory, the factory's dialog is shown first
 * and starts the request through PermissionInterface. The result goes to the listener (onAllowed
 * when all are granted, else refused with the denied ones, then complete), the manager's state is
 * cleared and the fragment pops itself.
 */
public class PermissionFragment extends Fragment implements PermissionInterface {

    /**
     * Tags this fragment's request, so onRequestPermissionsResult ignores results for any other
     * code.
     */
    private static final int REQUEST_CODE = 0x51;

    private String[] permissions;
    private boolean showRationale;
    private OnRequestPermissionListener listener;
    private RationaleDialogFactory rationaleDialogFactory;

    public static PermissionFragment createPermissionFragment(PermissionChecker.CheckResult result, boolean showRationale,
                                                              OnRequestPermissionListener listener,
                                                              RationaleDialogFactory rationaleDialogFactory) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = result.getDeniedPermissions();
        fragment.showRationale = showRationale;
        fragment.listener = listener;
        fragment.rationaleDialogFactory = rationaleDialogFactory;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog comes first only when all three hold: showRationale, a factory, and at least
        // one permission for which the system would show rationale. Otherwise the request goes out
        // immediately.
        if (showRationale && rationaleDialogFactory != null && shouldShowRationale()) {
            // The factory gets this fragment as a PermissionInterface, so its dialog can read
            // getPermissions and call requestPermissions to go on.
            Dialog dialog = rationaleDialogFactory.createDialog(this);
            dialog.show();
        } else {
            requestPermissions(permissions);
        }
    }

    private boolean shouldShowRationale() {
        for (String permission : permissions) {
            // Stops at the first permission that would show rationale.
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void requestPermissions(String[] permissions) {
        // Routes the one-argument interface method to Fragment's two-argument request with the
        // fixed code.
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // An empty result array counts every asked permission as denied.
        if (permissions.length == 0) {
            denied.addAll(Arrays.asList(this.permissions));
        }
        for (int i = 0; i < permissions.length; i++) {
            // A missing grant entry also counts as denied. For example, permissions [A, B] with
            // grantResults [GRANTED] deny B only.
            if (i >= grantResults.length || grantResults[i] != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (listener != null) {
            if (denied.isEmpty()) {
                listener.onAllowed();
            } else {
                listener.refused(denied);
            }
            // Called after either outcome, once per result.
            listener.complete();
        }
        // The manager's state is cleared before the pop, whether or not a listener was set.
        PermissionManager.getInstance().clearState();
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.popBackStack();
        }
    }
}
