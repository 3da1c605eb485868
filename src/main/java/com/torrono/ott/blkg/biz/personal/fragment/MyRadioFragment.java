/*
 * Shows the user's radio song list page by page, with buttons to play it, open the Okbox screen,
 * clear it, remove single songs and switch the radio between public and hidden. finishCreateView
 * wires the list, empty-view focus and the cached radio status. onRequestData then fetches the
 * first page, the have-some list and the account extra. The list request updates mTotalNumber,
 * mHasMore and mCurrentPage, then calls updateEmpty and updateTotalNumber, which redraw the screen
 * and may chain more page requests. The list, clear, single-removal and switch requests each keep
 * a Disposable that blocks a repeat request while it is not disposed.
 */
package com.torrono.ott.blkg.biz.personal.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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
import com.torrono.ott.blkg.biz.personal.adapter.MyRadioAdapter;
import com.torrono.ott.blkg.biz.play.activity.FmPlayActvity;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.RequestStatus;
import com.torrono.ott.blkg.common.help.SongFavoritesListHelper;
import com.torrono.ott.blkg.utils.RecyclerViewUitls;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.views.DetailButtonView;
import com.torrono.ott.blkg.views.FavoritesEmptyView;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.FavoritesRemoveSongMp3Request;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.request.MyRadioRequest;
import com.torrono.tv.lib.core.net.response.AccountExtraBean;
import com.torrono.tv.lib.core.net.response.AccountGetExtraResponse;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.MyRadioResponse;
import com.torrono.tv.lib.core.net.response.SongBean;
import com.torrono.tv.lib.log.utils.SPUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyRadioFragment extends BaseContentFragment implements MyRadioAdapter.OnItemOperateListener, FavoritesEmptyView.OnConfirmListener {

    /**
     * Threshold of loaded rows; below it, updateTotalNumber hides the total and keeps pulling
     * pages while the server reports more.
     */
    private final int mMaxShowItemNumber = 8;

    @BindView(com.torrono.kalaok2.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    FavoritesEmptyView mEmptyView;
    /**
     * Confirm button of the empty view; focus falls back to it after any list load that is not a
     * refresh with rows.
     */
    private TextView mTvConfirm;
    private MyRadioAdapter mAdapter;
    @BindView(R.id.cl_lock_panel)
    ConstraintLayout mClLockPanel;
    /**
     * 全部播放
     */
    @BindView(R.id.dbv_all_play)
    DetailButtonView mTvAllPlay;
    /**
     * Okbox
     */
    @BindView(R.id.dbv_okbox)
    DetailButtonView mTvOkbox;
    /**
     * 清空列表
     */
    @BindView(R.id.dbv_empty_the_list)
    DetailButtonView mTvEmptyTheList;
    @BindView(R.id.ll_total_number)
    LinearLayout mLlTotalNumber;
    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;
    @BindView(R.id.iv_lock)
    ImageView mIvLock;
    @BindView(R.id.tv_radio_switch)
    TextView mTvSwitch;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * Public/hidden radio state, written only by updateRadioStatusUI; it picks the log code in
     * onRadioSwitch and the failure toast in the account callback.
     */
    private boolean mIsOpen;

    /**
     * Row count reported by the server; lowered by one on each single removal and zeroed on clear,
     * without a refetch.
     */
    private int mTotalNumber;
    /**
     * Page size sent with the next list request; reset to 100 on refresh and refitted to the
     * loaded row count after a removal while pages remain.
     */
    private int mPageSize = 100;
    /**
     * One-based page to request next; advanced only when a response is not the last page.
     */
    private int mCurrentPage = 1;
    /**
     * True when the last response's current page was below its page count; drives the chained
     * loads in updateTotalNumber.
     */
    private boolean mHasMore;
    /**
     * While this is not disposed, requestMyRadioList does nothing, so repeated scroll callbacks
     * cannot start overlapping fetches.
     */
    @Nullable
    private Disposable mMyRadioListDisposable;
    @Nullable
    private Disposable mEmptyTheListDisposable;
    @Nullable
    private Disposable mRemoveSongCollectDisposable;
    @Nullable
    private Disposable mAccountGetExtraDisposable;
    @Nullable
    private Disposable mAccountUpdateExtraDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_radio;
    }

    @Override
    protected int getRightTitleResId() {
        return R.string.related_list;
    }

    @Override
    public int getBgDrawableId() {
        return R.drawable.ic_my_radio_bg;
    }

    @Override
    public String getPageCode() {
        return "v63_my_radio_column";
    }

    @Override
    protected void finishCreateView() {
        updateBg(getBgDrawableId());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, the have-some payload updates redraw rows in place without change
        // animations.
        mRecyclerView.setItemAnimator(null);
        mAdapter = new MyRadioAdapter(getContext());
        mAdapter.setOnItemOperateListener(this);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        // Every scroll reruns updateTotalNumber, which both toggles the total label and starts the
        // next page load at the bottom.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTotalNumber();
            }
        });

        mTvConfirm = mEmptyView.getTvConfirm();
        // Up, left and down focus all point at the id empty_view_confirm, keeping D-pad focus
        // inside the empty view.
        mTvConfirm.setNextFocusUpId(R.id.empty_view_confirm);
        mTvConfirm.setNextFocusLeftId(R.id.empty_view_confirm);
        mTvConfirm.setNextFocusDownId(R.id.empty_view_confirm);
        mEmptyView.setOnConfirmListener(this);

        // Shows the cached status (default false) until the account extra response overwrites it.
        updateRadioStatusUI(SPUtils.getBoolean(getContext(), "sp_blkg", "my_radio_status", false));

        // Okbox is shown only when Config.SUPPORT_MOBILE; updateEmpty applies the same rule and
        // also hides it for an empty list.
        mTvOkbox.setVisibility(Config.SUPPORT_MOBILE ? View.VISIBLE : View.GONE);

        onUpdateRightMenuData();
    }

    /**
     * Builds the three right-menu entries, each with title, key, icon and log code, and passes
     * them to the base overload.
     */
    private void onUpdateRightMenuData() {
        List<BaseRightMenuActivity.BaseMenuEntity> menuEntityList = new ArrayList<>();
        menuEntityList.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.have_some_list), "", "have_some",
                R.drawable.ic_menu_have_some, "v63_my_radio_point_button"));
        menuEntityList.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.history_on_demand), "", "history_vod",
                R.drawable.ic_menu_history_vod, "v63_my_radio_history_button"));
        menuEntityList.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.my_favorite), "", "my_favorite",
                R.drawable.ic_menu_my_favorite, "v63_my_radio_collect_button"));
        onUpdateRightMenuData(menuEntityList);
    }

    @Override
    protected void registerLiveBusEvent() {
        // After the have-some list loads, every row is redrawn with the
        // "part_update_have_some_status" payload so only that mark changes.
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class).observe(this, new Observer<RequestStatus>() {
            @Override
            public void onChanged(@Nullable RequestStatus requestStatus) {
                if (RequestStatus.SUCCESS.equals(requestStatus)) {
                    mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_status");
                }
            }
        });
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD, SongBean.class).observe(this, getHaveSomeStatusChangeObserver());
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class).observe(this, getHaveSomeStatusChangeObserver());
    }

    /**
     * Each call returns a new observer; it redraws every row equal to the added or removed song
     * with the have-some payload, and ignores a null event.
     */
    @NonNull
    private Observer<SongBean> getHaveSomeStatusChangeObserver() {
        return new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean onDemandSongBean) {
                if (onDemandSongBean != null) {
                    List<SongBean> items = mAdapter.getItems();
                    for (int position = 0; position < items.size(); position++) {
                        if (onDemandSongBean.equals(items.get(position))) {
                            mAdapter.notifyItemChanged(position, "part_update_have_some_status");
                        }
                    }
                }
            }
        };
    }

    /**
     * The lock icon and switch label follow isOpen: open shows the open lock and the hide text,
     * closed shows the closed lock and the make-public text.
     */
    private void updateRadioStatusUI(boolean isOpen) {
        mIsOpen = isOpen;
        mIvLock.setImageResource(isOpen ? R.drawable.ic_lock_open : R.drawable.ic_lock_close);
        mTvSwitch.setText(ResourcesUtils.getString(isOpen ? R.string.hide_the_radio : R.string.public_radio));
    }

    /**
     * The list starts from page one; the three requests run independently and each callback
     * updates its own part of the screen.
     */
    @Override
    protected void onRequestData() {
        requestMyRadioList(true);
        HaveSomeListHelper.instance().getSongBeans(false);
        requestAccountGetExtra();
    }

    /**
     * Unlike the switch request, this one has no in-flight check, so each call replaces the stored
     * Disposable.
     */
    private void requestAccountGetExtra() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setUserid(Config.USER_ID);
        mAccountGetExtraDisposable = NetHelper.getInstance().requestAccountGetExtra(baseRequest, getAccountGetBeanNetCallBack(false));
    }

    /**
     * The request carries only the user id; the new state is read from the returned account extra,
     * not decided here.
     */
    private void requestAccountUpdateExtra() {
        if (mAccountUpdateExtraDisposable == null || mAccountUpdateExtraDisposable.isDisposed()) {
            BaseRequest baseRequest = new BaseRequest();
            baseRequest.setUserid(Config.USER_ID);
            mAccountUpdateExtraDisposable = NetHelper.getInstance().requestAccountUpdateRadioStatus(baseRequest, getAccountGetBeanNetCallBack(true));
        }
    }

    /**
     * On success with an account extra, the state is saved under "sp_blkg"/"my_radio_status" and
     * shown; isSwitch adds the success toast. On error the toast names the action the user would
     * have taken from mIsOpen: open means hiding failed.
     */
    @NonNull
    private NetCallback<AccountGetExtraResponse> getAccountGetBeanNetCallBack(final boolean isSwitch) {
        return new NetCallback<AccountGetExtraResponse>() {

            @Override
            public void onSuccess(@Nullable AccountGetExtraResponse accountGetResponse) {
                if (accountGetResponse != null) {
                    AccountExtraBean accountExtra = accountGetResponse.getAccountExtra();
                    if (accountExtra != null) {
                        boolean hasOpenRadio = accountExtra.isHasOpenRadio();
                        SPUtils.putBoolean(getContext(), "sp_blkg", "my_radio_status", hasOpenRadio);
                        updateRadioStatusUI(hasOpenRadio);
                        if(isSwitch) {
                            ToastUtil.showToast(getString(hasOpenRadio ? R.string.the_station_has_been_made_public : R.string.the_station_is_hidden));
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(mIsOpen ? R.string.hide_station_fail : R.string.public_station_fail);
            }
        };
    }

    /**
     * A call while a list request is still live is dropped, including a refresh; the paging reset
     * happens only when a request is actually sent.
     */
    private void requestMyRadioList(final boolean isRefresh) {
        if (mMyRadioListDisposable == null || mMyRadioListDisposable.isDisposed()) {
            if (isRefresh) {
                mHasMore = false;
                mCurrentPage = 1;
                mPageSize = 100;
            }
            MyRadioRequest myRadioRequest = new MyRadioRequest();
            myRadioRequest.setUserid(Config.USER_ID);
            myRadioRequest.setCurrent(mCurrentPage);
            myRadioRequest.setPageSize(mPageSize);
            myRadioRequest.setPageable(true);
            mMyRadioListDisposable = NetHelper.getInstance().requestMyRadio(myRadioRequest, new NetCallback<MyRadioResponse>() {
                @Override
                public void onSuccess(MyRadioResponse commonListResponse) {
                    if (commonListResponse != null && commonListResponse.getPb() != null) {
                        BaseListBean<SongBean> baseListBean = commonListResponse.getPb();
                        mTotalNumber = baseListBean.getRowCount();
                        List<SongBean> dataList = baseListBean.getDataList();
                        // Example: current 1 of pageCount 3 sets mHasMore and moves mCurrentPage
                        // to 2; current 3 of 3 clears mHasMore and leaves the page as is.
                        if (baseListBean.getCurrent() >= baseListBean.getPageCount()) {
                            mHasMore = false;
                        } else {
                            mHasMore = true;
                            mCurrentPage++;
                        }
                        if (dataList != null) {
                            // Marks are matched to songs by index; when markList is shorter, get
                            // throws, the exception is printed and that song keeps no mark.
                            ArrayList<MarkBean> markList = commonListResponse.getMarkList();
                            for (int i = 0; i < dataList.size(); i++) {
                                final SongBean songBean = dataList.get(i);
                                if (markList != null) {
                                    try {
                                        songBean.setMarkBean(markList.get(i));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // The adapter is told whether this page is a refresh; the following
                        // updateTotalNumber may immediately chain the next page when fewer than 8
                        // rows are loaded.
                        mAdapter.addAll(isRefresh, dataList);
                        updateEmpty();
                        updateTotalNumber();
                        // Focus goes to the first row only on a refresh that produced rows; an
                        // appended page or an empty result moves focus to the empty view's confirm
                        // button.
                        if (isRefresh && mAdapter.getItemCount() > 0) {
                            RecyclerViewUitls.requestFocusWithFirstItem(mRecyclerView);
                        } else {
                            mTvConfirm.requestFocus();
                        }
                    } else {
                        // A null response or page stops paging and redraws with whatever rows are
                        // already loaded.
                        mHasMore = false;
                        updateEmpty();
                        updateTotalNumber();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                }
            });
        }
    }

    private void updateEmpty() {
        // One emptiness check drives everything: empty view versus list, the clear and play-all
        // buttons, the Okbox button and the lock panel layout.
        boolean isEmpty = mAdapter.getItems().size() == 0;
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        mTvEmptyTheList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        mTvAllPlay.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (Config.SUPPORT_MOBILE) {
            mTvOkbox.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        } else {
            mTvOkbox.setVisibility(View.GONE);
        }

        updateLockPanel(isEmpty);
    }

    /**
     * Empty: panel height px440, left margin px770, top px180, lock icon top px106. With rows:
     * px380, px740, px170 and px78. The casts assume both views sit in a ConstraintLayout.
     */
    private void updateLockPanel(boolean isEmpty) {
        ConstraintLayout.LayoutParams llLockPanelLp = (ConstraintLayout.LayoutParams) mClLockPanel.getLayoutParams();
        llLockPanelLp.height = ResourcesUtils.getDimension(isEmpty ? R.dimen.px440 : R.dimen.px380);
        llLockPanelLp.setMargins(isEmpty ? ResourcesUtils.getDimension(R.dimen.px770) : ResourcesUtils.getDimension(R.dimen.px740), isEmpty ? ResourcesUtils.getDimension(R.dimen.px180) : ResourcesUtils.getDimension(R.dimen.px170), 0, 0);
        mClLockPanel.setLayoutParams(llLockPanelLp);

        ConstraintLayout.LayoutParams ivLockLp = (ConstraintLayout.LayoutParams) mIvLock.getLayoutParams();
        ivLockLp.setMargins(0, isEmpty ? ResourcesUtils.getDimension(R.dimen.px106) : ResourcesUtils.getDimension(R.dimen.px78), 0, 0);
        mIvLock.setLayoutParams(ivLockLp);
    }

    /**
     * This runs on every scroll. Below 8 rows the total stays hidden and any remaining page is
     * loaded, from the start when no rows are left. Otherwise, reaching the last
     * fully visible row loads the next page when one exists, and mid-list the total is shown.
     */
    private void updateTotalNumber() {
        // The label text is refreshed on every call, even when it stays hidden.
        mTvTotalNumber.setText(String.format(getString(R.string.format_a_total_of_number_few), mTotalNumber));
        // Example: 5 rows with mHasMore true requests the next page; its onSuccess calls back
        // here, so pages keep chaining until 8 rows are loaded or none remain.
        if (mAdapter.getItems().size() < mMaxShowItemNumber) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
            if (mHasMore) {
                requestMyRadioList(mAdapter.getItems().isEmpty());
            }
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            //列表滑到底部时向下加载，未到底部时显示总数
            boolean isBottom = layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            // Example: 20 rows, last fully visible position 19 equals 20 - 1, so this is the
            // bottom; position 12 keeps the total visible.
            if (isBottom) {
                if (mHasMore) {
                    requestMyRadioList(false);
                } else {
                    mLlTotalNumber.setVisibility(View.INVISIBLE);
                }
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Butter Knife routes all four buttons to this one handler by view id.
     */
    @OnClick({R.id.dbv_empty_the_list, R.id.dbv_all_play, R.id.dbv_okbox, R.id.tv_radio_switch})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dbv_empty_the_list:
                onEmptyTheList();
                break;
            case R.id.dbv_all_play:
                onAllPlay();
                break;
            case R.id.dbv_okbox:
                onSkipOkboxUI();
                break;
            case R.id.tv_radio_switch:
                onRadioSwitch();
                break;
            default:
                break;
        }
    }

    private void onRadioSwitch() {
        // The log code reflects the state before the switch; mIsOpen changes only when the
        // response arrives.
        AppLogHelper.addButtonLog(mIsOpen ? "v63_my_radio_hide_button" : "v63_my_radio_show_button");
        requestAccountUpdateExtra();

    }

    private void onEmptyTheList() {
        // The clear request sets only the user id, with no song code, unlike a single removal.
        // Paging state is not reset here, so if mHasMore is still true, the updateTotalNumber
        // after success sees zero rows and reloads from page one.
        if (mEmptyTheListDisposable == null || mEmptyTheListDisposable.isDisposed()) {
            FavoritesRemoveSongMp3Request favoritesAddRequest = new FavoritesRemoveSongMp3Request();
            favoritesAddRequest.setUserid(Config.USER_ID);
            mEmptyTheListDisposable = NetHelper.getInstance().requestFavoritesRemoveSongMp3(favoritesAddRequest, new NetCallback<BaseResponse>() {

                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ToastUtil.showToast(R.string.list_clear_up_success);
                    mAdapter.clearData();
                    mTotalNumber = 0;
                    updateEmpty();
                    updateTotalNumber();
                    // The favorites helper is refetched with true after both clear and single
                    // removal, so other screens see the changed list.
                    SongFavoritesListHelper.instance().getSongBeans(true);
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.showToast(R.string.list_clear_up_fail);
                }
            });
            // Logged only when a request was actually sent, not when one was already running.
            AppLogHelper.addButtonLog("v63_my_radio_delete_all_button");
        }
    }

    private void onAllPlay() {
        // Play-all starts FmPlayActvity at index 0 in "radio_type_self" mode, passing the first
        // song's code, or the log code string if that song is null.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            AppLogHelper.addButtonLog("v63_my_radio_play_all_button");
            String code;
            if (mAdapter == null || mAdapter.getItems() == null || mAdapter.getItems().get(0) == null) {
                code = "v63_my_radio_play_all_button";
            } else {
                code = mAdapter.getItems().get(0).getCode();
            }
            FmPlayActvity.start(getContext(), 0, "radio_type_self", "", code);
        }
    }

    private void onSkipOkboxUI() {
        OkboxActivity.start(this);
        AppLogHelper.addButtonLog("v63_my_radio_qr_button");
    }

    @Override
    public void onAddToHaveSomeList(int position, SongBean songBean) {
        HaveSomeListHelper.instance().addSong(songBean);
        AppLogHelper.addButtonLog("v63_my_radio_add_button");
    }

    @Override
    public void onRemoveFromSomeList(int position, SongBean songBean) {
        HaveSomeListHelper.instance().removeSong(songBean);
        AppLogHelper.addButtonLog("v63_my_radio_un_add_button");
    }

    @Override
    public void onRemoveFromSongCollect(final int position, SongBean songBean) {
        if (mRemoveSongCollectDisposable == null || mRemoveSongCollectDisposable.isDisposed()) {
            FavoritesRemoveSongMp3Request favoritesRemoveSongMp3Request = new FavoritesRemoveSongMp3Request();
            favoritesRemoveSongMp3Request.setUserid(Config.USER_ID);
            favoritesRemoveSongMp3Request.setCode(songBean.getCode());
            mRemoveSongCollectDisposable = NetHelper.getInstance().requestFavoritesRemoveSongMp3(favoritesRemoveSongMp3Request, new NetCallback<BaseResponse>() {

                @Override
                public void onSuccess(BaseResponse favoritesRemoveSongMp3Response) {
                    ToastUtil.showToast(R.string.delete_song_success);
                    // When the last of several rows is removed, focus first moves to the delete
                    // icon of the last item.
                    if (mAdapter.getItemCount() > 1 && position == mAdapter.getItemCount() - 1) {
                        RecyclerViewUitls.requestFocusWithLastItem(mRecyclerView, R.id.iv_delete);
                    }
                    mAdapter.remove(position);
                    mTotalNumber -= 1;
                    // Page refit example: with 100 rows loaded and one removed, the next request
                    // asks page 2 of size 99, covering server offsets 99 to 197; offset 99 is the
                    // first row not yet held.
                    if (mHasMore) {
                        mCurrentPage = 2;
                        mPageSize = mAdapter.getItems().size();
                    }
                    updateEmpty();
                    updateTotalNumber();
                    SongFavoritesListHelper.instance().getSongBeans(true);
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.showToast(R.string.delete_song_fail);
                }
            });
            AppLogHelper.addButtonLog("v63_my_radio_delete_button");
        }
    }

    @Override
    public void onPlay(int position, SongBean songBean) {
        String code;
        if (mAdapter == null || mAdapter.getItems() == null || mAdapter.getItems().get(0) == null) {
            code = "v63_my_radio_play_all_button";
        } else {
            code = mAdapter.getItems().get(0).getCode();
        }
        FmPlayActvity.start(getContext(), position, "radio_type_self", "", code);
    }

    @Override
    public void onEmptyConfirm() {
        ChooseSongActivity.start(getContext());
        AppLogHelper.addButtonLog("v63_my_radio_pinyin_button");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposeObserver(mMyRadioListDisposable);
        disposeObserver(mEmptyTheListDisposable);
        disposeObserver(mRemoveSongCollectDisposable);
        disposeObserver(mAccountGetExtraDisposable);
        disposeObserver(mAccountUpdateExtraDisposable);
    }

    /**
     * Creates the fragment with an empty arguments Bundle; no arguments are read in this class.
     */
    public static MyRadioFragment create() {
        Bundle data = new Bundle();
        MyRadioFragment fragment = new MyRadioFragment();
        fragment.setArguments(data);
        return fragment;
    }

}
