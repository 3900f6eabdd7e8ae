/*
 * Tunes Glide's in-memory caching when it builds its configuration. It takes the sizes that
 * Glide's own MemorySizeCalculator derives for this device and installs a memory cache and a
 * bitmap pool slightly larger than those.
 */
package com.solvano.lib.utils.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

public class GlideConfiguration extends AppGlideModule {

    // Enlarges the calculated memory cache and bitmap pool sizes by 10%
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator cal = new MemorySizeCalculator.Builder(context).build();
        int calMemoryCacheSize = cal.getMemoryCacheSize();
        int calBitmapPoolSize = cal.getBitmapPoolSize();
        // Multiplying by 1.1 and then casting truncates: a calculated 10,000,005 bytes gives
        // 11,000,005.5, which is stored as 11,000,005.
        builder.setMemoryCache(new LruResourceCache((int) (1.1 * calMemoryCacheSize)));
        builder.setBitmapPool(new LruBitmapPool((int) (1.1 * calBitmapPoolSize)));
    }
}
