/*
 * Plays a looping frame-by-frame arrow animation while its window is visible. startAnimation
 * builds a fresh AnimationDrawable from frameIds each time, and onWindowVisibilityChanged starts
 * or stops it as the window shows or hides. stopAnimation rewinds to the first frame, and
 * detaching from the window also stops it.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.torrono.kalaok2.R;

import skin.inflater.SkinManager;

public class BottomArrowView extends AppCompatImageView {

    /**
     * Fourteen frames at 100 ms each give a 1.4 s loop. Replacing the array through setFrameIds
     * takes effect only at the next startAnimation.
     */
    public int[] frameIds = new int[]{
            R.drawable.kalaok2_main_category_item_bottom_anim_1,
            R.drawable.kalaok2_main_category_item_bottom_anim_2,
            R.drawable.kalaok2_main_category_item_bottom_anim_3,
            R.drawable.kalaok2_main_category_item_bottom_anim_4,
            R.drawable.kalaok2_main_category_item_bottom_anim_5,
            R.drawable.kalaok2_main_category_item_bottom_anim_6,
            R.drawable.kalaok2_main_category_item_bottom_anim_7,
            R.drawable.kalaok2_main_category_item_bottom_anim_8,
            R.drawable.kalaok2_main_category_item_bottom_anim_9,
            R.drawable.kalaok2_main_category_item_bottom_anim_10,
            R.drawable.kalaok2_main_category_item_bottom_anim_11,
            R.drawable.kalaok2_main_category_item_bottom_anim_12,
            R.drawable.kalaok2_main_category_item_bottom_anim_13,
            R.drawable.kalaok2_main_category_item_bottom_anim_14,
    };

    public BottomArrowView(Context context) {
        this(context, null);
    }

    public BottomArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("RestrictedApi")
    public void startAnimation() {
        stopAnimation();
        if (frameIds != null && frameIds.length > 0) {
            AnimationDrawable drawable = new AnimationDrawable();
            drawable.setOneShot(false);
            for (int i = 0; i < frameIds.length; i++) {
                drawable.addFrame(SkinManager.getInstance().getDrawable(frameIds[i]), 100);
            }
            setImageDrawable(drawable);
            drawable.start();
        } else if (getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) getDrawable()).start();
        }
    }

    public void stopAnimation() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).selectDrawable(0);
            ((AnimationDrawable) drawable).stop();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Each time the window becomes visible a new drawable is built, so every frame is fetched
        // from SkinManager again.
        if (visibility == View.VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void setFrameIds(int[] frameIds) {
        this.frameIds = frameIds;
    }
}
