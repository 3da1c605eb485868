/*
 * Plays a PK result as a frame-by-frame animation built from image files in a download directory,
 * using either the files whose path contains "success" or all the others. The frame list is read
 * once in the constructor; startAnim then lazily creates one FrameAnimator over it and reuses it,
 * or shows a static success or fail drawable as the background when no frames were found. Window
 * visibility changes start and stop the animation, and detaching drops the animator so it is
 * rebuilt on the next start.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.torrono.kalaok2.R;

import app.ksc.lyrics.FrameAnimatorFactory;
import app.util.PkFrameDownloadUtil;
import app.core.log.Logger;

import java.io.File;
import java.util.Arrays;

/**
 * PK底分帧动画控件
 */
public class PkAnimationView extends AppCompatImageView {

    public int frameInterval;
    public boolean pkSuccess;
    public String[] framePaths;

    public FrameAnimatorFactory.FrameAnimator frameAnim;

    public PkAnimationView(Context context) {
        this(context, null);
    }

    public PkAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PkAnimationView);
        // Styleable index 0 gives the frame interval, default 10, and index 1 the success flag,
        // default true; both are fixed for the life of the view.
        frameInterval = typedArray.getInt(0, 10);
        pkSuccess = typedArray.getBoolean(1, true);
        Log.d("FrameAnimationView", "PkAnimationView() mIsPkSuccess： " + pkSuccess + "  id:  " + getId());
        String frameDirPath = PkFrameDownloadUtil.getFrameDirPath();
        File dirFile = new File(frameDirPath);
        File[] frameFiles = dirFile.listFiles();
        // listFiles returns null when the directory is missing or cannot be listed; framePaths
        // then stays null and startAnim falls back to the static drawable.
        if (frameFiles != null) {
            // Sorting by path puts the frames in file-name order, so frame files must be named to
            // sort in playback order.
            Arrays.sort(frameFiles);
            // The array starts with one slot per file and is trimmed to the matching frames
            // after the loop.
            framePaths = new String[frameFiles.length];
            int index = 0;
            for (int i = 0; i < frameFiles.length; i++) {
                String filePath = frameFiles[i].getAbsolutePath();
                // The test is on the whole absolute path: for files a_success_1.png and
                // lose_1.png, pkSuccess true keeps only the first and false only the second, and
                // index counts the kept files.
                if (pkSuccess) {
                    if (filePath.contains("success")) {
                        framePaths[index] = frameFiles[i].getAbsolutePath();
                    } else {
                        continue;
                    }
                } else {
                    if (filePath.contains("success")) {
                        continue;
                    }
                    framePaths[index] = frameFiles[i].getAbsolutePath();
                }
                index++;
            }
            // Trims the unused tail slots; when no file matches, the result is an empty array,
            // which startAnim treats the same as null.
            framePaths = Arrays.copyOf(framePaths, index);
        }
        typedArray.recycle();
    }

    public void startAnim() {
        // Stopping first means every call restarts from a stopped animator, including when the
        // animation is already playing.
        stopAnim();
        if (framePaths == null || framePaths.length == 0) {
            if (pkSuccess) {
                setBackgroundResource(R.drawable.pk_success);
            } else {
                setBackgroundResource(R.drawable.pk_fail);
            }
        } else {
            if (frameAnim == null) {
                // Created once and reused: later calls restart the same animator with the
                // framePaths and interval captured here.
                frameAnim = FrameAnimatorFactory.getInstance().createAnimator(this, framePaths, frameInterval);
            }
            frameAnim.start();
        }
    }

    public void stopAnim() {
        if (frameAnim != null) {
            try {
                frameAnim.stop();
            } catch (Exception e) {
                Logger.e("FrameAnimationView", "stopAnim: " + e.getMessage());
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
        // Dropping the reference makes the next startAnim, for example after the view is attached
        // again, build a fresh animator.
        frameAnim = null;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            startAnim();
        } else {
            stopAnim();
        }
    }
}
