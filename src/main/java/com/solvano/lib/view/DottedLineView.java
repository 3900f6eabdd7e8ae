/*
 * Draws one dashed line through the middle of the view, either horizontally or vertically. Its
 * colour, stroke width, dash length, gap length and dash phase are read from XML attributes once,
 * in the constructor, and stored in a single Paint. Each onDraw builds a fresh path that runs
 * between the padded edges and strokes it with that paint.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solvano.lib.R;

/**
 * Desc: 虚线
 */
public class DottedLineView extends View {

  private Paint mPaint;
  private int orientation;

  public DottedLineView(Context context) {
    this(context, null);
  }

  public DottedLineView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DottedLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DottedLineView);
    // The default 0 is the value of LinearLayout.HORIZONTAL, so the line is horizontal unless the
    // attribute gives another value. Any other value draws it vertically.
    orientation = a.getInt(R.styleable.DottedLineView_dottedLineOrientation, 0);
    int line_color = a.getColor(R.styleable.DottedLineView_lineColor, Color.GRAY);
    // getDimension returns pixels, but the fallbacks 5, 10, 5 and 5 are used as raw pixels. The
    // int cast drops any fraction, so 4.7 px becomes 4.
    int line_width = (int) a.getDimension(R.styleable.DottedLineView_lineWidth, 5);
    int line_length = (int) a.getDimension(R.styleable.DottedLineView_lineLength, 10);
    int gap_length = (int) a.getDimension(R.styleable.DottedLineView_gapLength, 5);
    int offset = (int) a.getDimension(R.styleable.DottedLineView_offset, 5);
    a.recycle();
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setColor(line_color);
    mPaint.setStrokeWidth(line_width);

    // The pattern repeats the line length drawn and then the gap left empty. The offset shifts
    // where the pattern starts: with 10 on, 5 off and an offset of 5, the line begins halfway into
    // its first dash.
    PathEffect effect = new DashPathEffect(new float[]{line_length, gap_length}, offset);
    mPaint.setPathEffect(effect);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (orientation == LinearLayout.HORIZONTAL) {
      Path path = new Path();
      // The y coordinate uses integer division, so a height of 7 places the line at y 3.
      path.moveTo(getPaddingLeft(), getHeight() / 2);
      path.lineTo(getWidth() - getPaddingRight(), getHeight() / 2);
      canvas.drawPath(path, mPaint);
    } else {
      Path path = new Path();
      // The vertical line is centred on the width and runs from the top padding to the height
      // minus the bottom padding.
      path.moveTo(getWidth() / 2, getPaddingTop());
      path.lineTo(getWidth() / 2, getHeight() - getPaddingBottom());
      canvas.drawPath(path, mPaint);
    }
  }

  private int measureHeight(int heightMeasureSpec) {
    int specMode = MeasureSpec.getMode(heightMeasureSpec);
    int specSize = MeasureSpec.getSize(heightMeasureSpec);
    int result = 0;
    if (specMode == MeasureSpec.EXACTLY) {
      result = specSize;
    } else {
      result = getWidth();
      if (specMode == MeasureSpec.AT_MOST) {
        result = Math.min(result, specSize);
      }
    }
    return result;
  }

  private int measureWidth(int widthMeasureSpec) {
    int specMode = MeasureSpec.getMode(widthMeasureSpec);
    int specSize = MeasureSpec.getSize(widthMeasureSpec);
    int result = 0;
    if (specMode == MeasureSpec.EXACTLY) {
      result = specSize;
    } else {
      result = 75;
      if (specMode == MeasureSpec.AT_MOST) {
        result = Math.min(result, specSize);
      }
    }
    return result;
  }
}
