package com.torrono.lib.ai.audio.recognize;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import b.a.a.a_2;
import b.a.a.c_2;
import b.a.a.d.b_2;

/**
 * 输出指定采样率的PCM数据
 */
public class ResamplePcmRecorder {

    /**
     * The capture rate is fixed at 44100 Hz; output at mDestSampleRate comes from the factor
     * computed in startRecord.
     */
    public static final int RECORD_SAMPLE_RATE = 44100;//录音的采样频率
    public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_DEFAULT;//录音的声道
    public static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;//量化的精度

    public OnRecordCallback mOnRecordCallback;
    public a_2 mDispatcher;
    public AudioRecord mRecorder;
    public int mDestSampleRate;
    /**
     * Computed once at class load for 44100 Hz, default channel, 16-bit, and used as the
     * AudioRecord buffer size.
     */
    public static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(RECORD_SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
    public static final int FRAME_SIZE = 2048;

    public ResamplePcmRecorder() {
        // The default target is 16000 Hz.
        this(16000);
    }

    public ResamplePcmRecorder(int destSampleRate) {
        mDestSampleRate = destSampleRate;
    }

    public boolean isRecording() {
        return mRecorder != null && mRecorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }

    public void setOnPcmCallback(OnRecordCallback onRecordCallback) {
        mOnRecordCallback = onRecordCallback;
    }

    public boolean startRecord() {
        // Any earlier dispatcher and recorder are stopped first, so a repeated start doesn't leave
        // an old session capturing.
        stopRecord();
        try {
            mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORD_SAMPLE_RATE,
                    CHANNEL_CONFIG, AUDIO_FORMAT, BUFFER_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the recorder failed to initialize, onError is reported and false is returned before
        // any dispatcher thread starts.
        if (mRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
            if (mOnRecordCallback != null) {
                mOnRecordCallback.onError("mAudioRecord初始化失败");
            }
            return false;
        }
        mRecorder.startRecording();
        b_2 audioFormat = new b_2((float) RECORD_SAMPLE_RATE, 16, 1, true, false);
        b.a.a.d.e.a_2 audioSource = new b.a.a.d.e.a_2(mRecorder, audioFormat);
        mDispatcher = new a_2(audioSource, FRAME_SIZE, 0);

        // ratio of target to recording sample rate, used to resample the stream
        float factor = (mDestSampleRate * 1.0f) / RECORD_SAMPLE_RATE;
        // With the default target the factor is 16000 / 44100 ≈ 0.363. This is registered before
        // the PCM callback below.
        mDispatcher.a(new b.a.a.f.b_2(factor));

        mDispatcher.a(new c_2() {
            @Override
            public boolean process(b.a.a.b_2 audioEvent) {
                if (mOnRecordCallback != null) {
                    // clone() hands the callback its own copy of the array, so it may keep the
                    // data after this call returns.
                    mOnRecordCallback.onReadPcm(audioEvent.a().clone());
                }
                return false;
            }

            @Override
            public void processingFinished() {
            }
        });

        // The dispatcher runs on a new thread, so startRecord returns at once. onStart fires after
        // that thread has been started.
        new Thread(mDispatcher).start();
        if (mOnRecordCallback != null) {
            mOnRecordCallback.onStart();
        }
        return true;
    }


    /**
     * Fields are null-checked, so this may be called before any start. Exceptions are caught and
     * printed, never thrown to the caller.
     */
    public void stopRecord() {
        try {
            if (mDispatcher != null && !mDispatcher.a()) {
                mDispatcher.d();
            }
            if (mRecorder != null
                    && (mRecorder.getState() == AudioRecord.RECORDSTATE_RECORDING
                    || mRecorder.getState() == AudioRecord.STATE_INITIALIZED)) {
                // Stop comes before release. onStop is reported only when the recorder was in one
                // of the states checked above.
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
