/*
 * Declares audio track output: init by sample rate and channel, write byte ranges, set left/right
 * volume, start, pause, release.
 */
package io.vov.vitamio;

public interface MediaPlayerEx {
    int audioTrackInit(int sampleRate, int channel);

    void audioTrackWrite(byte[] data, int offset, int size);

    void audioTrackSetVolume(float left, float right);

    void audioTrackStart();

    void audioTrackPause();

    void audioTrackRelease();
}
