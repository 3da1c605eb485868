/*
 * Wraps a Vitamio MediaPlayer that plays a video URI onto a SurfaceHolder, and keeps its own play
 * status next to the player's state. play() resets the player, attaches the stored holder and
 * starts asynchronous preparation. Playback begins only after onPrepared and a non-zero
 * onVideoSizeChanged have both fired; whichever arrives second calls continuePlay(). The two
 * readiness flags, which doCleanUp() clears, also gate getDuration(), getCurrentTime() and
 * isPrepared(). This object's callbacks reach the player only if a caller passes it to the
 * setOn...Listener methods, and after release() every null-guarded method does nothing.
 */
package com.torrono.kalaok2.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceHolder;

import io.vov.vitamio.MediaPlayer;

public class VideoPlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "VideoPlayer";

    /**
     * 原伴唱
     */
    public static final int CHANEL_LEFT = 1;
    public static final int CHANEL_RIGHT = 2;
    public static final int CHANEL_STEREO = 3;
    /**
     * Status codes that getStatus() returns.
     */
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_STOP = 3;
    /**
     * Returned by getStatus() only when the player has been released.
     */
    public static final int STATUS_UNKNOW = 0xFF;

    /* ------------------------------------------------------------------- */
    /* ---------------------------Member Fields--------------------------- */
    /* ------------------------------------------------------------------- */

    protected MediaPlayer mMediaPlayer;
    /**
     * Set only after play() has got as far as prepareAsync(); restart() and onError() replay it.
     */
    protected String mUri = null;
    protected SurfaceHolder mHolder = null;
    protected int mChannel = CHANEL_STEREO;
    /**
     * Recorded status; getStatus() consults it only when the player is not actually playing, to
     * tell a pause from a stop.
     */
    protected int mStatusPlay = STATUS_STOP;
    private int mPosition = 0;
    private Context mContext;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Holds a player position in milliseconds taken at the last start, pause or seek, not a clock
     * time; getContinuousPlayDuration() subtracts it.
     */
    private long mStartPlayTime = 0; /* 记录开始播放的时间 */
    /**
     * Each flag is set by its callback and cleared by doCleanUp(); both must be true before the
     * video counts as ready.
     */
    private boolean mIsVideoSizeKnown = false;
    private boolean mIsVideoReadyToBePlayed = false;

    /* ------------------------------------------------------------------- */
    /* ------------------------------ Methods ---------------------------- */
    /* ------------------------------------------------------------------- */

    /**
     * 构造函数
     */
    public VideoPlayer(Context ctx) {
        Log.v(TAG, "init videoPlayer");
        mContext = ctx;
        mMediaPlayer = new MediaPlayer(ctx);
        // Keeps the CPU awake while the player is playing.
        mMediaPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
        // The context must be an Activity, because the next line casts it so the volume keys
        // control the music stream.
        mStatusPlay = STATUS_STOP;
        ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * 设置holder
     */
    public void setHolder(SurfaceHolder holder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
            holder.setFormat(PixelFormat.RGBX_8888);
        }

        // The holder is kept even when the player is null, so a later play() can still attach it.
        mHolder = holder;
    }

    /**
     * 播放地址中的视频
     */
    public boolean play(String uri) {
        boolean isPrepared = false;

        // Clears readiness before the URI is checked, so even a rejected call leaves isPrepared()
        // false.
        doCleanUp();

        if (uri == null || uri.length() == 0) {
            Log.i(TAG, "url is null");
            return isPrepared;
        }

        if (mMediaPlayer == null) {
            Log.i(TAG, "mediaplayer is null");
            return isPrepared;
        }
        try {
            Log.i(TAG, "video url: " + uri);
            // setDataSource is accepted only in the idle state, so any earlier source is dropped
            // first.
            mMediaPlayer.reset();// 重置到空闲状态

            if (mHolder != null) {
                // The push-buffers surface type is set only below API 14.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                }
                mMediaPlayer.setDisplay(mHolder);
                // 512 * 1024 = 524288.
                mMediaPlayer.setBufferSize(512 * 1024);
                mMediaPlayer.setVideoChroma(0xFFFFFFF0);
                mMediaPlayer.setScreenOnWhilePlaying(true);
            }

            mMediaPlayer.setDataSource(uri);
            mMediaPlayer.prepareAsync(); // 比较耗时,放在异步里完成

            // Reached only if setDataSource and prepareAsync did not throw, so true means
            // preparation has started, not finished; the status reads PLAYING even though nothing
            // is playing yet.
            mUri = uri;
            isPrepared = true;
            mStatusPlay = STATUS_PLAYING;
            Log.v(TAG, "video url:" + uri);
            Log.i(TAG, "prepare async");
        } catch (Exception ex) {
            if (ex != null && ex.getMessage() != null) {
                Log.i(TAG, ex.getMessage());
            }
        }

        return isPrepared;
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // Does nothing unless the player is really playing, so the status and the baseline stay
        // unchanged otherwise.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mStatusPlay = STATUS_PAUSE;
            mStartPlayTime = mMediaPlayer.getCurrentPosition();
        }

        Log.i(TAG, "pause");
    }

    /**
     * 停止播放并重置
     */
    public void stop() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop(); // 停止,进入stop状态
            }
            // The reset runs even when the player was not playing, so a prepared or paused player
            // also goes back to idle.
            mMediaPlayer.reset(); // 重置,回到idle状态
            mStatusPlay = STATUS_STOP;
            // Clearing the flags makes getDuration() and getCurrentTime() return 0 until the next
            // preparation.
            doCleanUp();
        }

        Log.i(TAG, "stop");
    }

    /**
     * 重新播放当前地址
     */
    public void restart() {
        if (mMediaPlayer != null && mUri != null) {
            // Prepares again from the start rather than resuming.
            play(mUri);
            Log.i(TAG, "restart");
        }
    }

    /**
     * 继续播放
     */
    public void continuePlay() {
        if (mMediaPlayer != null) {
            // Does not check readiness itself; the listener callbacks call it only once both flags
            // are set.
            mMediaPlayer.start();
            mStatusPlay = STATUS_PLAYING;
            mStartPlayTime = mMediaPlayer.getCurrentPosition();
        }

        Log.i(TAG, "continue");
    }

    /**
     * 释放资源
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Nothing recreates the player, so this instance cannot play again after release.
            mMediaPlayer = null;
        }

        Log.i(TAG, "release");
    }

    /**
     * 清空数据
     */
    public void doCleanUp() {
        // Leaves mUri and mStatusPlay untouched.
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIsVideoReadyToBePlayed = false;
        mIsVideoSizeKnown = false;
    }

    /**
     * 切换通道
     *
     * @return true:切换双通道, false:切换单通道
     */
    public boolean switchChannel(boolean isStereo) {
        // isStereo true sets the left channel to full and mutes the right, then returns false;
        // false sets both channels to full and returns true.
        if (isStereo) {
            mMediaPlayer.setVolume(1, 0);
            return false;
        } else {
            mMediaPlayer.setVolume(1, 1);
            return true;
        }
    }

    /**
     * 设置OnPreparedListener
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        // Each setter forwards to the player only while it exists; pass this object to route the
        // callbacks to its own handlers.
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(listener);
        }
    }

    /**
     * 设置OnBufferingUpdateListener
     */
    public void setOnBufferingUpdateListener(
            MediaPlayer.OnBufferingUpdateListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnBufferingUpdateListener(listener);
        }
    }

    /**
     * 设置OnCompletionListener
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnCompletionListener(listener);
        }
    }

    /**
     * 设置OnVideoSizeChangedListener
     */
    public void setOnVideoSizeChangedListener(
            MediaPlayer.OnVideoSizeChangedListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnVideoSizeChangedListener(listener);
        }
    }

    /**
     * 设置OnErrorListeners
     */
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnErrorListener(listener);
        }
    }

    /**
     * 设置OnInfoListeners
     */
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnInfoListener(listener);
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }

        return false;
    }

    /**
     * get status
     */
    public int getStatus() {
        // Checked in order. Example: right after play() mStatusPlay is PLAYING, but before start
        // the player is not playing, so the result is STOP.
        int status;
        if (mMediaPlayer == null) {
            status = STATUS_UNKNOW;
        } else if (mMediaPlayer.isPlaying()) {
            status = STATUS_PLAYING;
        } else if (mStatusPlay == STATUS_PAUSE) {
            status = STATUS_PAUSE;
        } else {
            status = STATUS_STOP;
        }
        return status;
    }

    /**
     * 获取连续播放的时长
     */
    public long getContinuousPlayDuration() {
        // Example: a baseline of 10000 ms and a current position of 25000 ms give 15000; the
        // result is 0 whenever the player is not playing.
        if (mMediaPlayer == null || !mMediaPlayer.isPlaying()) {
            return 0;
        }
        return mMediaPlayer.getCurrentPosition() - mStartPlayTime;
    }

    /**
     * 获取时长
     */
    public long getDuration() {
        // Returns 0 until preparation and a valid size have both been reported.
        if (mMediaPlayer == null || !mIsVideoReadyToBePlayed || !mIsVideoSizeKnown) {
            return 0;
        }
        return mMediaPlayer.getDuration();
    }

    /**
     * 获取当前时长
     */
    public long getCurrentTime() {
        if (mMediaPlayer == null || !mIsVideoReadyToBePlayed || !mIsVideoSizeKnown) {
            return 0;
        }
        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * 设置跳转播放时间点
     */
    public void setSeekTo(long progress) {
        mMediaPlayer.seekTo(progress);
        // The position read right after seeking becomes the new baseline for the continuous-play
        // duration.
        mStartPlayTime = mMediaPlayer.getCurrentPosition();
        Log.i(TAG, "seek to progress:" + progress);
    }

    /**
     * 播放是否准备好了
     */
    public boolean isPrepared() {
        return mIsVideoReadyToBePlayed && mIsVideoSizeKnown;
    }

    /**
     * Only stored and returned; nothing else in the class reads it.
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    /* ------------------------------------------------------------------- */
    /* -------------------------- Listeners ------------------------------ */
    /* ------------------------------------------------------------------- */

    /**
     * 当MediaPlayer是准备状态时被调用
     */
    public void onPrepared(MediaPlayer mediaplayer) {

        Log.i(TAG, "onPrepared");

        mIsVideoReadyToBePlayed = true;
        // Speed is set back to normal on every preparation.
        mediaplayer.setPlaybackSpeed(1.0f);
        // If the size is not known yet, onVideoSizeChanged starts playback later.
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            continuePlay();
        }
    }

    /**
     * 播放过程中遇到什么错误时会被调用
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onError what: " + what + ", extra: " + extra);

        // Only error code 1 triggers a replay of mUri; if mUri is null, play() logs and returns
        // false. Returning false reports the error as not handled.
        if (1 == what) {
            play(mUri);
        }
        return false;
    }

    /**
     * 播放过程中的影像大小改变时调用
     */
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.i(TAG, "onVideoSizeChanged");

        // A zero dimension leaves the flag false, so this callback cannot start playback.
        if (width != 0 && height != 0) {
            mIsVideoSizeKnown = true;
            mVideoWidth = width;
            mVideoHeight = height;

            if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
                continuePlay();
            }

        } else {
            Log.e(TAG, "invalid video width(" + width + ") or height(" + height
                    + ")");
        }
    }

    /**
     * 网络流媒体缓冲回调
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mediaplayer, int i) {
        // The buffered percentage is only logged.
        Log.i(TAG, "onBufferingUpdate percent: " + i);
    }

    /**
     * 播放各种信息的回调：开始缓冲，缓冲结束，结束缓冲
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.v(TAG, "OnInfo what: " + what + ", extra: " + extra);
        // False reports the info event as not handled.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The status is not updated here, so getStatus() falls through to STOP once the player
        // stops playing.
        Log.d(TAG, "onCompletion");
    }

}
