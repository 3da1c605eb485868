/*
 * Shows one user's radio song list and keeps it in step with two shared song lists. The user id
 * comes from the fragment arguments. onRequestData loads the first page of songs, asks both list
 * helpers to load, and fetches three recommendations for the side menu. Each song page is paired
 * with its per-item marks and handed to the adapter. The scroll listener then calls
 * updateTotalNumber, which shows or hides the total-count row and requests the next page once the
 * last row is fully visible. Event-bus observers refresh only the affected rows when a helper list
 * changes, and both requests are disposed when the view is destroyed.
 */
package com.torrono.ott.blkg.biz.detail.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.detail.adapter.UserRadioAdapter;
import com.torrono.ott.blkg.biz.detail.base.BaseContentFragment;
import com.torrono.ott.blkg.biz.detail.entity.RecommendEntity;
import com.torrono.ott.blkg.biz.okbox.OkboxActivity;
import com.torrono.ott.blkg.biz.personal.activity.PersonActivity;
import com.torrono.ott.blkg.biz.play.activity.FmPlayActvity;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.RequestStatus;
import com.torrono.ott.blkg.common.help.SongFavoritesListHelper;
import com.torrono.ott.blkg.enums.FavoritesTypeEnum;
import com.torrono.ott.blkg.utils.RecyclerViewUitls;
import app.util.StringUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.views.DetailButtonView;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.request.MyRadioRequest;
import com.torrono.tv.lib.core.net.request.SongListRecommendRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.tv.lib.core.net.response.MyRadioResponse;
import com.torrono.tv.lib.core.net.response.SongBean;
import com.torrono.tv.lib.core.net.response.SongListBean;
import com.torrono.tv.lib.core.net.response.SongListRecommendResponse;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class UserRadioFragment extends BaseContentFragment implements UserRadioAdapter.OnItemOperateListener {

    public static final String EXTRA_USER_ID = "user_id";
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.dbv_okbox)
    DetailButtonView mDbvOkbox;
    @BindView(R.id.dbv_all_play)
    DetailButtonView mDbvAllPlay;
    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;
    @BindView(R.id.ll_total_number)
    LinearLayout mLlTotalNumber;
    @BindView(com.torrono.kalaok2.R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Below this many loaded items the total-count row stays invisible whatever the scroll
     * position.
     */
    private final int mMaxShowItemNumber = 8;
    private UserRadioAdapter mAdapter;
    private String mUserId;
    /**
     * Non-null and not yet disposed while a song-page request is in flight; requestUserRadio
     * checks it so repeated scroll callbacks cannot start a second request for the same page.
     */
    private Disposable mMyRadioListDisposable;
    private Disposable mRadioRecommendDisposable;
    /**
     * Set only from the server's page info: true while the last fetched page is below the page
     * count, false on reset, missing data or the final page.
     */
    private boolean mHasMore;
    private int mTotalNumber;
    private int mPageSize = 100;
    /**
     * Next page to request, 1-based; it is reset to 1 on a fresh load and advanced only when the
     * server reports more pages.
     */
    private int mCurrentPage = 1;

    public UserRadioFragment() {
    }

    /**
     * Stores the user id in the arguments bundle, which parseArguments reads back into mUserId.
     */
    public static UserRadioFragment create(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_ID, userId);
        UserRadioFragment fragment = new UserRadioFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(@NonNull Bundle bundle) {
        super.parseArguments(bundle);
        // A missing id becomes "", so formatUserRadioLabel never sees null from this path.
        mUserId = bundle.getString(EXTRA_USER_ID, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_radio;
    }

    @Override
    public int getBgDrawableId() {
        return R.drawable.ic_user_radio_bg;
    }

    @Override
    public String getPageCode() {
        // For example, user id "98765432" gives "v63_radiouser_column@FM765432".
        return "v63_radiouser_column@" + formatUserRadioLabel();
    }

    @Override
    public String getPageType() {
        return "radio";
    }

    @Override
    protected void addPageAccessLog() {
        AppLogHelper.addDetailPageAccessLog(getPageCode(), formatUserRadioLabel(), getPageType());
        // The source fields are read after the access log is added, so they hold the source
        // recorded for this page.
        mSourceCode = AppLogHelper.getPageSource();
        mSourceType = AppLogHelper.getPageSourceType();
    }

    @Override
    protected void finishCreateView() {
        updateBg(getBgDrawableId());
        String userRadioLabel = formatUserRadioLabel();
        mTvName.setText(userRadioLabel);
        mTvIntroduce.setText(getString(R.string.sub_user_radio_list, userRadioLabel));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.requestFocus();
        // With no item animator, the many payload-based range refreshes below redraw rows without
        // change animations.
        mRecyclerView.setItemAnimator(null);
        mAdapter = new UserRadioAdapter(getContext());
        mAdapter.setOnItemOperateListener(this);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        // Every scroll event recomputes the total-count row and may trigger loading the next page.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTotalNumber();
            }
        });
        // The okbox button is shown only when Config.SUPPORT_MOBILE is set.
        mDbvOkbox.setVisibility(Config.SUPPORT_MOBILE ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps at most the last six characters of the id: "12345678" gives "FM345678", "42" gives
     * "FM42", and null gives "FM". As a side effect, a null mUserId becomes "".
     */
    public String formatUserRadioLabel() {
        mUserId = StringUtils.emptyIfNull(mUserId);
        return String.format("FM%s", mUserId.length() > 6 ? mUserId.substring(mUserId.length() - 6) : mUserId);
    }

    @Override
    protected void registerLiveBusEvent() {
        // The observers are tied to this fragment's lifecycle. When the have-some list finishes
        // loading, every row gets two payload updates, one for its status and one for the shared
        // count.
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class)
                .observe(this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(@Nullable RequestStatus requestStatus) {
                        if (RequestStatus.SUCCESS.equals(requestStatus)) {
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_status");
// 更新详情按钮「共N名有些」
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_number");
                        }
                    }
                });
        // Add and remove events share the same handling, but each call builds a separate observer
        // instance.
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD, SongBean.class).observe(this, getHaveSomeStatusChangeObserver());
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class).observe(this, getHaveSomeStatusChangeObserver());

        LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_REQUEST_LIST_DATA, RequestStatus.class)
                .observe(this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(@Nullable RequestStatus requestStatus) {
                        // Only a successful load triggers a refresh; other statuses and null are
                        // ignored.
                        if (RequestStatus.SUCCESS.equals(requestStatus)) {
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_collect_status");
                        }
                    }
                });
        LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_ADD, SongBean.class).observe(this, getCollectStatusChangeObserver());
        LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_REMOVE, SongBean.class).observe(this, getCollectStatusChangeObserver());
    }

    @NonNull
    private Observer<SongBean> getHaveSomeStatusChangeObserver() {
        return new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                if (songBean != null) {
                    List<SongBean> items = mAdapter.getItems();
                    for (int i = 0; i < items.size(); i++) {
                        if (songBean.equals(items.get(i))) {
                            mAdapter.notifyItemChanged(i, "part_update_have_some_status");
// 更新详情按钮「共N名有些」
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_number");
                        }
                    }
                }
            }
        };
    }

    @NonNull
    private Observer<SongBean> getCollectStatusChangeObserver() {
        return new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                if (songBean != null) {
                    List<SongBean> items = mAdapter.getItems();
                    for (int i = 0; i < items.size(); i++) {
                        if (songBean.equals(items.get(i))) {
                            mAdapter.notifyItemChanged(i, "part_update_collect_status");
                        }
                    }
                }
            }
        };
    }

    @Override
    protected void onRequestData() {
        // Passing true starts from page 1. The two helper loads report back through the bus
        // channels observed in registerLiveBusEvent.
        requestUserRadio(true);
        SongFavoritesListHelper.instance().getSongBeans(false);
        HaveSomeListHelper.instance().getSongBeans(false);
        requestRadioRecommend();
    }

    /**
     * Example: with 20 items, if position 19 (itemCount - 1) is fully visible and mHasMore is
     * true, the next page is requested and the row keeps its current visibility; if mHasMore is
     * false the row is hidden; if the last row is not fully visible the row is shown.
     */
    private void updateTotalNumber() {
        mTvTotalNumber.setText(String.format(getString(R.string.format_a_total_of_number_few), mTotalNumber));
        if (mAdapter.getItems().size() < mMaxShowItemNumber) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                if (mHasMore) {
                    requestUserRadio(false);
                } else {
                    mLlTotalNumber.setVisibility(View.INVISIBLE);
                }
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 请求推荐榜单
     */
    private void requestRadioRecommend() {
        // Asks for up to three radio-type recommendations with an empty code, wrapping each into a
        // RecommendEntity tagged with this page's source labels.
        SongListRecommendRequest request = new SongListRecommendRequest();
        request.setType(FavoritesTypeEnum.RADIO.getValue());
        request.setCode("");
        request.setSize(3);
        mRadioRecommendDisposable = NetHelper.getInstance().requestSongListRecommend(request, new NetCallback<SongListRecommendResponse>() {
            @Override
            public void onSuccess(SongListRecommendResponse songListRecommendResponse) {
                List<RecommendEntity> recommendEntities = new ArrayList<>();
                if (songListRecommendResponse != null && songListRecommendResponse.getDataList() != null) {
                    for (SongListBean bean : songListRecommendResponse.getDataList()) {
                        recommendEntities.add(new RecommendEntity(bean, "radio_detail", "v63_radiouser_like_button"));
                    }
                }
                // An empty list is still passed when the response or its data list is missing.
                onUpdateRightMenuData(recommendEntities);
            }

            @Override
            public void onError(String s) {
                // On failure only a toast is shown, and the side menu is left unchanged.
                ToastUtil.showToast(s);
            }
        });
    }

    @OnClick({R.id.dbv_all_play, R.id.dbv_okbox})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dbv_all_play:
                onAllPlay();
                break;
            case R.id.dbv_okbox:
                onSkipOkboxUI();
                break;
        }
    }

    private void onAllPlay() {
        AppLogHelper.addButtonLog("v63_radiouser_play_all_button");
        // If the list is empty or its first item is null, the button log code is sent as the start
        // code instead of a song code.
        String startCode = "v63_radiouser_play_all_button";
        if (mAdapter != null && mAdapter.getItems() != null && !mAdapter.getItems().isEmpty()
                && mAdapter.getItems().get(0) != null) {
            startCode = mAdapter.getItems().get(0).getCode();
        }
        // The position is always 0 and the user id selects the list, so playback begins at the top
        // of this user's radio list.
        FmPlayActvity.start(getContext(), 0, "radio_type_user", mUserId, startCode);
    }

    private void onSkipOkboxUI() {
        AppLogHelper.addButtonLog("v63_radiouser_qr_button");
        OkboxActivity.start(this);
    }

    private void requestUserRadio(boolean clear) {
        // A call made while a request is still running is dropped entirely, including its clear
        // flag.
        if (mMyRadioListDisposable == null || mMyRadioListDisposable.isDisposed()) {
            if (clear) {
                mHasMore = false;
                mCurrentPage = 1;
            }
            MyRadioRequest request = new MyRadioRequest();
            request.setUserid(mUserId);
            request.setCurrent(mCurrentPage);
            request.setPageSize(mPageSize);
            request.setPageable(true);
            mMyRadioListDisposable = NetHelper.getInstance().requestMyRadio(request, new NetCallback<MyRadioResponse>() {
                @Override
                public void onSuccess(MyRadioResponse myRadioResponse) {
                    if (myRadioResponse != null && myRadioResponse.getPb() != null) {
                        BaseListBean<SongBean> pb = myRadioResponse.getPb();
                        // Example: 250 rows with a page size of 100 give a page count of 3. Page 1
                        // returns with current 1 < 3, so mCurrentPage becomes 2 and mHasMore
                        // becomes true. Page 3 sets mHasMore to false.
                        mTotalNumber = pb.getRowCount();
                        List<SongBean> songBeans = pb.getDataList();
                        if (pb.getCurrent() >= pb.getPageCount()) {
                            mHasMore = false;
                        } else {
                            mHasMore = true;
                            ++mCurrentPage;
                        }
                        if (songBeans != null) {
                            // Marks are paired with songs by index. If markList is shorter, the
                            // IndexOutOfBoundsException is caught and that song keeps no mark.
                            ArrayList<MarkBean> markList = myRadioResponse.getMarkList();
                            for (int index = 0; index < songBeans.size(); index++) {
                                SongBean songBean = songBeans.get(index);
                                if (markList != null) {
                                    try {
                                        songBean.setMarkBean(markList.get(index));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // A first page with no data list moves focus to the play-all button.
                            if (clear) {
                                mDbvAllPlay.requestFocus();
                            }
                        }
                        // The adapter receives the same clear flag. The count row is recomputed
                        // afterwards because it depends on the new item count.
                        mAdapter.addAll(clear, songBeans);
                        updateTotalNumber();
                        if (clear) {
                            // On a fresh load, focus goes to the first row so the list can be
                            // navigated at once.
                            RecyclerViewUitls.requestFocusWithFirstItem(mRecyclerView);
                        }
                    } else {
                        // A missing response or page info stops paging, so scrolling to the end
                        // will not retry.
                        mHasMore = false;
                        updateTotalNumber();
                        if (clear) {
                            mDbvAllPlay.requestFocus();
                        }
                    }
                }

                @Override
                public void onError(String s) {
                    ToastUtil.showToast(s);
                    // Only a failed first page moves focus; a failed later page leaves focus where
                    // it is.
                    if (clear) {
                        mDbvAllPlay.requestFocus();
                    }
                }
            });
        }
    }

    @Override
    public void onPlay(int position, SongBean songBean) {
        String startCode = "v63_radiouser_play_all_button";
        if (mAdapter != null && mAdapter.getItems() != null && mAdapter.getItems().get(0) != null) {
            startCode = mAdapter.getItems().get(0).getCode();
        }
        FmPlayActvity.start(getContext(), 0, "radio_type_user", mUserId, startCode);
    }

    @Override
    public void onAddToHaveSomeList(int position, SongBean songBean) {
        // Each of these handlers delegates to the shared helper and logs its own button code; row
        // refreshes come only through the bus observers.
        HaveSomeListHelper.instance().addSong(songBean);
        AppLogHelper.addButtonLog("v63_radiouser_add_button");
    }

    @Override
    public void onRemoveFromSomeList(int position, SongBean songBean) {
        HaveSomeListHelper.instance().removeSong(songBean);
        AppLogHelper.addButtonLog("v63_radiouser_un_add_button");
    }

    @Override
    public void onSongCollect(int position, SongBean songBean) {
        SongFavoritesListHelper.instance().addSong(songBean);
        AppLogHelper.addButtonLog("v63_radiouser_collects_button");
    }

    @Override
    public void onRemoveSongCollect(int postion, SongBean songBean) {
        SongFavoritesListHelper.instance().removeSong(songBean);
        AppLogHelper.addButtonLog("v63_radiouser_un_collects_button");
    }

    @Override
    public void onSkipToHaveSomeListUI(int position, SongBean songBean) {
        PersonActivity.start(getActivity(), "have_some");
        AppLogHelper.addButtonLog("v63_radiouser_points_button");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposeObserver(mRadioRecommendDisposable);
        disposeObserver(mMyRadioListDisposable);
    }
}
