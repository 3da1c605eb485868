/*
 * Measures microphone loudness. getNoiseLevel opens an 8000 Hz 16-bit recorder and starts a thread
 * that reads a buffer, turns its mean square into a rough decibel figure kept in volume, and waits
 * about 500 ms before the next read. The loop runs while isGetVoiceRun is true and its recorder is
 * still the current one; setGetVoiceRun(false) ends it.
 */
package com.torrono.tv.lib.player.ijkplayer_new.grade;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;


public class Record {

    private static final String TAG = "AudioRecord";

    private static final int SAMPLE_RATE_IN_HZ = 8000;

    /**
     * Minimum size in bytes for this format; the same number is also the length of the short array
     * read on each pass.
     */
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    //音频获取源
    private volatile AudioRecord mAudioRecord;

    //是否在获取
    private volatile boolean isGetVoiceRun;
    private Object mLock=new Object();

    //开始录制
    public synchronized void getNoiseLevel() {

        // Only one capture thread may run at a time. Starting is synchronized.
        if (isGetVoiceRun) {
            Log.e(TAG, "正在录制");
            return;
        }

        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        // A recorder that fails to initialize is released at once and no thread starts, so
        // isGetVoiceRun stays false.
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e("sound", "mAudioRecord初始化失败");
            mAudioRecord.release();
            mAudioRecord = null;
            return;
        }
        isGetVoiceRun = true;

        new Thread(new DecibelRunnable()).start();

    }

    public int volume = 0;

    public int getVolume() {
        return volume;
    }

    public void setGetVoiceRun(boolean b) {
        this.isGetVoiceRun = b;
    }

    public class DecibelRunnable implements Runnable {

        /**
         * Captured when the runnable is created. If a later getNoiseLevel replaces mAudioRecord,
         * this loop's identity check fails, and this thread releases only its own recorder.
         */
        private final AudioRecord mRecord = mAudioRecord;

        @Override
        public void run() {
            try {
                mRecord.startRecording();
                short[] buffer = new short[BUFFER_SIZE];
                while (isGetVoiceRun && mAudioRecord == mRecord) {
                    //r是实际读取的数据长度，一般而言r会小于buffersize
                    int r = mRecord.read(buffer, 0, BUFFER_SIZE);
                    long v = 0;

                    // 计算 buffer 内容的平方和
                    for (short aBuffer : buffer) {
                        v += aBuffer * aBuffer;
                    }
                    // Mean square over r samples; ten times its base-10 log gives decibels, so a
                    // mean of 1000 gives 30 and 10000 gives 40.
                    double mean = v / (double) r;

                    volume = (int) (10 * Math.log10(mean));

                    // Example: 40 becomes 55, while 90 becomes 105 and is then zeroed by the range
                    // check.
                    if (volume < 15) {
                        volume = 0;
                    }
                    if (volume > 30) {
                        volume = volume + 15;//放大
                    }
                    if (volume > 100 || volume < 0) {
                        volume = 0;//超出范围归零
                    }

                    synchronized (mLock){
                        try {
                            mLock.wait(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                //录完就释放了，要不然会一直占用麦克风资源
                mRecord.stop();
                mRecord.release();
                // Clears the shared field only if no newer recorder has replaced it.
                synchronized (Record.this) {
                    if (mAudioRecord == mRecord) {
                        mAudioRecord = null;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "录制失败", e);
                mRecord.release();
                synchronized (Record.this) {
                    if (mAudioRecord == mRecord) {
                        mAudioRecord = null;
                        isGetVoiceRun = false;
                    }
                }
            }
        }

    }




}
