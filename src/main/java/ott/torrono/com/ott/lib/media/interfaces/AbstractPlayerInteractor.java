/*
 * Exposes a JavaScript-callable player facade that forwards nearly every call to the current
 * IMediaPlayer in mMediaPlayer. When no player is set, calls do nothing or return a default such
 * as 0, false or stereo. Subclasses implement initJsPlayer to switch the underlying player by type
 * code. The switching play methods cancel any pending request, build a Runnable, call initJsPlayer
 * and post the Runnable 600 ms later. The Runnable reads mMediaPlayer when it runs, so it uses
 * whatever player the switch installed. mHandler and mRunnable are shared by these methods, so
 * only the latest request stays pending.
 */
package ott.torrono.com.ott.lib.media.interfaces;

import android.app.Activity;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

public abstract class AbstractPlayerInteractor implements IMediaPlayer {

    public static final int MEDIA_TYPE_ORGINAL = 0;     // 原生播放器
    public static final int MEDIA_TYPE_VITAMIO = 1;     // Vitamio播放器
    public static final int MEDIA_TYPE_OBBETIA = 2;    // 创维播放器
    public static final int MEDIA_TYPE_TOPWAY = 3;      // 拓维播放器
    public static final int MEDIA_TYPE_MIX = 4;         // 双音轨播放器
    public static final int MEDIA_TYPE_ORGINAL_PARAMS = 101;
    public static final int MEDIA_TYPE_ORGINAL_FLAGS = 102;

    public static final int MEDIA_TYPE_ORGINAL_EX = 103;
    public static final int MEDIA_TYPE_ORGINAL_TVOS = 104;
    protected FrameLayout mContainer;
    protected IMediaPlayer mMediaPlayer;
    /**
     * -1 means no player type is selected; releasePlayer resets it to -1.
     */
    protected int mMediaType = -1;
    protected IMediaCallback mMediaCallback;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs this object.
     */
    protected Handler mHandler = new Handler();
    /**
     * Holds the last scheduled play request so that the next request, or switchPlayer, can cancel
     * it before it runs.
     */
    protected Runnable mRunnable;
    public Activity mAct;
    protected String mChannelCode;

    protected View mLoadingView;

    /**
     * Empty in this class, as are removeSV and setVolume; subclasses may override them.
     */
    @Deprecated
    public void setSurfaceView(SurfaceView surfaceView, int surfaceViewX, int surfaceViewY, int surfaceViewW, int surfaceViewH) {

    }

    public void removeSV() {

    }

    @Deprecated
    public void setVolume(int volume) {

    }

    @Deprecated
    public int getVolume() {

        // Always 0 here, whatever the player state.
        return 0;
    }

    @Deprecated
    public String getRelocatedPlayUrl(String playUrl, String contentId) {

        return null;
    }

    @Override
    public void initializePlayerLibs(Activity mContext) {

        if (null != mMediaPlayer) {

            mMediaPlayer.initializePlayerLibs(mContext);
        }
    }

    @Override
    @JavascriptInterface
    public void initMediaPlayer(String url) {

        if (null != mMediaPlayer) {

            mMediaPlayer.initMediaPlayer(url);
        }
    }

    @Override
    @JavascriptInterface
    public void initMediaPlayer(String url, int flag) {

        if (null != mMediaPlayer) {

            mMediaPlayer.initMediaPlayer(url, flag);
        }
    }

    @Override
    @JavascriptInterface
    public void initMediaPlayer(String url, int left, int top, int width, int height) {

        if (null != mMediaPlayer) {

            mMediaPlayer.initMediaPlayer(url, left, top, width, height);
        }
    }

    @JavascriptInterface
    public void initMixMediaPlayer(String url1, String url2, int left, int top, int width, int height) {

        playMixByPosition(-1, url1, url2, left, top, width, height);
    }

    @JavascriptInterface
    public void initMixMediaPlayer(String url1, String url2) {

        playMixByPosition(-1, url1, url2);
    }

    @Override
    @JavascriptInterface
    public void stop() {

        if (null != mMediaPlayer) {

            mMediaPlayer.stop();
        }
    }

    @Override
    @JavascriptInterface
    public void pause() {

        if (null != mMediaPlayer) {

            mMediaPlayer.pause();
        }
    }

    @Override
    @JavascriptInterface
    public void resume() {

        if (null != mMediaPlayer) {

            mMediaPlayer.resume();
        }
    }

    @Override
    @JavascriptInterface
    public void playFromStart() {

        if (null != mMediaPlayer) {

            mMediaPlayer.playFromStart();
        }
    }

    @Override
    @JavascriptInterface
    public void playByTime(int type, int second) {

        if (null != mMediaPlayer) {

            mMediaPlayer.playByTime(type, second);
        }
    }

    @Override
    @JavascriptInterface
    public void fastForward(int s) {

        if (null != mMediaPlayer) {

            mMediaPlayer.fastForward(s);
        }
    }

    @Override
    @JavascriptInterface
    public void fastRewind(int s) {

        if (null != mMediaPlayer) {

            mMediaPlayer.fastRewind(s);
        }
    }

    @Override
    @JavascriptInterface
    public void switchAudioChannel() {

        if (null != mMediaPlayer) {

            mMediaPlayer.switchAudioChannel();
        }
    }

    @Override
    @JavascriptInterface
    public void switchAudioChannel(int type) {

        if (null != mMediaPlayer) {

            mMediaPlayer.switchAudioChannel(type);
        }
    }

    @Override
    @JavascriptInterface
    public String getCurrentAudioChannel() {

        // With no player, reports AbstractPlayer.CHANNEL_STEREO instead of asking a player.
        return null == mMediaPlayer ? AbstractPlayer.CHANNEL_STEREO : mMediaPlayer.getCurrentAudioChannel();
    }

    @Override
    @JavascriptInterface
    public void setMuteFlag(int muteFlag) {

        if (null != mMediaPlayer) {

            mMediaPlayer.setMuteFlag(muteFlag);
        }
    }

    @Override
    @JavascriptInterface
    public int getCurrentPlayTime() {

        return null == mMediaPlayer ? 0 : mMediaPlayer.getCurrentPlayTime();
    }

    @Override
    @JavascriptInterface
    public int getMediaDuration() {

        return null == mMediaPlayer ? 0 : mMediaPlayer.getMediaDuration();
    }

    @Override
    @JavascriptInterface
    public int getCurrentPosition() {

        return null == mMediaPlayer ? 0 : mMediaPlayer.getCurrentPosition();
    }

    @Override
    @JavascriptInterface
    public void setProgressBarUIFlag(int flag) {

        if (null != mMediaPlayer) {

            mMediaPlayer.setProgressBarUIFlag(flag);
        }
    }

    @Override
    @JavascriptInterface
    public void setAudioVolumeUIFlag(int flag) {

        if (null != mMediaPlayer) {

            mMediaPlayer.setAudioVolumeUIFlag(flag);
        }
    }

    @Override
    @JavascriptInterface
    public void replay() {

        if (mMediaPlayer != null) {

            mMediaPlayer.replay();
        }
    }

    @Override
    @JavascriptInterface
    public boolean isPlaying() {

        return null != mMediaPlayer && mMediaPlayer.isPlaying();
    }

    @Override
    @JavascriptInterface
    public boolean isNeedReplay() {

        return null != mMediaPlayer && mMediaPlayer.isNeedReplay();
    }

    /**
     * 播放器是否正在播放视频
     */
    @Override
    @JavascriptInterface
    public boolean isPlayingVideo() {

        return null == mMediaPlayer ? false : mMediaPlayer.isPlayingVideo();
    }

    @Override
    @JavascriptInterface
    public void relocatePlayUrl(String localDirPath) {

        if (null != mMediaPlayer) {

            mMediaPlayer.relocatePlayUrl(localDirPath);
        }
    }

    /**
     * 播放器推荐接口
     */
    @JavascriptInterface
    public int getRecommendPlayer() {

        // Always recommends MEDIA_TYPE_ORGINAL (0), whatever the current player or device.
        return MEDIA_TYPE_ORGINAL;
    }

    @JavascriptInterface
    public void switchPlayer(int playerType) {

        // Cancels the pending play request only when no player exists; initJsPlayer is called in
        // either case.
        if (null == mMediaPlayer) {
            mHandler.removeCallbacks(mRunnable);
        }
        initJsPlayer(playerType);
    }

    @JavascriptInterface
    public void playByPosition(int position, String url) {

        if (null != mMediaPlayer) {

            // The position is multiplied by 1000 before forwarding, e.g. 30 becomes 30000; any
            // value above 2147483 overflows int.
            mMediaPlayer.initMediaPlayer(position * 1000, url);
        }
    }

    @JavascriptInterface
    public void playByPosition(int position, String url, int type) {

        if (null != mMediaPlayer) {

            // Calls the player's own three-argument initMediaPlayer, not this class's empty
            // override of it.
            mMediaPlayer.initMediaPlayer(position * 1000, url, type);
        }
    }

    @JavascriptInterface
    public void playByPosition(int position, String url, int left, int top, int width, int height) {

        if (null != mMediaPlayer) {

            mMediaPlayer.initMediaPlayer(position * 1000, url, left, top, width, height);
        }
    }

    @JavascriptInterface
    public void playBySpecificMp(int playerType, final int position, final String url) {

        if (null != mMediaPlayer) {

            // Delegates with type 1; the player check here and the one in the callee both have to
            // pass.
            playBySpecificMp(playerType, position, url, 1);
        }
    }

    @JavascriptInterface
    public void playBySpecificMp(int playerType, final int position, final String url, final int type) {

        // Without an existing player nothing happens: no switch and no play request.
        if (null != mMediaPlayer) {

            // 取消上一次尚未执行的播放请求
            mHandler.removeCallbacks(mRunnable);

            mRunnable = new Runnable() {
                @Override
                public void run() {

                    // The player may have been released during the 600 ms delay, so it is checked
                    // again when the request runs.
                    if (null != mMediaPlayer) {

                        mMediaPlayer.initMediaPlayer(position * 1000, url, type);

                    }
                }
            };

            // The switch runs before the request is posted, so the delayed call reaches the newly
            // installed player.
            initJsPlayer(playerType);

            // Because removeCallbacks ran first, at most one of these delayed requests is pending
            // at a time.
            mHandler.postDelayed(mRunnable, 600);
        }
    }

    @JavascriptInterface
    public void playBySpecificMp(int playerType, final int position, final String url, final int left, final int top, final int width, final int height) {

        if (null != mMediaPlayer) {

            // 取消上一次尚未执行的播放请求
            mHandler.removeCallbacks(mRunnable);

            mRunnable = new Runnable() {
                @Override
                public void run() {

                    if (null != mMediaPlayer) {

                        // Scales position by 1000 like the three-argument variant, and forwards
                        // the layout rectangle unchanged.
                        mMediaPlayer.initMediaPlayer(position * 1000, url, left, top, width, height);
                    }
                }
            };

            initJsPlayer(playerType);

            mHandler.postDelayed(mRunnable, 600);
        }
    }

    @JavascriptInterface
    public void playMixByPosition(final int position, final String url1, final String url2,
                                  final int left, final int top, final int width, final int height) {

        if (null != mMediaPlayer) {

            // 取消上一次尚未执行的播放请求
            mHandler.removeCallbacks(mRunnable);

            mRunnable = new Runnable() {
                @Override
                public void run() {

                    if (null != mMediaPlayer) {

                        // -1 passes through unscaled, while other positions are multiplied by
                        // 1000, e.g. 5 becomes 5000.
                        mMediaPlayer.initMixMediaPlayer(position != -1 ? position * 1000 : position, url1, url2, left, top, width, height);
                    }
                }
            };

            // Always switches to the dual-track type MEDIA_TYPE_MIX (4), whatever player was
            // active.
            initJsPlayer(MEDIA_TYPE_MIX);

            mHandler.postDelayed(mRunnable, 600);
        }
    }

    @JavascriptInterface
    public void playMixByPosition(final int position, final String url1, final String url2) {

        if (null != mMediaPlayer) {

            // 取消上一次尚未执行的播放请求
            mHandler.removeCallbacks(mRunnable);

            mRunnable = new Runnable() {
                @Override
                public void run() {

                    if (null != mMediaPlayer) {

                        // Same -1 rule as the rectangle variant: initMixMediaPlayer(url1, url2)
                        // arrives here with -1 and passes it through unchanged.
                        mMediaPlayer.initMixMediaPlayer(position != -1 ? position * 1000 : position, url1, url2);
                    }
                }
            };

            initJsPlayer(MEDIA_TYPE_MIX);

            mHandler.postDelayed(mRunnable, 600);
        }
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {

        // Does nothing when no player is set; a pending play request is not cancelled, and its own
        // null check makes it skip.
        if (null != mMediaPlayer) {

            mMediaType = -1;
            // The player is stopped before its reference is dropped, since nothing can reach it
            // after mMediaPlayer is nulled.
            mMediaPlayer.stop();
            mMediaPlayer = null;
        }
    }

    @Override
    public void start(String s) {
        if (null != mMediaPlayer) {

            mMediaPlayer.start(s);
        }
    }

    @Override
    public void stopRecord() {
        if (null != mMediaPlayer) {

            mMediaPlayer.stopRecord();
        }
    }

    /**
     * Switches to the player of the given type; the subclass creates it.
     */
    public abstract void initJsPlayer(int playerType);

    @Override
    public void setContainer(FrameLayout frameLayout) {
        if (null != mMediaPlayer) {

            mMediaPlayer.setContainer(frameLayout);
        }
    }

    @Deprecated
    @Override
    public void initMediaPlayer(int position, String url) {

        if (null != mMediaPlayer) {

            // Forwards position as given, without the 1000 multiplier that playByPosition applies.
            mMediaPlayer.initMediaPlayer(position, url);
        }
    }

    /**
     * Empty in this class, like both initMixMediaPlayer overrides below, so calling these on this
     * object does nothing.
     */
    @Deprecated
    @Override
    public void initMediaPlayer(int position, String url, int type) {

    }

    @Deprecated
    @Override
    public void initMediaPlayer(int position, String url, int left, int top, int width, int height) {

        if (null != mMediaPlayer) {

            mMediaPlayer.initMediaPlayer(position, url, left, top, width, height);
        }
    }

    @Deprecated
    @Override
    public void initMixMediaPlayer(int position, String url1, String url2, int left, int top, int width, int height) {

    }

    @Deprecated
    @Override
    public void initMixMediaPlayer(int position, String url1, String url2) {

    }

    /**
     * 设置播放器回调
     */
    public void setLisenter(IMediaCallback lisenter) {

        // Replaces any earlier callback; a null argument is stored as is.
        mMediaCallback = lisenter;
    }
}
