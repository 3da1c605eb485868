/*
 * Shows the host search activity's song results in a TV list that pages in steps of eight rows,
 * and keeps each row's play-list and favorites state current. loadData builds the list and the
 * adapter, then loads the activity's current result into them. After a 100 ms delay it subscribes
 * to event-bus channels that redraw row state. When paging reaches the last loaded page,
 * loadNextPage asks the activity for the next page. applySearchResult and the public applyPageData
 * both merge a result into the adapter, and both update the shared pageIndex and hasMore. Row
 * callbacks log a tracking event and forward the action to the play-list or favorites manager, and
 * handleKey moves focus between the list and the activity's tabs.
 */
package com.torrono.kalaok2.biz.search.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;
import com.torrono.kalaok2.biz.search.adapter.ChooseSongListAdapter;
import com.torrono.kalaok2.biz.search.widget.SongMoreVersionItemView;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.SearchSameSongRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.libnetwork.ApiResponse;

import app.base.BaseSupportFragment;
import app.display.ResourceUtil;
import app.core.log.Logger;
import app.prefs.PrefsUtil;
import app.ui.listener.OnCheckChangeListener;
import app.play.content.LocalPlayManager;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.util.RecyclerUtils;
import app.util.Toaster;
import app.ui.decoration2.GridSpacingDecoration;
import app.net.HttpManager;
import app.tracklog.TrackLogger;

import java.util.List;

public class SongListFragment extends BaseSupportFragment
    implements ChooseSongListAdapter.SongActionListener, SearchSongActivity.VoiceKeyHandler {

    @BindView(R.id.rv_search_song)
    public TvPageRecyclerView mRvSearchSong;
    @BindView(R.id.tv_search_count)
    public TextView mTvSearchCount;
    @BindView(R.id.iv_search_count)
    public ImageView mIvSearchCount;
    @BindView(R.id.ll_more)
    public LinearLayout mLlMore;
    /**
     * Created in setupRecyclerView, which must run before every other method that touches rows.
     */
    public ChooseSongListAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Set in onAttach by casting the host context, so this fragment works only inside a
     * SearchSongActivity.
     */
    public SearchSongActivity activity;
    /**
     * Reused buffer for getLocationInWindow; index 1 holds the focused view's y in window
     * coordinates.
     */
    public int[] location = new int[2];
    /**
     * True while the adapter holds fewer rows than the result's total row count; loadNextPage
     * sends nothing while it is false.
     */
    public boolean hasMore = false;
    /**
     * Page number to request next: a first page resets it to 1 and every result that leaves rows
     * unloaded adds one, so after page 1 of a 50-row result it is 2.
     */
    public int pageIndex = 1;
    /**
     * 点击的位置
     */
    public int clickedPosition = -1;
    /**
     * Copied from the activity by loadFirstPage; applySearchResult clears it, and the activity's
     * flag, once it has focused the first row.
     */
    public boolean pendingFocus = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_song_list;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public void loadData() {
        // Order matters: loadFirstPage and bindRecyclerListeners use the adapter and layout
        // manager that setupRecyclerView creates.
        resetPlayerState();
        setupRecyclerView();
        loadFirstPage();
        bindRecyclerListeners();
        mRvSearchSong.postDelayed(new Runnable() {
            @Override
            public void run() {
                registerLiveEvents();
            }
        }, 100);
    }

    public RecyclerView getRecyclerView() {
        return mRvSearchSong;
    }

    /**
     * The adapter is told whether this is page 1 via updateItems. A null or empty data list leaves
     * the rows and the count label untouched, but hasMore and pageIndex are still recomputed.
     */
    public final void applySearchResult() {
        BaseListBean<ContentBean> songListBean = activity.getRecommendSongs();
        List<ContentBean> songList = songListBean.getDataList();
        if (songList != null && songList.size() > 0) {
            adapter.collapseExpanded();
            adapter.updateItems(songListBean.getCurrent() == 1, songList);
            if (songListBean.getCurrent() == 1) {
                pageIndex = 1;
                mRvSearchSong.scrollToPosition(0);
                if (pendingFocus) {
                    // Focus waits 100 ms so that the first row exists after the scroll to the top.
                    mRvSearchSong.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRvSearchSong.getLayoutManager().findViewByPosition(0).requestFocus();
                            pendingFocus = false;
                            activity.applySingerFocusPending(false);
                        }
                    }, 100);
                }
            }
            // A one-shot preference flag: when it is set, the label shows only this page's size
            // and the flag is reset; otherwise it shows the total row count.
            if (PrefsUtil.getBoolean("keyboard_mode", "keyboard_mode_for_voice", false)) {
                updateSearchCount(songList.size());
                PrefsUtil.putBoolean("keyboard_mode", "keyboard_mode_for_voice", false);
            } else {
                updateSearchCount(songListBean.getRowCount());
            }
        }
        // Example: with a row count of 50 and 24 rows loaded, hasMore becomes true and pageIndex
        // goes from 1 to 2; once all 50 rows are held, hasMore is false and pageIndex stays put.
        if (adapter.getItemCount() >= songListBean.getRowCount()) {
            Logger.log(tag, "没有更多数据");
            hasMore = false;
        } else {
            Logger.log(tag, "有更多数据");
            hasMore = true;
            pageIndex++;
        }
        updateMoreButton();
    }

    public final void loadFirstPage() {
        // Must be read before applySearchResult, which checks pendingFocus.
        pendingFocus = activity.isSingerFocusPendingState();
        applySearchResult();
    }

    public final void bindRecyclerListeners() {
        adapter.setSongActionListener(this);
        mRvSearchSong.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll re-checks whether the "more" hint should show.
                updateMoreButton();
            }
        });
    }

    public final void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        mRvSearchSong.setLayoutManager(layoutManager);
        adapter = new ChooseSongListAdapter(getActivity());
        adapter.setHasStableIds(true);
        mRvSearchSong.addItemDecoration(new GridSpacingDecoration(8));
        mRvSearchSong.setItemAnimator(null);
        // The eight-row page set here matches the literal 8 used by the version listener,
        // updateMoreButton and handleKey.
        mRvSearchSong.setPageItemCount(8);

        mRvSearchSong.setItemHeight(ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px72));
        mRvSearchSong.setAdapter(adapter);
        mRvSearchSong.setOnPageScrollListener(new TvPageRecyclerView.OnPageScrollListener() {
            @Override
            public void onPageChanged(int page, int pageCount, boolean lastPage) {
                adapter.collapseExpanded();
                // Only the last page of loaded rows fetches more. With 24 rows in three pages,
                // reaching page 2 of 3 calls loadNextPage.
                if (page == pageCount - 1) {
                    loadNextPage();
                }
            }
        });

        // Keeps a row inside its eight-row page as its version list expands or collapses.
        adapter.setVersionListener(new OnCheckChangeListener() {
            // Set by onChecked and read by the next onUnchecked call.
            private boolean nearBottom = false;

            @Override
            public void onChecked(int position, boolean checked) {
                // True only when expanding and the focused view's window y is at or below the
                // list's top plus its height, minus the height of the row at that position.
                mRvSearchSong.findFocus().getLocationInWindow(location);
                nearBottom = location[1] >= (mRvSearchSong.getTop() + mRvSearchSong.getHeight()
                    - layoutManager.findViewByPosition(position).getHeight()) && checked;
            }

            @Override
            public void onUnchecked(int position, boolean checked) {
                // This local pageIndex shadows the field and leaves it unchanged. For example,
                // position 13 is on page 1, which covers rows 8 to 15.
                int pageIndex = position / (8);
                int startIndex = pageIndex * 8;
                int endIndex = startIndex + 8 - 1;
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                int itemHeight = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px72);

                // Scrolls up one row height for each visible row past the page end: if the last
                // visible row is 17 and the page ends at 15, it scrolls up two rows.
                if (lastVisibleItemPosition > endIndex) {
                    mRvSearchSong.smoothScrollBy(0, -itemHeight * (lastVisibleItemPosition - endIndex));
                }

                // For example, if the first visible row is 6 and the page starts at 8, it scrolls
                // down two row heights.
                if (firstVisibleItemPosition < startIndex) {
                    // The offset is one row height per row from the first visible row up to the
                    // page's first index.
                    mRvSearchSong.smoothScrollBy(0, itemHeight * (startIndex - firstVisibleItemPosition));
                }

                // When the last onChecked flagged the row as near the bottom, it scrolls down one
                // more row height.
                if (nearBottom) {
                    mRvSearchSong.smoothScrollBy(0, itemHeight);
                }
            }
        });
    }

    /**
     * Requests page pageIndex with 24 rows from the activity. Type 1 searches by pinyin, using mv
     * or mp3 as the MV mode dictates; type 3 searches by tag with the activity's type and region.
     * Any other type sends no request.
     */
    public final void loadNextPage() {
        Logger.log(tag, "是否有更多" + hasMore + activity.getChooseSongType() + activity.isMvModeState());
        if (!hasMore) {
            return;
        }

        if (activity.getChooseSongType() == 1) {
            activity.searchSongByPinyin(pageIndex, 24, activity.isMvModeState() ? "mv" : "mp3",
                activity.getPinyinKeyword());
        } else if (activity.getChooseSongType() == 3) {
            activity.searchSongByTag(pageIndex, 24, activity.getSearchType(), activity.getSearchRegion());
        } else {
            activity.getChooseSongType();
        }
    }

    public final void resetPlayerState() {
        // Asks both managers for their lists, passing false, before rows start binding their
        // state.
        FavoritesManager.getInstance().getFavorites(false);
        LocalPlayManager.getInstance().getPlayList(false);
    }

    /**
     * Observers use this fragment as lifecycle owner. A whole-list reload redraws every row with a
     * partial payload, while an add or remove event redraws only the rows that match.
     */
    public final void registerLiveEvents() {
        // "想唱" 变化
        LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class).observe(this,
            new Observer<RequestStatus>() {
                @Override
                public void onChanged(RequestStatus status) {
                    if (RequestStatus.SUCCESS.equals(status)) {
                        // The payload string reaches the adapter's partial bind, so only the
                        // HaveSome state of each row is refreshed.
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "part_update_have_some_status");
                    }
                }
            });
        // Add and remove each get their own observer instance from the same factory.
        LiveEventBus.get().with("HaveSome.add", ContentBean.class).observe(this, createHaveSomeObserver());
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).observe(this, createHaveSomeObserver());

        // "收藏" 变化
        LiveEventBus.get().with("SongFavorites.requestListData", RequestStatus.class).observe(this,
            new Observer<RequestStatus>() {
                @Override
                public void onChanged(RequestStatus status) {
                    if (RequestStatus.SUCCESS.equals(status)) {
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "part_update_collect_status");
                    }
                }
            });
        LiveEventBus.get().with("SongFavorites.add", ContentBean.class).observe(this, createFavoritesObserver());
        LiveEventBus.get().with("SongFavorites.remove", ContentBean.class).observe(this, createFavoritesObserver());
    }

    /**
     * Scans every adapter row and notifies each one that equals the event's song, so duplicate
     * rows all refresh; a null event does nothing.
     */
    public final Observer<ContentBean> createHaveSomeObserver() {
        return new Observer<ContentBean>() {
            @Override
            public void onChanged(ContentBean chosenSongBean) {
                if (chosenSongBean == null) {
                    return;
                }
                List<ContentBean> list = adapter.getItems();
                for (int i = 0; i < list.size(); i++) {
                    ContentBean item = list.get(i);
                    if (chosenSongBean.equals(item)) {
                        adapter.notifyItemChanged(i, "part_update_have_some_status");
                    }
                }
            }
        };
    }

    /**
     * Same scan as createHaveSomeObserver, but it sends the favorites payload.
     */
    public final Observer<ContentBean> createFavoritesObserver() {
        return new Observer<ContentBean>() {
            @Override
            public void onChanged(ContentBean chosenSongBean) {
                if (chosenSongBean == null) {
                    return;
                }
                List<ContentBean> list = adapter.getItems();
                for (int i = 0; i < list.size(); i++) {
                    ContentBean item = list.get(i);
                    if (chosenSongBean.equals(item)) {
                        adapter.notifyItemChanged(i, "part_update_collect_status");
                    }
                }
            }
        };
    }

    /**
     * 如果搜索列表有数据，则请求焦点
     */
    public void requestFocusIfHasItems() {
        // An empty list keeps focus where it is.
        if (mRvSearchSong.getAdapter().getItemCount() > 0) {
            mRvSearchSong.requestFocus();
        }
    }

    /**
     * Eight rows or fewer fit on one page, so the hint stays hidden. Otherwise it shows until the
     * last adapter row is visible: with 24 rows it shows when row 15 is last visible and hides
     * when row 23 is. INVISIBLE keeps the hint's layout space.
     */
    public final void updateMoreButton() {
        // 首页不显示更多
        if (adapter.getItems().size() <= 8) {
            mLlMore.setVisibility(View.INVISIBLE);
            return;
        }
        if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            mLlMore.setVisibility(View.INVISIBLE);
        } else {
            mLlMore.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onSongClicked(ContentBean song, int position) {
        TrackLogger.getInstance().logButtonSimple("blkg_song_button@" + song.getCode(), "button");

        // Opens playback for the song's code.
        PlayActivity.startContent(getActivity(), song.getCode(), 0, true, "none", null);
    }

    @Override
    public void onPlaylistAdded(int position, ContentBean song) {
        TrackLogger.getInstance().logButtonSimple("blkg_search_un_add_button", "button");

        // This callback removes the song from the local play list; onPlaylistRemoved is the one
        // that adds it.
        LocalPlayManager.getInstance().removeSong(song, true);
    }

    @Override
    public void onPlaylistRemoved(int position, ContentBean song) {
        TrackLogger.getInstance().logButtonSimple("blkg_search_add_button", "button");

        LocalPlayManager.getInstance().addSong(song);
    }

    @Override
    public void onCollected(int position, ContentBean song) {
        TrackLogger.getInstance().logButtonSimple("blkg_search_un_collects_button", "button");

        // This callback removes the favorite; onUncollected is the one that adds it.
        FavoritesManager.getInstance().removeFavorite(song);
    }

    @Override
    public void onUncollected(int position, ContentBean song) {
        TrackLogger.getInstance().logButtonSimple("blkg_search_collects_button", "button");

        FavoritesManager.getInstance().addFavorite(song);
    }

    @Override
    public void onVersionsToggled(int position, ContentBean song) {
        TrackLogger.getInstance().logButtonSimple("blkg_search_spread_button", "button");

        // Stored before the version-count check; the same-name response is matched against it.
        clickedPosition = position;

        // A song with one version or none has nothing to expand, so no request is sent.
        if (song.getContentVersionCount() <= 1) {
            return;
        }
        loadSameNameSongs(song.getCode(), song.getName(), song.getSingerName());
    }

    public final void updateSearchCount(int count) {
        // Large counts are capped: 1000 shows as 999+, while 999 shows as 999.
        if (count >= 1000) {
            mTvSearchCount.setText("共999+首");
        } else {
            mTvSearchCount.setText("共" + count + "首");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering as the voice key handler lets the activity route key events into handleKey.
        this.activity = (SearchSongActivity) context;
        activity.setVoiceKeyHandler(this);
    }

    @Override
    public boolean handleKey(KeyEvent event) {
        // Only key-down events are handled, and only while the fragment is shown and visible;
        // returning false leaves the event to the activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN && !isHidden() && isVisible()) {
            // 向左到 tab
            if (mRvSearchSong != null && mRvSearchSong.findFocus() != null && mRvSearchSong.findFocus() instanceof ConstraintLayout) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    activity.navigateChooseSongLeft();
                    return true;
                }
            }

            // 向上：从第一首列表移动到 tab
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            // Up from the first child, while the list is at the top and focus is not inside a
            // more-versions item, moves focus to the song type tab for the current MV mode.
            if (mRvSearchSong != null && mRvSearchSong.getChildAt(0) != null && mRvSearchSong.getChildAt(0).hasFocus() && firstVisible == 0 && !(mRvSearchSong.findFocus().getParent() instanceof SongMoreVersionItemView)) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    activity.focusSongTypeTab(activity.isMvModeState());
                    return true;
                }
            }

            // 返回：不在第一页时回到列表第一项
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                if (mRvSearchSong != null && mRvSearchSong.hasFocus()) {
                    // Back on a row at position 8 or more, which is any page after the first,
                    // jumps to the top and consumes the key; on page one Back falls through.
                    int position = mRvSearchSong.getChildAdapterPosition(mRvSearchSong.getFocusedChild());
                    if (position >= 8) {
                        // 其他页，则直接跳到 首页
                        focusFirstItemOnLayout(mRvSearchSong);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 加载同名歌曲
     */
    public final void loadSameNameSongs(String ignoreCode, String contentName, String creatorName) {
        // Asks for other versions with the same song and singer name, excluding the clicked song's
        // code and sorted by the configured search order; the request id goes into the inherited
        // requestIds.
        SearchSameSongRequest request = new SearchSameSongRequest();
        request.setContentName(contentName);
        request.setCreatorName(creatorName);
        request.setIgnoreCode(ignoreCode);
        request.setConfigCode(AppConfig.getConfigValue("search_song_sort"));

        requestIds.add(HttpManager.newPostRequest("blkg/content/list-same-name-and-player").addObject(request).enqueue(
            new ApiCallback<ApiResponse<List<ContentBean>>, List<ContentBean>>() {
                @Override
                public void onApiSuccess(List<ContentBean> data) {
                    // The versions are attached only if the clicked row still exists and still
                    // holds the requested song, because the list may be reloaded or another row
                    // clicked while the call is pending.
                    if (clickedPosition != -1 && clickedPosition < adapter.getItemCount()
                        && TextUtils.equals(ignoreCode, adapter.getItem(clickedPosition).getCode())) {
                        adapter.getItem(clickedPosition).setSameNameSongList(data);
                        adapter.notifyItemChanged(clickedPosition);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);

                    // Any error just shows a toast saying there is no same-name data.
                    Toaster.getInstance().showResource(R.string.toast_no_same_name_data);
                }
            }));
    }

    /**
     * 列表滚动到顶部并完成布局后，让第一个 item 获取焦点
     */
    public final void focusFirstItemOnLayout(RecyclerView recyclerView) {
        // Scrolling happens at a later layout pass, so focus waits for a pass that finds the list
        // at the top. The listener then removes itself and so runs once; a toast says that one
        // more Back press exits.
        recyclerView.scrollToPosition(0);

        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                // 滚动完成，获取focus
                if (RecyclerUtils.isAtTop(recyclerView)) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    View view = layoutManager.findViewByPosition(0);
                    // Both calls are made so that the first row takes focus in touch mode as well.
                    view.requestFocus();
                    view.requestFocusFromTouch();
                }
            }
        };

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        Toaster.getInstance().show("再按一次【返回键】退出");
    }

    /**
     * Same merge as applySearchResult, except that the caller supplies the page and the first-page
     * flag. The rows are replaced or appended even when the list is empty, no focus is requested,
     * and the count label is set after hasMore.
     */
    public void applyPageData(boolean isFirst, BaseListBean<ContentBean> songListBean) {
        List<ContentBean> songList = songListBean.getDataList();
        adapter.collapseExpanded();
        adapter.updateItems(isFirst, songList);
        if (isFirst) {
            pageIndex = 1;
            mRvSearchSong.scrollToPosition(0);
        }
        if (adapter.getItemCount() >= songListBean.getRowCount()) {
            hasMore = false;
        } else {
            hasMore = true;
            pageIndex++;
        }

        if (PrefsUtil.getBoolean("keyboard_mode", "keyboard_mode_for_voice", false)) {
            updateSearchCount(songList.size());
            PrefsUtil.putBoolean("keyboard_mode", "keyboard_mode_for_voice", false);
        } else {
            updateSearchCount(songListBean.getRowCount());
        }

        updateMoreButton();
    }
}
