/*
 * Shows the user's favorited MP3 items as a paged vertical list, with a play-all button, a
 * public/hide toggle and an empty-state prompt. initViews wires the list, adapter, scroll listener
 * and empty view, and initData loads the favorites from the server in one page of up to 2000 items
 * plus one recommended radio list, whose code decides where the empty-state button leads.
 * onPostInit subscribes to LiveEventBus channels, so favorites added or removed elsewhere change
 * the adapter in place, while "HaveSome" events only repaint rows with a partial payload.
 * refreshEmptyState and refreshTotalNumber run after every list change to keep visibility, the
 * count label and focus consistent. focusPending, set on item click, carries a focus decision over
 * to the next empty-state refresh.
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
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.mine.data.adapter.MyRadioAdapter;
import com.torrono.kalaok2.biz.pagedetail.PageDetailActivity;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.ContentListRecommendRequest;
import com.torrono.kalaok2.net.request.FavoritesSongRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.CollectionBean;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.ContentListRecommendResponse;
import com.torrono.kalaok2.widget.DetailButtonView;
import com.torrono.kalaok2.widget.PageDetailCommonEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.libnetwork.ApiResponse;

import app.config.UserConfig;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.base.menu.MenuBaseActivity;
import app.ui.column.ColumnHelper;
import app.mine.radio.callback.RadioFragmentCallback;
import app.play.content.ContentPlaylist;
import app.play.content.LocalPlayManager;
import app.util.RecyclerUtils;
import app.util.Toaster;
import app.ui.decoration2.GridSpacingDecoration;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.display.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MyRadioFragment extends MenuBaseActivity implements MyRadioAdapter.ItemActionListener, PageDetailCommonEmptyView.OnConfirmListener {
    @BindView(R.id.dbv_all_play)
    public DetailButtonView mDbvAllPlay;
    @BindView(R.id.dbv_public_radio)
    public DetailButtonView mDbvPublicRadio;
    @BindView(R.id.empty_view)
    public PageDetailCommonEmptyView mEmptyView;
    @BindView(R.id.recycler_view)
    public TvPageRecyclerView mRecyclerView;
    @BindView(R.id.tv_total_number)
    public TextView mTvTotalNumber;
    @BindView(R.id.ll_total_number)
    public LinearLayout mLlTotalNumber;
    @BindView(R.id.tvIntro)
    public TextView mTvIntroduce;
    @BindView(R.id.tvName)
    public TextView mTvName;
    @BindView(R.id.tvFreePolicy)
    public TextView mTvFreePolicy;

    /**
     * Empty view's confirm TextView, cached in initViews; refreshEmptyState requests focus on it
     * when the list is empty, so it must be assigned before any load callback arrives.
     */
    public TextView confirmButton;

    /**
     * Current public state of the radio: seeded from config in initViews, flipped by
     * switchPublishStatus and overwritten by every updatePublicButton call.
     */
    public boolean radioPublic = false;
    public MyRadioAdapter radioAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Code of the first recommended radio list. It stays empty until requestRecommendedRadio
     * succeeds, and onConfirm uses its emptiness to pick the detail page or the home column.
     */
    public String radioCode = "";

    /**
     * Set by onItemClick and consumed once by the next refreshEmptyState, which moves focus to the
     * list top or the confirm button and clears it; while set, the favorite-add observer also
     * passes listFocused as false.
     */
    public boolean focusPending = false;
    /**
     * Time in ms of the last accepted delete click; starting at 0 means the first click always
     * passes the 200 ms check.
     */
    public long lastClickTime = 0;

    /**
     * Factory that attaches an empty argument bundle.
     */
    public static MyRadioFragment newInstance() {
        Bundle args = new Bundle();
        MyRadioFragment fragment = new MyRadioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cast assumes the host is a DataActivity. It only runs when getActivity() is non-null.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((DataActivity) getActivity()).setColumnCount(6);
        }
    }

    @Override
    public void onConfirm() {
        if (!TextUtils.isEmpty(radioCode)) {
            PageDetailActivity.dataLoaded = true;
            PageDetailActivity.startPage(getContext(), "radioDetail", radioCode);
        } else {
            if (ColumnHelper.isAutoPlayEnabled()) {
                MainActivity.launchWithPosid(getContext(), "blkg_home_radio_column", "posid", R.id.cl_dynamic_2);
            } else {
                MainActivity.launchWithPosid(getContext(), "blkg_home_musiness_column", "posid", R.id.cl_dynamic_2);
            }
        }
        TrackLogger.getInstance().logButtonSimple("blkg_my_radio_pinyin_button", "button");
    }

    @Override
    public void initViews() {
        setMenuSelected(getBackgroundResId());

        // Pages hold 6 rows of fixed height; the same 6 is the threshold in refreshTotalNumber and
        // the page-start test in the removal observer.
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPageItemCount(6);
        mRecyclerView.setItemHeight(ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px72));
        // Without an item animator, adds, removals and payload changes are applied with no
        // animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(6));
        mRecyclerView.requestFocus();

        radioAdapter = new MyRadioAdapter(getContext());
        // Stable ids let RecyclerView keep view holders matched to items across notify calls.
        radioAdapter.setHasStableIds(true);
        radioAdapter.setItemListener(this);
        mRecyclerView.setAdapter(radioAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputes the count label on each scroll, since it hides once the last row is
                // fully visible.
                refreshTotalNumber();
            }
        });

        confirmButton = mEmptyView.getTvConfirm();
        // Up, left and down navigation from the empty-state button all lead to the back_game_error
        // view.
        confirmButton.setNextFocusUpId(R.id.back_game_error);
        confirmButton.setNextFocusLeftId(R.id.back_game_error);
        confirmButton.setNextFocusDownId(R.id.back_game_error);
        mEmptyView.setButtonText("\u53bb\u6536\u85cf");
        mEmptyView.setDescText("\u6ca1\u6709\u6536\u85cfMP3\uff0c\u53bb\u9996\u9875\u6536\u85cf\u4e00\u4e9bMP3\u5427\uff01");
        mEmptyView.setOnConfirmListener(this);

        // 电台开放配置项
        mDbvPublicRadio.setVisibility(AppConfig.isConfigSet("open_radio") ? View.VISIBLE : View.GONE);
        // Whether the "open_radio" setting exists decides if the toggle is shown; whether it is
        // enabled decides the starting state, which updatePublicButton then renders.
        radioPublic = AppConfig.isConfigEnabled("open_radio");
        updatePublicButton(radioPublic);

        initRightMenu();
    }

    @Override
    public void onPostInit() {
        LiveEventBus.get()
                .with("HaveSome.requestListData", RequestStatus.class)
                .observe(this, status -> {
                    // On a successful list request every row is notified with the
                    // "part_update_have_some_status" payload, so only that part of each row
                    // rebinds.
                    if (RequestStatus.SUCCESS.equals(status)) {
                        radioAdapter.notifyItemRangeChanged(0, radioAdapter.getItemCount(), "part_update_have_some_status");
                    }
                });
        // Add and remove both use createHaveSomeObserver, which returns a new observer each call;
        // both only repaint matching rows.
        LiveEventBus.get()
                .with("HaveSome.add", ContentBean.class)
                .observe(this, createHaveSomeObserver());
        LiveEventBus.get()
                .with("HaveSome.remove", ContentBean.class)
                .observe(this, createHaveSomeObserver());
        LiveEventBus.get()
                .with("SongFavorites.add", ContentBean.class)
                .observe(this, new Observer<ContentBean>() {
                    @Override
                    public void onChanged(ContentBean contentBean) {
                        // Only MP3 items are appended. The list top gets focus only when neither
                        // the host's music focus nor this page's focusPending is pending.
                        if (contentBean != null && contentBean.isMp3()) {
                            radioAdapter.addItem(contentBean);
                            refreshEmptyState(!((DataActivity) getActivity()).isMusicFocusPending() && !focusPending);
                            refreshTotalNumber();
                        }
                    }
                });
        LiveEventBus.get()
                .with("SongFavorites.remove", ContentBean.class)
                .observe(this, new Observer<ContentBean>() {
                    @Override
                    public void onChanged(ContentBean contentBean) {
                        // Ignores null and non-MP3 items, then removes only the first row equal to
                        // the item, since the loop breaks after it.
                        if (contentBean == null || !contentBean.isMp3()) {
                            return;
                        }
                        List<ContentBean> list = radioAdapter.getItems();
                        for (int i = 0; i < list.size(); i++) {
                            if (contentBean.equals(list.get(i))) {
                                // When removing the last of several rows, focus first moves to the
                                // last child. findFocusedPosition is checked after that move: a
                                // result divisible by 6, e.g. 12, means the focused row begins a
                                // page, so the list scrolls up by its inner height, one page.
                                // NO_POSITION is -1, and -1 % 6 is -1 in Java, so no scroll
                                // happens when nothing is focused.
                                if (radioAdapter.getItemCount() > 1 && i == radioAdapter.getItemCount() - 1) { // 最后一条，重新找焦点
                                    if (!((DataActivity) getActivity()).isMusicFocusPending()) {
                                        RecyclerUtils.focusLastChildById(mRecyclerView, R.id.data_nav_my_radio);
                                    }
                                    if (findFocusedPosition() % 6 == 0) {
                                        int height = mRecyclerView.getHeight() - mRecyclerView.getPaddingTop() - mRecyclerView.getPaddingBottom();
                                        mRecyclerView.scrollBy(0, -height);
                                    }
                                }
                                // Removal comes after the focus step so that step still sees the
                                // old item count.
                                radioAdapter.removeItem(i);
                                // Passing false requests no list focus; an emptied list still
                                // sends focus to the confirm button.
                                refreshEmptyState(false);
                                refreshTotalNumber();
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // Passes clear as true so the loaded favorites replace the adapter contents.
        loadFavoriteSongs(true);
        LocalPlayManager.getInstance().getPlayList(false);
        // Fills radioCode for onConfirm in the background.
        requestRecommendedRadio();
    }

    /**
     * Returns the layout position of the row holding focus, or NO_POSITION (-1) when focus is
     * outside the list or not inside a row.
     */
    public final int findFocusedPosition() {
        View focusedView = mRecyclerView.findFocus();
        if (focusedView != null) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findContainingViewHolder(focusedView);
            if (viewHolder != null) {
                return viewHolder.getLayoutPosition();
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public final Observer<ContentBean> createHaveSomeObserver() {
        return new Observer<ContentBean>() {
            @Override
            public void onChanged(ContentBean contentBean) {
                // Null events are ignored. No break follows a match, so every row equal to the
                // item is repainted.
                if (contentBean == null) {
                    return;
                }
                List<ContentBean> list = radioAdapter.getItems();
                for (int i = 0; i < list.size(); i++) {
                    if (contentBean.equals(list.get(i))) {
                        radioAdapter.notifyItemChanged(i, "part_update_have_some_status");
                    }
                }
            }
        };
    }

    public void switchPublishStatus() {
        // Flips the local state, re-renders the button, shows a toast and posts the new value on
        // "UserInfo.radioPublishStatusChanged".
        radioPublic = !radioPublic;
        updatePublicButton(radioPublic);
        Toaster.getInstance().showResource(radioPublic ? R.string.radio_publishing : R.string.radio_hiding);
        LiveEventBus.get().with("UserInfo.radioPublishStatusChanged", Boolean.class).post(radioPublic);
    }

    public final void playAll() {
        ArrayList<ContentBean> contentBeans = radioAdapter.getItems();
        // An empty or null list starts nothing.
        if (contentBeans == null || contentBeans.size() == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Joins codes with commas and no trailing separator, e.g. codes A, B, C become "A,B,C";
        // playback starts at index 0 with source "none".
        for (int i = 0; i < contentBeans.size(); i++) {
            builder.append(contentBeans.get(i).getCode());
            builder.append(i == contentBeans.size() - 1 ? "" : ",");
        }
        PlayActivity.startContents(getActivity(), builder.toString(), 0, 0, true, "none", null);
        TrackLogger.getInstance().logButtonSimple("blkg_my_radio_play_all_button", "button");
    }

    public final void togglePublicRadio() {
        // Saves the inverted state without changing radioPublic here; the log key is chosen from
        // the value before the save.
        saveRadioOpen(!radioPublic);
        TrackLogger.getInstance().logButtonSimple(radioPublic ? "blkg_my_radio_hide_button" : "blkg_my_radio_play_all_button", "button");
    }

    public final void initRightMenu() {
        // Three right-menu entries that share one track key and differ in action key and icon.
        ArrayList<BaseRightMenuActivity.BaseMenuEntity> menuEntities = new ArrayList<>();
        menuEntities.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.radio_menu_aready_set), "", "haveSome", R.drawable.default_have_some_icon, "blkg_my_radio_right_button"));
        menuEntities.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.radio_menu_nearest_play), "", "historyVod", R.drawable.default_nearest_play_icon, "blkg_my_radio_right_button"));
        menuEntities.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.radio_menu_my_favorite), "", "myFavorite", R.drawable.default_my_favorite_press, "blkg_my_radio_right_button"));
        setMenuEntries(menuEntities);
    }

    /**
     * 请求推荐广播
     */
    public final void requestRecommendedRadio() {
        // Asks for a single "content_radio" recommendation with an empty list code; the request id
        // is stored in requestIds.
        ContentListRecommendRequest request = new ContentListRecommendRequest();
        request.setContentListCode("");
        request.setSize(1);
        request.setContentListType("content_radio");
        requestIds.add(HttpManager.newPostRequest("blkg/recommend/content-list-recommend")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<ContentListRecommendResponse>, ContentListRecommendResponse>() {
                    @Override
                    public void onApiSuccess(ContentListRecommendResponse data) {
                        // Keeps only the first list's code; a null body or an empty list leaves
                        // radioCode unchanged.
                        if (data != null && data.getContentLists() != null) {
                            if (data.getContentLists() != null && data.getContentLists().size() > 0) {
                                radioCode = data.getContentLists().get(0).getContentListCode();
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // Errors only show a toast, so radioCode keeps its previous value.
                        Toaster.getInstance().showResource(R.string.server_data_error);
                    }
                })
        );
    }

    public final void refreshTotalNumber() {
        mTvTotalNumber.setText(String.format(getString(R.string.total_number), radioAdapter.getItems().size()));
        // The label shows only when there are at least 6 items and the last one is not fully
        // visible. For example, 5 items hide it; 20 items at the top show it; scrolling until item
        // 19 is fully visible hides it.
        if (radioAdapter.getItems().size() < 6) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            // The cast relies on the LinearLayoutManager set in initViews.
            LinearLayoutManager layout = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layout.findLastCompletelyVisibleItemPosition() == layout.getItemCount() - 1) {
                mLlTotalNumber.setVisibility(View.INVISIBLE);
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }
        }
    }


    public final void refreshEmptyState(boolean listFocused) {
        boolean empty = radioAdapter.getItems().size() == 0;

        // Empty and list views are mutually exclusive; the public toggle also needs the
        // "open_radio" setting to exist.
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        mDbvAllPlay.setVisibility(empty ? View.GONE : View.VISIBLE);
        mDbvPublicRadio.setVisibility(!empty && AppConfig.isConfigSet("open_radio") ? View.VISIBLE : View.GONE);

        ((DataActivity) getActivity()).setRecommendNextFocusLeft(empty ? View.NO_ID : R.id.data_more_terminals);
        // A pending focus wins: it focuses the list top or, with no items, the confirm button,
        // clears the flag and returns, so listFocused is ignored.
        if (focusPending) {
            if (radioAdapter.getItemCount() > 0) {
                RecyclerUtils.scrollToTopFocus(mRecyclerView);
            } else {
                confirmButton.requestFocus();
            }
            focusPending = false;
            return;
        } else if (listFocused && !empty) {
            RecyclerUtils.scrollToTopFocus(mRecyclerView);
        }
        // Without a pending focus, an empty list always pulls focus to the confirm button.
        if (empty) {
            confirmButton.requestFocus();
        }
    }


    public final void updatePublicButton(boolean publish) {
        // Also writes radioPublic, so the field always matches what the button shows.
        radioPublic = publish;
        mDbvPublicRadio.setText(ResourceUtil.getString(publish ? R.string.radio_hide : R.string.radio_publish));
        mDbvPublicRadio.setIcon(ResourceUtil.getDrawable(publish ? R.drawable.selector_minefragment_music_showbtn : R.drawable.selector_minefragment_music_hidebtn));
    }

    @Override
    public void onCollect(int position, ContentBean videoBean) {
        LocalPlayManager.getInstance().addSong(videoBean);
        TrackLogger.getInstance().logButtonSimple("blkg_my_radio_add_button", "button");
    }

    @Override
    public void onCancelCollect(int position, ContentBean videoBean) {
        // Unlike onCollect, removal passes an extra flag of true.
        LocalPlayManager.getInstance().removeSong(videoBean, true);
        TrackLogger.getInstance().logButtonSimple("blkg_my_radio_un_add_button", "button");
    }

    @Override
    public void onDeleteClick(final int viewType, final ContentBean contentBean) {
        //判断连续点击
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastClickTime;
        if (diff < 200) {
            Toaster.getInstance().showResource(R.string.keep_click_tip);
            return;
        }
        lastClickTime = currentTime;
        // The row is not removed here; the adapter only loses rows in the SongFavorites.remove
        // observer.
        FavoritesManager.getInstance().removeFavoriteByCode(contentBean.getCode());
        TrackLogger.getInstance().logButtonSimple("blkg_my_radio_delete_button", "button");
    }

    @Override
    public void onItemClick(int position, ContentBean contentBean) {
        // Set before the empty check, so it stays set even if nothing starts; the next
        // refreshEmptyState consumes it.
        focusPending = true;
        ArrayList<ContentBean> contentBeans = radioAdapter.getItems();

        if (contentBeans == null || contentBeans.size() == 0) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < contentBeans.size(); i++) {
            builder.append(contentBeans.get(i).getCode());
            builder.append(i == contentBeans.size() - 1 ? "" : ",");
        }
        // The source id is the current name text, and playback starts at the clicked position with
        // source "wddt".
        ContentPlaylist.getInstance().setSourceId(mTvName.getText().toString());
        PlayActivity.startContents(getActivity(), builder.toString(), position, 0, true, "wddt", null);
    }

    @OnClick({R.id.dbv_all_play, R.id.dbv_public_radio})
    public void onClick(View view) {
        // Both ids arrive through debouncing listeners set up by the view binding.
        switch (view.getId()) {
            case R.id.dbv_all_play:
                playAll();
                break;
            case R.id.dbv_public_radio:
                togglePublicRadio();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.radio_fragment_layout;
    }

    public final void saveRadioOpen(final boolean publish) {
        // Stores the state as the string "1" or "0"; the result goes to a RadioFragmentCallback
        // built on this page.
        AppConfig.saveUserSetting("open_radio",
                publish ? "1" : "0",
                new RadioFragmentCallback(this));
    }

    public final void loadFavoriteSongs(boolean clear) {
        FavoritesSongRequest request = new FavoritesSongRequest();
        // Fetches one page of up to 2000 items, so favorites beyond that are never requested.
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setPageNumber(1);
        request.setPageSize(2000);
        requestIds.add(HttpManager.newPostRequest("blkg/favorite/list-mp3-content")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<BaseListBean<CollectionBean>>, BaseListBean<CollectionBean>>() {
                    @Override
                    public void onApiSuccess(BaseListBean<CollectionBean> mp3ListBean) {
                        // A null body or list leaves the adapter as it was but still refreshes the
                        // empty state, without focusing the list.
                        if (mp3ListBean != null && mp3ListBean.getDataList() != null) {
                            ArrayList<ContentBean> contentBeans = new ArrayList<>();
                            for (CollectionBean favoriteBean : mp3ListBean.getDataList()) {
                                contentBeans.add(new ContentBean(favoriteBean));
                            }
                            radioAdapter.setItems(clear, contentBeans);
                            // Passing true focuses the list top when the loaded list is non-empty.
                            refreshEmptyState(true);
                            refreshTotalNumber();
                        } else {
                            refreshEmptyState(false);
                            refreshTotalNumber();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // Errors only show a toast; the views stay as initViews left them.
                        Toaster.getInstance().showResource(R.string.server_data_error);
                    }
                })
        );
    }


    @Override
    public int getLayoutId2() {
        // Returns a string resource id, not a layout.
        return R.string.library_data_status_my_radio;
    }

    public int getBackgroundResId() {
        return R.drawable.menu_data_back_icon;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public String getPageCode() {
        return "blkg_my_radio_column";
    }
}
