/*
 * Shows a version-update prompt dialog with a title, a message, a negative button and a card
 * acting as the positive button. Each setter saves its argument in a field and writes it to the
 * view only if the view is already bound. Since views are bound only in onCreate, values set
 * earlier are applied then. The nested Builder collects settings and passes them through those
 * setters, so they reach the views once the dialog is first shown. Both button clicks dismiss the
 * dialog before calling the caller's listener.
 */
package com.solvano.lib.view.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvano.lib.R;
import com.solvano.lib.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 升级提示dialog
 */
public class UpdateDialog extends AppCompatDialog {
    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and stay null until then,
     * which is why every setter checks them for null before touching a view.
     */
    @BindView(R2.id.tv_title)
    TextView mTitleView;

    @BindView(R2.id.tv_update_content)
    TextView mContentView;

    @BindView(R2.id.btn_next)
    Button mNegativeBtn;


    @BindView(R2.id.btn_update)
    CardView mPositiveBtn;

    @BindView(R2.id.ll_bottom)
    LinearLayout mBottomLayout;


    /**
     * Pending content and listeners, stored by each setter so onCreate can apply them once the
     * views exist, as happens when the Builder configures the dialog before it is shown.
     */
    private CharSequence title;
    private CharSequence message;
    private CharSequence negativeText;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener negativeClick;
    private DialogInterface.OnClickListener positiveClick;
    private Context mContext;

    public UpdateDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public UpdateDialog(@NonNull Context context,
                        @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Protected, so only subclasses and classes in this package can pass a cancel listener at
     * construction.
     */
    protected UpdateDialog(@NonNull Context context,
                           boolean cancelable,
                           @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, since a window feature added after content is set
        // throws; the layout supplies its own title view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_version_update);

        final UpdateDialog dialog = this;
        // Binding must follow setContentView so the layout's views exist; from here on the setters
        // write straight into them.
        ButterKnife.bind(dialog);

        // Dims whatever is behind the dialog to 48% darkness.
        getWindow().getAttributes().dimAmount = 0.48f;
        // Applies values stored by setters called before creation; without these calls, Builder
        // settings would never reach the views.
        setTitle(title);
        setMessage(message);
        setNegativeButton(negativeText, negativeClick);
        setPositiveButton(positiveText, positiveClick);


        //需要在view填充之后才能获取到帮正确的宽度
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                if (null != dialog.getWindow()) {
                    dialog.getWindow().getDecorView().post(new Runnable() {
                        @Override
                        public void run() {
                            int width = dialog.getWindow().getDecorView().getWidth();
                            if (0 == width) {
                                dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
                                dialog.getWindow().setGravity(Gravity.CENTER);
                            }
                        }
                    });
                }
            }
        });

    }

    public Button getNegativeButton() {
        return mNegativeBtn;
    }


    public CardView getPositiveButton() {
        return mPositiveBtn;
    }

    public LinearLayout getBottomLayout() {
        return mBottomLayout;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (null != mTitleView && !TextUtils.isEmpty(title)) mTitleView.setText(title);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (null != mContentView) mContentView.setText(message);
    }

    /**
     * Empty text keeps the label from the layout. A click first dismisses the dialog, then reports
     * BUTTON_NEGATIVE to the listener if one was given, then records the click for analytics;
     * calling this again replaces the previous handler.
     */
    public void setNegativeButton(CharSequence text, final OnClickListener listener) {
        this.negativeText = text;
        this.negativeClick = listener;
        if (null != mNegativeBtn) {
            if (!TextUtils.isEmpty(text)) mNegativeBtn.setText(text);
            mNegativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(UpdateDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Same click order as setNegativeButton but reporting BUTTON_POSITIVE; the whole card view is
     * the click target.
     */
    public void setPositiveButton(CharSequence text, final OnClickListener listener) {
        this.positiveText = text;
        this.positiveClick = listener;
        if (null != mPositiveBtn) {
            mPositiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(UpdateDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    /**
     * Builds an UpdateDialog in create(), relying on the dialog's setters storing values because
     * its views are not bound until onCreate.
     */
    public static class Builder {
        private Context mContext;
        private final int mTheme;
        private CharSequence title;
        private CharSequence message;
        /**
         * Defaults to false, so a dialog built without setCancelable ignores back presses and
         * outside touches.
         */
        private boolean cancelable;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener negativeClick;
        private DialogInterface.OnClickListener positiveClick;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private DialogInterface.OnKeyListener onKeyListener;

        /**
         * Theme 0 lets AppCompatDialog resolve its dialog theme from the context.
         */
        public Builder(Context context) {
            this(context, 0);
        }

        /**
         * 创建Builder
         * @param context context
         */
        public Builder(Context context, int theme) {
            mContext = context;
            mTheme = theme;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * set cancelable
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        public Builder setNegativeButton(CharSequence text, OnClickListener click) {
            this.negativeText = text;
            this.negativeClick = click;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener click) {
            this.positiveText = text;
            this.positiveClick = click;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            this.onKeyListener = onKeyListener;
            return this;
        }


        /***
         * Instantiates the Dialog with all the parameters that have been set.
         */
        public UpdateDialog create() {
            UpdateDialog updateDialog = new UpdateDialog(mContext, mTheme);
            updateDialog.setTitle(title);
            updateDialog.setMessage(message);
            updateDialog.setNegativeButton(negativeText, negativeClick);
            updateDialog.setPositiveButton(positiveText, positiveClick);

            updateDialog.setCancelable(cancelable);
            // A cancelable dialog also closes on an outside touch.
            if (cancelable) updateDialog.setCanceledOnTouchOutside(true);
            // Cancel and dismiss listeners are set even when null, while a key listener is only
            // set when one was given.
            updateDialog.setOnCancelListener(onCancelListener);
            updateDialog.setOnDismissListener(onDismissListener);
            if (onKeyListener != null) updateDialog.setOnKeyListener(onKeyListener);
            return updateDialog;
        }

        /***
         * Instantiates & displays the Dialog with all parameters that have been set.
         */
        public UpdateDialog show() {
            // onCreate runs during this first show(), binding the views and applying the stored
            // values.
            UpdateDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }

}
