// Stand-in for a karaoke box's native audio track (a device's library, not served), over android.media.AudioTrack.
package com.yunos.tv.karaoke;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioTrackNative {
    private final AudioTrack track;

    public AudioTrackNative(int sampleRateInHz, int channels, int encoding) {
        int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int size = Math.max(AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, encoding), 4096);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig, encoding, size,
                AudioTrack.MODE_STREAM);
    }

    public int write(byte[] data, int offset, int size) {
        return track.write(data, offset, size);
    }

    public void start() {
        track.play();
    }

    public void pause() {
        track.pause();
    }

    public void stop() {
        track.stop();
    }

    public void release() {
        track.release();
    }
}
