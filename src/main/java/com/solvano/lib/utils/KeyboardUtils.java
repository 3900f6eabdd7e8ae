package com.solvano.lib.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard and the input filters of the app's number fields.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Hides the soft keyboard shown for view's window; a null view (no focus) does nothing.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    /**
     * Keeps only the typed or pasted characters that {@link #keep} accepts.
     */
    private abstract static class KeepFilter implements InputFilter {

        abstract boolean keep(char c);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                if (keep(source.charAt(i))) {
                    kept.append(source.charAt(i));
                }
            }
            // null keeps the source as it is.
            return kept.length() == end - start ? null : kept;
        }
    }

    /** Drops letters, Chinese characters among them, from a phone number. */
    public static class PhoneInputFilter extends KeepFilter {
        @Override
        boolean keep(char c) {
            return !Character.isLetter(c);
        }
    }

    /** Drops symbols, spaces and emoji from a phone number. */
    public static class PhoneCharFilter extends KeepFilter {
        @Override
        boolean keep(char c) {
            return Character.isLetterOrDigit(c);
        }
    }

    /** Digits only, for a verification code. */
    public static class EditInputFilter extends KeepFilter {
        @Override
        boolean keep(char c) {
            return c >= '0' && c <= '9';
        }
    }

    /** Digits only, for the six-digit trade password. */
    public static class PasswordFilter extends EditInputFilter {
    }
}
