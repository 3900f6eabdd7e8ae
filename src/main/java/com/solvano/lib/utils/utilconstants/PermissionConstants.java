/*
 * Maps a runtime permission group name to the individual manifest permissions to request for it,
 * and passes any other string through as a one-element array.
 */
package com.solvano.lib.utils.utilconstants;

import android.Manifest;

/**
 * Expands a permission group name into the permissions PermissionUtils requests for it.
 */
public final class PermissionConstants {

    private PermissionConstants() {
    }

    /**
     * The permissions of an android.permission-group.* name; any other name is one permission and
     * comes back alone.
     */
    public static String[] getPermissions(String permission) {
        // Switching on a String throws NullPointerException for null, so permission must not be
        // null.
        switch (permission) {
            case Manifest.permission_group.CALENDAR:
                // Each call builds a new array, so callers may change the result without affecting
                // later calls.
                return new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
            case Manifest.permission_group.CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case Manifest.permission_group.CONTACTS:
                return new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.GET_ACCOUNTS};
            case Manifest.permission_group.LOCATION:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case Manifest.permission_group.MICROPHONE:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case Manifest.permission_group.PHONE:
                return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
            case Manifest.permission_group.SMS:
                return new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_SMS};
            case Manifest.permission_group.STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Any string that is not one of the eight listed groups is returned wrapped unchanged,
            // whether it is a single permission such as android.permission.CAMERA or an unknown
            // group name.
            default:
                return new String[]{permission};
        }
    }
}
