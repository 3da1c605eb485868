/*
 * Defines the listener a host implements to hear about wristband scanning, device discovery,
 * connection state, the Bluetooth enable result, and error or notification messages as text.
 */
package com.torrono.ott.lib.ble.wristband;

public interface IWristbandCallback {

	/**
	 * 发现手环
	 */
	public void onDeviceFound(String devName);

	/**
	 * 扫描手环
	 */
	public void onScanningDevice(boolean enable);
	
	/**
	 * 手环连接中
	 */
	public void onDeviceConnecting();

	/**
	 * 手环已连接
	 */
	public void onDeviceConnected();

	/**
	 * 手环断开
	 */
	public void onDeviceDisconnected();

	/**
	 * 蓝牙开启结果
	 */
	public void onOptionBtEnable(boolean isSuccess);

	/**
	 * 返回处理错误信息
	 */
	public void onError(String responseText);

	/**
	 * 返回处理消息信息
	 */
	public void onNotify(String responseText);
}
