/*
 * Shows the search screen's singers in a six-column grid. It swaps one RecyclerView between a
 * recommend adapter and a search-result adapter, based on flags read from the host
 * SearchSongActivity. loadData observes the refresh event, builds the grid and both adapters,
 * fills the grid and then attaches listeners; the later steps use the adapters made in
 * initRecyclerView. searchActivity is set in onAttach and read by almost every method. handleKey
 * moves focus out of the grid at its left and top edges, and a back press on a scrolled list
 * returns to the top.
 */
package com.torrono.kalaok2.biz.search.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.pagedetail.PageDetailActivity;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;
import com.torrono.kalaok2.biz.search.adapter.ChooseSongSearchSingerAdapter;
import com.torrono.kalaok2.biz.search.adapter.RecommendSingerAdapter;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.PlayerBean;
import com.torrono.tv.lib.recyclerview.CenterFocusRecyclerView;

import app.base.BaseSupportFragment;
import app.tracklog.TrackLogger;
import app.util.RecyclerUtils;
import app.util.Toaster;

import java.util.ArrayList;

public class SingerListFragment extends BaseSupportFragment implements SearchSongActivity.PinyinKeyHandler {

    /**
     * Assigned by SingerListFragment_ViewBinding from the layout returned by getLayoutId.
     */
    @BindView(R.id.rv_search_singer)
    public CenterFocusRecyclerView mRvSearchSinger;
    @BindView(R.id.tv_search_count)
    public TextView mTvSearchCount;
    @BindView(R.id.iv_search_count)
    public ImageView mIvSearchCount;
    @BindView(R.id.ll_more)
    public LinearLayout mLlMore;

    /**
     * Adapter position to refocus in restoreFocus, saved when D-pad left leaves a scrolled grid; 0
     * means nothing is saved.
     */
    public int savedFocusPosition = 0;

    /**
     * Cached in initRecyclerView and kept across adapter swaps, since only the adapter changes,
     * never the layout manager.
     */
    public GridLayoutManager gridLayoutManager;
    public ChooseSongSearchSingerAdapter chooseSingerAdapter;
    public RecommendSingerAdapter recommendSingerAdapter;

    public SearchSongActivity searchActivity;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_singer_result;
    }

    @Override
    public void loadData() {
        // Events are observed before the adapters exist, so an event that fires at once would
        // reach refreshData with null adapters.
        observeEvents();
        initRecyclerView();
        refreshData();
        bindListeners();
    }


    public final void showRecommendList() {
        ArrayList<PlayerBean> players = searchActivity.getPlayerBeanList();
        recommendSingerAdapter.setPlayers(players);
        mRvSearchSinger.setAdapter(recommendSingerAdapter);
        // A list of 102 or more shows "共99+个"; a list of 40 shows "共40个".
        if (players.size() >= 102) {
            mTvSearchCount.setText("共" + 99 + "+个");
        } else {
            mTvSearchCount.setText("共" + players.size() + "个");
        }
        updateMoreButton();
    }

    public RecyclerView getRecyclerView() {
        return mRvSearchSinger;
    }

    public final void showSearchResult() {
        // If the data list is null, the adapter and count stay as they were, but the more
        // indicator is still updated.
        BaseListBean<PlayerBean> result = searchActivity.getRecommendPlayers();
        ArrayList<PlayerBean> players = result.getDataList();
        if (players != null) {
            chooseSingerAdapter.replacePlayers(players);
            // Takes the server row count, which may differ from the size of the loaded list.
            chooseSingerAdapter.setMoreIndex(result.getRowCount());
            mRvSearchSinger.setAdapter(chooseSingerAdapter);
            savedFocusPosition = 0;
            // Focuses the first cover at once, then tries again after 100 ms, because setAdapter
            // has just started a fresh layout and item 0 may not exist yet.
            if (searchActivity.isSingerListFocusedState()) {
                RecyclerUtils.focusChildWithId(mRvSearchSinger, 0, R.id.iv_cover);
                searchActivity.updateSingerListFocused(false);
                mRvSearchSinger.postDelayed(() -> {
                    if (mRvSearchSinger.getLayoutManager().findViewByPosition(0) != null) {
                        mRvSearchSinger.getLayoutManager().findViewByPosition(0).requestFocus();
                        searchActivity.updateSingerListFocused(false);
                    }
                }, 100);
            }
            if (result.getRowCount() >= 102) {
                mTvSearchCount.setText("共" + 99 + "+个");
            } else {
                mTvSearchCount.setText("共" + result.getRowCount() + "个");
            }
        }
        updateMoreButton();
    }


    /**
     * Picks the recommend list when the host reports its sub tab selected, otherwise the search
     * result.
     */
    public final void refreshData() {
        if (searchActivity.isSubTabSelectedState()) {
            showRecommendList();
        } else {
            showSearchResult();
        }
        // The focus request flag is cleared only if item 0 exists after 100 ms, so a missed
        // attempt leaves it set for the next refresh.
        if (searchActivity.needSetFocusState()) {
            mRvSearchSinger.postDelayed(() -> {
                if (mRvSearchSinger.getLayoutManager().findViewByPosition(0) != null) {
                    mRvSearchSinger.getLayoutManager().findViewByPosition(0).requestFocus();
                    searchActivity.setNeedSetFocus(false);
                }
            }, 100);
        }
    }

    public final void bindListeners() {
        // Both adapters handle clicks the same way: they log the singer code and open the singer
        // detail page with it.
        recommendSingerAdapter.setListener(new RecommendSingerAdapter.OnPlayerClickListener() {
            @Override
            public void onPlayerClick(int position, PlayerBean player) {
                TrackLogger.getInstance().logButtonSimple("blkg_singer_button@" + player.getCode(), "button");
                PageDetailActivity.startPage(getContext(), "singerDetail", player.getCode());
            }
        });
        chooseSingerAdapter.setItemClickListener(new ChooseSongSearchSingerAdapter.PlayerClickListener() {
            @Override
            public void onPlayerClicked(int position, PlayerBean player) {
                TrackLogger.getInstance().logButtonSimple("blkg_singer_button@" + player.getCode(), "button");
                PageDetailActivity.startPage(getContext(), "singerDetail", player.getCode());
            }
        });
        // Scrolling changes which item is last visible, so the more indicator is checked again on
        // every scroll.
        mRvSearchSinger.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                SingerListFragment.this.updateMoreButton();
            }
        });
    }

    public final void initRecyclerView() {
        // The span count of 6 sets the column and row edges that handleKey tests.
        mRvSearchSinger.setLayoutManager(new GridLayoutManager(getContext(), 6));
        chooseSingerAdapter = new ChooseSongSearchSingerAdapter();
        chooseSingerAdapter.setHasStableIds(true);
        mRvSearchSinger.setItemAnimator(null);

        recommendSingerAdapter = new RecommendSingerAdapter();
        recommendSingerAdapter.setHasStableIds(true);
        mRvSearchSinger.setItemAnimator(null);

        // This cast holds because a GridLayoutManager was set two steps earlier.
        gridLayoutManager = (GridLayoutManager) mRvSearchSinger.getLayoutManager();
    }

    public final void observeEvents() {
        // Bound to this fragment's lifecycle; every post reloads the grid, whatever its payload.
        LiveEventBus.get().with("SearchRecommendDataChanged").observe(this, recommendState -> refreshData());
    }

    public void restoreFocus() {
        // With nothing saved, focus goes to the RecyclerView, which picks its own child.
        if (savedFocusPosition == 0) {
            mRvSearchSinger.requestFocus();
        } else {
            // A saved item that has scrolled out of view has no view, so focus falls back to the
            // list; either way the saved position is used only once.
            if (gridLayoutManager.findViewByPosition(savedFocusPosition) != null) {
                gridLayoutManager.findViewByPosition(savedFocusPosition).requestFocus();
            } else {
                mRvSearchSinger.requestFocus();
            }
            savedFocusPosition = 0;
        }
    }

    /**
     * Chooses the adapter by the host's state, not by the one attached to the grid.
     */
    public final void updateMoreButton() {
        RecyclerView.Adapter adapter = null;
        if (searchActivity.isSubTabSelectedState()) {
            adapter = recommendSingerAdapter;
        } else {
            adapter = chooseSingerAdapter;
        }
        // With 30 items and position 23 last visible, the indicator shows; once item 29 is visible
        // it hides. With 24 or fewer items it is always hidden.
        if (adapter.getItemCount() > 24) {
            if (gridLayoutManager.findLastVisibleItemPosition() == gridLayoutManager.getItemCount() - 1) {
                mLlMore.setVisibility(View.INVISIBLE);
            } else {
                mLlMore.setVisibility(View.VISIBLE);
            }
        } else {
            mLlMore.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean handleKey(KeyEvent event) {
        // 先处理keydown
        if (event.getAction() == KeyEvent.ACTION_DOWN && !isHidden() && isVisible()) {
            // A child is in the first column when its position modulo 6 is 0, such as 0, 6 or 12.
            if (mRvSearchSinger != null && mRvSearchSinger.getFocusedChild() != null &&
                    mRvSearchSinger.getChildAdapterPosition(mRvSearchSinger.getFocusedChild()) % gridLayoutManager.getSpanCount() == 0) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // 非首屏保存当前位置
                    if (gridLayoutManager.findFirstVisibleItemPosition() != 0) {
                        // On the first screen the position is not saved, so restoreFocus just
                        // focuses the list.
                        savedFocusPosition = mRvSearchSinger.getChildAdapterPosition(mRvSearchSinger.getFocusedChild());
                    }
                    searchActivity.navigateChooseSingerPanel();
                    return true;
                }
            }
            // Positions 0 to 5 form the top row; pressing up there moves focus to the song type
            // tab.
            if (mRvSearchSinger != null && mRvSearchSinger.getFocusedChild() != null &&
                    mRvSearchSinger.getChildAdapterPosition(mRvSearchSinger.getFocusedChild()) < gridLayoutManager.getSpanCount()) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    searchActivity.focusSongTypeTab(true);
                    return true;
                }
            }
            int fp = gridLayoutManager.findFirstVisibleItemPosition();

            // Back is consumed only when the grid has focus, holds more than 24 items and is
            // scrolled; otherwise false lets the host handle it.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                    mRvSearchSinger != null && mRvSearchSinger.hasFocus() && mRvSearchSinger.getAdapter().getItemCount() > 24 && fp != 0) {
                scrollToFirstAndFocus(mRvSearchSinger);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        searchActivity = ((SearchSongActivity) context);
        searchActivity.setPinyinKeyHandler(this);
    }

    /**
     * Replaces the search-result list and count like showSearchResult, but does not move focus.
     */
    public void onSingerListLoaded(BaseListBean<PlayerBean> result) {
        savedFocusPosition = 0;
        ArrayList<PlayerBean> players = result.getDataList();
        chooseSingerAdapter.replacePlayers(players);
        chooseSingerAdapter.setMoreIndex(result.getRowCount());
        mRvSearchSinger.setAdapter(chooseSingerAdapter);
        if (result.getRowCount() >= 102) {
            mTvSearchCount.setText("共" + 99 + "+个");
        } else {
            mTvSearchCount.setText("共" + result.getRowCount() + "个");
        }

        updateMoreButton();
    }

    public final void scrollToFirstAndFocus(RecyclerView c) {
        // scrollToPosition only takes effect at the next layout, so focus waits for a layout
        // listener.
        c.scrollToPosition(0);
        c.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RecyclerView.LayoutManager layoutManager = c.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                // The listener stays registered through each layout pass until the list reaches
                // the top, then removes itself so it runs once.
                if (RecyclerUtils.isAtTop(c)) {
                    c.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // 获取首个可见item
                    View firstVisibleItem = layoutManager.findViewByPosition(0);
                    firstVisibleItem.requestFocus();
                    firstVisibleItem.requestFocusFromTouch();
                }
            }
        });
        // Shown right away, before the scroll finishes, to warn that another back press exits.
        Toaster.getInstance().show("再按一次【返回键】退出");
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
}
