/*
 * Routes a player's PCM output into a native karaoke audio track that runs with the controller's
 * reverb. audioTrackInit starts reverb, creates the track and reports a minimum buffer size. Each
 * write passes through channleTransform before reaching the track. Volume calls never change gain;
 * they only choose a channel mode that later writes apply. Every call other than init does nothing
 * until the track exists, and audioTrackRelease returns the object to that state.
 */
package com.torrono.ott.lib.karaok.alibaba;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioTrack;

import com.yunos.tv.karaoke.AudioTrackNative;
import com.yunos.tv.karaoke.KaraokeController;

import io.vov.vitamio.MediaPlayerEx;

public class ALiMediaPlayerEx implements MediaPlayerEx {

    private KaraokeController mController = null;

    private AudioTrackNative mAudioTrackNative;

    /**
     * Channel mode: 1 leaves data untouched, 2 copies each left sample onto the right, and 3
     * copies each right sample onto the left.
     */
    private int mAudioChannelMode = 1;

    /**
     * Holds the size computed on the first successful init, so later calls return it again; it
     * stays 0 if the controller was null.
     */
    private int mAudioTrackBufferSize = 0;

    public ALiMediaPlayerEx(Context ctx, KaraokeController controller) {
        mController = controller;
    }

    @Override
    public int audioTrackInit(int sampleRateInHz, int channels) {
        // Repeat calls create no second track, and a null controller means no track and no reverb
        // start.
        if (mAudioTrackNative == null && mController != null) {
            mController.startReverb();
            mAudioTrackNative = new AudioTrackNative(sampleRateInHz, channels, AudioFormat.ENCODING_PCM_16BIT);
            mAudioTrackBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz,
                    channels >= 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
        }

        return mAudioTrackBufferSize;
    }

    @Override
    public void audioTrackSetVolume(float leftVolume, float rightVolume) {
        if (mAudioTrackNative != null) {
            // When both volumes are 0, this branch wins and the mode becomes 2.
            if (rightVolume == 0.0f)
                mAudioChannelMode = 2;
            else if (leftVolume == 0.0f)
                mAudioChannelMode = 3;
            else
                mAudioChannelMode = 1;
        }
    }

    /**
     * Rewrites interleaved 16-bit stereo in place, four bytes per frame. Example with
     * offsetInBytes 0, sizeInBytes 8 and mode 2: nCnt is 2, bytes 0–1 go to 2–3, then bytes 4–5 go
     * to 6–7. Trailing bytes that do not fill a frame are left alone.
     */
    private void channleTransform(byte pcmdata[], int offsetInBytes, int sizeInBytes) {
        int offset = sizeInBytes;
        int nHeadLeft = 0;
        int nHeadRight = 2;
        switch (mAudioChannelMode) {
            case 1:
                return;
            case 2: // 左声道
                nHeadLeft = 0;
                nHeadRight = 2;
                break;
            case 3: // 右声道
                nHeadLeft = 2;
                nHeadRight = 0;
                break;
            default:
                return;
        }

        // 16位双声道，每帧4字节：把读取位置的采样复制到另一声道
        int nCnt = offset / 4;
        for (int i = 0; i < nCnt; i++) {
            pcmdata[offsetInBytes + nHeadRight] = pcmdata[offsetInBytes + nHeadLeft];
            pcmdata[offsetInBytes + nHeadRight + 1] = pcmdata[offsetInBytes + nHeadLeft + 1];
            nHeadLeft += 4;
            nHeadRight += 4;
        }
    }

    @Override
    public void audioTrackWrite(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        if (mAudioTrackNative != null) {
            // The transform must run first so that the track receives the duplicated channel.
            channleTransform(audioData, offsetInBytes, sizeInBytes);
            mAudioTrackNative.write(audioData, offsetInBytes, sizeInBytes);
        }
    }

    @Override
    public void audioTrackStart() {
        if (mAudioTrackNative != null) {
            mAudioTrackNative.start();
        }
    }

    @Override
    public void audioTrackPause() {
        if (mAudioTrackNative != null) {
            mAudioTrackNative.pause();
        }
    }

    @Override
    public void audioTrackRelease() {
        // Stops the track before stopping the reverb begun in audioTrackInit, then nulls the field
        // so a later init builds a new track.
        if (mAudioTrackNative != null && mController != null) {
            mAudioTrackNative.stop();
            mController.stopReverb();
            mAudioTrackNative.release();
            mAudioTrackNative = null;
        }
    }

}
