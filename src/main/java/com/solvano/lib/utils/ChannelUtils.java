package com.solvano.lib.utils;

/**
 * Which SDK names the install channel sent at login. This build reads its channel from the
 * packer-ng market entry (as App and the login code do), not from the Hume SDK.
 */
public final class ChannelUtils {

    private static final boolean PACKER_CHANNEL = true;

    private ChannelUtils() {
    }

    public static boolean isPackerChannel() {
        return PACKER_CHANNEL;
    }

    public static boolean usePackerChannel() {
        return isPackerChannel();
    }

    public static boolean isHumeChannel() {
        return !PACKER_CHANNEL;
    }

    public static boolean useHumeChannel() {
        return isHumeChannel();
    }
}
