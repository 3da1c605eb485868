/*
 * Exposes methods to a page running in a WebView, so its script can control the host activity,
 * change audio volume, query device and CA card data, manage files, downloads, preferences, logs
 * and login state. Many calls delegate to utility singletons or Android services, using the
 * activity given to the constructor as the Context. Several methods branch on a channel code to
 * pick a vendor lookup done by reflection. Results come back as int codes, "0"/"1" strings, plain
 * values or JSON text. Download, network and reload events are posted to the UI thread and
 * forwarded through the callback; init and release register and unregister the broadcast receivers
 * in pairs.
 */
package com.torrono.ott.lib.universal.web.interactor;

import com.torrono.ott.lib.base.web.WebKeyEventUtil;

import android.app.Activity;
import android.app.DevInfoManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.telritec.sdp.hn.client.HNSdpClient;
import com.torrono.ott.lib.log.LTLog;
import com.torrono.ott.lib.log.LogManager;
import com.torrono.ott.lib.log.LogModule;
import com.torrono.ott.lib.universal.common.config.BaseConfig;
import com.torrono.ott.lib.universal.common.download.DownloadController;
import com.torrono.ott.lib.universal.common.http.IOnDownLoadStatusChangeListener;
import com.torrono.ott.lib.pay.http.IOnProgressChangeListener;
import com.torrono.ott.lib.universal.common.service.NetSpeedService;
import com.torrono.ott.lib.universal.common.tool.WebActivityHelper;
import com.torrono.ott.lib.universal.common.util.AndroidUtil;
import com.torrono.ott.lib.base.common.util.AppUtil;
import com.torrono.ott.lib.universal.common.util.DeviceIdUtil;
import com.torrono.ott.lib.universal.common.util.FileUtil;
import com.torrono.ott.lib.universal.common.util.NetSpeedUtil;
import com.torrono.ott.lib.universal.common.util.UsbPathUtil;
import com.torrono.ott.lib.universal.web.whitelist.WhiteFilter;
import com.sdk.commplatform.Commplatform;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与前端交互类
 * 此处定义的方法，前端可直接调用
 *
 */
public class BasicWebInteractor {

    /**
     * The host activity, used as the Context by nearly every call; many methods do nothing or
     * return an error code when it is null.
     */
    private Activity mActivity;
    /**
     * Receives events meant for the page; each use is posted to the UI thread and null-checked
     * there.
     */
    private IBasicWebInteractorCallback mInteractorCallback;
    /**
     * Channel code from the owner; it selects the branches in the CA, area, IP, STB id and
     * device-id lookups and in init and release, while exitAPK and getDeviceInfo read
     * BaseConfig.CHANNEL_CODE instead.
     */
    private String mChannelCode;
    /**
     * Set to true as soon as the network receiver registration is queued; it stops a second
     * registration and stops unregistering a receiver that was never queued.
     */
    private boolean mIsRegistNetReceiver;

    /**
     * Only stores references; no receivers exist until init or the regist methods run.
     */
    public BasicWebInteractor(Activity act, String channelCode, IBasicWebInteractorCallback callback) {
        mActivity = act;
        mChannelCode = channelCode;
        mInteractorCallback = callback;
    }

    /**
     * setClassName with a Context resolves the class name within this app's own package, so only
     * this app's activities can be named here.
     */
    @JavascriptInterface
    public void gotoActivity(String activityName) {
        Intent intent = new Intent();
        intent.setClassName(mActivity, activityName);
        mActivity.startActivity(intent);
    }

    /**
     * This no-argument overload only finishes the current activity.
     */
    @JavascriptInterface
    public void gotoActivity() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * For one channel code in the global config, the app goes to the home screen and finishes,
     * leaving the process alive. For every other code it finishes, kills its own process and calls
     * System.exit, so nothing after this call runs.
     */
    @JavascriptInterface
    public void exitAPK() {
        if (mActivity != null) {
            if ("topway".equalsIgnoreCase(BaseConfig.CHANNEL_CODE)) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                mActivity.startActivity(intent);
                mActivity.finish();
            } else {
                mActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }

    @JavascriptInterface
    public int getScreenWidth() {
        return AndroidUtil.getScreenWidth(mActivity, true);
    }

    @JavascriptInterface
    public int getScreenHeight() {
        return AndroidUtil.getScreenHeight(mActivity, true);
    }

    @JavascriptInterface
    public String getApkVersionName() {
        return AndroidUtil.getVersionName(mActivity);
    }

    @JavascriptInterface
    public int getApkVersionCode() {
        return AndroidUtil.getVersionCode(mActivity);
    }

    @JavascriptInterface
    public String getApkPackageName() {
        return mActivity.getPackageName();
    }

    /**
     * Returns "" instead of the code when no activity is attached.
     */
    @JavascriptInterface
    public String getChannelCode() {
        return mActivity != null ? mChannelCode : "";
    }

    /**
     * Raises the media stream by one system step and shows the volume UI; returns 0 on success and
     * -1 when there is no activity.
     */
    @JavascriptInterface
    public int upSystemVolume() {
        int returnValue = 0;
        if (mActivity != null) {
            AudioManager mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
        } else {
            returnValue = -1;
        }
        return returnValue;
    }

    @JavascriptInterface
    public int downSystemVolume() {
        // Starts at -1 and only becomes 0 after the adjustment, the reverse of upSystemVolume, but
        // both methods report the same codes.
        int returnValue = -1;
        if (mActivity != null) {
            AudioManager mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
            returnValue = 0;
        }
        return returnValue;
    }

    @JavascriptInterface
    public int upMusicVolume() {
        int returnValue = 0;
        if (mActivity != null) {
            AudioManager mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Steps by 3 and clamps at the top. With a maximum of 15 and a current volume of 13,
            // 13 + 3 = 16 is at least 15, so the volume is set to 15; from 5 it becomes 8.
            if (streamVolume + 3 >= streamMaxVolume) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume,
                        AudioManager.FLAG_SHOW_UI);
            } else {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume + 3,
                        AudioManager.FLAG_SHOW_UI);
            }
        } else {
            returnValue = -1;
        }
        return returnValue;
    }

    @JavascriptInterface
    public int downMusicVolume() {
        int returnValue = 0;
        if (mActivity != null) {
            AudioManager mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Clamps at zero: a current volume of 2 gives 2 - 3 = -1, so the stream is set to 0;
            // from 9 it becomes 6.
            if (streamVolume - 3 <= 0) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_SHOW_UI);
            } else {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume - 3,
                        AudioManager.FLAG_SHOW_UI);
            }
        } else {
            returnValue = -1;
        }
        return returnValue;
    }

    /**
     * 设置是否拦截按键
     */
    @JavascriptInterface
    public void setIsHandleAllKeyByEPG(final boolean flag) {
        // Bridge calls arrive on a thread owned by the WebView, not the UI thread, so the flag
        // reaches the callback through runOnUiThread; nothing happens without an activity.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInteractorCallback != null) {
                        mInteractorCallback.onSetIsHandleAllKeyByEPG(flag);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void setNeedInterceptKeyEvent(boolean flag) {
        // Writes the shared static flag directly on the bridge thread, without posting, so other
        // code sees it the next time it reads BaseConfig.
        BaseConfig.NEED_INTERCEPT_KEY_EVENT = flag;
    }

    /**
     * 重新加载主页，无网络时提示
     */
    @JavascriptInterface
    public void reloadHomePage() {
        // The network check runs first; when offline only a short toast is shown and the callback
        // is never asked to reload.
        boolean isNetWorkAvailable = WebActivityHelper.isNetworkAvailable(mActivity);
        if (!isNetWorkAvailable) {
            Toast.makeText(mActivity, "无网络连接", Toast.LENGTH_SHORT).show();
        } else {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mInteractorCallback != null) {
                            mInteractorCallback.onReloadHomePage();
                        }
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public String getDownloadCacheDir() {
        // Tries candidates in order and keeps the first that exists: public Downloads, the
        // external storage root, the activity's external cache, the data directory's data folder,
        // then a relative sdcard path. Only the data folder candidate is created when missing.
        // Returns "" if none exists, otherwise the path with a trailing slash.
        File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!f.exists()) {
            f = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        if (!f.exists() && mActivity != null) {
            f = new File(mActivity.getExternalCacheDir().getAbsolutePath());
        }
        if (!f.exists()) {
            f = new File(Environment.getDataDirectory() + "/data/");
        }
        if (!f.exists()) {
            f.mkdir();
        }
        if (!f.exists()) {
            f = new File("mnt/sdcard/");
        }
        if (!f.exists()) {
            return "";
        } else {
            return f.getAbsolutePath() + "/";
        }
    }

    @JavascriptInterface
    public String getDownloadCachePath(String apkFileName) {
        // Same fallback chain as getDownloadCacheDir, but the file name is appended after the
        // slash. A Downloads folder at /storage/emulated/0/Download and "app.apk" give
        // /storage/emulated/0/Download/app.apk; "" comes back when no candidate exists, whatever
        // the name.
        File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!f.exists()) {
            f = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        if (!f.exists() && mActivity != null) {
            f = new File(mActivity.getExternalCacheDir().getAbsolutePath());
        }
        if (!f.exists()) {
            f = new File(Environment.getDataDirectory() + "/data/");
        }
        if (!f.exists()) {
            f.mkdir();
        }
        if (!f.exists()) {
            f = new File("mnt/sdcard/");
        }
        if (!f.exists()) {
            return "";
        } else {
            return f.getAbsolutePath() + "/" + apkFileName;
        }
    }

    /**
     * 获取可用存储列表
     */
    @JavascriptInterface
    public String getAvailableStorageList() {
        ArrayList<String> mAvailableStorageList = UsbPathUtil.getAvailableStorageList(mActivity);
        // Defaults to an empty JSON array, so the page still gets parseable JSON when UsbPathUtil
        // returns null or an empty list.
        String mAvailableStorageString = "[]";
        if (mAvailableStorageList != null && mAvailableStorageList.size() > 0) {
            JSONArray mJsonArray = new JSONArray(mAvailableStorageList);
            mAvailableStorageString = mJsonArray.toString();
        }
        return mAvailableStorageString;
    }

    @JavascriptInterface
    public String getAvailableExtendStorageList() {
        // Same conversion as getAvailableStorageList, over UsbPathUtil's extend storage list; "[]"
        // when nothing is found.
        ArrayList<String> mAvailableStorageList = UsbPathUtil.getAvailableExtendStorageList(mActivity);
        String mAvailableStorageString = "[]";
        if (mAvailableStorageList != null && mAvailableStorageList.size() > 0) {
            JSONArray mJsonArray = new JSONArray(mAvailableStorageList);
            mAvailableStorageString = mJsonArray.toString();
        }
        return mAvailableStorageString;
    }

    /**
     * 根据地址和磁盘路径获取存储盘播放路径
     */
    @JavascriptInterface
    public String getRelocatedPlayUrl(String url,String path) {
        return AndroidUtil.getRelocatedPlayUrl(url,path);
    }

    /**
     * Not annotated for the bridge, so the page cannot call it; the body is empty.
     */
    @Deprecated
    public void loadSoundFromAsset(String storeName, String path) {
    }

    @JavascriptInterface
    public int startDownload(final String saveLocalUrl, final String remoteURL) {
        // Returns 0 when the download was handed to DownloadController. Returns -1 for null
        // arguments, a remote URL without a slash, a target outside the storage volumes, or a file
        // that could not be created.
        int flag = 0;
        if (saveLocalUrl != null && remoteURL != null) {
            String localUrlNew = saveLocalUrl;
            // A local path ending in a separator is treated as a folder and gets the remote file
            // name appended: "/mnt/usb/dl/" with a remote URL ending in "/files/app.apk" becomes
            // "/mnt/usb/dl/app.apk".
            if (localUrlNew.endsWith(File.separator)) {
                int filenameIndex = remoteURL.lastIndexOf('/');
                if (filenameIndex == -1) {
                    //远程URL有误
                    return -1;
                }
                String fileName = remoteURL.substring(filenameIndex + 1);
                localUrlNew += fileName;
            }
            // The check runs on the final path, after the name taken from the remote URL is
            // appended, so that name also goes through the canonical-path comparison in
            // isInStorage.
            if (!isInStorage(localUrlNew)) {
                //only into the storage volumes listed to the page
                return -1;
            }
            File saveFile = new File(localUrlNew);
            // Missing parent folders are created first. An IOException from createNewFile is only
            // logged; the exists check that follows turns that failure into -1.
            if (!saveFile.getParentFile().exists() && !saveFile.getParentFile().mkdirs()) {
                //文件夹创建失败
                flag = -1;
            } else {
                if (!saveFile.exists()) {
                    try {
                        saveFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (!saveFile.exists()) {
                    flag = -1;
                }
            }
            if (flag == 0) {
                DownloadController downloader = DownloadController.getInstance();
                // The numeric arguments are zero and the sixth is null; progress and status come
                // back through the two listener fields below.
                downloader.startDownload(remoteURL, localUrlNew, 0L, 0L, 0, null, mDownloadProgressListener, mDownloadStatusListener);
            }
        } else {
            //saveLocalUrl, remoteUrl均不能为空
            flag = -1;
        }
        return flag;
    }

    @JavascriptInterface
    public void stopDownload(String remoteURL) {
        // Stop, cancel and their all-download variants only forward to the DownloadController
        // singleton, keyed by the remote URL.
        DownloadController downloader = DownloadController.getInstance();
        downloader.stopDownload(remoteURL);
    }

    @JavascriptInterface
    public void stopAllDownload() {
        DownloadController downloader = DownloadController.getInstance();
        downloader.stopAllDownload();
    }

    @JavascriptInterface
    public void cancelDownload(String remoteURL) {
        DownloadController downloader = DownloadController.getInstance();
        downloader.cancelDownload(remoteURL);
    }

    @JavascriptInterface
    public void cancleAllDownload() {
        DownloadController downloader = DownloadController.getInstance();
        downloader.cancelAllDownload();
    }

    /**
     * Handed to every download started here; it only forwards to jsOnDownloadProgressChanged,
     * which moves the call to the UI thread.
     */
    private IOnProgressChangeListener mDownloadProgressListener = new IOnProgressChangeListener() {
        @Override
        public void onProgressChange(final long position, final long total) {
            jsOnDownloadProgressChanged(position, total);
        }
    };

    /**
     * Status counterpart of the progress listener, forwarded the same way together with the URL,
     * so the page can tell downloads apart.
     */
    private IOnDownLoadStatusChangeListener mDownloadStatusListener = new IOnDownLoadStatusChangeListener() {

        @Override
        public void onDownloadStatusChange(final String url, final int status) {
            jsOnDownloadStatusChangedListener(url, status);
        }
    };

    /**
     * runOnUiThread needs the activity, so the check comes first; without an activity the event is
     * dropped silently.
     */
    private void jsOnDownloadProgressChanged(final long position, final long total) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInteractorCallback != null) {
                        mInteractorCallback.onDownloadProgressChanged(position, total);
                    }
                }
            });
        }
    }

    private void jsOnDownloadStatusChangedListener(final String url, final int status) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInteractorCallback != null) {
                        mInteractorCallback.onDownloadStatusChangedListener(url, status);
                    }
                }
            });
        }
    }

    /**
     * Last known CA card state: "ready", "removed" or "reversed". It stays null until
     * registCASatausChangeReceiver seeds it, and after that only the CA broadcast receiver changes
     * it.
     */
    private String mCAStatus;
    /**
     * Registration guard for the CA receiver, used the same way as mIsRegistNetReceiver.
     */
    private boolean mIsRegistCAReceiver;

    @JavascriptInterface
    public String getCAStatus() {
        return mCAStatus;
    }

    @JavascriptInterface
    public String getCAInfo() {
        // Stays null for a channel code without a branch here, or when reflection fails, because
        // each exception is caught and only logged.
        String CaCardSn = null;
        if ("anhui_sarft".equalsIgnoreCase(mChannelCode)) {
            try {
                // Reads a system property through the hidden SystemProperties class, where invoke
                // ignores its first argument for this static method. The default "0" is what
                // registCASatausChangeReceiver treats as no card.
                Class spClass = Class.forName("android.os.SystemProperties");
                Method spMethod = spClass.getMethod("get", String.class, String.class);
                CaCardSn = (String) spMethod.invoke(spClass, "persist.sys.IpOta.ScardSn", "0");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if ("topway".equalsIgnoreCase(mChannelCode)) {
            try {
                // Builds the vendor CA system object with its no-argument constructor, asks it for
                // an info object and reads that object's public serial-number field; a failure
                // anywhere in the chain leaves null.
                Class<?> UDRMCASystemClass = Class.forName("org.dtvmx.ca.udrmca.UDRMCASystem");
                Object UDRMCASystemInstance = UDRMCASystemClass.newInstance();
                Method ins = UDRMCASystemClass.getMethod("getCaInfo");
                Object UDRMCaInfoInstance = ins.invoke(UDRMCASystemInstance);

                Class<?> UDRMCaInfoClass = Class.forName("org.dtvmx.ca.udrmca.UDRMCaInfo");
                Field serialNumber = UDRMCaInfoClass.getField("userSerialNumber");
                CaCardSn = (String) serialNumber.get(UDRMCaInfoInstance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("guoan_beijing".equalsIgnoreCase(mChannelCode)){
            try {
                // getCAManager is static, hence invoke(null). The card object supplies two strings
                // that are packed into JSON such as {"SerialNumber":"…","CardId":"…"}, so this
                // branch returns JSON rather than a bare serial.
                Class<?> CAManagerClass = Class.forName("org.ngb.toolkit.ca.CAManager");
                // 获取getCAManager的方法
                Method ins = CAManagerClass.getMethod("getCAManager");
                // 调用getCAManager的方法,返回CAManager的对象
                Object CAManagerInstance = ins.invoke(null);

                Class<?> CACardClass = Class.forName("org.ngb.toolkit.ca.CACard");
                // 获取getCardInfo的方法
                Method inst = CAManagerClass.getMethod("getCardInfo");
                // 调用getCardInfo的方法,返回CACard的对象
                Object CACardInstance = inst.invoke(CAManagerInstance);
                // 获取getSerialNumber的方法
                Method getSerialNumber = CACardClass.getMethod("getSerialNumber");
                // 获取getCardId的方法
                Method getCardId = CACardClass.getMethod("getCardId");

                // 调用getSerialNumber的方法,返回SerialNumber
                String serialNumber = (String) getSerialNumber.invoke(CACardInstance);
                // 调用getCardId的方法,返回CardId
                String CardId = (String) getCardId.invoke(CACardInstance);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("SerialNumber", serialNumber);
                jsonObject.put("CardId", CardId);
                CaCardSn = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return CaCardSn;
    }

    @JavascriptInterface
    public int getAreaID() {
        // Returns 0 for other channels and on any reflection failure, so a real area 0 and an
        // error look the same to the page.
        int AreaID = 0;
        if ("topway".equalsIgnoreCase(mChannelCode)) {
            try {
                Class<?> UDRMCASystemClass = Class.forName("org.dtvmx.ca.udrmca.UDRMCASystem");
                Object UDRMCASystemInstance = UDRMCASystemClass.newInstance();
                Method ins = UDRMCASystemClass.getMethod("getOTAInfo");
                Object UDRMCaOTAInfoInstance = ins.invoke(UDRMCASystemInstance);

                Class<?> UDRMCaOTAInfoClass = Class.forName("org.dtvmx.ca.udrmca.UDRMCaOTAInfo");
                Field id = UDRMCaOTAInfoClass.getField("nAreaId");
                // The field value comes back boxed. The Integer cast unboxes it, and any exception
                // from that also lands in the catch and leaves 0.
                AreaID = (Integer) id.get(UDRMCaOTAInfoInstance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return AreaID;
    }

    @JavascriptInterface
    public String getIpAddr() {
        String ipAddr = null;
        if ("anhui_sarft".equalsIgnoreCase(mChannelCode)) {
            try {
                Class spClass = Class.forName("android.os.SystemProperties");
                Method spMethod = spClass.getMethod("get", String.class, String.class);
                ipAddr = (String) spMethod.invoke(spClass, "dhcp.eth0.ipaddress", "0.0.0.0");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return ipAddr;
    }

    @JavascriptInterface
    public String getSTBId() {
        String sn = null;
        // Same reflection pattern as getIpAddr, with another property key and "0" as default; null
        // for other channels or on failure.
        if ("anhui_sarft".equalsIgnoreCase(mChannelCode)) {
            try {
                Class spClass = Class.forName("android.os.SystemProperties");
                Method spMethod = spClass.getMethod("get", String.class, String.class);
                sn = (String) spMethod.invoke(spClass, "persist.sys.IpOta.Sn", "0");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return sn;
    }

    /**
     * 注册广播接口
     */
    @JavascriptInterface
    public void registNetStatusChangeReceiver() {
        // The guard flag is set before the registration is posted, so a second call made before
        // the UI thread runs the first one still returns early.
        if (mActivity == null || mIsRegistNetReceiver) {
            return;
        }
        mIsRegistNetReceiver = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both Wi-Fi state changes and connectivity changes reach the receiver, which only
                // reacts when the intent also carries the ethernet_state boolean.
                IntentFilter filter = new IntentFilter();
                //监听wifi是开关变化的广播
                filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                //监听wifi连接状态的广播
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                //注册注销wifi监听广播
                mActivity.registerReceiver(mNetStatusChangeReceiver, filter);
            }
        });
    }

    /**
     * 注销广播接口
     */
    @JavascriptInterface
    public void unRegistNetStatusChangeReceiver() {
        // Runs only after a registration was queued. It clears the flag and posts the unregister
        // call, so unregisterReceiver never runs for a receiver that was not queued.
        if (mActivity == null || !mIsRegistNetReceiver) {
            return;
        }
        mIsRegistNetReceiver = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.unregisterReceiver(mNetStatusChangeReceiver);
            }
        });
    }

    /**
     * 注册广播接口
     */
    @JavascriptInterface
    public void registCASatausChangeReceiver() {
        if (mActivity == null || mIsRegistCAReceiver) {
            return;
        }
        // Seeds mCAStatus synchronously from getCAInfo before the receiver exists, so getCAStatus
        // has a value at once: a null result or the property default "0" means "removed", anything
        // else "ready".
        String caCardSnInfo = getCAInfo();
        if (caCardSnInfo == null || caCardSnInfo.equals("0")) {
            mCAStatus = "removed";
        } else {
            mCAStatus = "ready";
        }
        mIsRegistCAReceiver = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IntentFilter filter = new IntentFilter();
                //监听CA卡状态变化的广播
                filter.addAction("cn.ccdt.provider.notification.cas.scardStatusChanged");
                //注册注销CA卡状态变化监听广播
                mActivity.registerReceiver(mCASatausChangeReceiver, filter);
            }
        });
    }

    /**
     * 注销广播接口
     */
    @JavascriptInterface
    public void unRegistCASatausChangeReceiver() {
        if (mActivity == null || !mIsRegistCAReceiver) {
            return;
        }
        mIsRegistCAReceiver = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.unregisterReceiver(mCASatausChangeReceiver);
            }
        });
    }

    /**
     * 监听网络变化的 Broadcast
     */
    private BroadcastReceiver mNetStatusChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without extras are ignored outright, since the state is read from them.
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction()) || ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // Only this boolean extra matters: a missing or non-Boolean value drops the event,
                // and true or false become 1 or 0 for the page.
                Object obj = intent.getExtras().get("ethernet_state");
                if (obj == null || !(obj instanceof Boolean)) {
                    return;
                }
                Boolean isAllav = (Boolean) intent.getExtras().get("ethernet_state");
                int flag = 0;
                if (isAllav) {
                    flag = 1;
                }
                jsOnNetStatusChanged(flag);
            }
        }
    };

    /**
     * 监听CA卡插拔动作的 Broadcast
     */
    private BroadcastReceiver mCASatausChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // The action is compared ignoring case. "ready" and "removed" also ignore case, but
            // "reversed" must match exactly, and any other status leaves mCAStatus unchanged.
            if ("cn.ccdt.provider.notification.cas.scardStatusChanged".equalsIgnoreCase(action)) {
                String scardStatus = intent.getStringExtra("status");
                if ("ready".equalsIgnoreCase(scardStatus)) {
                    mCAStatus = "ready";
                } else if ("removed".equalsIgnoreCase(scardStatus)) {
                    mCAStatus = "removed";
                } else if ("reversed".equals(scardStatus)) {
                    mCAStatus = "reversed";
                }
            }
        }
    };

    /**
     * 在主线程中通知网络状态变化
     */
    private void jsOnNetStatusChanged(final int flag) {
        // Same UI-thread hop as the download notifications, delivering 1 for available and 0
        // otherwise.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInteractorCallback != null) {
                        mInteractorCallback.onNetStatusChanged(flag);
                    }
                }
            });
        }
    }

    /**
     * 设置按键监听
     */
    @JavascriptInterface
    public void setKeyListener(String json) {
        // The JSON string goes to WebKeyEventUtil unchanged; this class does not parse it.
        WebKeyEventUtil.processJsMethod(json);
    }

    /**
     * 获取订购结果，并重置
     */
    @JavascriptInterface
    public String getOrderResult() {
        // The shared content is copied into a local before WebKeyEventUtil.reset runs, so the
        // caller gets the value as it was before the reset.
        String mOrderResultString = WebKeyEventUtil.ORDER_RESULT_CONTENT;
        WebKeyEventUtil.reset();
        return mOrderResultString;
    }

    /**
     * Not annotated, so only Java code can call it. Returns -1 without an activity, otherwise 0;
     * receivers are registered for one channel code only.
     */
    public int init() {
        int flag = 0;
        if (mActivity != null) {
            if ("anhui_sarft".equalsIgnoreCase(mChannelCode)) {
                //注册广播，实现监听网络是否可用
                registNetStatusChangeReceiver();
                //注册广播，实现监听CA卡插拔
                registCASatausChangeReceiver();
            }
        } else {
            flag = -1;
        }
        return flag;
    }

    /**
     * Mirror of init for the same channel code; the registration flags make each unregister call
     * return early when nothing was registered.
     */
    public void release() {
        if (mActivity != null) {
            if ("anhui_sarft".equalsIgnoreCase(mChannelCode)) {
                //注销广播，实现监听网络是否可用
                unRegistNetStatusChangeReceiver();
                //注销广播，实现监听CA卡插拔
                unRegistCASatausChangeReceiver();
            }
        }
    }

    /**
     * 获取磁盘列表
     */
    @JavascriptInterface
    public String getDiskList() {
        // Unlike getAvailableExtendStorageList, which gives "[]" for an empty list, this returns
        // null when no storage is found.
        List<String> list = UsbPathUtil.getAvailableExtendStorageList(mActivity);
        String diskList = null;
        if (list != null && list.size() != 0) {
            JSONArray jsonArray = new JSONArray();
            for (String key : list) {
                jsonArray.put(key);
            }
            diskList = jsonArray.toString();
        }
        return diskList;
    }

    /**
     * 获取文件名列表
     *
     * @param dirPath 文件夹路径
     */
    @JavascriptInterface
    public String getFileNameList(String dirPath) {
        // Returns null when the folder is missing or cannot be listed. Otherwise it returns a JSON
        // array with one object per entry, such as
        // [{"name":"a.mp4","path":"/mnt/usb/a.mp4","isDir":false}], in whatever order listFiles
        // gives.
        File dir = new File(dirPath);
        String fileNameList = null;
        if (!dir.exists()) {
            return fileNameList;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            JSONArray jsonArray = new JSONArray();
            for (File file : files) {
                JSONObject object = new JSONObject();
                try {
                    object.put("name", file.getName());
                    object.put("path", file.getAbsolutePath());
                    object.put("isDir", file.isDirectory());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(object);
            }
            fileNameList = jsonArray.toString();
        }
        return fileNameList;
    }

    /**
     * 根据文件路径获取包含该文件的JSON字符串
     *
     * @param filePath 文件路径
     */
    @JavascriptInterface
    public String getFile(String filePath) {
        File file = new File(filePath);
        String resultString = null;
        // Missing paths and directories give null; otherwise the File object is put under the key
        // "file" and the object's JSON text is returned.
        if (!file.exists() || file.isDirectory()) {
            return resultString;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("file", file);
            resultString = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    @JavascriptInterface
    public String getWifiMacAddr() {
        return AndroidUtil.getWifiMacAddr(mActivity);
    }

    @JavascriptInterface
    public String getEthernetMacAddr() {
        return AndroidUtil.getEthernetMacAddr();
    }

    @JavascriptInterface
    public int openSetting() {
        // Launches a fixed settings component through startApp, so the codes are the same: 0
        // started, -1 on failure.
        String packageName = "com.android.settingsEx";
        String class_name = "com.android.settingsEx.MainActivity";
        return startApp(packageName, class_name);
    }

    @JavascriptInterface
    public void clearWebViewCache() {
        // The webview cache folder is deleted first; then the whole files directory, the folder
        // itself included, goes through the recursive delete.
        File file = new File(mActivity.getFilesDir().getAbsolutePath()); //其他缓存
        File file2 = new File(mActivity.getCacheDir().getAbsolutePath() + "/webviewCache"); //缓存操作
        if (file2.exists()) {
            deleteFile(file2);
        }
        if (file.exists()) {
            deleteFile(file);
        }
    }

    /**
     * 递归删除
     */
    private void deleteFile(File file) {
        // Children are removed before their parent, because File.delete fails on a non-empty
        // directory; regular files skip the loop. This private overload takes a File and is
        // separate from the bridge method deleteFile(String).
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    @JavascriptInterface
    public boolean isInstall(String packname) {
        boolean isInstall = false;
        try {
            // Scans every installed package, with flags 0, for an exact name match; any exception
            // is logged and reported as false.
            List<PackageInfo> packinfos = mActivity.getPackageManager().getInstalledPackages(0);
            for (PackageInfo packageInfo : packinfos) {
                if (packageInfo.packageName.equals(packname)) {
                    isInstall = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInstall;
    }

    @JavascriptInterface
    public int installApk(String apkFilePath) {
        int isInstall = -1;
        File apkFile = new File(apkFilePath);
        // Every condition must hold, including the isInStorage check. A result of 0 means the view
        // intent for the archive was started, not that installation finished; -1 covers both a
        // rejected path and a failed start.
        if (apkFile.exists() && apkFile.isFile() && apkFile.canRead() && isInStorage(apkFilePath) && mActivity != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                mActivity.startActivity(intent);
                isInstall = 0;
            } catch (Exception e) {
                isInstall = -1;
            }
        }
        return isInstall;
    }

    @JavascriptInterface
    public int startApp(String packageName, String className) {
        int isStart = -1;
        try {
            // Any exception, such as no matching activity, is caught and reported as -1 instead of
            // reaching the page.
            Intent intent = new Intent();
            intent.setClassName(packageName, className);
            mActivity.startActivity(intent);
            isStart = 0;
        } catch (Exception e) {
            e.printStackTrace();
            isStart = -1;
        }
        return isStart;
    }

    @JavascriptInterface
    public String getUnicomLoginUin() {
        return Commplatform.getInstance().getLoginUin();
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        // Build fields are gathered first, then extras chosen by the global channel code. A
        // JSONException stops the filling, but the partly built object is still returned.
        JSONObject object = new JSONObject();
        try {
            object.put("device", android.os.Build.DEVICE);
            object.put("display", android.os.Build.DISPLAY);
            object.put("sdkVersion", android.os.Build.VERSION.SDK_INT);
            object.put("release", android.os.Build.VERSION.RELEASE);
            object.put("hardware", android.os.Build.HARDWARE);
            object.put("manufacture", android.os.Build.MANUFACTURER);
            object.put("brand", android.os.Build.BRAND);
            object.put("model", android.os.Build.MODEL);
            object.put("localMAC", getEthernetMacAddr());
            object.put("wifiMAC", getWifiMacAddr());
            object.put("board", Build.BOARD);
            object.put("bootloader", Build.BOOTLOADER);
            object.put("cpuAbi", Build.CPU_ABI);
            object.put("cpuApi2", Build.CPU_ABI2);
            object.put("fingerprint", Build.FINGERPRINT);
            object.put("host", Build.HOST);
            object.put("id", Build.ID);
            object.put("product", Build.PRODUCT);
            object.put("radio", Build.getRadioVersion());
            object.put("serial", Build.SERIAL);
            object.put("tags", Build.TAGS);
            object.put("time", Build.TIME);
            object.put("type", Build.TYPE);
            object.put("user", Build.USER);
            // The "devinfo_data" system service is looked up by name and only used when the device
            // returns one.
            if (BaseConfig.CHANNEL_CODE.equals("anhui_mohe") && mActivity != null) {
                DevInfoManager mDevInfoManager = (DevInfoManager) mActivity.getSystemService("devinfo_data");
                if (mDevInfoManager != null) {
                    object.put("STB_Mac", mDevInfoManager.getValue("STB.Mac"));
                    object.put("STB_Sn", mDevInfoManager.getValue("STB.Sn"));
                    object.put("STB_IP", mDevInfoManager.getValue("STB.IP"));
                    object.put("STB_UserID", mDevInfoManager.getValue("STB.UserID"));
                    object.put("STB_Model", mDevInfoManager.getValue("STB.Model"));
                    object.put("STB_UserGroup", mDevInfoManager.getValue("STB.UserGroup"));
                }
            }
            // Uses contains, not equals, so every channel code that includes this substring gets
            // the three system properties.
            if (BaseConfig.CHANNEL_CODE.contains("guoan")) {
                object.put("card_id", AppUtil.getSystemProperties("persist.sys.ca.card_id"));
                object.put("stb_id", AppUtil.getSystemProperties("persist.sys.hwconfig.stb_id"));
                object.put("areacode", AppUtil.getSystemProperties("persist.sys.hwconfig.areacode"));
            }
            if (BaseConfig.CHANNEL_CODE.contains("unicom") && mActivity != null) {
                // Queries a content provider for the username entry; if several rows come back,
                // each put overwrites the key, so the last row's value is kept.
                Uri uri = Uri.parse("content://stbconfig/authentication/username");
                Cursor mCursor = mActivity.getContentResolver().query(uri, null, null, null, null);
                if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                        String mMarketId = mCursor.getString(mCursor.getColumnIndex("value"));
                        object.put("wo_market_id", mMarketId);
                    }
                    mCursor.close();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @JavascriptInterface
    public String getId() {
        // Device ids are delegated to DeviceIdUtil, keyed by the constructor's channel code.
        return DeviceIdUtil.getId(mActivity, mChannelCode);
    }

    @JavascriptInterface
    public String getUserId() {
        return DeviceIdUtil.getUserId(mActivity, mChannelCode);
    }

    @JavascriptInterface
    public String getMacUserId() {
        String macDevid = DeviceIdUtil.getNewVersonUserId(mChannelCode);
        return macDevid;
    }

    @JavascriptInterface
    public long getTotalRxBytes() {
        // Total bytes received on all interfaces since boot, taken straight from TrafficStats.
        return TrafficStats.getTotalRxBytes();
    }

    @JavascriptInterface
    public String readPreference(String prefFileName, String confName, String defValue) {
        // Preference access delegates to AndroidUtil with the activity as Context; prefFileName
        // picks the preferences file.
        return AndroidUtil.readPreference(mActivity, prefFileName, confName, defValue);
    }

    @JavascriptInterface
    public void writePreference(String prefFileName, String confName, String value) {
        AndroidUtil.writePreference(mActivity, prefFileName, confName, value);
    }

    @JavascriptInterface
    public void removePreference(String prefFileName, String confName) {
        AndroidUtil.removePreference(mActivity, prefFileName, confName);
    }

    @JavascriptInterface
    public String createFile(String filePath) {
        try {
            // Returns "0" when FileUtil gives back a file, "1" for null or an IOException;
            // saveString, addString and isExistFile use the same "0"/"1" convention.
            File file = FileUtil.createFile(filePath);
            if (file != null) {
                return "0";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "1";
    }

    @JavascriptInterface
    public void deleteFile(String filePath) {
        // Deletion only applies to paths on the listed storage volumes; any other path returns
        // silently.
        if (!isInStorage(filePath)) {
            return;
        }
        FileUtil.deleteFile(filePath);
    }

    @JavascriptInterface
    public String saveString(String filePath, String string) {
        // Writes inside the app's own data directory are refused with "1". Other paths go to
        // FileUtil, and "0" means no IOException was thrown.
        if (isInPrivateDir(filePath)) {
            return "1";
        }
        try {
            FileUtil.saveString(filePath, string);
            return "0";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "1";
    }

    @JavascriptInterface
    public String addString(String filePath, String string) {
        // Same data-directory rule as saveString, applied to appending.
        if (isInPrivateDir(filePath)) {
            return "1";
        }
        try {
            FileUtil.addString(filePath, string);
            return "0";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "1";
    }

    @JavascriptInterface
    public String getString(String filePath) {
        String retString = null;
        // A path in the data directory returns "" instead of content. A read error or null content
        // also yields "", so an empty file, a refusal and a failure all look the same.
        if (isInPrivateDir(filePath)) {
            return "";
        }
        try {
            retString = FileUtil.getString(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (retString == null) {
            retString = "";
        }
        return retString;
    }

    /**
     * Both paths are made canonical first, so ".." segments and symbolic links are resolved before
     * comparing. The separator suffix stops a sibling such as "/data/data/pkg2" matching
     * "/data/data/pkg"; an IOException counts as inside, so callers refuse.
     */
    private boolean isInPrivateDir(String path) {
        if (path == null || mActivity == null) {
            return false;
        }
        try {
            String dataDir = new File(mActivity.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * True only when the canonical target lies strictly below one of UsbPathUtil's storage roots;
     * "/mnt/usb/dl/a.apk" matches "/mnt/usb", but the root itself does not, because of the
     * separator suffix. Null input, no activity or an IOException give false.
     */
    private boolean isInStorage(String path) {
        if (path == null || mActivity == null) {
            return false;
        }
        try {
            String target = new File(path).getCanonicalPath();
            for (String storage : UsbPathUtil.getAvailableStorageList(mActivity)) {
                if (target.startsWith(new File(storage).getCanonicalPath() + File.separator)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @JavascriptInterface
    public void createDir(String dirPath) {
        FileUtil.createDir(dirPath);
    }

    @JavascriptInterface
    public void deleteDir(String dirPath) {
        if (!isInStorage(dirPath)) {
            return;
        }
        FileUtil.deleteDir(dirPath);
    }

    @JavascriptInterface
    public String isExistFile(String filePath) {
        // "0" means the file exists, "1" that it does not.
        return FileUtil.isExistFile(filePath) ? "0" : "1";
    }

    @JavascriptInterface
    public void deleteAll(String filePath) {
        if (!isInStorage(filePath)) {
            return;
        }
        // The storage check has already run before FileUtil.deleteAll receives the File.
        File file = new File(filePath);
        FileUtil.deleteAll(file);
    }

    @JavascriptInterface
    public String getPgt() {
        // Returns "1" without an activity, "2" when the SDP client throws, otherwise the client's
        // pgt string.
        String mPgt;
        if (mActivity != null) {
            try {
                mPgt = HNSdpClient.getInstance(mActivity).getPgt();
            } catch (Exception e) {
                e.printStackTrace();
                mPgt = "2";
            }
        } else {
            mPgt = "1";
        }
        return mPgt;
    }

    @JavascriptInterface
    public int getLoginStatu() {
        // Returns 0 when logged in, 1 when not logged in or without an activity, 2 when the client
        // throws.
        int mLoginStatu = 1;
        if (mActivity != null) {
            try {
                if (HNSdpClient.getInstance(mActivity).getLoginStatu()) {
                    mLoginStatu = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                mLoginStatu = 2;
            }
        }
        return mLoginStatu;
    }

    @JavascriptInterface
    public void reLogin() {
        if (mActivity != null) {
            try {
                // Exceptions from the client are logged and not reported to the page.
                HNSdpClient.getInstance(mActivity).reLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始网速监测
     *
     */
    @JavascriptInterface
    public void startNetSpeedService() {
        if (mActivity != null) {
            // The service is started and then bound through NetSpeedUtil, so it runs as a started
            // service that the util also holds a connection to.
            mActivity.startService(new Intent(mActivity, NetSpeedService.class));
            NetSpeedUtil netSpeedUtil = NetSpeedUtil.getInstance(mActivity);
            netSpeedUtil.bindService();
        }
    }

    /**
     * 结束网速监测
     *
     */
    @JavascriptInterface
    public void stopNetSpeedService() {
        if (mActivity != null) {
            NetSpeedUtil netSpeedUtil = NetSpeedUtil.getInstance(mActivity);
            // Unbinds before stopping, because a service that is both started and bound is only
            // destroyed once it is stopped and has no bound clients.
            netSpeedUtil.unBindService();
            mActivity.stopService(new Intent(mActivity, NetSpeedService.class));
        }
    }

    /**
     * 获取网速
     */
    @JavascriptInterface
    public String getNetSpeed() {
        // Reads the current value from the NetSpeedUtil singleton; unlike start and stop, this
        // does not check the activity first.
        NetSpeedUtil netSpeedUtil = NetSpeedUtil.getInstance(mActivity);
        return netSpeedUtil.getUtilNetSpeed();
    }

    /**
     * 设置日志参数
     */
    public void setLogConfig(String configJson) {
        // Not annotated, so only Java code can call it; the JSON goes to LogModule unchanged.
        LogModule.getInstance(mActivity).setLogConfig(configJson);
    }

    /**
     * 上传日志
     */
    @JavascriptInterface
    public void uploadLog(String url) {
        LogModule.getInstance(mActivity).uploadLog(url);
    }

    /**
     * 设置日志参数，并按需上传日志
     */
    @JavascriptInterface
    public void isUpload(String userid, String path, String upLoadUrl, boolean isUpload) {
        // Both userid and path are required; upLoadUrl may be empty. The log path is path + userid
        // with no separator added, so "/sdcard/logs/" and "u1" give "/sdcard/logs/u1".
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(path)) {
            return;
        }

        LTLog.d("basicwebInteractor", "userid:" + userid + " path:" + path);

        LogManager.setUserid(userid);
        LogManager.setPath(path + userid);
        LogManager.setUrl(upLoadUrl);
        // The settings above are applied either way; the upload only starts when the flag is true.
        if (isUpload) {
            LogManager.uploadLog();
        }
    }

    /**
     * 添加白名单
     */
    @JavascriptInterface
    public void addWhiteList(String typeName) {
        // The type name goes to the WhiteFilter singleton unchanged; getWhite reads back the
        // string that singleton builds.
        WhiteFilter.getInstance().addWhite(typeName);
    }

    /**
     * 获取白名单列表
     */
    @JavascriptInterface
    public String getWhite() {
        return WhiteFilter.getInstance().getWhite();
    }

    @JavascriptInterface
    public String getProductCode(){
        return BaseConfig.PRODUCT_CODE;
    }

    /**
     * 获取音乐流的当前音量
     */
    @JavascriptInterface
    public int getMusicCurrentVolume() {
        // Returns 0 without an activity, the same value a muted stream reports.
        return mActivity != null ? ((AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    /**
     * 获取音乐流的最大音量
     */
    @JavascriptInterface
    public int getMusicMaxVolume() {
        return mActivity != null ? ((AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    /**
     * 设置音乐流的音量
     *
     * @param volume 音量
     * @return -1为失败，0为成功
     */
    @JavascriptInterface
    public int setMusicVolume(int volume) {
        if (mActivity == null) {
            return -1;
        }
        AudioManager mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Clamps only at the top: with a maximum of 15, a request of 20 sets 15 and a request of 7
        // sets 7; the result is 0 whenever an activity exists.
        if (volume >= streamMaxVolume) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume, AudioManager.FLAG_SHOW_UI);
        } else {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
        }
        return 0;
    }
}
