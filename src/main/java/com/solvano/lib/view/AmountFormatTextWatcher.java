/*
 * Keeps an amount EditText in a grouped money format while the user types. onTextChanged enforces
 * four limits by deleting the last character: no second decimal point typed at the end, at most
 * two decimals, no whole number over the maximum, and fewer than 16 characters. Then, unless the
 * text got shorter, afterTextChanged strips commas and rewrites whole numbers in ConvertUtils'
 * grouped format, which fires the watcher again. The lengths recorded in beforeTextChanged and
 * afterTextChanged decide whether an edit was a deletion.
 */
package com.solvano.lib.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ConvertUtils;

public class AmountFormatTextWatcher implements TextWatcher {

    private EditText mAmountEditText;
    private int mBeforeTextLength;
    private int mAfterTextLength;

    private String mLastInput = "";
    private double mMaxAmt;
    private double mMinAmt;

    private OnExceedMaxAmountListener mExceedListener;

    public AmountFormatTextWatcher() {
    }

    public AmountFormatTextWatcher(EditText editText) {
        mAmountEditText = editText;
        mAmountEditText.addTextChangedListener(this);
    }

    public void setExceedAmountListener(OnExceedMaxAmountListener listener) {
        mExceedListener = listener;
    }

    public void setMaxAmt(double amt) {
        mMaxAmt = amt;
    }

    public void setMinAmt(double amt) {
        mMinAmt = amt;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        CommonUtils.log(
                AmountFormatTextWatcher.class,
                String.format("beforeTextChanged(CharSequence %s, start %s, count %s, after %s)", s, start, count, after)
        );
        mBeforeTextLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        CommonUtils.log(
                AmountFormatTextWatcher.class,
                String.format("onTextChanged(CharSequence %s, start %s, count %s)", cs, start, count)
        );

        if(TextUtils.isEmpty(cs)) {
            return;
        }

        // Example: with mLastInput at "12.5", typing "." gives "12.5." and the new dot is removed.
        // mLastInput stays "12.5" because of the early return.
        if(count > 0 && mLastInput.contains(".") && cs.toString().endsWith(".")) {
            mAmountEditText.getText().delete(cs.length() - 1, cs.length());
            return;
        }

        mLastInput = cs.toString();

        // Example: "1,234.567" becomes "1234.567", which splits into "1234" and "567", so the
        // third decimal digit is deleted and "1,234.56" is left.
        String replace = mLastInput.replace(",", "");
        String[] split = replace.split("\\.");
        if(split.length == 2) {
            if(split[1].length() > 2) {
                mAmountEditText.getText().delete(cs.length() - 1, cs.length());
            }
        }

        // Only text made of plain digits reaches the maximum check, so a value with a decimal
        // point is never compared. A maximum of 0 or less turns the check off.
        if(TextUtils.isDigitsOnly(replace)) {
            Double replaceDouble = Double.valueOf(replace);
            if(mMaxAmt > 0 && replaceDouble > mMaxAmt) {
                if(mExceedListener != null) {
                    mExceedListener.onExceed(mAmountEditText, replaceDouble);
                } else {
                    mAmountEditText.getText().delete(cs.length() - 1, cs.length());
                }
            }
        }

        if(cs.length() >= 16) {
            mAmountEditText.getText().delete(cs.length() - 1, cs.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        mAfterTextLength = mAmountEditText.getText().length();
        // Moves the cursor to the end, because reformatting changes the text length and would
        // otherwise leave the cursor inside the number.
        mAmountEditText.setSelection(mAmountEditText.getText().length());
        if (!isDelete()) {
            String inputString = s.toString();
            inputString = inputString.trim();
            String replace = inputString.replace(",", "");
            CommonUtils.log(getClass(), "replace = " + replace);
            if(replace.length() < 16 && TextUtils.isDigitsOnly(replace)) {
                double inputDouble = Double.valueOf(replace);
                String formatAmount = ConvertUtils.toGroupedAmountRoundDown(inputDouble).format;
                CommonUtils.log(getClass(), "formatAmount  = " + formatAmount);
                // Setting the text only when it differs is what ends the loop: setText re-enters
                // this watcher, and on the second pass the formatted text equals what is shown.
                if(!inputString.equals(formatAmount)) {
                    mAmountEditText.setText(formatAmount);
                }
            }
        }
    }

    private boolean isDelete() {
        return mBeforeTextLength > mAfterTextLength;
    }

    public interface OnExceedMaxAmountListener {
        void onExceed(EditText editText, double exceedAmt);
    }
}
