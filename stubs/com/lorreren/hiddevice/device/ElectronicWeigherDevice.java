// Stand-in for the HID device SDK (bracelet, weigher; a device's SDK, not served): a device; none is attached here.
package com.lorreren.hiddevice.device;

public class ElectronicWeigherDevice implements IDevice {
}
