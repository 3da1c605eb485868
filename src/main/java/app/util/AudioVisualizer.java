/*
 * Keeps one process-wide Visualizer capture listener and passes each FFT frame to every registered
 * DataListener, so several views can share one Visualizer. A caller attaches getCaptureListener()
 * to a Visualizer, and views join and leave with addListener and removeListener.
 */
package app.util;

import android.media.audiofx.Visualizer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One shared Visualizer capture listener that hands every FFT frame on to the registered views.
 */
public class AudioVisualizer {

    public static AudioVisualizer instance;

    /**
     * Dispatch iterates a snapshot of this copy-on-write list, so adding or removing a listener
     * during a frame causes no ConcurrentModificationException.
     */
    public final List<DataListener> listeners = new CopyOnWriteArrayList<>();

    public final Visualizer.OnDataCaptureListener captureListener = new Visualizer.OnDataCaptureListener() {
        @Override
        public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
        }

        @Override
        public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
            // samplingRate is in millihertz.
            for (DataListener listener : listeners) {
                // Dividing by 1000 turns 44100000 mHz into 44100.0 Hz.
                listener.onSpectrum(fft, samplingRate / 1000f);
            }
        }
    };

    public static synchronized AudioVisualizer getInstance() {
        if (instance == null) {
            instance = new AudioVisualizer();
        }
        return instance;
    }

    public Visualizer.OnDataCaptureListener getCaptureListener() {
        return captureListener;
    }

    public void addListener(DataListener listener) {
        // Null and duplicate listeners are ignored, so each view gets a frame at most once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DataListener listener) {
        listeners.remove(listener);
    }

    public interface DataListener {
        void onSpectrum(byte[] fft, float samplingRate);
    }
}
