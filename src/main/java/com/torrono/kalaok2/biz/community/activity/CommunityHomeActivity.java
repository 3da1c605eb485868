/*
 * Runs a TV community feed screen in which three tabs choose a list type, a pager shows one
 * dynamic at a time, and a side panel of interaction buttons acts on the shown item. Selecting a
 * tab resets paging and fetches the list. When the pager settles, bind stops playback, checks that
 * the song is still online, and plays either an MV song's audio or a user recording through one
 * shared player, while a one-second timer feeds progress to the visible fragment. Next and
 * previous presses pass through a throttled emitter, and reaching the last loaded item requests
 * the next page. Results from the user center can prune or update the loaded list in place.
 */
package com.torrono.kalaok2.biz.community.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.JumpPlayPageBean;
import com.torrono.kalaok2.biz.community.fragment.BaseCommunityDynamicFragment;
import com.torrono.kalaok2.biz.community.widget.InteractionFrameLayout;
import com.torrono.kalaok2.biz.community.widget.InteractionImageView;
import com.torrono.kalaok2.biz.play.PlayerGenerator;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.dialog.CommonCommunityDialog;
import com.torrono.kalaok2.enums.CommunityDynamicTypeEnum;
import com.torrono.kalaok2.enums.InteractionTypeEnum;
import com.torrono.kalaok2.enums.JumpPlayPageEnum;
import com.torrono.kalaok2.enums.PkType;
import com.torrono.kalaok2.enums.PlayMode;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.CommunityFollowRequest;
import com.torrono.kalaok2.net.request.CommunityGiftRequest;
import com.torrono.kalaok2.net.request.CommunityLikeRequest;
import com.torrono.kalaok2.net.request.DetailsGiftRequest;
import com.torrono.kalaok2.net.request.GetCommunityRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.CommunityDynamicBean;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.PkMatchBean;
import com.torrono.kalaok2.net.respone.RecordBean;
import com.torrono.kalaok2.net.respone.ScoreGoodsBean;
import com.torrono.kalaok2.net.respone.ScoreReportBean;
import com.torrono.kalaok2.net.respone.UnreadMessageCountBean;
import com.torrono.kalaok2.util.RxView;
import com.torrono.kalaok2.widget.FocusInitView;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.component.common.viewpager.TvViewPager;

import app.community.listener.CommunityPlayer;
import app.community.adapter.CommunityDynamicAdapter;
import app.ui.column.PageRouter;
import app.play.dialog.BaseDialogFragment;
import app.play.content.ContentDetailHelper;
import app.play.content.GlobalPlayHelper;
import app.play.content.PlayModeStore;
import app.config.SongUrlApi;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.im.ImUserState;
import app.im.MessageClient;
import app.util.PlayUrlLoader;
import app.util.DisposeUtils;
import app.util.StringUtils;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.tracklog.PageTrackState;
import d.c.i.a.h.player.api.PlayerApi;
import d.c.i.a.h.player.api.PlayerListener;
import d.c.i.a.h.player.api.PlayerListeners;
import app.core.log.Logger;
import app.json.GsonUtil;
import app.json.JsonHelper;
import app.display.ResourceUtil;
import app.util.Toaster;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the CommunityPlayer that the pager's fragments drive through play, pause, bind and the
 * status queries, and as the listener for the interaction button panel. All its mutable state is
 * read and written from main-thread callbacks: currentIndex, the adapter, the paging counters and
 * the player.
 */
public class CommunityHomeActivity extends BaseActivity implements CommunityPlayer,
        InteractionFrameLayout.InteractionClickListener {

    /**
     * Opens the feed on the hottest tab.
     */
    public static void start(Context context) {
        startWithListType(context, "hottest");
    }

    /**
     * Any listType other than hottest, newest or follow is turned into hottest by parseListType
     * when the screen loads or receives a new intent.
     */
    public static void startWithListType(Context context, String listType) {
        Intent intent = new Intent(context, CommunityHomeActivity.class);
        intent.putExtra(KEY_COMMUNITY_LIST_TYPE, listType);
        context.startActivity(intent);
    }

    /**
     * Extra key written by startWithListType and read back in parseListType.
     */
    private static final String KEY_COMMUNITY_LIST_TYPE = "communityListType";
    @BindView(R.id.cl_root)
    public ConstraintLayout mClRoot;
    @BindView(R.id.tv_tab_follow)
    public TextView mTvTabFollow;
    @BindView(R.id.tv_tab_hottest)
    public TextView mTvTabHottest;
    @BindView(R.id.tv_tab_newest)
    public TextView mTvTabNewest;
    @BindView(R.id.view_pager)
    public TvViewPager mViewPager;
    @BindView(R.id.view_integral_split)
    public View mViewIntegralSplit;
    @BindView(R.id.tv_integral)
    public TextView mTvIntegral;
    @BindView(R.id.tv_integral_gift_ratio)
    public TextView mTvIntegralGiftRatio;
    @BindView(R.id.tv_interaction_desc_text)
    public TextView mTvInteractionDescText;
    @BindView(R.id.iv_task)
    public ImageView mIvTask;
    @BindView(R.id.fl_interaction_container)
    public InteractionFrameLayout mFlInteractionContainer;
    @BindView(R.id.iv_next_page)
    public ImageView mIvNextPage;
    @BindView(R.id.iv_prev_page)
    public ImageView mIvPrevPage;
    @BindView(R.id.iv_back_to_first)
    public ImageView mIvBackToFirst;
    @BindView(R.id.fl_empty)
    public FrameLayout mFlEmpty;
    @BindView(R.id.tv_empty_hint)
    public TextView mTvEmptyHint;
    @BindView(R.id.iv_top_bg)
    public ImageView mIvTopBg;
    @BindView(R.id.focus_init_view)
    public FocusInitView mFocusInitView;
    @BindView(R.id.iv_mine)
    public ImageView mIvMine;
    @BindView(R.id.iv_publish)
    public ImageView mIvPublish;
    /**
     * Always one of the three tab tags after parseListType or selectTab runs. It picks the request
     * type, the tab to focus and the empty-state hint.
     */
    private String listType = "hottest";
    private CommunityDynamicAdapter dynamicAdapter;
    /**
     * Position of the shown item in the adapter. It is updated by onPageSelected and reset by
     * loadDynamics(true), backToFirstItem and applyDynamicList.
     */
    private int currentIndex;
    /**
     * One-based page number sent with the next list request. The success callback advances it only
     * when the server says more items exist, so a final page is never requested twice.
     */
    private int currentPage = 1;
    /**
     * loadDynamics(true) restores this to 50, and applyDynamicList replaces it with the number of
     * items left after a removal.
     */
    private int pageSize = 50; //首次要加载的个数
    /**
     * Mirrors the last list response. While false, nextItem shows the end-of-list toast and
     * loadDynamics(false) returns at once.
     */
    private boolean hasMore = false;
    /**
     * Duration captured when a track starts, handed to TrackLogger.updateLastVodLog on completion
     * and then cleared to 0.
     */
    private int vodLogState = 0;

    /**
     * View id of the selected tab, or -1 before the first selection. It is returned by getProgress
     * and used as the focus-up and focus-down target of the surrounding buttons.
     */
    private int selectedTabId = -1;
    private PlayerApi playerApi;
    /**
     * Captured inside Observable.create in loadData. Key and click handlers push true for next and
     * false for previous into it.
     */
    private ObservableEmitter<Boolean> pageEmitter;

    private Disposable pageDisposable;
    private Disposable progressDisposable;

    private Disposable songDetailDisposable;
    private Disposable playUrlDisposable;
    /**
     * Handle of the in-flight list request. The callbacks set it to -1, and loadDynamics(false)
     * refuses to start while it differs from -1.
     */
    private long requestId;

    /**
     * Set by onNewIntent so that the following onRestart reloads the tab from listType instead of
     * rebinding the current item.
     */
    private boolean needReload = false;
    private int noteCount;

    /**
     * Running fly animations, tracked so that cancelAnimations can stop them when the page changes
     * or the screen finishes.
     */
    private HashSet<ValueAnimator> animators = new HashSet<>();
    private CommonCommunityDialog exitDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_home;
    }

    @Override
    public String getPageCode2() {
        return "blkg_music_community_column";
    }

    @Override
    public boolean needsSurface() {
        return true;
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public boolean needsAccessLog() {
        return true;
    }

    /**
     * The list type must be parsed before initTabs, because the posted tab selection reads
     * listType to decide which tab to focus and load. Global playback is reset first so that only
     * this screen's player produces sound.
     */
    @Override
    public void loadData() {
        parseListType(getIntent());

        GlobalPlayHelper.getInstance().resetPlayback();
        MessageClient.sendTopPlayPage(ImUserState.getInstance().getRoomId(), true, true, null);
        initPlayer();
        initTabs();
        initViewPager();
        mFlInteractionContainer.setTvDescText(mTvInteractionDescText);

        loadGiftRatio();

        mFlInteractionContainer.setOnInteractionClickListener(this);

        // Throttling keeps only the first page request in each 20 ms window. For example, two
        // presses 10 ms apart move one item, not two. The emitter is stored only when the screen
        // is not finishing.
        pageDisposable = Observable.<Boolean>create(emitter -> {
                    if (isFinishing()) {
                        return;
                    }
                    pageEmitter = emitter;
                }
        ).throttleFirst(20, TimeUnit.MILLISECONDS) //丢弃节流时间内的事件
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        nextItem();
                    } else {
                        prevItem();
                    }
                });
    }

    /**
     * Uses a non-animated jump and binds the first item here directly rather than waiting for the
     * pager's idle callback that follows animated scrolls. It then restores the next-page arrow,
     * hides the back-to-first button and shows a toast saying that Back jumps to the first work.
     */
    private void backToFirstItem() {
        currentIndex = 0;
        mViewPager.setCurrentItem(currentIndex, false);
        CommunityDynamicBean firstBean = dynamicAdapter.getBean(currentIndex);
        if (firstBean != null) {
            mIvTopBg.setBackgroundResource(firstBean.getTypeEnum().getTopBackgroundResId());
            bind(firstBean);
            mFlInteractionContainer.bindData(firstBean);
        }
        mFocusInitView.requestFocusNow();
        mIvNextPage.setVisibility(View.VISIBLE);
        mIvBackToFirst.setVisibility(View.GONE);
        mViewPager.post(() -> mViewPager.requestFocus());
        Toaster.getInstance().show("点击【返回】跳转至首条作品");
    }

    /**
     * Iterates over a copy because cancelling an animator runs its onAnimationEnd listener, which
     * removes it from the set during the loop.
     */
    private void cancelAnimations() {
        for (ValueAnimator animator : new ArrayList<>(animators)) {
            animator.cancel();
        }
        animators.clear();
    }

    private void loadGiftRatio() {
        fetchGiftRatio();
    }

    private void initPlayer() {
        playerApi = PlayerGenerator.INSTANCE.generateMainPlayer();
    }

    /**
     * Tags carry the list type each tab loads. Manual clicks call selectTab unforced, so clicking
     * the already selected tab only refreshes its selected state.
     */
    private void initTabs() {
        mTvTabHottest.setTag("hottest");
        mTvTabNewest.setTag("newest");
        mTvTabFollow.setTag("follow");
        RxView.setOnClickListeners(view -> selectTab(view, false), mTvTabHottest, mTvTabNewest, mTvTabFollow);

        // Posted so that the views are laid out before focus is requested. The forced selection
        // loads the list even though selectedTabId may already match.
        mTvTabHottest.post(() -> {
            for (TextView textView : new TextView[]{mTvTabHottest, mTvTabNewest, mTvTabFollow}) {
                if (listType.equals(textView.getTag())) {
                    textView.requestFocus();
                    selectTab(textView, true);
                    break;
                }
            }
        });
    }

    /**
     * Page selection only records the index and resets the panel, while playback and panel binding
     * wait for the scroll to go idle. This way a swipe across several pages starts one playback.
     */
    private void initViewPager() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Logger.log(tag, "onPageScrolled() called with: position = [" + position + "], positionOffset = [" + positionOffset + "], positionOffsetPixels = [" + positionOffsetPixels + "]");
            }

            @Override
            public void onPageSelected(int position) {
                // Changes the header background to the new item's type right away, before the
                // scroll finishes.
                currentIndex = position;
                CommunityDynamicBean bean = dynamicAdapter.getBean(currentIndex);
                mIvTopBg.setBackgroundResource(bean.getTypeEnum().getTopBackgroundResId());
                mFlInteractionContainer.resetToDefault();
                Logger.log(tag, "onPageSelected() called with: position = [" + position + "]");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Logger.log(tag, "onPageScrollStateChanged() called with: state = [" + state + "]");
                // The adapter check is there because this callback can fire before the first list
                // response creates an adapter.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (dynamicAdapter == null) {
                        return;
                    }
                    CommunityDynamicBean bean = dynamicAdapter.getBean(currentIndex);
                    bind(bean);
                    mFlInteractionContainer.bindData(bean);
                }
            }
        });
        // Keeps the pager itself out of focus traversal; paging is driven through the next and
        // previous buttons.
        mViewPager.setFocusable(false);
    }

    /**
     * At the last index, it fetches the next page when more exist and stays put; the user presses
     * again once items arrive. Otherwise it warns and still falls through to setCurrentItem with
     * an out-of-range index.
     */
    private void nextItem() {
        if (currentIndex == dynamicAdapter.getCount() - 1) {
            if (hasMore) {
                loadDynamics(false);
                return;
            } else {
                Toaster.getInstance().show("没有更多作品了");
            }
        }

        cancelAnimations();

        int nextIndex = currentIndex + 1;
        // Example: with 5 items and no more pages, moving from index 3 to 4 lands on the last
        // item, so the end toast appears and, because the count exceeds 1, the next arrow gives
        // way to the focused back-to-first button.
        if (!hasMore && nextIndex == dynamicAdapter.getCount() - 1) {
            Toaster.getInstance().show("没有更多作品了");
            if (dynamicAdapter.getCount() > 1) {
                mIvBackToFirst.setVisibility(View.VISIBLE);
                mIvBackToFirst.post(() -> mIvBackToFirst.requestFocus());
                mIvNextPage.setVisibility(View.GONE);
            }
        }
        mViewPager.setCurrentItem(nextIndex, true);
    }

    /**
     * Refuses to move before the first item, with a toast saying this is already the first work.
     */
    private void prevItem() {
        if (currentIndex == 0) {
            Toaster.getInstance().show("已经是第一个作品了");
            return;
        }

        cancelAnimations();

        // Leaving the last item of a complete list swaps the back-to-first button out and the next
        // arrow back in, undoing what nextItem did.
        if (!hasMore && currentIndex == dynamicAdapter.getCount() - 1) {
            mIvNextPage.setVisibility(View.VISIBLE);
            mIvNextPage.post(() -> mIvBackToFirst.requestFocus());
            mIvBackToFirst.setVisibility(View.GONE);
        }

        mViewPager.setCurrentItem(currentIndex - 1, true);
    }

    /**
     * Also disposes the progress timer so that no tick queries the released player.
     */
    private void releasePlayer() {
        if (playerApi == null) {
            return;
        }
        playerApi.release();
        DisposeUtils.disposeAll(progressDisposable);
    }

    @Override
    public boolean isPlaying() {
        if (playerApi == null) {
            return false;
        }
        return playerApi.isPlaying();
    }

    /**
     * Used by onCompletion to restart the same item, so a finished track loops until the user
     * pages away.
     */
    private void playCurrentBean() {
        if (dynamicAdapter == null) {
            return;
        }
        bind(dynamicAdapter.getBean(currentIndex));
    }

    /**
     * Fills the ratio label with the integral value of the fixed gift code in the form "1 flower =
     * N notes". The finishing check skips the UI update after the screen closes.
     */
    private void fetchGiftRatio() {
        DetailsGiftRequest detailsGiftRequest = new DetailsGiftRequest();
        detailsGiftRequest.setGiftCode("nFQbNdQj");

        requestIds.add(HttpManager.newPostRequest("ssg/gift/details")
                .addObject(detailsGiftRequest)
                .enqueue(new ApiCallback<ApiResponse<ScoreGoodsBean.GiftBean>, ScoreGoodsBean.GiftBean>() {
                    @Override
                    public void onApiSuccess(ScoreGoodsBean.GiftBean data) {
                        Log.d("ApiCallback", "onApiSuccess() called with: data = [" + GsonUtil.toJson(data) + "]");
                        if (isFinishing()) {
                            return;
                        }
                        mTvIntegralGiftRatio.setText(String.format("1鲜花=%s音符", data.getIntegral()));
                    }
                }));
    }

    /**
     * Stores the user's note balance in noteCount and shows it. It runs on every onStart and after
     * each successful gift, so the label follows spending.
     */
    private void fetchIntegral() {
        requestIds.add(HttpManager.newPostRequest("ssg/integral/get-integral")
                .addParam("userId", UserConfig.getUserId())
                .addParam("appCode", BaseConfig.appKey)
                .addParam("type", "integral")
                .enqueue(new ApiCallback<ApiResponse<UnreadMessageCountBean>, UnreadMessageCountBean>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onApiSuccess(UnreadMessageCountBean data) {
                        noteCount = data.getCount();
                        mTvIntegral.setText(String.format("你拥有%d音符", noteCount));
                    }
                }));
    }

    /**
     * The showing check prevents stacking a second dialog when Back is pressed again while one is
     * open. Only the left button ("leave") finishes the screen; the right one ("keep watching")
     * just closes the dialog.
     */
    private void showExitDialog() {
        if (isDialogShowing(exitDialog)) {
            return;
        }
        exitDialog = new CommonCommunityDialog();
        exitDialog.setTitle("真的要走了吗？");
        exitDialog.setLeftText("确定离开");
        exitDialog.setRightText("再看看");
        exitDialog.setListener(new CommonCommunityDialog.CommunityDialogListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        exitDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Replaces any earlier timer, so at most one ticks. The last observeOn puts each tick on the
     * main thread, where the primary fragment gets the current position and duration once per
     * second while the player reports that it is playing.
     */
    public void startProgressTimer() {
        DisposeUtils.disposeAll(progressDisposable);
        progressDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                        subscribe(tick -> {
                            BaseCommunityDynamicFragment fragment = dynamicAdapter.getPrimaryFragment();
                            if (fragment != null && isPlaying()) {
                                fragment.onScrollChanged(playerApi.getCurrentSeconds(), playerApi.getDuration());
                            }
                        });
    }

    /**
     * After stopping, it tells the primary fragment to refresh and cancels progress ticks. If no
     * adapter exists yet, it stops the player but returns before the timer is disposed.
     */
    public void stopPlayback() {
        if (playerApi == null) {
            return;
        }
        playerApi.stop();
        if (dynamicAdapter == null) {
            return;
        }
        BaseCommunityDynamicFragment fragment = dynamicAdapter.getPrimaryFragment();
        if (fragment != null) {
            fragment.onRefresh();
        }
        DisposeUtils.disposeAll(progressDisposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code both user-center launches in this class use; only an OK result
        // with data is handled.
        if (1001 == requestCode && RESULT_OK == resultCode && data != null) {
            handleUserCenterResult(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the global strategy is PLAY_TYPE_GLOBAL_YYS, leaving this screen hands sound back
        // to the global helper by advancing it to the next item.
        if (PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS.equals(GlobalPlayHelper.getInstance().getStrategyType())) {
            GlobalPlayHelper.getInstance().playNext();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Right and left are consumed only when the next or previous arrow holds focus, and they
        // go through the throttled emitter like clicks. Back is always consumed: from index 5 (the
        // sixth item) onward it jumps to the first item, and earlier it asks before leaving.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mIvNextPage.hasFocus()) {
            pageEmitter.onNext(true);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && mIvPrevPage.hasFocus()) {
            pageEmitter.onNext(false);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            //已浏览到第6条及以后时，返回键跳转到第一条作品
            if (currentIndex >= 5) {
                backToFirstItem();
            } else {
                showExitDialog();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The list type is only recorded here; the reload happens in onRestart when the screen
        // returns to the front.
        needReload = true;
        parseListType(intent);
    }

    @Override
    public void onPause() {
        // Pending song-detail, play-url and paging subscriptions and animations are torn down only
        // when the screen is finishing. Playback is stopped and the player released on every
        // pause.
        if (isFinishing()) {
            DisposeUtils.disposeAll(songDetailDisposable, playUrlDisposable, pageDisposable);
            cancelAnimations();
        }
        super.onPause();
        stopPlayback();
        releasePlayer();
        PlayUrlLoader.clearListener();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Repeats the playback reset and room message from loadData, because another screen may
        // have taken over global playback meanwhile.
        GlobalPlayHelper.getInstance().resetPlayback();
        MessageClient.sendTopPlayPage(ImUserState.getInstance().getRoomId(), true, true, null);

        // With a new intent, the tab matching the parsed listType is reselected with force, which
        // resets paging and reloads. Otherwise, the current item is bound again to restart its
        // playback.
        if (needReload) {
            loadGiftRatio();
            mTvTabHottest.post(() -> {
                for (TextView textView : new TextView[]{mTvTabHottest, mTvTabNewest, mTvTabFollow}) {
                    if (listType.equals(textView.getTag())) {
                        textView.requestFocus();
                        selectTab(textView, true);
                        break;
                    }
                }
            });
        } else {
            if (dynamicAdapter == null) {
                return;
            }
            CommunityDynamicBean bean = dynamicAdapter.getBean(currentIndex);
            if (bean == null) {
                return;
            }
            runOnUiThread(() -> bind(bean));
        }
        needReload = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the note balance each time the screen becomes visible, for example after
        // returning from the task or publish pages.
        fetchIntegral();
    }

    @OnClick({
            R.id.iv_publish,
            R.id.iv_mine,
            R.id.iv_task,
            R.id.iv_next_page,
            R.id.iv_prev_page,
            R.id.iv_back_to_first
    })
    public void onViewClicked(View view) {
        // Publish, mine and task log a button event before opening their pages. The arrows share
        // the throttled emitter with the D-pad keys.
        switch (view.getId()) {
            case R.id.iv_publish:
                //点击发布
                TrackLogger.getInstance().logButtonSimple("blkg_music_community_publish_button", "button");
                MyWorkActivity.start(this);
                break;
            case R.id.iv_mine:
                //点击个人中心
                TrackLogger.getInstance().logButtonSimple("blkg_music_community_homepage_button", "button");
                // Started for result with code 1001, so deletions or follow changes made there
                // come back through onActivityResult.
                CommunityUserCenterActivity.startForResult(this, 1001, UserConfig.getUserId());
                break;
            case R.id.iv_task:
                //点击任务
                TrackLogger.getInstance().logButtonSimple("blkg_music_community_task_button", "button");
                CommunityTaskActivity.start(this);
                break;
            case R.id.iv_next_page:
                pageEmitter.onNext(true);
                break;
            case R.id.iv_prev_page:
                pageEmitter.onNext(false);
                break;
            case R.id.iv_back_to_first:
                backToFirstItem();
                break;
        }
    }

    @Override
    public void play() {
        if (playerApi == null) {
            return;
        }
        playerApi.resume();
        startProgressTimer();
    }

    @Override
    public void pause() {
        if (playerApi == null) {
            return;
        }
        playerApi.pause();
        DisposeUtils.disposeAll(progressDisposable);
    }

    private void parseListType(Intent intent) {
        // Unknown, empty or unexpected values fall back to hottest, so listType always matches one
        // of the tab tags that initTabs sets.
        String listType = StringUtils.cleanString(intent.getStringExtra(KEY_COMMUNITY_LIST_TYPE));
        switch (listType) {
            case "hottest":
            case "newest":
            case "follow":
                break;
            default:
                listType = "hottest";
                break;
        }
        this.listType = listType;
    }

    @Override
    public int getProgress() {
        return selectedTabId;
    }

    private void openUserCenter(CommunityDynamicBean bean) {
        CommunityUserCenterActivity.startForResult(this, 1001, bean.getUserId());
    }

    private void openRecordPage(CommunityDynamicBean bean) {
        // When PageRouter.openOrderPage reports that it handled the song code, nothing else
        // happens. Otherwise, it saves RECORD as the play mode and opens PlayActivity on the
        // record page as a first entry that does not continue to a next song.
        String songCode = bean.getSongCode();
        if (PageRouter.openOrderPage(this, songCode)) {
            return;
        }
        // Drops any pending song-detail request so that its result cannot start playback here
        // after leaving for the record page.
        DisposeUtils.disposeAll(songDetailDisposable);
        PlayModeStore.savePlayMode(PlayMode.RECORD);

        JumpPlayPageBean jumpPlayPageBean = new JumpPlayPageBean();
        jumpPlayPageBean.setPageEnum(JumpPlayPageEnum.RECORD_PAGE);
        jumpPlayPageBean.setFirstIn(true);
        jumpPlayPageBean.setPlayNext(false);
        PlayActivity.startContentWithBean(activity, "contents", "", songCode, 0, 0, true,
                "ydlb", "", "", jumpPlayPageBean, null);
    }

    /**
     * Saves GRADE as the play mode and opens the grade page for the item's song. Unlike the sing
     * and PK paths, it does not consult PageRouter.openOrderPage first.
     */
    private void openGradePage(CommunityDynamicBean bean) {
        PlayModeStore.savePlayMode(PlayMode.GRADE);

        JumpPlayPageBean jumpPlayPageBean = new JumpPlayPageBean();
        jumpPlayPageBean.setPageEnum(JumpPlayPageEnum.GRADE_PAGE);
        jumpPlayPageBean.setFirstIn(true);
        jumpPlayPageBean.setPlayNext(false);

        PlayActivity.startContentWithBean(this, "contents", "", bean.getSongCode(), 0, 0, true,
                "ydlb", "", "", jumpPlayPageBean, null);
    }

    /**
     * The opponent for a community PK is taken from the item's score report: avatar, nickname,
     * user id and score. Without a report, no page opens and the play mode is left unchanged.
     */
    private void openPkPage(CommunityDynamicBean bean) {
        String songCode = bean.getSongCode();
        if (PageRouter.openOrderPage(this, songCode)) {
            return;
        }

        ScoreReportBean scoreReportBean = bean.getScoreReportBean();
        if (scoreReportBean == null) {
            return;
        }
        PlayModeStore.savePlayMode(PlayMode.PK);

        JumpPlayPageBean jumpPlayPageBean = new JumpPlayPageBean();
        PkMatchBean pkMatchBean = new PkMatchBean();
        pkMatchBean.setHeadUrl(scoreReportBean.getHeadUrl());
        pkMatchBean.setNickname(scoreReportBean.getNickname());
        pkMatchBean.setUserId(scoreReportBean.getUserId());
        pkMatchBean.setScoreDetail(scoreReportBean.getScore());
        pkMatchBean.setPkType(PkType.PK_TYPE_COMMUNITY);

        jumpPlayPageBean.setPkMatchBean(pkMatchBean);
        jumpPlayPageBean.setPageEnum(JumpPlayPageEnum.PK_PAGE);
        jumpPlayPageBean.setFirstIn(true);
        jumpPlayPageBean.setPlayNext(false);
        PlayActivity.startContentWithBean(this, "contents", "", songCode, 0, 0, true,
                "ydlb", "", "", jumpPlayPageBean, null);
    }

    /**
     * Sends one gift of the fixed gift code to the item. The server replies with the item's new
     * note count, which is stored on the bean, and the user's balance is fetched again.
     */
    private void sendGift(CommunityDynamicBean bean) {
        CommunityGiftRequest giftRequest = new CommunityGiftRequest();
        giftRequest.setUserId(UserConfig.getUserId());
        giftRequest.setDynamicId(bean.getId());
        giftRequest.setGiftCode("nFQbNdQj");
        giftRequest.setCount(1);
        HttpManager.newPostRequest("blkg/community/send-gift")
                .addObject(giftRequest)
                .enqueue(new ApiCallback<ApiResponse<Integer>, Integer>() {
                    @Override
                    public void onApiSuccess(Integer integer) {
                        // The bean is updated before the stale check, so the model stays correct
                        // even if the user has already paged away; only the flower animation is
                        // skipped in that case.
                        bean.setNoteCount(integer);
                        fetchIntegral();
                        if (isStale(bean)) {
                            return;
                        }
                        showFlyAnimation(
                                R.drawable.ic_community_home_gift_flower,
                                ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px100),
                                ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px100),
                                ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px100)
                        );
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // Three server codes get their own toasts: not enough notes, dynamic
                        // missing, and gifting to oneself. Any other code gets only the superclass
                        // handling.
                        if (code == 21006) {
                            Toaster.getInstance().show("音符数不足");
                        } else if (code == 42003) {
                            Toaster.getInstance().show("动态不存在");
                        } else if (code == 42041) {
                            Toaster.getInstance().show("不能给自己送礼");
                        }
                    }
                });
    }

    /**
     * Leaves the feed to play the item's song through PlayActivity.
     */
    private void playSongNow(CommunityDynamicBean bean) {
        PlayActivity.startContent(activity, bean.getSongCode(), 0, true, "none",
                null);
    }

    /**
     * Plays the recording's URL as audio from position 0 on the shared player. An empty URL leaves
     * the stopped player silent.
     */
    private void playRecord(CommunityDynamicBean bean) {
        RecordBean recordBean = bean.getRecordBean();
        String recordUrl = recordBean.getRecordUrl();
        if (TextUtils.isEmpty(recordUrl)) {
            return;
        }
        JSONObject params = JsonHelper.buildMediaParams(recordUrl, 0, false);
        if (playerApi != null) {
            playerApi.startAudio(params, createPlayerListener(null, recordBean));
        }
    }

    @Override
    public boolean isPrepared() {
        if (playerApi == null) {
            return false;
        }
        return playerApi.isPlayerValid();
    }

    /**
     * With an empty list, the interaction buttons and arrows lose focusability so the D-pad cannot
     * land on dead controls. With items, the overlay is hidden and the hint cleared.
     */
    private void updateEmptyState(boolean error) {
        if (mFlEmpty == null) {
            return;
        }
        boolean empty = dynamicAdapter == null || dynamicAdapter.getCount() == 0;

        // 空界面下不能选中交互按钮，把焦点转为初始焦点
        mFlInteractionContainer.setInteractionButtonFocusable(!empty);
        mIvNextPage.setFocusable(!empty);
        mIvPrevPage.setFocusable(!empty);

        if (!empty) {
            mFlEmpty.setVisibility(View.GONE);
            mTvEmptyHint.setText("");
            return;
        }
        // If focus was inside the now-empty content area, it is moved back to the current tab, and
        // the forced selection triggers another list load for that tab.
        if (mFlInteractionContainer.hasFocus() || mIvNextPage.hasFocus() || mIvPrevPage.hasFocus() ||
                mViewPager.hasFocus()) {
            mTvTabHottest.post(() -> {
                for (TextView textView : new TextView[]{mTvTabHottest, mTvTabNewest, mTvTabFollow}) {
                    if (listType.equals(textView.getTag())) {
                        textView.requestFocus();
                        selectTab(textView, true);
                        break;
                    }
                }
            });
        }

        // The empty state always uses the RECORD header background. Load errors take priority over
        // the per-tab "none yet" hints.
        mIvTopBg.setBackgroundResource(CommunityDynamicTypeEnum.RECORD.getTopBackgroundResId());
        if (error) {
            mTvEmptyHint.setText("加载数据失败");
        } else if ("hottest".equals(listType)) {
            mTvEmptyHint.setText("暂无最热");
        } else if ("newest".equals(listType)) {
            mTvEmptyHint.setText("暂无最新");
        } else if ("follow".equals(listType)) {
            mTvEmptyHint.setText("暂无关注");
        } else {
            mTvEmptyHint.setText("");
        }
        mFlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * A result whose userId is the current user carries deletions from their own center; any other
     * userId carries a follow change for that user.
     */
    private void handleUserCenterResult(Intent data) {
        String userId = data.getStringExtra("userId");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        boolean isSelfResult = userId.equals(UserConfig.getUserId());
        if (isSelfResult) {
            Log.d(tag, "onCommunityUserCenterActivityResult: 1");
            handleOwnResult(data);
        } else {
            Log.d(tag, "onCommunityUserCenterActivityResult: 2");
            handleFollowResult(data, userId);
        }
    }

    /**
     * A reset cancels the previous request, clears the index and paging counters, and restores the
     * arrows. Loading more is skipped when the last response said nothing is left or when a
     * request is still in flight.
     */
    private void loadDynamics(boolean reset) {
        if (reset) {
            mFlInteractionContainer.resetToDefault();
            HttpManager.cancelRequest(requestId);
            currentIndex = 0;
            currentPage = 1;
            pageSize = 50;
            hasMore = false;
            mIvNextPage.setVisibility(View.VISIBLE);
            mIvBackToFirst.setVisibility(View.GONE);
        } else {
            if (!hasMore) {
                return;
            }
            // Prevents a second next-page press from sending a duplicate request for the same page
            // while the first is pending.
            if (requestId != -1) {
                return;
            }
        }

        GetCommunityRequest request = new GetCommunityRequest();
        request.setUserId(UserConfig.getUserId());
        request.setType(listType);
        request.setCurrent(currentPage);
        request.setPageSize(pageSize);
        requestId = HttpManager.newPostRequest("blkg/community/get-dynamic-list")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<BaseListBean<CommunityDynamicBean>>,
                        BaseListBean<CommunityDynamicBean>>() {

                    @Override
                    public void onApiSuccess(BaseListBean<CommunityDynamicBean> data) {
                        // Clearing the handle first lets the next page request go out even if the
                        // handling below returns early.
                        requestId = -1;
                        hasMore = data.hasMore();
                        // Example: page 1 of 50 with more available sets currentPage to 2, so the
                        // next call asks for page 2.
                        if (hasMore) {
                            currentPage++;
                        }
                        // A reset builds a fresh adapter and jumps without animation, so it binds
                        // the first item itself instead of relying on the idle scroll callback.
                        if (reset) {
                            dynamicAdapter = new CommunityDynamicAdapter(getSupportFragmentManager());
                            dynamicAdapter.replaceItems(data.getDataList(), true);
                            mViewPager.setAdapter(dynamicAdapter);
                            mViewPager.setCurrentItem(currentIndex);

                            CommunityDynamicBean bean = dynamicAdapter.getBean(currentIndex);
                            if (bean == null) {
                                updateEmptyState(false);
                                return;
                            }
                            mIvTopBg.setBackgroundResource(bean.getTypeEnum().getTopBackgroundResId());
                            bind(bean);
                            mFlInteractionContainer.bindData(bean);
                        } else {
                            // Hands the new page to the existing adapter with the flag false,
                            // unlike the reset path, which passes true to a fresh adapter.
                            dynamicAdapter.replaceItems(data.getDataList(), false);
                        }
                        updateEmptyState(false);
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        requestId = -1;
                        // A failed reset still installs an empty adapter, so the pager no longer
                        // shows the previous tab's items beneath the error hint.
                        if (reset) {
                            dynamicAdapter = new CommunityDynamicAdapter(getSupportFragmentManager());
                            mViewPager.setAdapter(dynamicAdapter);
                        }
                        updateEmptyState(true);
                    }
                });
    }

    /**
     * Asks the server to toggle the like state, choosing unlike or like from the bean's current
     * state. Local counts change only after success.
     */
    private void likeDynamic(InteractionImageView view, CommunityDynamicBean bean) {
        CommunityLikeRequest likeRequest = new CommunityLikeRequest();
        likeRequest.setUserId(UserConfig.getUserId());
        likeRequest.setDynamicId(bean.getId());
        likeRequest.setType(bean.isLike() ? "unlike" : "like");

        requestIds.add(HttpManager.newPostRequest("blkg/community/like")
                .addObject(likeRequest)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String data) {
                        // Example: 10 likes while liked becomes 9 and unliked. 10 likes while not
                        // liked becomes 11 and liked.
                        int likeCount = bean.getLikeCount();
                        if (bean.isLike()) {
                            likeCount--;
                        } else {
                            likeCount++;
                        }
                        bean.setLikeCount(likeCount);
                        bean.setLiked(!bean.isLike() ? 1 : 0);
                        if (isStale(bean)) {
                            return;
                        }
                        // The button's enabled state mirrors the new liked state, and the
                        // description text is refreshed to match.
                        view.setEnabled(bean.isLike());
                        mFlInteractionContainer.refreshDescText();

                        // The visible fragment rereads the updated count from the shared bean.
                        dynamicAdapter.getPrimaryFragment().refreshLikeCount();
                    }
                }));
    }

    /**
     * Callbacks use this to skip UI work when the screen is closing or the item they acted on is
     * no longer the current one; the bean's data is still updated by the caller.
     */
    private boolean isStale(CommunityDynamicBean bean) {
        if (isFinishing()) {
            return true;
        }
        return !dynamicAdapter.getBean(currentIndex).equals(bean);
    }

    /**
     * Adds a temporary view at the bottom centre of the root and moves it along a quarter circle
     * of radius a over one second. It grows in, holds, and shrinks out, then the fragment
     * refreshes its note count and the view is removed.
     */
    private void showFlyAnimation(int resId, int width, int height, int marginBottom) {
        View flyView = new View(this);
        flyView.setBackgroundResource(resId);

        // Radius of the arc, in pixels, from the px310 dimension.
        int a = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px310);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
        params.bottomToBottom = mClRoot.getId();
        params.leftToLeft = mClRoot.getId();
        params.rightToRight = mClRoot.getId();
        params.bottomMargin = marginBottom;
        mClRoot.addView(flyView, params);

        //a代表：直角三角形的斜边
        //b代表：横向移动的直角边
        //c代表：纵向移动的直角边
        ValueAnimator animator = ValueAnimator.ofFloat(0, 100).setDuration(1000);
        animator.addUpdateListener(animation -> {
            Float value = (Float) animation.getAnimatedValue();

            // The first and last tenth of the 0 to 100 range scale and fade linearly. For example,
            // at 5 the view is at half size and half alpha, at 95 the same again, and between 10
            // and 90 at full size.
            if (value < 10) {
                flyView.setScaleX(value / 10);
                flyView.setScaleY(value / 10);
                flyView.setAlpha(value / 10);
            } else if (value > 90) {
                flyView.setScaleX((100 - value) / 10);
                flyView.setScaleY((100 - value) / 10);
                flyView.setAlpha((100 - value) / 10);
            } else {
                flyView.setScaleX(1);
                flyView.setScaleY(1);
                flyView.setAlpha(1);
            }

            // b moves right in proportion to progress, and c lifts by the circle's sagitta. At 50,
            // b is a/2 and c is about -0.134a; at 100, b is a and c is -a, ending a quarter turn
            // up and to the right.
            float b = (float) (a * value / 100);
            float c = (float) (-(a - Math.sqrt(a * a - b * b)));

            flyView.setTranslationX(b);
            flyView.setTranslationY(c);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending runs on both completion and cancel, so cancelAnimations also removes the
                // view and the set entry.
                super.onAnimationEnd(animation);
                dynamicAdapter.getPrimaryFragment().updateNoteCount();
                mClRoot.removeView(flyView);
                animators.remove(animator);
            }
        });
        animator.start();

        // Registered after start, so a cancel issued before this line could not find it; on the
        // main thread, nothing runs between the two.
        animators.add(animator);
    }

    /**
     * Fetches content details for one song code and plays the first result. The disposable is kept
     * so that bind and onPause can drop a response that arrives after the item has changed.
     */
    private void requestSongBeans(String currentSongCode) {
        if (TextUtils.isEmpty(currentSongCode)) {
            Log.e(tag, "requestSongBeans: codes is empty");
            return;
        }
        songDetailDisposable = ContentDetailHelper.fetchBatchDetail(currentSongCode,
                new ContentDetailHelper.ContentDetailCallback() {
                    @Override
                    public void onSuccess(List<ContentBean> contentBeanList) {
                        Logger.log(tag, "请求歌曲详情成功 = [" + contentBeanList + "]");
                        // Null, empty or null-first results are ignored without a toast; only a
                        // request failure shows one.
                        if (contentBeanList != null && contentBeanList.size() > 0
                                && contentBeanList.get(0) != null) {
                            playSongContent(contentBeanList.get(0));
                        }
                    }

                    @Override
                    public void onFailure(String reason) {
                        Toaster.getInstance().show("获取播放信息失败");
                    }
                }, true);
    }

    @Override
    public void bind(CommunityDynamicBean bean) {
        stopPlayback();

        SongUrlApi.getInstance().loadSongUrl(bean.getSongCode(), (success, errorMsg) -> {
            if (!success) {
                Toaster.getInstance().show("该内容已下线");
                Log.d("CommunityHomeActivity", "startPlay:" + errorMsg);
                return;
            }
            CommunityDynamicTypeEnum typeEnum = bean.getTypeEnum();
            // Cancels lookups left over from a previously bound item so their late results cannot
            // start the wrong audio.
            DisposeUtils.disposeAll(songDetailDisposable, playUrlDisposable);
            if (CommunityDynamicTypeEnum.MV.equals(typeEnum)) {
                requestSongBeans(bean.getSongCode());
            } else if (CommunityDynamicTypeEnum.RECORD.equals(typeEnum)) {
                playRecord(bean);
            }
        });
    }

    /**
     * Offline content shows the offline string. Otherwise, the global helper's URL is resolved
     * through PlayUrlLoader before playback.
     */
    private void playSongContent(ContentBean bean) {
        if (bean == null || !bean.isOnline()) {
            Toaster.getInstance().show(getString(R.string.content_offline));
            return;
        }
        DisposeUtils.disposeAll(playUrlDisposable);
        String playUrl = GlobalPlayHelper.getInstance().getPlayUrl(bean);
        // A newer call disposes this subscription first, so only the latest item's resolved URL
        // reaches startAudio.
        playUrlDisposable = PlayUrlLoader.requestPlayUrl(playUrl, bean.isMiGuMusic(), (success, resultPlayUrl, extra) -> {
            if (!success) {
                Toaster.getInstance().show("获取播放地址失败");
                return;
            }
            Log.d(tag, "onDecryptionPlayUrlComplete() called with: success = [" + success + "], playUrl = [" + resultPlayUrl + "]");
            JSONObject params = JsonHelper.buildMediaParams(resultPlayUrl, 0, false);
            playerApi.startAudio(params, createPlayerListener(bean, null));
        });
    }

    /**
     * Exactly one of the two beans is expected: a ContentBean for MV audio, or a RecordBean for
     * recordings. Only the ContentBean path logs a VOD play on start.
     */
    public PlayerListener createPlayerListener(final ContentBean bean, final RecordBean recordBean) {
        return new PlayerListener() {
            // The seek, prepare, buffering, info, video-size and surface callbacks each forward to
            // a PlayerListeners helper with this listener.
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                PlayerListeners.releasePlayer(this, mp);
            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Reports the saved duration for the finished VOD log, returns the fragment to its
                // focused look, and binds the current item again so playback loops.
                Log.d(tag, "onCompletion() called with: mediaPlayer = [" + mediaPlayer + "]");
                TrackLogger.getInstance().updateLastVodLog(vodLogState);
                vodLogState = 0;
                if (dynamicAdapter.getPrimaryFragment() != null) {
                    dynamicAdapter.getPrimaryFragment().onItemFocus();
                }
                playCurrentBean();
            }

            @Override
            public void onError(MediaPlayer mediaPlayer, int what, int extra) {
                Log.d(tag, "onError() called with: mediaPlayer = [" + mediaPlayer + "], what = [" + what + "], extra = [" + extra + "]");
                if (dynamicAdapter.getPrimaryFragment() != null) {
                    dynamicAdapter.getPrimaryFragment().onItemBlur();
                }
            }

            @Override
            public void onStart() {
                // Records the duration for the completion log, tags the play as online, and starts
                // progress ticks once audio has actually begun.
                vodLogState = playerApi.getDuration();
                JSONObject json = new JSONObject();
                try {
                    json.put("vod_status", "online");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Recordings pass a null ContentBean, so they start without a VOD play log.
                if (bean != null) {
                    TrackLogger.getInstance().logVodPlayWithJson(PageTrackState.getInstance().getPortal(),
                            PageTrackState.getInstance().getColumn(),
                            bean.getCode(),
                            "passive", "smallvod",
                            false, null, "", bean.getHistoryVodExtra(),json.toString());
                }
                if (dynamicAdapter.getPrimaryFragment() != null) {
                    dynamicAdapter.getPrimaryFragment().onPlayStart();
                }
                startProgressTimer();
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                PlayerListeners.detachPlayer(this, mp);
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                PlayerListeners.reportPlayerProgress(this, mp, percent);
            }

            @Override
            public void onInfo(MediaPlayer mp, int what, int extra) {
                PlayerListeners.reportPlayerError(this, mp, what, extra);
            }

            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                PlayerListeners.reportPlayerInfo(this, mp, width, height);
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                PlayerListeners.attachSurface(this, holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                PlayerListeners.reportSurfaceChanged(this, holder, format, width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                PlayerListeners.detachSurface(this, holder);
            }
        };
    }

    /**
     * A dialog counts as showing only when it has a created Dialog that reports it is visible, so
     * a dialog object that was never shown does not block a new one.
     */
    public boolean isDialogShowing(BaseDialogFragment dialog) {
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    @Override
    public void onFocusChanged(boolean hasFocus, InteractionTypeEnum typeEnum) {
        boolean visible = hasFocus && InteractionTypeEnum.GIFT.equals(typeEnum);
        mTvIntegral.setVisibility(visible ? View.VISIBLE : View.GONE);
        mViewIntegralSplit.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTvIntegralGiftRatio.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position, InteractionImageView imageView, CommunityDynamicBean bean, InteractionTypeEnum typeEnum) {
        if (bean == null || typeEnum == null) {
            return;
        }
        //点击前校验是否下线
        SongUrlApi.getInstance().loadSongUrl(bean.getSongCode(), (success, result) -> {
            if (!success) {
                Toaster.getInstance().show("该内容已下线");
                Log.d("CommunityHomeActivity", "onInteractionClick:" + result);
                return;
            }
            switch (typeEnum) {
                case LIKE:
                    likeDynamic(imageView, bean);
                    break;
                case GIFT:
                    sendGift(bean);
                    break;
                case FOLLOW:
                    followUser(imageView, bean);
                    break;
                case WATCH:
                    playSongNow(bean);
                    break;
                case ACCESS:
                    openUserCenter(bean);
                    break;
                case SING:
                    openRecordPage(bean);
                    break;
                case KARAOKE:
                    openGradePage(bean);
                    break;
                case PK:
                    openPkPage(bean);
                    break;
                default:
                    break;
            }
        });

    }

    /**
     * Toggles following the item's author and does nothing when the item has no author id.
     */
    private void followUser(InteractionImageView imageView, CommunityDynamicBean bean) {
        String userId = bean.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        CommunityFollowRequest followRequest = new CommunityFollowRequest();
        followRequest.setUserId(UserConfig.getUserId());
        followRequest.setFollowedUserId(userId);
        followRequest.setType(bean.isFollowed() ?
                "unfollow" : "follow");
        requestIds.add(HttpManager.newPostRequest("blkg/community/follow")
                .addObject(followRequest)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String data) {
                        Log.d("ApiCallback", "onApiSuccess: ");
                        //网络返回成功，UI操作
                        int followResult = bean.isFollowed() ? 0 :
                                1;
                        bean.setFollowed(followResult);
                        // Every loaded item by the same author gets the new follow flag, so paging
                        // to another of their works shows a consistent button.
                        List<CommunityDynamicBean> dataList = dynamicAdapter.getItems();
                        for (CommunityDynamicBean data1 : dataList) {
                            if (userId.equals(data1.getUserId())) {
                                data1.setFollowed(followResult);
                            }
                        }
                        if (isStale(bean)) {
                            return;
                        }
                        imageView.setEnabled(bean.isFollowed());
                        mFlInteractionContainer.refreshDescText();
                    }
                }));
    }

    /**
     * The selected highlight is always updated. Reloading happens only for a different tab or a
     * forced call. Focus links are pointed at the new tab so that moving up from the arrows or
     * down from the top buttons lands on it.
     */
    private void selectTab(View view, boolean forced) {
        for (TextView textView : new TextView[]{mTvTabHottest, mTvTabNewest, mTvTabFollow}) {
            textView.setSelected(textView == view);
        }

        int id = view.getId();
        if (!forced && selectedTabId == id) {
            return;
        }
        selectedTabId = id;
        mIvNextPage.setNextFocusUpId(selectedTabId);
        mIvPrevPage.setNextFocusUpId(selectedTabId);
        mIvPublish.setNextFocusDownId(selectedTabId);
        mIvMine.setNextFocusDownId(selectedTabId);
        mIvTask.setNextFocusDownId(selectedTabId);

        // Stops the old item's audio before the list is replaced, and reload resets the index to
        // 0.
        stopPlayback();
        listType = (String) view.getTag();
        loadDynamics(true);
    }

    /**
     * Removes every item whose id is in the returned deleteData list, keeping the current item if
     * it survived, else the nearest following survivor, else the nearest preceding one.
     */
    private void handleOwnResult(Intent data) {
        if (!data.hasExtra("deleteData")) {
            Log.d(tag, "onCommunityUserCenterActivityResultOfSelf: 1");
            return;
        }
        Log.d(tag, "onCommunityUserCenterActivityResultOfSelf: 2");

        ArrayList<String> deleteDataIds = data.getStringArrayListExtra("deleteData");
        ArrayList<CommunityDynamicBean> finalData = new ArrayList<>();
        List<CommunityDynamicBean> currentData = dynamicAdapter.getItems();

        CommunityDynamicBean bean = null;
        CommunityDynamicBean lastBean = null;
        CommunityDynamicBean nextBean = null;
        for (int i = 0; i < currentData.size(); i++) {
            CommunityDynamicBean currentBean = currentData.get(i);
            String beanId = currentBean.getId();
            if (deleteDataIds.contains(beanId)) {
                continue;
            }
            // lastBean ends as the closest survivor before the current index, and nextBean as the
            // closest after it. Example: with [A,B,C,D] at index 1 and B deleted, the current item
            // becomes C; with B, C and D deleted it becomes A.
            if (i < currentIndex) {
                lastBean = currentBean;
            } else if (i > currentIndex) {
                if (nextBean == null) {
                    nextBean = currentBean;
                }
            } else {
                bean = currentBean;
            }
            finalData.add(currentBean);
        }
        // If every item was deleted, all three stay null and applyDynamicList reloads the tab from
        // the network.
        if (bean == null) {
            bean = nextBean;
        }
        if (bean == null) {
            bean = lastBean;
        }
        applyDynamicList(finalData, bean);
    }

    /**
     * Ignores results without a follow extra. Unfollowing while on the follow tab removes that
     * author's items, using the same current, next, then previous rule as deletions; any other
     * case just updates the follow flags.
     */
    private void handleFollowResult(Intent data, String userId) {
        if (!data.hasExtra("follow")) {
            Log.d(tag, "onCommunityUserCenterActivityResultOfOther: 1");
            return;
        }
        int follow = data.getIntExtra("follow", 0);
        // getProgress returns the selected tab's view id, so this checks that the follow tab is
        // shown.
        if (getProgress() == mTvTabFollow.getId() && follow == 0) {
            Log.d(tag, "onCommunityUserCenterActivityResultOfOther: 2");

            ArrayList<CommunityDynamicBean> finalData = new ArrayList<>();
            List<CommunityDynamicBean> currentData = dynamicAdapter.getItems();

            CommunityDynamicBean bean = null;
            CommunityDynamicBean lastBean = null;
            CommunityDynamicBean nextBean = null;
            for (int i = 0; i < currentData.size(); i++) {
                CommunityDynamicBean currentBean = currentData.get(i);
                if (userId.equals(currentBean.getUserId())) {
                    continue;
                }
                if (i < currentIndex) {
                    lastBean = currentBean;
                } else if (i > currentIndex) {
                    if (nextBean == null) {
                        nextBean = currentBean;
                    }
                } else {
                    bean = currentBean;
                }
                finalData.add(currentBean);
            }
            if (bean == null) {
                bean = nextBean;
            }
            if (bean == null) {
                bean = lastBean;
            }
            applyDynamicList(finalData, bean);
        } else {
            // Following, or any change on the hottest and newest tabs, keeps every item and
            // updates the flag on all items by that author before rebinding the panel.
            Log.d(tag, "onCommunityUserCenterActivityResultOfOther: 3");
            List<CommunityDynamicBean> currentData = dynamicAdapter.getItems();
            for (CommunityDynamicBean d : currentData) {
                if (userId.equals(d.getUserId())) {
                    d.setFollowed(follow);
                }
            }
            // Rebinds the panel with the updated current item while keeping the button that was
            // selected.
            mFlInteractionContainer.bindDataAnimated(dynamicAdapter.getBean(currentIndex), 1L,
                    mFlInteractionContainer.getSelectedPosition());
        }
    }

    /**
     * A null bean means nothing is left, so the tab is reloaded from page 1. Otherwise, the
     * remaining list is installed as a fresh adapter positioned on the chosen bean and bound
     * directly, without waiting for a scroll callback.
     */
    private void applyDynamicList(ArrayList<CommunityDynamicBean> finalData, CommunityDynamicBean bean) {
        if (bean == null) {
            Log.d(tag, "onUpdateCommunityUserCenterActivityResultUI: 1");
            // 当前已无数据，重新从网络获取第一个列表
            loadDynamics(true);
        } else {
            Log.d(tag, "onUpdateCommunityUserCenterActivityResultUI: 2");
            // 以剩余列表长度作为已加载的一页，下次从第2页继续加载
            pageSize = finalData.size();
            currentPage = 2;
            // The chosen bean is always an element of finalData, so its index is valid. Example:
            // [A,C,D] with C chosen gives index 1.
            currentIndex = finalData.indexOf(bean);
            dynamicAdapter = new CommunityDynamicAdapter(getSupportFragmentManager());
            dynamicAdapter.replaceItems(finalData, true);
            mViewPager.setAdapter(dynamicAdapter);
            mViewPager.setCurrentItem(currentIndex);

            // Guards the bind against an empty adapter by falling back to the empty-state view.
            CommunityDynamicBean dynamicBean = dynamicAdapter.getBean(currentIndex);
            if (dynamicBean == null) {
                Log.d(tag, "onUpdateCommunityUserCenterActivityResultUI: 3");
                updateEmptyState(false);
                return;
            }
            Log.d(tag, "onUpdateCommunityUserCenterActivityResultUI: 4");
            mIvTopBg.setBackgroundResource(dynamicBean.getTypeEnum().getTopBackgroundResId());
            bind(dynamicBean);
            mFlInteractionContainer.bindData(dynamicBean);
        }
    }
}
