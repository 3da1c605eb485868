/*
 * Declares the operations a player offers: start video inside a container or audio without one,
 * with settings read from a JSON object and events sent to a callback, then pause, resume, stop,
 * seek, set volume and query progress and size. The STATUS constants are what getPlayState
 * returns.
 */
package com.torrono.tv.lib.player.interfaces;

import android.content.Context;
import android.view.ViewGroup;

import org.json.JSONObject;

public interface IPlayer {

    int STATE_CONTROL_PLAY = 0x3001;
    int STATE_CONTROL_STOP = 0x3002;

    int STATUS_UNKNOWN = 0x2001;
    int STATUS_PREPARIING = 0x2003;
    int STATUS_PREPARED = 0x2004;
    int STATUS_PAUSED = 0x2006;
    int STATUS_PLAYING = 0x2005;
    int STATUS_STOPED = 0x2008;

    void play(Context context, ViewGroup container, JSONObject jsonObject, IPlayerCallback callback);

    /**
     * 音频播放（不需要设置参数 container）
     * @param context
     * @param jsonObject
     * @param callback
     */
    void play(Context context, JSONObject jsonObject, IPlayerCallback callback);

    void pause();

    void resume();

    void stop();

    void setVolume(int leftVolume, int rightVolume);

    void seekTo(int millis);

    void forward(int millis);

    void rewind(int millis);

    int getPlayState();

    int getDuration();

    int getPosition();

    int getCurPosition();

    boolean isPlaying();

    int getVideoHeight();

    int getVideoWidth();

    void release();
}
