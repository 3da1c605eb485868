/*
 * Shows the detail page of one radio content list: its name, description, cover, song list,
 * favorite count and favorite state, with buttons to play everything, open the have-some list and
 * toggle the favorite. The list code arrives through the arguments built by newInstance. initViews
 * sets up the list, onPostInit subscribes to LiveEventBus events that refresh rows and buttons,
 * and initData starts the network requests. Each request goes through HttpManager, and its id is
 * added to the inherited requestIds. The callbacks write shared fields such as collected, free and
 * songCount, then redraw the views that depend on them. Row actions come in through the
 * ContentActionListener callbacks and are handed to FavoritesManager, LocalPlayManager or
 * PlayActivity.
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

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseRightMenuActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.RecommendEntity;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.pagedetail.PageDetailActivity;
import com.torrono.kalaok2.biz.pagedetail.adapter.NormalSongListAdapter;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.CollectedCountRequest;
import com.torrono.kalaok2.net.request.ContentListRecommendRequest;
import com.torrono.kalaok2.net.request.FavoritesAddRequest;
import com.torrono.kalaok2.net.request.FavoritesIsCollectedRequest;
import com.torrono.kalaok2.net.request.FavoritesRemoveRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.ContentListBean;
import com.torrono.kalaok2.net.respone.ContentListEnhancedDetailsBean;
import com.torrono.kalaok2.net.respone.ContentListRecommendResponse;
import com.torrono.kalaok2.net.respone.IsCollectedBean;
import com.torrono.kalaok2.util.RxView;
import com.torrono.kalaok2.widget.DetailButtonView;
import com.torrono.kalaok2.widget.ListEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.libnetwork.ApiResponse;

import app.data.model.ToggleItem;
import app.base.menu.MenuBaseActivity;
import app.play.content.ContentPlaylist;
import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;
import app.play.content.RecommendLogManager;
import app.ui.listener.ContentActionListener;
import app.config.FreeStrategyHelper;
import app.config.FavoritesManager;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.util.Toaster;
import app.util.RecommendLogHelper;
import app.util.RecyclerUtils;
import app.util.StringUtils;
import app.net.HttpManager;
import app.skin.SkinResources;
import app.tracklog.TrackLogger;
import app.json.JsonHelper;
import app.display.ResourceUtil;
import app.ui.decoration2.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the row-action listener for the song adapter and as the click consumer that RxView
 * calls for the three detail buttons.
 */
public class RadioDetailFragment extends MenuBaseActivity implements ContentActionListener, RxView.ValueConsumer<View> {
    /**
     * Host cast in initViews and possibly null. When it has a baseBackground, every cover update
     * uses that drawable as its second argument.
     */
    public BaseRightMenuActivity activity;

    /**
     * Cover drawable used whenever the list has no img1 image or there is no host background.
     */
    public int getDefaultCover() {
        return R.drawable.bg_page_detail_radio_cover;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    /**
     * The same literal is sent as the type of every favorite request and as the content list type
     * for recommendations.
     */
    @Override
    public String getPageType() {
        return "content_radio";
    }

    /**
     * Returns the code read in handleArguments; reportPageView passes it to the recommend access
     * log.
     */
    @Override
    public String getPageCode() {
        return radioCode;
    }

    /**
     * The "radio_code" key must match the one handleArguments reads; if the key is missing,
     * radioCode becomes an empty string.
     */
    public static RadioDetailFragment newInstance(String radioCode) {
        Bundle args = new Bundle();
        args.putString("radio_code", radioCode);
        RadioDetailFragment fragment = new RadioDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.iv_limit_free)
    public ImageView mIvLimitFree;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_introduce)
    public TextView mTvIntroduce;
    /**
     * Its text is set only when loadDetails takes the limited branch under the default order with
     * a limit above zero.
     */
    @BindView(R.id.tv_free_policy)
    public TextView mTvFreePolicy;

    @BindView(R.id.dbv_all_play)
    public DetailButtonView mDbvAllPlay;
    @BindView(R.id.dbv_have_some)
    public DetailButtonView mDbvHaveSome;
    @BindView(R.id.dbv_favorites_number)
    public DetailButtonView mDbvFavoritesNumber;

    @BindView(R.id.recycler_view)
    public TvPageRecyclerView mRecyclerView;

    @BindView(R.id.list_empty_view)
    public ListEmptyView mEmptyView;

    @BindView(R.id.tv_total_number)
    public TextView mTvTotalNumber;
    @BindView(R.id.ll_total_number)
    public LinearLayout mLlTotalNumber;

    /**
     * Code of the list shown. It keys every request, filters IM.CollectSonglist events and becomes
     * the playlist keyword in playFromSong.
     */
    public String radioCode;
    /**
     * Item count from the last non-empty details load. It stays 0 until then, which keeps the
     * total label hidden.
     */
    public int songCount;
    public LinearLayoutManager layoutManager;
    public NormalSongListAdapter adapter;
    /**
     * Whether the user has collected this list. It is set by checkIsCollected, the add and remove
     * callbacks and the IM.CollectSonglist event, and accept reads it to choose between add and
     * remove.
     */
    public boolean collected;
    /**
     * Starts true and is reassigned from the list's charge flag only on details loads with
     * focusAfterLoad. Both play paths pass its negation.
     */
    public boolean free = true;

    /**
     * Only removeFavorite reads and writes this timestamp; addFavorite has no such check.
     */
    public long lastFavoriteClickTime = 0L;

    /**
     * The empty-string default keeps radioCode non-null for every request below. The player source
     * tag is set only when BaseConfig.canStart() returns true.
     */
    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        radioCode = bundle.getString("radio_code", "");

        if (BaseConfig.canStart()) {
            GlobalPlayHelper.getInstance().setSourceTag(radioCode);
        }
    }

    @Override
    public void initViews() {
        // getActivity() may not be a BaseRightMenuActivity host, so the shared background is optional.
        // Without it the page's own default cover is used.
        activity = ((BaseRightMenuActivity)getActivity());
        if (activity != null && activity.baseBackground != null) {
            setMenuIcon(activity.baseBackground);
        } else {
            setMenuSelected(getDefaultCover());
        }
        mEmptyView.setDescText("很抱歉，该歌单的歌曲跑丢了！");
        // Six rows per page at px72 each. The decoration also uses 6, and updateTotalNumberLabel
        // hides its label below the same count.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPageItemCount(6);
        mRecyclerView.setItemHeight(ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px72));
        // With no item animator, the payload-based notifyItem calls redraw rows in place without
        // change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(6));
        mRecyclerView.requestFocus();

        adapter = new NormalSongListAdapter(getContext());
        // Stable ids are enabled before the adapter is attached, because RecyclerView rejects this
        // change once the adapter has observers.
        adapter.setHasStableIds(true);
        adapter.setClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // Every scroll re-checks whether the last row is fully visible, so the total label
        // disappears once the end of the list is reached.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTotalNumberLabel();
            }
        });
        // Fills the have-some button label before any event arrives.
        updateHaveSomeCount();
        // Clicks on the three buttons are routed to accept(View).
        RxView.setOnClickListeners(this, mDbvFavoritesNumber, mDbvAllPlay, mDbvHaveSome);
    }

    /**
     * Every observer is registered with this page as lifecycle owner. Have-some and favorite
     * events redraw only the affected part of each row by using the named payloads.
     */
    @Override
    public void onPostInit() {
        LiveEventBus.get().with("IM.CollectSonglist", ToggleItem.class)
                .observe(this, (item) -> {
                    // Events carry a list code in their title; events for other lists are dropped.
                    if (!item.getTitle().equals(radioCode)) {
                        return;
                    }
                    // Takes the new state from the event, then re-fetches the favorite count from
                    // the server rather than adjusting it locally.
                    collected = item.isSelected();
                    updateFavoritesButton();
                    loadCollectedCount();
                });

        LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class)
                .observe(this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(RequestStatus newStatus) {
                        // Only a SUCCESS status triggers work. Every row then gets the have-some
                        // payload and the badge count is refreshed.
                        if (RequestStatus.SUCCESS.equals(newStatus)) {
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "part_update_have_some_status");
                            updateHaveSomeCount();
                        }
                    }
                });
        // Add and remove each get their own observer instance; both do the same work.
        LiveEventBus.get().with("HaveSome.add", ContentBean.class).observe(this, haveSomeStatusObserver());
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).observe(this, haveSomeStatusObserver());

        LiveEventBus.get().with("SongFavorites.requestListData", RequestStatus.class)
                .observe(this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(RequestStatus newStatus) {
                        // After the favorites list loads, every row is redrawn with only the
                        // collect-status payload.
                        if (RequestStatus.SUCCESS.equals(newStatus)) {
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "part_update_collect_status");
                        }
                    }
                });
        LiveEventBus.get().with("SongFavorites.add", ContentBean.class).observe(this, collectStatusObserver());
        LiveEventBus.get().with("SongFavorites.remove", ContentBean.class).observe(this, collectStatusObserver());
    }

    /**
     * Scans the whole adapter list with equals and notifies every matching index, so a song listed
     * twice is redrawn at both positions. A null event does nothing.
     */
    public final Observer<ContentBean> collectStatusObserver() {
        return new Observer<ContentBean>() {
            @Override
            public void onChanged(ContentBean newCollectSongList) {
                if (newCollectSongList == null) return;
                List<ContentBean> items = adapter.getItems();
                for (int i = 0; i < items.size(); i++) {
                    if (newCollectSongList.equals(items.get(i))) {
                        adapter.notifyItemChanged(i, "part_update_collect_status");
                    }
                }
            }
        };
    }

    /**
     * Refreshes the badge count first, then scans every row with equals and redraws each match
     * with the have-some payload. A null event is ignored before either step.
     */
    public final Observer<ContentBean> haveSomeStatusObserver() {
        return new Observer<ContentBean>() {
            @Override
            public void onChanged(ContentBean haveSome) {
                if (haveSome == null) return;
                updateHaveSomeCount();
                List<ContentBean> items = adapter.getItems();
                for (int i = 0; i < items.size(); i++) {
                    if (haveSome.equals(items.get(i))) {
                        adapter.notifyItemChanged(i, "part_update_have_some_status");
                    }
                }
            }
        };
    }

    /**
     * Details load with focusAfterLoad true, so the header, cover and focus are set. The two
     * manager calls with false ask the shared favorites and play-list managers for their data.
     * Count, collected state and recommendations are fetched as separate requests.
     */
    @Override
    public void initData() {
        loadDetails(true);

        FavoritesManager.getInstance().getFavorites(false);
        LocalPlayManager.getInstance().getPlayList(false);
        loadCollectedCount();
        checkIsCollected();

        loadRecommendations();
    }

    @Override
    public int getLayoutId2() {
        return R.string.radio_detail;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_radio_detail_simple;
    }

    /**
     * For the favorites button, the current collected value decides the action: remove when set,
     * add otherwise. Other view ids fall through the switch with no effect.
     */
    @Override
    public void accept(View view) {
        switch (view.getId()) {
            case R.id.dbvAllPlay:
                playAll();
                break;
            case R.id.dbvHaveSome:
                onHaveSomeClicked();
                break;
            case R.id.dbvFavoritesNumber:
                if (collected) {
                    removeFavorite();
                } else {
                    addFavorite();
                }
                break;
        }
    }

    @Override
    public void reportPageView() {
        super.reportPageView();
        // After the base report, the page code is also logged as a recommend access.
        RecommendLogHelper.getInstance().logAccessRecommend(getPageCode());
    }

    public void onHaveSomeClicked() {
        TrackLogger.getInstance().logButtonSimple("blkg_radiolist_point_button", "button");

        // Opens DataActivity with the "haveSome" key.
        DataActivity.start(getActivity(), "haveSome");
    }

    /**
     * Joins every item code with commas and no trailing comma, so codes a, b, c give "a,b,c".
     * Playback starts at index 0. The fifth argument is !free, which is true once details mark the
     * list as charged.
     */
    public final void playAll() {
        TrackLogger.getInstance().logButtonSimple("blkg_radiolist_play_all_button", "button");
        ArrayList<ContentBean> items = adapter.getItems();
        // The click is logged before this check, so an empty or null list still produces a log
        // entry.
        if (items == null || items.size() == 0) return;

        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            codes.append(items.get(i).getCode());
            codes.append(i == items.size() - 1 ? "" : ",");
        }
        PlayActivity.startContents(getActivity(), codes.toString(), 0, 0, !free, "none", null);
    }

    /**
     * On success it sets collected, swaps the icon, re-fetches the count and posts
     * RadioFavorites.update with no payload. On failure only a retry toast shows and collected
     * keeps its value. The track log is written right after enqueueing, whatever the result.
     */
    public void addFavorite() {
        FavoritesAddRequest request = new FavoritesAddRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType("content_radio");
        request.setCode(radioCode);
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/add")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<Integer>, Integer>() {
                    @Override
                    public void onApiSuccess(Integer response) {
                        collected = true;
                        Toaster.getInstance().showResource(R.string.collect_success_detail);
                        updateFavoritesButton();
                        loadCollectedCount();

                        LiveEventBus.get().with("RadioFavorites.update").post(null);
                    }
                    @Override public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
						Toaster.getInstance().showResource(R.string.network_fail_retry);
                    }
                }));

        TrackLogger.getInstance().logButtonSimple("blkg_radiolist_collect_button", "button");
    }

    public void removeFavorite() {
        long now = System.currentTimeMillis();
        // Ignore repeated taps within 200 ms
        if (now - lastFavoriteClickTime < 200) {
            Toaster.getInstance().showResource(R.string.op_too_fast);
            return;
        }
        // The time is stored only for accepted taps. After a tap at 900 ms, one at 1000 ms (100 ms
        // later) is rejected, and one at 1150 ms is still measured from 900 and accepted.
        lastFavoriteClickTime = now;

        FavoritesRemoveRequest request = new FavoritesRemoveRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType("content_radio");
        request.setCode(radioCode);
        // Success mirrors addFavorite with collected cleared; failure leaves collected unchanged
        // and shows a retry toast.
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/remove")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String response) {
                        Toaster.getInstance().showResource(R.string.remove_success);
                        collected = false;
                        updateFavoritesButton();
                        loadCollectedCount();

                        LiveEventBus.get().with("RadioFavorites.update").post(null);
                    }
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        Toaster.getInstance().showResource(R.string.network_fail_retry);
                    }
                }));
    }

    /**
     * Asks the server how many users collected this list. A null count shows as 0, and an error
     * also shows 0 instead of leaving the old label. The null check keeps a late reply from
     * touching an unbound button.
     */
    public final void loadCollectedCount() {
        CollectedCountRequest request = new CollectedCountRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType("content_radio");
        request.setCode(radioCode);
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/count-user-by-code")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<Integer>, Integer>() {
                    @Override
                    public void onApiSuccess(Integer count) {
                        final int favoriteCount = count != null ? count : 0;
                        if (mDbvFavoritesNumber != null) {
                            mDbvFavoritesNumber.setText(StringUtils.formatCount(favoriteCount));
                        }
                    }
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        if (mDbvFavoritesNumber != null) {
                            mDbvFavoritesNumber.setText(StringUtils.formatCount(0L));
                        }
                    }
                }));
    }

    /**
     * The result is a map keyed by list code. A null bean or a missing key means not collected.
     * This callback adds no error handling of its own, so on failure collected keeps its value and
     * the icon is not redrawn.
     */
    public final void checkIsCollected() {
        FavoritesIsCollectedRequest request = new FavoritesIsCollectedRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType("content_radio");
        request.setCodes(radioCode);
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/is-collected")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<IsCollectedBean>, IsCollectedBean>() {
                    @Override
                    public void onApiSuccess(IsCollectedBean bean) {
                        if (bean != null && bean.getResult().containsKey(radioCode)) {
                            collected = bean.getResult().get(radioCode);
                        } else {
                            collected = false;
                        }
                        updateFavoritesButton();
                    }
                }));
    }

    /**
     * Requests up to 3 related lists. Each one becomes a RecommendEntity tagged with the
     * radioDetail source and the like-button log name, and lists flagged as recommended are also
     * queued in RecommendLogManager.
     */
    public final void loadRecommendations() {
        ContentListRecommendRequest request = new ContentListRecommendRequest();
        request.setContentListCode(radioCode);
        request.setSize(3);
        request.setContentListType("content_radio");

        requestIds.add(HttpManager.newPostRequest("blkg/recommend/content-list-recommend")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<ContentListRecommendResponse>, ContentListRecommendResponse>() {
                    @Override
                    public void onApiSuccess(ContentListRecommendResponse response) {
                        ArrayList<RecommendEntity> list = new ArrayList<>();
                        if (response != null) {
                            List<ContentListBean> contentLists = response.getContentLists();
                            if (contentLists != null && contentLists.size() > 0) {
                                for (ContentListBean contentList : contentLists) {
                                    list.add(new RecommendEntity(contentList, "radioDetail", "blkg_radiolist_like_button"));
                                    if (contentList.isRecommend()) {
                                        RecommendLogManager.getInstance().add(contentList.covertToRecommendLogBean());
                                    }
                                }
                            }
                        }
                        // Called even when the response or its lists are null, so the menu
                        // receives an empty list. On error only a toast shows and the entries are
                        // left as they were.
                        setMenuEntries(list);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                            Toaster.getInstance().showResource(R.string.request_failed);
                    }
                }));
    }

    public final void updateListVisibility() {
        // With an empty list the play buttons are hidden along with the list; the favorites button
        // stays. A focus request is then posted so focus can move to something still visible.
        boolean isEmpty = adapter.getItems().size() == 0;
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mDbvAllPlay.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mDbvFavoritesNumber.setVisibility(View.VISIBLE);
        mDbvHaveSome.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        // The focus event carries no payload.
        LiveEventBus.get().with("song_list_recommend_one_request_focus").post(null);
    }

    public final void updateHaveSomeCount() {
        // Badge text is the play manager's count as formatted by formatBadgeCount, placed inside
        // the button label pattern.
        String strCount = StringUtils.formatBadgeCount(LocalPlayManager.getInstance().getCount());
        mDbvHaveSome.setText(String.format("已点(%s)", strCount));
    }

    public final void updateFavoritesButton() {
        // The null guard lets network callbacks call this safely before views are bound. cang_2
        // marks the collected state and cang_1 the uncollected one.
        if (mDbvFavoritesNumber == null) return;
        mDbvFavoritesNumber.setIcon(ResourceUtil.getDrawable(
                collected ? R.drawable.cang_2 : R.drawable.cang_1));
    }

    /**
     * The label text is always refreshed first. With fewer than 6 songs, such as 4, the label is
     * hidden. With 20 songs it stays visible until the last completely visible position equals 19,
     * the layout manager's last index.
     */
    public final void updateTotalNumberLabel() {
        mTvTotalNumber.setText(String.format(getString(R.string.item_selected_count), songCount));

        if (songCount < 6) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
            return;
        }

        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            mLlTotalNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the list and its items, using the app key, code, order type and user id as params.
     * focusAfterLoad controls whether header text, cover and focus change. An empty result shows
     * the empty view and moves focus to the favorites button. A full result sets the free limit,
     * fills the adapter and focuses the first row.
     */
    public final void loadDetails(final boolean focusAfterLoad) {
        requestIds.add(HttpManager.newPostRequest("blkg/contentlist/enhanced-details")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", radioCode)
                .addParam("orderType", UserConfig.getOrderType())
                .addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<ContentListEnhancedDetailsBean>, ContentListEnhancedDetailsBean>() {
                    @Override
                    public void onApiSuccess(final ContentListEnhancedDetailsBean bean) {
                        // A null bean, a null item list and zero items are all treated as empty.
                        // songCount is left as it was, the empty view shows and, on focus loads,
                        // the cover falls back to the default.
                        if (bean == null || bean.getItems() == null || bean.getItems().size() == 0) {
                            updateListVisibility();
                            updateTotalNumberLabel();
                            if (focusAfterLoad) {
                                mDbvFavoritesNumber.requestFocus();

                                if (activity != null && activity.baseBackground != null) {
                                    setMenuIcons(SkinResources.getDrawable(getDefaultCover()), activity.baseBackground);
                                } else {
                                    setMenuSelected(getDefaultCover());
                                }
                            }
                            return;
                        }

                        // The header is filled only on focus loads that include list data. This is
                        // also the only place free is updated.
                        if (focusAfterLoad && bean.getContentList() != null) {
                            final ContentListBean contentList = bean.getContentList();
                            free = !contentList.isCharge();
                            mTvName.setText(contentList.getContentListName());
                            mTvIntroduce.setText(contentList.getDescription());

                            // With a host background, img1 is used only when non-empty, otherwise
                            // the default cover. Without a host background, img1 is passed through
                            // as is, with the default cover as the second drawable.
                            if (activity != null && activity.baseBackground != null ) {
                                if (TextUtils.isEmpty(JsonHelper.getString(contentList.getImageUrl(), "img1"))) {
                                    setMenuIcons(SkinResources.getDrawable(getDefaultCover()), activity.baseBackground);
                                } else {
                                    setMenuItemIcon(JsonHelper.getString(contentList.getImageUrl(), "img1"), activity.baseBackground);
                                }
                            } else {
                                setMenuItemIcon(JsonHelper.getString(contentList.getImageUrl(), "img1"), SkinResources.getDrawable(getDefaultCover()));
                            }
                        }

                        final ArrayList<ContentBean> items = bean.getItems();
                        songCount = items.size();
                        int currentLimit = 0;
                        // Default order with a free list gives limit 0 and shows the limit-free
                        // badge. Otherwise the limit comes from FreeStrategyHelper. For example, a
                        // charged list under the default order with limit 3 gets the policy text
                        // formatted with 3 and the badge hidden; under a non-default order the
                        // text is never set.
                        if (!UserConfig.isNonDefaultOrderType() && free) {
                            currentLimit = 0;
                            mIvLimitFree.setVisibility(View.VISIBLE);
                        } else {
                            currentLimit = FreeStrategyHelper.getInstance().getFreeStrategyLimit(radioCode);
                            boolean showFreePolicy = !UserConfig.isNonDefaultOrderType() && currentLimit > 0;
                            if (showFreePolicy) {
                                mTvFreePolicy.setText(String.format(getString(R.string.radio_free_policy), currentLimit));
                            }
                            mIvLimitFree.setVisibility(View.GONE);
                        }

                        // The limit position is set first so it is already in place when setItems
                        // runs.
                        adapter.setFreeLimitPosition(currentLimit);
                        adapter.setItems(focusAfterLoad, items);
                        // Songs flagged as recommended are queued for the recommend log, the same
                        // way lists are in loadRecommendations.
                        for (ContentBean song : items) {
                            if (song.isRecommend()) {
                                RecommendLogManager.getInstance().add(song.covertToRecommendLogBean());
                            }
                        }

                        updateListVisibility();
                        if (focusAfterLoad) {
                            // PageDetailActivity.dataLoaded is a shared static flag. When it is
                            // set, focus goes to the iv_action view of row 0 and the flag is
                            // cleared so this happens once. Otherwise the list scrolls to the top
                            // and takes focus.
                            if (PageDetailActivity.dataLoaded) {
                                RecyclerUtils.focusChildWithId(mRecyclerView, 0, R.id.iv_action);
                                PageDetailActivity.dataLoaded = false;
                            } else
                                RecyclerUtils.scrollToTopFocus(mRecyclerView);
                        }

                        // The label refresh comes last, after songCount and the adapter items are
                        // set.
                        updateTotalNumberLabel();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        // Error code 22001 shows the host's offline prompt, and only when the host
                        // is a BaseRightMenuActivity. It then skips the toast, visibility and
                        // focus steps below.
                        if (errorCode == 22001) {
                            if (getActivity() instanceof BaseRightMenuActivity) {
                                ((BaseRightMenuActivity)getActivity()).showOfflinePrompt();
                            }
                            return;
                        }
                        Toaster.getInstance().showResource(R.string.request_failed);

                        // Other errors show a toast, then set visibility from whatever items the
                        // adapter already holds. Focus loads fall back to the favorites button and
                        // the default cover.
                        updateListVisibility();
                        if (focusAfterLoad) {
                            if (mDbvFavoritesNumber != null) {
                                mDbvFavoritesNumber.requestFocus();
                            }
                            if (activity != null && activity.baseBackground != null) {
                                setMenuIcons(SkinResources.getDrawable(getDefaultCover()), activity.baseBackground);
                            } else {
                                setMenuSelected(getDefaultCover());
                            }
                        }
                    }
        }));
    }

    @Override
    public void onTop(int position, ContentBean song) {
        FavoritesManager.getInstance().removeFavorite(song);
        TrackLogger.getInstance().logButtonSimple("blkg_radiolist_un_collects_button", "button");
    }

    @Override
    public void onDetail(int position, ContentBean song) {
        TrackLogger.getInstance().logButtonSimple("blkg_radiolist_collects_button", "button");
        FavoritesManager.getInstance().addFavorite(song);
    }

    @Override
    public void onAdd(int position, ContentBean song) {
        LocalPlayManager.getInstance().addSong(song);
        TrackLogger.getInstance().logButtonSimple("blkg_radiolist_add_button", "button");
    }

    @Override
    public void onRemove(int position, ContentBean song) {
        playFromSong(position, song);
    }

    /**
     * Joins all codes, adding a comma before each code once the builder is non-empty. The playlist
     * source id is set to the shown name and its keyword to radioCode before PlayActivity starts.
     * position fills the slot where playAll passes 0, so tapping row 2 starts from the third code.
     */
    public final void playFromSong(int position, ContentBean song) {
        ArrayList<ContentBean> items = adapter.getItems();
        if (items == null || items.size() == 0) return;
        StringBuilder codes = new StringBuilder();
        for (ContentBean item : items) {
            if (TextUtils.isEmpty(codes)) {
                codes.append(item.getCode());
            } else {
                codes.append("," + item.getCode());
            }
        }
        ContentPlaylist.getInstance().setSourceId(mTvName.getText().toString());
        ContentPlaylist.getInstance().setKeyword(radioCode);
        PlayActivity.startContents(hostActivity, codes.toString(), position, 0, !free, "dtlb", null);
    }

    @Override
    public void onPlay(int position, ContentBean song) {
        LocalPlayManager.getInstance().removeSong(song, true);
        TrackLogger.getInstance().logButtonSimple("blkg_radiolist_un_add_button", "button");
    }
}
