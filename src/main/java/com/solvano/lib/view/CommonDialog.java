/*
 * Shows a dialog with an optional title, a message, up to two buttons and an optional input field,
 * all taken from the dialog_select layout. Every setter stores its value in a field and writes to
 * the views only when they are bound. Values given before the first show are therefore kept, and
 * onCreate replays them once ButterKnife has bound the views. Builder collects settings, create
 * passes them through those setters, and show creates and displays the dialog. The two button
 * setters read each other's stored text to decide whether the divider shows and which rounded
 * background each button gets.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvano.lib.R;

/**
 * 通用选择提示对话框
 */
public class CommonDialog extends AppCompatDialog {

    /**
     * Views from dialog_select; they stay null until onCreate binds them, which is why every
     * setter below checks for null before touching them.
     */
    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.choose_content)
    TextView mMessageView;
    @BindView(R.id.v_vline)
    View mLineView;
    @BindView(R.id.negation)
    TextView mNegativeBtn;
    @BindView(R.id.positive)
    TextView mPositiveBtn;
    @BindView(R.id.et_input)
    EditText mEtEditor;

    /**
     * The editor stays hidden unless setEditorVisibility asks otherwise; these fields hold
     * whatever the setters last received, so onCreate can replay them onto the views.
     */
    private int           editorVisibility = View.GONE;
    private int           inputType;
    private CharSequence  title;
    private CharSequence  message;
    private CharSequence  negativeText;
    private CharSequence  positiveText;
    private CharSequence  editorText;
    private OnClickListener negativeClick;
    private OnClickListener positiveClick;
    private boolean canceledOnTouchOutside;
    private Context mContext;

    public CommonDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public CommonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected CommonDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }


    /**
     *构造Dialog
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        setContentView(R.layout.dialog_select);
        // Fills the @BindView fields; from here on, setter calls reach the views.
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dim level for the window, on a scale from 0 (no dimming) to 1 (fully dark).
        lp.dimAmount = 0.48F;
        // This runs at first show, after Builder.create; touches outside cancel only where
        // setCanceledOnTouchOutside(true) was called before.
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Negative is applied before positive, and each reads the other's stored text. Both texts
        // are already stored at this point, so the divider and the corner backgrounds come out
        // consistent.
        setTitle(title);
        setMessage(message);
        setNegativeButton(negativeText, negativeClick);
        setPositiveButton(positiveText, positiveClick);
        setEditorVisibility(editorVisibility, inputType, editorText);
    }


    /**
     * Keeps the flag so onCreate can apply it again after the views exist.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     *获取输入框
     */
    public EditText getEditor() {
        return mEtEditor;
    }


    /**
     *获取TitleView
     */
    public TextView getTitleView() {
        return mTitleView;
    }

    /**
     *获取Message
     */
    public TextView getMessageView() {
        return mMessageView;
    }

    /**
     *获取取消按钮
     */
    public TextView getNegativeButton() {
        return mNegativeBtn;
    }

    /**
     *获取确认按钮
     */
    public TextView getPositiveButton() {
        return mPositiveBtn;
    }


    /**
     * An empty or null title hides the title view instead of leaving a blank row.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (mTitleView != null) {
            // 设置标题
            if (TextUtils.isEmpty(title)) {
                mTitleView.setVisibility(View.GONE);
            } else {
                mTitleView.setVisibility(View.VISIBLE);
                mTitleView.setText(title);
            }
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    /**
     * Empty text hides this button and the divider. If the positive text is also set, the divider
     * shows and this button takes the bottom-left rounded background; otherwise it takes the fully
     * rounded bottom one. A click always dismisses first and then, only if a listener was given,
     * reports BUTTON_NEGATIVE with this dialog.
     */
    public void setNegativeButton(CharSequence text, final OnClickListener listener) {
        this.negativeText = text;
        this.negativeClick = listener;
        if (mNegativeBtn != null) {
            // 设置取消按钮
            if (TextUtils.isEmpty(text)) {
                mNegativeBtn.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(positiveText)) {
                    mLineView.setVisibility(View.VISIBLE);
                    mNegativeBtn.setBackgroundResource(R.drawable.selector_corner8_bottomleft);
                } else {
                    mNegativeBtn.setBackgroundResource(R.drawable.selector_corner8_bottom);
                }
                mNegativeBtn.setVisibility(View.VISIBLE);
                mNegativeBtn.setText(text);
                mNegativeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onClick(CommonDialog.this, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            }
        }
    }
    /**
     * Mirrors setNegativeButton: it uses the bottom-right rounded background when negative text
     * exists and the fully rounded one otherwise. A click dismisses the dialog, then reports
     * BUTTON_POSITIVE to a non-null listener.
     */
    public void setPositiveButton(CharSequence text, final OnClickListener listener) {
        this.positiveText = text;
        this.positiveClick = listener;
        if (mPositiveBtn != null) {
            // 设置确定按钮
            if (TextUtils.isEmpty(text)) {
                mPositiveBtn.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(negativeText)) {
                    mPositiveBtn.setBackgroundResource(R.drawable.selector_corner8_bottomrigth);
                    mLineView.setVisibility(View.VISIBLE);
                } else {
                    mPositiveBtn.setBackgroundResource(R.drawable.selector_corner8_bottom);
                }
                mPositiveBtn.setVisibility(View.VISIBLE);
                mPositiveBtn.setText(text);
                mPositiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onClick(CommonDialog.this, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            }
        }
    }

    /**
     * visibility is a View constant. The input type and text take effect only when it is VISIBLE.
     * A non-null text gets the cursor at its end, e.g. "abc" leaves the cursor at 3.
     */
    public void setEditorVisibility(int visibility, int inputType, CharSequence text) {
        this.editorVisibility = visibility;
        this.inputType = inputType;
        this.editorText = text;
        if (mEtEditor != null) {
            mEtEditor.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                mEtEditor.setInputType(inputType);
                if (editorText != null) {
                    mEtEditor.setText(editorText);
                    mEtEditor.setSelection(editorText.length());
                }
            }
        }
    }

    /**
     * Collects settings without touching any view; create hands them to a new CommonDialog through
     * its setters, which hold them until onCreate.
     */
    public static class Builder {

        private Context mContext;

        private CharSequence       title;
        private CharSequence       message;
        private CharSequence       negativeText;
        private CharSequence       positiveText;
        private OnClickListener    negativeClick;
        private OnClickListener    positiveClick;
        private OnDismissListener  onDismissListener;
        private OnKeyListener      onKeyListener;
        private OnCancelListener   onCancelListener;

        private int           editorVisibility = View.GONE;
        private int           inputType;
        private CharSequence  editorText;
        //控制是否可取消
        private boolean cancelable;
        /**
         * Theme resource passed unchanged to the dialog constructor; the one-argument constructor
         * passes 0.
         */
        private final int mTheme;

        public Builder(Context context,int theme) {
            mContext = context;
            mTheme=theme;
        }

        public Builder(Context context) {
            this(context,0);
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeClick = listener;
            return this;
        }

      
        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveClick = listener;
            return this;
        }

       
        public Builder setOnCancelListener(OnCancelListener listener){
            this.onCancelListener=listener;
            return this;
        }

       
        public Builder setOnDismissListener(OnDismissListener listener){
            this.onDismissListener=listener;
            return this;
        }

     
        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            this.onKeyListener = onKeyListener;
            return this;
        }

        
        public Builder setEditorVisibility(int visibility, int inputType, CharSequence text) {
            this.editorVisibility = visibility;
            this.inputType = inputType;
            this.editorText = text;
            return this;
        }

        
        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(mContext, mTheme);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setNegativeButton(negativeText, negativeClick);
            dialog.setPositiveButton(positiveText, positiveClick);
            // cancelable defaults to false, so unless setCancelable(true) was called, neither the
            // back key nor outside touches cancel the dialog.
            dialog.setCancelable(cancelable);
            dialog.setEditorVisibility(editorVisibility, inputType, editorText);
            // Outside-touch cancelling is switched on only together with cancelable. The override
            // stores the flag so that onCreate reapplies it.
            if (cancelable){
                dialog.setCanceledOnTouchOutside(true);
            }
            // Cancel and dismiss listeners are set even when null, whereas the key listener is set
            // only when one was given.
            dialog.setOnCancelListener(onCancelListener);
            dialog.setOnDismissListener(onDismissListener);
            if (onKeyListener!=null){
                dialog.setOnKeyListener(onKeyListener);
            }
            return dialog;
        }

        /**
         * 创建并显示Dialog
         */
        public CommonDialog show() {
            // onCreate runs during this first show and applies everything create stored.
            CommonDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
