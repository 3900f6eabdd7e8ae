/*
 * Shows a dialog that asks for a numeric verification code, with a countdown on the "get code"
 * button of its GFBEditText. The Builder collects the title, content and listeners and copies them
 * onto a new dialog through its setters. Those values sit in fields until onCreate applies them,
 * so they must be set before the first show. show clears the input and starts the countdown each
 * time, and both cancel and dismiss stop it. The positive button only notifies its listener, while
 * the negative button dismisses first.
 */
package com.solvano.weex.extend.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvano.lib.utils.DensityUtils;
import com.solvano.lib.utils.KeyboardUtils;
import com.solvano.lib.view.GFBEditText;
import com.solvano.weex.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VerifyCodeDialog extends Dialog {

    private String title;
    private String contentText;
    private Spanned mHtmlContentText;

    private DialogInterface.OnClickListener mNegativeClickListener;
    private DialogInterface.OnClickListener mPositiveClickListener;
    private View.OnClickListener mOnGetVerifyCodeClickListener;

    TextView mTvTitle;
    TextView mTvContent;
    GFBEditText mGfbEditText;
    TextView mTvNegativeBtn;
    TextView mTvPositiveBtn;

    public VerifyCodeDialog(Context context) {
        // DialogNoTitle is the style every instance is built with, since this is the only
        // constructor.
        super(context, R.style.DialogNoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // The keyboard starts hidden, and the window resizes when the keyboard opens so the
            // input field stays visible.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // The width is a fixed 600dp converted to pixels, and the height wraps the inflated
        // content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                DensityUtils.dp2px(600), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.weex_verifycode, null), params);

        // initView assigns every view field, so it must run before the setText calls below.
        initView();

        // The title is set without a check, so a null title leaves the TextView blank.
        mTvTitle.setText(title);

        if (!TextUtils.isEmpty(contentText)) {
            mTvContent.setText(contentText);
        }
        // The HTML content is applied after the plain text, so when both are set the HTML version
        // is what shows.
        if (mHtmlContentText != null) {
            mTvContent.setText(mHtmlContentText);
        }

        // The filter array replaces the field's existing filters. LengthFilter(8) caps input at 8
        // characters, while setMaxEms only limits the field's width in ems.
        mGfbEditText.getEtText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mGfbEditText.getEtText().setMaxEms(8);
        InputFilter[] filters = {new KeyboardUtils.EditInputFilter(),new InputFilter.LengthFilter(8)};
        mGfbEditText.getEtText().setFilters(filters);

        // The listener may be null when none was supplied. GFBEditText receives it as given.
        mGfbEditText.setRightButtonClickListener(mOnGetVerifyCodeClickListener);

        // Cancel and dismiss both stop the countdown, so it does not keep ticking after the dialog
        // is gone.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mGfbEditText.cancelCountDown();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mGfbEditText.cancelCountDown();
            }
        });
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mTvContent = (TextView) findViewById(R.id.tv_dialog_content);
        mGfbEditText = (GFBEditText) findViewById(R.id.gfb_dialog_edit);
        mTvNegativeBtn = (TextView) findViewById(R.id.tv_dialog_negative);
        mTvPositiveBtn = (TextView) findViewById(R.id.tv_dialog_positive);

        mTvNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onNegativeClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onPositiveClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * This does not dismiss the dialog, so the listener can read getVerifyCode and decide whether
     * to close. It is called with index 0.
     */
    void onPositiveClick() {
        if (mPositiveClickListener != null) {
            mPositiveClickListener.onClick(this, 0);
        }
    }

    /**
     * Dismissing first also fires the dismiss listener, which stops the countdown before the
     * caller hears about it with index 1.
     */
    void onNegativeClick() {
        this.dismiss();
        if (mNegativeClickListener != null) {
            mNegativeClickListener.onClick(this, 1);
        }
    }

    @Override
    public void show() {
        // On the first show, super.show() runs onCreate, which assigns mGfbEditText before the
        // next two lines use it.
        super.show();
        mGfbEditText.getEtText().setText("");
        mGfbEditText.startCountDown();
    }

    /**
     * Restarts from scratch: it clears the entered code, cancels any running countdown, then
     * starts a new one. It needs mGfbEditText, which exists only after the dialog has been shown
     * once.
     */
    public void startCountDown() {
        mGfbEditText.getEtText().setText("");
        mGfbEditText.cancelCountDown();
        mGfbEditText.startCountDown();
    }

    public String getVerifyCode(){
        // Returns the raw text, which is at most 8 characters after the filters and may be empty.
        return mGfbEditText.getEtText().getText().toString();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setContentTextFromHtml(String html) {
        // The HTML is parsed once, here, into a Spanned that onCreate later sets on the content
        // view.
        this.mHtmlContentText = Html.fromHtml(html);
    }

    public void setPositiveClickListener(DialogInterface.OnClickListener listener) {
        mPositiveClickListener = listener;
    }

    public void setNegativeClickListener(DialogInterface.OnClickListener listener) {
        mNegativeClickListener = listener;
    }

    public void setOnGetVerifyCodeClickListener(View.OnClickListener listener){
        this.mOnGetVerifyCodeClickListener = listener;
    }

    public static class Builder {
        private String title;
        private String contentText;
        private String html;
        /**
         * Inside this nested class, the unqualified OnClickListener resolves to
         * DialogInterface.OnClickListener, inherited through Dialog. This matches the dialog's
         * setter parameter types.
         */
        private OnClickListener mNegativeClickListener;
        private OnClickListener mPositiveClickListener;
        private View.OnClickListener mGetVerifyClickListener;

        private final Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder contentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder contentTextFromHtml(String html) {
            this.html = html;
            return this;
        }

        public Builder negativeClick(OnClickListener listener) {
            mNegativeClickListener = listener;
            return this;
        }

        public Builder positiveClick(OnClickListener listener) {
            mPositiveClickListener = listener;
            return this;
        }

        public Builder getVerifyCodeClick(View.OnClickListener listener){
            mGetVerifyClickListener = listener;
            return this;
        }

        /**
         * The title and both click listeners are always copied, even when null. Plain and HTML
         * content are copied only when non-empty. Because onCreate reads the fields, the dialog's
         * setters can still change these values after create as long as it has not been shown.
         */
        public VerifyCodeDialog create() {
            VerifyCodeDialog dialog = new VerifyCodeDialog(mContext);
            dialog.setTitle(title);

            if (!TextUtils.isEmpty(contentText)) {
                dialog.setContentText(contentText);
            }
            if (!TextUtils.isEmpty(html)) {
                dialog.setContentTextFromHtml(html);
            }
            dialog.setPositiveClickListener(mPositiveClickListener);
            dialog.setNegativeClickListener(mNegativeClickListener);

            dialog.setOnGetVerifyCodeClickListener(mGetVerifyClickListener);

            return dialog;
        }
    }
}
