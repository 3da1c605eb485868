/*
 * Shows one singer's detail page: header text and a background image, a paged song list, a
 * favorites button with a follower count, a play-all button, a queued-songs button and a side list
 * of recommended singers. handleArguments reads the singer code that keys every request. initViews
 * wires the list and buttons, initData fires the content, favorites, count, collected-state and
 * recommendation requests, and onPostInit subscribes to LiveEventBus channels so rows and buttons
 * follow changes made elsewhere. The paging fields page, hasMore, loading and totalCount are
 * shared by loadSingerContent and refreshTotalNumberView, and scrolling to the last loaded row
 * pulls the next page. The collected flag is written by the favorites callbacks and the IM
 * observer, and accept reads it to choose between adding and removing.
 */
package com.torrono.kalaok2.biz.pagedetail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseRightMenuActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.R2;
import com.torrono.kalaok2.bean.RecommendEntity;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.pagedetail.adapter.SingerDetailAdapter;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.CollectedCountRequest;
import com.torrono.kalaok2.net.request.FavoritesAddRequest;
import com.torrono.kalaok2.net.request.FavoritesIsCollectedRequest;
import com.torrono.kalaok2.net.request.FavoritesRemoveRequest;
import com.torrono.kalaok2.net.request.PlayerDetailRequest;
import com.torrono.kalaok2.net.request.SearchSameSongRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.IsCollectedBean;
import com.torrono.kalaok2.net.respone.PlayerBean;
import com.torrono.kalaok2.net.respone.PlayerDetailBean;
import com.torrono.kalaok2.net.respone.PlayerRecommendResponse;
import com.torrono.kalaok2.util.RxView;
import com.torrono.kalaok2.widget.DetailButtonView;
import com.torrono.kalaok2.widget.ListEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.libnetwork.ApiResponse;

import app.data.model.ToggleItem;
import app.base.menu.MenuBaseActivity;
import app.play.content.GlobalPlayHelper;
import app.play.content.ContentPlaylist;
import app.play.content.LocalPlayManager;
import app.ui.listener.ContentActionListener;
import app.ui.listener.OnCheckChangeListener;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.im.ImUserState;
import app.im.MessageClient;
import app.util.Toaster;
import app.util.RecommendLogHelper;
import app.util.RecyclerUtils;
import app.util.StringUtils;
import app.ui.decoration2.GridSpacingDecoration;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.core.log.Logger;
import app.json.JsonHelper;
import app.display.ResourceUtil;
import app.skin.SkinResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ContentActionListener to receive per-row actions from SingerDetailAdapter, and
 * RxView.ValueConsumer so that clicks on the three header buttons all arrive in accept.
 */
public class SingerDetailFragment extends MenuBaseActivity implements ContentActionListener, RxView.ValueConsumer<View> {
    private static final String TAG = SingerDetailFragment.class.getSimpleName();
    /**
     * Bundle key that newInstance writes and handleArguments reads back; if the key is missing,
     * the singer code becomes an empty string.
     */
    public static final String ARG_SINGER_CODE = "singer_code";

    @BindView(R2.id.mRecyclerView)
    TvPageRecyclerView mRecyclerView;
    @BindView(R2.id.mDbvAllPlay)
    DetailButtonView mDbvAllPlay;
    @BindView(R2.id.mDbvFavoritesNumber)
    DetailButtonView mDbvFavoritesNumber;
    @BindView(R2.id.mDbvHaveSome)
    DetailButtonView mDbvHaveSome;
    @BindView(R2.id.mTvTotalNumber)
    TextView mTvTotalNumber;
    @BindView(R2.id.mLlTotalNumber)
    LinearLayout mLlTotalNumber;
    @BindView(R2.id.mTvName)
    TextView mTvName;
    @BindView(R2.id.mTvFreePolicy)
    TextView mTvFreePolicy;
    @BindView(R2.id.mTvIntroduce)
    TextView mTvIntroduce;
    @BindView(R2.id.mEmptyView)
    ListEmptyView mEmptyView;

    /**
     * Row count the server reported with the last successful page; refreshTotalNumberView hides
     * the total label while this is below 6.
     */
    private int totalCount = 0;
    /**
     * Next page number to request. It is reset to 1 on refresh and advanced only after a page
     * whose current index is below the page count.
     */
    private int page = 1;
    private boolean hasMore = false;
    /**
     * True while a content request is in flight; refreshTotalNumberView checks it so scrolling
     * does not enqueue a second page request.
     */
    private boolean loading = false;
    private SingerDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Whether the current user has this singer in favorites. It is set by requestIsCollected, the
     * add/remove callbacks and the IM observer, and accept reads it to pick add or remove.
     */
    private boolean collected;
    /**
     * Host captured in initViews; when it and its baseBackground are non-null, background icons
     * are set against that background instead of falling back to setMenuSelected.
     */
    private BaseRightMenuActivity activity;

    private String singerCode;
    /**
     * Time in milliseconds of the last accepted removeFavorite call, used by its 200 ms guard.
     */
    private long lastClickTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.kalaok2_fragment_singer_detail;
    }

    /**
     * Stores the code in the arguments bundle under ARG_SINGER_CODE; handleArguments later copies
     * it into singerCode.
     */
    public static SingerDetailFragment newInstance(String code) {
        Bundle args = new Bundle();
        args.putString(ARG_SINGER_CODE, code);
        SingerDetailFragment fragment = new SingerDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageCode() {
        // reportPageView also passes this to RecommendLogHelper, so it is empty when no code
        // argument was supplied.
        return singerCode;
    }

    @Override
    public void initViews() {
        activity = (BaseRightMenuActivity) getActivity();
        if (activity != null && activity.baseBackground != null) {
            setMenuIcon(activity.baseBackground);
        } else {
            setMenuSelected(getDefaultImageResId());
        }

        mEmptyView.setDescText("很抱歉，该歌手的歌曲全下线了！");

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Six rows make one page here. The same 6 appears as pageIndex in onUnchecked and as the
        // threshold in refreshTotalNumberView, so these values must change together.
        mRecyclerView.setPageItemCount(6);
        // Row height in pixels; onUnchecked reads the same dimension to turn row counts into
        // scroll distances.
        mRecyclerView.setItemHeight(ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px72));
        // With no item animator, the payload rebinds from the bus observers update rows without
        // RecyclerView change animations.
        mRecyclerView.setItemAnimator(null);
        // 添加分隔符
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(6));

        mRecyclerView.requestFocus();

        adapter = new SingerDetailAdapter(getContext());
        adapter.setSongListener(this);
        // Stable ids are enabled before setAdapter. RecyclerView rejects setHasStableIds once the
        // adapter has registered observers, which is why this order matters.
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        // Each page scroll collapses every expanded row through the adapter.
        mRecyclerView.setOnPageScrollListener((dx, dy, visibleHeight) -> {
            adapter.collapseAll();
            Logger.d(TAG, "shrinkItem");
        });
        adapter.setSpreadListener(new OnCheckChangeListener() {
            // Set when a row expands while focus is within one row height of the list's bottom
            // edge; read when that row collapses to add one extra row of scroll.
            private boolean isNearBottom = false;
            int[] location = new int[2];

            @Override
            public void onChecked(int position, boolean isChecked) {
                // location is reused across calls, and index 1 receives the focused view's
                // vertical position in window coordinates.
                mRecyclerView.findFocus().getLocationInWindow(location);
                // Example: a list top of 100, height 432 and row height 72 give a threshold of
                // 460, so focus at y 460 or lower marks isNearBottom on a checked call. An
                // unchecked call always clears the flag.
                isNearBottom = location[1] >= mRecyclerView.getTop() + mRecyclerView.getHeight() - layoutManager.findViewByPosition(position).getHeight() && isChecked;
            }

            @Override
            public void onUnchecked(int position, boolean isChecked) {
                // Brings the visible window back onto the 6-row page that holds position. Example:
                // position 14 gives topIndex 12 and bottomIndex 17; if rows 13 to 19 are visible,
                // the list scrolls by minus two row heights, toward the start.
                int pageIndex = 6;
                int topIndex = (position / pageIndex) * pageIndex;
                int bottomIndex = (position / pageIndex) * pageIndex + pageIndex - 1;
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                int itemHeight = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px72);
                if (lastItemPosition > bottomIndex) {
                    mRecyclerView.smoothScrollBy(0, -(lastItemPosition - bottomIndex) * itemHeight);
                }
                // If rows before the page's first index are visible, scroll down. The distance is
                // measured from firstItemPosition to topIndex.
                if (firstItemPosition < topIndex) {
                    // Example: with topIndex 12 and first visible row 10, the list scrolls forward
                    // by two row heights.
                    mRecyclerView.smoothScrollBy(0, (topIndex - firstItemPosition) * itemHeight);
                }
                if (isNearBottom) {
                    // Adds one row of scroll when the row had expanded near the bottom edge; this
                    // stacks on any page correction made above.
                    mRecyclerView.smoothScrollBy(0, itemHeight);

                }
            }
        });
        // Rows with one version or none skip the lookup; only items with more than one version
        // call searchSameSong.
        adapter.setMoreVersionListener((position, item) -> {
            if (item.getContentVersionCount() <= 1) return;
            searchSameSong(position, item);
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll re-evaluates the total label, and that is also where the next page
                // is requested once the last row is fully in view.
                refreshTotalNumberView();
            }
        });
        // Shows the queued-songs count from LocalPlayManager before any bus event arrives.
        updateHaveSomeButton();
        // Clicks on these three buttons are delivered to accept.
        RxView.setOnClickListeners(this, mDbvFavoritesNumber, mDbvAllPlay, mDbvHaveSome);
    }

    @Override
    public void onPostInit() {
        // 监听IM消息
        LiveEventBus.get().with("IM.CollectSinger", ToggleItem.class).observe(this, (item) -> {
            // 收藏消息，只有收藏的是本歌手时才响应
            if (!item.getTitle().equals(singerCode)) return;
            // Applies a collection change made from another client; the flag, icon and follower
            // count update without calling the add or remove endpoints.
            collected = item.isSelected();
            updateFavoritesButton();
            requestCollectedCount();
        });

        // 点歌列表刷新数据成功
        LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class).observe(this, status -> {
            if (RequestStatus.SUCCESS.equals(status)) {
                // Rebinds every row with the part_update_have_some_status payload instead of a
                // full rebind, then refreshes the button count.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "part_update_have_some_status");
                updateHaveSomeButton();
            }
        });
        // 点歌数据改变通知
        LiveEventBus.get().with("HaveSome.add", ContentBean.class).observe(this, createHaveSomeObserver());
        // Add and remove events get the same handling, and each registration gets its own observer
        // instance.
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).observe(this, createHaveSomeObserver());

        // 收藏列表刷新数据成功
        LiveEventBus.get().with("SongFavorites.requestListData", RequestStatus.class).observe(this, status -> {
            if (RequestStatus.SUCCESS.equals(status)) {
                // Refreshes the per-row favorite marker after the favorites list reloads; the
                // singer-level favorites button is not touched here.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "part_update_collect_status");
            }
        });
        // 收藏数据改变通知
        LiveEventBus.get().with("SongFavorites.add", ContentBean.class).observe(this, createFavoritesObserver());
        LiveEventBus.get().with("SongFavorites.remove", ContentBean.class).observe(this, createFavoritesObserver());
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }


    @Override
    public void initData() {
        // Passing true resets paging to the first page and replaces any listed items.
        loadSingerContent(true);
        FavoritesManager.getInstance().getFavorites(false);
        LocalPlayManager.getInstance().getPlayList(false);
        requestCollectedCount();
        requestIsCollected();
        // Recommendations fill the side menu and do not depend on the song list result.
        requestRecommendList();
    }


    /**
     * Each call builds a new observer. It ignores null events and rebinds every row equal to the
     * changed song, so duplicate entries in the list are all updated.
     */
    private Observer<ContentBean> createFavoritesObserver() {
        return item -> {
            if (item == null) return;

            List<ContentBean> items = adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                ContentBean song = items.get(i);
                if (item.equals(song)) {
                    adapter.notifyItemChanged(i, "part_update_collect_status");
                }
            }
        };
    }

    /**
     * Works like createFavoritesObserver but first refreshes the queued-count button, which
     * happens for any non-null event even when no row matches.
     */
    private Observer<ContentBean> createHaveSomeObserver() {
        return item -> {
            if (item == null) return;
            updateHaveSomeButton();
            List<ContentBean> items = adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                ContentBean song = items.get(i);
                if (item.equals(song)) {
                    adapter.notifyItemChanged(i, "part_update_have_some_status");
                }
            }
        };
    }


    public void openHaveSomeData() {
        TrackLogger.getInstance().logButtonSimple("blkg_singer_point_button", "button");
        // The "haveSome" argument selects the queued-songs view in DataActivity.
        DataActivity.start(getActivity(), "haveSome");
    }

    private void playAll() {
        TrackLogger.getInstance().logButtonSimple("blkg_singer_play_all_button", "button");
        // The queue is built only from rows already loaded, not from totalCount, so pages not yet
        // fetched are left out.
        ArrayList<ContentBean> songList = adapter.getItems();
        if (songList == null || songList.size() == 0) return;
        StringBuilder idBuilder = new StringBuilder();
        for (int i = 0; i < songList.size(); i++) {
            ContentBean song = songList.get(i);
            // Codes are joined with commas and no trailing separator; codes A, B and C give
            // "A,B,C".
            idBuilder.append(song.getCode()).append(i == songList.size() - 1 ? "" : ",");
        }
        // Playback starts at index 0 of that list and uses the source tag "ydlb".
        PlayActivity.startContents(getActivity(), idBuilder.toString(), 0, 0, true, "ydlb", null);
    }

    /**
     * Adds the singer itself, with type "creator", to the user's favorites.
     */
    public void addFavorite() {
        FavoritesAddRequest request = new FavoritesAddRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType("creator");
        request.setCode(singerCode);
        // The request id is kept in the inherited requestIds list. On success, the flag, icon and
        // count refresh, a SingerFavorites.update event is posted, and the change is sent over IM
        // for the current room.
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/add")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<Integer>, Integer>() {
                    @Override
                    public void onApiSuccess(Integer data) {
                        collected = true;
                        Toaster.getInstance().showResource(R.string.collect_success_detail);
                        updateFavoritesButton();
                        requestCollectedCount();
                        LiveEventBus.get().with("SingerFavorites.update").post(null);
                        MessageClient.sendUpdateCollectionSinger(ImUserState.getInstance().getRoomId(), singerCode, true, true, null);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        Toaster.getInstance().showResource(R.string.network_fail_retry);
                    }
                }));
        // Logged as soon as the request is enqueued, whatever its outcome.
        TrackLogger.getInstance().logButtonSimple("blkg_singer_collect_button", "button");
    }

    public void removeFavorite() {
        long curTime = System.currentTimeMillis();
        // Rejects a call within 200 ms of the last accepted one, and a rejected call does not move
        // lastClickTime. Example: after a call accepted at 1000, a call at 1150 is refused and one
        // at 1250 goes through.
        if (curTime - lastClickTime < 200) {
            Toaster.getInstance().showResource(R.string.op_too_fast);
            return;
        }

        lastClickTime = curTime;

        FavoritesRemoveRequest request = new FavoritesRemoveRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType("creator");
        request.setCode(singerCode);
        // Mirrors addFavorite with the remove endpoint and false sent over IM; no tracking log is
        // written.
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/remove")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String data) {
                        collected = false;
                        Toaster.getInstance().showResource(R.string.remove_success);
                        updateFavoritesButton();
                        requestCollectedCount();
                        LiveEventBus.get().with("SingerFavorites.update").post(null);
                        MessageClient.sendUpdateCollectionSinger(ImUserState.getInstance().getRoomId(), singerCode, false, true, null);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        Toaster.getInstance().showResource(R.string.network_fail_retry);
                    }
                }));
    }

    /**
     * Fetches how many users have collected this singer and shows the formatted number on the
     * favorites button.
     */
    private void requestCollectedCount() {
        CollectedCountRequest request = new CollectedCountRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType("creator");
        request.setCode(singerCode);
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/count-user-by-code")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<Integer>, Integer>() {
                    @Override
                    public void onApiSuccess(Integer data) {
                        // A null count displays as 0, the same value the error path shows.
                        int count = data != null ? data : 0;
                        if (mDbvFavoritesNumber != null)
                            mDbvFavoritesNumber.setText(StringUtils.formatCount(count));
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        if (mDbvFavoritesNumber != null)
                            mDbvFavoritesNumber.setText(StringUtils.formatCount(0));
                    }
                }));
    }


    private void requestIsCollected() {
        FavoritesIsCollectedRequest request = new FavoritesIsCollectedRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType("creator");
        // The codes field carries this single singer code, and the result map that comes back is
        // keyed by code.
        request.setCodes(singerCode);
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/is-collected")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<IsCollectedBean>, IsCollectedBean>() {
                    @Override
                    public void onApiSuccess(IsCollectedBean data) {
                        // A null body or missing entry counts as not collected, and the icon is
                        // updated either way. Without an onError override here, a failed request
                        // leaves the flag and icon as they were.
                        if (data != null && data.getResult().containsKey(singerCode)) {
                            collected = data.getResult().get(singerCode);
                        } else {
                            collected = false;
                        }
                        updateFavoritesButton();
                    }
                }));
    }

    private void requestRecommendList() {
        requestIds.add(HttpManager.newPostRequest("blkg/recommend/list-player-recommend")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", singerCode)
                .addParam("size", 3)
                .enqueue(new ApiCallback<ApiResponse<PlayerRecommendResponse>, PlayerRecommendResponse>() {
                    @Override
                    public void onApiSuccess(PlayerRecommendResponse data) {
                        ArrayList<RecommendEntity> recommendEntities = new ArrayList<>();
                        if (data != null && data.getPlayerList() != null && data.getPlayerList().size() > 0) {
                            for (PlayerBean playerBean : data.getPlayerList()) {
                                // Each recommended singer carries a tracking key made of a fixed
                                // prefix and its own code.
                                recommendEntities.add(new RecommendEntity(playerBean, "blkg_singers_like_button@" + playerBean.getCode()));
                            }
                        }
                        // Called even when the list is empty, so the menu receives an empty list
                        // when no players come back.
                        setMenuEntries(recommendEntities);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        Toaster.getInstance().showResource(R.string.request_failed);
                    }
                })
        );
    }


    /**
     * With refresh true, loading starts over from page 1; with false, it requests the page number
     * currently held in page.
     */
    private void loadSingerContent(boolean refresh) {
        if (refresh) {
            hasMore = false;
            page = 1;
        }
        loading = true;
        PlayerDetailRequest request = new PlayerDetailRequest();
        request.setCode(singerCode);
        request.setConfigCode(AppConfig.getConfigValue("search_song_sort"));
        request.setPageNumber(page);
        // At 1000 rows per page, a second request happens only when the server reports more than
        // one page.
        request.setPageSize(1000);
        requestIds.add(HttpManager.newPostRequest("blkg/creator/list-content")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<PlayerDetailBean>, PlayerDetailBean>() {
                    @Override
                    public void onApiSuccess(PlayerDetailBean data) {
                        // loading is cleared here and in onError, so refreshTotalNumberView can
                        // request again.
                        loading = false;
                        // A response with neither creator nor page data is treated as an offline
                        // singer. The prompt appears only when getActivity() is a BaseRightMenuActivity.
                        if (data.getCreator() != null || data.getPb() != null) {
                            // An empty song list hides the list and play buttons. On a refresh,
                            // focus goes to the favorites button and the background falls back to
                            // the default image.
                            if (data.getPb() == null || data.getPb().getDataList() == null || data.getPb().getDataList().size() == 0) {
                                // hasMore is cleared so that scrolling never requests another page
                                // after an empty result.
                                hasMore = false;
                                refreshEmptyView();
                                refreshTotalNumberView();
                                if (refresh) {
                                    mDbvFavoritesNumber.requestFocus();
                                    if (activity != null && activity.baseBackground != null) {
                                        setMenuIcons(SkinResources.getDrawable(getDefaultImageResId()), activity.baseBackground);
                                    } else {
                                        setMenuSelected(getDefaultImageResId());
                                    }
                                }
                            } else {
                                // Header text and background change only on refresh, and only when
                                // there is a creator and at least one song.
                                if (refresh && data.getCreator() != null) {
                                    PlayerBean creator = data.getCreator();
                                    if (mTvName != null && creator != null) {
                                        mTvName.setText(creator.getName());
                                        mTvIntroduce.setText(creator.getDescription());
                                        if (activity != null && activity.baseBackground != null) {
                                            // The "img1" value is read from the creator's imageUrl
                                            // JSON; an empty value falls back to the default
                                            // drawable against the activity background.
                                            if (TextUtils.isEmpty(JsonHelper.getString(creator.getImageUrl(), "img1"))) {
                                                setMenuIcons(SkinResources.getDrawable(getDefaultImageResId()), activity.baseBackground);
                                            } else {
                                                setMenuItemIcon(JsonHelper.getString(creator.getImageUrl(), "img1"), activity.baseBackground);
                                            }
                                        } else {
                                            // Without an activity background, the default drawable
                                            // is passed as the second argument.
                                            setMenuItemIcon(JsonHelper.getString(creator.getImageUrl(), "img1"), SkinResources.getDrawable(getDefaultImageResId()));
                                        }

                                        // dynamic_bg from the creator's extra JSON becomes the
                                        // menu title only when AppConfig.dynamicSingerSet is on
                                        // and the value is non-empty.
                                        HashMap<String, String> extraMap = JsonHelper.toMap(creator.getExtra());
                                        if (AppConfig.dynamicSingerSet && !TextUtils.isEmpty(extraMap.get("dynamic_bg"))) {
                                            setMenuTitle(extraMap.get("dynamic_bg"));
                                        }
                                    }
                                }
                                totalCount = data.getPb().getRowCount();
                                // Example: current 1 of pageCount 3 sets hasMore and advances page
                                // to 2; current 3 of 3 stops paging and leaves page unchanged.
                                if (data.getPb().getCurrent() >= data.getPb().getPageCount()) {
                                    hasMore = false;
                                } else {
                                    hasMore = true;
                                    page++;
                                }
                                // Items are set before refreshEmptyView, which reads the adapter
                                // size to decide visibility.
                                adapter.setItems(refresh, data.getPb().getDataList());
                                refreshEmptyView();
                                if (refresh) {
                                    // Focus jumps to the top row only on refresh; appended pages
                                    // keep the current focus.
                                    RecyclerUtils.scrollToTopFocus(mRecyclerView);
                                }
                                // Runs after the new items are in place, so a page that still
                                // leaves the last row fully visible can chain another request.
                                refreshTotalNumberView();
                            }
                        } else {
                            if (getActivity() instanceof BaseRightMenuActivity) {
                                BaseRightMenuActivity baseRightMenuActivity = ((BaseRightMenuActivity) getActivity());
                                baseRightMenuActivity.showOfflinePrompt();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        // A failure keeps page and hasMore as they were, so the same page is
                        // requested again on the next scroll trigger.
                        loading = false;
                        Toaster.getInstance().showResource(R.string.request_failed);
                        // Visibility follows whatever items the adapter already holds.
                        refreshEmptyView();
                        if (refresh) {
                            if (activity != null && activity.baseBackground != null) {
                                setMenuIcons(SkinResources.getDrawable(getDefaultImageResId()), activity.baseBackground);
                            } else {
                                setMenuSelected(getDefaultImageResId());
                            }

                            if (mDbvFavoritesNumber != null) {
                                mDbvFavoritesNumber.requestFocus();
                            }
                        }
                    }
                }));
    }

    private void refreshEmptyView() {
        // The list and the play buttons are shown only when the adapter has items; the favorites
        // button always shows. A focus request event is posted on every call.
        boolean empty = adapter.getItems().size() == 0;
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        mDbvAllPlay.setVisibility(empty ? View.GONE : View.VISIBLE);
        mDbvFavoritesNumber.setVisibility(View.VISIBLE);
        mDbvHaveSome.setVisibility(empty ? View.GONE : View.VISIBLE);
        LiveEventBus.get().with("song_list_recommend_one_request_focus").post(null);
    }


    private void updateHaveSomeButton() {
        // The queue count is formatted by formatBadgeCount and then placed in the button label.
        String strCount = StringUtils.formatBadgeCount(LocalPlayManager.getInstance().getCount());
        mDbvHaveSome.setText(String.format("已点(%s)", strCount));
    }

    private void updateFavoritesButton() {
        // The icon switches between the collected and not-collected selectors; the follower count
        // text is set separately by requestCollectedCount.
        mDbvFavoritesNumber.setIcon(ResourceUtil.getDrawable(collected ? R.drawable.selector_detail_singer_collected : R.drawable.selector_detail_singer_not_collect));
    }

    private void refreshTotalNumberView() {
        // The label text is updated on every call, even while the label is hidden.
        mTvTotalNumber.setText(String.format(getString(R.string.format_total_songs), totalCount));
        // With fewer than 6 songs, the total label stays INVISIBLE, so it keeps its layout space.
        if (totalCount < 6) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // Reaching the last loaded row either requests the next page or, with nothing left,
            // hides the label; while a load runs, the label is left as it is. Example: 8 songs
            // loaded, rows 2 to 7 fully visible and hasMore false hide the label.
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                if (hasMore) {
                    if (!loading) loadSingerContent(false);
                } else {
                    mLlTotalNumber.setVisibility(View.INVISIBLE);
                }
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    private void searchSameSong(int position, ContentBean item) {
        SearchSameSongRequest request = new SearchSameSongRequest();
        request.setContentName(item.getName());
        request.setCreatorName(item.getSingerName());
        // The row's own code is excluded, so only its other versions come back.
        request.setIgnoreCode(item.getCode());
        request.setConfigCode(AppConfig.getConfigValue("search_song_sort"));
        requestIds.add(HttpManager.newPostRequest("blkg/content/list-same-name-and-player")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<List<ContentBean>>, List<ContentBean>>() {
                    @Override
                    public void onApiSuccess(List<ContentBean> data) {
                        if (data != null) {
                            // The fetched versions are stored on the row item and that row
                            // rebinds; a null list leaves the row unchanged.
                            item.setSameNameSongList(data);
                            adapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        Toaster.getInstance().showResource(R.string.request_failed);
                    }
                }));
    }


    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // A missing argument gives an empty code, and every request then uses it.
        singerCode = bundle.getString(ARG_SINGER_CODE, "");
        // The playback source tag is set only when BaseConfig.canStart() returns true.
        if (BaseConfig.canStart())
            GlobalPlayHelper.getInstance().setSourceTag(singerCode);
    }

    @Override
    public void onTop(int position, ContentBean item) {
        // onTop removes this song from favorites through FavoritesManager; onDetail below adds it.
        FavoritesManager.getInstance().removeFavorite(item);
        TrackLogger.getInstance().logButtonSimple("blkg_singer_un_collects_button", "button");
    }

    @Override
    public void onDetail(int position, ContentBean item) {
        FavoritesManager.getInstance().addFavorite(item);
        TrackLogger.getInstance().logButtonSimple("blkg_singer_collects_button", "button");
    }

    @Override
    public void onAdd(int position, ContentBean item) {
        // onAdd queues the song with LocalPlayManager.
        LocalPlayManager.getInstance().addSong(item);
        TrackLogger.getInstance().logButtonSimple("blkg_singer_add_button", "button");
    }

    @Override
    public void onRemove(int position, ContentBean item) {
        ArrayList<ContentBean> songList = adapter.getItems();
        if (songList == null || songList.size() == 0)
            return;
        StringBuilder idBuilder = new StringBuilder();
        for (int i = 0; i < songList.size(); i++) {
            ContentBean song = songList.get(i);
            idBuilder.append(song.getCode()).append(i == songList.size() - 1 ? "" : ",");
        }
        // The playlist source id is the displayed singer name and its keyword is the singer code.
        ContentPlaylist.getInstance().setSourceId(mTvName.getText().toString());
        ContentPlaylist.getInstance().setKeyword(singerCode);
        // Unlike playAll, playback starts at the tapped row's position and uses the source tag
        // "gslb".
        PlayActivity.startContents(hostActivity, idBuilder.toString(), position, 0, true, "gslb", null);
    }

    @Override
    public void onPlay(int position, ContentBean item) {
        // onPlay removes the song from the LocalPlayManager queue.
        LocalPlayManager.getInstance().removeSong(item, true);
        TrackLogger.getInstance().logButtonSimple("blkg_singer_un_add_button", "button");
    }

    /**
     * Fallback background used when the creator image is empty, the song list is empty or the load
     * fails.
     */
    public int getDefaultImageResId() {
        return R.drawable.ic_detail_singer_bg;
    }

    @Override
    public int getLayoutId2() {
        return R.string.singer_detail;
    }

    @Override
    public String getPageType() {
        // Matches the "creator" type sent in the favorites requests.
        return "creator";
    }

    @Override
    public void accept(View view) {
        // Dispatches on R.id values; any other view id falls through with no action.
        switch (view.getId()) {
            case R.id.dbvFavoritesNumber:
                if (collected) {
                    removeFavorite();
                } else {
                    addFavorite();
                }
                break;
            case R.id.dbvAllPlay:
                playAll();
                break;
            case R.id.dbvHaveSome:
                openHaveSomeData();
                break;
        }
    }

    @Override
    public void reportPageView() {
        super.reportPageView();
        // Logs an access record keyed by singerCode after the base page-view report.
        RecommendLogHelper.getInstance().logAccessRecommend(getPageCode());
    }
}
