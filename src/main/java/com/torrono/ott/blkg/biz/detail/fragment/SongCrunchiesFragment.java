/*
 * Shows one billboard song list, chosen by a code passed in the fragment arguments, as a detail
 * page. When data is requested it issues two network calls: one for the list's details and one for
 * up to three recommended lists. The details fill the header text and background, copy each mark
 * entry onto the song at the same index, and load the songs into the adapter. It also asks the
 * shared favorites and "have some" helpers to load, and listens on the event bus so rows repaint
 * their status when those lists load or change. Row callbacks forward to those helpers and log a
 * button event, and both request disposables are released in onDestroyView.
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
import com.torrono.ott.blkg.biz.detail.adapter.SongCrunchieAdapter;
import com.torrono.ott.blkg.biz.detail.base.BaseContentFragment;
import com.torrono.ott.blkg.biz.detail.entity.RecommendEntity;
import com.torrono.ott.blkg.biz.okbox.OkboxActivity;
import com.torrono.ott.blkg.biz.personal.activity.PersonActivity;
import com.torrono.ott.blkg.biz.play.activity.PlayActivity;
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
import com.torrono.tv.lib.core.net.request.SongListDetailRequest;
import com.torrono.tv.lib.core.net.request.SongListRecommendRequest;
import com.torrono.tv.lib.core.net.response.ProgramBean;
import com.torrono.tv.lib.core.net.response.SongBean;
import com.torrono.tv.lib.core.net.response.SongListBean;
import com.torrono.tv.lib.core.net.response.SongListDetailResponse;
import com.torrono.tv.lib.core.net.response.SongListRecommendResponse;
import com.torrono.tv.lib.core.net.response.SonglistInfoBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SongCrunchiesFragment extends BaseContentFragment implements SongCrunchieAdapter.OnItemOperateListener {
    /**
     * Threshold for the total-number label: with fewer than 8 songs it stays hidden, and with 8 or
     * more it shows until the last row is fully visible.
     */
    private final int mMaxShowItemNumber = 8;
    public static final String EXTRA_SONG_CRUNCHIES_CODE = "song_crunchies_code";

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;

    @BindView(R.id.ll_total_number)
    LinearLayout mLlTotalNumber;

    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;

    @BindView(com.torrono.kalaok2.R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.dbv_okbox)
    DetailButtonView mDbvOkbox;

    private Disposable mSongCrunchiesDisposable;
    private Disposable mSongCrunchiesRecommendDisposable;

    private SongCrunchieAdapter mAdapter;

    private String mSongCrunchiesCode;

    /**
     * Factory that stores the list code in the argument bundle, where parseArguments reads it back
     * into mSongCrunchiesCode.
     */
    public static SongCrunchiesFragment create(String songCrunchiesCode) {
        Bundle args = new Bundle();
        args.putString(SongCrunchiesFragment.EXTRA_SONG_CRUNCHIES_CODE, songCrunchiesCode);
        SongCrunchiesFragment fragment = new SongCrunchiesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(@NonNull Bundle arguments) {
        super.parseArguments(arguments);
        // A missing key yields an empty string rather than null, so the later string concatenation
        // and request setters never receive null.
        mSongCrunchiesCode = arguments.getString(EXTRA_SONG_CRUNCHIES_CODE, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_song_crunchie;
    }

    @Override
    protected int getRightTitleResId() {
        return R.string.the_related_list;
    }

    @Override
    public int getBgDrawableId() {
        return R.drawable.ic_song_crunchies_bg;
    }

    @Override
    public String getPageCode() {
        // The page code joins a fixed prefix with the list code; for example, code "abc" gives
        // "v63_billboard_column@abc".
        return "v63_billboard_column@" + mSongCrunchiesCode;
    }

    @Override
    public String getPageType() {
        return "billboard";
    }

    @Override
    protected void addPageAccessLog() {
        AppLogHelper.addDetailPageAccessLog(getPageCode(), mSongCrunchiesCode, getPageType());
        // After logging the access, it reads the current page source and source type back from
        // AppLogHelper into the inherited fields.
        mSourceCode = AppLogHelper.getPageSource();
        mSourceType = AppLogHelper.getPageSourceType();
    }

    @Override
    public void finishCreateView() {
        // updateSongTotalNumber casts the layout manager to LinearLayoutManager, so it must be
        // this type and must be set before any scroll or data callback runs.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.requestFocus();
        // With no item animator, the many payload notifications below repaint rows in place
        // without running change animations.
        mRecyclerView.setItemAnimator(null);
        mAdapter = new SongCrunchieAdapter(getContext());
        mAdapter.setOnItemOperateListener(this);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The label's visibility depends on whether the last row is fully visible, so it
                // is recomputed on every scroll step.
                updateSongTotalNumber();
            }
        });

        // The okbox button is shown only when Config.SUPPORT_MOBILE is true; otherwise it is
        // removed from layout.
        mDbvOkbox.setVisibility(Config.SUPPORT_MOBILE ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void registerLiveBusEvent() {
        // Each observer is bound to this fragment's lifecycle. When the whole "have some" list
        // finishes loading successfully, every row is repainted twice, with one payload for its
        // status and one for its number. Null or non-success statuses are ignored.
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class).observe(this, new Observer<RequestStatus>() {
            @Override
            public void onChanged(@Nullable RequestStatus requestStatus) {
                if (RequestStatus.SUCCESS.equals(requestStatus)) {
                    mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_status");
                    mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_number");
                }
            }
        });

        // Add and remove events each get their own observer instance, built by the same factory.
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD, SongBean.class).observe(this, getHaveSomeStatusChangeObserver());
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class).observe(this, getHaveSomeStatusChangeObserver());

        LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_REQUEST_LIST_DATA, RequestStatus.class).observe(this, new Observer<RequestStatus>() {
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
                    List items = mAdapter.getItems();
                    for (int i = 0; i < items.size(); i++) {
                        if (songBean.equals(items.get(i))) {
                            mAdapter.notifyItemChanged(i, "part_update_have_some_status");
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
                    List items = mAdapter.getItems();
                    for (int i = 0; i < items.size(); i++) {
                        if (songBean.equals(items.get(i))) {
                            mAdapter.notifyItemChanged(i, "part_update_collect_status");
                        }
                    }
                }
            }
        };
    }

    /**
     * The text is always updated, and only visibility branches. With 5 songs the label is hidden.
     * With 12 songs, if the last fully visible position is 7 it shows, and once position 11 is
     * fully visible it hides.
     */
    private void updateSongTotalNumber() {
        int songCount = mAdapter.getItems().size();
        mTvTotalNumber.setText(String.format(getString(R.string.format_a_total_of_number_few), songCount));
        if (songCount < mMaxShowItemNumber) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                mLlTotalNumber.setVisibility(View.INVISIBLE);
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onRequestData() {
        // Both requests start here, and either response may arrive first. Each one writes to a
        // different part of the page.
        requestSongCrunchies();
        requestSongListRecommend();

        // The helpers' results come back through the MsgChannels events observed in
        // registerLiveBusEvent, not through a return value.
        SongFavoritesListHelper.instance().getSongBeans(false);
        HaveSomeListHelper.instance().getSongBeans(false);
    }

    private void requestSongListRecommend() {
        SongListRecommendRequest request = new SongListRecommendRequest();
        request.setType(FavoritesTypeEnum.BILLBOARD.getValue());
        request.setCode(mSongCrunchiesCode);
        // Limits the recommendation response to three lists.
        request.setSize(3);
        mSongCrunchiesRecommendDisposable = NetHelper.getInstance().requestSongListRecommend(request, new NetCallback<SongListRecommendResponse>() {
            @Override
            public void onSuccess(SongListRecommendResponse songListsResponse) {
                // A null response or null data list still produces an empty list, which is passed
                // on to onUpdateRightMenuData.
                ArrayList list = new ArrayList<>();
                if (songListsResponse != null && songListsResponse.getDataList() != null) {
                    for (SongListBean songListBean : songListsResponse.getDataList()) {
                        list.add(new RecommendEntity(songListBean, "crunchies_song", "v63_billboard_like_button"));
                    }
                }
                onUpdateRightMenuData(list);
            }

            @Override
            public void onError(String errorMsg) {
                // On failure the error is only shown as a toast, and the right menu is left
                // unchanged.
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    @OnClick({R.id.dbv_all_play, R.id.dbv_okbox})
    public void onClick(View view) {
        // One handler serves both buttons bound in the annotation, and dispatches by view id.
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
        AppLogHelper.addButtonLog("v63_billboard_play_all_button");
        // Passes whatever the adapter currently holds. Before the detail request succeeds, that is
        // its initial contents.
        PlayActivity.start(getContext(), PlayActivity.MODE_ACTIVE, "type_list", mAdapter.getItems());
    }

    private void onSkipOkboxUI() {
        OkboxActivity.start(this);

        AppLogHelper.addButtonLog("v63_billboard_qr_button");
    }

    private void requestSongCrunchies() {
        SongListDetailRequest request = new SongListDetailRequest();
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setType(FavoritesTypeEnum.BILLBOARD.getValue());
        request.setCode(mSongCrunchiesCode);
        mSongCrunchiesDisposable = NetHelper.getInstance().requestSongListDetail(request, new NetCallback<SongListDetailResponse>() {
            @Override
            public void onSuccess(SongListDetailResponse songListDetailResponse) {
                // A null response, or any null level below it, ends the callback silently without
                // touching the views.
                if (songListDetailResponse == null) return;

                SonglistInfoBean songlistInfo = songListDetailResponse.getSonglistInfo();
                if (songlistInfo != null) {
                    SongListBean songListBean = songlistInfo.getSonglist();
                    if (songListBean != null) {
                        mTvName.setText(songListBean.getName());
                        mTvIntroduce.setText(StringUtils.emptyIfValueNull(songListBean.getIntroduction()));
                        // The list's thumb is used as the background, with getBgDrawableId passed
                        // as the fallback drawable.
                        updateBg(songListBean.getThumb(), getBgDrawableId());

                        ProgramBean program = songListBean.getProgram();
                        if (program != null) {
                            ArrayList<SongBean> songList = program.getSongList();
                            if (songList != null) {
                                // Marks are matched to songs by index. With 10 songs and 8 marks,
                                // songs 0 to 7 get marks, get(8) throws, the catch prints it, and
                                // the loop goes on, so songs 8 and 9 keep their existing mark.
                                ArrayList<MarkBean> markList = songListDetailResponse.getMarkList();
                                for (int i = 0; i < songList.size(); i++) {
                                    SongBean song = songList.get(i);
                                    if (markList != null) {
                                        try {
                                            MarkBean markBean = markList.get(i);
                                            song.setMarkBean(markBean);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // The count label can only be correct once the items are in the
                                // adapter, so it is updated here, and then focus moves to the
                                // first row.
                                mAdapter.addAll(true, songList);
                                updateSongTotalNumber();
                                RecyclerViewUitls.requestFocusWithFirstItem(mRecyclerView);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    @Override
    public void onPlay(int position, SongBean songBean) {
        // A single song is started with "type_signed", while play-all uses "type_list" with the
        // whole item list.
        PlayActivity.start(getContext(), PlayActivity.MODE_ACTIVE, "type_signed", songBean);
    }

    @Override
    public void onAddToHaveSomeList(int position, SongBean songBean) {
        // This does not notify the adapter itself. The row changes only through the event-bus
        // observers registered above.
        HaveSomeListHelper.instance().addSong(songBean);

        AppLogHelper.addButtonLog("v63_billboard_add_button");
    }

    @Override
    public void onRemoveFromSomeList(int position, SongBean songBean) {
        // As with adding, only the helper state changes here, and the row is repainted by the
        // HAVE_SOME_REMOVE observer.
        HaveSomeListHelper.instance().removeSong(songBean);

        AppLogHelper.addButtonLog("v63_billboard_un_add_button");
    }

    @Override
    public void onSongCollect(int position, SongBean songBean) {
        // Favorites changes likewise reach the rows only through the SONG_FAVORITES observers.
        SongFavoritesListHelper.instance().addSong(songBean);

        AppLogHelper.addButtonLog("v63_billboard_collects_button");
    }

    @Override
    public void onRemoveSongCollect(int position, SongBean songBean) {
        SongFavoritesListHelper.instance().removeSong(songBean);

        AppLogHelper.addButtonLog("v63_billboard_un_collects_button");
    }

    @Override
    public void onSkipToHaveSomeListUI(int position, SongBean songBean) {
        // Opens the personal page on its "have some" section. The position and song are not used.
        PersonActivity.start(getActivity(), "have_some");

        AppLogHelper.addButtonLog("v63_billboard_points_button");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both callbacks write to bound views, so their requests are disposed when the view is
        // destroyed.
        disposeObserver(mSongCrunchiesRecommendDisposable);
        disposeObserver(mSongCrunchiesDisposable);
    }
}
