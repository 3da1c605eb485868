// Stand-in for TarsosDSP's Android AudioDispatcherFactory (be.tarsos.dsp.io.android; not in the served TarsosDSP jar): a dispatcher over the microphone.
package be.tarsos.dsp.io.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;

public final class AudioDispatcherFactory {

    private AudioDispatcherFactory() {
    }

    /**
     * Starts recording mono 16-bit PCM from the microphone at sampleRate and returns a dispatcher
     * that reads it in buffers of audioBufferSize samples overlapping by bufferOverlap samples.
     * Stopping the dispatcher stops and releases the recorder.
     */
    public static AudioDispatcher fromDefaultMicrophone(int sampleRate, int audioBufferSize, int bufferOverlap) {
        int minBufferBytes = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        int bufferBytes = Math.max(minBufferBytes, audioBufferSize * 2);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferBytes);
        audioRecord.startRecording();
        TarsosDSPAudioFormat format = new TarsosDSPAudioFormat(sampleRate, 16, 1, true, false);
        return new AudioDispatcher(new AndroidAudioInputStream(audioRecord, format, true),
                audioBufferSize, bufferOverlap);
    }
}
