/*
 * Draws exactly five steps as a branch: step 0 sits alone on the left, vertically between two
 * rows, steps 1 and 2 form the top row and steps 3 and 4 the bottom row. A half rounded rectangle
 * joins step 0's bar to both rows. onDraw computes each step's rectangle and calls
 * drawConnectorLine, drawIcon and drawTexts in that order, so icons paint over bars.
 * drawConnectorLine records bar edges in fields that drawRoundRectBackground reads after the loop,
 * so the bracket is drawn last. Data arrives through setStepViewData, which triggers a redraw.
 */
package com.solvano.shopping.refund.step;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.solvano.shopping.R;

import java.util.List;

/**
 * 五步样式
 */
public class StepBranchView extends View {

    private int     indicatorCircleRadius; // 指示圆环的半径
    private int     indicatorLineHeight;   // 线条的高度
    private int     unCompleteColor;       // 步骤未完成颜色
    private int     completeColor;         // 步骤完成颜色
    /**
     * Set in onMeasure and read in onDraw, so drawing relies on a measure pass having run first.
     */
    private int     titleHeight;           // 该view的标题高度和subTitle加起来的高度
    private int     stepWidth;             // 每个步骤的宽度
    /**
     * When the view keeps its measured height this equals 2*radius+titleHeight. It is both the
     * horizontal gap between step 0 and the rows and the width of the bracket's visible part.
     */
    private int     offset;                // 为了居中而偏移的值
    private float   titleMarginTop;        // 标题距离指示圆环底部的距离
    private float   subTitleMarginTop;     // 描述距离标题底部的距离
    /**
     * lineRight comes from step 0's bar, lineTop from step 1's and lineBottom from step 3's. All
     * three are written during the connector calls and read by drawRoundRectBackground in the same
     * draw.
     */
    private float   lineRight;             // 第一段线的右边界
    private float   lineTop;               // 第二段线的顶部
    private float   lineBottom;            // 第四段线的底部

    private Drawable defaultIcon;            // 默认状态图标
    private Drawable completeIcon;           // 完成状态图标
    private Drawable currentIcon;            // 当前状态图标

    private Paint    titlePaint;
    private Paint    subTitlePaint;
    private Paint roundRectPaint;

    private Paint fillPaint;
    private Paint strokePaint;

    private List<StepBean> stepBeans;

    public StepBranchView(Context context) {
        this(context, null);
    }

    public StepBranchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepBranchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults given to getDimension are raw pixels, not dp, so the default radius is 10 px on
        // every screen.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.Step);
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
        // Recycled only after the last attribute read, since a recycled TypedArray may not be read
        // again.
        mTypedArray.recycle();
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
        roundRectPaint = new Paint();
        roundRectPaint.setAntiAlias(true);
        roundRectPaint.setStyle(Paint.Style.STROKE);
        // Stroke width equals the bar height so the bracket's stroke is as thick as the straight
        // connector bars.
        roundRectPaint.setStrokeWidth(indicatorLineHeight);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(2);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(2);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The int cast drops any fraction of the summed text sizes and margins.
        titleHeight = (int) (titlePaint.getTextSize() + subTitlePaint.getTextSize() + subTitleMarginTop
                + titleMarginTop);
        // Two rows of circle band plus text, plus one more title band for step 0's text. With
        // radius 10, text sizes 14 and 12 and margins 10, titleHeight is 46 and height is
        // (20+46)*2+46 = 178.
        setMeasuredDimension(widthMeasureSpec, (indicatorCircleRadius * 2 + titleHeight) * 2 + titleHeight);
    }

    @Override protected void onDraw(Canvas canvas) {
        // The five slots are hard-coded below; any other count draws nothing, not even the
        // bracket.
        if (stepBeans == null || stepBeans.size() != 5) return; //添加的数据必须为五条

        // With the measured 178 px height and titleHeight 46, offset is (178-46)/2 = 66.
        offset = (getHeight() - titleHeight) / 2;
        // The width left after the gap is split into three columns: step 0 uses column 0 and each
        // row's two steps use columns 1 and 2. With width 366 and offset 66, stepWidth is 100.
        stepWidth = (getWidth() - offset) / 3;
        int size = stepBeans.size();

        int mLeft;
        int mRight;
        int mTop;
        int mBottom;
        for (int i = 0; i < size; i++) {
            mLeft = stepWidth * i;
            mRight = stepWidth * (i + 1);
            if (i == 0) {
                // Step 0 sits near the vertical middle: with offset 66 and radius 10 its band runs
                // from 61 to 81.
                mTop = offset - indicatorCircleRadius / 2;
            } else if (i == 1 || i == 2) {
                // Shifting by offset leaves the gap from lineRight to lineRight+offset free for
                // the bracket.
                mLeft += offset;
                mRight += offset;
                // The top row sits 2 px below the view's top edge.
                mTop = 2;
            } else {
                // Steps 3 and 4 reuse columns 1 and 2, so step 3 lies under step 1 and step 4
                // under step 2.
                mLeft = offset + stepWidth * (i - 2);
                // With offset 66 and radius 10 this is 112, so the band ends at 132 and the texts
                // below fill down to 178, the measured height.
                mTop = offset * 2 - indicatorCircleRadius * 2;
                mRight = offset + stepWidth * (i - 1);
            }
            mBottom = mTop + indicatorCircleRadius * 2;

            // Bar first, then icon, then text, so the icon covers the middle of the bar.
            drawConnectorLine(canvas, new Rect(mLeft, mTop, mRight, mBottom), i, stepBeans.get(i));
            drawIcon(canvas, new Rect(mLeft, mTop, mRight, mBottom), i, stepBeans.get(i));
            drawTexts(canvas, new Rect(mLeft, mTop, mRight, mBottom), stepBeans.get(i));
        }

        // Must follow the loop because it reads the line edges that the connector calls have just
        // set.
        drawRoundRectBackground(canvas);
    }

    /**
     * 画步骤图标
     */
    private void drawIcon(Canvas canvas, Rect stepRect, int position, StepBean item) {
        int radius = indicatorCircleRadius;
        if (item.getState() != StepBean.STATE_CURRENT) {
            // Only the current step uses the full radius; the others use half, integer-divided, so
            // radius 10 gives a 20 px current icon and 10 px icons otherwise.
            radius /= 2;
        }
        // The icon square is centred on the step rect, which is 2*radius tall, so the current icon
        // fills it vertically.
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
     * 画步骤线
     */
    private void drawConnectorLine(Canvas canvas, Rect stepRect, int position, StepBean item) {
        // The bar is indicatorLineHeight tall, centred vertically in the step rect and full width
        // before trimming below.
        RectF rect = new RectF(stepRect.left,
            stepRect.top + (stepRect.height() - indicatorLineHeight) / 2,
            stepRect.right, stepRect.top + (stepRect.height() + indicatorLineHeight) / 2);

        // Each bar takes its own step's colour: only STATE_DEFAULT uses the uncompleted colour,
        // while current and complete both use the completed one.
        if (item.getState() == StepBean.STATE_DEFAULT) {
            fillPaint.setColor(unCompleteColor);
        } else {
            fillPaint.setColor(completeColor);
        }
        // 画线
        if (position == 0) {//第一段线
            // Step 0's bar runs from its icon centre rightward to where the bracket starts.
            canvas.drawRect(rect.left + rect.width() / 2, rect.top, rect.right, rect.bottom, fillPaint);
        } else if (position == 2 || position == 4) {//第三段线和第5段线
            // Steps 2 and 4 end their rows, so only the left half is drawn, stopping at the icon
            // centre.
            canvas.drawRect(rect.left, rect.top, rect.right - rect.width() / 2, rect.bottom, fillPaint);
        } else {
            // Steps 1 and 3 start their rows and run full width, so their left ends meet the
            // bracket's top and bottom arms.
            canvas.drawRect(rect, fillPaint);
        }

        if (position == 0) {
            // Read by drawRoundRectBackground, which places the bracket's left edge here.
            lineRight = rect.right;
        } else if (position == 1) {
            lineTop = rect.top;
        } else if (position == 3) {
            lineBottom = rect.bottom;
        }
    }

    /**
     * 画步骤文本
     */
    private void drawTexts(Canvas canvas, Rect stepRect, StepBean item) {
        // title的baseLine为指示区域底部加上标题边距，再加上offset使文本在垂直方向居中
        Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
        // This local offset hides the field of the same name, so the field is untouched here.
        float offset = titlePaint.getTextSize() / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2
                - fontMetrics.bottom;

        // Both paints use Align.CENTER, so the x passed is the step's centre, not a left edge.
        canvas.drawText(item.getTitle(), stepRect.left + stepRect.width() / 2,
            stepRect.bottom + titleMarginTop + offset, titlePaint);
        // subTitle的baseLine还要加上title的高度和描述边距
        fontMetrics = subTitlePaint.getFontMetrics();
        offset = subTitlePaint.getTextSize() / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2
                - fontMetrics.bottom;
        // Adds the title's text size rather than its glyph height, matching the titleHeight budget
        // used in onMeasure.
        canvas.drawText(item.getSubTitle(), stepRect.left + stepRect.width() / 2,
            stepRect.bottom + titlePaint.getTextSize() + titleMarginTop + subTitleMarginTop + offset,
            subTitlePaint);
    }

    /**
     * 画连接第一段线与上下两排步骤线的圆角弧线
     */
    private void drawRoundRectBackground(Canvas canvas) {

        // The whole bracket takes step 0's colour, regardless of the states of steps 1 and 3.
        if (stepBeans.get(0).getState() == StepBean.STATE_DEFAULT) {
            roundRectPaint.setColor(unCompleteColor);
        } else {
            roundRectPaint.setColor(completeColor);
        }
        RectF rectF = new RectF(lineRight, lineTop, lineRight + offset * 2, lineBottom);

        // The layer bounds cover only the left offset pixels of a rectangle 2*offset wide. Only
        // the rounded left half shows, a bracket opening rightward that ends where steps 1 and 3
        // begin.
        int layerId = canvas.saveLayer(lineRight, lineTop, lineRight + offset, lineBottom, roundRectPaint,
            Canvas.ALL_SAVE_FLAG);

        // Inset by half the stroke so the stroke's outer edge lines up with lineRight, lineTop and
        // lineBottom, the edges of the bars it joins.
        rectF = new RectF(lineRight + indicatorLineHeight / 2, lineTop + indicatorLineHeight / 2,
            lineRight + offset * 2, lineBottom - indicatorLineHeight / 2);
        // Corner radius offset/2, 33 px when offset is 66, lets the arms curve from the vertical
        // stroke into the row bars.
        canvas.drawRoundRect(rectF, offset / 2, offset / 2, roundRectPaint);

        canvas.restoreToCount(layerId);
    }

    public void setStepViewData(List<StepBean> stepBeans) {
        // Keeps the caller's list itself, so later edits to its beans show only after another call
        // here or an invalidate.
        this.stepBeans = stepBeans;
        invalidate();
    }
}
