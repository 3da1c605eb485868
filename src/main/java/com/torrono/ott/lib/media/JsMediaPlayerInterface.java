/*
 * Defines what each player backend exposes to page JavaScript through JsPlayer: abstract methods
 * for setup, transport, seeking, audio channels and progress queries, plus shared volume handling
 * and callback dispatch. The constructor captures the activity, the callback, an AudioManager and
 * the default display's pixel size, so subclasses have all of them from their first call. Volume
 * calls go straight to the music stream. Subclasses report playback events through the protected
 * jsOn* helpers, which post each callback to the UI thread. The static getRelocatedPlayUrl swaps a
 * remote URL for a same-named file found in a local directory.
 */
package com.torrono.ott.lib.media;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import java.io.File;
import java.io.FilenameFilter;

public abstract class JsMediaPlayerInterface {

    /**
     * Value that getCurrentAudioChannel reports for both channels; JsPlayer also returns it when
     * no backend exists.
     */
    public static final String CHANNEL_STEREO = "Stereo";

    public static final String CHANNEL_LEFT = "Left";

    public static final String CHANNEL_RIGHT = "Right";

    /**
     * Host activity, used for system services and display metrics and to post callbacks to its UI
     * thread; the jsOn* helpers skip posting when it is null.
     */
    protected Activity mAct;

    protected AudioManager audioManager;

    /**
     * Receiver of playback events; if it is null, posted events are silently dropped.
     */
    protected IMediaCallback mMediaCallback;

    /**
     * Screen size in pixels, assigned only in the constructor from the default display.
     */
    protected int mScreenWidth;

    protected int mScreenHeight;

    public JsMediaPlayerInterface(Activity act, IMediaCallback callback) {
        this.mAct = act;
        this.mMediaCallback = callback;
        audioManager = (AudioManager) mAct.getSystemService(Context.AUDIO_SERVICE);

        // Measured once here, so a later rotation or display change is not reflected in
        // mScreenWidth and mScreenHeight.
        DisplayMetrics dpm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dpm);
        mScreenWidth = dpm.widthPixels;
        mScreenHeight = dpm.heightPixels;
    }

    /**
     * @param url 用于播放的src路径
     */
    @JavascriptInterface
    public abstract void initMediaPlayer(String url);

    @JavascriptInterface
    public abstract void initMediaPlayer(String url, int type);

    /**
     * Variant that also passes a left, top, width and height rectangle for the video.
     */
    @JavascriptInterface
    public abstract void initMediaPlayer(String url, int left, int top, int width, int height);

    /**
     * 指定播放源（url），位置position（毫秒）
     */
    @JavascriptInterface
    public abstract void initMediaPlayer(int position, String url);

    /**
     * JsPlayer scales the seconds it receives from scripts by 1000 before calling these position
     * variants, so position arrives in milliseconds.
     */
    @JavascriptInterface
    public abstract void initMediaPlayer(int position, String url, int type);

    @JavascriptInterface
    public abstract void initMediaPlayer(int position, String url, int left, int top, int width, int height);

    /**
     * Mixed variants take separate audio and video sources; JsPlayer passes position in
     * milliseconds, or -1 when the script gave none.
     */
    @JavascriptInterface
    public abstract void initMixMediaPlayer(int position, String audioUrl, String videoUrl, int left, int top, int width, int height);

    @JavascriptInterface
    public abstract void initMixMediaPlayer(int position, String audioUrl, String videoUrl);

    @JavascriptInterface
    public abstract void initMixMediaPlayer(String audioUrl, String videoUrl, int left, int top, int width, int height);

    @JavascriptInterface
    public abstract void initMixMediaPlayer(String audioUrl, String videoUrl);

    @JavascriptInterface
    public abstract void stop();

    @JavascriptInterface
    public abstract void pause();

    @JavascriptInterface
    public abstract void resume();

    @JavascriptInterface
    public abstract void playFromStart();

    /**
     * JsPlayer forwards both values unchanged, unlike the position variants of initMediaPlayer,
     * which receive seconds already scaled to milliseconds.
     */
    @JavascriptInterface
    public abstract void playByTime(int modeFlag, int position);

    @JavascriptInterface
    public abstract void fastForward(int speedRate);

    @JavascriptInterface
    public abstract void fastRewind(int speedRate);

    /**
     * 切换左右声道
     */
    @JavascriptInterface
    public abstract void switchAudioChannel();

    @JavascriptInterface
    public abstract void switchAudioChannel(int channelScheme);

    @JavascriptInterface
    public abstract String getCurrentAudioChannel();

    @JavascriptInterface
    public abstract void setMuteFlag(int muteFlag);

    /**
     * @return 当前播放进度
     */
    @JavascriptInterface
    public abstract int getCurrentPlayTime();

    /**
     * @return 当前媒体总时长
     */
    @JavascriptInterface
    public abstract int getMediaDuration();

    @JavascriptInterface
    public abstract int getCurrentPosition();

    /**
     * Not annotated here; JsPlayer exposes replay, isPlaying, isNeedReplay and isPlayingVideo to
     * scripts through its own annotated wrappers.
     */
    public abstract void replay();

    /**
     * 判断是否正在播放
     */
    public abstract boolean isPlaying();

    /**
     * 判断播放器是否需要replay
     */
    @Deprecated
    public abstract boolean isNeedReplay();

    /**
     * 用本地目录中与播放地址同名的文件重新定位播放地址
     *
     * @param localDirPath 本地文件目录
     */
    @JavascriptInterface
    public abstract void relocatePlayUrl(String localDirPath);

    /**
     * 判断是否正在播放视频
     */
    public abstract boolean isPlayingVideo();

    /**
     * 是否显示音量UI
     *
     * @param flag
     */
    @JavascriptInterface
    public void setAudioVolumeUIFlag(int flag) {

    }

    /**
     * 是否显示进度条
     *
     * @param flag
     */
    @JavascriptInterface
    public void setProgressBarUIFlag(int flag) {
    }

    /**
     * 获取当前音量
     *
     * @return
     */
    @JavascriptInterface
    public int getVolume() {
        // Reads the music stream, the same stream that setVolume writes.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 设置音量，超过最大音量时取最大音量
     */
    @JavascriptInterface
    public void setVolume(int volume) {
        // Only the upper bound is clamped. Example: with a maximum of 15, a request of 20 becomes
        // 15, while a negative request is passed on unchanged.
        int MAX_VOLUME = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (volume >= MAX_VOLUME) {
            volume = MAX_VOLUME;
        }
        // Flags of 0 request no system volume panel and no feedback sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /**
     * 播放错误时在UI线程回调应用层
     */
    protected void jsOnError() {
        // The callback is posted instead of being called directly, so it runs on the UI thread
        // whatever thread the backend reports from; mMediaCallback is read when the runnable
        // executes, not when it is posted.
        if (mAct != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mMediaCallback != null) {
                        mMediaCallback.onMediaError();
                    }
                }
            });
        }
    }

    /**
     * 播放完成时在UI线程回调应用层
     */
    protected void jsOnCompletion() {
        // Same posting pattern as jsOnError, delivering onMediaCompletion.
        if (mAct != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mMediaCallback != null) {
                        mMediaCallback.onMediaCompletion();
                    }
                }
            });
        }
    }


    /**
     * 快退后自动播放时在UI线程回调应用层
     */
    protected void jsOnFastRewindAutoPlay() {
        // Same posting pattern; the callback method it calls is spelled with a capital O.
        if (mAct != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mMediaCallback != null) {
                        mMediaCallback.OnMediaFastRewindAutoPlay();
                    }
                }
            });
        }
    }

    /**
     * JsPlayer exposes this to scripts as start(videoUrl), next to stopRecord.
     */
    public abstract void start(String videoUrl);

    /**
     * 停止录音
     */
    public abstract void stopRecord();

    @JavascriptInterface
    public static String getRelocatedPlayUrl(String remoteUrl, String localDirPath) {
        // A null argument returns remoteUrl unchanged, which can itself be null.
        if (remoteUrl == null || localDirPath == null) {
            return remoteUrl;
        }
        File f = new File(localDirPath);
        // If the directory is missing, the URL has no '/', or nothing matches, the remote URL is
        // returned as given.
        if (f.exists()) {
            int idx = remoteUrl.lastIndexOf('/');
            if (idx != -1) {
                final String remoteFilename = remoteUrl.substring(idx + 1);
                FilenameFilter filter = new FilenameFilter() {

                    @Override
                    public boolean accept(File dir, String filename) {
                        // The comparison ignores case, so a local song.mp4 matches a remote
                        // Song.MP4.
                        if (filename != null && filename.equalsIgnoreCase(remoteFilename)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                };
                // list returns null when the path is not a readable directory, and its order is
                // not specified, so with several case variants the chosen file is whichever one
                // comes first.
                String[] children = f.list(filter);
                if (children != null && children.length > 0) {
                    // Example: the directory /sdcard/m and the match a.mp4 give /sdcard/m/a.mp4,
                    // and /sdcard/m/ gives the same path without a doubled slash.
                    if (localDirPath.endsWith("/")) {
                        localDirPath += children[0];
                    } else {
                        localDirPath += ("/" + children[0]);
                    }
                    return localDirPath;
                }
            }
        }
        return remoteUrl;
    }
}
