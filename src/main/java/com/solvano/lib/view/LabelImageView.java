/*
 * An image view that draws an extra drawable over its top-right corner after drawing the image
 * itself. The label and its size come from XML attributes at construction or later from
 * setLabelRigth. onDraw places the label flush with the right edge and the top on every draw.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.solvano.lib.R;

/**
 * 可自定义侧标记的图片控件
 */
public class LabelImageView extends AppCompatImageView {
    /**
     * Null means no label is drawn.
     */
    private Drawable labelRight;

    /**
     * Used directly as the label's pixel bounds in onDraw.
     */
    private int labelRightWidth;
    private int labelRightHeight;
    private Context context;

    public LabelImageView(Context context) {
        this(context, null);
    }

    public LabelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LabelImageView);

        // -1 marks an unset attribute; the size attributes are read only when a label is given.
        int right_resId = array.getResourceId(R.styleable.LabelImageView_labelRight, -1);
        if(right_resId != -1){
            labelRight = ContextCompat.getDrawable(context, right_resId);
            labelRightWidth = (int) array.getDimension(R.styleable.LabelImageView_labelRightWidth, 0);
            labelRightHeight = (int) array.getDimension(R.styleable.LabelImageView_labelRightHeight, 0);
            // If either size is missing, both fall back to the drawable's intrinsic size, so a
            // single given dimension is ignored.
            if(labelRightWidth == 0 || labelRightHeight == 0){
                labelRightWidth = labelRight.getIntrinsicWidth();
                labelRightHeight = labelRight.getIntrinsicHeight();
            }
        }
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(labelRight != null){
            // Example: view width 200 and a 40 by 30 label give bounds from (160, 0) to (200, 30).
            int offsetX = getWidth() - labelRightWidth;

            Rect rect = new Rect(offsetX, 0, offsetX + labelRightWidth, 0 + labelRightHeight);
            labelRight.setBounds(rect);
            labelRight.draw(canvas);
        }
    }

    public void setLabelRigth(@DrawableRes int redId){
        // A non-positive id removes the label.
        if(redId > 0){
            labelRight = ContextCompat.getDrawable(context, redId);
            labelRightWidth = labelRight.getIntrinsicWidth();
            labelRightHeight = labelRight.getIntrinsicHeight();
        }else {
            labelRight = null;
        }
        invalidate();
    }

    /**
     * Both sizes are used as pixel bounds in onDraw with no unit conversion. A non-positive id
     * leaves the current label and size unchanged.
     */
    public void setLabelRigth(@DrawableRes int redId, int dpWidth, int dpHeight){
        if(redId > 0){
            labelRight = ContextCompat.getDrawable(context, redId);
            labelRightWidth = dpWidth;
            labelRightHeight = dpHeight;
        }
        invalidate();
    }

}
