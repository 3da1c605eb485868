// Stand-in for the HID device SDK (bracelet, weigher; a device's SDK, not served): the protocol a device speaks.
package com.lorreren.hiddevice.agreement;

public interface IAgreement {
}
