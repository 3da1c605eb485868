// Stand-in for the record-test library's WAV recorder (not in the tree): records the microphone
// through Android's AudioRecord (44.1 kHz, mono, 16-bit) into a WAV file.
package torrono.test.letv.record.model;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

public class WaveRecord {
    private static final int RATE = 44100;
    private static WaveRecord instance;
    private String outputFile;
    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean recording;

    public static synchronized WaveRecord getInstance(Context context) {
        if (instance == null) {
            instance = new WaveRecord();
        }
        return instance;
    }

    public void reset() {
        stop();
        outputFile = null;
    }

    public void setOutputFile(String path) {
        outputFile = path;
    }

    public void prepare() {
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096));
    }

    public void start() {
        recording = true;
        audioRecord.startRecording();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                write();
            }
        });
        thread.start();
    }

    /** Stops recording; the WAV file is complete when this returns. */
    public void stop() {
        recording = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    private void write() {
        byte[] buffer = new byte[4096];
        try (RandomAccessFile file = new RandomAccessFile(outputFile, "rw")) {
            file.setLength(0);
            file.write(new byte[44]);
            int dataLength = 0;
            while (recording) {
                int n = audioRecord.read(buffer, 0, buffer.length);
                if (n > 0) {
                    file.write(buffer, 0, n);
                    dataLength += n;
                }
            }
            audioRecord.stop();
            file.seek(0);
            file.write(header(dataLength));
        } catch (IOException e) {
            recording = false;
        }
    }

    private static byte[] header(int dataLength) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE)
                .putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataLength);
        return b.array();
    }
}
