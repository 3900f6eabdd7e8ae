/*
 * Renders the list footer, whose look is chosen by the item's integer state. The message text and
 * its click listener are applied first, then a switch toggles the progress row, the spinner and
 * the empty-goods block. States -4, -1, -2 and -3 each show a different mix of these views, and
 * any other state hides the whole footer. The view ids come from the shared library's R class, not
 * the shopping module's.
 */
package com.solvano.shopping.shopcart.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvano.lib.R;
import com.solvano.lib.view.recyclerview.compat.BaseAdapterCompat;
import com.solvano.lib.view.recyclerview.compat.BaseViewHolderCompat;
import com.solvano.lib.view.recyclerview.compat.Item;
import com.solvano.lib.view.recyclerview.compat.SimpleConverter;
import com.solvano.shopping.shopcart.entity.ShopCartFooterItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShopCartFooterConverter extends SimpleConverter {

    @Override
    public void convert(BaseAdapterCompat adapter, BaseViewHolderCompat viewHolder, Item data, int pos) {
        // The cast assumes only ShopCartFooterItem reaches this converter.
        renderFooter(adapter, viewHolder, (ShopCartFooterItem) data, pos);
    }

    /**
     * bind this item data with view holder
     */
    public void renderFooter(BaseAdapterCompat adapter, BaseViewHolderCompat viewHolder, final ShopCartFooterItem data, final int pos) {
        ProgressBar mProgressBar = (ProgressBar) viewHolder.getView(R.id.pb_progress);
        TextView mTextView = (TextView) viewHolder.getView(R.id.tv_progress_text);
        mTextView.setText(data.message);
        View llProgress = viewHolder.getView(R.id.ll_progress);
        View ll_goods_empty = viewHolder.getView(R.id.ll_goods_empty);
        // Reset to visible before the switch, because the default branch hides the item and a
        // recycled holder would otherwise stay hidden.
        viewHolder.itemView.setVisibility(View.VISIBLE);

        mTextView.setOnClickListener(data.messageClick);
        switch (data.state) {

            // -4 swaps the progress row for the empty-goods block.
            case -4:
                llProgress.setVisibility(View.GONE);
                ll_goods_empty.setVisibility(View.VISIBLE);

                break;

            // -1 shows the progress row together with its spinner.
            case -1:
                llProgress.setVisibility(View.VISIBLE);
                ll_goods_empty.setVisibility(View.GONE);

                mProgressBar.setVisibility(View.VISIBLE);

                break;
            // -2 shows the message without a spinner and makes the whole footer clickable; a tap
            // runs data.retry only when it is set.
            case -2:
                llProgress.setVisibility(View.VISIBLE);
                mTextView.setVisibility(View.VISIBLE);
                ll_goods_empty.setVisibility(View.GONE);

                mProgressBar.setVisibility(View.GONE);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (null != data.retry) {
                            data.retry.onRetry();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;

            // -3 shows the progress row with the spinner hidden, leaving only the text.
            case -3:
                llProgress.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                ll_goods_empty.setVisibility(View.GONE);

                break;

            default:
                viewHolder.itemView.setVisibility(View.GONE);
                break;
        }
    }
}
