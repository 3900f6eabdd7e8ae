/*
 * An AppCompatButton that owns a BadgePainter and drives it from the view lifecycle: attributes at
 * construction, size in onSizeChanged and painting in onDraw.
 */
package com.solvano.lib.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class BadgeButton extends AppCompatButton implements BadgePainter.GetMarkPainter {

    private final BadgePainter mBadgePainter = new BadgePainter(this);

    public BadgeButton(Context context) {
        this(context, null);
    }

    public BadgeButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    /**
     * handleViewAttrs must run before clearMark, because clearMark changes the background it
     * loads. The button then starts with the badge transparent until the painter's show is called.
     */
    public BadgeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBadgePainter.handleViewAttrs(attrs);
        mBadgePainter.clearMark();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBadgePainter.receiveViewWH(w, h);
    }

    /**
     * The badge is painted after the button's own content, so it lies on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBadgePainter.draw(canvas);
    }

    @Override
    public BadgePainter getMarkPainter() {
        return mBadgePainter;
    }
}
