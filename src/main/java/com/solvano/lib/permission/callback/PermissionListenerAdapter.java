/*
 * Implements all three permission callbacks with empty bodies, so a subclass overrides only the
 * ones it needs and the rest do nothing.
 */
package com.solvano.lib.permission.callback;

import java.util.List;

public class PermissionListenerAdapter implements OnRequestPermissionListener {
    @Override
    public void onAllowed() {

    }

    @Override
    public void refused(List<String> deniedPermissions) {

    }

    @Override
    public void complete() {

    }
}
