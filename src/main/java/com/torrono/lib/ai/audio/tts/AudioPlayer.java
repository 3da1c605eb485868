/*
 * Plays raw 16-bit mono PCM through a streaming AudioTrack, at 16000 Hz unless changed. Producers
 * add byte chunks to mAudioQueue, and a worker thread started by play takes them and writes them
 * to the track while the state is playing, polling otherwise. When the queue is empty and
 * finishSend(true) has been called, the worker fires playOver. The volatile state is the worker's
 * only signal: stop makes it idle, pause pauses, and releaseAudioTrack sets release, which ends
 * the thread until play starts a new one.
 */
package com.torrono.lib.ai.audio.tts;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.LinkedBlockingQueue;

public class AudioPlayer {

    public AudioTrack mAudioTrack;

    /**
     * Rate of the current track; setSampleRate changes it only after rebuilding the track.
     */
    public int SAMPLE_RATE = 16000;

    /**
     * Set by the producer when no more chunks will arrive, and read and cleared by the worker.
     */
    public volatile boolean mIsFinishSend = false;

    public byte[] mTempData;
    public int mMinBufSize;

    public IAudioPlayerCallback mAudioPlayerCallback;

    public Thread mTtsPlayerThread;

    private Runnable mPlayerRunnable;

    public LinkedBlockingQueue<byte[]> mAudioQueue = new LinkedBlockingQueue<>();

    public AudioPlayer(IAudioPlayerCallback callback) {
        // Twice the device minimum, giving the track more room for written data.
        mMinBufSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2;
        if (mAudioTrack == null) {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, mMinBufSize, AudioTrack.MODE_STREAM);
        }
        mAudioPlayerCallback = callback;

        mTtsPlayerThread = new Thread(mPlayerRunnable = new Runnable() {
            @Override
            public void run() {
                while (mPlayState != PlayState.release) {
                    if (mPlayState == PlayState.playing) {
                        // With an empty queue, the end is reported once and the flag cleared so
                        // playOver is not repeated; otherwise the worker waits 10 ms and checks
                        // again.
                        if (mAudioQueue.size() == 0) {
                            if (mIsFinishSend) {
                                callOver();
                                mIsFinishSend = false;
                            } else {
                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            continue;
                        }
                        try {
                            mTempData = mAudioQueue.take();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (mAudioTrack != null) {
                            // In streaming mode this write blocks until the track has accepted the
                            // chunk, which paces the worker to playback speed.
                            mAudioTrack.write(mTempData, 0, mTempData.length);
                        }
                    } else {
                        // When idle or paused, the worker polls every 20 ms without touching the
                        // queue.
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public enum PlayState {
        idle, playing, pause, release
    }

    public volatile PlayState mPlayState = PlayState.idle;

    public void finishSend(boolean finish) {
        mIsFinishSend = finish;
    }

    public void initAudioTrack(int sampleRateInHz) {
        int minBufSize = AudioTrack.getMinBufferSize(sampleRateInHz, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2;
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minBufSize, AudioTrack.MODE_STREAM);
    }

    public void pause() {
        mPlayState = PlayState.pause;
        if (mAudioTrack != null) {
            mAudioTrack.pause();
        }
    }

    public void resume() {
        if (mAudioTrack != null) {
            mAudioTrack.play();
        }
        mPlayState = PlayState.playing;
    }


    public void play() {
        callPrepare();
        // A finished Thread cannot be started again, so a new one is made from the same runnable.
        if (mTtsPlayerThread.getState() == Thread.State.TERMINATED) {
            mTtsPlayerThread = new Thread(mPlayerRunnable);
        }
        if (!mTtsPlayerThread.isAlive()) {
            // Clears a release state left by releaseAudioTrack, which would otherwise end the new
            // worker's loop at once.
            mPlayState = PlayState.idle;
            mTtsPlayerThread.start();
        }
        mPlayState = PlayState.playing;
        // Clearing the flag keeps an end signal from an earlier session from ending this one
        // early.
        mIsFinishSend = false;
        if (mAudioTrack != null) {
            mAudioTrack.play();
        }
        callStart();
    }

    public void stop() {
        // The worker stays alive but idle; queued chunks are discarded, and flush drops audio
        // already written to the track.
        mPlayState = PlayState.idle;
        mAudioQueue.clear();
        if (mAudioTrack != null) {
            mAudioTrack.pause();
            mAudioTrack.flush();
            mAudioTrack.stop();
        }
    }

    /**
     * The queue is unbounded, so offering never blocks the caller.
     */
    public void setAudioData(byte[] audioData) {
        if (mAudioQueue != null) {
            mAudioQueue.offer(audioData);
        }
    }

    /**
     * Example: changing 16000 to 24000 releases the current track, builds one at 24000 and records
     * the new rate, while the same rate does nothing. Releasing also ends the worker, so play must
     * be called again.
     */
    public void setSampleRate(int sampleRate) {
        if (SAMPLE_RATE != sampleRate) {
            releaseAudioTrack();

            initAudioTrack(sampleRate);
            SAMPLE_RATE = sampleRate;
        }
    }

    /**
     * Setting release makes the worker loop exit, and the track reference is null afterwards.
     */
    public void releaseAudioTrack() {
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mPlayState = PlayState.release;
            mAudioTrack.release();
        }
        mAudioTrack = null;
    }

    private void callSoundLevel(int level) {
        if (mAudioPlayerCallback != null) {
            mAudioPlayerCallback.playSoundLevel(level);
        }
    }

    /**
     * Each event helper does nothing when no callback was given.
     */
    private void callPrepare() {
        if (mAudioPlayerCallback != null) {
            mAudioPlayerCallback.playPrepare();
        }
    }

    private void callOver() {
        if (mAudioPlayerCallback != null) {
            mAudioPlayerCallback.playOver();
        }
    }

    private void callStart() {
        if (mAudioPlayerCallback != null) {
            mAudioPlayerCallback.playStart();
        }
    }


    private int calculateRMSLevel(byte[] audioData) {
        short[] audio = new short[audioData.length / 2];
        for (int i = 0; i < audio.length; i++) {
            // bytes are signed, mask the low byte
            int firstByte = (0 << 8) | (int) audioData[2 * i] & 0xFF;

            int secondByte = (int) audioData[2 * i + 1];

            audio[i] = (short) ((secondByte << 8) | firstByte);
        }

        double sum = 1.0D;
        for (short anAudio : audio) {
            sum += Math.abs(anAudio);
        }
        double amplitude = sum / (double) audio.length;
        double power = 20D * Math.log10(amplitude);
        double noiseFloor = 160D;

        double dBSPL = 160D * power / 90D - noiseFloor;
        if (dBSPL > 0.0D)
            dBSPL = 0.0D;
        if (dBSPL < -160D)
            dBSPL = -160D;
        return (int) ((dBSPL + 160D) * 100D / 160D);
    }
}
