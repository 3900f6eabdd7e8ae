/*
 * Detects the soft keyboard opening and closing in an Activity by watching layout passes on its
 * window's decor view and comparing the visible display frame with the decor view height. Setting
 * a listener attaches the watcher to the view tree observer. After that, each layout pass works
 * out the strip hidden below the visible frame. A stored open flag means only changes of state are
 * reported, so repeated layouts in the same state stay silent.
 */
package com.solvano.lib.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.DisplayUtils;

/**
 * 软键盘显示隐藏监听
 */
public class InputMethodVisibilityWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Last reported state; it makes the listener fire once per open or close change rather than on
     * every layout pass.
     */
    private boolean mIsSoftKeyboardOpened;
    private View mDecorView;
    private Rect mVisibleRect = new Rect();
    /**
     * The same instance is passed to the listener on every callback and is overwritten on the next
     * change, so a listener that keeps the area must copy it.
     */
    private Rect mSoftInputMethodRect = new Rect();
    private InputMethodVisibilityListener mInputMethodVisibilityListener;
    private Activity mContext;

    public interface InputMethodVisibilityListener {
        void onVisibilityChange(boolean visibility, Rect area);
    }

    public InputMethodVisibilityWatcher(Activity context) {
        this.mContext = context;
        mDecorView = context.getWindow().getDecorView();
    }

    /**
     * Only the first non-null listener is kept and registered with the observer; later calls
     * return early, and the watcher is not removed from the observer here.
     */
    public void setInputMethodVisibilityListener(InputMethodVisibilityListener listener) {
        if (mInputMethodVisibilityListener != null) {
            return;
        }
        this.mInputMethodVisibilityListener = listener;
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        mDecorView.getWindowVisibleDisplayFrame(mVisibleRect);
        // Height hidden below the visible frame; for example, decor height 1920 and visible bottom
        // 1000 give 920.
        int screenHeight = mDecorView.getHeight() - mVisibleRect.bottom;
        // Counts as opened when more than a third of the decor height is hidden: 920 > 1920 / 3 =
        // 640. The reported area runs from the visible bottom down to the decor height minus the
        // navigation bar height.
        if (screenHeight > mDecorView.getHeight() / 3 && !mIsSoftKeyboardOpened) {
            mSoftInputMethodRect.set(0, mVisibleRect.bottom, mVisibleRect.width(), mDecorView.getHeight()- DisplayUtils.getNavigationBarHeight(mContext));
            CommonUtils.log(FuckRecyclerViewWithEditTextLayout.class, "input method opened");
            mIsSoftKeyboardOpened = true;
            if (null != mInputMethodVisibilityListener) {
                mInputMethodVisibilityListener.onVisibilityChange(true, mSoftInputMethodRect);
            }
        } else if (screenHeight <= mDecorView.getHeight() / 3 && mIsSoftKeyboardOpened) {
            mIsSoftKeyboardOpened = false;
            // The closed state is reported with an empty rectangle.
            mSoftInputMethodRect.set(0, 0, 0, 0);
            if (null != mInputMethodVisibilityListener) {
                mInputMethodVisibilityListener.onVisibilityChange(false, mSoftInputMethodRect);
            }
            CommonUtils.log(FuckRecyclerViewWithEditTextLayout.class, "input method closed");
        }
    }
}
