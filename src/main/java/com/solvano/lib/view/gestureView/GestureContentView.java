/*
 * Builds a nine-node gesture pad as a square ViewGroup sized from the screen width. The
 * constructor computes the grid geometry, adds nine ItemLock children with their cell centres,
 * records each cell rect in a GesturePoint numbered 1 to 9, and passes that list to a
 * GestureDrawline. setParentView must then add both views to a parent. onLayout places the
 * children on the same grid, so its formulas must stay matched to addChild.
 */
package com.solvano.lib.view.gestureView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solvano.lib.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势滑动图案，进行逻辑判断
 */
public class GestureContentView extends ViewGroup{

    /**屏幕布局规则*/
    private int baseNum = 6;

    /**九个手势点*/
    private List<GesturePoint> list;
    /**宽度大小*/
    private int distance; //距离上下左右边界的间距
    private int itemW;//每个小矩形的边长
    private int mdis;//每个小矩形之间的间距

    /**绘画图形所需的数据*/
    private GestureDrawline gestureDrawline;
    private Context context;
    /**是否校验*/
    private boolean isVerify;
    private int parentW;

    private int[] screenDispaly;//屏幕的宽和高


    public GestureContentView(Context context, boolean isVerify, String paintColor,
                              GestureDrawline.GestureCallBack mCallBack) {
        super(context);

        screenDispaly= ScreenUtils.getScreenSize(context.getApplicationContext(), false);
        parentW=screenDispaly[0];
        // With a screen width of 1000: margin 160, cell 170 (baseNum 6 + 11 = 17 %), gap 85. Then
        // 160 + 3 × 170 + 2 × 85 + 160 = 1000, so the grid fills the width evenly.
        distance = parentW*16/100;
        itemW = parentW*(baseNum+11)/100;
        mdis = itemW/2;

        list = new ArrayList<GesturePoint>();
        this.context = context;
        this.isVerify = isVerify;
        addChild();
        gestureDrawline = new GestureDrawline(context, list,isVerify,paintColor,mCallBack);
    }

    /**
     * 创建9个GestureViewGroup 的 item，并存入 list中 : itemLock
     */
    private void addChild() {
        for (int i = 0; i < 9; i++) {
            int row = i / 3;
            int col = i % 3;

            int left = col * itemW + distance + col * mdis;
            int top = row * itemW + distance + row * mdis;
            int right = left + itemW;
            int bottom = top + itemW;

            // The cell centre, in this view's coordinates, is what ItemLock measures its rotation
            // from.
            int offSet = (right + left) / 2;
            int offSet2 = (top + bottom) / 2;
            ItemLock child = new ItemLock(context, offSet, offSet2);
            addView(child);
            invalidate();
            // Points are numbered 1 to 9 row by row. The rect is left, right, top, bottom in that
            // argument order.
            GesturePoint gesturePoint = new GesturePoint(left, right, top,
                    bottom, child, i+1);
            list.add(gesturePoint);

        }
    }
    /**
     * 将手势图案操作面板放置到父View
     */
    public void setParentView(ViewGroup parentView){
        int i=screenDispaly[0];
        // Both views get a screen-width square. The line view is added first, so this pad is drawn
        // above it.
        ViewGroup.LayoutParams dParams = new ViewGroup.LayoutParams(i, i);
        setLayoutParams(dParams);
        gestureDrawline.setLayoutParams(dParams);

        parentView.addView(gestureDrawline);
        parentView.addView(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / 3;
            int col = i % 3;
            View child = getChildAt(i);
            int left = col * itemW + distance + col * mdis;
            int top = row * itemW + distance + row * mdis;
            int right = left + itemW;
            int bottom = top + itemW;
            child.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both axes makes the pad square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec); // 宽度长度相等

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each node may take at most one cell's side length.
            int width_spec = View.MeasureSpec.makeMeasureSpec(itemW,
                    MeasureSpec.AT_MOST);
            child.measure(width_spec, width_spec);
        }
    }

    /**
     * 延迟清除绘制的连线状态
     */
    public void clearDrawlineState(long delayTime) {
        gestureDrawline.clearDrawlineState(delayTime);
    }
}
