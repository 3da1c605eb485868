/*
 * Plays a frame-by-frame animation from a list of image URLs, reading each frame from a copy in
 * the app's files directory. If the first frame is already on disk, setTweenPics starts at once;
 * otherwise it downloads the frames through TweenUtil.savePics and starts when that finishes.
 * startAnimation builds local paths on a worker thread, then posts to the main looper. There mPath
 * is set before the inner FramesSequenceAnimation is created, because its constructor decodes the
 * first path. The inner class reads the view's mIndex, mPath, mDuration, mDelay and mOneShot on
 * every tick, so setter changes reach a running animation.
 */
package com.torrono.ott.lib.animation.tween;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;

public class TweenImage extends ImageView {

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private FramesSequenceAnimation mFramesSequenceAnimation;
    private Runnable mRunnable;
    private String mPics[];
    /**
     * Milliseconds between frames; mDelay is the pause after the last frame before a loop
     * restarts.
     */
    private int mDuration = 100;
    private int mDelay = 100;
    private boolean mOneShot = false;
    /**
     * Index of the frame last shown, shared with the inner class; -1 means the next tick shows the
     * first frame.
     */
    private int mIndex;
    /**
     * Local file paths matching mPics, assigned on the main thread just before playback starts.
     */
    private String mPath[];

    public TweenImage(Context context) {
        super(context);
        mContext = context;
    }

    public void setTweenPics(String[] pics) {
        if (pics == null || pics.length <= 0) {
            return;
        }
        mPics = pics;
        // Only the first frame is checked; if it exists, the other frames are not looked for
        // before playback.
        if (checkFirstFrameExist(mPics[0])) {
            startAnimation();
        } else {
            // The callback runs on the download thread after every URL has been tried, failed ones
            // included; startAnimation only starts another thread from there.
            TweenUtil.savePics(mContext, mPics, new TweenUtil.ITweenCallback() {
                @Override
                public void onSaveFinish() {
                    startAnimation();
                }
            });
        }
    }

    public void setTweenDuration(int duration) {
        if (duration > 0) {
            mDuration = duration;
        }
    }

    public void setTweenOneShot(boolean oneShot) {
        mOneShot = oneShot;
    }

    public void setTweenDelay(int ms) {
        if (ms >= 0) {
            mDelay = ms;
        }
    }

    /**
     * If a tick is still pending, start merely sets mShouldRun again and returns, so the existing
     * chain carries on from the reset index and shows the first frame next.
     */
    public void replay(boolean replay) {
        if (mFramesSequenceAnimation != null && replay) {
            mIndex = -1;
            mFramesSequenceAnimation.stop();
            mFramesSequenceAnimation.start();
        }
    }

    private void startAnimation() {
        if (mPics != null && mPics.length > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Only path strings are built here; no file is read until a frame is decoded.
                    final String[] path = new String[mPics.length];
                    for (int i = 0; i < path.length; i++) {
                        String pics = mPics[i];
                        path[i] = mContext.getFilesDir() + File.separator + TweenUtil.getPicName(pics);
                    }
                    mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            mPath = path;
                            // An existing instance is kept, so a second setTweenPics swaps mPath
                            // and calls start again without running the constructor.
                            if (mFramesSequenceAnimation == null) {
                                mFramesSequenceAnimation = new FramesSequenceAnimation(TweenImage.this);
                            }
                            mFramesSequenceAnimation.start();
                        }
                    };
                    if (mHandler != null) {
                        mHandler.post(mRunnable);
                    }
                }
            }).start();
        }
    }

    /**
     * Looks for the URL's last three path segments under the files directory, where
     * TweenUtil.savePics writes.
     */
    private boolean checkFirstFrameExist(String firstFrame) {
        String filePath = this.mContext.getFilesDir().getAbsolutePath() + File.separator + TweenUtil.getPicName(firstFrame);
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Clears posts on the view's handler, stops the tick chain, recycles the reusable bitmap and
     * drops the instance, so a later setTweenPics creates a new one.
     */
    public void stopAnimation() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mFramesSequenceAnimation != null) {
            mFramesSequenceAnimation.stop();
            mFramesSequenceAnimation.destroy();
            mFramesSequenceAnimation.removeCallBack();
            mFramesSequenceAnimation = null;
        }
    }

    private class FramesSequenceAnimation {

        private Handler mHandler = new Handler(Looper.getMainLooper());

        /**
         * Held softly: once get returns null, the next tick ends the chain without rescheduling.
         */
        private SoftReference<ImageView> mSoftReferenceImageView;
        private BitmapFactory.Options mBitmapOptions;
        private Bitmap mBitmap = null;
        private boolean mShouldRun;
        private boolean mIsRunning;
        private Runnable runnable;

        public FramesSequenceAnimation(ImageView imageView) {
            mIndex = -1;
            mSoftReferenceImageView = new SoftReference<ImageView>(imageView);
            mShouldRun = false;
            mIsRunning = false;

            // The first frame is decoded and shown right away, so something is on screen before
            // the first tick.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeFile(mPath[0], options);
            imageView.setImageBitmap(bmp);

            // On API 11 and later, a mutable bitmap with the first frame's width, height and
            // config becomes inBitmap, so later decodes reuse that memory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (imageView.getDrawable() != null) {
                    bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    if (bmp != null) {
                        int width = bmp.getWidth();
                        int height = bmp.getHeight();
                        Bitmap.Config config = bmp.getConfig();
                        mBitmap = Bitmap.createBitmap(width, height, config);
                        mBitmapOptions = new BitmapFactory.Options();
                        mBitmapOptions.inBitmap = mBitmap;
                        mBitmapOptions.inMutable = true;
                        mBitmapOptions.inSampleSize = 1;
                        mBitmapOptions.inJustDecodeBounds = false;
                    }
                }
            }
        }

        /**
         * Maps -1 or any index past the end to 0, which is how the first frame reappears after a
         * wrap.
         */
        private String getNext() {
            if (mIndex >= mPath.length || mIndex < 0) {
                mIndex = 0;
            }
            return mPath[mIndex];
        }

        /**
         * If a chain is already running, this only re-arms mShouldRun, so repeated calls never
         * start a second chain.
         */
        public synchronized void start() {
            mShouldRun = true;
            if (mIsRunning) {
                return;
            }
            runnable = new Runnable() {
                @Override
                public void run() {
                    final ImageView imageView = mSoftReferenceImageView.get();
                    // Clearing mIsRunning here lets a later start begin a new chain.
                    if (!mShouldRun || imageView == null) {
                        mIsRunning = false;
                        return;
                    }
                    mIsRunning = true;
                    // Each tick schedules the next one before showing a frame. With three frames
                    // and looping, ticks show index 0, 1, 2, each after mDuration. The fourth tick
                    // finds 3: it resets to -1, schedules the next tick after mDelay, and getNext
                    // shows frame 0, so the following tick moves to 1. With mOneShot, the fourth
                    // tick schedules nothing but still shows frame 0.
                    mIndex++;
                    if (mOneShot || mIndex < mPath.length) {
                        if (mIndex < mPath.length) {
                            // Clearing this handler's queue first keeps at most one pending tick.
                            mHandler.removeCallbacks(this);
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.postDelayed(this, mDuration);
                        } else {
                            mHandler.removeCallbacks(this);
                            mHandler.removeCallbacksAndMessages(null);
                            mIsRunning = false;
                            mIndex = -1;
                        }
                    } else {
                        mIndex = -1;
                        mHandler.removeCallbacks(this);
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(this, mDelay);
                    }
                    // Hidden ticks still advance the index and schedule, but decode nothing.
                    if (imageView.isShown()) {
                        String path = getNext();
                        if (mBitmap != null) {
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapFactory.decodeFile(path, mBitmapOptions);
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                            // A null result from the reusing decode, including after
                            // OutOfMemoryError, switches this and every later frame to plain
                            // decoding by releasing the reusable bitmap.
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                bitmap = BitmapFactory.decodeFile(path);
                                imageView.setImageBitmap(bitmap);
                                mBitmap.recycle();
                                mBitmap = null;
                            }
                        } else {
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapFactory.decodeFile(path);
                                imageView.setImageBitmap(bitmap);
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
            if (mHandler != null) {
                mHandler.post(runnable);
            }
        }

        /**
         * Takes effect on the next tick, which returns without scheduling another.
         */
        public synchronized void stop() {
            mShouldRun = false;
        }

        public void destroy() {
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
            }
        }

        /**
         * The handler is nulled after its posts are removed; start's null check then skips its
         * initial post.
         */
        public void removeCallBack() {
            if (runnable != null) {
                mHandler.removeCallbacks(runnable);
                mHandler.removeCallbacksAndMessages(null);
                runnable = null;
                mHandler = null;
            }
        }
    }
}
