package com.torrono.kalaok2.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

import io.vov.vitamio.MediaPlayer;

/**
 * The first version's video view: plays a path through Vitamio's player on its surface, shows a
 * buffering indicator until the video is prepared, and switches between the original song (both
 * channels) and the accompaniment (the left channel).
 */
public class LTVideoView extends SurfaceView implements SurfaceHolder.Callback {
    private MediaPlayer mPlayer;
    private SurfaceHolder mHolder;
    private String mPath;
    private boolean mPrepared;
    private boolean mPaused;
    private long mPlayStartTime;
    private int mChroma;
    private View mBufferingIndicator;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;

    public LTVideoView(Context context) {
        this(context, null);
    }

    public LTVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setVideoChroma(int chroma) {
        mChroma = chroma;
    }

    public void setMediaBufferingIndicator(View indicator) {
        mBufferingIndicator = indicator;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    /** Stops what plays and opens the path; it plays once the surface is there. */
    public void setVideoPath(String path) {
        mPath = path;
        openVideo();
    }

    private void openVideo() {
        if (mPath == null || mHolder == null) {
            return;
        }
        release();
        showBuffering(true);
        mPlayer = new MediaPlayer(getContext());
        mPlayer.setVideoChroma(mChroma);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                showBuffering(false);
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlayStartTime = 0;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showBuffering(false);
                mPlayStartTime = 0;
                return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
            }
        });
        if (mOnBufferingUpdateListener != null) {
            mPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        }
        try {
            mPlayer.setDataSource(mPath);
            mPlayer.setDisplay(mHolder);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            showBuffering(false);
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mPlayer, 1, 0);
            }
        }
    }

    private void showBuffering(boolean show) {
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void start() {
        if (mPrepared) {
            mPlayer.start();
            mPaused = false;
            mPlayStartTime = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPaused = true;
            mPlayStartTime = 0;
        }
    }

    public void seekTo(long msec) {
        if (mPrepared) {
            mPlayer.seekTo(msec);
        }
    }

    public void stopPlayback() {
        release();
        mPath = null;
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        mPaused = false;
        mPlayStartTime = 0;
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    public long getDuration() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    /** Milliseconds played since playback last started, 0 while paused or stopped. */
    public long getContinuousPlayDuration() {
        return mPlayStartTime == 0 ? 0 : SystemClock.elapsedRealtime() - mPlayStartTime;
    }

    /**
     * Switches from the given state (true: the original song, both channels) to the other one
     * (false: the accompaniment, the left channel) and returns the new state.
     */
    public boolean switchChannel(boolean stereo) {
        boolean newStereo = !stereo;
        if (mPlayer != null) {
            mPlayer.setVolume(1f, newStereo ? 1f : 0f);
        }
        return newStereo;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
        release();
    }
}
