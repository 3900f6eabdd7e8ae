package com.solvano.lib.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.solvano.lib.view.ViewUtils;

/**
 * One row of a vertical timeline: a marker in the middle, a line from the top edge down to it
 * and one from it down to the bottom edge. The first row has no upper line, the last none below.
 */
public class TimelineView extends View {

    public static final int LINE_NORMAL = 0;
    public static final int LINE_BEGIN = 1;
    public static final int LINE_END = 2;
    public static final int LINE_ONLY_ONE = 3;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable marker;
    private int markerSize;
    private boolean showStartLine = true;
    private boolean showEndLine = true;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(ViewUtils.toDp(context, 1));
        markerSize = (int) ViewUtils.toDp(context, 15);
    }

    /**
     * The line type of a row from its position in a list of the given size.
     */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return LINE_ONLY_ONE;
        } else if (position == 0) {
            return LINE_BEGIN;
        } else if (position == totalSize - 1) {
            return LINE_END;
        }
        return LINE_NORMAL;
    }

    public void initLine(int viewType) {
        showStartLine = viewType != LINE_BEGIN && viewType != LINE_ONLY_ONE;
        showEndLine = viewType != LINE_END && viewType != LINE_ONLY_ONE;
        invalidate();
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    /**
     * @param markerSize the marker's side in dp
     */
    public void setMarkerSize(int markerSize) {
        this.markerSize = (int) ViewUtils.toDp(getContext(), markerSize);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float half = markerSize / 2f;
        if (showStartLine) {
            canvas.drawLine(centerX, 0, centerX, centerY - half, linePaint);
        }
        if (showEndLine) {
            canvas.drawLine(centerX, centerY + half, centerX, getHeight(), linePaint);
        }
        if (marker != null) {
            marker.setBounds((int) (centerX - half), (int) (centerY - half), (int) (centerX + half), (int) (centerY + half));
            marker.draw(canvas);
        }
    }
}
