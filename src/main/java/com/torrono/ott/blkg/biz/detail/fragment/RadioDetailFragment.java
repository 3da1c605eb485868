/*
 * Shows the detail page of one radio station, named by a code passed in the fragment arguments.
 * onRequestData fires independent network requests for the station's song list, three
 * recommendations, its favorites count and whether the user has favorited it, keeping each as a
 * Disposable that onDestroyView releases. The request callbacks and the LiveEventBus observers all
 * use mAdapter, so they rely on finishCreateView having built it. Bus events about the have-some
 * and song-favorites lists refresh rows through payload strings. Clicks toggle the station
 * favorite, start playback or open the okbox screen.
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
import com.torrono.ott.blkg.biz.detail.adapter.RadioDetailAdapter;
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
 * Implements the adapter's row listener, so per-row play, have-some and favorite actions come back
 * to the methods near the end of this class.
 */
public class RadioDetailFragment extends BaseContentFragment implements RadioDetailAdapter.OnItemOperateListener {

    /**
     * Argument key that create writes and parseArguments reads back.
     */
    public static final String EXTRA_RADIO_CODE = "radio_code";

    @BindView(com.torrono.kalaok2.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.dbv_favorites_number)
    DetailButtonView mDbvFavoritesNumber;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;
    @BindView(R.id.ll_total_number)
    LinearLayout mLlTotalNumber;
    @BindView(R.id.dbv_okbox)
    DetailButtonView mDbvOkbox;

    /**
     * Song-count threshold below which the total-number bar is always hidden; see
     * updateSongTotalNumber.
     */
    private final int mMaxShowItemNumber = 8;

    private RadioDetailAdapter mAdapter;

    /**
     * Station code sent with every request and appended to the page code; empty string when the
     * argument is absent.
     */
    private String mRadioCode;

    /**
     * Local view of whether the station is favorited. It is set by the is-collected check and by
     * add or remove success, and it decides which of the two requests a click on the favorites
     * button sends.
     */
    private boolean mRadioCollected;

    //检查歌单是否被收藏
    private Disposable mFavoritesIsCollectedDisposable;
    //推荐歌单列表
    private Disposable mSongListRecommendDisposable;
    //歌单详情
    private Disposable mSongListDetailDisposable;
    //获取收藏数量
    private Disposable mPraiseGetCountDisposable;
    //电台收藏
    private Disposable mCollectRadioDisposable;
    //电台取消收藏
    private Disposable mRemoveRadioCollectDisposable;

    @Override
    protected void parseArguments(@NonNull Bundle arg) {
        super.parseArguments(arg);
        // Bundle.getString with a default returns "" both when the key is missing and when it maps
        // to null, so later string concatenation and request setters never see null.
        mRadioCode = arg.getString(EXTRA_RADIO_CODE, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_radio_detail;
    }

    @Override
    public int getBgDrawableId() {
        int bgDrawableId;
        // nextInt(8) yields 0 to 7; cases 0 to 6 pick backgrounds 1 to 7 and 7 reaches the
        // default, background 8, so each is equally likely. A new Random is made per call, so
        // every fallback path in requestRadioDetail may pick a different image.
        int radomNum = new Random().nextInt(8);
        switch (radomNum) {
            case 0:
                bgDrawableId = R.drawable.ic_radio_detail_bg_1;
                break;
            case 1:
                bgDrawableId = R.drawable.ic_radio_detail_bg_2;
                break;
            case 2:
                bgDrawableId = R.drawable.ic_radio_detail_bg_3;
                break;
            case 3:
                bgDrawableId = R.drawable.ic_radio_detail_bg_4;
                break;
            case 4:
                bgDrawableId = R.drawable.ic_radio_detail_bg_5;
                break;
            case 5:
                bgDrawableId = R.drawable.ic_radio_detail_bg_6;
                break;
            case 6:
                bgDrawableId = R.drawable.ic_radio_detail_bg_7;
                break;
            default:
                bgDrawableId = R.drawable.ic_radio_detail_bg_8;
                break;
        }
        return bgDrawableId;
    }

    @Override
    public String getPageCode() {
        // For example, code "abc" gives "v63_radiolist_column@abc".
        return "v63_radiolist_column@" + mRadioCode;
    }

    @Override
    public String getPageType() {
        return "radio";
    }

    @Override
    protected void addPageAccessLog() {
        AppLogHelper.addDetailPageAccessLog(getPageCode(), mRadioCode, getPageType());
        // Captures the page source code and type after the access log has been written.
        mSourceCode = AppLogHelper.getPageSource();
        mSourceType = AppLogHelper.getPageSourceType();
    }

    @Override
    public void finishCreateView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Takes focus at once so remote-control navigation starts in the song list.
        mRecyclerView.requestFocus();
        // With no item animator, the payload-only notifyItemChanged calls below rebind rows in
        // place without a change animation.
        mRecyclerView.setItemAnimator(null);
        mAdapter = new RadioDetailAdapter(getContext());
        mAdapter.setOnItemOperateListener(this);
        // Must come before setAdapter: RecyclerView throws if stable ids are changed once the
        // adapter has registered observers.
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

        // The okbox button appears only when Config.SUPPORT_MOBILE is true.
        mDbvOkbox.setVisibility(Config.SUPPORT_MOBILE ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void registerLiveBusEvent() {
        // Observers are bound to this fragment's lifecycle, so they stop delivering once it is
        // destroyed.
        LiveEventBus
                .get()
                .with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class)
                .observe(this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(@Nullable RequestStatus requestStatus) {
                        // Only SUCCESS refreshes; any other status, and null, is ignored because
                        // SUCCESS.equals(null) is false.
                        if (RequestStatus.SUCCESS.equals(requestStatus)) {
                            // Two full-range refreshes are sent, first the status payload, then
                            // the number payload, so every visible row rebinds both parts without
                            // a full rebind.
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_status");
                            // 这里要更新有点的状态 (外加小数字)
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_number");
                        }
                    }
                });

        // Add and remove share the same handling; each getHaveSomeStatusChangeObserver call builds
        // a fresh observer instance.
        LiveEventBus
                .get()
                .with(MsgChannels.HAVE_SOME_ADD, SongBean.class)
                .observe(this, getHaveSomeStatusChangeObserver());

        LiveEventBus
                .get()
                .with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class)
                .observe(this, getHaveSomeStatusChangeObserver());

        LiveEventBus
                .get()
                .with(MsgChannels.SONG_FAVORITES_REQUEST_LIST_DATA, RequestStatus.class)
                .observe(this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(@Nullable RequestStatus requestStatus) {
                        if (RequestStatus.SUCCESS.equals(requestStatus)) {
                            // Favorite icons on every row are refreshed once the favorites list
                            // has loaded successfully.
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_collect_status");
                        }
                    }
                });

        LiveEventBus
                .get()
                .with(MsgChannels.SONG_FAVORITES_ADD, SongBean.class)
                .observe(this, getCollectStatusChangeObserver());

        LiveEventBus
                .get()
                .with(MsgChannels.SONG_FAVORITES_REMOVE, SongBean.class)
                .observe(this, getCollectStatusChangeObserver());
    }

    /**
     * Finds rows whose song equals the posted one by SongBean.equals and refreshes that row's
     * status. The number payload is then pushed to every row, once per match, so a song listed
     * twice triggers the full-range refresh twice.
     */
    @NonNull
    private Observer<SongBean> getHaveSomeStatusChangeObserver() {
        return new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                // A null post changes nothing.
                if (songBean != null) {
                    List<SongBean> songBeans = mAdapter.getItems();
                    for (int i = 0; i < songBeans.size(); i++) {
                        if (songBean.equals(songBeans.get(i))) {
                            mAdapter.notifyItemChanged(i, "part_update_have_some_status");

                            // 这里要更新有点的状态 (外加小数字)
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_number");
                        }
                    }
                }
            }
        };
    }

    /**
     * Same matching as the have-some observer, but only the matched rows' favorite payload is
     * refreshed; other rows are left alone.
     */
    @NonNull
    private Observer<SongBean> getCollectStatusChangeObserver() {
        return new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                if (songBean != null) {
                    List<SongBean> songBeans = mAdapter.getItems();
                    for (int i = 0; i < songBeans.size(); i++) {
                        if (songBean.equals(songBeans.get(i))) {
                            mAdapter.notifyItemChanged(i, "part_update_collect_status");
                        }
                    }
                }
            }
        };
    }

    @Override
    protected void onRequestData() {
        // The requests below run independently and their responses may arrive in any order; each
        // callback touches only its own views.
        requestRadioDetail();
        // Asks both shared helpers for their song lists, which back the per-row have-some and
        // favorite states.
        SongFavoritesListHelper.instance().getSongBeans(false);
        HaveSomeListHelper.instance().getSongBeans(false);
        // 这里请求电台对应的收藏数量
        requestCollectCount();
        requestFavoritesIsCollected();
        requestRadioRecommend();
    }

    /**
     * Sets the "total N" text from the adapter's item count, then hides the bar when there are
     * under 8 songs or the last row is fully visible. For example, 20 songs with row 7 as the last
     * fully visible row gives 7 != 19, so it is shown; scrolled to row 19, it is hidden; 5 songs
     * always hide it.
     */
    private void updateSongTotalNumber() {
        int itemCount = mAdapter.getItems().size();
        mTvTotalNumber.setText(String.format(getString(R.string.format_a_total_of_number_few), itemCount));
        if (itemCount < mMaxShowItemNumber) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // RecyclerView returns -1 when no row is fully visible; with at least 8 items that
            // never equals count - 1, so the bar shows.
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                mLlTotalNumber.setVisibility(View.INVISIBLE);
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks for three recommendations of the RADIO type for this station and wraps each in a
     * RecommendEntity with this page's log tags. A null response or list still passes an empty
     * list to onUpdateRightMenuData.
     */
    private void requestRadioRecommend() {
        SongListRecommendRequest request = new SongListRecommendRequest();
        request.setType(FavoritesTypeEnum.RADIO.getValue());
        request.setCode(mRadioCode);
        request.setSize(3);

        mSongListRecommendDisposable = NetHelper.getInstance().requestSongListRecommend(request, new NetCallback<SongListRecommendResponse>() {
            @Override
            public void onSuccess(SongListRecommendResponse songListRecommendResponse) {
                List<RecommendEntity> entityList = new ArrayList<>();

                if (songListRecommendResponse != null && songListRecommendResponse.getDataList() != null) {
                    for (SongListBean songListBean : songListRecommendResponse.getDataList()) {
                        entityList.add(new RecommendEntity(songListBean, "radio_detail", "v63_radiolist_like_button"));
                    }
                }

                onUpdateRightMenuData(entityList);
            }

            @Override
            public void onError(String msg) {
                // On error only a toast is shown; the right menu is not updated.
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Checks whether the current user has favorited this station and sets the favorites icon from
     * the answer.
     */
    private void requestFavoritesIsCollected() {
        FavoritesIsCollectedRequest request = new FavoritesIsCollectedRequest();
        request.setUserid(Config.USER_ID);
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setRole(Config.ROLE);
        request.setType(FavoritesTypeEnum.RADIO.getValue());
        request.setCode(mRadioCode);

        mFavoritesIsCollectedDisposable = NetHelper.getInstance().requestFavoritesIsCollected(request, new NetCallback<FavoritesIsCollectedResponse>() {
            @Override
            public void onSuccess(FavoritesIsCollectedResponse favoritesIsCollectedResponse) {
                // A null response counts as not collected.
                if (favoritesIsCollectedResponse == null) {
                    mRadioCollected = false;
                } else {
                    mRadioCollected = favoritesIsCollectedResponse.isCollected();
                }
                updateRadioCollectStatus();
            }

            @Override
            public void onError(String msg) {
                // On error mRadioCollected keeps its value, false until a check succeeds, and the
                // icon is not updated.
                ToastUtil.showToast(msg);
            }
        });
    }

    @OnClick({R.id.dbv_favorites_number, R.id.dbv_all_play, R.id.dbv_okbox})
    public void onClick(@NonNull View v) {
        int id = v.getId();
        switch (id) {
            case R.id.dbv_favorites_number:
                // Decided from local state: before the is-collected check returns, the flag is
                // still false, so a click sends an add request.
                if (mRadioCollected) {
                    onRemoveRadioCollect();
                } else {
                    onCollectRadio();
                }

                break;
            case R.id.dbv_all_play:
                onAllPlay();
                break;
            case R.id.dbv_okbox:
                onSkipOkboxUI();
                break;
            default:
                break;
        }
    }

    /**
     * Starts playback from position 0. The current code is the first song's code when the list has
     * a non-null first item, else the station code.
     */
    private void onAllPlay() {
        AppLogHelper.addButtonLog("v63_radiolist_play_all_button");
        String currentCode = mRadioCode;
        // Guards against a missing, empty or null-headed list before reading item 0.
        if (mAdapter != null && mAdapter.getItems() != null && !mAdapter.getItems().isEmpty() && mAdapter.getItems().get(0) != null) {
            currentCode = mAdapter.getItems().get(0).getCode();
        }
        FmPlayActvity.start(getContext(), 0, "radio_type_norml", mRadioCode, currentCode);
    }

    /**
     * Opens the okbox screen, then writes the button log.
     */
    private void onSkipOkboxUI() {
        OkboxActivity.start(this);
        AppLogHelper.addButtonLog("v63_radiolist_qr_button");
    }

    /**
     * Loads the station's songs. Each early exit for a missing response, info or song list sets a
     * random background and moves focus to the favorites button, since the list has no rows to
     * focus. Once the song list exists, the thumbnail background, name and introduction are set
     * even if no songs follow.
     */
    private void requestRadioDetail() {
        SongListDetailRequest request = new SongListDetailRequest();
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setType(FavoritesTypeEnum.RADIO.getValue());
        request.setCode(mRadioCode);
        mSongListDetailDisposable = NetHelper.getInstance().requestSongListDetail(request, new NetCallback<SongListDetailResponse>() {
            @Override
            public void onSuccess(SongListDetailResponse songListDetailResponse) {
                if (songListDetailResponse == null) {
                    updateBg(getBgDrawableId());
                    mDbvFavoritesNumber.requestFocus();
                    return;
                }
                SonglistInfoBean songlistInfo = songListDetailResponse.getSonglistInfo();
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
                updateBg(songlist.getThumb(), getBgDrawableId());
                //歌单名称
                mTvName.setText(songlist.getName());
                // 歌单简介
                mTvIntroduce.setText(StringUtils.emptyIfValueNull(songlist.getIntroduction()));
                // 歌单对应歌曲数据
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
                // Marks pair with songs by index. When markList is shorter, get throws
                // IndexOutOfBoundsException, which is caught and printed, and that song gets no
                // mark; for example, 5 songs and 3 marks leave songs 3 and 4 unmarked. Extra marks
                // are ignored.
                ArrayList<MarkBean> markList = songListDetailResponse.getMarkList();
                for (int i = 0; i < songList.size(); i++) {
                    SongBean songBean = songList.get(i);
                    if (markList != null) {
                        try {
                            MarkBean markBean = markList.get(i);
                            songBean.setMarkBean(markBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                mAdapter.addAll(true, songList);
                // If the adapter ends up empty, focus falls back to the favorites button.
                if (mAdapter.getItemCount() == 0) {
                    mDbvFavoritesNumber.requestFocus();
                }
                // Run once here because no scroll event has fired yet to set the total bar.
                updateSongTotalNumber();
                RecyclerViewUitls.requestFocusWithFirstItem(mRecyclerView);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);

                // On error the background still gets a random fallback and focus moves to the
                // favorites button.
                updateBg(getBgDrawableId());

                mDbvFavoritesNumber.requestFocus();
            }
        });
    }

    /**
     * Reads this station's favorites count from favMap under the station code and shows it
     * formatted. A missing response, map or key, or a null value, shows 0, and so does a request
     * error.
     */
    private void requestCollectCount() {
        PraiseGetCountRequest praiseAddRequest = new PraiseGetCountRequest();
        praiseAddRequest.setAppVersion(Config.EPG_APP_VERSION);
        praiseAddRequest.setCode(mRadioCode);

        mPraiseGetCountDisposable = NetHelper.getInstance().requestPraiseGetCount(praiseAddRequest, new NetCallback<PraiseGetCountResponse>() {
            @Override
            public void onSuccess(PraiseGetCountResponse baseResponse) {
                // Boxed Long, because the map may lack the key or hold null for it.
                Long collectCount = null;

                if (baseResponse != null && baseResponse.getFavMap() != null && baseResponse.getFavMap().containsKey(mRadioCode)) {
                    collectCount = baseResponse.getFavMap().get(mRadioCode);
                }

                if (collectCount == null) {
                    collectCount = 0L;
                }

                mDbvFavoritesNumber.setText(StringUtils.formatCollectNumber(collectCount));
            }

            @Override
            public void onError(String msg) {
                mDbvFavoritesNumber.setText(StringUtils.formatCollectNumber(0L));
            }
        });
    }

    /**
     * Starts playback at the tapped row's position. The current code passed is the first row's
     * song code, not the tapped song's, and falls back to the station code.
     */
    @Override
    public void onPlay(int position, SongBean songBean) {
        String currentCode = mRadioCode;
        if (mAdapter != null && mAdapter.getItems() != null && mAdapter.getItems().get(0) != null) {
            currentCode = mAdapter.getItems().get(0).getCode();
        }
        FmPlayActvity.start(getContext(), position, "radio_type_norml", mRadioCode, currentCode);
    }

    /**
     * Hands the song to the have-some helper. This method does not touch the adapter; rows are
     * refreshed by the HAVE_SOME_ADD and HAVE_SOME_REMOVE observers registered above.
     */
    @Override
    public void onAddToHaveSomeList(int position, SongBean songBean) {
        HaveSomeListHelper.instance().addSong(songBean);
        AppLogHelper.addButtonLog("v63_radiolist_add_button");
    }

    /**
     * Mirror of onAddToHaveSomeList through the helper's removeSong.
     */
    @Override
    public void onRemoveFromSomeList(int position, SongBean songBean) {
        HaveSomeListHelper.instance().removeSong(songBean);
        AppLogHelper.addButtonLog("v63_radiolist_un_add_button");
    }

    /**
     * Hands the song to the favorites helper; row icons are refreshed by the SONG_FAVORITES_ADD
     * observer, not here.
     */
    @Override
    public void onSongCollect(int position, SongBean songBean) {
        SongFavoritesListHelper.instance().addSong(songBean);
        AppLogHelper.addButtonLog("v63_radiolist_collects_button");
    }

    /**
     * Mirror of onSongCollect through removeSong.
     */
    @Override
    public void onRemoveSongCollect(int position, SongBean songBean) {
        SongFavoritesListHelper.instance().removeSong(songBean);
        AppLogHelper.addButtonLog("v63_radiolist_un_collects_button");
    }

    /**
     * Opens the personal screen on its "have_some" section.
     */
    @Override
    public void onSkipToHaveSomeListUI(int position, SongBean songBean) {
        PersonActivity.start(getActivity(), "have_some");
        AppLogHelper.addButtonLog("v63_radiolist_points_button");
    }

    /**
     * 电台收藏
     */
    public void onCollectRadio() {
        // 请求进行中则忽略
        if (mCollectRadioDisposable != null && !mCollectRadioDisposable.isDisposed()) {
            return;
        }
        // The request carries the user, role, order type and RADIO type, with the station code as
        // the value.
        FavoritesAddRequest favoritesAddRequest = new FavoritesAddRequest();
        favoritesAddRequest.setUserid(Config.USER_ID);
        favoritesAddRequest.setAppVersion(Config.EPG_APP_VERSION);
        favoritesAddRequest.setOrderType(Config.ORDER_TYPE);
        favoritesAddRequest.setRole(Config.ROLE);
        favoritesAddRequest.setType(FavoritesTypeEnum.RADIO.getValue());
        favoritesAddRequest.setValue(mRadioCode);
        // On success the flag and icon switch to collected, the count is fetched again, and
        // RADIO_FAVORITES_UPDATE is posted with a null payload for other observers. On error only
        // a toast is shown and the state is kept.
        mCollectRadioDisposable = NetHelper.getInstance().requestFavoritesAdd(favoritesAddRequest, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mRadioCollected = true;
                updateRadioCollectStatus();

                // 这里请求电台对应的收藏数量
                requestCollectCount();
                LiveEventBus.get().with(MsgChannels.RADIO_FAVORITES_UPDATE).post(null);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
            }
        });

        // Logged once the request has been sent, whatever its outcome; the early return above
        // skips it.
        AppLogHelper.addButtonLog("v63_radiolist_collect_button");
    }

    private void updateRadioCollectStatus() {
        // Chooses between the collected and not-collected selectors from mRadioCollected.
        mDbvFavoritesNumber.setIconSrc(ResourcesUtils.getDrawable(mRadioCollected ? R.drawable.selector_singer_collected : R.drawable.selector_singer_not_collect));
    }

    /**
     * 电台移除收藏
     */
    public void onRemoveRadioCollect() {
        // 请求进行中则忽略
        if (mRemoveRadioCollectDisposable != null && !mRemoveRadioCollectDisposable.isDisposed()) {
            return;
        }
        FavoritesRemoveRequest favoritesRemoveRequest = new FavoritesRemoveRequest();
        favoritesRemoveRequest.setUserid(Config.USER_ID);
        favoritesRemoveRequest.setAppVersion(Config.EPG_APP_VERSION);
        favoritesRemoveRequest.setRole(Config.ROLE);
        favoritesRemoveRequest.setType(FavoritesTypeEnum.RADIO.getValue());
        favoritesRemoveRequest.setValue(mRadioCode);
        // Mirror of the add flow: on success the flag becomes false, the icon and count refresh,
        // and the same update event is posted.
        mRemoveRadioCollectDisposable = NetHelper.getInstance().requestFavoritesRemove(favoritesRemoveRequest, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mRadioCollected = false;
                updateRadioCollectStatus();

                // 这里请求电台对应的收藏数量
                requestCollectCount();
                LiveEventBus.get().with(MsgChannels.RADIO_FAVORITES_UPDATE).post(null);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Hands all six request handles to disposeObserver once the view is gone, since their
        // callbacks write to the bound views.
        super.onDestroyView();

        disposeObserver(mCollectRadioDisposable);
        disposeObserver(mRemoveRadioCollectDisposable);
        disposeObserver(mSongListRecommendDisposable);
        disposeObserver(mFavoritesIsCollectedDisposable);
        disposeObserver(mSongListDetailDisposable);
        disposeObserver(mPraiseGetCountDisposable);
    }

    /**
     * Factory that stores the station code under EXTRA_RADIO_CODE, where parseArguments reads it.
     */
    public static RadioDetailFragment create(String radioCode) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_RADIO_CODE, radioCode);
        RadioDetailFragment fragment = new RadioDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
