package com.torrono.ott.lib.ble.wristband;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class WristbandInteractor {

	private Activity mAct;
	private WristbandUtil mWristbandUtil;
	private IWristbandCallback mCallback;

	public WristbandInteractor(Activity act, IWristbandCallback callback) {
		mAct = act;
		mCallback = callback;

		Log.i(WristbandInteractor.class.getCanonicalName(), "当前设备系统版本为 --> SDK_INT: " + Build.VERSION.SDK_INT + "  " + "RELEASE: "
				+ android.os.Build.VERSION.RELEASE);

		// The util is created only with a non-null Activity, API 18 or higher, and the BLE system
		// feature. Otherwise it stays null for the object's lifetime and every method takes its
		// unsupported path.
		if (mAct != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && mAct.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			mWristbandUtil = new WristbandUtil(act, mCallback);
		}

	}

	/**
	 * Check if the device supports Bluetooth Low Energy.
	 *
	 * @return code 0 supported , code -1 not supported, code -2 system not supported
	 */
	@JavascriptInterface
	public int checkBLE() {
		if (mWristbandUtil == null) {
			// 系统不支持BLE
			return -2;
		}
		return mWristbandUtil.checkBLE();
	}

	/**
	 * Android API Level 18 (Android 4.3) 以上系统支持该功能。
	 * 
	 * @return 0成功，-1失败，-2系统不支持
	 */
	@JavascriptInterface
	public int init() {
		// init is the only method that also reports through the callback. It sends
		// ERR_UNSUPPORT_SDK_VERSION whatever the reason the util is missing.
		if (mWristbandUtil == null) {
			if (mCallback != null) {
				mCallback.onError(WristbandUtil.makeErrorMsg(WristbandConstant.ERR_UNSUPPORT_SDK_VERSION, "Android 4.3以下系统不支持蓝牙4.0，当前系统版本为："
						+ android.os.Build.VERSION.RELEASE + " API版本为：" + Build.VERSION.SDK_INT));
			}
			return -2;
		}
		return mWristbandUtil.init();
	}

	/**
	 * 释放资源
	 */
	public void release() {
		if (mWristbandUtil != null) {
			mWristbandUtil.close();
		}
	}

	/**
	 * @return 0 蓝牙已开启，-1 需要打开蓝牙，-2系统不支持
	 */
	@JavascriptInterface
	public int enableBluetooth() {
		if (mWristbandUtil == null) {
			return -2;
		}

		return mWristbandUtil.enableBluetooth();
	}

	/**
	 * 扫描手环
	 * 
	 * @param enable
	 *            :"true"开始扫描手环，"false"取消扫描
	 * 
	 * @return 0 成功，-1失败，-2系统不支持
	 */
	@JavascriptInterface
	public int startScanDevice(String enable) {
		if (mWristbandUtil == null) {
			return -2;
		}
		// Only "true", in any case, starts a scan. Null or any other string gives false, which
		// cancels.
		boolean _enable = Boolean.parseBoolean(enable);
		return mWristbandUtil.startScanDevice(_enable);
	}
	
	/**
	 * 扫描手环 ,
	 * @param enable
	 *            :"true"开始扫描手环，"false"取消扫描
	 * 
	 * @param timeout
	 *            : 扫描时长
	 * 
	 * @return 0 成功，-1失败，-2系统不支持
	 */
	@JavascriptInterface
	public int startScanDevice(String enable, int timeout) {
		if (mWristbandUtil == null) {
			return -2;
		}
		boolean _enable = Boolean.parseBoolean(enable);
		return mWristbandUtil.startScanDevice(_enable, timeout);
	}

	/**
	 * 获取手环连接状态
	 * 
	 * @return 0 已连接，-1未连接，-2系统不支持
	 */
	@JavascriptInterface
	public int isConnected() {
		if (mWristbandUtil == null) {
			return -2;
		}
		// The boolean is turned into the 0/-1 codes the page expects.
		boolean connected = mWristbandUtil.isConnected();
		if (connected) {
			return 0;
		} else {
			return -1;
		}
	}

	/**
	 * 连接指定地址的手环
	 * 
	 * @param addr
	 *            : 设备地址 "00:11:22:33:44:55"或"00:11:22:33:44:55:Device Name"
	 * @return 0 操作连接成功，-1操作连接失败，-2系统不支持
	 */
	@JavascriptInterface
	public int connect(String addr) {
		if (mWristbandUtil == null) {
			return -2;
		}
		return mWristbandUtil.connect(addr);
	}

	/**
	 * 手动取消手环连接，
	 */
	@JavascriptInterface
	public void disconnect() {
		if (mWristbandUtil != null) {
			mWristbandUtil.disconnect();
		}
	}

	/**
	 * 蓝牙不使用时手动去关闭蓝牙
	 */
	@JavascriptInterface
	public void close() {
		if (mWristbandUtil != null) {
			mWristbandUtil.close();
		}
	}

	/**
	 * 同步手环的授时
	 * 
	 * @return 0 设置成功，-1设置失败或系统不支持
	 */
	@JavascriptInterface
	public int setDate(String selectedTimeSection) {
		// Unlike the other methods, this returns -1 rather than -2 when unsupported, matching its
		// documented codes.
		if (mWristbandUtil == null) {
			return -1;
		}
		return mWristbandUtil.setDate(selectedTimeSection);
	}

	/**
	 * 设置用户信息
	 * 
	 * @param userJson:
	 *            <br>
	 *            "height":身高 单位:cm <br>
	 *            "weight":体重 单位:Kg <br>
	 *            "sex":性别：1男，0女 <br>
	 *            "birthday":生日，用“—”分割，如2014-12-1 <br>
	 * @return 0 设置成功，-1设置失败，-2系统不支持
	 */
	@JavascriptInterface
	public int setUserData(String userJson) {
		if (mWristbandUtil == null) {
			return -2;
		}
		return mWristbandUtil.setUserData(userJson);
	}

	/**
	 * 设置睡眠监测
	 * 
	 * @param enableAuto
	 *            :是否开启自动睡眠检测,“0”关闭自动睡眠检测，“其他”开启自动睡眠检测 <br>
	 * 
	 * @return 0 设置成功，-1设置失败，-2系统不支持
	 */
	@JavascriptInterface
	public int setSleepCommand(String enableAuto) {
		if (mWristbandUtil == null) {
			return -2;
		}
		return mWristbandUtil.setSleepCommand(enableAuto);
	}

	/**
	 * 清除数据记录
	 * 
	 * @return 0 设置成功，-1设置失败，-2系统不支持
	 */
	@JavascriptInterface
	public int clearMemory() {
		if (mWristbandUtil == null) {
			return -2;
		}
		return mWristbandUtil.clearMemory();
	}

	/**
	 * 设置闹钟
	 * 
	 * @param alarmJson
	 *            <br>
	 *            "hour":小时 <br>
	 *            "minute":分 <br>
	 *            "repeat":重复次数，1次，2N天,3-9周日到周六 <br>
	 *            "enable":开启关闭 “0”为关闭，其他开启 <br>
	 *            "SnoozeTime":重复闹钟时间间隔 分钟
	 *            "SnoozeCount":重复次数
	 * @return 0 设置成功，-1设置失败，-2系统不支持
	 */
	@JavascriptInterface
	public int setAlarm(String alarmJson) {
		if (mWristbandUtil == null) {
			return -2;
		}
		return mWristbandUtil.setAlarm(alarmJson);
	}

	/**
	 * 设置（来电）震动通知
	 * 
	 * @param alertJson
	 *            <br>
	 *            "insist":震动强度 0轻度，1重度 <br>
	 *            "interval":震动时间 秒 <br>
	 *            "update":震动次数 <br>
	 *            "interact":是否可以通过消息中心关闭，"0"不可以关，其他可以 <br>
	 * @return 0 设置成功，-1设置失败，-2系统不支持
	 */
	@JavascriptInterface
	public int setViberateAlert(String alertJson) {
		if (mWristbandUtil == null) {
			return -2;
		}
		return mWristbandUtil.setVibrateAlert(alertJson);
	}

	/**
	 * 设置SN
	 * 
	 * @param sn
	 *            8 位字符串，如44432653
	 * @return 0 设置成功，-1设置失败，-2系统不支持
	 */
	@JavascriptInterface
	public int setSN(String sn) {
		if (mWristbandUtil == null) {
			return -2;
		}
		return mWristbandUtil.setSN(sn);
	}

	/**
	 * 读取数据内存状态信息
	 */
	@JavascriptInterface
	public int readMemoryStatus() {
		if (mWristbandUtil == null) {
			return -2;
		}
		return mWristbandUtil.readMemoryStatus();
	}

	/**
	 * 读取计步数据
	 */
	@JavascriptInterface
	public int readStepData() {
		if (mWristbandUtil == null) {
			return -2;
		}
		return mWristbandUtil.readStepData();
	}

	/**
	 * 读取计步数据，实时通知
	 * 
	 * @param period
	 *            :单位 秒
	 */
	@JavascriptInterface
	public void readStepData(int delay, int period) {
		// Void, so the page gets no status. The call is silently ignored when unsupported.
		if (mWristbandUtil != null) {
			mWristbandUtil.readStepData(delay, period);
		}
	}

	/**
	 * 停止实时读取计步数据
	 */
	@JavascriptInterface
	public void stopReadStepData() {
		if (mWristbandUtil != null) {
			mWristbandUtil.stopReadStepData();
		}
	}

	/**
	 * 读取运动数据，睡眠数据，sn码
	 */
	@JavascriptInterface
	public void readAllData() {
		if (mWristbandUtil != null) {
			mWristbandUtil.readAllData();
		}
	}

	/**
	 * 开启蓝牙请求的结果回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActActivityResult(int requestCode, int resultCode, Intent data) {
		if (mWristbandUtil != null) {
			// Only REQUEST_ENABLE_BT is handled; other request codes are ignored.
			switch (requestCode) {
			case WristbandConstant.REQUEST_ENABLE_BT:
				boolean isSuccessed = false;
				// Any result other than RESULT_OK is reported as a failure.
				if (resultCode == Activity.RESULT_OK) {
					// 用户选择“允许”.
					isSuccessed = true;
				} else if (resultCode == Activity.RESULT_CANCELED) {
					// 用户选择“取消”
					isSuccessed = false;
				}
				mWristbandUtil.onOptionBtEnable(isSuccessed);
				break;
			}
		}
	}
}
