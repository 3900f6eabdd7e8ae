/*
 * Enables a target view, or reports to a handler, only while every watched text field passes its
 * validator and an agreement flag is set. One instance is attached as the text listener to each
 * watched field, so a change in any field revalidates all of them in afterTextChanged. Each result
 * is stored in a list that stays index-aligned with the validator list. The target view starts
 * disabled and is disabled again at the start of every edit until revalidation finishes.
 */
package com.solvano.lib.view;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class InputNotNullWatcher implements TextWatcher {

    private static final String TAG = "InputNotNullWatcher";

    public interface OnValidator {
        boolean onValidate(TextView target);
    }

    public interface ValidateResultHandler {
        void inputComplete(boolean validateResult);
    }

    private static class EditorWrapper {
        TextView targetEdit;
        OnValidator validator;
    }

    @Nullable
    private final View mTargetView;
    /**
     * The entry at each index here and the entry at the same index in mEnables describe the same
     * field; watchEdit and clearEdiText keep the two lists in step.
     */
    private List<EditorWrapper> mValidators;
    /**
     * Defaults to true. It is combined into the enabled result but not into canSubmit.
     */
    private boolean mIsAgree;
    private List<Boolean> mEnables;
    private ValidateResultHandler mValidateHandler;
    private int mBeforeTextLength;
    private int mAfterTextLength;

    public InputNotNullWatcher(View view) {
        this(view, null);
    }

    public InputNotNullWatcher(ValidateResultHandler validateHandler) {
        this(null, validateHandler);
    }

    public InputNotNullWatcher(@Nullable View target, ValidateResultHandler validateHandler) {
        mTargetView = target;
        if (null != mTargetView) {
            mTargetView.setEnabled(false);
        }
        mIsAgree = true;
        mValidators = new ArrayList<>();
        mEnables = new ArrayList<>();
        mValidateHandler = validateHandler;
    }

    /**
     * A newly watched field counts as invalid until the next text change or notifyFlagChanged
     * revalidates it.
     */
    public void watchEdit(TextView textView, OnValidator validator) {
        mEnables.add(false);

        EditorWrapper wrapper = new EditorWrapper();
        wrapper.targetEdit = textView;
        wrapper.targetEdit.addTextChangedListener(this);
        wrapper.validator = validator;
        mValidators.add(wrapper);
    }

    public void watchEdit(TextView textView, final int length) {
        watchEdit(textView, new OnValidator() {
            @Override
            public boolean onValidate(TextView target) {
                // Non-empty text is required even when length is 0; with length 6, "12345" fails
                // and "123456" passes.
                return !TextUtils.isEmpty(target.getText().toString()) && target.getText().length() >= length;
            }
        });
    }

    public void watchEdit(TextView textView) {
        watchEdit(textView, 1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Stored so that isDelete can compare it with the length after the edit.
        mBeforeTextLength = s.length();
        if (null != mTargetView) {
            mTargetView.setEnabled(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Null arrives from notifyFlagChanged, which records 0 as the after length.
        mAfterTextLength = null != editable ? editable.length() : 0;
        List<EditorWrapper> validators = mValidators;
        int count = validators.size();
        EditorWrapper wrapper;
        for (int i = 0; i < count; i++) {
            wrapper = validators.get(i);
            TextView targetEdit = wrapper.targetEdit;
            OnValidator validator = wrapper.validator;
            mEnables.set(i, validator.onValidate(targetEdit));
        }
        // With no watched fields the list holds no false, so the result is true and only the
        // agreement flag decides.
        boolean result = !mEnables.contains(false);
        boolean allEditTextValidateResult = result && mIsAgree;
        if ((null != mTargetView)) {
            mTargetView.setEnabled(allEditTextValidateResult);
        }
        if (null != mValidateHandler) {
            mValidateHandler.inputComplete(allEditTextValidateResult);
        }
    }

    /**
     * 绑定是否同意协议
     */
    public void setAgree(boolean isAgree) {
        // Does not revalidate; call notifyFlagChanged afterwards to update the target view and the
        // handler.
        this.mIsAgree = isAgree;
    }

    public void notifyFlagChanged() {
        // Runs the full revalidation without any text change.
        afterTextChanged(null);
    }

    public boolean canSubmit() {
        // Ignores the agreement flag and reflects only the results of the last revalidation.
        return !mEnables.contains(false);
    }

    /**
     * 清空监听的编辑框
     */
    public void clearEdiText() {
        // The listeners stay attached to the fields; call removeTextChangedListener first, since
        // it walks this list.
        mValidators.clear();
        mEnables.clear();
    }

    /**
     * 移除监听
     */
    public void removeTextChangedListener() {
        for (EditorWrapper wrapper : mValidators) {
            wrapper.targetEdit.removeTextChangedListener(this);
        }
    }

    public boolean isDelete() {
        // True when the last edit shortened the text, for example 5 characters before and 4 after.
        return mBeforeTextLength > mAfterTextLength;
    }
}
