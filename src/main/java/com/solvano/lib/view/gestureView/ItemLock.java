/*
 * Draws one gesture node bitmap, which can be rotated to point toward a screen position.
 * setmBitmap swaps the image and turns rotation off for the two "last" images. setAngle turns a
 * point into a clockwise angle around the node centre given at construction, and onDraw rotates
 * the canvas by it.
 */
package com.solvano.lib.view.gestureView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.solvano.lib.R;
import com.solvano.lib.utils.ImageUtils;

/**
 * 绘制一个gesture_node_normal
 */
public class ItemLock extends View {
    private Bitmap mBitmap;
    Paint mPaint = new Paint();
    /**
     * When true, onDraw skips the rotation.
     */
    private boolean isOverUp;
    /** 旋转角度 */
    private float angle;
    /**
     * Node centre in the parent pad's coordinates, so setAngle expects x and y in the same space.
     * The AttributeSet constructor leaves it at 0.
     */
    int centerX;
    int centerY;
    int rx,ry;

    public ItemLock(Context context, int centerX, int centerY) {
        super(context);
        this.centerX = centerX;
        this.centerY = centerY;
        init();
    }

    public ItemLock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        mBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.gesture_node_normal);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Half the measured size, used as the rotation pivot and to size the drawn area.
        rx = getMeasuredWidth() / 2;
        ry = getMeasuredHeight() / 2;
    }

    /**
     * 根据用户操作时，对所选择gesture_node对应的状态(normal,pressed,error)
     * 动态绘制对应的状态图形
     */
    public void setmBitmap(int resImag) {
        if(resImag==R.mipmap.gesture_last_wrong
                ||resImag==R.mipmap.gesture_last_pressed){
            isOverUp = true;
        }else{
            isOverUp = false;
        }
        mBitmap = BitmapFactory.decodeResource(getResources(), resImag);
        this.postInvalidate();
    }


    /**
     * 获取GesturePoint的坐标，判断旋转角度
     */
    public void setAngle(float x, float y){
        int dx=(int) x- centerX;
        int dy=(int) y- centerY;
        // asin of |dy| over the distance gives the angle from the horizontal, 0 to 90 degrees,
        // which is then mapped by quadrant.
        float dxx=Math.abs((float) x- centerX);
        float dyy=Math.abs((float) y- centerY);
        double sqrt=Math.sqrt(dxx*dxx+dyy*dyy);
        double asin = Math.asin(dyy / sqrt);
        float angle1=(float) (asin/Math.PI*180);
        int rAngle=Math.round(angle1);
        // The result is measured clockwise from straight up in screen coordinates: a point above
        // gives 0, right 90, below 180, left 270. A point at the centre gives 0/0, NaN rounds to
        // 0, and the angle becomes 90.
        if (dx>=0) {
            if (dy>=0) {
                angle=rAngle+90;
            }else{
                angle=90-rAngle;
            }
        }else {
            if (dy>0) {
                angle=270-rAngle;
            }else{
                angle=rAngle+270;
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!isOverUp){
            canvas.rotate(angle, rx, ry);
        }
        int width = mBitmap.getWidth();
        // Scaling replaces mBitmap, so it happens once per bitmap until setmBitmap loads a new
        // one.
        if (width > getWidth()) {
            mBitmap = ImageUtils.scaleBitmap(mBitmap, getWidth(),
                    getHeight());
        }
        // Source and destination are the same rect, so the top-left rx×2 by ry×2 area is copied
        // without scaling.
        canvas.drawBitmap(mBitmap, new Rect(0, 0, rx*2, ry*2), new Rect(0, 0, rx*2, ry*2), mPaint);
    }

}
