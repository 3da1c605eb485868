/*
 * Drives a GIF avatar on one GifImageView from three clip lists: welcome, speak and idle. The
 * constructor sizes and places the view, picks the starting clip and builds a single GifAnimation,
 * which is a path player or a resource-id player depending on the item type. Each action method
 * then asks that player to swap clips. mCurAction holds the last action requested, and release()
 * drops the player so later actions do nothing.
 */
package com.torrono.lib.ai.digital;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

/**
 * T is expected to be String for file paths or Integer for resource ids. Any other item type
 * leaves mGifAnimation null, so every action is a no-op.
 */
public class GifAiHuman<T> implements IAiHuman {
    public GifImageView mGifImageView;
    /**
     * 欢迎 gif
     */
    public ArrayList<T> mWelcomeGifList;
    /**
     * 说话 gif
     */
    public ArrayList<T> mSpeakGifList;
    /**
     * 理想状态 gif
     */
    public ArrayList<T> mIdealGifList;
    public GifAnimation mGifAnimation;
    /**
     * Set only by the constructor and the action methods. After the opening welcome clip hands
     * over to an idle clip inside the player, this still reads WELCOME.
     */
    public HumanAction mCurAction;

    /**
     * @param x               Activity 坐标
     * @param y               Activity 坐标
     * @param w               宽度
     * @param h               高度
     * @param gifImageView
     * @param welcomeGifList     欢迎 gif
     * @param speakGifList       说话 gif
     * @param idealGifList 理想状态 gif
     */
    public GifAiHuman(int x, int y, int w, int h, GifImageView gifImageView, ArrayList<T> welcomeGifList, ArrayList<T> speakGifList, ArrayList<T> idealGifList) {
        mGifImageView = gifImageView;
        mWelcomeGifList = welcomeGifList;
        mSpeakGifList = speakGifList;
        mIdealGifList = idealGifList;

        setLayoutParams(mGifImageView, x, y, w, h);

        // Welcome is preferred as the first clip, then idle. With neither, the state is UNKNOWN
        // and no player is built.
        T gifIdOrPath = getRandomValue(mWelcomeGifList);
        mCurAction = HumanAction.WELCOME;
        if (gifIdOrPath == null) {
            gifIdOrPath = getRandomValue(mIdealGifList);
            mCurAction = HumanAction.IDEAL;
        }

        if (gifIdOrPath == null) {
            mCurAction = HumanAction.UNKNOWN;
            return;
        }

        if (gifIdOrPath instanceof String) {
            // With a welcome clip, the player plays it once and then moves to a random idle clip;
            // otherwise the idle clip is its only clip. Both players load nothing when that second
            // argument is empty or 0, as happens when the idle list is empty.
            mGifAnimation = new GifFileAnimation(mGifImageView, mCurAction == HumanAction.WELCOME ? (String) gifIdOrPath : null, mCurAction == HumanAction.WELCOME ? (String) getRandomValue(mIdealGifList) : (String) gifIdOrPath);
        } else if (gifIdOrPath instanceof Integer) {
            Integer gifId = mCurAction == HumanAction.WELCOME ? (Integer) getRandomValue(mIdealGifList) : (Integer) gifIdOrPath;
            mGifAnimation = new GifResAnimation(mGifImageView, mCurAction == HumanAction.WELCOME ? (Integer) gifIdOrPath : 0, gifId != null ? gifId : 0);
        }
    }

    /**
     * Picks uniformly, e.g. a list of 3 gives index 0, 1 or 2. A null or empty list gives null,
     * which callers read as no clip.
     */
    private T getRandomValue(ArrayList<T> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(new Random().nextInt(list.size()));
    }

    private void setLayoutParams(GifImageView gifImageView, int x, int y, int w, int h) {
        if (gifImageView == null || gifImageView.getLayoutParams() == null) {
            return;
        }
        // All four values, y and h included, go through the same width-based helper.
        int left = (int) AiHumanUtil.getPxByWidth(gifImageView.getContext(), x);
        int top = (int) AiHumanUtil.getPxByWidth(gifImageView.getContext(), y);
        int width = (int) AiHumanUtil.getPxByWidth(gifImageView.getContext(), w);
        int height = (int) AiHumanUtil.getPxByWidth(gifImageView.getContext(), h);
        ViewGroup.LayoutParams layoutParams = gifImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        // Only FrameLayout and RelativeLayout params take the x/y margins; other parent types get
        // only the new size.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            frameLayoutParams.leftMargin = left;
            frameLayoutParams.topMargin = top;
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeLayoutParams.leftMargin = left;
            relativeLayoutParams.topMargin = top;
        }

        gifImageView.setLayoutParams(layoutParams);
    }

    @Override
    public void ideal() {
        // A repeat call while an idle clip plays is ignored. If idle is set but stopped, a new
        // random clip is picked, and if it equals the current one the player restarts it looping.
        if (mGifAnimation == null || (isPlay() && getAction() == HumanAction.IDEAL)) {
            return;
        }
        T gifIdOrPath = getRandomValue(mIdealGifList);
        if (gifIdOrPath == null) {
            return;
        }
        mCurAction = HumanAction.IDEAL;
        if (gifIdOrPath instanceof String) {
            mGifAnimation.replace((String) gifIdOrPath);
        } else if (gifIdOrPath instanceof Integer) {
            mGifAnimation.replace((Integer) gifIdOrPath);
        } else {
            mGifAnimation.stop();
        }
    }

    @Override
    public boolean isPlay() {
        return mGifAnimation != null && mGifAnimation.isPlay();
    }

    @Override
    public void release() {
        if (mGifAnimation != null) {
            mGifAnimation.release();
            mGifAnimation = null;
        }
        // The lists are cleared as well, so the object can't pick clips again; mGifImageView is
        // kept.
        mCurAction = HumanAction.UNKNOWN;
        mWelcomeGifList = null;
        mSpeakGifList = null;
        mIdealGifList = null;
    }

    @Override
    public void show() {
        if (mGifImageView != null) {
            mGifImageView.setVisibility(View.VISIBLE);
        }

        if (mGifAnimation != null) {
            mGifAnimation.show();
        }
    }

    @Override
    public void speak() {
        if (mGifAnimation == null || (isPlay() && getAction() == HumanAction.SPEAK)) {
            return;
        }
        // Speak clips use the single-clip replace, so no idle clip is queued after them.
        T gifIdOrPath = getRandomValue(mSpeakGifList);
        if (gifIdOrPath == null) {
            return;
        }
        mCurAction = HumanAction.SPEAK;
        if (gifIdOrPath instanceof String) {
            mGifAnimation.replace((String) gifIdOrPath);
        } else if (gifIdOrPath instanceof Integer) {
            mGifAnimation.replace((Integer) gifIdOrPath);
        }
    }

    @Override
    public HumanAction getAction() {
        return mCurAction;
    }

    @Override
    public void start() {
        if (mGifAnimation != null) {
            mGifAnimation.start();
        }
    }

    @Override
    public void stop() {
        if (mGifAnimation != null) {
            mGifAnimation.stop();
        }
    }

    @Override
    public void welcome() {
        if (mGifAnimation == null || (isPlay() && getAction() == HumanAction.WELCOME)) {
            return;
        }
        T gifIdOrPath = getRandomValue(mWelcomeGifList);
        if (gifIdOrPath == null) {
            return;
        }
        mCurAction = HumanAction.WELCOME;
        if (gifIdOrPath instanceof String) {
            mGifAnimation.replace((String) gifIdOrPath);
        } else if (gifIdOrPath instanceof Integer) {
            mGifAnimation.replace((Integer) gifIdOrPath);
        }
    }
}
