/*
 * Shows a song leaderboard page inside a right-menu host. initViews sets up a six-per-page
 * vertical list and the menu cover, and initData sends the leaderboard-detail and related-lists
 * requests. The detail response then fills the header, the free/charge state and the list. The
 * free flag it sets is shared by both play paths, which join every listed song code into one
 * comma-separated string for PlayActivity. Lifecycle-bound event-bus observers from onPostInit
 * keep the queued-count button and each row's queued and favorite markers in step with outside
 * changes, using partial-update payloads so only those parts of a row rebind.
 */
package com.torrono.kalaok2.biz.pagedetail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.pagedetail.adapter.NormalSongListAdapter;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.ContentListRecommendRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.ContentListBean;
import com.torrono.kalaok2.net.respone.ContentListEnhancedDetailsBean;
import com.torrono.kalaok2.net.respone.ContentListRecommendResponse;
import com.torrono.kalaok2.widget.DetailButtonView;
import com.torrono.kalaok2.widget.ListEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;

import app.display.ResourceUtil;
import app.json.JsonHelper;
import app.core.log.Logger;
import app.base.menu.MenuBaseActivity;
import app.play.content.ContentPlaylist;
import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;
import app.play.content.RecommendLogManager;
import app.ui.listener.ContentActionListener;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.config.FreeStrategyHelper;
import app.util.RecyclerUtils;
import app.util.StringUtils;
import app.util.Toaster;
import app.ui.decoration2.GridSpacingDecoration;
import app.net.HttpManager;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.skin.SkinResources;
import app.tracklog.TrackLogger;

import java.util.ArrayList;
import java.util.List;

public class SongCrunchiesFragment extends MenuBaseActivity implements ContentActionListener {
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_introduce)
    public TextView mTvIntroduce;
    @BindView(R.id.tv_total_number)
    public TextView mTvTotalNumber;
    @BindView(R.id.ll_total_number)
    public LinearLayout mLlTotalNumber;
    @BindView(R.id.recyclerView)
    public TvPageRecyclerView mRecyclerView;
    @BindView(R.id.tv_free_policy)
    public TextView mTvFreePolicy;
    @BindView(R.id.dbv_have_some)
    public DetailButtonView mDbvHaveSome;
    @BindView(R.id.dbv_all_play)
    public DetailButtonView mDbvAllPlay;
    @BindView(R.id.empty_view)
    public ListEmptyView mEmptyView;
    @BindView(R.id.iv_limit_free)
    public ImageView mIvLimitFree;


    public BaseRightMenuActivity rightMenuActivity;
    public LinearLayoutManager layoutManager;
    public NormalSongListAdapter adapter;
    public String code;
    /**
     * Starts true and becomes !isCharge() once a detail response carries a content list. Its
     * negation is passed to PlayActivity as the charge flag. Together with the order type, it
     * decides whether a per-list free limit applies.
     */
    public boolean free = true;


    /**
     * Stores the leaderboard code under the key that handleArguments reads back.
     */
    public static SongCrunchiesFragment newInstance(String code) {
        SongCrunchiesFragment fragment = new SongCrunchiesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("song_crunchies_code", code);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // A missing key yields an empty code, which is then sent as-is in both requests and used
        // as the page code and playlist keyword.
        code = arguments.getString("song_crunchies_code", "");

        // The source tag is set only when BaseConfig.canStart() is true; otherwise the global play
        // helper keeps its previous tag.
        if (BaseConfig.canStart())
            GlobalPlayHelper.getInstance().setSourceTag(code);
    }

    @Override
    public String getPageCode() {
        return code;
    }

    @Override
    public void initViews() {

        // When the host activity has a background, the cover is paired with it in the menu;
        // without one, only the default leaderboard cover is selected. The detail response later
        // replaces this cover.
        rightMenuActivity = (BaseRightMenuActivity) getActivity();
        if (rightMenuActivity != null && rightMenuActivity.baseBackground != null) {

            setMenuIcon(rightMenuActivity.baseBackground);
        } else {

            setMenuSelected(getDefaultCoverResId());
        }

        mEmptyView.setDescText("很抱歉，该榜单歌曲已全部下线！");

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Six items per page matches the threshold in updateTotalNumber below which the
        // total-count hint stays hidden.
        mRecyclerView.setPageItemCount(6);
        mRecyclerView.setItemHeight(ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px72));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(6));
        mRecyclerView.requestFocus();
        adapter = new NormalSongListAdapter(getContext());
        // Stable ids keep each row's identity across the full-range payload notifications sent
        // from the event observers.
        adapter.setHasStableIds(true);
        adapter.setClickListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll, so the count hint disappears once the last row
                // becomes visible.
                updateTotalNumber();
            }
        });

        // Fills the queued button label from local state right away, before any network response.
        refreshHaveSomeCount();
    }

    @Override
    public void onPostInit() {

        // Passing this as the owner ties each subscription to the fragment's lifecycle. A
        // successful reload of the queued list may change any row, so the whole range is rebound
        // with the queued-status payload and the button count is refreshed.
        LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class).observe(this, status -> {
            if (RequestStatus.SUCCESS.equals(status)) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "part_update_have_some_status");
                refreshHaveSomeCount();
            }
        });
        // Add and remove each get their own observer instance from the same factory, and both
        // handle the event the same way.
        LiveEventBus.get().with("HaveSome.add", ContentBean.class).observe(this, createHaveSomeObserver());
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).observe(this, createHaveSomeObserver());
        // A favorites reload only touches row markers and leaves the queued count unchanged, so
        // the count is not refreshed here.
        LiveEventBus.get().with("SongFavorites.requestListData", RequestStatus.class).observe(this, status -> {
            if (RequestStatus.SUCCESS.equals(status)) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "part_update_collect_status");
            }
        });
        LiveEventBus.get().with("SongFavorites.add", ContentBean.class).observe(this, createCollectObserver());
        LiveEventBus.get().with("SongFavorites.remove", ContentBean.class).observe(this, createCollectObserver());
    }

    /**
     * Returns an observer that rebinds only the favorite marker of rows equal to the changed song,
     * matched by ContentBean.equals. Every matching index is notified, so a song listed twice
     * updates in both rows. A null event is ignored.
     */
    public final Observer<ContentBean> createCollectObserver() {
        return contentBean -> {
            if (contentBean == null)
                return;

            List<ContentBean> items = adapter.getItems();

            for (int i = 0; i < items.size(); i++) {
                if (contentBean.equals(items.get(i)))
                    adapter.notifyItemChanged(i, "part_update_collect_status");
            }
        };
    }

    /**
     * Matches rows the same way as createCollectObserver, but first refreshes the queued-count
     * label, because adding or removing a queued song changes that count even when the song is not
     * in this list.
     */
    public final Observer<ContentBean> createHaveSomeObserver() {
        return new Observer<ContentBean>() {
            @Override
            public void onChanged(ContentBean contentBean) {
                if (contentBean == null) {
                    return;
                }

                refreshHaveSomeCount();

                List<ContentBean> items = adapter.getItems();

                for (int i = 0; i < items.size(); i++) {
                    if (contentBean.equals(items.get(i))) {
                        adapter.notifyItemChanged(i, "part_update_have_some_status");
                    }
                }
            }
        };
    }

    @Override
    public void initData() {
        // Both requests are queued and their ids kept in requestIds. Their callbacks update
        // different parts of the page: the detail fills the header, list and menu cover, and the
        // related lists fill the menu entries.
        requestRankDetail();
        requestRecommendList();
        // Loads favorites and the local queued list, whose state the row markers and the queued
        // count show.
        FavoritesManager.getInstance().getFavorites(false);
        LocalPlayManager.getInstance().getPlayList(false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_song_crunchies;
    }

    @Override
    public int getLayoutId2() {
        return R.string.song_crunchies;
    }

    @Override
    public String getPageType() {
        return "content_rank";
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    /**
     * Both detail buttons share this handler. The switch routes by view id, and any other id does
     * nothing.
     */
    @OnClick(value = {R.id.dbv_all_play, R.id.dbv_have_some})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dbv_all_play:
                onAllPlayButtonClick();
                break;
            case R.id.dbv_have_some:
                onHaveSomeButtonClick();
                break;
        }
    }

    public void onHaveSomeButtonClick() {
        TrackLogger.getInstance().logButtonSimple("blkg_billboard_point_button", "button");
        DataActivity.start(getActivity(), "haveSome");
    }

    public final void onAllPlayButtonClick() {
        TrackLogger.getInstance().logButtonSimple("blkg_billboard_play_all_button", "button");
        // Nothing is played when the list is empty.
        ArrayList<ContentBean> items = adapter.getItems();
        if (items == null || items.size() == 0) {
            return;
        }

        StringBuilder codeString = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            // The separator is left out after the last index, so codes A, B, C give A,B,C with no
            // trailing comma.
            codeString.append(items.get(i).getCode()).append(i == items.size() - 1 ? "" : ",");
        }
        Logger.log("wtf", "onAllPlay: 是否限免-->" + free);
        // Always starts at the first song. It passes !free as the charge flag and ydlb as the
        // source tag, unlike the bdlb tag used when a single row starts playback.
        PlayActivity.startContents(getActivity(), codeString.toString(), 0, 0, !free, "ydlb", null);
    }

    //获取排行详情
    public final void requestRankDetail() {
        // The request carries the app key, this page's code and the configured billboard_data
        // value.
        PostRequest request = (PostRequest) HttpManager.newPostRequest("blkg/recommend/content-rank-detail-recommend")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", code)
                .addParam("configCode", AppConfig.getConfigValue("billboard_data"));
        requestIds.add(request.enqueue(new ApiCallback<ApiResponse<ContentListEnhancedDetailsBean>, ContentListEnhancedDetailsBean>() {
            @Override
            public void onApiSuccess(ContentListEnhancedDetailsBean response) {
                ArrayList<ContentBean> items = response == null ? null : response.getItems();
                // An existing but empty item list with no content list means the leaderboard is
                // offline. The host shows its prompt, and the list, header and cover are left as
                // they are. A null response skips this check, because items is then null.
                if (items != null && response.getContentList() == null && items.size() == 0) {
                    if (getActivity() instanceof BaseRightMenuActivity) {
                        ((BaseRightMenuActivity) getActivity()).showOfflinePrompt();
                    }
                    return;

                }
                // A missing response or item list falls back to the empty-state layout and the
                // default cover without touching the adapter.
                if (response == null || response.getItems() == null) {
                    updateEmptyAndListVisibility();
                    updateTotalNumber();
                    if (rightMenuActivity != null && rightMenuActivity.baseBackground != null) {
                        setMenuIcons(SkinResources.getDrawable(getDefaultCoverResId()), rightMenuActivity.baseBackground);
                    } else {
                        setMenuSelected(getDefaultCoverResId());
                    }
                    return;
                }
                if (response.getContentList() != null) {
                    ContentListBean contentList = response.getContentList();
                    // free is set only here. Without a content list it keeps its previous value,
                    // which is true on first load.
                    free = !contentList.isCharge();
                    mTvName.setText(contentList.getContentListName());
                    mTvIntroduce.setText(contentList.getDescription());

                    if (rightMenuActivity != null && rightMenuActivity.baseBackground != null) {
                        // The cover comes from the img1 field of the image JSON; an empty value
                        // falls back to the default cover beside the host background.
                        if (TextUtils.isEmpty(JsonHelper.getString(contentList.getImageUrl(), "img1"))) {
                            setMenuIcons(SkinResources.getDrawable(getDefaultCoverResId()), rightMenuActivity.baseBackground);
                        } else {
                            setMenuItemIcon(JsonHelper.getString(contentList.getImageUrl(), "img1"), rightMenuActivity.baseBackground);
                        }
                    } else {
                        // Without a host background, the remote cover is requested with the
                        // default cover as the second drawable, even when img1 is empty.
                        setMenuItemIcon(JsonHelper.getString(contentList.getImageUrl(), "img1"), SkinResources.getDrawable(getDefaultCoverResId()));
                    }
                }

                int policyLimitPosition = 0;// 策略限免位置
                // A limit applies when the order type is non-default or the list is charged.
                // Example: under the default order type, a charged list with a limit of 3 shows
                // the policy text with 3 and hides the limit-free badge. Under a non-default order
                // type the limit still reaches the adapter, but no text is set. A free list under
                // the default order type shows the badge and keeps the limit at 0.
                if (UserConfig.isNonDefaultOrderType() || !free) {
                    policyLimitPosition = FreeStrategyHelper.getInstance().getFreeStrategyLimit(code);
                    mIvLimitFree.setVisibility(View.GONE);
                    if (policyLimitPosition > 0 && !UserConfig.isNonDefaultOrderType()) {
                        mTvFreePolicy.setText(String.format(getString(R.string.free_policy_limit), policyLimitPosition));
                    }
                } else {
                    mIvLimitFree.setVisibility(View.VISIBLE);
                }

                adapter.setFreeLimitPosition(policyLimitPosition);
                // Items are set after the limit so rows bind with it. Visibility and the count
                // then follow the new item count, and focus returns to the top row.
                adapter.setItems(true, items);
                updateEmptyAndListVisibility();
                updateTotalNumber();
                RecyclerUtils.scrollToTopFocus(mRecyclerView);
            }

            @Override
            public void onError(int status, String errorMessage) {
                // On failure the current list is kept. Only visibility and the cover are reset,
                // and the total-count hint is not recomputed.
                super.onError(status, errorMessage);
                Toaster.getInstance().showResource(R.string.text_load_error);
                updateEmptyAndListVisibility();
                if (rightMenuActivity != null && rightMenuActivity.baseBackground != null) {
                    setMenuIcons(SkinResources.getDrawable(getDefaultCoverResId()), rightMenuActivity.baseBackground);
                } else {
                    setMenuSelected(getDefaultCoverResId());
                }
            }
        }));
    }

    //集锦推荐歌单
    public final void requestRecommendList() {
        ContentListRecommendRequest request = new ContentListRecommendRequest();
        request.setContentListCode(code);
        // Asks for at most three related lists of the leaderboard type for this code.
        request.setSize(3);
        request.setContentListType("content_rank");

        requestIds.add(HttpManager.newPostRequest("blkg/recommend/content-list-recommend")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<ContentListRecommendResponse>, ContentListRecommendResponse>() {
                    @Override
                    public void onApiSuccess(ContentListRecommendResponse response) {
                        ArrayList<RecommendEntity> dataList = new ArrayList<>();
                        // Each returned list becomes a menu entry tagged with this page's source
                        // and tracking key. Lists flagged as recommended are also logged through
                        // RecommendLogManager.
                        if (response != null && response.getContentLists() != null && response.getContentLists().size() > 0) {
                            RecommendEntity item;
                            for (ContentListBean contentListBean : response.getContentLists()) {
                                item = new RecommendEntity(contentListBean, "songCrunchies", "blkg_billboard_like_button");
                                dataList.add(item);
                                if (contentListBean.isRecommend()) {
                                    RecommendLogManager.getInstance().add(contentListBean.covertToRecommendLogBean());
                                }
                            }
                        }
                        // Called even when nothing came back, so the menu then gets an empty list.
                        // On error the menu stays as it was.
                        setMenuEntries(dataList);
                    }

                    @Override
                    public void onError(int status, String errorMessage) {
                        super.onError(status, errorMessage);
                        Toaster.getInstance().showResource(R.string.text_load_error);
                    }
                }));
    }

    //更新空视图
    public final void updateEmptyAndListVisibility() {
        // The empty-state view is shown exactly when the list, play-all and queued buttons are
        // hidden. The focus event is posted on every call, whether or not the list is empty.
        boolean isListEmpty = this.adapter.getItems().size() == 0;
        mEmptyView.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isListEmpty ? View.GONE : View.VISIBLE);
        mDbvAllPlay.setVisibility(isListEmpty ? View.GONE : View.VISIBLE);
        mDbvHaveSome.setVisibility(isListEmpty ? View.GONE : View.VISIBLE);
        LiveEventBus.get().with("song_list_recommend_one_request_focus").post(null);
    }

    /**
     * 刷新已点更新数量
     */
    public final void refreshHaveSomeCount() {
        // LocalPlayManager's count goes through formatBadgeCount before it is shown.
        String count = StringUtils.formatBadgeCount(LocalPlayManager.getInstance().getCount());
        mDbvHaveSome.setText(String.format("已点(%s)", count));
    }

    //更新总数视图
    public final void updateTotalNumber() {
        // The count shown is the adapter's full item count, not the number of visible rows.
        int totalNumber = this.adapter.getItemCount();
        mTvTotalNumber.setText(String.format(getString(R.string.bbc_total_number_text2), totalNumber));

        // Example: with 10 items, the hint shows while the last visible position is 5 and hides
        // once position 9 is visible; with 4 items it is always hidden. INVISIBLE keeps the hint's
        // space in the layout.
        if (totalNumber < 6) { // 不滚动理论上最多显示6首
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            LinearLayoutManager lm = (LinearLayoutManager) this.mRecyclerView.getLayoutManager();
            int lastVisibleItem = lm.findLastVisibleItemPosition();
            if (lastVisibleItem == totalNumber - 1) {
                mLlTotalNumber.setVisibility(View.INVISIBLE);
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Joins every listed code with commas, adding a comma only when the builder already holds
     * text. It then records the displayed leaderboard name as the source id and the page code as
     * the keyword on the shared playlist, and PlayActivity starts at the tapped position.
     */
    public final void playFromPosition(int position, ContentBean result) {
        ArrayList<ContentBean> items = adapter.getItems();
        if (items == null || items.size() == 0) {
            return;
        }
        StringBuilder codeString = new StringBuilder();
        for (ContentBean contentBean : items) {
            if (TextUtils.isEmpty(codeString)) {
                codeString.append(contentBean.getCode());
            } else {
                codeString.append("," + contentBean.getCode());
            }
        }
        ContentPlaylist.getInstance().setSourceId(mTvName.getText().toString());
        ContentPlaylist.getInstance().setKeyword(code);
        // Launches from hostActivity rather than getActivity, with !free as the charge flag and
        // the bdlb source tag.
        PlayActivity.startContents(hostActivity, codeString.toString(), position, 0, !free, "bdlb", null);
    }

    /**
     * The fallback cover used wherever no remote image applies; overriding it changes every such
     * fallback on this page.
     */
    public int getDefaultCoverResId() {
        return R.drawable.bg_leaderboard_default;
    }

    @Override
    public void onPlay(int position, ContentBean result) {
        // Takes the row's song out of the local queued list. The count and the row marker update
        // only when a HaveSome.remove event arrives on the bus.
        LocalPlayManager.getInstance().removeSong(result, true);
        TrackLogger.getInstance().logButtonSimple("blkg_billboard_un_add_button", "button");
    }

    @Override
    public void onRemove(int position, ContentBean result) {

        // A remove action from a row starts playback of the whole list from that row.
        playFromPosition(position, result);
    }

    @Override
    public void onAdd(int position, ContentBean result) {
        // Adds the row's song to the local queued list and logs the tap.
        LocalPlayManager.getInstance().addSong(result);
        TrackLogger.getInstance().logButtonSimple("blkg_billboard_add_button", "button");
    }

    @Override
    public void onDetail(int position, ContentBean result) {

        // The detail action marks the song as a favorite, and onTop below removes it. Row markers
        // update from the SongFavorites events, not here.
        FavoritesManager.getInstance().addFavorite(result);
        TrackLogger.getInstance().logButtonSimple("blkg_billboard_collects_button", "button");
    }

    @Override
    public void onTop(int position, ContentBean result) {

        FavoritesManager.getInstance().removeFavorite(result);
        TrackLogger.getInstance().logButtonSimple("blkg_billboard_un_collects_button", "button");
    }
}
