// Stand-in for the HID device SDK (bracelet, weigher; a device's SDK, not served): a result a device reports.
package com.lorreren.hiddevice.ent;

public class DeviceInfoEnt {
}
