/*
 * Pager adapter that inflates one view per data item from a single layout and passes each view and
 * its item to a bind callback and, if one is set, to a click callback. In loop mode the list gets
 * a copy of the last item at the front and a copy of the first item at the end, so items A,B,C
 * become pages C,A,B,C,A, and a page listener can jump from these copies to the real pages. Views
 * are created once per data set and are themselves the page objects.
 */
package com.solvano.lib.view.viewpagerhelper;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : banner适配器
 */

public class BannerAdapter<T> extends PagerAdapter {

    protected OnBindBannerDataListener listener;

    protected OnBannerItemClickListener itemClickListener;

    protected Context context;

    protected int layout;

    protected List<T> datas = new ArrayList<>();

    protected List<View> layouts = new ArrayList<>();

    protected LayoutInflater layoutInflater;

    public BannerAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setOnBindBannerListener(OnBindBannerDataListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(OnBannerItemClickListener l) {
        this.itemClickListener = l;
    }

    public void setLayoutRes(@LayoutRes int layoutRes) {
        this.layout = layoutRes;
    }

    /**
     * Replaces both lists and inflates from the layout given to setLayoutRes, so that must be set
     * first; with loop true, entities must not be empty, since get(size - 1) would throw.
     */
    public void setData(List<T> entities, boolean loop) {
        datas.clear();
        layouts.clear();
        if(loop) {
            datas.add(entities.get(entities.size() - 1));
        }
        datas.addAll(entities);
        if (loop) {
            datas.add(entities.get(0));
        }
        createBannerLayout(this.layout);
        notifyDataSetChanged();
    }

    public void setDatas(List<T> entities, @LayoutRes int layoutRes) {
        setDatas(entities, layoutRes, true);
    }

    /**
     * Appends to whatever datas and layouts already hold, without clearing and without
     * notifyDataSetChanged, so it fits an adapter that is not yet showing pages.
     */
    public void setDatas(List<T> entities, @LayoutRes int layoutRes, boolean loop) {
        if(loop) {
            datas.add(entities.get(entities.size() - 1));
        }
        datas.addAll(entities);
        if(loop) {
            datas.add(entities.get(0));
        }
        createBannerLayout(layoutRes);
    }

    /**
     * No loop copies are added here, so pages map one to one onto entities.
     */
    public void changeDatas(List<T> entities, @LayoutRes int layoutRes) {
        datas.clear();
        datas.addAll(entities);
        layouts.clear();
        createBannerLayout(layoutRes);
        notifyDataSetChanged();
    }

    private void createBannerLayout(@LayoutRes int layoutRes) {
        for (T entity : datas) {
            // The entity itself is unused; one view per entry keeps layouts index-aligned with
            // datas, which instantiateItem and destroyItem rely on.
            View view = layoutInflater.inflate(layoutRes, null);
            layouts.add(view);
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = layouts.get(position);
        if(listener != null) {
            listener.onBind(view, datas.get(position));
        }
        if(itemClickListener != null) {
            // position is captured by the listener, so a click reports whatever item sits at that
            // index of datas when the click happens.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    itemClickListener.onBannerItemClick(datas.get(position));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(layouts.get(position));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    public interface OnBindBannerDataListener<T> {
        void onBind(View view, T data);
    }

    public interface OnBannerItemClickListener<T> {
        void onBannerItemClick(T data);
    }
}
