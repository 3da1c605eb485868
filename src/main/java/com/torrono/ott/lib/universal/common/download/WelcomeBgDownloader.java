/*
 * Runs as an AsyncTask that asks a server for the current startup splash image and caches that
 * image together with its display window. doInBackground posts the channel code as JSON and parses
 * the reply. When the image key differs from the cached one, it downloads the image into the app
 * cache directory. It then records the key, file path, start time and end time in the private
 * preferences file welcome_bg_cache. Nothing is returned or posted to the UI thread; readers of
 * those preferences decide when to show the image, and every failure is only printed and leaves
 * the stored preferences as they were.
 */
package com.torrono.ott.lib.universal.common.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.torrono.ott.lib.base.common.util.AppUtil;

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

/**
 * Description: 开机启动广告下载
 **/
public class WelcomeBgDownloader extends AsyncTask<String, Void, Void> {

    /**
     * Supplies the preferences and the cache directory; when null the task does nothing.
     */
    private Context mCon;

    public WelcomeBgDownloader(Context con) {
        mCon = con;
    }

    @Override
    protected Void doInBackground(String... params) {
        // Expects four parameters: [0] and [2] are concatenated into the request URL, [1] is the
        // base from which getUrl derives the image prefix, and [3] is the channel code. With fewer
        // than four the task is a no-op.
        if (mCon != null && params.length >= 4) {
            try {
                String strUrl = params[0] + params[2];
                URL url = new URL(strUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");// 提交模式
                conn.setDoInput(true);
                conn.setDoOutput(true);// 是否输入参数

                JSONObject jsonParam = new JSONObject();

                jsonParam.put("channelCode", params[3]);

                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestProperty("Content-Type", "application/json");

                // Declares the length as the UTF-8 byte count of the same JSON text written below.
                conn.setRequestProperty("Content-Length", "" + jsonParam.toString().getBytes("utf-8").length);
                OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
                writer.write(jsonParam.toString());
                writer.flush();
                writer.close();
                InputStream inputStream = conn.getInputStream();
                byte[] buf = new byte[1024];
                StringBuilder sb = new StringBuilder();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Reads the whole reply into memory; toString below decodes it with the platform
                // default charset.
                while (true) {
                    int len = inputStream.read(buf);
                    if (len == -1) {
                        break;
                    }
                    bos.write(buf, 0, len);
                }
                sb.append(bos.toString());
                inputStream.close();
                conn.disconnect();

                try {

                    JSONObject object = new JSONObject(sb.toString());
                    int rltCode = object.optInt("code");
                    if (rltCode == 0) {
                        // optString yields an empty string for a missing key, which the check
                        // below rejects, so all three fields must be present to proceed.
                        String img = object.optString("startImage");
                        String beginDate = object.optString("startTime");
                        String endDate = object.optString("endTime");
                        if (!TextUtils.isEmpty(img) && !TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
                            // The value AppUtil.getMD5 derives from the image path names the
                            // cached file and is the key compared with the stored one.
                            String fileName = AppUtil.getMD5(img);
                            SharedPreferences spf = mCon.getSharedPreferences("welcome_bg_cache", Context.MODE_PRIVATE);
                            String cacheFileName = spf.getString("img", "");
                            if (fileName.equals(cacheFileName)) {
                                return null;//启动页没有更新情况下，不下载、不更新缓存信息
                            }
                            File dir = new File(mCon.getCacheDir() + "/wlecome_bg/");
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            File imgFile = new File(dir, fileName);
                            // Opening the stream creates or empties the file before the image
                            // request starts; the finally block closes both streams whether or not
                            // the copy succeeds.
                            FileOutputStream os = new FileOutputStream(imgFile);
                            // The image path from the reply is appended to the prefix that getUrl
                            // keeps from params[1].
                            String imgUrl = getUrl(params[1]) + img;
                            url = new URL(imgUrl);
                            conn = (HttpURLConnection) url.openConnection();
                            InputStream is = null;
                            try {
                                is = conn.getInputStream();
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int len = is.read(buffer);
                                    if (len == -1) {
                                        break;
                                    }
                                    os.write(buffer, 0, len);
                                }
                                os.flush();
                            } finally {
                                if (is != null) {
                                    is.close();
                                }
                                os.close();
                            }
                            try {
                                // Both dates must match this pattern; they are stored as epoch
                                // milliseconds interpreted in the device's default time zone.
                                SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SharedPreferences.Editor editor = spf.edit();
                                editor.putString("img", fileName);
                                editor.putLong("beginDate", formate.parse(beginDate).getTime());
                                editor.putLong("endDate", formate.parse(endDate).getTime());
                                editor.putString("imagePath", imgFile.getAbsolutePath());
                                // A synchronous commit is acceptable because this runs on the
                                // background thread, and the key is stored only after the file has
                                // been fully written.
                                editor.commit();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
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
        return null;
    }

    /**
     * Returns the part of url before the first occurrence of "login", or url unchanged when it is
     * absent; for example "a/b/login/c" gives "a/b/". A null url throws.
     */
    public String getUrl(String url) {
        if (url.contains("login")) {
            int index = url.indexOf("login");
            return url.substring(0, index);
        }
        return url;
    }
}
