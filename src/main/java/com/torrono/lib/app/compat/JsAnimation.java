/*
 * JavaScript bridge that lets web content create native animation views inside one FrameLayout and
 * drive them by integer view id. An init method builds a view on the calling bridge thread, gives
 * it a fresh id and returns that id at once, while the view is added to the layout later in a
 * Runnable posted to the UI thread. The other calls look the view up by id inside their own posted
 * Runnables. Those Runnables run in the order they were posted, so a call made after an init finds
 * the added view. When a track animation ends, it reports its image URL to the JsGrade singleton.
 */
package com.torrono.lib.app.compat;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.torrono.lib.app.kalaok.Utils;
import com.torrono.ott.lib.animation.Constants;
import com.torrono.ott.lib.animation.IAnimationCallback;
import com.torrono.ott.lib.animation.animationpath.AnimationView;
import com.torrono.ott.lib.animation.tween.TweenImage;
import com.torrono.ott.lib.universal.common.util.DisplayUtil;

public class JsAnimation {

    /**
     * Shared singleton built by the first three-argument getInstance call; it keeps that call's
     * activity and layout for the life of the process.
     */
    private static JsAnimation mInstance;
    private Activity mAct;
    private IAnimationCallback animationCallback;
    private FrameLayout frameLayout;

    private JsAnimation(Activity activity, IAnimationCallback callback, FrameLayout mainLayout) {
        mAct = activity;
        animationCallback = callback;
        frameLayout = mainLayout;
        Constants.initTypeFace(activity);
    }

    /**
     * Double-checked lazy creation: arguments passed after the first successful call are ignored.
     */
    public static JsAnimation getInstance(Activity activity, IAnimationCallback callback, FrameLayout mainLayout) {
        if (mInstance == null) {
            synchronized (JsAnimation.class) {
                if (mInstance == null) {
                    mInstance = new JsAnimation(activity, callback, mainLayout);
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null until the three-argument overload has run once.
     */
    public static JsAnimation getInstance() {
        return mInstance;
    }

    @JavascriptInterface
    public int initGradeView(int x, int y, int width, int height) {
        return 0;
    }


    @JavascriptInterface
    public int initMultiScrollNumber(int x, int y, int width, int height) {
        return 0;
    }


    @JavascriptInterface
    public void setNumber(int count) {

    }


    @JavascriptInterface
    public void setTextSize(int size) {

    }

    @JavascriptInterface
    public void setTextColor(final String color) {
    }

    @JavascriptInterface
    public int initTrack(String s, int width, int height) {
        // The view is built and given its id here, on the bridge thread, so the id can be returned
        // before the UI thread has added the view.
        final AnimationView animationView = new AnimationView(mAct);
        final String url = s;
        int id = Utils.generateViewId();
        animationView.setId(id);
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(mAct).load(url).into(animationView);
                // Stays hidden until startAnimation makes it visible, so the image does not show
                // at its starting place before the path runs.
                animationView.setVisibility(View.INVISIBLE);
                // Width and height come in as dimension units and are converted with dimen2px,
                // unlike initTweenImage, which uses raw pixels.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.dimen2px(mAct, width), DisplayUtil.dimen2px(mAct, height));
                frameLayout.addView(animationView, layoutParams);
                animationView.bringToFront();
                animationView.setAnimationListener(new AnimationView.IAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        // Relies on the JsGrade singleton already existing; JsGrade.update itself
                        // does nothing while no grade view is shown.
                        JsGrade.getInstance().update(url);
                    }
                });
            }
        });
        return id;
    }

    @JavascriptInterface
    public void setPath(final int id, final int startX, final int startY, final int endX, final int endY) {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast requires the id to come from initTrack; positions are converted with
                // dimen2px like the track size.
                AnimationView view = (AnimationView) getViewById(id);
                view.setPath(DisplayUtil.dimen2px(mAct, startX),
                        DisplayUtil.dimen2px(mAct, startY),
                        DisplayUtil.dimen2px(mAct, endX),
                        DisplayUtil.dimen2px(mAct, endY));
            }
        });

    }

    @JavascriptInterface
    public void setDuration(final int id, final int duration) {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("[cf]", "setDuration:" + id);
                View view = getViewById(id);
                // Dispatches on the view's type, so one id space serves both tracks and tween
                // images; an unknown id or any other view type is ignored.
                if (view instanceof AnimationView) {
                    ((AnimationView) view).setAnimTime(duration);
                } else if (view instanceof TweenImage) {
                    ((TweenImage) view).setTweenDuration(duration);
                }

            }
        });
    }

    @JavascriptInterface
    public void startAnimation(final int id) {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = getViewById(id);
                // Only AnimationView ids are acted on; tween images are not started here.
                if (view instanceof AnimationView) {
                    view.setVisibility(View.VISIBLE);
                    ((AnimationView) view).startAnimatorPath();
                }
            }
        });
    }

    @JavascriptInterface
    public int initTweenImage(final int x, final int y, final int width, final int height) {
        final TweenImage tweenImage = new TweenImage(mAct);
        int id = Utils.generateViewId();
        tweenImage.setId(id);
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // x, y, width and height are used as pixels without dimen2px, with x and y applied
                // as left and top margins.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                layoutParams.topMargin = y;
                layoutParams.leftMargin = x;
                frameLayout.addView(tweenImage, layoutParams);
            }
        });
        return tweenImage.getId();
    }

    /**
     * Runs on the UI thread, after any pending add. The id must refer to an attached TweenImage,
     * or the cast and call fail.
     */
    @JavascriptInterface
    public void setTweenPic(final int id, final String[] res) {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TweenImage view = (TweenImage) getViewById(id);
                view.setTweenPics(res);
            }
        });
    }

    @JavascriptInterface
    public void setTweenDelay(final int id, final int delay) {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As with setTweenPic, the id must refer to an attached TweenImage.
                TweenImage view = (TweenImage) getViewById(id);
                view.setTweenDelay(delay);
            }
        });
    }

    @JavascriptInterface
    public void setAutoDestroy(int id, boolean destroy) {
        TweenImage view = (TweenImage) getViewById(id);
    }

    @JavascriptInterface
    public void replay(final int id, final boolean replay) {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes the flag straight to the TweenImage; the id must refer to one.
                TweenImage view = (TweenImage) getViewById(id);
                view.replay(replay);
            }
        });
    }

    @JavascriptInterface
    public void removeView(int id) {
        // The lookup happens on the calling thread, not in the posted Runnable; if the add for
        // this id has not run yet, the view is null and nothing is removed.
        final View view = getViewById(id);
        if (view != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    frameLayout.removeView(view);
                }
            });

        }
    }

    /**
     * Searches the whole activity hierarchy, so any view with a matching id is returned, not only
     * children of frameLayout.
     */
    private View getViewById(int id) {
        return mAct.findViewById(id);
    }

}
