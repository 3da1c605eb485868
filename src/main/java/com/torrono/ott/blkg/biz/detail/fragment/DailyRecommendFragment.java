/*
 * Shows today's recommendation page: the background and texts from DailyRecommendationEnum, a list
 * of recommended songs, and the recommended singers sent to the host's right-hand menu.
 * finishCreateView loads today's entry and sets up the list. onRequestData then fetches up to 20
 * songs and also has the queue and favorites helpers load their lists. LiveEventBus observers keep
 * each row's queue and favorite state in step with those helpers by passing partial-update
 * payloads to the adapter. A count bar under the list is shown only while it is long enough and
 * not scrolled to its end.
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
import com.torrono.ott.blkg.biz.detail.adapter.DailyRecommendAdapter;
import com.torrono.ott.blkg.biz.detail.base.BaseContentFragment;
import com.torrono.ott.blkg.biz.detail.entity.RecommendEntity;
import com.torrono.ott.blkg.biz.okbox.OkboxActivity;
import com.torrono.ott.blkg.biz.personal.activity.PersonActivity;
import com.torrono.ott.blkg.biz.play.activity.PlayActivity;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.RequestStatus;
import com.torrono.ott.blkg.common.help.SongFavoritesListHelper;
import com.torrono.ott.blkg.enums.DailyRecommendationEnum;
import com.torrono.ott.blkg.enums.FontsEnum;
import com.torrono.ott.blkg.utils.RecyclerViewUitls;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.views.DetailButtonView;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.request.RecommendSongRequest;
import com.torrono.tv.lib.core.net.response.PlayerBean;
import com.torrono.tv.lib.core.net.response.RecommendSongResponse;
import com.torrono.tv.lib.core.net.response.SongBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DailyRecommendFragment extends BaseContentFragment implements DailyRecommendAdapter.OnItemOperateListener {

    @BindView(R.id.dbv_okbox)
    DetailButtonView mDbvOkbox;
    /**
     * The total-count bar stays hidden whenever the list holds fewer items than this.
     */
    private final int mMaxShowItemNumber = 8;
    /**
     * This id comes from com.torrono.kalaok2.R, not this app's R, so the layout must use that
     * id.
     */
    @BindView(com.torrono.kalaok2.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_total_number)
    LinearLayout mLlTotalNumber;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;

    private DailyRecommendAdapter mAdapter;
    private Disposable mSingerSongDisposable;

    /**
     * Set as a side effect of getBgDrawableId and read by finishCreateView.
     */
    private DailyRecommendationEnum mTodayRecommendation;

    /**
     * Arguments are an empty Bundle; the page needs no parameters.
     */
    public static DailyRecommendFragment create() {
        Bundle bundle = new Bundle();
        DailyRecommendFragment fragment = new DailyRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_recommend;
    }

    @Override
    public int getBgDrawableId() {
        // Besides returning the background, this stores today's entry for the text fields in
        // finishCreateView.
        mTodayRecommendation = DailyRecommendationEnum.getTodayRecommendation();
        assert mTodayRecommendation != null;
        return mTodayRecommendation.getRecommendBgResId();
    }

    @Override
    protected int getRightTitleResId() {
        return R.string.recommend_the_singer;
    }

    @Override
    public String getPageCode() {
        return "v63_recom_column";
    }

    @Override
    protected void finishCreateView() {
        // Must stay first: getBgDrawableId fills mTodayRecommendation, and the next lines
        // dereference it.
        updateBg(getBgDrawableId());
        mTvIntroduce.setText(mTodayRecommendation.getContent());
        mTvWeek.setText(mTodayRecommendation.getWeekDesc());
        mTvDate.setText(mTodayRecommendation.getDate());
        mTvDate.setTypeface(FontsEnum.impact.getTypeface());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.requestFocus();
        // With no item animator, the many notifyItemChanged calls from the status observers redraw
        // rows without animation.
        mRecyclerView.setItemAnimator(null);
        mAdapter = new DailyRecommendAdapter(getContext());
        mAdapter.setOnItemOperateListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Whether the count bar shows depends on the scroll position, so it is recomputed
                // on every scroll.
                updateSongTotalNumber();
            }
        });
        // The okbox button is only offered when Config.SUPPORT_MOBILE is set.
        mDbvOkbox.setVisibility(Config.SUPPORT_MOBILE ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void registerLiveBusEvent() {
        // Every observer is tied to this fragment's lifecycle through observe(this, ...). The
        // string payloads are passed on to the adapter's bind so it can update just that part of a
        // row.
        LiveEventBus.get()
                .with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class)
                .observe(this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(@Nullable RequestStatus requestStatus) {
                        // A full reload of the queue list can change any row, so status and count
                        // are refreshed for every item.
                        if (RequestStatus.SUCCESS.equals(requestStatus)) {
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_status");
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_number");
                        }
                    }
                });
        // Each call builds a new observer, so the add and remove channels get separate instances.
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD, SongBean.class).observe(this, getHaveSomeStatusChangeObserver());
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class).observe(this, getHaveSomeStatusChangeObserver());

        // Favorites affect only the per-row collect state; no count is refreshed for them.
        LiveEventBus.get()
                .with(MsgChannels.SONG_FAVORITES_REQUEST_LIST_DATA, RequestStatus.class)
                .observe(this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(@Nullable RequestStatus requestStatus) {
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
                    //更新单元格状态
                    List<SongBean> items = mAdapter.getItems();
                    // Rows are matched with equals, and each matching row is notified, so
                    // duplicates of a song are refreshed too.
                    for (int i = 0; i < items.size(); i++) {
                        if (songBean.equals(items.get(i))) {
                            mAdapter.notifyItemChanged(i, "part_update_have_some_status");
                        }
                    }
                    //更新顶部已添加总数
                    mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_number");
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
                    // Same matching as the queue observer, but only the collect state of the
                    // matching rows is refreshed.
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
        requestSingerSongList();
        // These run after registerLiveBusEvent, so the observers above are already registered.
        SongFavoritesListHelper.instance().getSongBeans(false);
        HaveSomeListHelper.instance().getSongBeans(false);
    }

    private void updateSongTotalNumber() {
        // The label always gets the current count, even while the bar is hidden.
        int songTotalNumber = mAdapter.getItems().size();
        mTvTotalNumber.setText(String.format(getString(R.string.format_a_total_of_number_few), songTotalNumber));
        // INVISIBLE hides the bar but keeps its layout space. For example, with 5 items the bar is
        // hidden at once.
        if (songTotalNumber < mMaxShowItemNumber) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            // The cast holds because finishCreateView set a LinearLayoutManager. With 20 items,
            // the bar hides once position 19 (20 - 1) is fully visible and shows otherwise.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                mLlTotalNumber.setVisibility(View.INVISIBLE);
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }
        }

    }

    @OnClick({R.id.dbv_all_play, R.id.dbv_okbox})
    public void onClick(View view) {
        // Both ids are handled, but dbv_okbox can only be clicked when it was made visible in
        // finishCreateView.
        switch (view.getId()) {
            case R.id.dbv_all_play:
                onAllPlay();
                break;
            case R.id.dbv_okbox:
                onSkipOkboxUI();
                break;
        }
    }

    private void onAllPlay() {
        AppLogHelper.addButtonLog("v63_recom_play_all_button");
        // Sends every song currently in the adapter, in list order, as one play list.
        PlayActivity.start(getContext(), PlayActivity.MODE_ACTIVE, "type_list", mAdapter.getItems());
    }

    private void onSkipOkboxUI() {
        OkboxActivity.start(DailyRecommendFragment.this);
        AppLogHelper.addButtonLog("v63_recom_qr_button");
    }

    private void requestSingerSongList() {
        RecommendSongRequest request = new RecommendSongRequest();
        request.setUserid(Config.USER_ID);
        // Asks for at most 20 songs per request.
        request.setSize(20);
        // The Disposable is kept so onDestroyView can hand it to disposeObserver.
        mSingerSongDisposable = NetHelper.getInstance().requestRecommendSong(request, new NetCallback<RecommendSongResponse>() {
            @Override
            public void onSuccess(RecommendSongResponse response) {
                if (response != null && response.getRecommendList() != null) {
                    ArrayList<SongBean> recommendList = response.getRecommendList();
                    ArrayList<MarkBean> markList = response.getMarkList();
                    // Marks are paired with songs by index. When markList is shorter, get throws
                    // for the songs past its end; the exception is caught and logged, and those
                    // songs get no mark. For example, 20 songs and 15 marks leave songs 15 to 19
                    // unmarked.
                    for (int i = 0; i < recommendList.size(); i++) {
                        SongBean recommendBean = recommendList.get(i);
                        if (markList != null) {
                            try {
                                recommendBean.setMarkBean(markList.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    mAdapter.addAll(true, recommendList);
                }
                // These run even when the response or its song list is null, so the count and the
                // right-hand menu are still refreshed.
                updateSongTotalNumber();
                updateRecommendList(response);
                // Puts focus on the first row after the list is filled.
                RecyclerViewUitls.requestFocusWithFirstItem(mRecyclerView);
            }

            @Override
            public void onError(String errorMsg) {
                // On error only a toast is shown; the list and the right-hand menu keep what they
                // had.
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    private void updateRecommendList(RecommendSongResponse response) {
        // A null response or player list becomes an empty list, so an empty menu is still sent to
        // the host.
        ArrayList<PlayerBean> data = response == null ? null : response.getPlayerList();
        if (data == null) {
            data = new ArrayList<>();
        }
        ArrayList<RecommendEntity> target = new ArrayList<>();
        for (PlayerBean playerBean : data) {
            // Every singer entry carries the same page code, which becomes its button source code.
            RecommendEntity recommendEntity = new RecommendEntity(playerBean, "v63_recom_like_button");
            target.add(recommendEntity);
        }
        onUpdateRightMenuData(target);
    }

    @Override
    public void onPlay(int position, SongBean songBean) {
        // Plays only this one song, unlike the list playback in onAllPlay.
        PlayActivity.start(getContext(), PlayActivity.MODE_ACTIVE, "type_signed", songBean);
    }

    @Override
    public void onAddToHaveSomeList(int position, SongBean songBean) {
        // Only the helper is updated here; rows change only through the observers registered in
        // registerLiveBusEvent.
        HaveSomeListHelper.instance().addSong(songBean);
        AppLogHelper.addButtonLog("v63_recom_add_button");
    }

    @Override
    public void onRemoveFromSomeList(int position, SongBean songBean) {
        HaveSomeListHelper.instance().removeSong(songBean);
        AppLogHelper.addButtonLog("v63_recom_un_add_button");
    }

    @Override
    public void onSongCollect(int position, SongBean songBean) {
        // As with the queue actions, the row's collect state is refreshed only by the favorites
        // observers.
        SongFavoritesListHelper.instance().addSong(songBean);
        AppLogHelper.addButtonLog("v63_recom_collects_button");
    }

    @Override
    public void onRemoveSongCollect(int position, SongBean songBean) {
        SongFavoritesListHelper.instance().removeSong(songBean);
        AppLogHelper.addButtonLog("v63_recom_un_collects_button");
    }

    @Override
    public void onSkipToHaveSomeListUI(int position, SongBean songBean) {
        PersonActivity.start(getActivity(), "have_some");
        AppLogHelper.addButtonLog("v63_recom_points_button");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hands the song request to disposeObserver when the views go away.
        disposeObserver(mSingerSongDisposable);
    }
}
