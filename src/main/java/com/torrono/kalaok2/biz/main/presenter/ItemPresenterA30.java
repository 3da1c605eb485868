/*
 * Runs a paging carousel of shuffled materials: each page shows a preview image and, after a
 * three-second countdown, plays the page's video in the host's surface. bindModule sets everything
 * up once. It pads the list with copies of the last and first entries so paging wraps, and builds
 * one focusable ImageView page per entry plus one indicator dot per real entry. It also hooks
 * page, key, focus and click events. A single Handler drives a one-second progress poll that loops
 * the video near its end and a 15-second auto-advance. Event-bus observers pause or resume this
 * cycle when the main activity pauses or resumes, or when the navigation bar hides or shows.
 * onAttached tears it all down and clears the initialized flag so the next bind rebuilds.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.play.PlayerGenerator;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.lib.ai.R;
import com.torrono.tv.lib.component.common.viewpager.TvViewPager;

import app.player.callback.PlaybackListener;
import app.player.callback.SurfaceHost;
import app.home.module.ModuleMaterialAdapter;
import app.play.content.GlobalPlayHelper;
import d.c.b.lifecycle.ActivityLifecycleEvent;
import app.config.ImageLoader;
import d.c.i.a.h.player.api.PlayerApi;
import d.c.i.a.h.player.api.PlayerListener;
import app.ui.multitype.MultiTypeAdapter;
import app.core.log.Logger;
import app.core.stack.ActivityStack;
import app.json.JsonHelper;
import app.display.ResourceUtil;
import app.util.DisposeUtils;
import app.cursor.pager.ViewListPagerAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class ItemPresenterA30 extends ModuleMaterialAdapter<ItemPresenterA30.Holder> {

    /**
     * Taken from the context only when it implements PlaybackListener. Page selection, clicks and
     * both observers call it without a null check, so they depend on that.
     */
    public PlaybackListener listener;

    public ItemPresenterA30(Context context) {
        super(context);
        if (context instanceof PlaybackListener) {
            listener = (PlaybackListener) context;
        }
    }

    /**
     * Both views are injected through the generated binding class, so both ids must exist in the
     * inflated layout.
     */
    public static class Holder extends MultiTypeAdapter.ItemHolder {

        @BindView(R.id.tvViewPager)
        public TvViewPager tvViewPager;
        @BindView(R.id.llSerialNumber)
        public LinearLayout llSerialNumber;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Padded copy of the group's materials. For n > 1 real entries it holds n + 2: the last real
     * one, the n real ones, then the first real one. Its indices therefore line up one-to-one with
     * pager pages and with imageViews.
     */
    public ArrayList<MaterialBean> materials = new ArrayList<>();
    public TvViewPager viewPager;
    public ViewListPagerAdapter pagerAdapter;
    public LinearLayout serialNumberLayout;
    /**
     * One page view per entry of materials, in the same order; this list is what the pager adapter
     * shows.
     */
    public ArrayList<ImageView> imageViews = new ArrayList<>();

    /**
     * Index of the selected page in the padded list, not of the real material; it picks what to
     * play and what to report to the listener.
     */
    public int contentPosition = 0;

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.main_module_item_a30, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean baseModuleBean) {
        // Binds only once until onAttached clears the flag, so a repeated bind does not rebuild
        // pages, players or listeners.
        if (initialized) {
            return;
        }
        initialized = true;
        viewPager = holder.tvViewPager;
        serialNumberLayout = holder.llSerialNumber;

        if (GlobalPlayHelper.getInstance().isPlayerActive()) {
            GlobalPlayHelper.getInstance().resetPlayback();
        }
        player = PlayerGenerator.INSTANCE.generateBgPlayer();

        // The handler must exist before observers or playback can post or remove messages on it.
        createHandler();

        // The surface and cover view come from the host; the surface starts shrunk and is only
        // enlarged once playback starts.
        if (context instanceof SurfaceHost) {
            surfaceView = ((SurfaceHost) context).getSurfaceView();
            previewImage = ((SurfaceHost) context).getCoverView();
            previewImage.setVisibility(View.VISIBLE);
            resetSurfaceView();
        }

        registerObservers();

        GroupModuleBean groupModuleBean = (GroupModuleBean) baseModuleBean;
        GroupBean groupBean = groupModuleBean.getData();
        // Randomizes the display order on each bind before it is copied into materials.
        Collections.shuffle(groupBean.getMaterials());
        materials.clear();
        materials.addAll(groupBean.getMaterials());
        Logger.debug(tag, "实际集合大小:" + materials.size());

        // Before padding, index 0 is the first real material: its image URL at index 0 goes to the
        // listener and the one at index 1 to the preview.
        if (listener != null && materials.size() > 0) {
            listener.setPlaybackState(materials.get(0).getImageUrlByIndex(0), false);
            ImageLoader.getInstance().loadImage(materials.get(0).getImageUrlByIndex(1), previewImage);
        }

        // With two or more materials, one dot is added per real entry and the list is padded for
        // wrap-around. For example, [A, B, C] becomes [C, A, B, C] and then [C, A, B, C, A]; after
        // the insert, get(1) is the original first entry. A single material gets no padding and
        // its indicator row is hidden.
        if (materials.size() > 1) {
            addIndicators(materials.size());
            // 加多一张最后一张的图放在第一项
            materials.add(0, materials.get(materials.size() - 1));
            // 加多一张第二张的图放在最后一项
            materials.add(materials.get(1));
            Logger.debug(tag, "添加后的集合大小:" + materials.size());
        } else {
            serialNumberLayout.setVisibility(View.GONE);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change stops the current video and its progress poll before the new
                // page's countdown starts.
                stopPlayback();
                // 设置页面位置
                contentPosition = position;

                Logger.debug(tag, "onPageSelected,mContentPosition=" + contentPosition + ",position=" + position);

                // More than three pages means at least two real materials, so the list is padded.
                // The current page is mapped to its dot as follows: page 0 (copy of the last) goes
                // to the last dot, page total-1 (copy of the first) to dot 0, and any other page p
                // to dot p-1. With [C, A, B, C, A], page 0 maps to dot 2, page 4 to dot 0 and page
                // 2 to dot 1.
                if (pagerAdapter != null && pagerAdapter.getCount() > 3) {
                    int total = pagerAdapter.getCount();
                    int index = viewPager.getCurrentItem();
                    if (index == 0) {
                        index = serialNumberLayout.getChildCount() - 1;
                    } else if (index == total - 1) {
                        index = 0;
                    } else {
                        index--;
                    }
                    for (int i = 0; i < serialNumberLayout.getChildCount(); i++) {
                        if (index < serialNumberLayout.getChildCount()) {
                            if (index == i) {
                                serialNumberLayout.getChildAt(i).setSelected(true);
                            } else {
                                serialNumberLayout.getChildAt(i).setSelected(false);
                            }
                        }
                    }
                }

                // position indexes the padded list, so a copy page reports the same material as
                // its real twin.
                listener.setPlaybackState(materials.get(position).getImageUrlByIndex(0), false);

                // Uses the focused image (URL index 2) if this page's view holds focus, otherwise
                // the normal one (index 1), matching the focus listener below.
                int imageIndex = imageViews.get(position).hasFocus() ? 2 : 1;
                ImageLoader.getInstance().loadImage(materials.get(position).getImageUrlByIndex(imageIndex), previewImage);
                // Shrinks the surface again until the new page's playback starts at the end of the
                // countdown.
                resetSurfaceView();
                startCountdown();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once scrolling settles on a copy page, the pager jumps without animation to its
                // real twin; with five pages, page 4 goes to 1 and page 0 goes to 3. Because the
                // item changes, ViewPager fires onPageSelected again for the real page, which
                // restarts the stop, preview and countdown there.
                if (pagerAdapter != null && pagerAdapter.getCount() > 3) {
                    int total = pagerAdapter.getCount();
                    int index = viewPager.getCurrentItem();
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        if (index == total - 1) {
                            viewPager.setCurrentItem(1, false);
                        } else if (index == 0) {
                            viewPager.setCurrentItem(total - 2, false);
                        }
                    }
                    Logger.debug(tag, "onPageScrollStateChanged,mContentPosition=" + contentPosition + ",position=" + index);
                }
            }
        });

        // One view per padded entry, so copy pages get their own views; each listener captures its
        // own bean.
        for (MaterialBean bean : materials) {
            ImageView itemView = new ImageView(context);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            itemView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            itemView.setFocusable(true);
            itemView.setLayoutParams(layoutParams);
            // Handles left and right itself and returns true, which consumes the key so default
            // focus search does not also run; other keys fall through.
            itemView.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A manual move with D-pad left or right also restarts the 15 s
                    // auto-switch timer.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // 左键
                        Logger.debug(tag, "按下了左键");
                        cancelAutoSwitch();
                        scheduleAutoSwitch();
                        switchToPrevious();
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // 右键
                        cancelAutoSwitch();
                        scheduleAutoSwitch();
                        Logger.debug(tag, "按下了右键");
                        switchToNext();
                        return true;
                    }
                }
                return false;
            });
            // Swaps the preview between this bean's focused (index 2) and unfocused (index 1)
            // image as the page gains or loses focus.
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                int imageIndex = hasFocus ? 2 : 1;
                ImageLoader.getInstance().loadImage(bean.getImageUrlByIndex(imageIndex), previewImage);
            });
            // Stops playback and reports the selected material before passing the click on. Here,
            // position is the module's adapter position given to bindModule, not a page index.
            itemView.setOnClickListener(v -> {
                stopPlayback();
                listener.setPlaybackState(materials.get(contentPosition).getImageUrlByIndex(0), false);
                onMaterialClick(bean, position, baseModuleBean);
            });
            imageViews.add(itemView);
        }
        Logger.debug(tag, "处理后的集合大小:" + imageViews.size());
        // The adapter is built only after every page view exists and takes imageViews as its page
        // list.
        pagerAdapter = new ViewListPagerAdapter(imageViews);
        viewPager.setAdapter(pagerAdapter);
        // 先滑到第一页
        if (pagerAdapter.getCount() > 1) {
            viewPager.setCurrentItem(1, false);
        } else {
            viewPager.setCurrentItem(0, false);
        }
    }

    /**
     * Adds count equally weighted dots, each with px5 margins on both sides; the selected state
     * set in onPageSelected drives the selector drawable.
     */
    public final void addIndicators(int count) {
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.main_banner_serial_number_selector);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.rightMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px5);
            layoutParams.leftMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px5);
            layoutParams.weight = 1;
            serialNumberLayout.addView(imageView, layoutParams);
        }
    }

    /**
     * Message codes on the shared handler: a progress poll that rearms itself every second, and a
     * one-shot auto-advance that is rearmed on each playback start or D-pad move.
     */
    private static final int MSG_PROGRESS = 1001;
    private static final int MSG_AUTO_SWITCH = 1002;
    private static final int INTERVAL_PROGRESS = 1000;  // 进度刷新间隔(毫秒)
    private static final int INTERVAL_AUTO_SWITCH = 15000;  // 自动切换间隔（毫秒）

    public Handler handler;
    public PlayerApi player;
    /**
     * The running 3-2-1-0 countdown; startCountdown disposes the previous one first, so only one
     * runs at a time.
     */
    public Disposable countdownDisposable;
    public ImageView previewImage;
    public SurfaceView surfaceView;
    /**
     * Last known nav-bar visibility; an activity resume restarts the countdown only while this is
     * true.
     */
    public boolean navBarVisible = true;

    @SuppressLint("HandlerLeak")
    public final void createHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PROGRESS:
                        // Returning without rearming ends the poll once the player is gone or
                        // invalid.
                        if (player == null || !player.isPlayerValid()) {
                            return;
                        }

                        Logger.debug(tag, "进度=" + player.getCurrentSeconds() + ",时长=" + player.getDuration());
                        // 如果接近结尾再重头开始
                        if (player.getDuration() > 0 && player.getCurrentSeconds() >= player.getDuration() - 2) {
                            Activity topActivity = ActivityStack.getInstance().getTopActivity();
                            if (topActivity != null) {
                                topActivity.runOnUiThread(() -> player.seekTo(0));
                            }
                        }

                        // Rearms the one-second poll; the removeMessages inside keeps at most one
                        // poll queued.
                        scheduleProgressUpdate();
                        break;
                    case MSG_AUTO_SWITCH:
                        Logger.debug(tag, "自动切换");
                        // Advancing fires onPageSelected; its countdown leads to playback, and
                        // onStart then rearms the next auto-switch.
                        switchToNext();
                        break;
                }
            }
        };
    }

    public Observer<ActivityLifecycleEvent> lifecycleObserver = new Observer<ActivityLifecycleEvent>() {
        @Override
        public void onChanged(ActivityLifecycleEvent activityLifecycleEvent) {
            // Events from any activity other than MainActivity are ignored.
            if (activityLifecycleEvent == null) {
                return;
            }

            String name = activityLifecycleEvent.getActivityName();
            if (!MainActivity.class.getName().equals(name)) {
                return;
            }

            Logger.debug(tag, "activity生命周期变化:" + activityLifecycleEvent.getLifecycle());
            // On resume, the countdown restarts only if the nav bar was visible; otherwise
            // navBarObserver restarts it when the bar shows again.
            if ("onResume".equals(activityLifecycleEvent.getLifecycle())) {
                if (GlobalPlayHelper.getInstance().isPlayerActive()) {
                    GlobalPlayHelper.getInstance().resetPlayback();
                }
                if (navBarVisible) {
                    listener.setPlaybackState(materials.get(contentPosition).getImageUrlByIndex(0), false);
                    resetSurfaceView();
                    startCountdown();
                }
            } else if ("onPause".equals(activityLifecycleEvent.getLifecycle())) {
                // On pause, every timer and the video are stopped and the surface is shrunk, but
                // the observers stay registered so a resume can restart the cycle.
                cancelCountdown();
                handler.removeCallbacksAndMessages(null);
                stopPlayback();
                resetSurfaceView();
            }
        }
    };

    public Observer<Boolean> navBarObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean visible) {
            // A null value counts as hidden. Hiding clears the preview, indicators, timers and
            // video, and clears the listener's state.
            if (visible == null || !visible) {
                Logger.debug(tag, "导航栏不可见");
                navBarVisible = false;
                previewImage.setVisibility(View.GONE);
                serialNumberLayout.setVisibility(View.GONE);
                cancelCountdown();
                resetSurfaceView();
                stopPlayback();
                handler.removeCallbacksAndMessages(null);
                listener.setPlaybackState("", false);
            } else {
                Logger.debug(tag, "导航栏可见");
                navBarVisible = true;
                previewImage.setVisibility(View.VISIBLE);
                serialNumberLayout.setVisibility(View.VISIBLE);
                // Showing restores the selected material's state and restarts the countdown; the
                // surface stays shrunk until playback's onStart enlarges it.
                listener.setPlaybackState(materials.get(contentPosition).getImageUrlByIndex(0), false);
                startCountdown();
            }
        }
    };

    public void registerObservers() {
        // Removing first keeps one registration per channel even if this runs more than once.
        unregisterObservers();

        LiveEventBus.get().with("Lifecycle.Activity", ActivityLifecycleEvent
                .class).observeForever(lifecycleObserver);
        LiveEventBus.get().with("Main.narBarVisibilityChanged", boolean.class).observeForever(navBarObserver);
    }

    public void unregisterObservers() {
        LiveEventBus.get().with("Lifecycle.Activity", ActivityLifecycleEvent.class)
                .removeObserver(lifecycleObserver);
        LiveEventBus.get().with("Main.narBarVisibilityChanged", Boolean.class).removeObserver(navBarObserver);
    }

    public final void cancelProgressUpdate() {
        if (handler != null) {
            handler.removeMessages(MSG_PROGRESS);
        }
    }

    /**
     * Removes any pending poll before posting, so only one MSG_PROGRESS is ever queued.
     */
    public final void scheduleProgressUpdate() {
        if (handler != null) {
            handler.removeMessages(MSG_PROGRESS);
            handler.sendEmptyMessageDelayed(MSG_PROGRESS, INTERVAL_PROGRESS);
        }
    }

    public final void cancelAutoSwitch() {
        if (handler != null) {
            handler.removeMessages(MSG_AUTO_SWITCH);
        }
    }

    /**
     * Replacing any pending auto-switch means each call restarts the full 15-second wait.
     */
    public final void scheduleAutoSwitch() {
        if (handler != null) {
            handler.removeMessages(MSG_AUTO_SWITCH);
            handler.sendEmptyMessageDelayed(MSG_AUTO_SWITCH, INTERVAL_AUTO_SWITCH);
        }
    }

    public final void startCountdown() {
        Logger.debug(tag, "开始倒计时");
        cancelCountdown();
        // Emits 3, 2, 1, 0 at 0, 1, 2 and 3 seconds: tick n maps to 3 - n, limited to four items
        // and observed on the main thread. Playback starts on the 0 tick, about three seconds
        // after the call.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(aLong -> 3 - aLong.intValue()).take(4).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(integer -> {
                    Logger.info(tag, "倒计时剩余:" + integer);
                    if (integer.intValue() == 0) {
                        playCurrentSong();
                    }
                });
    }

    public final void cancelCountdown() {
        DisposeUtils.disposeAll(countdownDisposable);
        Logger.info(tag, "取消倒计时");
    }

    public final void playCurrentSong() {
        if (player == null) {
            return;
        }

        Logger.debug(tag, "播放歌曲,位置=" + contentPosition);
        // Stops any playing video first, then plays the description of the entry at
        // contentPosition in the padded list.
        if (player.isPlaying()) {
            player.stop();
        }
        player.playVideoOnSurface(surfaceView, JsonHelper.buildMediaParams(materials.get(contentPosition).getDescription(), 0, false), new PlayerListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger.error(tag, "onCompletion: ");
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                Logger.error(tag, "onError: ");
            }

            @Override
            public void onStart() {
                Logger.debug(tag, "onStart: ");
                // View and timer work is posted to the top activity's UI thread. With no top
                // activity none of it runs, including the rearming of the auto-switch.
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                if (topActivity != null) {
                    topActivity.runOnUiThread(() -> {
                        setupSurfaceView();
                        cancelProgressUpdate();
                        scheduleProgressUpdate();
                        cancelAutoSwitch();
                        scheduleAutoSwitch();
                    });
                }
            }
        });
    }

    /**
     * Stops the video and its progress poll, but leaves the auto-switch timer and any running
     * countdown alone.
     */
    public final void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        cancelProgressUpdate();
    }

    /**
     * bindModule creates a fresh player, replacing this released one.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.release();
        }
    }

    /**
     * Moves one page forward with animation, wrapping from the last page to 0. With five pages,
     * page 3 moves to page 4, which the idle handler then turns into page 1.
     */
    public final void switchToNext() {
        if (pagerAdapter != null) {
            int index = viewPager.getCurrentItem() + 1;
            if (index >= pagerAdapter.getCount()) {
                index = 0;
            }
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Mirror of switchToNext: page 1 moves to page 0, which the idle handler turns into page
     * total-2.
     */
    public final void switchToPrevious() {
        if (pagerAdapter != null) {
            int index = viewPager.getCurrentItem() - 1;
            if (index < 0) {
                index = pagerAdapter.getCount() - 1;
            }
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Shrinks the surface to the px3 by px2 dimensions at the top-left while no video is shown.
     * The cast needs ConstraintLayout params, which setupSurfaceView also provides.
     */
    public void resetSurfaceView() {
        Logger.info(tag, "removeSurfaceView");
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) surfaceView.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.width = ResourceUtil.getDimensionPixelSize(R.dimen.px3);
        layoutParams.height = ResourceUtil.getDimensionPixelSize(R.dimen.px2);
        surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the params with fresh full-size ones, so any constraints on the previous params are
     * not carried over.
     */
    public void setupSurfaceView() {
        Logger.info(tag, "setSurfaceView");
        ConstraintLayout.MarginLayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Guard for bindModule: true from the first bind until onAttached.
     */
    public boolean initialized = false;

    /**
     * Expects bindModule to have run, since handler and previewImage are set there. Clears the
     * guard so the next bind rebuilds, then stops observers, timers and video, and frees the
     * player.
     */
    @Override
    public void onAttached() {
        super.onAttached();
        initialized = false;
        previewImage.setVisibility(View.GONE);
        unregisterObservers();
        cancelCountdown();
        stopPlayback();
        handler.removeCallbacksAndMessages(null);
        resetSurfaceView();
        releasePlayer();
    }
}
