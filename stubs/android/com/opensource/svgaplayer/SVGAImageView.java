// Plain stand-in for the SVGA player's SVGAImageView (com.opensource.svgaplayer): the SVGA renderer
// is not rebuilt; the view is an ImageView and the animation settings and start do nothing.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public enum FillMode {
        Forward
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
    }

    public void setFillMode(FillMode fillMode) {
    }

    public void startAnimation() {
    }
}
