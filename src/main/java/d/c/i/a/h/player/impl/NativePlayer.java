/*
 * Plays one audio or video URL at a time on an Android MediaPlayer and forwards its events to a
 * single PlayerListener. Each entry point (playVideoOnSurface, playVideoInLayout, startAudio)
 * first calls stop(), which releases any current player, then reads url, geometry, looping and
 * start position from JSON. Audio creates and prepares the player at once, while video waits for
 * the SurfaceView's surfaceCreated callback to create it, bind the display and call prepareAsync.
 * onPrepared moves IDLE to READY and startPlayback starts the player and seeks. playState and
 * sourceType (5 while a source is loaded, 6 after stop) gate most methods, and progressHandler
 * drives stepped seeking.
 */
package d.c.i.a.h.player.impl;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcc.media.MediaPlayerEx;

import d.c.i.a.h.player.api.PlayerApi;
import d.c.i.a.h.player.api.PlayerListener;

import app.core.AppContext;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Registers itself as every MediaPlayer listener and as the SurfaceHolder callback, so all events
 * pass through this object before reaching the listener.
 */
public class NativePlayer implements PlayerApi, SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "NativePlayer";
    /**
     * Starts as ERROR; becomes IDLE after prepareAsync, READY in onPrepared, PLAYING on start or
     * resume, PAUSED on pause, STOP on stop, and ERROR on error or on completion without looping.
     */
    public int playState = PLAY_STATE_ERROR;
    public boolean audioOnly;
    public MediaPlayer mediaPlayer;
    public PlayerListener listener;
    public String url;
    public SurfaceView surfaceView;
    /**
     * True between surfaceCreated and surfaceDestroyed or removeSurfaceView; startPlayback needs
     * it unless audioOnly is set.
     */
    public boolean surfaceReady;
    public int sourceType;

    public FrameLayout container;
    /**
     * The JSON "x", "y", "width" and "height" values, used as FrameLayout margins, layout size and
     * the holder's fixed size.
     */
    public int viewLeft;
    public int viewTop;
    public int viewWidth;
    public int viewHeight;
    public boolean onTop;

    public boolean looping;

    /**
     * In seconds; -1 when the JSON has no "position", and only values above 0 cause a seek at
     * start.
     */
    public int startPosition;

    /**
     * While true, each completed seek schedules the next handler step, so steps run about one
     * second apart.
     */
    public boolean progressPending = false;
    /**
     * Each handler step moves playback by seekStep * 2 seconds; a negative value steps backwards.
     */
    public int seekStep = 0;
    public long lastProgressTime = 0;

    /**
     * Computes a target of current seconds plus seekStep * 2. Example: duration 100, current 40,
     * seekStep 3 gives 46, which is then sought. A target above duration - 1 ends playback through
     * onCompletion, and a negative target is clamped to 0.
     */
    public Handler progressHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both getters return -1 unless the player is valid, so no step runs before
            // preparation or after an error.
            int duration = getDuration();
            int second = getCurrentSeconds();

            if (duration > 0) {
                second = second + seekStep * 2;
                if (second > duration - 1) {
                    // Clearing pending messages first stops further steps; onCompletion is then
                    // called directly, since no MediaPlayer completion event occurs here.
                    resetPlaybackState();
                    onCompletion(mediaPlayer);
                    return;
                } else if (second < 0) {
                    resetPlaybackState();
                    second = 0;
                }

                lastProgressTime = System.currentTimeMillis();
                NativePlayer.this.seekTo(second);
            }

        }
    };

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public boolean isPlayerValid() {
        // IDLE is excluded, so the duration and position getters query MediaPlayer only after it
        // has been prepared.
        return mediaPlayer != null && (playState == PLAY_STATE_READY
                || playState == PLAY_STATE_PAUSED
                || playState == PLAY_STATE_PLAYING);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getCurrentPosition() {

        // -1 signals no valid player; callers such as the progress handler rely on it being
        // non-positive.
        if (isPlayerValid()) {
            return mediaPlayer.getCurrentPosition();
        }
        return -1;
    }

    @Override
    public int getCurrentSeconds() {
        if (isPlayerValid()) {
            // Integer division truncates: 4999 ms gives 4 seconds.
            return mediaPlayer.getCurrentPosition() / 1000;
        }
        return -1;
    }

    @Override
    public int getAudioSessionId() {
        // Checks only for a player, not for its state, so this also answers while the player is
        // IDLE.
        if (mediaPlayer != null) {

            return mediaPlayer.getAudioSessionId();
        }
        return -1;
    }

    @Override
    public int getDuration() {
        if (isPlayerValid()) {
            return mediaPlayer.getDuration() / 1000;
        }
        return -1;
    }

    @Override
    public int getVideoHeight() {
        // Returns 0 rather than -1 when there is no player.
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoWidth();
        }
        return 0;
    }


    /**
     * @return MediaPlayer
     */
    public final MediaPlayer createPlayer() {
        // Builds a new player from url via the application context but does not store it; callers
        // assign it and must check for null. On IOException it releases the half-built player,
        // reports error 500 and returns null; on these paths the mediaPlayer field is still null,
        // so the listener receives null.
        Log.d(TAG, "createPlayer() called");
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(AppContext.getContext(), Uri.parse(url));
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            notifyError();
            return null;
        }
        // Looping is fixed here, before preparation, from the JSON "looping" value.
        mediaPlayer.setLooping(looping);

        mediaPlayer.setOnBufferingUpdateListener(NativePlayer.this);
        mediaPlayer.setOnCompletionListener(NativePlayer.this);
        mediaPlayer.setOnErrorListener(NativePlayer.this);
        mediaPlayer.setOnInfoListener(NativePlayer.this);
        mediaPlayer.setOnPreparedListener(NativePlayer.this);
        mediaPlayer.setOnSeekCompleteListener(NativePlayer.this);
        mediaPlayer.setOnVideoSizeChangedListener(NativePlayer.this);
        return mediaPlayer;
    }


    public final void notifyError() {
        if (listener != null) {
            // Fixed what/extra of 500 mark failures raised by this class itself; addSurfaceView
            // uses 501.
            listener.onError(mediaPlayer, 500, 500);
        }
    }

    @Override
    public boolean isPlaying() {

        // READY counts as playing even before start(); PAUSED and every other state return false.
        if (mediaPlayer != null && (playState == PLAY_STATE_READY
                || playState == PLAY_STATE_PLAYING)) {
            return true;
        } else if (mediaPlayer != null && playState == PLAY_STATE_PAUSED) {
            return false;
        } else {
            return false;
        }
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(mp, percent);
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Without looping, the state becomes ERROR, so isPlayerValid turns false and the getters
        // return -1 although the player object remains.
        if (!looping) {
            playState = PLAY_STATE_ERROR;
        }

        if (listener != null) {
            listener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playState = PLAY_STATE_ERROR;

        if (listener != null) {
            listener.onError(mp, what, extra);
        }
        // Returning true tells MediaPlayer the error was handled, so it does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onInfo(mp, what, extra);
        }
        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onPrepared(MediaPlayer mp) {
        // The identity check ignores callbacks from a player that has already been replaced or
        // released, and the IDLE check ignores a repeated prepare.
        if (playState == PLAY_STATE_IDLE && mp == mediaPlayer) {
            playState = PLAY_STATE_READY;
            startPlayback();
        }
    }

    public final void startPlayback() {
        // Proceeds only with sourceType 5, state READY and either audio-only or a ready surface;
        // otherwise it returns and the state stays READY.
        if (sourceType == 5) {
            if (mediaPlayer != null && playState == PLAY_STATE_READY) {
                if (audioOnly || surfaceReady) {
                    if (listener != null) {
                        listener.onPrepared(mediaPlayer);
                    }
                    try {
                        Log.i(TAG, "native play position : " + startPosition);
                        mediaPlayer.start();
                        // startPosition is in seconds, so 30 becomes seekTo(30000). From API 26
                        // SEEK_CLOSEST seeks to the nearest frame rather than a sync frame.
                        if (startPosition > 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                mediaPlayer.seekTo(startPosition * 1000, MediaPlayer.SEEK_CLOSEST);
                            } else {
                                mediaPlayer.seekTo(startPosition * 1000);
                            }
                        }
                        playState = PLAY_STATE_PLAYING;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        notifyError();
                        return;
                    }

                    if (listener != null) {
                        listener.onStart();
                    }
                }
            }
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (progressPending) {
            // Waits out the rest of the one-second interval: last step at 10000 ms and now 10300
            // ms gives 700 ms. A negative delay is treated by Handler as zero.
            long delay = lastProgressTime + 1000 - System.currentTimeMillis();
            progressHandler.sendEmptyMessageDelayed(0, delay);
        }
        if (listener != null) {
            listener.onSeekComplete(mp);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width,
                                   int height) {
        if (listener != null) {
            listener.onVideoSizeChanged(mp, width, height);
        }
    }

    @Override
    public void pause() {
        // Cancels stepped seeking first; pausing a player that is not yet prepared throws, which
        // is reported as error 500 with the state unchanged.
        resetPlaybackState();
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.pause();
            playState = PLAY_STATE_PAUSED;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            notifyError();
        }
    }

    @Override
    public void release() {
        // Unlike stop, this also drops the listener and container and leaves playState unchanged.
        // The surface view is removed while container is still set, so it can be taken out of the
        // layout.
        Log.d(TAG, "release() called");
        resetPlaybackState();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        removeSurfaceView();
        container = null;
        listener = null;
        surfaceView = null;

    }

    @Override
    public void resume() {
        // Starts from PAUSED or READY; a failure is reported as error 500 and the state is
        // unchanged.
        resetPlaybackState();
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.start();
            playState = PLAY_STATE_PLAYING;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            notifyError();
        }
    }

    @Override
    public void seekTo(int second) {
        // Converts seconds to milliseconds with no state check beyond null; the progress handler
        // clamps negative targets before calling this.
        Log.d(TAG, "seekTo() called with: second = [" + second + "]");

        if (mediaPlayer == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(second * 1000, MediaPlayer.SEEK_CLOSEST);
        } else {
            mediaPlayer.seekTo(second * 1000);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        if (mediaPlayer == null) {
            return;
        }

        // With MediaPlayerEx the levels are not applied: only right is read, 1 switches to the
        // CENTER channel, 0 to LEFT, and any other value does nothing. setVolume(0, 1), for
        // example, selects CENTER.
        if (mediaPlayer instanceof MediaPlayerEx) {
            MediaPlayerEx player = (MediaPlayerEx) mediaPlayer;
            if (right == 1) {
                player.switchChannel(MediaPlayerEx.CHANNEL.CENTER);
            } else if (right == 0) {
                player.switchChannel(MediaPlayerEx.CHANNEL.LEFT);
            }
        } else {
            mediaPlayer.setVolume(left, right);
        }

    }

    @Override
    public void stop() {
        // Every play entry point calls this first. Setting sourceType to 6 and releasing the
        // player means a later onPrepared from the old player matches nothing and starts nothing.
        // A failing stop() is only printed; the finally block still releases the player. The
        // listener and container are kept.
        resetPlaybackState();
        removeSurfaceView();

        Log.i(TAG, "stop : " + url);
        sourceType = 6;
        playState = PLAY_STATE_STOP;

        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

        if (listener != null) {
            listener.surfaceChanged(holder, format, width, height);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "NativePlayer surfaceCreated");
        // The first creation builds the player, sets the fixed size, binds the display and starts
        // async preparation. Clearing the display before binding drops any earlier holder. A
        // failed bind is only logged and preparation still runs. If the player cannot be created,
        // the listener's surfaceCreated is not called. If a player already exists, the surface is
        // only rebound.
        surfaceReady = true;
        if (mediaPlayer == null) {

            mediaPlayer = createPlayer();
            if (mediaPlayer == null) {
                return;
            }
            try {
                holder.setFixedSize(viewWidth, viewHeight);
                mediaPlayer.setDisplay(null);
                mediaPlayer.setDisplay(holder);
            } catch (Exception e) {
                Log.d(TAG, "android: setDisplay failed");
            }
            mediaPlayer.prepareAsync();
            playState = PLAY_STATE_IDLE;
        } else {
            mediaPlayer.setDisplay(null);
            mediaPlayer.setDisplay(holder);
        }

        if (listener != null) {
            listener.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // With the flag cleared, startPlayback will not start video until the next surfaceCreated.
        surfaceReady = false;
        if (listener != null) {
            listener.surfaceDestroyed(holder);
        }
    }

    public final void playAudio() {
        Log.d(TAG, "playAudio() called");
        // Audio needs no surface, so the player is created and prepared right away; an empty url
        // leaves state STOP.
        if (audioOnly && sourceType == 5 && !TextUtils.isEmpty(url)) {

            mediaPlayer = createPlayer();
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.prepareAsync();
            playState = PLAY_STATE_IDLE;
        }
    }

    /**
     * @param surface 为null时自己构建SurfaceView
     */
    public final void playVideo(SurfaceView surface) {
        Log.d(TAG, "playVideo() called");
        // With no surface given, one is built in the container; otherwise the caller's is used. In
        // both cases the player is created later, in surfaceCreated.
        if (!audioOnly && sourceType == 5 && !TextUtils.isEmpty(url)) {
            if (surface == null) {
                addSurfaceView();
            } else {
                attachSurfaceView(surface);
            }

        }
    }


    public final void attachSurfaceView(SurfaceView surface) {
        // Skipping the current view avoids registering the callback twice.
        if (surface == null || surface == surfaceView) {
            return;
        }


        // Detaches the callback from any previous view, and removes that view from its layout when
        // a container is set.
        removeSurfaceView();
        surfaceView = surface;
        // The callback is added before the visibility toggle, so any surfaceCreated that the
        // toggle triggers reaches this object.
        surfaceView.getHolder().addCallback(this);
        try {
            surfaceView.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态添加SurfaceView
     */
    public final void addSurfaceView() {

        Log.d(TAG, "addSurfaceView() called");

        // Needs a container and a positive size: JSON without "width" gives 0, so no view is built
        // and the state stays STOP.
        if (container == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        try {
            removeSurfaceView();
            surfaceView = new SurfaceView(AppContext.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            params.leftMargin = viewLeft;
            params.topMargin = viewTop;
            surfaceView.setLayoutParams(params);
            surfaceView.getHolder().addCallback(this);
            // When on top, the view is appended last and z-ordered above the window. Otherwise it
            // is inserted at index 0, behind the other children.
            if (onTop) {
                container.addView(surfaceView);
                surfaceView.setZOrderOnTop(true);
                surfaceView.setZOrderMediaOverlay(true);
            } else {
                container.addView(surfaceView, 0);
            }
        } catch (Exception e) {
            // View errors are reported with code 501 and leave the player in ERROR.
            Log.e(TAG, "addSurfaceView: ", e);
            if (listener != null) {
                listener.onError(mediaPlayer, 501, 501);
            }
            playState = PLAY_STATE_ERROR;
        }
    }

    public final void removeSurfaceView() {

        if (surfaceView != null) {
            // Removing the callback first means the surfaceDestroyed caused by hiding the view is
            // not forwarded, so surfaceReady is cleared here instead. In playVideoOnSurface mode
            // container is null, so the caller's view is only hidden and stays in its parent.
            surfaceView.getHolder().removeCallback(this);
            surfaceView.setVisibility(View.GONE);
            if (container != null) {
                container.removeView(surfaceView);
            }
        }
        surfaceView = null;
        surfaceReady = false;
    }

    public final void resetPlaybackState() {
        progressPending = false;
        seekStep = 0;
        lastProgressTime = 0;
        // A null token removes every pending message, cancelling any scheduled progress step.
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setDisplayView(SurfaceView view) {

        // Runs only while the player is valid. A new view is bound to the player through
        // surfaceCreated's rebind branch, not here.
        if (!isPlayerValid()) {
            return;
        }

        if (view == null) {
            mediaPlayer.setDisplay(null);
            removeSurfaceView();
        } else {
            attachSurfaceView(view);
        }
    }

    @Override
    public long getDurationMillis() {
        if (isPlayerValid()) {
            // Raw milliseconds, unlike getDuration, which returns seconds.
            return mediaPlayer.getDuration();
        }
        return -1L;
    }

    @Override
    public void playVideoOnSurface(SurfaceView view, JSONObject json, PlayerListener listener) {
        // After stop, container is set to null so removeSurfaceView never takes the caller's view
        // out of its parent. Missing keys default to an empty url, a size of 0, false flags and a
        // position of -1; in this mode width and height are used only for setFixedSize.
        this.stop();
        this.audioOnly = false;
        this.sourceType = 5;
        this.container = null;
        this.url = json.optString("url", "");
        this.viewLeft = json.optInt("x");
        this.viewTop = json.optInt("y");
        this.viewWidth = json.optInt("width");
        this.viewHeight = json.optInt("height");
        this.onTop = json.optBoolean("onTop", false);
        this.looping = json.optBoolean("looping", false);
        this.startPosition = json.optInt("position", -1);

        Log.d(TAG, "native playJson: " + json);
        this.listener = listener;
        playVideo(view);
    }

    @Override
    public void playVideoInLayout(FrameLayout layout, JSONObject json, PlayerListener listener) {
        this.stop();
        this.audioOnly = false;
        // container is assigned after stop, so stop removes the view from the previous container,
        // not the new one.
        this.container = layout;
        this.sourceType = 5;
        this.url = json.optString("url", "");
        this.viewLeft = json.optInt("x");
        this.viewTop = json.optInt("y");
        this.viewWidth = json.optInt("width");
        this.viewHeight = json.optInt("height");
        this.onTop = json.optBoolean("onTop", false);
        this.looping = json.optBoolean("looping", false);
        this.startPosition = json.optInt("position", -1);

        Log.d(TAG, "native playJson: " + json);
        this.listener = listener;
        playVideo(null);
    }


    @Override
    public void startAudio(JSONObject p, PlayerListener l) {
        this.stop();
        // audioOnly lets startPlayback ignore surfaceReady; no view geometry is read for audio.
        this.audioOnly = true;
        this.surfaceView = null;
        this.container = null;
        this.sourceType = 5;
        this.url = p.optString("url", "");
        this.looping = p.optBoolean("looping", false);
        this.startPosition = p.optInt("position", -1);

        Log.d(TAG, "native playJson: " + p);
        this.listener = l;
        this.playAudio();
    }

}
