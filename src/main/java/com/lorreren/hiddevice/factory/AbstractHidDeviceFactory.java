package com.lorreren.hiddevice.factory;

import com.lorreren.hiddevice.agreement.IAgreement;
import com.lorreren.hiddevice.device.IDevice;

/**
 * 创建蓝牙设备抽象类
 */
public abstract class AbstractHidDeviceFactory {
	/**
	 * 选择设备型号返回实例
	 * @param deviceType
	 */
	public abstract IDevice ChoiceDevice(int deviceType);

	/** 选择设备所使用的协议
	 * @param deviceType
	 */
	public abstract IAgreement ChoiceAgreement(int deviceType);

}
