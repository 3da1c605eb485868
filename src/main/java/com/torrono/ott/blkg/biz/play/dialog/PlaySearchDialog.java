/*
 * Runs a full-screen on-screen search dialog for a TV song player: a 6-column letter and digit
 * keyboard builds a pinyin query in a text view, and every edit fires a paged server search whose
 * results fill a vertical song list. Before any search, opening the dialog loads a recommendation
 * group list, which in turn supplies a recommended-song list id and the search hint. Three
 * disposable request handles are shared state: starting a search cancels both recommendation calls
 * and any earlier search, and scrolling near the list end asks for the next page. Event-bus
 * observers repaint the per-song "have some" and favorites marks when those lists change
 * elsewhere.
 */
package com.torrono.ott.blkg.biz.play.dialog;

import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseScaleAdapter;
import com.torrono.ott.blkg.biz.play.adapter.PlayKeyboardAdapter;
import com.torrono.ott.blkg.biz.play.adapter.PlaySearchResultAdapter;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.RequestStatus;
import com.torrono.ott.blkg.common.help.SongFavoritesListHelper;
import com.torrono.ott.blkg.enums.FavoritesTypeEnum;
import com.torrono.ott.blkg.views.CenterFocusRecyclerView;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.GetRecommendSingerRequest;
import com.torrono.tv.lib.core.net.request.GetRecommendSongRequest;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.request.SearchSongByPinyinRequest;
import com.torrono.tv.lib.core.net.response.GetRecommendSingerResponse;
import com.torrono.tv.lib.core.net.response.GetRecommendSongResponse;
import com.torrono.tv.lib.core.net.response.SearchSongByPinyinResponse;
import com.torrono.tv.lib.core.net.response.SongBean;
import com.torrono.tv.lib.core.net.response.beans.PbBean;
import com.torrono.tv.lib.core.net.response.epg.Group;
import com.torrono.tv.lib.core.net.response.epg.Metadata;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own dialog key listener, show listener and keyboard item-click listener, so all
 * three are wired to this instance in onActivityCreated and initKeyboardRecyclerView.
 */
public class PlaySearchDialog extends AbsPlayDialog implements
        DialogInterface.OnKeyListener, DialogInterface.OnShowListener,
        BaseScaleAdapter.OnItemClickListener {
    /**
     * The first page number sent to the server; paging here counts from 1, not 0.
     */
    public static final int DEFAULT_PAGE_INDEX = 1;
    @BindView(R.id.btn_play_search_clear)
    Button mBtnClear;
    @BindView(R.id.btn_play_search_delete)
    Button mBtnDelete;
    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.rv_play_search_song)
    CenterFocusRecyclerView mRecyclerViewSearchResult;
    @BindView(R.id.rv_play_keyboard_total)
    RecyclerView mRecyclerViewKeyboard;
    @BindView(R.id.tv_play_search_song)
    TextView mTvPlaySearchSong;
    @BindView(R.id.tv_play_search_result)
    TextView mTvPlaySearchResult;

    private PlayKeyboardAdapter mKeyBoardAdapter;
    private PlaySearchResultAdapter mAdapter;

    /**
     * True only after a search page reports that a further page exists and the page cap is not yet
     * reached; checkLoadMore requests nothing while it is false.
     */
    private boolean mHasMore;
    /**
     * Count shown in the result label: the server row count after a search page, the list size
     * after recommended songs, or 0 when cleared or failed.
     */
    private int mTotalNumber;

    /**
     * Set false on each show and true on the first non-empty query, so clearing the text before
     * any search leaves the recommended list in place.
     */
    private boolean mIsSearched = false; // 是否执行了搜索

    /**
     * Each search page holds up to 100 songs; with the 10-page cap below, at most 1000 songs are
     * loaded, which matches the adapter limit of mPageSize * 10.
     */
    private int mPageSize = 100;
    /**
     * The page number the next search request will send; a refresh resets it to 1 and each
     * successful page that reports more increments it.
     */
    private int mCurrentPage = DEFAULT_PAGE_INDEX;
    /**
     * Upper bound on the page number that can trigger another page load; after page 10 returns,
     * mHasMore stays false even if the server has more pages.
     */
    public final int maxPage = 10;



    /**
     * Inflated once and reused across onCreateView calls, so bound views and adapters keep their
     * state while the fragment instance lives.
     */
    private View mRootView;
    private Unbinder mUnbinder;

    public PlaySearchDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a reused view, detach it from its old parent first, because Android rejects adding a
        // view that already has a parent.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(R.layout.older_dialog_play_search, container, false);
        }
        return mRootView;
    }

    /**
     * Chooses the focus behaviour: when true the search text takes focus on show, and the first
     * DPAD_UP moves focus into the keyboard.
     */
    private boolean topDialog;

    /**
     * Must be set before the dialog is shown, since onShow and onKey read it.
     */
    public void setTopDialog(boolean topDialog) {
        this.topDialog = topDialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the cached root view rather than the passed view; the two are the same
        // object because onCreateView returns mRootView.
        mUnbinder = ButterKnife.bind(this, mRootView);
        finishCreateView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before super.onActivityCreated, because the dialog fragment sets
        // the content view there and the window rejects feature requests once content has been
        // added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // After super, the window is styled to be transparent and to fill the screen, and outside
        // touches do not cancel it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnShowListener(this);
        getDialog().setOnKeyListener(this);
        // The inherited dismiss listener is attached only if one was supplied before this point.
        if (dismissListener != null)
            getDialog().setOnDismissListener(dismissListener);
        // Observers are registered with this fragment as lifecycle owner, so they stop delivering
        // when the fragment is destroyed.
        registerLiveBusEvent();
        // Starts the recommendation chain and asks both list helpers to load their song lists,
        // which later drive the status repaints.
        onRequestData();
    }


    @Override
    public void onShow(DialogInterface dialog) {
        // Resets search state on every show, so reopening the dialog begins at page 1 with no
        // pending load-more.
        mIsSearched = false;
        // Focusable is restored here because onKey turns it off after the first upward move into
        // the keyboard.
        if (topDialog) {
            mTvPlaySearchSong.setFocusable(true);
            mTvPlaySearchSong.requestFocus();
        }
        mEmptyView.setVisibility(View.GONE);
        mCurrentPage = DEFAULT_PAGE_INDEX;
        mHasMore = false;

        if (showListener != null) {
            showListener.onShow(dialog);
        }
    }


    /**
     * Sets up the keyboard, the result list and the text watcher; all three need the views bound
     * in onViewCreated.
     */
    private void finishCreateView() {
        initKeyboardRecyclerView();
        initSearchResultRecyclerView();
        initSearchListener();
    }

    private void initKeyboardRecyclerView() {
        // Six columns lay out the 36 keys in six rows of six: A to Z fill four rows and two keys,
        // then the digits follow.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6);
        mRecyclerViewKeyboard.setLayoutManager(gridLayoutManager);
        mRecyclerViewKeyboard.setItemAnimator(null);
        String[] keyStrings = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
                "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        mKeyBoardAdapter = new PlayKeyboardAdapter(getContext());
        // Stable ids let the RecyclerView keep item identity across the addAll refresh below.
        mKeyBoardAdapter.setHasStableIds(true);
        mRecyclerViewKeyboard.setAdapter(mKeyBoardAdapter);
        // The true argument passes the refresh flag, the same way the search path does for a new
        // result set.
        mKeyBoardAdapter.addAll(true, Arrays.asList(keyStrings));
        mKeyBoardAdapter.setOnItemClickListener(this);
    }

    private void initSearchResultRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerViewSearchResult.setLayoutManager(layoutManager);
        mRecyclerViewSearchResult.setItemAnimator(null);
        mAdapter = new PlaySearchResultAdapter(getContext());
        mAdapter.setHasStableIds(true);
        // Caps the result list at 1000 items (100 times 10), matching the most that ten search
        // pages can return.
        mAdapter.setMaxSongItemNumber(mPageSize * 10);
        mAdapter.setOnItemOperateListener(new PlaySearchResultAdapter.OnItemOperateListener() {
            @Override
            public void onAddToHaveSomeList(int position, SongBean songBean) {
                HaveSomeListHelper.instance().addSong(songBean);
            }

            @Override
            public void onRemoveFromHaveSomeList(int position, SongBean songBean) {
                HaveSomeListHelper.instance().removeSong(songBean);
            }

            @Override
            public void onRemoveSongCollect(int position, SongBean songBean) {
                SongFavoritesListHelper.instance().removeSong(songBean);
            }

            @Override
            public void onAddSongCollect(int position, SongBean songBean) {
                SongFavoritesListHelper.instance().addSong(songBean);
            }

            @Override
            public void onPlay(int position, SongBean songBean) {
                // Playing a song closes the dialog first, then puts that song at the top of the
                // "have some" list through its helper.
                dismiss();
                HaveSomeListHelper.instance().addAndTopSong(songBean);
            }
        });
        mRecyclerViewSearchResult.setAdapter(mAdapter);
        // Every scroll step checks whether the last fully visible row is near the end so the next
        // page can be fetched.
        mRecyclerViewSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                checkLoadMore();
            }
        });
    }


    private void initSearchListener() {
        mTvPlaySearchSong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the view text rather than the Editable, trimmed, so a query of only spaces
                // counts as empty.
                String key = mTvPlaySearchSong.getText().toString().trim();
                if (key.isEmpty()) {
                    // Clearing is done only after a search has run; this stops an empty text at
                    // show time from wiping the recommended songs.
                    if (mIsSearched) {
                        // Cancels any in-flight search so a late response cannot refill the list
                        // after the user has cleared the query.
                        disposeObserver(mSearchSongByPinyinDisposableObserver);
                        mAdapter.clearData();
                        mTotalNumber = 0;
                        updateEmptyView();
                        updateTotalNumber();
                    }
                } else {
                    // Each non-empty change starts a fresh search from page 1; the refresh path
                    // cancels the previous search, so typing "AB" quickly leaves only the "AB"
                    // request alive.
                    mIsSearched = true;
                    requestSearchSongByPinyin(true);
                    // These run before the response arrives, so the empty view and count show the
                    // list as it was until the callback updates them again.
                    updateEmptyView();
                    updateTotalNumber();
                }
            }
        });
    }

    @OnClick({R.id.btn_play_search_clear, R.id.btn_play_search_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_play_search_clear:
                clearSearchInput();
                break;
            case R.id.btn_play_search_delete:
                deleteSearchInput();
                break;
            default:
                break;
        }
    }

    private void deleteSearchInput() {
        String text = mTvPlaySearchSong.getText().toString();
        // Removes one trailing character; on an empty text nothing is set, so the text watcher
        // does not fire.
        if (text.length() > 0) {
            mTvPlaySearchSong.setText(text.substring(0, text.length() - 1));
        }
    }

    private void clearSearchInput() {
        mTvPlaySearchSong.setText("");
    }


    private DisposableObserver mRecommendSingerDisposableObserver;

    /**
     * 请求-获取推荐歌手分组
     * 1.“50歌曲”分组的第一条数据是推荐歌曲的id，再用它请求推荐歌曲
     * 2.“2条搜索文本”分组中指定id的数据是搜索文本框hint
     */
    private void requestRecommendSinger() {
        // Starts a request only when none is in flight, so repeated calls while one is pending are
        // ignored.
        if (mRecommendSingerDisposableObserver == null || mRecommendSingerDisposableObserver.isDisposed()) {
            GetRecommendSingerRequest request = new GetRecommendSingerRequest();
            request.setCode("v63_search_song");
            request.setAppVersion(Config.EPG_APP_VERSION);
            request.setRole(Config.ROLE);
            request.setHackContent(false);
            request.setFetchChildren(false);
            request.setFetchRecommendSong(false);
            mRecommendSingerDisposableObserver = NetHelper.getInstance().getRecommendSinger(request,
                    new NetCallback<GetRecommendSingerResponse>() {
                        @Override
                        public void onSuccess(GetRecommendSingerResponse response) {
                            // Scans every group: one named group gives the recommended-song list
                            // id, and another gives the hint text.
                            List<Group> groupList = response.getEpg().getGroupList();
                            for (Group group : groupList) {
                                // The first metadata value of this group is taken as the id for
                                // requestRecommendSong; continue skips the hint check for this
                                // group.
                                if ("50\u6b4c\u66f2".equals(group.getName())) {
                                    List<Metadata> metadataList = group.getMetadataList();
                                    String id = metadataList.get(0).getValue();
                                    requestRecommendSong(id);
                                    continue;
                                }

                                // Within the hint group, only the metadata whose value equals the
                                // fixed id sets the hint; if several match, the last label wins.
                                if ("2\u6761\u641c\u7d22\u6587\u672c".equals(group.getName())) {
                                    List<Metadata> metadataList = group.getMetadataList();
                                    for (Metadata metadata : metadataList) {
                                        if ("14653120".equals(metadata.getValue())) {
                                            mTvPlaySearchSong.setHint(metadata.getLabel());
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(String s) {
                            // On failure only the empty view and count are refreshed, so whatever
                            // the list already holds stays visible.
                            updateEmptyView();
                            updateTotalNumber();
                        }
                    });
        }

    }

    private DisposableObserver mRecommendSongDisposableObserver;

    /**
     * 请求-获取推荐歌曲列表
     */
    private void requestRecommendSong(String id) {
        // Guarded like the recommendation request, so only one recommended-song load runs at a
        // time.
        if (mRecommendSongDisposableObserver == null || mRecommendSongDisposableObserver.isDisposed()) {
            GetRecommendSongRequest request = new GetRecommendSongRequest();
            request.setId(id);
            mRecommendSongDisposableObserver = NetHelper.getInstance().getRecommendSong(request, new NetCallback<GetRecommendSongResponse>() {
                @Override
                public void onSuccess(GetRecommendSongResponse response) {
                    List<SongBean> songBeans = response.getPb().getDataList();

                    if (songBeans != null && songBeans.size() > 0) {
                        // Marks are matched to songs by index; a mark list shorter than the song
                        // list makes get(i) throw, which is caught and printed, so that song keeps
                        // no mark.
                        ArrayList<MarkBean> markBeans = response.getMarkList();
                        for (int i = 0; i < songBeans.size(); i++) {
                            SongBean songBean = songBeans.get(i);
                            if (markBeans != null) {
                                try {
                                    songBean.setMarkBean(markBeans.get(i));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Loads the recommended songs with the refresh flag set.
                        mAdapter.addAll(true, songBeans);

                        // The count shown for recommendations is the adapter size, not a server
                        // row count.
                        mTotalNumber = mAdapter.getItems().size();
                        updateEmptyView();
                        updateTotalNumber();
                    } else {
                        // An empty or missing list clears the adapter and shows the empty view
                        // with a count of 0.
                        mAdapter.clearData();
                        mTotalNumber = 0;
                        updateEmptyView();
                        updateTotalNumber();
                    }
                }

                @Override
                public void onError(String s) {
                    mAdapter.clearData();
                    mTotalNumber = 0;
                    updateEmptyView();
                    updateTotalNumber();
                }
            });
        }

    }

    private void updateEmptyView() {
        // Shows exactly one of the empty view and the result list, based on the adapter item
        // count.
        boolean empty = mAdapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerViewSearchResult.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void updateEditText(String text){
        // Appends the pressed key to the current text; setText triggers the text watcher, so each
        // key press starts a new search.
        mTvPlaySearchSong.setText(String.format("%s%s", mTvPlaySearchSong.getText().toString(), text));
    }

    private void registerLiveBusEvent(){
        // A successful reload of the "have some" list repaints every row with a partial payload,
        // so only the status mark is rebound, not the whole row.
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA,
                RequestStatus.class)
                .observe(this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(@Nullable RequestStatus requestStatus) {
                        if (RequestStatus.SUCCESS.equals(requestStatus)) {
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(),
                                    "part_update_have_some_status");
                        }
                    }
                });

        // Add and remove events share one observer type: each row equal to the changed song is
        // repainted.
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD, SongBean.class)
                .observe(this, getHaveSomeStatusChangeObserver());

        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class)
                .observe(this, getHaveSomeStatusChangeObserver());

        LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_REQUEST_LIST_DATA,
                RequestStatus.class)
                .observe(this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(@Nullable RequestStatus requestStatus) {
                        if (RequestStatus.SUCCESS.equals(requestStatus)) {
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(),
                                    "part_update_collect_status");
                        }
                    }
                });

        LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_ADD, SongBean.class)
                .observe(this, getCollectStatusChangeObserver());

        LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_REMOVE, SongBean.class)
                .observe(this, getCollectStatusChangeObserver());
    }

    /**
     * Builds a new observer per call; it walks all adapter items and repaints every row that
     * equals the song, so duplicates in the list are all updated.
     */
    @NonNull
    private Observer<SongBean> getHaveSomeStatusChangeObserver() {
        return new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                if (songBean != null) {
                    List<SongBean> songBeans = mAdapter.getItems();
                    for (int i = 0; i < songBeans.size(); i++) {
                        // Matching uses SongBean.equals, so which rows count as the same song
                        // depends on that method.
                        if (songBean.equals(songBeans.get(i))) {
                            mAdapter.notifyItemChanged(i,
                                    "part_update_have_some_status");
                        }
                    }
                }
            }
        };
    }

    @NonNull
    private Observer<SongBean> getCollectStatusChangeObserver() {
        return new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                if (songBean != null) {
                    List<SongBean> songBeans = mAdapter.getItems();
                    for (int i = 0; i < songBeans.size(); i++) {
                        if (songBean.equals(songBeans.get(i))) {
                            mAdapter.notifyItemChanged(i,
                                    "part_update_collect_status");
                        }
                    }
                }
            }
        };
    }

    private void onRequestData() {
        requestRecommendSinger();
        // The false argument is passed to both helpers; their song lists feed the status events
        // observed above.
        SongFavoritesListHelper.instance().getSongBeans(false);
        HaveSomeListHelper.instance().getSongBeans(false);
    }

    @Override
    public void onItemClick(int position) {
        // The keyboard adapter item at the clicked position is the key text, such as "A" or "7",
        // appended to the query.
        updateEditText(mKeyBoardAdapter.getItem(position));
    }


    private DisposableObserver mSearchSongByPinyinDisposableObserver;

    /**
     * 请求-拼音歌曲搜索列表
     *
     * @param isRefresh true-刷新 false-loadmore
     */
    private void requestSearchSongByPinyin(boolean isRefresh) {

        // Any search cancels both recommendation requests, so their late responses cannot
        // overwrite search results.
        disposeObserver(mRecommendSingerDisposableObserver);
        disposeObserver(mRecommendSongDisposableObserver);

        // A refresh cancels the old search and restarts at page 1; a load-more instead returns
        // early if a search is still in flight, so pages are never requested twice at once.
        if (isRefresh) {
            disposeObserver(mSearchSongByPinyinDisposableObserver);
            mHasMore = false;
            mCurrentPage = DEFAULT_PAGE_INDEX;
        } else {
            if (mSearchSongByPinyinDisposableObserver != null && !mSearchSongByPinyinDisposableObserver.isDisposed()) {
                return;
            }
        }
        SearchSongByPinyinRequest request = new SearchSongByPinyinRequest();
        // Sends the current page number and the page size of 100; the query is the trimmed text,
        // the same value the text watcher checked.
        request.setPageable(true);
        request.setCurrent(mCurrentPage);
        request.setPageSize(mPageSize);
        request.setUserid(Config.USER_ID);
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setPlatform(BaseConfig.PLATFORM);
        request.setPinyin(mTvPlaySearchSong.getText().toString().trim());
        request.setType(FavoritesTypeEnum.SONG.getValue());
        request.setFilter(false);
        mSearchSongByPinyinDisposableObserver =
                NetHelper.getInstance().searchSongByPinyin(request,
                        new NetCallback<SearchSongByPinyinResponse>() {
                            @Override
                            public void onSuccess(SearchSongByPinyinResponse response) {
                                // A null response or page body still refreshes the UI, and on a
                                // refresh it first clears the list and zeroes the count.
                                if (response == null || response.getPb() == null) {
                                    // 管他呢，有数据更新UI，没数据也更新UI
                                    if (isRefresh) {
                                        mAdapter.clearData();
                                        mTotalNumber = 0;
                                    }
                                    updateEmptyView();
                                    updateTotalNumber();
                                } else {
                                    PbBean pbBean = response.getPb();
                                    // More pages are allowed only while the returned page is below
                                    // both the server page count and the cap; for example page 3
                                    // of 12 sets mHasMore and moves to page 4, while page 10 of 12
                                    // stops.
                                    int currentPage = pbBean.getCurrent();
                                    int totalPage = pbBean.getPageCount();
                                    if (currentPage < totalPage && currentPage < maxPage) {
                                        mHasMore = true;
                                        mCurrentPage++;
                                    } else {
                                        mHasMore = false;
                                    }

                                    ArrayList<SongBean> songBeans = pbBean.getDataList();
                                    if (songBeans != null && songBeans.size() > 0) {
                                        ArrayList<MarkBean> markBeans = response.getMarkList();
                                        for (int i = 0; i < songBeans.size(); i++) {
                                            SongBean songBean = songBeans.get(i);
                                            if (markBeans != null) {
                                                try {
                                                    songBean.setMarkBean(markBeans.get(i));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        // A refresh replaces the list and a load-more appends,
                                        // using isRefresh from the enclosing call.
                                        mAdapter.addAll(isRefresh, songBeans);

                                        // The count shown is the server total row count, so it can
                                        // exceed the 1000 songs the list can hold.
                                        mTotalNumber = pbBean.getRowCount();
                                        updateTotalNumber();
                                        updateEmptyView();
                                        // After a new query, the list jumps back to the top so the
                                        // user sees the first result, not the old scroll position.
                                        if (isRefresh && mAdapter.getItemCount() > 0) {
                                            mRecyclerViewSearchResult.scrollToPosition(0);
                                        }
                                    } else {
                                        // An empty page clears the list only on a refresh; an
                                        // empty load-more page keeps what is already shown.
                                        if (isRefresh) {
                                            mAdapter.clearData();
                                            mTotalNumber = 0;
                                        }
                                        updateEmptyView();
                                        updateTotalNumber();

                                    }
                                }
                            }

                            @Override
                            public void onError(String s) {
                                // On a failed load-more the loaded songs and count stay; mHasMore
                                // keeps its last value, so scrolling can retry the same page.
                                if (isRefresh) {
                                    mAdapter.clearData();
                                    mTotalNumber = 0;
                                }
                                updateEmptyView();
                                updateTotalNumber();
                            }
                        });
    }

    private void updateTotalNumber() {
        // Counts above 999 use a fixed "999+" string; otherwise the number is formatted in, for
        // example 250 gives the count form with 250.
        if (mTotalNumber > 999) {
            mTvPlaySearchResult.setText(R.string.format_a_total_of_999_plus_first);
        } else {
            mTvPlaySearchResult.setText(getString(
                    R.string.format_a_total_of_number_first, mTotalNumber));
        }
    }

    /**
     * 检测是否需要分页
     */
    private void checkLoadMore() {
        LinearLayoutManager layoutManager = (LinearLayoutManager)
                mRecyclerViewSearchResult.getLayoutManager();
        // Loads more once the last fully visible row is within 10 of the end: with 100 items,
        // reaching row 90 triggers the next page.
        int lastCompletelyVisibleItemPosition = layoutManager
                .findLastCompletelyVisibleItemPosition();
        // This runs on every scroll step; the in-flight guard in the search method keeps it from
        // sending duplicate page requests.
        if (lastCompletelyVisibleItemPosition >=
                layoutManager.getItemCount() - 10 && mHasMore) {
            requestSearchSongByPinyin(false);
        }
    }

    /**
     * Null-safe cancel that also skips handles already disposed; used for every request handle
     * here.
     */
    public void disposeObserver(DisposableObserver observer) {
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds the views first, then lets the fragment finish, then cancels all three requests
        // so no callback touches the dialog afterwards.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
        disposeObserver(mRecommendSingerDisposableObserver);
        disposeObserver(mRecommendSongDisposableObserver);
        disposeObserver(mSearchSongByPinyinDisposableObserver);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Every key event is passed to the inherited callback first, whatever the handling below
        // decides.
        callbackKeyEvent(keyCode, event);
        boolean handler = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // With the top-dialog focus mode, the first DPAD_UP moves focus to the first key; the
            // text view is made non-focusable so this runs once per show, since onShow restores
            // it.
            if (topDialog && keyCode == KeyEvent.KEYCODE_DPAD_UP && mTvPlaySearchSong.isFocusable()) {
                View view = mRecyclerViewKeyboard.getChildAt(0);
                if (view != null) {
                    view.requestFocus();
                    mTvPlaySearchSong.setFocusable(false);
                    callbackFirstFocus();
                    return true;
                }
            }
            // Pressing down from the clear or delete button closes the dialog and consumes the
            // key.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (mBtnClear.hasFocus() || mBtnDelete.hasFocus()) {
                    dismiss();
                    return true;
                }
            }
            // Left or right from the search text reports a skip in that direction and closes the
            // dialog.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && mTvPlaySearchSong.hasFocus()) {
                callbackLeftSkip();
                dismiss();
                handler = true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mTvPlaySearchSong.hasFocus()) {
                callbackRightSkip();
                dismiss();
                handler = true;
            }
        }
        // Keys not handled above return false so the dialog's normal focus movement still applies.
        return handler;
    }


}
