/*
 * Shows one user's radio station: a title built from the user ID, a paged list of that user's
 * favourite songs, and a side menu of three recommended radio lists. initData starts the network
 * loads, and their callbacks fill the adapter, the empty view and the total-count label. Observers
 * registered in onPostInit listen on LiveEventBus channels and refresh the favourite and queued
 * ("have some") markers on matching rows through payload updates. Row actions from the adapter go
 * to the local play queue, the favorites manager or the player. The userId read in handleArguments
 * feeds both the station name and the favorites request.
 */
package com.torrono.kalaok2.biz.pagedetail.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.RecommendEntity;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.pagedetail.adapter.NormalSongListAdapter;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.ContentListRecommendRequest;
import com.torrono.kalaok2.net.request.FavoritesSongRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.CollectionBean;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.ContentListBean;
import com.torrono.kalaok2.net.respone.ContentListRecommendResponse;
import com.torrono.kalaok2.widget.DetailButtonView;
import com.torrono.kalaok2.widget.ListEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.libnetwork.ApiResponse;

import app.base.menu.MenuBaseActivity;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.FavoritesManager;
import app.display.ResourceUtil;
import app.net.HttpManager;
import app.play.content.ContentPlaylist;
import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;
import app.tracklog.TrackLogger;
import app.ui.decoration2.GridSpacingDecoration;
import app.ui.listener.ContentActionListener;
import app.util.RecyclerUtils;
import app.util.StringUtils;
import app.util.Toaster;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户电台
 */
public class UserRadioFragment extends MenuBaseActivity implements ContentActionListener {

    /**
     * The annotated views are assigned by UserRadioFragment_ViewBinding from the layout and set
     * back to null when it unbinds.
     */
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_introduce)
    public TextView mTvIntroduce;

    @BindView(R.id.dbv_all_play)
    public DetailButtonView mDbvAllPlay;
    @BindView(R.id.dbv_my_radio)
    public DetailButtonView mDbvMyRadio;
    @BindView(R.id.dbv_have_some)
    public DetailButtonView mDbvHaveSome;

    @BindView(R.id.tv_total_number)
    public TextView mTvTotalNumber;
    @BindView(R.id.ll_total_number)
    public LinearLayout mLlTotalNumber;
    @BindView(R.id.recyclerView)
    public TvPageRecyclerView mRecyclerView;
    public LinearLayoutManager layoutManager;
    @BindView(R.id.empty_view)
    public ListEmptyView mEmptyView;
    @BindView(R.id.tv_free_policy)
    public TextView mTvFreePolicy;

    /**
     * Holds the ContentBean rows; its item list decides the empty state and whether the total
     * label shows, and supplies the code strings for play-all and play-from-list.
     */
    public NormalSongListAdapter adapter;

    /**
     * Row count reported by the server, which can be larger than the rows loaded; it stays 0 until
     * a response with a data list arrives.
     */
    public int totalNumber;
    /**
     * Set to an empty string by handleArguments when the argument is absent, and forced non-null
     * again by getRadioName.
     */
    public String userId;

    /**
     * Stores the ID under "user_id", the same key handleArguments reads back.
     */
    public static UserRadioFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("user_id", userId);

        UserRadioFragment fragment = new UserRadioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kalaok2_fragment_user_radio;
    }

    @Override
    public String getPageCode() {
        // The page code is the station name, so it is also the source tag handleArguments gives
        // the global player.
        return getRadioName();
    }

    @Override
    public int getLayoutId2() {
        return R.string.radio_detail;
    }

    @Override
    public void initViews() {
        setMenuSelected(getEmptyIconRes());
        mEmptyView.setDescText("很抱歉，该用户未公开自己收藏的歌曲！");

        String radioName = getRadioName();
        mTvName.setText(radioName);
        mTvIntroduce.setText(getString(R.string.format_radio_intro, radioName));

        layoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Six rows per page at a fixed row height; updateTotalNumber uses the same count of six as
        // its threshold.
        mRecyclerView.setPageItemCount(6);
        mRecyclerView.setItemHeight(ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px72));
        // With no item animator, the payload-based row refreshes redraw in place without change
        // animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(6));
        mRecyclerView.requestFocus();

        adapter = new NormalSongListAdapter(getContext());
        adapter.setHasStableIds(true);
        adapter.setClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // The total label depends on whether the last row is fully visible, so it is re-evaluated
        // on every scroll.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTotalNumber();
            }
        });

        // Fills the queued-count button once before any queue event arrives.
        updateHaveSomeCount();
    }

    /**
     * Each observer is tied to this lifecycle owner, so it receives events only while the page is
     * active and is removed when it is destroyed.
     */
    @Override
    public void onPostInit() {
        // 点
        LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class).observe(this, requestStatus -> {
            if (RequestStatus.SUCCESS.equals(requestStatus)) {
                // A full-list refresh with a payload, so the adapter can update only the queued
                // marker on each row.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "part_update_have_some_status");
                updateHaveSomeCount();
            }
        });
        // Each call builds a new Observer, so the add and remove channels get separate instances
        // with the same behaviour.
        LiveEventBus.get().with("HaveSome.add", ContentBean.class).observe(this, haveSomeStatusObserver());
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).observe(this, haveSomeStatusObserver());

        // 收藏
        LiveEventBus.get().with("SongFavorites.requestListData", RequestStatus.class).observe(this, requestStatus -> {
            if (RequestStatus.SUCCESS.equals(requestStatus)) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "part_update_collect_status");
            }
        });
        LiveEventBus.get().with("SongFavorites.add", ContentBean.class).observe(this, collectStatusObserver());
        LiveEventBus.get().with("SongFavorites.remove", ContentBean.class).observe(this, collectStatusObserver());
    }

    /**
     * Loads the station's song list, then triggers list loads in the shared favorites and local
     * play managers, then asks for the menu recommendations; each request runs on its own.
     */
    @Override
    public void initData() {
        loadFavorites(true);
        FavoritesManager.getInstance().getFavorites(false);
        LocalPlayManager.getInstance().getPlayList(false);
        loadRecommendList();
    }

    /**
     * Uses the last six characters of the ID, or the whole ID if it is shorter. For example,
     * "1234567890" gives length 10 > 6, so substring(4) is "567890" and the name is "FM567890";
     * "123" gives "FM123", and a null ID gives "FM". As a side effect it writes the non-null value
     * back to userId.
     */
    public String getRadioName() {
        this.userId = StringUtils.emptyIfNull(this.userId);
        String u_id = this.userId;
        // 电台名取用户ID的后6位
        int fromIndex = 6;
        if (u_id.length() > fromIndex) {
            u_id = u_id.substring(u_id.length() - fromIndex);
        }
        return String.format("FM%s", u_id);
    }

    /**
     * Scans the rows linearly using ContentBean.equals and refreshes the favourite marker on every
     * matching row, so duplicates are all updated; a null event is ignored.
     */
    public final Observer<ContentBean> collectStatusObserver() {
        return new Observer<ContentBean>() {
            @Override
            public void onChanged(ContentBean contentBean) {
                if (contentBean == null) {
                    return;
                }
                List<ContentBean> beans = adapter.getItems();
                for (int p = 0; p < beans.size(); p++) {
                    if (contentBean.equals(beans.get(p))) {
                        adapter.notifyItemChanged(p, "part_update_collect_status");
                    }
                }
            }
        };
    }

    /**
     * Like collectStatusObserver, but it also refreshes the queued-count button before it updates
     * the matching rows.
     */
    public final Observer<ContentBean> haveSomeStatusObserver() {
        return new Observer<ContentBean>() {
            @Override
            public void onChanged(ContentBean contentBean) {
                if (contentBean == null) {
                    return;
                }
                updateHaveSomeCount();
                List<ContentBean> beans = adapter.getItems();
                for (int p = 0; p < beans.size(); p++) {
                    if (contentBean.equals(beans.get(p))) {
                        adapter.notifyItemChanged(p, "part_update_have_some_status");
                    }
                }
            }
        };
    }

    /**
     * Logs the tap and appends the song to the local play queue.
     */
    @Override
    public void onAdd(int position, ContentBean bean) {
        TrackLogger.getInstance().logButtonSimple("blkg_radiouser_add_button", "button");
        LocalPlayManager.getInstance().addSong(bean);
    }

    /**
     * Starts playback of the whole station list at this row's position.
     */
    @Override
    public void onRemove(int position, ContentBean bean) {
        playFromList(position, bean);
    }

    /**
     * Removes the song from the local play queue, passing true, and logs the action.
     */
    @Override
    public void onPlay(int position, ContentBean bean) {
        LocalPlayManager.getInstance().removeSong(bean, true);
        TrackLogger.getInstance().logButtonSimple("blkg_radiouser_un_add_button", "button");
    }

    /**
     * Logs the tap and removes the song from favourites; the resulting event updates the row
     * through collectStatusObserver.
     */
    @Override
    public void onTop(int position, ContentBean bean) {
        TrackLogger.getInstance().logButtonSimple("blkg_radiouser_un_collects_button", "button");
        FavoritesManager.getInstance().removeFavorite(bean);
    }

    @Override
    public void onDetail(int position, ContentBean bean) {
        TrackLogger.getInstance().logButtonSimple("blkg_radiouser_collects_button", "button");
        FavoritesManager.getInstance().addFavorite(bean);
    }

    @Override
    public String getPageType() {
        return "user_radio";
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    /**
     * getPageCode reads the userId set just before it, so the assignment must come first; the
     * source tag is set only when BaseConfig.canStart() is true.
     */
    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        this.userId = bundle.getString("user_id", "");
        if (BaseConfig.canStart()) {
            GlobalPlayHelper.getInstance().setSourceTag(getPageCode());
        }
    }

    /**
     * Loads a single page of up to 2000 rows. If a user has more, only the first 2000 are listed,
     * while totalNumber still shows the server's row count. The refresh flag goes to setItems and
     * also decides whether to scroll back to the top.
     */
    public final void loadFavorites(boolean refresh) {
        FavoritesSongRequest param = new FavoritesSongRequest();
        param.setUserId(this.userId);
        param.setRole(UserConfig.userRole);
        param.setPageNumber(1);
        param.setPageSize(2000);

        // The request ID is kept in the inherited requestIds list.
        requestIds.add(HttpManager.newPostRequest("blkg/favorite/list-mp3-content")
                .addObject(param)
                .enqueue(new ApiCallback<ApiResponse<BaseListBean<CollectionBean>>, BaseListBean<CollectionBean>>() {

                    @Override
                    public void onApiSuccess(BaseListBean<CollectionBean> data) {
                        // A null body or list leaves totalNumber and the rows unchanged; only the
                        // empty state and the label are re-evaluated.
                        if (data == null || data.getDataList() == null) {
                            refreshEmptyState();
                            updateTotalNumber();
                            return;
                        }
                        totalNumber = data.getRowCount();
                        ArrayList<ContentBean> contents = new ArrayList<>();
                        for (CollectionBean bean : data.getDataList()) {
                            contents.add(new ContentBean(bean));
                        }
                        adapter.setItems(refresh, contents);
                        refreshEmptyState();
                        updateTotalNumber();
                        // Returns focus to the first row only on a refresh that produced rows.
                        if (refresh && adapter.getItemCount() > 0) {
                            RecyclerUtils.scrollToTopFocus(mRecyclerView);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        refreshEmptyState();
                        Toaster.getInstance().showResource(R.string.request_failed);
                    }
                }));
    }

    /**
     * When there are no rows, the list and all three action buttons are hidden and the empty view
     * is shown. A null value is then posted on the "song_list_recommend_one_request_focus"
     * channel, because the list that held focus is gone.
     */
    public final void refreshEmptyState() {
        boolean showEmptyView = adapter.getItems().size() == 0;
        mEmptyView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
        mDbvAllPlay.setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
        mDbvMyRadio.setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
        mDbvHaveSome.setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
        if (showEmptyView) {
            LiveEventBus.get().with("song_list_recommend_one_request_focus").post(null);
        }
    }

    /**
     * The count comes from LocalPlayManager and passes through replaceDigitsWithChinese before it
     * is put into the button text.
     */
    public final void updateHaveSomeCount() {
        String count = StringUtils.replaceDigitsWithChinese(LocalPlayManager.getInstance().getCount());
        mDbvHaveSome.setText(String.format("已点(%s)", count));
    }

    /**
     * Example: with 5 rows the label is hidden. With 20 rows and the last fully visible index at
     * 5, 5 ≠ 19, so it shows. Once scrolled to index 19 it is hidden again. INVISIBLE keeps the
     * label's space in the layout.
     */
    public final void updateTotalNumber() {
        mTvTotalNumber.setText(String.format(getString(R.string.format_total_songs), totalNumber));
        if (adapter.getItems().size() < 6) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
            return;
        }
        // The cast holds because initViews installs a LinearLayoutManager.
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // 已滚动到最后一项时隐藏总数
        if (manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            mLlTotalNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on the view ID; the three buttons reach this method through the debounced
     * listeners in the view binding.
     */
    @OnClick({R.id.dbv_all_play, R.id.dbv_my_radio, R.id.dbv_have_some})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dbv_all_play:
                playAll();
                break;
            case R.id.dbv_my_radio:
                openMyRadio();
                break;
            case R.id.dbv_have_some:
                openHaveSome(0, null);
                break;
        }
    }

    /**
     * Logs the tap and opens the data page under the "haveSome" key.
     */
    public void openHaveSome(int position, ContentBean bean) {
        TrackLogger.getInstance().logButtonSimple("blkg_radiouser_point_button", "button");
        DataActivity.start(getActivity(), "haveSome");
    }

    /**
     * Joins the row codes with commas and no trailing comma: codes a, b, c become "a,b,c".
     * Playback starts at index 0 with the tag "none"; nothing happens when there are no rows.
     */
    public final void playAll() {
        TrackLogger.getInstance().logButtonSimple("blkg_radiouser_play_all_button", "button");

        List<ContentBean> contentBeans = adapter.getItems();
        if (contentBeans == null || contentBeans.size() == 0) {
            return;
        }

        StringBuilder contentCodes = new StringBuilder();
        for (int i = 0; i < contentBeans.size(); i++) {
            contentCodes.append(contentBeans.get(i).getCode());
            contentCodes.append(i == contentBeans.size() - 1 ? "" : ",");
        }
        PlayActivity.startContents(getActivity(), contentCodes.toString(), 0, 0, true, "none", null);
    }

    /**
     * Works only when the host is a BaseActivity: it resets the from-page, opens the "myRadio"
     * data page and finishes this page, so the new page replaces it.
     */
    public final void openMyRadio() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).resetFromPage();
            DataActivity.start(activity, "myRadio");
            activity.finish();
        }
    }

    /**
     * 加载电台推荐列表
     */
    public final void loadRecommendList() {
        // Asks for three radio-type content lists with an empty list code.
        ContentListRecommendRequest param = new ContentListRecommendRequest();
        param.setContentListCode("");
        param.setSize(3);
        param.setContentListType("content_radio");

        requestIds.add(HttpManager.newPostRequest("blkg/recommend/content-list-recommend")
                .addObject(param)
                .enqueue(new ApiCallback<ApiResponse<ContentListRecommendResponse>, ContentListRecommendResponse>() {

                    @Override
                    public void onApiSuccess(ContentListRecommendResponse data) {
                        ArrayList<RecommendEntity> recommendEntityArrayList = new ArrayList<>();
                        // A null or empty response still passes an empty list to setMenuEntries.
                        if (data != null && data.getContentLists() != null && data.getContentLists().size() > 0) {
                            for (ContentListBean bean : data.getContentLists()) {
                                recommendEntityArrayList.add(new RecommendEntity(bean, "radioDetail", "blkg_radiouser_like_button"));
                            }
                        }
                        setMenuEntries(recommendEntityArrayList);
                    }

                    @Override
                    public void onError(int code, String content) {
                        super.onError(code, content);
                        Toaster.getInstance().showResource(R.string.request_failed);
                    }
                }));
    }

    /**
     * Does nothing when the list is empty. Otherwise it plays the station's list from the chosen
     * bean on, tagged "dtlb", with the station shown as its source.
     */
    public final void playFromList(int position, ContentBean bean) {
        List<ContentBean> contentBeans = adapter.getItems();
        if (contentBeans != null && contentBeans.size() != 0) {
            StringBuilder contentCodes = new StringBuilder();
            for (ContentBean contentBean : contentBeans) {
                // The first code is appended bare and later ones get a leading comma. If the first
                // code is empty the builder stays empty, so the next code is also appended without
                // a comma.
                if (TextUtils.isEmpty(contentCodes)) {
                    contentCodes.append(contentBean.getCode());
                    continue;
                }
                contentCodes.append("," + contentBean.getCode());
            }
            // The displayed station name becomes the playlist source ID before the player starts.
            ContentPlaylist.getInstance().setSourceId(mTvName.getText().toString());
            PlayActivity.startContents(hostActivity, contentCodes.toString(), position, 0, true, "dtlb", null);
        }
    }

    /**
     * Also used in initViews as the selected menu icon.
     */
    public int getEmptyIconRes() {
        return R.drawable.ic_default_song_bg_casual_and_uptodate;
    }
}
