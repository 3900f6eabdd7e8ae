/*
 * Plain callback, not an ARouter service, that receives a device number string.
 */
package com.solvano.lib.services;

public interface IUnBindDeviceInit {
    public void haveDeviceNo(String deviceno);
}
