/*
 * Draws an overlay of guide images anchored to three host-supplied rectangles and reports taps on
 * the drawn confirm image. The constructor reads the screen size and decodes six bitmaps once.
 * setRect stores the anchor rectangles and triggers a redraw, and onDraw places each image
 * relative to its anchor while recording the confirm image's bounds in confirmRect. onTouchEvent
 * tests touches against that recorded rectangle, so the hit area exists only after a draw in which
 * both the message and wallet rectangles were set. release recycles every bitmap, so it belongs
 * after the view will no longer draw.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvano.lib.R;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.DensityUtils;
import com.solvano.lib.utils.ScreenUtils;

public class GuideView extends View {

    /**
     * Shared by every bitmap draw in onDraw.
     */
    private Paint mPaint;
    private Paint mRectPaint;

    /**
     * Read once in the constructor and used to center images horizontally; later rotation or
     * resizing does not update them.
     */
    private int screentWidth;
    private int screentHeigth;

    private Bitmap msg, wallet, walletText, confirm, recommendation,banner;

    /**
     * Anchor rectangles from setRect; each stays null until set, and a null anchor skips its
     * section of onDraw.
     */
    private Rect msgRect, walletRect, recommendationRect;

    /**
     * Bounds of the confirm image as last drawn, rebuilt on each draw of the wallet section; null
     * until then.
     */
    private Rect confirmRect;

    private Context mContext;

    private OnClickListener listener;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        int[] screen = ScreenUtils.getScreenSize(mContext, false);
        screentWidth = screen[0];
        screentHeigth = screen[1];

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        mRectPaint.setColor(Color.RED);
        mRectPaint.setStrokeWidth(3);
        mRectPaint.setStyle(Paint.Style.STROKE);

        // Decoded once per view and kept until release, so redraws never decode again.
        msg = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_guide_1);
        wallet = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_guide_2);
        walletText = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_guide_2_1);
        confirm = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_guide_4);
        recommendation = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_guide_3);
        banner = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_guide_5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (msgRect != null) {
            int y = msgRect.bottom;
            // Below API 19 the anchor-derived y is shifted up by the status bar height; the
            // wallet, recommendation and clamped banner positions get the same shift.
            if (Build.VERSION.SDK_INT < 19) {
                y = y - ScreenUtils.getStatusBarHeight(mContext);
            }
            // Right-aligned 23dp inside the message anchor's right edge, with its top on the
            // anchor's bottom.
            canvas.drawBitmap(msg, msgRect.right - msg.getWidth() - CommonUtils.dip2px(mContext, 23), y, mPaint);
        }

        // msgRect is also needed here because the confirm image is placed relative to the bottom
        // of the message image.
        if (walletRect != null && msgRect != null) {
            int walletx = (screentWidth - wallet.getWidth()) / 2;
            // Centers the wallet image vertically on its anchor: top 500, anchor height 100 and
            // image height 160 give 500 - 30 = 470, so both centers sit at 550.
            int wallety = walletRect.top - (wallet.getHeight() - walletRect.height()) / 2;
            if (Build.VERSION.SDK_INT < 19) {
                wallety = wallety - ScreenUtils.getStatusBarHeight(mContext);
            }
            canvas.drawBitmap(wallet, walletx, wallety, mPaint);

            // Puts the bottom of the wallet text at the wallet image's vertical middle:
            // walletTexty + textHeight = wallety + walletHeight / 2.
            int walletTexty = wallety - walletText.getHeight() + wallet.getHeight() / 2;
            canvas.drawBitmap(walletText, (screentWidth - walletText.getWidth()) / 2, walletTexty, mPaint);

            // Center the confirm button between the message hint and the wallet text
            int height = msgRect.bottom + msg.getHeight();
            int h = walletTexty - height;
            // Worked case: message bottom 300 plus image height 100 gives 400, walletTexty 700
            // leaves h = 300, and a confirm height of 80 gives confirmy = 400 + 110 = 510.
            int confirmy = height + (h - confirm.getHeight()) / 2;
            canvas.drawBitmap(confirm, (screentWidth - confirm.getWidth()) / 2, confirmy, mPaint);
            // Same left and top as the draw above, so a touch inside this rectangle lands on the
            // visible confirm image.
            confirmRect = new Rect((screentWidth - confirm.getWidth()) / 2, confirmy, (screentWidth + confirm.getWidth()) / 2, confirmy + confirm.getHeight());
        }

        if (recommendationRect != null) {
            int y = recommendationRect.top;
            if (Build.VERSION.SDK_INT < 19) {
                y = y - ScreenUtils.getStatusBarHeight(mContext);
            }
            canvas.drawBitmap(recommendation, (screentWidth - recommendation.getWidth()) / 2, y, mPaint);

            int mx = (screentWidth - banner.getWidth()) / 2;
            // Target line for the banner's bottom edge, 72dp below the recommendation anchor.
            int my = recommendationRect.bottom + DensityUtils.dp2px(72);
            // Clamps the banner so its bottom stays 100dp above the display bottom: at density 3
            // with heightPixels 1920 the limit is 1620, so a target of 1700 becomes 1620 -
            // bannerHeight.
            if (my > getResources().getDisplayMetrics().heightPixels - DensityUtils.dp2px(100)) {
                my = getResources().getDisplayMetrics().heightPixels - DensityUtils.dp2px(100) - banner.getHeight();
                if (Build.VERSION.SDK_INT < 19) {
                    my = my - ScreenUtils.getStatusBarHeight(mContext);
                }
            } else {
                // Unclamped, the banner's bottom sits exactly on the target line.
                my = my - banner.getHeight();
            }

            canvas.drawBitmap(banner, mx, my, mPaint);
        }

    }

    /**
     * Any argument may be null to hide its section; the redraw recomputes every position.
     */
    public void setRect(Rect msgRect,Rect walletRect,Rect recommendationRect){
        this.msgRect = msgRect;
        this.walletRect = walletRect;
        this.recommendationRect = recommendationRect;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 触摸位置的X坐标
        int rawX = (int) event.getX();
        // 触摸位置的Y坐标
        int rawY = (int) event.getY();

        // Consuming every event inside the confirm area, including ACTION_DOWN, is what lets the
        // view receive the later ACTION_UP.
        if(listener != null && confirmRect != null && confirmRect.contains(rawX,rawY)){
            if(event.getAction() == MotionEvent.ACTION_UP){
                // Fires only when the finger lifts inside the area; the listener receives null
                // instead of this view.
                listener.onClick(null);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setConfirmClickListener(OnClickListener listener){
        this.listener = listener;
    }

    /**
     * The isRecycled checks make repeated calls harmless, and nothing here reloads the bitmaps
     * afterwards.
     */
    public void release(){
        if (!msg.isRecycled()) {
            msg.recycle();
        }
        if (!wallet.isRecycled()) {
            wallet.recycle();
        }
        if (!walletText.isRecycled()) {
            walletText.recycle();
        }
        if (!confirm.isRecycled()) {
            confirm.recycle();
        }
        if (!recommendation.isRecycled()) {
            recommendation.recycle();
        }
        if (!banner.isRecycled()) {
            banner.recycle();
        }
    }
}
