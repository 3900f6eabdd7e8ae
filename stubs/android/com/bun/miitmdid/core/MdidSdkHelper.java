// Plain stand-in for the MSA device-id SDK's MdidSdkHelper (com.bun.miitmdid.core): no device-id
// service is reachable, so the SDK answers 1008612, the code for an unsupported device, and never
// calls the listener.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    /** The answer for an unsupported device. */
    static final int UNSUPPORTED = 1008612;

    public static int InitSdk(Context context, boolean log, IIdentifierListener listener) {
        return UNSUPPORTED;
    }
}
