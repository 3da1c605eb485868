/*
 * Exposes a native video player to WebView script. The page's play, pause, seek and query calls go
 * to one IPlayer, chosen at construction from Config.isNativePlayer. The positioned play converts
 * page coordinates to pixels and keeps them in mPlayJSON. It then starts playback inside the video
 * container, either at once or after a pre-roll ad on the matching channel. The short play skips
 * both the ad and the container. Every method checks mPlayer, so after release the control calls
 * do nothing and the queries return fallback values.
 */
package com.torrono.ott.blkg.biz.web;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.dangbei.euthenia.manager.DangbeiAdManager;
import com.dangbei.euthenia.ui.IAdContainer;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.utils.OnDangbeiAdDisplayListener;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.utils.DimensionUtils;
import com.torrono.tv.lib.player.ijkplayer_new.IJKPlayerNew;
import com.torrono.tv.lib.player.interfaces.AbstractPlayerCallback;
import com.torrono.tv.lib.player.interfaces.IPlayer;
import com.torrono.tv.lib.player.origin.NativePlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerInteractor {

    /**
     * Public, and set to null by release. Every bridge method tests it before use.
     */
    public IPlayer mPlayer;

    private Activity mActivity;
    private ViewGroup mVideoContainer;
    private PlayerCallback mPlayerCallback;
    /**
     * Settings of the last positioned play. startPlay reads them, possibly later, when an ad ends.
     */
    private JSONObject mPlayJSON;

    public PlayerInteractor(Activity activity, ViewGroup videoContainer, PlayerCallback callback) {
        mPlayerCallback = callback;
        mActivity = activity;
        mVideoContainer = videoContainer;
        // The player type stays fixed for the life of this object.
        if (Config.isNativePlayer) {
            mPlayer = new NativePlayer();
        } else {
            mPlayer = new IJKPlayerNew();
        }
    }

    /**
     * 开始播放一个视频
     *
     * @param url      string 视频url地址
     * @param x        int 左上角的x坐标
     * @param y        int 左上角的y坐标
     * @param width    int 视频宽度
     * @param height   int 视频高度
     * @param isOnTop  boolean 视频是否在Webview之上
     * @param looping  boolean 视频是否循环播放
     * @param position int 视频起始位置
     */
    @JavascriptInterface
    public void play(String url, int x, int y, int width, int height, boolean isOnTop, boolean looping, int position) {
        Log.i("PlayerInteractor", "play in ");
        if (mPlayer != null) {
            try {
                JSONObject playJSON = new JSONObject();
                playJSON.put("url", url);
                playJSON.put("type", 1);
                // All four values use the width-based conversion, so y and height are scaled by
                // the same factor as x and width.
                playJSON.put("x", DimensionUtils.getPxByWidth(mActivity, x));
                playJSON.put("y", DimensionUtils.getPxByWidth(mActivity, y));
                playJSON.put("width", DimensionUtils.getPxByWidth(mActivity, width));
                playJSON.put("height", DimensionUtils.getPxByWidth(mActivity, height));
                playJSON.put("onTop", isOnTop);
                playJSON.put("looping", looping);
                playJSON.put("position", position);
                mPlayJSON = playJSON;
                Log.i("PlayerInteractor", "playJSON : " + playJSON);
                // The host hears of the play request before any ad runs, so onCallPlay fires even
                // when the video itself starts later.
                if (mPlayerCallback != null) {
                    mPlayerCallback.onCallPlay();
                }
                // Playback starts inside showDangbeiPreAd, either now or after the ad.
                showDangbeiPreAd();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始播放一个视频
     *
     * @param url      string 视频url地址
     * @param looping  boolean 视频是否循环播放
     * @param position int 视频起始位置
     */
    @JavascriptInterface
    public void play(String url, boolean looping, int position) {
        if (mPlayer != null) {
            try {
                JSONObject playJSON = new JSONObject();
                playJSON.put("url", url);
                playJSON.put("looping", looping);
                playJSON.put("position", position);
                if (mPlayerCallback != null) {
                    mPlayerCallback.onCallPlay();
                }
                // This overload plays without the container, without position and size values, and
                // without an ad. It uses only url, looping and start position.
                mPlayer.play(mActivity, playJSON, mPlayerCallback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 视频暂停
     */
    @JavascriptInterface
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    /**
     * 视频继续播放
     */
    @JavascriptInterface
    public void resume() {
        if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    /**
     * 视频停止播放
     */
    @JavascriptInterface
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
        // The host is told of the stop even when the player has already been released.
        if (mPlayerCallback != null) {
            mPlayerCallback.onCallStop();
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        // From here on, every bridge call does nothing and the queries give their fallback values,
        // until a new PlayerInteractor is built.
        mPlayer = null;
    }

    /**
     * 设置视频音量，两个参数值可以不同，控制左右扬声器音量
     *
     * @param leftVolume  int 左扬声器音量
     * @param rightVolume int 右扬声器音量
     */
    @JavascriptInterface
    public void setVolume(int leftVolume, int rightVolume) {
        if (mPlayer != null) {
            mPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * 跳转到指定位置开始播放
     */
    @JavascriptInterface
    public void seekTo(int position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
        }
    }

    /**
     * 快进
     */
    @JavascriptInterface
    public void forward(int seconds) {
        if (mPlayer != null) {
            mPlayer.forward(seconds);
        }
    }

    /**
     * 快退
     */
    @JavascriptInterface
    public void rewind(int seconds) {
        if (mPlayer != null) {
            mPlayer.rewind(seconds);
        }
    }

    /**
     * 获取正在播放视频的总时长
     */
    @JavascriptInterface
    public int getDuration() {
        // Without a player, the queries return -1 for duration, position and video size, false for
        // isPlaying, and 0 for getCurPosition and getPlayState.
        return mPlayer != null ? mPlayer.getDuration() : -1;
    }

    /**
     * 得到当前播放位置
     */
    @JavascriptInterface
    public int getPosition() {
        return mPlayer != null ? mPlayer.getPosition() : -1;
    }

    /**
     * 判断是否正在播放
     */
    @JavascriptInterface
    public boolean isPlaying() {
        return mPlayer != null ? mPlayer.isPlaying() : false;
    }

    /**
     * 得到video的高度
     */
    @JavascriptInterface
    public int getVideoHeight() {
        return mPlayer != null ? mPlayer.getVideoHeight() : -1;
    }

    /**
     * 得到video的宽度
     */
    @JavascriptInterface
    public int getVideoWidth() {
        return mPlayer != null ? mPlayer.getVideoWidth() : -1;
    }

    @JavascriptInterface
    public int getCurPosition() {
        return mPlayer != null ? mPlayer.getCurPosition() : 0;
    }

    @JavascriptInterface
    public int getPlayState() {
        return mPlayer != null ? mPlayer.getPlayState() : 0;
    }

    private void startPlay() {
        if (mPlayer != null) {
            // Plays into the video container with the geometry from the last positioned play.
            mPlayer.play(mActivity, mVideoContainer, mPlayJSON, mPlayerCallback);
        }
    }

    /**
     * 显示当贝视频贴片广告
     */
    private void showDangbeiPreAd() {
        // The pre-roll ad runs only on the dangbei channel with the small-video ad switch on.
        // Otherwise playback starts at once.
        if ("dangbei".equals(BaseConfig.CHANNEL_CODE) && Config.DANGBEI_VIDEOPRE_AD_SMALL_VOD) {
            IAdContainer adContainer = DangbeiAdManager.getInstance().createVideoPreAdContainer(mActivity);
            if (adContainer != null) {
                adContainer.setParentView(mVideoContainer);
                adContainer.open();

                // Skipping, failing and finishing each end the ad, and each one starts playback,
                // so the video follows whichever way the ad ends.
                adContainer.setOnAdDisplayListener(new OnDangbeiAdDisplayListener() {
                    @Override
                    public void onSkipped() {
                        super.onSkipped();
                        startPlay();
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        startPlay();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        startPlay();
                    }
                });
            }
        } else {
            startPlay();
        }
    }

    /**
     * Hosts extend this class to hear of play and stop requests as well as player events. Its two
     * abstract methods have package access, so subclasses must live in this package.
     */
    public static abstract class PlayerCallback extends AbstractPlayerCallback {

        abstract void onCallPlay();

        abstract void onCallStop();

    }
}
