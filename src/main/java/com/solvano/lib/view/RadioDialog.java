/*
 * Builds and shows a list dialog. Builder collects the title, texts, chosen position,
 * cancelability and listener. show() assembles a vertical layout of an optional title and a
 * ListView backed by RadioListAdapter. A row tap goes from the adapter's OnCheckedListener to
 * dismissing the dialog and then to the builder's listener.
 */
package com.solvano.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice dialog: a title over a {@link RadioListAdapter} list of the given texts, the
 * current one checked. Tapping any row, the checked one too, closes the dialog and reports the
 * row's position and text.
 */
public class RadioDialog extends Dialog {

    public interface OnItemSelecedListener {
        void onItemSelected(int position, String item);
    }

    protected RadioDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Fluent builder: every setter returns it, and nothing is built until show().
     */
    public static class Builder {
        private final Context context;
        private final int themeResId;
        private String title;
        /**
         * Starts empty; setItems(null) is also accepted, as the adapter then counts zero rows.
         */
        private List<String> items = new ArrayList<>();
        /**
         * -1 matches no row, so nothing shows checked by default.
         */
        private int curSelected = -1;
        private boolean cancelable = true;
        private OnItemSelecedListener onItemSelecedListener;

        public Builder(Context context, @StyleRes int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        /**
         * @param curSelected the position of the row shown as chosen; one out of range marks none
         */
        public Builder setCurSelected(int curSelected) {
            this.curSelected = curSelected;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnItemSelecedListener(OnItemSelecedListener onItemSelecedListener) {
            this.onItemSelecedListener = onItemSelecedListener;
            return this;
        }

        public RadioDialog show() {
            // Each call creates and shows a new dialog from the builder's current settings.
            final RadioDialog dialog = new RadioDialog(context, themeResId);
            // The platform requires window features to be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(0xFFFFFFFF);
            int padding = (int) ViewUtils.toDp(context, 16);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(17);
                titleView.setTextColor(0xFF303030);
                titleView.setPadding(padding, padding, padding, padding / 2);
                content.addView(titleView);
            }
            RadioListAdapter adapter = new RadioListAdapter(context, items);
            adapter.setCurrentPosition(curSelected);
            adapter.setOnCheckedListener(new RadioListAdapter.OnCheckedListener() {
                @Override
                public void onChecked(int position, String item) {
                    // The dialog closes before the listener runs, also when the tapped row was
                    // already the chosen one.
                    dialog.dismiss();
                    if (onItemSelecedListener != null) {
                        onItemSelecedListener.onItemSelected(position, item);
                    }
                }
            });
            ListView listView = new ListView(context);
            listView.setAdapter(adapter);
            content.addView(listView);
            dialog.setContentView(content);
            // When not cancelable, back presses and outside taps leave it open, so only a row tap
            // or code closes it.
            dialog.setCancelable(cancelable);
            dialog.show();
            // The window size is set after show, with a width of ViewUtils.toDp(context, 300) and
            // a height that wraps the content; getWindow can return null, hence the check.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout((int) ViewUtils.toDp(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
