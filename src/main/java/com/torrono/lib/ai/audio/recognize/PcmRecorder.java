/*
 * Records from the microphone at 44100 Hz as 16-bit PCM and hands the data to a RecorderCallback.
 * startRecord stops any previous recorder, builds a new AudioRecord, sets mRecording and starts a
 * RecordRunnable thread that reads frameSize bytes at a time. stopRecord clears the flag and stops
 * and releases the recorder, which ends that loop. onStart, onStop and onError run on the caller's
 * thread, while onReadPCM runs on the recording thread.
 */
package com.torrono.lib.ai.audio.recognize;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * 描述：PCM 录音器，录音数据通过回调返回
 */
public class PcmRecorder {

    /*** 录音回调接口 */
    public interface RecorderCallback {

        void onError(Exception e);

        void onReadPCM(byte[] data, int readSize);

        void onStart();

        void onStop();
    }

    public static final String TAG = "PcmRecorder";

    /**
     * Minimum buffer size that AudioRecord reports for the fixed rate, channel and format,
     * computed once in the constructor.
     */
    public int BUFFER_SIZE;

    public static final int SAMPLE_RATE = 44100;
    public static int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_DEFAULT;
    public static int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * 每次读取的帧大小，默认2048
     */
    public int frameSize = 2048;
    public RecorderCallback recorderCallback;
    public volatile AudioRecord recorder;
    public volatile boolean mRecording;
    /*** 描述：辅助录音 线程类 */
    public class RecordRunnable implements Runnable {

        /**
         * Captures the recorder current at construction. The loop stops as soon as startRecord
         * replaces it, so an old thread never reads from a newer recorder.
         */
        private final AudioRecord mRecorder = recorder;

        private RecordRunnable() {
        }

        @Override
        public void run() {
            Log.i(TAG, "RecordRunnable in ");
            if (mRecording && recorder == mRecorder) {
                mRecorder.startRecording();
            }
            int readSize;
            // frameSize is read once here, so setFrameSize affects only recordings started later.
            // The same buffer is reused, so data handed to onReadPCM is overwritten by the next
            // read.
            byte[] buffer = new byte[frameSize];
            while (mRecording && mRecorder != null && recorder == mRecorder) {
                readSize = mRecorder.read(buffer, 0, frameSize);
                // Zero and negative results, which are AudioRecord error codes, are skipped
                // without stopping the loop.
                if (readSize > 0) {
                    callbackOnReadPCM(buffer, readSize);
                }
            }
        }
    }

    public PcmRecorder() {
        BUFFER_SIZE = AudioRecord
                .getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
    }

    private void callbackOnError(Exception e) {
        if (recorderCallback != null) {
            recorderCallback.onError(e);
        }
    }

    private void callbackOnReadPCM(byte[] data, int readSize) {
        if (recorderCallback != null) {
            recorderCallback.onReadPCM(data, readSize);
        }
    }

    private void callbackOnStart() {
        if (recorderCallback != null) {
            recorderCallback.onStart();
        }
    }

    private void callbackOnStop() {
        if (recorderCallback != null) {
            recorderCallback.onStop();
        }
    }

    public void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }

    public void setRecorderCallback(RecorderCallback callback) {
        recorderCallback = callback;
    }

    public boolean startRecord() {
        Log.i(TAG, "startRecord in ");
        if (mRecording) {
            return true;
        }
        // This fires onStop even when nothing was recording, so every fresh start reports onStop
        // before onStart.
        stopRecord();
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, BUFFER_SIZE);
            Log.i(TAG, "startRecord: success");
        } catch (Exception e) {
            Log.e(TAG, "startRecord in error");
            e.printStackTrace();
        }
        // A missing recorder, or one not in STATE_INITIALIZED, reports onError and returns false
        // without starting the thread.
        if (recorder == null || recorder.getState() != AudioRecord.STATE_INITIALIZED) { // 判断是否初始化成功
            Log.e(TAG, "mAudioRecord初始化失败");
            callbackOnError(new Exception("mAudioRecord初始化失败"));
            return false;
        }

        mRecording = true;
        callbackOnStart();

        // 创建一个线程，边录边回调
        new Thread(new RecordRunnable()).start();

        return true;
    }

    /**
     * 停止录音，会回调 onStop 方法
     */
    public void stopRecord() {
        Log.i(TAG, "stopRecord in ");
        mRecording = false;
        try {
            if (recorder != null) {
                recorder.stop();
                recorder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callbackOnStop();
    }
}
