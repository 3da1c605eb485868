/*
 * Shakes an image by animating its rotation through a short swinging sequence when startAnim is
 * called. Any running shake is cancelled on restart or when the view leaves the window.
 */
package com.torrono.tv.lib.component;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class JitterImageView extends ImageView {
    private ObjectAnimator rotateAnim;

    public JitterImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator so it does not keep driving a view that is no longer attached.
        stopAnim();
    }

    public void startAnim() {
        stopAnim();
        // Swings between 15 and -15 degrees twice, then between 8 and -8, and ends at 0 so the
        // view finishes unrotated.
        rotateAnim = ObjectAnimator.ofFloat(this, "rotation", 0F, 15F, -15F, 15F, -15F, 8, -8F, 0F);
        // The seven swings between the eight keyframes share 450 ms in total.
        rotateAnim.setDuration(450);
        rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnim.start();
    }

    public void stopAnim() {
        if (rotateAnim != null) {
            // cancel leaves rotation at its current angle rather than resetting it to 0.
            rotateAnim.cancel();
            rotateAnim = null;
        }
    }
}
