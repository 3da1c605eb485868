/*
 * Drives one frame animation on an ImageView, switching between welcome, speak and idle clips
 * picked at random from three lists of frame arrays. The constructor chooses the starting clip,
 * trying welcome, then idle, then speak. It builds a file-based animation for String[] clips or a
 * resource-based one for Integer[] clips, but does not start it. The welcome, speak and ideal
 * calls hand a new clip to the animation through replace, which also starts playback, and record
 * the current action. release tears the animation down and clears the lists, after which the
 * action calls return immediately and getAction reports UNKNOWN.
 */
package com.torrono.lib.ai.digital;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

public class FrameAiHuman<T> implements IAiHuman {

    public ImageView mImageView;

    public ArrayList<T> mWelcomeFrames;
    public ArrayList<T> mSpeakFrames;
    public ArrayList<T> mIdealFrames;
    /**
     * Passed on to the animation, which computes its frame delay as 1000 / fps, so it must be
     * positive.
     */
    public int mFrameFps;
    /**
     * Names the list that supplied the clip most recently handed to the animation; UNKNOWN when no
     * list had a clip or after release.
     */
    public HumanAction mCurAction;
    public FrameAnimation mFrameAnimation;

    public FrameAiHuman(ImageView imageView,
                        ArrayList<T> welcomeFrames, ArrayList<T> speakFrames, ArrayList<T> idealFrames, int fps) {
        mImageView = imageView;
        mWelcomeFrames = welcomeFrames;
        mSpeakFrames = speakFrames;
        mIdealFrames = idealFrames;
        mFrameFps = fps;
        // Each list holds alternative clips and one is chosen at random; mCurAction is overwritten
        // at each fallback step so it always names the list that actually supplied the clip.
        T frames = getRandomValue(mWelcomeFrames);
        mCurAction = HumanAction.WELCOME;
        if (frames == null) {
            frames = getRandomValue(mIdealFrames);
            mCurAction = HumanAction.IDEAL;
        }
        if (frames == null) {
            frames = getRandomValue(mSpeakFrames);
            mCurAction = HumanAction.SPEAK;
        }
        // The animation class follows the runtime type of the chosen clip; any other element type
        // leaves mFrameAnimation null, so every action method then returns early.
        if (frames != null) {
            if (frames instanceof String[]) {
                mFrameAnimation = new FrameFileAnimation(mImageView, (String[]) frames, mFrameFps);
            } else if (frames instanceof Integer[]) {
                mFrameAnimation = new FrameResAnimation(mImageView, (Integer[])frames, mFrameFps);
            }
        } else {
            mCurAction = HumanAction.UNKNOWN;
        }
    }

    /**
     * Returns null for a null or empty list, which callers treat as "no clip available" and leave
     * the current clip playing.
     */
    private T getRandomValue(ArrayList<T> frames) {
        if (frames == null || frames.size() == 0) {
            return null;
        }

        Random random = new Random();
        int index = random.nextInt(frames.size());
        return frames.get(index);
    }

    @Override
    public HumanAction getAction() {
        return mCurAction;
    }

    @Override
    public void ideal() {
        if (mFrameAnimation == null) {
            return;
        }
        // An idle clip that is already playing is left alone, so repeated calls don't jump back to
        // its first frame; a stopped animation is restarted even if the action is already IDEAL.
        if (isPlay() && getAction() == HumanAction.IDEAL) {
            return;
        }
        T frames = getRandomValue(mIdealFrames);
        if (frames == null) {
            return;
        }
        mCurAction = HumanAction.IDEAL;
        if (frames instanceof String[]) {
            mFrameAnimation.replace((String[])frames);
        } else if (frames instanceof Integer[]) {
            mFrameAnimation.replace((Integer[])frames);
        } else {
            mFrameAnimation.stop();
        }
    }

    @Override
    public boolean isPlay() {
        return mFrameAnimation != null && mFrameAnimation.isPlay();
    }

    @Override
    public void release() {
        if (mFrameAnimation != null) {
            mFrameAnimation.release();
            mFrameAnimation = null;
        }
        // Reset so getAction reports UNKNOWN after teardown; isPlay is already false because the
        // animation is gone.
        mCurAction = HumanAction.UNKNOWN;
        mWelcomeFrames = null;
        mSpeakFrames = null;
        mIdealFrames = null;
    }

    @Override
    public void show() {
        if (mFrameAnimation != null) {
            mFrameAnimation.show();
        }
    }

    @Override
    public void speak() {
        if (mFrameAnimation == null) {
            return;
        }
        if (isPlay() && getAction() == HumanAction.SPEAK) {
            return ;
        }
        T frames = getRandomValue(mSpeakFrames);
        if (frames == null) {
            return;
        }
        mCurAction = HumanAction.SPEAK;
        if (frames instanceof String[]) {
            mFrameAnimation.replace((String[])frames);
        } else if (frames instanceof Integer[]) {
            mFrameAnimation.replace((Integer[])frames);
        }
    }

    @Override
    public void start() {
        if (mFrameAnimation != null) {
            mFrameAnimation.start();
        }
    }

    @Override
    public void stop() {
        if (mFrameAnimation != null) {
            mFrameAnimation.stop();
        }
    }

    @Override
    public void welcome() {
        if (mFrameAnimation == null) {
            return;
        }
        if (isPlay() && getAction() == HumanAction.WELCOME) {
            return ;
        }
        T frames = getRandomValue(mWelcomeFrames);
        if (frames == null) {
            return;
        }
        mCurAction = HumanAction.WELCOME;
        if (frames instanceof String[]) {
            mFrameAnimation.replace((String[])frames);
        } else if (frames instanceof Integer[]) {
            mFrameAnimation.replace((Integer[])frames);
        }
    }
}
