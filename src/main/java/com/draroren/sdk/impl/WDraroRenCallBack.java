/*
 * Declares the callbacks an implementor receives for unsupported systems, open results, device
 * plug and unplug events carrying WUHDeviceInfo, and permission results.
 */
package com.draroren.sdk.impl;

import com.draroren.sdk.WUHResult;
import com.draroren.sdk.model.WUHDeviceInfo;

public interface WDraroRenCallBack {

    void onSystemUnSupport();

    void onOpenDeviceStatus(WUHResult.OpenStatus status);

    void onPlugin(WUHDeviceInfo deviceInfo);

    void onPlugout(WUHDeviceInfo deviceInfo);

    void onPermissionGranted(boolean hasPermission);

}
