/*
 * Turns a recommendation tile into a small video preview when its material type is "smallvod", and
 * binds it as an ordinary tile otherwise. In video mode, bindModule gives this page's listener and
 * the host's SurfaceView to the shared GlobalPlayHelper and registers event-bus observers. It also
 * measures the tile after attach, loads a content list over the network and then starts sequential
 * playback through playSongAt. MainActivity lifecycle events and navigation-bar visibility events
 * move the shared surface over the tile or park it, and hand the player's listener and display
 * over or back. A click opens PlayActivity with the list codes or routes to an order page, and
 * onAttached undoes the whole video-mode setup. handler, surfaceView, dynamicView and coverImage
 * are only set in bindModule, so the observers and callbacks rely on a prior video-mode bind.
 */
package app.home.module;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.enums.PlayPageEnum;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.ContentListEnhancedDetailsBean;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.lib.ai.R;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.ui.multitype.MultiTypeAdapter;
import app.display.ResourceUtil;
import app.json.GsonUtil;
import app.core.log.Logger;
import app.core.stack.ActivityStack;
import app.util.Toaster;
import app.player.callback.PlaybackListener;
import app.player.callback.SurfaceHost;
import app.ui.column.PageRouter;
import app.play.content.ContentDetailHelper;
import app.play.content.ContentSelection;
import app.play.content.GlobalPlayHelper;
import app.play.content.RecommendLogManager;
import app.player.control.PlayerControl;
import app.player.control.PlayerUtils;
import d.c.b.lifecycle.ActivityLifecycleEvent;
import app.config.AppConfig;
import app.config.ImageLoader;
import app.net.HttpManager;
import app.tracklog.TrackLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for module adapters whose subclasses supply the ViewHolder type; all preview state
 * lives in the public fields below and is shared by the observers, the player listener and the
 * bind/release pair.
 */
public abstract class VideoPreviewView<VH extends MultiTypeAdapter.ItemHolder>  extends ModuleMaterialAdapter<VH> {

    /**
     * Full-size overlay added only in video mode; it shows a play or pause drawable for audio
     * content and is hidden otherwise. It is null until addCoverImageView runs, so refreshCover
     * and setCoverVisible need a video-mode bind first.
     */
    public ImageView coverImage;
    /**
     * Chosen by materialIndex in bindModule; its object code drives the content request and
     * tracking, and its image URLs go to the host with the playback rectangle.
     */
    public MaterialBean material;
    /**
     * Filled by loadContentList and kept across rebinds, so a second bind skips the request;
     * playCurrentSong builds the code list for the full-screen page from it.
     */
    public ArrayList<ContentBean> contentList = new ArrayList<>();

    /**
     * Set in bindModule; onAttached tears down observers, callbacks, surface and cover only when
     * it is true.
     */
    public boolean isVideoMode = false;
    /**
     * Stops bindModule from binding twice until onAttached clears it.
     */
    public boolean isBound = false;
    /**
     * Window position of the tile, captured after attach. A nonzero leftMargin means it was
     * already measured, so the attach runnable returns early; a tile at x=0 is measured again on
     * each attach.
     */
    public int leftMargin = 0;
    public int topMargin = 0;
    /**
     * Last nav-bar state received; when false, resume keeps the surface parked instead of laying
     * it over the tile, and the delayed relayout in pause is skipped.
     */
    public boolean isNavBarVisible = true;

    /**
     * Taken from the host context when it is a SurfaceHost and handed to the global player as its
     * display; updateSurfaceLayout and removeSurfaceView only move and resize it.
     */
    public SurfaceView surfaceView;
    public CommonDynamicView dynamicView;

    /**
     * Created in video mode only. Delayed relayouts and cover refreshes are posted here, and
     * removeCallbacksAndMessages(null) drops them all together on pause, hide, completion, click
     * and release.
     */
    public Handler handler;
    /**
     * Set only when the context implements PlaybackListener; it receives the tile rectangle and
     * cover URL and hides its controls when the surface is parked.
     */
    public PlaybackListener pageHost;
    private View.OnAttachStateChangeListener attachStateListener;
    /**
     * Ignores every activity but MainActivity. On onResume it hands this tile's listener and
     * surface back to the global player and clears the source tag. An active task is then
     * continued, laid over the tile or parked depending on the nav bar; otherwise the selection is
     * cleared and the next item started. On onPause it drops pending callbacks and detaches
     * display and listener, with the page type set to no-video.
     */
    public Observer<ActivityLifecycleEvent> activityObserver = new Observer<ActivityLifecycleEvent>() {
        @Override
        public void onChanged(ActivityLifecycleEvent event) {
            if (event == null) {
                return;
            }
            if (!MainActivity.class.getName().equals(event.getActivityName())) {
                return;
            }
            Logger.debug(tag, "activity生命周期变化:" + event.getLifecycle());
            if ("onResume".equals(event.getLifecycle())) {
                GlobalPlayHelper.getInstance().setPlayListener(playListener);
                GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_SMALL_VIDEO);
                GlobalPlayHelper.getInstance().setDisplay(surfaceView);
                GlobalPlayHelper.getInstance().setSourceTag("");
                boolean isPlaying = GlobalPlayHelper.getInstance().isPlayerActive();
                if (isPlaying) {
                    Logger.debug(tag, "有播放任务,更新封面" + ContentSelection.getInstance().getSelectedIndex());
                    // Aligns the shared selection with whatever the player is actually playing, so
                    // the cover and index match it after returning.
                    ContentSelection.getInstance().selectItem(GlobalPlayHelper.getInstance().getCurrentContent());
                    if (isNavBarVisible) {
                        Logger.debug(tag, "有播放任务,导航栏可见");
                        updateSurfaceLayout();
                        refreshCover();
                    } else {
                        Logger.debug(tag, "有播放任务,导航栏不可见");
                        removeSurfaceView(true);
                    }
                } else {
                    Logger.debug(tag, "没有播放任务,重新播放");
                    ContentSelection.getInstance().clearSelection();
                    // -1 selects sequential mode, where playSongAt asks the player for its next
                    // item instead of indexing the list.
                    playSongAt(-1);
                }

            } else if ("onPause".equals(event.getLifecycle())) {
                handler.removeCallbacksAndMessages(null);
                GlobalPlayHelper.getInstance().setDisplay((SurfaceView) null);
                GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_NO_VIDEO);
                GlobalPlayHelper.getInstance().setPlayListener(null);
            }
        }
    };
    /**
     * Null or false counts as hidden. When shown, the surface goes back over the tile and the host
     * gets the rectangle again, and playback restarts sequentially if nothing is active. When
     * hidden, pending callbacks are dropped and the surface parked with host controls hidden.
     */
    public Observer<Boolean> navBarObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean changed) {
            if (changed != null && changed) {
                Logger.debug(tag, "导航栏可见");
                isNavBarVisible = true;
                updateSurfaceLayout();
                // The cover URL index follows the order type: 0 under a non-default order type, 1
                // otherwise.
                pageHost.reportPlaybackRange(leftMargin,topMargin
                        ,dynamicView.getWidth(),dynamicView.getHeight(),
                        material.getImageUrlByIndex(UserConfig.isNonDefaultOrderType()?0:1));
                boolean isPlaying = GlobalPlayHelper.getInstance().isPlayerActive();
                if (!isPlaying) {
                    GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_SMALL_VIDEO);
                    GlobalPlayHelper.getInstance().setDisplay(surfaceView);
                    playSongAt(-1);
                }
            } else {
                Logger.debug(tag, "导航栏不可见");
                isNavBarVisible = false;
                handler.removeCallbacksAndMessages(null);
                removeSurfaceView(true);
            }
        }
    };

    /**
     * Stretches a new cover over the whole tile; onAttached removes it again, and isBound keeps it
     * to one cover per bind and release cycle.
     */
    public final void addCoverImageView() {
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        dynamicView.addView(coverImage, params);
    }

    /**
     * Callbacks the global player invokes on this page. pause schedules a relayout after 1000 ms
     * and a cover refresh after 500 ms. isPlaying treats the call as the end of an item: it parks
     * the surface without hiding host controls, advances to the next item and returns true. The
     * remaining members delegate to PlayerUtils with this listener.
     */
    public PlayerControl playListener = new PlayerControl() {
        @Override
        public void stop() {
            PlayerUtils.resetPlayer(this);
        }

        @Override
        public void pause() {
            Logger.warn(tag, "onStart:更新封面222");
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                // Runs the delayed relayout from the top activity's UI thread. The nav-bar check
                // happens when it fires, so a hide in between suppresses it; with no top activity
                // only the cover refresh is scheduled.
                activity.runOnUiThread(() -> handler.postDelayed(() -> {
                    if (isNavBarVisible) {
                        updateSurfaceLayout();
                    }
                }, 1000));
            }
            handler.postDelayed(VideoPreviewView.this::refreshCover, 500);
        }

        @Override
        public boolean isPlaying() {
            handler.removeCallbacksAndMessages(null);
            removeSurfaceView(false);
            Logger.warn(tag, "onCompletion: 播放结束,默认角标是:" + ContentSelection.getInstance().getSelectedIndex());
            GlobalPlayHelper.getInstance().playNext();
            return true;
        }

        @Override
        public void playMedia(String url, String songName, int pos) {
            Logger.warn(tag, "onSamePlay: ");
        }

        @Override
        public void seekTo(int current, int duration) {
            PlayerUtils.seekTo(this, current, duration);
        }

        @Override
        public void resume() {
            PlayerUtils.pausePlayer(this);
        }

        @Override
        public boolean checkSeek(int current, int duration) {
            return PlayerUtils.checkSeek(this, current, duration);
        }

        @Override
        public boolean checkRange(int start, int end) {
            return PlayerUtils.checkRange(this, start, end);
        }

        @Override
        public void setVolume(int volume) {
            PlayerUtils.setVolumeLevel(this, volume);
        }

        @Override
        public boolean canPlay(ContentBean contentBean) {
            return PlayerUtils.canPlay(this, contentBean);
        }
    };

    /**
     * pageHost stays null when the context is not a PlaybackListener, while the video-mode paths
     * call it unconditionally, so video tiles expect such a host.
     */
    public VideoPreviewView(Context context) {
        super(context);
        if (context instanceof PlaybackListener) {
            this.pageHost = (PlaybackListener) context;
        }
    }

    /**
     * Returns null whenever the player is idle, so callers cannot tell an idle player from one
     * with no current item.
     */
    public ContentBean getPlayingContent() {
        boolean isPlaying = GlobalPlayHelper.getInstance().isPlayerActive();
        if (!isPlaying) {
            return null;
        }
        return GlobalPlayHelper.getInstance().getCurrentContent();
    }

    /**
     * Removing first keeps each observer registered once even if this runs again. observeForever
     * deliveries are not tied to any lifecycle, so unregisterObservers has to run on release to
     * stop them.
     */
    public void registerObservers() {
        unregisterObservers();
        LiveEventBus.get()
                .with("Lifecycle.Activity", ActivityLifecycleEvent.class)
                .observeForever(activityObserver);
        LiveEventBus.get().with("Main.narBarVisibilityChanged",
                boolean.class).observeForever(navBarObserver);
    }

    /**
     * Places the shared surface exactly over the tile. The window coordinates from attach become
     * margins from the parent's top-left, since 0 is the parent id for leftToLeft/topToTop, and
     * the size copies the tile. A tile at (120, 340) sized 640x360 yields margins 120 and 340 and
     * a 640x360 surface, assuming the parent starts at the window origin.
     */
    public void updateSurfaceLayout() {
        Logger.info(tag, "setSurfaceView,设置画面");
        Logger.info(tag, "leftMargin=" + leftMargin + ",topMargin=" + topMargin + "width=" + dynamicView.getWidth() + "height=" + dynamicView.getHeight());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) surfaceView.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.width = dynamicView.getWidth();
        layoutParams.height = dynamicView.getHeight();
        layoutParams.leftToLeft = 0;
        layoutParams.topToTop = 0;
        surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Also clears the global player's listener, so no callbacks reach this tile after release.
     */
    public void unregisterObservers() {
        LiveEventBus.get()
                .with("Lifecycle.Activity", ActivityLifecycleEvent.class)
                .removeObserver(activityObserver);
        LiveEventBus.get().with("Main.narBarVisibilityChanged",
                Boolean.class).removeObserver(navBarObserver);
        GlobalPlayHelper.getInstance().setPlayListener(null);
    }

    /**
     * Hides the cover first, then shows it again only when the active item is audio; video items
     * keep it hidden so the surface shows through.
     */
    public final void refreshCover() {
        coverImage.setVisibility(View.GONE);
        ContentBean contentBean = getPlayingContent();
        if (contentBean != null) {
            setCoverVisible(contentBean.isMp3());
        }
    }

    /**
     * After a 1000 ms delay on the tile, publishes the list to the shared selection and logs
     * recommended items. Playback continues with only a cover update if the player is active and
     * either extraParam equals pendingDeepLink or extraParam is empty. Otherwise playback is reset
     * and restarted from the next item.
     */
    public void onContentListLoaded(List<ContentBean> data) {
        Logger.debug(tag, "列表大小是:" + data.size());
        dynamicView.postDelayed(() -> {
            ContentSelection.getInstance().setItems(data);
            for (ContentBean contentBean : data) {
                if (contentBean.isRecommend()) {
                    RecommendLogManager.getInstance().add(contentBean.covertToRecommendLogBean());
                }
            }
            boolean isPlaying = GlobalPlayHelper.getInstance().isPlayerActive();
            if (isPlaying && (UserConfig.extraParam.equals(UserConfig.pendingDeepLink)||TextUtils.isEmpty(UserConfig.extraParam))) {
                Logger.debug(tag, "有播放任务,且是相同的栏目,接着当前播放");
                Logger.debug(tag, "更新封面111");
                refreshCover();
            } else {
                Logger.debug(tag, "需要重新播放");
                GlobalPlayHelper.getInstance().resetPlayback();
                ContentSelection.getInstance().clearSelection();
                playSongAt(-1);
            }
        }, 1000);
    }

    /**
     * Returns at once if already bound. An out-of-range materialIndex returns with isBound already
     * true, so the tile stays unbound until onAttached clears it, and null material resets the
     * view. Non-"smallvod" material takes the normal bind; "smallvod" material sets up the whole
     * video path and a click handler.
     */
    public void bindModule(CommonDynamicView itemView, GroupModuleBean item,
                           int materialIndex, BaseModuleBean module) {
        if (isBound) {
            return;
        }
        isBound = true;
        this.dynamicView = itemView;
        // Video mode expects the context to be a SurfaceHost; otherwise surfaceView stays null for
        // the layout methods.
        if (context instanceof SurfaceHost) {
            surfaceView = ((SurfaceHost) context).getSurfaceView();
        }
        itemView.setOnFocusChangeListener(component);
        itemView.setScale(1.0F);
        GroupBean group = (GroupBean) item.getData();
        ArrayList<MaterialBean> materials = group.getMaterials();
        if (materialIndex >= materials.size()) {
            return;
        }
        material = materials.get(materialIndex);
        if (material == null) {
            resetDynamicView(itemView);
            return;
        }
        if (!"smallvod".equals(material.getType())) {//不需要播放视频
            Logger.debug(tag, "不需要播放视频,普通推荐位");
            isVideoMode = false;
            bindDynamicView(itemView, materials, materialIndex, module);
        } else {
            Logger.debug(tag, "需要播放视频,code=" + material.getObjectCode());
            isVideoMode = true;
            registerObservers();
            // new Handler() binds to the calling thread's looper, so binding must happen on a
            // looper thread such as the main thread.
            handler = new Handler();
            GlobalPlayHelper.getInstance().setPlayListener(playListener);
            GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_SMALL_VIDEO);
            GlobalPlayHelper.getInstance().setDisplay(surfaceView);
            addCoverImageView();
            dynamicView.clearBackground();
            dynamicView.addOnAttachStateChangeListener(attachStateListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Posting defers measuring until after layout, so width, height and window
                    // location are real values.
                    dynamicView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (leftMargin != 0) {
                                return;
                            }
                            Logger.debug(tag, "onViewAttachedToWindow");
                            int[] xy = new int[2];
                            dynamicView.getLocationInWindow(xy); //获取在当前窗口内的绝对坐标
                            Logger.debug(tag, "左边=" + xy[0]);
                            Logger.debug(tag, "上面=" + xy[1]);
                            Logger.debug(tag, "中视频推荐位:宽=" + dynamicView.getWidth() + ",高=" + dynamicView.getHeight());
                            leftMargin = xy[0];
                            topMargin = xy[1];
                            // Tells the host where the preview sits and which cover image belongs
                            // to it.
                            pageHost.reportPlaybackRange(xy[0],xy[1]
                                    ,dynamicView.getWidth(),dynamicView.getHeight()
                                    ,material.getImageUrlByIndex(UserConfig.isNonDefaultOrderType()?0:1));
                            boolean isPlayerActive = GlobalPlayHelper.getInstance().isPlayerActive();
                            if (isPlayerActive) {
                                // Same continuation rule as onContentListLoaded: an active player
                                // keeps going over the tile only if the deep link matches or
                                // extraParam is empty. Otherwise playback is reset and the surface
                                // parked without hiding host controls.
                                if (UserConfig.extraParam.equals(UserConfig.pendingDeepLink) || TextUtils.isEmpty(UserConfig.extraParam)) {
                                    updateSurfaceLayout();
                                } else {
                                    GlobalPlayHelper.getInstance().resetPlayback();
                                    removeSurfaceView(false);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    Logger.info(tag, "onViewDetachedFromWindow");
                }
            });
            // A reused list skips the request but still waits the 1000 ms in onContentListLoaded
            // before playback starts.
            if (contentList.isEmpty()) {
                loadContentList(material);
            } else {
                onContentListLoaded(contentList);
            }
            dynamicView.setOnClickListener(v -> playCurrentSong(item, materialIndex, material));
        }
    }

    /**
     * With true, shows the play drawable while the player is playing and the pause drawable
     * otherwise; false only hides the cover.
     */
    public void setCoverVisible(boolean needShow) {
        if (needShow) {
            if (GlobalPlayHelper.getInstance().isPlayerPlaying()) {
                ImageLoader.getInstance().loadResourceImage(context, R.drawable.image_play_play, coverImage);
            } else {
                coverImage.setImageResource(R.drawable.image_play_pause);
            }
            coverImage.setVisibility(View.VISIBLE);
        } else {
            coverImage.setVisibility(View.GONE);
        }
    }

    /**
     * Index -1 takes the player's next item. Any other index is read from the shared selection and
     * dropped when out of range, so index 5 with 3 items returns without playing. The chosen code
     * is checked by a detail request; an offline or empty result shows a toast and skips ahead,
     * and a failed request skips too.
     */
    public final void playSongAt(int index) {
        ContentBean nextSong = null;
        if (index == -1) {//顺序播放
            nextSong = GlobalPlayHelper.getInstance().peekNextContent();
        } else {//主动点击
            int size = ContentSelection.getInstance().size();
            if (index >= 0 && index < size) {
                nextSong = ContentSelection.getInstance().getItems().get(index);
            }
        }
        if (nextSong == null) {
            Logger.debug(tag, "歌曲为空");
            return;
        }
        Logger.debug(tag, "播放歌曲:" + nextSong.getName());
        ContentDetailHelper.fetchBatchDetail(nextSong.getCode(), new ContentDetailHelper.ContentDetailCallback() {

            @Override
            public void onSuccess(List<ContentBean> list) {
                Logger.info(tag, "请求歌曲详情成功 = [" + list + "]");
                if (list == null || list.isEmpty() || list.get(0) == null || !list.get(0).isOnline()) {
                    Toaster.getInstance().show("歌曲已下线");
                    GlobalPlayHelper.getInstance().playNext();
                } else {
                    // Under the global strategy, with an active player, sequential mode and a
                    // non-default order type, the current item is replayed with the cover matched
                    // to whether it is audio, instead of advancing.
                    if (PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS.equals(GlobalPlayHelper.getInstance().getStrategyType())
                            && GlobalPlayHelper.getInstance().isPlayerActive() && index == -1&& UserConfig.isNonDefaultOrderType()) {
                        ContentBean bean = getPlayingContent();
                        if(bean!=null&&bean.isMp3()){
                            setCoverVisible(true);
                        }else{
                            setCoverVisible(false);
                        }
                        GlobalPlayHelper.getInstance().playContentBean(bean, false);
                    } else {
                        if (index == -1) {
                            Logger.debug(tag, "startPlay:播放下一首");
                            GlobalPlayHelper.getInstance().playNext();
                        } else {//直接点击
                            Logger.debug(tag, "startPlay:播放" + index);
                            GlobalPlayHelper.getInstance().playIndex(index);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                Logger.warn(tag, "请求歌曲详情失败:" + errorMessage);
                GlobalPlayHelper.getInstance().playNext();
            }

        }, true);
    }

    /**
     * Sends the material code, order type and user id, and records the request in
     * pendingRequestIds. A null response, nonzero code or missing data goes to onError. On success
     * the list is replaced, keeping every item under a non-default order type and otherwise
     * dropping items whose isMiGuMusic is true while AppConfig.videoGoBuyFlag is set. Playback
     * then starts via onContentListLoaded.
     */
    public void loadContentList(MaterialBean pageBean) {
        pendingRequestIds.add(((PostRequest) HttpManager.newPostRequest("blkg/contentlist/enhanced-details").addParam("appCode", BaseConfig.appKey))
                .addParam("code", pageBean.getObjectCode()).addParam("orderType", UserConfig.getOrderType()).addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<ContentListEnhancedDetailsBean>, ContentListEnhancedDetailsBean>() {
                    @Override
                    public boolean onCheckData(ApiResponse<ContentListEnhancedDetailsBean> response) {
                        if (response == null || response.getCode() != 0 || response.getData() == null) {
                            onError(response);
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onApiSuccess(ContentListEnhancedDetailsBean data) {
                        contentList.clear();
                        if (UserConfig.isNonDefaultOrderType()) {
                            contentList.addAll(data.getItems());
                        } else {
                            for (ContentBean contentBean : data.getItems()) {
                                boolean goBuy = AppConfig.videoGoBuyFlag;
                                if (goBuy && contentBean.isMiGuMusic()) {
                                    Logger.debug("ApiCallback", "小视频列表不允许存在咪咕歌曲,content=[" + GsonUtil.toJson(contentBean) + "]");
                                } else {
                                    contentList.add(contentBean);
                                }
                            }
                        }
                        onContentListLoaded(contentList);
                    }
                }));
    }

    /**
     * Moves the surface to the parent's top-left at the px3 by px2 dimension size; it stays
     * attached and set as the player's display. The flag additionally hides the host's controls.
     */
    public void removeSurfaceView(boolean needHideControls) {
        Logger.info(tag, "removeSurfaceView:移除画面,是否隐藏背景图;" + needHideControls);
        if (needHideControls) {
            pageHost.hideControls();
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) surfaceView.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.width = ResourceUtil.getDimensionPixelSize(R.dimen.px3);
        layoutParams.height = ResourceUtil.getDimensionPixelSize(R.dimen.px2);
        surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Clears isBound so bindModule can run again. In video mode it also drops callbacks,
     * unregisters observers, parks the surface with host controls hidden, and removes the attach
     * listener and the cover.
     */
    @Override
    public void onAttached() {
        super.onAttached();
        Logger.warn(tag, "release: ");
        isBound = false;
        if (isVideoMode) {
            handler.removeCallbacksAndMessages(null);
            unregisterObservers();
            removeSurfaceView(true);
            dynamicView.removeOnAttachStateChangeListener(attachStateListener);
            dynamicView.removeView(coverImage);
        }
    }

    /**
     * Acts only while the player is active with a current item. With list [a,b,c] playing b, the
     * codes are "a,b,c" at position 1; playing x, they are "x,a,b,c" at position 0. Items allowed
     * by order type or price open PlayActivity with a callback advancing to the next item; others
     * route to the order page.
     */
    public final void playCurrentSong(GroupModuleBean module, int materialIndex, MaterialBean material) {
        boolean isPlaying = GlobalPlayHelper.getInstance().isPlayerActive();
        if (isPlaying) {
            ContentBean currentContent = GlobalPlayHelper.getInstance().getCurrentContent();
            if (currentContent == null) {
                return;
            }
            // Drops pending relayouts and cover refreshes before leaving the page.
            handler.removeCallbacksAndMessages(null);
            if (contentList.contains(currentContent)) {
                Logger.debug(tag, "包含当前歌曲:" + currentContent.getName());
                int position = contentList.indexOf(currentContent);
                // Non-default order type allows any item; otherwise it must be free and not an
                // isMiGuMusic item while the buy flag is set.
                if (UserConfig.isNonDefaultOrderType() ||
                        (currentContent.isFree() && !(currentContent.isMiGuMusic() && AppConfig.videoGoBuyFlag))) {
                    reportExposure(module, material, materialIndex, currentContent);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < contentList.size(); i++) {
                        // Joins codes with commas, without a trailing comma.
                        sb.append(contentList.get(i).getCode()).append(i == contentList.size() - 1 ? "" : ",");
                    }
                    PlayActivity.startContents(context, sb.toString()
                            , position, GlobalPlayHelper.getInstance().getCurrentIndex(), true, "xspk",
                            () -> GlobalPlayHelper.getInstance().playNext());
                } else {
                    reportContentClick(module, materialIndex, material, currentContent.getCode(), 0);
                }
            } else {
                Logger.debug(tag, "不包含当前歌曲:" + currentContent.getName());
                if (UserConfig.isNonDefaultOrderType() ||
                        (currentContent.isFree() && !(currentContent.isMiGuMusic() && AppConfig.videoGoBuyFlag))) {
                    reportExposure(module, material, materialIndex, currentContent);
                    StringBuilder sb = new StringBuilder();
                    sb.append(currentContent.getCode()).append(",");
                    for (int i = 0; i < contentList.size(); i++) {
                        sb.append(contentList.get(i).getCode()).append(i == contentList.size() - 1 ? "" : ",");
                    }
                    PlayActivity.startContents(context, sb.toString()
                            , 0, GlobalPlayHelper.getInstance().getCurrentIndex(), true, "xspk",
                            () -> GlobalPlayHelper.getInstance().playNext());
                } else {
                    reportContentClick(module, materialIndex, material, currentContent.getCode(), 0);
                }
            }
        }
    }

    /**
     * Logs the click with the content code and type, then opens the order page for that code.
     */
    public void reportContentClick(GroupModuleBean module, int index, MaterialBean material, String code, int type) {
        TrackLogger.logSubMetadataEvent(module.getScreenIndex(), module.getBrowseCode(), 0,
                material.getObjectCode(), index, material.getType(), code, type, "content");
        PageRouter.openPage(context, code, "order", "");
    }

    /**
     * Logs with the material's object code in the content slot and type 0.
     */
    public void reportExposure(BaseModuleBean module, MaterialBean material, int index, ContentBean content) {
        TrackLogger.logSubMetadataEvent(module.getScreenIndex(), module.getBrowseCode(), 0,
                material.getObjectCode(), index, material.getType(), material.getObjectCode(), 0, material.getType());
    }

}
