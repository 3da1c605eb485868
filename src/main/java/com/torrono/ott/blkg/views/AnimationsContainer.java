/*
 * Plays a frame-by-frame animation in an ImageView by posting a Runnable to a Handler that shows
 * the next drawable resource every 1000/framesPerSecond milliseconds and wraps around at the end.
 * On Honeycomb and later, each frame is decoded into one reused mutable bitmap sized from the
 * first frame. If a decode fails, it falls back to setImageResource for good. start and stop only
 * toggle mShouldRun; the loop notices a stop on its next tick and clears mIsRunning. The outer
 * singleton is created lazily without synchronization.
 */
package com.torrono.ott.blkg.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;


import java.lang.ref.SoftReference;

public class AnimationsContainer {

    private static AnimationsContainer mInstance;

    public static AnimationsContainer getInstance() {

        if (mInstance == null) {
            mInstance = new AnimationsContainer();
        }
        return mInstance;
    }

    private AnimationsContainer() {}

    public FramesSequenceAnimation createAnim(ImageView imageView, int[] frames, int framesPerSecond) {
        return new FramesSequenceAnimation(imageView, frames, framesPerSecond);
    }

    public class FramesSequenceAnimation {

        private int[]                           mFrames;
        private int                             mIndex;
        private boolean                         mShouldRun;
        private boolean                         mIsRunning;
        private SoftReference<ImageView>        mSoftReferenceImageView;
        private Handler                         mHandler;
        private int                             mDelayMillis;

        private Bitmap                          mBitmap = null;
        private BitmapFactory.Options           mBitmapOptions;

        public FramesSequenceAnimation(ImageView imageView, int[] frames, int framesPerSecond) {
            mHandler = new Handler();
            mFrames                  = frames;
            // Starting at -1 makes the first getNext return frames[0].
            mIndex                   = -1;
            mSoftReferenceImageView  = new SoftReference<>(imageView);
            mShouldRun               = false;
            mIsRunning               = false;
            // Integer division: 24 fps gives 41 ms, and 1000 fps or more gives 0. framesPerSecond
            // must be positive, or this throws ArithmeticException.
            mDelayMillis = 1000 / framesPerSecond;
            // frames must be non-empty. The first frame is shown at once and sets the size of the
            // reuse bitmap.
            imageView.setImageResource(mFrames[0]);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // This cast requires the first frame to load as a BitmapDrawable.
                Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
                mBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                mBitmapOptions = new BitmapFactory.Options();
                // With inBitmap, each decode writes into mBitmap instead of allocating a new
                // bitmap, so every frame has to fit that bitmap's size and config.
                mBitmapOptions.inBitmap = mBitmap;
                mBitmapOptions.inMutable = true;
                mBitmapOptions.inSampleSize = 1;
            }
        }

        /**
         * With 3 frames the index runs -1→0, 0→1, 1→2, then 2→3, which wraps to 0.
         */
        private int getNext() {
            mIndex++;
            if (mIndex >= mFrames.length)
                mIndex = 0;
            return mFrames[mIndex];
        }

        public synchronized void start() {
            mShouldRun = true;
            // If the loop is already running, start only makes the view visible again, so a second
            // runnable is never posted.
            if (mIsRunning) {
                mSoftReferenceImageView.get().setVisibility(View.VISIBLE);
                return;
            }
            mIsRunning = true;

            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    ImageView imageView = mSoftReferenceImageView.get();
                    // A stop, or an ImageView freed by the soft reference, ends the loop and
                    // clears mIsRunning so the next start posts a fresh runnable.
                    if (!mShouldRun || imageView == null) {
                        mIsRunning = false;
                        return;
                    }

                    mIsRunning = true;
                    // The next tick is scheduled before this frame is decoded, so decode time
                    // overlaps the delay instead of adding to it.
                    mHandler.postDelayed(this, mDelayMillis);

                    // While the view is not shown, the loop keeps ticking but frames do not
                    // advance.
                    if (imageView.isShown()) {
                        int imageRes = getNext();
                        if (mBitmap != null) {
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapFactory.decodeResource(imageView.getResources(), imageRes, mBitmapOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                // Reusing the bitmap failed, fall back to plain resources from now on
                                imageView.setImageResource(imageRes);
                                mBitmap.recycle();
                                // With mBitmap null, every later tick takes the plain
                                // setImageResource branch.
                                mBitmap = null;
                            }
                        }
                        else {
                            imageView.setImageResource(imageRes);
                        }
                    }
                }
            };

            mHandler.post(runnable);
            mSoftReferenceImageView.get().setVisibility(View.VISIBLE);
        }

        public synchronized void stop() {
            // The loop is not removed here; it exits on its next tick because mShouldRun is false.
            // The view is hidden at once.
            mShouldRun = false;
            mSoftReferenceImageView.get().setVisibility(View.GONE);
        }
    }
}
