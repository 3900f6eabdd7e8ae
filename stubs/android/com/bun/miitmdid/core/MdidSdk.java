// Plain stand-in for the MSA device-id SDK's MdidSdk (com.bun.miitmdid.core): like MdidSdkHelper, it
// answers that the device is unsupported.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {

    public int InitSdk(Context context, IIdentifierListener listener) {
        return MdidSdkHelper.UNSUPPORTED;
    }
}
