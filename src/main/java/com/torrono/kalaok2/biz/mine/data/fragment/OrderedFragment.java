/*
 * Shows the song queue held by LocalPlayManager as a paged TV list, with play-all, shuffle, clear,
 * and per-row play, move-to-top and delete actions. initData either loads the manager's list at
 * once or asks the manager for it. The LiveEventBus observers registered in onPostInit then
 * refresh the page through loadData, which fills the adapter and calls updateViews and
 * updateTotalNumber. Click handlers set flags (disruptClicked, playAllClicked, searchClicked,
 * deleting), and together with dataUpdated these decide where focus lands after the next refresh.
 * onResume drops the click flags when no refresh arrived in between.
 */
package com.torrono.kalaok2.biz.mine.data.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseRightMenuActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.pagedetail.adapter.OrderedAdapter;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.widget.DetailButtonView;
import com.torrono.kalaok2.widget.PageDetailCommonEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

import app.base.menu.MenuBaseActivity;
import app.play.content.LocalPlayManager;
import app.util.Toaster;
import app.util.RecyclerUtils;
import app.tracklog.TrackLogger;
import app.core.log.Logger;
import app.display.ResourceUtil;
import app.ui.decoration2.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class OrderedFragment extends MenuBaseActivity implements OrderedAdapter.OnOrderedItemListener,
        PageDetailCommonEmptyView.OnConfirmListener {

    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_introduce)
    public TextView mTvIntroduce;
    @BindView(R.id.tv_total_number)
    public TextView mTvTotalNumber;
    @BindView(R.id.ll_total_number)
    public LinearLayout mLlTotalNumber;
    @BindView(R.id.recycler_view)
    public TvPageRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    public PageDetailCommonEmptyView mEmptyView;
    @BindView(R.id.dbv_empty_the_list)
    public DetailButtonView mDbvEmptyTheList;
    @BindView(R.id.dbv_one_key_to_disrupt)
    public DetailButtonView mDbvOneKeyToDisrupt;
    @BindView(R.id.dbv_all_play)
    public DetailButtonView mDbvAllPlay;

    public LinearLayoutManager layoutManager;
    public OrderedAdapter adapter;
    /**
     * Set when a row starts playback and cleared in onResume if no refresh arrived; otherwise it
     * is only logged.
     */
    public boolean songClicked = false;
    /**
     * True between onResume and onPause; the remove observer shows its toast only while this is
     * set.
     */
    public boolean resumed =false;
    /**
     * Set by the play-all button so that the next refresh returns focus to that button.
     */
    public boolean playAllClicked = false;
    /**
     * Set by the shuffle button; the list observer reads it to show the shuffled toast, and
     * updateViews reads it to refocus the shuffle button.
     */
    public boolean disruptClicked = false;
    /**
     * Set by onDeleteClick so the next remove event drops just that row instead of reloading the
     * whole list; cleared by updateViews and after the row is removed.
     */
    public boolean deleting = false;
    /**
     * Set when the empty view's confirm opens search, so the first refresh after returning focuses
     * the top row.
     */
    public boolean searchClicked = false;
    /**
     * Marks that a refresh came from an event or the first load; updateViews moves focus only
     * while this is true, and each focus branch clears it again.
     */
    public boolean dataUpdated = false;

    public TextView tvConfirm;

    /**
     * The arguments bundle is empty; the page reads its data from LocalPlayManager.
     */
    public static OrderedFragment newInstance() {
        Bundle args = new Bundle();
        OrderedFragment fragment = new OrderedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ordered;
    }

    @Override
    public int getLayoutId2() {
        return R.string.casual_look;
    }

    @Override
    public String getPageCode() {
        return "blkg_my_point_list_column";
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    public int getContentLayoutId() {
        return R.drawable.ic_default_song_bg_casual_and_uptodate;
    }

    @Override
    public void initViews() {
        setMenuSelected(getContentLayoutId());
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Six rows per page; the same 6 is used for the page-start check in the remove observer
        // and the threshold in updateTotalNumber.
        mRecyclerView.setPageItemCount(6);
        mRecyclerView.setItemHeight(ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px72));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(6));
        mRecyclerView.requestFocus();

        adapter = new OrderedAdapter(getContext());
        adapter.setHasStableIds(true);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        // Recomputes the total-count badge on each scroll, so it hides once the last row is fully
        // visible.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTotalNumber();
            }
        });

        // From the empty view's button, up, left and down all lead to the sidebar, so focus cannot
        // get stuck on an empty page.
        tvConfirm = mEmptyView.getTvConfirm();
        tvConfirm.setText(R.string.go_choose_songs);
        tvConfirm.setNextFocusUpId(R.id.vw_sidebar);
        tvConfirm.setNextFocusLeftId(R.id.vw_sidebar);
        tvConfirm.setNextFocusDownId(R.id.vw_sidebar);
        mEmptyView.setDescText("没有已点歌曲，去点歌添加一些歌曲吧！");
        mEmptyView.setOnConfirmListener(this);

        initRightMenu();
    }

    @Override
    public void onPostInit() {
        LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class).observe(this,
                requestStatus -> {
                    if (RequestStatus.SUCCESS.equals(requestStatus)) {
                        // Evaluated against the adapter's old contents, before loadData replaces
                        // them. The toast therefore appears only if songs were listed when shuffle
                        // was pressed. The flag is cleared afterwards here, because updateViews
                        // clears it only when it actually focuses the button.
                        boolean disruptDone = disruptClicked && adapter.getItemCount() > 0;
                        if (disruptDone) {
                            Toaster.getInstance().showResource(R.string.list_disrupted);
                        }
                        dataUpdated = true;
                        Logger.debug(tag, "已点列表监听");
                        loadData(false);
                        if (disruptDone) {
                            disruptClicked = false;
                        }
                    }
                });

        // A successful move-to-top reloads the list and confirms with a toast.
        LiveEventBus.get().with("HaveSome.top_song_success", RequestStatus.class).observe(this,
                requestStatus -> {
                    if (RequestStatus.SUCCESS.equals(requestStatus)) {
                        Logger.debug(tag, "已点列表置顶监听");
                        Toaster.getInstance().showResource(R.string.set_top_success);
                        dataUpdated = true;
                        loadData(false);
                    }
                });

        // A null bean is ignored; any added song triggers a full reload.
        LiveEventBus.get().with("HaveSome.add", ContentBean.class).observe(this,
                bean -> {
                    if (bean == null) {
                        return;
                    }
                    Logger.debug(tag, "已点列表添加歌曲成功" + bean.getName());
                    dataUpdated = true;
                    loadData(false);
                });

        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).observe(this,
                bean -> {
                    if (bean == null) {
                        return;
                    }
                    Logger.debug(tag, "已点列表删除歌曲成功" + bean.getName() + deleting);
                    dataUpdated = true;
                    // Removals that did not start from this page's delete button reload the whole
                    // list. This page's own deletes instead patch the adapter in place, to keep
                    // focus near the deleted row.
                    if (!deleting) {
                        loadData(false);
                    } else {
                        //只有在页面展示时才toast
                        if (resumed) {
                            Toaster.getInstance().showResource(R.string.disrupt_fail);
                        }
                        // Finds the deleted song in the adapter with equals and removes only the
                        // first match.
                        List<ContentBean> list = adapter.getItems();
                        for (int i = 0; i < list.size(); i++) {
                            if (bean.equals(list.get(i))) {
                                //删除最后一首歌曲时对焦到上一首
                                if (adapter.getItemCount() > 1 && i == adapter.getItemCount() - 1) {
                                    //未点击mini播放器时才对焦
                                    if (!((DataActivity) getActivity()).isMusicFocusPending()) {
                                        RecyclerUtils.focusLastChildById(mRecyclerView, R.id.iv_pic);
                                    }
                                    //焦点位于页首时向上滚动一页
                                    if (getFocusedPosition() % 6 == 0) {
                                        int contentHeight = mRecyclerView.getHeight()
                                                - mRecyclerView.getPaddingTop()
                                                - mRecyclerView.getPaddingBottom();
                                        mRecyclerView.scrollBy(0, -contentHeight);
                                    }
                                }
                                adapter.removeItem(i);
                                // Removing the final row switches to the empty view without a
                                // reload.
                                if (adapter.getItemCount() == 0) {
                                    updateViews(false);
                                }
                                deleting = false;
                                updateTotalNumber();
                                break;
                            }
                        }
                    }
                });


    }


    @Override
    public void initData() {
        // If the manager already reports SUCCESS, the list loads now with first-load focus.
        // Otherwise the manager is asked to fetch, and the page fills only when an observed event
        // arrives. Loads from events pass false, so they skip the first-row focus.
        if (RequestStatus.SUCCESS.equals(LocalPlayManager.getInstance().getStatusOf())) {
            Logger.info(tag, "第一次进入页面,请求已点数据");
            dataUpdated = true;
            loadData(true);
        } else {
            LocalPlayManager.getInstance().getPlayList(true);
        }
    }

    /**
     * Returns the layout position of the row holding focus, or -1 when nothing inside the recycler
     * view has focus or the focused view isn't inside a row.
     */
    public final int getFocusedPosition() {
        int position = -1;
        View focusView = mRecyclerView.findFocus();
        if (focusView != null) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findContainingViewHolder(focusView);
            if (viewHolder != null) {
                position = viewHolder.getLayoutPosition();
            }
        }
        return position;
    }

    public final void playAll() {
        TrackLogger.getInstance().logButtonSimple("blkg_point_play_all_button", "button");

        // An empty or null list returns without launching playback.
        ArrayList<ContentBean> contentList = adapter.getItems();
        if (contentList == null || contentList.size() == 0) {
            return;
        }
        StringBuilder codesStringBuilder = new StringBuilder();
        // Joins the song codes with commas and no trailing comma; for example, codes A, B and C
        // become "A,B,C". Playback starts at index 0.
        for (int i = 0; i < contentList.size(); ++i) {
            codesStringBuilder.append(contentList.get(i).getCode());
            codesStringBuilder.append(i == contentList.size() - 1 ? "" : ",");
        }
        PlayActivity.startContents(getActivity(), codesStringBuilder.toString(), 0, 0, true, "none", null);
    }

    /**
     * Only asks the manager to clear the queue; the page changes when one of the observed events
     * arrives.
     */
    public final void deleteAll() {
        LocalPlayManager.getInstance().clearPlayList();
        TrackLogger.getInstance().logButtonSimple("blkg_point_delete_all_button", "button");
    }

    /**
     * The shuffle result reaches the page through the list observer, which uses disruptClicked to
     * toast and refocus.
     */
    public final void oneKeyToDisrupt() {
        LocalPlayManager.getInstance().shuffle();
        TrackLogger.getInstance().logButtonSimple("blkg_point_upset_button", "button");
    }

    /**
     * Builds the three right-side menu entries: history, favourites and daily recommendations.
     * They share one tracking code.
     */
    public final void initRightMenu() {
        ArrayList<BaseRightMenuActivity.BaseMenuEntity> menuEntities = new ArrayList<>();
        menuEntities.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.history_menu), "", "historyVod", R.drawable.ic_menu_history_vod, "blkg_point_right_button"));
        menuEntities.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.my_favorite_menu), "", "myFavorite", R.drawable.ic_menu_my_favorite, "blkg_point_right_button"));
        menuEntities.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.daily_recommend_menu), "", "dailyRecommend", R.drawable.ic_menu_daily_recommend, "blkg_point_right_button"));
        setMenuEntries(menuEntities);
    }

    /**
     * The total comes from LocalPlayManager, not the adapter. Counts above 999 show a fixed string
     * instead of the number. This runs on every scroll.
     */
    public final void updateTotalNumber() {
        int count = LocalPlayManager.getInstance().getCount();
        if (count > 999) {
            mTvTotalNumber.setText(getString(R.string.format_total_999_plus));
        } else {
            mTvTotalNumber.setText(getString(R.string.format_total_songs, count));
        }
        // With fewer than six rows everything fits on one page, so the badge stays hidden.
        if (adapter.getItems().size() < 6) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // The badge hides when the last row is fully visible. With 20 songs it shows until the
        // user scrolls down to row 19.
        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            mLlTotalNumber.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position, ContentBean data) {
        songClicked = true;
        // Plays only this row's song, not the whole queue.
        PlayActivity.startContent(getActivity(), data.getCode(), 0, true, "ydlb", null);
    }


    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        Logger.info(tag, "生命周期 onResume:" +dataUpdated);
        if (getActivity() != null) {
            // A pending mini-player focus is handed back to the activity's music button on every
            // resume.
            if (((DataActivity) getActivity()).isMusicFocusPending()) {
                ((DataActivity) getActivity()).focusMusicButton();
            }
        }
        // If no refresh arrived while the page was away, the click flags are cleared. Otherwise a
        // stale flag could steal focus on some later unrelated refresh.
        if (!dataUpdated) {
            playAllClicked = false;
            songClicked = false;
            disruptClicked = false;
            searchClicked = false;
        }
        if (getActivity() != null) {
            ((DataActivity) getActivity()).setColumnCount(6);
        }
    }

    @Override
    public void onTopClick(int position, ContentBean data) {
        // The first row is already at the top, so no request is made.
        if (position == 0) {
            return;
        }
        LocalPlayManager.getInstance().moveToTop(data);
        TrackLogger.getInstance().logButtonSimple("blkg_point_top_button", "button");
    }

    public final void loadData(boolean isFirstLoadData) {
        // Copies the manager's current list into the adapter, then updates visibility, focus and
        // the total count in that order.
        List<ContentBean> playList = LocalPlayManager.getInstance().getPlayList(false);
        adapter.setItems(true, playList);
        //更新View
        updateViews(isFirstLoadData);
        updateTotalNumber();
    }

    /**
     * Focus goes to the first of these that applies: the pending mini-player, the shuffle button,
     * the play-all button, the first row on the first load, and the first row after returning from
     * search. Each branch taken clears dataUpdated; if none applies, the flag stays set for the
     * next refresh.
     */
    public final void updateViews(boolean isFirstLoadData) {
        boolean showEmptyView = adapter.getItems().size() == 0;
        mEmptyView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
        mDbvEmptyTheList.setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
        mDbvOneKeyToDisrupt.setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
        mDbvAllPlay.setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(showEmptyView ? View.INVISIBLE : View.VISIBLE);
        Logger.info(tag, "数据是否有更新" + dataUpdated + isFirstLoadData);
        // Any refresh ends a pending single-row delete, so a later remove event reloads normally.
        deleting = false;
        if (!dataUpdated) {
            Logger.info(tag, "数据未更新");
            return;
        }
        Logger.info(tag, "更新数据,是否点击的一键打乱" + disruptClicked);
        Logger.info(tag, "更新数据,是否点击的全部播放" + playAllClicked);
        Logger.info(tag, "更新数据,是否点击的歌曲进行播放" + songClicked);
        Logger.info(tag, "更新数据,是否点击了mini播放器" + ((DataActivity) getActivity()).isMusicFocusPending());

        if(getActivity()!=null) {
            if (((DataActivity) getActivity()).isMusicFocusPending()) {
                ((DataActivity) getActivity()).focusMusicButton();
                dataUpdated = false;
                return;
            }
        }
        //点击一键打乱后，焦点回到一键打乱按钮
        if (disruptClicked && !showEmptyView) {
            mDbvOneKeyToDisrupt.requestFocus();
            disruptClicked = false;
            dataUpdated = false;
            return;
        }
        //点击全部播放后，焦点回到全部播放按钮
        if (playAllClicked && !showEmptyView) {
            mDbvAllPlay.requestFocus();
            playAllClicked = false;
            dataUpdated = false;
            return;
        }
        //首次加载数据后，对焦到第一首歌曲
        if (isFirstLoadData && !showEmptyView) {
            RecyclerUtils.scrollToTopFocus(mRecyclerView);
            dataUpdated = false;
            return;
        }
        //从检索界面返回后，对焦到第一首歌曲
        if (searchClicked) {
            searchClicked = false;
            dataUpdated = false;
            RecyclerUtils.scrollToTopFocus(mRecyclerView);
            return;
        }
    }

    @OnClick({R.id.dbv_empty_the_list, R.id.dbv_one_key_to_disrupt, R.id.dbv_all_play})
    public void onClick(View v) {
        int id = v.getId();
        // Flags are set before calling the manager, so they are already in place when the
        // resulting events reach the observers. Clear-all sets no flag, so its refresh moves no
        // focus.
        if (id == R.id.dbv_one_key_to_disrupt) {
            disruptClicked = true;
            oneKeyToDisrupt();
        } else if (id == R.id.dbv_empty_the_list) {
            deleteAll();
        } else if (id == R.id.dbv_all_play) {
            playAllClicked = true;
            playAll();
        }
    }

    @Override
    public void onDeleteClick(int position, ContentBean data) {
        // Set before removeSong so that the remove observer takes the in-place path for this
        // delete.
        deleting = true;
        LocalPlayManager.getInstance().removeSong(data, true);
        TrackLogger.getInstance().logButtonSimple("blkg_point_delete_button", "button");
    }

    @Override
    public void onConfirm() {
        searchClicked = true;
        // Marks the search trip so that the first refresh after returning focuses the top row.
        SearchSongActivity.launchWithType(getContext(), 1);
        TrackLogger.getInstance().logButtonSimple("blkg_point_pinyin_button", "button");
    }


}
