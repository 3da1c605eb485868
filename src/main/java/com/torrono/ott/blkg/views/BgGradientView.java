/*
 * Cross-fades the background between images picked by index from either a URL list or a
 * resource-id list. startGradient debounces requests through a Handler message, and doGradient
 * then loads the image with Glide, using the URL list whenever it is non-empty. The first image,
 * when lastDrawable is null, becomes the background directly. Later images are put into a
 * full-size front ImageView, faded from alpha 0 to 1 over 500 ms, and then copied into the view's
 * own background by a second message. The Handler, the animator and lastDrawable are shared by
 * these steps and cleared on detach.
 */
package com.torrono.ott.blkg.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torrono.tv.lib.core.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

//背景渐变view
public class BgGradientView extends FrameLayout {

    /**
     * Message kinds for bgChangeHandler: the first loads and fades in a new index, the second
     * copies lastDrawable into the background.
     */
    private static final int MSG_WHAT_ALHPA_ANIM = 1;
    private static final int MSG_WHAT_CHANGE_BG = 2;

    //背景图片url集合
    private List<String> imgUrls = new ArrayList<>();
    //背景图片资源集合
    private List<Integer> imgInts = new ArrayList<>();

    /**
     * While this is null the next image is set as the background directly, without a fade.
     * setDefaultDrawable sets it and detach clears it.
     */
    private Drawable lastDrawable;
    private ImageView ivFront;
    //记录上个焦点位置
    public int lastIndex = -1;
    //初始背景
    private int defaultResourceId;
    private ObjectAnimator bgAnimator;

    public BgGradientView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Overlay that each new image fades in on top of the current background. It stays hidden
        // until a fade starts.
        ivFront = new ImageView(context);
        ivFront.setScaleType(ImageView.ScaleType.FIT_XY);
        ivFront.setVisibility(View.GONE);
        addView(ivFront, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public List<Integer> getImgInts() {
        return imgInts;
    }

    public void setImgInts(List<Integer> imgInts) {
        this.imgInts = imgInts;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    /**
     * 设置默认背景
     */
    @SuppressLint("NewApi")
    public void setDefaultDrawable(int defaultDrawable) {
        // A value of 0 is ignored, so the previous default is kept.
        if (defaultDrawable != 0) {
            defaultResourceId = defaultDrawable;
            lastDrawable = getContext().getResources().getDrawable(defaultResourceId, null);
            setBackground(lastDrawable);
        }
    }

    /**
     * 开始渐变背景
     *
     * @param index        渐变位置
     * @param delayMillist 延时毫秒数
     */
    public void startGradient(int index, int delayMillist) {
        // Requests for the current index are ignored, and an index counts as valid if it fits
        // either list. For example, with 3 URLs and no ids, index 2 passes and index 3 is dropped.
        // Clearing the queue means rapid calls load only the last index. It also drops a pending
        // background-copy message.
        if (lastIndex != index && (index < imgUrls.size() || index < imgInts.size())) {
            bgChangeHandler.removeCallbacksAndMessages(null);

            Message message = Message.obtain();
            message.what = MSG_WHAT_ALHPA_ANIM;
            message.arg1 = index;

            // With a 300 ms delay, the load happens only if no other startGradient arrives within
            // those 300 ms.
            bgChangeHandler.sendMessageDelayed(message, delayMillist);
        }
    }

    /**
     * 渐变背景
     */
    @SuppressLint("NewApi")
    private void doGradient(final int index) {

        String imgUrl = imgUrls.size() > 0 ? imgUrls.get(index) : "";
        int iniImg = imgInts.size() > 0 ? imgInts.get(index) : 0;

        // There is nothing to load for this index.
        if (TextUtils.isEmpty(imgUrl) && 0 == iniImg) {
            return;
        }
        Context context = getContext();
        if (null == context) {
            return;
        }
        // Glide throws for a destroyed Activity, so loading is skipped once the host is finishing
        // or destroyed.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        // First image: it goes straight to the background, with the default resource shown if
        // loading fails.
        if (null == lastDrawable) {
            if (imgUrls.size() > 0) {
                GlideApp.with(context).load(imgUrl).dontAnimate()
                        .error(defaultResourceId).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (resource != null) {
                            lastDrawable = resource;
                            setBackground(lastDrawable);
                        }
                    }
                });
            } else {
                GlideApp.with(context).load(iniImg).dontAnimate()
                        .error(defaultResourceId).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (resource != null) {
                            lastDrawable = resource;
                            setBackground(lastDrawable);
                        }
                    }
                });
            }

        } else {
            // The fade path sets no error image, so a failed load leaves the current background
            // and lastIndex unchanged.
            if (imgUrls.size() > 0) {
                GlideApp.with(context).load(imgUrl).dontAnimate()
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // lastDrawable is updated now so the background-copy message sent
                                // at the end of the fade uses the new image.
                                lastDrawable = resource;
                                ivFront.setImageDrawable(lastDrawable);

                                // The front view still holds the previous image at full alpha, so
                                // it stays hidden until the new animation starts at alpha 0.
                                ivFront.setVisibility(GONE);
                                if (null != bgAnimator && bgAnimator.isRunning()) {
                                    // A cancelled ObjectAnimator still calls onAnimationEnd, so
                                    // the old fade also posts a background copy, which already
                                    // uses the new lastDrawable.
                                    bgAnimator.cancel();
                                }
                                bgAnimator = ObjectAnimator.ofFloat(ivFront, "alpha", 0, 1);
                                bgAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        ivFront.setVisibility(VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Once the fade ends, the background takes the same
                                        // drawable, so the front view can be hidden and reused by
                                        // the next fade without a visible jump.
                                        Message message = Message.obtain();
                                        message.what = MSG_WHAT_CHANGE_BG;
                                        bgChangeHandler.sendMessage(message);

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                                bgAnimator.setDuration(500);
                                bgAnimator.start();

                                // Recorded only after the image has arrived, so a failed load lets
                                // the same index be requested again.
                                lastIndex = index;
                            }
                        });
            } else {
                // Same fade as the URL branch, but the image is loaded from a resource id.
                GlideApp.with(context).load(iniImg).dontAnimate()
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                lastDrawable = resource;
                                ivFront.setImageDrawable(lastDrawable);

                                ivFront.setVisibility(GONE);
                                if (null != bgAnimator && bgAnimator.isRunning()) {
                                    bgAnimator.cancel();
                                }
                                bgAnimator = ObjectAnimator.ofFloat(ivFront, "alpha", 0, 1);
                                bgAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        ivFront.setVisibility(VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        Message message = Message.obtain();
                                        message.what = MSG_WHAT_CHANGE_BG;
                                        bgChangeHandler.sendMessage(message);

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                                bgAnimator.setDuration(500);
                                bgAnimator.start();

                                lastIndex = index;
                            }
                        });
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (null != bgAnimator) {
            bgAnimator.cancel();
        }
        bgChangeHandler.removeCallbacksAndMessages(null);
        lastDrawable = null;
    }

    @SuppressLint("HandlerLeak")
    private Handler bgChangeHandler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_ALHPA_ANIM:
                    // arg1 carries the index chosen in startGradient.
                    doGradient(msg.arg1);
                    break;

                case MSG_WHAT_CHANGE_BG:
                    setBackground(lastDrawable);
                    break;

                default:
                    break;
            }
        }
    };


}
