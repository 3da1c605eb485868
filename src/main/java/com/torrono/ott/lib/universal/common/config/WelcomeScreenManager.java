/*
 * Reads the "welcome_screen" object from a JSON string on an AsyncTask and stores its start and
 * end times as epoch milliseconds in "welcome_screen_pref". When the image URL changes, checkImage
 * deletes the previously stored image and downloads the new one into BaseConfig.WELCOME_IMAGE_DIR.
 * Only after a successful download does checkFile record image_key and image_path. The key is the
 * value AppUtil.getMD5 returns for the URL, and it serves both as the change marker and as the
 * file name.
 */
package com.torrono.ott.lib.universal.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.torrono.ott.lib.base.common.util.AppUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeScreenManager {

	public static final String WELCOME_SCREEN_PREF = "welcome_screen_pref";

	/**
	 * Returns immediately; the work runs later on the AsyncTask. If the JSON or either date fails
	 * to parse, the exception skips commit, so none of this call's changes are saved.
	 */
	public static void checkFile(Context context, String json) {
		AsyncTask<Void, Void, Void> welcome = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					JSONObject welcomeScreenObj = new JSONObject(json).optJSONObject("welcome_screen");
					if (welcomeScreenObj == null) {
						return null;
					}
					SharedPreferences.Editor welcomeEditor = context.getSharedPreferences(WELCOME_SCREEN_PREF, Context.MODE_PRIVATE).edit();
					// Parsed in the device's default time zone; a missing time leaves the stored
					// value unchanged.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String startTime = welcomeScreenObj.optString("startTime");
					String endTime = welcomeScreenObj.optString("endTime");
					if (!TextUtils.isEmpty(startTime)) {
						welcomeEditor.putLong("begin_time", format.parse(startTime).getTime());
					}
					if (!TextUtils.isEmpty(endTime)) {
						welcomeEditor.putLong("end_time", format.parse(endTime).getTime());
					}
					String imgUrl = welcomeScreenObj.optString("imgUrl");
					// Null when the URL's key equals the stored one, or when the download fails;
					// in both cases image_key and image_path keep their previous values.
					String welcomePath = checkImage(context, imgUrl);
					if (!TextUtils.isEmpty(welcomePath)) {
						welcomeEditor.putString("image_key", AppUtil.getMD5(imgUrl));
						welcomeEditor.putString("image_path", welcomePath);
					}
					welcomeEditor.commit();
				} catch (JSONException | ParseException e) {
					e.printStackTrace();
				}
				return null;
			}
		};
		welcome.execute();
	}

	private static String checkImage(Context context, String imageUrl) {
		String filePath = null;
		SharedPreferences sp = context.getSharedPreferences(WELCOME_SCREEN_PREF, Context.MODE_PRIVATE);
		// A null key means no old image is deleted and nothing is downloaded.
		String imgKey = AppUtil.getMD5(imageUrl);
		if (imgKey != null) {
			String oldKey = sp.getString("image_key", null);
			if (!imgKey.equals(oldKey)) {
				String oldImagePath = sp.getString("image_path", null);
				if (!TextUtils.isEmpty(oldImagePath)) {
					File oldImage = new File(oldImagePath);
					if (oldImage.isFile()) {
						oldImage.delete();
					}
				}
				String path = BaseConfig.WELCOME_IMAGE_DIR;
				String name = imgKey;
				filePath = download(imageUrl, path, name);
			}
		}
		return filePath;
	}

	/**
	 * Deletes any file with the same name, then streams the URL into it with 2-second timeouts.
	 * Returns the absolute path, or null when uri or path is empty or the transfer fails.
	 */
	private static String download(String uri, String path, String name) {
		if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(path)) {
			return null;
		}
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, name);
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream fos = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			fos = new FileOutputStream(file);
			URL url = new URL(uri);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(2000);
			conn.setReadTimeout(2000);
			long zong = conn.getContentLength();
			is = conn.getInputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
			fos.close();
			is.close();
			return file.getAbsolutePath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fos);
			closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	/**
	 * Lets the finally block release streams whether or not they were opened or already closed,
	 * logging rather than throwing any IOException.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
