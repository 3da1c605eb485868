/*
 * Builds a singer detail page. onRequestData asks for the singer profile with a first page of
 * songs, the singer's favorite count, whether the user has collected the singer, and a list of
 * similar singers, and it refreshes the shared favorites and have-some lists. Song rows live in
 * SingerDetailAdapter, and this fragment is the adapter's item listener: per-song actions go to
 * HaveSomeListHelper and SongFavoritesListHelper, and LiveEventBus channels redraw rows with
 * partial payloads. mSingerCollected is set by the is-collected query and the add and remove
 * callbacks, and it decides what the favorites button does. Each request's Disposable is kept in a
 * field and disposed in onDestroyView.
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
import com.torrono.ott.blkg.biz.detail.adapter.SingerDetailAdapter;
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
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.FavoritesAddRequest;
import com.torrono.tv.lib.core.net.request.FavoritesIsCollectedRequest;
import com.torrono.tv.lib.core.net.request.FavoritesRemoveRequest;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.request.PlayerDetailRequest;
import com.torrono.tv.lib.core.net.request.PlayerRecommendRequest;
import com.torrono.tv.lib.core.net.request.PraiseGetCountRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.FavoritesIsCollectedResponse;
import com.torrono.tv.lib.core.net.response.PlayerBean;
import com.torrono.tv.lib.core.net.response.PlayerDetailResponse;
import com.torrono.tv.lib.core.net.response.PlayerRecommendResponse;
import com.torrono.tv.lib.core.net.response.PraiseGetCountResponse;
import com.torrono.tv.lib.core.net.response.SongBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as both the page content and the adapter's OnItemOperateListener, so row buttons call back
 * into the methods near the end of the class.
 */
public class SingerDetailFragment extends BaseContentFragment implements SingerDetailAdapter.OnItemOperateListener {

    /**
     * Bundle key written by create and read back in parseArguments.
     */
    public static final String EXTRA_SINGER_CODE = "singer_code";
    /**
     * Lists with fewer songs than this never show the total-count bar.
     */
    private final int mMaxShowItemNumber = 8;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(com.torrono.kalaok2.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;
    private SingerDetailAdapter mAdapter;
    /**
     * Stays false until the is-collected response arrives, so a click on the favorites button
     * before then sends an add request.
     */
    private boolean mSingerCollected;
    /**
     * Singer code taken from the arguments, or an empty string when the key is absent. It is sent
     * with every request and is part of the page code and the logs.
     */
    private String mPlayerCode;
    /**
     * Both singer-collect disposables also serve as in-flight guards: a new request is sent only
     * while the held one is null or disposed.
     */
    private Disposable mRemoveSingerCollectDisposable;
    private Disposable mCollectSingerDisposable;
    @BindView(R.id.dbv_favorites_number)
    DetailButtonView mDbvFavoritesNumber;
    @BindView(R.id.dbv_okbox)
    DetailButtonView mDbvOkbox;
    @BindView(R.id.ll_total_number)
    LinearLayout mLlTotalNumber;

    /**
     * Use this factory so that parseArguments finds the singer code in the Bundle.
     */
    public static SingerDetailFragment create(String playerCode) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SINGER_CODE, playerCode);
        SingerDetailFragment fragment = new SingerDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(@NonNull Bundle bundle) {
        super.parseArguments(bundle);
        mPlayerCode = bundle.getString(EXTRA_SINGER_CODE, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_singer_detail;
    }

    @Override
    protected int getRightTitleResId() {
        return R.string.similar_to_singer;
    }

    @Override
    public String getPageCode() {
        // Example: a singer code of "abc" gives the page code "v63_singer_column@abc".
        return "v63_singer_column@" + mPlayerCode;
    }

    @Override
    public String getPageType() {
        return "player";
    }

    @Override
    protected void addPageAccessLog() {
        // Logs the access first, then copies the page source code and type from AppLogHelper into
        // the inherited fields.
        AppLogHelper.addDetailPageAccessLog(getPageCode(), mPlayerCode, getPageType());
        mSourceCode = AppLogHelper.getPageSource();
        mSourceType = AppLogHelper.getPageSourceType();
    }

    @Override
    public int getBgDrawableId() {
        int drawableId;
        // nextInt(8) yields 0 to 7, so each of the eight backgrounds is equally likely, and 7
        // falls to the default branch. Each call makes a new pick, so the no-response,
        // poster-fallback and error paths can each get a different image.
        switch (new Random().nextInt(8)) {
            case 0:
                drawableId = R.drawable.ic_singer_detail_bg_1;
                break;
            case 1:
                drawableId = R.drawable.ic_singer_detail_bg_2;
                break;
            case 2:
                drawableId = R.drawable.ic_singer_detail_bg_3;
                break;
            case 3:
                drawableId = R.drawable.ic_singer_detail_bg_4;
                break;
            case 4:
                drawableId = R.drawable.ic_singer_detail_bg_5;
                break;
            case 5:
                drawableId = R.drawable.ic_singer_detail_bg_6;
                break;
            case 6:
                drawableId = R.drawable.ic_singer_detail_bg_7;
                break;
            default:
                drawableId = R.drawable.ic_singer_detail_bg_8;
                break;
        }
        return drawableId;
    }

    @Override
    public void finishCreateView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, the partial payload updates below redraw rows in place without
        // change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.requestFocus();
        mAdapter = new SingerDetailAdapter(getContext());
        mAdapter.setOnItemOperateListener(this);
        // Stable ids must be set before setAdapter, because RecyclerView rejects the change once
        // the adapter has observers.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Visibility of the total bar depends on whether the last row is fully on screen,
                // so it is recomputed on every scroll step.
                updateSongTotalNumber();
            }
        });
        // The QR button is shown only when Config.SUPPORT_MOBILE is set.
        mDbvOkbox.setVisibility(Config.SUPPORT_MOBILE ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void registerLiveBusEvent() {
        // Observers bound to this fragment stop with its lifecycle. When the have-some list loads,
        // every row gets two payloads: one for its added status and one for the count it shows.
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class).observe(this, new Observer<RequestStatus>() {
            @Override
            public void onChanged(@Nullable RequestStatus requestStatus) {
                if (RequestStatus.SUCCESS.equals(requestStatus)) {
                    mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_status");
                    mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_number");
                }
            }
        });
        // Add and remove share the same matching logic, but each call builds a separate observer
        // instance.
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD, SongBean.class).observe(this, getHaveSomeStatusChangeObserver());
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class).observe(this, getHaveSomeStatusChangeObserver());

        // A successful favorites-list load refreshes the collect icon on every row.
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
                    List<SongBean> items = mAdapter.getItems();
                    for (int index = 0; index < items.size(); index++) {
                        SongBean songBeanInList = items.get(index);
                        if (songBean.equals(songBeanInList)) {
                            mAdapter.notifyItemChanged(index, "part_update_have_some_status");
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
                    for (int index = 0; index < items.size(); index++) {
                        SongBean songBeanInList = items.get(index);
                        if (songBean.equals(songBeanInList)) {
                            mAdapter.notifyItemChanged(index, "part_update_collect_status");
                        }
                    }
                }
            }
        };
    }

    /**
     * 更新歌曲总数显示
     */
    private void updateSongTotalNumber() {
        // The text is always refreshed, and only the visibility changes. Example: with 5 songs the
        // bar stays invisible. With 12 songs it becomes visible, and it hides again once position
        // 11, the last item, is completely visible.
        int songSize = mAdapter.getItems().size();
        mTvTotalNumber.setText(String.format(getString(R.string.format_a_total_of_number_few), songSize));
        if (songSize < mMaxShowItemNumber) {
            // 歌曲数量过少，不需要显示
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            // This cast relies on the LinearLayoutManager set in finishCreateView.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // When no row is fully visible, this is -1, so lastOne is false and the bar shows.
            int position = layoutManager.findLastCompletelyVisibleItemPosition();
            boolean lastOne = position == layoutManager.getItemCount() - 1;
            mLlTotalNumber.setVisibility(lastOne ? View.INVISIBLE : View.VISIBLE);
        }
    }


    @Override
    protected void onRequestData() {
        // The song list is requested first. Then the shared favorites and have-some lists are
        // refreshed, and their success events redraw the row states once the songs are in the
        // adapter.
        requestSingerSongList();
        // 先刷新收藏和已点状态
        SongFavoritesListHelper.instance().getSongBeans(false);
        HaveSomeListHelper.instance().getSongBeans(false);
        // 请求获取收藏数
        requestCollectCount();
        requestFavoritesIsCollected();
        // 右侧推荐数据
        requestRecommendPlayer();
    }

    private void requestRecommendPlayer() {
        PlayerRecommendRequest request = new PlayerRecommendRequest();
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setPlatform(BaseConfig.PLATFORM);
        request.setCode(mPlayerCode);

        mPlayerRecommendDisposable = NetHelper.getInstance().requestPlayerRecommend(request, new NetCallback<PlayerRecommendResponse>() {
            @Override
            public void onSuccess(PlayerRecommendResponse response) {
                // A null or empty response still passes an empty list on, so the right menu is
                // updated to show nothing.
                ArrayList<Object> list = new ArrayList<>();
                if (response != null && response.getDataList() != null) {
                    for (PlayerBean singerBean : response.getDataList()) {
                        // Each similar singer carries its own log code, for example
                        // "v63_singers_like_button@" followed by that singer's code.
                        list.add(new RecommendEntity(singerBean, "v63_singers_like_button@" + singerBean.getCode()));
                    }
                }
                onUpdateRightMenuData(list);
            }

            @Override
            public void onError(String errorMessage) {
                // On failure only a toast is shown, and the right menu keeps whatever it had.
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * These disposables hold the page's load requests and are all disposed in onDestroyView.
     */
    private Disposable mFavoritesIsCollectedDisposable;
    private Disposable mPlayerDetailDisposable;
    private Disposable mPraiseGetCountDisposable;
    private Disposable mPlayerRecommendDisposable;

    private void requestFavoritesIsCollected() {
        FavoritesIsCollectedRequest request = new FavoritesIsCollectedRequest();
        request.setUserid(Config.USER_ID);
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setRole(Config.ROLE);
        request.setType(FavoritesTypeEnum.PLAYER.getValue());
        request.setCode(mPlayerCode);

        mFavoritesIsCollectedDisposable = NetHelper.getInstance().requestFavoritesIsCollected(request, new NetCallback<FavoritesIsCollectedResponse>() {
            @Override
            public void onSuccess(FavoritesIsCollectedResponse response) {
                // A null response counts as not collected, so the icon still gets updated.
                if (response == null) {
                    mSingerCollected = false;
                } else {
                    mSingerCollected = response.isCollected();
                }
                updateSingerCollectStatus();
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    @OnClick({R.id.dbv_okbox, R.id.dbv_all_play, R.id.dbv_favorites_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dbv_okbox:
                onSkipOkboxUI();
                break;
            case R.id.dbv_all_play:
                onAllPlay();
                break;
            case R.id.dbv_favorites_number:
                // The same button toggles the singer's collect state according to
                // mSingerCollected.
                if (mSingerCollected) {
                    onRemoveSingerCollect();
                } else {
                    onCollectSinger();
                }
                break;
            default:
                break;
        }
    }

    private void onAllPlay() {
        AppLogHelper.addButtonLog("v63_singer_play_all_button");
        // Plays every loaded song as a list, in adapter order.
        PlayActivity.start(getContext(), PlayActivity.MODE_ACTIVE, "type_list", mAdapter.getItems());
    }

    private void onSkipOkboxUI() {
        AppLogHelper.addButtonLog("v63_singer_qr_button");
        OkboxActivity.start(this);
    }

    private void requestSingerSongList() {
        PlayerDetailRequest request = new PlayerDetailRequest();
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setPlatform(BaseConfig.PLATFORM);
        request.setPlayerCode(mPlayerCode);
        request.setFormat(Config.FORMAT);
        // Only the first page of up to 100 songs is requested, and nothing here loads further
        // pages.
        request.setCurrent(0);
        request.setPageSize(100);

        mPlayerDetailDisposable = NetHelper.getInstance().requestPlayerDetail(request, new NetCallback<PlayerDetailResponse>() {
            @Override
            public void onSuccess(PlayerDetailResponse response) {
                // With no response there is no poster and no list, so a random background is used
                // and focus moves to the favorites button.
                if (response == null) {
                    updateBg(getBgDrawableId());
                    mDbvFavoritesNumber.requestFocus();
                    return;
                }
                PlayerBean singerInfo = response.getPlayer();
                if (singerInfo != null) {
                    mTvName.setText(singerInfo.getName());
                    mTvIntroduce.setText(StringUtils.emptyIfValueNull(singerInfo.getIntro()));
                    // The poster is tried first, with a random drawable given as the fallback.
                    updateBg(singerInfo.getPosterSD(), getBgDrawableId());
                }
                BaseListBean<SongBean> pb = response.getPb();
                // With no page data, the list is left as it is and focus goes to the favorites
                // button.
                if (pb == null) {
                    mDbvFavoritesNumber.requestFocus();
                    return;
                }
                List<SongBean> dataList = pb.getDataList();
                if (dataList == null) {
                    mDbvFavoritesNumber.requestFocus();
                    return;
                }

                // 打分结果
                ArrayList<MarkBean> markList = response.getMarkList();
                for (int index = 0; index < dataList.size(); index++) {
                    SongBean songBean = dataList.get(index);
                    if (markList != null) {
                        try {
                            songBean.setMarkBean(markList.get(index));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                mAdapter.addAll(true, dataList);
                // An empty result leaves nothing to focus in the list, so the favorites button
                // takes focus instead.
                if (mAdapter.getItemCount() == 0) {
                    mDbvFavoritesNumber.requestFocus();
                }
                mRecyclerView.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                // The counter is computed only after the items are added, so its size check sees
                // the new list.
                updateSongTotalNumber();
                RecyclerViewUitls.requestFocusWithFirstItem(mRecyclerView);
            }

            @Override
            public void onError(String errorMessage) {
                updateBg(getBgDrawableId());
                ToastUtil.showToast(errorMessage);
                // On error, rows that are already loaded stay visible, and the list is hidden only
                // when it is empty.
                mRecyclerView.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                mDbvFavoritesNumber.requestFocus();
            }
        });
    }

    private void requestCollectCount() {
        PraiseGetCountRequest request = new PraiseGetCountRequest();
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setCode(mPlayerCode);
        mPraiseGetCountDisposable = NetHelper.getInstance().requestPraiseGetCount(request, new NetCallback<PraiseGetCountResponse>() {
            @Override
            public void onSuccess(PraiseGetCountResponse response) {
                // A null response, a missing map or a missing key all give 0. Example: a favMap of
                // {code: 1234} passes 1234 to formatCollectNumber.
                Long praiseCount = null;
                if (response != null && response.getFavMap() != null && response.getFavMap().containsKey(mPlayerCode)) {
                    praiseCount = response.getFavMap().get(mPlayerCode);
                }
                praiseCount = praiseCount == null ? 0 : praiseCount;
                mDbvFavoritesNumber.setText(StringUtils.formatCollectNumber(praiseCount));
            }

            @Override
            public void onError(String errorMessage) {
                // A failed count request shows zero rather than the old value.
                mDbvFavoritesNumber.setText(StringUtils.formatCollectNumber(0));
            }
        });
    }

    @Override
    public void onPlay(int position, SongBean songBean) {
        // Plays only the chosen song, with type "type_signed".
        PlayActivity.start(getContext(), PlayActivity.MODE_ACTIVE, "type_signed", songBean);
    }

    @Override
    public void onAddToHaveSomeList(int position, SongBean songBean) {
        // The row is not redrawn here; it changes when the matching bus channel posts the song.
        HaveSomeListHelper.instance().addSong(songBean);
        AppLogHelper.addButtonLog("v63_singer_add_button");
    }

    @Override
    public void onRemoveFromSomeList(int position, SongBean songBean) {
        HaveSomeListHelper.instance().removeSong(songBean);
        AppLogHelper.addButtonLog("v63_singer_un_add_button");
    }

    @Override
    public void onSongCollect(int position, SongBean songBean) {
        // Like the have-some actions, the collect icon updates through the favorites add and
        // remove channels observed above.
        SongFavoritesListHelper.instance().addSong(songBean);
        AppLogHelper.addButtonLog("v63_singer_collects_button");
    }

    @Override
    public void onRemoveSongCollect(int position, SongBean songBean) {
        SongFavoritesListHelper.instance().removeSong(songBean);
        AppLogHelper.addButtonLog("v63_singer_un_collects_button");
    }

    @Override
    public void onSkipToHaveSomeListUI(int position, SongBean songBean) {
        // Opens the personal page at its "have_some" section.
        PersonActivity.start(getActivity(), "have_some");
        AppLogHelper.addButtonLog("v63_singer_points_button");
    }

    public void onCollectSinger() {
        // Skips the click while an earlier add request is held and not disposed, so repeated
        // presses do not stack requests.
        if (mCollectSingerDisposable == null || mCollectSingerDisposable.isDisposed()) {
            FavoritesAddRequest request = new FavoritesAddRequest();
            request.setUserid(Config.USER_ID);
            request.setAppVersion(Config.EPG_APP_VERSION);
            request.setOrderType(Config.ORDER_TYPE);
            request.setRole(Config.ROLE);
            request.setType(FavoritesTypeEnum.PLAYER.getValue());
            request.setValue(mPlayerCode);

            mCollectSingerDisposable = NetHelper.getInstance().requestFavoritesAdd(request, new NetCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // On success the flag, icon and count are refreshed, and a null-payload event
                    // tells other listeners that singer favorites changed.
                    mSingerCollected = true;
                    updateSingerCollectStatus();
                    requestCollectCount();
                    LiveEventBus.get().with(MsgChannels.SINGER_FAVORITES_UPDATE).post(null);
                }

                @Override
                public void onError(String errorMessage) {
                    ToastUtil.showToast(errorMessage);
                }
            });
            // The button log is written only when a request was actually sent.
            AppLogHelper.addButtonLog("v63_singer_collect_button");
        }
    }

    private void updateSingerCollectStatus() {
        // The icon is chosen only from mSingerCollected, so this must run after every change to
        // that flag.
        mDbvFavoritesNumber.setIconSrc(ResourcesUtils.getDrawable(mSingerCollected ? R.drawable.selector_singer_collected : R.drawable.selector_singer_not_collect));
    }

    public void onRemoveSingerCollect() {
        // Guarded like onCollectSinger, but this path writes no button log.
        if (mRemoveSingerCollectDisposable == null || mRemoveSingerCollectDisposable.isDisposed()) {
            FavoritesRemoveRequest request = new FavoritesRemoveRequest();
            request.setUserid(Config.USER_ID);
            request.setAppVersion(Config.EPG_APP_VERSION);
            request.setRole(Config.ROLE);
            request.setType(FavoritesTypeEnum.PLAYER.getValue());
            request.setValue(mPlayerCode);

            mRemoveSingerCollectDisposable = NetHelper.getInstance().requestFavoritesRemove(request, new NetCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    mSingerCollected = false;
                    updateSingerCollectStatus();
                    requestCollectCount();
                    LiveEventBus.get().with(MsgChannels.SINGER_FAVORITES_UPDATE).post(null);
                }

                @Override
                public void onError(String errorMessage) {
                    ToastUtil.showToast(errorMessage);
                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes all six requests so that late callbacks do not touch views from the destroyed
        // layout.
        disposeObserver(mCollectSingerDisposable);
        disposeObserver(mRemoveSingerCollectDisposable);
        disposeObserver(mFavoritesIsCollectedDisposable);
        disposeObserver(mPlayerDetailDisposable);
        disposeObserver(mPraiseGetCountDisposable);
        disposeObserver(mPlayerRecommendDisposable);
    }

}
