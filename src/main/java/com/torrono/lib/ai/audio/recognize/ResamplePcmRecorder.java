/*
 * Captures microphone audio as 16-bit PCM at 44100 Hz and hands it to an OnRecordCallback,
 * resampled to a target rate (16000 by default). startRecord first tears down any earlier session,
 * opens an AudioRecord, wraps it as a TarsosDSP input stream and runs an AudioDispatcher on a new
 * thread. Each frame passes through a RateTransposer and then a processor that forwards its bytes.
 * stopRecord stops the dispatcher before stopping and releasing the recorder.
 */
package com.torrono.lib.ai.audio.recognize;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.AudioProcessor;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;

/**
 * 输出指定采样率的PCM数据
 */
public class ResamplePcmRecorder {

    public static final int RECORD_SAMPLE_RATE = 44100;//录音的采样频率
    public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_DEFAULT;//录音的声道
    public static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;//量化的精度

    public OnRecordCallback mOnRecordCallback;
    public AudioDispatcher mDispatcher;
    public AudioRecord mRecorder;
    public int mDestSampleRate;
    /**
     * Smallest buffer the device accepts for the recording format; the AudioRecord is created with
     * exactly this size.
     */
    public static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(RECORD_SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
    /**
     * Samples per dispatcher frame, read with no overlap between frames.
     */
    public static final int FRAME_SIZE = 2048;

    public ResamplePcmRecorder() {
        this(16000);
    }

    public ResamplePcmRecorder(int destSampleRate) {
        mDestSampleRate = destSampleRate;
    }

    /**
     * True only while a recorder exists and reports the recording state, so it is false before the
     * first start.
     */
    public boolean isRecording() {
        return mRecorder != null && mRecorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }

    public void setOnPcmCallback(OnRecordCallback onRecordCallback) {
        mOnRecordCallback = onRecordCallback;
    }

    public boolean startRecord() {
        // Stopping first makes a repeated start release the previous recorder and dispatcher
        // instead of leaving them running.
        stopRecord();
        try {
            mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORD_SAMPLE_RATE,
                    CHANNEL_CONFIG, AUDIO_FORMAT, BUFFER_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A recorder that failed to initialize is reported through onError, and nothing is
        // started.
        if (mRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
            if (mOnRecordCallback != null) {
                mOnRecordCallback.onError("mAudioRecord初始化失败");
            }
            return false;
        }
        mRecorder.startRecording();
        // Describes the stream as 44100 Hz, 16-bit, one channel, signed and little-endian,
        // matching the recorder's encoding.
        TarsosDSPAudioFormat audioFormat = new TarsosDSPAudioFormat((float) RECORD_SAMPLE_RATE, 16, 1, true, false);
        be.tarsos.dsp.io.android.AndroidAudioInputStream audioSource = new be.tarsos.dsp.io.android.AndroidAudioInputStream(mRecorder, audioFormat);
        mDispatcher = new AudioDispatcher(audioSource, FRAME_SIZE, 0);

        // ratio of target to recording sample rate, used to resample the stream
        float factor = (mDestSampleRate * 1.0f) / RECORD_SAMPLE_RATE;
        // Example: 16000 / 44100 ≈ 0.363, so a 2048-sample frame leaves about 743 samples, roughly
        // 1486 bytes per callback.
        mDispatcher.addAudioProcessor(new be.tarsos.dsp.resample.RateTransposer(factor));

        mDispatcher.addAudioProcessor(new AudioProcessor() {
            @Override
            public boolean process(be.tarsos.dsp.AudioEvent audioEvent) {
                if (mOnRecordCallback != null) {
                    // Runs on the dispatcher thread, and the callback gets a copy of the event's
                    // bytes, so it may keep the array.
                    mOnRecordCallback.onReadPcm(audioEvent.getByteBuffer().clone());
                }
                // Returning false tells TarsosDSP to skip later processors for this event; none
                // are added after this one.
                return false;
            }

            @Override
            public void processingFinished() {
            }
        });

        // The dispatcher reads and processes frames on this thread until stop is called.
        new Thread(mDispatcher).start();
        if (mOnRecordCallback != null) {
            mOnRecordCallback.onStart();
        }
        return true;
    }


    /**
     * Errors from stopping are printed and swallowed, and onStop fires only when the recorder
     * branch runs.
     */
    public void stopRecord() {
        try {
            if (mDispatcher != null && !mDispatcher.isStopped()) {
                mDispatcher.stop();
            }
            if (mRecorder != null
                    && (mRecorder.getState() == AudioRecord.RECORDSTATE_RECORDING
                    || mRecorder.getState() == AudioRecord.STATE_INITIALIZED)) {
                mRecorder.stop();
                mRecorder.release();
                if (mOnRecordCallback != null) {
                    mOnRecordCallback.onStop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * onStart, onStop and onError run on the thread that calls startRecord or stopRecord, while
     * onReadPcm runs on the dispatcher thread.
     */
    public interface OnRecordCallback {
        /**
         * 开始录音的回调
         */
        void onStart();

        /**
         * 得到pcm 数据
         */
        void onReadPcm(byte[] buffer);

        /**
         * 录音停止的回调
         */
        void onStop();

        void onError(String error);
    }
}
