/*
 * Wraps an Android MediaPlayer behind IPlayer by turning each public control call into a Message
 * for a private HandlerThread, whose handleMessage runs the matching inner method one at a time in
 * send order. Video playback goes in two steps: the worker posts SurfaceView creation to the main
 * thread, and surfaceCreated then builds the MediaPlayer, binds the surface and prepares it. Audio
 * playback builds the MediaPlayer directly on the worker. Both paths end in onPrepared and
 * startPlay. The settings fields, state and lastControlState are shared between caller, worker and
 * main threads, and the getters synchronize on the class lock that innerStop and surfaceCreated
 * also hold.
 */
package com.torrono.tv.lib.player.origin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrono.tv.lib.player.interfaces.IPlayer;
import com.torrono.tv.lib.player.interfaces.IPlayerCallback;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Android原生MediaPlayer视频播放器，仅是一层封装，外部只需要调用到NativePlayer相对应的方法
 * 即可，action和message无需调用
 */
public class NativePlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, Handler.Callback, SurfaceHolder.Callback,
        IPlayer {

    private Context context;
    private ViewGroup container;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;

    private IPlayerCallback mPlayerCallback;

    /**
     * Playback settings copied from the JSON in play(). The worker and the surface callback read
     * them later, so they must be assigned before the PLAY message is sent.
     */
    private String url;
    private int position;
    private int x;
    private int y;
    private int width;
    private int height;
    private boolean onTop;
    private boolean looping;
    private boolean playAudio;

    /**
     * mUIHandler runs view work on the main looper; mPlayerHandler runs player work on
     * mHandlerThread and dispatches to handleMessage.
     */
    private Handler mUIHandler = null;
    private Handler mPlayerHandler = null;
    private HandlerThread mHandlerThread = null;

    /**
     * 外部可见的播放器的状态
     */
    private int state = STATUS_UNKNOWN;

    // 播放控制状态，包括正在播放或是停止播放
    private int lastControlState;

    /**
     * startPlay only starts video once surfaceCreated is true, and surfaceDestroyed clears it
     * again.
     */
    private boolean surfaceCreated;//surface已经创建
    private boolean surfaceIniting; //surface正在被创建使用中

    /**
     * Message codes handled in handleMessage; the public methods build these, so outside callers
     * need not send them.
     */
    public static final int MSG_TYPE_PLAY_AUDIO = 0x1000;
    public static final int MSG_TYPE_PLAY_VIDEO = 0x1001;
    public static final int MSG_TYPE_PAUSE = 0x1002;
    public static final int MSG_TYPE_RESUME = 0x1003;
    public static final int MSG_TYPE_STOP = 0x1004;
    public static final int MSG_TYPE_SEEK = 0x1006;
    public static final int MSG_TYPE_FORWARD = 0x1007;
    public static final int MSG_TYPE_REWIND = 0x1008;
    public static final int MSG_TYPE_SET_VOLUME = 0x1009;

    /**
     * The worker thread is started here and is never stopped in this class, so each instance keeps
     * its own "native" thread.
     */
    public NativePlayer() {
        mUIHandler = new Handler(Looper.getMainLooper());
        mHandlerThread = new HandlerThread("native");
        mHandlerThread.start();
        mPlayerHandler = new Handler(mHandlerThread.getLooper(), this);
    }

    public boolean isPlayerCreated() {
        return mMediaPlayer != null;
    }

    @Override
    public void play(Context context, ViewGroup container, JSONObject jsonObject, IPlayerCallback playerCallback) {
        // STOP is queued ahead of the PLAY sent at the end, so the single worker thread tears down
        // the previous player before the new request is handled.
        mPlayerHandler.sendEmptyMessage(MSG_TYPE_STOP);
        playAudio = false;
        this.context = context;
        this.container = container;
        lastControlState = IPlayer.STATE_CONTROL_PLAY;
        Log.i("NativePlayer", "play : " + this.url);

        // optInt yields 0 for missing keys, so a missing width or height makes innerPlayVideo
        // return without creating a view.
        url = jsonObject.optString("url");
        x = jsonObject.optInt("x");
        y = jsonObject.optInt("y");
        width = jsonObject.optInt("width");
        height = jsonObject.optInt("height");
        onTop = jsonObject.optBoolean("onTop", false);
        looping = jsonObject.optBoolean("looping", false);
        // The default of -1 means no seek after start; startPlay seeks only when position is above
        // 0.
        position = jsonObject.optInt("position", -1);

        this.mPlayerCallback = playerCallback;
        mPlayerHandler.sendEmptyMessage(MSG_TYPE_PLAY_VIDEO);
    }

    @Override
    public void play(Context context, JSONObject jsonObject, IPlayerCallback playerCallback) {
        mPlayerHandler.sendEmptyMessage(MSG_TYPE_STOP);

        playAudio = true;
        // The old view and container are captured now because both fields are cleared below,
        // before the posted removal runs on the main thread.
        final ViewGroup oldContainer = container;
        final SurfaceView oldSurfaceView = mSurfaceView;
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (oldContainer != null && oldSurfaceView != null) {
                    oldContainer.removeView(oldSurfaceView);
                }
            }
        });
        mSurfaceView = null;
        this.context = context;
        this.container = null;
        lastControlState = IPlayer.STATE_CONTROL_PLAY;

        url = jsonObject.optString("url");
        looping = jsonObject.optBoolean("looping", false);
        position = jsonObject.optInt("position", -1);

        this.mPlayerCallback = playerCallback;
        // Audio does not need a surface, so the player is created and prepared directly by
        // innerPlayAudio.
        mPlayerHandler.sendEmptyMessage(MSG_TYPE_PLAY_AUDIO);
    }

    @Override
    public void pause() {
        mPlayerHandler.sendEmptyMessage(MSG_TYPE_PAUSE);
    }

    @Override
    public void resume() {
        mPlayerHandler.sendEmptyMessage(MSG_TYPE_RESUME);
    }

    @Override
    public void stop() {
        Log.i("NativePlayer", "stop : " + url);
        this.context = null;
        // Setting STOP here makes any still-running innerPlayVideo, or a posted surface creation,
        // return early. Removing the pending PLAY messages cancels a play that was queued but not
        // yet handled.
        lastControlState = IPlayer.STATE_CONTROL_STOP;
        mPlayerHandler.removeMessages(MSG_TYPE_PLAY_AUDIO);
        mPlayerHandler.removeMessages(MSG_TYPE_PLAY_VIDEO);
        mPlayerHandler.sendEmptyMessage(MSG_TYPE_STOP);
    }

    @Override
    public void setVolume(int leftVolume, int rightVolume) {
        // The two ints travel in arg1 and arg2 and are widened to float when passed to
        // MediaPlayer.setVolume.
        Message message = Message.obtain();
        message.arg1 = leftVolume;
        message.arg2 = rightVolume;
        message.what = MSG_TYPE_SET_VOLUME;
        mPlayerHandler.sendMessage(message);
    }

    @Override
    public void seekTo(int millis) {
        Message message = Message.obtain();
        message.arg1 = millis;
        message.what = MSG_TYPE_SEEK;
        mPlayerHandler.sendMessage(message);
    }

    @Override
    public void forward(int millis) {
        Message message = Message.obtain();
        message.what = MSG_TYPE_FORWARD;
        message.arg1 = millis;
        mPlayerHandler.sendMessage(message);
    }

    @Override
    public void rewind(int millis) {
        Message message = Message.obtain();
        message.what = MSG_TYPE_REWIND;
        message.arg1 = millis;
        mPlayerHandler.sendMessage(message);
    }

    @Override
    public int getPlayState() {
        return state;
    }

    @Override
    public int getDuration() {
        // Returns seconds by integer division of the millisecond duration: 125400 ms gives 125. It
        // returns -1 when there is no player or it is not prepared, paused or playing.
        synchronized (NativePlayer.class) {
            boolean isValidState = mMediaPlayer != null
                    && (state == STATUS_PREPARED || state == STATUS_PAUSED || state == STATUS_PLAYING);
            return isValidState ? mMediaPlayer.getDuration() / 1000 : -1;
        }
    }

    @Override
    public int getPosition() {
        synchronized (NativePlayer.class) {
            boolean isValidState = mMediaPlayer != null
                    && (state == STATUS_PREPARED || state == STATUS_PAUSED || state == STATUS_PLAYING);
            // Same guard as getDuration; a position of 59999 ms is reported as 59 seconds.
            return isValidState ? mMediaPlayer.getCurrentPosition() / 1000 : -1;
        }
    }

    /*
     * @return 毫秒
     */
    @Override
    public int getCurPosition() {
        synchronized (NativePlayer.class) {
            boolean isValidState = mMediaPlayer != null
                    && (state == STATUS_PREPARED || state == STATUS_PAUSED || state == STATUS_PLAYING);
            // Unlike getPosition, this returns raw milliseconds, or -1 under the same guard.
            return isValidState ? mMediaPlayer.getCurrentPosition() : -1;
        }
    }

    @Override
    public boolean isPlaying() {
        // True whenever a player exists in the prepared, paused or playing state, so a paused
        // player also counts.
        return mMediaPlayer != null && (state == STATUS_PREPARED || state == STATUS_PAUSED ||
                state == STATUS_PLAYING);
    }

    @Override
    public int getVideoHeight() {
        // Returns 0 when no player exists; the value comes from MediaPlayer and is 0 until the
        // video size is known.
        return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Every known code returns true; any other code, or a null message, returns false.
        boolean result = false;
        if (message != null) {
            switch (message.what) {
                case MSG_TYPE_PLAY_AUDIO:
                    innerPlayAudio();
                    result = true;
                    break;
                case MSG_TYPE_PLAY_VIDEO:
                    innerPlayVideo();
                    result = true;
                    break;
                case MSG_TYPE_PAUSE:
                    innerPause();
                    result = true;
                    break;
                case MSG_TYPE_RESUME:
                    innerResume();
                    result = true;
                    break;
                case MSG_TYPE_STOP:
                    innerStop();
                    result = true;
                    break;
                case MSG_TYPE_SET_VOLUME:
                    innerSetVolume(message.arg1, message.arg2);
                    result = true;
                    break;
                case MSG_TYPE_SEEK:
                    innerSeek(message.arg1);
                    result = true;
                    break;
                case MSG_TYPE_FORWARD:
                    innerForward(message.arg1);
                    result = true;
                    break;
                case MSG_TYPE_REWIND:
                    innerRewind(message.arg1);
                    result = true;
                    break;
            }
        }
        return result;
    }

    private void innerPlayAudio() {
        Log.d("NativePlayer", "playAudio called");
        // Because this player is created on the worker thread, which has a looper, its listener
        // callbacks arrive on that thread. If setDataSource fails, onError is reported and state
        // is left unchanged.
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(context, Uri.parse(url));
        } catch (IOException e) {
            e.printStackTrace();
            handleIllegalStateExeception();
            return;
        }
        mMediaPlayer.setLooping(looping);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        // Preparation finishes asynchronously in onPrepared, which only proceeds while state is
        // still STATUS_PREPARIING.
        mMediaPlayer.prepareAsync();
        state = STATUS_PREPARIING;
    }

    private void innerPlayVideo() {
        Log.i("NativePlayer", "innerPlay state:" + state);
        Log.i("NativePlayer", "NativePlayer 1 : " + url);
        // Returns without any callback when play is no longer requested, the url is empty, or, for
        // video, the context or container is missing or the size is not positive.
        if (lastControlState != IPlayer.STATE_CONTROL_PLAY || TextUtils.isEmpty(url)
                || (!playAudio && (context == null || container == null
                || width <= 0 || height <= 0))) {
            return;
        }
        try {
            Log.i("NativePlayer", "NativePlayer : " + url);
            if (!TextUtils.isEmpty(url)) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("NativePlayer", "create surfaceView in");
                        // Checked again on the main thread, because stop() may have run between
                        // posting and running this block.
                        if (lastControlState != IPlayer.STATE_CONTROL_PLAY) {
                            return;
                        }
                        if (container != null) {
                            // Every child of the container is removed, not only an earlier surface
                            // view.
                            container.removeAllViews();
                        }
                        if (mSurfaceView != null) {
                            mSurfaceView.setVisibility(View.GONE);
                            mSurfaceView = null;
                        }
                        if (!playAudio && context != null) {
                            mSurfaceView = new SurfaceView(context);
                            surfaceIniting = true;
                            // With x=100, y=50, width=640 and height=360, the view is 640 by 360
                            // with a left margin of 100 and a top margin of 50.
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    width, height);
                            layoutParams.leftMargin = x;
                            layoutParams.topMargin = y;
                            mSurfaceView.setLayoutParams(layoutParams);
                            // Registering this object means surfaceCreated will create and prepare
                            // the MediaPlayer once the surface exists.
                            mSurfaceView.getHolder().addCallback(NativePlayer.this);
                            // When onTop is set, the view is appended last and its surface is
                            // placed above the window. Otherwise it is inserted at index 0, behind
                            // the container's other children.
                            if (onTop) {
                                container.addView(mSurfaceView,
                                        -1); // -1:default add to the end
                                // 以下两句实现视频在最顶层展示
                                mSurfaceView.setZOrderOnTop(true);
                                mSurfaceView.setZOrderMediaOverlay(true);
                            } else {
                                container.addView(mSurfaceView, 0);
                            }

                        }

                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("NativePlayer", "IOException : " + e.getMessage());
            if (this.mPlayerCallback != null) {
                mPlayerCallback.onError();
            }
            state = IPlayer.STATUS_UNKNOWN;
        }
    }

    private void innerPause() {
        Log.i("NativePlayer", "innerPause");
        if (mMediaPlayer != null) {
            try {
                Log.i("NativePlayer", "STATUS_PAUSED" + state);
                mMediaPlayer.pause();
                // state changes only when pause() does not throw; on IllegalStateException the
                // callback's onError is raised instead.
                state = STATUS_PAUSED;
                Log.i("NativePlayer", "STATUS_PAUSED" + state);
            } catch (IllegalStateException e) {
                Log.i("NativePlayer", "IllegalStateException");
                e.printStackTrace();
                handleIllegalStateExeception();
            }
        }
    }

    private void innerResume() {
        Log.i("NativePlayer", "innerResume state:" + state);
        if (mMediaPlayer != null) {
            try {
                // Resume calls start() whatever the current state and marks the player as playing
                // if no exception is thrown.
                mMediaPlayer.start();
                state = STATUS_PLAYING;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                handleIllegalStateExeception();
            }
        }
    }

    private void innerStop() {
        Log.i("NativePlayer", "innerStop state:" + state);

        // state is set to STOPED before the player is released, so a later onPrepared fails its
        // STATUS_PREPARIING check.
        surfaceIniting = false;
        surfaceCreated = false;
        state = STATUS_STOPED;

        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (container != null && mSurfaceView != null) {
                    container.removeView(mSurfaceView);
                    mSurfaceView = null;
                }
            }
        });

        if (mMediaPlayer != null) {
            // Stop and release happen under the same lock the getters use, so a getter never
            // queries a player while it is being released.
            synchronized (NativePlayer.class) {
                try {
                    if (mMediaPlayer != null) {
                        try {
                            // stop() is guarded on its own so that release() and clearing the
                            // field still run when the player was in a state where stop is not
                            // allowed.
                            mMediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.i("NativePlayer", "innerStop state:" + state);
        Log.i("NativePlayer", "innerStop in");
    }

    public void removeSurfaceView() {
        // This method changes the view tree directly instead of posting, so it has to be called on
        // the main thread.
        if (container != null && mSurfaceView != null) {
            mSurfaceView.setVisibility(View.GONE);
            container.removeView(mSurfaceView);
            mSurfaceView = null;
            mSurfaceHolder = null;
        }
    }

    private void innerSetVolume(int leftVolume, int rightVolume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @SuppressLint("WrongConstant")
    private void innerSeek(int millis) {
        if (mMediaPlayer != null) {
            Log.i("NativePlayer", "innerSeek in : " + millis);
            // On API 26 and above, SEEK_CLOSEST seeks to the exact frame; older versions use the
            // plain seekTo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mMediaPlayer.seekTo(millis, MediaPlayer.SEEK_CLOSEST);
            } else {
                mMediaPlayer.seekTo(millis);
            }
        }
    }

    private void innerForward(int millis) {
    }

    private void innerRewind(int millis) {
    }

    private void handleIllegalStateExeception() {
        if (this.mPlayerCallback != null) {
            mPlayerCallback.onError();
        }
    }

    private void reset() {
        url = null;
        x = 0;
        y = 0;
        width = 0;
        height = 0;
        onTop = false;
        looping = false;
        position = -1;
    }

    //implements SurfaceHolder.Callback

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Runs on the main thread when the surface from innerPlayVideo becomes ready. Any existing
        // player is released and a new one is built for url, so the player is rebuilt each time
        // the surface is recreated.
        mSurfaceHolder = holder;
        Log.i("NativePlayer", "NativePlayer surfaceCreated");
        surfaceCreated = true;
        synchronized (NativePlayer.class) {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            try {
                // On a data-source failure, onError is reported and the method returns before
                // prepare, so the callback's surfaceCreated is not called.
                mMediaPlayer.setDataSource(url);
            } catch (IOException e) {
                e.printStackTrace();
                handleIllegalStateExeception();
                return;
            }
            mMediaPlayer.setLooping(looping);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);

            if (null != mMediaPlayer) {
                // 先清空之前的显示，再绑定新的 SurfaceHolder
                try {
                    // The display is cleared before the new holder is bound; a failure here is
                    // only logged and preparation still goes ahead.
                    mMediaPlayer.setDisplay(null);
                    mMediaPlayer.setDisplay(mSurfaceHolder);
                } catch (Exception e) {
                    Log.d("NativePlayer", "android: setDisplay failed");
                }

                mMediaPlayer.prepareAsync();
                state = STATUS_PREPARIING;
            }
        }

        // The callback hears about the surface after the player has started preparing.
        if (null != mPlayerCallback) {
            mPlayerCallback.surfaceCreated(mSurfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        if (null != mPlayerCallback) {
            mPlayerCallback.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing this flag stops startPlay from starting video until a new surface exists.
        surfaceCreated = false;
        if (null != mPlayerCallback) {
            mPlayerCallback.surfaceDestroyed(holder);
        }
    }

    //implements MediaPlayer listeners

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (null != mPlayerCallback) {
            mPlayerCallback.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After completion, state falls back to STATUS_UNKNOWN, so the duration and position
        // getters return -1.
        state = STATUS_UNKNOWN;
        if (null != mPlayerCallback) {
            mPlayerCallback.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = STATUS_UNKNOWN;
        if (null != mPlayerCallback) {
            mPlayerCallback.onError();
        }
        // Returning true tells MediaPlayer the error was handled, so it does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (null != mPlayerCallback) {
            mPlayerCallback.onInfo();
        }
        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Ignores a prepare result from a player that has been replaced or stopped, which happens
        // when mp is not the current player or state is no longer STATUS_PREPARIING.
        if (state == IPlayer.STATUS_PREPARIING && mp == mMediaPlayer) {
            state = IPlayer.STATUS_PREPARED;
            startPlay();
        }
    }

    private void startPlay() {
        // Starts only if play is still requested, the current player is prepared, and either this
        // is audio or the video surface exists.
        if (lastControlState == STATE_CONTROL_PLAY && mMediaPlayer != null
                && state == IPlayer.STATUS_PREPARED && (playAudio || surfaceCreated)) {
            if (null != mPlayerCallback) {
                mPlayerCallback.onPrepared();
            }
            try {
                Log.i("NativePlayer", "native play position : " + position);
                mMediaPlayer.start();
                // The seek happens right after start; with position 30000 playback starts and then
                // jumps to 30 seconds, while 0 or the default -1 leaves it at the beginning.
                if (position > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mMediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        mMediaPlayer.seekTo(position);
                    }
                }

            } catch (IllegalStateException e) {
                e.printStackTrace();
                handleIllegalStateExeception();
            }
            if (null != mPlayerCallback) {
                mPlayerCallback.onStart();
            }
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (null != mPlayerCallback) {
            mPlayerCallback.onSeekComplete();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (null != mPlayerCallback) {
            mPlayerCallback.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void release() {
        // This runs on the main thread and drops the view, container, callback and context; the
        // MediaPlayer itself is released by stop() through innerStop.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (container != null && mSurfaceView != null) {
                    container.removeView(mSurfaceView);
                    mSurfaceView = null;
                }
                container = null;
                mPlayerCallback = null;
                mSurfaceView = null;
                context = null;
            }
        });
    }
}
