/*
 * Static helpers that build and show dialogs through builder classes, all with the R.style.Dialog
 * theme. The message and confirm overloads each fill in defaults and delegate to a fuller
 * overload, until they reach showCustomDialog, which is the one place a CommonDialog builder is
 * configured for them. A message dialog is a confirm dialog whose negative text and listener are
 * null. The edit, update and radio helpers build their own dialogs, and the radio overloads
 * convert arrays to lists and text selections to indices before one method builds the RadioDialog.
 * Every helper calls show() before returning, so callers receive a dialog that is already visible.
 */
package com.solvano.lib.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import com.solvano.lib.R;
import com.solvano.lib.view.CommonDialog;
import com.solvano.lib.view.RadioDialog;
import com.solvano.lib.view.dialogs.UpdateDialog;

import java.util.Arrays;
import java.util.List;

public class DialogUtils{

    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private DialogUtils(){}

    public static CommonDialog showMessageDialog(Context context,
                                                 String msg,
                                                 DialogInterface.OnClickListener positive){
        // Passes a null positive label through unchanged; how a null label is rendered is decided
        // by CommonDialog.Builder.
        return showMessageDialog(context, msg, null, positive);
    }
    public static CommonDialog showMessageDialog(Context context,
                                                 String msg,
                                                 String posBtnTxt,
                                                 DialogInterface.OnClickListener positive){
        // Adds a null title and continues to the five-argument form.
        return showMessageDialog(context, null, msg, posBtnTxt, positive);
    }
    public static CommonDialog showMessageDialog(Context context,
                                                 String title,
                                                 String msg,
                                                 String posBtnTxt,
                                                 DialogInterface.OnClickListener positive){
        // Message dialogs are always cancelable; the delegate supplies null for both the negative
        // text and the negative listener.
        return showConfirmDialog(context, title, msg, posBtnTxt, positive, true);
    }

    public static CommonDialog showConfirmDialog(Context context,
                                                 String title,
                                                 String msg,
                                                 String posBtnTxt,
                                                 DialogInterface.OnClickListener positive,
                                                 boolean cancelable){
        // Delegates with negBtnTxt and negative both null, so the positive listener is the only
        // button callback supplied.
        return showConfirmDialog(context, title, msg,
                null, null, posBtnTxt, positive, cancelable);
    }

    public static CommonDialog showConfirmDialog(Context context,
                                                 String msg,
                                                 String negBtnTxt,
                                                 DialogInterface.OnClickListener negative,
                                                 String posBtnTxt,
                                                 DialogInterface.OnClickListener positive){
        // Defaults cancelable to true; the title is still unset here and is filled with null by
        // the next overload.
        return showConfirmDialog(context, msg, negBtnTxt, negative, posBtnTxt, positive, true);
    }

    public static CommonDialog showConfirmDialog(Context context,
                                                 String msg,
                                                 String negBtnTxt,
                                                 DialogInterface.OnClickListener negative,
                                                 String posBtnTxt,
                                                 DialogInterface.OnClickListener positive,
                                                 boolean cancelable){
        // Fills the title with null and joins the full eight-argument confirm form.
        return showConfirmDialog(context, null, msg,
                negBtnTxt, negative, posBtnTxt, positive, cancelable);
    }

    public static CommonDialog showConfirmDialog(Context context,
                                                 String title,
                                                 String msg,
                                                 String negBtnTxt,
                                                 DialogInterface.OnClickListener negative,
                                                 String posBtnTxt,
                                                 DialogInterface.OnClickListener positive){
        // Same as the eight-argument form with cancelable fixed to true.
        return showConfirmDialog(context, title, msg,
                negBtnTxt, negative, posBtnTxt, positive, true);
    }

    public static CommonDialog showConfirmDialog(Context context,
                                                 String title,
                                                 String msg,
                                                 String negBtnTxt,
                                                 DialogInterface.OnClickListener negative,
                                                 String posBtnTxt,
                                                 DialogInterface.OnClickListener positive,
                                                 boolean cancelable){
        // Passes null for the dismiss, cancel and key listeners; callers who need those use
        // showCustomDialog directly.
        return showCustomDialog(context, title, msg,
                negBtnTxt, negative, posBtnTxt, positive, cancelable, null, null, null);
    }

    public static CommonDialog showConfirmDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        // Traced: this goes to the msg-only six-argument form, then the seven-argument form, which
        // adds cancelable true, and then the eight-argument form with a null title. The labels are
        // fixed and the negative button gets a null listener.
        return showConfirmDialog(context, msg, "取消", null, "确定", listener);
    }

    public static CommonDialog showConfirmDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener) {
        // Same fixed labels and null negative listener, but with a caller-supplied title; the
        // dialog stays cancelable.
        return showConfirmDialog(context, title, msg, "取消", null, "确定", listener);
    }
    public static CommonDialog showConfirmDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener, boolean cancelable) {
        // Variant that lets the caller choose whether the fixed-label dialog is cancelable.
        return showConfirmDialog(context, title, msg, "取消", null, "确定", listener, cancelable);
    }

    public static CommonDialog showCustomDialog(Context context,
                                                String title,
                                                String msg, String negBtnTxt,
                                                DialogInterface.OnClickListener negative,
                                                String posBtnTxt,
                                                DialogInterface.OnClickListener positive,
                                                boolean cancelable,
                                                DialogInterface.OnDismissListener dismissListener,
                                                DialogInterface.OnCancelListener cancelListener,
                                                DialogInterface.OnKeyListener keyListener
                                                ){
        // Every option is chained onto one builder. show() returns the built dialog, and that
        // dialog is handed back so callers can dismiss or query it later.
        CommonDialog dialog = new CommonDialog.Builder(context, R.style.Dialog)
                .setTitle(title).setMessage(msg)
                .setNegativeButton(negBtnTxt, negative)
                .setPositiveButton(posBtnTxt, positive)
                .setCancelable(cancelable)
                .setOnCancelListener(cancelListener)
                .setOnDismissListener(dismissListener)
                .setOnKeyListener(keyListener)
                .show();
        return dialog;
    }
    /**
     * Shows a cancelable input dialog. The hint becomes the message text, and tips goes to the
     * editor, which is made visible with the phone input type.
     */
    public static CommonDialog showEditDialog(Context context,
                                              String title,
                                              String hint,
                                              String tips,
                                              final DialogInterface.OnClickListener listener){
        final CommonDialog dialog = new CommonDialog.Builder(context, R.style.Dialog)
                .setTitle(title).setMessage(hint)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", listener)
                .setCancelable(true)
                .setEditorVisibility(View.VISIBLE, InputType.TYPE_CLASS_PHONE, tips)
                .show();
        // Replaces the positive button's click handling after show(). The lambda only forwards to
        // listener with which = 0, so closing the dialog is left to the listener. With a null
        // listener the button does nothing.
        dialog.getPositiveButton().setOnClickListener((button)->{
            if(listener != null)
                listener.onClick(dialog, 0);
        });
        return dialog;
    }

    /**
     * Button labels are passed as null, and cancelable is forced to false whatever forceUpdate is,
     * so the dialog cannot be cancelled.
     */
    public static UpdateDialog showUpdateDialog(Context context,
                                  String msg, boolean forceUpdate,
                                  DialogInterface.OnClickListener negative,
                                  DialogInterface.OnClickListener positive,
                                  DialogInterface.OnDismissListener dismissListener){
        UpdateDialog dialog = new UpdateDialog.Builder(context, R.style.Dialog)
                .setMessage(msg)
                .setNegativeButton(null, negative)
                .setPositiveButton(null, positive)
                .setOnDismissListener(dismissListener)
                .setCancelable(false)
                .show();
        // A forced update hides the negative button after show(). GONE also removes it from the
        // layout, leaving no negative choice.
        if(forceUpdate){
            dialog.getNegativeButton().setVisibility(View.GONE);
        }
        return dialog;
    }


    public static RadioDialog showRadioDialog(Context activity,
                                              String[] items, int curChecked,
                                              RadioDialog.OnItemSelecedListener onClick){
        // Adds a null title and passes the array on, together with the index selection.
        return showRadioDialog(activity, null, items, curChecked, onClick);
    }

    public static RadioDialog showRadioDialog(Context activity,
                                              String title,
                                              String[] items, int curChecked,
                                              RadioDialog.OnItemSelecedListener onClick){
        // Arrays.asList wraps the array as a fixed-size list view rather than copying it.
        return showRadioDialog(activity, title, Arrays.asList(items), curChecked, onClick);
    }

    public static RadioDialog showRadioDialog(Context activity,
                                              String[] items, String curChecked,
                                              RadioDialog.OnItemSelecedListener onClick){
        // Text-selection variant without a title; the text is resolved to an index further down.
        return showRadioDialog(activity, null, Arrays.asList(items), curChecked, onClick);
    }

    public static RadioDialog showRadioDialog(Context activity,
                                              String title,
                                              String[] items, String curChecked,
                                              RadioDialog.OnItemSelecedListener onClick){
        // Wraps the array and resolves curChecked by text in the list overload.
        return showRadioDialog(activity, title, Arrays.asList(items), curChecked, onClick);
    }

    public static RadioDialog showRadioDialog(Context activity,
                                              String title,
                                              List<String> items,
                                              String curChecked,
                                              RadioDialog.OnItemSelecedListener onClick){
        // Resolves the text selection to an index with a linear scan that stops at the first equal
        // item. No match, or a null curChecked, leaves index 0. Example: items a, b, c with
        // curChecked b give 1, while curChecked z gives 0, so the first item is preselected. A
        // null item reached before a match throws NullPointerException at equals.
        int i = 0;
        int curChcekedIndex = 0;
        for(String str : items){
            if(str.equals(curChecked)){
                curChcekedIndex = i;
                break;
            }
            i ++;
        }
        return showRadioDialog(activity, title, items, curChcekedIndex, onClick);
    }

    public static RadioDialog showRadioDialog(Context activity,
                                              String title,
                                              List<String> items, int curChecked,
                                              RadioDialog.OnItemSelecedListener onClick){
        // Radio dialogs built here are never cancelable. curChecked is passed as is, with no range
        // check against the size of items.
        RadioDialog dialog = new RadioDialog.Builder(activity, R.style.Dialog)
                .setTitle(title)
                .setItems(items)
                .setCurSelected(curChecked)
                .setOnItemSelecedListener(onClick)
                .setCancelable(false).show();
        return dialog;
    }
}
