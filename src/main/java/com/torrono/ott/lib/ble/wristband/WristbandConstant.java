/*
 * Shared constants for talking to a BLE wristband: broadcast action names, GATT service and
 * characteristic UUIDs, one-byte command headers for writes and replies, two-byte data-request
 * parameters and numeric error codes. A static block fills a UUID-to-name table once at class
 * load. lookup reads that table and falls back to a caller-supplied name.
 */
package com.torrono.ott.lib.ble.wristband;

import java.util.HashMap;

public class WristbandConstant {

	// 广播通知Action
	public final static String ACTION_GATT_CONNECTED = "com.torrono.bluetooth.le.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_DISCONNECTED = "com.torrono.bluetooth.le.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.torrono.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_DATA_AVAILABLE = "com.torrono.bluetooth.le.ACTION_DATA_AVAILABLE";
	public final static String EXTRA_DATA = "com.torrono.bluetooth.le.EXTRA_DATA";

	/**
	 * Request code for the enable-Bluetooth activity result;
	 * WristbandInteractor.onActActivityResult checks requestCode against it before forwarding the
	 * result.
	 */
	public final static int REQUEST_ENABLE_BT = 0x6666;

	/**
	 * Stops scanning after 15 seconds.
	 */
	public final static int SCAN_PERIOD = 15000;

	// 系统服务UUID
	public final static String GENERIC_ACCESS_SERVICE = "00001800-0000-1000-8000-00805f9b34fb";
	/**
	 * These UUIDs follow the Bluetooth base form 0000xxxx-0000-1000-8000-00805f9b34fb with a
	 * 16-bit value in the first group, as do the wristband UUIDs below.
	 */
	public final static String GENERIC_ATTRIBUTE_SERVICE = "00001801-0000-1000-8000-00805f9b34fb";

	// Android客户端中的CCCD配置的UUID
	public static final String CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";

	// 手环的数据服务
	public static final String WRIST_BAND_SERVICE = "0000ffc0-0000-1000-8000-00805f9b34fb";
	// 通往手环的数据通道
	public static final String WRITE_WRIST_BAND_DATA_CHARACTERISTIC = "0000ffc1-0000-1000-8000-00805f9b34fb";
	// 手环通往客户端的数据通道
	public static final String NOTIFY_WRIST_BAND_DATA_CHARACTERISTIC = "0000ffc2-0000-1000-8000-00805f9b34fb";

	// 心率测量
	public static final String HEART_RATE_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";

	// 写操作命令定义
	public static final byte HEADER_WRITE_DATE = 0x11;
	/**
	 * Each write header is a one-byte command code; HEADER_WRITE_DATA_REQUEST also appears as the
	 * first byte of every PARAM_REQUEST_ array.
	 */
	public static final byte HEADER_WRITE_PARAM = 0x12;
	public static final byte HEADER_WRITE_ALARM = 0x13;
	public static final byte HEADER_WRITE_SLEEP_COMMAND = 0x14;
	public static final byte HEADER_WRITE_CLEAR_MEMORY = 0x15;
	public static final byte HEADER_WRITE_DATA_REQUEST = 0x16;
	public static final byte HEADER_WRITE_VIBRATE_ALERT = 0x17;
	public static final byte HEADER_WRITE_SEDENTARY_ALERT = 0x18;
	public static final byte HEADER_WRITE_MEDICINE_ALERT = 0x19;
	public static final byte HEADER_WRITE_DRINK_ALERT = 0x20;
	public static final byte HEADER_WRITE_SN = 0x21;

	// 读操作返回命令定义
	public static final byte HEADER_READ_ACK = -0x6a;
	/**
	 * Java bytes are signed, so the reply headers are written as negative literals, which fit in a
	 * byte without a cast.
	 */
	public static final byte HEADER_READ_ERROR = -0x6b;
	public static final byte HEADER_READ_SN = -0x69;
	public static final byte HEADER_READ_MEMORY_STATUS = -111;
	public static final byte HEADER_READ_STEP_RECORD = -110;
	public static final byte HEADER_READ_SLEEP_INDEX = -109;
	public static final byte HEADER_READ_SLEEP_RECORD = -108;

	/**
	 * 数据读取请求参数，每个为2个byte元素
	 * 
	 * ｛ 0x16, 0x00 ｝ //请求下载数据内存状态信息 ｛ 0x16, 0x01 ｝ //请求下载步数数据 ｛
	 * 0x16, 0x02 ｝ //请求下载睡眠指针数据 ｛ 0x16, 0x03 ｝ //请求下载睡眠数据 ｛ 0x16, 0x04 ｝ //请求下载sn码数据
	 */
	public static final byte[] PARAM_REQUEST_MEMORY_STATUS = new byte[] { 0x16, 0x00 };
	/**
	 * Each request is HEADER_WRITE_DATA_REQUEST followed by a selector byte from 0x00 to 0x04.
	 */
	public static final byte[] PARAM_REQUEST_STEP_DATA = new byte[] { 0x16, 0x01 };
	public static final byte[] PARAM_REQUEST_SLEEP_INDEX = new byte[] { 0x16, 0x02 };
	public static final byte[] PARAM_REQUEST_SLEEP_RECORD = new byte[] { 0x16, 0x03 };
	public static final byte[] PARAM_REQUEST_SN_RECORD = new byte[] { 0x16, 0x04 };

	/**
	 * Error codes passed to WristbandUtil.makeErrorMsg; for example, WristbandInteractor.init
	 * reports ERR_UNSUPPORT_SDK_VERSION when no WristbandUtil was created.
	 */
	public static final int ERR_WRONG_DEVICE_ADDR = 1;
	public static final int ERR_WRONG_PARAM = 2;
	public static final int ERR_BT_GATT_DISCONNECTED = 3;
	public static final int ERR_UNSUPPORT_SDK_VERSION = 4;
	public static final int ERR_READ_DATA_FAILED = 5;

	/**
	 * Filled once by the static block and only read by lookup; keys are the lowercase UUID strings
	 * above and HashMap matching is exact, so an uppercase UUID misses.
	 */
	private static HashMap<String, String> attributes = new HashMap<>();

	static {
		// Sample Services.
		attributes.put("0000180d-0000-1000-8000-00805f9b34fb", "Heart Rate Service");
		attributes.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information Service");
		attributes.put(GENERIC_ACCESS_SERVICE, "Generic Access Service");
		attributes.put(GENERIC_ATTRIBUTE_SERVICE, "Generic Attribute Service");

		// Wrist Band Services
		attributes.put(WRIST_BAND_SERVICE, "Wrist Band Service");

		// Sample Characteristics.
		attributes.put(HEART_RATE_MEASUREMENT, "Heart Rate Measurement");
		attributes.put("00002a29-0000-1000-8000-00805f9b34fb", "Manufacturer Name String");
		attributes.put(WRITE_WRIST_BAND_DATA_CHARACTERISTIC, "Write Wrist Band Data Characteristic");

		attributes.put(NOTIFY_WRIST_BAND_DATA_CHARACTERISTIC, "Notify Wrist Band Data Characteristic");
	}

	/**
	 * Returns the registered name, or defaultName for an unknown UUID, including a null uuid,
	 * since HashMap accepts a null key and none is stored.
	 */
	public static String lookup(String uuid, String defaultName) {
		String name = attributes.get(uuid);
		return name == null ? defaultName : name;
	}
}
