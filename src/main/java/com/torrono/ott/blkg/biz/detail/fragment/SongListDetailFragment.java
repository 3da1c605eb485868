/*
 * Shows one song list's detail page: it reads the list code from the fragment arguments, fills the
 * header, song rows and right-side recommendations from network requests, and lets the user play
 * songs, collect or uncollect the whole list, and mark single songs. onRequestData starts the
 * requests in parallel, and each callback writes straight into the bound views. mSongListCollected
 * holds the list's collected state: the is-collected query sets it, the add and remove callbacks
 * change it, and onClick reads it to choose which request to send. Bus observers repaint single
 * row parts through adapter payloads when other screens change the owned or favorite song lists.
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
import com.torrono.ott.blkg.biz.detail.adapter.SongListDetailAdapter;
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
import com.torrono.ott.blkg.utils.ResourcesUtils;
import app.util.StringUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.views.DetailButtonView;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.FavoritesAddRequest;
import com.torrono.tv.lib.core.net.request.FavoritesIsCollectedRequest;
import com.torrono.tv.lib.core.net.request.FavoritesRemoveRequest;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.request.PraiseGetCountRequest;
import com.torrono.tv.lib.core.net.request.SongListDetailRequest;
import com.torrono.tv.lib.core.net.request.SongListRecommendRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.FavoritesIsCollectedResponse;
import com.torrono.tv.lib.core.net.response.PraiseGetCountResponse;
import com.torrono.tv.lib.core.net.response.ProgramBean;
import com.torrono.tv.lib.core.net.response.SongBean;
import com.torrono.tv.lib.core.net.response.SongListBean;
import com.torrono.tv.lib.core.net.response.SongListDetailResponse;
import com.torrono.tv.lib.core.net.response.SongListRecommendResponse;
import com.torrono.tv.lib.core.net.response.SonglistInfoBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 歌单详情页
 */
public class SongListDetailFragment extends BaseContentFragment implements SongListDetailAdapter.OnItemOperateListener {

    /**
     * Factory that puts the code into the argument bundle, where parseArguments reads it back
     * under the same key.
     */
    public static SongListDetailFragment create(String songListCode) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SONG_LIST_CODE, songListCode);
        SongListDetailFragment fragment = new SongListDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bundle key shared by create and parseArguments.
     */
    public static final String EXTRA_SONG_LIST_CODE = "song_list_code";
    /**
     * Threshold for updateSongTotalNumber: lists shorter than this never show the total-count bar.
     */
    private final int mMaxShowItemNumber = 8;

    @BindView(com.torrono.kalaok2.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_total_number)
    LinearLayout mLlTotalNumber;
    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;
    @BindView(R.id.dbv_favorites_number)
    DetailButtonView mDbvFavoritesNumber; //收藏条数
    @BindView(R.id.dbv_okbox)
    DetailButtonView mDbvOkbox;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;

    private SongListDetailAdapter mAdapter;
    private String mSongListCode;

    /**
     * One handle per request kind, overwritten each time that request is sent; onDestroyView
     * passes all six to disposeObserver.
     */
    private Disposable mPraiseGetCountDisposable;
    private Disposable mSongListDetailDisposable;
    private Disposable mFavoritesIsCollectedDisposable;
    private Disposable mSongListRecommendDisposable;
    /**
     * The add and remove handles also act as guards: a new request of that kind is only sent when
     * the handle is null or already disposed.
     */
    private Disposable mCollectSongListDisposable;
    private Disposable mRemoveSongListCollectDisposable;

    /**
     * Starts false, so a click before the is-collected reply arrives sends an add request; it
     * changes only on a successful reply.
     */
    private boolean mSongListCollected;

    @Override
    protected void parseArguments(@NonNull Bundle argument) {
        super.parseArguments(argument);
        // A missing argument gives an empty code rather than null, so string building such as
        // getPageCode never sees null.
        String songListCode = argument.getString(EXTRA_SONG_LIST_CODE, "");
        mSongListCode = songListCode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_song_list_detail;
    }

    /**
     * 随机选取一张背景图
     */
    @Override
    public int getBgDrawableId() {
        int bgDrawableId;
        // nextInt(8) returns 0 to 7, and 7 falls through to the default branch, so each of the
        // eight images can be chosen. Each call makes a new Random, so the fallback calls in
        // requestSongListDetail can pick a different image each time.
        switch (new Random().nextInt(8)) {
            case 0:
                bgDrawableId = R.drawable.ic_songlist_detail_bg_1;
                break;
            case 1:
                bgDrawableId = R.drawable.ic_songlist_detail_bg_2;
                break;
            case 2:
                bgDrawableId = R.drawable.ic_songlist_detail_bg_3;
                break;
            case 3:
                bgDrawableId = R.drawable.ic_songlist_detail_bg_4;
                break;
            case 4:
                bgDrawableId = R.drawable.ic_songlist_detail_bg_5;
                break;
            case 5:
                bgDrawableId = R.drawable.ic_songlist_detail_bg_6;
                break;
            case 6:
                bgDrawableId = R.drawable.ic_songlist_detail_bg_7;
                break;
            default:
                bgDrawableId = R.drawable.ic_songlist_detail_bg_8;
                break;
        }
        return bgDrawableId;
    }

    @Override
    public String getPageCode() {
        // For example, code "abc" gives "v63_songlist_column@abc".
        return "v63_songlist_column@" + mSongListCode;
    }

    @Override
    public String getPageType() {
        return "songlist";
    }

    @Override
    protected void addPageAccessLog() {
        // Logs the access first, then copies the page source and source type into the inherited
        // fields for later use.
        AppLogHelper.addDetailPageAccessLog(getPageCode(), mSongListCode, getPageType());
        String source = AppLogHelper.getPageSource();
        String sourceType = AppLogHelper.getPageSourceType();
        mSourceCode = source;
        mSourceType = sourceType;
    }

    @Override
    protected void finishCreateView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gives the list focus at once; requestSongListDetail later moves it to the first row or
        // to the favorites button.
        mRecyclerView.requestFocus();
        // With no item animator, the payload notifications below repaint rows in place without a
        // change animation.
        mRecyclerView.setItemAnimator(null);

        mAdapter = new SongListDetailAdapter(getContext());
        mAdapter.setOnItemOperateListener(this);
        // Must come before setAdapter: RecyclerView throws if stable ids are switched after the
        // adapter has observers.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);

        //监听列表滚动
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll, because whether the last row is fully visible
                // decides if the count bar shows.
                updateSongTotalNumber();
            }
        });

        //仅移动端支持okbox
        mDbvOkbox.setVisibility(Config.SUPPORT_MOBILE ? View.VISIBLE : View.GONE);
    }

    /**
     * 注册通知
     */
    @Override
    protected void registerLiveBusEvent() {
        //已拥有列表更新，比如新增或删除删除操作
        LiveEventBus.get()
                .with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class)
                .observe(this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(@Nullable RequestStatus requestStatus) {
                        // Null and failure statuses are ignored; a success repaints every row.
                        if (RequestStatus.SUCCESS.equals(requestStatus)) {
                            // RecyclerView passes these payload strings to the adapter's payload
                            // bind, so a renamed string here has to change there too. Two separate
                            // ranges are sent so the adapter gets the status part and the number
                            // part as two payloads.
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_status");
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_number");
                        }
                    }
                });

        //已拥有列表新增歌曲，其它地方更新了导致本界面需要更新
        LiveEventBus.get()
                .with(MsgChannels.HAVE_SOME_ADD, SongBean.class)
                .observe(this, getHaveSomeStatusChangeObserver());

        //已拥有列表删除歌曲，其它地方更新了导致本界面需要更新
        LiveEventBus.get()
                .with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class)
                .observe(this, getHaveSomeStatusChangeObserver());

        //歌曲收藏列表更新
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

        //歌曲收藏不在当前页面，其它地方更新了导致本界面需要更新
        LiveEventBus.get()
                .with(MsgChannels.SONG_FAVORITES_ADD, SongBean.class)
                .observe(this, getCollectStatusChangeObserver());

        //歌曲收藏不在当前页面，其它地方更新了导致本界面需要更新
        LiveEventBus.get()
                .with(MsgChannels.SONG_FAVORITES_REMOVE, SongBean.class)
                .observe(this, getCollectStatusChangeObserver());
    }

    /**
     * Each call builds a new observer, so the add and remove channels each hold their own
     * instance.
     */
    @NonNull
    private Observer<SongBean> getHaveSomeStatusChangeObserver() {
        return new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                if (songBean != null) {
                    List<SongBean> items = mAdapter.getItems();
                    // Matches rows with SongBean.equals; a song listed twice repaints both rows.
                    // The count part is repainted across the whole list, once for each match.
                    for (int i = 0; i < items.size(); i++) {
                        SongBean one = items.get(i);
                        if (songBean.equals(one)) {
                            mAdapter.notifyItemChanged(i, "part_update_have_some_status");
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_number");
                        }
                    }
                }
            }
        };
    }

    /**
     * Same matching as the owned-list observer, but only the collect icon of the matching rows is
     * repainted.
     */
    @NonNull
    private Observer<SongBean> getCollectStatusChangeObserver() {
        return new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                if (songBean != null) {
                    List<SongBean> items = mAdapter.getItems();
                    for (int i = 0; i < items.size(); i++) {
                        SongBean one = items.get(i);
                        if (songBean.equals(one)) {
                            mAdapter.notifyItemChanged(i, "part_update_collect_status");
                        }
                    }
                }
            }
        };
    }

    /**
     * 更新总条数
     */
    private void updateSongTotalNumber() {
        // The count uses the adapter's data size, not the rows on screen.
        int totalNumber = mAdapter.getItems().size();
        mTvTotalNumber.setText(String.format(getString(R.string.format_a_total_of_number_few), totalNumber));

        // Example: 5 songs is below 8, so the bar stays hidden. With 20 songs it hides when
        // position 19, the last, is fully visible, and shows otherwise.
        if (totalNumber < mMaxShowItemNumber) {
            // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift as it
            // toggles.
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if (lastCompletelyVisibleItemPosition == linearLayoutManager.getItemCount() - 1) {
                mLlTotalNumber.setVisibility(View.INVISIBLE);
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onRequestData() {
        // All six calls run at once with no order between them, and each one updates its own part
        // of the page when its reply arrives.
        requestSongListDetail();
        // The two helpers load the favorite and owned song lists that the rows' icons and counts
        // are drawn from.
        SongFavoritesListHelper.instance().getSongBeans(false);
        HaveSomeListHelper.instance().getSongBeans(false);
        requestCollectCount();
        requestFavoritesIsCollected();
        requestSongListRecommend();
    }

    private void requestSongListRecommend() {
        SongListRecommendRequest request = new SongListRecommendRequest();
        request.setType(FavoritesTypeEnum.SONG_LIST.getValue());
        request.setCode(mSongListCode);
        // Asks for at most three recommended lists related to this one.
        request.setSize(3);

        mSongListRecommendDisposable = NetHelper.getInstance().requestSongListRecommend(request,
                new NetCallback<SongListRecommendResponse>() {
                    @Override
                    public void onSuccess(SongListRecommendResponse response) {
                        // A null response or a null list still passes an empty list on, so the
                        // right menu is always set on success.
                        List<RecommendEntity> singers = new ArrayList<>();
                        if (response != null && response.getDataList() != null) {
                            List<SongListBean> datas = response.getDataList();
                            for (SongListBean data : datas) {
                                singers.add(new RecommendEntity(data, "song_list_detail", "v63_songlist_like_button"));
                            }
                        }
                        onUpdateRightMenuData(singers);
                    }

                    @Override
                    public void onError(String msg) {
                        // On failure the right menu is left unchanged.
                        ToastUtil.showToast(msg);
                    }
                });
    }

    private void requestFavoritesIsCollected() {
        FavoritesIsCollectedRequest request = new FavoritesIsCollectedRequest();
        request.setUserid(Config.USER_ID);
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setRole(Config.ROLE);
        request.setType(FavoritesTypeEnum.SONG_LIST.getValue());
        request.setCode(mSongListCode);

        mFavoritesIsCollectedDisposable = NetHelper.getInstance().requestFavoritesIsCollected(request,
                new NetCallback<FavoritesIsCollectedResponse>() {
                    @Override
                    public void onSuccess(FavoritesIsCollectedResponse response) {
                        // A null response counts as not collected; on error the flag and icon keep
                        // their previous state.
                        if (response == null) {
                            mSongListCollected = false;
                        } else {
                            mSongListCollected = response.isCollected();
                        }
                        updateSongListCollectStatus();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
    }

    /**
     * 请求收藏次数
     */
    private void requestCollectCount() {
        PraiseGetCountRequest request = new PraiseGetCountRequest();
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setCode(mSongListCode);

        mPraiseGetCountDisposable = NetHelper.getInstance().requestPraiseGetCount(request, new NetCallback<PraiseGetCountResponse>() {
            @Override
            public void onSuccess(PraiseGetCountResponse response) {
                // Looks up the count under this list's own code in the returned map; a missing
                // map, missing key or null value all end up as 0.
                Long count = null;
                if (response != null && response.getFavMap() != null
                        && response.getFavMap().containsKey(mSongListCode)) {
                    count = response.getFavMap().get(mSongListCode);
                }

                count = count == null ? 0 : count.longValue();
                // Example: a map entry of 1234 for this code is passed as 1234 to
                // formatCollectNumber.
                mDbvFavoritesNumber.setText(StringUtils.formatCollectNumber(count));
            }

            @Override
            public void onError(String msg) {
                // A failed request shows a count of 0 instead of leaving the label empty.
                mDbvFavoritesNumber.setText(StringUtils.formatCollectNumber(0L));
            }
        });
    }

    @OnClick({R.id.dbv_all_play, R.id.dbv_favorites_number, R.id.dbv_okbox})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dbv_all_play:
                onAllPlay();
                break;
            case R.id.dbv_favorites_number:
                // Chooses remove or add from the last known collected state, so the button
                // toggles.
                if (mSongListCollected) {
                    onRemoveSongListCollect();
                } else {
                    onCollectSongList();
                }
                break;
            case R.id.dbv_okbox:
                onSkipOkboxUI();
                break;
            default:
                break;
        }
    }

    private void onAllPlay() {
        AppLogHelper.addButtonLog("v63_songlist_play_all_button");
        // Passes the whole loaded list with "type_list"; before the detail reply it is whatever
        // the adapter holds.
        PlayActivity.start(getContext(), PlayActivity.MODE_ACTIVE,
                "type_list",
                mAdapter.getItems());
    }

    private void onSkipOkboxUI() {
        OkboxActivity.start(this);
        AppLogHelper.addButtonLog("v63_songlist_qr_button");
    }

    private void requestSongListDetail() {
        SongListDetailRequest request = new SongListDetailRequest();
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setType(FavoritesTypeEnum.SONG_LIST.getValue());
        request.setCode(mSongListCode);

        mSongListDetailDisposable = NetHelper.getInstance().requestSongListDetail(request, new NetCallback<SongListDetailResponse>() {
            @Override
            public void onSuccess(SongListDetailResponse response) {
                // Each early return below keeps the page usable: the background falls back to a
                // random image and focus moves to the favorites button so there is still a focus
                // target.
                if (response == null) {
                    updateBg(getBgDrawableId());
                    mDbvFavoritesNumber.requestFocus();
                    return;
                }

                SonglistInfoBean songlistInfo = response.getSonglistInfo();
                if (songlistInfo == null) {
                    updateBg(getBgDrawableId());
                    mDbvFavoritesNumber.requestFocus();
                    return;
                }

                SongListBean songlist = songlistInfo.getSonglist();
                if (songlist == null) {
                    updateBg(getBgDrawableId());
                    mDbvFavoritesNumber.requestFocus();
                    return;
                }

                // The thumbnail is used as the background, with a random built-in image as the
                // fallback.
                updateBg(songlist.getThumb(), getBgDrawableId());
                mTvName.setText(songlist.getName());
                mTvIntroduce.setText(StringUtils.emptyIfValueNull(songlist.getIntroduction()));

                // Missing program or song data leaves the header filled but the list empty.
                ProgramBean program = songlist.getProgram();
                if (program == null) {
                    mDbvFavoritesNumber.requestFocus();
                    return;
                }

                ArrayList<SongBean> songList = program.getSongList();
                if (songList == null) {
                    mDbvFavoritesNumber.requestFocus();
                    return;
                }

                // Marks are paired with songs by index. If the mark list is shorter, get throws,
                // the exception is caught and printed, and that song keeps its previous mark.
                ArrayList<MarkBean> markList = response.getMarkList();
                for (int i = 0; i < songList.size(); i++) {
                    SongBean one = songList.get(i);
                    if (markList != null) {
                        try {
                            one.setMarkBean(markList.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The rows are filled only after the marks are attached.
                mAdapter.addAll(true, songList);

                // An empty list cannot take focus, so the favorites button gets it.
                if (mAdapter.getItemCount() == 0) {
                    mDbvFavoritesNumber.requestFocus();
                }

                // Called directly because no scroll event fires when data first arrives.
                updateSongTotalNumber();

                RecyclerViewUitls.requestFocusWithFirstItem(mRecyclerView);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
                updateBg(getBgDrawableId());
                mDbvFavoritesNumber.requestFocus();
            }
        });
    }

    @Override
    public void onPlay(int position, SongBean song) {
        // Plays the single tapped song with "type_signed", whereas the play-all path sends the
        // whole list.
        PlayActivity.start(getContext(), PlayActivity.MODE_ACTIVE,
                "type_signed",
                song);
    }

    @Override
    public void onAddToHaveSomeList(int position, SongBean data) {
        // The helper changes the owned list; the matching row is then repainted by the HAVE_SOME
        // bus observers.
        HaveSomeListHelper.instance().addSong(data);
        AppLogHelper.addButtonLog("v63_songlist_add_button");
    }

    @Override
    public void onRemoveFromSomeList(int position, SongBean data) {
        HaveSomeListHelper.instance().removeSong(data);
        AppLogHelper.addButtonLog("v63_songlist_un_add_button");
    }

    @Override
    public void onSongCollect(int position, SongBean data) {
        // The favorites helper makes the change; the rows are repainted through the SONG_FAVORITES
        // bus observers.
        SongFavoritesListHelper.instance().addSong(data);
        AppLogHelper.addButtonLog("v63_songlist_collects_button");
    }

    @Override
    public void onRemoveSongCollect(int position, SongBean data) {
        SongFavoritesListHelper.instance().removeSong(data);
        AppLogHelper.addButtonLog("v63_songlist_un_collects_button");
    }

    @Override
    public void onSkipToHaveSomeListUI(int position, SongBean data) {
        // Opens the personal screen with "have_some" as its section argument.
        PersonActivity.start(getActivity(), "have_some");
        AppLogHelper.addButtonLog("v63_songlist_points_button");
    }

    /**
     * 歌单收藏
     */
    public void onCollectSongList() {
        // Sends nothing while an earlier add request's handle exists and is not disposed, so
        // repeated clicks do not send duplicates.
        if (mCollectSongListDisposable == null || mCollectSongListDisposable.isDisposed()) {
            FavoritesAddRequest request = new FavoritesAddRequest();
            request.setUserid(Config.USER_ID);
            request.setAppVersion(Config.EPG_APP_VERSION);
            request.setOrderType(Config.ORDER_TYPE);
            request.setRole(Config.ROLE);//收藏者账号类型
            request.setType(FavoritesTypeEnum.SONG_LIST.getValue());
            request.setValue(mSongListCode);

            mCollectSongListDisposable = NetHelper.getInstance().requestFavoritesAdd(request, new NetCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // On success the flag, icon and count are all refreshed, and an empty event is
                    // posted so other screens showing collected lists reload.
                    mSongListCollected = true;
                    updateSongListCollectStatus();
                    requestCollectCount();
                    LiveEventBus.get().with(MsgChannels.SONGLIST_FAVORITES_UPDATE).post(null);
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showToast(msg);
                }
            });
            // The button log is written only when a request is actually sent.
            AppLogHelper.addButtonLog("v63_songlist_collect_button");
        }
    }

    private void updateSongListCollectStatus() {
        // Swaps the favorites button icon between the collected and not-collected selector
        // drawables.
        mDbvFavoritesNumber.setIconSrc(ResourcesUtils.getDrawable(mSongListCollected ? R.drawable.selector_singer_collected : R.drawable.selector_singer_not_collect));
    }

    /**
     * 歌单取消收藏
     */
    public void onRemoveSongListCollect() {
        // Same guard as onCollectSongList, using the remove handle.
        if (mRemoveSongListCollectDisposable == null || mRemoveSongListCollectDisposable.isDisposed()) {
            FavoritesRemoveRequest removeRequest = new FavoritesRemoveRequest();
            removeRequest.setUserid(Config.USER_ID);
            removeRequest.setAppVersion(Config.EPG_APP_VERSION);
            removeRequest.setRole(Config.ROLE);
            removeRequest.setType(FavoritesTypeEnum.SONG_LIST.getValue());
            removeRequest.setValue(mSongListCode);

            mRemoveSongListCollectDisposable = NetHelper.getInstance().requestFavoritesRemove(removeRequest, new NetCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // Mirrors the add path: flag cleared, icon and count refreshed, and the update
                    // event posted.
                    mSongListCollected = false;
                    updateSongListCollectStatus();
                    requestCollectCount();
                    LiveEventBus.get().with(MsgChannels.SONGLIST_FAVORITES_UPDATE).post(null);
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showToast(msg);
                }
            });
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroyView() {
        // The base view teardown runs first, then each of the six request handles is passed to
        // disposeObserver, since their callbacks write to views bound to this layout.
        super.onDestroyView();
        disposeObserver(mCollectSongListDisposable);
        disposeObserver(mRemoveSongListCollectDisposable);
        disposeObserver(mSongListRecommendDisposable);
        disposeObserver(mFavoritesIsCollectedDisposable);
        disposeObserver(mSongListDetailDisposable);
        disposeObserver(mPraiseGetCountDisposable);
    }
}
