// Stand-in for the BLE microphone SDK's result types (the SDK, a device's, is not served): named by the callbacks only.
package com.draroren.sdk;

public class WUHResult {
    public enum OpenStatus { SUCCESS, FAILED }

    public enum WriteStatus { SUCCESS, FAILED }
}
