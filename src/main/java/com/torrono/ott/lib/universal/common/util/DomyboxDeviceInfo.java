/*
 * Resolves a device code and stores it in default SharedPreferences under a caller-supplied key.
 * It first reads sn and deviceCode from the first row of a content provider; only when sn is
 * missing, empty or equal to DEFAULT_SN does it fall back to a Device from DeviceFactory, whose
 * code is read on a new thread. Both paths share the static context and device fields.
 */
package com.torrono.ott.lib.universal.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dravazo.devicesinfo.devices.Device;
import com.dravazo.devicesinfo.devices.DeviceFactory;

public class DomyboxDeviceInfo {
	private static Device mDevice;
	private static Context mCon;

	// sn为空或等于此默认值时，会通过DeviceFactory获取
	public static final String DEFAULT_SN = "DMA11111120111111";

	public static void initDeviceCode(Context con, final String SHARE_KEY_SN_RESULT) {
		mCon = con;
		String sn = null;
		// 优先读取provider
		ContentResolver resolver = mCon.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(Uri.parse("content://DravaZoAuthoritiesDataProvider/TABLE_DEVICE_INFO"), null, null,
					null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				sn = cursor.getString(cursor.getColumnIndex("sn"));
				String deviceCode = cursor.getString(cursor.getColumnIndex("deviceCode"));

				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(con);
				SharedPreferences.Editor editor = preferences.edit();

				// A code that is empty or "ERROR" in any letter case is not written, but commit
				// still runs.
				if (!TextUtils.isEmpty(deviceCode) && !"ERROR".equalsIgnoreCase(deviceCode)) {
					editor.putString(SHARE_KEY_SN_RESULT, deviceCode);
				}
				editor.commit();
			}
		} catch (Exception e) {
			// Any failure during the query or column reads is treated like an absent sn, which
			// sends control to the DeviceFactory path.
			sn = null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		if (TextUtils.isEmpty(sn) || DEFAULT_SN.equals(sn)) {
			mDevice = DeviceFactory.getInstance().getDevice();
			if (mDevice != null) {
				mDevice.initDeviceInfo(mCon);
				// The device is fetched again after initDeviceInfo, and the background write to
				// the same key can replace a code already saved from the provider.
				mDevice = DeviceFactory.getInstance().getDevice();
				getDeviceCode(SHARE_KEY_SN_RESULT);
			}
		}
	}

	// 在子线程中通过Device获取唯一标识码并保存
	private static void getDeviceCode(final String SHARE_KEY_SN_RESULT) {
		new Thread() {
			@Override
			public void run() {
				try {
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mCon);
					SharedPreferences.Editor editor = preferences.edit();
					String deviceCode = mDevice.getDeviceCode();
					if (!TextUtils.isEmpty(deviceCode) && !"ERROR".equalsIgnoreCase(deviceCode)) {
						editor.putString(SHARE_KEY_SN_RESULT, deviceCode);
					}
					editor.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
