// Plain stand-in for packer-ng's channel reader (com.mcxiaoke.packer.helper): no market is packed
// into this package, so the caller's default stands.
package com.mcxiaoke.packer.helper;

import android.content.Context;

public class PackerNg {

    public static String getMarket(Context context, String defaultValue) {
        return defaultValue;
    }
}
