/*
 * Shows search recommendations as a horizontal row of singers above a vertical, paged list of
 * songs, both filled from lists held by the hosting SearchSongActivity. loadData runs the setup in
 * a fixed order: it decides whether the singer row is shown and how many song rows make a page,
 * registers event-bus observers, calls the favorites and play-list managers, builds the adapters,
 * copies the activity's data in, and only then attaches listeners. Event-bus messages about
 * favorites, the "have some" list and changed recommendation data trigger partial row refreshes or
 * a full reload. The activity forwards key presses to handleKey, which moves D-pad focus between
 * the song list, the singer row and the activity's own controls.
 */
package com.torrono.kalaok2.biz.search.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.pagedetail.PageDetailActivity;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;
import com.torrono.kalaok2.biz.search.adapter.RecommendSingerAdapter;
import com.torrono.kalaok2.biz.search.adapter.RecommendSongAdapter;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.PlayerBean;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.tv.lib.recyclerview.CenterFocusRecyclerView;

import app.base.BaseSupportFragment;
import app.play.content.LocalPlayManager;
import app.config.FavoritesManager;
import app.tracklog.TrackLogger;
import app.util.Toaster;
import app.util.RecyclerUtils;
import app.ui.decoration2.GridSpacingDecoration;
import app.display.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the activity's key handler, registered in onAttach, and as the song adapter's
 * action listener, registered in bindListeners.
 */
public class RecommendSingerAndSongFragment extends BaseSupportFragment implements SearchSongActivity.TagKeyHandler, RecommendSongAdapter.OnSongActionListener {

    /**
     * Song rows per page, set in loadData to 6 or 8. It drives the song list's paging and
     * decoration, the threshold for the "more" hint and the back-key check in handleKey.
     */
    public int pageItemCount = 0;

    @BindView(R.id.mRvRecommendSinger)
    public CenterFocusRecyclerView mRvRecommendSinger;
    @BindView(R.id.mRvRecommendSong)
    public TvPageRecyclerView mRvRecommendSong;
    @BindView(R.id.mLlMore)
    public LinearLayout mLlMore;
    @BindView(R.id.mIvSingerMoreLeft)
    public ImageView mIvSingerMoreLeft;
    @BindView(R.id.mIvSingerMoreRight)
    public ImageView mIvSingerMoreRight;
    @BindView(R.id.mIvSearchCount)
    public ImageView mIvSearchCount;
    @BindView(R.id.mTvSearchCount)
    public TextView mTvSearchCount;

    /**
     * Set in onAttach by casting the context, so attaching to any other activity type throws
     * ClassCastException.
     */
    public SearchSongActivity searchActivity;
    public boolean showSinger = true;
    /**
     * Copies of the last non-empty lists taken from the activity. The focus helpers check these
     * sizes rather than the adapters'.
     */
    public ArrayList<ContentBean> songs = new ArrayList<>();
    public ArrayList<PlayerBean> singers = new ArrayList<>();
    public RecommendSingerAdapter singerAdapter;
    public RecommendSongAdapter songAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_singer_and_song;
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every data, focus and tab call below goes through this reference.
        searchActivity = (SearchSongActivity) context;
        // From here on the activity passes key events to handleKey.
        searchActivity.setTagKeyHandler(this);
    }

    @Override
    public void loadData() {
        // 点歌类型为 1 或 4 时显示推荐歌手
        showSinger = searchActivity.getChooseSongType() == 1 || searchActivity.getChooseSongType() == 4;
        // A page holds 6 rows when the singer row takes space above the songs, and 8 when the song
        // list gets the full height.
        pageItemCount = showSinger?6:8;
        registerLiveEvents();
        resetPlayState();
        // initViews must run before reloadData and bindListeners, because both use the adapters it
        // creates.
        initViews();
        reloadData();
        bindListeners();
    }

    /**
     * Requires both lists to be non-empty, so a tab move never lands focus in an empty row.
     */
    public void focusSingerIfHasData() {
        if (songs.size() > 0 && singers.size() > 0) {
            mRvRecommendSinger.requestFocus();
        }
    }

    /**
     * Uses the same both-lists check as focusSingerIfHasData, unlike focusSongList, which needs
     * only songs.
     */
    public void focusSongIfHasData() {
        if (songs.size() > 0 && singers.size() > 0) {
            mRvRecommendSong.requestFocus();
        }
    }

    /**
     * Returns a new observer on each call. For a song added to or removed from favorites, it
     * notifies every row whose song equals it and passes a payload the adapter can use for a
     * partial rebind.
     */
    public final Observer<ContentBean> songFavoritesObserver() {
        return new Observer<ContentBean>() {
            @Override
            public void onChanged(ContentBean song) {
                if (song == null) {
                    return;
                }
                List<ContentBean> list = songAdapter.getSongs();
                for(int i = 0; i < list.size(); i ++ ) {
                    if(song.equals(list.get(i))) {
                        songAdapter.notifyItemChanged(i, "part_update_collect_status");
                    }
                }
            }
        };
    }

    /**
     * Same matching as songFavoritesObserver, but with the "have some" status payload.
     */
    public final Observer<ContentBean> haveSomeObserver() {
        return new Observer<ContentBean>() {
            @Override
            public void onChanged(ContentBean song) {
                if (song == null) {
                    return;
                }
                List<ContentBean> list = songAdapter.getSongs();
                for(int i = 0; i < list.size(); i ++ ) {
                    if(song.equals(list.get(i))) {
                        songAdapter.notifyItemChanged(i, "part_update_have_some_status");
                    }
                }
            }
        };
    }

    /**
     * Shared entry point for loadData and the data-changed event.
     */
    public final void reloadData() {
        refreshData();
    }

    /**
     * Returns early when the activity has no songs, so the rows, the count text and the
     * pending-focus flag stay as they were, even if singers arrived. A non-empty singer list
     * replaces the singer row, and an empty one leaves the previous singers shown. The count
     * reads, for example, 共12首 for 12 songs. When the activity asks for focus, the first song
     * row's clRootView is focused and the flag is cleared, so later reloads do not pull focus
     * again.
     */
    public final void refreshData() {
        ArrayList<PlayerBean> playerBeanList = searchActivity.getPlayerBeanList();
        ArrayList<ContentBean> songBeanList = searchActivity.getSongBeanList();
        if(songBeanList.size() == 0) {
            return;
        }

        if (playerBeanList.size() > 0) {
            singers.clear();
            singers.addAll(playerBeanList);
            singerAdapter.setPlayers(playerBeanList);
            updateSingerArrows();
        }
        if (songBeanList.size() > 0) {
            songs.clear();
            songs.addAll(songBeanList);
            songAdapter.setSongs(songBeanList);
            mTvSearchCount.setText("共" + songBeanList.size() + "首");
            updateSongMoreButton();
        }
        if (searchActivity.needSetFocusState()) {
            RecyclerUtils.focusChildWithId(mRvRecommendSong, 0, R.id.clRootView);
            searchActivity.setNeedSetFocus(false);
        }
    }

    /**
     * A singer click logs the singer code and opens its detail page. Song actions come back to
     * this fragment's On* methods. The scroll listeners keep the arrows and the "more" hint
     * matched to the scroll position.
     */
    public final void bindListeners() {
        singerAdapter.setListener(new RecommendSingerAdapter.OnPlayerClickListener() {
            @Override
            public void onPlayerClick(int pos, PlayerBean playerBean) {
                TrackLogger.getInstance().logButtonSimple("blkg_singer_button@" + playerBean.getCode(), "button");
                PageDetailActivity.startPage(getActivity(), "singerDetail", playerBean.getCode());
            }
        });
        songAdapter.setListener(this);
        mRvRecommendSinger.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateSingerArrows();
            }
        });
        mRvRecommendSong.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateSongMoreButton();
            }
        });
    }

    /**
     * Removing the item animators means payload notifications apply without RecyclerView's default
     * change animation. The song list is told the page size and the px72 row height, which it uses
     * for paging.
     */
    public final void initViews() {
        mRvRecommendSinger.setVisibility(showSinger?View.VISIBLE:View.GONE);
        updateSongLayout(showSinger);

        mRvRecommendSinger.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        singerAdapter = new RecommendSingerAdapter();
        singerAdapter.setHasStableIds(true);
        mRvRecommendSinger.setAdapter(singerAdapter);
        mRvRecommendSinger.setItemAnimator(null);

        mRvRecommendSong.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        songAdapter = new RecommendSongAdapter();
        songAdapter.setHasStableIds(true);
        mRvRecommendSong.addItemDecoration(new GridSpacingDecoration(pageItemCount));
        mRvRecommendSong.setItemAnimator(null);
        mRvRecommendSong.setPageItemCount(pageItemCount);
        mRvRecommendSong.setItemHeight(ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px72));
        mRvRecommendSong.setAdapter(songAdapter);
    }

    /**
     * Calls both managers before the lists are built. The returned values are not used here.
     */
    public final void resetPlayState() {
        FavoritesManager.getInstance().getFavorites(false);
        LocalPlayManager.getInstance().getPlayList(false);
    }

    /**
     * Observers are bound to this fragment's lifecycle through observe(this, ...). A SUCCESS on a
     * requestListData channel refreshes every song row with the matching payload. add and remove
     * messages refresh only rows that equal the song. Each channel gets its own observer from the
     * factory methods.
     */
    public final void registerLiveEvents() {
        LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class).observe(this, new Observer<RequestStatus>() {
            @Override
            public void onChanged(RequestStatus requestStatus) {
                if (RequestStatus.SUCCESS.equals(requestStatus)) {
                    songAdapter.notifyItemRangeChanged(0, songAdapter.getItemCount(), "part_update_have_some_status");
                }
            }
        });
        LiveEventBus.get().with("HaveSome.add", ContentBean.class).observe(this, haveSomeObserver());
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).observe(this, haveSomeObserver());

        LiveEventBus.get().with("SongFavorites.requestListData", RequestStatus.class).observe(this, new Observer<RequestStatus>() {
            @Override
            public void onChanged(RequestStatus requestStatus) {
                if (RequestStatus.SUCCESS.equals(requestStatus)) {
                    songAdapter.notifyItemRangeChanged(0, songAdapter.getItemCount(), "part_update_collect_status");
                }
            }
        });
        LiveEventBus.get().with("SongFavorites.add", ContentBean.class).observe(this, songFavoritesObserver());
        LiveEventBus.get().with("SongFavorites.remove", ContentBean.class).observe(this, songFavoritesObserver());

        LiveEventBus.get().with("SearchRecommendDataChanged").observe(this, aVoid -> reloadData());
    }

    /**
     * Needs only songs, so focus can reach the song list even when there are no singers.
     */
    public void focusSongList() {
        if (songs.size() > 0) {
            mRvRecommendSong.requestFocus();
        }
    }

    /**
     * When there are fewer than 6 singers, only the right arrow is hidden and the left keeps its
     * last state. Otherwise each arrow shows unless its end item is fully visible. For example,
     * with 10 singers and items 2 to 7 fully visible, both arrows show. Once item 9 is fully
     * visible, the right arrow hides. If no item is fully visible, the first position is -1, so
     * the left arrow shows.
     */
    public final void updateSingerArrows() {
        if(!showSinger) {
            mIvSingerMoreLeft.setVisibility(View.GONE);
            mIvSingerMoreRight.setVisibility(View.GONE);
            return;
        }

        if(singerAdapter.getItemCount() < 6) {
            mIvSingerMoreRight.setVisibility(View.GONE);
            return;
        }

        LinearLayoutManager lm = (LinearLayoutManager) mRvRecommendSinger.getLayoutManager();
        int lastCompletelyVisiblePosition = lm.findLastCompletelyVisibleItemPosition();
        int firstCompletelyVisiblePosition = lm.findFirstCompletelyVisibleItemPosition();
        int itemCount = lm.getItemCount();
        if (firstCompletelyVisiblePosition == 0) {
            mIvSingerMoreLeft.setVisibility(View.GONE);
        } else {
            mIvSingerMoreLeft.setVisibility(View.VISIBLE);
        }
        if (lastCompletelyVisiblePosition == itemCount - 1) {
            mIvSingerMoreRight.setVisibility(View.GONE);
        } else {
            mIvSingerMoreRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With fewer songs than a page, the hint is hidden. Otherwise it hides once the last item is
     * even partly visible. For example, with pageItemCount 8 and 20 songs, showing rows 0 to 7
     * keeps the hint, and scrolling until row 19 appears hides it.
     */
    public final void updateSongMoreButton() {
        if (songAdapter.getItemCount() < pageItemCount) {
            mLlMore.setVisibility(View.GONE);
            return;
        }

        LinearLayoutManager lm = (LinearLayoutManager) mRvRecommendSong.getLayoutManager();
        if (lm.findLastVisibleItemPosition() == lm.getItemCount() - 1) {
            mLlMore.setVisibility(View.GONE);
        } else {
            mLlMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each song action logs a button event and then calls the play-list or favorites manager. No
     * row is refreshed directly here, because the event-bus observers handle row updates.
     */
    @Override
    public void onRemoveSong(int pos, ContentBean song) {
        TrackLogger.getInstance().logButtonSimple("blkg_search_un_add_button", "button");
        LocalPlayManager.getInstance().removeSong(song, true);
    }

    @Override
    public void onAddSong(int pos, ContentBean song) {
        TrackLogger.getInstance().logButtonSimple("blkg_search_add_button", "button");
        LocalPlayManager.getInstance().addSong(song);
    }

    /**
     * Opens the play page for the clicked song's code.
     */
    @Override
    public void onSongClick(ContentBean song, int position) {
        TrackLogger.getInstance().logButtonSimple("blkg_song_button@" + song.getCode(), "button");
        PlayActivity.startContent(getActivity(), song.getCode(), 0, true, "ydlb", null);
    }

    @Override
    public void onCollectSong(int pos, ContentBean song) {
        TrackLogger.getInstance().logButtonSimple("blkg_search_collects_button", "button");
        FavoritesManager.getInstance().addFavorite(song);
    }

    @Override
    public void onUncollectSong(int pos, ContentBean song) {
        TrackLogger.getInstance().logButtonSimple("blkg_search_un_collects_button", "button");
        FavoritesManager.getInstance().removeFavorite(song);
    }

    /**
     * Handles only key-down events while the fragment is shown. It returns true when it consumed
     * the key and false so the activity keeps processing it. The checks run in order: top of the
     * song list, left out of the song list, the singer row, then back.
     */
    @Override
    public boolean handleKey(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && !isHidden()) {
            if(isVisible()) {
                LinearLayoutManager lm = (LinearLayoutManager) mRvRecommendSong.getLayoutManager();
                int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                // UP on the first attached song row, with the list at position 0, moves to the
                // singer row if it is shown, otherwise to the activity's tab. The key is consumed
                // even when focusSingerIfHasData moves nothing.
                if (mRvRecommendSong != null && mRvRecommendSong.getChildAt(0) != null && mRvRecommendSong.getChildAt(0).hasFocus() && firstVisibleItemPosition == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    if (showSinger) {
                        focusSingerIfHasData();
                    } else {
                        searchActivity.focusSongTypeTab(true);
                    }
                    return true;
                }
                // LEFT while the focused view in the song list is a FrameLayout is handed to the
                // activity.
                if(mRvRecommendSong != null && mRvRecommendSong.findFocus() != null && mRvRecommendSong.findFocus() instanceof FrameLayout && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    searchActivity.navigateChooseSongDown();
                    return true;
                }

                // The same layout-manager variable is reused for the singer row.
                lm = (LinearLayoutManager) mRvRecommendSinger.getLayoutManager();
                firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                if(mRvRecommendSinger != null && mRvRecommendSinger.hasFocus()) {
                    // LEFT on the first singer at the start of the row goes to the activity, UP
                    // goes to the tab, and DOWN goes to the song list. RIGHT is not consumed, so
                    // normal focus search moves along the row.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && mRvRecommendSinger.getChildAt(0).hasFocus() && firstVisibleItemPosition == 0) {
                        searchActivity.navigateChooseSongDown();
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        searchActivity.focusSongTypeTab(true);
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        focusSongIfHasData();
                        return true;
                    }
                }

                // 返回键以及ESC键
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                    // A focused row past the first page jumps back to the top instead of leaving.
                    // For example, with pageItemCount 6, position 9 is consumed, while position 3
                    // returns false so the activity handles back.
                    if(mRvRecommendSong != null && mRvRecommendSong.hasFocus()) {
                        int focusedChildPost = mRvRecommendSong.getChildAdapterPosition(mRvRecommendSong.getFocusedChild());
                        if(focusedChildPost >= pageItemCount) {
                            focusFirstChild(mRvRecommendSong);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * scrollToPosition only schedules the scroll, so the view at position 0 may not exist yet. The
     * listener therefore waits through layout passes until RecyclerUtils.isAtTop reports the top,
     * then removes itself so it acts once, and focuses that view. The toast appears at once and
     * tells the user that another back press exits.
     */
    public final void focusFirstChild(RecyclerView recyclerView) {
        recyclerView.scrollToPosition(0);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager == null) {
                    return;
                }
                if (RecyclerUtils.isAtTop(recyclerView)) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    View view = layoutManager.findViewByPosition(0);
                    view.requestFocus();
                    view.requestFocusFromTouch();
                }
            }
        });
        Toaster.getInstance().show("再按一次【返回键】退出");
    }


    /**
     * Builds new ConstraintLayout params from the current ones, with a px730 width and a px40 left
     * margin, pinned to the parent's top-left corner. With singers, the list is px430 tall with a
     * px240 top margin, leaving room for the singer row. Without singers, it is px574 tall with a
     * px96 top margin.
     */
    public final void updateSongLayout(boolean showSinger) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(mRvRecommendSong.getLayoutParams());
        layoutParams.width = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px730);
        layoutParams.leftMargin = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px40);
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        if(showSinger) {
            layoutParams.height = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px430);
            layoutParams.topMargin = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px240);
        } else {
            layoutParams.height = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px574);
            layoutParams.topMargin = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px96);
        }
        mRvRecommendSong.setLayoutParams(layoutParams);
    }

    /**
     * Accessors that let other classes reach the two lists directly.
     */
    public RecyclerView getSingerRecyclerView() {
        return mRvRecommendSinger;
    }

    public RecyclerView getSongRecyclerView() {
        return mRvRecommendSong;
    }
}
