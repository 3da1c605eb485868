/*
 * Records 44.1 kHz 16-bit PCM from an AudioRecord and streams it to a RecorderListener.
 * startRecord builds the AudioRecord from the source in AudioSourceType, sets the volatile
 * recording flag and starts a reader thread; the thread reads chunks in a loop until stopRecord
 * clears the flag and releases the recorder. Listener calls for start, stop and errors happen on
 * the caller's thread, while PCM chunks arrive on the reader thread.
 */
package app.mic.udp.pcm;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class PcmRecorder {

    public interface RecorderListener {

        /**
         * Callback handler for audio recording events
         */
        void onStart();
        void onStop();
        void onReadPCM(byte[] buffer, int size);
        void onError(Exception ex);
    }

    /**
     * Volatile because stopRecord clears it on one thread while the reader loop polls it on
     * another.
     */
    private volatile boolean recording;
    private AudioRecord audioRecord;

    private static int channelConfig = AudioFormat.CHANNEL_IN_DEFAULT;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Minimum AudioRecord buffer for 44100 Hz with the same channel and encoding, used as the
     * recorder's internal buffer.
     */
    private int minBufferSize = AudioRecord.getMinBufferSize(44100,channelConfig,audioFormat);

    private RecorderListener listener;


    private int bufferSize = 2048;


    /**
     * Start PCM recording
     *
     * @return true if recording started successfully
     */
    public boolean startRecord() {
        Log.i("PcmRecorder","startRecord in ");
        // A second start while recording does nothing and reports success.
        if (recording) {
            return true;
        }
        // Releases any earlier recorder first; this also sends onStop to the listener before the
        // new onStart.
        stopRecord();

        int source = AudioSourceType.getSource();
        try {
            if (2 == source) {
                audioRecord = new AudioRecord(1000, 44100, channelConfig, audioFormat, minBufferSize);
            } else {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, channelConfig, audioFormat, minBufferSize);
            }
            Log.i("PcmRecorder","startRecord: success");
        } catch (Exception e) {
            Log.e("PcmRecorder","startRecord in error");
            e.printStackTrace();
        }

        // Covers both a constructor exception and a recorder that built but failed to initialize;
        // either one yields onError and false.
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e("PcmRecorder","mAudioRecord\u521d\u59cb\u5316\u5931\u8d25");
            notifyError(new Exception("mAudioRecord\u521d\u59cb\u5316\u5931\u8d25"));
            return false;
        }

        recording = true;
        notifyStart();

        new Thread(new RecordRunnable()).start();
        return true;
    }

    /**
     * Stop PCM recording
     */
    public void stopRecord() {
        Log.i("PcmRecorder","stopRecord in ");
        // Clearing the flag ends the reader loop on its next check.
        recording = false;
        try {
            if (null != audioRecord) {
                audioRecord.stop();
                audioRecord.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyStop();
    }


    private void notifyStop() {
        if (listener != null) {
            listener.onStop();
        }
    }



    private void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
    }


    private void notifyReadPCM(byte[] data, int len) {
        if (listener != null) {
            listener.onReadPCM(data, len);
        }
    }

    private void notifyError(Exception e) {
        if (listener != null) {
            listener.onError(e);
        }
    }


    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }


    private class RecordRunnable implements Runnable {
        @Override
        public void run() {
            Log.i("PcmRecorder","RecordRunnable in ");
            if (recording) {
                audioRecord.startRecording();
            }

            // The buffer size is read once per thread start, so setBufferSize takes effect on the
            // next startRecord.
            byte[] buffer = new byte[bufferSize];
            while (recording && audioRecord != null) {

                // The same array is refilled each pass, so a listener that keeps data must copy it
                // before returning; reads of zero or less are skipped.
                int size = audioRecord.read(buffer, 0, bufferSize);
                if (size > 0) {
                    notifyReadPCM(buffer, size);
                }
            }
        }
    }

    /**
     * Buffer size used for PCM recording
     */
    public void setBufferSize(int size) {
        bufferSize = size;
    }
}
