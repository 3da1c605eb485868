package com.torrono.kalaok2.biz.main.widget;

import app.config.ImageLoader;
import com.bumptech.glide.Glide;

/**
 * 延迟执行的背景图加载任务
 */
public class ImageLoadTask implements Runnable {
    public final BackgroundView view;
    public final int holderResId;

    public ImageLoadTask(BackgroundView backgroundView, int holderResId) {
        this.view = backgroundView;
        this.holderResId = holderResId;
    }

    @Override
    public void run() {
        // The URL is taken from the view at run time, so a later loadUrl call before this runs
        // changes what is loaded.
        String url = ImageLoader.resolveUrl(view.mPrevLoadUrl);
        Glide.with(view.getContext()).asDrawable().load(url).into(new ImageLoadTarget(this, view));
    }
}
