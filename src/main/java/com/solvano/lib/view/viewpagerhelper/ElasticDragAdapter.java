/*
 * Adapter for a pager with one extra trailing page. setDatas appends a copy of the first item and
 * shows it with the separate dragged layout instead of the item layout, so A,B,C become pages
 * A,B,C plus the dragged page.
 */
package com.solvano.lib.view.viewpagerhelper;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import java.util.List;

/**
 * Description : 弹性拖拽
 */

public class ElasticDragAdapter<T> extends BannerAdapter<T> {

    private int mDraggedLayout;


    public ElasticDragAdapter(Context context) {
        super(context);
    }

    public void setDraggedLayout(int draggedLayout) {
        this.mDraggedLayout = draggedLayout;
    }

    @Override
    public void setDatas(List<T> entities, @LayoutRes int layoutRes) {

        datas.addAll(entities);
        datas.add(entities.get(0));
        for(T entity : datas) {
            View view = layoutInflater.inflate(layoutRes, null);
            layouts.add(view);
        }
        // Replaces the view for the appended copy, so mDraggedLayout must be set before setDatas
        // is called.
        layouts.set(datas.size() - 1, layoutInflater.inflate(mDraggedLayout, null));
    }

}
