/*
 * Shows the user's favourite songs as a vertical list paged six rows at a time, with an empty view
 * that leads to song search. Rows come from FavoritesManager, and LiveEventBus events drive the
 * list after start-up. Each event either reloads everything through loadSongs or, while the page
 * is resumed, adds or removes one row in place. Every list change ends in updateEmptyState, which
 * swaps the list and empty view and posts focus targets for the surrounding tabs, and in
 * updateTotalInfo, which refreshes the count hint. Row buttons call back into this class, which
 * passes them on to the favourites and play managers.
 */
package com.torrono.kalaok2.biz.mine.data.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.mine.data.adapter.SongCollectionAdapter;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.widget.PageDetailCommonEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

import app.display.ResourceUtil;
import app.core.log.Logger;
import app.base.menu.MenuBaseActivity;
import app.play.content.ContentPlaylist;
import app.play.content.LocalPlayManager;
import app.config.FavoritesManager;
import app.ui.decoration2.GridSpacingDecoration;
import app.util.RecyclerUtils;
import app.tracklog.TrackLogger;

import java.util.ArrayList;
import java.util.List;

public class SongCollectionFragment extends MenuBaseActivity implements SongCollectionAdapter.SongActionListener, PageDetailCommonEmptyView.OnConfirmListener {

    /**
     * Rows per page of the list; also the divisor used to detect a focused row at the top of a
     * page after a removal.
     */
    private static final int SPAN_COUNT = 6;
    @BindView(R.id.recyclerView)
    TvPageRecyclerView mRecyclerView;
    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;
    @BindView(R.id.ll_total_number)
    LinearLayout mLlTotalNumber;
    @BindView(R.id.emptyView)
    PageDetailCommonEmptyView mEmptyView;
    private LinearLayoutManager layoutManager;
    /**
     * True between onResume and onPause. While true, add and remove events edit the adapter in
     * place; otherwise they reload the full list.
     */
    private boolean resumed = false;
    /**
     * Read from the arguments and cleared on pause and after the first successful favourites load.
     * While set, a load skips scrolling to the top and an empty list does not pull focus onto the
     * confirm button.
     */
    private boolean activeSwitchTab;
    private SongCollectionAdapter adapter;
    private TextView confirmButton;

    @Override
    public void initViews() {
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPageItemCount(SPAN_COUNT);
        mRecyclerView.setItemHeight(ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px72));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(SPAN_COUNT));

        adapter = new SongCollectionAdapter(getContext());
        adapter.setHasStableIds(true);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        // Scrolling changes which row is the last fully visible one, so the total hint is
        // recomputed on every scroll step.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                updateTotalInfo();
            }
        });

        // The empty view's confirm button opens song search; its left and down focus both stay on
        // empty_view_focus and up goes to the first tab.
        confirmButton = mEmptyView.getTvConfirm();
        confirmButton.setText(R.string.go_choose_songs);
        confirmButton.setNextFocusUpId(R.id.tab_host_item_1);
        confirmButton.setNextFocusLeftId(R.id.empty_view_focus);
        confirmButton.setNextFocusDownId(R.id.empty_view_focus);
        mEmptyView.setOnConfirmListener(this);
        mEmptyView.setDescText("没有收藏歌曲，去点歌收藏一些歌曲吧！");
    }

    @Override
    public void onPostInit() {
        // After the HaveSome list loads, every row is notified with the
        // "part_update_have_some_status" payload instead of a plain change, so only that part is
        // re-bound.
        LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class).observe(this, value -> {
            if (RequestStatus.SUCCESS.equals(value)) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "part_update_have_some_status");
            }
        });

        // HaveSome add and remove only refresh the status of matching rows; the list contents stay
        // the same.
        LiveEventBus.get().with("HaveSome.add", ContentBean.class).observe(this, createBeanObserver());
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).observe(this, createBeanObserver());

        // The list is rebuilt only on SUCCESS. The first load after a tab switch passes false so
        // the list is not scrolled to its top, and the flag is then cleared for later loads.
        LiveEventBus.get().with("SongFavorites.requestListData", RequestStatus.class).observe(this, value -> {
            if (RequestStatus.SUCCESS.equals(value)) {
                loadSongs(!activeSwitchTab);
                activeSwitchTab = false;
            }
        });

        LiveEventBus.get().with("SongFavorites.add", ContentBean.class).observe(this, value -> {
            if (value == null) {
                return;
            }

            if (resumed) {
                Logger.log("SongFavoritesFragment", "song_favorites_add >>  " + value);
                // hasSongs records whether rows existed before the add and is passed as
                // needScreenTop. Adding the first song therefore does not move focus to the top,
                // while adding to an existing list does.
                boolean hasSongs = adapter.getItems().size() != 0;
                adapter.addItem(value);
                updateEmptyState(hasSongs);
                updateTotalInfo();
            } else {
                // While paused, the whole list is reloaded from FavoritesManager and scrolled to
                // the top.
                loadSongs(true);
            }
        });

        LiveEventBus.get().with("SongFavorites.remove", ContentBean.class).observe(this, value -> {
            if (value == null) {
                return;
            }

            if (resumed) {
                List<ContentBean> list = adapter.getItems();
                // Rows are matched against the event value with ContentBean.equals.
                for (int i = 0; i < list.size(); i++) {
                    ContentBean bean = list.get(i);
                    if (value.equals(bean)) {
                        // Applies when the matched row is the last one and others remain. Focus
                        // moves to the last child's delete button unless DataActivity is waiting
                        // to focus its music button.
                        if (adapter.getItemCount() > 1 && i == list.size() - 1) {
                            if (!((DataActivity) getActivity()).isMusicFocusPending()) {
                                RecyclerUtils.focusLastChildById(mRecyclerView, resumed ? R.id.iv_delete : R.id.cl_song_info);
                            }

                            // If focus now sits on the first row of a page (position 0, 6, 12,
                            // ...), the list scrolls back one viewport, which is its height less
                            // the top and bottom padding. When nothing is focused the position is
                            // -1, and -1 % 6 is -1 in Java, so no scroll happens.
                            if (findFocusedPosition() % SPAN_COUNT == 0) {
                                int dy = mRecyclerView.getHeight() - mRecyclerView.getPaddingTop() - mRecyclerView.getPaddingBottom();
                                mRecyclerView.scrollBy(0, -dy);
                            }
                        }

                        adapter.removeItem(i);
                        adapter.getItemCount();
                        // false: a removal never scrolls to the top. An emptied list instead hands
                        // focus to the confirm button unless a tab switch is active.
                        updateEmptyState(false);
                        updateTotalInfo();
                    }
                }
            } else {
                loadSongs(true);
            }
        });
    }

    @Override
    public void initData() {
        // Here getFavorites gets true, while loadSongs later calls it with false to read the rows.
        // Filling happens when SongFavorites.requestListData reports SUCCESS.
        FavoritesManager.getInstance().getFavorites(true);
        LocalPlayManager.getInstance().getPlayList(false);
    }

    /**
     * Holder's getLayoutPosition() for the view holding focus inside the list. Returns -1 when nothing in the list
     * is focused or no holder is found.
     */
    private int findFocusedPosition() {
        View currentFocusView = mRecyclerView.findFocus();
        if (currentFocusView != null) {
            RecyclerView.ViewHolder vh = mRecyclerView.findContainingViewHolder(currentFocusView);
            if (vh != null) {
                return vh.getLayoutPosition();
            }
        }
        return -1;
    }

    /**
     * Each call builds a new observer, so HaveSome add and remove each get their own instance with
     * the same behaviour.
     */
    private Observer<ContentBean> createBeanObserver() {
        return new Observer<ContentBean>() {
            @Override
            public void onChanged(ContentBean value) {
                if (value == null) {
                    return;
                }

                List<ContentBean> list = adapter.getItems();
                for (int i = 0; i < list.size(); i++) {
                    ContentBean bean = list.get(i);
                    if (value.equals(bean)) {
                        adapter.notifyItemChanged(i, "part_update_have_some_status");
                    }
                }
            }
        };
    }

    /**
     * The count comes from FavoritesManager.size2(), not from the adapter. Only values above 1000
     * switch to the 999-plus string: 1000 shows as a number, 1001 shows the plus form.
     */
    private void updateTotalInfo() {
        int total = FavoritesManager.getInstance().size2();
        if (total > 1000) {
            mTvTotalNumber.setText(getString(R.string.format_total_999_plus));
        } else {
            mTvTotalNumber.setText(getString(R.string.format_total_songs, total));
        }

        // With fewer than six rows the hint is always hidden.
        if(adapter.getItems().size() < SPAN_COUNT) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // Example: with 20 rows, a last fully visible position of 5 shows the hint, and 19
            // hides it. If no row is fully visible the manager returns -1, which never equals
            // lastIndex in a non-empty list, so the hint shows.
            int lastVisible = manager.findLastCompletelyVisibleItemPosition();
            int lastIndex = manager.getItemCount() - 1;

            // Hide the total hint once the end of the list is reached
            if (lastVisible == lastIndex) {
                mLlTotalNumber.setVisibility(View.INVISIBLE);
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(int position, ContentBean bean) {
        // The clicked bean is not used: the whole list goes to the player, and position picks the
        // starting song.
        ArrayList<ContentBean> all = adapter.getItems();
        if (all == null || all.size() == 0) {
            return;
        }

        // Codes are joined with commas and no trailing comma, so rows with codes a, b, c give
        // "a,b,c".
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < all.size(); i++) {
            ContentBean temp = all.get(i);
            codes.append(temp.getCode());
            codes.append(i == all.size() - 1 ? "" : ",");
        }
        ContentPlaylist.getInstance().setSourceId("我的收藏");
        PlayActivity.startContents(getActivity(), codes.toString(), position, 0, true, "wdsc", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing ends any tab-switch state. With resumed false, later add and remove events
        // reload the full list instead of editing rows.
        activeSwitchTab = false;
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // Pending music-button focus is handed back to DataActivity here, except when the tab was
        // just switched to.
        if (!activeSwitchTab && getActivity() != null && ((DataActivity) getActivity()).isMusicFocusPending()) {
            ((DataActivity) getActivity()).focusMusicButton();
        }

        // The column count of 6 matches SPAN_COUNT.
        if (getActivity() != null) {
            ((DataActivity) getActivity()).setColumnCount(6);
        }
    }

    private void loadSongs(boolean needScreenTop) {
        ArrayList<ContentBean> all = FavoritesManager.getInstance().getFavorites(false);
        adapter.setItems(true, all);
        updateEmptyState(needScreenTop);
        updateTotalInfo();
    }

    private void updateEmptyState(boolean needScreenTop) {
        boolean isListEmpty = adapter.getItems().size() == 0;
        mEmptyView.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isListEmpty ? View.GONE : View.VISIBLE);
        // Posts focus targets for neighbouring views. With an empty list both point at
        // empty_view_focus; otherwise the tab's down target is -1 and the menu's left target is
        // the row's cl_song_info.
        LiveEventBus.get().with("favorites_update_tab_next_focus_down_id", Integer.class).post(
                isListEmpty ? R.id.empty_view_focus : -1);
        LiveEventBus.get().with("favorites_update_menu_next_focus_left_id", Integer.class).post(isListEmpty ?
                R.id.empty_view_focus : R.id.cl_song_info);

        // While DataActivity waits to focus its music button, this method never moves focus. It
        // only resets the scroll to row 0 when the page is paused and has rows.
        if (((DataActivity) getActivity()).isMusicFocusPending()) {
            if (!resumed && !isListEmpty) {
                mRecyclerView.scrollToPosition(0);
            }
            return;
        }

        if (needScreenTop && !isListEmpty) {
            RecyclerUtils.scrollToTopFocus(mRecyclerView);
        } else if (isListEmpty && !activeSwitchTab) {
            // The focus request is posted, so it runs on a later pass of the UI thread, after the
            // visibility changes above.
            confirmButton.post(() -> confirmButton.requestFocus());
        }
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);

        // A missing key reads as false.
        activeSwitchTab = arguments.getBoolean("active_switch_tab");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_song_collection;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public String getPageCode() {
        return "";
    }

    @Override
    public void onAddClick(int position, ContentBean bean) {
        LocalPlayManager.getInstance().removeSong(bean, true);
        TrackLogger.getInstance().logButtonSimple("blkg_collect_un_add_button", "button");
    }

    @Override
    public void onCancelClick(int position, ContentBean bean) {
        LocalPlayManager.getInstance().addSong(bean);
        TrackLogger.getInstance().logButtonSimple("blkg_collect_add_button", "button");
    }

    @Override
    public void onDeleteClick(int position, ContentBean bean) {
        // The adapter is not touched here; rows leave the list only through the
        // SongFavorites.remove observer.
        FavoritesManager.getInstance().removeFavorite(bean);
        TrackLogger.getInstance().logButtonSimple("blkg_collect_delete_button", "button");
    }

    @Override
    public void onConfirm() {
        // The empty view's confirm button opens song search through launchWithFocus and logs the
        // click.
        SearchSongActivity.launchWithFocus(getContext(), 1, true);
        TrackLogger.getInstance().logButtonSimple("blkg_collect_pinyin_button", "button");
    }
}
