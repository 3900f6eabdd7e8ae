/*
 * Draws any non-empty list of steps in one horizontal row of equal-width cells, each with a
 * connector bar, a state icon, and a title and subtitle beneath. onDraw builds one cell rect per
 * step and calls drawLine, drawIcon and drawTexts in that order, so the icon paints over the bar.
 * The bars join into one line because the first step draws only its right half and the last only
 * its left half. Data arrives through setStepViewData, which stores the list and triggers a
 * redraw.
 */
package com.solvano.shopping.refund.step;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.solvano.shopping.R;

import java.util.List;

/**
 * @desc 线性步骤
 */
public class StepView extends View {

    private int     indicatorCircleRadius; // 指示圆环的半径
    private int     indicatorLineHeight;   // 线条的高度
    private int     unCompleteColor;       // 步骤未完成颜色
    private int     completeColor;         // 步骤完成颜色

    private float   titleMarginTop;        // 标题距离指示圆环底部的距离
    private float   subTitleMarginTop;     // 描述距离标题底部的距离

    private Drawable defaultIcon;            // 默认状态图标
    private Drawable completeIcon;           // 完成状态图标
    private Drawable currentIcon;            // 当前状态图标
    private Paint    titlePaint;
    private Paint    subTitlePaint;
    private Paint    linePaint;

    private Paint strokePaint;
    private List<StepBean> stepBeans;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.Step);
        // Defaults given to getDimension are raw pixels, not dp.
        indicatorCircleRadius = (int) mTypedArray.getDimension(R.styleable.Step_indicatorCircleRadius,
            10.0F);
        indicatorLineHeight = (int) mTypedArray.getDimension(R.styleable.Step_indicatorLineHeight,
            5.0F);
        unCompleteColor = mTypedArray.getColor(R.styleable.Step_unCompleteColor,
            ContextCompat.getColor(context, R.color.uncompleted_color));
        completeColor = mTypedArray.getColor(R.styleable.Step_completeColor,
            ContextCompat.getColor(getContext(), R.color.completed_color));

        int defaultIconId = mTypedArray.getResourceId(R.styleable.Step_DefaultIcon,
            R.drawable.shopping_shap_stepview_defaute);
        int completeIconId = mTypedArray.getResourceId(R.styleable.Step_completeIcon,
            R.drawable.shopping_shap_stepview_complete);
        int currentIconId = mTypedArray.getResourceId(R.styleable.Step_currentIcon,
            R.drawable.shopping_shap_stepview_current);
        defaultIcon = ContextCompat.getDrawable(context, defaultIconId);
        completeIcon = ContextCompat.getDrawable(getContext(), completeIconId);
        currentIcon = ContextCompat.getDrawable(getContext(), currentIconId);

        float titleSize = mTypedArray.getDimension(R.styleable.Step_titleTextSize, 14.0F);
        int titleColor = mTypedArray.getColor(R.styleable.Step_titleTextColor, Color.BLACK);
        titleMarginTop = mTypedArray.getDimension(R.styleable.Step_titleMarginTop, 10.0F);
        float subTitleSize = mTypedArray.getDimension(R.styleable.Step_subTitleTextSize, 12.0F);
        int subTitleColor = mTypedArray.getColor(R.styleable.Step_subTitleTextColor, Color.GRAY);
        subTitleMarginTop = mTypedArray.getDimension(R.styleable.Step_subTitleMarginTop, 10.0F);
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(titleColor);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(titleSize);
        subTitlePaint = new Paint();
        subTitlePaint.setAntiAlias(true);
        subTitlePaint.setColor(subTitleColor);
        subTitlePaint.setTextAlign(Paint.Align.CENTER);
        subTitlePaint.setTextSize(subTitleSize);

        // Recycled only after the last attribute read above, since a recycled TypedArray may not
        // be read again.
        mTypedArray.recycle();

        // Its colour is reset in drawLine before each bar, so no colour is set here.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(2);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(2);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // One indicator band plus both text lines and their margins. With radius 10, margins 10
        // and text sizes 14 and 12, this is 20+10+10+14+12 = 66, cut to int.
        setMeasuredDimension(widthMeasureSpec,
            (int) (indicatorCircleRadius * 2 + titleMarginTop + subTitleMarginTop + titlePaint.getTextSize()
                    + subTitlePaint.getTextSize()));
    }

    @Override protected void onDraw(Canvas canvas) {
        // Returning on an empty list also keeps the division for stepWidth below from dividing by
        // zero.
        if (stepBeans == null || stepBeans.size() == 0) return;
        int size = stepBeans.size();
        int mLeft;
        int mRight;
        int mTop;
        int mBottom;

        // Integer division: with width 302 and 5 steps each cell is 60 px and the last 2 px stay
        // empty. Step 2 then spans 120 to 180, with its icon centred at x 150.
        int stepWidth = getWidth() / size;//每一步的宽度
        int height = getHeight();
        for (int i = 0; i < size; i++) {
            mLeft = stepWidth * i;
            // Each rect is only the 2*radius indicator band at the top; drawTexts places the text
            // below its bottom.
            mTop = 0;
            mRight = stepWidth * (i + 1);
            mBottom = mTop + indicatorCircleRadius * 2;
            Rect stepRect = new Rect(mLeft, mTop, mRight, mBottom);
            // The same rect goes to all three calls; the bar is drawn first so the icon covers its
            // centre.
            drawLine(i, stepRect, canvas, stepBeans.get(i));
            drawIcon(canvas, stepRect, stepBeans.get(i));
            drawTexts(canvas, stepRect, stepBeans.get(i));
        }
    }

    /**
     * 画步骤线
     */
    private void drawLine(int position, Rect stepRect, Canvas canvas, StepBean item) {
        // The vertical position uses only the rect's height, which works because every cell's top
        // is 0. With radius 10 and line height 5, the bar spans y 7 to 12.
        Rect rect = new Rect(stepRect.left, (stepRect.height() - indicatorLineHeight) / 2, stepRect.right,
            (stepRect.height() + indicatorLineHeight) / 2);
        // Each bar takes its own step's colour: only STATE_DEFAULT uses the uncompleted colour,
        // while current and complete both use the completed one.
        if (item.getState() == StepBean.STATE_DEFAULT) {
            linePaint.setColor(unCompleteColor);
        } else {
            linePaint.setColor(completeColor);
        }
        // With a single step, position 0 matches first, so only the right half of its bar is
        // drawn.
        if (position == 0) {
            canvas.drawRect(rect.left + rect.width() / 2, rect.top, rect.right, rect.bottom, linePaint);
        } else if (position == stepBeans.size() - 1) {
            // The last step draws its left half, ending at its icon centre, so the joined line
            // runs from the first icon centre to the last.
            canvas.drawRect(rect.left, rect.top, rect.right - rect.width() / 2, rect.bottom, linePaint);
        } else {
            canvas.drawRect(rect, linePaint);
        }
    }

    /**
     * 画步骤图标
     */
    private void drawIcon(Canvas canvas, Rect stepRect, StepBean item) {
        int radius = indicatorCircleRadius;
        // Only the current step uses the full radius; the others use half, integer-divided, so
        // radius 10 gives a 20 px current icon and 10 px icons otherwise.
        if (item.getState() != StepBean.STATE_CURRENT) {
            radius /= 2;
        }
        // The icon square is centred on the cell's indicator band.
        int mLeft = stepRect.left + stepRect.width() / 2 - radius;
        int mTop = stepRect.top + stepRect.height() / 2 - radius;
        int mRight = stepRect.left + stepRect.width() / 2 + radius;
        int mBottom = stepRect.top + stepRect.height() / 2 + radius;
        // 画图
        Rect rect = new Rect(mLeft, mTop, mRight, mBottom);
        // States other than the three constants fall through and draw no icon.
        if (item.getState() == StepBean.STATE_DEFAULT) {
            defaultIcon.setBounds(rect);
            defaultIcon.draw(canvas);
        } else if (item.getState() == StepBean.STATE_COMPLETE) {
            completeIcon.setBounds(rect);
            completeIcon.draw(canvas);
        } else if (item.getState() == StepBean.STATE_CURRENT) {
            currentIcon.setBounds(rect);
            currentIcon.draw(canvas);
        }
    }

    /**
     * 画步骤文本
     */
    private void drawTexts(Canvas canvas, Rect stepRect, StepBean item) {
        // title的baseLine为指示区域底部加上标题边距，再加上offset使文本在垂直方向居中
        Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
        // This local offset is added to each baseline below; with a cell bottom of 20 and
        // titleMarginTop 10, the title baseline is 30 plus it.
        float offset = titlePaint.getTextSize() / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2
                - fontMetrics.bottom;

        // Both paints use Align.CENTER, so the x passed is the cell's centre.
        canvas.drawText(item.getTitle(), stepRect.left + stepRect.width() / 2,
            stepRect.bottom + titleMarginTop + offset, titlePaint);
        // subTitle的baseLine还要加上title的高度和描述边距
        fontMetrics = subTitlePaint.getFontMetrics();
        offset = subTitlePaint.getTextSize() / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2
                - fontMetrics.bottom;
        // The subtitle baseline adds the title text size and both margins: 20+14+10+10 = 54, plus
        // its own offset.
        canvas.drawText(item.getSubTitle(), stepRect.left + stepRect.width() / 2,
            stepRect.bottom + titlePaint.getTextSize() + titleMarginTop + subTitleMarginTop + offset,
            subTitlePaint);
    }

    public void setStepViewData(List<StepBean> stepBeans) {
        // Keeps the caller's list itself; changing its beans later needs another call here or an
        // invalidate to redraw.
        this.stepBeans = stepBeans;
        invalidate();
    }
}
