/*
 * Shows one song list's details and songs on a paged, focus-driven screen. The list code comes
 * from the arguments. initData then starts separate requests for the songs, the list's favorite
 * count, whether the user has collected the list, and related recommendations, and each callback
 * fills its own part of the header, song list or side menu. Clicks on the three header buttons all
 * pass through accept, which plays every song, toggles the list's favorite state on the server, or
 * opens the queued-songs page. Row actions from NormalSongListAdapter arrive through the
 * ContentActionListener callbacks. LiveEventBus observers registered in onPostInit keep row
 * badges, the queued count and the favorite button in step with changes made elsewhere.
 */
package com.torrono.kalaok2.biz.pagedetail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseRightMenuActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.RecommendEntity;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.pagedetail.adapter.NormalSongListAdapter;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.CollectedCountRequest;
import com.torrono.kalaok2.net.request.ContentListRecommendRequest;
import com.torrono.kalaok2.net.request.FavoritesAddRequest;
import com.torrono.kalaok2.net.request.FavoritesIsCollectedRequest;
import com.torrono.kalaok2.net.request.FavoritesRemoveRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.ContentListBean;
import com.torrono.kalaok2.net.respone.ContentListEnhancedDetailsBean;
import com.torrono.kalaok2.net.respone.ContentListRecommendResponse;
import com.torrono.kalaok2.net.respone.IsCollectedBean;
import com.torrono.kalaok2.util.RxView;
import com.torrono.kalaok2.widget.DetailButtonView;
import com.torrono.kalaok2.widget.ListEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.libnetwork.ApiResponse;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.skin.SkinResources;
import app.json.JsonHelper;
import app.core.log.Logger;
import app.display.ResourceUtil;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.config.FreeStrategyHelper;
import app.data.model.ToggleItem;
import app.im.MessageClient;
import app.im.ImUserState;
import app.ui.listener.ContentActionListener;
import app.base.menu.MenuBaseActivity;
import app.play.content.ContentPlaylist;
import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;
import app.play.content.RecommendLogManager;
import app.ui.decoration2.GridSpacingDecoration;
import app.util.RecommendLogHelper;
import app.util.RecyclerUtils;
import app.util.StringUtils;
import app.util.Toaster;
import app.net.HttpManager;
import app.tracklog.TrackLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ContentActionListener so the adapter can report row actions, and RxView.ValueConsumer
 * so a single accept method handles the header buttons. requestIds, hostActivity and the
 * menu-drawing methods used below are inherited from MenuBaseActivity.
 */
public class SongListDetailFragment extends MenuBaseActivity implements ContentActionListener, RxView.ValueConsumer<View> {

    @BindView(R.id.recyclerView)
    public TvPageRecyclerView mRecyclerView;
    @BindView(R.id.iv_limit_free)
    public ImageView mIvLimitFree;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_introduce)
    public TextView mTvIntroduce;
    @BindView(R.id.tv_free_policy)
    public TextView mTvFreePolicy;
    @BindView(R.id.mDbvFavoritesNumber)
    public DetailButtonView mDbvFavoritesNumber;
    @BindView(R.id.dbv_all_play)
    public DetailButtonView mDbvAllPlay;
    @BindView(R.id.dbv_have_some)
    public DetailButtonView mDbvHaveSome;
    @BindView(R.id.ll_total_number)
    public LinearLayout mLlTotalNumber;
    @BindView(R.id.tv_total_number)
    public TextView mTvTotalNumber;
    @BindView(R.id.emptyView)
    public ListEmptyView mEmptyView;

    /**
     * Whether the user has collected this song list. It is set by refreshCollectStatus, by a
     * successful add or remove, or by an IM event. accept reads it to decide whether a click on
     * the favorites button adds or removes the list.
     */
    public boolean isCollected = false;
    /**
     * Set once in handleArguments, defaulting to "" when the argument is absent. Every request and
     * the IM event filter key on it, so it must be set before initData runs.
     */
    public String songListCode;
    public NormalSongListAdapter adapter;
    /**
     * Starts true and changes only when a first-page load reads bean.isCharge(). Both play paths
     * pass its negation as the charge flag, so a play started before details arrive treats the
     * list as free.
     */
    public boolean isFree = true;
    /**
     * Time in milliseconds of the last remove click that passed the 200 ms throttle in
     * removeFromFavorites.
     */
    public long lastClickTime = 0L;
    public LinearLayoutManager layoutManager;
    /**
     * Number of songs in the last successful load. It stays 0 until data arrives, so
     * updateTotalNumber keeps the banner hidden before then.
     */
    public int totalNumber;
    /**
     * Host activity captured in initViews. When it and its baseBackground are non-null, covers are
     * drawn over that background; otherwise the default cover is used on its own.
     */
    public BaseRightMenuActivity rightMenuActivity;

    // region 生命周期

    @Override
    public int getLayoutId() {
        return R.layout.kalaok2_fragment_song_list_detail;
    }

    @Override
    public int getLayoutId2() {
        return R.string.song_list_detail;
    }

    @Override
    public String getPageType() {
        return "songlist";
    }

    @Override
    public String getPageCode() {
        return songListCode;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public void initViews() {
        // getActivity can return null, so every use below checks for null. A host that is not a
        // BaseRightMenuActivity would make this cast throw.
        rightMenuActivity = (BaseRightMenuActivity) getActivity();

        if (rightMenuActivity != null && rightMenuActivity.baseBackground != null) {
            setMenuIcon(rightMenuActivity.baseBackground);
        } else {
            setMenuSelected(getDefaultCoverResId());
        }
        mEmptyView.setDescText("很抱歉，该歌单的歌曲跑丢了！");

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Six rows per page is the same threshold updateTotalNumber uses to decide whether the
        // list fills a page.
        mRecyclerView.setPageItemCount(6);
        mRecyclerView.setItemHeight(ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px72));
        // No item animator, so the partial notifyItemChanged refreshes below redraw badges without
        // change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(6));
        mRecyclerView.requestFocus();

        adapter = new NormalSongListAdapter(getContext());
        // This call must come before setAdapter, because RecyclerView throws once the adapter has
        // registered observers.
        adapter.setHasStableIds(true);
        adapter.setClickListener(SongListDetailFragment.this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll re-checks whether the last row is fully visible, which hides or
                // shows the "total songs" banner.
                updateTotalNumber();
            }
        });

        // Sets the have-some count before any data arrives, from the play list already held by
        // LocalPlayManager.
        updateHaveSomeText();

        // All three header buttons deliver their clicks to accept(View), which switches on the
        // view id.
        RxView.setOnClickListeners(SongListDetailFragment.this, mDbvFavoritesNumber, mDbvAllPlay, mDbvHaveSome);
    }

    @Override
    public void onPostInit() {
        // The IM event carries a list code in its title and the new collected state in selected.
        // Events for other lists return early. The count is fetched again from the server rather
        // than adjusted locally.
        LiveEventBus.get()
                .with("IM.CollectSonglist", ToggleItem.class)
                .observe(SongListDetailFragment.this, arg -> {
                    if (!arg.getTitle().equals(songListCode)) {
                        return;
                    }

                    isCollected = arg.isSelected();

                    // 更新收藏按钮状态
                    updateFavoritesIcon();
                    refreshFavoritesCount();
                });

        // 监听【已点列表】的数据状态,更新当前列表
        LiveEventBus.get()
                .with("HaveSome.requestListData", RequestStatus.class)
                .observe(SongListDetailFragment.this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(RequestStatus requestStatus) {
                        if (RequestStatus.SUCCESS.equals(requestStatus)) {
                            // The payload asks the adapter to rebind only the queued status of
                            // every row instead of the whole row. The header count is refreshed
                            // right after.
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "part_update_have_some_status");
                            updateHaveSomeText();
                        }
                    }
                });
        // 新增/移除点歌时,局部刷新列表中的【已点】状态
        LiveEventBus.get()
                .with("HaveSome.add", ContentBean.class)
                .observe(SongListDetailFragment.this, haveSomeObserver());
        LiveEventBus.get()
                .with("HaveSome.remove", ContentBean.class)
                .observe(SongListDetailFragment.this, haveSomeObserver());

        // 监听【收藏列表】的数据状态,更新当前列表
        LiveEventBus.get()
                .with("SongFavorites.requestListData", RequestStatus.class)
                .observe(SongListDetailFragment.this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(RequestStatus requestStatus) {
                        if (RequestStatus.SUCCESS.equals(requestStatus)) {
                            // Only row-level favorite badges change here. The list's own favorite
                            // count and icon are handled by refreshFavoritesCount and
                            // updateFavoritesIcon.
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "part_update_collect_status");
                        }
                    }
                });
        // 新增/移除收藏时,局部刷新列表中的收藏状态
        LiveEventBus.get()
                .with("SongFavorites.add", ContentBean.class)
                .observe(SongListDetailFragment.this, collectStatusObserver());
        LiveEventBus.get()
                .with("SongFavorites.remove", ContentBean.class)
                .observe(SongListDetailFragment.this, collectStatusObserver());
    }

    /**
     * The four requests run independently and their callbacks may finish in any order. Each one
     * writes a different part of the page, so no callback depends on another having finished.
     */
    @Override
    public void initData() {
        // 获取歌单列表数据
        loadDetails(true);
        // 刷新收藏列表与已点列表
        FavoritesManager.getInstance().getFavorites(false);
        // Both shared managers are asked to refresh. updateHaveSomeText reads LocalPlayManager's
        // count for the header.
        LocalPlayManager.getInstance().getPlayList(false);

        // 获取收藏数量
        refreshFavoritesCount();
        // 更新收藏按钮状态
        refreshCollectStatus();

        // 获取推荐数据
        loadRecommendations();
    }

    /**
     * Each call builds a fresh observer. It ignores null, then scans every row and sends a
     * collect-status payload for each row equal to the posted bean under ContentBean.equals. A
     * song listed twice refreshes both rows.
     */
    public final Observer<ContentBean> collectStatusObserver() {
        return new Observer<ContentBean>() {
            @Override
            public void onChanged(ContentBean entity) {
                if (entity == null) {
                    return;
                }
                ArrayList<ContentBean> data = adapter.getItems();
                for (int i = 0; i < data.size(); i++) {
                    ContentBean item = data.get(i);
                    if (entity.equals(item)) {
                        adapter.notifyItemChanged(i, "part_update_collect_status");
                    }
                }
            }
        };
    }

    /**
     * Works like collectStatusObserver. The header "queued" count is updated first, even when the
     * posted song is not in this list.
     */
    public final Observer<ContentBean> haveSomeObserver() {
        return new Observer<ContentBean>() {
            @Override
            public void onChanged(ContentBean entity) {
                if (entity == null) {
                    return;
                }
                // 对应刷新顶部【已点x首】
                updateHaveSomeText();
                ArrayList<ContentBean> data = adapter.getItems();
                for (int i = 0; i < data.size(); i++) {
                    ContentBean item = data.get(i);
                    if (entity.equals(item)) {
                        adapter.notifyItemChanged(i, "part_update_have_some_status");
                    }
                }
            }
        };
    }

    // endregion

    // region 点击事件

    public void onHaveSomeClick() {
        TrackLogger.getInstance().logButtonSimple("blkg_songlist_point_button", "button");
        // Opens DataActivity on its "haveSome" page, where the queued songs are listed.
        DataActivity.start(getActivity(), "haveSome");
    }

    /**
     * Joins every song code in list order into one comma-separated string and starts playback at
     * index 0 with source tag "ydlb". An empty or null list returns without playing. The click is
     * still tracked, because tracking happens first.
     */
    public final void playAll() {
        TrackLogger.getInstance().logButtonSimple("blkg_songlist_play_all_button", "button");

        ArrayList<ContentBean> dataList = adapter.getItems();
        if (dataList == null || dataList.size() == 0) return;

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < dataList.size(); i++) {
            ContentBean bean = dataList.get(i);
            builder.append(bean.getCode());
            // A separator follows every code except the last. With codes A, B and C the loop
            // builds "A,B,C", with no trailing comma.
            builder.append(i == dataList.size() - 1 ? "" : ",");
        }

        Logger.log("wtf", "onAllPlay: 是否限免-->" + isFree);
        // The 0 is the start index, so playback always begins with the first song.
        PlayActivity.startContents(getActivity(), builder.toString(), 0, 0, !isFree, "ydlb", null);
    }

    /**
     * On success the local state flips without a new is-collected query. The icon is redrawn, the
     * count is fetched again, the favorites page is told to update, and the change goes out to the
     * current IM room. On failure isCollected is unchanged and only a toast is shown. Tracking is
     * logged when the request is sent, whatever its outcome.
     */
    public void addToFavorites() {
        FavoritesAddRequest request = new FavoritesAddRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType("songlist");
        request.setCode(songListCode);
        // Every request handle in this class is added to the inherited requestIds list.
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/add")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<Integer>, Integer>() {
                    @Override
                    public void onApiSuccess(Integer response) {
                        // 直接修改本地状态
                        isCollected = true;
                        Toaster.getInstance().showResource(R.string.collect_success_detail);
                        // 更新收藏按钮状态
                        updateFavoritesIcon();
                        // 更新收藏按钮数字
                        refreshFavoritesCount();
                        // 发送消息,更新收藏列表的数据
                        LiveEventBus.get().with("SongListFavorites.update").post(null);
                        String songListCode = SongListDetailFragment.this.songListCode;
                        boolean mCollected = true;
                        // The boolean passed is the new collected state: true here, false in
                        // removeFromFavorites.
                        MessageClient.sendUpdateCollectionSonglist(ImUserState.getInstance().getRoomId(),
                                songListCode, mCollected, true, null);
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        Toaster.getInstance().showResource(R.string.network_fail_retry);
                    }
                }));

        TrackLogger.getInstance().logButtonSimple("blkg_songlist_collect_button", "button");
    }

    /**
     * Only remove clicks are throttled. A click at 1000 ms followed by one at 1150 ms gives 150 <
     * 200, so the second is rejected and lastClickTime stays 1000. A click at 1210 ms passes. The
     * timestamp is recorded before the request completes, so a failed request still counts.
     */
    public void removeFromFavorites() {
        long nowTime = System.currentTimeMillis();
        // 限制快速点击
        if (nowTime - lastClickTime < 200L) {
            Toaster.getInstance().showResource(R.string.op_too_fast);
            return;
        }
        lastClickTime = nowTime;

        FavoritesRemoveRequest request = new FavoritesRemoveRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType("songlist");
        request.setCode(songListCode);
        // The success path mirrors addToFavorites with the state set to false. No tracking event
        // is logged for removal.
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/remove")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String response) {
                        // 直接修改本地状态
                        isCollected = false;
                        Toaster.getInstance().showResource(R.string.remove_success);
                        // 更新收藏按钮状态
                        updateFavoritesIcon();
                        // 更新收藏按钮数字
                        refreshFavoritesCount();
                        // 发送消息,更新收藏列表的数据
                        LiveEventBus.get().with("SongListFavorites.update").post(null);
                        String songListCode = SongListDetailFragment.this.songListCode;
                        boolean mCollected = false;
                        MessageClient.sendUpdateCollectionSonglist(ImUserState.getInstance().getRoomId(),
                                songListCode, mCollected, true, null);
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        Toaster.getInstance().showResource(R.string.network_fail_retry);

                    }
                }));
    }

    // endregion

    // region 辅助方法

    /**
     * 更新收藏计数
     */
    public final void refreshFavoritesCount() {
        // Request type "contentlist" is sent here, while add, remove and is-collected send
        // "songlist".
        CollectedCountRequest request = new CollectedCountRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType("contentlist");
        request.setCode(songListCode);
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/count-user-by-code")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<Integer>, Integer>() {
                    @Override
                    public void onApiSuccess(Integer response) {
                        // A null count is shown as 0. The view check covers callbacks that arrive
                        // when the bound view is null.
                        int count = response != null ? response : 0;
                        if (mDbvFavoritesNumber != null) {
                            mDbvFavoritesNumber.setText(StringUtils.formatCount(count));
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        if (mDbvFavoritesNumber != null) {
                            // Any error shows a count of 0 instead of leaving the previous value.
                            mDbvFavoritesNumber.setText(StringUtils.formatCount(0));
                        }
                    }
                }));
    }

    /**
     * 获取歌单是否已收藏的信息
     */
    public final void refreshCollectStatus() {
        // The result is a map keyed by list code. A null response or a missing key counts as not
        // collected. There is no onError override, so after a failure isCollected and the icon
        // keep their previous values.
        FavoritesIsCollectedRequest request = new FavoritesIsCollectedRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType("songlist");
        request.setCodes(songListCode);
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/is-collected")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<IsCollectedBean>, IsCollectedBean>() {
                    @Override
                    public void onApiSuccess(IsCollectedBean response) {
                        if (response != null && response.getResult().containsKey(songListCode)) {
                            boolean collected = response.getResult().get(songListCode);
                            isCollected = collected;
                        } else {
                            isCollected = false;
                        }
                        // 更新收藏按钮状态
                        updateFavoritesIcon();
                    }
                }));
    }

    /**
     * Asks for three related song lists tied to this list and to the code configured under
     * "mc_recommend_content_list_code". Each list becomes a side-menu entry tagged with this page
     * and its like-button event.
     */
    public final void loadRecommendations() {
        ContentListRecommendRequest request = new ContentListRecommendRequest();
        request.setContentListCode(songListCode);
        request.setRelevantContentCode(AppConfig.getConfigValue("mc_recommend_content_list_code"));
        request.setSize(3);
        request.setOrderType(UserConfig.getOrderType());
        request.setUserId(UserConfig.getUserId());
        request.setRecommendCount(3);
        request.setContentListType("songlist");
        requestIds.add(HttpManager.newPostRequest("blkg/recommend/content-list-recommend")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<ContentListRecommendResponse>, ContentListRecommendResponse>() {
                    @Override
                    public void onApiSuccess(ContentListRecommendResponse response) {
                        ArrayList<RecommendEntity> entityList = new ArrayList<>();
                        // Only responses with at least one list add entries. Otherwise entityList
                        // stays empty.
                        if (response != null && response.getContentLists() != null && response.getContentLists().size() > 0) {
                            List<ContentListBean> rawList = response.getContentLists();
                            for (ContentListBean bean : rawList) {
                                entityList.add(new RecommendEntity(bean, "songListDetail", "blkg_songlist_like_button"));
                                if (bean.isRecommend()) {
                                    // 推荐的才需要加入RecommendLogManager
                                    RecommendLogManager.getInstance().add(bean.covertToRecommendLogBean());
                                }
                            }
                        }
                        // Called even when the list is empty, so the side menu is always replaced
                        // on success. On error only a toast is shown and the menu is left as it
                        // was.
                        setMenuEntries(entityList);
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        Toaster.getInstance().showResource(R.string.request_failed);
                    }
                }));
    }

    /**
     * 控制列表为空/非空两种状态
     */
    public final void updateEmptyState() {
        // The favorites button stays visible in both states, so an empty list still leaves a focus
        // target besides the recommendation that the posted event asks to take focus.
        boolean isEmpty = adapter.getItems().size() == 0;
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mDbvAllPlay.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mDbvFavoritesNumber.setVisibility(View.VISIBLE);
        mDbvHaveSome.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        LiveEventBus.get().with("song_list_recommend_one_request_focus").post(null);
    }

    public final void updateHaveSomeText() {
        // The count comes from the shared LocalPlayManager, not from this list, so it covers every
        // queued song.
        String displayCount = StringUtils.formatBadgeCount(LocalPlayManager.getInstance().getCount());
        mDbvHaveSome.setText(String.format("已点(%s)", displayCount));
    }

    public final void updateFavoritesIcon() {
        // The icon is a selector, so the focused and unfocused looks follow focus while
        // isCollected picks which selector is used.
        mDbvFavoritesNumber.setIcon(ResourceUtil.getDrawable(isCollected ? R.drawable.selector_detail_singer_collected : R.drawable.selector_detail_singer_not_collect));
    }

    /**
     * 更新共totalNumber首歌的字样
     * 处理显示/隐藏
     */
    public final void updateTotalNumber() {
        // The text is set before the early return, so it is already current when the banner
        // becomes visible.
        mTvTotalNumber.setText(String.format(getString(R.string.format_total_songs), totalNumber));

        // 列表没到一页,直接隐藏
        if (totalNumber < 6) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
            return;
        }

        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // 已到列表末尾时隐藏
        if (lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            mLlTotalNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public, so a subclass can supply a different default cover. Every fallback path in this
     * class goes through it.
     */
    public int getDefaultCoverResId() {
        return R.drawable.ic_detail_singer_bg;
    }

    /**
     * 加载歌单详情
     *
     * @param firstPage 是否为首次加载
     */
    public final void loadDetails(boolean firstPage) {
        // Fetches the list header and its songs in one request. firstPage decides whether the
        // header, cover, focus and scroll position are reset, and it is passed to setItems.
        // initData is the only caller here and passes true.
        requestIds.add(HttpManager.newPostRequest("blkg/contentlist/enhanced-details")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", songListCode)
                .addParam("orderType", UserConfig.getOrderType())
                .addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<ContentListEnhancedDetailsBean>, ContentListEnhancedDetailsBean>() {
                    @Override
                    public void onApiSuccess(ContentListEnhancedDetailsBean response) {
                        // A null or empty item list is treated like an empty song list. The list
                        // and play buttons are hidden, so on the first page focus moves to the
                        // favorites button and the default cover is used.
                        if (response == null || response.getItems() == null || response.getItems().size() == 0) {
                            updateEmptyState();
                            updateTotalNumber();
                            if (firstPage) {
                                mDbvFavoritesNumber.requestFocus();

                                if (rightMenuActivity != null && rightMenuActivity.baseBackground != null) {
                                    setMenuIcons(SkinResources.getDrawable(getDefaultCoverResId()), rightMenuActivity.baseBackground);
                                } else {
                                    setMenuSelected(getDefaultCoverResId());
                                }
                            }
                            return;
                        }

                        // The name, description, charge flag and cover are written only on the
                        // first page, so later pages keep the header from the first load.
                        if (firstPage && response.getContentList() != null) {
                            ContentListBean bean = response.getContentList();
                            // 设置顶部参数
                            isFree = !bean.isCharge();
                            mTvName.setText(bean.getContentListName());
                            mTvIntroduce.setText(bean.getDescription());
                            // 设置歌单封面
                            if (rightMenuActivity != null && rightMenuActivity.baseBackground != null) {
                                // The cover URL is read from the "img1" key of the image JSON. An
                                // empty value falls back to the default cover, drawn over the host
                                // background.
                                if (TextUtils.isEmpty(JsonHelper.getString(bean.getImageUrl(), "img1"))) {
                                    // 无封面地址时使用默认封面
                                    setMenuIcons(SkinResources.getDrawable(getDefaultCoverResId()), rightMenuActivity.baseBackground);
                                } else {
                                    setMenuItemIcon(JsonHelper.getString(bean.getImageUrl(), "img1"), rightMenuActivity.baseBackground);
                                }
                            } else {
                                // Without a host background, the default cover is passed as the
                                // second argument next to the "img1" URL.
                                setMenuItemIcon(JsonHelper.getString(bean.getImageUrl(), "img1"), SkinResources.getDrawable(getDefaultCoverResId()));
                            }
                        }

                        // Under the default order type a free list shows the limit-free badge and
                        // freeLimit stays 0. Any other case looks up this list's free limit. The
                        // policy text is set only when the order type is default and the limit is
                        // positive. For example, a charged list with limit 3 shows that text and
                        // the adapter receives 3.
                        int freeLimit = 0;
                        if (!UserConfig.isNonDefaultOrderType() && isFree) {
                            mIvLimitFree.setVisibility(View.VISIBLE);
                        } else {
                            freeLimit = FreeStrategyHelper.getInstance().getFreeStrategyLimit(songListCode);
                            if (!UserConfig.isNonDefaultOrderType() && freeLimit > 0) {
                                mTvFreePolicy.setText(String.format(SongListDetailFragment.this.getString(R.string.format_free_limit), freeLimit));
                            }
                            mIvLimitFree.setVisibility(View.GONE);
                        }

                        // 拿取列表数据
                        ArrayList<ContentBean> newDataList = response.getItems();
                        // totalNumber counts only the songs in this response.
                        totalNumber = newDataList.size();
                        adapter.setFreeLimitPosition(freeLimit);
                        adapter.setItems(firstPage, newDataList);
                        // 歌单为空的异常情况
                        updateEmptyState();
                        // Only a first load scrolls back to the top, so focus starts on the first
                        // row.
                        if (firstPage) {
                            RecyclerUtils.scrollToTopFocus(mRecyclerView);
                        }
                        updateTotalNumber();
                        // Only songs flagged as recommended are added to the recommend log.
                        for (ContentBean bean : newDataList) {
                            if (bean.isRecommend()) {
                                RecommendLogManager.getInstance().add(bean.covertToRecommendLogBean());
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // Error code 22001 goes to the host's showOfflinePrompt, when the host is
                        // a BaseRightMenuActivity. The method then returns without a toast or
                        // empty state.
                        if (code == 22001) {
                            if (SongListDetailFragment.this.getActivity() instanceof BaseRightMenuActivity) {
                                BaseRightMenuActivity activity = (BaseRightMenuActivity) SongListDetailFragment.this.getActivity();
                                activity.showOfflinePrompt();
                            }
                            return;
                        }

                        // 歌单为空的异常情况
                        Toaster.getInstance().showResource(R.string.request_failed);
                        // Other errors show the empty state without updating the banner. On a
                        // first load they also reset the cover and move focus to the favorites
                        // button.
                        updateEmptyState();
                        if (firstPage) {
                            if (rightMenuActivity != null && rightMenuActivity.baseBackground != null) {
                                setMenuIcons(SkinResources.getDrawable(getDefaultCoverResId()), rightMenuActivity.baseBackground);
                            } else {
                                setMenuSelected(getDefaultCoverResId());
                            }

                            if (mDbvFavoritesNumber != null) {
                                mDbvFavoritesNumber.requestFocus();
                            }
                        }
                    }
                }));
    }

    /**
     * Packs the code under "song_list_code", the key handleArguments reads back.
     */
    public static SongListDetailFragment newInstance(String songListCode) {
        Bundle args = new Bundle();
        args.putString("song_list_code", songListCode);
        SongListDetailFragment fragment = new SongListDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // A missing code becomes "". The play source tag is set only when BaseConfig.canStart()
        // allows it.
        songListCode = arguments.getString("song_list_code", "");
        if (BaseConfig.canStart()) {
            GlobalPlayHelper.getInstance().setSourceTag(songListCode);
        }
    }

    /**
     * Dispatches by view id. Ids not listed here are ignored.
     */
    @Override
    public void accept(View view) {
        switch (view.getId()) {
            case R.id.dbv_all_play:
                playAll();
                break;
            case R.id.mDbvFavoritesNumber:
                if (isCollected) {
                    removeFromFavorites();
                } else {
                    addToFavorites();
                }
                break;
            case R.id.dbv_have_some:
                onHaveSomeClick();
                break;
        }
    }

    /**
     * After the base page-view report, the list code is logged as a recommend access.
     */
    @Override
    public void reportPageView() {
        super.reportPageView();
        RecommendLogHelper.getInstance().logAccessRecommend(getPageCode());
    }

    /**
     * This callback removes the row's song from favorites and logs an un-collect event.
     */
    @Override
    public void onTop(int position, ContentBean data) {
        FavoritesManager.getInstance().removeFavorite(data);
        TrackLogger.getInstance().logButtonSimple("blkg_songlist_un_collects_button", "button");
    }

    /**
     * This callback adds the row's song to favorites and logs a collect event.
     */
    @Override
    public void onDetail(int position, ContentBean data) {
        FavoritesManager.getInstance().addFavorite(data);
        TrackLogger.getInstance().logButtonSimple("blkg_songlist_collects_button", "button");
    }

    /**
     * This callback queues the row's song through LocalPlayManager.
     */
    @Override
    public void onAdd(int position, ContentBean data) {
        LocalPlayManager.getInstance().addSong(data);
        TrackLogger.getInstance().logButtonSimple("blkg_songlist_add_button", "button");
    }

    /**
     * This callback plays the whole list starting from the tapped row.
     */
    @Override
    public void onRemove(int position, ContentBean data) {
        playFromPosition(position, data);
    }

    /**
     * 以整个歌单作为播放列表,从 position 处开始播放
     *
     * @param position
     * @param data
     */
    public final void playFromPosition(int position, ContentBean data) {
        ArrayList<ContentBean> dataList = adapter.getItems();
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (ContentBean bean : dataList) {
            // The builder is empty only before the first code, so a comma goes before every code
            // after the first.
            if (TextUtils.isEmpty(builder)) {
                builder.append(bean.getCode());
            } else {
                builder.append("," + bean.getCode());
            }
        }

        ContentPlaylist.getInstance().setSourceId(mTvName.getText().toString());
        ContentPlaylist.getInstance().setKeyword(songListCode);
        PlayActivity.startContents(hostActivity, builder.toString(), position, 0, !isFree, "gdlb", null);
    }

    /**
     * This callback removes the row's song from the queue, with the extra flag set to true, and
     * logs an un-add event.
     */
    @Override
    public void onPlay(int position, ContentBean data) {
        LocalPlayManager.getInstance().removeSong(data, true);
        TrackLogger.getInstance().logButtonSimple("blkg_songlist_un_add_button", "button");
    }
    // endregion
}
