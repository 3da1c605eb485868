/*
 * Shows a cross-fade between two full-size images stacked in a RelativeLayout. setContent clears
 * the old state and adds the first image. That image is loaded from the url through Glide, or from
 * id1 through ImageLoader when the url is empty. It then adds the id2 drawable on top. Finally it
 * posts one animation step to the main thread, in which the top image fades out while the one
 * under it fades in. Both fades take 900 ms and keep their end state, so the lower image stays
 * visible afterwards.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.config.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:本地动画View
 */
public class GradientView extends RelativeLayout {

    public RelativeLayout.LayoutParams layoutParams;
    public Context context;
    public List<Animation> fadeOutAnimations = new ArrayList<>();
    public List<Animation> fadeInAnimations = new ArrayList<>();
    public List<ImageView> imageViews = new ArrayList<>();
    public int currentIndex;
    /**
     * Main-thread handler for the animation step. clearViews removes anything still queued on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Glide loads skip both the memory cache and the disk cache. They are centre-cropped to fill
     * the view.
     */
    public RequestOptions requestOptions = new RequestOptions().centerCrop()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE);

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setContent(String url,Drawable id1, Drawable id2) {
        // 先移除已存在的view
        clearViews();

        // 初始化layoutParams
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // 如果url字段有值，则使用url资源更新
        if (!TextUtils.isEmpty(url)) {
            // Children added later draw above earlier ones, so the id2 image sits on top of the
            // first one.
            addUrlView(url);
            addGlideView(id2);
        } else {
            addLoaderView(id1);
            addGlideView(id2);
        }

        // Both branches above add two views, so the size is 2 here and the animations run.
        if(imageViews.size()!=1){
            // 准备动画
            prepareAnimations();

            // 开始动画
            startAnimations();
        }

    }

    /**
     * The Glide load is asynchronous, so the view can be added and animated before its image
     * arrives.
     */
    public final void addGlideView(Drawable id) {
        ImageView imageView = new ImageView(context);
        Glide.with(context)
                .load(id)
                .apply(requestOptions)
                .into(imageView);
        imageViews.add(imageView);
        addView(imageView, layoutParams);
    }

    public final void addLoaderView(Drawable id) {
        ImageView imageView = new ImageView(context);
        ImageLoader.getInstance().loadDrawable(id, imageView);
        imageViews.add(imageView);
        addView(imageView, layoutParams);
    }

    public final void addUrlView(String url) {
        ImageView imageView = new ImageView(context);
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
        imageViews.add(imageView);
        addView(imageView, layoutParams);
    }

    /**
     * Builds one fade-out and one fade-in per view, stored at the same positions as imageViews so
     * a step can pick the pair by view index. setFillAfter keeps each animation's final alpha
     * after it ends.
     */
    public final void prepareAnimations() {
        for (int i = 0; i < imageViews.size(); i++) {
            Animation fadeOut = createFadeOut();
            fadeOut.setFillAfter(true);
            fadeOutAnimations.add(fadeOut);

            Animation fadeIn = createFadeIn();
            fadeIn.setFillAfter(true);
            fadeInAnimations.add(fadeIn);
        }
    }

    public final void startAnimations() {
        int viewsSize = imageViews.size();
        // 设置动画
        handler.post(() -> {
            // Example with two views and currentIndex 0: i is 0, so view 1 (the top one) fades out
            // and view 0 fades in.
            int i = currentIndex % viewsSize;

            if (currentIndex < viewsSize) {
                imageViews.get(viewsSize - 1 - i).startAnimation(fadeOutAnimations.get(viewsSize - 1 - i));
                imageViews.get(viewsSize - 2 - i).startAnimation(fadeInAnimations.get(viewsSize - 2 - i));
            }
        });
    }

    // 定义淡入动画
    public Animation createFadeIn() {
        // The AlphaAnimation is wrapped in a set of one. The false argument lets the inner
        // animation keep its own interpolator.
        AnimationSet set = new AnimationSet(false);
        Animation animation = null;
        animation = new AlphaAnimation(0, 1);

        //动画时间
        animation.setDuration(900);
        // 匀速变化
        animation.setInterpolator(new LinearInterpolator());

        set.addAnimation(animation);
        return set;
    }

    // 定义淡出动画
    public Animation createFadeOut() {
        // Built the same way as createFadeIn, but the alpha runs from 1 to 0.
        AnimationSet set = new AnimationSet(false);
        Animation animation = null;
        animation = new AlphaAnimation(1, 0);
        //动画时间
        animation.setDuration(900);
        animation.getStartOffset();
        // 先快后慢的变化曲线
        animation.setInterpolator(new DecelerateInterpolator());

        set.addAnimation(animation);
        return set;
    }

    /**
     * Resets everything setContent builds: the three lists, the index, the child views and any
     * pending animation step. A new setContent call therefore starts from an empty stack.
     */
    public void clearViews() {
        if(imageViews!=null&&imageViews.size()!=0){
            imageViews.clear();
        }
        if(fadeOutAnimations!=null&&fadeOutAnimations.size()!=0){
            fadeOutAnimations.clear();
        }
        if(fadeInAnimations!=null&&fadeInAnimations.size()!=0){
            fadeInAnimations.clear();
        }
        currentIndex=0;
        removeAllViews();
        handler.removeCallbacksAndMessages(null);
    }
}
