/*
 * Records 16-bit PCM from the microphone at 44100 Hz on a background thread and passes each chunk
 * it reads to RecorderCallback.onReadPCM. startRecord first stops any earlier recording, then
 * starts a RecordRunnable bound to the new AudioRecord. The runnable and stopRecord both lock on
 * that AudioRecord. This means a read in progress finishes before the recorder is stopped and
 * released, and a runnable whose recorder was stopped or replaced leaves its loop.
 */
package com.torrono.tv.lib.grade.lt;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * 使用麦克风录pcm
 * 注意录音权限
 */
public class PcmRecorder {

    private static final String TAG = "PcmRecorder";

    private static final int SAMPLE_RATE = 44100;
    private static int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_DEFAULT;
    private static int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private int frameSize = 2048;
    private volatile AudioRecord recorder;
    private volatile boolean recording;

    private RecorderCallback recorderCallback;

    /**
     * Minimum buffer size the platform reports for this rate, channel setting and format; it is
     * used as the AudioRecord buffer size.
     */
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE,
            CHANNEL_CONFIG, AUDIO_FORMAT);

    /**
     * 开始录音
     */
    public void startRecord() {
        Log.i(TAG, "startRecord in ");
        stopRecord();

        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG,
                AUDIO_FORMAT, BUFFER_SIZE);

        // onStart fires only when the new AudioRecord reached STATE_INITIALIZED; otherwise only an
        // error is logged.
        if (recording == false && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
            recording = true;
            callbackOnStart();
            new Thread(new RecordRunnable(recorder)).start();
        } else {
            Log.e(TAG, "mAudioRecord初始化失败");
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        Log.i(TAG, "stopRecord in ");
        // onStop is sent only when a recording was actually running.
        boolean wasRecording = recording;
        recording = false;
        AudioRecord old = recorder;
        recorder = null;
        if (old != null) {
            synchronized (old) {
                if (old.getState() == AudioRecord.STATE_INITIALIZED) {
                    old.stop();
                }
                old.release();
            }
        }
        if (wasRecording) {
            callbackOnStop();
        }
    }

    private class RecordRunnable implements Runnable {

        private final AudioRecord record;

        RecordRunnable(AudioRecord record) {
            this.record = record;
        }

        @Override
        public void run() {
            Log.i(TAG, "RecordRunnable in ");
            synchronized (record) {
                // The flag and identity check keeps a runnable from starting a recorder that
                // stopRecord has already released.
                if (recording && recorder == record) {
                    record.startRecording();
                }
            }
            // One array is reused for every read, so callbacks get the same array each time and
            // must copy it to keep the data. Its size is taken from frameSize when the thread
            // starts.
            byte[] data = new byte[frameSize];
            while (true) {
                int read;
                synchronized (record) {
                    if (!recording || recorder != record) {
                        break;
                    }
                    read = record.read(data, 0, frameSize);
                }
                // Zero or negative results from read, including error codes, are not passed to the
                // callback.
                if (read > 0) {
                    callbackOnReadPCM(data, read);
                }
            }
        }
    }

    public void setRecorderCallback(RecorderCallback recorderCallback) {
        this.recorderCallback = recorderCallback;
    }

    public interface RecorderCallback {
        void onStart();

        void onStop();

        void onReadPCM(byte[] buffer, int size);

        void onError(Exception e);
    }

    private void callbackOnStart() {
        if( recorderCallback != null ) {
            recorderCallback.onStart();
        }
    }

    private void callbackOnStop() {
        if( recorderCallback != null ) {
            recorderCallback.onStop();
        }
    }

    private void callbackOnError(Exception e) {
        if( recorderCallback != null ) {
            recorderCallback.onError(e);
        }
    }

    private void callbackOnReadPCM(byte[] buffer, int size) {
        if( recorderCallback != null ) {
            recorderCallback.onReadPCM(buffer, size);
        }
    }

    /**
     * Set this before startRecord: the running loop reads frameSize bytes into an array that was
     * sized when the loop started.
     */
    public void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }
}
