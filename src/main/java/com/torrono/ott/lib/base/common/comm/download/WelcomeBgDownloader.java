/*
 * Runs in the background to ask a server for a welcome background image, then caches the image in
 * the app's cache directory and its settings in the "welcome_bg_cache" preferences. doInBackground
 * posts a JSON body with the channel code to params[0] joined with params[2] and reads the JSON
 * reply. It then downloads the image from getUrl(params[1]) plus the returned image path. The
 * branch depends on BaseConfig.PACKAGE_NAME: one package sends a request type, stores a jump URL
 * and countdown, and clears them on an error code, while every other package stores begin and end
 * times and skips the download when the image is unchanged. Nothing is returned; callers see the
 * result only through the stored preferences.
 */
package com.torrono.ott.lib.base.common.comm.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.base.common.util.AppUtil;
import com.torrono.ott.lib.base.config.BaseConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeBgDownloader extends AsyncTask<String, Void, Void> {

	private Context mCon;
	/**
	 * Set from the reply's param object in the first branch and saved to preferences with the
	 * image; the second branch never sets these.
	 */
	private String mJumpUrl ;
	private int mCountDown ;

	public WelcomeBgDownloader(Context con) {
		super();
		this.mCon = con;
	}

	@Override
	protected Void doInBackground(String... params) {
		// Only this package takes the first branch, which sends type "start" and reads its image
		// settings from a nested param object.
		if("com.torrono.ott.ggly".equals(BaseConfig.PACKAGE_NAME)) {
			Log.i("info", "mCon-->"+mCon+",paramsLength-->"+params.length);
			// With no context or fewer than four params, no request is made and nothing is stored.
			if (mCon != null && params.length >= 4) {
				try {
					String url = params[0]+params[2];
					Log.i("info", "url-->"+url);
					URL url2 = new URL(url);
					HttpURLConnection conn = (HttpURLConnection)url2.openConnection();
					conn.setRequestMethod("POST");//设置请求方法为post
					conn .setDoInput(true);//打开输入流，以便从服务器获取数据
					conn.setDoOutput(true);//打开输出流，以便向服务器提交数据
					JSONObject jsonParam = new JSONObject();
					jsonParam.put("channelCode", params[3]);
					jsonParam.put("type", "start");
					conn.setConnectTimeout(3000);//设置连接超时时间
					conn.setReadTimeout(3000);//设置读取超时时间
					conn.setRequestProperty("Content-Type", "application/json");//已JSON的方式进行传递
					// Content-Length counts the UTF-8 bytes of the JSON text rather than its
					// characters.
					conn.setRequestProperty("Content-Length", String.valueOf(jsonParam.toString().getBytes("utf-8").length));
					OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
					wr.write(jsonParam.toString());
					Log.i("info", "jsonParam-->"+jsonParam.toString());
					wr.flush();
					wr.close();
					InputStream is = conn.getInputStream();
					byte[] buf = new byte[1024];
					int len = 0;
					StringBuilder sb = new StringBuilder();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					while ((len = is.read(buf)) != -1) {
						bos.write(buf, 0, len);
					}
					// The whole body is gathered before it is decoded, so a multibyte character
					// split across two 1024-byte reads still decodes correctly.
					sb.append(bos.toString());
					is.close();
					conn.disconnect();
					try {
						Log.i("info", "is here-->"+sb.toString());
						JSONObject jsonObject = new JSONObject(sb.toString());
						Log.i("info", "sb.toString-->"+jsonObject);
						Log.i("info", "code-->"+jsonObject.optInt("code"));
						// optInt gives 0 when code is missing or not a number, so only an explicit
						// non-zero code clears the cached path, jump URL and countdown; the image
						// file and the other keys stay.
						if (jsonObject.optInt("code") != 0) {
							SharedPreferences spf = mCon.getSharedPreferences("welcome_bg_cache", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = spf.edit();
							editor.putString("filePath", "");
							editor.putString("jumpUrl", "");
							editor.putInt("countDown", 0);
							editor.commit();
							return null;
						}
						String json = jsonObject.optString("param");
						Log.i("info", "json-->"+json);
						// param holds JSON text that is parsed a second time; if it is not valid
						// JSON, the JSONException is caught below and nothing is stored.
						JSONObject jsonObject2 = new JSONObject(json);
						String imgUrl = jsonObject2.optString("imagePath");
						mJumpUrl = jsonObject2.optString("jumpUrl");
						mCountDown = jsonObject2.optInt("countDown");
						Log.i("info", "imgUrl-->"+imgUrl+",mCountDown-->"+mCountDown);
				if (!TextUtils.isEmpty(imgUrl)) {
					// The MD5 of the image URL is saved as img so the other branch can recognise
					// an unchanged image; this branch downloads on every run without comparing it.
					String imgKey = AppUtil.getMD5(imgUrl);
					SharedPreferences spf = mCon.getSharedPreferences("welcome_bg_cache", Context.MODE_PRIVATE);
					Log.i("info", "imgKey:"+imgKey);
					File file = new File(mCon.getCacheDir() + "/wlecome_bg/");
					if (!file.exists()) {
						file.mkdirs();
					}
					Log.i("info", "filePath 下载图片到本地路径"+file.getAbsolutePath());
					String filePath = file.getAbsolutePath();
					File fileToWrite = null;
					// Only the ggly case can match inside this branch, so the file written here is
					// welcome_bg_ggly.jpg.
					if ("com.torrono.kalaok2".equals(BaseConfig.PACKAGE_NAME)) {
						fileToWrite = new File(file, "welcome_bg_blkg.jpg");
					}else if ("com.torrono.ott.mcsj".equals(BaseConfig.PACKAGE_NAME)) {
						fileToWrite = new File(file, "welcome_bg_mcsj.jpg");
					}else if ("com.torrono.ott.health".equals(BaseConfig.PACKAGE_NAME)) {
						fileToWrite = new File(file, "welcome_bg_health.jpg");
					}else if ("com.torrono.ott.ggly".equals(BaseConfig.PACKAGE_NAME)) {
						fileToWrite = new File(file, "welcome_bg_ggly.jpg");
					}else if ("com.torrono.ott.dongman".equals(BaseConfig.PACKAGE_NAME)) {
						fileToWrite = new File(file, "welcome_bg_donghua.jpg");
					}else if ("com.torrono.ott.guoxue".equals(BaseConfig.PACKAGE_NAME)) {
						fileToWrite = new File(file, "welcome_bg_guoxue.jpg");
					}else if ("com.torrono.ott.lama".equals(BaseConfig.PACKAGE_NAME)) {
						fileToWrite = new File(file, "welcome_bg_lama.jpg");
					}else if ("com.torrono.ott.yoga".equals(BaseConfig.PACKAGE_NAME)) {
						fileToWrite = new File(file, "welcome_bg_yoga.jpg");
					}else if ("com.torrono.ott.ysj".equals(BaseConfig.PACKAGE_NAME)) {
						fileToWrite = new File(file, "welcome_bg_yxsj.jpg");
					}else if ("com.torrono.ott.gdyy".equals(BaseConfig.PACKAGE_NAME)) {
						fileToWrite = new File(file, "welcome_bg_gdyy.jpg");
					}else if ("com.torrono.ott.ahdj".equals(BaseConfig.PACKAGE_NAME)) {
						fileToWrite = new File(file, "welcome_bg_ahdj.jpg");
					}

					Log.i("info", "api-->"+params[0]);
					Log.i("info", "下载图片的地址-->"+getUrl(params[1])+imgUrl);
					Log.i("info", "fileToWrite-->"+fileToWrite);
					// Writing to a .tmp sibling and renaming it afterwards keeps a half-downloaded
					// image from replacing the file the preferences point to.
					File tmpFile = new File(file, fileToWrite.getName() + ".tmp");
					FileOutputStream fos = new FileOutputStream(tmpFile);
					InputStream bgis = null;
					try {
						bgis = ((HttpURLConnection) new URL(
								getUrl(params[1]) + imgUrl.toString()).openConnection()).getInputStream();
						byte[] buffer2 = new byte[1024];
						int len2 = 0;
						while ((len2 = bgis.read(buffer2)) != -1) {
							fos.write(buffer2, 0, len2);
						}
						Log.i("info", "write走到这里了");
						fos.flush();
					} finally {
						if (bgis != null) {
							bgis.close();
						}
						fos.close();
					}
					// A failed rename throws IOException to the outer handler, so the preferences
					// keep pointing to the previous image.
					if (!tmpFile.renameTo(fileToWrite)) {
						throw new IOException("rename failed");
					}
					// 缓存图片信息
					try {
						// commit writes synchronously, so the keys are saved before the task
						// finishes.
						SharedPreferences.Editor editor = spf.edit();
						editor.putString("img", imgKey);
						editor.putString("filePath", filePath);
						editor.putString("imagePath", fileToWrite.getAbsolutePath());
						editor.putString("jumpUrl", mJumpUrl);
						editor.putInt("countDown", mCountDown);
						Log.i("info", "imgKey-->"+imgKey+",filePath-->"+filePath+",beginDate-->"+"imagePath-->"+fileToWrite.getAbsolutePath());
						editor.commit();
					} catch (Exception e) {
						Log.i("info", "ParseException");
						e.printStackTrace();
					}

				}

					} catch (JSONException e) {
						Log.i("info", "JSONException");
						e.printStackTrace();
					}
				} catch (MalformedURLException e) {
					Log.i("info", "MalformedURLException");
					e.printStackTrace();
				} catch (IOException e) {
					Log.i("info", "IOException");
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else {
			// With no context or fewer than four params, this branch also does nothing.
			if (mCon != null && params.length >= 4) {
				try {
					String url = params[0]+params[2];
					Log.i("info", "downloadimageUrl-->"+url);
					URL url2 = new URL(url);
					HttpURLConnection conn = (HttpURLConnection)url2.openConnection();
					conn.setRequestMethod("POST");//设置请求方法为post
					conn .setDoInput(true);//打开输入流，以便从服务器获取数据
					conn.setDoOutput(true);//打开输出流，以便向服务器提交数据
					JSONObject jsonParam = new JSONObject();
					// Unlike the first branch, this body carries only the channel code.
					jsonParam.put("channelCode", params[3]);
					conn.setConnectTimeout(3000);//设置连接超时时间
					conn.setReadTimeout(3000);//设置读取超时时间
					conn.setRequestProperty("Content-Type", "application/json");//已JSON的方式进行传递
					conn.setRequestProperty("Content-Length", String.valueOf(jsonParam.toString().getBytes("utf-8").length));
					OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
					wr.write(jsonParam.toString());//JSON格式数据写入流
					wr.flush();
					wr.close();
					InputStream is = conn.getInputStream();//获取输入流
					byte[] buf = new byte[1024];
					int len = 0;
					StringBuilder sb = new StringBuilder();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					while ((len = is.read(buf)) != -1) {
						bos.write(buf, 0, len);
					}
					sb.append(bos.toString());
					is.close();
					conn.disconnect();
					try {
						Log.i("info", "sb.toString()-->"+sb.toString());
						JSONObject jsonObject = new JSONObject(sb.toString());
						// A non-zero code ends the task and leaves the cached image and dates as
						// they were.
						if (jsonObject.optInt("code") != 0) {
							return null;
						}
						String imgUrl = jsonObject.optString("startImage");
						String beginDate = jsonObject.optString("startTime");
						String endDate = jsonObject.optString("endTime");
						Log.i("info", "urlstartDateEndDate-->"+imgUrl+","+beginDate+","+endDate);
				// The image path, start time and end time must all be present; otherwise nothing
				// is downloaded or stored.
				if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
					String imgKey = AppUtil.getMD5(imgUrl);
					SharedPreferences spf = mCon.getSharedPreferences("welcome_bg_cache", Context.MODE_PRIVATE);
					String oldKey = spf.getString("img", "");
					// A match with the stored img key means this image was already fetched, so the
					// download is skipped.
					if (imgKey.equals(oldKey)) {
						return null;
					}
					File file = new File(mCon.getCacheDir() + "/wlecome_bg/");
					if (!file.exists()) {
						file.mkdirs();
					}
					// Naming the file by the MD5 key gives each distinct image URL its own file,
					// so a new image is written beside the old one instead of over it.
					File fileToWrite = new File(file, imgKey);
					FileOutputStream fos = new FileOutputStream(fileToWrite);
					InputStream bgis = null;
					try {
						bgis = ((HttpURLConnection) new URL(
								getUrl(params[1]) + imgUrl.toString()).openConnection()).getInputStream();
						byte[] buffer2 = new byte[1024];
						int len2 = 0;
						while ((len2 = bgis.read(buffer2)) != -1) {
							fos.write(buffer2, 0, len2);
						}
						fos.flush();
					} finally {
						if (bgis != null) {
							bgis.close();
						}
						fos.close();
					}
					// 缓存图片信息
					try {
						// Both times are parsed before commit, so a ParseException on either one
						// leaves img unchanged and the next run downloads the image again.
						@SuppressLint("SimpleDateFormat") SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						SharedPreferences.Editor editor = spf.edit();
						editor.putString("img", imgKey);
						editor.putLong("beginDate", formate.parse(beginDate).getTime());
						editor.putLong("endDate", formate.parse(endDate).getTime());
						editor.putString("imagePath", fileToWrite.getAbsolutePath());
						editor.commit();
					} catch (ParseException e) {
						e.printStackTrace();
					}

				}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Returns the prefix before the first "login" in url, or url unchanged when it has none; for
	 * "api/v1/login.do" it returns "api/v1/".
	 */
	public String getUrl(String url) {
		if (url.contains("login")) {
			return url.substring(0, url.indexOf("login"));
		}

		return url;

	}
}
