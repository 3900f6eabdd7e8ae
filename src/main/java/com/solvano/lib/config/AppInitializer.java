/*
 * Offers a static init entry point whose body is empty, so calling it with any Context has no
 * effect.
 */
package com.solvano.lib.config;

import android.content.Context;

public final class AppInitializer {

    public static void init(Context ctx) {}
}
