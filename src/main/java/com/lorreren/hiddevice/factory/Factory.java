/*
 * Maps an integer device type to a new device object and a new protocol object of the matching
 * kind: TYPE_BRACELETS (0) gives the bracelet pair and TYPE_ELECTRONIC_WEIGHER (1) gives the
 * electronic weigher pair. Both choice methods build a fresh object on every call and log which
 * one they made. A single shared factory comes from getInstance.
 */
package com.lorreren.hiddevice.factory;

import com.lorreren.hid.utils.HIDLog;
import com.lorreren.hiddevice.agreement.BraceletsAgreement;
import com.lorreren.hiddevice.agreement.ElectronicWeigherAgreement;
import com.lorreren.hiddevice.agreement.IAgreement;
import com.lorreren.hiddevice.device.BraceletsDevice;
import com.lorreren.hiddevice.device.ElectronicWeigherDevice;
import com.lorreren.hiddevice.device.IDevice;

/** 类描述：工厂
 * 功能描述：生产设备及协议
 */
public class Factory extends AbstractHidDeviceFactory {

	public final static String TAG = "Factory";

	/**
	 * Created on the first getInstance call and then returned by every later call.
	 */
	private static Factory mInstance = null;

	/**
	 * These two codes are the only deviceType values that ChoiceDevice and ChoiceAgreement
	 * recognise.
	 */
	public final static int TYPE_BRACELETS = 0;		//手环
	public final static int TYPE_ELECTRONIC_WEIGHER = 1;		//电子称

	/** 
	 * 返回工厂实例
	 */
	public static Factory getInstance() {
		if (mInstance == null) {
			mInstance = new Factory();
			return mInstance;
		} else {
			return mInstance;
		}
	}

	@Override
	public IDevice ChoiceDevice(int deviceType) {
		IDevice device = null;
		// Any other value, such as 2, only logs at debug level and returns null, so callers must
		// check the result.
		switch (deviceType) {
		case TYPE_BRACELETS:
			device = new BraceletsDevice();

			HIDLog.i(TAG, "create BraceletsDevice Instance");
			break;
		case TYPE_ELECTRONIC_WEIGHER:
			device = new ElectronicWeigherDevice();

			HIDLog.i(TAG, "create ElectronicWeigherDevice Instance");
			break;
		default:

			HIDLog.d(TAG, "not create Instance,please check ChoiceDevice");
			break;
		}
		return device;
	}

	@Override
	public IAgreement ChoiceAgreement(int deviceType) {
		IAgreement agreement = null;
		// Uses the same type codes as ChoiceDevice; an unknown type returns null here too.
		switch (deviceType) {
		case TYPE_BRACELETS:
			agreement = new BraceletsAgreement();

			HIDLog.i(TAG, "create BraceletsAgreement Instance");
			break;
		case TYPE_ELECTRONIC_WEIGHER:
			agreement = new ElectronicWeigherAgreement();

			HIDLog.i(TAG, "create ElectronicWeigherAgreement Instance");
			break;
		default:
			HIDLog.d(TAG, "not create Instance,please check ChoiceAgreement");
			break;
		}
		return agreement;
	}
}
