/*
 * Plays a background video in a native player for web page script, and keeps non-HLS files on disk
 * per page code so a later play can use a local copy. play resolves the source through genPath,
 * starts a one-thread scheduler that polls mRunnable to loop playback, and posts initMediaPlayer
 * to the main thread. A finished download posts a second initMediaPlayer with the downloaded
 * result. The cache directory and the preference file share one name, and each page code maps to
 * the network URL, without its query, whose file sits in that directory.
 */
package com.torrono.lib.app.health;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.torrono.lib.app.compat.WebCommonUtil;
import com.torrono.ott.lib.log.http.HttpUtils;
import com.torrono.ott.lib.log.http.callback.DownloadFileCallback;
import com.torrono.ott.lib.log.utils.SPUtils;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ott.torrono.com.ott.lib.media.interfaces.IMediaCallback;
import ott.torrono.com.ott.lib.media.original.NativePlayer;
import ott.torrono.ott.lib.web.interfaces.IWebView;

public class BGPlayerHelperNew implements IMediaCallback {

    private IWebView mMixWebView;
    private Context mContext;
    private NativePlayer mNativePlayer;
    /**
     * Names both the preference file holding pageCode-to-URL entries and the subdirectory of the
     * app cache dir holding downloaded videos.
     */
    private static final String KEY_CACHE = "BGPlayerCache";
    /**
     * Main-thread handler; every player setup call and web view script call is posted through it.
     */
    private Handler mHandler;
    /**
     * play creates this lazily and stop sets it back to null, so a play after stop builds a fresh
     * scheduler.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    public BGPlayerHelperNew(Activity act, String channelCode, FrameLayout frames, IWebView mixWebView) {
        // 播放器初始化
        this.mContext = act;
        this.mMixWebView = mixWebView;
        // Passes this object as the media callback, so player errors come back to onMediaError.
        mNativePlayer = new NativePlayer(act, channelCode, frames, null, this);
        mHandler = new Handler(Looper.getMainLooper());
        Log.d("", "zhs BGPlayerHelper");

    }

    /**
     * Returns "" if either argument is empty. It returns the original url for .m3u8 streams or
     * while a new download runs, and the cached file path when the stored URL matches and its file
     * is still present.
     */
    private String genPath(String pageCode, String url) {
        String path = "";
        if (!TextUtils.isEmpty(pageCode) && !TextUtils.isEmpty(url)) {
            path = url;
            String netUrl = url;
            if (netUrl.contains("?")) {
                netUrl = netUrl.substring(0, netUrl.indexOf("?"));
            }
            if (!netUrl.endsWith(".m3u8")) {
                final String oldPath = SPUtils.getString(mContext, KEY_CACHE, pageCode, "");
                final String cacheDir = mContext.getCacheDir() + File.separator + KEY_CACHE + File.separator;

                final String videoName = netUrl.substring(netUrl.lastIndexOf("/") + 1);
                // A different or missing stored URL starts a download, and the method still
                // returns the network url so playback begins at once.
                if (!netUrl.equals(oldPath)) {
                    final String cachedUrl = netUrl;// cachedUrl 强制url是网络地址，否则下次无法比较
                    HttpUtils.downloadFile(netUrl, cacheDir, videoName, new DownloadFileCallback() {
                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onFinish(final String response) {
                            // Once the new file is in place, the page's previous video is deleted
                            // unless it has the same file name, since the download then wrote over
                            // it.
                            if (!TextUtils.isEmpty(oldPath)) {
                                final String oldVideoName = oldPath.substring(oldPath.lastIndexOf("/") + 1);

                                String filePath = cacheDir + oldVideoName;
                                File file = new File(filePath);
                                if (file.exists() && !oldVideoName.equals(videoName))
                                    file.delete();
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mNativePlayer.initMediaPlayer(response);
                                }
                            });
                            // The mapping is saved only on success; onError does nothing, so after
                            // a failed download the next play finds a different URL and downloads
                            // again.
                            SPUtils.putString(mContext, KEY_CACHE, pageCode, cachedUrl);
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
                } else {
                    // The URL matches the stored one. If its file is gone, the entry is dropped
                    // and url is returned, so the next play downloads again.
                    final String filePath = cacheDir + videoName;
                    File file = new File(filePath);
                    if (file.exists()) {
                        path = cacheDir + videoName;
                    } else {
                        SPUtils.remove(mContext, KEY_CACHE, pageCode);
                    }
                }
            }
        }
        return path;
    }

    @JavascriptInterface
    public void play(final String pageCode, final String url) {
        Log.e("wtf", "pageCode:"+pageCode+", url:"+url);
        String path = url;
        if (mScheduledExecutorService == null) {
            mScheduledExecutorService = Executors.newScheduledThreadPool(1);
        }
        mScheduledExecutorService.scheduleAtFixedRate(mRunnable, 0, 500, TimeUnit.MILLISECONDS);
        path = genPath(pageCode, url);
        Log.e("wtf", "path:"+path);
        final String path2 = path;
        // initMediaPlayer goes through the main-looper handler rather than running on the script
        // bridge thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNativePlayer.initMediaPlayer(path2);
            }
        });
    }

    @JavascriptInterface
    public void stop() {
        Log.e("wtf", "stop");
        // Shutting the scheduler down stops the loop polling; clearing the field lets play create
        // a new one.
        mNativePlayer.stop();
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }
    }

    @JavascriptInterface
    public void clear() {
        Log.e("wtf", "clear");
        String dirPath = mContext.getCacheDir() + File.separator + KEY_CACHE;
        File file = new File(dirPath);
        // Only direct entries of the cache directory are deleted; afterwards every stored pageCode
        // entry is removed as well.
        if (file.exists() && file.isDirectory()) {
            File[] allFiles = file.listFiles();
            for (File f : allFiles) {
                if (f.exists()) {
                    f.delete();
                }
            }
        }

        SPUtils.removeAllSPData(mContext, KEY_CACHE);
    }

    // 获取后台播放器自有缓存的大小，单位M
    @JavascriptInterface
    public float getBGPlayerCacheSize() {
        Log.e("wtf", "getBGPlayerCacheSize");
        String dirPath = mContext.getCacheDir() + File.separator + KEY_CACHE;
        long totalSize = 0;

        File file = new File(dirPath);
        if (file.exists() && file.isDirectory()) {
            File[] allFiles = file.listFiles();
            for (File f : allFiles) {
                if (f.exists()) {
                    totalSize += f.length();
                }
            }
        }

        // Bytes to megabytes; for example, 3145728 bytes gives 3.0.
        return totalSize / 1024f / 1024f;
    }

    public void OnGradeCallback(String grade) {

    }

    public void OnRecordCallback(String pitch, int current) {

    }

    @Override
    public void onMediaCompletion() {

    }

    @Override
    public void onMediaStart() {

    }

    @Override
    public void OnMediaFastRewindAutoPlay() {

    }

    @Override
    public void onMediaError() {
        // Fires the EVENT_MEDIA_ERROR_BG key event script in the web view on the main thread, so
        // the page learns of the failure.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMixWebView != null) {
                    mMixWebView.loadUrl(WebCommonUtil.getFireKeyEventJs("EVENT_MEDIA_ERROR_BG"));
                }
            }
        });
    }

    @Override
    public void onVideoSizeChange(int width, int height) {
    }

    @Override
    public void onMediaErrorParams(final int playId, int what, int extra) {
    }

    public void onGrade(String checkCode) {
    }

    // 播放接近结尾时跳回开头，实现循环播放
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks only while playing, comparing position and duration in the player's own unit;
            // duration 100 and position 98 meets the 2-unit margin and seeks to 0.
            if (mNativePlayer != null && mNativePlayer.isPlaying()) {
                int allDuration = mNativePlayer.getMediaDuration();
                int currentDuration = mNativePlayer.getCurrentPlayTime();
                Log.d("", "#! mNativePlayer--> " + allDuration + "   " +currentDuration);
                if (currentDuration >= allDuration-2) {
                    mNativePlayer.playByTime(0, 0);
                }
            }
        }
    };
}
