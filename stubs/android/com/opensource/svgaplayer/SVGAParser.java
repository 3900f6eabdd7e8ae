// Plain stand-in for the SVGA player's SVGAParser (com.opensource.svgaplayer): the SVGA renderer is
// not rebuilt, so every parse of an asset reports through onError that nothing was parsed.
package com.opensource.svgaplayer;

import android.content.Context;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    /** Parses the named asset: nothing can be, so the callback hears onError. */
    public void a(String assetName, ParseCompletion callback) {
        callback.onError();
    }
}
