/*
 * Turns raw touch events into clicks on registered rectangles. addClickArea appends each rectangle
 * and its listener to two parallel lists at the same index, and the map is checked only for
 * emptiness. onTouchEvent records the down point and time. On the up event it finds the first
 * rectangle holding the down point and fires that rectangle's listener only if the press lasted
 * over 10 ms, moved at most 50 pixels on each axis and ended inside the same rectangle.
 */
package com.solvano.lib.view;

import android.graphics.Rect;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 多区域监听工具类
 */

public class ClickAreaHandler {

    private final static long MIN_DOWN_DURATION = 10l;//按下区域的时长
    private float mMoveSlop = 50;//抬起时，允许和按下时在同一区域滑动的范围
    private List<Rect> mNeedClickAreas = new ArrayList<>();
    private List<OnClickListenerCompat> mClickListeners = new ArrayList<>();
    private Map<Rect, OnClickListenerCompat> mClickRect = new ArrayMap<>();
    private float mDownX;
    private float mDownY;
    private long mDownTime;

    public ClickAreaHandler() {

    }

    /**
     * Adding an equal Rect again replaces its map entry but appends it to the lists once more, and
     * the earlier list entry keeps winning the lookup.
     */
    public void addClickArea(Rect rect, OnClickListenerCompat listener) {
        mClickRect.put(rect, listener);
        mNeedClickAreas.add(rect);
        mClickListeners.add(listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean eventHandled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mClickRect.isEmpty()) {//不可点击
                    break;
                }
                mDownTime = System.currentTimeMillis();
                mDownX = event.getX();
                mDownY = event.getY();
                //判断点击的点属于哪个矩形，再进行小区域点击处理
                for (int i = 0, len = mNeedClickAreas.size(); i < len; i++) {
                    Rect clickArea = mNeedClickAreas.get(i);
                    if (clickArea.contains((int) mDownX, (int) mDownY)) {
                        // Returning true only when the press lands in a rectangle lets a caller
                        // that returns this from a view's onTouchEvent keep receiving the rest of
                        // the gesture, including the up event.
                        eventHandled = true;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                int clickIndex = -1;
                Rect clickArea = new Rect();
                for (int i = 0, len = mNeedClickAreas.size(); i < len; i++) {
                    Rect areaRect = mNeedClickAreas.get(i);
                    // The area is chosen by the down point, not the up point, so a release outside
                    // this rectangle produces no click even if it lands in another one.
                    if (areaRect.contains((int) mDownX, (int) mDownY)) {
                        clickIndex = i;
                        clickArea = areaRect;
                        break;
                    }
                }
                if (clickIndex == -1 || clickIndex >= mNeedClickAreas.size()) {
                    return eventHandled;
                }
                Log.i("Bounds", "click x " + upX + "y " + upY);
                OnClickListenerCompat listenerCompat = mClickListeners.get(clickIndex);
                if (listenerCompat != null) {
                    if (clickArea.isEmpty()) {
                        break;
                    }
                    if (System.currentTimeMillis() - mDownTime <= MIN_DOWN_DURATION) {
                        break;
                    }
                    // A down at (100, 100) and an up at (130, 140) fall within the 50-pixel slop,
                    // and the click fires if (130, 140) is still inside the rectangle.
                    if (Math.abs(upX - mDownX) <= mMoveSlop && Math.abs(upY - mDownY) <= mMoveSlop) {
                        //抬起时，允许和按下时在同一小区域里滑动50像素
                        if (clickArea.contains((int) upX, (int) upY)) {
                            Log.i("Click", "click");
                            listenerCompat.onClick();
                            eventHandled = true;
                            break;
                        }
                    }
                }
                break;
        }
        return eventHandled;
    }

    public interface OnClickListenerCompat {
        void onClick();
    }

}
