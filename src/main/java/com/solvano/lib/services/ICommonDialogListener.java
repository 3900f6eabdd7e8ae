/*
 * Three separate dialog outcomes: cancel, confirm and close; IADVideoManager's dialog variant
 * reports through it.
 */
package com.solvano.lib.services;

public interface ICommonDialogListener {
    void onCancelDialog();

    void onConfirmDialog();

    void onCloseDialog();
}
