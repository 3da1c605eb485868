/*
 * Shows the user's favourite song lists five rows per page, loaded from the server rather than
 * from a local manager. loadFavorites posts one request for up to 2000 entries. On success it
 * replaces the adapter contents, stores the server's row count and refreshes the empty view and
 * total hint; two LiveEventBus events trigger the same reload. Deleting a row posts a remove
 * request, and only its success callback edits the adapter, lowers the count and sends the update
 * through MessageClient. Focus flags and DataActivity's pending music focus decide whether an
 * empty list pulls focus onto its confirm button.
 */
package com.torrono.kalaok2.biz.mine.data.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.mine.data.adapter.SongListCollectionAdapter;
import com.torrono.kalaok2.biz.pagedetail.PageDetailActivity;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.FavoritesRemoveRequest;
import com.torrono.kalaok2.net.request.FavoritesSongRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.CollectionBean;
import com.torrono.kalaok2.widget.PageDetailCommonEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.libnetwork.ApiResponse;

import app.config.UserConfig;
import app.display.ResourceUtil;
import app.base.menu.MenuBaseActivity;
import app.im.ImUserState;
import app.im.MessageClient;
import app.data.model.ToggleItem;
import app.ui.decoration2.SpacingDecoration;
import app.util.RecyclerUtils;
import app.util.Toaster;
import app.net.HttpManager;
import app.tracklog.TrackLogger;

import java.util.ArrayList;
import java.util.Objects;

public class SongListCollectionFragment extends MenuBaseActivity implements SongListCollectionAdapter.SongListActionListener, PageDetailCommonEmptyView.OnConfirmListener {

    @BindView(R.id.recyclerView)
    TvPageRecyclerView mRecyclerView;
    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;
    @BindView(R.id.ll_total_number)
    LinearLayout mLlTotalNumber;
    @BindView(R.id.emptyView)
    PageDetailCommonEmptyView mEmptyView;
    private SongListCollectionAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Read from the arguments and cleared only in onPause. While set, a load does not scroll to
     * the top, and an empty list takes focus only if a delete is pending.
     */
    private boolean activeSwitchTab;
    /**
     * The server's row count, lowered by one per successful delete; the hint shows this value, not
     * the adapter size.
     */
    private int totalCount;
    /**
     * Time in milliseconds of the last accepted delete tap, used by the 200 ms guard.
     */
    private long lastRemoveTime = 0;
    /**
     * Set by every accepted delete. It lets an emptied list take focus even during a tab switch,
     * and is cleared when that happens.
     */
    private boolean pendingFocus = false;
    private TextView confirmButton;

    @Override
    public void initViews() {
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Five rows per page, the same 5 used in updateTotalInfo, in the page check after a delete
        // and in setColumnCount.
        mRecyclerView.setPageItemCount(5);
        mRecyclerView.setItemHeight(ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px90));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new SpacingDecoration(5));

        adapter = new SongListCollectionAdapter(getContext());
        adapter.setHasStableIds(true);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                updateTotalInfo();
            }
        });

        confirmButton = mEmptyView.getTvConfirm();
        confirmButton.setText(R.string.go_choose_songs);
        confirmButton.setNextFocusUpId(R.id.tab_host_item_3);
        confirmButton.setNextFocusLeftId(R.id.empty_view_focus);
        confirmButton.setNextFocusDownId(R.id.empty_view_focus);

        mEmptyView.setDescText("没有收藏歌单，去首页收藏一些歌单吧！");
        mEmptyView.setOnConfirmListener(this);
    }

    @Override
    public void onPostInit() {
        super.onPostInit();

        // Either event reloads the whole list from the server; the event values are not read.
        LiveEventBus.get().with("SongListFavorites.update").observe(this, value -> {
            loadFavorites();
        });

        LiveEventBus.get().with("IM.CollectSonglist", ToggleItem.class).observe(this, toggle -> {
            loadFavorites();
        });
    }

    @Override
    public void initData() {
        loadFavorites();
    }

    private int findFocusedPosition() {
        View currentFocusView = mRecyclerView.findFocus();
        if (currentFocusView != null) {
            RecyclerView.ViewHolder vh = mRecyclerView.findContainingViewHolder(currentFocusView);
            if (vh != null) {
                return vh.getLayoutPosition();
            }
        }
        return -1;
    }

    private void loadFavorites() {
        FavoritesSongRequest body = new FavoritesSongRequest();
        body.setUserId(UserConfig.getUserId());
        body.setRole(UserConfig.userRole);
        body.setType("songlist");
        body.setPageNumber(1);
        // Only page 1 with a size of 2000 is requested, so the rows shown come from that single
        // page.
        body.setPageSize(2000);

        requestIds.add(HttpManager.newPostRequest("blkg/favorite/list").addObject(body).enqueue(new ApiCallback<ApiResponse<BaseListBean<CollectionBean>>, BaseListBean<CollectionBean>>() {
            @Override
            public void onApiSuccess(BaseListBean<CollectionBean> result) {
                // A null result or a null list leaves the current rows and totalCount as they are
                // and only refreshes the views.
                if (result == null || result.getDataList() == null) {
                    updateEmptyState();
                    updateTotalInfo();
                } else {
                    totalCount = result.getRowCount();
                    ArrayList<CollectionBean> all = new ArrayList<>();
                    all.addAll(result.getDataList());
                    adapter.setItems(true, all);
                    updateEmptyState();
                    updateTotalInfo();

                    // Focus jumps to the first row only when rows exist and the tab was not
                    // reached by a switch.
                    if (!activeSwitchTab && adapter.getItemCount() > 0) {
                        RecyclerUtils.scrollToTopFocus(mRecyclerView);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // On failure only a toast is shown; rows and count stay unchanged.
                super.onError(errorCode, message);
                Toaster.getInstance().showResource(R.string.request_failed);
            }
        }));
    }

    /**
     * Linear search by code with Objects.equals; returns -1 when no row matches.
     */
    private int findPositionByCode(String code) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (Objects.equals(adapter.getItems().get(i).getCode(), code)) {
                return i;
            }
        }
        return -1;
    }

    private void updateEmptyState() {
        boolean isListEmpty = adapter.getItems().size() == 0;
        mEmptyView.setVisibility(isListEmpty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isListEmpty? View.GONE : View.VISIBLE);

        // Unlike the song tab, both targets point at cl_song_list_info when rows exist.
        LiveEventBus.get().with("favorites_update_tab_next_focus_down_id", Integer.class).post(
                isListEmpty ? R.id.empty_view_focus : R.id.cl_song_list_info);
        LiveEventBus.get().with("favorites_update_menu_next_focus_left_id", Integer.class).post(
                isListEmpty ? R.id.empty_view_focus : R.id.cl_song_list_info);

        // Pending music-button focus wins, so this method does not move focus.
        if (((DataActivity) getActivity()).isMusicFocusPending()) {
            return;
        }

        // Example: on a tab switch with no delete, an empty list keeps focus where it is. After
        // the last list is deleted, pendingFocus is true, so the confirm button gets focus and the
        // flag clears.
        if (isListEmpty && (!activeSwitchTab || pendingFocus)) {
            pendingFocus = false;
            confirmButton.requestFocus();
        }
    }

    private void updateTotalInfo() {
        mTvTotalNumber.setText(String.format(getString(R.string.format_total_items), totalCount));

        // With fewer than five rows the hint is hidden; otherwise it is hidden only when the last
        // row is fully visible.
        if(adapter.getItems().size() < 5) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int lastVisible = manager.findLastCompletelyVisibleItemPosition();
            int lastIndex = manager.getItemCount() - 1;

            // Hide the total hint once the end of the list is reached
            if (lastVisible == lastIndex) {
                mLlTotalNumber.setVisibility(View.INVISIBLE);
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the tab-switch flag is cleared here. This class has no resumed flag, so bus events
        // always reload from the server.
        activeSwitchTab = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unlike the song tab, pending music focus is handed back even right after a tab switch.
        if (((DataActivity) getActivity()).isMusicFocusPending()) {
            ((DataActivity) getActivity()).focusMusicButton();
        }

        if (getActivity() != null) {
            ((DataActivity) getActivity()).setColumnCount(5);
        }
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);

        activeSwitchTab = arguments.getBoolean("active_switch_tab");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_song_list_collection;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public String getPageCode() {
        return "";
    }

    @Override
    public void onItemClick(int position, CollectionBean data) {
        // Opens the "songListDetail" page for the row's code.
        PageDetailActivity.startPage(getActivity(), "songListDetail", data.getCode());
    }

    @Override
    public void onDeleteClick(int position, CollectionBean bean) {
        // Example: a tap at 1000 ms is accepted. A tap at 1150 is rejected with a toast and
        // lastRemoveTime stays 1000, so a tap at 1210 passes.
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore delete requests fired in quick succession
        if (currentTimeMillis - lastRemoveTime < 200) {
            Toaster.getInstance().showResource(R.string.op_too_fast);
            return;
        }

        lastRemoveTime = currentTimeMillis;
        pendingFocus = true;

        FavoritesRemoveRequest body = new FavoritesRemoveRequest();
        body.setUserId(UserConfig.getUserId());
        body.setRole(UserConfig.userRole);
        body.setType("songlist");
        body.setCode(bean.getCode());
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/remove").addObject(body).enqueue(new ApiCallback<ApiResponse<String>, String>() {
            @Override
            public void onApiSuccess(String result) {
                Toaster.getInstance().showResource(R.string.remove_success);

                // Uses the row's current position in the list. The last-row handling matches the song
                // tab, but with pages of 5 rows.
                int current = findPositionByCode(bean.getCode());
                // If the row is no longer in the list when the response arrives, current is -1.
                // The views are still refreshed and the update message is still sent.
                if (current >= 0) {
                    if (adapter.getItemCount() > 1 && current == adapter.getItemCount() - 1) {
                        RecyclerUtils.focusLastChildById(mRecyclerView, R.id.iv_delete);
                        // A focused position of 0, 5, 10, ... is the top row of a page, so the
                        // list scrolls back one viewport. With nothing focused the position is -1,
                        // and -1 % 5 is -1, so no scroll happens.
                        if (findFocusedPosition() % 5 == 0) {
                            int dy = mRecyclerView.getHeight() - mRecyclerView.getPaddingTop() - mRecyclerView.getPaddingBottom();
                            mRecyclerView.scrollBy(0, -dy);
                        }
                    }

                    adapter.removeItem(current);
                    totalCount--;
                }
                updateEmptyState();
                updateTotalInfo();

                // Sends the collection update for this code to the room from ImUserState.
                MessageClient.sendUpdateCollectionSonglist(ImUserState.getInstance().getRoomId(), bean.getCode(), false, true, null);
            }

            @Override
            public void onError(int errorCode, String message) {
                // On failure the row stays and an error toast shows; pendingFocus stays set and
                // lastRemoveTime keeps the tap time.
                super.onError(errorCode, message);
                Toaster.getInstance().showResource(R.string.delete_song_list_error);
            }
        }));

        // The click is logged as soon as the request is queued, whatever its result.
        TrackLogger.getInstance().logButtonSimple("blkg_collect_delete_button", "button");
    }

    @Override
    public void onConfirm() {
        // The empty view's confirm button opens MainActivity at a home column position and logs
        // the click.
        MainActivity.launchWithPosid(getContext(), "blkg_home_default_column", "posid", R.id.cl_dynamic_2);
        TrackLogger.getInstance().logButtonSimple("blkg_collect_pinyin_button", "button");
    }
}
