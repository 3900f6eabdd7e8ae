// Plain stand-in for the MSA device-id SDK's IdSupplier (com.bun.miitmdid.supplier): the device ids
// of a supported device; none is supported here.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
