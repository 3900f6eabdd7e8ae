/*
 * Draws a six-box code entry on top of an EditText. Each draw paints a white background and six
 * gray outlined boxes across the width, then fills the boxes with dots or with the typed
 * characters, depending on the input type. onTextChanged records the length, asks for a redraw and
 * hands the text to the finish listener whenever it reaches exactly six characters. Copy and paste
 * menus, long click, suggestions and the insertion handle are switched off; the handle is disabled
 * through reflection on TextView's editor at each touch down.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易密码输入框
 */

public class PwdEditText extends AppCompatEditText {

    /**
     * The gap in pixels between neighboring boxes; it is 0 unless set through the second
     * constructor or setSpacing.
     */
    private int PWD_SPACING = 0;
    /**
     * The radius in pixels of each dot drawn in number-password mode.
     */
    private final int PWD_SIZE = 10;
    private final int PWD_LENGTH = 6;
    private int mHeight, mWidth, mInputLength;
    /**
     * Refilled on every onDraw, so it always holds the boxes of the latest layout.
     */
    private List<Rect> mRects = new ArrayList<>(PWD_LENGTH);
    private Paint mRectPaint;
    private Rect mRect;
    private TextPaint mPwdPaint;
    private OnInputFinishListener mOnInputFinishListener;
    private Context mContext;

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        blockContextMenu();
        mPwdPaint = new TextPaint();
        mPwdPaint.setColor(Color.BLACK);
        mPwdPaint.setStyle(Style.FILL);
        mPwdPaint.setAntiAlias(true);
        mRectPaint = new Paint();
        mRectPaint.setStyle(Style.STROKE);
        mRectPaint.setColor(Color.LTGRAY);
        mRectPaint.setAntiAlias(true);
    }

    /**
     * Calls the main constructor with null attributes, so no XML styling applies.
     */
    public PwdEditText(Context context, int pwd_spacing) {
        this(context, null);
        PWD_SPACING = pwd_spacing;
    }



    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // 这里一定要将集合清空
        mRects.clear();
        mWidth = getWidth();
        mHeight = getHeight();
        //这句话一定要加,否则输入框背景是透明的,怪丑的~
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, mWidth, mHeight, paint);
        // Box width after removing the five gaps; for example, width 330 and spacing 6 give (330 -
        // 30) / 6 = 50, and any remainder from integer division is left blank at the right.
        int pwdWidth = (mWidth - PWD_SPACING * (PWD_LENGTH - 1))
                / PWD_LENGTH;
        // 先画长方形
        for (int i = 0; i < PWD_LENGTH; ++i) {
            // Each box starts after i boxes and i gaps; with width 50 and spacing 6, box 2 starts
            // at 112.
            int left = i * pwdWidth + i * PWD_SPACING;
            int right = left + pwdWidth;
            int top = getPaddingTop();
            // The bottom mirrors the top padding, so each box is inset equally at top and bottom.
            int bottom = mHeight - top;
            mRect = new Rect(left, top, right, bottom);
            canvas.drawRect(mRect, mRectPaint);
            // 保存每次画的方块
            mRects.add(mRect);
        }
        // 开始画密码
        int pwdType = getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        if (pwdType == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                || pwdType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
            // Dots are drawn only when the input type has the TYPE_NUMBER_VARIATION_PASSWORD
            // variation, alone or with the number class; any other value draws the typed characters.
            for (int i = 0; i < mInputLength; ++i) {
                // Dot centers use the same box arithmetic plus half a box; with the numbers above,
                // dot 2 sits at x 137.
                int cx = i * pwdWidth + i * PWD_SPACING + (pwdWidth / 2);
                int cy = mHeight / 2;
                canvas.drawCircle(cx, cy, PWD_SIZE, mPwdPaint);
            }
        } else {
            String pwd = getText().toString();
            // Characters are drawn only when the text fits in the boxes; longer text shows none of
            // its characters.
            if (pwd.length() <= mRects.size()) {
                for (int i = 0; i < pwd.length(); i++) {
                    // 将要显示的文字在当前方框的中间显示
                    Rect rect = mRects.get(i);
                    // 字体大小
                    mPwdPaint.setTextSize(getTextSize());
                    // 设置居中
                    mPwdPaint.setTextAlign(Align.CENTER);
                    // 获取字体测量信息
                    FontMetrics fm = mPwdPaint.getFontMetrics();
                    // 获取要画的字符
                    char a = pwd.charAt(i);
                    // 计算drawText的Y坐标
                    float baseX = rect.centerX();
                    // Centers the glyph vertically by using the font's top and bottom metrics; for
                    // example, a box from 0 to 100 with top -30 and bottom 8 gives a baseline of
                    // (100 - 8 + 30) / 2 = 61.
                    float baseY = (rect.bottom + rect.top - fm.bottom - fm.top) / 2;
                    canvas.drawText(String.valueOf(a), baseX, baseY, mPwdPaint);
                }
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        mInputLength = text.toString().length();
        // 重新绘制界面
        invalidate();
        // Fires every time the length becomes exactly six, including after deleting and retyping,
        // but not when it goes past six.
        if (mInputLength == PWD_LENGTH && null != mOnInputFinishListener) {
            mOnInputFinishListener.onInputFinish(text.toString());
        }
    }

    public void setOnInputFinishListener(OnInputFinishListener listener) {
        mOnInputFinishListener = listener;
    }

    /**
     * Takes effect at the next draw, which invalidate schedules.
     */
    public void setSpacing(int spac) {
        PWD_SPACING = spac;
        invalidate();
    }

    public interface OnInputFinishListener {
        void onInputFinish(String pwd);
    }

    private void blockContextMenu() {
        setCustomSelectionActionModeCallback(new BlockedActionModeCallback());
        setLongClickable(false);
        // Each touch clears focus, and returning false lets the touch go on to onTouchEvent.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearFocus();
                return false;
            }
        });
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning true claims every context-menu action, such as cut, copy or paste, without
        // running it.
        return true;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Runs at each touch down, before the parent handles the event and could show the
            // insertion handle.
            setInsertionDisabled();
        }
        return super.onTouchEvent(event);
    }

    private void setInsertionDisabled() {
        try {
            // Reaches TextView's private editor and turns off its insertion controller; any
            // exception is ignored and the handle is left as it was.
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(this);

            Class editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);
        }
        catch (Exception ignored) {
        }
    }


    private class BlockedActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false stops the text-selection action mode from starting, so no copy or
            // paste bar appears.
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) { }
    }

    @Override
    public boolean isSuggestionsEnabled() {
        // Turns off spelling suggestion popups for the typed code.
        return false;
    }

}
