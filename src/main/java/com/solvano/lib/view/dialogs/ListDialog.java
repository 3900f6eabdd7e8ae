/*
 * Shows a centered dialog with a title and a vertical list of strings, marks one entry as selected
 * and reports the tapped position to a DialogInterface.OnClickListener. setTitle, setItems and
 * setOnClickListener only store values. onCreate builds the views from those fields on the first
 * show, so the setters take effect only if called before then. Builder collects the same values,
 * and create applies them to a new dialog without showing it.
 */
package com.solvano.lib.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvano.lib.R;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.view.dialogs.adapter.ListAdapter;
import com.solvano.lib.view.dialogs.imp.OnItemClickListener;

/**
 * @description 列表dialog
 */
public class ListDialog extends Dialog {
    private ListAdapter mAdapter;
    RecyclerView mRecyclerView;
    private DialogInterface.OnClickListener mOnClickListener;
    /**
     * Kept for onCreate, which needs a context for sizing, the layout manager, the adapter and the
     * divider.
     */
    private Context mContext;
    TextView mTextView;
    private CharSequence titleText;
    private String[] items;
    private String curSelectText;

    protected ListDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    protected ListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected ListDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView; the platform throws if a feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉自带标题
        setContentView(R.layout.dialog_select_list);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width comes from CommonUtils.dpToPx with 360.0F and the window is centered; the
        // height is left as the window already has it.
        lp.width = CommonUtils.dpToPx(mContext, 360.0F);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        mTextView = findViewById(R.id.dialog_title);
        mRecyclerView = findViewById(R.id.dialog_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A null or empty title leaves the layout's own text in dialog_title.
        if (!TextUtils.isEmpty(titleText)) {
            mTextView.setText(titleText);
        }

        // The adapter takes the items and the selected text; getSelectPosition, used below to
        // scroll, comes from it.
        mAdapter = new ListAdapter(mContext, items, curSelectText);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // dismiss runs before the listener, so the listener gets a closed dialog and the
                // tapped row's adapter position as its which argument.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(ListDialog.this, position);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Scrolls so the selected entry is visible when the list first appears.
        mRecyclerView.scrollToPosition(mAdapter.getSelectPosition());
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(divider);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Stores the text instead of passing it to Dialog.setTitle, whose title bar
        // FEATURE_NO_TITLE removes; onCreate puts it in dialog_title.
        this.titleText = title;
    }

    /**
     * 列表所有列
     *
     * @param curSelectText 选中那一列
     */
    public void setItems(String[] items, String curSelectText) {
        // The array is kept by reference and handed to the adapter in onCreate.
        this.items = items;
        this.curSelectText = curSelectText;
    }

    /**
     * Protected, so code outside this package and its subclasses sets the listener through
     * Builder.
     */
    protected void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }


    public static class Builder {

        private Context mContext;
        private String title;
        private String[] items;
        private DialogInterface.OnClickListener mOnClickListener;
        private String curSelectText;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 列表所有列
         *
         * @param curSelectText 选中那一列
         */
        public Builder setItems(String[] items, String curSelectText) {
            this.items = items;
            this.curSelectText = curSelectText;
            return this;
        }

        public Builder setOnClickListener(DialogInterface.OnClickListener onClickListener) {
            this.mOnClickListener = onClickListener;
            return this;
        }

        /**
         * Creates a {@link ListDialog} with the arguments supplied to this builder. It does not
         * {@link Dialog#show()} the dialog.
         */
        public ListDialog create() {
            // Uses the one-argument constructor, so no theme is passed; any value left unset on
            // the builder reaches the dialog as null.
            ListDialog dialog = new ListDialog(mContext);
            dialog.setTitle(title);
            dialog.setItems(items, curSelectText);
            dialog.setOnClickListener(mOnClickListener);
            return dialog;
        }
    }
}
