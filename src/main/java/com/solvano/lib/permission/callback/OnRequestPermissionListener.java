/*
 * Receives the outcome of a permission request: allowed, refused with the list of denied
 * permission names, or complete.
 */
package com.solvano.lib.permission.callback;

import java.util.List;

public interface OnRequestPermissionListener {
    void onAllowed();

    void refused(List<String> deniedPermissions);

    void complete();
}
