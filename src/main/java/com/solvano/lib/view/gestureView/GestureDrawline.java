package com.solvano.lib.view.gestureView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.solvano.lib.R;
import com.solvano.lib.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Line layer under GestureContentView's nodes. The finger picks the nodes it passes, each once;
 * they show pressed and are joined by lines in paintColor. When the finger lifts, the node
 * numbers in order (as {@link LockPatternUtils} numbers cells) go to the callback, and drawing
 * waits for {@link #clearDrawlineState(long)}. isVerify does not change how it draws: the caller
 * checks the code.
 */
public class GestureDrawline extends View {

    public interface GestureCallBack {
        void onGestureCodeInput(String inputCode);
    }

    private final List<GesturePoint> list;
    private final List<GesturePoint> lineList = new ArrayList<>();
    private final GestureCallBack callBack;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawEnabled = true;
    private float moveX;
    private float moveY;

    public GestureDrawline(Context context, List<GesturePoint> list, boolean isVerify, String paintColor,
                           GestureCallBack callBack) {
        super(context);
        this.list = list;
        this.callBack = callBack;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ViewUtils.toDp(context, 3));
        paint.setColor(Color.parseColor(paintColor));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawEnabled) {
            return true;
        }
        moveX = event.getX();
        moveY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                for (GesturePoint point : list) {
                    if (point.contains((int) moveX, (int) moveY) && !lineList.contains(point)) {
                        lineList.add(point);
                        point.getImage().setmBitmap(R.mipmap.gesture_last_pressed);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (lineList.isEmpty()) {
                    break;
                }
                drawEnabled = false;
                StringBuilder code = new StringBuilder();
                for (GesturePoint point : lineList) {
                    code.append(point.getNum());
                }
                invalidate();
                if (callBack != null) {
                    callBack.onGestureCodeInput(code.toString());
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 1; i < lineList.size(); i++) {
            GesturePoint from = lineList.get(i - 1);
            GesturePoint to = lineList.get(i);
            canvas.drawLine(from.getCenterX(), from.getCenterY(), to.getCenterX(), to.getCenterY(), paint);
        }
        if (drawEnabled && !lineList.isEmpty()) {
            GesturePoint last = lineList.get(lineList.size() - 1);
            canvas.drawLine(last.getCenterX(), last.getCenterY(), moveX, moveY, paint);
        }
    }

    /**
     * After delayTime ms the nodes show normal again, the lines go and a new drawing may start.
     */
    public void clearDrawlineState(long delayTime) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                for (GesturePoint point : lineList) {
                    point.getImage().setmBitmap(R.mipmap.gesture_node_normal);
                }
                lineList.clear();
                drawEnabled = true;
                invalidate();
            }
        }, delayTime);
    }
}
