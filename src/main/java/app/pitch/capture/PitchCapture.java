/*
 * Runs pitch detection on a worker thread and turns it into a running total of voiced time as
 * playback advances. start spawns the thread. Its run builds an AudioDispatcher with an FFT_YIN
 * PitchProcessor, reading either chunks pushed through feed or the default microphone. Each
 * detection result is checked against the PositionProvider's position and reported through the
 * GradeCallback in steps of 100. stop tears the dispatcher down, resets the counters and
 * interrupts the thread.
 */
package app.pitch.capture;

import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;

import be.tarsos.dsp.pitch.PitchProcessor;

import com.torrono.tv.lib.ksc.KscParser;

import app.grade.Grader;
import app.grade.GradeCallback;
import app.grade.GradeManager.PositionProvider;
import app.pitch.scoring.QueuedAudioStream;

public class PitchCapture implements Grader, Runnable {

    private Thread thread;
    private GradeCallback listener;

    private int bufferSize = 4096;
    private volatile be.tarsos.dsp.AudioDispatcher dispatcher;
    private volatile QueuedAudioStream audioStream;

    //是否使用麦克风
    private boolean useMic = true;

    /**
     * Position up to which steps have been reported. It only ever moves by 100 until stop resets
     * it.
     */
    private long lastReportedPosition = 0;

    private long reportedCount = 0;

    private volatile boolean running = false;

    private PositionProvider callback;


    public PitchCapture(PositionProvider callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        startDetection();
    }

    @Override
    public synchronized void start(KscParser parser, int bufferSize, GradeCallback listener) {
        if (running) return;

        this.listener = listener;
        this.bufferSize = bufferSize;
        if (this.bufferSize <= 0) {
            this.bufferSize = 4096;
        }

        thread = new Thread(this);
        thread.start();
    }

    private void startDetection() {

        PitchDetectionHandler pdh = new PitchDetectionHandler() {
            @Override
            public void handlePitch(final PitchDetectionResult pitchDetectionResult,
                          be.tarsos.dsp.AudioEvent audioEvent) {
                if (callback == null
                        || listener == null) return;
                final float pitchInHz = pitchDetectionResult.getPitch();

                int lyricPosition = callback.getPosition();
                // Advances one step per callback, so after a jump it catches up 100 at a time.
                // With position 250 and last 0, the next two callbacks move it to 100 and 200, and
                // 300 waits until the position reaches 300.
                if (lastReportedPosition + 100 <= lyricPosition) {
                    lastReportedPosition += 100;
                    // TarsosDSP reports -1 when no pitch is found, so unvoiced steps move the
                    // position but not reportedCount.
                    if (pitchInHz != -1) {
                        reportedCount += 100;
                        listener.onTimeUpdate(reportedCount, lastReportedPosition);
                    }
                }
            }
        };
        // With useMic set, audio comes from feed through a queue as 44.1 kHz 16-bit mono signed
        // little-endian PCM. Otherwise the device microphone is read directly. The overlap of 3072
        // means each window advances by bufferSize minus 3072 samples.
        if (useMic) {
            audioStream = new QueuedAudioStream(new be.tarsos.dsp.io.TarsosDSPAudioFormat(44100, 16, 1, true, false));
            dispatcher = new be.tarsos.dsp.AudioDispatcher(audioStream, bufferSize, 3072);
        } else {
            dispatcher = be.tarsos.dsp.io.android.AudioDispatcherFactory.fromDefaultMicrophone(44100, bufferSize, 3072);
        }

        PitchProcessor pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.FFT_YIN, 44100, bufferSize, pdh);
        dispatcher.addAudioProcessor(pitchProcessor);
        be.tarsos.dsp.AudioDispatcher activeDispatcher;
        synchronized (this) {
            // running is still false during setup, so a second start can replace thread, and stop
            // interrupts it. A superseded or stopped thread leaves without running, and only the
            // current thread clears the fields it built.
            if (thread != Thread.currentThread() || Thread.currentThread().isInterrupted()) {
                if (thread == Thread.currentThread()) {
                    dispatcher = null;
                    audioStream = null;
                }
                return;
            }
            activeDispatcher = dispatcher;
            running = true;
        }
        activeDispatcher.run();
    }

    @Override
    public synchronized void stop() {
        running = false;
        lastReportedPosition = 0;
        reportedCount = 0;
        if (dispatcher != null) {
            dispatcher.stop();
            dispatcher = null;
        }
        if (audioStream != null) {
            audioStream = null;
        }
        // Interrupting lets a thread blocked in QueuedAudioStream.read return -1, which ends the
        // dispatcher loop.
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void setCorrection(boolean enable) {
        useMic = enable;
    }

    @Override
    public void feed(byte[] playBuffer) {
        if (!useMic) return;
        // audioStream is null before the worker builds it and after stop, so chunks fed at those
        // times are dropped.
        if (audioStream != null && running) {
            audioStream.enqueue(playBuffer);
        }
    }

}
