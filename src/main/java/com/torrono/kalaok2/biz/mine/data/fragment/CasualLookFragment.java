/*
 * Builds the casual-browse screen: a shuffled list of recommended songs (50 requested) with
 * play-all, favorite and queue actions, plus a right-hand menu and a cover chosen from page
 * details. initViews sets up the list and menu, onPostInit subscribes to favorites and have-some
 * events to refresh row markers, and initData starts the network loads whose callbacks fill the
 * adapter and menu icons. Row actions arrive through the ContentActionListener methods and go to
 * FavoritesManager, LocalPlayManager or PlayActivity, some of them logging a button event. The
 * total-number badge is recomputed after each load and on every scroll.
 */
package com.torrono.kalaok2.biz.mine.data.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.torrono.kalaok2.biz.pagedetail.adapter.NormalSongListAdapter;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.AiRecommendRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.PageDetailBean;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.lib.ai.R;
import com.torrono.libnetwork.ApiResponse;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.base.menu.MenuBaseActivity;
import app.play.content.ContentPlaylist;
import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;
import app.ui.listener.ContentActionListener;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.util.RecyclerUtils;
import app.util.Toaster;
import app.ui.decoration2.GridSpacingDecoration;
import app.display.ResourceUtil;
import app.json.JsonHelper;
import app.net.HttpManager;
import app.skin.SkinResources;
import app.tracklog.TrackLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CasualLookFragment extends MenuBaseActivity implements ContentActionListener {

    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_introduce)
    public TextView mTvIntroduce;
    @BindView(R.id.tv_total_number)
    public TextView mTvTotalNumber;
    @BindView(R.id.ll_total_number)
    public LinearLayout mLlTotalNumber;
    @BindView(R.id.recycler_view)
    public TvPageRecyclerView mRecyclerView;

    /**
     * Created in initViews; the event observers and refreshTotalNumber depend on it existing.
     */
    public NormalSongListAdapter songListAdapter;

    /**
     * The hosting activity, cast in initViews. It may be null, and its baseBackground decides
     * which menu-icon call is used.
     */
    public BaseRightMenuActivity activity;

    public static CasualLookFragment newInstance() {
        Bundle args = new Bundle();
        CasualLookFragment fragment = new CasualLookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_casual_look;
    }

    @Override
    public int getLayoutId2() {
        return R.string.casual_look;
    }

    @Override
    public String getPageCode() {
        // The same string is sent as code in loadPageDetail and as the page code of the recommend
        // request.
        return "blkg_random_stroll_column";
    }

    public int getDefaultCoverRes() {
        return R.drawable.bg_default_1920_1080_skin;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public void initViews() {
        // A null host, or one without a baseBackground, falls back to the default cover drawable
        // until loadPageDetail answers.
        activity = (BaseRightMenuActivity) getActivity();
        if (activity != null && activity.baseBackground != null){
            setMenuIcon(activity.baseBackground);
        }else{
            setMenuSelected(getDefaultCoverRes());
        }
        if (BaseConfig.canStart()) {
            GlobalPlayHelper.getInstance().setSourceTag(getPageCode());
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPageItemCount(6);
        mRecyclerView.setItemHeight(ResourceUtil.getDimensionPixelSize(R.dimen.px72));
        // With no item animator, the notifyItemChanged calls from the event observers redraw rows
        // without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(6));
        mRecyclerView.requestFocus();

        songListAdapter = new NormalSongListAdapter(getContext());
        songListAdapter.setHasStableIds(true);
        songListAdapter.setClickListener(this);
        songListAdapter.setLayoutType(819);
        mRecyclerView.setAdapter(songListAdapter);
        // Every scroll rechecks whether the last row is fully visible, and that check decides the
        // total-number badge.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                refreshTotalNumber();
            }
        });
        initRightMenu();
    }

    @Override
    public void onPostInit() {

        // Observers are bound to this lifecycle owner, so LiveEventBus stops delivering once it is
        // destroyed. A successful full reload of the have-some or favorites list refreshes every
        // row with the matching payload tag, while single add and remove events refresh only the
        // rows equal to the changed bean.
        LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class).observe(this, status -> {
            if (RequestStatus.SUCCESS.equals(status)) {
                songListAdapter.notifyItemRangeChanged(0, songListAdapter.getItemCount(), "part_update_have_some_status");
            }
        });
        LiveEventBus.get().with("HaveSome.add", ContentBean.class).observe(this, haveSomeStatusObserver());
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).observe(this, haveSomeStatusObserver());

        LiveEventBus.get().with("SongFavorites.requestListData", RequestStatus.class).observe(this, status -> {
            if (RequestStatus.SUCCESS.equals(status)) {
                songListAdapter.notifyItemRangeChanged(0, songListAdapter.getItemCount(), "part_update_collect_status");
            }
        });
        LiveEventBus.get().with("SongFavorites.add", ContentBean.class).observe(this, collectStatusObserver());
        LiveEventBus.get().with("SongFavorites.remove", ContentBean.class).observe(this, collectStatusObserver());
    }

    @Override
    public void initData() {
        // The order here only sets when the requests start; their results arrive later through
        // their callbacks.
        loadRecommendList();
        FavoritesManager.getInstance().getFavorites(false);
        LocalPlayManager.getInstance().getPlayList(false);
        loadPageDetail();
    }

    /**
     * Returns a fresh observer on each call, used for both SongFavorites.add and
     * SongFavorites.remove. It compares the bean against each row with equals and notifies every
     * matching index, so duplicates in the list are all updated. A null event is ignored.
     */
    public final Observer<ContentBean> collectStatusObserver() {
        return item -> {
            if (item == null) {
                return;
            }
            List<ContentBean> list = songListAdapter.getItems();
            for (int i = 0; i < list.size(); i++) {
                if (item.equals(list.get(i))) {
                    songListAdapter.notifyItemChanged(i, "part_update_collect_status");
                }
            }
        };
    }

    /**
     * Runs the same scan as collectStatusObserver but tags the update for the have-some marker; it
     * serves HaveSome.add and HaveSome.remove.
     */
    public final Observer<ContentBean> haveSomeStatusObserver() {
        return item -> {
            if (item == null) {
                return;
            }
            List<ContentBean> list = songListAdapter.getItems();
            for (int i = 0; i < list.size(); i++) {
                if (item.equals(list.get(i))) {
                    songListAdapter.notifyItemChanged(i, "part_update_have_some_status");
                }
            }
        };
    }

    @OnClick({R.id.tv_add_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_all://全部播放
                playAll();
                break;
            default:
                break;
        }
    }

    /**
     * Joins every row code with commas and no trailing comma, so codes a, b, c give "a,b,c", then
     * plays from index 0 with source tag ydlb. An empty list does nothing and logs no event.
     */
    public final void playAll() {
        ArrayList<ContentBean> list = songListAdapter.getItems();
        if (list == null || list.size() == 0) {
            return;
        }
        StringBuilder rmemCode = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            rmemCode.append(list.get(i).getCode()).append(i == list.size() - 1 ? "" : ",");
        }
        PlayActivity.startContents(getActivity(), rmemCode.toString(), 0, 0, true, "ydlb", null);
        TrackLogger.getInstance().logButtonSimple("blkg_recom_play_all_button", "button");
    }

    /**
     * Three fixed entries: have-some, favorites and history, each with its key, icon and tracking
     * code.
     */
    public final void initRightMenu() {
        ArrayList<BaseRightMenuActivity.BaseMenuEntity> data = new ArrayList<>();
        data.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.like_some_title), "", "haveSome", R.drawable.icon_menu_like_some, "blkg_history_right_button"));
        data.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.my_favorite), "", "myFavorite", R.drawable.icon_menu_favorite, "blkg_history_right_button"));
        data.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.history_vod), "", "historyVod", R.drawable.icon_menu_history_vod, "blkg_collect_right_button"));
        setMenuEntries(data);
    }

    /**
     * Fetches this page's details to pick the menu icon, keeping the request id in requestIds.
     */
    public final void loadPageDetail() {
        requestIds.add(HttpManager.newPostRequest("gsg/page/details")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", getPageCode())
                .addParam("orderType", UserConfig.getOrderType())
                .addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<PageDetailBean>, PageDetailBean>() {
                    @Override
                    public void onApiSuccess(PageDetailBean pageDetailBean) {
                        //是否展示二级页面背景
                        if (pageDetailBean != null && pageDetailBean.getImageUrl()!= null) {
                            // The image field is parsed as a JSON map, and only its img10 entry is
                            // used.
                            HashMap<String, String> imgUrlMap = JsonHelper.toMap(pageDetailBean.getImageUrl());
                            // There are four outcomes. With a host background, an empty img10
                            // pairs the default cover with that background, and a present img10
                            // pairs the URL with it. Without one, the URL is paired with the
                            // default cover. With no image data at all, the default cover is used
                            // alone or with the host background.
                            if (activity != null && activity.baseBackground != null) {
                                if (TextUtils.isEmpty(imgUrlMap.get("img10"))) {
                                    setMenuIcons(SkinResources.getDrawable(getDefaultCoverRes()), activity.baseBackground);
                                } else {
                                    setMenuItemIcon(imgUrlMap.get("img10"), activity.baseBackground);
                                }
                            } else {
                                setMenuItemIcon(imgUrlMap.get("img10"), SkinResources.getDrawable(getDefaultCoverRes()));
                            }
                        } else {
                            if (activity != null && activity.baseBackground != null) {
                                setMenuIcons(SkinResources.getDrawable(getDefaultCoverRes()), activity.baseBackground);
                            } else {
                                setMenuSelected(getDefaultCoverRes());
                            }
                        }
                    }
                })
        );
    }

    /**
     * Requests 50 casual recommendations, passing the random_stroll config value.
     */
    public final void loadRecommendList() {
        AiRecommendRequest request = new AiRecommendRequest();
        request.setUserId(UserConfig.getUserId());
        request.setSize(50);
        request.setPageCode("blkg_random_stroll_column");
        request.setConfigCode(AppConfig.getConfigValue("random_stroll"));
        requestIds.add(HttpManager.newPostRequest("blkg/recommend/list-casual-recommend")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<List<ContentBean>>, List<ContentBean>>() {
                             @Override
                             public void onApiSuccess(List<ContentBean> list) {
                                 if (list != null && list.size() != 0) {
                                     // The result is shuffled in place before display, so each
                                     // load shows a new order. An empty or null result leaves the
                                     // current items untouched.
                                     Collections.shuffle(list);
                                     songListAdapter.setItems(true, list);
                                 }
                                 // Runs even for an empty result, so the badge and focus reflect
                                 // the current list.
                                 refreshTotalNumber();
                                 RecyclerUtils.scrollToTopFocus(mRecyclerView);
                             }

                             @Override
                             public void onError(int errCode, String errMsg) {
                                 super.onError(errCode, errMsg);
                                 // Error code 43000 asks the host for its offline prompt, but only
                                 // if the host is a BaseRightMenuActivity; every other code shows
                                 // a generic load-error toast.
                                 if (errCode == 43000) {
                                     if (getActivity() instanceof BaseRightMenuActivity) {
                                         ((BaseRightMenuActivity) getActivity()).showOfflinePrompt();
                                     }
                                 } else {
                                     Toaster.getInstance().showResource(R.string.load_data_error);
                                 }
                             }
                         }
                ));
    }

    /**
     * Shows the song count and hides the badge when all rows fit or the end of the list is
     * reached. For example, 5 items are hidden. With 50 items and rows 0 to 5 fully shown, the
     * last fully visible position 5 is not 49, so the badge shows. Once row 49 is fully visible,
     * it is hidden again.
     */
    public final void refreshTotalNumber() {
        int size = songListAdapter.getItems().size();
        mTvTotalNumber.setText(String.format(getString(R.string.song_total_number), size));
        if (size < 6) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            // Relies on the LinearLayoutManager set in initViews.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                mLlTotalNumber.setVisibility(View.INVISIBLE);
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTop(int position, ContentBean item) {
        // This callback removes the item from favorites and logs the un-collect button; onDetail
        // below does the opposite.
        FavoritesManager.getInstance().removeFavorite(item);
        TrackLogger.getInstance().logButtonSimple("blkg_recom_un_collects_button", "button");
    }

    @Override
    public void onDetail(int position, ContentBean item) {
        FavoritesManager.getInstance().addFavorite(item);
        TrackLogger.getInstance().logButtonSimple("blkg_recom_collects_button", "button");
    }

    @Override
    public void onRemove(int position, ContentBean item) {
        // Plays the whole list starting at the tapped position, so position 3 of a, b, c, d, e
        // starts at d. The text of mTvName becomes the playlist source id, and the source tag is
        // sbkk.
        ArrayList<ContentBean> list = songListAdapter.getItems();
        if (list == null || list.size() == 0) {
            return;
        }
        StringBuilder rmemCode = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            rmemCode.append(list.get(i).getCode()).append(i == list.size() - 1 ? "" : ",");
        }
        ContentPlaylist.getInstance().setSourceId(mTvName.getText().toString());
        PlayActivity.startContents(getActivity(), rmemCode.toString(), position, 0, true, "sbkk", null);
    }

    @Override
    public void onAdd(int position, ContentBean item) {
        // Queues the song locally; onPlay removes it again, and each logs its own button code.
        LocalPlayManager.getInstance().addSong(item);
        TrackLogger.getInstance().logButtonSimple("blkg_recom_add_button", "button");
    }

    @Override
    public void onPlay(int position, ContentBean item) {
        LocalPlayManager.getInstance().removeSong(item, true);
        TrackLogger.getInstance().logButtonSimple("blkg_recom_un_add_button", "button");
    }

}
