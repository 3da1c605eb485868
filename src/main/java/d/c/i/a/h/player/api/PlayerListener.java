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
    void onVideoSizeChanged(MediaPlayer player, int width, int height);

    /**
     * 跳转完成时被回调
     */
    void onSeekComplete(MediaPlayer player);

    /**
     * 播放完成时被回调
     */
    void onCompletion(MediaPlayer player);

    /**
     * 缓冲更新时被回调
     */
    void onBufferingUpdate(MediaPlayer player, int percent);

    /**
     * 播放出错时被回调
     */
    void onError(MediaPlayer player, int what, int extra);

    void onInfo(MediaPlayer player, int what, int extra);


    void onPrepared(MediaPlayer player);

    void onStart();


    void surfaceCreated(SurfaceHolder holder);

    void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

    void surfaceDestroyed(SurfaceHolder holder);
}
