package com.torrono.tv.lib.player.interfaces;

import android.view.SurfaceHolder;

/**
 * An IPlayerCallback that does nothing, for screens that override only the events they need;
 * errors and infos count as handled.
 */
public abstract class AbstractPlayerCallback implements IPlayerCallback {

    @Override
    public void onStart() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public boolean onError() {
        return true;
    }

    @Override
    public boolean onInfo() {
        return true;
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
