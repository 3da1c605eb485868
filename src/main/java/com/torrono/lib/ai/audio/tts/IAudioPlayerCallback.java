/*
 * Events a player reports: preparing, starting, sound level and finishing playback.
 */
package com.torrono.lib.ai.audio.tts;

public interface IAudioPlayerCallback {

    void playPrepare();

    void playSoundLevel(int level);

    void playStart();

    void playOver();

}
