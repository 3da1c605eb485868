/*
 * Turns this focusable card into a small video window that shows a progress bar, a cover image and
 * a play/pause icon, and keeps an outside SurfaceView lined up over itself while the page scrolls.
 * setSurfaceView stores the surface and registers scrollChangedListener on the view tree. On each
 * scroll callback the listener reads this layout's window position and, when the top is below
 * topDistance, copies that position and this layout's size into the surface's ConstraintLayout
 * params. The listener unregisters itself, removeSurfaceView unregisters it and parks the surface
 * as a tiny box at the parent's top-left, and onDetachedFromWindow unregisters it too.
 * updateCoverState picks between the cover and the play/pause icon from the global player's state.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.lib.ai.R;
import com.torrono.tv.lib.component.cursor.widget.CursorFrameLayout;

import app.play.content.GlobalPlayHelper;
import app.config.ImageLoader;
import app.ui.cardstyle.CardStyleEight;
import app.core.log.Logger;
import app.display.ResourceUtil;
import app.config.UserConfig;

/**
 * 小窗口播放器布局，滑动时让SurfaceView跟随本布局的位置和大小
 */

public class SmallVideoFrameLayout extends CursorFrameLayout {

    private static final String TAG = "SmallVideoFrameLayout";
    /**
     * Filled by ButterKnife.bind in the constructor, which needs the inflate step to run first so
     * the ids exist.
     */
    @BindView(R.id.progress_bar_small)
    public ProgressBar mProgressBar;

    @BindView(R.id.iv_cover_small)
    public ImageView mIvCover;

    @BindView(R.id.iv_play_pause_small)
    public ImageView mIvPlayPause;

    /**
     * Set by setSurfaceView. Its layout params are cast to ConstraintLayout.LayoutParams, so the
     * surface must sit directly in a ConstraintLayout.
     */
    public SurfaceView surfaceView;

    /**
     * Ends itself when autoRemoveScrollListener is set, or when two callbacks in a row report the
     * same top. Example with topDistance 22 and tops 300 then 300: the first call stores 300 and
     * moves the surface, and the second matches it, removes the listener, resets to 0 and moves
     * the surface once more.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {

        // The top from the previous callback. It starts at -1 so the very first callback can't
        // match it.
        public int preTopMargin = -1;

        @Override
        public void onScrollChanged() {
            // These are window coordinates used as margins from the parent's edges, so the surface
            // lines up only when its parent starts at the window origin.
            int[] location = new int[2];
            getLocationInWindow(location);
            Logger.d(TAG, "onScrollChanged:左边=" + location[0]);
            Logger.d(TAG, "onScrollChanged:上面=" + location[1]);
            // Tops at or above topDistance (for example 10 with topDistance 22) only record the
            // top and leave the surface where it is.
            boolean scrollChanged = location[1] > topDistance;
            if (scrollChanged) {
                Logger.d(TAG, "需要调整画面");
                if (autoRemoveScrollListener || location[1] == preTopMargin) {
                    Logger.d(TAG, "移除滑动监听");
                    getViewTreeObserver().removeOnScrollChangedListener(this);
                    preTopMargin = 0;
                } else {
                    preTopMargin = location[1];
                    Logger.d(TAG, "不移除滑动监听,mPreTopMargin=" + preTopMargin);
                }
                // The surface is adjusted even in the pass that removes the listener, so its last
                // position is still applied.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) surfaceView.getLayoutParams();
                layoutParams.leftMargin = location[0];
                layoutParams.topMargin = location[1];
                layoutParams.width = getWidth();
                layoutParams.height = getHeight();
                // Anchoring to the parent's left and top makes the two margins absolute offsets
                // inside the parent.
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                surfaceView.setLayoutParams(layoutParams);
                Logger.d(TAG, "onScrollChanged:mSurfaceView位置和大小: leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin + ",width=" + layoutParams.width + ",height=" + layoutParams.height);
            } else {
                preTopMargin = location[1];
                Logger.d(TAG, "不需要调整画面,mPreTopMargin=" + preTopMargin);
            }
        }
    };

    /**
     * Copied from setSurfaceView. When true, the first adjustment after a qualifying scroll is
     * also the last one.
     */
    public boolean autoRemoveScrollListener;
    /**
     * The threshold in pixels, read from the px22 dimension in the constructor.
     */
    public int topDistance;

    public SmallVideoFrameLayout(Context context) {
        this(context, null);
    }

    public SmallVideoFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallVideoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.fl_small_video, this);
        ButterKnife.bind(this);
        setupCursor();
        topDistance = getResources().getDimensionPixelOffset(R.dimen.px22);
        Logger.d(TAG, "顶部距离=" + topDistance);
    }

    /**
     * Final because the constructor calls it, so a subclass can't override it before its own
     * fields are initialised.
     */
    public final void setupCursor() {
        setCursorClass(CardStyleEight.class);
        setScale(1);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        super.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setProgressBarVisibility(int visibility) {
        mProgressBar.setVisibility(visibility);
    }

    public void hideCover() {
        mIvCover.setVisibility(GONE);
    }

    /**
     * With the picture shown, a playing player gets the small play icon as the cover and a stopped
     * one gets a default picture chosen by UserConfig's order type, and the play/pause icon is
     * hidden. Without the picture, the play/pause icon shows only when the player is ready but not
     * playing.
     */
    public void updateCoverState(boolean showPricture) {
        if (showPricture) {
            if (GlobalPlayHelper.getInstance().isPlayerPlaying()) {
                ImageLoader.getInstance().loadResourceImage(getContext(), R.drawable.icon_small_play, mIvCover);
            } else {
                mIvCover.setImageResource(UserConfig.isNonDefaultOrderType() ? R.drawable.kg_pic45_default : R.drawable.kg_pic44_default);
            }
            mIvCover.setVisibility(View.VISIBLE);
            mIvPlayPause.setVisibility(View.GONE);
        } else {
            mIvCover.setVisibility(View.GONE);
            if (GlobalPlayHelper.getInstance().isPlayerReady() && !GlobalPlayHelper.getInstance().isPlayerPlaying()) {
                mIvPlayPause.setVisibility(View.VISIBLE);
            } else {
                mIvPlayPause.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing moves until the next scroll callback, because this only stores the surface and the
     * flag and registers the listener.
     */
    public void setSurfaceView(SurfaceView surfaceView, boolean autoRemoveScrollListener) {
        Logger.d(TAG, "setSurfaceView,添加滑动监听");
        this.surfaceView = surfaceView;
        this.autoRemoveScrollListener = autoRemoveScrollListener;
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    /**
     * Needs setSurfaceView to have run first, since it reads surfaceView's params and would hit a
     * null otherwise.
     */
    public void removeSurfaceView() {
        Logger.d(TAG, "removeSurfaceView: ");
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) surfaceView.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        // The surface is shrunk to px3 by px2 rather than removed, so it stays in the layout at
        // the parent's top-left.
        layoutParams.width = ResourceUtil.getDimensionPixelSize(R.dimen.px3);
        layoutParams.height = ResourceUtil.getDimensionPixelSize(R.dimen.px2);
        surfaceView.setLayoutParams(layoutParams);
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /**
     * Unregistering here stops later scrolls from repositioning the surface once this card has
     * left the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.d(TAG, "SmallVideoFrameLayout,onDetachedFromWindow");
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
    }
}
