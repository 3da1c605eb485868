/*
 * Plays a media URL with ijkplayer behind the IPlayer interface and draws the video into a
 * SurfaceView placed inside a caller-supplied container. Each public control only posts a message
 * or runnable to a private HandlerThread, and handleMessage runs the matching inner method there,
 * so commands take effect in the order they were sent. View changes are posted to the main looper.
 * Player and surface events are forwarded to IPlayerCallback on the activity's UI thread. An int
 * state field, moved by the inner methods and player events, gates the duration, position and
 * isPlaying queries, and a session runs from play, through onPrepared starting playback, to stop
 * or release.
 */
package com.torrono.tv.lib.player.ijkplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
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

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * mMediaPlayer is created, controlled and released on the player thread, mSurfaceView is added and
 * removed on the main thread, and state is written both on the player thread and in the listener
 * methods while getters read it on the caller's thread.
 */
public class IJKPlayer implements IPlayer, Handler.Callback, SurfaceHolder.Callback,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener,IMediaPlayer.OnErrorListener {

    // Message
    public static final int MSG_TYPE_PLAY = 0x1001;
    /**
     * Used as Message.what on mPlayerHandler; arg1 and arg2 carry the int arguments for seek,
     * forward, rewind and volume.
     */
    public static final int MSG_TYPE_PAUSE = 0x1002;
    public static final int MSG_TYPE_RESUME = 0x1003;
    public static final int MSG_TYPE_STOP = 0x1004;
    public static final int MSG_TYPE_SEEK = 0x1006;
    public static final int MSG_TYPE_FORWARD = 0x1007;
    public static final int MSG_TYPE_REWIND = 0x1008;
    public static final int MSG_TYPE_SET_VOLUME = 0x1009;

    /**
     * Passed to createPlayer as its player type.
     */
    private static final int PV_PLAYER__IjkMediaPlayer = 0;

    /**
     * Held as an Activity because every callback is delivered through runOnUiThread; play casts
     * its Context argument, so passing a non-Activity context throws ClassCastException there.
     */
    private Activity context;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;


    //play data parameter
    private String url;
    private ViewGroup container;
    /**
     * Become the SurfaceView's left and top margins inside the container, read from the play JSON.
     */
    private int x, y ;
    private int width,height;
    /**
     * When true the surface is added above the container's other children and put on top of the
     * window; otherwise it goes behind them.
     */
    private boolean onTop;
    private boolean looping;
    /**
     * Offset passed to seekTo in onPrepared; -1, the default when the JSON key is missing, means
     * no seek.
     */
    private int position;
    private IMediaPlayer mMediaPlayer;
    private boolean mIsMediaCodec = true;
    private IPlayerCallback mPlayerCallback;

    /**
     * Bound to the main looper so view work from the player thread can be posted to the UI.
     */
    private Handler mUIHandler = null;
    /**
     * Runs handleMessage on mHandlerThread, which serializes all player calls.
     */
    private Handler mPlayerHandler = null;
    private HandlerThread mHandlerThread = null;
    /**
     * Codes as used here: 8193 idle, 8195 preparing, 8196 prepared, 8197 resumed, 8198 paused,
     * 8200 stopped.
     */
    private int state = 8193;              //default: state is IDLE


    /**
     * Each instance starts its own thread named native; getLooper blocks until that thread's
     * looper exists, so mPlayerHandler is ready when the constructor returns.
     */
    public IJKPlayer(){

        mUIHandler = new Handler(Looper.getMainLooper());
        mHandlerThread = new HandlerThread("native");
        mHandlerThread.start();

        mPlayerHandler = new Handler(mHandlerThread.getLooper(), this);

        initMediaLib();
    }

    private void initMediaLib() {

        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    @Override
    public void play(Context context, ViewGroup container, JSONObject playJson, IPlayerCallback playerCallback) {

        this.context = (Activity)context;
        this.container = container;

        this.url = playJson.optString("url");
        this.x = playJson.optInt("x");
        this.y = playJson.optInt("y");
        this.width = playJson.optInt("width");
        this.height = playJson.optInt("height");
        this.onTop = playJson.optBoolean("onTop",false);
        this.looping = playJson.optBoolean("looping",false);
        this.position = playJson.optInt("position",-1);
        mPlayerCallback = playerCallback;

        mPlayerHandler.sendEmptyMessage(MSG_TYPE_PLAY);
    }

    @Override
    public void play(Context context, JSONObject playJson, IPlayerCallback playerCallback) {
        // With a null container, innerPlay's precondition fails and the queued play message has no
        // effect.
        this.play(context,null,playJson,playerCallback);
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
        mPlayerHandler.sendEmptyMessage(MSG_TYPE_STOP);
    }

    @Override
    public void release() {
        // Like the other controls, this runs on the player thread through mPlayerHandler, whose
        // thread then quits once the queued work is done.
        mPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                state = 8200;              // stopped
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            }
        });
        // quitSafely still runs messages already due, including the release runnable above, before
        // the looper stops; commands sent afterwards are dropped, since sending to a quitting
        // looper returns false.
        mHandlerThread.quitSafely();
    }

    @Override
    public void setVolume(int leftVolume, int rightVolum) {
        // Both channel volumes travel in arg1 and arg2 and are applied by innerSetVolume on the
        // player thread.
        Message msg = Message.obtain();
        msg.arg1 = leftVolume;
        msg.arg2 = rightVolum;
        msg.what = MSG_TYPE_SET_VOLUME;
        mPlayerHandler.sendMessage(msg);
    }

    @Override
    public void seekTo(int millis) {
        Message msg = Message.obtain();
        msg.arg1 = millis;
        msg.what = MSG_TYPE_SEEK;
        mPlayerHandler.sendMessage(msg);
    }

    /**
     * ijkplayer no this pattern
     */
    @Override
    public void forward(int level) {
        Message message = Message.obtain();
        message.what = MSG_TYPE_FORWARD;
        message.arg1 = level;
        mPlayerHandler.sendMessage(message);
    }

    /**
     * ijkplayer no this pattern
     */
    @Override
    public void rewind(int level){
        Message message = Message.obtain();
        message.what = MSG_TYPE_REWIND;
        message.arg1 = level;
        mPlayerHandler.sendMessage(message);
    }

    @Override
    public int getPlayState() {
        // Returns one of the codes listed on the state field.
        return this.state;
    }

    @Override
    public int getDuration() {

        // Only prepared, resumed or paused players report a duration, otherwise -1. The long is
        // cast to int before dividing, so a 125400 ms duration returns 125 seconds.
        boolean online = (mMediaPlayer != null)&&(8196 == state || 8198 == state
                || 8197 == state );
        return online?(int)mMediaPlayer.getDuration()/1000:-1;
    }

    @Override
    public int getPosition() {

        boolean online = (mMediaPlayer != null)&&(8196 == state || 8198 == state
                || 8197 == state );
        // Seconds, like getDuration: a position of 90500 ms returns 90.
        return online?(int)mMediaPlayer.getCurrentPosition()/1000:-1;
    }

    @Override
    public int getCurPosition() {

        boolean online = (mMediaPlayer != null)&&(8196 == state || 8198 == state
                || 8197 == state );
        // Milliseconds, unlike getPosition: the same 90500 ms position returns 90500.
        return online?(int)mMediaPlayer.getCurrentPosition():-1;
    }

    @Override
    public boolean isPlaying() {

        // True in the paused state as well as the prepared and resumed ones.
        boolean online = (mMediaPlayer != null)&&(8196 == state || 8198 == state
                || 8197 == state );
        return online;
    }

    @Override
    public int getVideoHeight() {

        // 0 when no player exists, as before play or after stop.
        int height = 0;
        if(mMediaPlayer != null) {
           height = (int)mMediaPlayer.getVideoHeight();
        }

        return height;
    }

    @Override
    public int getVideoWidth() {

        int width = 0;
        if(mMediaPlayer != null) {
            width= (int)mMediaPlayer.getVideoWidth();
        }

        return width;
    }

    /********************************************************************
     * message handle
     *******************************************************************/
    @Override
    public boolean handleMessage(Message msg) {

        // Stays false for an unknown what, so the Handler then passes the message to its own
        // handleMessage.
        boolean handled = false;

        if (msg != null) {
            switch (msg.what) {
                case IJKPlayer.MSG_TYPE_PLAY:
                    this.innerPlay();
                    handled = true;
                    break;
                case IJKPlayer.MSG_TYPE_PAUSE:
                    this.innerPause();
                    handled = true;
                    break;
                case IJKPlayer.MSG_TYPE_RESUME:
                    this.innerResume();
                    handled = true;
                    break;
                case IJKPlayer.MSG_TYPE_STOP:
                    this.innerStop();
                    handled = true;
                    break;
                case IJKPlayer.MSG_TYPE_SEEK:
                    // arg1 holds the milliseconds given to seekTo.
                    int second = msg.arg1;
                    this.innerSeek(second);
                    handled = true;
                    break;
                case IJKPlayer.MSG_TYPE_FORWARD:
                    int forwardLevel = msg.arg1;
                    this.innerForward(forwardLevel);
                    handled = true;
                    break;
                case IJKPlayer.MSG_TYPE_REWIND:
                    int rewindLevel = msg.arg1;
                    this.innerRewind(rewindLevel);
                    handled = true;
                    break;
                case IJKPlayer.MSG_TYPE_SET_VOLUME:
                    int leftVolume = msg.arg1;
                    int rightVolume = msg.arg2;
                    this.innerSetVolume(leftVolume, rightVolume);
                    handled = true;
                    break;
            }
        }
        return handled;
    }

    private void innerPlay() {

        // If any input is missing, or width or height is not positive, nothing happens and no
        // callback is raised.
        if(container != null && context != null
                && !TextUtils.isEmpty(url)
                && width > 0 && height >0){
            //1 stop
            this.innerStop();
            //2 config new mediaplayer
            try {

                // createPlayer returns null only for a null url, which the check above excludes.
                this.mMediaPlayer = createPlayer(PV_PLAYER__IjkMediaPlayer);
                mMediaPlayer.setDataSource(url);

                mMediaPlayer.setLooping(this.looping);

                mMediaPlayer.setOnBufferingUpdateListener(this);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnErrorListener(this);
                mMediaPlayer.setOnInfoListener(this);
                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnSeekCompleteListener(this);
                mMediaPlayer.setOnVideoSizeChangedListener(this);

                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                mMediaPlayer.setScreenOnWhilePlaying(true);

                // Returns at once; onPrepared later seeks and starts playback.
                mMediaPlayer.prepareAsync();

                // onPrepared acts only while state is still 8195, the value set here.
                state = 8195;              // preparing
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // The SurfaceView below is not added when setDataSource fails.
                state = 8193;
                mMediaPlayer.release();
                mMediaPlayer = null;
                handleIllegalStateExeception();
                return;
            }

            //3 config new surfaceview
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    //add a new surfaceview
                    mSurfaceView = new SurfaceView(context);
                    // For example x=100, y=50, width=640, height=360 gives a 640 by 360 view 100
                    // px from the container's left and 50 px from its top.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,height);
                    lp.leftMargin = x;
                    lp.topMargin = y;
                    mSurfaceView.setLayoutParams(lp);
                    // surfaceCreated then attaches the player's display to this surface.
                    mSurfaceView.getHolder().addCallback(IJKPlayer.this);

                    if(onTop){
                        // Index -1 appends after all children so the view is drawn last, and
                        // setZOrderOnTop places the surface above the window itself; index 0 in
                        // the else branch puts it behind every existing child.
                        container.addView(mSurfaceView,-1);
                        mSurfaceView.setZOrderOnTop(true);
                        mSurfaceView.setZOrderMediaOverlay(true);
                    }else {
                        container.addView(mSurfaceView,0);
                    }
                }
            });

        }

    }

    /**
     * If pause throws, state keeps its previous value and onError is raised.
     */
    private void innerPause() {

        if(mMediaPlayer != null){
            try
            {
                mMediaPlayer.pause();
                state = 8198;              // paused
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
                handleIllegalStateExeception();
            }

        }
    }

    /**
     * Used both to continue from pause and to restart a player; if start throws, state is
     * unchanged and onError is raised.
     */
    private void innerResume() {

        if(mMediaPlayer != null){
            try
            {
                mMediaPlayer.start();
                state = 8197;              // resumed
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
                handleIllegalStateExeception();
            }

        }
    }

    private void innerStop() {
        // Set before releasing so the getters stop reading the player at once.
        this.state = 8200;              // stopped
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                // Cleared so that later queued commands find no player and do nothing. If stop()
                // throws, the catch below releases and clears it.
                mMediaPlayer = null;

            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

        }

        // The view is removed on the UI thread, where view changes must happen, and mSurfaceView
        // is cleared there too.
        if (container != null) {
            if (mSurfaceView != null) {
                //add to ui thread

                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        container.removeView(mSurfaceView);
                        mSurfaceView = null;

                    }
                });

            }
        }
    }

    /**
     * Removes the view synchronously, so unlike innerStop it must be called on the UI thread; it
     * also hides the view first and clears mSurfaceHolder.
     */
    public void removeSurfaceView()
    {
        if(container != null)
        {
            if(mSurfaceView != null)
            {
                mSurfaceView.setVisibility(View.GONE);
                container.removeView(mSurfaceView);
                mSurfaceView = null;
                mSurfaceHolder = null;
            }
        }
    }

    /**
     * Does nothing when no player exists, for example before play or after stop.
     */
    private void innerSetVolume(int leftVolume, int rightVolume) {
        if(mMediaPlayer != null) {
            this.mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @SuppressLint("WrongConstant")
    private void innerSeek(int millis) {

        // Same rule as innerSetVolume: a seek with no player is dropped, and the stored position
        // is not changed.
        if(mMediaPlayer != null) {
            Log.i("NativePlayer", "innerSeek in : " + millis);
            this.mMediaPlayer.seekTo(millis);
        }
    }

    /**
     * ijkplayer no this pattern
     */
    private void innerForward(int level) {

    }

    /**
     * ijkplayer no this pattern
     */
    private void innerRewind(int level) {

    }

    /**
     * Builds a player tuned by the options below, or returns null when url is null; options must
     * be set before setDataSource and prepareAsync, which innerPlay calls afterwards.
     */
    public IMediaPlayer createPlayer(int playerType)
    {
        IjkMediaPlayer ijkMediaPlayer = null;
        if (this.url != null) {
            ijkMediaPlayer = new IjkMediaPlayer();

            // start-on-prepared 0 stops the player starting by itself once prepared, so playback
            // begins from the start call in onPrepared after the optional seek.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared",0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 8);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
            // Limits the protocols the player may open to those in this comma-separated list.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist",
                    "crypto,file,http,https,tcp,tls,udp");

            // mediacodec 0 keeps video decoding in software.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_mpeg4", 0L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1L);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);

        }
        return ijkMediaPlayer;
    }

    /**
     * Reports through the same onError callback as player errors but leaves state unchanged; it
     * needs context, which play sets before any command can fail.
     */
    private void handleIllegalStateExeception() {

        if(this.mPlayerCallback != null) {

            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPlayerCallback.onError();
                }
            });
        }
    }

    /********************************************************************
     * surface callback
     */

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

        // Binds the player's video output to the new surface; with no player, as after stop,
        // nothing is bound.
        if(this.mMediaPlayer != null)
        {
            this.mMediaPlayer.setDisplay(surfaceHolder);
        }

        // Surface callbacks already arrive on the UI thread, where runOnUiThread runs the runnable
        // at once.
        if(this.mPlayerCallback != null) {
            this.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPlayerCallback.surfaceCreated(surfaceHolder);
                }
            });
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

        if(this.mPlayerCallback != null) {
            this.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPlayerCallback.surfaceChanged(surfaceHolder, format, width, height);
                }
            });
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

        if(this.mPlayerCallback != null) {
            this.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPlayerCallback.surfaceDestroyed(surfaceHolder);
                }
            });
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, final int percent) {

        if(this.mPlayerCallback != null) {
            this.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPlayerCallback.onBufferingUpdate(percent);
                }
            });
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

        // Returning to idle makes the getters report -1 and isPlaying false after playback ends.
        state = 8193;

        if(this.mPlayerCallback != null) {
            this.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPlayerCallback.onCompletion();
                }
            });
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, final int arg1, final int arg2) {

        // The info codes in arg1 and arg2 are not passed on; the callback only learns that an info
        // event happened.
        if(this.mPlayerCallback != null) {
            this.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPlayerCallback.onInfo();
                }
            });
        }
        return true;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, final int arg1, final int arg2) {

        // Any player error returns the state to idle, so the getters stop reading the player.
        state = 8193;

        if(this.mPlayerCallback != null) {
            this.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPlayerCallback.onError();
                }
            });
        }
        // Returning true reports the error as handled to the player.
        return  true;
    }


    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

        // Ignores prepares that arrive after a stop or from a player already replaced by a newer
        // play, since both change state or mMediaPlayer.
        if(8195 == state && iMediaPlayer == this.mMediaPlayer) {

            this.state = 8196;              // prepared

            if(this.mPlayerCallback != null) {
                this.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPlayerCallback.onPrepared();
                    }
                });
            }

            if(this.mMediaPlayer != null)
            {
                try {
                    // Seeking before start makes playback begin at the stored offset instead of
                    // the beginning.
                    if(-1 != position)
                    {
                        this.mMediaPlayer.seekTo(position);
                    }
                    this.mMediaPlayer.start();
                    this.state = 8197;              // resumed
                }
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                    handleIllegalStateExeception();
                }
            }

            // Queued after onPrepared, so the callback always receives onPrepared before onStart.
            if(this.mPlayerCallback != null) {
                this.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPlayerCallback.onStart();
                    }
                });
            }
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {

        // Fires for seeks from seekTo and for the start-offset seek in onPrepared.
        if(this.mPlayerCallback != null) {
            this.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPlayerCallback.onSeekComplete();
                }
            });
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, final int width, final int height, int sarNum, int sarDen) {

        // Width and height are forwarded; the sample aspect ratio values sarNum and sarDen are not
        // passed on.
        if(this.mPlayerCallback != null) {
            this.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPlayerCallback.onVideoSizeChanged(width, height);
                }
            });
        }

    }
}
