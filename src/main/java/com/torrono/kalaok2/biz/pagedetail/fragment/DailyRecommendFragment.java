/*
 * Shows a daily song recommendation page. initViews reads today's DailyRecommendationEnum entry
 * into the header texts and the menu selection, then sets up a paged vertical song list. initData
 * sends one recommendation request, and its response fills the adapter, the song count bar and the
 * menu entries. Event bus observers registered in onPostInit refresh each row's "have some" and
 * favorite status with partial adapter payloads: the whole range after a list reload, or only
 * matching rows after an add or remove. Row actions from the adapter go to the play, favorites and
 * local play list managers, and most of them log a button event.
 */
package com.torrono.kalaok2.biz.pagedetail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseRightMenuActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.RecommendEntity;
import com.torrono.kalaok2.biz.pagedetail.adapter.NormalSongListAdapter;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.enums.DailyRecommendationEnum;
import com.torrono.kalaok2.enums.FontsEnum;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.AiRecommendRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.PlayerBean;
import com.torrono.kalaok2.net.respone.RecommendSongResponse;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;

import app.ui.listener.ContentActionListener;
import app.base.menu.MenuBaseActivity;
import app.play.content.ContentPlaylist;
import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.util.RecyclerUtils;
import app.util.Toaster;
import app.ui.decoration2.GridSpacingDecoration;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.display.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class DailyRecommendFragment extends MenuBaseActivity implements ContentActionListener {

    @BindView(R.id.tvName)
    public TextView mTvName;
    @BindView(R.id.tvIntroduce)
    public TextView mTvIntroduce;
    @BindView(R.id.tvTotalNumber)
    public TextView mTvTotalNumber;
    @BindView(R.id.llTotalNumber)
    public LinearLayout mLlTotalNumber;
    @BindView(R.id.recyclerView)
    public TvPageRecyclerView mRecyclerView;
    @BindView(R.id.tvWeek)
    public TextView mTvWeek;
    @BindView(R.id.tvDate)
    public TextView mTvDate;
    @BindView(R.id.tvMonth)
    public TextView mTvMonth;

    /**
     * Kept in a field, but updateTotalNumber reads the manager back from the RecyclerView instead.
     */
    public LinearLayoutManager mLayoutManager;

    /**
     * Created in initViews. The observers, the request callback, playAll and onRemove all read its
     * item list, so it must exist before any of them run.
     */
    public NormalSongListAdapter mAdapter;
    /**
     * Null until loadTodayRecommendation runs; initViews reads its texts right after setting it.
     */
    public DailyRecommendationEnum mRecommendation;

    /**
     * The Bundle passed to getActivity() is always empty, so this page takes no arguments.
     */
    public static DailyRecommendFragment newInstance() {
        Bundle args = new Bundle();
        DailyRecommendFragment fragment = new DailyRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // Must come before the setText calls below because it assigns mRecommendation. The
        // background resource id it returns is what setMenuSelected receives.
        int bgRes = loadTodayRecommendation();
        setMenuSelected(bgRes);
        // The page code becomes the play source tag only when BaseConfig.canStart() is true;
        // otherwise the tag is not touched here.
        if (BaseConfig.canStart()) {
            GlobalPlayHelper.getInstance().setSourceTag(getPageCode());
        }

        mTvIntroduce.setText(mRecommendation.getContent());
        mTvWeek.setText(mRecommendation.getWeekDesc());
        mTvDate.setText(mRecommendation.getDateDesc());
        mTvMonth.setText(mRecommendation.getMonthDesc());
        mTvDate.setTypeface(FontsEnum.IMPACT.getTypeface());

        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Six rows per page matches the threshold of 6 in updateTotalNumber and the spacing
        // decoration count.
        mRecyclerView.setPageItemCount(6);
        mRecyclerView.setItemHeight(ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px72));
        // With no item animator, partial payload updates redraw rows in place without change
        // animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(6));
        mRecyclerView.requestFocus();

        mAdapter = new NormalSongListAdapter(getContext());
        // RecyclerView throws if stable ids are changed after the adapter has observers, so this
        // must precede setAdapter.
        mAdapter.setHasStableIds(true);
        // Row actions come back to this page through the ContentActionListener methods below.
        mAdapter.setClickListener(this);
        mAdapter.setLayoutType(819);
        mRecyclerView.setAdapter(mAdapter);

        // Every scroll re-checks whether the last row is fully visible, so the count bar
        // disappears once the end of the list is reached.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTotalNumber();
            }
        });
    }

    @Override
    public void onPostInit() {
        // Only a SUCCESS status rebinds all rows, and it uses the "have some" payload so only that
        // part of each row redraws; other statuses are ignored.
        LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class).observe(this, status -> {
            if (RequestStatus.SUCCESS.equals(status)) {
                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_have_some_status");
            }
        });
        // Add and remove share the same matching logic, each through its own observer instance.
        // observe(this, ...) ties delivery to this page's lifecycle.
        LiveEventBus.get().with("HaveSome.add", ContentBean.class).observe(this, createHaveSomeObserver());
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).observe(this, createHaveSomeObserver());

        // Same pattern as the "have some" channel, but the payload refreshes only the favorite
        // status part of each row.
        LiveEventBus.get().with("SongFavorites.requestListData", RequestStatus.class).observe(this, status -> {
            if (RequestStatus.SUCCESS.equals(status)) {
                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), "part_update_collect_status");
            }
        });
        LiveEventBus.get().with("SongFavorites.add", ContentBean.class).observe(this, createCollectObserver());
        LiveEventBus.get().with("SongFavorites.remove", ContentBean.class).observe(this, createCollectObserver());
    }

    @Override
    public void initData() {
        requestDailyRecommend();
        FavoritesManager.getInstance().getFavorites(false);
        LocalPlayManager.getInstance().getPlayList(false);
    }

    /**
     * Stores the entry in mRecommendation as a side effect and returns only its background
     * resource id.
     */
    public int loadTodayRecommendation() {
        mRecommendation = DailyRecommendationEnum.getTodayRecommendation();
        return mRecommendation.getRecommendBgResId();
    }

    @Override
    public String getPageCode() {
        return "blkg_daily_recommend_column";
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public int getLayoutId2() {
        return R.string.daily_recommend;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kalaok2_fragment_daily_recommend;
    }

    /**
     * Each call returns a new observer. A null event is ignored. Every row equal to the event's
     * ContentBean is notified, so duplicates all refresh: for items [A, B, A] and event A, rows 0
     * and 2 are updated.
     */
    public final Observer<ContentBean> createCollectObserver() {
        return detail -> {
            if (detail == null) {
                return;
            }
            List<ContentBean> items = mAdapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                ContentBean item = items.get(i);
                if (detail.equals(item)) {
                    mAdapter.notifyItemChanged(i, "part_update_collect_status");
                }
            }
        };
    }

    /**
     * Same row matching as createCollectObserver, but with the "have some" payload.
     */
    public final Observer<ContentBean> createHaveSomeObserver() {
        return detail -> {
            if (detail == null) {
                return;
            }
            List<ContentBean> items = mAdapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                ContentBean item = items.get(i);
                if (detail.equals(item)) {
                    mAdapter.notifyItemChanged(i, "part_update_have_some_status");
                }
            }
        };
    }

    /**
     * Joins the item codes with commas and no trailing comma, so codes s1, s2, s3 give "s1,s2,s3".
     * Playback then starts at index 0 and the play-all button is logged. A null or empty list does
     * nothing and logs nothing.
     */
    public final void playAll() {
        ArrayList<ContentBean> list = mAdapter.getItems();
        if (list != null && list.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                stringBuilder.append(list.get(i).getCode())
                        .append(i == list.size() - 1 ? "" : ",");
            }
            PlayActivity.startContents(getActivity(), stringBuilder.toString(), 0, 0, true, "ydlb", null);
            TrackLogger.getInstance().logButtonSimple("blkg_recom_play_all_button", "button");
        }
    }

    /**
     * Asks for up to 20 songs for the current user, using the same page code as getPageCode and
     * the config value stored under "daily_recommend". The id returned by enqueue is added to the
     * inherited requestIds.
     */
    public final void requestDailyRecommend() {
        AiRecommendRequest request = new AiRecommendRequest();
        request.setUserId(UserConfig.getUserId());
        request.setSize(20);
        request.setPageCode("blkg_daily_recommend_column");
        String configCode = AppConfig.getConfigValue("daily_recommend");
        request.setConfigCode(configCode);
        String apiPath = "blkg/recommend/list-daily-recommend";
        PostRequest postRequest = HttpManager.newPostRequest(apiPath).addObject(request);
        requestIds.add(postRequest.enqueue(new ApiCallback<ApiResponse<RecommendSongResponse>, RecommendSongResponse>() {
            @Override
            public void onApiSuccess(RecommendSongResponse response) {
                // A null response or null song list leaves the current items unchanged. The count
                // update, menu entries and scroll to top still run, and showPlayerList turns a
                // null response into an empty entry list.
                if (response != null && response.getSongList() != null) {
                    mAdapter.setItems(true, response.getSongList());
                }
                updateTotalNumber();
                showPlayerList(response);
                RecyclerUtils.scrollToTopFocus(mRecyclerView);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // Code 43000 shows the offline prompt only when the host activity is a
                // BaseRightMenuActivity; under any other host nothing more happens. Every other
                // code shows the request-failed toast. super.onError runs first in both branches.
                if (errorCode == 43000) {
                    if (getActivity() instanceof BaseRightMenuActivity) {
                        BaseRightMenuActivity activity = (BaseRightMenuActivity) getActivity();
                        activity.showOfflinePrompt();
                    }
                } else {
                    Toaster.getInstance().showResource(R.string.request_failed);
                }
            }
        }));
    }

    /**
     * The counter text always shows the item count. The bar is hidden when there are fewer than 6
     * items, which is less than one page. Otherwise it is hidden only when findLastCompletelyVisibleItemPosition() equals getItemCount() - 1.
     */
    public final void updateTotalNumber() {
        int num = mAdapter.getItems().size();
        // The text uses the adapter's item count, so 20 songs format the string with 20.
        mTvTotalNumber.setText(String.format(getString(R.string.format_total_songs), num));
        if (num < 6) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // Example with 20 items: if the last fully visible position is 5, then 5 != 19 and the
            // bar shows; after scrolling to the end it is 19, and the bar hides.
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                mLlTotalNumber.setVisibility(View.INVISIBLE);
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRemove(int position, ContentBean list) {
        ArrayList<ContentBean> listArray = mAdapter.getItems();
        if (listArray != null && listArray.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < listArray.size(); i++) {
                stringBuilder.append(listArray.get(i).getCode())
                        .append(i == listArray.size() - 1 ? "" : ",");
            }
            ContentPlaylist.getInstance().setSourceId(mTvName.getText().toString());
            PlayActivity.startContents(getActivity(), stringBuilder.toString(), position, 0, true, "mrtj", null);
        }
    }

    @Override
    public void onTop(int position, ContentBean itemBean) {
        FavoritesManager.getInstance().removeFavorite(itemBean);
        TrackLogger.getInstance().logButtonSimple("blkg_recom_un_collects_button", "button");
    }

    @Override
    public void onDetail(int position, ContentBean itemBean) {
        FavoritesManager.getInstance().addFavorite(itemBean);
        TrackLogger.getInstance().logButtonSimple("blkg_recom_collects_button", "button");
    }

    @OnClick(R.id.dbvAllPlay)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dbvAllPlay:
                playAll();
        }
    }

    @Override
    public void onAdd(int position, ContentBean itemBean) {
        LocalPlayManager.getInstance().addSong(itemBean);
        TrackLogger.getInstance().logButtonSimple("blkg_recom_add_button", "button");
    }

    public final void showPlayerList(RecommendSongResponse response) {
        // A null response or null player list yields an empty entry list, which is still passed to
        // setMenuEntries. Each PlayerBean is wrapped with the same like-button log key.
        ArrayList<PlayerBean> playerList = response == null ? null : response.getPlayerList();
        if (playerList == null) {
            playerList = new ArrayList<>();
        }

        ArrayList<RecommendEntity> entities = new ArrayList<>();
        for (PlayerBean playerBean : playerList) {
            RecommendEntity entity = new RecommendEntity(playerBean, "blkg_recom_like_button");
            entities.add(entity);
        }

        setMenuEntries(entities);
    }

    @Override
    public void onPlay(int position, ContentBean itemBean) {
        LocalPlayManager.getInstance().removeSong(itemBean, true);
        TrackLogger.getInstance().logButtonSimple("blkg_recom_un_add_button", "button");
    }
}
