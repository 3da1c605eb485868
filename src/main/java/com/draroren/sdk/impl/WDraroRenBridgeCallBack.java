/*
 * Declares the callbacks through which events reach an implementor: init and disconnect results as
 * int status codes, scan results and scan completion, command status, link, authentication,
 * security and characteristic events, read responses, received data, and write results with a byte
 * count. Most events arrive as one model object from the model package.
 */
package com.draroren.sdk.impl;

import com.draroren.sdk.WUHResult;
import com.draroren.sdk.model.WUHATTReadResponse;
import com.draroren.sdk.model.WUHBleAuthenticationInfo;
import com.draroren.sdk.model.WUHBleCharacteristicInfo;
import com.draroren.sdk.model.WUHBleConnectedInfo;
import com.draroren.sdk.model.WUHBleInfo;
import com.draroren.sdk.model.WUHBleReciverInfo;
import com.draroren.sdk.model.WUHBleRequestedSecurityInfo;
import com.draroren.sdk.model.WUHCommandStatusInfo;

public interface WDraroRenBridgeCallBack {

    void onBleInitStatus(int status);

    void onBleDongleScanInfo(WUHBleInfo bleInfo);

    void onBleDongleScanDone();

    void onCommandStatus(WUHCommandStatusInfo command);

    void onGAP_Establish_Link_Status(WUHBleConnectedInfo info);

    void onGAP_Authenticate_Status(WUHBleAuthenticationInfo info);

    void onRequestSecurity(WUHBleRequestedSecurityInfo info);

    void onGAP_Scan_Characteristic(WUHBleCharacteristicInfo info);

    void onATT_ReadResponse(WUHATTReadResponse response);

    void onReceived(WUHBleReciverInfo info);

    void onBleDongleDisconnectStatus(int status);

    void onWriteToDeviceStatus(WUHResult.WriteStatus writeStatus, int byteLength);

}
