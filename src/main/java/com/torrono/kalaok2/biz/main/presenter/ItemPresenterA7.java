/*
 * Drives a home-page module card made of a title, seven material tiles and a mini radio; the radio
 * is shown only when the global strategy is not PLAY_TYPE_GLOBAL_YYS, and it plays a
 * server-supplied audio list through its own main player. On the first bind with a radio, material
 * 0 is handed to it and a content-list request is posted. Each track change then runs playNext or
 * playPrevious, then playBean to resolve a play URL, then startPlayer. Its start callback
 * refreshes the radio and starts a two-second progress poll, and its completion callback moves to
 * the next track. contentList, currentIndex, savedPosition, paused and radioView are shared by
 * these steps and the radio buttons, while DynamicFragment lifecycle events stop, restart or tear
 * down playback.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.fragment.DynamicFragment;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.biz.main.widget.RadioView;
import com.torrono.kalaok2.biz.play.PlayerGenerator;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.ContentListEnhancedDetailsBean;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;

import app.home.module.ModuleMaterialAdapter;
import app.ui.column.PageRouter;
import app.play.content.GlobalPlayHelper;
import app.play.content.RecommendLogManager;
import app.config.AppConfig;
import app.util.Toaster;
import app.util.PlayUrlLoader;
import app.util.RecommendLogHelper;
import app.util.DisposeUtils;
import app.tracklog.TrackLogger;
import d.c.i.a.h.player.api.PlayerApi;
import d.c.i.a.h.player.api.PlayerListener;
import app.json.GsonUtil;
import app.json.JsonHelper;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.net.HttpManager;
import d.c.b.lifecycle.FragmentLifecycleEvent;
import app.core.log.Logger;
import app.ui.multitype.MultiTypeAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ItemPresenterA7 extends ModuleMaterialAdapter<ItemPresenterA7.Holder> {

    /**
     * Filled only by the content-list success callback; while it is empty, bindRadioView treats
     * the list as not yet loaded and requests it.
     */
    public ArrayList<ContentBean> contentList = new ArrayList<>();
    /**
     * Starts at -1 so that the first playNext lands on index 0; reads elsewhere use Math.max(0,
     * currentIndex) to cover the unplayed state.
     */
    public int currentIndex = -1;
    public RadioView radioView;
    /**
     * True only after the radio pause button; it stops onResume and a rebind from restarting audio
     * the user paused. Prev, play and next set it back to false.
     */
    public boolean paused;
    /**
     * Playback offset in seconds, captured when playback is stopped or paused and passed as the
     * start offset when the current item is replayed; track changes start at 0 instead.
     */
    public int savedPosition;
    public Observer<FragmentLifecycleEvent> lifecycleObserver;
    public Disposable progressTask;
    public Disposable urlTask;
    public PlayerApi player;

    /**
     * Fixed in the constructor; when false, player stays null, no lifecycle observer is registered
     * and the radio is hidden, so every player method returns early.
     */
    public boolean useMainPlayer;

    public ItemPresenterA7(Context context) {
        super(context);
        useMainPlayer = !PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS.equals(GlobalPlayHelper.getInstance().getStrategyType());

        if (useMainPlayer) {
            player = PlayerGenerator.INSTANCE.generateMainPlayer();
            registerLifecycleObserver();
        }
    }

    /**
     * Steps back and wraps to the end: with 3 items, index 0 becomes -1 and then 2. From the
     * initial -1 it goes to -2 and also wraps to 2.
     */
    public final void playPrevious() {
        if (player == null) {
            return;
        }
        if (contentList.isEmpty()) {
            return;
        }
        currentIndex--;
        if (currentIndex < 0) {
            currentIndex = contentList.size() - 1;
        }

        playBean(contentList.get(currentIndex), 0);
    }

    /**
     * observeForever has no lifecycle owner, so the observer stays registered until onDestroyView
     * removes it; events from any other fragment are ignored.
     */
    public final void registerLifecycleObserver() {
        lifecycleObserver = event -> {
            String fragmentName = DynamicFragment.class.getName();
            if (!fragmentName.equals(event.getFragmentName())) {
                return;
            }
            onLifecycleEvent(event);
        };
        LiveEventBus.get()
            .with("Lifecycle.Fragment", FragmentLifecycleEvent.class)
            .observeForever(lifecycleObserver);
    }

    public final void releasePlayer() {
        if (player == null) {
            return;
        }
        player.release();
    }

    /**
     * Requires a non-null player. It returns true only when the player reports the paused state
     * and is resumed in place. Otherwise it replays the current item from savedPosition and
     * returns false, so the caller's UI update is skipped and the radio is refreshed later by the
     * start callback.
     */
    public final boolean tryResume() {
        int playState = player.getPlayState();
        // state 3: paused, so resume where it stopped
        if (playState == 3) {
            player.resume();
            return true;
        }

        if (contentList.isEmpty()) {
            return false;
        }
        playBean(contentList.get(Math.max(0, currentIndex)), savedPosition);
        return false;
    }

    /**
     * Does nothing while a live poll exists, so repeated calls from onStart and updateRadioInfo
     * share one timer. The poll first ticks after 2 s and then every 2 s on the main thread. It
     * cancels itself once audio stops or the radio view is dropped, and a later start creates a
     * new one.
     */
    public void startProgressUpdate() {
        boolean disposed = progressTask != null && !progressTask.isDisposed();
        if (disposed) {
            return;
        }

        progressTask = Observable.interval(2, 2, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(aLong -> {
                Logger.debug(tag, "startUpdateProgressTask: isPlaying" + isPlaying());
                Logger.debug(tag, "startUpdateProgressTask: mRadioView" + radioView);
                if (!isPlaying() || radioView == null) {
                    DisposeUtils.disposeAll(progressTask);
                    return;
                }
                Logger.debug(tag, "startUpdateProgressTask: 1");
                int duration = player.getDuration();
                // Skips this tick without cancelling the poll while the length is still unknown,
                // which also avoids dividing by zero.
                if (duration <= 0) {
                    return;
                }
                // Integer percentage, capped at 100: at 45 s of a 180 s track, 4500 / 180 = 25.
                int percent = player.getCurrentSeconds() * 100 / duration;
                radioView.setProgress(Math.min(percent, 100));
            });
    }

    /**
     * Resets the radio UI even when there is no player; the position is saved only while the
     * player is valid, so a stop on an unprepared player keeps the previous savedPosition.
     */
    public final void stopAndSave() {
        if (radioView != null) {
            radioView.stopVinyl();
            radioView.setPlaying(false);
        }

        if (player == null) {
            return;
        }

        if (player.isPlayerValid()) {
            savedPosition = player.getCurrentSeconds();
        }
        player.stop();
    }

    /**
     * onResume replays the current item from savedPosition unless the user paused or nothing is
     * loaded. onPause stops playback and saves the position. onDestroyView unregisters this
     * observer, cancels the URL lookup and the progress poll, and releases the player.
     */
    public final void onLifecycleEvent(FragmentLifecycleEvent event) {
        switch (event.getLifecycle()) {
            case "onResume":
                if (paused || contentList.isEmpty()) {
                    break;
                }
                playBean(contentList.get(Math.max(0, currentIndex)), savedPosition);
                break;
            case "onPause":
                stopAndSave();
                break;
            case "onDestroyView":
                LiveEventBus.get()
                    .with("Lifecycle.Fragment", FragmentLifecycleEvent.class)
                    .removeObserver(lifecycleObserver);

                DisposeUtils.disposeAll(urlTask);
                DisposeUtils.disposeAll(progressTask);
                releasePlayer();
                break;
        }
    }

    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        return player.isPlaying();
    }

    /**
     * Used by the pause button. It resets the radio UI and saves the position, then pauses a
     * playing player in place so tryResume can resume it; a player that is not playing is stopped
     * instead.
     */
    public final void togglePlay() {
        if (radioView != null) {
            radioView.stopVinyl();
            radioView.setPlaying(false);
        }

        if (player == null) {
            return;
        }

        if (player.isPlayerValid()) {
            savedPosition = player.getCurrentSeconds();
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            stopAndSave();
        }
    }

    /**
     * Advances and wraps to the start: with 3 items, index 2 becomes 3 and then 0, so the list
     * loops. The initial -1 becomes 0.
     */
    public final void playNext() {
        if (player == null) {
            return;
        }
        if (contentList.isEmpty()) {
            return;
        }
        currentIndex++;
        if (currentIndex >= contentList.size()) {
            currentIndex = 0;
        }

        playBean(contentList.get(currentIndex), 0);
    }

    /**
     * With the main player, the radio takes the place of the first tile, and moving up from tile 4
     * goes to the view with id cl_main_player. Without it, tile 1 is shown and tile 4 gets no
     * explicit up target.
     */
    @Override
    public ItemPresenterA7.Holder createViewHolder(ViewGroup parent) {
        ItemPresenterA7.Holder holder = new Holder(inflateView(R.layout.item_dynamic_a7, parent));
        if (useMainPlayer) {
            holder.radioView.setVisibility(View.VISIBLE);
            holder.clDynamic1.setVisibility(View.GONE);

            holder.clDynamic4.setNextFocusUpId(R.id.cl_main_player);
        } else {
            holder.clDynamic1.setVisibility(View.VISIBLE);
            holder.radioView.setVisibility(View.GONE);

            holder.clDynamic4.setNextFocusUpId(View.NO_ID);
        }
        return holder;
    }

    /**
     * Tile i gets material i for i from 0 to 6. The radio also reads material 0, which matches
     * hiding tile 1 whenever the radio is shown.
     */
    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean data) {
        GroupBean groupBean = ((GroupModuleBean) data).getData();
        ArrayList<MaterialBean> materialBeanList = groupBean.getMaterials();

        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());

        CommonDynamicView[] dynamicViews = {
            holder.clDynamic1,
            holder.clDynamic2,
            holder.clDynamic3,
            holder.clDynamic4,
            holder.clDynamic5,
            holder.clDynamic6,
            holder.clDynamic7,
        };
        for (int i = 0; i < dynamicViews.length; i++) {
            bindDynamicView(dynamicViews[i], materialBeanList, i, data);
        }

        if (useMainPlayer) {
            bindRadioView(holder, position, materialBeanList, data);
        }
    }

    /**
     * Remembers this holder's radio as the one that playback updates. With no materials it logs
     * and returns before any listener is set. On the first bind it loads the list; later binds
     * show the current item and restart playback unless the user paused or audio is already
     * playing.
     */
    public final void bindRadioView(Holder holder, int position, ArrayList<MaterialBean> materialBeanList, BaseModuleBean data) {
        radioView = holder.radioView;

        if (materialBeanList.isEmpty()) {
            Logger.error(tag, "onBindRadioView: 配置数据异常");
            return;
        }

        MaterialBean materialBean = materialBeanList.get(0);
        if (contentList.isEmpty()) {
            loadContentList(holder, position, materialBean);
        } else {
            updateRadioInfo(contentList.get(Math.max(0, currentIndex)));
            if (!paused && !isPlaying()) {
                // Because this moves to the next item at offset 0, a rebind after playback stopped
                // without a user pause starts the following track rather than resuming the old
                // one.
                playNext();
            }
        }

        radioView.setOnFocusChangeListener(component);
        radioView.setOnClickListener(v -> {
            reportClick(data, materialBean, 0);
            // Content that is either not free, or a MiGu track while videoGoBuyFlag is set, goes
            // to the order page first; only if openOrderPage returns false does the click fall
            // through to the normal page.
            if ((materialBean.isContent() && ((materialBean.isMiGuMusic() && AppConfig.videoGoBuyFlag) || !materialBean.isFree()))
                    && PageRouter.openOrderPage(context, materialBean.getObjectCode())) {
                return;
            }
            PageRouter.openPage(context, materialBean.getObjectCode(), materialBean.getType(), materialBean.getPath());
        });
        radioView.setOnRadioClickListener(new RadioView.OnRadioActionListener() {
            @Override
            public void onPrev() {
                TrackLogger.getInstance().logButtonSimple("blkg_mini_radio_prev_button", "button");
                paused = false;
                playPrevious();
            }

            @Override
            public void onPlay() {
                TrackLogger.getInstance().logButtonSimple("blkg_mini_radio_play_button", "button");
                paused = false;
                if (player == null) {
                    radioView.setPlaying(false);
                    return;
                }

                // Only an in-place resume updates the UI here; a replay through playBean updates
                // it in the start callback.
                if (tryResume()) {
                    radioView.pauseVinyl();
                    radioView.setPlaying(true);
                }
            }

            @Override
            public void onPause() {
                TrackLogger.getInstance().logButtonSimple("blkg_mini_radio_pause_button", "button");
                paused = true;
                togglePlay();
            }

            @Override
            public void onNext() {
                TrackLogger.getInstance().logButtonSimple("blkg_mini_radio_next_button", "button");
                paused = false;
                playNext();
            }
        });
    }

    /**
     * Runs the base handling first, then drops the stored radio and stops the poll, so
     * updateRadioInfo and the progress tick leave the UI alone until bindRadioView sets radioView
     * again.
     */
    @Override
    public void onViewHolderBound(Holder holder) {
        super.onViewHolderBound(holder);
        radioView = null;
        DisposeUtils.disposeAll(progressTask);
    }

    /**
     * Posts the list request with the app key, the material's object code and the user's order
     * type and id; the returned id is added to pendingRequestIds.
     */
    public final void loadContentList(MultiTypeAdapter.ItemHolder holder, int position, MaterialBean materialBean) {
        PostRequest request = (PostRequest) HttpManager.newPostRequest("blkg/contentlist/enhanced-details")
            .addParam("appCode", BaseConfig.appKey)
            .addParam("code", materialBean.getObjectCode())
            .addParam("orderType", UserConfig.getOrderType())
            .addParam("userId", UserConfig.getUserId());

        long requestId = request.enqueue(new ApiCallback<ApiResponse<ContentListEnhancedDetailsBean>, ContentListEnhancedDetailsBean>() {
            @Override
            public void onApiSuccess(ContentListEnhancedDetailsBean data) {
                // Cleared first so that a repeated success replaces the list rather than appending
                // duplicates.
                contentList.clear();
                // For a non-default order type, every item is kept and the recommended ones are
                // queued for recommendation logging. Otherwise, MiGu items are dropped while
                // videoGoBuyFlag is set.
                if (UserConfig.isNonDefaultOrderType()) {
                    contentList.addAll(data.getItems());
                    for (ContentBean item : data.getItems()) {
                        if (item.isRecommend()) {
                            RecommendLogManager.getInstance().add(item.covertToRecommendLogBean());
                        }
                    }
                } else {
                    boolean videoGoBuyFlag = AppConfig.videoGoBuyFlag;
                    for (ContentBean item : data.getItems()) {
                        if (videoGoBuyFlag && item.isMiGuMusic()) {
                            Logger.error(ApiCallback.class.getSimpleName(), "电台列表不允许存在咪咕歌曲,content=[" + GsonUtil.toJson(item) + "]");
                            continue;
                        }
                        contentList.add(item);
                    }
                }

                // Starts the first item, at index 0 when currentIndex is still -1; if filtering
                // left the list empty, playNext returns and nothing plays.
                playNext();
            }

            @Override
            public boolean onCheckData(ApiResponse<ContentListEnhancedDetailsBean> response) {
                // A response counts only with code 0 and non-null data; anything else is routed to
                // onError, and returning false skips onApiSuccess.
                boolean ok = response != null && response.getCode() == 0 && response.getData() != null;
                if (!ok) {
                    onError(response);
                    return false;
                }
                return true;
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                Toaster.getInstance().show("获取电台列表信息失败！");
            }
        });
        pendingRequestIds.add(requestId);
    }

    /**
     * Cancels any pending URL lookup, so only the most recent request can start the player. A
     * failed lookup is only logged: the index has already moved and no other track is tried.
     */
    public final void playBean(ContentBean bean, final int lastPosition) {
        DisposeUtils.disposeAll(urlTask);
        urlTask = PlayUrlLoader.requestPlayUrl(GlobalPlayHelper.getInstance().getPlayUrl(bean), bean.isMiGuMusic(), (success, playUrl, reason) -> {
            if (!success) {
                Logger.error(tag, "playBean: " + reason);
                return;
            }
            startPlayer(bean, playUrl, lastPosition);
        });
    }

    /**
     * The savedPosition parameter shadows the field and is only the start offset handed to the
     * media parameters; nothing happens once the player is gone.
     */
    public final void startPlayer(ContentBean bean, String playUrl, int savedPosition) {
        if (player == null) {
            return;
        }
        JSONObject mediaParams = JsonHelper.buildMediaParams(playUrl, savedPosition, false);

        player.startAudio(mediaParams, new PlayerListener() {
            @Override
            public void onStart() {
                updateRadioInfo(bean);
                startProgressUpdate();
                RecommendLogHelper.getInstance().logAccessRecommend(bean.getCode());
            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playNext();
            }
        });
    }

    /**
     * A no-op while no radio is bound; otherwise it shows the bean's names, marks the radio as
     * playing, calls playVinyl then pauseVinyl on it, and makes sure the progress poll is running.
     */
    public final void updateRadioInfo(ContentBean bean) {
        if (radioView == null) {
            return;
        }
        radioView.setSongName(bean.getName());
        radioView.setSingerName(bean.getSingerName());
        radioView.setPlaying(true);
        radioView.playVinyl();
        radioView.pauseVinyl();
        startProgressUpdate();
    }

    /**
     * The fields are filled by ButterKnife.bind through the generated
     * ItemPresenterA7$Holder_ViewBinding, and they stay null until that call returns.
     */
    public static class Holder extends MultiTypeAdapter.ItemHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.cl_dynamic_1)
        public CommonDynamicView clDynamic1;
        @BindView(R.id.cl_dynamic_2)
        public CommonDynamicView clDynamic2;
        @BindView(R.id.cl_dynamic_3)
        public CommonDynamicView clDynamic3;
        @BindView(R.id.cl_dynamic_4)
        public CommonDynamicView clDynamic4;
        @BindView(R.id.cl_dynamic_5)
        public CommonDynamicView clDynamic5;
        @BindView(R.id.cl_dynamic_6)
        public CommonDynamicView clDynamic6;
        @BindView(R.id.cl_dynamic_7)
        public CommonDynamicView clDynamic7;

        @BindView(R.id.radio_view)
        public RadioView radioView;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
