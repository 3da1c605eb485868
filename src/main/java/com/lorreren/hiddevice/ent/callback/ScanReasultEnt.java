/*
 * Callback payload for a scan result: it adds the found device's address type, MAC address and
 * name to the command, argument and device type held by CallBackEntBase. The constructor sets all
 * six values, and each of the three fields here has a plain getter and setter.
 */
package com.lorreren.hiddevice.ent.callback;

public class ScanReasultEnt extends CallBackEntBase {

	private String addrType;
	private String addrMac;
	private String deviceName;

	public ScanReasultEnt(int cmd, int arg1, String deviceType, String addrType,
			String addrMac, String deviceName) {
		super(cmd, arg1, deviceType);
		this.addrType = addrType;
		this.addrMac = addrMac;
		this.deviceName = deviceName;
	}

	public String getAddrType() {
		return addrType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public String getAddrMac() {
		return addrMac;
	}

	public void setAddrMac(String addrMac) {
		this.addrMac = addrMac;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
}
