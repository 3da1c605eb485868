/*
 * Shows the user's song play history and handles actions on its rows. On each resume, the list is
 * hidden and `loadHistory` posts a request for the first 100 history entries. A successful reply
 * is mapped to `ContentBean` rows and handed to the adapter only when it differs from the last
 * list applied. After every reply, `updateListState` switches between the empty view and the list,
 * then decides where focus lands. It does this from click flags set earlier (`isPlayAllClicked`,
 * `isSongClicked`, `lastClickedPosition`) and from `hasDataChanged`. Event-bus observers
 * registered in `onPostInit` refresh only the favorite or "have some" part of matching rows, and
 * the "total songs" label is recomputed after loads and on every scroll.
 */
package com.torrono.kalaok2.biz.mine.data.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseRightMenuActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.pagedetail.adapter.NormalSongListAdapter;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.SongHistoryListRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.SongHistoryListBean;
import com.torrono.kalaok2.widget.DetailButtonView;
import com.torrono.kalaok2.widget.PageDetailCommonEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.libnetwork.ApiResponse;

import app.base.menu.MenuBaseActivity;
import app.play.content.LocalPlayManager;
import app.play.content.ContentPlaylist;
import app.config.FavoritesManager;
import app.util.Toaster;
import app.util.RecyclerUtils;
import app.core.log.Logger;
import app.ui.listener.ContentActionListener;
import app.config.UserConfig;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.display.ResourceUtil;
import app.ui.decoration2.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class HistoryVodFragment extends MenuBaseActivity implements ContentActionListener, PageDetailCommonEmptyView.OnConfirmListener {

    /**
     * Both strings are passed as RecyclerView payloads, so the adapter's payload-aware bind
     * receives them and can redraw just that part of a row instead of rebinding it fully.
     */
    private static final String HISTORY_COLLECT_REFRESH_PART_UPDATE = "part_update_collect_status";
    private static final String HISTORY_HAVE_SOME_REFRESH_PART_UPDATE = "part_update_have_some_status";

    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_introduce)
    public TextView mTvIntroduce;
    @BindView(R.id.tv_total_number)
    public TextView mTvTotalNumber;
    @BindView(R.id.ll_total_number)
    public LinearLayout mLlTotalNumber;
    @BindView(R.id.recyclerView)
    public TvPageRecyclerView mRecyclerView;
    @BindView(R.id.emptyView)
    public PageDetailCommonEmptyView mEmptyView;
    @BindView(R.id.dbv_all_play)
    public DetailButtonView mDbvAllPlay;

    /**
     * Taken from the empty view in `initViews`; it receives focus whenever the list comes back
     * empty.
     */
    public TextView tvConfirm;
    public NormalSongListAdapter adapter;

    public LinearLayoutManager linearLayoutManager;
    //是否点击的是全部播放
    public boolean isPlayAllClicked = false;
    /**
     * Stays true until the first successful load. It is then passed as `backMenuRequest`, so only
     * that first load can scroll the list to the top. A failed load leaves it true.
     */
    public boolean shouldRequestOnResume = true;

    //是否点击的是播放列表歌曲
    public boolean isSongClicked = false;

    //上一次操作的位置
    public int lastClickedPosition = -1;

    /**
     * The last server list applied to the adapter, kept so the next reply can be compared with it.
     */
    public ArrayList<SongHistoryListBean> historyList = new ArrayList<>();
    //数据是否更新了
    public boolean hasDataChanged = false;

    public static HistoryVodFragment newInstance() {
        return new HistoryVodFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.kalaok2_fragment_history_vod;
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId2() {
        return R.string.casual_look;
    }

    /**
     * This drawable id is what `initViews` passes to `setMenuSelected`.
     */
    public int getHeaderLayoutId() {
        return R.drawable.ic_default_song_bg_casual_and_uptodate;
    }

    @Override
    public void initViews() {

        setMenuSelected(getHeaderLayoutId());

        // Vertical list with six rows per page and rows `px72` tall. Setting the item animator to
        // null turns off RecyclerView's add, remove and change animations.
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setPageItemCount(6);
        mRecyclerView.setItemHeight(ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px72));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(6));
        mRecyclerView.requestFocus();

        adapter = new NormalSongListAdapter(getContext());
        // Must be set before `setAdapter` below, because RecyclerView refuses to change stable-id
        // mode once the adapter has observers.
        adapter.setHasStableIds(true);
        adapter.setClickListener(this);
        //历史记录列表item布局
        adapter.setLayoutType(546);

        mRecyclerView.setAdapter(adapter);

        // The total label hides once the last row is visible, so it is recomputed on every scroll.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                refreshTotalNumber();
            }
        });

        tvConfirm = mEmptyView.getTvConfirm();
        tvConfirm.setText(R.string.go_choose_songs);
        // Up, left and down focus moves from the confirm button all go to the same view.
        tvConfirm.setNextFocusUpId(R.id.empty_view_focus);
        tvConfirm.setNextFocusLeftId(R.id.empty_view_focus);
        tvConfirm.setNextFocusDownId(R.id.empty_view_focus);

        mEmptyView.setOnConfirmListener(this);

        initRightMenu();
    }

    @Override
    public void onPostInit() {
        // Each observer is bound to this lifecycle owner. When a favorites or have-some list
        // request succeeds, every row is refreshed with the matching payload. Single add or remove
        // events refresh only the rows equal to the bean.
        LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class)
                .observe(this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(RequestStatus requestStatus) {
                        if (RequestStatus.SUCCESS.equals(requestStatus)) {
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), HISTORY_HAVE_SOME_REFRESH_PART_UPDATE);
                        }
                    }
                });
        // Add and remove each get their own observer instance from the factory, although both act
        // the same way.
        LiveEventBus.get().with("HaveSome.add", ContentBean.class)
                .observe(this, createHaveSomeObserver());
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class)
                .observe(this, createHaveSomeObserver());
        LiveEventBus.get().with("SongFavorites.requestListData", RequestStatus.class)
                .observe(this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(RequestStatus requestStatus) {
                        if (RequestStatus.SUCCESS.equals(requestStatus)) {
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), HISTORY_COLLECT_REFRESH_PART_UPDATE);
                        }
                    }
                });
        LiveEventBus.get().with("SongFavorites.add", ContentBean.class)
                .observe(this, createCollectStatusObserver());
        LiveEventBus.get().with("SongFavorites.remove", ContentBean.class)
                .observe(this, createCollectStatusObserver());

    }

    /**
     * Ignores null beans. Otherwise it scans every adapter row with `equals` and notifies each
     * match, so a song listed twice, say at indexes 2 and 5, gets both rows refreshed.
     */
    public final Observer<ContentBean> createCollectStatusObserver() {
        return bean -> {
            if (bean == null) {
                return;
            }

            List<ContentBean> list = adapter.getItems();

            for (int i = 0; i < list.size(); i++) {
                if (bean.equals(list.get(i))) {
                    adapter.notifyItemChanged(i, HISTORY_COLLECT_REFRESH_PART_UPDATE);
                }
            }
        };
    }

    /**
     * Same scan as `createCollectStatusObserver`, but it sends the have-some payload.
     */
    public final Observer<ContentBean> createHaveSomeObserver() {
        return bean -> {
            if (bean == null) {
                return;
            }

            List<ContentBean> list = adapter.getItems();

            for (int i = 0; i < list.size(); i++) {
                if (bean.equals(list.get(i))) {
                    adapter.notifyItemChanged(i, HISTORY_HAVE_SOME_REFRESH_PART_UPDATE);
                }
            }
        };
    }

    /**
     * Sets `isPlayAllClicked` before playing so that `updateListState`, after the next resume,
     * returns focus to the play-all button.
     */
    @OnClick({R.id.dbv_all_play})
    public void onClick(View v) {
        if (v.getId() == R.id.dbv_all_play) {
            isPlayAllClicked = true;
            playAll();
        }
    }


    /**
     * 全部播放
     */
    public final void playAll() {
        TrackLogger.getInstance().logButtonSimple("blkg_history_play_all_button", "button");
        ArrayList<ContentBean> items = adapter.getItems();
        if (items == null || items.size() == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < items.size(); i++) {
            // The last element gets no separator, so the string never ends with a comma.
            builder.append(items.get(i).getCode()).append(i == items.size() - 1 ? "" : ",");
        }
        PlayActivity.startContents(getActivity(), builder.toString(), 0, 0, true, "ydlb", null);
    }

    /**
     * All three menu entries share one tracking key and differ only in label, id string and icon.
     */
    public final void initRightMenu() {
        ArrayList<BaseRightMenuActivity.BaseMenuEntity> rightMenuList = new ArrayList<>();
        rightMenuList.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.have_some_menu), "", "haveSome", R.drawable.ic_menu_have_some, "blkg_history_right_button"));
        rightMenuList.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.my_favorite_menu), "", "myFavorite", R.drawable.ic_menu_my_favorite, "blkg_history_right_button"));
        rightMenuList.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.daily_recommend_menu), "", "dailyRecommend", R.drawable.ic_menu_daily_recommend, "blkg_history_right_button"));

        setMenuEntries(rightMenuList);
    }

    /**
     * 更新共n首
     */
    public final void refreshTotalNumber() {

        int size = adapter.getItems().size();
        mTvTotalNumber.setText(String.format(getString(R.string.format_total_songs), size));

        // Six matches the page item count set in `initViews`, so a list of fewer than six rows
        // fits on one page.
        if (size < 6) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            mLlTotalNumber.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageCode() {
        return "blkg_my_play_history_column";
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    /**
     * Despite the name, this removes the row's song from `LocalPlayManager` (passing true) and
     * logs an "un add" click.
     */
    @Override
    public void onPlay(int position, ContentBean bean) {
        //删除某一首歌
        LocalPlayManager.getInstance().removeSong(bean, true);
        TrackLogger.getInstance().logButtonSimple("blkg_history_un_add_button", "button");
    }

    /**
     * Adds the row's song to `LocalPlayManager` and logs the click.
     */
    @Override
    public void onAdd(int position, ContentBean bean) {
        LocalPlayManager.getInstance().addSong(bean);
        TrackLogger.getInstance().logButtonSimple("blkg_history_add_button", "button");
    }

    /**
     * Called from the empty view's confirm button; it opens song search.
     */
    @Override
    public void onConfirm() {
        SearchSongActivity.launch(getContext());
        TrackLogger.getInstance().logButtonSimple("blkg_history_pinyin_button", "button");
    }

    /**
     * Removes the song from favorites. The row is redrawn later by the `SongFavorites.remove`
     * observer.
     */
    @Override
    public void onTop(int position, ContentBean bean) {
        TrackLogger.getInstance().logButtonSimple("blkg_history_un_collects_button", "button");
        FavoritesManager.getInstance().removeFavorite(bean);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * `mTvName` takes focus first so something holds focus while the list is hidden;
     * `updateListState` later moves focus and makes `mTvName` unfocusable. The host is cast to
     * `DataActivity`, so this fragment relies on being hosted there.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTvName.setFocusable(true);
        mTvName.requestFocus();
        Logger.info(tag, "生命周期 onResume: ");
        // The list stays hidden until `updateListState` runs on either success or error. The
        // if/else simply passes `shouldRequestOnResume` through.
        mRecyclerView.setVisibility(View.INVISIBLE);
        if (shouldRequestOnResume) {
            loadHistory(true);
        } else {
            loadHistory(false);
        }
        if (getActivity() != null) {
            ((DataActivity) getActivity()).setColumnCount(6);
        }
    }

    @Override
    public void onDetail(int position, ContentBean bean) {
        TrackLogger.getInstance().logButtonSimple("blkg_history_collects_button", "button");
        // Adds the song to favorites; the `SongFavorites.add` observer then refreshes the row.
        FavoritesManager.getInstance().addFavorite(bean);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info(tag, " 生命周期 onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        // `updateListState` makes the button visible again after the next load if the list is not
        // empty.
        mDbvAllPlay.setVisibility(View.INVISIBLE);
        Logger.info(tag, " 生命周期 onStop: ");
    }

    /**
     * Despite the name, this plays the whole list starting at the clicked row. It records the
     * click so focus can return to that row after the next resume. The current title text is
     * stored as the playlist source id.
     */
    @Override
    public void onRemove(int position, ContentBean bean) {
        isSongClicked = true;
        lastClickedPosition = position;
        ArrayList<ContentBean> items = adapter.getItems();
        if (items == null || items.size() == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < items.size(); i++) {
            builder.append(items.get(i).getCode()).append(i == items.size() - 1 ? "" : ",");
        }

        ContentPlaylist.getInstance().setSourceId(mTvName.getText().toString());
        PlayActivity.startContents(getActivity(), builder.toString(), position, 0, true, "lsdb", null);
    }

    /**
     * Always requests page 1 with 100 entries for the current user. The returned request id is
     * stored in `requestIds` alongside the others.
     */
    public final void loadHistory(boolean backMenuRequest) {
        SongHistoryListRequest songHistoryListRequest = new SongHistoryListRequest();
        songHistoryListRequest.setUserId(UserConfig.getUserId());
        songHistoryListRequest.setPageNumber(1);
        songHistoryListRequest.setPageSize(100);
        requestIds.add(HttpManager
                .newPostRequest("ssg/historyvod/list-history-vod").addObject(songHistoryListRequest)
                .enqueue(new ApiCallback<ApiResponse<BaseListBean<SongHistoryListBean>>, BaseListBean<SongHistoryListBean>>() {

                    @Override
                    public void onApiSuccess(BaseListBean<SongHistoryListBean> bean) {
                        // Cleared on any success, including an empty reply, so later resumes never
                        // scroll to the top.
                        shouldRequestOnResume = false;

                        // Resetting `historyList` here means the next non-empty reply always
                        // counts as a change.
                        if (bean == null || bean.getDataList() == null || bean.getDataList().size() == 0) {
                            historyList = new ArrayList<>();
                            adapter.setItems(true, new ArrayList<ContentBean>());
                            updateListState(false);
                            refreshTotalNumber();
                            return;
                        }

                        ArrayList<SongHistoryListBean> beanList = bean.getDataList();

                        // `ArrayList.toString` joins each element's `toString`, so change
                        // detection is only as precise as `SongHistoryListBean`'s `toString`.
                        if (!beanList.toString().equals(historyList.toString())) {
                            hasDataChanged = true;
                            historyList = beanList;
                            ArrayList<ContentBean> contentBeans = new ArrayList<>();
                            // Only code, name, extra and description are copied into each row
                            // bean.
                            for (SongHistoryListBean songHistoryListBean : beanList) {
                                ContentBean contentBean = new ContentBean();
                                contentBean.setCode(songHistoryListBean.getContentCode());
                                contentBean.setName(songHistoryListBean.getContentName());
                                contentBean.setExtra(songHistoryListBean.getExtra());
                                contentBean.setDescription(songHistoryListBean.getDescription());
                                contentBeans.add(contentBean);
                            }
                            adapter.setItems(true, contentBeans);
                            // `backMenuRequest` reaches `updateListState` only on this
                            // changed-data branch; the unchanged branch always passes false.
                            updateListState(backMenuRequest);
                            refreshTotalNumber();
                        } else {
                            hasDataChanged = false;
                            updateListState(false);
                            refreshTotalNumber();
                        }
                    }

                    // On failure the adapter keeps its previous rows, and `updateListState` shows
                    // either them or the empty view.
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        Toaster.getInstance().showResource(R.string.request_failed);
                        updateListState(false);
                    }
                }));
    }

    /**
     * First it sets visibility from whether the adapter is empty. Then focus goes to the first
     * case that applies: a pending mini-player focus, the play-all button after a play-all click,
     * a history row after a song click, the top of the list on the first changed load, or the
     * confirm button when the list is empty. Each branch that moves focus makes `mTvName`
     * unfocusable.
     */
    public final void updateListState(boolean backMenuRequest) {
        boolean isEmpty = adapter.getItems().size() == 0;
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mDbvAllPlay.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        Logger.debug(tag, "更新数据,是否点击的全部播放" + isPlayAllClicked);
        Logger.debug(tag, "更新数据,是否点击的歌曲进行播放" + isSongClicked);
        Logger.debug(tag, "更新数据,是否点击了mini播放器" + ((DataActivity) getActivity()).isMusicFocusPending());
        // A pending music-button focus on the host wins over every other case, and the click flags
        // are left unchanged.
        if (((DataActivity) getActivity()).isMusicFocusPending()) {
            ((DataActivity) getActivity()).focusMusicButton();
            mTvName.setFocusable(false);
            return;
        }
        //点击了全部播放
        if (isPlayAllClicked && !isEmpty) {
            mDbvAllPlay.requestFocus();
            isPlayAllClicked = false;
            hasDataChanged = false;
            mTvName.setFocusable(false);
            return;
        }

        //点击了历史列表歌曲
        if (isSongClicked) {
            // If the data changed, focus goes to the top; if the list is empty, focus goes to the
            // confirm button. If nothing changed and the clicked row is still laid out, that row
            // gets focus again: clicking row 8 of an unchanged 10-row list refocuses row 8.
            // Otherwise focus is not moved.
            if (adapter.getItemCount() > 0 && hasDataChanged) {
                RecyclerUtils.scrollToTopFocus(mRecyclerView);
                hasDataChanged = false;
                mTvName.setFocusable(false);
            } else if (adapter.getItemCount() == 0) {
                tvConfirm.requestFocus();
                mTvName.setFocusable(false);
            } else if (!hasDataChanged && mRecyclerView.getLayoutManager().findViewByPosition(lastClickedPosition) != null)
            {
                mRecyclerView.getLayoutManager().findViewByPosition(lastClickedPosition).requestFocus();
                mTvName.setFocusable(false);
            }
            // Both flags are reset whichever branch ran, so each song click steers focus once.
            hasDataChanged = false;
            isSongClicked = false;
            mTvName.setFocusable(false);
            return;

        }

        //定位到顶部,有数据变化
        if (backMenuRequest && !isEmpty) {
            RecyclerUtils.scrollToTopFocus(mRecyclerView);
            hasDataChanged = false;
            mTvName.setFocusable(false);
        }

        if (isEmpty) {
            tvConfirm.requestFocus();
            mTvName.setFocusable(false);
        }
    }
}
