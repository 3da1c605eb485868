/*
 * Exposes a Java bridge that a WebView page on a set-top box calls through @JavascriptInterface
 * methods. It covers exit and navigation, volume, storage paths, file reads and writes, downloads,
 * billing orders, speech input, CA card and device queries, and app install or launch. Bridge
 * methods run on the WebView's background thread, so work that touches the UI or the host is
 * posted with runOnUiThread and then handed to IWebInteractorCallback; the download, order and
 * speech listeners held in fields report back the same way. The host calls init() after
 * construction and release() when done. deleteFile, saveString, addString, getString, deleteDir,
 * deleteAll, startDownload and installApk only act on paths that isInDownloadCacheDir places under
 * the directory getDownloadCacheDir resolves.
 */
package com.torrono.ott.lib.base.web;

import android.app.Activity;
import android.app.DevInfoManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.telritec.sdp.hn.client.HNSdpClient;
import com.dangbei.update.Update;
import com.torrono.ott.lib.universal.common.download.DownloadController;
import com.torrono.ott.lib.universal.common.http.IOnDownLoadStatusChangeListener;
import com.torrono.ott.lib.pay.http.IOnProgressChangeListener;
import com.torrono.ott.lib.base.common.service.NetSpeedService;
import com.torrono.ott.lib.universal.common.util.AndroidUtil;
import com.torrono.ott.lib.base.common.util.AppUtil;
import com.torrono.ott.lib.universal.common.util.DeviceIdUtil;
import com.torrono.ott.lib.universal.common.util.FileUtil;
import com.torrono.ott.lib.base.common.util.Logcat;
import com.torrono.ott.lib.base.common.util.NetSpeedUtil;
import com.torrono.ott.lib.base.common.util.UsbPathUtil;
import com.torrono.ott.lib.base.config.BaseConfig;
import com.torrono.ott.lib.flytek.flytek.FlytekInput;
import com.torrono.ott.lib.flytek.flytek.IFlytekCallback;
import com.torrono.ott.lib.pay.LorreRenOrderUtils;
import com.torrono.ott.lib.pay.domy.DomyboxOrderUtil;
import com.torrono.ott.lib.pay.util.OrderCallback;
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
 * Holds state shared by the bridge thread, the UI thread and listener callbacks: the order and
 * speech helpers, the receiver registration flags, the last CA status and the timing data of a
 * self-check download. Access is not synchronized; where order matters it comes from posting to
 * the UI thread.
 */
public class WebInteractor {

    /**
     * Billing helper, null until initLorrerenOrderUtils runs. Each order bridge method skips its
     * work while it is null, and isLorrerenOrdered returns false.
     */
    private LorreRenOrderUtils mLorreRenOrderUtils;
    /**
     * Speech helper, created on the UI thread by initIflytekInput or startRecog and set back to
     * null by releaseIflytekInput; the setter methods do nothing while it is null.
     */
    private FlytekInput mFlytekInput;
    private Activity mActivity;
    /**
     * Channel code given to the constructor. It selects the CA, area, IP and serial-number
     * branches and goes to the billing and device-id helpers. exitAPK, getDeviceInfo and
     * dangbeiUpdate check the global BaseConfig.CHANNEL_CODE instead.
     */
    private String mChannelCode;
    private IWebInteractorCallback mInteractorCallback;
    /**
     * Both flags are set before the register or unregister task is posted to the UI thread, so a
     * second call made before that task runs is already rejected and each receiver is registered
     * at most once.
     */
    private boolean mIsRegistNetReceiver;
    private boolean mIsRegistCAReceiver;
    /**
     * Last known CA card state: null until registCASatausChangeReceiver seeds it, then "ready",
     * "removed" or "reversed" as broadcasts arrive.
     */
    private String mCAStatus;
    /**
     * Inputs to the self-check speed figure. The start is stamped by every startDownload call, the
     * end when a self-check download reports status 0, and the total comes from the latest
     * progress callback.
     */
    private long mDownloadStartTime;
    private long mDownloadEndTime;
    private long mTotalFile;

    /**
     * Caches the total length for the speed calculation before the progress is passed to the host
     * on the UI thread.
     */
    private IOnProgressChangeListener mDownloadProgressListener = new IOnProgressChangeListener() {

        @Override
        public void onProgressChange(long position, long total) {
            mTotalFile = total;
            jsOnDownloadProgressChanged(position, total);
        }
    };
    /**
     * True only from startSelfChecking until the first terminal status of a download. The status
     * listener clears it, so the check result is reported once.
     */
    private boolean mIsAppCheckSelf = false;
    private IOnDownLoadStatusChangeListener mDownloadStatusListener = new IOnDownLoadStatusChangeListener() {

        @Override
        public void onDownloadStatusChange(String url, int status) {
            // Status 0 ends a self-check with total length divided by elapsed milliseconds,
            // labelled kb/s. For example, 2,000,000 over 4,000 ms gives "500kb/s". Integer
            // division truncates, so less than 1 per millisecond gives "0kb/s".
            if (status == 0 && mIsAppCheckSelf) {
                mIsAppCheckSelf = false;
                mDownloadEndTime = System.currentTimeMillis();
                String downloadSpeed = mTotalFile / (mDownloadEndTime - mDownloadStartTime) + "kb/s";
                Log.i("info", "downloadSpeed-->" + downloadSpeed + ",mTotalFile-->" + mTotalFile
                        + ",mDownloadEndTime-->" + mDownloadEndTime + ",mDownloadStartTiem-->" + mDownloadStartTime);
                jsOnCheckSelfFinish(downloadSpeed, getNetState(), getDeviceInfo());
            } else
                if (status == 1 && mIsAppCheckSelf) {
                    mIsAppCheckSelf = false;
                    jsOnCheckSelfFinish("下载出错， 远程文件总长度获取异常", getNetState(), getDeviceInfo());
                } else if (status == 2 && mIsAppCheckSelf) {
                    mIsAppCheckSelf = false;
                    jsOnCheckSelfFinish("下载出错，读写文件抛出异常 ", getNetState(), getDeviceInfo());
                } else if (status == 3 && mIsAppCheckSelf) {
                    mIsAppCheckSelf = false;
                    jsOnCheckSelfFinish("下载出错，下载抛出IO异常 ", getNetState(), getDeviceInfo());
                } else if (status == 255 && mIsAppCheckSelf) {
                    mIsAppCheckSelf = false;
                    jsOnCheckSelfFinish("下载失败,下载的文件与远程文件有差异 ", getNetState(), getDeviceInfo());
                }

            // Every status, whether or not a self-check is running, is also passed to the page
            // through the host callback.
            jsOnDownloadStatusChangedListener(url, status);
        }
    };
    /**
     * Billing results are posted to the UI thread before they reach the host. A result is dropped
     * if there is no Activity or no host callback when it arrives.
     */
    private OrderCallback mOrderCallback = new OrderCallback() {

        @Override
        public void onHttpResponse(final int command, final int responseCode, final String lastOrderId,
                final String responseContent) {
            if (mActivity != null) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        if (mInteractorCallback != null) {
                            mInteractorCallback.onHttpOrderResponse(command, responseCode, lastOrderId, responseContent);
                        }
                    }
                };
                mActivity.runOnUiThread(runnable);
            }
        }
    };
    /**
     * Passes speech events to the host. Volume and generic events are ignored. The recognition
     * result is delivered on whatever thread FlytekInput calls from, while the error, begin and
     * end events are posted to the UI thread first.
     */
    private IFlytekCallback mIflytekCallback = new IFlytekCallback() {

        @Override
        public void onFlytekVolumeChanged(int volume) {
        }

        @Override
        public void onFlytekSpeechResult(String result, String origin) {
            if (mInteractorCallback != null) {
                mInteractorCallback.onFlytekSpeechResult(result, origin);
            }
        }

        @Override
        public void onFlytekSpeechError(final int errorCode, final String errorDes) {
            if (mActivity != null) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        if (mInteractorCallback != null) {
                            mInteractorCallback.onFlytekSpeechError(errorCode, errorDes);
                        }
                    }
                };
                mActivity.runOnUiThread(runnable);
            }
        }

        @Override
        public void onFlytekListenError(final int errorCode, final String denial) {
            if (mActivity != null) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        if (mInteractorCallback != null) {
                            mInteractorCallback.onFlytekListenError(errorCode, denial);
                        }
                    }
                };
                mActivity.runOnUiThread(runnable);
            }
        }

        @Override
        public void onFlytekInitError(final int errorCode, final String denial) {
            if (mActivity != null) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        if (mInteractorCallback != null) {
                            mInteractorCallback.onFlytekInitError(errorCode, denial);
                        }
                    }
                };
                mActivity.runOnUiThread(runnable);
            }
        }

        @Override
        public void onFlytekEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onFlytekBeginOfSpeech() {
            if (mActivity != null) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        if (mInteractorCallback != null) {
                            mInteractorCallback.onFlytekBeginOfSpeech();
                        }
                    }
                };
                mActivity.runOnUiThread(runnable);
            }
        }

        @Override
        public void onFlytekEndOfSpeech() {
            if (mActivity != null) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        if (mInteractorCallback != null) {
                            mInteractorCallback.onFlytekEndOfSpeech();
                        }
                    }
                };
                mActivity.runOnUiThread(runnable);
            }
        }
    };

    /**
     * Only stores references. Nothing is registered or created until init() or the matching bridge
     * method runs.
     */
    public WebInteractor(Activity act, String channelCode, IWebInteractorCallback callback) {
        mActivity = act;
        mChannelCode = channelCode;
        mInteractorCallback = callback;

    }

    /** 跳转Activity，当前为空实现 */
    @JavascriptInterface
    public void gotoActivity(String javaActivityPath) {
    }

    /** 返回上一页Activity */
    @JavascriptInterface
    public void gotoActivity() {
        // Going back means finishing the host Activity, which returns to whatever lies below it in
        // the task.
        if (mActivity != null) {
            mActivity.finish();
        }

    }

    /** 退出APK，注意不是一般的finish退出 */
    @JavascriptInterface
    public void exitAPK() {
        if (mActivity != null) {
            // For one channel, exit shows the home screen and finishes the Activity, leaving the
            // process alive. Every other channel finishes the Activity and then kills its own
            // process.
            if("topway".equalsIgnoreCase(BaseConfig.CHANNEL_CODE)){
            	//增加天威渠道退出的特殊处理
            	Log.i("space","---->>>>>天威渠道，退出特殊处理");
            	/* 跳转到home界面 */
            	Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME); 
                mActivity.startActivity(intent);
            	mActivity.finish();
            }else{
            	mActivity.finish(); 
                android.os.Process.killProcess(android.os.Process.myPid()); 
                System.exit(0);
            }
            
        }
    }

    /** 窗口接口 */
    @JavascriptInterface
    public int getScreenWidth() {
        return AndroidUtil.getScreenWidth(mActivity, true);
    }

    @JavascriptInterface
    public int getScreenHeight() {
        return AndroidUtil.getScreenHeight(mActivity, true);
    }

    /** 获取客户端版本 */
    @JavascriptInterface
    public String getApkVersionName() {
        return AndroidUtil.getVersionName(mActivity);
    }

    @JavascriptInterface
    public int getApkVersionCode() {
        return AndroidUtil.getVersionCode(mActivity);
    }

    /** 获取渠道号 */
    @JavascriptInterface
    public String getChannelCode() {
        // Returns an empty string, not null, when the bridge has no Activity.
        return mActivity != null ? mChannelCode : "";
    }

    @JavascriptInterface
    public int upSystemVolume() {
        if (mActivity != null) {
            AudioManager audoManage = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            int maxVoume = audoManage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVoume = audoManage.getStreamVolume(AudioManager.STREAM_MUSIC);
            Log.i("info", "current-->" + currentVoume + ",max:" + maxVoume);
            // Raises the music stream by three steps, capped at the maximum. With current 13 and
            // max 15, 13+3 >= 15, so the volume is set to 15; with current 10 it becomes 13. Flags
            // 0 asks for no volume UI. Returns -1 only when there is no Activity.
            if (currentVoume + 3 >= maxVoume) {
                audoManage.setStreamVolume(AudioManager.STREAM_MUSIC, maxVoume, 0);
            } else {
                audoManage.setStreamVolume(AudioManager.STREAM_MUSIC, currentVoume + 3, 0);
            }
        } else {
            return -1;
        }
        return 0;
    }

    @JavascriptInterface
    public int downSystemVolume() {
        if (mActivity != null) {
            AudioManager audoManage = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            int currentVoume = audoManage.getStreamVolume(AudioManager.STREAM_MUSIC);
            Log.i("info", "current-->" + currentVoume);
            // Lowers the volume by three, capped at zero. With current 2, 2-3 <= 0, so the volume
            // becomes 0; with current 7 it becomes 4.
            if (currentVoume - 3 <= 0) {
                audoManage.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            } else {
                audoManage.setStreamVolume(AudioManager.STREAM_MUSIC, currentVoume - 3, 0);
            }
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Same stream and three-step capping as upSystemVolume. The only difference is the flags value
     * passed to setStreamVolume.
     */
    @JavascriptInterface
    public int upMusicVolume() {
        if (mActivity != null) {
            AudioManager audoManage = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            // 最大音量
            int maxVoume = audoManage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // 获取当前音量
            int currentVoume = audoManage.getStreamVolume(AudioManager.STREAM_MUSIC);
            // 设置当前音量
            if (currentVoume + 3 >= maxVoume) {
                audoManage.setStreamVolume(AudioManager.STREAM_MUSIC, maxVoume, -2);
            } else {
                audoManage.setStreamVolume(AudioManager.STREAM_MUSIC, currentVoume + 3, -2);
            }
        } else {
            return -1;

        }
        return 0;
    }

    /**
     * Mirror of downSystemVolume, capped at zero, and again differing only in the flags argument.
     */
    @JavascriptInterface
    public int downMusicVolume() {
        if (mActivity != null) {
            AudioManager audoManage = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            // 获取当前音量
            int currentVoume = audoManage.getStreamVolume(AudioManager.STREAM_MUSIC);
            // 设置当前音量
            if (currentVoume - 3 <= 0) {
                audoManage.setStreamVolume(AudioManager.STREAM_MUSIC, 0, -2);
            } else {
                audoManage.setStreamVolume(AudioManager.STREAM_MUSIC, currentVoume - 3, -2);
            }
        } else {
            return -1;
        }
        return 0;
    }

    /** 动画切换默认类型，已停用 */
    @Deprecated
    @JavascriptInterface
    public void setDefaultAnimateType(String strType) {
    }

    /**
     * The flag is passed to the host on the UI thread and is not stored in this class.
     */
    @JavascriptInterface
    public void setIsHandleAllKeyByEPG(final boolean flag) {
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

    /** 设置自己实现其他需要的按键 */
    @JavascriptInterface
    public void setNeedInterceptKeyEvent(boolean isNeedInterceptKeyEvent) {
        // Writes a static field in BaseConfig, so the setting applies to the whole process and
        // outlives this instance.
        BaseConfig.NEED_INTERCEPT_KEY_EVENT = isNeedInterceptKeyEvent;
    }

    /** 页面统一返回Home */
    @JavascriptInterface
    public void reloadHomePage() {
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

    /** 获取下载的临时路径,例如/mnt/sdcard/ 具体不同的机器不一样 */
    @JavascriptInterface
    public String getDownloadCacheDir() {
        // Tries candidates in order until one exists: the public Download directory, the external
        // storage root, the app's external cache directory (only with an Activity), the data
        // directory with /data/ appended, and finally mnt/sdcard/. Returns the absolute path with
        // a trailing slash, or an empty string if none exists. isInDownloadCacheDir rejects every
        // path when this is empty.
        File sdCacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!sdCacheDir.exists()) {
            sdCacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        }

        if (!sdCacheDir.exists() && mActivity != null && mActivity.getExternalCacheDir() != null) {
            sdCacheDir = new File(mActivity.getExternalCacheDir().getAbsolutePath());
        }

        if (!sdCacheDir.exists()) {
            sdCacheDir = new File(Environment.getDataDirectory() + "/data/");
        }

        if (!sdCacheDir.exists()) {
            // mkdir creates only the last path component, so it succeeds only when the parent
            // already exists.
            sdCacheDir.mkdir();
        }

        if (!sdCacheDir.exists()) {
            sdCacheDir = new File("mnt/sdcard/");
        }

        return !sdCacheDir.exists() ? "" : sdCacheDir.getAbsolutePath() + "/";
    }

    /** 获取下载的临时路径,例如/mnt/sdcard/fileload.txt , 具体不同的机器不一样 */
    @JavascriptInterface
    public String getDownloadCachePath(String absolutePathName) {
        // Repeats the fallback chain of getDownloadCacheDir and appends the given name as is. The
        // two copies must be changed together, or paths built here stop matching the directory
        // that isInDownloadCacheDir checks.
        File sdCacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!sdCacheDir.exists()) {
            sdCacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        }

        if (!sdCacheDir.exists() && mActivity != null && mActivity.getExternalCacheDir() != null) {
            sdCacheDir = new File(mActivity.getExternalCacheDir().getAbsolutePath());
        }

        if (!sdCacheDir.exists()) {
            sdCacheDir = new File(Environment.getDataDirectory() + "/data/");
        }

        if (!sdCacheDir.exists()) {
            sdCacheDir.mkdir();
        }

        if (!sdCacheDir.exists()) {
            sdCacheDir = new File("mnt/sdcard/");
        }

        return !sdCacheDir.exists() ? "" : sdCacheDir.getAbsolutePath() + "/" + absolutePathName;
    }

    /** 获取当前可用的外界存储位置 */
    @JavascriptInterface
    public String getAvailableStorageList() {
        // Returns "[]" for a null or empty list; otherwise returns the paths as a JSON array of
        // strings.
        ArrayList<String> list = UsbPathUtil.getAvailableStorageList(mActivity);
        String paths = "[]";
        if (list != null && list.size() > 0) {
            JSONArray ja = new JSONArray(list);
            paths = ja.toString();
        }
        return paths;
    }

    /** 获取当前可用的外界存储位置 */
    @JavascriptInterface
    public String getAvailableExtendStorageList() {
        // Same encoding over the extended-storage list. getDiskList reads the same list but
        // returns null when it is empty.
        ArrayList<String> list = UsbPathUtil.getAvailableExtendStorageList(mActivity);
        String paths = "[]";
        if (list != null && list.size() > 0) {
            JSONArray ja = new JSONArray(list);
            paths = ja.toString();
        }
        return paths;
    }

    /** 对之前的播放链接重定向 */
    @JavascriptInterface
    public String getRelocatedPlayUrl(String oldUrl, String playDir) {
        return AndroidUtil.getRelocatedPlayUrl(oldUrl, playDir);
    }

    /** 按键声音，已停用 */
    @Deprecated
    @JavascriptInterface
    public void playKeySound222(String key) {
    }

    /** 按键声音，已停用 */
    @Deprecated
    @JavascriptInterface
    public void playKeySound(String soundFileId) {
    }

    @Deprecated
    @JavascriptInterface
    public void playKeySound() {
    }

    @Deprecated
    public void loadSoundFromAsset(String key, String assetFilePath) {
    }

    /** 下载接口 */
    @JavascriptInterface
    public int startDownload(String localStorageUrl, String url) {
        // The start time is stamped before any validation, so a rejected call still resets the
        // self-check timer.
        mDownloadStartTime = System.currentTimeMillis();
        if (localStorageUrl == null || url == null) {
            return -1;
        }

        // A target ending in the separator is treated as a directory, and the text after the URL's
        // last '/' becomes the file name. A URL ending in /files/app.apk saves to that directory
        // plus app.apk. A URL with no '/' is rejected.
        if (localStorageUrl.endsWith(File.separator)) { // 只提供了存储目录，需要获取远程文件名称
            int position = url.lastIndexOf('/');
            if (position == -1) {
                return -1;
            }
            String fileName = url.substring(position + 1);
            localStorageUrl += fileName;
        }
        // The final path, after any name is appended, must resolve strictly below the download
        // cache directory.
        if (!isInDownloadCacheDir(localStorageUrl)) { // downloads only into the download cache folder
            return -1;
        }

        File file = new File(localStorageUrl);
        // Missing parent directories are created; if that fails the call returns -1.
        if (!file.getParentFile().exists()) { // 当save的上级目录不存在时
            if (!file.getParentFile().mkdirs()) {
                return -1;
            }
        }
        // An IOException from createNewFile is only logged. The existence check below decides the
        // result.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!file.exists()) { // 如果创建不成功
            return -1;
        }

        // Returns 0 as soon as the request is handed to the DownloadController singleton. Progress
        // and the final status arrive later through mDownloadProgressListener and
        // mDownloadStatusListener.
        DownloadController downloader = DownloadController.getInstance();
        downloader.startDownload(url, localStorageUrl, 0L, 0L, 0, null, mDownloadProgressListener, mDownloadStatusListener);

        return 0;
    }

    /**
     * The stop and cancel methods, per URL or for all downloads, go straight to the
     * DownloadController singleton. The difference between stop and cancel is defined there.
     */
    @JavascriptInterface
    public void stopDownload(String url) {
        DownloadController downloader = DownloadController.getInstance();
        downloader.stopDownload(url);
    }

    @JavascriptInterface
    public void stopAllDownload() {
        DownloadController downloader = DownloadController.getInstance();
        downloader.stopAllDownload();
    }

    @JavascriptInterface
    public void cancelDownload(String url) {
        DownloadController downloader = DownloadController.getInstance();
        downloader.cancelDownload(url);
    }

    @JavascriptInterface
    public void cancleAllDownload() {
        DownloadController downloader = DownloadController.getInstance();
        downloader.cancelAllDownload();
    }

    /**
     * Each js* helper posts one host callback to the UI thread. The event is dropped if there is
     * no Activity, or no callback when the task runs.
     */
    private void jsOnCheckSelfFinish(final String downloadSpeed, final String connectNetState, final String deviceInfo) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mInteractorCallback != null) {
                        mInteractorCallback.onCheckSelfFinished(downloadSpeed, connectNetState, deviceInfo);
                    }
                }
            });
        }
    }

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

    private void jsOnDownloadStatusChangedListener(final String url, final int errorCode) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mInteractorCallback != null) {
                        mInteractorCallback.onDownloadStatusChangedListener(url, errorCode);
                    }
                }
            });
        }
    }

    /** 初始化计费对象 默认渠道号和包名 */
    @JavascriptInterface
    public void initLorrerenOrderUtils() {
        // Builds a fresh helper from the constructor's channel code and this app's package name,
        // replaces any earlier instance and resets it. This runs on the calling thread, while
        // releaseLorrerenOrder is posted to the UI thread.
        if (mActivity != null) {
            mLorreRenOrderUtils = null;
            mLorreRenOrderUtils = new LorreRenOrderUtils(mActivity, mChannelCode, mActivity.getPackageName(), mOrderCallback);
            mLorreRenOrderUtils.reset();
        }
    }

    /** 初始化计费对象 可自定义渠道号和包名 */
    @JavascriptInterface
    public void initLorrerenOrderUtils(String channelCode, String appId) {
        // Same as the overload above, but with a channel code and app id chosen by the caller
        // instead of the stored code and package name.
        if (mActivity != null) {
            mLorreRenOrderUtils = null;
            mLorreRenOrderUtils = new LorreRenOrderUtils(mActivity, channelCode, appId, mOrderCallback);
            mLorreRenOrderUtils.reset();
        }
    }

    /**
     * Release is posted, so the helper is still unreleased when this method returns.
     */
    @JavascriptInterface
    public void releaseLorrerenOrder() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mLorreRenOrderUtils != null) {
                        mLorreRenOrderUtils.release();
                    }
                }
            });
        }
    }

    /** 检查用户权限 @param userID 用户ID */
    @JavascriptInterface
    public void startLorrerenCheckPermisson(final String userID) {
        // The null check on the helper is made when the posted task runs, so a helper created or
        // released in the meantime decides the outcome.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mLorreRenOrderUtils != null) {
                        mLorreRenOrderUtils.startCheckPermisson(userID);
                    }
                }
            });
        }
    }

    /**
     * The three order overloads call the helper directly on the bridge thread. Without an Activity
     * and an initialized helper they do nothing and report nothing.
     */
    @JavascriptInterface
    public void startLorrerenOrder(String userID, String unitCode, int numberOfMonth) {
        if (mActivity != null && mLorreRenOrderUtils != null) {
            mLorreRenOrderUtils.startOrder(mActivity, userID, unitCode, numberOfMonth);
        }
    }

    /**
     * Adds a caller-supplied order id to the four-argument form.
     */
    @JavascriptInterface
    public void startLorrerenOrder(String userID, String unitCode, int numberOfMonth, String orderId) {
        if (mActivity != null && mLorreRenOrderUtils != null) {
            mLorreRenOrderUtils.startOrder(mActivity, userID, unitCode, numberOfMonth, orderId);
        }
    }

    /** 开始计费 */

    @JavascriptInterface
    public void startLorrerenOrder(String unitCode) {
        // Takes only a unit code; user and duration are left to the helper.
        if (mActivity != null && mLorreRenOrderUtils != null) {
            mLorreRenOrderUtils.startOrder(mActivity, unitCode);
        }
    }

    /** 获取用户未到期订单列表 @param userID 用户ID */
    @JavascriptInterface
    public void getOrderUnexpiredList(final String userID) {
        // Posted to the UI thread; nothing is returned to the page here.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mLorreRenOrderUtils != null) {
                        mLorreRenOrderUtils.getOrderUnexpiredList(mActivity, userID);
                    }
                }
            });
        }
    }

    /**
     * 获取用户订单历史
     * 
     * @param userID
     *            用户ID
     * @param page
     *            当前页
     * @param perpage
     *            每页显示条数
     */
    @JavascriptInterface
    public void getOrderHistoryList(final String userID, final int page, final int perpage) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mLorreRenOrderUtils != null) {
                        mLorreRenOrderUtils.getOrderHistoryList(mActivity, userID, page, perpage);
                    }
                }
            });
        }
    }

    /**
     * 获取用户订单列表
     * 
     * @param userID
     *            用户ID
     * @param page
     *            当前页
     * @param perpage
     *            每页显示条数
     */
    @JavascriptInterface
    public void getOrderList(final String userID, final int page, final int perpage) {
        // Calls the same getOrderHistoryList with the same arguments as the method above, so both
        // send the same request.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mLorreRenOrderUtils != null) {
                        mLorreRenOrderUtils.getOrderHistoryList(mActivity, userID, page, perpage);
                    }
                }
            });
        }
    }

    /** 查询订单状态 @param orderID 订单ID */
    @JavascriptInterface
    public void queryOrderStatus(final String orderID) {
        // Query and cancel are posted to the UI thread and return nothing to the page directly.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mLorreRenOrderUtils != null) {
                        mLorreRenOrderUtils.queryOrderStatus(orderID);
                    }
                }
            });
        }
    }

    /** 取消订单 */
    @JavascriptInterface
    public void cancelOrder(final String orderID) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mLorreRenOrderUtils != null) {
                        mLorreRenOrderUtils.cancelOrder(mActivity, orderID);
                    }
                }
            });
        }
    }

    /** 获取用户是否已经预约 */
    @Deprecated
    @JavascriptInterface
    public boolean isLorrerenOrdered(String key) {
        // Returns false both when no helper exists and when the helper reports no order for the
        // key.
        if (mLorreRenOrderUtils != null) {
            return mLorreRenOrderUtils.isOrdered(key);
        } else {
            return false;
        }
    }

    /**
     * Not exposed to JavaScript. Assumes the helper's order util is a DomyboxOrderUtil; any other
     * type makes the cast throw ClassCastException. Queries the status of that util's current
     * order id on the calling thread.
     */
    public void startSimpleQueryOrderStatus() {
        if (mActivity != null && mLorreRenOrderUtils != null && mLorreRenOrderUtils.getOrderUtil() != null) {
            mLorreRenOrderUtils.queryOrderStatus(((DomyboxOrderUtil) mLorreRenOrderUtils.getOrderUtil()).getCurOrderId());
        }
    }

    /**
     * Gives the host direct access to the billing helper, which may be null before init.
     */
    public LorreRenOrderUtils getLorrerenOrderUtils() {
        return mLorreRenOrderUtils;
    }

    /** 科大讯飞语音识别相关 */
    @JavascriptInterface
    public void initIflytekInput() {
        // Creation happens on the UI thread, the same thread that releaseIflytekInput uses. The
        // null check makes repeated calls create only one instance.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mFlytekInput == null) {
                        mFlytekInput = new FlytekInput(mActivity, mIflytekCallback);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void releaseIflytekInput() {
        // Releases and clears the helper on the UI thread, so a later startRecog builds a new one.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mFlytekInput != null) {
                        mFlytekInput.release();
                        mFlytekInput = null;
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void startRecog() {
        // Creates the helper on demand, so recognition works even if initIflytekInput was never
        // called.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mFlytekInput == null) {
                        mFlytekInput = new FlytekInput(mActivity, mIflytekCallback);
                    }
                    if (mFlytekInput != null) {
                        mFlytekInput.startRecog();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void stopRecog() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mFlytekInput != null) {
                        mFlytekInput.stopRecog();
                    }
                }
            });
        }
    }

    /**
     * Like the other FlytekInput setters, this does nothing when no helper exists, and the values
     * are not kept for one created later. bos and eos are passed through unparsed.
     */
    @JavascriptInterface
    public void setTimeParams(final String bos, final String eos) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mFlytekInput != null) {
                        mFlytekInput.setTimeParams(bos, eos);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void setHasPunctuation(final boolean bool) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mFlytekInput != null) {
                        mFlytekInput.setHasPunctuation(bool);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void setDWA(final boolean bool) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mFlytekInput != null) {
                        mFlytekInput.setDWA(bool);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void setOnlyNotifyAtEndOfSpeech(final boolean bool) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mFlytekInput != null) {
                        mFlytekInput.setOnlyNotifyAtEndOfSpeech(bool);
                    }
                }
            });
        }
    }

    /** 安徽中兴机顶盒专用 */
    @JavascriptInterface
    public String getCAStatus() { // CA卡状态 ready、removed和reversed
        // Returns null until registCASatausChangeReceiver has run. After that it holds the seeded
        // value or the status from the last matching broadcast.
        return mCAStatus;
    }

    @JavascriptInterface
    public String getCAInfo() { // CA卡号
        // Each supported channel reads the card number its own way; any other channel returns
        // null. Here android.os.SystemProperties.get(key, default) is called through reflection.
        // The Class object passed as receiver is ignored because the method is static, and an
        // unset property yields the default "0".
        String CaCardSn = null;    	
    	
        if ("anhui_sarft".equalsIgnoreCase(mChannelCode)) {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class, String.class);
                CaCardSn = (String) (get.invoke(c, "persist.sys.IpOta.ScardSn", "0"));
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
        }else if("topway".equalsIgnoreCase(mChannelCode)){
        	//增加天威渠道获取CA卡序列号的操作
        	try{
        		// Creates the CA system object with its no-argument constructor, calls getCaInfo
        		// and reads the public userSerialNumber field of the result. Any failure is logged
        		// and leaves the result null.
        		Class<?> UDRMCASystemClass = Class.forName("org.dtvmx.ca.udrmca.UDRMCASystem");
        		Object UDRMCASystemInstance = UDRMCASystemClass.newInstance();
        		Method ins = UDRMCASystemClass.getMethod("getCaInfo");
        		Object UDRMCaInfoInstance = ins.invoke(UDRMCASystemInstance);                
        		Class<?> UDRMCaInfoClass = Class.forName("org.dtvmx.ca.udrmca.UDRMCaInfo");
                Field serialNumber = UDRMCaInfoClass.getField("userSerialNumber");
                CaCardSn = (String) serialNumber.get(UDRMCaInfoInstance);
                
        		
        	}catch(Exception e){
        		Log.i("space","getCAInfo() 天威渠道获取数据异常");
        		e.printStackTrace(); 
        	}
        	
        }else if("guoan_beijing".equalsIgnoreCase(mChannelCode)){
            //增加中兴北京国安渠道获取CA卡序列号的操作
            try{
                // getCAManager is static, hence the null receiver. The card's serial number and
                // card id are returned together as a JSON object string with the keys SerialNumber
                // and CardId.
                Class<?> cAManagerClass = Class.forName("org.ngb.toolkit.ca.CAManager");
                Method ins = cAManagerClass.getMethod("getCAManager");
                Object cAManagerInstance = ins.invoke(null);

                Class<?> caCardClass = Class.forName("org.ngb.toolkit.ca.CACard");
                Method inst = cAManagerClass.getMethod("getCardInfo");
                Object caCardInstance = inst.invoke(cAManagerInstance);
                
                Method getSerialNumber = caCardClass.getMethod("getSerialNumber");
                Method getCardId = caCardClass.getMethod("getCardId");
                String serialNumber =  (String)getSerialNumber.invoke(caCardInstance);
                String cardId =  (String)getCardId.invoke(caCardInstance);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("SerialNumber",serialNumber );
                jsonObject.put("CardId",cardId );
                CaCardSn = jsonObject.toString();
             }catch(Exception e){
                 Log.i("space","getCAInfo() 中兴北京国安渠道获取数据异常");
                 e.printStackTrace();
             }
        }
        Log.d("space","getCAInfo() ---->>CaCardSn="+CaCardSn );    	
        return CaCardSn;
    }

    @JavascriptInterface
    public int getAreaID() { // 地区码
    	
    	// Defaults to 0, which is also returned for other channels and after any reflection
    	// failure, so 0 can't be told apart from a real area id of zero. The public nAreaId field
    	// of the OTA info object is read and unboxed from Integer.
    	int areaId = 0;
    	if("topway".equalsIgnoreCase(mChannelCode)){
    		//增加天威渠道获取地区码的操作
        	try{
        		Class<?> UDRMCASystemClass = Class.forName("org.dtvmx.ca.udrmca.UDRMCASystem");
        		Object UDRMCASystemInstance = UDRMCASystemClass.newInstance();
        		Method ins = UDRMCASystemClass.getMethod("getOTAInfo"); 
        		Object UDRMCaOTAInfoInstance = ins.invoke(UDRMCASystemInstance);
        		Class<?> UDRMCaOTAInfoClass = Class.forName("org.dtvmx.ca.udrmca.UDRMCaOTAInfo");
        		Field id = UDRMCaOTAInfoClass.getField("nAreaId");
        		areaId = (Integer)id.get(UDRMCaOTAInfoInstance);        		
        	}catch(Exception e){
        		Log.i("space","getCAInfo() 天威渠道获取数据异常");
        		e.printStackTrace(); 
        	}
    	}
    	
    	Log.d("space","getAreaID() ---->>areaId="+areaId );    	
        return areaId;// 获取地区码
    }

    @JavascriptInterface
    public String getIpAddr() { // 获取ip地址

        // Only one channel reads the address, from a system property that defaults to 0.0.0.0.
        // Other channels and reflection failures return null.
        String ipAddr = null;

        if ("anhui_sarft".equalsIgnoreCase(mChannelCode)) {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class, String.class);
                ipAddr = (String) (get.invoke(c, "dhcp.eth0.ipaddress", "0.0.0.0"));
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
    public String getSTBId() { // 机顶盒序列号
        // Same reflective SystemProperties lookup as getCAInfo with a different key and a default
        // of "0". Returns null for other channels.
        String sn = null;
        if ("anhui_sarft".equalsIgnoreCase(mChannelCode)) {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class, String.class);
                sn = (String) (get.invoke(c, "persist.sys.IpOta.Sn", "0"));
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

    /** 注册网络变化监听器 */
    @JavascriptInterface
    public void registNetStatusChangeReceiver() {
        // The receiver listens for connectivity and Wi-Fi state changes, but it reacts only to
        // broadcasts that carry an ethernet_state extra.
        if (mActivity != null && !mIsRegistNetReceiver) {
            mIsRegistNetReceiver = true;
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    mActivity.registerReceiver(mNetStatusChangeReceiver, intentFilter);
                }
            });
        }
    }

    /** 注销网络变化监听器 */
    @JavascriptInterface
    public void unRegistNetStatusChangeReceiver() {
        // Unregisters only when the flag shows a registration was made. The unregister call itself
        // runs later on the UI thread.
        if (mActivity != null && mIsRegistNetReceiver) {
            mIsRegistNetReceiver = false;
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mActivity.unregisterReceiver(mNetStatusChangeReceiver);
                }
            });
        }
    }

    @JavascriptInterface
    public void registCASatausChangeReceiver() {
        // Seeds mCAStatus before listening: a null card number or the "0" default means removed,
        // anything else means ready. getCAInfo runs on the calling thread and returns null for
        // channels without a branch, so the status starts as removed for them.
        if (mActivity != null && !mIsRegistCAReceiver) {
            String caInfo = getCAInfo();
            if (caInfo == null || caInfo.equals("0")) {
                mCAStatus = "removed";
            } else {
                mCAStatus = "ready";
            }

            mIsRegistCAReceiver = true;
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("cn.ccdt.provider.notification.cas.scardStatusChanged");
                    mActivity.registerReceiver(mCASatausChangeReceiver, intentFilter);
                }
            });
        }
    }

    @JavascriptInterface
    public void unRegistCASatausChangeReceiver() {
        if (mActivity != null && mIsRegistCAReceiver) {
            mIsRegistCAReceiver = false;
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mActivity.unregisterReceiver(mCASatausChangeReceiver);
                }
            });
        }
    }

    /**
     * Passes 1 for connected and 0 for disconnected, as decided by mNetStatusChangeReceiver.
     */
    private void jsOnNetStatusChanged(final int flag) {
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

    /** EPG设置browser需要截取的按键KeyEvent */
    @JavascriptInterface
    public void setKeyListener(String jsonArray) {
        // The JSON array text is passed unparsed to WebKeyEventUtil.processJsMethod.
        Log.i("processJsMethod", "收到EPG传入的参数: " + jsonArray);
        WebKeyEventUtil.processJsMethod(jsonArray);
    }

    /** 获取订购结果 */
    @JavascriptInterface
    public String getOrderResult() {
        // The shared static result is read before WebKeyEventUtil.reset() runs, so the value is
        // captured before the reset.
        String result = WebKeyEventUtil.ORDER_RESULT_CONTENT;
        WebKeyEventUtil.reset();
        return result;
    }

    /** 内部使用 */
    public int init() {
        // Returns -1 and does nothing when there is no Activity. Receivers are registered for only
        // one channel, while the billing and speech helpers are set up for every channel. Because
        // init calls bridge methods directly, the billing helper is built on the caller's thread
        // while speech setup is posted.
        if (mActivity != null) {
            // 内部处理逻辑
            if ("anhui_sarft".equalsIgnoreCase(mChannelCode)) {
                registNetStatusChangeReceiver();
                registCASatausChangeReceiver();
            }

            // 初始化各种工具
            initLorrerenOrderUtils();
            initIflytekInput();

            return 0;
        } else {
            return -1;
        }
    }

    /** 内部使用 */
    public void release() {
        // Mirrors init. The same channel check gates unregistering, and both helpers are released
        // through posted tasks, so they aren't yet released when this returns.
        if (mActivity != null) {
            // 内部处理逻辑
            if ("anhui_sarft".equalsIgnoreCase(mChannelCode)) {
                unRegistNetStatusChangeReceiver();
                unRegistCASatausChangeReceiver();
            }

            // 释放各种工具
            releaseLorrerenOrder();
            releaseIflytekInput();
        }
    }

    @JavascriptInterface
    public String getDiskList() {
        // Returns null, not "[]", when there are no extended storage paths; otherwise returns a
        // JSON array of the path strings.
        List<String> sa = UsbPathUtil.getAvailableExtendStorageList(mActivity);
        if (sa == null || sa.size() == 0)
            return null;

        JSONArray ja = new JSONArray();
        for (String s : sa) {
            ja.put(s);
        }
        return ja.toString();
    }

    @JavascriptInterface
    public String getFileNameList(String diskPath) {
        // Lists direct children only, each as an object with name, absolute path and an isDir
        // flag; an empty directory gives "[]". Returns null when the path doesn't exist, or when
        // listFiles returns null, as it does for a regular file or an unreadable directory.
        String b = null;
        File file = new File(diskPath);

        if (file.exists()) {
            File[] fs = file.listFiles();
            if (fs != null) {
                JSONArray ja = new JSONArray();
                for (File f : fs) {
                    JSONObject jo = new JSONObject();
                    // A JSONException skips the remaining keys of that entry, but the partial
                    // object is still added.
                    try {
                        jo.put("name", f.getName());
                        jo.put("path", f.getAbsolutePath());
                        jo.put("isDir", f.isDirectory());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ja.put(jo);
                }
                return ja.toString();
            }
        }

        return b;
    }

    @JavascriptInterface
    public String getFile(String diskPath) {
        // Works only for an existing regular file. The File itself is stored under "file", and
        // org.json writes unknown objects through toString, so the result is {"file":"<path as
        // given>"}. Directories and missing paths give null.
        String b = null;
        File file = new File(diskPath);

        if (file.exists()) {
            if (!file.isDirectory()) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("file", file);
                    b = jo.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return b;
    }

    /** 获取WifiMac地址 */
    @JavascriptInterface
    public String getWifiMacAddr() {
        return AndroidUtil.getWifiMacAddr(mActivity);
    }

    /** 获取以太网MAC地址 */
    @JavascriptInterface
    public String getEthernetMacAddr() {
        return AndroidUtil.getEthernetMacAddr();
    }

    @JavascriptInterface
    public int openSetting() {
        // Launches a fixed settings component through startApp and returns its result. When that
        // component is missing the launch throws, and -1 is returned.
        return startApp("com.android.settingsEx", "com.android.settingsEx.MainActivity");
    }

    @JavascriptInterface
    public void clearWebViewCache() {
        // Deletes the webviewCache folder under the cache directory, then the whole files
        // directory: the directory itself and everything in it, not only WebView data.
        File file1 = new File(mActivity.getFilesDir().getAbsolutePath());
        File file2 = new File(mActivity.getCacheDir().getAbsolutePath() + "/webviewCache");

        if (file2.exists()) {
            deleteFile(file2);
        }

        if (file1.exists()) {
            deleteFile(file1);
        }
    }

    /**
     * Depth-first: children are removed before their directory, because File.delete fails on a
     * non-empty directory. Delete failures are ignored.
     */
    private void deleteFile(File file) {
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

    /** 判断某包名是否安装在本机 */
    @JavascriptInterface
    public boolean isInstall(String packName) {
        // Scans every installed package for an exact name match. Any exception, including one from
        // a null Activity, is logged and reported as not installed.
        boolean b = false;
        try {
            PackageManager pm = mActivity.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);

            for (PackageInfo pinfo : packages) {
                if (pinfo.packageName.equals(packName)) {
                    b = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }

    /** 安装一个apk文件 */
    @JavascriptInterface
    public int installApk(String filePath) {

        // Requires an existing, readable regular file under the download cache directory, plus an
        // Activity. It then opens the file with a view intent carrying the APK MIME type in a new
        // task and finishes the host Activity. Returns 0 once the intent is started, or -1 if a
        // check fails or startActivity throws.
        int result = -1;

        File apk = new File(filePath);
        if (apk.exists() && apk.isFile() && apk.canRead() && isInDownloadCacheDir(filePath) && mActivity != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
                mActivity.finish();

                result = 0;
            } catch (Exception e) {

            }
        }

        return result;
    }

    /** 启动一个包名 */
    @JavascriptInterface
    public int startApp(String packName, String activity) {
        // Launches an explicit component. Any failure, such as an unknown package or activity or a
        // null Activity, returns -1 instead of throwing to the page.
        try {
            Intent i = new Intent();
            i.setClassName(packName, activity);
            mActivity.startActivity(i);

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    @JavascriptInterface
    public String getUnicomLoginUin() {
        return Commplatform.getInstance().getLoginUin();
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        // Collects Build fields and both MAC addresses into one JSON object, then adds
        // channel-specific keys. These channel checks use the global BaseConfig.CHANNEL_CODE, not
        // the constructor's channel code.
        JSONObject jo = new JSONObject();
        try {
            jo.put("device", Build.DEVICE);
            jo.put("display", Build.DISPLAY);
            jo.put("sdkVersion", Build.VERSION.SDK_INT);
            jo.put("release", Build.VERSION.RELEASE);

            jo.put("hardware", Build.HARDWARE);
            jo.put("manufacture", Build.MANUFACTURER);
            jo.put("brand", Build.BRAND);
            jo.put("model", Build.MODEL);
            jo.put("localMAC", getEthernetMacAddr());
            jo.put("wifiMAC", getWifiMacAddr());

            jo.put("board", Build.BOARD);
            jo.put("bootloader", Build.BOOTLOADER);
            jo.put("cpuAbi", Build.CPU_ABI);
            jo.put("cpuApi2", Build.CPU_ABI2);
            jo.put("fingerprint", Build.FINGERPRINT);
            jo.put("host", Build.HOST);
            jo.put("id", Build.ID);
            jo.put("product", Build.PRODUCT);
            // org.json's put with a null value removes the name, so a null radio version leaves
            // the key out. sdkVersion and time are stored as numbers.
            jo.put("radio", Build.getRadioVersion());
            jo.put("serial", Build.SERIAL);
            jo.put("tags", Build.TAGS);
            jo.put("time", Build.TIME);
            jo.put("type", Build.TYPE);
            jo.put("user", Build.USER);

            // For this exact channel, six STB values are read from a system service obtained by
            // name. The keys are left out when the service is absent.
            if (BaseConfig.CHANNEL_CODE.equals("anhui_mohe") && mActivity != null) {
                    DevInfoManager mDevInfoManager = (DevInfoManager)mActivity.getSystemService("devinfo_data");
                    if (mDevInfoManager != null) {
                    jo.put("STB_Mac",mDevInfoManager.getValue("STB.Mac"));
                    jo.put("STB_Sn",mDevInfoManager.getValue("STB.Sn"));
                    jo.put("STB_IP",mDevInfoManager.getValue("STB.IP"));
                    jo.put("STB_UserID",mDevInfoManager.getValue("STB.UserID"));
                    jo.put("STB_Model", mDevInfoManager.getValue("STB.Model"));
                    jo.put("STB_UserGroup",mDevInfoManager.getValue("STB.UserGroup"));
                    }
            }
            // Uses contains, so every channel code that includes the substring gets these three
            // system properties.
            if(BaseConfig.CHANNEL_CODE.contains("guoan")){
                jo.put("card_id", AppUtil.getSystemProperties("persist.sys.ca.card_id"));
                jo.put("stb_id", AppUtil.getSystemProperties("persist.sys.hwconfig.stb_id"));
                jo.put("areacode", AppUtil.getSystemProperties("persist.sys.hwconfig.areacode"));
            }
            // Reads the provider row by row, and each row overwrites wo_market_id, so the last
            // row's value wins.
            if(BaseConfig.CHANNEL_CODE.contains("unicom")&&mActivity!=null){
            	//增加联通平台获取联通用户名称逻辑
            	Uri uri = Uri.parse("content://stbconfig/authentication/username");
            	Cursor mCursor = mActivity.getContentResolver().query(uri, null, null, null, null);
            	if (mCursor != null) {
                    while (mCursor.moveToNext()) {
                    	String value = mCursor.getString(mCursor.getColumnIndex("value"));
                    	jo.put("wo_market_id", value);
                    }
                    mCursor.close();
            	}
            }
        } catch (JSONException e) {
            // A JSONException stops adding keys, but the object built so far is still logged and
            // returned.
            e.printStackTrace();
        }
        
        Log.d("space",jo.toString());

        return jo.toString();
    }

    /** 获取设备ID */
    @JavascriptInterface
    public String getId() {
        return DeviceIdUtil.getId(mActivity, mChannelCode);
    }

    /** 获取用户ID */
    @JavascriptInterface
    public String getUserId() {
        return DeviceIdUtil.getUserId(mActivity, mChannelCode);
    }

    /** 获取当前所获取到的所有的网络下载 */
    @JavascriptInterface
    public long getTotalRxBytes() {
        // Counts received bytes for the whole device since boot, not for this app, and returns
        // TrafficStats.UNSUPPORTED where the statistics aren't available.
        return TrafficStats.getTotalRxBytes();
    }

    /** 读取某键值文件中一个键所对应的值 */
    @JavascriptInterface
    public String readPreference(String name, String key, String defaultvalue) {
        return AndroidUtil.readPreference(mActivity, name, key, defaultvalue);
    }

    /** 写某键值文件中一个键对应的值 */
    @JavascriptInterface
    public void writePreference(String name, String key, String value) {
        AndroidUtil.writePreference(mActivity, name, key, value);
    }

    /** 写某键值文件中一个键移除键值对 */
    @JavascriptInterface
    public void removePreference(String name, String key) {
        AndroidUtil.removePreference(mActivity, name, key);
    }

    /**
     * 创建文件，根据filePath生成文件
     * 
     * @param 文件路径
     * @return 0 创建成功 1 创建失败
     */
    @JavascriptInterface
    public String createFile(String filePath) {
        // Returns the string "0" when FileUtil hands back a File, and "1" when it returns null or
        // throws IOException.
        String result = "1";
        try {
            File file = FileUtil.createFile(filePath);
            if (file != null)
                result = "0";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除文件
     * 
     * @param 文件路径
     */
    @JavascriptInterface
    public void deleteFile(String filePath) {
        // Paths outside the download cache directory are ignored, with nothing reported to the
        // page. This String overload is separate from the private recursive deleteFile(File).
        if (!isInDownloadCacheDir(filePath)) {
            return;
        }
        FileUtil.deleteFile(filePath);
    }

    /**
     * 保存一个字符串在文件里面
     * 
     * @param filePath
     *            将要保存的路径,须在下载临时目录(getDownloadCacheDir)内,比如/mnt/sdcard/test.txt
     * @param value
     *            将要保存的值
     * @return 0 保持到文件 1 未写入文件(可能会产生异常)
     */
    @JavascriptInterface
    public String saveString(String filePath, String value) {
        // Returns "1" for a path outside the cache directory or an IOException, otherwise "0".
        String result = "0";
        if (!isInDownloadCacheDir(filePath)) {
            return "1";
        }
        try {
            FileUtil.saveString(filePath, value);
        } catch (IOException e) {
            result = "1";
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 往文件追加一个字符串
     * 
     * @param filePath
     *            将要保存的路径,须在下载临时目录(getDownloadCacheDir)内,比如/mnt/sdcard/test.txt
     * @param value
     *            将要追加的值
     * @return 0 保持到文件 1 未写入文件(可能会产生异常)
     */
    @JavascriptInterface
    public String addString(String filePath, String value) {
        // Appends instead of overwriting, with the same return codes and path rule as saveString.
        String result = "0";
        if (!isInDownloadCacheDir(filePath)) {
            return "1";
        }
        try {
            FileUtil.addString(filePath, value);
        } catch (IOException e) {
            result = "1";
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 从文件中根据filePath获取字符串
     * 
     * @param 文件路径
     */
    @JavascriptInterface
    public String getString(String filePath) {
        // A path outside the cache directory, a read error and a null read all come back as an
        // empty string, so the page can't tell them apart from an empty file.
        String result = null;
        if (!isInDownloadCacheDir(filePath)) {
            return "";
        }
        try {
            result = FileUtil.getString(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result == null ? "" : result;
    }

    /**
     * Canonicalizes both paths, which resolves . and .. and symbolic links, and accepts the target
     * only if it lies strictly below the directory. With cache dir /mnt/sdcard/Download/,
     * /mnt/sdcard/Download/a.apk passes. /mnt/sdcard/Download/../a.apk resolves to
     * /mnt/sdcard/a.apk and fails, and the directory itself fails because it lacks the trailing
     * separator. A null path, an empty cache dir or an IOException all give false.
     */
    private boolean isInDownloadCacheDir(String path) {
        String cacheDir = getDownloadCacheDir();
        if (path == null || cacheDir.isEmpty()) {
            return false;
        }
        try {
            String dir = new File(cacheDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(dir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 根据文件路径创建文件目录
     * 
     * @param 文件路径
     */
    @JavascriptInterface
    public void createDir(String filePath) {
        // Nothing is returned, so the page learns nothing about whether the directory was created.
        FileUtil.createDir(filePath);
    }

    /**
     * 根据文件路径删除文件
     * 
     * @param 文件路径
     */
    @JavascriptInterface
    public void deleteDir(String filePath) {
        // Ignored outside the cache directory. deleteAll below makes the same check and then
        // deletes recursively through FileUtil.deleteAll.
        if (!isInDownloadCacheDir(filePath)) {
            return;
        }
        FileUtil.deleteDir(filePath);
    }

    /**
     * 判断文件是否存在
     * 
     * @param filePath
     *            文件路径
     * @return 0 存在 1 不存在
     */
    @JavascriptInterface
    public String isExistFile(String filePath) {
        // Note the convention: "0" means the file exists and "1" means it doesn't.
        return FileUtil.isExistFile(filePath) ? "0" : "1";
    }

    /**
     * 根据文件路径，递归删这个文件夹的所有文件
     * 
     * @param filePath
     *            文件路径
     */

    @JavascriptInterface
    public void deleteAll(String filePath) {
        if (!isInDownloadCacheDir(filePath)) {
            return;
        }
        File file = new File(filePath);
        FileUtil.deleteAll(file);
    }

    /**
     * 获取pgt
     * 
     * @return 1 失败 2 异常
     */

    @JavascriptInterface
    public String getPgt() {
        // Returns "1" when there is no Activity, "2" if the client throws, and otherwise whatever
        // the client's getPgt returns.
        String pgt = "1";
        if (mActivity != null) {
            try {
                pgt = HNSdpClient.getInstance(mActivity).getPgt();
            } catch (Exception e) {
                pgt = "2";
                e.printStackTrace();
            }
        }
        return pgt;
    }

    /**
     * 获取登录状态
     * 
     * @return 0 已登录 1 未登录 2 异常
     */
    @JavascriptInterface
    public int getLoginStatu() {
        // Maps the client's boolean to 0 for logged in and 1 for not logged in. 1 is also the
        // result without an Activity, and 2 means an exception.
        int loginStatu = 1;
        if (mActivity != null) {
            try {
                loginStatu = HNSdpClient.getInstance(mActivity).getLoginStatu() ? 0 :1;
            } catch (Exception e) {
                loginStatu = 2;
                e.printStackTrace();
            }
        }
        return loginStatu;
    }

    /**
     * 重新登录
     */
    @JavascriptInterface
    public void reLogin() {
        // Errors from the client are only logged; the page gets no result.
        if (mActivity != null) {
            try {
                HNSdpClient.getInstance(mActivity).reLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /* 开启网速监听服务 */
    @JavascriptInterface
    public void startNetSpeedService() {
        // The service is started before binding, so it keeps running as a started service
        // regardless of the binding. stopNetSpeedService reverses the order: it unbinds first,
        // then stops.
        if (mActivity != null) {
            mActivity.startService(new Intent(mActivity, NetSpeedService.class));
            NetSpeedUtil.getInstance(mActivity).bindService();
        }
    }

    /* 停止网速监听服务 */
    @JavascriptInterface
    public void stopNetSpeedService() {
        if (mActivity != null) {
            NetSpeedUtil.getInstance(mActivity).unBindService();
            mActivity.stopService(new Intent(mActivity, NetSpeedService.class));
        }
    }

    /* 获取网速监听服务返回结果 */
    @JavascriptInterface
    public String getNetSpeed() {
        return NetSpeedUtil.getInstance(mActivity).getUtilNetSpeed();
    }

    /**
     * 获取日志信息
     */
    @JavascriptInterface
    public String getAppLog() {
        return Logcat.LorreRenLog.getLog();
    }

    /** 开始下载APK,自测速,返回平均速度 */
    @JavascriptInterface
    public void startSelfChecking(String defaultUrl) {
        // The self-check flag is set before the download starts, so the status listener turns the
        // next terminal status into an onCheckSelfFinished report. The file is saved in the cache
        // directory under the name after the URL's last '/'.
        mIsAppCheckSelf = true;
        String defaultLocalStorageUrl = getDownloadCacheDir(); // the folder startDownload keeps to
        startDownload(defaultLocalStorageUrl, defaultUrl);
    }

    /** 判断网络类型 */
    @JavascriptInterface
    public String getNetState() {
        // Returns the active NetworkInfo's toString text, or the fixed text "net is disconnect"
        // when there is no active network. The self-check report passes this string to the host
        // unchanged.
        String s = null;
        ConnectivityManager nm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = nm.getActiveNetworkInfo();
        if (netinfo == null) {
            s = "net is disconnect";
            return s;
        } else {
            Log.i("xm", "netstate->" + netinfo.toString());
            return netinfo.toString();
        }
    }

    @JavascriptInterface
    public String getSmartCard() {
        return AppUtil.getSystemProperties("persist.sys.mmcp.smartcard");
    }

    @JavascriptInterface
    public void dangbeiUpdate(final String updatekey) {
        // Runs only when the global channel code equals this exact value. The update check starts
        // before the listeners are attached. whetherUpdate is posted to the UI thread as 0 when an
        // update exists and -1 otherwise, while the install callbacks reach the host on whatever
        // thread the Update library uses. A host callback must be set, since these callbacks call
        // it without a null check.
        if ("dangbei".equals(BaseConfig.CHANNEL_CODE)) {
            Update update = new Update(mActivity, updatekey);
            update.setChannel("dangbei");
            update.startUpdate(true);
            update.setUpdateLisener(new Update.UpdateCallback() {

                @Override
                public void whetherUpdate(final boolean udb) {
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (udb) {
                                mInteractorCallback.onDangbeiUpdate(0);
                            } else {
                                mInteractorCallback.onDangbeiUpdate(-1);
                            }
                        }
                    });
                }
            });
            update.setInstallLinsener(new Update.InstallCallback() {

                @Override
                public void installSucess() {
                    mInteractorCallback.onDangbeiUpdateIsSuccess(0);
                }

                @Override
                public void installFail() {
                    mInteractorCallback.onDangbeiUpdateIsSuccess(-1);
                }
            });
        }

    }

    /** 网络变化监听器 */
    private BroadcastReceiver mNetStatusChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to broadcasts carrying a Boolean ethernet_state extra: true reports 1
            // and false reports 0. Connectivity or Wi-Fi broadcasts without that extra are
            // ignored.
            if (intent != null && intent.getExtras() != null) {
                String action = intent.getAction();

                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action) || ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    Object ob = intent.getExtras().get("ethernet_state");
                    if (ob != null && ob instanceof Boolean) {
                        boolean autoNetConnect = (Boolean) intent.getExtras().get("ethernet_state");
                        if (autoNetConnect) {
                            jsOnNetStatusChanged(1);
                        } else {
                            jsOnNetStatusChanged(0);
                        }
                    }
                }
            }
        }
    };

    /** CA状态监听器 */
    private BroadcastReceiver mCASatausChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches ready and removed case-insensitively but reversed only exactly. Any other or
            // missing status leaves mCAStatus unchanged.
            if (intent != null) {
                if ("cn.ccdt.provider.notification.cas.scardStatusChanged".equalsIgnoreCase(intent.getAction())) {
                    String caStatus = intent.getStringExtra("status");
                    if ("ready".equalsIgnoreCase(caStatus)) {
                        mCAStatus = "ready";
                    } else if ("removed".equalsIgnoreCase(caStatus)) {
                        mCAStatus = "removed";
                    } else if ("reversed".equals(caStatus)) {
                        mCAStatus = "reversed";
                    }
                }
            }
        }
    };
}
