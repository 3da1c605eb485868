/*
 * Resource-id counterpart of the file player: it loads GIFs by id from the view's Resources, and 0
 * or a negative id means no clip. Construction loads and pauses the first clip, and show()
 * attaches it. replace() either restarts the current id or loads a new one and recycles the old
 * drawable. The two-id forms play one clip once and then move to the next from the completion
 * callback.
 */
package com.torrono.lib.ai.digital;

import android.os.Build;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

import java.io.IOException;
import java.lang.ref.SoftReference;

import pl.droidsonroids.gif.GifImageView;

/**
 * Gif 动画
 */
public class GifResAnimation extends GifAnimation<Integer> {
    public GifDrawable mGifDrawable;
    public SoftReference<GifImageView> mSoftReferenceImageView;
    /**
     * Id of the clip last loaded or requested; 0 until a clip is set.
     */
    public int mGifId;

    /**
     * Single-clip form; a first id of 0 means no lead-in clip.
     */
    public GifResAnimation(GifImageView imageView, int gifId) {
        this(imageView, 0, gifId);
    }

    public GifResAnimation(GifImageView imageView, int firstId, final int gifId) {
        // Without a positive follow-up id nothing is loaded, even when firstId is valid. The view
        // reference then stays null, so later calls do nothing.
        if (imageView == null || gifId <= 0) {
            return;
        }
        mSoftReferenceImageView = new SoftReference<>(imageView);
        try {
            if (firstId > 0) {
                mGifId = firstId;
                mGifDrawable = new GifDrawable(imageView.getResources(), firstId);
                // One loop makes the completion callback fire after a single play, which calls
                // replace(gifId). mGifId holds firstId, so that call sees a different id and loads
                // it.
                mGifDrawable.setLoopCount(1);
                mGifDrawable.addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        replace(gifId);
                    }
                });
            } else {
                mGifId = gifId;
                mGifDrawable = new GifDrawable(imageView.getResources(), gifId);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mGifDrawable.setAutoMirrored(false);
            }
            // Paused right after loading; nothing plays until start(), or until a replace restarts
            // it.
            mGifDrawable.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPlay() {
        return mGifDrawable != null && mGifDrawable.isPlaying();
    }

    @Override
    public void release() {
        if (mGifDrawable != null) {
            mGifDrawable.recycle();
            mGifDrawable = null;
        }

        if (mSoftReferenceImageView != null) {
            mSoftReferenceImageView.clear();
            mSoftReferenceImageView = null;
        }
    }

    @Override
    public void show() {
        if (mSoftReferenceImageView != null && mSoftReferenceImageView.get() != null) {
            if (mGifDrawable != null) {
                mSoftReferenceImageView.get().setImageDrawable(mGifDrawable);
            }
        }
    }

    @Override
    public void start() {
        if (mGifDrawable != null) {
            mGifDrawable.start();
        }
    }

    @Override
    public void stop() {
        if (mGifDrawable != null) {
            mGifDrawable.stop();
        }
    }

    @Override
    public void replace(Integer gifId) {
        if (gifId == null || gifId <= 0) {
            return;
        }
        // mGifId is a primitive, so the Integer is unboxed and ids are compared by value. Same id:
        // a stopped drawable restarts with 65535 loops, and a playing one is untouched.
        if (mGifId != gifId) {
            mGifId = gifId;
            GifDrawable oldDrawable = mGifDrawable;
            if (isPlay()) {
                mGifDrawable.stop();
                mGifDrawable.seekTo(0);
                mGifDrawable = null;
            }
            if (mSoftReferenceImageView != null && mSoftReferenceImageView.get() != null) {
                try {
                    // Resources come from the view still held. If the view has been collected, no
                    // new drawable is made, and an old one that was not playing stays current.
                    mGifDrawable = new GifDrawable(mSoftReferenceImageView.get().getResources(), mGifId);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mGifDrawable.setAutoMirrored(false);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            show();
            // Recycled only after the new drawable is shown, so the view never holds a recycled
            // drawable. A failed load keeps the old one from being recycled.
            if (oldDrawable != null && mGifDrawable != null && oldDrawable != mGifDrawable) {
                oldDrawable.recycle();
            }

        } else if (mGifDrawable != null && !mGifDrawable.isPlaying()) {
            mGifDrawable.setLoopCount(65535);
            mGifDrawable.start();
        }
    }

    @Override
    public void replace(Integer gifId, final Integer nextGifId) {
        if (gifId == null || gifId <= 0) {
            return;
        }
        if (mGifId != gifId) {
            mGifId = gifId;
            GifDrawable oldDrawable = mGifDrawable;
            if (isPlay()) {
                mGifDrawable.stop();
                mGifDrawable.seekTo(0);
                mGifDrawable = null;
            }
            if (mSoftReferenceImageView != null && mSoftReferenceImageView.get() != null) {
                try {
                    mGifDrawable = new GifDrawable(mSoftReferenceImageView.get().getResources(), mGifId);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mGifDrawable.setAutoMirrored(false);
                    }
                    mGifDrawable.setLoopCount(1);
                    mGifDrawable.addAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationCompleted(int loopNumber) {
                            replace(nextGifId);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            show();
            if (oldDrawable != null && mGifDrawable != null && oldDrawable != mGifDrawable) {
                oldDrawable.recycle();
            }

        } else if (mGifDrawable != null && !mGifDrawable.isPlaying()) {
            mGifDrawable.setLoopCount(1);
            mGifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    replace(nextGifId);
                }
            });
            mGifDrawable.start();
        }
    }
}
