/*
 * Shows the songs for one tag on a TV-style screen. The tag codes and title come from the
 * launching Intent, and one POST to blkg/content/search-by-tag fills a LabelDetailsAdapter list;
 * an empty view and a total-count badge are toggled to match. loadData must run its steps in
 * order: the adapter has to exist before the request callback writes into it. LiveEventBus
 * observers for HaveSome and SongFavorites events are added a second later and refresh rows with
 * partial payloads. Row actions arrive through ContentActionListener and go to LocalPlayManager,
 * FavoritesManager or PlayActivity, and the back key first returns focus to the top when it is
 * below the first page of eight rows.
 */
package com.torrono.kalaok2.biz.special.labeldetails;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.search.activity.OkboxActivity;
import com.torrono.kalaok2.biz.special.labeldetails.adapter.LabelDetailsAdapter;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.SearchByTagRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.widget.FocusInitView;
import com.torrono.kalaok2.widget.ListEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.lib.ai.R;
import com.torrono.libnetwork.ApiResponse;

import app.config.FavoritesManager;
import app.ui.listener.ContentActionListener;
import app.play.content.ContentPlaylist;
import app.play.content.LocalPlayManager;
import app.util.RecyclerUtils;
import app.util.Toaster;
import app.ui.decoration2.GridSpacingDecoration;
import app.core.log.Logger;
import app.display.ResourceUtil;
import app.net.HttpManager;
import app.tracklog.TrackLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门标签 - 通过标签查看具体歌曲列表的页面
 */
public class LabelDetailsActivity extends BaseActivity implements View.OnClickListener, ContentActionListener {

    @BindView(R.id.fiv_init_view)
    public FocusInitView mFocusInitView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_choose_song_by_phone)
    public TextView tvChooseSongByPhone;
    @BindView(R.id.tv_check_song_for_list)
    public TextView tvCheckSongForList;
    @BindView(R.id.tv_song_all_play)
    public TextView tvSongAllPlay;
    @BindView(R.id.tv_total_number)
    public TextView mTvTotalNumber;
    @BindView(R.id.ll_total_number)
    public LinearLayout mLlTotalNumber;
    @BindView(R.id.list_empty_view)
    public ListEmptyView mEmptyView;
    @BindView(R.id.cl_root)
    public ConstraintLayout mLayout;
    @BindView(R.id.recycler_view)
    public TvPageRecyclerView mRecyclerView; /** 歌单 列表**/

    public LabelDetailsAdapter adapter;
    /**
     * Rises by one after each non-empty response and resets to 1 on an empty one. This code sends
     * a single request, so that request uses page 1.
     */
    public int pageNumber = 1; /** 页码**/
    public int pageSize = 200; /** 每页歌曲数量**/
    /**
     * Null until the first non-empty response arrives; the scroll listener only recounts once it
     * is set.
     */
    public List<ContentBean> dataList = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_label_details;
    }


    @Override
    public String getPageCode2() {
        return "blkg_tag_detail_column";
    }

    @Override
    public boolean needsAccessLog() {
        return true;
    }


    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public void loadData() {
        // initViews must precede initTagData, because the request callback uses the adapter that
        // initViews creates.
        disableBackgroundLoading();
        initViews();
        initTagData();
        setListeners();
        mRecyclerView.postDelayed(this::observeLiveEvents, 1000);
    }

    public final void disableBackgroundLoading() {
        FavoritesManager.getInstance().setLoadEnabled(false);
        LocalPlayManager.getInstance().setLoadEnabled(false);
    }

    public final void observeLiveEvents() {
        // A successful full reload refreshes every row with a payload, so rows can redraw their
        // status part without a full rebind.
        LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class).observe(this, event -> {
            if (RequestStatus.SUCCESS.equals(event)) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "part_update_have_some_status");
            }
        });
        LiveEventBus.get().with("HaveSome.add", ContentBean.class).observe(this, createHaveSomeStatusObserver());
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).observe(this, createHaveSomeStatusObserver());

        LiveEventBus.get().with("SongFavorites.requestListData", RequestStatus.class).observe(this, event -> {
            if (RequestStatus.SUCCESS.equals(event)) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "part_update_collect_status");
            }
        });
        LiveEventBus.get().with("SongFavorites.add", ContentBean.class).observe(this, createCollectStatusObserver());
        LiveEventBus.get().with("SongFavorites.remove", ContentBean.class).observe(this, createCollectStatusObserver());
    }

    /**
     * Returns a new observer for each channel. It notifies every row whose bean equals the event's
     * bean, so duplicates in the list are all refreshed, and it ignores a null event.
     */
    public final Observer<ContentBean> createHaveSomeStatusObserver() {
        return songBean -> {
            if (songBean == null) return;
            List<ContentBean> data = adapter.getItems();
            for (int i = 0; i < data.size(); i++) {
                if (songBean.equals(data.get(i))) {
                    adapter.notifyItemChanged(i, "part_update_have_some_status");
                }
            }
        };
    }

    public final Observer<ContentBean> createCollectStatusObserver() {
        return songBean -> {
            if (songBean == null) return;
            List<ContentBean> data = adapter.getItems();
            for (int i = 0; i < data.size(); i++) {
                if (songBean.equals(data.get(i))) {
                    adapter.notifyItemChanged(i, "part_update_collect_status");
                }
            }
        };
    }

    public final void setListeners() {
        tvChooseSongByPhone.setOnClickListener(this);
        tvCheckSongForList.setOnClickListener(this);
        tvSongAllPlay.setOnClickListener(this);
    }

    /**
     * The tag codes go to the request unchecked, even when null. The title keeps its layout text
     * when the extra is missing or empty.
     */
    public final void initTagData() {
        /** 设置标签-标签id**/
        String tagCodes = getIntent().getStringExtra("tagCodes");
        loadTagSongs(tagCodes);

        /** 设置标题**/
        String tagTitle = getIntent().getStringExtra("tagTitle");
        if (!TextUtils.isEmpty(tagTitle)) {
            tvTitle.setText(tagTitle);
        }
    }

    public final void initViews() {
        mEmptyView.setDescText("很抱歉，该歌单的歌曲跑丢了！");
        mFocusInitView.requestFocusDelayed();

        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // Eight rows per page of px60 height; handleBackKey uses the same count of eight.
        mRecyclerView.setPageItemCount(8);
        mRecyclerView.setItemHeight(ResourceUtil.getDimensionPixelSize(R.dimen.px60));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(8));

        adapter = new LabelDetailsAdapter(this);
        adapter.setHasStableIds(true);
        adapter.setSongActionListener(this);
        mRecyclerView.setAdapter(adapter);


        // Each scroll recounts, so the badge can hide once the last row comes into view (see
        // refreshTotalNumber).
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(dataList != null){
                    refreshTotalNumber(dataList.size());
                }
            }
        });
    }

    /**
     * Requests one page of songs for the given tags, using pageNumber and pageSize (200). The id
     * returned by enqueue is kept in requestIds.
     */
    public final void loadTagSongs(String tagCodes) {
        SearchByTagRequest request = new SearchByTagRequest();
        request.getAppCode();
        request.setTagCodes(tagCodes);
        request.setConfigCode("5");
        request.setPageNumber(pageNumber);
        request.setPageSize(pageSize);
        requestIds.add(HttpManager.newPostRequest("blkg/content/search-by-tag").addObject(request)
                .enqueue(new ApiCallback<ApiResponse<BaseListBean<ContentBean>>, BaseListBean<ContentBean>>() {
                    @Override
                    public void onApiSuccess(BaseListBean<ContentBean> baseListBean) {
                        // A null body, a null list and an empty list are all treated as empty. The
                        // empty view is toggled from the adapter's current items, the badge is
                        // hidden and the page number resets.
                        if (baseListBean == null || baseListBean.getDataList() == null || baseListBean.getDataList().size() == 0) {
                            updateEmptyState();//如果数据是空置true,则展示一个空view
                            refreshTotalNumber(0); //刷新总歌曲数
                            pageNumber = 1;

                            return;
                        }
                        dataList = baseListBean.getDataList();
                        if(dataList != null){
                            // Focus moves to the list's top once the adapter holds the new rows.
                            // Then the empty state and count are refreshed, since both read the
                            // adapter or its layout.
                            adapter.setItems(true, dataList);
                            mRecyclerView.requestFocus();
                            RecyclerUtils.scrollToTopFocus(mRecyclerView);

                            //更新空状态
                            updateEmptyState();

                            //刷新总数
                            refreshTotalNumber(dataList.size());
                            pageNumber++;
                        }

                    }

                    // A failure only shows a reload hint; the list and page number stay as they
                    // were.
                    @Override
                    public void onError(int eCode, String eMsg) {
                        super.onError(eCode, eMsg);
                        Toaster.getInstance().showResource(R.string.label_label_details_load_data_error_reload_tip);
                    }
                }));
    }

    /**
     * A null context returns without starting anything. initTagData reads both extras back.
     */
    public static void start(Context context, String tagCodes, String tagTitle) {
        if (context == null) return;

        Intent intent = new Intent(context, LabelDetailsActivity.class);
        intent.putExtra("tagCodes", tagCodes);
        intent.putExtra("tagTitle", tagTitle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose_song_by_phone:
                OkboxActivity.start((Context) this);
                TrackLogger.getInstance().logButtonSimple("blkg_search_qr_button", "button");
                break;
            case R.id.tv_check_song_for_list:
                DataActivity.start(this, "haveSome");
                TrackLogger.getInstance().logButtonSimple("blkg_search_point_button", "button");
                break;

            // Codes A, B and C become "A,B,C", with no separator after the last code, and playback
            // is started with index 0. An empty list returns before the click is logged.
            case R.id.tv_song_all_play:
                /** 将当前界面的歌单集合给到播放界面 **/
                ArrayList<ContentBean> songList = adapter.getItems();
                if (songList == null || songList.size() == 0) {
                    return;
                }

                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < songList.size(); i++) {
                    sb.append(songList.get(i).getCode()).append(i == songList.size() - 1 ? "" : ",");
                }
                PlayActivity.startContents(this, sb.toString(), 0, 0, true, "none", null);

                TrackLogger.getInstance().logButtonSimple("blkg_recom_play_all_button", "button");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                return handleBackKey(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Acts only while the list holds focus. With focus on row 9, 9 / 8 = 1, so focus jumps to row
     * 0 and the key is consumed. Rows 0 to 7 give 0, and the press goes to the default handling. A
     * position of -1 also falls through.
     */
    public final boolean handleBackKey(int keyCode, KeyEvent event) {
        TvPageRecyclerView recyclerView = mRecyclerView;
        if (recyclerView == null) {
            return super.onKeyDown(keyCode, event);
        }
        if (!recyclerView.hasFocus()) {
            return super.onKeyDown(keyCode, event);
        }
        View focusView = recyclerView.findFocus();
        if (focusView == null) {
            // With no focused descendant, the event goes to dispatchKeyEvent rather than
            // onKeyDown.
            return super.dispatchKeyEvent(event);
        } else {
            int position = recyclerView.getChildAdapterPosition(recyclerView.findContainingItemView(focusView));
            Logger.debug("SearchByTagDetailsActivity", "focus position = " + position);
            // focus is beyond the first page of 8 items
            if (position != -1 && position / 8 > 0) {
                focusFirstItem(recyclerView);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The scroll takes effect on a later layout, so a global-layout listener waits until the list
     * reports it is at the top. It then removes itself and focuses the view at position 0; until
     * then it runs on every layout. The toast tells the user that a second back press leaves the
     * page.
     */
    public final void focusFirstItem(RecyclerView recyclerView) {
        recyclerView.scrollToPosition(0);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                if (RecyclerUtils.isAtTop(recyclerView)) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // 获取之前位于顶部的 ItemView
                    View focusView = layoutManager.findViewByPosition(0);
                    focusView.requestFocus();
                    focusView.requestFocusFromTouch();
                }
            }
        });
        Toaster.getInstance().show("再按【返回键】退出当前页！");
    }


    // update total number
    public final void refreshTotalNumber(int size) {
        if (size > 99) {
            mTvTotalNumber.setText(String.format(getString(R.string.format_total_max), 99));
            mTvTotalNumber.setVisibility(View.VISIBLE);
        } else if (size == 0) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            mTvTotalNumber.setText(String.format(getString(R.string.format_total_label), size));
            mTvTotalNumber.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            mLlTotalNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list and the empty view are always shown as opposites, decided by what the adapter holds
     * rather than by the response.
     */
    public final void updateEmptyState() {
        int itemCount = adapter.getItems().size();
        boolean isEmptyListData = itemCount == 0;
        mEmptyView.setVisibility(isEmptyListData ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isEmptyListData ? View.GONE : View.VISIBLE);
    }


    /**
     * Logs the un-add button, then removes the song through LocalPlayManager.
     */
    @Override
    public void onPlay(int position, ContentBean contentBean) {
        TrackLogger.getInstance().logButtonSimple("blkg_search_un_add_button","button");
        LocalPlayManager.getInstance().removeSong(contentBean, true);
    }

    /**
     * Logs the collect button and adds the bean to FavoritesManager.
     */
    @Override
    public void onDetail(int position, ContentBean bean) {
        TrackLogger.getInstance().logButtonSimple("blkg_search_collects_button","button");
        FavoritesManager.getInstance().addFavorite(bean);
    }

    /**
     * Logs the un-collect button and removes the bean from FavoritesManager.
     */
    @Override
    public void onTop(int position, ContentBean bean) {
        TrackLogger.getInstance().logButtonSimple("blkg_search_un_collects_button","button");
        FavoritesManager.getInstance().removeFavorite(bean);
    }

    @Override
    public void onAdd(int position, ContentBean contentBean) {
        TrackLogger.getInstance().logButtonSimple("blkg_search_add_button","button");
        LocalPlayManager.getInstance().addSong(contentBean);
    }

    /**
     * Starts playback of the whole list, passing the row's position and the comma-joined codes.
     * The page title is set as the playlist source id first. The click is logged with the song's
     * code even if the list turns out empty.
     */
    @Override
    public void onRemove(int position, ContentBean contentBean) {
        TrackLogger.getInstance().logButtonSimple("blkg_song_button@" + contentBean.getCode(), "button");
        /**获取列表内所有代码*/
        ArrayList<ContentBean> list = adapter.getItems();

        if (list == null || list.size() == 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getCode()).append(i == list.size() - 1 ? "" : ",");
        }

        //当前本地播放列表
        ContentPlaylist.getInstance().setSourceId(tvTitle.getText().toString());
        PlayActivity.startContents(this, sb.toString(), position, 0, true, "lslb", null);
    }
}
