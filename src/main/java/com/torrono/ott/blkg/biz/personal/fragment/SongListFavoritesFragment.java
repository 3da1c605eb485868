/*
 * Shows the user's favorited song lists in a paged, focusable list, with an empty-state view and a
 * total-count bar. requestFavoritesSongList fetches pages over the network, and each result or
 * scroll runs updateEmpty and updateTotalNumber. These may fetch the next page, so loading goes on
 * until at least four rows exist or the list ends. Removing an item sends a second request and
 * realigns the paging fields to the rows still held. A bus message marks the data stale, so the
 * next onStart refreshes from page one.
 */
package com.torrono.ott.blkg.biz.personal.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.choosesong.activity.ChooseSongActivity;
import com.torrono.ott.blkg.biz.detail.activity.DetailActivity;
import com.torrono.ott.blkg.biz.detail.base.BaseContentFragment;
import com.torrono.ott.blkg.biz.personal.adapter.SongListFavoritesAdapter;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.enums.FavoritesTypeEnum;
import com.torrono.ott.blkg.utils.RecyclerViewUitls;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.views.FavoritesEmptyView;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.FavoritesRemoveRequest;
import com.torrono.tv.lib.core.net.request.FavoritesSongListRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.FavoritesSongListResponse;
import com.torrono.tv.lib.core.net.response.SongListBean;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class SongListFavoritesFragment extends BaseContentFragment implements SongListFavoritesAdapter.OnItemOperateListener, FavoritesEmptyView.OnConfirmListener {

    @BindView(com.torrono.kalaok2.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;
    @BindView(R.id.ll_total_number)
    LinearLayout mLlTotalNumber;
    @BindView(R.id.empty_view)
    FavoritesEmptyView mEmptyView;

    /**
     * With fewer rows than this, the count bar stays hidden and further pages are requested right
     * away instead of on scrolling to the end.
     */
    private final int mMaxShowItemNumber = 4;
    private SongListFavoritesAdapter mAdapter;
    private DisposableObserver mFavoritesSongListDisposable;
    /**
     * Row count reported by the server, decremented locally after each successful removal.
     */
    private int mTotalNumber;
    /**
     * Page size and page index for the next request. A refresh resets them to 100 and 1, and a
     * removal may set them to the held row count and 2.
     */
    private int mPageSize = 100;
    private int mCurrentPage = 1;
    private boolean mHasMore;
    private DisposableObserver mRemoveSongListCollectDisposable;
    private TextView mTvConfirm;
    /**
     * Set by the favorites-update bus message. While it is set, a successful refresh moves focus
     * to the first row, or to the confirm button when empty, and onStart reloads.
     */
    private boolean mIsUpdateData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorites_song_list;
    }

    @Override
    public String getPageCode() {
        return "v63_my_collect_column";
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return false;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return false;
    }

    @Override
    protected void updateRightTitle(int size) {

    }

    @Override
    protected void finishCreateView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(null);
        mAdapter = new SongListFavoritesAdapter(getContext());
        mAdapter.setOnItemOperateListener(this);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTotalNumber();
            }
        });
        // The confirm button's up focus goes to the song-list tab. Left and down point at
        // empty_view_confirm, the same id the tab gets as its down target when the list is empty.
        mTvConfirm = mEmptyView.getTvConfirm();
        mTvConfirm.setText(R.string.to_favorites);
        mTvConfirm.setNextFocusUpId(R.id.favorites_tab_song_list);
        mTvConfirm.setNextFocusLeftId(R.id.empty_view_confirm);
        mTvConfirm.setNextFocusDownId(R.id.empty_view_confirm);
        mEmptyView.setOnConfirmListener(this);
    }

    @Override
    protected void registerLiveBusEvent() {
        super.registerLiveBusEvent();
        // Observed with the fragment as lifecycle owner. The message only raises a flag, and the
        // reload waits for onStart.
        LiveEventBus.get().with(MsgChannels.SONGLIST_FAVORITES_UPDATE).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                mIsUpdateData = true;
            }
        });
    }

    @Override
    protected void onRequestData() {
        requestFavoritesSongList(true);
    }

    private void requestFavoritesSongList(boolean isRefresh) {
        // Only one list request runs at a time. A call made while the previous observer is not yet
        // disposed is dropped, including calls from scrolling, and its isRefresh is lost with it.
        if (mFavoritesSongListDisposable != null && !mFavoritesSongListDisposable.isDisposed()) {
            return;
        }
        if (isRefresh) {
            mHasMore = false;
            mCurrentPage = 1;
            mPageSize = 100;
        }
        FavoritesSongListRequest request = new FavoritesSongListRequest();
        request.setUserid(Config.USER_ID);
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setFormat(Config.FORMAT);
        request.setRole(Config.ROLE);
        request.setPlatform(BaseConfig.PLATFORM);
        request.setPageable(true);
        request.setCurrent(mCurrentPage);
        request.setPageSize(mPageSize);
        request.setType(FavoritesTypeEnum.SONG_LIST.getValue());
        mFavoritesSongListDisposable = NetHelper.getInstance().requestFavoritesSongList(request, new NetCallback<FavoritesSongListResponse>() {
            @Override
            public void onSuccess(FavoritesSongListResponse response) {
                // A missing body or page block ends paging. The counters and adapter keep their
                // old contents, and the views are only re-evaluated.
                if (response == null || response.getPb() == null) {
                    mHasMore = false;
                    updateEmpty();
                    updateTotalNumber();
                    return;
                }
                BaseListBean<SongListBean> pb = response.getPb();
                mTotalNumber = pb.getRowCount();
                List<SongListBean> dataList = pb.getDataList();
                int current = pb.getCurrent();
                int pageCount = pb.getPageCount();
                // mCurrentPage advances only while the server reports further pages. For example,
                // current 1 of pageCount 3 sets page 2 and mHasMore, while current 3 of 3 stops.
                if (current >= pageCount) {
                    mHasMore = false;
                } else {
                    mHasMore = true;
                    mCurrentPage++;
                }
                mAdapter.addAll(isRefresh, dataList);
                updateEmpty();
                updateTotalNumber();
                // Focus jumps to the first row only on the refresh that follows an update message.
                // The flag is then cleared after any successful page.
                if (mIsUpdateData && isRefresh && mAdapter.getItemCount() > 0) {
                    RecyclerViewUitls.requestFocusWithFirstItem(mRecyclerView);
                }
                mIsUpdateData = false;
            }

            @Override
            public void onError(String errMsg) {
                // Errors only show a toast. mHasMore and the page fields stay unchanged, so the
                // next trigger asks for the same page again.
                ToastUtil.showToast(errMsg);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from page 1 on return when an update message arrived meanwhile.
        if (mIsUpdateData) {
            requestFavoritesSongList(true);
        }
    }

    private void updateEmpty() {
        boolean isEmpty = mAdapter.getItems().size() == 0;
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        // Tells the tab above where D-pad down should go: the empty view's confirm button when
        // there are no rows, otherwise cl_song_list_info.
        int nextFocusDownId = isEmpty ? R.id.empty_view_confirm : R.id.cl_song_list_info;
        LiveEventBus.get().with(MsgChannels.FAVORITES_UPDATE_TAB_NEXT_FOCUS_DOWN_ID, Integer.class).post(nextFocusDownId);
        if (mIsUpdateData && isEmpty) {
            mTvConfirm.requestFocus();
        }
    }

    private void updateTotalNumber() {
        // Runs after every scroll event as well as after loads and removals, so it also triggers
        // loading of further pages.
        mTvTotalNumber.setText(String.format(getString(R.string.format_a_total_of_number), mTotalNumber));
        if (mAdapter.getItems().size() < mMaxShowItemNumber) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
            if (mHasMore) {
                // Requests a refresh when no rows are held and an append otherwise. For example,
                // with 2 rows and more pages, it appends the next page.
                requestFavoritesSongList(mAdapter.getItems().isEmpty());
            }
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // The end counts as reached only when the last row is completely visible. Then the next
        // page is appended, or the count bar is hidden once everything is loaded.
        boolean isLastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1;
        if (isLastVisibleItem) {
            if (mHasMore) {
                requestFavoritesSongList(false);
            } else {
                mLlTotalNumber.setVisibility(View.INVISIBLE);
            }
        } else {
            mLlTotalNumber.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSkipSongListDetailUI(int position, SongListBean songListBean) {
        DetailActivity.start(getContext(), "song_list_detail", songListBean.getCode());
    }

    @Override
    public void onRemoveSongListCollect(int position, SongListBean songListBean) {
        if (mRemoveSongListCollectDisposable != null && !mRemoveSongListCollectDisposable.isDisposed()) {
            return;
        }
        FavoritesRemoveRequest request = new FavoritesRemoveRequest();
        request.setUserid(Config.USER_ID);
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setRole(Config.ROLE);
        request.setType(FavoritesTypeEnum.SONG_LIST.getValue());
        request.setValue(songListBean.getCode());
        mRemoveSongListCollectDisposable = NetHelper.getInstance().requestFavoritesRemove(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtil.showToast(R.string.delete_song_list_success);
                // Runs before the row is removed, while position still equals the last index, and
                // only when at least one other row remains.
                if (mAdapter.getItemCount() > 1 && position == mAdapter.getItemCount() - 1) {
                    RecyclerViewUitls.requestFocusWithLastItem(mRecyclerView, R.id.iv_delete);
                }
                mAdapter.remove(position);
                mTotalNumber--;
                // Rows after the removed one shift up by one, so when more pages remain the next
                // request asks for page 2 with the held row count as page size. For example, 100
                // rows loaded with one removed leaves 99, so page 2 of size 99 starts right after
                // them.
                if (mHasMore) {
                    mCurrentPage = 2;
                    mPageSize = mAdapter.getItems().size();
                }
                updateEmpty();
                updateTotalNumber();
            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.showToast(R.string.delete_song_list_fail);
            }
        });
        // The button log is recorded when the removal is sent, whatever its outcome.
        AppLogHelper.addButtonLog("v63_collect_delete3_button");
    }

    @Override
    public void onEmptyConfirm() {
        ChooseSongActivity.start(getContext());
        AppLogHelper.addButtonLog("v63_collect_pinyin_button");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both in-flight requests are disposed with the view, since their callbacks touch views
        // and the adapter.
        disposeObserver(mFavoritesSongListDisposable);
        disposeObserver(mRemoveSongListCollectDisposable);
    }
}
