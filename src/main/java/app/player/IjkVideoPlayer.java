/*
 * Puts an IjkMediaPlayer behind PlayerApi, playing video on a SurfaceView or audio alone. Each
 * start method first calls stop, then copies settings from a JSON object and sets playMode to 5.
 * Audio creates and prepares the player at once. Video attaches or creates a SurfaceView, and its
 * surfaceCreated callback creates and prepares the player. onPrepared moves playerState to 1 and
 * calls startPlayback, which starts playback once the surface is ready or the mode is audio-only.
 * Player and surface events are forwarded to the PlayerListener. playerState and playMode decide
 * which later calls have any effect.
 */
package app.player;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import app.core.AppContext;

import d.c.i.a.h.player.api.PlayerApi;
import d.c.i.a.h.player.api.PlayerListener;

import java.io.IOException;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoPlayer implements PlayerApi, SurfaceHolder.Callback,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnErrorListener {

    /**
     * Layout that addSurfaceView2 inserts its own SurfaceView into. It is null when the caller
     * supplies the view or plays audio only.
     */
    public FrameLayout container;
    /**
     * The JSON "x", "y", "width" and "height" values become the created view's margins and size.
     * The width and height also set the surface's fixed size in surfaceCreated. addSurfaceView2
     * does nothing unless both sizes are positive.
     */
    public int marginLeft;
    public int marginTop;
    public int videoWidth;
    public int videoHeight;

    /**
     * When true, the created view goes last in the container and is z-ordered on top. Otherwise it
     * goes in at index 0, behind the other children.
     */
    public boolean onTop;
    public boolean looping;
    /**
     * In seconds. It defaults to -1 when "position" is absent, and only a positive value causes a
     * seek after start.
     */
    public int startPosition;
    /**
     * Start methods and looping set it to 5 and stop sets it to 6. playVideo and startPlayback act
     * only on 5.
     */
    public int playMode;
    public String url;

    public boolean audioOnly;
    public IjkMediaPlayer mediaPlayer;

    public SurfaceView surfaceView;
    public PlayerListener listener;
    /**
     * -1 after construction, an error, a failed view creation or a finished non-looping playback.
     * 0 while preparing, 1 prepared, 2 playing, 3 paused, 4 stopped. isPlayerValid accepts 1 to 3.
     */
    public int playerState;
    /**
     * True between surfaceCreated and surfaceDestroyed. removeSurfaceView and stop clear it. Video
     * playback starts only while it is true.
     */
    public boolean surfaceReady;

    /**
     * Each start method sets it, using an empty object when "ijkOption" is missing. createPlayer
     * reads it without a null check once url is non-empty.
     */
    public JSONObject ijkOptions;

    public IjkVideoPlayer() {
        playerState = -1;
        loadLibraries();
    }

    public final void loadLibraries() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    /**
     * Returns null for an empty url. Otherwise each option comes from ijkOptions under the same
     * key, with the default shown as fallback. The first setOption argument is the option
     * category: 1 format, 2 codec, 4 player.
     */
    public IjkMediaPlayer createPlayer() {
        if (!TextUtils.isEmpty(url)) {
            IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
            ijkMediaPlayer.setOption(4, "start-on-prepared", ijkOptions.optLong("start-on-prepared", 0));
            ijkMediaPlayer.setOption(1, "http-detect-range-support", ijkOptions.optLong("http-detect-range-support", 0));
            ijkMediaPlayer.setOption(4, "mediacodec", ijkOptions.optLong("mediacodec", 0));// 0,关闭硬解；1,打开硬解
            ijkMediaPlayer.setOption(4, "opensles", ijkOptions.optLong("opensles", 0));//0,关闭； 1,打开
            ijkMediaPlayer.setOption(2, "skip_loop_filter", ijkOptions.optLong("skip_loop_filter", 48));
            // Overlay format and dns_cache_clear are fixed and cannot be overridden through
            // ijkOptions.
            ijkMediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            ijkMediaPlayer.setOption(4, "framedrop", ijkOptions.optLong("framedrop", 1));//解码速度慢时，自动丢帧
            ijkMediaPlayer.setOption(1, "analyzemaxduration", ijkOptions.optLong("analyzemaxduration", 100));
            ijkMediaPlayer.setOption(1, "probesize", ijkOptions.optLong("probesize", 1024 * 800));
            ijkMediaPlayer.setOption(1, "flush_packets", ijkOptions.optLong("flush_packets", 1));
            ijkMediaPlayer.setOption(4, "packet-buffering", ijkOptions.optLong("packet-buffering", 0));
            ijkMediaPlayer.setOption(1, "protocol_whitelist", ijkOptions.optString("protocol_whitelist", "rtp,crypto,file,http,https,tcp,tls,udp"));
            ijkMediaPlayer.setOption(4, "mediacodec_mpeg4", ijkOptions.optLong("mediacodec_mpeg4", 0));
            ijkMediaPlayer.setOption(4, "soundtouch", ijkOptions.optLong("soundtouch", 1));
            ijkMediaPlayer.setOption(1, "dns_cache_clear", 1);

            try {
                // Raw resource URIs become cache file paths here. If setting the source throws
                // IOException, it is only logged and the player is still configured and returned.
                ijkMediaPlayer.setDataSource(VideoCacheUtil.resolveVideoPath(url));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Every player event comes back to this object, which updates playerState and forwards
            // to the listener.
            ijkMediaPlayer.setOnBufferingUpdateListener(this);
            ijkMediaPlayer.setOnCompletionListener(this);
            ijkMediaPlayer.setOnErrorListener(this);
            ijkMediaPlayer.setOnInfoListener(this);
            ijkMediaPlayer.setOnPreparedListener(this);
            ijkMediaPlayer.setOnSeekCompleteListener(this);
            ijkMediaPlayer.setOnVideoSizeChangedListener(this);

            ijkMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            ijkMediaPlayer.setScreenOnWhilePlaying(true);
            return ijkMediaPlayer;
        } else {
            return null;
        }
    }

    /**
     * Reports codes 500/500 when a player call throws IllegalStateException.
     */
    public final void notifyError() {
        if (listener != null) {
            listener.onError(null, 500, 500);
        }
    }

    /**
     * Removing the holder callback stops the old view from driving surfaceCreated and
     * surfaceDestroyed here. The view is removed from container only when container is set. A
     * caller's view is just hidden.
     */
    public final void removeSurfaceView() {
        if (surfaceView != null) {
            SurfaceHolder holder = surfaceView.getHolder();
            holder.removeCallback(this);
            surfaceView.setVisibility(View.GONE);
            if (container != null) {
                container.removeView(surfaceView);
            }
        }
        surfaceView = null;
        surfaceReady = false;
    }

    public int seekOffset = 0;
    public boolean seeking = false;
    public long lastSeekTime = 0L;
    /**
     * Each message steps playback by seekOffset times two seconds from the current second. With
     * duration 100 s, current 40 and seekOffset 3, the target 46 is not past 99, so it seeks to
     * 46. A target past duration minus one clears the seek state and runs completion. A negative
     * target seeks to 0 and clears the state. An unknown duration (-1 or 0) does nothing.
     */
    public Handler progressHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int allTime = getDuration();
            int currentTime = getCurrentSeconds();
            if (allTime > 0) {
                currentTime += seekOffset * 2;
                allTime -= 1;
                if (currentTime > allTime) {
                    clearSeekState();
                    onCompletion(mediaPlayer);
                } else {
                    if (currentTime < 0) {
                        currentTime = 0;
                        clearSeekState();
                    }
                    lastSeekTime = System.currentTimeMillis();
                    seekTo(currentTime);
                }
            }
        }
    };

    /**
     * Also drops pending step messages, so no queued seek fires after pause, resume or stop.
     */
    public final void clearSeekState() {
        seeking = false;
        seekOffset = 0;
        lastSeekTime = 0L;
        progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The player is prepared with no display. State 0 lets onPrepared accept it, and audioOnly
     * lets startPlayback start without a surface.
     */
    public final void playAudio() {
        Log.d("IJKPlayer", "playAudio() called");
        mediaPlayer = createPlayer();
        // url为空时创建不了播放器
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.prepareAsync();
        playerState = 0;
    }

    /**
     * Only creates and places the view. The player is created later in surfaceCreated, once the
     * new view's surface exists. Any failure reports codes 501/501 and sets state -1.
     */
    public final void addSurfaceView2() {
        Log.d("IJKPlayer", "addSurfaceView() called");
        if (container == null || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        try {
            removeSurfaceView();
            this.surfaceView = new SurfaceView(AppContext.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.videoWidth, this.videoHeight);
            layoutParams.leftMargin = this.marginLeft;
            layoutParams.topMargin = this.marginTop;
            this.surfaceView.setLayoutParams(layoutParams);
            this.surfaceView.getHolder().addCallback(this);
            if (onTop) {
                this.container.addView(this.surfaceView);
                this.surfaceView.setZOrderMediaOverlay(true);
                this.surfaceView.setZOrderOnTop(true);
            } else {
                this.container.addView(this.surfaceView, 0);
            }
        } catch (Exception e) {
            Log.e("IJKPlayer", "addSurfaceView: ", e);
            if (listener != null) {
                listener.onError(null, 501, 501);
            }
            playerState = -1;
        }
    }

    /**
     * Does nothing for audio, outside mode 5 or without a url. A null view means a view is created
     * in container; otherwise the given view is used.
     */
    public final void playVideo(SurfaceView surfaceView) {
        Log.d("IJKPlayer", "playVideo() called");
        if (!audioOnly) {
            if (playMode == 5 && !TextUtils.isEmpty(this.url)) {
                if (surfaceView == null) {
                    addSurfaceView2();
                } else {
                    attachSurface(surfaceView);
                }
            }
        }
    }

    /**
     * onPrepared is the only caller shown. If a video surface is not ready at that moment,
     * playback is not started here.
     */
    public final void startPlayback() {
        if (playMode != 5) {
            return;
        }
        if (this.mediaPlayer == null) {
            return;
        }
        if (playerState != 1) {
            return;
        }
        if (audioOnly || surfaceReady) {
            if (listener != null) {
                // onPrepared goes to the listener before start, and onStart after the try even
                // when start threw.
                listener.onPrepared(null);
            }
            try {
                Log.i("IJKPlayer", "ijk play position : " + startPosition);
                this.mediaPlayer.start();
                if (startPosition > 0) {
                    // Seconds become milliseconds, so a position of 30 seeks to 30000 ms.
                    mediaPlayer.seekTo(startPosition * 1000);
                }
                playerState = 2;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                notifyError();
            }
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    /**
     * Ignores null and the view already in use. Registering this object on the new holder makes
     * that surface's creation create or rebind the player.
     */
    public final void attachSurface(SurfaceView surfaceView) {
        if (surfaceView == null) {
            return;
        }
        if (surfaceView == this.surfaceView) {
            return;
        }
        removeSurfaceView();
        this.surfaceView = surfaceView;
        this.surfaceView.getHolder().addCallback(this);
        try {
            this.surfaceView.setVisibility(View.GONE);
            this.surfaceView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PlayerApi接口实现
     */
    @Override
    public void pause() {
        // State 3 is set only if pause does not throw.
        clearSeekState();
        //mediaPlayer = null 那么mediaPlayer有可能也执行过release或stop方法
        if (this.mediaPlayer == null) {
            return;
        }
        try {
            this.mediaPlayer.pause();
            playerState = 3;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            notifyError();
        }
    }

    @Override
    public void release() {
        // Drops the view, container and listener, so later player events are no longer forwarded.
        clearSeekState();
        removeSurfaceView();
        this.container = null;
        this.listener = null;
        this.surfaceView = null;
    }

    @Override
    public void resume() {
        // Sets state 2 only when start succeeds.
        clearSeekState();
        if (this.mediaPlayer == null) {
            return;
        }
        try {
            this.mediaPlayer.start();
            this.playerState = 2;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            notifyError();
        }
    }

    @Override
    public void seekTo(int sec) {
        if (this.mediaPlayer == null) {
            return;
        }
        this.mediaPlayer.seekTo(sec * 1000);
    }

    @Override
    public void setVolume(float left, float right) {
        if (this.mediaPlayer == null) {
            return;
        }
        this.mediaPlayer.setVolume(left, right);
    }

    @Override
    public void stop() {
        clearSeekState();
        removeSurfaceView();
        Log.i("IJKPlayer", "stop : " + url);
        // playMode 6 makes startPlayback and playVideo ignore calls until a play method sets 5
        // again. State 4 is set even when there is no player.
        this.playMode = 6;
        surfaceReady = false;
        this.playerState = 4;
        if (this.mediaPlayer == null) {
            return;
        }
        try {
            this.mediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            // Released and cleared even when stop throws.
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    //只播放视频，并添加surfaceView在容器中
    @Override
    public void playVideoInLayout(FrameLayout frameLayout, JSONObject jsonObject, PlayerListener playerListener) {
        // Stopping first frees any previous player and resets the surface state before the new
        // settings are stored.
        this.stop();
        this.audioOnly = false;
        this.container = frameLayout;

        this.playMode = 5;
        this.url = jsonObject.optString("url", "");
        this.marginLeft = jsonObject.optInt("x");
        this.marginTop = jsonObject.optInt("y");
        this.videoWidth = jsonObject.optInt("width");
        this.videoHeight = jsonObject.optInt("height");
        this.onTop = jsonObject.optBoolean("onTop", false);
        this.looping = jsonObject.optBoolean("looping", false);
        // -1 when absent, meaning no seek after start.
        this.startPosition = jsonObject.optInt("position", -1);
        ijkOptions = jsonObject.optJSONObject("ijkOption");
        if (ijkOptions == null) {
            ijkOptions = new JSONObject();
        }
        Log.d("IJKPlayer", "ijk playJson: " + jsonObject);
        this.listener = playerListener;

        // Null means addSurfaceView2 builds a view inside frameLayout.
        this.playVideo((SurfaceView) null);
    }

    //只播放视频，使用传入的surfaceView
    @Override
    public void playVideoOnSurface(SurfaceView surfaceView, JSONObject jsonObject, PlayerListener playerListener) {
        this.stop();
        this.audioOnly = false;
        // Left null, so removeSurfaceView never detaches the caller's view from its parent, and
        // looping reuses that view.
        this.container = null;
        this.playMode = 5;
        this.url = jsonObject.optString("url", "");
        this.marginLeft = jsonObject.optInt("x");
        this.marginTop = jsonObject.optInt("y");
        this.videoWidth = jsonObject.optInt("width");
        this.videoHeight = jsonObject.optInt("height");

        this.onTop = jsonObject.optBoolean("onTop", false);
        this.looping = jsonObject.optBoolean("looping", false);
        this.startPosition = jsonObject.optInt("position", -1);
        ijkOptions = jsonObject.optJSONObject("ijkOption");
        if (ijkOptions == null) {
            ijkOptions = new JSONObject();
        }
        Log.d("IJKPlayer", "ijk playJson: " + jsonObject);

        this.listener = playerListener;

        this.playVideo(surfaceView);
    }

    @Override
    public void setDisplayView(SurfaceView surfaceView) {
        // Acts only while the player is prepared, playing or paused. A null view clears the
        // display and drops the current view.
        if (isPlayerValid()) {
            if (surfaceView == null) {
                this.mediaPlayer.setDisplay(null);
                this.removeSurfaceView();
            } else {
                attachSurface(surfaceView);
            }
        }
    }

    //只播放音频
    @Override
    public void startAudio(JSONObject jsonObject, PlayerListener playerListener) {
        this.stop();
        this.audioOnly = true;
        // No view is needed. playAudio creates and prepares the player right away.
        this.surfaceView = null;
        this.container = null;
        this.playMode = 5;
        this.url = jsonObject.optString("url", "");
        this.looping = jsonObject.optBoolean("looping", false);
        this.startPosition = jsonObject.optInt("position", -1);
        ijkOptions = jsonObject.optJSONObject("ijkOption");
        if (ijkOptions == null) {
            ijkOptions = new JSONObject();
        }
        Log.d("IJKPlayer", "ijk playJson: " + jsonObject);

        this.listener = playerListener;

        playAudio();
    }

    @Override
    public boolean isPlaying() {
        // A prepared player that has not started yet (state 1) also counts as playing.
        return mediaPlayer != null && (playerState == 1 || playerState == 2);
    }

    @Override
    public int getPlayState() {
        return playerState;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getCurrentPosition() {
        if (isPlayerValid()) {
            return (int) this.mediaPlayer.getCurrentPosition();
        } else {
            return -1;
        }
    }

    @Override
    public int getCurrentSeconds() {
        if (isPlayerValid()) {
            // Whole seconds, truncated: 12999 ms gives 12. Returns -1 when isPlayerValid is false.
            return (int) this.mediaPlayer.getCurrentPosition() / 1000;
        } else {
            return -1;
        }
    }

    @Override
    public int getDuration() {
        if (isPlayerValid()) {
            // Whole seconds like getCurrentSeconds, -1 without a valid player. The progress
            // handler treats -1 as unknown.
            return (int) this.mediaPlayer.getDuration() / 1000;
        } else {
            return -1;
        }
    }

    @Override
    public long getDurationMillis() {
        if (isPlayerValid()) {
            return (int) this.mediaPlayer.getDuration();
        } else {
            return -1L;
        }
    }

    @Override
    public int getAudioSessionId() {
        if (this.mediaPlayer != null) {
            return this.mediaPlayer.getAudioSessionId();
        } else {
            return -1;
        }
    }

    @Override
    public int getVideoHeight() {
        // 0 when no player exists. The width getter below does the same.
        if (this.mediaPlayer != null) {
            return this.mediaPlayer.getVideoHeight();
        } else {
            return 0;
        }
    }

    @Override
    public int getVideoWidth() {
        if (this.mediaPlayer != null) {
            return this.mediaPlayer.getVideoWidth();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isPlayerValid() {
        // Excludes preparing (0), stopped (4) and error or idle (-1), so the position and duration
        // getters return -1 then.
        return this.mediaPlayer != null && (this.playerState == 1 || this.playerState == 3 || this.playerState == 2);
    }

    /**
     * SurfaceHolder.Callback 接口实现
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (this.listener != null) {
            this.listener.surfaceChanged(surfaceHolder, format, width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.i("IJKPlayer", "IJKPlayer surfaceCreated");
        surfaceReady = true;
        if (this.mediaPlayer == null) {
            this.mediaPlayer = createPlayer();
            try {
                surfaceHolder.setFixedSize(this.videoWidth, this.videoHeight);
                IjkMediaPlayer ijkMediaPlayer = this.mediaPlayer;
                ijkMediaPlayer.setDisplay(null);
                ijkMediaPlayer.setDisplay(surfaceHolder);
            } catch (Exception e) {
                Log.d("IJKPlayer", "android: setDisplay failed");
            }
            this.mediaPlayer.prepareAsync();
            playerState = 0;
        } else {
            this.mediaPlayer.setDisplay((SurfaceHolder) null);
            this.mediaPlayer.setDisplay(surfaceHolder);
        }
        if (this.listener != null) {
            this.listener.surfaceCreated(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Marks the surface unusable but leaves the player running.
        surfaceReady = false;
        if (this.listener != null) {
            this.listener.surfaceDestroyed(surfaceHolder);
        }
    }

    /**
     * IMediaPlayer 接口实现
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        if (this.listener != null) {
            this.listener.onBufferingUpdate(null, percent);
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // State -1 keeps the getters from querying the player. Returning true marks the error as
        // handled.
        playerState = -1;
        if (this.listener != null) {
            this.listener.onError(null, what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (this.listener != null) {
            this.listener.onInfo(null, what, extra);
        }
        return true;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (this.looping) {
            // Looping restarts from scratch: stop releases the player and clears surfaceView, and
            // playMode is set back to 5 before replaying. A caller-supplied view is kept and
            // attached again.
            SurfaceView loopSurface = this.surfaceView;
            this.stop();
            this.playMode = 5;
            if (audioOnly) {
                this.playAudio();
            } else {
                this.playVideo(this.container == null ? loopSurface : null);
            }
        } else {
            // Non-looping completion returns to state -1 before telling the listener.
            this.playerState = -1;
            if (this.listener != null) {
                this.listener.onCompletion(null);
            }
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Accepts only a prepare finishing from state 0 on the current player. A callback from a
        // player that stop already replaced or released is ignored.
        if (this.playerState == 0) {
            if (iMediaPlayer == mediaPlayer) {
                this.playerState = 1;
                this.startPlayback();
            }
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        if (seeking) {
            // Spaces stepped seeks about one second apart: if the last seek was sent 300 ms ago,
            // the next step waits 700 ms. A negative delay makes Handler deliver at once.
            long dur = lastSeekTime + 1000L - System.currentTimeMillis();
            progressHandler.sendEmptyMessageDelayed(0, dur);
        }

        if (this.listener != null) {
            this.listener.onSeekComplete(null);
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        if (this.listener != null) {
            this.listener.onVideoSizeChanged(null, width, height);
        }
    }
}
