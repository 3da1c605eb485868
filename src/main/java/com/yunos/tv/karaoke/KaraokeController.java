/*
 * Wraps a native reverb recorder in one shared controller and ties each native session step to
 * Android audio focus and system-stream muting. Callers set source and sink, call createReverb to
 * open a device and get a recorder id, then start, pause, resume and stop with that id, and
 * finally closeDevice. mStarted gates stop, pause and resume. startReverb only sets it after focus
 * is granted and the native start returns 0, and a permanent focus loss stops the session through
 * the focus listener.
 */
package com.yunos.tv.karaoke;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public final class KaraokeController implements AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "KaraokeController";

    public static final int kReverbKTV = 0;
    public static final int kReverbConcert = 1;
    public static final int kReverbStudio = 2;

    private static KaraokeController sInstance;

    private int mSource;
    private int mSink;
    /**
     * -1 means no device is open yet. createReverb stores whatever openDevice returns, so a failed
     * open leaves a negative id here.
     */
    private int mRecorderId = -1;
    private boolean mStarted = false;

    private AudioManager mAudioManager;
    private float mVoiceVolume;
    private float mMusicVolume;

    private ReverbControlNative mReverbControlNative = new ReverbControlNative();

    private KaraokeController(Context ctx) {
        mAudioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        mMusicVolume = 1.0f;
        mVoiceVolume = 1.0f;
    }

    /**
     * Only the context of the first call is used to fetch the AudioManager; contexts passed later
     * are ignored.
     */
    public static KaraokeController getInstance(Context ctx) {
        if (sInstance == null) {
            synchronized (KaraokeController.class) {
                if (sInstance == null) {
                    sInstance = new KaraokeController(ctx);
                }
            }
        }
        return sInstance;
    }

    public void setSource(int source) {
        mSource = source;
    }

    public void setSink(int sink) {
        mSink = sink;
        // Before createReverb the sink is only stored, and it reaches the native side later
        // through openDevice.
        if (mRecorderId != -1) {
            mReverbControlNative.setSink(mRecorderId, mSink);
        }
    }

    public boolean createReverb() {
        mRecorderId = mReverbControlNative.openDevice(mSource, mSink);
        // Any non-negative id from the native open counts as success.
        return mRecorderId >= 0;
    }

    /**
     * Runs only after the native start succeeds. It mutes the system stream, solos it and sets the
     * ringer to silent; onStopReverb undoes the solo and the mute.
     */
    public void onStartReverb() {
        // must muted
        mAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 8);
        mAudioManager.setStreamSolo(AudioManager.STREAM_SYSTEM, true);
        mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        mAudioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
    }

    public void onStopReverb() {
        mAudioManager.setStreamSolo(AudioManager.STREAM_SYSTEM, false);
        mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        mAudioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
    }

    public boolean startReverb() {
        if (!mStarted) {
            // Focus is requested on the music stream with full gain, and this object is registered
            // as the listener for later focus changes.
            int ret = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                ret = mReverbControlNative.startRecord(mRecorderId);
                if (ret == 0) {
                    onStartReverb();

                    mStarted = true;
                    return true;
                } else {
                    // If the native start fails, focus is released and mStarted stays false, so a
                    // later call can try again.
                    mAudioManager.abandonAudioFocus(this);
                    return false;
                }
            } else {
                return false;
            }
        } else {
            // already running
            return true;
        }
    }

    /**
     * Returns false when no session is running. Otherwise it unmutes, releases focus, stops the
     * native recorder and clears the flag.
     */
    public boolean stopReverb() {
        if (mStarted) {
            onStopReverb();

            mAudioManager.abandonAudioFocus(this);
            mReverbControlNative.stopRecord(mRecorderId);
            mStarted = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pausing releases audio focus through onPauseReverb but leaves mStarted true, so stopReverb
     * still works afterwards; resumeReverb does not ask for focus again.
     */
    public boolean pauseReverb() {
        boolean ret = false;
        if (mStarted) {
            onPauseReverb();

            ret = mReverbControlNative.pauseRecord(mRecorderId) == 0;
        }
        return ret;
    }

    public boolean resumeReverb() {
        boolean ret = false;
        if (mStarted) {
            onResumeReverb();

            ret = mReverbControlNative.resumeRecord(mRecorderId) == 0;
        }
        return ret;
    }

    /**
     * Closes only a non-negative id, and resets neither mRecorderId nor mStarted.
     */
    public boolean closeDevice() {
        if (mRecorderId >= 0) {
            return mReverbControlNative.closeDevice(mRecorderId) == 0;
        }
        return false;
    }

    private void onResumeReverb() {
    }

    private void onPauseReverb() {
        mAudioManager.abandonAudioFocus(this);
    }

    /**
     * Clamps to 0..100, then scales to the 0..1 float the native volume calls take: 150 gives 1.0,
     * -5 gives 0.0, and 42 gives 0.42.
     */
    private float percentToScale(int value) {
        return Math.max(0, Math.min(value, 100)) / 100.0f;
    }

    public void changeVoiceVolume(int percent) {
        mVoiceVolume = percentToScale(percent);
        mReverbControlNative.changeVoiceVolume(mRecorderId, mVoiceVolume);
    }

    public void changeMusicVolume(int percent) {
        mMusicVolume = percentToScale(percent);
        mReverbControlNative.changeMusicVolume(mRecorderId, mMusicVolume);
    }

    public int getAudioSource() {
        return mReverbControlNative.getCurrentInputType();
    }

    public boolean isExternalUsbMicAvalible() {
        return mReverbControlNative.isUsbMicAvalible();
    }

    public boolean isRcMicAvalible() {
        return mReverbControlNative.isRcMicAvalible();
    }

    public int changeReverbType(int type) {
        return mReverbControlNative.changeEffect(mRecorderId, type);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.i(TAG, "audio focus changed: " + focusChange);
        // AUDIOFOCUS_LOSS stops the session, then falls through to the default log. Transient
        // losses and ducking are only logged, so the reverb keeps running.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                Log.i(TAG, "Audio Focus lost, going to stop record.");
                stopReverb();
                // falls through
            default:
                Log.i(TAG, "Audio Focus change: " + focusChange);
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                Log.i(TAG, "com.yunos.tv.karaoke.audio focus got");
                break;
        }
    }
}
