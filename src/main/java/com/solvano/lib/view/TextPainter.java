/*
 * Lays out and draws a vertical stack of horizontally centred text lines, each with an optional
 * icon to its right, inside a DonutProgressView. Each addText call builds a TextInfo through
 * createText, placing the line below the previous one before appending it, so lines must be added
 * top to bottom. setText remeasures one line in place, and draw paints every line and its icon at
 * the stored positions. commit or setText asks the host to redraw.
 */
package com.solvano.lib.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Dimension;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.solvano.lib.R;

import java.util.ArrayList;
import java.util.List;

class TextPainter {
    private final DonutProgressView hostView;
    private final AttributeSet       attributeSet;
    /**
     * Holds pixels after the constructor; the 73 is in dp and is converted there, and the setter
     * converts its dp argument too.
     */
    private float firstTextMarginTop = 73;//dp
    private List<TextInfo> texts = new ArrayList<>();
    private boolean isMeasured = false;
    private Drawable icon;

    TextPainter(DonutProgressView hostView, AttributeSet attributeSet) {
        this.hostView     = hostView;
        this.attributeSet = attributeSet;
        firstTextMarginTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,firstTextMarginTop,hostView.getResources().getDisplayMetrics());
    }

    private void initIcon(){
        icon = ContextCompat.getDrawable(hostView.getContext(), R.mipmap.explain);
    }

    void measure(int widthMeasureSpec, int heightMeasureSpec) {

    }

    /**
     * The icon is loaded once, on the first layout. Each line sizes its icon rect from its own
     * right icon.
     */
    void layout(boolean changed, int left, int top, int right, int bottom) {
        if (isMeasured){
            return;
        }
        initIcon();
        isMeasured = true;
    }

    void draw(Canvas canvas) {
        if (texts.isEmpty()){
            return;
        }
        for (TextInfo textInfo : texts){
            canvas.drawText(textInfo.getText()
                    ,textInfo.getStartX()
                    ,textInfo.getBaseLineY()
                    ,textInfo.getTextPaint());
            Drawable rightIcon = textInfo.getRightIcon();
            if (rightIcon != null){
                rightIcon.draw(canvas);
            }
        }
    }

    /**
     * Size is in sp and margin and padding in dp; all are converted to pixels in createText.
     */
    TextPainter addText(String text,@Dimension float textSizeDp,int color,@Dimension float marginBottomDp,Drawable rightIcon,@Dimension float drawablePaddingDp){
        TextInfo textInfo = createText(text, textSizeDp, color, marginBottomDp,rightIcon,drawablePaddingDp);
        texts.add(textInfo);
        return this;
    }

    void setFirstTextMarginTop(float firstTextMarginTop){
        this.firstTextMarginTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,firstTextMarginTop,hostView.getResources().getDisplayMetrics());
    }

    /**
     * The values are read back as sp and dp and converted again, so the TextInfo must hold
     * unconverted values, not one built by createText.
     */
    TextPainter addText(TextInfo textInfo){
        return addText(textInfo.getText(), textInfo.getTextSize(), textInfo.getTextColor(), textInfo.getMarginBottom(),
                textInfo.getRightIcon(),textInfo.getDrawablePadding());
    }

    /**
     * Only the list is replaced; the top margin stays, so the next added line is again placed as
     * the first.
     */
    void clear(){
        this.texts = new ArrayList<>();
    }

    private TextInfo createText(String text,@Dimension float textSizeDp,int color,@Dimension float marginBottomDp,Drawable rightIcon,@Dimension float drawablePaddingDp){
        DisplayMetrics dm = hostView.getResources().getDisplayMetrics();
        TextInfo textInfo = new TextInfo();
        textInfo.setText(text);
        // Size must be on the paint before the metrics and bounds are read, since both depend on
        // it.
        textInfo.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeDp, dm));
        textInfo.setTextColor(color);
        TextPaint textPaint = textInfo.getTextPaint();
        textInfo.setFontMetrics(textPaint.getFontMetrics());
        textInfo.setMarginBottom(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,marginBottomDp,dm));
        textInfo.setRightIcon(rightIcon);
        textPaint.getTextBounds(textInfo.getText(),0,textInfo.getText().length(),
                textInfo.getBounds());
        // These run before the line joins the list, so the baseline step sees the previous line as
        // the last one, and bounds become view coordinates only after baseline and start X exist.
        calculateEveryTextBaseLineY(textInfo);
        calculateTextStartX(textInfo);
        calculateTextRealRect(textInfo);
        //处理 rightIcon
        Rect bounds = textInfo.getBounds();
        if (rightIcon != null){
            // The icon starts at the text's right edge plus the padding converted to pixels.
            int left = (int) (bounds.right+TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,drawablePaddingDp,hostView.getResources().getDisplayMetrics()));
            int right = left+rightIcon.getIntrinsicWidth();
            int h = rightIcon.getIntrinsicHeight();
            Rect rect = new Rect(left,bounds.top,right,bounds.top+h);
            // Integer division centres the icon on the text: icon 40 high, text 30 high gives diff
            // 5, moving the icon up 5 so it overhangs by 5 on each side.
            float diff = (rect.height() - bounds.height())/2;
            rect.top = (int) (rect.top-diff);
            rect.bottom = (int) (rect.bottom-diff);
            rightIcon.setBounds(rect);
        }
        return textInfo;
    }

    void commit(){
        hostView.invalidate();
    }

    void setText(int index,String textStr){
        // An index past the last line is ignored. Bounds and start X are measured again for the
        // new text, and the icon moves with the text's right edge.
        if (index<=texts.size()-1){
            TextInfo oldText = texts.get(index);
            // A copy is needed because getTextBounds writes into the same Rect, and the icon shift
            // is the change in right edge; the baseline is kept.
            Rect oldBounds = new Rect(oldText.getBounds());
            oldText.setText(textStr);
            oldText.getTextPaint().getTextBounds(textStr,0,textStr.length(),oldText.getBounds());
            calculateTextStartX(oldText);
            calculateTextRealRect(oldText);
            Drawable rightIcon = oldText.getRightIcon();
            if (rightIcon != null){
                Rect iconRect = rightIcon.copyBounds();
                iconRect.offset(oldText.getBounds().right-oldBounds.right,0);
                rightIcon.setBounds(iconRect);
            }
            hostView.invalidate();
        }
    }

    private void calculateEveryTextBaseLineY(TextInfo textInfo){
        Paint.FontMetrics fontMetrics = textInfo.getFontMetrics();
        // The first line uses only the top margin and its own metric top.
        if (texts.size() == 0){
            textInfo.setBaseLineY(firstTextMarginTop+fontMetrics.top);
            return;
        }
        TextInfo lastTextInfo = texts.get(texts.size()-1);
        float lastBaseLineY = lastTextInfo.getBaseLineY();
        float bottom = lastTextInfo.getFontMetrics().bottom;
        float marginBottom = lastTextInfo.getMarginBottom();
        // Next baseline is the previous baseline plus its descent and margin plus this line's
        // ascent: 200 + 10 + 8 - (-40) = 258.
        textInfo.setBaseLineY(lastBaseLineY+bottom+marginBottom - fontMetrics.top);
    }

    /**
     * Uses the host's width at call time: width 400, text 100, icon 24, padding 0 gives (400 -
     * 124) * 0.5 = 138.
     */
    private void calculateTextStartX(TextInfo textInfo){
        Drawable rightIcon = textInfo.getRightIcon();
        if (rightIcon != null){
            float iconWidth = rightIcon.getIntrinsicWidth();
            float totalWidth = textInfo.getBounds().width()+iconWidth+textInfo.getDrawablePadding();
            textInfo.setStartX((hostView.getWidth() - totalWidth)*0.5f);
        }else{
            textInfo.setStartX((hostView.getWidth() - textInfo.getBounds().width())*0.5f);
        }
    }

    /**
     * Moves measured bounds from baseline origin to the line position: (2, -30, 98, 8) with start
     * X 150 and baseline 200 becomes (150, 170, 248, 208).
     */
    private void calculateTextRealRect(TextInfo textInfo){
        Rect bounds = textInfo.getBounds();
        bounds.left = (int) textInfo.getStartX();
        bounds.right = bounds.left + bounds.right;
        bounds.top = (int) (textInfo.getBaseLineY()+bounds.top);
        bounds.bottom = (int) (textInfo.getBaseLineY()+bounds.bottom);
        textInfo.setBounds(bounds);
    }
}
