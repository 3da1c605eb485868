// Stand-in for the BLE microphone SDK's settings (the SDK, a device's, is not served).
package com.draroren.sdk;

public class WConfigs {
    public static boolean DEBUG = false;
}
