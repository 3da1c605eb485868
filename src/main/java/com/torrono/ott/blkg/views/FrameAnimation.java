package com.torrono.ott.blkg.views;

import android.widget.ImageView;

/**
 * Shows the given drawables one after another in an image view, each for the given number of
 * milliseconds, from the moment it is made; with loop it starts over after the last one, else it
 * stays on the last.
 */
public class FrameAnimation {

    private final ImageView mImageView;
    private final int[] mFrames;
    private final int mDuration;
    private final boolean mLoop;
    private int mIndex;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            mImageView.setImageResource(mFrames[mIndex]);
            mIndex++;
            if (mIndex == mFrames.length) {
                if (!mLoop) {
                    return;
                }
                mIndex = 0;
            }
            mImageView.postDelayed(this, mDuration);
        }
    };

    public FrameAnimation(ImageView imageView, int[] frames, int duration, boolean loop) {
        mImageView = imageView;
        mFrames = frames;
        mDuration = duration;
        mLoop = loop;
        if (frames.length > 0) {
            imageView.post(mNextFrame);
        }
    }
}
