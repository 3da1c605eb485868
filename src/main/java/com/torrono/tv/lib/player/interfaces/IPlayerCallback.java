package com.torrono.tv.lib.player.interfaces;

import android.view.SurfaceHolder;

/**
 * What a player tells the screen that plays: its state changes and its surface's.
 */
public interface IPlayerCallback {
    void onStart();

    void onPrepared();

    void onCompletion();

    boolean onError();

    boolean onInfo();

    void onSeekComplete();

    void onBufferingUpdate(int percent);

    void onVideoSizeChanged(int width, int height);

    void surfaceCreated(SurfaceHolder holder);

    void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

    void surfaceDestroyed(SurfaceHolder holder);
}
