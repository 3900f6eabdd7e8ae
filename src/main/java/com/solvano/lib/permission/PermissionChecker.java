/*
 * Checks each named permission against the context with ContextCompat and keeps the ones not
 * granted. They are returned in a CheckResult, whose list PermissionFragment then uses as the
 * permissions to request.
 */
package com.solvano.lib.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorts the asked permissions into granted and not yet granted.
 */
public class PermissionChecker {

    public static CheckResult check(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        // A null array is treated as empty, so the result reports granted.
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        // Input order is kept, and a duplicated permission stays duplicated.
        return new CheckResult(denied.toArray(new String[0]));
    }

    public static class CheckResult {

        /**
         * getDeniedPermissions returns this array itself.
         */
        private final String[] deniedPermissions;

        CheckResult(String[] deniedPermissions) {
            this.deniedPermissions = deniedPermissions;
        }

        /**
         * True when nothing is left to ask for.
         */
        public boolean isGranted() {
            return deniedPermissions.length == 0;
        }

        public String[] getDeniedPermissions() {
            return deniedPermissions;
        }
    }
}
