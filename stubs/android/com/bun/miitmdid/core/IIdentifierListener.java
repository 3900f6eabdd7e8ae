// Plain stand-in for the MSA device-id SDK's IIdentifierListener (com.bun.miitmdid.core): receives
// the device ids when a device supports them.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
