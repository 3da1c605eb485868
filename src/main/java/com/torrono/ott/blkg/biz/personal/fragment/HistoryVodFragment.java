/*
 * Shows the user's song play history in a TV list screen and lets the user act on each entry: add
 * it to or remove it from the "have some" list, delete it from history, clear the whole history,
 * or start playback. finishCreateView wires the RecyclerView, adapter callbacks and empty view,
 * and onRequestData then starts the have-some and history requests. Each network call keeps its
 * Disposable in a field; a live one makes a repeat call return early, and onDestroyView disposes
 * all three. After every change to the adapter's contents, updateEmpty and updateTotalNumber
 * resync view visibility and the count label. LiveEventBus events repaint only the have-some
 * marker of affected rows through the "part_update_have_some_status" payload.
 */
package com.torrono.ott.blkg.biz.personal.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseRightMenuActivity;
import com.torrono.ott.blkg.biz.choosesong.activity.ChooseSongActivity;
import com.torrono.ott.blkg.biz.detail.base.BaseContentFragment;
import com.torrono.ott.blkg.biz.okbox.OkboxActivity;
import com.torrono.ott.blkg.biz.personal.adapter.HistoryVodAdapter;
import com.torrono.ott.blkg.biz.play.activity.PlayActivity;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.RequestStatus;
import com.torrono.ott.blkg.utils.RecyclerViewUitls;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.views.DetailButtonView;
import com.torrono.ott.blkg.views.FavoritesEmptyView;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.request.SongHistoryListRequest;
import com.torrono.tv.lib.core.net.request.SongRemoveHistoryListRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.BaseSongHistoryListResponse;
import com.torrono.tv.lib.core.net.response.SongBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as both the adapter's per-row callback target and the empty view's confirm
 * listener, so every user action on this screen arrives as a method of this class.
 */
public class HistoryVodFragment extends BaseContentFragment
        implements HistoryVodAdapter.OnItemOperateListener, FavoritesEmptyView.OnConfirmListener {

    @BindView(R.id.empty_view)
    FavoritesEmptyView mEmptyView;
    /**
     * Bound through com.torrono.kalaok2.R rather than this package's R, so this id must exist in
     * that resource set for the binding to succeed.
     */
    @BindView(com.torrono.kalaok2.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.dbv_empty_the_list)
    DetailButtonView mDbvEmptyTheList;
    @BindView(R.id.dbv_okbox)
    DetailButtonView mDbvOkbox;
    @BindView(R.id.ll_total_number)
    LinearLayout mLlTotalNumber;
    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;
    @BindView(R.id.iv_right_icon)
    ImageView mIvRightIcon;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.tv_name)
    TextView mTvName;

    private HistoryVodAdapter mAdapter;
    /**
     * Set by onPlay for paid users so that onStart reloads the history on return; every successful
     * history load clears it.
     */
    private boolean mIsNeedRefresh;

    /**
     * Each Disposable also serves as an in-flight guard: while it is non-null and not disposed,
     * the matching request method returns without sending anything.
     */
    private Disposable mHistoryVodListDisposable;
    private Disposable mEmptyTheListDisposable;
    private Disposable mRemoveFromHistoryDisposable;
    /**
     * Confirm button inside the empty view, cached in finishCreateView; it takes focus when a
     * history load ends with no items.
     */
    private TextView mTvConfirm;
    /**
     * Count threshold for the total label: updateTotalNumber keeps the label hidden whenever the
     * list holds fewer than this many items.
     */
    private final int mMaxShowItemNumber = 8;

    public HistoryVodFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_vod;
    }

    @Override
    protected int getRightTitleResId() {
        return R.string.related_list;
    }

    @Override
    public int getBgDrawableId() {
        return R.drawable.ic_history_vod_bg;
    }

    @Override
    public String getPageCode() {
        return "v63_play_history_column";
    }

    /**
     * The scroll listener recomputes the total label on every scroll, so it hides as soon as the
     * last row becomes fully visible. Focus up, left and down from the confirm button all point at
     * R.id.empty_view_confirm, which decides where those D-pad presses land.
     */
    @Override
    protected void finishCreateView() {
        updateBg(getBgDrawableId());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, partial payload updates and removals redraw rows without running
        // change animations.
        mRecyclerView.setItemAnimator(null);
        mAdapter = new HistoryVodAdapter(getContext());
        mAdapter.setOnItemOperateListener(this);
        // Stable ids require the adapter to return a unique getItemId for each item, because
        // RecyclerView uses those ids to match views across notifications.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTotalNumber();
            }
        });
        mTvConfirm = mEmptyView.getTvConfirm();
        mTvConfirm.setNextFocusUpId(R.id.empty_view_confirm);
        mTvConfirm.setNextFocusLeftId(R.id.empty_view_confirm);
        mTvConfirm.setNextFocusDownId(R.id.empty_view_confirm);
        mEmptyView.setOnConfirmListener(this);

        // Initial state only; updateEmpty later hides this button again whenever the list is
        // empty.
        mDbvOkbox.setVisibility(Config.SUPPORT_MOBILE ? View.VISIBLE : View.GONE);

        onUpdateRightMenuData();
    }

    /**
     * Builds the three right-menu entries in display order. Each entry carries a title, an empty
     * string, a key, an icon and the log code recorded for that button.
     */
    private void onUpdateRightMenuData() {
        ArrayList<BaseRightMenuActivity.BaseMenuEntity> menuEntityArrayList = new ArrayList<>();
        menuEntityArrayList.add(new BaseRightMenuActivity.BaseMenuEntity(
                getString(R.string.have_some_list),
                "", "have_some",
                R.drawable.ic_menu_have_some,
                "v63_history_point_button"));
        // 我的收藏
        menuEntityArrayList.add(new BaseRightMenuActivity.BaseMenuEntity(
                getString(R.string.my_favorite),
                "", "my_favorite",
                R.drawable.ic_menu_my_favorite,
                "v63_history_collect_button"));
        // 我的电台
        menuEntityArrayList.add(new BaseRightMenuActivity.BaseMenuEntity(
                getString(R.string.my_radio),
                "", "my_radio",
                R.drawable.ic_menu_my_radio,
                "v63_history_my_radio_button"));
        onUpdateRightMenuData(menuEntityArrayList);
    }

    @Override
    protected void registerLiveBusEvent() {
        // A successful have-some request can change the status of any row, so every row from 0 to
        // the item count is repainted with the partial payload instead of rebinding full rows.
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class).observe(this,
                new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(@Nullable RequestStatus requestStatus) {
                        if (RequestStatus.SUCCESS.equals(requestStatus)) {
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(),
                                    "part_update_have_some_status");
                        }
                    }
                });
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD, SongBean.class)
                .observe(this, getHaveSomeStatusChangeObserver());
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class)
                .observe(this, getHaveSomeStatusChangeObserver());
    }

    /**
     * Returns a new observer on each call, so ADD and REMOVE each get their own instance. A null
     * song is ignored. Otherwise every row whose item equals the event's song under
     * SongBean.equals is repainted, duplicates included, with no early break.
     */
    @NonNull
    private Observer<SongBean> getHaveSomeStatusChangeObserver() {
        return new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                if (songBean != null) {
                    List<SongBean> songBeanList = mAdapter.getItems();
                    for (int i = 0; i < songBeanList.size(); i++) {
                        SongBean curSongBean = songBeanList.get(i);
                        if (songBean.equals(curSongBean)) {
                            mAdapter.notifyItemChanged(i, "part_update_have_some_status");
                        }
                    }
                }
            }
        };
    }

    /**
     * Starts the have-some list request and the history request one after the other; neither waits
     * for the other's result.
     */
    @Override
    protected void onRequestData() {
        HaveSomeListHelper.instance().getSongBeans(false);
        requestHistoryVodList();
    }

    @Override
    public void onStart() {
        // onStart runs on every return to the foreground, but the history is reloaded only when
        // onPlay set mIsNeedRefresh.
        super.onStart();
        if (mIsNeedRefresh) {
            // 播放完毕，刷新数据
            requestHistoryVodList();
        }
    }

    /**
     * Fetches at most 100 history entries for Config.USER_ID; the in-flight guard drops
     * overlapping calls from onRequestData and onStart.
     */
    private void requestHistoryVodList() {
        if (mHistoryVodListDisposable != null && !mHistoryVodListDisposable.isDisposed()) {
            return;
        }
        SongHistoryListRequest request = new SongHistoryListRequest();
        request.setUserid(Config.USER_ID);
        request.setSize(100);
        mHistoryVodListDisposable = NetHelper.getInstance()
                .requestSongHistoryList(request, new NetCallback<BaseSongHistoryListResponse>() {
                    @Override
                    public void onSuccess(BaseSongHistoryListResponse response) {
                        mIsNeedRefresh = false;
                        // A null response leaves the adapter untouched and only syncs the empty
                        // view and the total label to the current items.
                        if (response == null) {
                            updateEmpty();
                            updateTotalNumber();
                        } else {
                            ArrayList<SongBean> songBeanList = response.getSongList();
                            ArrayList<MarkBean> markBeanList = response.getMarkList();
                            // Marks are paired with songs by index, so song i receives mark i. If
                            // the mark list is shorter, get throws for each extra song and the
                            // exception is caught. For example, with 5 songs and 3 marks, songs 0
                            // to 2 get marks and songs 3 and 4 get none.
                            if (songBeanList != null) {
                                for (int i = 0; i < songBeanList.size(); i++) {
                                    SongBean songBean = songBeanList.get(i);
                                    if (markBeanList != null) {
                                        try {
                                            songBean.setMarkBean(markBeanList.get(i));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            mAdapter.addAll(true, songBeanList);
                            updateEmpty();
                            updateTotalNumber();
                            // Focus moves to the first row when there are items, otherwise to the
                            // empty view's confirm button, so the D-pad always has a target after
                            // loading.
                            if (mAdapter.getItemCount() > 0) {
                                RecyclerViewUitls.requestFocusWithFirstItem(mRecyclerView);
                            } else {
                                mTvConfirm.requestFocus();
                            }
                        }
                    }

                    // Only a toast is shown. mIsNeedRefresh stays as it was, so a pending refresh
                    // is tried again on the next onStart.
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                    }
                });
    }

    /**
     * Everything here derives from the adapter's item count. The okbox button shows only when
     * SUPPORT_MOBILE is set and the list is non-empty, and the clear button and right icon show
     * only for a non-empty list.
     */
    private void updateEmpty() {
        boolean isEmpty = mAdapter.getItems().size() == 0;
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mDbvEmptyTheList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (Config.SUPPORT_MOBILE) {
            mDbvOkbox.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        } else {
            mDbvOkbox.setVisibility(View.GONE);
        }
        mIvRightIcon.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * The label appears only when there are at least 8 items and the last one is not fully
     * visible. For example, with 20 items and the last fully visible position at 7, 7 is not 19,
     * so the label shows; once scrolled to the end, 19 equals 19 and it hides. INVISIBLE keeps its
     * layout space.
     */
    private void updateTotalNumber() {
        int totalNumber = mAdapter.getItems().size();
        mTvTotalNumber.setText(
                String.format(getString(R.string.format_a_total_of_number_few), totalNumber));
        if (totalNumber < mMaxShowItemNumber) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
            // findLastCompletelyVisibleItemPosition returns -1 when no row is fully visible. Since
            // this branch needs at least 8 items, -1 never matches and the label stays visible.
            boolean lastVisible = layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            if (lastVisible) {
                mLlTotalNumber.setVisibility(View.INVISIBLE);
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A single Butter Knife click handler serves both buttons and dispatches on the view id.
     */
    @OnClick({R.id.dbv_empty_the_list, R.id.dbv_okbox})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dbv_empty_the_list:
                onEmptyTheList();
                break;
            case R.id.dbv_okbox:
                onSkipOkboxUI();
                break;
            default:
                break;
        }
    }

    /**
     * Sends a removal request with no song code set. The adapter is cleared only on success, so a
     * failed request keeps the list intact. The button log is written when the request is sent,
     * but not when the guard returns early.
     */
    private void onEmptyTheList() {
        if (mEmptyTheListDisposable != null && !mEmptyTheListDisposable.isDisposed()) {
            return;
        }
        SongRemoveHistoryListRequest request = new SongRemoveHistoryListRequest();
        request.setUserid(Config.USER_ID);
        mEmptyTheListDisposable = NetHelper.getInstance()
                .requestSongRemoveHistoryList(request, new NetCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtil.showToast(R.string.list_clear_up_success);
                        mAdapter.clearData();
                        updateEmpty();
                        updateTotalNumber();
                    }

                    @Override
                    public void onError(String error_msg) {
                        ToastUtil.showToast(R.string.list_clear_up_fail);
                    }
                });
        AppLogHelper.addButtonLog("v63_history_delete_all_button");
    }

    /**
     * Opens the okbox screen from this fragment and records the button log.
     */
    private void onSkipOkboxUI() {
        OkboxActivity.start(this);
        AppLogHelper.addButtonLog("v63_history_qr_button");
    }

    /**
     * Delegates to the shared HaveSomeListHelper and only logs here; this method touches no row
     * views.
     */
    @Override
    public void onAddToHaveSomeList(int position, SongBean songBean) {
        HaveSomeListHelper.instance().addSong(songBean);
        AppLogHelper.addButtonLog("v63_history_add_button");
    }

    @Override
    public void onRemoveFromSomeList(int position, SongBean songBean) {
        HaveSomeListHelper.instance().removeSong(songBean);
        AppLogHelper.addButtonLog("v63_history_un_add_button");
    }

    /**
     * Deletes one entry by song code; a second delete while one is in flight is ignored. The
     * position captured at request time is the one removed when the response arrives. If the
     * deleted row is the last of several, focus goes to the last item's iv_delete before removal.
     * For example, with 5 items, position 4 qualifies but position 3 does not.
     */
    @Override
    public void onRemoveFromHistoryList(int position, SongBean songBean) {
        if (mRemoveFromHistoryDisposable != null && !mRemoveFromHistoryDisposable.isDisposed()) {
            return;
        }
        SongRemoveHistoryListRequest request = new SongRemoveHistoryListRequest();
        request.setUserid(Config.USER_ID);
        request.setCode(songBean.getCode());
        mRemoveFromHistoryDisposable = NetHelper.getInstance()
                .requestSongRemoveHistoryList(request, new NetCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtil.showToast(R.string.delete_song_success);
                        if (mAdapter.getItemCount() > 1 && position == mAdapter.getItemCount() - 1) {
                            RecyclerViewUitls.requestFocusWithLastItem(mRecyclerView, R.id.iv_delete);
                        }
                        mAdapter.remove(position);
                        updateEmpty();
                        updateTotalNumber();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showToast(R.string.delete_song_fail);
                    }
                });
        AppLogHelper.addButtonLog("v63_history_delete_button");
    }

    /**
     * Only paid users set the refresh flag, so only their history reloads on return from playback.
     * Playback starts in MODE_ACTIVE with "type_signed".
     */
    @Override
    public void onPlay(int position, SongBean songBean) {
        if (Config.isPaidUser()) {
            mIsNeedRefresh = true;
        }
        PlayActivity.start(getContext(), PlayActivity.MODE_ACTIVE, "type_signed", songBean);
    }

    /**
     * The empty view's confirm button leads to the song-choosing screen and logs the button.
     */
    @Override
    public void onEmptyConfirm() {
        ChooseSongActivity.start(getContext());
        AppLogHelper.addButtonLog("v63_history_pinyin_button");
    }

    /**
     * Hands all three request Disposables to disposeObserver once the views are destroyed, so
     * pending callbacks are released with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposeObserver(mHistoryVodListDisposable);
        disposeObserver(mEmptyTheListDisposable);
        disposeObserver(mRemoveFromHistoryDisposable);
    }

    /**
     * Builds the fragment with an empty arguments Bundle; no arguments are read anywhere in this
     * class.
     */
    public static HistoryVodFragment create() {
        Bundle bundle = new Bundle();
        HistoryVodFragment historyVodFragment = new HistoryVodFragment();
        historyVodFragment.setArguments(bundle);
        return historyVodFragment;
    }
}
