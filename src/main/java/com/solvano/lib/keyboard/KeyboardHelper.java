/*
 * Shows a custom on-screen keyboard in place of the system input method for the EditTexts bound to
 * it. Each constructor finds a KeyboardView and its layout, loads the key XML and binds an
 * optional first field. A single PopupWindow is kept in a static field, so all instances share it.
 * Bound fields send their focus changes and clicks here; gaining focus suppresses the system
 * keyboard and calls showKeyboardFor. showKeyboardFor stores the field as a tag on the keyboard
 * view and shows the popup at the bottom. onKey reads that tag back to edit the text, and
 * hideKeyboardFor clears it and dismisses the window.
 */
package com.solvano.lib.keyboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.solvano.lib.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class KeyboardHelper implements KeyboardView.OnKeyboardActionListener, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Tag key for storing the target EditText on keyboardView; a resource id is used because
     * View.setTag(int, Object) rejects keys outside an app package.
     */
    private static final int keyboardViewId = com.solvano.lib.R.id.keyboard_view;
    /**
     * Tag key on bound EditTexts for the ispassword Boolean; adding 1 keeps the resource id's
     * package bits, which setTag(int, Object) checks.
     */
    private static final int textTagId = keyboardViewId + 1;

    protected KeyboardView keyboardView;
    protected Keyboard keyboard;
    private View keyboardLayout;
    protected boolean randomKeys = false;

    /**
     * Static, so every instance shows and dismisses the same window; constructors assign it
     * through this, and dismissPopup sets it to null.
     */
    private static PopupWindow popupWindow;

    public KeyboardHelper(Fragment fragment) {
        this(fragment.getActivity(), null);
    }

    public KeyboardHelper(Fragment fragment, EditText editText) {
        this(fragment, editText, false);
    }

    public KeyboardHelper(Fragment fragment, EditText editText, boolean ispassword) {
        this(fragment.getActivity(), editText, ispassword);
    }


    public KeyboardHelper(Context context) {
        this(context, null);
    }

    public KeyboardHelper(Context context, EditText editText) {
        this(context, editText, false);
    }

    public KeyboardHelper(Context context, EditText editText, PopupWindow popupWindow) {
        // Replaces the shared window for all instances; its content view must contain
        // keyboard_view and keyboard_view_layout.
        this.popupWindow = popupWindow;
        this.keyboardView = (KeyboardView) popupWindow.getContentView().findViewById(R.id.keyboard_view);
        this.keyboardLayout = popupWindow.getContentView().findViewById(R.id.keyboard_view_layout);
        initKeyboard(context);
        bindEditText(editText, false);
    }

    public KeyboardHelper(Context context, EditText editText, ViewGroup mViewGroup) {
        // The shared window is still created or reused, but the keyboard view and layout below
        // come from mViewGroup, not from the window's content.
        this.popupWindow = createPopupWindow(context.getApplicationContext());
        this.keyboardView = (KeyboardView) mViewGroup.findViewById(R.id.keyboard_view);
        this.keyboardLayout = mViewGroup.findViewById(R.id.keyboard_view_layout);
        initKeyboard(context);
        bindEditText(editText, false);
    }

    public KeyboardHelper(Context context, EditText editText, boolean ispassword) {
        this.popupWindow = createPopupWindow(context.getApplicationContext());
        this.keyboardView = (KeyboardView) popupWindow.getContentView().findViewById(R.id.keyboard_view);
        this.keyboardLayout = popupWindow.getContentView().findViewById(R.id.keyboard_view_layout);
        initKeyboard(context);
        bindEditText(editText, ispassword);
    }

    protected void initKeyboard(Context context) {
        keyboard = new Keyboard(context.getApplicationContext(), R.xml.keyboard_symbols);
        List<Keyboard.Key> keys = keyboard.getKeys();

        // 空按钮和删除按钮图片设置
        Keyboard.Key nullKey = keys.get(9);
        // Indexes 9 and 11 are positions in keyboard_symbols' key order, so the XML needs at least
        // 12 keys, and reordering it moves these icons onto other keys.
        Keyboard.Key deleteKey = keys.get(11);

        Drawable drawableNull = ContextCompat.getDrawable(context, R.drawable.soft_key_null);
        Drawable drawableDelete = ContextCompat.getDrawable(context, R.drawable.soft_key_delete);

        setKeyIcon(nullKey, drawableNull, nullKey.width, nullKey.height);
        setKeyIcon(deleteKey, drawableDelete, deleteKey.width, deleteKey.height);

        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    private void setKeyIcon(Keyboard.Key key, Drawable drawable, int width, int height) {
        // The drawable must be a LayerDrawable with a GradientDrawable layer whose id is
        // R.id.shape; setSize then makes the icon fill the key.
        LayerDrawable layerDrawable = (LayerDrawable) drawable;
        GradientDrawable gradientDrawableNull = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.shape);
        gradientDrawableNull.setSize(width, height);
        key.icon = layerDrawable;
    }

    public KeyboardHelper attachEditText(EditText editText) {
        return bindEditText(editText, false);
    }

    public KeyboardHelper bindEditText(EditText editText, boolean ispassword) {
        // A null field is skipped, which the Context and Fragment constructors without an EditText
        // rely on.
        if (editText == null)
            return this;

        editText.setTag(textTagId, ispassword);
        editText.setCursorVisible(true);
        editText.setSingleLine(false);
        // The field's clicks and focus changes now go to onClick and onFocusChange, replacing any
        // listeners it had before.
        editText.setOnClickListener(this);
        editText.setOnFocusChangeListener(this);

        if (isPasswordInputType(editText.getInputType())) {
            setPasswordVisible(editText, false);
        }

        return this;
    }

    public KeyboardHelper setPasswordVisibleOnTarget(boolean visible) {
        EditText edit = getTargetEditText();
        if (edit == null)
            return this;

        return setPasswordVisible(edit, visible);
    }

    public KeyboardHelper setPasswordVisible(EditText editText, boolean visible) {
        if (visible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        return this;
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onKey(int primaryCode, int[] ints) {

        EditText edittext = getTargetEditText();
        if (edittext == null) return;

        Editable editable = edittext.getText();
        int start = edittext.getSelectionStart();
        if (primaryCode == -3) {
            hideKeyboardFor(edittext);
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // The start > 0 guard keeps a delete at position 0 from asking for range (-1, 0); with
            // a selection, only the character before its start is removed.
            if (!TextUtils.isEmpty(editable) && start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == 97) {

        } else {
            // Inserts at the selection start without replacing a selection; e.g. code 53 from a
            // shuffled digit key becomes (char) 53, which is "5".
            editable.insert(start, Character.toString((char) primaryCode));
        }
    }

    @Override
    public void onText(CharSequence charSequence) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!(view instanceof EditText))
            return;

        EditText editText = (EditText) view;

        if (hasFocus) {
            moveCursorToEnd(editText);

            // On API 10 and lower the field is set to TYPE_NULL instead, which also replaces any
            // password input type it had.
            if (Build.VERSION.SDK_INT <= 10) {
                editText.setInputType(InputType.TYPE_NULL);
            } else {
                try {
                    Method method = null;
                    // Reflection is used because this setter is not public on every API level; a
                    // failed lookup or call is swallowed, leaving hideSoftInputFromWindow below to
                    // close any system keyboard.
                    if (Build.VERSION.SDK_INT >= 16) {
                        method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                    } else {
                        method = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                    }

                    method.setAccessible(true);
                    method.invoke(editText, false);
                } catch (Exception e) {
                    // ignore
                }
            }
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

            showKeyboardFor(editText);
        } else {
            hideKeyboardFor(editText);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (!(view instanceof EditText)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        EditText editText = (EditText) view;
        // A click on a field that already has focus brings no focus change, so the keyboard is
        // shown here too.
        moveCursorToEnd(editText);
        showKeyboardFor(editText);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns the target EditText for this KeyboardHelper.
     */
    @Nullable
    protected EditText getTargetEditText() {
        Object tag = keyboardView.getTag(keyboardViewId);
        if (tag != null && tag instanceof EditText) {
            return (EditText) tag;
        }

        return null;
    }

    public KeyboardHelper setRandomKeys(boolean randomKeys) {
        this.randomKeys = randomKeys;
        return this;
    }

    public void showKeyboardFor(@NonNull EditText edittext) {
        // This tag is what routes later onKey calls to the field; calling again for another field
        // switches the target.
        keyboardView.setTag(keyboardViewId, edittext);

        int visibility = keyboardLayout.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardLayout.setVisibility(View.VISIBLE);
        }

        if (randomKeys)
            shuffleKeyLabels();
        // The popup is skipped while the field has no window token, as before it is attached, or
        // when dismissPopup has nulled the shared window.
        if(popupWindow != null && edittext.getWindowToken() !=null){
            popupWindow.showAtLocation(edittext, Gravity.BOTTOM, 0, 0);
        }
    }

    protected void moveCursorToEnd(@NonNull EditText editText) {
        // The field must have gone through bindEditText, since an unset tag unboxes from null and
        // throws NullPointerException; only fields bound as passwords get the cursor moved to the
        // end.
        boolean ispasswordInput = (boolean) editText.getTag(textTagId);
        if (ispasswordInput) {
            editText.setSelection(editText.getText().length());
        }
    }

    public void hideKeyboardFor(EditText edittext) {
        // With the target cleared, onKey drops keys until the next show; keyboardLayout's
        // visibility is left as it is.
        keyboardView.setTag(keyboardViewId, null);
        int visibility = keyboardLayout.getVisibility();
        // dismissPopupWindow keeps the shared window, so later shows on any instance reuse it.
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE) {
            dismissPopupWindow();
        }
    }

    /**
     * Unlike dismissPopupWindow, this also nulls the shared field, so the next constructor
     * inflates a new window; until then showKeyboardFor skips the popup, and exceptions are
     * swallowed.
     */
    public static synchronized void dismissPopup() {
        try {
            if(popupWindow != null){
                popupWindow.dismiss();
                popupWindow = null;
            }
        }catch (Exception e){

        }

    }

    public static void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    protected boolean isDigitText(String text) {
        // Matches any substring of the digit run, so "7" and "45" both count; shuffleKeyLabels
        // uses it to pick the keys to reorder.
        return "0123456789".indexOf(text) > -1;
    }

    protected boolean isLetterText(String text) {
        return "abcdefghijklmnopqrstuvwxyz".indexOf(text.toLowerCase()) > -1;
    }

    protected void shuffleKeyLabels() {
        List<Keyboard.Key> allKeys = keyboard.getKeys();
        List<Keyboard.Key> replaceKeys = new ArrayList<>();

        for (int i = 0; i < allKeys.size(); i++) {
            // Digit keys are gathered in layout order; keys with a null or non-digit label keep
            // their codes and labels.
            if (allKeys.get(i).label != null && isDigitText(allKeys.get(i).label.toString())) {
                replaceKeys.add(allKeys.get(i));
            }
        }

        int len = replaceKeys.size();
        List<CodeLabel> codeLabels = new ArrayList<>();
        LinkedList<CodeLabel> linkedList = new LinkedList<>();

        for (int i = 0; i < len; i++) {
            // The pool holds code 48 + i with label "i", so ten digit keys get the codes of '0'
            // through '9'.
            linkedList.add(new CodeLabel(i + 48, "" + i));
        }

        Random rand = new Random();
        for (int i = 0; i < len; i++) {
            // Each pass draws one of the remaining entries and removes it, giving a uniformly
            // random order; e.g. with ten entries, a first draw of 3 gives the first digit key
            // code 51 and label "3", leaving nine.
            int negative = rand.nextInt(len - i);
            codeLabels.add(new CodeLabel(linkedList.get(negative).getCode(), linkedList.get(negative).getLabel()));
            linkedList.remove(negative);
        }
        for (int i = 0; i < replaceKeys.size(); i++) {
            replaceKeys.get(i).label = codeLabels.get(i).getLabel();
            replaceKeys.get(i).codes[0] = codeLabels.get(i).getCode();
        }

        keyboardView.setKeyboard(keyboard);
    }


    protected static PopupWindow createPopupWindow(Context context) {
        // Reuses the shared window if there is one; a newly built window is only returned, and the
        // calling constructor stores it.
        if (popupWindow != null) {
            return popupWindow;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_layout, null);
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Created focusable, then switched off, so showing the popup does not take input focus
        // away from the window holding the EditText.
        window.setFocusable(false);
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        // 设置窗口动画
        window.setAnimationStyle(R.style.keyboard_anim_style);
        return window;
    }

    private static boolean isPasswordInputType(int inputType) {
        // Keeps only class and variation bits; e.g. TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
        // | TYPE_TEXT_FLAG_NO_SUGGESTIONS is 0x80081, masked to 0x81, which matches the first
        // case.
        final int variation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

}
