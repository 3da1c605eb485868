/*
 * Static helpers for the karaoke home screen. One builds an encrypted binding payload, and another
 * turns it or any text into a black-and-white QR bitmap. One derives a stable device identifier
 * from hardware IDs. The rest read the bound-user list held by the Home singleton and pick the
 * active account type by probing the karaoke audio device. That probe writes audio parameters as a
 * side effect, so every account lookup reinitialises the microphone device.
 */
package com.torrono.letv.singing.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torrono.letv.singing.model.BoundUserInfo;
import com.torrono.letv.singing.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeUtil {

	private static final String TAG = "HomeUtil";

	/**
	 * Builds {"body":{"uu_id":uuID,"account_type":"ott_ack"},"forward_type":"bind_ack"} and
	 * returns it after EncrypTool.getLetvEncryStr; returns null if building the JSON throws.
	 */
	public static String getBoundQRCodeJson(String uuID) {

		String encryResult = null;
		try {
			JSONObject bodyJson = new JSONObject();
			bodyJson.put("uu_id", uuID);
			bodyJson.put("account_type", "ott_ack");
			JSONObject json = new JSONObject();
			json.put("body", bodyJson);
			json.put("forward_type", "bind_ack");
			Log.i(TAG, "----------" + json.toString());
			encryResult = EncrypTool.getLetvEncryStr(json.toString());
			// The decrypted text is only logged, so the logs can show whether the encryption
			// round-trips; it does not affect the return value.
			String unEncryResult = EncrypTool
					.decryptLetvStr(encryResult);
			Log.i(TAG, "-----加密的-----" + encryResult);
			Log.i(TAG, "-----解密的-----" + unEncryResult);
		} catch (JSONException e) {
			e.printStackTrace();
			encryResult = null;
		}

		return encryResult;
	}
	
	/**
	 * Renders text as a w by h QR code with opaque black modules on opaque white, or returns null
	 * if encoding fails.
	 */
	public static Bitmap createImage(String text, int w, int h) {

		try {
			QRCodeWriter writer = new QRCodeWriter();
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();  
			// The UTF-8 hint makes non-ASCII text, such as Chinese names, encode as UTF-8 bytes
			// inside the code.
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");  
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h,hst);

			int[] pixels = new int[w * h];

			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					if (matrix.get(x, y)) {
						// Pixels are stored row by row, so with w = 200 the point x = 3, y = 2
						// lands at index 2*200+3 = 403.
						pixels[y * w + x] = 0xff000000;
					} else {
						pixels[y * w + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}
	

	/**
	 * Returns a 16-character uppercase hex ID, or "" for a null or restricted context. If every
	 * hardware source is empty, a random UUID is hashed instead, so the ID then changes on each
	 * call.
	 */
	public static String getUserId(Context context) {
		if (context == null) {
			return "";
		}

		if (context.isRestricted()) {
			return "";
		}
		// Fall back through serial, Android ID, MAC address and device ID, then a random UUID
		String serial_id = android.os.Build.SERIAL;
		if (serial_id == null || serial_id.length() == 0 || "unknown".equals(serial_id)) {
			serial_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (serial_id == null || serial_id.length() == 0) {
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wi = wifiManager.getConnectionInfo();
				serial_id = wi.getMacAddress();
				if (serial_id == null || serial_id.length() == 0) {
					TelephonyManager telephonyManager = ((TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE));
					serial_id = telephonyManager.getDeviceId();
				}
			}
		}

		if (serial_id == null || serial_id.length() == 0) {
			UUID uuid = UUID.randomUUID();
			serial_id = uuid.toString();
		}

		byte[] ret = null;
		try {
			ret = MessageDigest.getInstance("MD5").digest(serial_id.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder hex = new StringBuilder(ret.length * 2);
		for (byte b : ret) {
			// Pads bytes below 0x10 so each byte adds exactly two digits; without it 0x0a would
			// become "a" and the offsets below would shift.
			if ((b & 0xFF) < 0x10) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(b & 0xFF));
		}
		// The MD5 hex string has 32 characters, and this keeps characters 8 through 23 (the middle
		// 16), uppercased.
		return hex.toString().substring(8, 24).toUpperCase();

	}

	/**
	 * Initialises the karaoke device and sets mic volume to 100 before reading back the init flag.
	 * A connected device is inferred only when the flag reads back exactly "karaoke_dev_init=1".
	 */
	public static boolean isLetvConnected(Context context) {
		AudioManager audioManager = Home.getInstance(context).getmAudioManager();
		audioManager.setParameters("karaoke_dev_init=1");
		audioManager.setParameters("karaoke_mic_vol=100");
		if (audioManager.getParameters("karaoke_dev_init=").equals("karaoke_dev_init=1")) {
			Log.i("HomeUtil", "kke dev init successful");
			return true;
		}
		Log.i("HomeUtil", "kke dev init error");
		return false;
	}

	/**
	 * Walks the bound users and returns the userID of the last one whose partner equals the
	 * current account type, or null if none match.
	 */
	public static String getMyUserIDs(Context context) {
		StringBuilder uids = new StringBuilder();
		ArrayList<BoundUserInfo> boundUsers = Home.getInstance(context).getBoundUsers();
		String uid = null;
		Log.i(TAG, "-----boundUsers---------" + (boundUsers == null ? 0 : boundUsers.size()));
		if (boundUsers != null && boundUsers.size() > 0) {
			for (int i = 0; i < boundUsers.size(); i++) {
				Log.i(TAG, "-----111111---------" + uid);
				// Each getCurrentACKAccount call reprobes the audio device, so every loop
				// iteration sets the karaoke parameters twice.
				Log.i(TAG, "-----getCurrentACKAccount(context)---------" + getCurrentACKAccount(context));
				Log.i(TAG, "-----boundUsers.get(i).partner---------" + boundUsers.get(i).partner);
				if (getCurrentACKAccount(context).equals(boundUsers.get(i).partner)) {
					uid = boundUsers.get(i).userInfo.userID;
					Log.i(TAG, "------uid----------" + uid);
					if (uids.toString() != "") {
						uids.append("," + uid);
					} else {
						uids.append("," + uid);
					}
				}

			}
		}
		Log.i(TAG, "------uid----finnal------" + uid);
		return uid;
	}

	/**
	 * Returns the first bound user whose partner matches the current account type, or null when
	 * the list is null, empty or has no match.
	 */
	public static UserInfo getCurrentUserInfo(Context context) {
		ArrayList<BoundUserInfo> boundUsers = Home.getInstance(context).getBoundUsers();
		if (boundUsers == null || boundUsers.size() == 0) {
			return null;
		}
		for (int i = 0; i < boundUsers.size(); i++) {
			if (getCurrentACKAccount(context).equals(boundUsers.get(i).partner)) {
				return boundUsers.get(i).userInfo;
			}
		}
		return null;
	}

	/**
	 * Returns null when no bound-user list exists. With the karaoke device present, a non-empty
	 * list gives "kgh_ack" and an empty one gives "kgh_unRegister". Without the device, the result
	 * is "ott_ack" if any user's partner is "ott_ack", otherwise "ott_unbind".
	 */
	public static String getCurrentACKAccount(Context context) {

		ArrayList<BoundUserInfo> boundUsers = Home.getInstance(context).getBoundUsers();
		if (boundUsers == null) {
			return null;
		}
		if (isLetvConnected(context)) {
			if (boundUsers != null && boundUsers.size() > 0) {
				for (int i = 0; i < boundUsers.size(); i++) {
					if ("kgh_ack".equals(boundUsers.get(i).partner)) {
						return "kgh_ack";
					}
				}
				return "kgh_ack";
			} else {
				return "kgh_unRegister";
			}
		} else {
			if (boundUsers != null && boundUsers.size() > 0) {
				for (int i = 0; i < boundUsers.size(); i++) {
					if ("ott_ack".equals(boundUsers.get(i).partner)) {
						return "ott_ack";
					}
				}
				return "ott_unbind";
			} else {
				return "ott_unbind";
			}
		}
	}

}
