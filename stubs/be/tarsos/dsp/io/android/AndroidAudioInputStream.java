// Stand-in for TarsosDSP's Android audio input (be.tarsos.dsp.io.android; the served TarsosDSP jar has only the JVM part): reads PCM from an AudioRecord.
package be.tarsos.dsp.io.android;

import android.media.AudioRecord;

import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

/**
 * Hands an already started AudioRecord to an AudioDispatcher. Closing stops the recording; the
 * recorder is released only when this stream created it (see AudioDispatcherFactory).
 */
public class AndroidAudioInputStream implements TarsosDSPAudioInputStream {

    private final AudioRecord audioRecord;
    private final TarsosDSPAudioFormat format;
    private final boolean releaseOnClose;

    public AndroidAudioInputStream(AudioRecord audioRecord, TarsosDSPAudioFormat format) {
        this(audioRecord, format, false);
    }

    AndroidAudioInputStream(AudioRecord audioRecord, TarsosDSPAudioFormat format, boolean releaseOnClose) {
        this.audioRecord = audioRecord;
        this.format = format;
        this.releaseOnClose = releaseOnClose;
    }

    @Override
    public long skip(long bytesToSkip) {
        byte[] buffer = new byte[(int) Math.min(bytesToSkip, 4096)];
        long skipped = 0;
        while (skipped < bytesToSkip) {
            int read = audioRecord.read(buffer, 0, (int) Math.min(buffer.length, bytesToSkip - skipped));
            if (read <= 0) {
                break;
            }
            skipped += read;
        }
        return skipped;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        int read = audioRecord.read(b, off, len);
        // AudioRecord reports errors as negative counts; the dispatcher reads -1 as the end.
        return read < 0 ? -1 : read;
    }

    @Override
    public void close() {
        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
        }
        if (releaseOnClose) {
            audioRecord.release();
        }
    }

    @Override
    public TarsosDSPAudioFormat getFormat() {
        return format;
    }

    @Override
    public long getFrameLength() {
        // A live recording: its length is not known.
        return -1;
    }
}
