/*
 * Contract for checking permissions and requesting missing ones, reporting via a listener.
 */
package com.solvano.lib.permission;

import android.content.Context;

import com.solvano.lib.permission.callback.OnRequestPermissionListener;

public interface IPermission {
    void checkAndRequest(Context context, String[] permissions, OnRequestPermissionListener listener);

}
