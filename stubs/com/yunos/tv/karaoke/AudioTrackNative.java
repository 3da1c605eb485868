// Stand-in for a karaoke box's native audio track (a device's library, not served), over android.media.AudioTrack.
package com.yunos.tv.karaoke;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioTrackNative {
    private final AudioTrack track;
    private final int bufferBytes;
    private final int frameBytes;
    private long writtenBytes;

    public AudioTrackNative(int sampleRateInHz, int channels, int encoding) {
        int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int size = Math.max(AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, encoding), 4096);
        bufferBytes = size;
        frameBytes = (channels == 2 ? 2 : 1) * 2;
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig, encoding, size,
                AudioTrack.MODE_STREAM);
    }

    public int write(byte[] data, int offset, int size) {
        int written = track.write(data, offset, size);
        if (written > 0) {
            writtenBytes += written;
        }
        return written;
    }

    /** Bytes the track can take now: its buffer less what is written and not yet played. */
    public int bufferAvailable() {
        long queued = writtenBytes - (track.getPlaybackHeadPosition() & 0xffffffffL) * frameBytes;
        return (int) Math.max(0, bufferBytes - Math.max(0, queued));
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
