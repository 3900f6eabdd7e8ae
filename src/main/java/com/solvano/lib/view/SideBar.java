/*
 * Draws a fixed column of 27 index labels and turns a finger's vertical position into one of them.
 * Touches go only to onTouchEvent, which maps the y coordinate to a slot index, stores it in
 * choose and calls invalidate so that onDraw repaints the chosen label highlighted and bold. Both
 * the listener and the optional dialog TextView are told about a letter only when the slot under
 * the finger changes. Lifting or cancelling resets choose to -1, which onDraw reads as no
 * highlight.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index down the side of a list: A to Z, then #. Touching or sliding over a letter
 * reports it once per change and shows it in the given TextView until the finger lifts.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into LETTERS of the highlighted label, or -1 when no finger is down. It lets
     * onTouchEvent skip repeated reports for the same slot.
     */
    private int choose = -1;
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(ViewUtils.toSp(context, 11));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets an equal slice of the view's height. For example, a height of 540 gives
        // 20 px per slot.
        float letterHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3A8FF7") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // Text is centred horizontally, and its baseline sits a quarter slot above the slot's
            // bottom edge. With 20 px slots, the first label's baseline is at 20 - 5 = 15.
            canvas.drawText(LETTERS[i], getWidth() / 2f, letterHeight * (i + 1) - letterHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The highlight and the dialog are cleared here without calling the listener, so the last
        // reported letter stands.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Down and move events share this mapping. For example, y = 105 in a 540 px view gives 105
        // / 540 * 27 = 5.25, which truncates to 5, or "F".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // A finger below the bottom gives an index of 27 or more and is ignored. Staying inside
        // the same slot gives the same index and reports nothing.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textDialog != null) {
                textDialog.setText(LETTERS[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Every event is consumed, so the rest of the gesture keeps coming to this view.
        return true;
    }
}
