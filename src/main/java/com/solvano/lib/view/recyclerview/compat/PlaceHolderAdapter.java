/*
 * Shows skeleton rows in a RecyclerView before real data arrives. addPlaceHolderSize switches to
 * placeholder mode and fills the adapter with empty Item instances. While in that mode, each
 * created view holder is scanned for leaf views tagged "placeHolder"; their ids go into a shared
 * list and their text sizes are saved by id. Binding in placeholder mode paints those views as
 * grey blocks. After setLoadRealDataFlag, binding resets them and restores the saved text size
 * before the real bind, and setEnable(false) bypasses all of this.
 */
package com.solvano.lib.view.recyclerview.compat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvano.lib.R;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ViewUtils2;
import com.solvano.lib.utils.DensityUtils;
import com.solvano.lib.view.viewpagerhelper.BannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class PlaceHolderAdapter extends BaseAdapterCompat {

  /**
   * When false, onBindViewHolder only does the base bind and the placeholder flag is ignored.
   */
  private boolean mIsEnable = true;
  private boolean mIsLoadPlaceHolderData;
  /**
   * Original text size in pixels per view id, recorded only the first time so later placeholder
   * passes, which shrink the text, cannot overwrite it.
   */
  private final SparseArrayCompat<Float> mTextSizes = new SparseArrayCompat<>();
  /**
   * Ids of tagged views, appended for every view holder created in placeholder mode, so one id can
   * appear more than once.
   */
  private final List<Integer> mSettingPlaceHolderViewIds = new ArrayList<>();

  @Override public BaseViewHolderCompat onCreateViewHolder(ViewGroup parent, int viewType) {
    BaseViewHolderCompat viewHolderCompat = super.onCreateViewHolder(parent, viewType);
    if (mIsLoadPlaceHolderData) {
      findPlaceHolderTag(viewHolderCompat.itemView, new Action() {
        @Override public void doAction(View childView) {
          // String.valueOf turns a missing tag into "null", so untagged views never match.
          if (TextUtils.equals(String.valueOf(childView.getTag()), "placeHolder")) {
            if (childView instanceof TextView) {
              // A generated id gives the TextView a key for mTextSizes and for holder.getView
              // during binding.
              if (childView.getId() == View.NO_ID) {
                childView.setId(generateViewId());
              }
              CommonUtils.log(PlaceHolderAdapter.this.getClass(),
                  String.format("put id %s textSize %s", Integer.toHexString(childView.getId()),
                      ((TextView) childView).getTextSize()));
              if (mTextSizes.get(childView.getId()) == null) {
                mTextSizes.put(childView.getId(), ((TextView) childView).getTextSize());
              }
            }
            mSettingPlaceHolderViewIds.add(childView.getId());
          }
        }
      });
    }
    return viewHolderCompat;
  }

  @Override public void onBindViewHolder(BaseViewHolderCompat holder, int position) {
    if (!mIsEnable) {
      super.onBindViewHolder(holder, position);
      return;
    }
    if (mIsLoadPlaceHolderData) {
      // The base bind runs first so the placeholder look set below overwrites whatever it set.
      super.onBindViewHolder(holder, position);
      for (Integer vId : mSettingPlaceHolderViewIds) {
        final View view = holder.getView(vId);
        if (view != null) {
          setPlaceHolder(view);
        }
      }
    } else {
      // Views are reset and their text size restored before the base bind, so the real content is
      // applied to a clean view.
      for (Integer vId : mSettingPlaceHolderViewIds) {
        final View view = holder.getView(vId);
        if (view != null) {
          ViewUtils2.resetViews(view);
          if (view instanceof TextView) {
            final Float size = mTextSizes.get(view.getId());
            CommonUtils.log(this.getClass(),
                String.format("get id %s textSize %s", Integer.toHexString(view.getId()), size));
            // The stored size is in pixels while setTextSize takes sp, hence the conversion.
            if (size != null) {
              ((TextView) view).setTextSize(ViewUtils2.pxToSp(view.getContext(), size));
            }
          }
        }
      }
      super.onBindViewHolder(holder, position);
    }
  }

  public void addPlaceHolderSize(final @LayoutRes int itemType, int size) {
    mIsLoadPlaceHolderData = true;
    final Set<Map.Entry<Class<? extends Item>, Integer>> entries = getItemViewTypes().entrySet();
    for (Map.Entry<Class<? extends Item>, Integer> entry : entries) {
      // Every Item class registered for this view type gets size new instances, so two classes
      // sharing one type give twice as many rows.
      if (entry.getValue() == itemType) {
        for (int i = 0; i < size; ++i) {
          final Item item = newPlaceHolderItem(entry.getKey());
          if (item != null) {
            add(item);
          }
        }
      }
    }
  }

  public void setEnable(boolean enable) {
    mIsEnable = enable;
  }

  public void setLoadPlaceHolderDataFlag() {
    mIsLoadPlaceHolderData = true;
  }

  public void setLoadRealDataFlag() {
    mIsLoadPlaceHolderData = false;
  }

  /**
   * nextInt(max) yields 0..max-1, the modulo folds it into 0..max-min, and adding min gives
   * min..max; with max 300 and min 100, a draw of 250 becomes 250 % 201 + 100 = 149.
   */
  public static int randomWidth() {
    final int max = DensityUtils.dpToPx(300);
    final int min = DensityUtils.dpToPx(100);
    return new Random().nextInt(max) % (max - min + 1) + min;
  }

  /**
   * Callback run on each leaf view found by findPlaceHolderTag.
   */
  private interface Action {
    void doAction(View childView);
  }

  /**
   * Needs an accessible no-argument constructor; otherwise the stack trace is printed, null is
   * returned and addPlaceHolderSize skips the item.
   */
  private Item newPlaceHolderItem(Class<? extends Item> clazz) {
    try {
      return clazz.newInstance();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return null;
  }

  private void findPlaceHolderTag(View child, Action action) {
    // ViewPager and BannerView are handled as single leaves, so their pages are not searched.
    if (child instanceof ViewPager || child instanceof BannerView) {
      action.doAction(child);
    } else if (child instanceof ViewGroup) {
      final ViewGroup group = (ViewGroup) child;
      final int count = group.getChildCount();
      for (int i = 0; i < count; ++i) {
        findPlaceHolderTag(group.getChildAt(i), action);
      }
    } else {
      action.doAction(child);
    }
  }

  private void setPlaceHolder(View view) {
    Context context = view.getContext();
    if (view instanceof TextView) {
      final GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(Color.parseColor("#F9F9F9"));
      // The intrinsic size is a random width from randomWidth by 20 pixels, so the bar width
      // differs from row to row.
      drawable.setSize(PlaceHolderAdapter.randomWidth(), 20);
      ((TextView) view).setTextSize(6);
      ((TextView) view).setText(null);
      ViewCompat.setBackground(view, drawable);
    } else if (view instanceof ImageView
        || view instanceof ViewPager
        || view instanceof BannerView) {
      // Image-like views get the shared small placeholder drawable as background; other tagged
      // views are left as they are.
      ViewCompat.setBackground(view, ContextCompat.getDrawable(context, R.drawable.place_holder_small));
    }
  }

  /**
   * Shared by all instances and starts at 1.
   */
  private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
  /**
   * Generate a value suitable for use in {@link View#setId(int)}.
   * This value will not collide with ID values generated at build time by aapt for R.id.
   *
   * @return a generated ID value
   */
  public static int generateViewId() {
    // If another thread moves the counter between get and compareAndSet, the swap fails and the
    // loop retries, so concurrent callers get distinct values until the counter wraps.
    for (;;) {
      final int result = sNextGeneratedId.get();
      // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
      int newValue = result + 1;
      if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
      if (sNextGeneratedId.compareAndSet(result, newValue)) {
        return result;
      }
    }
  }
}
