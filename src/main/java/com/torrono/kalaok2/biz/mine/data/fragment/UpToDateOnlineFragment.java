/*
 * Shows recommended new songs in a vertical, paged TV list, with a play-all button, a song-count
 * label and a right-side menu. initViews builds the list and its adapter. onPostInit subscribes to
 * event-bus channels so rows refresh when the "have some" play list or the favorites change.
 * initData starts the network loads: one fills the adapter with shuffled songs, and another picks
 * the menu icon from page details. The adapter's item list is the shared state read by play-all,
 * the row callbacks and the count label, and all of them rely on the adapter created in initViews.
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
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.pagedetail.adapter.NormalSongListAdapter;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.AiRecommendRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.PageDetailBean;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.libnetwork.ApiResponse;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.skin.SkinResources;
import app.display.ResourceUtil;
import app.json.JsonHelper;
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
import app.net.HttpManager;
import app.tracklog.TrackLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class UpToDateOnlineFragment extends MenuBaseActivity implements ContentActionListener {

    /**
     * Host activity, cast in initViews and possibly null; when it and its baseBackground exist,
     * that background is used for the menu icon both in initViews and after page details load.
     */
    public BaseRightMenuActivity activity;

    @BindView(R.id.recyclerView)
    public TvPageRecyclerView mRecyclerView;

    @BindView(R.id.tvTotalNumber)
    public TextView mTvTotalNumber;

    @BindView(R.id.tvIntroduce)
    public TextView mTvIntroduce;

    @BindView(R.id.tvName)
    public TextView mTvName;

    @BindView(R.id.llTotalNumber)
    public LinearLayout mLlTotalNumber;

    /**
     * Created in initViews; its item list feeds the count label, play-all, row playback and the
     * partial status refreshes.
     */
    public NormalSongListAdapter songListAdapter;

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static UpToDateOnlineFragment newInstance() {
        Bundle args = new Bundle();

        UpToDateOnlineFragment fragment = new UpToDateOnlineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reserve_song_list;
    }

    @Override
    public int getLayoutId2() {
        // Returns a string resource id rather than a layout id.
        return R.string.casual_look;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    /**
     * Drawable used for the menu icon whenever no activity background or remote image is
     * available.
     */
    public int getPlaceholderId() {
        return R.drawable.bg_reserve_tv;
    }

    @Override
    public void initViews() {
        // A null host leaves activity null and takes the placeholder branch; a host of another
        // type makes this cast throw ClassCastException.
        activity = (BaseRightMenuActivity) getActivity();
        if (activity != null && activity.baseBackground != null) {
            setMenuIcon(activity.baseBackground);
        } else {
            setMenuSelected(getPlaceholderId());
        }

        // Playback started later is tagged with this page's code, but only when BaseConfig allows
        // starting.
        if (BaseConfig.canStart()) {
            GlobalPlayHelper.getInstance().setSourceTag(getPageCode());
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Six rows per page, and the count label in updateTotalNumber also uses 6 as its threshold
        // for hiding.
        mRecyclerView.setPageItemCount(6);
        mRecyclerView.setItemHeight(ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px72));
        // With no item animator, partial-payload notifications redraw rows in place without change
        // animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(6));
        mRecyclerView.requestFocus();

        songListAdapter = new NormalSongListAdapter(getContext());
        songListAdapter.setHasStableIds(true);
        songListAdapter.setClickListener(this);
        songListAdapter.setLayoutType(819);
        mRecyclerView.setAdapter(songListAdapter);

        // The count label is recomputed on every scroll because its visibility depends on whether
        // the last row is fully on screen.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTotalNumber();
            }
        });

        initRightMenu();
    }

    @Override
    public void onPostInit() {
        // Each subscription uses this component as its lifecycle owner. A successful have-some
        // list reload refreshes every row with only the have-some payload, so the rest of each row
        // is not rebound.
        LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class)
                .observe(this, status -> {
                    if (RequestStatus.SUCCESS.equals(status)) {
                        songListAdapter.notifyItemRangeChanged(0, songListAdapter.getItemCount(), "part_update_have_some_status");
                    }
                });
        // Add and remove events use the same observer, which only locates the song's rows and
        // refreshes their have-some part.
        LiveEventBus.get().with("HaveSome.add", ContentBean.class)
                .observe(this, haveSomeStatusObserver());
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class)
                .observe(this, haveSomeStatusObserver());

        // Same pattern for favorites: a successful reload refreshes every row's collect part, and
        // single add or remove events refresh only the matching rows.
        LiveEventBus.get().with("SongFavorites.requestListData", RequestStatus.class)
                .observe(this, status -> {
                    if (RequestStatus.SUCCESS.equals(status)) {
                        songListAdapter.notifyItemRangeChanged(0, songListAdapter.getItemCount(), "part_update_collect_status");
                    }
                });
        LiveEventBus.get().with("SongFavorites.add", ContentBean.class)
                .observe(this, collectStatusObserver());
        LiveEventBus.get().with("SongFavorites.remove", ContentBean.class)
                .observe(this, collectStatusObserver());

    }

    @Override
    public void initData() {
        // The loads are started one after another without waiting on each other. Status data that
        // arrives after the list is shown is picked up by the observers registered in onPostInit.
        loadRecommendList();

        FavoritesManager.getInstance().getFavorites(false);

        LocalPlayManager.getInstance().getPlayList(false);

        loadPageDetail();

    }

    /**
     * Finds every row that equals the event's song and refreshes only its collect-status part. A
     * song listed twice gets both rows refreshed, and a null event is ignored. The whole list is
     * scanned on each event.
     */
    public final Observer<ContentBean> collectStatusObserver() {
        return contentBean -> {
            if (contentBean == null) {
                return;
            }

            ArrayList<ContentBean> contentBeans = songListAdapter.getItems();
            for (int i = 0; i < contentBeans.size(); i++) {
                if (contentBean.equals(contentBeans.get(i))) {
                    songListAdapter.notifyItemChanged(i, "part_update_collect_status");
                }
            }
        };
    }

    /**
     * Same lookup as collectStatusObserver, but with the have-some payload.
     */
    public final Observer<ContentBean> haveSomeStatusObserver() {
        return contentBean -> {
            if (contentBean == null) {
                return;
            }
            ArrayList<ContentBean> contentBeans = songListAdapter.getItems();
            for (int i = 0; i < contentBeans.size(); i++) {
                if (contentBean.equals(contentBeans.get(i))) {
                    songListAdapter.notifyItemChanged(i, "part_update_have_some_status");
                }
            }
        };
    }

    @Override
    public String getPageCode() {
        return "blkg_new_song_column";
    }

    @OnClick({R.id.btnPlayAll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPlayAll:
                playAll();
                break;
        }
    }

    /**
     * Joins every song code in list order into one comma-separated string with no trailing comma,
     * so codes A, B, C give "A,B,C". Playback then starts with 0 as the position argument. An
     * empty list returns before anything is started or logged.
     */
    public final void playAll() {
        ArrayList<ContentBean> listData = songListAdapter.getItems();
        if (listData == null || listData.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < listData.size(); i++) {
            sb.append(listData.get(i).getCode());
            sb.append(i == listData.size() - 1 ? "" : ",");
        }
        PlayActivity.startContents(getActivity(), sb.toString(), 0, 0, true, "ydlb", null);

        TrackLogger.getInstance().logButtonSimple("blkg_recom_play_all_button", "button");
    }

    /**
     * Three right-menu entries, each with a label, an empty second field, an action key, an icon
     * and a tracking code.
     */
    public final void initRightMenu() {
        ArrayList<BaseRightMenuActivity.BaseMenuEntity> menuEntities = new ArrayList<>();
        menuEntities.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.have_some_menu), "", "haveSome", R.drawable.ic_menu_have_some, "blkg_history_right_button"));
        menuEntities.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.my_favorite_menu), "", "myFavorite", R.drawable.ic_menu_my_favorite, "blkg_history_right_button"));
        menuEntities.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.history_menu), "", "historyVod", R.drawable.ic_menu_history_vod, "blkg_collect_right_button"));

        setMenuEntries(menuEntities);
    }

    /**
     * Row add action: queues the song in LocalPlayManager and logs the add button.
     */
    @Override
    public void onAdd(int position, ContentBean contentBean) {
        LocalPlayManager.getInstance().addSong(contentBean);
        TrackLogger.getInstance().logButtonSimple("blkg_recom_add_button", "button");
    }

    /**
     * This callback adds the song to favorites and logs the collect button.
     */
    @Override
    public void onDetail(int position, ContentBean contentBean) {
        FavoritesManager.getInstance().addFavorite(contentBean);
        TrackLogger.getInstance().logButtonSimple("blkg_recom_collects_button", "button");
    }

    /**
     * This callback plays the whole list, joining the codes as playAll does. It passes the tapped
     * position where playAll passes 0, so tapping position 2 in A, B, C starts from C. The
     * playlist title is taken from mTvName first.
     */
    @Override
    public void onRemove(int position, ContentBean contentBean) {
        ArrayList<ContentBean> listData = songListAdapter.getItems();
        if (listData == null || listData.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < listData.size(); i++) {
            sb.append(listData.get(i).getCode());
            sb.append(i == listData.size() - 1 ? "" : ",");
        }
        ContentPlaylist.getInstance().setTitle(mTvName.getText().toString());
        PlayActivity.startContents(getActivity(), sb.toString(), position, 0, true, "zxsx", null);
    }

    /**
     * This callback removes the song from the local play list, passing true through, and logs the
     * un-add button.
     */
    @Override
    public void onPlay(int position, ContentBean contentBean) {
        LocalPlayManager.getInstance().removeSong(contentBean, true);
        TrackLogger.getInstance().logButtonSimple("blkg_recom_un_add_button", "button");
    }

    /**
     * This callback removes the song from favorites and logs the un-collect button.
     */
    @Override
    public void onTop(int position, ContentBean contentBean) {
        FavoritesManager.getInstance().removeFavorite(contentBean);
        TrackLogger.getInstance().logButtonSimple("blkg_recom_un_collects_button", "button");
    }

    /**
     * Sets the count text, then shows its container only when there are at least 6 songs and the
     * last item is not fully visible. With 10 songs and row 5 the last complete one, the container
     * is shown; once row 9 is complete, it is hidden. Runs after the list load and on every
     * scroll.
     */
    public final void updateTotalNumber() {
        int total = songListAdapter.getItems().size();
        mTvTotalNumber.setText(String.format(getString(R.string.total_song), total));
        if (total < 6) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
            return;
        }
        // This cast relies on the LinearLayoutManager set in initViews.
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int lastPosition = manager.findLastCompletelyVisibleItemPosition();
        if (lastPosition == manager.getItemCount() - 1) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            mLlTotalNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests 50 items for this page code, with a config code read from AppConfig key new_song.
     * On success, a non-empty result is shuffled before it goes to the adapter, so the order
     * differs on each load. A null or empty result leaves the adapter untouched, but the count is
     * still updated and focus still moves to the top.
     */
    public final void loadRecommendList() {
        AiRecommendRequest request = new AiRecommendRequest();
        request.setUserId(UserConfig.getUserId());
        request.setSize(50);
        request.setPageCode("blkg_new_song_column");
        request.setConfigCode(AppConfig.getConfigValue("new_song"));

        // The returned request id is stored in the inherited requestIds list.
        requestIds.add(HttpManager.newPostRequest(
                "blkg/recommend/list-latest-recommend")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<List<ContentBean>>, List<ContentBean>>() {
                    @Override
                    public void onApiSuccess(List<ContentBean> data) {
                        if (data != null && data.size() != 0) {
                            Collections.shuffle(data);
                            songListAdapter.setItems(true, data);
                        }
                        updateTotalNumber();

                        RecyclerUtils.scrollToTopFocus(mRecyclerView);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // Error 43000 shows the host's offline prompt instead of a toast, and only
                        // when the host is a BaseRightMenuActivity. Any other code shows the
                        // page-load failure toast after the base handling.
                        if (errorCode == 43000) {
                            if (getActivity() instanceof BaseRightMenuActivity) {
                                ((BaseRightMenuActivity) getActivity()).showOfflinePrompt();
                            }
                            return;
                        }

                        Toaster.getInstance().show(R.string.fragment_page_fail);
                    }
                }));
    }

    /**
     * Fetches details for this page's code and uses only the img10 entry of the JSON imageUrl map,
     * to set the menu icon. There is no onError override, so failures are left to ApiCallback.
     */
    public final void loadPageDetail() {
        requestIds.add(HttpManager.newPostRequest("gsg/page/details")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", getPageCode())
                .addParam("orderType", UserConfig.getOrderType())
                .addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<PageDetailBean>, PageDetailBean>() {
                    @Override
                    public void onApiSuccess(PageDetailBean data) {

                        if (data != null && data.getImageUrl() != null) {
                            HashMap<String, String> map = JsonHelper.toMap(data.getImageUrl());

                            // With a host background, an empty img10 falls back to the placeholder
                            // plus that background; otherwise the remote image is paired with the
                            // background. Without one, the remote image is paired with the
                            // placeholder drawable.
                            if (activity != null && activity.baseBackground != null) {
                                if (TextUtils.isEmpty(map.get("img10"))) {
                                    setMenuIcons(SkinResources.getDrawable(getPlaceholderId()), activity.baseBackground);
                                } else {
                                    setMenuItemIcon(map.get("img10"), activity.baseBackground);
                                }

                            } else {
                                setMenuItemIcon(map.get("img10"), SkinResources.getDrawable(getPlaceholderId()));
                            }
                        } else {
                            // With no details or no image map, the icon choice is the same as in
                            // initViews.
                            if (activity != null && activity.baseBackground != null) {
                                setMenuIcons(SkinResources.getDrawable(getPlaceholderId()), activity.baseBackground);
                            } else {
                                setMenuSelected(getPlaceholderId());
                            }
                        }
                    }

                }));
    }
}
