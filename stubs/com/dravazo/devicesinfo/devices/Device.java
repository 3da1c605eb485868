// Stand-in for the device-info SDK (a device's SDK, not served): the box this runs on; its code is the build's serial number.
package com.dravazo.devicesinfo.devices;

import android.content.Context;
import android.os.Build;

public class Device {
    private String deviceCode;

    public void initDeviceInfo(Context context) {
        deviceCode = Build.SERIAL;
    }

    public String getDeviceCode() {
        return deviceCode;
    }
}
