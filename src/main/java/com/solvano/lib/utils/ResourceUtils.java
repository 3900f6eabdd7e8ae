/*
 * Looks up resource ids by name in the calling app's own package, with shortcuts for the mipmap
 * and drawable types.
 */
package com.solvano.lib.utils;

import android.content.Context;

public class ResourceUtils {
    public static final String MIPMAP_TYPE = "mipmap";
    public static final String DRAWABLE_TYPE = "drawable";
    private ResourceUtils() {}
    
    public static int getResourceId(Context ctx, String resName, String resType) {
        // getIdentifier returns 0 when no resource of this name and type exists.
        return ctx.getResources().getIdentifier(resName, resType, ctx.getPackageName());
    }

    public static int getMipmapId(Context ctx, String resName) {
        return getResourceId(ctx, resName, MIPMAP_TYPE);
    }

    public static int getDrawableId(Context ctx, String resName) {
        return getResourceId(ctx, resName, DRAWABLE_TYPE);
    }
}
