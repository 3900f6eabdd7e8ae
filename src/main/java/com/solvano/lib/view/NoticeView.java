/*
 * A ViewFlipper that cycles through notice views supplied by its nested Adapter. setAdapter
 * registers an observer and fires it at once. On each change the observer removes all children,
 * adds one view per position and restarts flipping with the in and out animations set in the
 * constructor.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.database.Observable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.solvano.lib.R;

public class NoticeView extends ViewFlipper {

    private Adapter mAdapter;
    /**
     * Rebuilds from scratch, asking getView for a new view at every position, with no recycling. A
     * count of 0 leaves no children, but flipping still starts.
     */
    private AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mAdapter == null) return;
            removeAllViews();
            int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View view = mAdapter.getView(NoticeView.this, i);
                addView(view);
            }
            startFlipping();
        }
    };
    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(context, R.anim.notice_view_in);
        setOutAnimation(context, R.anim.notice_view_out);
    }

    public void setAdapter(@NonNull Adapter adapter) {
        // A null adapter is ignored despite the annotation. The old adapter is unregistered first,
        // so its later changes no longer rebuild this view.
        if (adapter == null) return;
        if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mObserver);
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(mObserver);
        // Triggers an immediate rebuild, and also notifies any other observers of this adapter.
        mAdapter.notifyDataSetChanged();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public abstract static class Adapter<T> {

        private final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract int getCount();
        public abstract View getView(ViewGroup parent, int position);

        /**
         * android.database.Observable throws IllegalStateException when an observer is registered
         * twice or unregistered when absent.
         */
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservable.registerObserver(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservable.unregisterObserver(observer);
        }

        public void unregisterAll() {
            mObservable.unregisterAll();
        }

        public void notifyDataSetChanged() {
            mObservable.notifyDataSetChanged();
        }

        private static class AdapterDataObservable extends Observable<AdapterDataObserver> {

            public void notifyDataSetChanged() {
                // Iterates backwards, so an observer may unregister itself during its callback
                // without skipping another one.
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onChanged();
                }
            }

        }

    }

    public interface AdapterDataObserver {
        void onChanged();
    }

}
