/*
 * Decides whether the Crosswalk native library can be used and reports the answer to a caller's
 * Handler as a MSG_CROSSWALK_CHECK_FINISHED message whose obj is a Boolean. checkCrosswalkLib
 * first proves that the app's private "lib" directory is writable, then runs CrosswalkLoader.
 * CrosswalkLoader posts device and app details as JSON to the platform server and reads the
 * switch, version and URL that come back. It then either loads the existing libxwalkcore.so or
 * downloads a new one into that directory and loads it. The installed version is kept under key
 * "version" in crosswalk_pref, and a negative result sent to a handler deletes the library file
 * and resets that version to an empty string.
 */
package com.torrono.ott.lib.base.config;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torrono.ott.lib.universal.common.util.AndroidUtil;
import com.dralerio.helper.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Crosswalk检查的处理逻辑
 * 调用checkCrosswalkLib进行检查，根据handler收到的结果决定后续行为
 * Crosswalk相关信息保存在sharedpreferences文件中，名称：crosswalk_pref，键：version,值：1.2.3.4
 */

public class CrosswalkManager {

    /**
     * Value of Message.what for the result message; Message.obj carries a Boolean that is true
     * only after the library was loaded with System.load.
     */
    public static final int MSG_CROSSWALK_CHECK_FINISHED = 0x4001;

    public static final String CROSSWALK_PREF_NAME = "crosswalk_pref";     //sharedpreferences的文件名
    private static final String CROSSWALK_LIB_NAME = "libxwalkcore.so";     //crosswalk的库so文件的名字

    /**
     * 检查Crosswalk的主要方法
     *
     * @param aty     运行在哪个Activity里
     * @param handler 回调将发送到哪个handler中
     */
    public static void checkCrosswalkLib(Activity aty, Handler handler) {
        // Without a writable lib directory no download could be stored, so the check fails at once
        // on the calling thread, which also clears any stored library and version.
        if (!checkFileSystemWritable(aty)) {
            returnCheckResult(aty, handler, false);
        } else {
            // Network and file work run in the AsyncTask, so the result arrives later through the
            // handler, never as a return value.
            new CrosswalkLoader(aty, handler).execute();
        }
    }

    /**
     * 检查lib目录是否可写
     *
     * @param con 上下文
     * @return true：确保可写成功，false：不能确保是否可写
     */
    private static boolean checkFileSystemWritable(Context con) {
        boolean result = false;
        if (con != null) {
                // getDir creates the directory when it does not exist and returns it inside the
                // app's private data; every lookup in this class uses this same "lib" directory.
                File folder = con.getDir("lib", Context.MODE_PRIVATE);
            //判断目标文件夹是否有写权限
            if (folder != null) {
                String path = folder.getAbsolutePath();
                if (!path.endsWith("/")) {
                    path = path + "/";
                }
                // Writability is judged by really creating a file, e.g. a folder path without a
                // trailing slash gets "/" added before "temp.txt".
                result = isAbleToCreateFile(path + "temp.txt");
            }
        }
        return result;
    }


    /**
     * 判断是否具有文件写权限
     *
     * @param path 测试文件的绝对路径
     * @return true：能创建该文件，false：不能创建
     */
    private static boolean isAbleToCreateFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            try {
                // createNewFile returns false when the file already exists, so success is judged
                // by exists() instead, and a leftover probe file still counts as writable.
                file.createNewFile();
                if (file.exists()) {
                    // The probe file is only scheduled for deletion when the VM exits, not removed
                    // now.
                    file.deleteOnExit();
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An empty path or an IOException, such as a permission error, gives false.
        return false;
    }


    /**
     * 检查获取libxwalkcore.so文件是否存在
     *
     * @return true：该文件存在，false：该文件不存在
     */
    public static boolean isExistCrosswalk(Context con) {
        // Reports only whether the file is present; it neither checks its version nor loads it.
        return isExistCrosswalk(con, CROSSWALK_LIB_NAME);
    }

    /**
     * 检查获取crosswalkLibName文件是否存在
     *
     * @param crosswalkLibName lib目录下的文件名
     * @return true：该文件存在，false：该文件不存在
     */
    public static boolean isExistCrosswalk(Context con, String crosswalkLibName) {
        boolean result = false;
        if (con != null) {
                File folder = con.getDir("lib", Context.MODE_PRIVATE);
            if (folder != null) {
                String path = folder.getAbsolutePath();
                if (path.endsWith("/")) {
                    path += crosswalkLibName;
                } else {
                    path = path + "/" + crosswalkLibName;
                }
                File crosswalkFile = new File(path);
                if (crosswalkFile.exists()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 加载绝对路径中，指定的lib文件
     *
     * @param path so文件，具备绝对路径，例如/data/data/com.abc.edc/libxxl.a
     * @return 0读取成功           -1读取失败
     */
    private static int loadLib(String path) {
        // Starting at -1 makes a null path report failure without calling System.load.
        int result = -1;
        if (path != null) {
            try {
                // System.load needs an absolute path; catching Throwable also catches
                // UnsatisfiedLinkError, so an incompatible or broken .so returns -1 instead of
                // ending the process.
                System.load(path);
                result = 0;
            } catch (Throwable e) {
                result = -1;
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 在libs目录向下，加载crosswalk核心库
     *
     * @param con 上下文
     * @return 0读取成功           -1读取失败
     */
    public static int loadCrosswalkLib(Context con) {
        // Returns -1 when the context or directory is missing or the file does not exist, the same
        // code loadLib uses for failure, so callers only compare with 0.
        if (con != null) {
                File folder = con.getDir("lib", Context.MODE_PRIVATE);
            if (folder != null) {
                String path = folder.getAbsolutePath();
                if (path.endsWith("/")) {
                    path += CROSSWALK_LIB_NAME;
                } else {
                    path = path + "/" + CROSSWALK_LIB_NAME;
                }
                File crosswalkFile = new File(path);
                if (crosswalkFile.exists()) {
                    return loadLib(path);
                }
            }
        }

        return -1;
    }

    /**
     * 在libs目录向下，加载crosswalk核心库
     *
     * @param con              上下文
     * @param crosswalkLibName lib目录下的文件名
     * @return 0读取成功           -1读取失败
     */
    public static int loadCrosswalkLib(Context con, String crosswalkLibName) {
        // Same steps as the one-argument overload but for a caller-chosen file name inside the lib
        // directory.
        if (con != null) {
                File folder = con.getDir("lib", Context.MODE_PRIVATE);
            if (folder != null) {
                String path = folder.getAbsolutePath();
                if (path.endsWith("/")) {
                    path += crosswalkLibName;
                } else {
                    path = path + "/" + crosswalkLibName;
                }
                File crosswalkFile = new File(path);
                if (crosswalkFile.exists()) {
                    return loadLib(path);
                }
            }
        }
        return -1;
    }

    /**
     * 向平台查询当前设备的crosswalk兼容性
     *
     * @param con 上下文
     * @return 服务器返回的json，失败为null
     */
    private static JSONObject requestCompatibility(Context con) {
        // Stays null when the context is null or postJson fails; if building the parameters
        // throws, the request is still sent with the fields put so far.
        JSONObject result = null;
        if (con != null) {
            JSONObject param = new JSONObject();
            try {
                SharedPreferences pref = con.getSharedPreferences(
                        CROSSWALK_PREF_NAME, Context.MODE_PRIVATE);
                // Null before the first successful install and empty after a clear; org.json's put
                // with a null value removes the key, so curr_cw_version is then left out of the
                // request.
                String curCrosswalkversion = pref.getString("version", null);
                param.put("product_id", con.getPackageName()); // 产品ID
                param.put("user_id", BaseConfig.USER_ID); // 用户ID
                param.put("channel_code", BaseConfig.CHANNEL_CODE); // 渠道号
                param.put("curr_cw_version", curCrosswalkversion); // 当前CW版本
                param.put("apk_version_name",
                        AndroidUtil.getVersionName(con));
                param.put("apk_version_code",
                        AndroidUtil.getVersionCode(con));
                param.put("device_device", Build.DEVICE);
                param.put("android_sdk_version", Build.VERSION.SDK_INT);
                param.put("android_release", Build.VERSION.RELEASE);
                param.put("device_hardware", Build.HARDWARE);
                param.put("device_manufacturer", Build.MANUFACTURER);
                param.put("device_brand", Build.BRAND);
                param.put("device_model", Build.MODEL);
                param.put("device_os_version", Build.DISPLAY);

            } catch (org.json.JSONException e) {
                e.printStackTrace();
                Log.e("info", "JSON异常，在构建参数，查询crosswalk兼容性时，遇到json异常");
            }

            // Synchronous network call, which Android forbids on the main thread; its only caller
            // is CrosswalkLoader.doInBackground.
            result = postJson(BaseConfig.PLATFORM_SERVER, param);
        }
        return result;
    }

    /**
     * 使用Post方式，给指定地址发送json数据，返回服务器的json数据
     *
     * @param url   服务器地址
     * @param param json数据
     * @return json数据
     */
    private static JSONObject postJson(String url, JSONObject param) {
        // Stays null for an empty url, a null param, a malformed URL, an I/O error, an error
        // status (getInputStream throws) or a body that is not a JSON object.
        JSONObject resultJson = null;
        if (!TextUtils.isEmpty(url) && param != null) {
            Log.i("postJson", "url post >>>" + url + ",  parma>>>" + param.toString());
            //================先把参数添加进去=====================
            HttpURLConnection conn = null;
            try {
                URL httpUrl = new URL(url);
                conn = (HttpURLConnection) httpUrl.openConnection();
                conn.setRequestMethod("POST"); //设置请求方式，注意一定要大写
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // Both timeouts are 2 seconds, so an unreachable server turns into a failed check
                // quickly rather than a long wait.
                conn.setConnectTimeout(2000);//设置连接超时时间
                conn.setReadTimeout(2000);//设置读取响应超时时间
                //设置请求头参数
                conn.setRequestProperty("Content-Type", "application/json");
                // 设置请求正文的大小
                conn.setRequestProperty("Content-Length", param.toString().getBytes("utf-8").length + "");
                OutputStreamWriter opt = new OutputStreamWriter(conn.getOutputStream());
                opt.write(param.toString());
                opt.flush();
                // Closing the writer completes the request body before the response is requested.
                opt.close();

                //================开始响应======================
                InputStream in = conn.getInputStream();//返回字节输入流
                byte[] buffer = new byte[1024];//设置缓冲区
                int len = -1;//读完后才会为-1
                StringBuilder sb = new StringBuilder();
                // Reads at most 1024 bytes per call until end of stream, e.g. a 2500-byte body can
                // arrive as 1024, 1024 and 452 bytes.
                while ((len = in.read(buffer)) != -1) {//如果不等于-1,则一直循环
                    sb.append(new String(buffer, 0, len, "utf-8"));
                }
                in.close();
                Log.i("postJson", "url post >>>" + url + ",  response>>>" + sb.toString());
                resultJson = new JSONObject(sb.toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    // Runs on every path, including failures, so the connection is always
                    // released.
                    conn.disconnect();
                }
            }
        }
        return resultJson;
    }


    /**
     * 从网络下载文件，并保存在指定路径
     *
     * @param callback 下载进度及结果的回调
     * @param url      文件所在的网络地址全路径
     * @param dir      文件保存的本地路径
     * @return 下载后文件的路径，失败为null
     */
    private static String download(IDownloadListener callback, String url, String dir) {
        // Returns the saved file's absolute path or null; the callback gets onStatusChanged(0)
        // after the whole body is written, or -1 on an IOException or invalid arguments, and a
        // null callback is never called.
        String result = null;

        if (callback != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(dir)) {
            File file = new File(dir);
            try {
                // A failure here is only logged; the FileOutputStream below creates or truncates
                // the file itself and throws its own IOException if it cannot.
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            FileOutputStream fos = null;
            InputStream is = null;
            HttpURLConnection urlConn = null;
            try {
                fos = new FileOutputStream(file);
                URL urlObj = new URL(url);
                urlConn = (HttpURLConnection) urlObj.openConnection();
                urlConn.setConnectTimeout(10000);
                urlConn.setReadTimeout(10000);
                // getContentLength gives -1 when the server sends no length, and onProgress then
                // skips every update because total is not positive.
                long totalSize = urlConn.getContentLength();
                is = urlConn.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                long process = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    process += len;
                    // Reports bytes so far after each chunk, e.g. 512000 of 1024000 becomes 50
                    // percent in CrosswalkLoader.
                    callback.onProgress(process, totalSize);
                }
                fos.flush();
                fos.close();
                is.close();
                result = file.getAbsolutePath();
                // The listener loads the library and sends the result inside this call, on the
                // background thread, before the streams are closed in finally.
                callback.onStatusChanged(0);
            } catch (IOException e) {
                e.printStackTrace();
                callback.onStatusChanged(-1);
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
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            }
        } else if (callback != null) {
            // Bad arguments count as a failed download so the loader still reports a result.
            callback.onStatusChanged(-1);
        }
        return result;
    }


    /**
     * 返回检查结果，失败时清除现有的crosswalk的相关信息
     *
     * @param con     上下文
     * @param handler 接收结果的handler
     * @param result  检查结果
     */
    private static void returnCheckResult(Context con, Handler handler, boolean result) {
        // Without a handler or context nothing is sent and, on failure, nothing is cleared either.
        if (handler == null || con == null) {
            return;
        }
        if (!result) {
            // A failed check removes the library and empties the stored version, so
            // isExistCrosswalk and later version comparisons no longer see it as installed.
            clearCrosswalkInfo(con, CROSSWALK_LIB_NAME);
        }
        Message msg = Message.obtain();
        msg.what = MSG_CROSSWALK_CHECK_FINISHED;
        // Autoboxed to Boolean, so receivers read msg.obj as a Boolean.
        msg.obj = result;
        // The Handler delivers on its own Looper thread, which lets this be called from the
        // background task.
        handler.sendMessage(msg);

    }

    /**
     * 清理crosswalk相关信息，包括文件和记录
     *
     * @param con              上下文
     * @param crosswalkLibName lib目录下的文件名
     */
    private static void clearCrosswalkInfo(Context con, String crosswalkLibName) {
        // 删除so库
        if (con != null) {
                File folder = con.getDir("lib", Context.MODE_PRIVATE);
            if (folder != null) {
                String path = folder.getAbsolutePath();
                if (path.endsWith("/")) {
                    path += crosswalkLibName;
                } else {
                    path = path + "/" + crosswalkLibName;
                }
                File crosswalkFile = new File(path);
                // delete simply returns false when the file is absent.
                crosswalkFile.delete();
            }
            // An empty string rather than removal: the key stays present but never equals a
            // non-empty server version, so such a version triggers a download next time.
            saveCrosswalkInfo(con, "");
        }

    }

    /**
     * 保存crosswalk版本信息
     *
     * @param con   上下文
     * @param value 版本号
     */
    private static void saveCrosswalkInfo(Context con, String value) {
        if (con != null) {

            SharedPreferences pref = con.getSharedPreferences(CROSSWALK_PREF_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("version", value);
            // commit writes synchronously, so the value is stored before returnCheckResult sends
            // its message.
            editor.commit();
        }

    }

    /**
     * Progress reports bytes so far and total (total may be -1); status is 0 for success and -1
     * for failure.
     */
    private interface IDownloadListener {
        void onProgress(long process, long total);

        void onStatusChanged(int status);
    }


    /**
     * The Activity serves as Context for preferences, getDir and the dialog; the Handler receives
     * the check result from whichever branch ends the task.
     */
    static class CrosswalkLoader extends AsyncTask<Void, Integer, Void> implements IDownloadListener {

        private Activity mAty;
        private Handler mHandler;
        /**
         * Kept from doInBackground until onStatusChanged so it is saved only after the new library
         * has loaded.
         */
        private String remoteCWVersion;
        /**
         * Built on the UI thread in onPreExecute but shown only when a download is needed.
         */
        ProgressDialog dialog;

        public CrosswalkLoader(Activity activity, Handler handler) {
            mAty = activity;
            mHandler = handler;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(mAty, android.R.style.Theme_DeviceDefault_Dialog);
            dialog.setTitle("检测到新版本");
            dialog.setMessage("正在下载程序运行所必须的组件，请稍后...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setIndeterminate(false);//显示确定的进度
            // The maximum of 100 matches the percentage computed in onProgress.
            dialog.setMax(100);
            dialog.setCancelable(false);//能否取消
            dialog.setCanceledOnTouchOutside(false);//触摸外部能否退出
        }

        @Override
        protected Void doInBackground(Void... params) {

            JSONObject compRet = requestCompatibility(mAty);
            if (compRet == null) {
                Log.i("info", "向接口查询crosswalk数据失败，返回json为空");
                returnCheckResult(mAty, mHandler, false);
                return null;
            }

            // A missing status counts as -1; only 0 continues.
            int status = compRet.optInt("status", -1);
            if (status != 0) {
                Log.e("info", "向接口查询crosswalk数据失败，json>>>" + compRet);
                returnCheckResult(mAty, mHandler, false);
                return null;
            }
            SharedPreferences pref;
            // A missing cw_switch means off, and a server switch set to off clears any installed
            // library.
            boolean crosswalkSwitch = compRet.optBoolean("cw_switch", false);
            if (!crosswalkSwitch) {
                returnCheckResult(mAty, mHandler, false);
                return null;
            }

            //获得本地保存的信息
            pref = mAty.getSharedPreferences(CROSSWALK_PREF_NAME,
                    Context.MODE_PRIVATE);
            String localCWVersion = pref.getString("version", null);
            //远程返回的版本号
            remoteCWVersion = compRet.optString("cw_version", null);
            if (TextUtils.isEmpty(remoteCWVersion) || remoteCWVersion.equals(localCWVersion)) {
                // 进行加载
                returnCheckResult(mAty, mHandler, loadCrosswalkLib(mAty) == 0);
                return null;
            }

            //需要更新
            String downloadUrl = compRet.optString("cw_url");
            // A ProgressDialog must be shown on the UI thread, so it is posted from this
            // background method.
            mAty.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }

            });

            File folder = mAty.getDir("lib", Context.MODE_PRIVATE);
            if (folder != null) {
                // 先检查目标目录是否存在
                if (!folder.exists()) {
                    Log.i("info", "目标文件夹不存在，开始尝试新建：" + folder.getAbsolutePath());
                    folder.mkdirs();
                    Log.i("info", "目标文件夹新建成功！");
                }
                String path = folder.getAbsolutePath();
                if (path.endsWith("/")) {
                    path += CROSSWALK_LIB_NAME;
                } else {
                    path = path + "/" + CROSSWALK_LIB_NAME;
                }
                File crosswalkFile = new File(path);
                // 如果该路径存在文件，先删除
                crosswalkFile.delete();

                // Blocks this thread until done; loading and the result message happen inside
                // through onStatusChanged, and onPostExecute closes the dialog only after this
                // returns.
                download(this, downloadUrl, path);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // 更新progress，参数values[0]为进度（0-100）
            dialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // 任务结束，关闭对话框
            if (dialog != null) {
                // Runs after every branch, including those where the dialog was never shown.
                dialog.dismiss();
            }
        }

        @Override
        public void onProgress(long process, long total) {
            // An unknown (-1) or zero length gives no meaningful percentage, so no update is
            // published.
            if (total <= 0) {
                return;
            }
            // Multiplying by 100.0f first keeps the math in float: 300 of 1200 bytes gives 25,
            // where integer process / total would give 0.
            int value = (int) (process * 100.0f / total);
            this.publishProgress(value);
        }

        @Override
        public void onStatusChanged(int status) {
            // 0为成功，-1为失败
            if (status == 0) {
                // Loads the file just written, and only a successful load records the new version.
                int loadLibResult = loadCrosswalkLib(mAty);
                if (loadLibResult == 0) {
                    // 保存版本信息到sharedpreferences
                    SharedPreferences pref = mAty.getSharedPreferences(CROSSWALK_PREF_NAME,
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("version", remoteCWVersion);
                    editor.commit();

                    returnCheckResult(mAty, mHandler, true);
                } else {
                    returnCheckResult(mAty, mHandler, false);
                }

            } else {
                returnCheckResult(mAty, mHandler, false);
            }

        }
    }
}
