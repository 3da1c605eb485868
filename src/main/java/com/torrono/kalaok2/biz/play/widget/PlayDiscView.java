/*
 * Shows a cover image in a disc that spins without end, one full turn every 15 seconds, from
 * construction until the view leaves its window. Callers can pause and resume the spin and change
 * the cover; detaching cancels and drops the animator, and only the constructor starts it.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.lib.ai.R;

import app.config.ImageLoader;

public class PlayDiscView extends FrameLayout {

    @BindView(R.id.riv_avatar)
    CircleImageView mIvAvatar;

    private String coverUrl;

    private ObjectAnimator rotateAnimator;

    public PlayDiscView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.custom_play_disc_view, this);
        ButterKnife.bind(this);
        // coverUrl is still null here, so this first load passes a null url along with the default
        // avatar drawable.
        startRotation();
        setCoverUrl(coverUrl);
    }

    public void pauseRotation() {
        // Animator pause and resume need API 19 (KITKAT); on older systems, or after detach when
        // the animator is null, these calls do nothing.
        if (rotateAnimator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator.pause();
        }
    }

    public void resumeRotation() {
        if (rotateAnimator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator.resume();
        }
    }

    private void startRotation() {
        // Keeps a second animator from being built while one is already running.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            return;
        }

        // The property name "Rotation" resolves to the view's setRotation; a linear, endlessly
        // repeating 0 to 360 turn gives a steady spin.
        rotateAnimator = ObjectAnimator.ofFloat(this, "Rotation", 0, 360);
        rotateAnimator.setDuration(15 * 1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    private void stopRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops the endless animator once the view is gone; the field is cleared
        // so pause and resume become no-ops.
        stopRotation();
    }

    public void setCoverUrl(String coverUrl){
        this.coverUrl = coverUrl;

        // Loads the cover into the bound avatar, with avatar_default as the fallback drawable.
        if(mIvAvatar != null){
            ImageLoader.getInstance().loadBackground(this.coverUrl, mIvAvatar, R.drawable.avatar_default);
        }
    }
}
