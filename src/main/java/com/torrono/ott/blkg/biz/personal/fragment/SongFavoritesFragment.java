/*
 * Shows the user's favorite songs from a list held by SongFavoritesListHelper. Each row can be
 * played, added to or removed from the HaveSomeListHelper list, or removed from favorites. Apart
 * from the first draw in onRequestData, the fragment changes its rows only in response to bus
 * events: a finished load, an added or removed song, or a changed HaveSome status. Row actions
 * only call the helpers. Each change passes through updateEmpty and updateTotalNumber, which swap
 * in the empty view and decide whether the total bar shows. mIsActiveSwitchTab stops the first
 * successful load after an active tab switch from moving focus.
 */
package com.torrono.ott.blkg.biz.personal.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.choosesong.activity.ChooseSongActivity;
import com.torrono.ott.blkg.biz.detail.base.BaseContentFragment;
import com.torrono.ott.blkg.biz.personal.adapter.SongFavoritesAdapter;
import com.torrono.ott.blkg.biz.play.activity.PlayActivity;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.RequestStatus;
import com.torrono.ott.blkg.common.help.SongFavoritesListHelper;
import com.torrono.ott.blkg.utils.RecyclerViewUitls;
import com.torrono.ott.blkg.views.FavoritesEmptyView;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.net.response.SongBean;

import java.util.ArrayList;
import java.util.List;

public class SongFavoritesFragment extends BaseContentFragment implements SongFavoritesAdapter.OnItemOperateListener, FavoritesEmptyView.OnConfirmListener {

    /**
     * With fewer loaded rows than this the total bar is hidden; there is no paging here, so a
     * short list does not trigger any request.
     */
    private final int mMaxShowItemNumber = 8; // 显示8个item的时候，显示已收藏的总数

    @BindView(com.torrono.kalaok2.R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;

    @BindView(R.id.ll_total_number)
    LinearLayout mLlTotalNumber;

    @BindView(R.id.empty_view)
    FavoritesEmptyView mEmptyView;

    private SongFavoritesAdapter mAdapter;          // Adapter
    private TextView mTvConfirm;                    // 空界面跳转到选歌的确认按钮
    /**
     * Read from the "active_switch_tab" argument. The first SUCCESS event uses its inverse as the
     * focus flag and then clears it, so later loads do move focus.
     */
    private boolean mIsActiveSwitchTab;             // 是否主动切换标签页

    @Override
    protected void parseArguments(@NonNull Bundle arguments) {
        super.parseArguments(arguments);
        mIsActiveSwitchTab = arguments.getBoolean("active_switch_tab");
    }

    // ————————————————————————————————————————————————覆写相关特定方法——————————————————————————————————————————

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorites_song;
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
        // 收藏列表不需要更新
    }

    @Override
    protected void finishCreateView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(null);  // 关闭 Item 动画

        // 初始化 Adapter
        mAdapter = new SongFavoritesAdapter(getContext());
        mAdapter.setOnItemOperateListener(this);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);

        // 监听滚动，统计更新
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTotalNumber();
            }
        });

        // 初始化空界面
        mTvConfirm = mEmptyView.getTvConfirm();
        mTvConfirm.setText(R.string.to_favorites);
        // Up leads to the song tab; left and down stay on the button itself.
        mTvConfirm.setNextFocusUpId(R.id.favorites_tab_song);
        mTvConfirm.setNextFocusLeftId(R.id.empty_view_confirm);
        mTvConfirm.setNextFocusDownId(R.id.empty_view_confirm);
        mEmptyView.setOnConfirmListener(this);
    }

    @Override
    protected void registerLiveBusEvent() {
        // 请求歌曲收藏列表结果
        LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_REQUEST_LIST_DATA, RequestStatus.class).observe(this, new Observer<RequestStatus>() {
            @Override
            public void onChanged(@Nullable RequestStatus status) {
                if (RequestStatus.SUCCESS.equals(status)) {
                    // Example: when opened by an active switch, the first SUCCESS calls
                    // onRefresh(false) and focus stays put; every later SUCCESS calls
                    // onRefresh(true).
                    onRefresh(!mIsActiveSwitchTab);
                    mIsActiveSwitchTab = false;
                }
            }
        });

        // 歌曲收藏列表数据添加
        LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_ADD, SongBean.class).observe(this, new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                if (songBean != null) {
                    Log.d("SongFavoritesFragment", "song_favorites_add >>  " + songBean);
                    // Emptiness is sampled before the insert, so only a first song pulls focus to
                    // its row; updateEmpty then sees a non-empty list and leaves the confirm
                    // button alone.
                    boolean emptyBefore = mAdapter.getItems().size() == 0;
                    // New favorites are inserted at the top.
                    mAdapter.add(0, songBean);
                    if (emptyBefore) {
                        RecyclerViewUitls.requestFocusWithFirstItem(mRecyclerView);
                    }
                    updateEmpty(emptyBefore);
                    updateTotalNumber();
                }
            }
        });

        // 歌曲收藏列表数据移除
        LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_REMOVE, SongBean.class).observe(this, new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                if (songBean != null) {
                    List<SongBean> items = mAdapter.getItems();
                    // Rows are matched with SongBean.equals, and each matching row is removed;
                    // updateEmpty(true) moves focus to the confirm button once the last row is
                    // gone.
                    for (int i = 0; i < items.size(); i++) {
                        SongBean item = items.get(i);
                        if (songBean.equals(item)) {
                            // When the matched row is the last of at least two rows, focus is
                            // requested on the last row's delete control before the row is
                            // removed.
                            if (mAdapter.getItemCount() > 1 && i == items.size() - 1) {
                                RecyclerViewUitls.requestFocusWithLastItem(mRecyclerView, R.id.iv_delete);
                            }
                            mAdapter.remove(i);
                            updateEmpty(true);
                            updateTotalNumber();
                        }
                    }
                }
            }
        });

        // 请求心愿单是否包含结果
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class).observe(this, new Observer<RequestStatus>() {
            @Override
            public void onChanged(@Nullable RequestStatus status) {
                if (RequestStatus.SUCCESS.equals(status)) {
                    // The string payload reaches the adapter's payload bind, so it can redraw only
                    // the HaveSome status. Every row is refreshed because any of them may have
                    // changed.
                    mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_status");
                }
            }
        });

        // 心愿单数据添加
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD, SongBean.class).observe(this, getHaveSomeStatusChangeObserver());

        // 心愿单列表数据移除
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class).observe(this, getHaveSomeStatusChangeObserver());
    }

    @NonNull
    private Observer<SongBean> getHaveSomeStatusChangeObserver() {
        return new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                if (songBean != null) {
                    List<SongBean> items = mAdapter.getItems();
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        SongBean item = items.get(i);
                        if (songBean.equals(item)) {
                            mAdapter.notifyItemChanged(i, "part_update_have_some_status");
                        }
                    }
                }
            }
        };
    }

    /**
     * Redraws from the helper's current list. updateFocus decides both whether the first row gets
     * focus and whether an empty result focuses the confirm button.
     */
    private void onRefresh(boolean updateFocus) {
        // 歌曲收藏列表数据
        ArrayList<SongBean> songBeans = SongFavoritesListHelper.instance().getSongBeans(false);
        mAdapter.addAll(true, songBeans);
        if (updateFocus) RecyclerViewUitls.requestFocusWithFirstItem(mRecyclerView);
        updateEmpty(updateFocus);
        updateTotalNumber();
    }

    @Override
    protected void onRequestData() {
        // If the helper already reports SUCCESS, its list is drawn at once without moving focus.
        if (RequestStatus.SUCCESS.equals(SongFavoritesListHelper.instance().getRequestStatus())) {
            onRefresh(false);
        }
        // The return values are ignored; rows shown after this come through the SUCCESS observers
        // registered above.
        SongFavoritesListHelper.instance().getSongBeans(true);       // 歌曲收藏列表
        HaveSomeListHelper.instance().getSongBeans(false);       // 心愿单列表
    }

    // ————————————————————————————————————————————————空界面相关——————————————————————————————————————————

    private void updateEmpty(boolean updateFocus) {
        boolean isEmpty = mAdapter.getItems().size() == 0;
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        // 更新底部下一个获取焦点的布局id
        LiveEventBus.get().with(MsgChannels.FAVORITES_UPDATE_TAB_NEXT_FOCUS_DOWN_ID, Integer.class).post(isEmpty ? R.id.empty_view_confirm : -1);

        if (isEmpty && updateFocus) {
            mTvConfirm.requestFocus();
        }
    }

    // ————————————————————————————————————————————————统计相关——————————————————————————————————————————

    private void updateTotalNumber() {
        // The total comes from the helper, not from the adapter's row count.
        int totalNumber = SongFavoritesListHelper.instance().getTotalNumber();
        // Example: 1200 shows the 999-plus text, while 42 is formatted into the count string.
        if (totalNumber > 999) {      // 歌曲总量统计语言优化处理
            mTvTotalNumber.setText(getString(R.string.format_a_total_of_999_plus_few));
        } else {
            mTvTotalNumber.setText(getString(R.string.format_a_total_of_number_few, totalNumber));
        }
        if (mAdapter.getItems().size() < mMaxShowItemNumber) {      // 不足8条数据，就隐藏（item显示不下）
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // When the bottom row is wholly on screen the bar is hidden, since there is nothing
            // further to scroll to.
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                mLlTotalNumber.setVisibility(View.INVISIBLE);
            } else {    // RecyclerView 没有滚到底部，显示统计
                mLlTotalNumber.setVisibility(View.VISIBLE);      // 显示在数据全部显示完（item显示不下）
            }
        }
    }

    // ————————————————————————————————————————————————按钮回调相关——————————————————————————————————————————

    @Override
    public void onPlay(int position, SongBean songBean) {
        PlayActivity.start(getContext(), PlayActivity.MODE_ACTIVE, "type_signed", songBean);
    }

    @Override
    public void onAddToHaveSomeList(int position, SongBean songBean) {
        // The row is not changed here; it is rebound only when the HAVE_SOME_ADD observer receives
        // this song.
        HaveSomeListHelper.instance().addSong(songBean);
        AppLogHelper.addButtonLog("v63_collect_add_button");
    }

    @Override
    public void onRemoveFromSomeList(int position, SongBean songBean) {
        // As with adding, the row's status is redrawn only when the HAVE_SOME_REMOVE observer
        // receives the song.
        HaveSomeListHelper.instance().removeSong(songBean);
        AppLogHelper.addButtonLog("v63_collect_un_add_button");
    }

    @Override
    public void onRemoveSongCollect(int position, SongBean songBean) {
        // The row stays until SONG_FAVORITES_REMOVE delivers an equal song.
        SongFavoritesListHelper.instance().removeSong(songBean);
        AppLogHelper.addButtonLog("v63_collect_delete1_button");
    }

    @Override
    public void onEmptyConfirm() {      // 确定去自己喜欢的页面选珍藏
        ChooseSongActivity.start(getContext());
        // Logged right after the start call, on every confirm tap.
        AppLogHelper.addButtonLog("v63_collect_pinyin_button");
    }
}
