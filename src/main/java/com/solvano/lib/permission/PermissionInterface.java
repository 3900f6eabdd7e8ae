/*
 * Gives rationale dialogs the context, pending permissions and a request call.
 */
package com.solvano.lib.permission;

import android.content.Context;

public interface PermissionInterface {


    /**
     * 申请权限
     */
    void requestPermissions(String[] permissions);


    Context context();

    String[] getPermissions();
}
