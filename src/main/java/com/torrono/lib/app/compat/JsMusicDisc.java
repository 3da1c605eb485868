/*
 * JavaScript bridge for a rotating record-disc view placed behind the other children of the main
 * layout. initMusicDisc stores the geometry and, on the UI thread, builds the disc and a linear,
 * endlessly repeating rotation animator without starting it. startRotate and stopRotate pause and
 * resume that animator through mCurrentPlayTime, which is saved on stop and reused once on the
 * next start. Every view and animator change is posted to the UI thread, so calls take effect in
 * the order JavaScript made them.
 */
package com.torrono.lib.app.compat;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.torrono.ott.lib.animation.disc.DiscView;
import com.torrono.ott.lib.universal.common.util.DisplayUtil;

public class JsMusicDisc {

    private static final String TAG = "JsMusicDisc";
    /**
     * Singleton created by the first getInstance call, whose activity and layout are kept
     * afterwards.
     */
    private static JsMusicDisc mInstance;
    private Activity mActivity;
    private FrameLayout mMainLayout;
    private DiscView discView;
    private ObjectAnimator rotationAnimator;
    /**
     * Play time saved by stopRotate and used once by the next startRotate to resume from the same
     * angle; it is 0 otherwise.
     */
    private long mCurrentPlayTime;

    /**
     * Default geometry in dimension units before dimen2px. The top margin of -379 is half the 758
     * height, so the disc's upper half lies above the layout's top edge.
     */
    private int mWidth = 758, mHeight = 758, mLeft = 262, mTop = -379,
            mRight = 262, mBottom = 0;
    /**
     * Time in milliseconds for one turn; setDuration changes it for the current animator and for
     * later inits.
     */
    private long mDuration = 5000;

    private JsMusicDisc(Activity activity, FrameLayout mainLayout) {
        mActivity = activity;
        mMainLayout = mainLayout;
    }

    public static JsMusicDisc getInstance(Activity activity, FrameLayout mainLayout) {
        if (mInstance == null) {

            synchronized (JsMusicDisc.class) {
                if (mInstance == null) {
                    mInstance = new JsMusicDisc(activity, mainLayout);
                }
            }
        }
        return mInstance;
    }


    @JavascriptInterface
    public void initMusicDisc(int width, int height, int left,
                              int top, int right, int bottom) {
        mWidth = width;
        mHeight = height;
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancels the previous animator before replacing it, since the new animator
                // targets the new disc.
                if (rotationAnimator != null) {
                    rotationAnimator.cancel();
                }
                discView = new DiscView(mActivity);
                discView.init(mWidth, mHeight);
                rotationAnimator =
                        ObjectAnimator.ofFloat(discView, "rotation", 0f, 359f);
                LinearInterpolator lin = new LinearInterpolator(); //设置插值器
                rotationAnimator.setInterpolator(lin);
                rotationAnimator.setDuration(mDuration);
                rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        DisplayUtil.dimen2px(mActivity, mWidth),
                        DisplayUtil.dimen2px(mActivity, mHeight));
                layoutParams.setMargins(
                        DisplayUtil.dimen2px(mActivity, mLeft),
                        DisplayUtil.dimen2px(mActivity, mTop),
                        DisplayUtil.dimen2px(mActivity, mRight),
                        DisplayUtil.dimen2px(mActivity, mBottom));
                // Index 0 puts the disc first among the layout's children, so it is drawn beneath
                // the other views.
                mMainLayout.addView(discView, 0, layoutParams);
            }
        });
    }


    @JavascriptInterface
    public void showMusicDisc(final String url) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing before initMusicDisc has created a disc.
                if (discView != null) {
                    discView.setCoverUrl(url);
                }
            }
        });
    }


    @JavascriptInterface
    public void hideMusicDisc() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (discView != null) {
                    // Removes the view but keeps the discView and animator fields, so showing it
                    // again needs a new initMusicDisc.
                    mMainLayout.removeView(discView);
                }
            }
        });

    }

    @JavascriptInterface
    public void startRotate() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rotationAnimator != null) {
                    rotationAnimator.start();
                    // Seeking after start resumes where stopRotate left off. For example, with a
                    // saved 2500 ms and a 5000 ms duration, the disc restarts about halfway
                    // through a turn.
                    rotationAnimator.setCurrentPlayTime(mCurrentPlayTime);
                    mCurrentPlayTime = 0;
                }
            }
        });
    }

    @JavascriptInterface
    public void stopRotate() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rotationAnimator != null) {
                    // Saves the play time before cancel, which stops the animation but leaves the
                    // disc at its current angle.
                    mCurrentPlayTime = rotationAnimator.getCurrentPlayTime();
                    rotationAnimator.cancel();
                }
            }
        });

    }


    @JavascriptInterface
    public void resetRotate() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (discView != null) {
                    // Only the view's angle is reset; the saved play time is kept, so the next
                    // startRotate still seeks to it.
                    discView.setRotation(0);
                }
            }
        });
    }

    @JavascriptInterface
    public void setDuration(final long duration) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Assigned on the UI thread, so an initMusicDisc posted after this call uses the
                // new duration.
                mDuration = duration;
                if (rotationAnimator != null) {
                    rotationAnimator.setDuration(mDuration);
                }
            }
        });
    }
}
