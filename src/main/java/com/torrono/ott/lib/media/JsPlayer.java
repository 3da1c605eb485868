/*
 * Singleton bridge that page JavaScript calls to drive playback, delegating each call to one
 * swappable backend held in mMediaPlayer. getInstance creates the bridge once, and the constructor
 * immediately asks for the system-player backend. initJsPlayer replaces backends on the UI thread,
 * stopping the old one first and starting or stopping the RTSP service around the Obbetia type.
 * Most methods only forward to the current backend and return neutral defaults when there is none.
 * The playBySpecificMp and playMixByPosition families switch backends, then post the start request
 * 600 ms later on a Handler, cancelling any request still pending so that only the latest runs.
 */
package com.torrono.ott.lib.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.torrono.util.media.RTSPMediaService;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.torrono.ott.lib.log.LTLog;

public class JsPlayer {

    private static final String TAG = JsPlayer.class.getSimpleName();
    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs
     * JsPlayer; delayed play requests run on that thread.
     */
    private final Handler handler = new Handler();
    public Activity mAct;
    /**
     * Current backend. It is null until the UI-thread runnable in initJsPlayer has run, is set to
     * null by releasePlayer, and is read from JavaScript threads, the UI thread and the handler
     * thread.
     */
    private JsMediaPlayerInterface mMediaPlayer;
    private Intent mRTSPServiceIntent;
    /**
     * Type of the current backend. It starts at -1, so the constructor's first request always
     * creates a player, and it lets repeated requests for the same type reuse the existing one.
     */
    private int mMediaType = -1;
    private String mChannelCode;
    // layout主界面
    private FrameLayout mMainLayout;
    // 缓冲界面
    private View mLoadingLayout;
    /**
     * Shared instance; release clears it, so the next getInstance builds a new bridge with new
     * arguments.
     */
    private static JsPlayer mInstance;
    private IMediaCallback mMediaCallback;
    /**
     * Latest delayed play request posted to handler, kept so that a newer request can cancel it
     * before it runs.
     */
    private Runnable mPendingRunnable;

    /**
     * 使用vitamio 进行播放
     */
    public static final int MEDIA_TYPE_VITAMIO = 1;

    public static final int MEDIA_TYPE_OBBETIA = 2;

    public static final int MEDIA_TYPE_TOPWAY = 3;

    /**
     *  使用系统自带播放器
     */
    public static final int MEDIA_TYPE_ORGINAL = 0;

    /**
     * 带参数
     */
    public static final int MEDIA_TYPE_ORGINAL_PARAMS = 101;

    /**
     * 带Flag
     */
    public static final int MEDIA_TYPE_ORGINAL_FLAGS = 102;

    /**
     * 扩展带参数
     */
    public static final int MEDIA_TYPE_ORGINAL_EX = 103;

    /**
     * Types 101 to 104 all build JsMediaPlayer with the type as an extra constructor argument,
     * while MEDIA_TYPE_ORGINAL uses the constructor without it.
     */
    public static final int MEDIA_TYPE_ORGINAL_TVOS = 104;

    /**
     * Chosen implicitly by the initMix* and playMix* methods, which always switch to it.
     */
    public static final int MEDIA_TYPE_MIX = 4;

    private JsPlayer(Activity act, String channleCode, IMediaCallback callback, FrameLayout mainLayout,
                     View loadingLayout) {
        mAct = act;
        mChannelCode = channleCode;
        mMediaCallback = callback;
        mMainLayout = mainLayout;
        mLoadingLayout = loadingLayout;
        // runOnUiThread runs at once when called on the UI thread; from any other thread the
        // backend appears only after this constructor returns.
        initJsPlayer(MEDIA_TYPE_ORGINAL);
    }

    /**
     * Arguments are used only on the first call; later calls return the existing instance and
     * ignore them, even a different activity or callback.
     */
    public static synchronized JsPlayer getInstance(Activity act, String channleCode, IMediaCallback callback,
                                                    FrameLayout mainLayout, View loadingLayout) {
        if (mInstance == null) {
            mInstance = new JsPlayer(act, channleCode, callback, mainLayout, loadingLayout);
        }
        return mInstance;
    }

    /**
     * Returned as Object, so callers must cast it to reach backend methods.
     */
    public Object getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Stops the backend through releasePlayer and clears the shared instance, so getInstance
     * builds a new JsPlayer next time.
     */
    public void release() {
        releasePlayer();
        mInstance = null;
    }

    @JavascriptInterface
    public void initJsPlayer(final int mediaType) {
        // Does nothing when mAct is null; otherwise the switch happens asynchronously unless
        // already on the UI thread.
        if (mAct != null) {
            mAct.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Log.i("info", "init jsPlayer1 is  " + mediaType);
                    // Requesting the type already in use keeps the existing backend and its
                    // playback state, which lets playBySpecificMp reuse a player without
                    // restarting it.
                    if (mediaType != mMediaType) {
                        Log.i("info", "init jsPlayer2 is " + mediaType);
                        // The old backend is released before mMediaType changes, because
                        // releasePlayer uses the old type to decide whether to stop the RTSP
                        // service.
                        releasePlayer();
                        // Set before construction, so an unrecognised type or a failed reflective
                        // load leaves mMediaPlayer null under the new type, and asking for that
                        // same type again does not retry.
                        mMediaType = mediaType;
                        if (mediaType == MEDIA_TYPE_ORGINAL) {
                            mMediaPlayer = new JsMediaPlayer(mAct, mChannelCode, mMediaCallback, mMainLayout,
                                    mLoadingLayout);
                        } else if (mediaType == MEDIA_TYPE_ORGINAL_PARAMS || mediaType == MEDIA_TYPE_ORGINAL_FLAGS
                                || mediaType == MEDIA_TYPE_ORGINAL_EX || mediaType == MEDIA_TYPE_ORGINAL_TVOS) {
                            Log.i("info", "init jsPlayer3 is " + mediaType);
                            mMediaPlayer = new JsMediaPlayer(mAct, mChannelCode, mediaType, mMediaCallback, mMainLayout,
                                    mLoadingLayout);
                        } else
                            if (mediaType == MEDIA_TYPE_VITAMIO) {
                            mMediaPlayer = new JsVitamioPlayer(mAct, mChannelCode, mMediaCallback, mMainLayout,
                                    mLoadingLayout);
                        } else if (mediaType == MEDIA_TYPE_OBBETIA) {
                            mMediaPlayer = new JsObbetiaPlayer(mAct, mMediaCallback, mMainLayout, mLoadingLayout);
                            // Only the Obbetia backend starts RTSPMediaService.
                            startRTSPService();
                        } else if (mediaType == MEDIA_TYPE_TOPWAY) {
                            try {
                                // Loaded by name at run time, so the class need not be present
                                // when this code is built; its public constructor must match the
                                // five parameter types listed.
                                Class<?> jsPlayer = Class.forName("com.torrono.util.media.tw.JsTwRtspPlayer");
                                Constructor<?> cons = jsPlayer
                                        .getConstructor(new Class<?>[] { Activity.class, String.class,
                                                IMediaCallback.class, FrameLayout.class, View.class });
                                Object obj = cons.newInstance(mAct, mChannelCode, mMediaCallback, mMainLayout,
                                        mLoadingLayout);
                                // An object that does not implement JsMediaPlayerInterface is
                                // discarded, leaving mMediaPlayer null.
                                if (obj instanceof JsMediaPlayerInterface) {
                                    mMediaPlayer = (JsMediaPlayerInterface) obj;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any failure, such as a missing class, a constructor mismatch or
                                // a constructor that throws, ends here with a short toast asking
                                // for a correct mediaType.
                                Toast.makeText(mAct, "找不到JsTwRtspPlayer，请传入正确的mediaType参数", Toast.LENGTH_SHORT).show();
                            }
                        } else if (mediaType == MEDIA_TYPE_MIX) {
                            mMediaPlayer = new MixPlayer(mAct, mMediaCallback, mMainLayout, mLoadingLayout);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shares this object's lock with initMediaPlayer(String) only; the other forwarding methods
     * read mMediaPlayer without locking.
     */
    public synchronized void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer = null;
        }

        // Called from initJsPlayer before mMediaType is updated, so this checks the type of the
        // backend being replaced.
        if (mMediaType == JsPlayer.MEDIA_TYPE_OBBETIA) {
            stopRTSPService();
        }
    }

    public void startRTSPService() {
        if (mAct != null) {
            // The intent is kept so that stopRTSPService can stop the same service; each start
            // replaces it.
            mRTSPServiceIntent = new Intent(mAct, RTSPMediaService.class);
            mAct.startService(mRTSPServiceIntent);
        }
    }

    public void stopRTSPService() {
        // Does nothing if this instance never started the service.
        if (mAct != null && mRTSPServiceIntent != null) {
            mAct.stopService(mRTSPServiceIntent);
        }
    }

    @JavascriptInterface
    public void switchPlayer(final int playerType) {
        // Same as initJsPlayer, so the switch completes asynchronously and a call made right after
        // it may still reach the old backend.
        initJsPlayer(playerType);
    }

    @JavascriptInterface
    public synchronized void initMediaPlayer(String url) {
        // Resets the static LTLogUtil.mStringLog field before each new URL; the rectangle variant
        // does the same, but the (url, type) variant does not.
        LTLogUtil.mStringLog = null;
        if (mMediaPlayer != null) {
            LTLog.i(TAG, "initMediaPlayer(url)->" + getCurrentTime() 
                    + ",url:" + url);
            Log.i("space", "JsPlayer-->>initMediaPlayer(url) url=" + url);
            mMediaPlayer.initMediaPlayer(url);
        }
    }
    
    @JavascriptInterface
    public void initMediaPlayer(String url, int type) {
        if (mMediaPlayer != null) {
            LTLog.i(TAG, "initMediaPlayer(url,type)->" + getCurrentTime() 
                    + ",type:" + type + ",url:" + url);
            Log.i("space", "JsPlayer-->>initMediaPlayer(url, type) url=" + url + " type=" + type);
            mMediaPlayer.initMediaPlayer(url, type);
        }
    }

    @JavascriptInterface
    public void initMediaPlayer(String url, int left, int top, int width, int height) {
        LTLogUtil.mStringLog = null;
        if (mMediaPlayer != null) {
            LTLog.i(TAG, "initMediaPlayer(url,left,top,width,height)->" + getCurrentTime() 
                    + ",left:" + left + ",top:" + top + ",width:" + width + ",height:" + height + ",url:" + url);
            Log.i("space", "JsPlayer-->>initMediaPlayer(url, left, top, width, height) url=" + url);
            mMediaPlayer.initMediaPlayer(url, left, top, width, height);
        }
    }

    @JavascriptInterface
    public void playByPosition(int position, String url) {
        if (mMediaPlayer != null) {
            Log.i("space", "JsPlayer-->>playByPosition(position,url) position="+ position +" url="+ url);
            // Scripts pass seconds and backends take milliseconds, so 90 becomes 90000; values
            // above 2147483 seconds overflow int.
            mMediaPlayer.initMediaPlayer(position * 1000, url);
        }
    }
    
    @JavascriptInterface
    public void playByPosition(int position, String url, int type) {
        if (mMediaPlayer != null) {
            Log.i("space",
                    "JsPlayer-->>playByPosition(position,url,type) position=" + position + " url=" + url + "type-->"
                            + type);
            mMediaPlayer.initMediaPlayer(position * 1000, url, type);
        }
    }
    
    @JavascriptInterface
    public void playByPosition(int position, String url, int left, int top, int width, int height) {
        if (mMediaPlayer != null) {
            Log.i("space",
                    "JsPlayer-->>playByPosition(position,url,type) position=" + position + " url=" + url + "left-->"
                            + left + "," + top + "," + width + "," + height);
            mMediaPlayer.initMediaPlayer(position * 1000, url, left, top, width, height);
        }
    }

    @JavascriptInterface
    public void playBySpecificMp(final int playerType, final int position, final String url) {
        if (mMediaPlayer != null) {
            // Defaults type to 1. Because of the outer null check, nothing is switched or played
            // before a first backend exists.
            playBySpecificMp(playerType, position, url, 1);
        }
    }
    
    @JavascriptInterface
    public void playBySpecificMp(final int playerType, final int position, final String url, final int type) {
        // Requires an existing backend, even though a new one is about to be chosen, so calls made
        // before the first player has been created are ignored.
        if (mMediaPlayer != null) {
            // 取消上一次尚未执行的播放请求
            handler.removeCallbacks(mPendingRunnable);
            // Captures the arguments but reads mMediaPlayer only when it fires, so it targets
            // whichever backend exists by then. Example: position 30 starts at 30000 ms.
            mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.initMediaPlayer(position * 1000, url, type);
                    }
                }
            };
            initJsPlayer(playerType);
            // A fixed 600 ms delay before the start request; nothing else waits for the backend
            // switch posted above to finish.
            handler.postDelayed(mPendingRunnable, 600);
        }
    }
    
    @JavascriptInterface
    public void playBySpecificMp(final int playerType, final int position, final String url, final int left,
            final int top, final int width, final int height) {
        if (mMediaPlayer != null) {
            // All delayed variants share mPendingRunnable, so any of them cancels a request from
            // any other that is still waiting.
            handler.removeCallbacks((mPendingRunnable));
            mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.initMediaPlayer(position * 1000, url, left, top, width, height);
                    }
                }
            };
            initJsPlayer(playerType);
            handler.postDelayed(mPendingRunnable, 600);
        }
    }
    
    @JavascriptInterface
    public void initMixMediaPlayer(String audioUrl, String videoUrl, int left, int top, int width, int height) {
        // -1 marks a missing start position, and playMixByPosition passes it through without
        // scaling.
        playMixByPosition(-1, audioUrl, videoUrl, left, top, width, height);
    }
    
    @JavascriptInterface
    public void playMixByPosition(final int position, final String audioUrl, final String videoUrl, final int left, final int top, final int width, final int height) {
        if (mMediaPlayer != null) {
            handler.removeCallbacks((mPendingRunnable));
            mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mMediaPlayer != null) {
                        // Example: position 5 becomes 5000 ms, while -1 stays -1 rather than
                        // becoming -1000.
                        mMediaPlayer.initMixMediaPlayer(position != -1 ? position * 1000 : -1, audioUrl, videoUrl, left, top, width, height);
                    }
                }
            };
            // Always asks for the mix backend; if it is already active, the existing one is
            // reused.
            initJsPlayer(MEDIA_TYPE_MIX);
            handler.postDelayed(mPendingRunnable, 600);
        }
    }
    
    @JavascriptInterface
    public void initMixMediaPlayer(String audioUrl, String videoUrl) {
        playMixByPosition(-1, audioUrl, videoUrl);
    }
    
    @JavascriptInterface
    public void playMixByPosition(final int position, final String audioUrl, final String videoUrl) {
        if (mMediaPlayer != null) {
            handler.removeCallbacks((mPendingRunnable));
            mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.initMixMediaPlayer(position != -1 ? position * 1000 : -1, audioUrl, videoUrl);
                    }
                }
            };
            initJsPlayer(MEDIA_TYPE_MIX);
            handler.postDelayed(mPendingRunnable, 600);
        }
    }
    
    @JavascriptInterface
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    @JavascriptInterface
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    @JavascriptInterface
    public void resume() {
        if (mMediaPlayer != null) {
            mMediaPlayer.resume();
        }
    }

    @JavascriptInterface
    public void playFromStart() {
        if (mMediaPlayer != null) {
            mMediaPlayer.playFromStart();
        }
    }

    @JavascriptInterface
    public void playByTime(int modeFlag, int position) {
        if (mMediaPlayer != null) {
            mMediaPlayer.playByTime(modeFlag, position);
        }
    }

    @JavascriptInterface
    public void fastForward(int speedRate) {
        if (mMediaPlayer != null) {
            mMediaPlayer.fastForward(speedRate);
        }
    }

    @JavascriptInterface
    public void fastRewind(int speedRate) {
        if (mMediaPlayer != null) {
            mMediaPlayer.fastRewind(speedRate);
        }
    }

    @JavascriptInterface
    public void switchAudioChannel() {
        if (mMediaPlayer != null) {
            // The before and after logs each query the backend, so one switch makes three backend
            // calls in all.
            Log.i("space", "不传参数切换声道,切换前声道为:" + getCurrentAudioChannel());
            mMediaPlayer.switchAudioChannel();
            Log.i("space", "不传参数切换声道,切换后声道为:" + getCurrentAudioChannel());
        }
    }

    @JavascriptInterface
    public void switchAudioChannel(int channelScheme) {
        if (mMediaPlayer != null) {
            Log.i("space", "传入参数切换声道，传入参数为:" + channelScheme);
            Log.i("space", "传入参数切换声道,切换前声道为:" + getCurrentAudioChannel());
            mMediaPlayer.switchAudioChannel(channelScheme);
            Log.i("space", "传入参数切换声道,切换后声道为:" + getCurrentAudioChannel());
        }
    }

    @JavascriptInterface
    public String getCurrentAudioChannel() {
        // Reports stereo instead of null when no backend exists.
        return ((mMediaPlayer == null) ? JsMediaPlayerInterface.CHANNEL_STEREO : mMediaPlayer.getCurrentAudioChannel());
    }

    @JavascriptInterface
    public void setMuteFlag(int muteFlag) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setMuteFlag(muteFlag);
        }
    }

    @JavascriptInterface
    public int getCurrentPlayTime() {
        // Returning 0 or false without a backend lets scripts poll before a player exists and
        // still get a value.
        return ((mMediaPlayer == null) ? 0 : mMediaPlayer.getCurrentPlayTime());
    }

    @JavascriptInterface
    public int getMediaDuration() {
        return ((mMediaPlayer == null) ? 0 : mMediaPlayer.getMediaDuration());
    }

    @JavascriptInterface
    public int getCurrentPosition() {
        return ((mMediaPlayer == null) ? 0 : mMediaPlayer.getCurrentPosition());
    }

    @JavascriptInterface
    public void replay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.replay();
        }
    }

    @JavascriptInterface
    public boolean isPlaying() {
        return ((mMediaPlayer == null) ? false : mMediaPlayer.isPlaying());
    }

    @JavascriptInterface
    public boolean isNeedReplay() {
        // Still exposed to scripts even though the backend method is deprecated.
        return ((mMediaPlayer == null) ? false : mMediaPlayer.isNeedReplay());
    }

    @JavascriptInterface
    public void relocatePlayUrl(String localDirPath) {
        if (mMediaPlayer != null) {
            mMediaPlayer.relocatePlayUrl(localDirPath);
        }
    }

    @JavascriptInterface
    public boolean isPlayingVideo() {
        return ((mMediaPlayer == null) ? false : mMediaPlayer.isPlayingVideo());
    }

    /**
     * @deprecated 固定返回 0
     */
    @Deprecated
    @JavascriptInterface
    public int getRecommendPlayer() {
        return 0;
    }

    @JavascriptInterface
    public void setAudioVolumeUIFlag(int flag) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setAudioVolumeUIFlag(flag);
        }
    }

    @JavascriptInterface
    public void setProgressBarUIFlag(int flag) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setProgressBarUIFlag(flag);
        }
    }

    @JavascriptInterface
    public void start(String videoUrl) {
    	// Logs before the null check, unlike the other forwarding methods, so the message appears
    	// even without a backend.
    	Log.i("jsPlayer", "start grade");
        if (mMediaPlayer != null) {
            mMediaPlayer.start(videoUrl);
        }
    }

    @JavascriptInterface
    public void stopRecord() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stopRecord();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public String getCurrentTime() {
        // HH is the 24-hour clock, so 13:05 and 01:05 print differently.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A new formatter on every call, because SimpleDateFormat is not thread-safe and this runs
        // on JavaScript threads among others.
        String date = sDateFormat.format(new Date());
        return date;
    }
}
