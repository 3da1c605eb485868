/*
 * Drives a BLE fitness wristband from an Activity: it checks BLE support, enables and scans with
 * the adapter, connects a GATT client, and exchanges byte packets over one write characteristic
 * and one notify characteristic. Commands and read requests go out through writeData. Replies come
 * back through mGattCallback into parseData, which dispatches on the first byte to a parser that
 * turns the packet into a JSONObject. Static flags decide whether a parsed result is sent straight
 * to the caller, added to a per-kind JSONArray, or used to chain the next read (memory status,
 * then steps, then sleep index, then sleep records, then one combined result). Every outcome
 * reaches IWristbandCallback as a JSON string, posted to the UI thread through the Activity, and
 * init must run before scanning, polling or chained reads because they use the Handler it creates.
 */
package com.torrono.ott.lib.ble.wristband;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手环数据的读取、解析、封装操作类
 */
@SuppressLint("NewApi")
public class WristbandUtil {
	/**
	 * Step record objects build up here until the count matches mStepRecordCount from the last
	 * memory-status packet; resetData replaces it with an empty array.
	 */
	private JSONArray mStepRecordsArr = new JSONArray();
	/**
	 * Sleep index entries build up here; processParsedSleepRecord sums their byteCnt values to
	 * know how many sleep bytes to expect.
	 */
	private JSONArray mSleepIndexArr = new JSONArray();
	/**
	 * Sleep record fragments build up here until the sum of their fragmentLength values reaches
	 * the total taken from the index entries.
	 */
	private JSONArray mSleepRecordArr = new JSONArray();
	/**
	 * Holds one summary per sleep index entry, built by processSleepRecord and matched to step
	 * records by start date in returnProcessedData.
	 */
	private JSONArray mFormatedSleepRecord = new JSONArray();

	/**
	 * Static, so it is shared by every instance. readAllData sets it; returnProcessedData, a
	 * disconnect and close clear it. While it is set, the process* methods chain to the next read
	 * instead of notifying.
	 */
	private static boolean FLAG_READ_ALL_DATA = false; // 判断是否是自动读取访问到的计步、睡眠等所有数据

	/**
	 * Blocks a second readAllData while one is running; parseData does not clear it, only
	 * returnProcessedData, a disconnect or close.
	 */
	private static boolean FLAG_IS_READING_ALL_DATA = false; // 判断是否正在读取所有数据
	/**
	 * Busy flag for single read requests: it is set after a request is written and cleared by
	 * parseData when any packet arrives, and while it is set every read* method returns -4.
	 */
	private static boolean FLAG_IS_READING_DATA = false; // 判断是否正在读取单项数据
	private static boolean FLAG_IS_CONNECTED = false; // 判断是否已经连接上手环
	/**
	 * Set by stopReadStepData; parseStepRecord then drops step records until the one with index
	 * mStepRecordCount - 1 arrives.
	 */
	private static boolean FLAG_HAS_STOPPED_POLLING_STEP_DATA = false; // 判断是否有停止轮询
	/**
	 * Delay between polling reads, overwritten by readStepData(int, int) and set back to 1000 by
	 * close.
	 */
	private static int POLLING_STEP_DATA_INTERVAL = 1000; // 轮询计步数据的间隔，单位ms，默认1s
	/**
	 * When set, memory-status and step packets feed the polling loop rather than the normal paths;
	 * it takes priority over FLAG_READ_ALL_DATA.
	 */
	private static boolean FLAG_IS_POLLING_STEP_DATA = false; // 判断是否有轮询

	private static String TAG = WristbandUtil.class.getCanonicalName();

	/**
	 * Fetched once in checkBLEAvailable and cached; close sets it to null, so init must run again
	 * before scanning or connecting.
	 */
	private BluetoothAdapter mBluetoothAdapter;

	private Activity mAct;

	/**
	 * Created in init on the calling thread's Looper; scan timeouts, polling and every chained
	 * read are posted on it.
	 */
	private Handler mHandler;
	/**
	 * Reported to the caller through callOnScanningDevice after each start or stop.
	 */
	private boolean mScanning;

	/**
	 * The current GATT client. connect reuses it for the same address, and close releases it and
	 * sets it to null.
	 */
	private BluetoothGatt mBluetoothGatt;
	/**
	 * Set in onServicesDiscovered; notifications from it feed parseData.
	 */
	private BluetoothGattCharacteristic mNotifyDataCharac;
	private BluetoothGattCharacteristic mWriteDataCharac;

	private IWristbandCallback mCallback;
	/**
	 * Address of the last connectGatt that returned a client; connect compares against it to
	 * decide whether to reconnect the existing client.
	 */
	private String mBluetoothDeviceAddress;
	/**
	 * The next three fields hold the counts and battery level from the latest memory-status
	 * packet; completion checks for later packets compare against them.
	 */
	private int mStepRecordCount;
	private int mSleepIndexCount;
	private int mBattery;

	/**
	 * 构造函数
	 * 
	 * @param act
	 *            Activity，UI线程中的回调都通过该Activity调度
	 * @param callback
	 *            IWristbandCallback，回调函数集合
	 */
	public WristbandUtil(Activity act, IWristbandCallback callback) {
		// No Bluetooth work happens here; init has to run before anything else.
		this.mAct = act;
		this.mCallback = callback;
	}

	/**
	 * 初始化操作
	 * 
	 * @return 0(蓝牙可用)；-1(不支持) ; -100(蓝牙未打开); 404(系统阉割)
	 */
	public int init() {
		// new Handler() binds to the calling thread's Looper, so that thread must have one, for
		// example the UI thread.
		mHandler = new Handler();
		// 初始化Bluetooth adapter, 通过蓝牙管理器得到一个参考蓝牙适配器
		return checkBLEAvailable();
	}

	/**
	 * 检测硬件是否支持BLE蓝牙4.0
	 * 
	 * @return 0：支持蓝牙4.0 ； -1：不支持蓝牙4.0 ; -255：Activity参数为空
	 */
	public int checkBLE() {
		int result;
		// A null Activity gives -255; checkBLEAvailable treats that like any result other than -1
		// and then returns -1 through its own null check.
		if (mAct == null) {
			result = -255;
		} else if (mAct.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Log.i(TAG, "本机支持蓝牙4.0---------------------");
			result = 0;
		} else {
			Log.e(TAG, "----------------本设备不支持蓝牙4.0");
			result = -1;
		}
		return result;
	}

	/**
	 * 检测蓝牙功能是否可用
	 * 
	 * @return 0:蓝牙功能可用; -1：不支持蓝牙4.0; -100：未开启蓝牙; 404：系统阉割
	 */
	private int checkBLEAvailable() {
		// The result stays -1 when BLE is unsupported, the Activity is null, or the manager gives
		// no adapter.
		int result = -1;
		if (checkBLE() != -1) {
			if (mAct != null) {
				// 初始化Bluetooth适配器
				final BluetoothManager bluetoothManager = (BluetoothManager) mAct
						.getSystemService(Context.BLUETOOTH_SERVICE);
				// The adapter is fetched only once; after close has set it to null, the next call
				// fetches it again.
				if (mBluetoothAdapter == null) {
					mBluetoothAdapter = bluetoothManager.getAdapter();
				}
				// 检查蓝牙是否打开
				if (mBluetoothAdapter != null) {
					// 蓝牙未打开
					if (!mBluetoothAdapter.isEnabled()) {
						Log.i(TAG, "蓝牙没有打开");
						// enableBluetooth can only return 0 or 404 here, since the adapter is off
						// and mAct is set; 0 (dialog shown) becomes -100, and 404 is passed on
						// unchanged.
						int status = enableBluetooth();
						result = (status == 404) ? 404 : -100;
					} else {
						// 蓝牙已开启
						result = 0;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 调起弹出框提醒用户启用蓝牙
	 * 
	 * @return 0：程序已弹出框提醒用户启用蓝牙; 1：蓝牙已开启，不需要再开启;
	 *         404：系统阉割，请手动提醒用户启用蓝牙
	 */
	public int enableBluetooth() {
		int result;
		// Requires mBluetoothAdapter, so init must have run first.
		if (!mBluetoothAdapter.isEnabled() && mAct != null) {
			try {
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// The user's choice comes back to the host Activity's onActivityResult with this
				// request code; onOptionBtEnable is the method that forwards that choice to the
				// callback.
				mAct.startActivityForResult(enableBtIntent, 26214);
				Log.i(TAG, "启动打开蓝牙的dialog");
				result = 0;
			} catch (ActivityNotFoundException e) {
				Log.e(TAG, "系统阉割掉了打开蓝牙的activity");
				result = 404;
			}
		} else {
			Log.i(TAG, "已打开蓝牙，不需要再开启");
			result = 1;
		}
		return result;
	}

	/**
	 * 用户选择是否打开蓝牙的返回结果
	 * 
	 * @param btEnabled
	 *            true(用户选择开启蓝牙)；false(用户拒绝开启蓝牙)
	 */
	public void onOptionBtEnable(boolean btEnabled) {
		Log.i(TAG, btEnabled ? "用户打开了蓝牙" : "用户拒绝打开蓝牙");
		// Only logs and forwards the choice; it does not re-check the adapter or start a scan.
		callOnOptionBtEnable(btEnabled);
	}

	/**
	 * 扫描周围的蓝牙设备,默认扫描15秒后关闭扫描
	 * 
	 * 若蓝牙设备没有打开，需要引导用户打开.同时会把找到的设备通过IWristbandCallback
	 * .onDeviceFound回调出去
	 * 
	 * @param enable
	 *            true(开始扫描周围设备); false(停止扫描周围设备); 扫描结果通过
	 *            IWristbandCallback.onDeviceFound回调
	 * 
	 * @return 0(成功);-1(本设备不支持蓝牙4.0);-100(蓝牙功能没有打开)
	 */
	public int startScanDevice(boolean enable) {
		// Uses a 15000 ms scan window.
		return startScanDevice(enable, 15000);
	}

	/**
	 * 扫描周围的蓝牙设备
	 * 
	 * 若蓝牙设备没有打开，需要引导用户打开.同时会把找到的设备通过IWristbandCallback
	 * .onDeviceFound回调出去
	 * 
	 * @param enableBlutooth
	 *            true(开始扫描周围设备); false(停止扫描周围设备); 扫描结果通过
	 *            IWristbandCallback.onDeviceFound回调
	 * @param scanPeriod
	 *            扫描时间，单位ms
	 * 
	 * @return 0(成功) ;-1(本设备不支持蓝牙4.0);-100(蓝牙功能没有打开)
	 */
	public int startScanDevice(boolean enableBlutooth, int scanPeriod) {
		// Stays 0 when mHandler is null, that is before init, and in that case nothing is started
		// or stopped.
		int resultCode = 0;
		if (mHandler != null) {
			if (enableBlutooth) {
				if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
					// scanPeriod毫秒后，停止扫描
					mHandler.removeCallbacks(mStopBtScan);
					mHandler.postDelayed(mStopBtScan, scanPeriod);
					mScanning = true;
					// The result of startLeScan is not checked; mScanning is already true.
					mBluetoothAdapter.startLeScan(mLeScanCallback);
					Log.i(TAG, "开始扫描周围蓝牙设备");
				} else if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
					Log.e(TAG, "蓝牙没有打开，mBluetoothAdapter.isEnabled  -- > " + mBluetoothAdapter.isEnabled());
					resultCode = -100;
				} else {
					Log.e(TAG, "本设备不支持蓝牙4.0  mBluetoothAdapter -->" + mBluetoothAdapter);
					resultCode = -1;
				}
			} else {
				mScanning = false;
				// Stopping by hand also cancels the timer, so mStopBtScan will not report a second
				// stop.
				mHandler.removeCallbacks(mStopBtScan);
				if (mBluetoothAdapter == null) {
					resultCode = -1;
				} else {
					mBluetoothAdapter.stopLeScan(mLeScanCallback);
					Log.i(TAG, "停止扫描周围蓝牙设备");
				}
			}
		}

		// Runs on every path, including errors, and reports the current mScanning; a failed start
		// while idle reports false.
		callOnScanningDevice(mScanning);

		return resultCode;
	}

	/**
	 * 停止扫描蓝牙设备的定时器
	 */
	private Runnable mStopBtScan = new Runnable() {
		@Override
		public void run() {
			mScanning = false;
			// The stop is reported only while an adapter exists; close may have set it to null
			// before the timer fires.
			if (mBluetoothAdapter != null) {
				callOnScanningDevice(mScanning);
				mBluetoothAdapter.stopLeScan(mLeScanCallback);
			}
			Log.i(TAG, "停止扫描周围蓝牙设备");
		}
	};

	/**
	 * 扫描到设备的回调
	 */
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			Log.i(TAG, "找到设备: name -->" + device.getName() + "  addr -->" + device.getAddress());
			// No de-duplication is done, so each scan callback for a device is forwarded as a new
			// {"name","mac"} JSON string.
			callOnDeviceFound(makeDeviceString(device));
		}
	};

	/**
	 * 获取手环连接状态
	 */
	public boolean isConnected() {
		// Becomes true only after the services have been discovered, not as soon as the link comes
		// up.
		return FLAG_IS_CONNECTED;
	}

	/**
	 * 连接指定的MAC地址的蓝牙设备
	 * 
	 * 连接结果通过IWristbandCallback.onDeviceConnected回调
	 * 
	 * @param address
	 *            设备MAC地址
	 * @return 0(已发起连接); -1(蓝牙没有初始化); 404(地址为空、找不到指定的bluetooth设备或连接失败)
	 */
	public int connect(String address) {
		// 404 covers an empty address, an unknown device, a null GATT client, and a failed
		// reconnect.
		int code = 404;
		if (address == null || "".equals(address)) {
			Log.e(TAG, "蓝牙设备地址为空");
		} else if (mBluetoothAdapter == null) {
			Log.e(TAG, "BluetoothAdapter 没有初始化");
			code = -1;
		} else {
			// The connecting callback fires before either connect path, even when that path then
			// fails.
			callOnDeviceConnecting(); // 执行到这一步，说明蓝牙满足连接的条件
			// Same address with a live client: BluetoothGatt.connect() reconnects it instead of
			// opening a new client.
			if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress)
					&& mBluetoothGatt != null) {
				Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection -->" + mBluetoothDeviceAddress);
				if (mBluetoothGatt.connect()) {
					code = 0;
				} else {
					code = 404;
				}
			} else {

				// getRemoteDevice accepts only upper-case addresses and throws
				// IllegalArgumentException for a malformed one; that exception is not caught here.
				final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address.toUpperCase(Locale.US));
				if (device == null) {
					Log.e(TAG, "蓝牙设备地址错误，找不到该设备");
				} else {
					if (mBluetoothGatt != null) {
						// The previous client is closed first, so at most one client is held in
						// mBluetoothGatt.
						mBluetoothGatt.close();
					}
					// autoConnect is false, so this is a direct connection attempt; its outcome
					// arrives in mGattCallback.onConnectionStateChange.
					mBluetoothGatt = device.connectGatt(mAct, false, mGattCallback);
					if (mBluetoothGatt == null) {
						Log.i(TAG, "连接BluetoothGatt失败，可能是因为设备不在可连接距离内");
					} else {
						// The address is recorded only when a client was returned, so the reuse
						// path above applies only to a device that was reached before.
						mBluetoothDeviceAddress = address;
						code = 0;
					}
				}
			}
		}
		return code;
	}

	/**
	 * 断开蓝牙连接
	 */
	public void disconnect() {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		// The client object is kept after disconnecting, so connect with the same address can
		// reuse it; the disconnect callback resets the state.
		mBluetoothGatt.disconnect();
	}

	/**
	 * 关闭蓝牙连接
	 */
	public void close() {
		// Nothing is reset when no client exists. Otherwise the static flags are reset for every
		// instance, and the adapter is dropped, so init is needed again.
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
			mBluetoothAdapter = null;
			FLAG_READ_ALL_DATA = false;
			FLAG_IS_READING_ALL_DATA = false;
			FLAG_IS_READING_DATA = false;
			FLAG_IS_CONNECTED = false;
			FLAG_IS_POLLING_STEP_DATA = false;
			FLAG_HAS_STOPPED_POLLING_STEP_DATA = false;
			POLLING_STEP_DATA_INTERVAL = 1000;
			resetData();
		}
	}

	/**
	 * 蓝牙监听回调
	 */
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			// A link coming up is not reported yet; onServicesDiscovered reports the connection
			// once the service is found.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				Log.i(TAG, "Connected to GATT server.");
				boolean result = mBluetoothGatt.discoverServices();
				Log.i(TAG, "Attempting to start service discovery:" + result);
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				Log.i(TAG, "Disconnected from GATT server.");
				// The read flags are cleared so new reads are not refused with -4 after
				// reconnecting; the polling flags are left as they are.
				callOnDeviceDisconnected();
				FLAG_IS_CONNECTED = false;
				FLAG_IS_READING_DATA = false;
				FLAG_READ_ALL_DATA = false;
				FLAG_IS_READING_ALL_DATA = false;
				resetData();
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				BluetoothGattService service = mBluetoothGatt
						.getService(UUID.fromString("0000ffc0-0000-1000-8000-00805f9b34fb"));
				// Without the service, only an error is sent: FLAG_IS_CONNECTED stays false and no
				// connected callback fires.
				if (service != null) {
					mNotifyDataCharac = service
							.getCharacteristic(UUID.fromString("0000ffc2-0000-1000-8000-00805f9b34fb"));
					mWriteDataCharac = service
							.getCharacteristic(UUID.fromString("0000ffc1-0000-1000-8000-00805f9b34fb"));
					if (mNotifyDataCharac == null) {
						Log.e(TAG, "获取notify characteristic失败 -->0000ffc2-0000-1000-8000-00805f9b34fb");
						callOnError(WristbandUtil.makeErrorMsg(WristbandConstant.ERR_WRONG_DEVICE_ADDR, "找不到FFC2 characteristic，请连接正确的设备"));
					}
					if (mWriteDataCharac == null) {
						Log.e(TAG, "获取write characteristic失败 -->0000ffc1-0000-1000-8000-00805f9b34fb");
						callOnError(WristbandUtil.makeErrorMsg(WristbandConstant.ERR_WRONG_DEVICE_ADDR, "找不到FFC1 characteristic，请连接正确的设备"));
					}
					// Runs even if a characteristic is missing; a null notify characteristic makes
					// setCharacteristicNotification log and return.
					setCharacteristicNotification(mNotifyDataCharac, true);

					// The connection is reported even when an error callback was just sent for a
					// missing characteristic.
					callOnDeviceConnected();
					FLAG_IS_CONNECTED = true;
				} else {
					Log.e(TAG, "获取service失败 -->0000ffc0-0000-1000-8000-00805f9b34fb");
					callOnError(WristbandUtil.makeErrorMsg(WristbandConstant.ERR_WRONG_DEVICE_ADDR, "找不到FFC0 service，请连接正确的设备"));
				}
			} else {
				Log.e(TAG, "onServicesDiscovered received: " + status);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			// Direct reads and notifications share parseData, so a packet is handled the same way
			// whichever way it arrived.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				parseData(characteristic);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			parseData(characteristic);
		}
	};

	/**
	 * 开启或关闭特征的通知，通知的数据会通过回调（mGattCallback）传给上层
	 * 
	 * @param characteristic
	 *            需要通知数据的特征
	 * @param enabled
	 *            是否开启通知
	 */
	private void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			Log.e(TAG, "BluetoothAdapter not initialized");
			return;
		}
		if (characteristic == null) {
			Log.e(TAG, "characteristic为空");
			return;
		} else {
			BluetoothGattDescriptor descriptor = characteristic
					.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
			// If the characteristic has no such descriptor, notifications are not enabled at all,
			// neither locally nor on the device.
			if (descriptor != null) {
				// The local switch only routes notifications to mGattCallback; writing the
				// descriptor below is what asks the device to send them.
				mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
				if (enabled) {
					descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				} else {
					descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
				}
				// writeDescriptor is asynchronous, and its return value is not checked.
				mBluetoothGatt.writeDescriptor(descriptor);
			}
		}
	}

	/**
	 * 向手环写入数据
	 * 
	 * @return 0(写入成功)；-1(找不到写入特征)；404(写入失败)
	 */
	private int writeData(byte[] param) {
		// 0 means the write was started, not that the wristband accepted it; any reply arrives
		// later through parseData.
		int resultCode = 0;
		if (mWriteDataCharac == null) {
			resultCode = -1;
			callOnError(makeErrorMsg(WristbandConstant.ERR_WRONG_DEVICE_ADDR, "找不到FFC1 characteristic，请连接正确的设备"));
		} else {
			mWriteDataCharac.setValue(param);
			boolean result = mBluetoothGatt.writeCharacteristic(mWriteDataCharac);
			if (result) {
				Log.i(TAG, "数据写入成功，param -->" + getStringFromByteArr(param));
			} else {
				Log.i(TAG, "数据写入失败，可能是gatt已disconnect或close");
				// A refused write becomes 404 and an error callback; the read* methods then leave
				// FLAG_IS_READING_DATA unset.
				resultCode = 404;
				callOnError(makeErrorMsg(WristbandConstant.ERR_BT_GATT_DISCONNECTED, "数据写入写入失败，可能是gatt服务已disconnect或close，或者蓝牙设备已离开app"));
			}
		}
		return resultCode;
	}

	/**
	 * 返回byte[]数据的16进制形式
	 */
	private String getStringFromByteArr(byte[] param) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < param.length; i++) {
			// Formatting a Byte with %02x gives two unsigned hex digits, so {0x11, (byte) 0x91}
			// prints as "[0x11, 0x91]".
			builder.append(String.format("0x%02x", param[i]) + ", ");
		}
		// The last ", " is cut off; an empty array is handled on its own, because the substring
		// would otherwise get a negative end.
		String result = param.length > 0 ? "[" + builder.toString().substring(0, builder.length() - 2) + "]" : "[]";
		return result;
	}

	/**
	 * 解析蓝牙手环返回的数据
	 */
	private void parseData(BluetoothGattCharacteristic characteristic) {
		byte[] result = characteristic.getValue();
		// Any packet, including an empty, short or unknown one, clears the busy flag. Multi-packet
		// replies such as step records clear it once per packet.
		FLAG_IS_READING_DATA = false;
		if (result == null || result.length == 0) {
			Log.e(TAG, "手环返回的数据为空");
			return;
		}
		// Each minimum length covers the highest index its parser reads: memory 4 (bytes 1 to 3),
		// step 15 (to 14), sleep index 14 (to 13), sleep record 20 (4 to 19), error and SN 2.
		// Short packets are only logged, and unknown headers are ignored.
		switch (result[0]) {
		case (byte) 0x91:
			if (hasMinLength(result, 4)) {
				parseMemoryStatus(result);
			}
			break;
		case (byte) 0x92:
			if (hasMinLength(result, 15)) {
				parseStepRecord(result);
			}
			break;
		case (byte) 0x93:
			if (hasMinLength(result, 14)) {
				parseSleepIndex(result);
			}
			break;
		case (byte) 0x94:
			if (hasMinLength(result, 20)) {
				parseSleepRecord(result);
			}
			break;
		case (byte) 0x95:
			if (hasMinLength(result, 2)) {
				parseErrorCode(result);
			}
			break;
		case (byte) 0x97:
			if (hasMinLength(result, 2)) {
				parseSN(result);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 判断手环返回的数据长度是否满足解析要求
	 */
	private boolean hasMinLength(byte[] result, int minLength) {
		if (result.length < minLength) {
			Log.e(TAG, "手环返回的数据长度不足，数据 -->" + getStringFromByteArr(result));
			return false;
		}
		return true;
	}

	/** ---------------------------------------------查询手环内存状态----start----------------------------------- **/

	/**
	 * 解析手环内存状态数据
	 */
	private void parseMemoryStatus(byte[] result) {
		// The bytes are signed, so a raw value of 0x80 or more becomes negative here.
		int stepRecordCount = result[1];
		int sleepRecordCount = result[2];
		int battery = result[3];

		JSONObject object = new JSONObject();
		try {
			object.put("type", "memoryStatus");
			object.put("stepRecordCount", stepRecordCount);
			// The second byte is stored under sleepIndexCount, which processParsedSleepIndex
			// compares against.
			object.put("sleepIndexCount", sleepRecordCount);
			object.put("battery", battery);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		processParsedMemoryStatus(object);
	}

	/**
	 * 手环内存状态数据封装在json后，根据标志回调到不同的地方
	 */
	private void processParsedMemoryStatus(JSONObject object) {
		if (object == null) {
			callOnError(makeErrorMsg(WristbandConstant.ERR_READ_DATA_FAILED, "processParsedMemoryStatus方法中，传入的json为空"));
			return;
		}

		// Stored so later step and sleep packets can tell when their set is complete.
		mStepRecordCount = object.optInt("stepRecordCount");
		mSleepIndexCount = object.optInt("sleepIndexCount");
		mBattery = object.optInt("battery");

		// Polling wins over read-all. While polling, a count of 0 schedules nothing, so the
		// polling loop stops here while the flag stays set.
		if (FLAG_IS_POLLING_STEP_DATA) { // 正在轮询读取步数，有计步数据则继续读取步数
			if (mStepRecordCount > 0) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						readStepData();
					}
				}, 1000);
			}
		} else if (FLAG_READ_ALL_DATA) { // 正在读取手环的所有数据，有数据则继续读取
			if (mStepRecordCount > 0) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						readStepData();
					}
				}, 1000);
			} else if (mSleepIndexCount > 0) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						readSleepIndex();
					}
				}, 1000);
			} else {
				returnProcessedData();
			}
		} else {
			// Plain request: forwarded as it is, for example
			// {"type":"memoryStatus","stepRecordCount":3,"sleepIndexCount":1,"battery":80}.
			callOnNotify(object.toString());
		}
	}

	/** ---------------------------------------------查询手环内存状态----end----------------------------------- **/

	/** ----------------------------------------------计步数据----start----------------------------------- **/

	/**
	 * 解析计步数据
	 */
	private void parseStepRecord(byte[] result) {
		// Layout: [1] index, [2] year minus 2000, [3] month, [4] day, [5..8] steps, [9..10]
		// minutes, [11..12] distance, [13..14] calories, all big-endian.
		int index = result[1];
		int year = result[2] + 2000;
		int month = result[3];
		int day = result[4];
		// The four bytes become a hex string that is read in base 16: 00 00 27 10 gives
		// "00002710", which is 10000. A first byte of 0x80 or more exceeds Integer.MAX_VALUE, so
		// Integer.parseInt throws NumberFormatException.
		int stepCount = Integer
				.parseInt(
						String.format("%02x%02x%02x%02x", result[5], result[6], result[7], result[8]),
						16);
		int minutes = Integer.parseInt(String.format("%02x%02x", result[9], result[10]), 16);
		// The raw value is scaled by 0.1 and then by 1000, and the cast drops the fraction: a raw
		// 0x0019 (25) becomes 2500.
		int distances = (int)(Integer.parseInt(String.format("%02x%02x", result[11], result[12]), 16) * 0.1 * 1000);
		int calories = Integer.parseInt(String.format("%02x%02x", result[13], result[14]), 16);

		JSONObject object = new JSONObject();
		try {
			object.put("type", "stepRecord");
			object.put("index", index);
			object.put("year", year);
			object.put("month", month);
			object.put("day", day);
			object.put("stepCount", stepCount);
			object.put("minutes", minutes);
			object.put("distances", distances);
			object.put("calories", calories);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Polling takes priority over the stop-polling drop flag, and both take priority over normal
		// collection.
		if (FLAG_IS_POLLING_STEP_DATA) {
			returnSingleDayStepData(object);
		} else if (FLAG_HAS_STOPPED_POLLING_STEP_DATA) { // 停止轮询后返回的最后一次数据，直接丢弃
			// Records are discarded until the last index arrives; that one clears the flag again.
			if (index == mStepRecordCount - 1) {
				FLAG_HAS_STOPPED_POLLING_STEP_DATA = false;
			}
		} else {
			processParsedStepRecord(object);
		}
	}

	/**
	 * 轮询读取时，只回调最后一条（index最大）的计步数据，并在轮询间隔后继续读取
	 */
	public void returnSingleDayStepData(JSONObject object) {
		// The null check is reached only by outside callers; parseStepRecord always passes an
		// object.
		if (object == null) {
			callOnError(makeErrorMsg(WristbandConstant.ERR_READ_DATA_FAILED, "returnSingleDayStepData方法中，传入的json为空"));
			return;
		}

		// Each poll reads every stored record but forwards only the last one. mStepRecordCount is
		// not refreshed between polls, because the next request is readStepData and not
		// readMemoryStatus.
		if (object.optInt("index") == mStepRecordCount - 1) {
			callOnNotify(object.toString());

			// This read is posted without checking the polling flag; if stopReadStepData runs
			// meanwhile, its records are dropped through FLAG_HAS_STOPPED_POLLING_STEP_DATA.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					readStepData();
				}
			}, POLLING_STEP_DATA_INTERVAL);
		}
	}

	/**
	 * 计步数据封装在json后，根据标志回调到不同的地方
	 */
	public void processParsedStepRecord(JSONObject object) {
		// With no callback set, nothing is stored and no next read is scheduled.
		if (mCallback != null) { // 没有设置回调，无内容可以传递，无需解析
			if (object == null) {
				callOnError(makeErrorMsg(WristbandConstant.ERR_READ_DATA_FAILED, "processParsedMemoryStatus方法中，传入的json为空"));
				return;
			}

			if (mStepRecordsArr == null) {
				mStepRecordsArr = new JSONArray();
			}
			mStepRecordsArr.put(object);
			// 当计步数据全部返回后，开始读取睡眠数据
			if (mStepRecordsArr.length() == mStepRecordCount) {
				if (FLAG_READ_ALL_DATA) {
					if (mSleepIndexCount > 0) {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								readSleepIndex();
							}
						}, 1000);
					} else {
						returnProcessedData();
					}
				} else {
					// Standalone read: the whole array is sent as
					// {"type":"stepRecord","stepData":[...]} and then cleared. In read-all it is
					// kept for returnProcessedData.
					JSONObject json = new JSONObject();
					try {
						json.put("type", "stepRecord");
						json.put("stepData", mStepRecordsArr);
						callOnNotify(json.toString());
					} catch (JSONException e) {
						e.printStackTrace();
						callOnError(makeErrorMsg(WristbandConstant.ERR_READ_DATA_FAILED, "processParsedStepRecord方法中，在拼接计步数据到json中时，发生异常"));
					}
					mStepRecordsArr = new JSONArray();
				}
			}
		}
	}

	/** ----------------------------------------------计步数据----end----------------------------------------- **/

	/** ---------------------------------------------睡眠index表----start--------------------------------------- **/

	/**
	 * 解析睡眠index表的数据
	 */
	private void parseSleepIndex(byte[] result) {

		// Layout: [1] index, [2..6] start year-2000, month, day, hour, minute, [7..11] the same
		// for the end, [12..13] big-endian byte count.
		int index = result[1];
		int startYear = result[2] + 2000;
		int startMonth = result[3];
		int startDay = result[4];
		int startHour = result[5];
		int startMinute = result[6];
		int endYear = result[7] + 2000;
		int endMonth = result[8];
		int endDay = result[9];
		int endHour = result[10];
		int endMinute = result[11];
		// 0x01 0x20 gives "0120" in base 16, which is 288 sleep bytes for this entry.
		int byteCnt = Integer.parseInt(String.format("%02x%02x", result[12], result[13]), 16);

		JSONObject object = new JSONObject();
		try {
			object.put("type", "sleepIndex");
			object.put("index", index);
			object.put("startYear", startYear);
			object.put("startMonth", startMonth);
			object.put("startDay", startDay);
			object.put("startHour", startHour);
			object.put("startMinute", startMinute);
			object.put("endYear", endYear);
			object.put("endMonth", endMonth);
			object.put("endDay", endDay);
			object.put("endHour", endHour);
			object.put("endMinute", endMinute);
			object.put("byteCnt", byteCnt);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		processParsedSleepIndex(object);
	}

	/**
	 * 睡眠index表数据封装在json后，根据标志回调到不同的地方
	 */
	public void processParsedSleepIndex(JSONObject object) {
		if (object == null) {
			callOnError(makeErrorMsg(WristbandConstant.ERR_READ_DATA_FAILED, "processParsedSleepIndex方法中，传入的json为空"));
			return;
		}
		if (mSleepIndexArr == null) {
			mSleepIndexArr = new JSONArray();
		}
		// The array is not cleared after notifying; processParsedSleepRecord reads it to total the
		// expected sleep bytes, so a standalone readSleepRecord depends on a sleep index read
		// having filled it.
		mSleepIndexArr.put(object);

		// 当睡眠index表全部返回后，开始读取睡眠具体数据
		if (mSleepIndexArr.length() == mSleepIndexCount) {
			if (FLAG_READ_ALL_DATA) {
				// Read-all moves on to the sleep records one second after the last index entry.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						readSleepRecord();
					}
				}, 1000);
			} else {
				JSONObject json = new JSONObject();
				try {
					json.put("type", "sleepIndex");
					json.put("sleepIndexData", mSleepIndexArr);
					callOnNotify(json.toString());
				} catch (JSONException e) {
					e.printStackTrace();
					callOnError(makeErrorMsg(WristbandConstant.ERR_READ_DATA_FAILED, "processParsedSleepIndex方法中，在拼接计步数据到json中时，发生异常"));
				}
			}
		}
	}

	/** ---------------------------------------------睡眠index表----end----------------------------------------- **/

	/** ----------------------------------------------睡眠具体数据----start-------------------------------------- **/

	/**
	 * 解析睡眠具体数据
	 */
	private void parseSleepRecord(byte[] result) {
		// Layout: [1] sleep index, [2] fragment index, [3] number of valid data bytes, [4..19]
		// sixteen data bytes.
		int sleepIndex = result[1];
		int fragmenIndex = result[2];
		int fragmentLength = result[3];
		byte[] data = new byte[16];
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			data[i] = result[i + 4];
			sb.append(data[i] + ",");
		}

		JSONObject object = new JSONObject();
		try {
			object.put("type", "sleepRecord");
			object.put("sleepIndex", sleepIndex);
			object.put("fragmenIndex", fragmenIndex);
			object.put("fragmentLength", fragmentLength);
			// The raw array is stored so processSleepRecord can read it back with opt and an
			// instanceof check; dataStr holds the same bytes as signed decimals, for example
			// "12,-3,0,...".
			object.put("data", data);
			// The loop always appends sixteen entries, so removing the trailing comma is safe.
			object.put("dataStr", sb.substring(0, sb.length() - 1));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		processParsedSleepRecord(object);
	}

	/**
	 * 睡眠具体数据封装在json后，根据标志回调到不同的地方
	 */
	public void processParsedSleepRecord(JSONObject object) {
		if (object == null) {
			callOnError(makeErrorMsg(WristbandConstant.ERR_READ_DATA_FAILED, "processParsedSleepRecord方法中，传入的json为空"));
			return;
		}
		if (mSleepRecordArr == null) {
			mSleepRecordArr = new JSONArray();
		}
		mSleepRecordArr.put(object);

		// 已经读取了手环中所有睡眠数据
		if (hasGetAllSleepRecord(calSleepRecordByte(mSleepIndexArr), mSleepRecordArr)) {
			if (FLAG_READ_ALL_DATA) {
				// Read-all: the sleep minutes are summarised first, because returnProcessedData
				// joins that summary to the step records.
				processSleepRecord(mSleepIndexArr, mSleepRecordArr);
				returnProcessedData();
			} else {
				// Standalone read: the fragments are forwarded as they are and the arrays are not
				// cleared.
				JSONObject json = new JSONObject();
				try {
					json.put("type", "sleepRecord");
					json.put("sleepRecordData", mSleepRecordArr);
					callOnNotify(json.toString());
				} catch (JSONException e) {
					e.printStackTrace();
					callOnError(makeErrorMsg(WristbandConstant.ERR_READ_DATA_FAILED, "processParsedSleepRecord方法中，在拼接计步数据到json中时，发生异常"));
				}
			}
		}
	}

	/**
	 * 根据index表，计算手环中存储的睡眠数据长度
	 * 
	 * @param sleepIndexArr
	 *            index表数据
	 */
	public int calSleepRecordByte(JSONArray sleepIndexArr) {
		// Sums byteCnt across the entries of mSleepIndexArr, counting a missing key as 0; a null
		// argument returns 0.
		int sum = 0;
		if (sleepIndexArr == null) {
			return sum;
		}

		if (mSleepIndexArr != null) {
			for (int i = 0; i < mSleepIndexArr.length(); i++) {
				try {
					JSONObject tempObject = mSleepIndexArr.getJSONObject(i);
					sum += tempObject.optInt("byteCnt");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return sum;
	}

	/** ----------------------------------------------睡眠具体数据----end---------------------------------------- **/

	/**
	 * 把解析后的所有数据封装成一起返回
	 */
	private void returnProcessedData() {
		JSONObject object = new JSONObject();
		try {
			// All totals come from the last memory-status packet.
			object.put("type", "memory&step&sleep");
			object.put("battery", mBattery);
			object.put("stepRecordCount", mStepRecordCount);
			object.put("sleepIndexCount", mSleepIndexCount);

			JSONArray array = new JSONArray();
			if (mFormatedSleepRecord != null && mStepRecordsArr != null) {
				// Step records are emitted from last to first. Their dates are unpadded
				// year-month-day strings such as "2016-3-7", which matches the startDate format
				// built in processSleepRecord.
				for (int i = (mStepRecordsArr.length() - 1); i >= 0; i--) { // 计步数据
					JSONObject json = new JSONObject();
					JSONObject tempStepRecord = mStepRecordsArr.getJSONObject(i);
					json.put("index", tempStepRecord.optInt("index"));
					String date = tempStepRecord.optString("year") + "-"
							+ tempStepRecord.optString("month") + "-"
							+ tempStepRecord.optString("day");
					json.put("date", date);
					json.put("stepCount", tempStepRecord.optInt("stepCount"));
					json.put("distances", tempStepRecord.optInt("distances"));
					json.put("calories", tempStepRecord.optInt("calories"));
					json.put("minutes", tempStepRecord.optInt("minutes"));
					// Every sleep summary that starts on the same date overwrites the sleep keys;
					// since j counts down, the earliest matching entry is written last and wins.
					// Step records with no match carry no sleep keys.
					for (int j = (mFormatedSleepRecord.length() - 1); j >= 0; j--) { // 加上睡眠数据
						JSONObject tempFormatedRecord = mFormatedSleepRecord.getJSONObject(j);
						if (date.equals(tempFormatedRecord.optString("startDate"))) {
							json.put("startSleepTime",
									tempFormatedRecord.optString("startSleepTime"));
							json.put("endSleepTime",
									tempFormatedRecord.optString("endSleepTime"));
							json.put("awake", tempFormatedRecord.optInt("awake"));
							json.put("lightSleep",
									tempFormatedRecord.optInt("lightSleep"));
							json.put("deepSleep",
									tempFormatedRecord.optInt("deepSleep"));
							json.put("emptyRecord",
									tempFormatedRecord.optInt("emptyRecord"));
						}
					}
					array.put(json);
				}
			}
			object.put("data", array);
			callOnNotify(object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Once the combined result is out, the read-all flags and all buffers are cleared, so the
		// next read starts with fresh counts.
		FLAG_READ_ALL_DATA = false;
		FLAG_IS_READING_ALL_DATA = false;
		resetData();
	}

	/**
	 * 已经读取到完整的睡眠数据时，整合睡眠数据和index表
	 */
	private void processSleepRecord(JSONArray sleepIndexArr, JSONArray sleepRecordsArr) {
		if (sleepIndexArr == null || sleepRecordsArr == null) {
			return;
		}

		if (mFormatedSleepRecord == null) {
			mFormatedSleepRecord = new JSONArray();
		}

		// One summary is built per index entry, with startSleepTime and endSleepTime padded to
		// HH:mm, for example 23:05.
		for (int i = 0; i < sleepIndexArr.length(); i++) {
			JSONObject object = new JSONObject();
			try {
				int awake = 0;
				int lightSleep = 0;
				int deepSleep = 0;
				int emptyRecord = 0;

				JSONObject indexObj = sleepIndexArr.getJSONObject(i);
				if (indexObj == null) {
					return;
				}
				object.put("startDate", indexObj.optInt("startYear") + "-"
						+ indexObj.optInt("startMonth") + "-"
						+ indexObj.optInt("startDay"));
				object.put("startSleepTime",
						String.format("%02d", indexObj.optInt("startHour")) + ":"
								+ String.format("%02d", indexObj.optInt("startMinute")));
				object.put("endDate", indexObj.optInt("endYear") + "-"
						+ indexObj.optInt("endMonth") + "-"
						+ indexObj.optInt("endDay"));
				object.put("endSleepTime",
						String.format("%02d", indexObj.optInt("endHour")) + ":"
								+ String.format("%02d", indexObj.optInt("endMinute")));
				int sleepIndex = indexObj.optInt("index");
				// Every fragment is scanned for a matching sleepIndex, so fragments of one entry
				// may arrive in any order.
				for (int j = 0; j < sleepRecordsArr.length(); j++) { // index不一定和数据按顺序排列
					JSONObject recordObj = sleepRecordsArr.getJSONObject(j);
					if (recordObj == null) {
						break;
					}
					if (sleepIndex == recordObj.optInt("sleepIndex")) {
						int fragmentLength = recordObj.optInt("fragmentLength");
						byte[] timeArr = null;
						if (recordObj.opt("data") instanceof byte[]) {
							timeArr = (byte[]) recordObj.opt("data");
						}
						if (timeArr == null) {
							// A fragment without a byte array stops the scan of the remaining
							// fragments for this index entry.
							break;
						}
						// Only the valid bytes of a fragment are read, capped at the sixteen
						// stored.
						for (int k = 0; k < fragmentLength && k < timeArr.length; k++) {
							int[] sleepQualityArr = parseSleepQuality(timeArr[k]);
							// 每个值代表5分钟的睡眠状态
							for (int type : sleepQualityArr) {
								switch (type) {
								case 0:
									awake += 5;
									break;
								case 1:
									lightSleep += 5;
									break;
								case 2:
									deepSleep += 5;
									break;
								case 3:
									emptyRecord += 5;
									break;
								}
							}
						}
					}
				}
				object.put("awake", awake);
				object.put("lightSleep", lightSleep);
				object.put("deepSleep", deepSleep);
				object.put("emptyRecord", emptyRecord);
				// Summaries are appended; resetData clears them after returnProcessedData.
				mFormatedSleepRecord.put(object);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析睡眠质量byte
	 * 
	 * @param value
	 *            睡眠质量byte
	 * @return 每2bit转化为的值，组成的一组数据
	 */
	private int[] parseSleepQuality(byte value) {
		if (value > 127) {
			value = 127;
		}
		// toBinaryString gives the bits as digits, which are read as a decimal number and
		// zero-padded back to 8 digits. Example: 108 = 0b01101100 gives "1101100", then
		// "01101100", then pairs 01,10,11,00, so [1,2,3,0]. Negative bytes are read unsigned, so
		// 0xFD gives [3,3,3,1].
		int bin = Integer.parseInt(Integer.toBinaryString(value & 0xFF));
		String binStr = String.format("%08d", bin);
		int[] data = { Integer.parseInt(binStr.substring(0, 2), 2),
				Integer.parseInt(binStr.substring(2, 4), 2), Integer.parseInt(binStr.substring(4, 6), 2),
				Integer.parseInt(binStr.substring(6, 8), 2) };
		return data;
	}

	/**
	 * 已经读取到完整的睡眠数据时，返回true，反之，返回false
	 */
	private boolean hasGetAllSleepRecord(int totalByte, JSONArray sleepRecordsArr) {
		boolean hasGotAll = false;

		if (sleepRecordsArr == null) {
			return hasGotAll;
		}

		int hasGetBytes = 0;
		for (int i = 0; i < sleepRecordsArr.length(); i++) {
			try {
				JSONObject object = sleepRecordsArr.getJSONObject(i);
				hasGetBytes += object.optInt("fragmentLength");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The comparison is at least, not equal, so receiving more bytes than announced still
		// counts as complete.
		hasGotAll = hasGetBytes >= totalByte;
		return hasGotAll;
	}

	/**
	 * 解析手环返回的错误码
	 */
	private void parseErrorCode(byte[] result) {
		if (result != null) {
			// Forwarded at once whatever the flags are; a running read-all or poll is left as it
			// is.
			int errorCode = result[1];
			JSONObject object = new JSONObject();
			try {
				object.put("type", "errorCode");
				object.put("errorCode", errorCode);
				callOnNotify(object.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析手环返回的SN信息
	 */
	private void parseSN(byte[] result) {
		if (result != null) {
			String sn = "";
			// Every byte after the header is written in signed decimal and comma-joined: {0x97,
			// 0x01, 0x0A} gives "1,10". The length check guarantees at least one byte, so the
			// trailing-comma cut is safe.
			for (int i = 1; i < result.length; i++) {
				sn += result[i] + ",";
			}
			sn = sn.substring(0, sn.length() - 1);
			JSONObject object = new JSONObject();
			try {
				object.put("type", "sn");
				object.put("sn", sn);
				callOnNotify(object.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/** -------------------------------------------设置手环命令----start---------------------------------------- **/

	/**
	 * 设置手环时间
	 * 
	 * @return -3(参数错误)；其他参见writeData
	 */
	public int setDate(String json) {
		int resultCode = -3;
		Log.i(TAG, "设置时间参数 -->" + json);
		if (!TextUtils.isEmpty(json)) {
			// Packet: 0x11 then year-2000, month, day, hour, minute, second. Missing keys become 0
			// through optInt, and 2016 is sent as 16.
			byte[] param = new byte[7];
			param[0] = (byte) 0x11; // 命令头
			try {
				JSONObject jsonObject = new JSONObject(json);
				int year = jsonObject.optInt("year") - 2000;
				int month = jsonObject.optInt("month");
				int day = jsonObject.optInt("day");
				int hour = jsonObject.optInt("hour");
				int minute = jsonObject.optInt("minute");
				int second = jsonObject.optInt("second");
				param[1] = (byte) year;// year
				param[2] = (byte) month;// month
				param[3] = (byte) day;// day
				param[4] = (byte) hour;// hour
				param[5] = (byte) minute;// minute
				param[6] = (byte) second;// second
				resultCode = writeData(param);
			} catch (JSONException e) {
				e.printStackTrace();
				callOnError(WristbandUtil.makeErrorMsg(WristbandConstant.ERR_WRONG_PARAM, "参数格式错误 -->" + json));
			}
		} else {
			callOnError(WristbandUtil.makeErrorMsg(WristbandConstant.ERR_WRONG_PARAM, "参数为空"));
		}
		return resultCode;
	}

	/**
	 * 设置用户体重身高等属性
	 * 
	 * @return -3(参数错误)；其他参见writeData
	 */
	public int setUserData(String json) {
		int resultCode = -3;
		Log.i(TAG, "设置用户体重、身高等参数 -->" + json);
		if (!TextUtils.isEmpty(json)) {
			// Seven bytes are allocated but only six are filled, so the last byte is sent as 0.
			// Each value is cut to a byte: a height of 180 goes out as 0xB4.
			byte[] param = new byte[7];
			param[0] = (byte) 0x12;
			try {
				JSONObject jsonObject = new JSONObject(json);
				int weight = jsonObject.optInt("weight");
				int height = jsonObject.optInt("height");
				int age = jsonObject.optInt("age");
				int gender = jsonObject.optInt("gender");
				int stride = jsonObject.optInt("stride");
				param[1] = (byte) weight;
				param[2] = (byte) height;
				param[3] = (byte) age;
				param[4] = (byte) gender;
				param[5] = (byte) stride;
				resultCode = writeData(param);
			} catch (JSONException e) {
				e.printStackTrace();
				callOnError(WristbandUtil.makeErrorMsg(WristbandConstant.ERR_WRONG_PARAM, "参数格式错误 -->" + json));
			}
		} else {
			callOnError(WristbandUtil.makeErrorMsg(WristbandConstant.ERR_WRONG_PARAM, "参数为空"));
		}
		return resultCode;
	}

	/**
	 * 设置闹钟
	 * 
	 * @return 0(正常)；-3(参数错误)；其他参见writeData
	 */
	public int setAlarm(String json) {
		int result;
		Log.i(TAG, "设置闹钟 -->" + json);
		if (!TextUtils.isEmpty(json)) {
			// Packet: 0x13, the alarm group, then state, hour and minute for each of the five
			// alarms, 17 bytes in total.
			byte[] param = new byte[17];
			param[0] = 0x13;
			try {
				JSONObject jsonObject = new JSONObject(json);
				int alarmGroup = jsonObject.optInt("alarmGroup");
				int alarm1State = jsonObject.optInt("alarm1State");
				int alarm1Hour = jsonObject.optInt("alarm1Hour");
				int alarm1Minute = jsonObject.optInt("alarm1Minute");
				int alarm2State = jsonObject.optInt("alarm2State");
				int alarm2Hour = jsonObject.optInt("alarm2Hour");
				int alarm2Minute = jsonObject.optInt("alarm2Minute");
				int alarm3State = jsonObject.optInt("alarm3State");
				int alarm3Hour = jsonObject.optInt("alarm3Hour");
				int alarm3Minute = jsonObject.optInt("alarm3Minute");
				int alarm4State = jsonObject.optInt("alarm4State");
				int alarm4Hour = jsonObject.optInt("alarm4Hour");
				int alarm4Minute = jsonObject.optInt("alarm4Minute");
				int alarm5State = jsonObject.optInt("alarm5State");
				int alarm5Hour = jsonObject.optInt("alarm5Hour");
				int alarm5Minute = jsonObject.optInt("alarm5Minute");
				param[1] = (byte) alarmGroup;
				param[2] = (byte) alarm1State;
				param[3] = (byte) alarm1Hour;
				param[4] = (byte) alarm1Minute;
				param[5] = (byte) alarm2State;
				param[6] = (byte) alarm2Hour;
				param[7] = (byte) alarm2Minute;
				param[8] = (byte) alarm3State;
				param[9] = (byte) alarm3Hour;
				param[10] = (byte) alarm3Minute;
				param[11] = (byte) alarm4State;
				param[12] = (byte) alarm4Hour;
				param[13] = (byte) alarm4Minute;
				param[14] = (byte) alarm5State;
				param[15] = (byte) alarm5Hour;
				param[16] = (byte) alarm5Minute;
				result = writeData(param);
			} catch (JSONException e) {
				e.printStackTrace();
				// Unlike the other setters, result is assigned on each error path here, so a bad
				// or empty JSON returns -3 the same way.
				result = -3;
				callOnError(WristbandUtil.makeErrorMsg(WristbandConstant.ERR_WRONG_PARAM, "参数格式错误 -->" + json));
			}
		} else {
			result = -3;
			callOnError(WristbandUtil.makeErrorMsg(WristbandConstant.ERR_WRONG_PARAM, "参数为空"));
		}
		return result;
	}

	/**
	 * 设置睡眠起始时间
	 * 
	 * @return -3(参数错误)；其他参见writeData
	 */
	public int setSleepCommand(String json) {
		int resultCode = -3;
		Log.i(TAG, "设置睡眠起始时间 -->" + json);
		if (!TextUtils.isEmpty(json)) {
			// Packet: 0x14, then the sleep alarm, start hour, start minute, end hour and end
			// minute.
			byte[] param = new byte[6];
			param[0] = 0x14;
			try {
				JSONObject jsonObject = new JSONObject(json);
				int sleepAlarm = jsonObject.optInt("sleepAlarm");
				int sleepStartHour = jsonObject.optInt("sleepStartHour");
				int sleepStartMinute = jsonObject.optInt("sleepStartMinute");
				int sleepEndHour = jsonObject.optInt("sleepEndHour");
				int sleepEndMinute = jsonObject.optInt("sleepEndMinute");
				param[1] = (byte) sleepAlarm;
				param[2] = (byte) sleepStartHour;
				param[3] = (byte) sleepStartMinute;
				param[4] = (byte) sleepEndHour;
				param[5] = (byte) sleepEndMinute;
				resultCode = writeData(param);
			} catch (JSONException e) {
				e.printStackTrace();
				callOnError(WristbandUtil.makeErrorMsg(WristbandConstant.ERR_WRONG_PARAM, "参数格式错误 -->" + json));
			}
		} else {
			callOnError(WristbandUtil.makeErrorMsg(WristbandConstant.ERR_WRONG_PARAM, "参数为空"));
		}
		return resultCode;
	}

	/**
	 * 清空手环存储的数据
	 * 
	 * @return 正常(0)；其他参见writeData
	 */
	public int clearMemory() {
		Log.i(TAG, "设置清除手环所有数据");
		byte[] param = new byte[1];
		// A single header byte with no confirmation step; the write result is the only feedback
		// here.
		param[0] = 0x15;
		return writeData(param);
	}

	/**
	 * 设置震动提醒
	 * 
	 * @return -3(参数错误)；其他参见writeData
	 */
	public int setVibrateAlert(String json) {
		int resultCode = -3;
		Log.i(TAG, "设置震动提醒 -->" + json);
		if (!TextUtils.isEmpty(json)) {
			// Packet: 0x17, then type, count, vibrate duration and silence duration, each cut to
			// one byte.
			byte[] param = new byte[5];
			param[0] = 0x17;
			try {
				JSONObject jsonObject = new JSONObject(json);
				int type = jsonObject.optInt("type");
				int count = jsonObject.optInt("count");
				int vibrate_duration = jsonObject.optInt("vibrate_duration");
				int silence_duration = jsonObject.optInt("silence_duration");
				param[1] = (byte) type;
				param[2] = (byte) count;
				param[3] = (byte) vibrate_duration;
				param[4] = (byte) silence_duration;
				resultCode = writeData(param);
			} catch (JSONException e) {
				e.printStackTrace();
				callOnError(WristbandUtil.makeErrorMsg(WristbandConstant.ERR_WRONG_PARAM, "参数格式错误 -->" + json));
			}
		} else {
			callOnError(WristbandUtil.makeErrorMsg(WristbandConstant.ERR_WRONG_PARAM, "参数为空"));
		}
		return resultCode;
	}

	/**
	 * 设置自定义SN信息
	 * 
	 * @return -3(参数错误)；其他参见writeData
	 */
	public int setSN(String json) {
		int resultCode = -3;
		Log.i(TAG, "设置自定义SN信息 -->" + json);
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				String snStr = jsonObject.optString("sn");
				// No header is added: the whole packet comes from the comma-separated hex in "sn",
				// so "a1,05" is sent as {0xa1, 0x05}. An empty "sn" gives one empty token, which
				// parseInt rejects, so the NumberFormatException error is sent.
				String[] snArr = snStr.split(",");
				byte[] param = new byte[snArr.length];
				for (int i = 0; i < param.length; i++) {
					param[i] = (byte) Integer.parseInt(snArr[i].trim(), 16);
				}
				resultCode = writeData(param);
			} catch (JSONException e) {
				e.printStackTrace();
				callOnError(WristbandUtil.makeErrorMsg(WristbandConstant.ERR_WRONG_PARAM, "参数格式错误 -->" + json));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				callOnError(WristbandUtil.makeErrorMsg(WristbandConstant.ERR_WRONG_PARAM, "参数格式错误 -->" + json));
			}
		} else {
			callOnError(WristbandUtil.makeErrorMsg(WristbandConstant.ERR_WRONG_PARAM, "参数为空"));
		}
		return resultCode;
	}

	/** --------------------读取手环命令----start---------------------------------------- **/

	/**
	 * 请求读取手环存储状态
	 * 
	 * @return -4(有数据正在读取，本次中止)；其他参见writeData
	 */
	public int readMemoryStatus() {
		int resultCode = 0;
		// This pattern repeats in every read*: a busy flag refuses the call with -4, and the flag
		// is set only when the write was started.
		if (FLAG_IS_READING_DATA) {
			resultCode = -4;
		} else {
			resultCode = writeData(WristbandConstant.PARAM_REQUEST_MEMORY_STATUS);
			if (resultCode == 0) {
				FLAG_IS_READING_DATA = true;
			}
		}
		return resultCode;
	}

	/**
	 * 请求读取手环存储的每日计步数据
	 * 
	 * @return -4(有数据正在读取，本次中止)；其他参见writeData
	 */
	public int readStepData() {
		int resultCode = 0;
		if (FLAG_IS_READING_DATA) {
			resultCode = -4;
		} else {
			resultCode = writeData(WristbandConstant.PARAM_REQUEST_STEP_DATA);
			if (resultCode == 0) {
				FLAG_IS_READING_DATA = true;
			}
		}
		return resultCode;
	}

	/**
	 * 轮询读取手环存储的每日计步数据
	 */
	public void readStepData(final int delayMillis, final int periodMills) {
		if (mHandler != null) {
			// Polling: after delayMillis the memory status gives the record count, a step read
			// follows one second later, and each completed set notifies the last record and reads
			// again after periodMills. Without init nothing is posted or set.
			POLLING_STEP_DATA_INTERVAL = periodMills;
			FLAG_IS_POLLING_STEP_DATA = true;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The return value is ignored; if another read is busy this returns -4 and the
					// polling loop never starts, although the flag stays set.
					readMemoryStatus();
				}
			}, delayMillis);
		}
	}

	/**
	 * 停止轮询读取手环存储的每日计步数据
	 */
	public void stopReadStepData() {
		// This only acts while polling, and it arms a drop of the step records from the next read.
		if (FLAG_IS_POLLING_STEP_DATA) {
			FLAG_IS_POLLING_STEP_DATA = false;
			FLAG_HAS_STOPPED_POLLING_STEP_DATA = true;
		}
	}

	/**
	 * 请求读取手环存储的睡眠index表数据
	 * 
	 * @return -4(有数据正在读取，本次中止)；其他参见writeData
	 */
	public int readSleepIndex() {
		int resultCode = 0;
		if (FLAG_IS_READING_DATA) {
			resultCode = -4;
		} else {
			resultCode = writeData(WristbandConstant.PARAM_REQUEST_SLEEP_INDEX);
			if (resultCode == 0) {
				FLAG_IS_READING_DATA = true;
			}
		}
		return resultCode;
	}

	/**
	 * 请求读取手环存储的睡眠详情数据
	 * 
	 * @return -4(有数据正在读取，本次中止)；其他参见writeData
	 */
	public int readSleepRecord() {
		int resultCode = 0;
		if (FLAG_IS_READING_DATA) {
			resultCode = -4;
		} else {
			resultCode = writeData(WristbandConstant.PARAM_REQUEST_SLEEP_RECORD);
			if (resultCode == 0) {
				FLAG_IS_READING_DATA = true;
			}
		}
		return resultCode;
	}

	/**
	 * 请求读取手环存储的SN数据
	 * 
	 * @return -4(有数据正在读取，本次中止)；其他参见writeData
	 */
	public int readSN() {
		int resultCode = 0;
		if (FLAG_IS_READING_DATA) {
			resultCode = -4;
		} else {
			resultCode = writeData(WristbandConstant.PARAM_REQUEST_SN_RECORD);
			if (resultCode == 0) {
				FLAG_IS_READING_DATA = true;
			}
		}
		return resultCode;
	}

	/**
	 * 请求读取手环存储的所有数据，包括计步数据，睡眠数据
	 * 
	 * @return -4(有数据正在读取，本次中止)；其他参见writeData
	 */
	public int readAllData() {
		int resultCode = 0;
		if (FLAG_IS_READING_ALL_DATA) {
			// A read-all in progress refuses the call; readMemoryStatus can also return -4 when a
			// single read is busy.
			resultCode = -4;
		} else {
			resultCode = readMemoryStatus();
			if (resultCode == 0) {
				// The flags are set only when the request was written, so a failed write leaves no
				// read-all state behind.
				FLAG_IS_READING_ALL_DATA = true;
				FLAG_READ_ALL_DATA = true;
			}
		}
		return resultCode;
	}

	/** -----------------------读取手环命令----end------------------------------------------- **/

	/**
	 * 重置成员变量
	 */
	private void resetData() {
		// Called after a disconnect, by close and after the combined result; the static flags are
		// left to the callers.
		mBattery = 0;
		mStepRecordCount = 0;
		mSleepIndexCount = 0;
		try {
			mStepRecordsArr = new JSONArray("[]");
			mSleepIndexArr = new JSONArray("[]");
			mSleepRecordArr = new JSONArray("[]");
			mFormatedSleepRecord = new JSONArray("[]");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成回调错误信息的格式化字符串
	 */
	public static String makeErrorMsg(int errorCode, String errorMsg) {
		// Produces, for example, {"errorCode":3,"errorMsg":"..."}; callers pass it to callOnError.
		JSONObject json = new JSONObject();
		try {
			json.put("errorCode", errorCode);
			json.put("errorMsg", errorMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 生成回调设备的JSON封装
	 */
	private String makeDeviceString(BluetoothDevice device) {
		JSONObject json = new JSONObject();
		try {
			// org.json drops a key whose value is null, so a device with no name gives just
			// {"mac":"..."}.
			json.put("name", device.getName());
			json.put("mac", device.getAddress());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/** -----------------------------------------回调函数----start--------------------------------------------------**/

	public void callOnOptionBtEnable(final boolean enabled) {
		if (mAct != null && mCallback != null) {
			mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mCallback.onOptionBtEnable(enabled);
				}
			});
		}
	}

	public void callOnScanningDevice(final boolean isScanning) {
		if (mAct != null && mCallback != null) {
			mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mCallback.onScanningDevice(isScanning);
				}
			});
		}
	}

	public void callOnDeviceFound(final String content) {
		if (mAct != null && mCallback != null) {
			mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mCallback.onDeviceFound(content);
				}
			});
		}
	}

	public void callOnDeviceConnecting() {
		if (mAct != null && mCallback != null) {
			mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mCallback.onDeviceConnecting();
				}
			});
		}
	}

	public void callOnDeviceConnected() {
		if (mAct != null && mCallback != null) {
			mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mCallback.onDeviceConnected();
				}
			});
		}
	}

	public void callOnDeviceDisconnected() {
		if (mAct != null && mCallback != null) {
			mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mCallback.onDeviceDisconnected();
				}
			});
		}
	}

	/**
	 * Every parsed result, list and combined read reaches the caller through this one method as a
	 * JSON string, told apart by its "type" key.
	 */
	public void callOnNotify(final String content) {

		if (mAct != null && mCallback != null) {
			mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mCallback.onNotify(content);
				}
			});
		}
	}

	/**
	 * The error string is the JSON produced by makeErrorMsg.
	 */
	public void callOnError(final String error) {
		if (mAct != null && mCallback != null) {
			mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mCallback.onError(error);
				}
			});
		}
	}

}
