// Stand-in for the HID device SDK (bracelet, weigher; a device's SDK, not served): the command, argument and device type every callback carries.
package com.lorreren.hiddevice.ent.callback;

public class CallBackEntBase {
    private final int cmd;
    private final int arg1;
    private final String deviceType;

    public CallBackEntBase(int cmd, int arg1, String deviceType) {
        this.cmd = cmd;
        this.arg1 = arg1;
        this.deviceType = deviceType;
    }

    public int getCmd() {
        return cmd;
    }

    public int getArg1() {
        return arg1;
    }

    public String getDeviceType() {
        return deviceType;
    }
}
