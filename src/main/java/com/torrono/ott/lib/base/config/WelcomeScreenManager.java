/*
 * Keeps a locally cached splash image and its display window in step with the "welcome_screen"
 * object of an update response. checkFile parses that JSON on an AsyncTask, stores start and end
 * times as epoch milliseconds and calls checkImage. checkImage compares the key AppUtil.getMD5
 * gives for the image URL with the stored image_key and, when they differ, deletes the old file
 * and downloads the new one under that key as file name. All values go to welcome_screen_pref
 * under begin_time, end_time, image_key and image_path in one commit.
 */
package com.torrono.ott.lib.base.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.torrono.ott.lib.base.common.util.AppUtil;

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

/**
 * 开屏封面管理类
 */

public class WelcomeScreenManager {

    public static final String WELCOME_SCREEN_PREF = "welcome_screen_pref";     //sharedpreferences的文件名

    /**
     * 该方法将会被异步执行
     * @param context 上下文
     * @param json    请求版本更新接口，并返回的数据
     */
    public static void checkFile(final Context context, final String json) {
        // Runs off the UI thread because checkImage may download synchronously.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    JSONObject resultJson = new JSONObject(json);
                    //取出welcome_screen
                    JSONObject welcomeScrennJson = resultJson.optJSONObject("welcome_screen");
                    // Without a welcome_screen object every stored value is left as it was.
                    if (welcomeScrennJson == null) {
                        return null;
                    }
                    SharedPreferences.Editor editor = context.getSharedPreferences(WELCOME_SCREEN_PREF, Context.MODE_PRIVATE).edit();

                    // 得到开始时间，结束时间
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Times must match yyyy-MM-dd HH:mm:ss and are read in the device's default
                    // time zone; a value that does not parse throws ParseException, and the catch
                    // skips commit, so nothing from this response is saved.
                    String startTime = welcomeScrennJson.optString("startTime");
                    String endTime = welcomeScrennJson.optString("endTime");

                    // 向preference写入数据
                    if (!TextUtils.isEmpty(startTime)) editor.putLong("begin_time", simpleDateFormat.parse(startTime).getTime());
                    if (!TextUtils.isEmpty(endTime)) editor.putLong("end_time", simpleDateFormat.parse(endTime).getTime());

                    //得到图片文件的路径
                    String finalUrl = welcomeScrennJson.optString("imgUrl");
                    //检查图片文件（如果需要，会同步启动下载）
                    String imageFilePath = checkImage(context, finalUrl);
                    //写入新图片的键，以及新图片的地址
                    if (!TextUtils.isEmpty(imageFilePath)) {
                        // Written only when a new image was saved, so an unchanged URL keeps the
                        // previous key and path.
                        editor.putString("image_key", AppUtil.getMD5(finalUrl));
                        editor.putString("image_path", imageFilePath);
                    }
                    editor.commit();
                } catch (JSONException | ParseException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * 检查本地是否存在开屏封面图片
     * @param context   上下文
     * @param finalUrl  服务器返回，当前需要展示的图片
     * @return          新下载图片的路径，无需下载或下载失败时为null
     */
    private static String checkImage(Context context, String finalUrl) {
        // Null means the key could not be made, the URL is unchanged, or the download failed;
        // checkFile then leaves the image entries alone.
        String newPath = null;

        SharedPreferences sp = context.getSharedPreferences(WELCOME_SCREEN_PREF, Context.MODE_PRIVATE);
        //当前图片的键值
        String finalUrlMD5 = AppUtil.getMD5(finalUrl);
        // A null key skips both deletion and download.
        if (finalUrlMD5 == null) {
            newPath = null;
        } else if (!finalUrlMD5.equals(sp.getString("image_key", null))) {
            //原图已经过期
            //需要把旧的图片删除了，用新图片替换
            //原图片的位置
            String oldPath = sp.getString("image_path", null);
            if (!TextUtils.isEmpty(oldPath)) {
                File oldImage = new File(oldPath);
                if (oldImage.isFile()) {
                    oldImage.delete();
                }
            }

            //下载图片
            newPath = download(finalUrl, BaseConfig.WELCOME_IMAGE_DIR, finalUrlMD5);

        } else {
            //不需要从网络取图
            newPath = null;
        }
        return newPath;
    }


    /**
     * 从网络下载文件，并保存在指定路径
     * @param uri   文件所在的网络地址全路径
     * @param dir   文件保存的本地路径
     * @param name  保存的文件名
     * @return      下载文件的新地址
     */
    private static String download(String uri, String dir, String name) {
        // Returns the absolute path of the saved file, or null for empty arguments or any I/O
        // error.
        String result = null;
        if (!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(dir)){
            //目标文件夹
            File folder = new File(dir);
            //判断目标文件夹是否存在
            if (!folder.exists()) {
                folder.mkdirs();
            }
            //生成文件
            File file = new File(folder, name);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = null;
            InputStream is = null;
            HttpURLConnection conn = null;
            try {
                fos = new FileOutputStream(file, false);
                URL url = new URL(uri);
                conn = (HttpURLConnection) url.openConnection();
                // Two-second timeouts keep a slow image server from holding the background task
                // long.
                conn.setConnectTimeout(2000);
                conn.setReadTimeout(2000);
                long total = conn.getContentLength();
                is = conn.getInputStream();
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                fos.close();
                is.close();
                // Set only after the whole body was written and the streams closed.
                result =  file.getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return result;
    }
}
