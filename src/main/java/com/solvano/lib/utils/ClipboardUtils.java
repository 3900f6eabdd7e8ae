package com.solvano.lib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads the clipboard for the home page's link check.
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    /**
     * The text of the clipboard's first item, null when it holds none.
     */
    public static CharSequence getText() {
        Context context = AppContextHolder.getContext();
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        return clip.getItemAt(0).coerceToText(context);
    }

    /**
     * Drops a clipboard check that was due. Checks here are made at once by getText, so none is
     * ever left waiting and there is nothing to drop.
     */
    public static void cancelCheck() {
    }
}
