/*
 * Supplies the rationale dialog, given access to the pending request.
 */
package com.solvano.lib.permission;

import android.app.Dialog;

public interface RationaleDialogFactory {
    Dialog createDialog(PermissionInterface pi);
}
