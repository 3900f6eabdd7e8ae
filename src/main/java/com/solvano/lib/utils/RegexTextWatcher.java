package com.solvano.lib.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Strips from an edit text, as it changes, every part that matches the given pattern.
 */
public class RegexTextWatcher implements TextWatcher {

    private final EditText editText;
    private final String regexToStrip;

    public RegexTextWatcher(EditText editText, String regexToStrip) {
        this.editText = editText;
        this.regexToStrip = regexToStrip;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String cleaned = text.replaceAll(regexToStrip, "");
        // The second pass, started by setText, finds nothing to strip and stops.
        if (!cleaned.equals(text)) {
            editText.setText(cleaned);
            editText.setSelection(cleaned.length());
        }
    }
}
