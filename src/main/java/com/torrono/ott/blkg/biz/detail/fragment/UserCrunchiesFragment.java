/*
 * Shows a user ranking for one ranking type given as a fragment argument, next to a side menu of
 * recommended song lists. create stores the type in the arguments and parseArguments reads it
 * back; the type then picks the background, page code, title, introduction and item description
 * template through StatisticRankingEnum. After the view is set up, onRequestData starts two
 * independent network requests: ranking entries fill the adapter, and recommended song lists are
 * wrapped as RecommendEntity and passed to the right menu. The total-count footer is recomputed
 * after the ranking arrives and on every scroll, and both requests are disposed in onDestroyView.
 */
package com.torrono.ott.blkg.biz.detail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.choosesong.activity.ChooseSongActivity;
import com.torrono.ott.blkg.biz.detail.adapter.UserCrunchiesAdapter;
import com.torrono.ott.blkg.biz.detail.base.BaseContentFragment;
import com.torrono.ott.blkg.biz.detail.entity.RecommendEntity;
import com.torrono.ott.blkg.biz.okbox.OkboxActivity;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.enums.FavoritesTypeEnum;
import com.torrono.ott.blkg.enums.StatisticRankingEnum;
import com.torrono.ott.blkg.utils.RecyclerViewUitls;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.views.DetailButtonView;
import com.torrono.ott.blkg.views.FavoritesEmptyView;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.SongListRecommendRequest;
import com.torrono.tv.lib.core.net.request.StatisticRankingRequest;
import com.torrono.tv.lib.core.net.response.SignUserBean;
import com.torrono.tv.lib.core.net.response.SongListBean;
import com.torrono.tv.lib.core.net.response.SongListRecommendResponse;
import com.torrono.tv.lib.core.net.response.StatisticRankingResponse;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户热唱榜单页的fragment来展示详情
 */

public class UserCrunchiesFragment extends BaseContentFragment implements FavoritesEmptyView.OnConfirmListener {

    /**
     * Key under which create stores the ranking type and parseArguments reads it back.
     */
    public static final String EXTRA_USER_CRUNCHIES_TYPE = "user_crunchies_type";

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;

    @BindView(R.id.dbv_okbox)
    DetailButtonView mDbvOkbox;

    @BindView(com.torrono.kalaok2.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;

    @BindView(R.id.ll_total_number)
    LinearLayout mLlTotalNumber;

    private UserCrunchiesAdapter mAdapter;

    /**
     * Kept so requestUserCrunchies can skip a new request while one is still live, and so
     * onDestroyView can dispose it.
     */
    private DisposableObserver mUserCrunchiesDisposable;
    /**
     * Overwritten on every call, unlike the ranking request, which is guarded; onDestroyView
     * disposes only the latest one.
     */
    private DisposableObserver mSongCrunchiesRecommendDisposable;
    /**
     * Used as the request type, in the page code, in the access log and for every
     * StatisticRankingEnum lookup.
     */
    private String mUserCrunchiesType;
    /**
     * Below this many items the footer stays hidden, e.g. with 3 entries it is INVISIBLE whatever
     * the scroll position.
     */
    private final int mMaxShowItemNumber = 4;


    /**
     * Factory that puts the ranking type into the arguments, so it is read back by parseArguments.
     */
    public static UserCrunchiesFragment create(String userCrunchiesType) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_CRUNCHIES_TYPE, userCrunchiesType);
        UserCrunchiesFragment userCrunchiesFragment = new UserCrunchiesFragment();
        userCrunchiesFragment.setArguments(bundle);
        return userCrunchiesFragment;
    }

    @Override
    protected void parseArguments(@NonNull Bundle arguments) {
        super.parseArguments(arguments);

        // The default keeps the field non-null when the argument is missing.
        mUserCrunchiesType = arguments.getString(EXTRA_USER_CRUNCHIES_TYPE, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_crunchies;
    }

    @Override
    protected int getRightTitleResId() {
        return R.string.the_related_list;
    }

    @Override
    public int getBgDrawableId() {
        return StatisticRankingEnum.getInstanceByValue(mUserCrunchiesType).getDefaultBgResId();
    }

    @Override
    public String getPageCode() {
        // A type value T gives the page code "v63_billboard_column@T".
        return "v63_billboard_column@" + mUserCrunchiesType;
    }

    @Override
    public String getPageType() {
        return "billboard";
    }

    @Override
    protected void addPageAccessLog() {
        AppLogHelper.addDetailPageAccessLog(getPageCode(), mUserCrunchiesType, getPageType());
        // Reads the page source after this page's access is logged and stores it in the inherited
        // source fields.
        mSourceCode = AppLogHelper.getPageSource();
        mSourceType = AppLogHelper.getPageSourceType();
    }


    @Override
    protected void finishCreateView() {
        updateBg(getBgDrawableId());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list takes focus before any data arrives; onSuccess later moves focus to the first
        // item.
        mRecyclerView.requestFocus();
        // With no item animator, rows added by addAll appear without change animations.
        mRecyclerView.setItemAnimator(null);
        mAdapter = new UserCrunchiesAdapter(getContext());
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Footer visibility depends on whether the last item is fully on screen, so it is
                // rechecked on every scroll.
                updateTotalNumber();
            }
        });

        StatisticRankingEnum statisticRankingEnum = StatisticRankingEnum.getInstanceByValue(mUserCrunchiesType);
        mTvName.setText(statisticRankingEnum.getDetailPageTitle());
        mTvIntroduce.setText(statisticRankingEnum.getIntroduce());
        // GONE rather than INVISIBLE, so without Config.SUPPORT_MOBILE the button also takes no
        // layout space.
        mDbvOkbox.setVisibility(Config.SUPPORT_MOBILE ? View.VISIBLE : View.GONE);
        mAdapter.setItemDescTemplate(statisticRankingEnum.getItemDescTemplate());
    }

    @Override
    protected void onRequestData() {
        // The two requests run independently and may complete in either order.
        requestUserCrunchies();
        requestSongListRecommend();
    }

    private void requestUserCrunchies() {
        // A new ranking request starts only if none exists yet or the previous one has been
        // disposed.
        if (mUserCrunchiesDisposable == null || mUserCrunchiesDisposable.isDisposed()) {
            StatisticRankingRequest statisticRankingRequest = new StatisticRankingRequest();
            // Only the first page of up to 100 entries is requested; nothing fetches later pages.
            statisticRankingRequest.setPageSize(100);
            statisticRankingRequest.setCurrent(1);
            statisticRankingRequest.setType(mUserCrunchiesType);
            mUserCrunchiesDisposable = NetHelper.getInstance().requestStatisticRanking(statisticRankingRequest, new NetCallback<StatisticRankingResponse>() {
                @Override
                public void onSuccess(StatisticRankingResponse data) {
                    // If the response or its pb is null, the adapter is left as it was, but the
                    // footer and focus are still updated.
                    if (data != null && data.getPb() != null) {
                        List<SignUserBean> dataList = data.getPb().getDataList();
                        mAdapter.addAll(true, dataList);
                    }
                    updateTotalNumber();
                    RecyclerViewUitls.requestFocusWithFirstItem(mRecyclerView);
                }

                @Override
                public void onError(String detailMsg) {
                    // On failure only a toast is shown; the list keeps whatever it already held.
                    ToastUtil.showToast(detailMsg);
                }
            });
        }
    }

    private void requestSongListRecommend() {
        SongListRecommendRequest songListRecommendRequest = new SongListRecommendRequest();
        songListRecommendRequest.setType(FavoritesTypeEnum.BILLBOARD.getValue());
        songListRecommendRequest.setCode("");
        // Asks for at most three recommended song lists.
        songListRecommendRequest.setSize(3);
        mSongCrunchiesRecommendDisposable = NetHelper.getInstance().requestSongListRecommend(songListRecommendRequest, new NetCallback<SongListRecommendResponse>() {
            @Override
            public void onSuccess(SongListRecommendResponse data) {
                // The menu is updated even on an empty or null response, receiving an empty list.
                List recommendEntityList = new ArrayList<>();
                if (data != null && data.getDataList() != null) {
                    for (SongListBean item : data.getDataList()) {
                        // Every recommended song list is tagged with the same two log codes.
                        RecommendEntity recommendEntity = new RecommendEntity(item, "crunchies_song", "v63_billboard_like_button");
                        recommendEntityList.add(recommendEntity);
                    }
                }
                onUpdateRightMenuData(recommendEntityList);
            }

            @Override
            public void onError(String detailMsg) {
                ToastUtil.showToast(detailMsg);
            }
        });
    }


    private void updateTotalNumber() {
        // The count text uses getItemCount, while the visibility check below uses
        // getItems().size().
        mTvTotalNumber.setText(String.format(getString(R.string.format_a_total_of_number), mAdapter.getItemCount()));
        // E.g. with 10 items and the last one fully shown the footer is hidden; scrolling up so it
        // is cut off makes the footer visible again.
        if (mAdapter.getItems().size() < mMaxShowItemNumber) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // If no item is completely visible, the position is RecyclerView.NO_POSITION (-1),
            // which never equals count − 1, so the footer is shown.
            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                mLlTotalNumber.setVisibility(View.INVISIBLE);
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * dbv_okbox is the only id routed here.
     */
    @OnClick({R.id.dbv_okbox})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dbv_okbox:
                onSkipOkboxUI();
                break;
        }
    }

    private void onSkipOkboxUI() {
        // Opens the okbox screen from this fragment, then logs the button press.
        OkboxActivity.start(this);
        AppLogHelper.addButtonLog("v63_billboard_qr_button");
    }

    @Override
    public void onEmptyConfirm() {
        ChooseSongActivity.start(getContext());
    }


    @Override
    public void onDestroyView() {
        // Disposal runs after the base view teardown; the disposed ranking observer lets a later
        // requestUserCrunchies call start afresh.
        super.onDestroyView();
        disposeObserver(mUserCrunchiesDisposable);
        disposeObserver(mSongCrunchiesRecommendDisposable);
    }
}
