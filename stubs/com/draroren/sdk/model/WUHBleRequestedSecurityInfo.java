// Stand-in for the BLE microphone SDK's WUHBleRequestedSecurityInfo (the SDK, a device's, is not served): named by the callbacks only.
package com.draroren.sdk.model;

public class WUHBleRequestedSecurityInfo {
}
