/*
 * Plays GIF files from disk on a GifImageView held through a SoftReference, keeping one current
 * GifDrawable and the path it came from. The constructors load and pause the first clip, show()
 * attaches the drawable to the view, and start()/stop() drive it. replace() either loads a fresh
 * drawable and recycles the old one, or restarts the current one when the path is unchanged. The
 * two-path form plays a clip once, then switches to the second from the completion callback.
 */
package com.torrono.lib.ai.digital;

import android.os.Build;
import android.text.TextUtils;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

import java.io.IOException;
import java.lang.ref.SoftReference;

import pl.droidsonroids.gif.GifImageView;

/**
 * Gif 动画
 */
public class GifFileAnimation extends GifAnimation<String> {
    public GifDrawable mGifDrawable;
    public SoftReference<GifImageView> mSoftReferenceImageView;
    /**
     * Path last loaded or requested; replace() compares against it to choose between loading and
     * restarting.
     */
    public String mGifPath;

    public GifFileAnimation(GifImageView imageView, String gifPath) {
        mGifPath = gifPath;
        if (imageView == null || TextUtils.isEmpty(gifPath)) {
            return;
        }

        mSoftReferenceImageView = new SoftReference<>(imageView);
        try {
            mGifDrawable = new GifDrawable(gifPath); //path 为 gif 图片路径
            // setAutoMirrored exists from API 19 on; false keeps the avatar from being flipped in
            // right-to-left layouts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mGifDrawable.setAutoMirrored(false);
            }
            // Stopped right after loading so nothing animates until start() is called.
            mGifDrawable.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays firstPath once and then, from the completion callback, replaces it with gifPath. With
     * no firstPath, gifPath is the only clip. A missing gifPath loads nothing, even if firstPath
     * is given.
     */
    public GifFileAnimation(GifImageView imageView, String firstPath, final String gifPath) {
        if (imageView == null || TextUtils.isEmpty(gifPath)) {
            return;
        }

        mSoftReferenceImageView = new SoftReference<>(imageView);
        try {
            if (!TextUtils.isEmpty(firstPath)) {
                mGifPath = firstPath;
                mGifDrawable = new GifDrawable(firstPath); //path 为 gif 图片路径
                // One loop makes onAnimationCompleted fire after the first play-through. mGifPath
                // holds firstPath, so replace(gifPath) sees a new path and loads it.
                mGifDrawable.setLoopCount(1);
                mGifDrawable.addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        replace(gifPath);
                    }
                });
            } else {
                mGifPath = gifPath;
                mGifDrawable = new GifDrawable(gifPath); //path 为 gif 图片路径
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mGifDrawable.setAutoMirrored(false);
            }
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
    public void replace(String gifPath) {
        if (TextUtils.isEmpty(gifPath)) {
            return;
        }
        // Same path: only a stopped drawable is restarted, with 65535 loops so it keeps repeating;
        // a playing one is left alone.
        if (!TextUtils.equals(mGifPath, gifPath)) {
            mGifPath = gifPath;
            GifDrawable oldDrawable = mGifDrawable;
            // A playing drawable is stopped and rewound before being replaced. If the view is gone
            // or loading throws, the old drawable is not recycled: it stays current when it was
            // not playing, or is dropped from the field when it was.
            if (isPlay()) {
                mGifDrawable.stop();
                mGifDrawable.seekTo(0);
                mGifDrawable = null;
            }
            if (mSoftReferenceImageView != null && mSoftReferenceImageView.get() != null) {
                try {
                    mGifDrawable = new GifDrawable(mGifPath); //path 为 gif 图片路径
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mGifDrawable.setAutoMirrored(false);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The new drawable is attached before the old one is recycled, so the view never holds
            // a recycled drawable.
            show();
            if (oldDrawable != null && mGifDrawable != null && oldDrawable != mGifDrawable) {
                oldDrawable.recycle();
            }

        } else if (mGifDrawable != null && !mGifDrawable.isPlaying()) {
            mGifDrawable.setLoopCount(65535);
            mGifDrawable.start();
        }
    }

    @Override
    public void replace(final String gifPath, final String nextGifPath) {
        if (TextUtils.isEmpty(gifPath)) {
            return;
        }
        if (!TextUtils.equals(mGifPath, gifPath)) {
            mGifPath = gifPath;
            GifDrawable oldDrawable = mGifDrawable;
            if (isPlay()) {
                mGifDrawable.stop();
                mGifDrawable.seekTo(0);
                mGifDrawable = null;
            }
            if (mSoftReferenceImageView != null && mSoftReferenceImageView.get() != null) {
                try {
                    mGifDrawable = new GifDrawable(mGifPath); //path 为 gif 图片路径
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mGifDrawable.setAutoMirrored(false);
                    }

                    mGifDrawable.setLoopCount(1);
                    mGifDrawable.addAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationCompleted(int loopNumber) {
                            replace(nextGifPath);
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
                    replace(nextGifPath);
                }
            });
            mGifDrawable.start();
        }
    }
}
