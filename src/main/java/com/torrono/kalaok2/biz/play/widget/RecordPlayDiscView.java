/*
 * Circular cover disc that spins continuously while attached. The constructor inflates the layout,
 * binds the avatar view, starts the rotation and loads the cover. onDetachedFromWindow cancels and
 * discards the animator, and only startRotation creates a new one.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.CircleImageView;

import app.config.ImageLoader;

public class RecordPlayDiscView extends FrameLayout {

    public String coverUrl;
    @BindView(R.id.iv_avatar)
    public CircleImageView mIvAvatar;
    /**
     * Null when stopped; startRotation checks it so a second animator is not started on top of a
     * running one.
     */
    public ObjectAnimator rotationAnimator;

    public RecordPlayDiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_record_play_disc, this);
        ButterKnife.bind(this);
        startRotation();
        setCoverUrl(coverUrl);
    }

    public final void startRotation() {
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            return;
        }
        // ObjectAnimator resolves "Rotation" to View.setRotation. The disc makes one full turn
        // from 0 to 360 degrees every 15000 ms, repeated forever at constant speed.
        rotationAnimator = ObjectAnimator.ofFloat(this, "Rotation", 0, 360);
        rotationAnimator.setDuration(15000);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();
    }

    public final void stopRotation() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRotation();
    }

    /**
     * Remembers the URL even when the avatar is not bound. When it is bound, the image loads with
     * the default head drawable as the error fallback.
     */
    public void setCoverUrl(String cover) {
        coverUrl = cover;
        if (mIvAvatar != null){
            ImageLoader.getInstance().loadImageWithError(coverUrl, mIvAvatar,R.drawable.user_head_male_front);
        }

    }
}
