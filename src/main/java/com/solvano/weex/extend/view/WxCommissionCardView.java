/*
 * A card view that inflates its layout into itself and then exposes setters for the card's image,
 * title and content. The one- and two-argument constructors both chain into the three-argument
 * one, so inflation and view lookup happen the same way for every construction path.
 */
package com.solvano.weex.extend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvano.weex.R;

public class WxCommissionCardView extends RelativeLayout {

    private Context mContext;
    ImageView image;
    TextView title;
    TextView content;

    public WxCommissionCardView(Context context) {
        this(context, null);
    }

    public WxCommissionCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WxCommissionCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this as the parent attaches the layout's children to this RelativeLayout,
        // so the findViewById calls below can find them.
        inflate(context, R.layout.weex_commission_card, this);

        image = (ImageView) findViewById(R.id.iv_image);
        title = (TextView) findViewById(R.id.tv_title);
        content = (TextView) findViewById(R.id.tv_content);
    }

    public void setImage(int res) {
        // Resource ids that are zero or negative are ignored, which leaves the current image in
        // place.
        if(res>0){
            image.setImageResource(res);
        }

    }
    public void setTitle(String text) {
       title.setText(text);
    }

    public void setContent(String text) {
        content.setText(text);
    }

}
