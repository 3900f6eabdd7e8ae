/*
 * Holds one pending permission request in a lazily created singleton and runs it. Callers chain
 * setters for permissions, listener, rationale flag and dialog factory, then call request. If
 * every permission is already granted, the listener is told at once and the stored state is
 * released. Otherwise a PermissionFragment built from the check result is added over the
 * activity's content view to ask the user. The storage helpers query read and write storage
 * permissions directly, apart from that flow.
 */
package com.solvano.lib.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import com.solvano.lib.permission.callback.OnRequestPermissionListener;

public class PermissionManager implements IPermission {

    private static PermissionManager instance;

    private PermissionManager() {

    }

    /**
     * Created on first call and reused afterwards, so every chained setter call writes into the
     * same shared fields.
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }

        return instance;
    }

    /**
     * Kept across requests, because clearState does not reset it.
     */
    private boolean showRationale;

    private RationaleDialogFactory rationaleDialogFactory;
    private OnRequestPermissionListener listener;
    private String[] permissions;


    public PermissionManager setShowRationale(boolean showRationale) {
        this.showRationale = showRationale;
        return this;
    }

    public PermissionManager setRationaleDialogFactory(RationaleDialogFactory rationaleDialogFactory) {
        this.rationaleDialogFactory = rationaleDialogFactory;
        return this;
    }

    public PermissionManager setListener(OnRequestPermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionManager setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public  void request(Context context) {
        // Uses whatever the setters last stored, so setPermissions and setListener must come
        // before this call.
        checkAndRequest(context, permissions, listener);
    }

    @Override
    public void checkAndRequest(Context context, String[] permissions, OnRequestPermissionListener listener) {
        PermissionChecker.CheckResult result = PermissionChecker.check(context, permissions);
        if (result.isGranted()) {
            notifyGranted(listener);
            return;
        }

        // The fragment receives the listener and rationale settings directly, so the outcome of a
        // non-granted request is reported from there, not from this class.
        PermissionFragment fragment = PermissionFragment.createPermissionFragment(result, showRationale, listener, rationaleDialogFactory);

        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack("Permission")
                .commit();

    }

    // Releases the request state held by the singleton
    void clearState() {
        if (listener != null) {
            listener = null;
        }
        if (rationaleDialogFactory != null) {
            rationaleDialogFactory = null;
        }
        if (permissions != null) {
            permissions = null;
        }
    }

    private void notifyGranted(OnRequestPermissionListener listener) {
        if (listener != null) {
            // onAllowed runs before complete, and only afterwards does clearState drop the
            // listener reference.
            listener.onAllowed();
            listener.complete();
        }

        clearState();
    }

    public boolean hasStoragePermissions(Context context) {
        int permissionWrite = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionRead = context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

        // True only when both write and read storage are granted; one missing gives false.
        return (permissionWrite == PackageManager.PERMISSION_GRANTED && permissionRead == PackageManager.PERMISSION_GRANTED);
    }

    public boolean shouldShowStorageRationale(Context context) {

        boolean show1 = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean show2 = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE);

        // True only when the rationale should be shown for both permissions; the cast above
        // requires an Activity.
        return show1 && show2;
    }

}
