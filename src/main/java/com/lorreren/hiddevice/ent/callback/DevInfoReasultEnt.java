/*
 * Callback payload carrying a DeviceInfoEnt alongside the command, argument and device type stored
 * in CallBackEntBase; the constructor passes those first three values on to the base class.
 */
package com.lorreren.hiddevice.ent.callback;

import com.lorreren.hiddevice.ent.DeviceInfoEnt;

public class DevInfoReasultEnt extends CallBackEntBase {

	private DeviceInfoEnt devInfo;

	public DevInfoReasultEnt(int cmd, int arg1, String deviceType,
			DeviceInfoEnt devInfo) {
		super(cmd, arg1, deviceType);
		this.devInfo = devInfo;
	}

	public DeviceInfoEnt getDevInfo() {
		return devInfo;
	}

	public void setDevInfo(DeviceInfoEnt devInfo) {
		this.devInfo = devInfo;
	}
}
