// Stand-in for the HID device SDK (bracelet, weigher; a device's SDK, not served): a device.
package com.lorreren.hiddevice.device;

public interface IDevice {
}
