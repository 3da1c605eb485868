/*
 * Resource-id counterpart of the file animation: it plays drawable resources in an ImageView on a
 * self-reposting Handler loop at 1000 / fps ms per frame. start posts the loop, which runs while
 * mShouldRun is set and clears mIsRunning when it finds the flag off or the view collected.
 * replace queues a clip that the loop adopts from frame 0 on its next tick. show decodes frame 0
 * once to derive an inSampleSize for later decodes. release drops the view reference and those
 * options.
 */
package com.torrono.lib.ai.digital;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class FrameResAnimation extends FrameAnimation<Integer> {

    public int mDelayMillis;
    public int mIndex;
    public Integer[] mFrames;
    public Integer[] mReplaceFrames;
    public BitmapFactory.Options mBitmapOptions;
    public SoftReference<ImageView> mSoftReferenceImageView;
    public Handler mHandler;
    public boolean mShouldRun;
    public boolean mIsRunning;

    public FrameResAnimation(ImageView imageView, Integer[] frames, int fps) {
        mHandler = new Handler();
        mFrames = frames;
        // Starts at -1 so the first getNext call lands on frame 0.
        mIndex = -1;
        mSoftReferenceImageView = new SoftReference<>(imageView);
        mShouldRun = false;
        mIsRunning = false;
        // E.g. 30 fps gives 1000 / 30 = 33 ms after integer division; 0 fps throws
        // ArithmeticException.
        mDelayMillis = 1000 / fps;
    }

    private int getNext() {
        // A queued clip replaces the current one here and restarts at frame 0; otherwise the index
        // wraps, e.g. with 4 frames it goes 2, 3, 0.
        if (mReplaceFrames != null) {
            mFrames = mReplaceFrames;
            mReplaceFrames = null;
            mIndex = 0;
        } else {
            mIndex++;
            if (mIndex >= mFrames.length) {
                mIndex = 0;
            }
        }
        return mFrames[mIndex];
    }

    @Override
    public boolean isPlay() {
        return mIsRunning;
    }

    @Override
    public void release() {
        mShouldRun = false;
        if (mSoftReferenceImageView != null && mSoftReferenceImageView.get() != null) {
            mSoftReferenceImageView.get().setImageBitmap(null);
            mSoftReferenceImageView.clear();
            mSoftReferenceImageView = null;
        }
        if (mBitmapOptions != null) {
            mBitmapOptions.inBitmap = null;
            mBitmapOptions = null;
        }
    }

    @Override
    public void show() {
        // Runs only once: a non-null mBitmapOptions marks that the sampling factor has been
        // computed; release sets it back to null.
        if (mSoftReferenceImageView != null && mSoftReferenceImageView.get() != null && mBitmapOptions == null) {
            ImageView imageView = mSoftReferenceImageView.get();
            Bitmap bitmap = BitmapFactory.decodeResource(imageView.getResources(), mFrames[0]);
            int width = 0;
            int height = 0;
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
            imageView.setImageBitmap(bitmap);
            int toWidth = imageView.getWidth();
            int toHeight = imageView.getHeight();

            // Downsample later frames to roughly the view's size
            mBitmapOptions = new BitmapFactory.Options();
            if (width == 0 || toWidth == 0 || height == 0 || toHeight == 0) {
                mBitmapOptions.inSampleSize = 1;
            } else {
                // E.g. a 1920x1080 frame in a 480x360 view gives min(4, 3) = 3, so frames decode
                // at about 640x360, never smaller than the view in either dimension.
                int sampleSize = Math.min(width / toWidth, height / toHeight);
                mBitmapOptions.inSampleSize = sampleSize;
            }
        }
    }

    @Override
    public void start() {
        mShouldRun = true;
        // A loop is already scheduled; re-setting mShouldRun above keeps it running if a stop is
        // still pending.
        if (mIsRunning) {
            return;
        }
        mIsRunning = true;
        mHandler.post(runnable);
    }

    @Override
    public void stop() {
        mShouldRun = false;
        if (mSoftReferenceImageView != null && mSoftReferenceImageView.get() != null) {
            // Clears the current bitmap, then shows frame 0 by resource id so the view rests on
            // the clip's first frame.
            mSoftReferenceImageView.get().setImageBitmap(null);
            mSoftReferenceImageView.get().setImageResource(mFrames[0]);
        }
    }

    @Override
    public void replace(Integer[] array) {
        mReplaceFrames = array;
        // Starts playback when idle or when a stop is pending; otherwise the running loop adopts
        // mReplaceFrames on its next tick.
        if (!isPlay() || !mShouldRun) {
            start();
        }
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!mShouldRun) {
                mIsRunning = false;
                return;
            }
            ImageView imageView = mSoftReferenceImageView.get();
            if (imageView == null) {
                mIsRunning = false;
                return;
            }
            mIsRunning = true;
            // Rescheduled before decoding so decode time doesn't stretch the frame period.
            mHandler.postDelayed(this, mDelayMillis);

            int resId = getNext();;
            // Ids of 0 or below are skipped, which covers entries that FrameAiWebHuman's optInt
            // turned into 0; hidden views still advance frames.
            if (imageView.isShown() && resId > 0) {
                if (mBitmapOptions != null) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapFactory.decodeResource(imageView.getResources(), resId, mBitmapOptions);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        // When the sampled decode fails, the view loads the resource at full size.
                        imageView.setImageResource(resId);
                    }
                } else {
                    imageView.setImageResource(resId);
                }
            }
        }
    };
}
