package app.util2;

public class AudioVisualizer {

    /**
     * Receives one FFT frame per call, together with its sampling rate.
     */
    public interface DataListener {
        void onSpectrum(byte[] fft, float samplingRate);
    }
}
