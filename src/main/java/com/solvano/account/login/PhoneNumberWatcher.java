/*
 * Formats an EditText's text by inserting spaces after the third and seventh characters.
 * beforeTextChanged records the old length and space count. onTextChanged copies the new text and
 * decides whether to format. afterTextChanged rewrites the field and moves the cursor past any
 * added spaces.
 */
package com.solvano.account.login;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneNumberWatcher implements TextWatcher {
    int lastLength = 0;
    int currentLength = 0;
    boolean needsFormat = false;
    int cursorPos = 0;
    private char[] charBuffer;
    EditText editText;
    private StringBuffer textBuffer = new StringBuffer();
    int spaceCount = 0;


    public PhoneNumberWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Old length and space count are kept for the formatting decision and the cursor shift
        // below.
        lastLength = s.length();
        if (textBuffer.length() > 0) textBuffer.delete(0,textBuffer.length());
        spaceCount = 0;

        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') spaceCount++;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();
        textBuffer.append(s.toString());
        // Formats only when the length changed and exceeds three. If setText below re-enters this
        // watcher, needsFormat is still true, so this test clears it and the nested pass does not
        // format again.
        if (currentLength != lastLength && currentLength > 3 && !needsFormat) {
            needsFormat = true;
        } else {
            needsFormat = false;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (needsFormat){
            cursorPos = editText.getSelectionEnd();

            // Removes the Spaces
            for (int i = 0; i < textBuffer.length(); ){
                if (textBuffer.charAt(i) == ' '){
                    textBuffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            int spaceCount = 0;
            // The loop bound grows with each insert: "12345678901" becomes "123 45678901", then at
            // index 8 "123 4567 8901".
            for (int i = 0; i < textBuffer.length(); i++){
                if (i == 3 || i == 8) { // Position of spaces
                    textBuffer.insert(i, ' ');
                    spaceCount++;
                }
            }

            // Example: typing a fourth digit turns "123" into "1234" with the cursor at 4. The
            // formatted "123 4" has one space against zero before, so the cursor moves to 5.
            if(spaceCount > this.spaceCount){
                cursorPos+=(spaceCount-this.spaceCount);
            }

            this.charBuffer = new char[textBuffer.length()];
            textBuffer.getChars(0, textBuffer.length(), this.charBuffer, 0); // Stores the formatted number

            String str = textBuffer.toString();

            // Clamped because deletions can leave the saved cursor beyond the end of the new text.
            if (cursorPos > str.length()) {
                cursorPos = str.length();
            } else if (cursorPos < 0) {
                cursorPos = 0;
            }
            editText.setText(str);
            Editable etext = editText.getText();
            Selection.setSelection(etext, cursorPos);
            needsFormat = false;
        }
    }
}
