package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrono.kalaok2.R;

import app.util.StringUtils;
import app.core.log.Logger;
import app.skin.SkinResources;

/**
 * Background container that loads an image URL after a delay, runs only the newest request, and
 * can crossfade from the previous background.
 */
public class BackgroundView extends ConstraintLayout {
    public final int holderResId;
    public boolean crossfadeEnabled; // 默认为false
    public int transitionDuration;
    public int loadDelay;
    public Drawable previousBackground;

    public BackgroundView(Context context) {
        this(context, null);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute indices are fixed: 0 holder resource, 1 load delay (ms), 2 crossfade flag, 3
        // transition duration (ms). Reordering the styleable breaks these reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackgroundView, defStyleAttr, defStyleAttr);
        this.holderResId = a.getResourceId(R.styleable.BackgroundView_backgroundViewHolderResId, 0);
        this.loadDelay = a.getInt(R.styleable.BackgroundView_backgroundViewLoadDelay, 100); // 默认延迟100ms下载图片
        this.transitionDuration = a.getInt(R.styleable.BackgroundView_backgroundViewTransitionDuration, 200); // 默认200ms
        this.crossfadeEnabled = a.getBoolean(R.styleable.BackgroundView_backgroundViewCrossfadeEnabled, false); // 默认false
        a.recycle();
        // Outside edit mode an empty URL is queued at once, so the first load starts from
        // construction.
        if (!isInEditMode()) {
            loadUrl(""); // 预览模式下不能重新设置background
        }
    }

    public void loadUrl(String url) {
        loadUrl(url, true);
    }

    /**
     * cachePolicy is passed as the force flag: true reloads even when the URL is unchanged, and
     * loadUrl(url) always passes true.
     */
    public void loadUrl(String url, boolean cachePolicy) {
        updateBackground2(url, holderResId, cachePolicy);
    }

    /**
     * The task reads mPrevLoadUrl when it runs, so it always loads the latest URL set, not the one
     * current when it was posted.
     */
    public String mPrevLoadUrl;
    public Runnable mPrevLoadTask;


    /**
     * 图片加载顺序控制，同一时间，后加入的会将先加入的取消
     *
     * @param url           图片url
     * @param devaultResId  默认资源图片
     * @param diskCacheable 为true时即使url未变也重新加载
     */
    public void updateBackground2(String url, int devaultResId, boolean diskCacheable) {
        Logger.log("BackgroundView", "updateBackground() called with: mPrevLoadUrl = [" + mPrevLoadUrl + "], url = [" + url + "], holderResId = [" + devaultResId + "], force = [" + diskCacheable + "]");
        // Null becomes "", so a null after an empty URL counts as unchanged.
        url = StringUtils.emptyIfNull(url);
        if (diskCacheable || !url.equals(mPrevLoadUrl)) {
            mPrevLoadUrl = url;
            // Cancelling the pending task means only the last call within loadDelay runs. For
            // example, with a 100 ms delay, calls at 0, 50 and 100 ms load only the third URL, at
            // 200 ms.
            removeCallbacks(mPrevLoadTask);
            mPrevLoadTask = new ImageLoadTask(this, devaultResId);
            postDelayed(mPrevLoadTask, loadDelay);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 取消尚未执行的加载任务
        removeCallbacks(mPrevLoadTask);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing exceptions are logged and swallowed, so one bad background drawable does not
        // crash the frame.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            Log.e("BackgroundView", "onDraw: ", e);
        }
    }

    public interface OnEnableChangedListener {
        void onEnabledChanged(View v, boolean isEnabled);
    }

    public OnEnableChangedListener onEnableChangedListener;

    @Override
    public void setEnabled(boolean enabled) {
        // Fires only on a real change and before super.setEnabled, so isEnabled() inside the
        // callback still returns the old value.
        if (isEnabled() != enabled && onEnableChangedListener != null) {
            onEnableChangedListener.onEnabledChanged(this, enabled);
        }
        super.setEnabled(enabled);
    }

    public void setOnEnableChangedListener(OnEnableChangedListener onEnableChangedListener) {
        this.onEnableChangedListener = onEnableChangedListener;
    }

    /**
     * Resource id 0 means no holder image and yields null.
     */
    public Drawable loadDrawable(int resId) {
        return resId == 0 ? null : SkinResources.getDrawable(resId);
    }

    @Override
    public void setBackground(Drawable background) {
        // Fades only when enabled and both the old and new drawables are non-null; otherwise the
        // background switches at once.
        if (crossfadeEnabled && previousBackground != null && background != null) {
            TransitionDrawable td = new TransitionDrawable(new Drawable[]{previousBackground, background});
            super.setBackground(td);
            td.startTransition(transitionDuration);
        } else {
            super.setBackground(background);
        }
        // Keeps the new drawable itself, not the TransitionDrawable, so the next fade starts from
        // the finished image.
        previousBackground = background;
    }
}
