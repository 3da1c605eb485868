// Stand-in for the device-info SDK (a device's SDK, not served): hands out the one device.
package com.dravazo.devicesinfo.devices;

public class DeviceFactory {
    private static final DeviceFactory INSTANCE = new DeviceFactory();
    private final Device device = new Device();

    public static DeviceFactory getInstance() {
        return INSTANCE;
    }

    public Device getDevice() {
        return device;
    }
}
