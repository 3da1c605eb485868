/*
 * Shows a ranked list of users for one statistic type, alongside up to three recommended content
 * lists in the side menu. newInstance stores the type in a Bundle, and handleArguments reads it
 * into statisticType. That value then supplies the titles, the background, the ranking request and
 * the page code. initData fires two independent POST requests whose responses can arrive in either
 * order. The ranking feeds the adapter, and refreshTotalNumber keeps the "total works" bar in step
 * with both the item count and the scroll position.
 */
package com.torrono.kalaok2.biz.pagedetail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.RecommendEntity;
import com.torrono.kalaok2.biz.pagedetail.adapter.UserCrunchiesAdapter;
import com.torrono.kalaok2.enums.StatisticRankingEnum;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.ContentListRecommendRequest;
import com.torrono.kalaok2.net.request.UserStatisticRankingRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.ContentListBean;
import com.torrono.kalaok2.net.respone.ContentListRecommendResponse;
import com.torrono.kalaok2.net.respone.UserStatisticRankingBean;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.libnetwork.ApiResponse;

import app.base.menu.MenuBaseActivity;
import app.config.BaseConfig;
import app.display.ResourceUtil;
import app.net.HttpManager;
import app.play.content.GlobalPlayHelper;
import app.ui.decoration2.GridSpacingDecoration;
import app.util.RecyclerUtils;
import app.util.Toaster;

import java.util.ArrayList;

/**
 * 用户点唱推荐
 */
public class UserCrunchiesFragment extends MenuBaseActivity {
    @BindView(R.id.mTvName)
    public TextView mTvName;
    @BindView(R.id.mTvIntroduce)
    public TextView mTvIntroduce;
    @BindView(R.id.mRecyclerView)
    public TvPageRecyclerView mRecyclerView;
    @BindView(R.id.mTvTotalNumber)
    public TextView mTvTotalNumber;
    @BindView(R.id.mLlTotalNumber)
    public LinearLayout mLlTotalNumber;

    public LinearLayoutManager layoutManager;
    public UserCrunchiesAdapter adapter;
    /**
     * Holds "" when the argument is absent; the ranking request, the page code and the enum
     * lookups all use it.
     */
    public String statisticType;

    public static UserCrunchiesFragment newInstance(String statisticType) {
        Bundle data = new Bundle();
        // The key must match the one read in handleArguments, or statisticType ends up as "".
        data.putString("user_crunchies_type", statisticType);
        UserCrunchiesFragment fragment = new UserCrunchiesFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kalaok2_fragment_user_crunchies;
    }

    @Override
    public void initViews() {
        // Reads statisticType, so handleArguments must already have run.
        setMenuSelected(getDefaultBgResId());
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Six rows make one page; refreshTotalNumber uses the same six as its threshold for
        // showing the total bar.
        mRecyclerView.setPageItemCount(6);
        mRecyclerView.setItemHeight(ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px72));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(6));
        mRecyclerView.requestFocus();

        adapter = new UserCrunchiesAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        // Each scroll event re-checks whether the last row is fully visible, which decides whether
        // the total bar is shown.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                refreshTotalNumber();
            }
        });

        // The enum for the current type supplies the title, the introduction and the template the
        // adapter uses for each row's description.
        StatisticRankingEnum statisticRankingEnum = StatisticRankingEnum.getInstanceByValue(statisticType);
        mTvName.setText(statisticRankingEnum.getDetailPageTitle());
        mTvIntroduce.setText(statisticRankingEnum.getIntroduce());
        adapter.setDescFormat(statisticRankingEnum.getItemDescTemplate());
    }

    @Override
    public void initData() {
        requestStatisticRanking();
        requestRecommendList();
    }

    public final void requestRecommendList() {
        ContentListRecommendRequest request = new ContentListRecommendRequest();
        // An empty code and a size of 3 ask for at most three "content_rank" lists, independent of
        // statisticType.
        request.setContentListCode("");
        request.setSize(3);
        request.setContentListType("content_rank");
        requestIds.add(
                HttpManager.newPostRequest("blkg/recommend/content-list-recommend")
                        .addObject(request)
                        .enqueue(new ApiCallback<ApiResponse<ContentListRecommendResponse>, ContentListRecommendResponse>() {
                            @Override
                            public void onApiSuccess(ContentListRecommendResponse data) {
                                ArrayList<RecommendEntity> recommendList = new ArrayList<>();
                                // A null response or empty list still reaches setMenuEntries as an
                                // empty list, which replaces whatever menu entries were set
                                // before.
                                if (data != null && data.getContentLists() != null && data.getContentLists().size() > 0) {
                                    for (ContentListBean bean : data.getContentLists()) {
                                        recommendList.add(new RecommendEntity(bean, "songCrunchies", bean.getContentListCode()));
                                    }
                                }
                                setMenuEntries(recommendList);
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                // On failure the menu is left unchanged and only a toast is shown.
                                super.onError(errorCode, msg);
                                Toaster.getInstance().showResource(R.string.request_failed);
                            }
                        })
        );
    }

    public final void requestStatisticRanking() {
        // Asks for only page 1 with 100 entries, so at most the top 100 rows are ever requested.
        UserStatisticRankingRequest request = new UserStatisticRankingRequest()
                .setStatisticType(statisticType)
                .setPageNumber(1)
                .setPageSize(100);
        requestIds.add(
                HttpManager.newPostRequest("blkg/user/get-statistic-ranking")
                        .addObject(request)
                        .enqueue(new ApiCallback<ApiResponse<BaseListBean<UserStatisticRankingBean>>, BaseListBean<UserStatisticRankingBean>>() {
                            @Override
                            public void onApiSuccess(BaseListBean<UserStatisticRankingBean> data) {
                                // When the body or its list is null, the adapter keeps its current
                                // items, yet the total and focus are still refreshed below.
                                if (data != null && data.getDataList() != null) {
                                    ArrayList<UserStatisticRankingBean> list = data.getDataList();
                                    adapter.setItems(true, list);
                                }
                                refreshTotalNumber();
                                // Moves focus back to the top row after the new data is in place.
                                RecyclerUtils.scrollToTopFocus(mRecyclerView);
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                super.onError(errorCode, msg);
                                Toaster.getInstance().showResource(R.string.request_failed);
                            }
                        })
        );
    }

    /**
     * Sets the count text from adapter.getItemCount() and hides the bar when everything fits on
     * one page or the end is reached. For example, with 10 items and row 5 as the last fully
     * visible one, the bar is shown. Once scrolling makes row 9 fully visible (9 == 10 - 1), it is
     * hidden.
     */
    public final void refreshTotalNumber() {
        mTvTotalNumber.setText(String.format(getString(R.string.format_total_works), adapter.getItemCount()));
        // Fewer than six rows fit on a single page, so the bar stays hidden, though it still keeps
        // its layout space (INVISIBLE rather than GONE).
        if (adapter.getItems().size() < 6) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // Hide the total once the last item is reached
            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                mLlTotalNumber.setVisibility(View.INVISIBLE);
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        statisticType = bundle.getString("user_crunchies_type", "");
        // The play source tag is set only when BaseConfig.canStart() is true; otherwise
        // statisticType is stored but the tag is left untouched.
        if (BaseConfig.canStart()) {
            GlobalPlayHelper.getInstance().setSourceTag(statisticType);
        }
    }

    @Override
    public String getPageType() {
        return "content_rank";
    }

    @Override
    public String getPageCode() {
        return statisticType;
    }

    /**
     * Called from initViews, so it depends on statisticType already being set.
     */
    public int getDefaultBgResId() {
        return StatisticRankingEnum.getInstanceByValue(statisticType).getDefaultBgResId();
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public int getLayoutId2() {
        return R.string.song_crunchies;
    }
}
