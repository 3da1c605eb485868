/*
 * Runs a bound Android service that owns one media player and lets clients drive it through the
 * inner binder. Clients start audio or video for a URL, control playback, read player values and
 * register MediaPlayer-style listeners, which are kept in the service's fields. Player events
 * arrive through one shared PlayerListener that forwards each event to the matching registered
 * listener. The player field is created in onCreate and cleared on completion, error, release2 or
 * destroy, and play2 rebuilds it when it is null, so binder methods check it for null first.
 */
package com.torrono.kalaok2.biz.play.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torrono.kalaok2.biz.play.PlayerGenerator;

import d.c.i.a.h.player.api.PlayerApi;
import d.c.i.a.h.player.api.PlayerListener;
import d.c.i.a.h.player.api.PlayerListeners;
import app.json.JsonHelper;

public class GlobalPlayService extends Service {

    /**
     * Shared by the lifecycle methods, the binder and the event callbacks; it may be null between
     * a completion, error or release and the next play2.
     */
    private PlayerApi player;
    /**
     * Set by each play2 call; while true, setDisplay ignores surfaces and play2 starts audio
     * without a view.
     */
    private boolean mp3Mode;
    private StartListener startListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnCompletionListener completionListener;
    private OnInfoListener infoListener;
    private OnPreparedListener preparedListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    /**
     * Single callback object handed to the player on every play2, so events from any player built
     * here reach the listener fields set at that moment.
     */
    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onStart() {
            if (startListener != null) {
                startListener.onStart();
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // The forwarded callbacks pass null instead of the MediaPlayer, so registered
            // listeners must not rely on their first argument.
            if (preparedListener != null) {
                preparedListener.onPrepared(null);
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int what, int extra) {
            if (videoSizeChangedListener != null) {
                videoSizeChangedListener.onVideoSizeChanged(null, what, extra);
            }
        }

        // On completion the player is stopped, detached and released, and the field is
        // cleared. The next play2 builds a new player before the completion listener runs.
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (player != null) {
                player.stop();
                player.setDisplayView(null);
                player.release();
                player = null;
            }
            if (completionListener != null) {
                completionListener.onCompletion(null);
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int what) {
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(null, what);
            }
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(null);
            }
        }

        @Override
        public void onError(MediaPlayer mp, int what, int extra) {
            // If the player is already null, the NullPointerException is caught and printed, and
            // the error listener below is still notified.
            try {
                player.stop();
                player.setDisplayView(null);
                player.release();
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (errorListener != null) {
                errorListener.onError(null, what, extra);
            }
        }

        @Override
        public void onInfo(MediaPlayer mp, int what, int extra) {
            if (infoListener != null) {
                infoListener.onInfo(null, what, extra);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // Surface lifecycle events are passed on to the PlayerListeners helpers together with
            // this listener, not to the registered listeners.
            PlayerListeners.attachSurface(this, surfaceHolder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            PlayerListeners.reportSurfaceChanged(this, surfaceHolder, format, width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            PlayerListeners.detachSurface(this, surfaceHolder);
        }
    };
    /**
     * Created once in onCreate, so every client binding gets the same binder instance.
     */
    private IBinder binder;
    private OnErrorListener errorListener;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A player exists before any client binds, so calls made before the first play2 reach a
        // real player.
        player = PlayerGenerator.INSTANCE.generateMainPlayer();
        binder = new PlayerBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //清除相关
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Client-facing API; each method acts on the service's current player and mostly returns a
     * default or does nothing when it is null.
     */
    public class PlayerBinder extends Binder {

        public boolean isPlaying2() {
            return player != null && player.isPlaying();
        }

        public void pause2() {
            if (player != null) {
                player.pause();
            }
        }

        public void resume2() {
            if (player != null) {
                player.resume();
            }
        }

        public void stop2() {
            if (player != null) {
                player.stop();
            }
        }

        /**
         * Drops the player and every registered listener and resets mp3Mode, so later events from
         * a new play2 reach no listener until clients register them again.
         */
        public void release2() {
            if (player != null) {
                player.release();
            }
            player = null;

            startListener = null;
            bufferingUpdateListener = null;
            completionListener = null;
            infoListener = null;
            preparedListener = null;
            seekCompleteListener = null;
            videoSizeChangedListener = null;
            errorListener = null;

            mp3Mode = false;
        }

        /**
         * Has no effect in audio mode or when no player exists; the surface is not stored for a
         * later player.
         */
        public void setDisplay(SurfaceView surface) {
            if (player != null && !mp3Mode) {
                player.setDisplayView(surface);
            }
        }

        public void seekTo2(int seekTime) {
            if (player != null) {
                player.seekTo(seekTime);
            }
        }

        /**
         * Returns 0 when there is no player.
         */
        public int getAudioSessionId2() {
            if (player != null) {
                return player.getAudioSessionId();
            }
            return 0;
        }

        public void setVolume2(float leftVolume, float rightVolume) {
            if (player != null) {
                player.setVolume(leftVolume, rightVolume);
            }
        }

        public int getVideoWidth2() {
            if (player != null) {
                return player.getVideoWidth();
            }
            return 0;
        }

        public int getVideoHeight2() {
            if (player != null) {
                return player.getVideoHeight();
            }
            return 0;
        }

        /**
         * An empty or null URL never touches the player and only reports an error to the error
         * listener. Otherwise the mp3Mode flag picks between audio start and video on the given
         * surface, and both paths pass the same media parameters built from the URL, content id
         * and checkPause.
         */
        public void play2(SurfaceView surfaceView, String url, int contentId, boolean checkPause, boolean isMp3) {
            if (!TextUtils.isEmpty(url)) {
                // Rebuilds the player after completion, error or release2 have set it to null.
                if (player == null) {
                    player = PlayerGenerator.INSTANCE.generateMainPlayer();
                }
                mp3Mode = isMp3;
                Log.d("GlobalPlayService", "play() called with: mPlayer = [" + player + "], surfaceView = [" + surfaceView + "], url = [" + url + "], position = [" + contentId + "], looping = [" + checkPause + "] , isMp3 = [" + isMp3 + "]");
                if (mp3Mode) {
                    player.startAudio(JsonHelper.buildMediaParams(url, contentId, checkPause), playerListener);
                } else {
                    player.playVideoOnSurface(surfaceView, JsonHelper.buildMediaParams(url, contentId, checkPause), playerListener);
                }
            } else {
                if (errorListener != null) {
                    // Reports 500 for both error codes, with a null MediaPlayer like the forwarded
                    // callbacks.
                    errorListener.onError(null, 500, 500);
                }
            }

        }

        /**
         * False when there is no player, otherwise the player's own validity check decides.
         */
        public boolean isReady() {
            return player != null && player.isPlayerValid();
        }

        public String getUrl() {
            if (player != null) {
                return player.getUrl();
            }
            // Returns an empty string rather than null when there is no player.
            return "";
        }

        /**
         * Each of these getters returns -1 when no player exists, which callers can tell apart
         * from a real value only if the player never returns -1 itself.
         */
        public int getDuration4() {
            if (player != null) {
                return player.getDuration();
            }
            return -1;
        }

        /**
         * Returns the player's getDurationMillis value.
         */
        public long getPlaybackPosition() {
            if (player != null) {
                return player.getDurationMillis();
            }
            return -1;
        }

        /**
         * Returns the player's getPlayState value.
         */
        public int getBufferedPosition() {
            if (player != null) {
                return player.getPlayState();
            }
            return -1;
        }

        /**
         * Returns the player's getCurrentSeconds value.
         */
        public int getVolumeLevel() {
            if (player != null) {
                return player.getCurrentSeconds();
            }
            return -1;
        }

        /**
         * Returns the player's getCurrentPosition value.
         */
        public int getBufferPercent() {
            if (player != null) {
                return player.getCurrentPosition();
            }
            return -1;
        }

        /**
         * Listener setters only replace the stored field, and a null clears it; they take effect
         * for the next event without restarting playback.
         */
        public void setStartListener(StartListener listener) {
            startListener = listener;
        }

        public void setInfoListener(OnInfoListener listener) {
            infoListener = listener;
        }

        public void setVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
            videoSizeChangedListener = listener;
        }

        public void setBufferingUpdateListener(OnBufferingUpdateListener listener) {
            bufferingUpdateListener = listener;
        }

        public void setCompletionListener(OnCompletionListener listener) {
            completionListener = listener;
        }

        public void setErrorListener(OnErrorListener listener) {
            errorListener = listener;
        }

        public void setPreparedListener(OnPreparedListener listener) {
            preparedListener = listener;
        }

        public void setSeekCompleteListener(OnSeekCompleteListener listener) {
            seekCompleteListener = listener;
        }

    }

    /**
     * Callback used for the player's start event; the MediaPlayer listener interfaces have no
     * start callback.
     */
    public interface StartListener {
        void onStart();
    }

}
