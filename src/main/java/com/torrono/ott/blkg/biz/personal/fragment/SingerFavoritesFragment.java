/*
 * Shows the user's favorite singers as a paged vertical list: pages come from the favorites-list
 * request, rows can be deleted through a remove request, and selecting a row opens that singer's
 * detail page. requestFavoritesPlayerList fills the adapter, then updateEmpty swaps between the
 * list and the empty view, and updateTotalNumber decides whether the total bar shows.
 * updateTotalNumber also asks for the next page when too few rows are loaded or the last row is on
 * screen, so scrolling and each response can chain further requests. Loading and deletion share
 * the paging state (mCurrentPage, mPageSize, mHasMore, mTotalNumber). mIsUpdateData, raised by a
 * bus event, makes the next start reload from page one and move focus.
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
import com.torrono.ott.blkg.biz.personal.adapter.SingerFavoritesAdapter;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.enums.FavoritesTypeEnum;
import com.torrono.ott.blkg.utils.RecyclerViewUitls;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.views.FavoritesEmptyView;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.FavoritesPlayerListRequest;
import com.torrono.tv.lib.core.net.request.FavoritesRemoveRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.FavoritesPlayerListResponse;
import com.torrono.tv.lib.core.net.response.PlayerBean;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class SingerFavoritesFragment extends BaseContentFragment implements SingerFavoritesAdapter.OnItemOperateListener, FavoritesEmptyView.OnConfirmListener {

    /**
     * Row-count threshold for the total bar: with fewer loaded rows the bar stays hidden and, if
     * the server has more, another page is requested.
     */
    private final int mMaxShowItemNumber = 4; // 显示4个item的时候，显示已收藏的总数

    @BindView(com.torrono.kalaok2.R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;

    @BindView(R.id.ll_total_number)
    LinearLayout mLlTotalNumber;

    @BindView(R.id.empty_view)
    FavoritesEmptyView mEmptyView;

    private SingerFavoritesAdapter mAdapter;      // Adapter

    /**
     * Handle of the list request in flight; while it is not disposed, requestFavoritesPlayerList
     * returns at once, so only one list request is sent at a time.
     */
    private DisposableObserver mFavoritesPlayerDisposable;      // 请求收藏的歌手歌曲列表
    /**
     * Reset to 100 on every refresh, but set to the loaded row count after a deletion so that
     * later pages line up with the rows already shown.
     */
    private int mPageSize = 100;        // 每页默认100条数据
    private int mCurrentPage = 1;       // 当前页
    /**
     * True while the last response's current page is below its page count; cleared at the start of
     * every refresh and by a response without a page body.
     */
    private boolean mHasMore;           // 歌曲列表是否还有更多数据

    /**
     * Server row count from the last response, lowered by one on each successful deletion; this is
     * the number shown in the total bar, not the loaded row count.
     */
    private int mTotalNumber;                   // 收藏歌手总数量

    /**
     * Handle of the pending remove request; further delete taps are ignored until it is disposed.
     */
    private DisposableObserver mRemovePlayerCollectDisposable;                  // 移除歌手收藏
    private TextView mTvConfirm;                // 空界面跳转到选歌的确认按钮

    /**
     * Raised by the SINGER_FAVORITES_UPDATE event. onStart then reloads from page one, and the
     * next successful response uses it to choose where focus goes before clearing it.
     */
    private boolean mIsUpdateData;          // 是否需要更新
    // ————————————————————————————————————————————————覆写相关特定方法——————————————————————————————————————————

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorites_singer;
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
    protected void updateRightTitle(int index) {
        // 歌手列表不需要更新
    }

    @Override
    protected void finishCreateView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(null);  // 关闭 Item 动画

        // 初始化 Adapter
        mAdapter = new SingerFavoritesAdapter(getContext());
        mAdapter.setOnItemOperateListener(this);
        // With stable ids, RecyclerView relies on the adapter's getItemId to keep rows matched
        // across data changes.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);

        // 监听滚动，统计更新
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll re-evaluates the total bar, and that check is also what loads the
                // next page once the bottom row is reached.
                updateTotalNumber();
            }
        });

        // 初始化空界面
        mTvConfirm = mEmptyView.getTvConfirm();
        mTvConfirm.setText(R.string.to_favorites);
        mTvConfirm.setNextFocusUpId(R.id.favorites_tab_singer);
        // Pointing left and down at the button's own id keeps D-pad focus on the confirm button in
        // those directions.
        mTvConfirm.setNextFocusLeftId(R.id.empty_view_confirm);
        mTvConfirm.setNextFocusDownId(R.id.empty_view_confirm);
        mEmptyView.setOnConfirmListener(this);
    }

    @Override
    protected void registerLiveBusEvent() {
        super.registerLiveBusEvent();

        // 更新数据
        LiveEventBus.get().with(MsgChannels.SINGER_FAVORITES_UPDATE).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object object) {
                // Only marks the data as stale; the reload itself waits for onStart.
                mIsUpdateData = true;
            }
        });
    }

    @Override
    protected void onRequestData() {
        requestFavoritesPlayerList(true);       // 收藏歌手歌曲列表
    }

    // ————————————————————————————————————————————————网络请求相关——————————————————————————————————————————

    // 1. 收藏歌手歌曲列表
    private void requestFavoritesPlayerList(boolean refreshData) {
        // A call made while the previous list request is still subscribed is dropped, not queued.
        // This applies to refreshes from onStart and to follow-up requests from updateTotalNumber.
        if (mFavoritesPlayerDisposable != null && !mFavoritesPlayerDisposable.isDisposed()) return;

        // A refresh restarts at page 1 with 100 rows, which also undoes any page size set after a
        // deletion.
        if (refreshData) {
            mHasMore = false;       // 没有更多歌曲列表数据
            mCurrentPage = 1;       // 默认1页开始
            mPageSize = 100;
        }

        // 服务收藏歌手歌曲列表
        FavoritesPlayerListRequest request = new FavoritesPlayerListRequest();
        request.setUserid(Config.USER_ID);
        request.setRole(Config.ROLE);
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setPlatform(BaseConfig.PLATFORM);
        request.setFormat(Config.FORMAT);

        request.setType(FavoritesTypeEnum.PLAYER.getValue());
        request.setCurrent(mCurrentPage);
        request.setPageSize(mPageSize);
        request.setPageable(true);
        mFavoritesPlayerDisposable = NetHelper.getInstance().requestFavoritesPlayerList(request, new NetCallback<FavoritesPlayerListResponse>() {
            @Override
            public void onSuccess(FavoritesPlayerListResponse response) {
                if (response != null && response.getPb() != null) {
                    BaseListBean<PlayerBean> playerBeanBaseListBean = response.getPb();
                    mTotalNumber = playerBeanBaseListBean.getRowCount();

                    List<PlayerBean> items = playerBeanBaseListBean.getDataList();
                    // Example: current 2 with pageCount 3 sets mHasMore and advances to page 3;
                    // current 3 of 3 stops paging.
                    if (playerBeanBaseListBean.getCurrent() >= playerBeanBaseListBean.getPageCount()) {
                        mHasMore = false;               // 没有更多数据
                    } else {
                        mHasMore = true;                // 还有更多数据
                        mCurrentPage++;                 // 页数往下翻一页
                    }

                    mAdapter.addAll(refreshData, items);
                    // Both updates must run after the rows are added, because both read the
                    // adapter's item list.
                    updateEmpty();
                    updateTotalNumber();
                    // Focus jumps to the first row only for a page-one reload caused by an update
                    // event, not during ordinary paging.
                    if (mIsUpdateData && refreshData && mAdapter.getItemCount() > 0) {
                        RecyclerViewUitls.requestFocusWithFirstItem(mRecyclerView);
                    }
                    // The flag is cleared only on this path; the else branch and onError leave it
                    // set, so the next onStart reloads again.
                    mIsUpdateData = false;
                } else {
                    // A response without a page body ends paging but leaves the current rows in
                    // place.
                    mHasMore = false;
                    updateEmpty();
                    updateTotalNumber();
                }
            }

            @Override
            public void onError(String message) {
                // On failure the paging fields are left as they were, so mHasMore keeps its
                // previous value.
                ToastUtil.showToast(message);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The reload on start happens only after an update event; otherwise the rows loaded by
        // onRequestData are kept.
        if(mIsUpdateData){   // 需要更新时重新请求
            requestFavoritesPlayerList(true);
        }
    }

    // ————————————————————————————————————————————————空界面相关——————————————————————————————————————————

    private void updateEmpty() {
        boolean isEmpty = mAdapter.getItems().size() == 0;
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        // 更新底部下一个获取焦点的布局id
        LiveEventBus.get().with(MsgChannels.FAVORITES_UPDATE_TAB_NEXT_FOCUS_DOWN_ID, Integer.class).post(isEmpty ? R.id.empty_view_confirm : R.id.cl_singer_info);

        // The confirm button takes focus only when an update event led here, so an ordinary first
        // load that comes back empty leaves focus alone.
        if (mIsUpdateData && isEmpty) {
            mTvConfirm.requestFocus();
        }
    }

    // ————————————————————————————————————————————————统计相关——————————————————————————————————————————

    private void updateTotalNumber() {
        mTvTotalNumber.setText(String.format(getString(R.string.format_a_total_of_number), mTotalNumber));
        if (mAdapter.getItems().size() < mMaxShowItemNumber) {      // 不足4条数据，就隐藏（item显示不下）
            mLlTotalNumber.setVisibility(View.INVISIBLE);
            if (mHasMore) {
                // Passing isEmpty as refreshData makes an empty list restart from page 1, while a
                // short non-empty list requests mCurrentPage and appends it.
                requestFavoritesPlayerList(mAdapter.getItems().isEmpty());
            }
        } else {
            // The cast holds because finishCreateView installs a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // The last fully visible position equals itemCount - 1 only when the bottom row is
            // wholly on screen, e.g. row 11 of 12 rows.
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                if (mHasMore) {     // RecyclerView 刚好滚到底部，如果有有更多数据，那么自动加载更多
                    requestFavoritesPlayerList(false);
                } else {            // RecyclerView 刚好滚到底部，但是没有更多数据,那么就隐藏
                    mLlTotalNumber.setVisibility(View.INVISIBLE);
                }
            } else {                // RecyclerView 没有滚到底部，显示统计
                mLlTotalNumber.setVisibility(View.VISIBLE);      // 显示在数据全部显示完（item显示不下）
            }
        }
    }

    // ————————————————————————————————————————————————按钮事件相关——————————————————————————————————————————

    @Override
    public void onRemoveSingerCollect(int position, PlayerBean playerBean) {
        // Only one removal is sent at a time; a tap during a pending removal does nothing and is
        // not logged.
        if (mRemovePlayerCollectDisposable != null && !mRemovePlayerCollectDisposable.isDisposed()) {
            return;
        }

        // 移除服务端歌手收藏请求
        FavoritesRemoveRequest request = new FavoritesRemoveRequest();
        request.setUserid(Config.USER_ID);
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setRole(Config.ROLE);
        request.setType(FavoritesTypeEnum.PLAYER.getValue());
        // The server identifies the singer by its code.
        request.setValue(playerBean.getCode());
        mRemovePlayerCollectDisposable = NetHelper.getInstance().requestFavoritesRemove(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtil.showToast(R.string.delete_singer_success);        // 删除收藏歌手成功
                // The position is compared before the row is removed. When it is the last of at
                // least two rows, focus is first requested on the last row's delete control,
                // because the focused row is about to disappear.
                if (mAdapter.getItemCount() > 1 && position == mAdapter.getItemCount() - 1) {
                    RecyclerViewUitls.requestFocusWithLastItem(mRecyclerView, R.id.iv_delete);
                }
                mAdapter.remove(position);
                mTotalNumber = mTotalNumber - 1;

                // Example: 100 of 250 rows are loaded and one is removed, leaving 99 rows. If the
                // server pages as (page - 1) × size, page 2 with size 99 begins at offset 99, the
                // first row not yet shown.
                if (mHasMore) {
                    mCurrentPage = 2;
                    mPageSize = mAdapter.getItems().size();
                }

                // Rechecked after the removal: deleting the last row shows the empty view, and a
                // list that drops below four rows fetches more if mHasMore is set.
                updateEmpty();
                updateTotalNumber();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(R.string.delete_singer_fail);       // 删除收藏歌手失败
            }
        });
        // Logged for every tap that sends a request, before the result is known.
        AppLogHelper.addButtonLog("v63_collect_delete2_button");
    }

    @Override
    public void onSkipToSingerDetailUI(int position, PlayerBean playerBean) {
        // The detail page is opened with the singer's code.
        DetailActivity.start(getContext(), "singer_detail", playerBean.getCode());
    }

    // ————————————————————————————————————————————————生命周期相关方法——————————————————————————————————————————

    @Override
    public void onEmptyConfirm() {      // 确定去自己喜欢的页面选珍藏
        ChooseSongActivity.start(getContext());
        AppLogHelper.addButtonLog("v63_collect_pinyin_button");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 解除请求订阅关系
        disposeObserver(mFavoritesPlayerDisposable);
        disposeObserver(mRemovePlayerCollectDisposable);
    }
}
