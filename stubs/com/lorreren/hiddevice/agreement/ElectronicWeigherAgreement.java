// Stand-in for the HID device SDK (bracelet, weigher; a device's SDK, not served): a device's protocol; no device is attached here.
package com.lorreren.hiddevice.agreement;

public class ElectronicWeigherAgreement implements IAgreement {
}
