/*
 * Callback set that NativePlayer calls: every method is a default no-op, so an implementer
 * overrides only the events it needs. Each MediaPlayer event reaches it after NativePlayer has
 * updated its own play state.
 */
package d.c.i.a.h.player.api;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * 用于多媒体播放
 */
public interface PlayerListener {

    /**
     * 视频尺寸变化时被回调
     */
    default void onVideoSizeChanged(MediaPlayer player, int width, int height) {
    }

    /**
     * 跳转完成时被回调
     */
    default void onSeekComplete(MediaPlayer player) {
    }

    /**
     * 播放完成时被回调
     */
    default void onCompletion(MediaPlayer player) {
    }

    /**
     * 缓冲更新时被回调
     */
    default void onBufferingUpdate(MediaPlayer player, int percent) {
    }

    /**
     * 播放出错时被回调
     */
    default void onError(MediaPlayer player, int what, int extra) {
    }

    default void onInfo(MediaPlayer player, int what, int extra) {
    }


    /**
     * NativePlayer calls this only when playback is about to begin (audio-only, or video with a
     * ready surface), just before start(), not as soon as preparation ends.
     */
    default void onPrepared(MediaPlayer player) {
    }

    /**
     * Called only after start() and the optional start seek have succeeded; if start throws, an
     * error is reported instead.
     */
    default void onStart() {
    }


    /**
     * The surface callbacks arrive after NativePlayer has handled the surface itself, such as
     * creating and binding the player on creation.
     */
    default void surfaceCreated(SurfaceHolder holder) {
    }

    default void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    default void surfaceDestroyed(SurfaceHolder holder) {
    }
}
