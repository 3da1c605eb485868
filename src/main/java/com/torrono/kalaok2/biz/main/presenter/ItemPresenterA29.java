/*
 * Shows a home-screen module with a horizontal row of songs and plays them one after another in a
 * small video window. bindModule filters and shuffles the group's materials, fills the inner
 * SongAdapter and requests song details. Those details go into ContentSelection, and a
 * three-second countdown then asks GlobalPlayHelper to play the current index. Player callbacks in
 * playListener move currentIndex on with wraparound, update the title, description and host
 * backdrop, and restart the countdown. A Handler polls once a second to swap the backdrop just
 * before a song ends, and LiveEventBus observers react to MainActivity lifecycle and nav-bar
 * visibility. onAttached tears all of this down and clears bound so the module can be bound again.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.widget.InnerHorizontalRecyclerView;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.enums.PlayPageEnum;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.kalaok2.widget.FrameAnimationView;
import com.torrono.kalaok2.widget.RoundImageView;
import com.torrono.lib.ai.R;
import com.torrono.tv.lib.component.cursor.ShakeDirection;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;
import com.torrono.tv.lib.recyclerview.manager.TvLinearLayoutManager;

import app.player.callback.PlaybackListener;
import app.player.callback.SurfaceHost;
import app.home.module.ItemViewProvider;
import app.home.module.ModuleMaterialAdapter;
import app.ui.column.PageRouter;
import app.play.content.ContentDetailHelper;
import app.play.content.ContentSelection;
import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;
import app.player.control.PlayerControl;
import app.config.AppConfig;
import app.config.ImageLoader;
import d.c.b.lifecycle.ActivityLifecycleEvent;
import app.ui.cardstyle.CardStyleEight;
import app.util.DisposeUtils;
import app.util.ShakeAnimator;
import app.base.BaseComponentAdapter;
import app.config.UserConfig;
import app.tracklog.TrackLogger;
import app.cursor.core.CursorFocusListener;
import app.cursor.core.CursorTarget;
import app.ui.multitype.MultiTypeAdapter;
import app.ui.multitype.SingleDelegateRegistry;
import app.ui.keys.EmptyKeyListener;
import app.core.stack.ActivityStack;
import app.display.ResourceUtil;
import app.core.log.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 横向歌曲列表，小窗循环播放歌曲视频
 */
public class ItemPresenterA29 extends ModuleMaterialAdapter<ItemPresenterA29.Holder> {
    /**
     * Positions in this list match the adapter positions in the row, and currentIndex points into
     * it. Code that reads materials.get(currentIndex) needs the list to be non-empty.
     */
    public ArrayList<MaterialBean> materials = new ArrayList<>();   //素材item集合
    public TextView titleView, descriptionView;
    public InnerHorizontalRecyclerView subRecyclerView;
    public MultiTypeAdapter subAdapter;
    /**
     * Filled only by a successful detail request and passed to ContentSelection. playSong indexes
     * the selection by the same position that currentIndex uses in materials.
     */
    public ArrayList<ContentBean> contents = new ArrayList<>();     //歌曲列表
    public Disposable songDetailSubscription, countdownSubscription;
    public Handler handler;
    /**
     * bound makes bindModule run its setup once until onAttached resets it. active is false while
     * the nav bar is hidden, which blocks backdrop updates and keeps the surface shrunk.
     */
    public boolean bound = false, active = true;
    /**
     * Set when the user picks another song and cleared by the next start callback. While it is
     * set, the completion callback returns at once, so stopping the old song does not move
     * currentIndex.
     */
    public boolean switching = false;
    public int currentIndex = 0;   //当前角标
    public ImageView backgroundView;
    /**
     * Set only when the context implements PlaybackListener, so every use checks for null. It
     * receives the backdrop image URL, which is image index 2 of a material.
     */
    public PlaybackListener host;
    public SurfaceView surfaceView;        //承载视频播放的surfaceView
    /**
     * Registered with GlobalPlayHelper in bindModule and on MainActivity resume, and removed on
     * pause and in unregisterObservers. The Javadoc on each method names the player event it
     * handles.
     */
    public PlayerControl playListener = new PlayerControl() {
        /**
         * 同一首歌再次播放
         */
        @Override
        public void playMedia(String url, String code, int code1) {
            Logger.i(tag, "onSamePlay: ");
            // The same song playing again only refreshes the playing indicators. currentIndex and
            // the labels stay as they are.
            updatePlayStatus();
        }

        /**
         * 播放开始
         */
        @Override
        public void pause() {
            // Clearing switching here lets later completions advance the index again.
            switching = false;
            Logger.i(tag, "onPlayStart: " + GlobalPlayHelper.getInstance().getCurrentContent().getName());
            updatePlayStatus();
            titleView.setText(materials.get(currentIndex).getName());
            descriptionView.setText(materials.get(currentIndex).getDescription());
            if (host != null && active) {
                host.setPlaybackState(materials.get(currentIndex).getImageUrlByIndex(2), false);
            }
            // Surface changes are posted to the top activity's UI thread. If there is no top
            // activity, the surface is left as it is and polling is not started.
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (active) {
                        sendHandlerMessage();
                        showSurfaceView();
                    } else {
                        ItemPresenterA29.this.removeSurfaceView();
                    }
                });
            }
        }

        /**
         * 播放完成，切到下一首
         */
        @Override
        public boolean isPlaying() {
            // Returning true early skips the advance while a user-chosen song is being switched
            // in.
            if (switching){
                return true;
            }

            updatePlayStatus();    //播完立马刷新状态
            removeHandlerMessage();
            Logger.i(tag, "onCompletion:当前位置" + currentIndex +"当前位置歌曲" + materials.get(currentIndex).getName());
            // For example, with 5 materials and currentIndex 4, the index becomes 5 and then wraps
            // to 0.
            currentIndex++;
            if (currentIndex >= materials.size()) {
                currentIndex = 0;
            }

            if (host != null && active) {
                host.setPlaybackState(materials.get(currentIndex).getImageUrlByIndex(2), false);
            }
            titleView.setText(materials.get(currentIndex).getName());
            descriptionView.setText(materials.get(currentIndex).getDescription());
            // The next song starts about three seconds later through the countdown, not straight
            // away.
            startCountdown(currentIndex);

            return true;
        }

        /**
         * 播放出错，角标移到下一首
         */
        @Override
        public boolean checkSeek(int what, int extra) {
            Logger.i(tag, "onError:" + what + "======" + extra);
            // Only moves currentIndex forward with the same wraparound. It does not restart the
            // countdown or change the labels.
            currentIndex++;
            if (currentIndex >= materials.size()) {
                currentIndex = 0;
            }
            return true;
        }
    };
    /**
     * Handles only events whose activity name is MainActivity. On resume it puts back the
     * listener, page type and display, stops the player and counts down to replay currentIndex. On
     * pause it shrinks the surface, stops polling, and detaches the display and listener from
     * GlobalPlayHelper.
     */
    public Observer<ActivityLifecycleEvent> lifecycleObserver = new Observer<ActivityLifecycleEvent>() {
        @Override
        public void onChanged(ActivityLifecycleEvent activityLifecycleEvent) {

            if (activityLifecycleEvent == null) {
                return;
            }
            if (!MainActivity.class.getName().equals(activityLifecycleEvent.getActivityName())) {
                return;
            }
            Logger.d(tag, "activity生命周期变化:" + activityLifecycleEvent.getLifecycle());
            if ("onResume".equals(activityLifecycleEvent.getLifecycle())) {
                updatePlayStatus();
                GlobalPlayHelper.getInstance().setPlayListener(playListener);
                GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_SMALL_VIDEO);
                GlobalPlayHelper.getInstance().setDisplay(surfaceView);
                // Stopping before the countdown means the song at currentIndex is played again
                // from the start three seconds later.
                GlobalPlayHelper.getInstance().setStop();
                Logger.d(tag, "ON_RESUME,角标是" + currentIndex);
                startCountdown(currentIndex);

            } else if ("onPause".equals(activityLifecycleEvent.getLifecycle())) {
                Logger.d(tag, "ON_PAUSE,角标是" + currentIndex);
                removeSurfaceView();
                removeHandlerMessage();
                GlobalPlayHelper.getInstance().setDisplay((SurfaceView) null);
                GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_NO_VIDEO);
                GlobalPlayHelper.getInstance().setPlayListener((PlayerControl) null);
            }
        }
    };
    /**
     * A null or false value counts as hidden. Hiding stops polling, marks the module inactive,
     * hides the backdrop and shrinks the surface, but does not stop the player. Showing restores
     * the surface. It restarts playback only if the player is not active; otherwise it just
     * resumes polling.
     */
    public Observer<Boolean> navBarObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isVisible) {
            Logger.d(tag, "导航栏变化" + isVisible);
            if (isVisible != null && isVisible) {
                Logger.d(tag, "导航栏可见");
                active = true;
                backgroundView.setVisibility(View.VISIBLE);
                showSurfaceView();
                if(!GlobalPlayHelper.getInstance().isPlayerActive()){
                    GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_SMALL_VIDEO);
                    GlobalPlayHelper.getInstance().setDisplay(surfaceView);
                    startCountdown(currentIndex);
                }else{
                    sendHandlerMessage();
                }
            } else {    //不可见
                Logger.d(tag, "导航栏不可见");
                removeHandlerMessage();
                active = false;
                backgroundView.setVisibility(View.GONE);
                removeSurfaceView();
            }
        }
    };

    public ItemPresenterA29(Context context) {
        super(context);
        // Keeps the context as host only when it implements PlaybackListener; otherwise host stays
        // null.
        if (context instanceof PlaybackListener) {
            host = (PlaybackListener) context;
        }
    }

    /**
     * 取消倒计时
     */
    public final void cancelCountdown() {
        // Disposing the previous countdown means only the newest startCountdown can reach
        // playSong.
        DisposeUtils.disposeAll(countdownSubscription);
        Logger.v(tag, "取消倒计时--> ");
    }

    /**
     * 每隔1s查询播放进度，快播完时提前更新下一首的海报图
     */
    @SuppressLint("HandlerLeak")
    public final void initHandler() {
        // The no-argument Handler uses the looper of the thread that calls initHandler. Each
        // message checks progress once. If the player is not ready, polling stops without
        // re-arming. Near the end, polling hands off to a UI-thread update and stops. Otherwise
        // sendHandlerMessage re-arms it one second later.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(!GlobalPlayHelper.getInstance().isPlayerReady()){
                    return;
                }
                // For example, with a duration of 200 and a current time of 198, the test 198 >=
                // 200 - 2 passes. The backdrop for currentIndex + 1 (or 0 past the end) is then
                // shown before the current song finishes.
                if (GlobalPlayHelper.getInstance().getDuration() > 0
                        && GlobalPlayHelper.getInstance().getCurrentTime() >= GlobalPlayHelper.getInstance().getDuration() - 2) {
                    Activity activity = ActivityStack.getInstance().getTopActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            updatePlayStatus();
                            Logger.i(tag, "handleMessage:当前位置" + currentIndex +"当前位置歌曲" + materials.get(currentIndex).getName());
                            int index = currentIndex + 1;
                            if (index >= materials.size()) {
                                index = 0;
                            }
                            Logger.i(tag, "下一首歌是:"+ materials.get(index).getName() +",提前更新海报图");
                            if (host != null && active) {
                                host.setPlaybackState(materials.get(index).getImageUrlByIndex(2), false);
                            }
                        });
                        // This return is reached only when a top activity exists. Without one, the
                        // code falls through and keeps polling.
                        return;
                    }
                }
                sendHandlerMessage();
            }
        };

    }

    public void registerObservers() {
        // Removing first means repeated calls leave one registration of each observer.
        unregisterObservers();
        LiveEventBus.get().with("Lifecycle.Activity", ActivityLifecycleEvent.class).observeForever(lifecycleObserver);
        LiveEventBus.get().with("Main.narBarVisibilityChanged", boolean.class).observeForever(navBarObserver);
    }

    public final void removeHandlerMessage() {
        Logger.d(tag, "取消Handler消息");
        if (handler != null) {
            // Removing the pending message ends the one-second polling loop until
            // sendHandlerMessage is called again.
            handler.removeMessages(10001);
        }
    }

    /**
     * Hides the video by shrinking the surface to a px3 by px2 box at the top-left instead of
     * detaching it. This needs surfaceView to be set from a SurfaceHost and to have
     * ConstraintLayout.LayoutParams.
     */
    public void removeSurfaceView() {
        Logger.v(tag, "removeSurfaceView");
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) surfaceView.getLayoutParams();
        params.leftMargin = 0;
        params.topMargin = 0;
        params.width = ResourceUtil.getDimensionPixelSize(R.dimen.px3);
        params.height = ResourceUtil.getDimensionPixelSize(R.dimen.px2);
        surfaceView.setLayoutParams(params);
    }

    public final void sendHandlerMessage() {
        if (handler != null) {
            // Removing before sending keeps at most one poll message pending, so repeated calls do
            // not speed up the polling.
            handler.removeMessages(10001);
            handler.sendEmptyMessageDelayed(10001, 1000);
            Logger.d(tag, "发送Handler消息");
        }
    }

    /**
     * 显示surfaceView
     */
    public void showSurfaceView() {
        Logger.v(tag, "setSurfaceView");
        // New MATCH_PARENT params replace the shrunk size, so the video fills its parent again.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = 0;
        params.topMargin = 0;
        surfaceView.setLayoutParams(params);
    }

    public void unregisterObservers() {
        LiveEventBus.get().with("Lifecycle.Activity", ActivityLifecycleEvent.class).removeObserver(lifecycleObserver);
        LiveEventBus.get().with("Main.narBarVisibilityChanged", Boolean.class).removeObserver(navBarObserver);
        // Also detaches playListener, so player callbacks stop reaching this module after
        // teardown.
        GlobalPlayHelper.getInstance().setPlayListener((PlayerControl) null);
    }

    public final void updatePlayStatus() {
        if (subAdapter == null) {
            return;
        }
        // Sends the payload string that SongAdapter.bindViewHolderWithPayloads checks, so only the
        // playing indicator of each row is refreshed and covers are not reloaded.
        subAdapter.notifyItemRangeChanged(0, subAdapter.getItemCount(), "SubItemPresenter.updatePlayStatus");
    }

    /**
     * 批量请求歌曲详情
     *
     * @param items
     */
    public final void requestSongDetails(String items) {
        boolean flag = true;
        Logger.d(tag, "歌曲code是:" + items);
        // items is a comma-separated list of codes. On success the song list and selection are
        // replaced, the index resets to 0, and the countdown to the first song starts. On failure
        // the call only logs, so nothing plays. The subscription is kept so onAttached can dispose
        // it.
        songDetailSubscription = ContentDetailHelper.fetchBatchDetail(items, new ContentDetailHelper.ContentDetailCallback() {
            @Override
            public void onSuccess(List<ContentBean> data) {
                Logger.i(tag, "批量请求歌曲详情成功");

                contents.clear();
                contents.addAll(data);
                ContentSelection.getInstance().setItems(contents); //选播列表

                ContentSelection.getInstance().setSelectedIndex(0);
                currentIndex = 0;
                startCountdown(0);

            }

            @Override
            public void onFailure(String message) {
                Logger.i(tag, "请求歌曲详情失败");
            }
        }, flag);
    }

    /**
     * 判断内容code是否符合要求
     *
     * @param items
     * @return
     */
    public boolean isPlayableCode(String items) {
        // A null or empty code is rejected.
        if (TextUtils.isEmpty(items)) {
            return false;
        }
        if (items.startsWith("CP") || items.startsWith("MP") || items.startsWith("CS") || items.startsWith("SP")) {
            // Accepts only 12-character codes with one of the four prefixes whose characters 2 to
            // 4 are not "344". For example, "CP0001234567" has length 12 and substring(2, 5) of
            // "000", so it passes.
            return items.length() == 12 && !"344".equals(items.substring(2, 5));
        }
        return false;
    }

    /**
     * 倒计时结束后开始播放
     */
    public final void startCountdown(int index) {
        Logger.d(tag, "开始倒计时,播放" + index);
        cancelCountdown();
        // interval emits 0, 1, 2, 3 one second apart, starting at once. map turns these into 3, 2,
        // 1, 0, and take(4) ends the stream. The value 0 arrives on the main thread about three
        // seconds after the start and plays the index captured when the countdown began.
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(aLong -> 3 - aLong.intValue())
                .take(4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    Logger.v(tag, "倒计时--> " + String.valueOf(integer));
                    if (integer == 0) {
                        playSong(index);
                        Logger.d(tag, "开始播放歌曲");

                    }

                });

    }

    public final void playSong(int index) {

        ContentBean contentBean = null;

        // An index of -1 asks GlobalPlayHelper for its next content. Any other index must fall
        // inside ContentSelection, or nothing plays.
        if (index == -1) {
            Logger.d(tag, "角标为-1");
            contentBean = GlobalPlayHelper.getInstance().peekNextContent();
        } else {
            int count = ContentSelection.getInstance().size();
            if (index >= 0 && index < count) {
                contentBean = ContentSelection.getInstance().getItems().get(index);
            }
        }

        if (contentBean == null) {
            Logger.d(tag, "歌曲为空");
            return;
        }

        Logger.d(tag, "播放歌曲:" + contentBean.getName() + ",位置=" + index);

        // The looked-up bean is used only for the null check and the log. The player is given the
        // index itself.
        GlobalPlayHelper.getInstance().playIndex(index);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        View itemView = inflateView(R.layout.item_presenter_a29, parent);
        return new Holder(itemView);
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean bean) {

        // Later binds are ignored until onAttached clears bound. All state lives in presenter
        // fields, so each presenter drives one holder at a time.
        if (bound) {
            return;
        }
        bound = true;
        LocalPlayManager.getInstance().setLoadEnabled(false);
        Logger.d(tag, "A29 onBindHolder:");

        subRecyclerView = holder.rvSub;
        titleView = holder.tvTitle;
        descriptionView = holder.tvSongDescription;
        subAdapter = holder.wrapperAdapter;
        // Any active playback is stopped before this module registers its own listener and
        // display.
        if(GlobalPlayHelper.getInstance().isPlayerActive()){
            GlobalPlayHelper.getInstance().setStop();
        }

        // The handler must exist before the player listener is registered, or start callbacks have
        // nothing to arm.
        initHandler();
        registerObservers();
        // surfaceView and backgroundView come only from a SurfaceHost context. The surface starts
        // shrunk until a song starts.
        if (context instanceof SurfaceHost) {
            surfaceView = ((SurfaceHost) context).getSurfaceView();
            backgroundView = ((SurfaceHost) context).getBackgroundView();
            backgroundView.setVisibility(View.VISIBLE);
            removeSurfaceView();

        }
        GlobalPlayHelper.getInstance().setPlayListener(playListener);
        GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_SMALL_VIDEO);
        GlobalPlayHelper.getInstance().setDisplay(surfaceView);
        subRecyclerView.setOnCursorFocusChangeAdapter(component);
        // The cast requires a GroupModuleBean whose data is a GroupBean. The returned list is
        // shuffled in place, so each bind can show a different order.
        ArrayList<MaterialBean> materialBeans = ((GroupBean) ((GroupModuleBean) bean).getData()).getMaterials();
        Collections.shuffle(materialBeans);
        holder.songAdapter.setBrowseCode(bean.getBrowseCode());
        holder.songAdapter.setScreenIndex(bean.getScreenIndex());
        materials.clear();
        boolean isSetTop = AppConfig.isSetTopBox;
        for (MaterialBean materialBean : materialBeans) {
            // Keeps a material only if its type is "content" and its code does not start with
            // "MP". It must also meet one of three conditions: the order type is not the default,
            // the code is playable, or the device is not a set-top box. For example, on a set-top
            // box with default ordering, a 10-character code fails isPlayableCode and is dropped.
            if (materialBean.getType().equals("content") && !materialBean.getObjectCode().startsWith("MP") && (UserConfig.isNonDefaultOrderType() || isPlayableCode(materialBean.getObjectCode()) || !isSetTop)) {
                materials.add(materialBean);
            } else {
                Logger.d(tag, "不符合的内容"+materialBean.getObjectCode());
            }
        }
        subAdapter.updateItems(materials, true);
        // The first material's backdrop and labels are shown before any song details arrive.
        if (host != null && materials.size() > 0) {
            host.setPlaybackState(materials.get(0).getImageUrlByIndex(2), false);
            titleView.setText(materials.get(0).getName());
            descriptionView.setText(materials.get(0).getDescription());
        }
        StringBuilder builder = new StringBuilder();
        // Joins the codes with commas and no trailing comma, for example "A,B,C" for three
        // materials.
        for (int i = 0; i < materials.size(); i++) {
            builder.append(materials.get(i).getObjectCode());
            builder.append((i == materials.size() - 1) ? "" : ",");
        }
        requestSongDetails(builder.toString());
        subRecyclerView.setOnEdgeHandleListener(new EmptyKeyListener() {

            @Override
            public boolean handleUp(TvRecyclerView rv, View target, boolean isLongPress) {
                if (!AppConfig.allowFocusUp) {
                    if (target instanceof CursorTarget) {
                        component.onShake(target, ResourceUtil.getDimensionPixelSize(R.dimen.px15), ShakeDirection.LEFT);
                    } else {
                        ShakeAnimator.shake(target, context.getResources().getDimension(R.dimen.px10), ShakeDirection.LEFT);
                    }
                } else if(host != null){
                    host.hidePanel();
                }
                return true;
            }

            @Override
            public boolean handleDown(TvRecyclerView rv, View target, boolean isLongPress) {
                if (host != null) {
                    // Clears the backdrop and returns false, so the normal downward focus move
                    // still happens.
                    host.setPlaybackState("", false);
                }
                return false;
            }

            @Override
            public boolean handleRight(TvRecyclerView rv, View target, boolean isLongPress) {
                //列表仍在滚动时不处理
                if (holder.scrollState != 0) {
                    return true;
                }

                if (target instanceof CursorTarget) {
                    component.onShake(target, ResourceUtil.getDimensionPixelSize(R.dimen.px15), ShakeDirection.RIGHT);
                } else {
                    ShakeAnimator.shake(target, ResourceUtil.getDimensionPixelSize(R.dimen.px10), ShakeDirection.RIGHT);
                }
                return true;
            }
        });


        holder.setOnSubItemActionListener(new Holder.OnSubItemActionListener() {
            @Override
            public void onItemSelected(MaterialBean data, int index) {
                Logger.d(tag, "当前角标是=" + currentIndex + "点击了=" + index);
                // Picking the song already at currentIndex does nothing, so playback is not
                // restarted.
                if (index == currentIndex) {
                    Logger.d(tag, "点击了相同的歌曲,不响应");
                    return;
                }
                switching = true;

                currentIndex = index;
                removeHandlerMessage();
                // The new backdrop is shown at once, while the labels, stop and shrink wait one
                // second.
                if (host != null) {
                        host.setPlaybackState(data.getImageUrlByIndex(2), false);
                }
                // The stop runs about one second in, before the three-second countdown plays the
                // new index. If the stop raises a completion callback, switching is still set, so
                // the index is not advanced.
                descriptionView.postDelayed(() -> {
                    titleView.setText(data.getName());
                    descriptionView.setText(data.getDescription());

                    GlobalPlayHelper.getInstance().setStop();
                    removeSurfaceView();
                    updatePlayStatus();
                }, 1000);
                ContentSelection.getInstance().setSelectedIndex(index);

                startCountdown(currentIndex);

            }

            @Override
            public void onPlayRequest(MaterialBean data, int index) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < contents.size(); i++) {
                    builder.append(contents.get(i).getCode());
                    builder.append((i == contents.size() - 1) ? "" : ",");
                }
                // && binds tighter than ||. With default ordering, a non-free material goes to the
                // order page on any device, while a free one goes there only when its code is not
                // playable on a set-top box. Otherwise PlayActivity opens with every content code
                // and the clicked index.
                if (!UserConfig.isNonDefaultOrderType() && (!data.isFree() || !isPlayableCode(data.getObjectCode()) && AppConfig.isSetTopBox)) {
                    PageRouter.openPage(context, data.getObjectCode(), "order", "");
                } else {
                    PlayActivity.startContentWithFlag(context, "contents", "", builder.toString(), index, 0, true, "lslb", "", "", null, false, null);
                }
            }
        });

    }

    @Override
    public void onAttached() {
        super.onAttached();
        bound = false;
        Logger.d(tag, "A29 release");
        backgroundView.setVisibility(View.GONE);

        DisposeUtils.disposeAll(songDetailSubscription);
        cancelCountdown();
        unregisterObservers();
        removeSurfaceView();
        handler.removeCallbacksAndMessages(null);
        if (host != null) {
            Logger.v(tag, "移除背景");
            host.setPlaybackState("", true);
        }

        // Only under the PLAY_TYPE_GLOBAL_YYS strategy, and only when the player is not already
        // active, does playback continue at currentIndex after teardown.
        if (PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS.equals(GlobalPlayHelper.getInstance().getStrategyType()) &&  !GlobalPlayHelper.getInstance().isPlayerActive()) {
            GlobalPlayHelper.getInstance().playIndex(currentIndex);
        }
    }


    public static class InnerHolder extends MultiTypeAdapter.ItemHolder {

        @BindView(R.id.riv_song)
        public RoundImageView rivSong;
        @BindView(R.id.iv_full_screen)
        public ImageView ivFullScreen;
        @BindView(R.id.tv_song_name)
        public TextView tvSongName;
        @BindView(R.id.tv_singer_name)
        public TextView tvSingerName;
        @BindView(R.id.iv_song_playing)
        public FrameAnimationView ivSongPlaying;

        public InnerHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the InnerHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Binds one song row per MaterialBean. It keeps browseCode and screenIndex for click tracking,
     * and forwards cover clicks and full-screen clicks to the listener that Holder sets.
     */
    public static class SongAdapter extends BaseComponentAdapter<InnerHolder> {
        public OnSongActionListener listener;
        public String browseCode;
        public int screenIndex;

        public SongAdapter(Context context) {
            super(context);
            if (context instanceof PlaybackListener) {
                PlaybackListener host = (PlaybackListener) context;
            }
        }

        @Override
        public InnerHolder createViewHolder(ViewGroup parent) {
            View itemView = inflateView(R.layout.item_presenter_a29_sub, parent);
            return new InnerHolder(itemView);
        }

        @Override
        public void bindViewHolder(InnerHolder holder, int position, Object data) {
            MaterialBean song = (MaterialBean) data;
            // Both the cover and the full-screen icon re-run updateItemState when focus changes,
            // so the labels and the icon swap as focus moves. The super call keeps the cursor
            // behaviour of CursorFocusListener.
            holder.rivSong.setOnFocusChangeListener(new CursorFocusListener(component.getController(), component.getDelegate()) {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    super.onFocusChange(v, hasFocus);
                    updateItemState(holder, song);
                }
            });
            holder.ivFullScreen.setOnFocusChangeListener((view, b) -> updateItemState(holder, song));

            holder.rivSong.setScale(1.0f);
            holder.rivSong.setCursorClass(CardStyleEight.class);

            ImageLoader.getInstance().loadImageWithError(song.getImageUrlByIndex(0), holder.rivSong, R.drawable.poster_empty_normal);
            updateItemState(holder, song);
            holder.rivSong.setOnClickListener(v -> {
                // Logs the click with the values given through setScreenIndex and setBrowseCode
                // before passing it on.
                TrackLogger.logModuleEvent(screenIndex, browseCode, 0, song.getObjectCode(), position, song.getType());
                if (listener != null) {
                    listener.onSongClick(song, position);
                }
            });
            holder.ivFullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFullScreenClick(song, position);
                    }
                }
            });
        }


        public final void updateItemState(InnerHolder holder, MaterialBean data) {

            // The song name comes from the "contentName" extra value, or is empty. The singer name
            // uses the text value, falling back to the extra value when the text is empty.
            holder.tvSongName.setText(!TextUtils.isEmpty(data.getExtraValueByKey("contentName")) ? data.getExtraValueByKey("contentName") : "");
            holder.tvSingerName.setText(TextUtils.isEmpty(data.getTextValueByKey("singer_name")) ? data.getExtraValueByKey("singer_name") : data.getTextValueByKey("singer_name"));
            // A focused row hides both labels and shows the full-screen icon. An unfocused row
            // does the reverse.
            holder.tvSongName.setVisibility(isItemFocused(holder) ? View.GONE : View.VISIBLE);
            holder.tvSingerName.setVisibility(isItemFocused(holder) ? View.GONE : View.VISIBLE);
            holder.ivFullScreen.setVisibility(isItemFocused(holder) ? View.VISIBLE : View.GONE);
            // The playing animation shows only when this row's code matches the player's current
            // content and the player is playing.
            holder.ivSongPlaying.setVisibility(data.getObjectCode().equals(GlobalPlayHelper.getInstance().getCurrentContent().getCode()) && GlobalPlayHelper.getInstance().isPlayerPlaying() ? View.VISIBLE : View.GONE);
        }

        public final boolean isItemFocused(InnerHolder holder) {
            return holder.rivSong.isFocused() || holder.ivFullScreen.isFocused();
        }

        public void setBrowseCode(String code) {
            browseCode = code;
        }


        public void setScreenIndex(int screenIndex) {
            this.screenIndex = screenIndex;
        }

        @Override
        public void bindViewHolderWithPayloads(InnerHolder holder, int position, Object data, List<Object> payloads) {
            super.bindViewHolderWithPayloads(holder, position, data, payloads);
            // Only the play-status payload gets extra handling here; it refreshes just the playing
            // animation with the same test as updateItemState.
            if (payloads.contains("SubItemPresenter.updatePlayStatus")) {
                MaterialBean song = (MaterialBean) data;
                holder.ivSongPlaying.setVisibility(song.getObjectCode().equals(GlobalPlayHelper.getInstance().getCurrentContent().getCode()) && GlobalPlayHelper.getInstance().isPlayerPlaying() ? View.VISIBLE : View.GONE);
            }
        }

        public interface OnSongActionListener {

            void onFullScreenClick(MaterialBean song, int position);  //点击全屏按钮

            void onSongClick(MaterialBean song, int position);  //点击歌曲

        }

        public void setOnSongActionListener(OnSongActionListener listener) {
            this.listener = listener;
        }
    }


    /**
     * Builds the inner song row: a SongAdapter wrapped in a MultiTypeAdapter through a
     * SingleDelegateRegistry, laid out horizontally with the focused item centred. A cover click
     * reaches onItemSelected and a full-screen click reaches onPlayRequest through itemListener.
     */
    public static class Holder extends MultiTypeAdapter.ItemHolder implements ItemViewProvider {

        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_song_description)
        public TextView tvSongDescription;
        @BindView(R.id.rv_sub)
        public InnerHorizontalRecyclerView rvSub;
        public MultiTypeAdapter wrapperAdapter;
        public SongAdapter songAdapter;
        /**
         * Updated by the scroll listener. handleRight compares it with 0, the idle state, to skip
         * the shake while scrolling.
         */
        public int scrollState = RecyclerView.SCROLL_STATE_IDLE;
        public OnSubItemActionListener itemListener;

        @Override
        public View getView() {
            // Returns null rather than the item view.
            return null;
        }

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            songAdapter = new SongAdapter(itemView.getContext());
            SingleDelegateRegistry registry = new SingleDelegateRegistry(songAdapter);
            wrapperAdapter = new MultiTypeAdapter(registry);
            rvSub.setAdapter(wrapperAdapter);
            InnerLinearLayoutManager layoutManager = new InnerLinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
            layoutManager.setAlignMode("focused_item_center");
            rvSub.setLayoutManager(layoutManager);
            rvSub.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    scrollState = newState;
                }
            });
            songAdapter.setOnSongActionListener(new SongAdapter.OnSongActionListener() {
                @Override
                public void onFullScreenClick(MaterialBean data, int index) {
                    if (itemListener != null) {
                        itemListener.onPlayRequest(data, index);
                    }
                }

                @Override
                public void onSongClick(MaterialBean data, int index) {
                    if (itemListener != null) {
                        itemListener.onItemSelected(data, index);
                    }
                }
            });
        }

        public void setOnSubItemActionListener(OnSubItemActionListener listener) {
            this.itemListener = listener;
        }


        private class InnerLinearLayoutManager extends TvLinearLayoutManager {

            public InnerLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
                super(context, orientation, reverseLayout);
            }

            @Override
            public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
                // When not aligning, it records the focused position. It scrolls to align that
                // position only if the focus request is for a view other than the one the parent
                // already holds. It returns true while smooth scrolling or laying out, which tells
                // RecyclerView not to run its own scroll for the request.
                if (!aligning && child != null) {
                    int position = getPosition(child);
                    //设置当前焦点位置
                    onPositionFocused(position);
                    if (parent.hasFocus()) {
                        if (parent.findFocus() != focused) {   //焦点发生变化时才调用滚动
                            alignToPosition(position);
                        }
                    }
                }
                return isSmoothScrolling() || parent.isComputingLayout();
            }

            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                // The extra px720 of layout space keeps items beyond the visible edge laid out, so
                // focus can move to them.
                return ResourceUtil.getDimensionPixelSize(R.dimen.px720);
            }
        }

        /**
         * Implemented in bindModule and set on the holder with setOnSubItemActionListener.
         */
        public interface OnSubItemActionListener {

            void onPlayRequest(MaterialBean data, int index);   //点击全屏按钮

            void onItemSelected(MaterialBean data, int index);   //点击推荐位
        }
    }
}
