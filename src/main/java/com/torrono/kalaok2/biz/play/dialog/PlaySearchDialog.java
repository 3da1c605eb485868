/*
 * Runs a TV search dialog where the user types letters and digits on an on-screen keyboard to
 * search songs by pinyin, with hot recommendations shown while the input is empty. Every edit to
 * the search text, whether from a key, the delete button or the clear button, goes through the
 * text watcher. The watcher either restores the cached hot list or resets paging and requests page
 * 1 of a search. Scrolling the results asks for more pages through checkLoadMore. The canLoadMore
 * flag blocks a new page while one is pending, and the searchSeq counter makes responses from
 * outdated queries return early. Event-bus observers redraw single rows when songs are queued,
 * unqueued, favorited or unfavorited, and clicking a song hands it to the remove listener and
 * dismisses the dialog.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.adapter.PlayKeyboardAdapter;
import com.torrono.kalaok2.biz.play.adapter.PlaySearchAdapter;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.SearchSongMvByPinyinRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.RecommendListBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.recyclerview.CenterFocusRecyclerView;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;
import app.play.content.RecommendLogManager;
import app.play.dialog.BaseDialogFragment;
import app.util.Toaster;
import app.core.log.Logger;
import app.net.HttpManager;

import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own keyboard listener and result-row listener, so key presses and row actions
 * arrive in the methods below.
 */
public class PlaySearchDialog extends BaseDialogFragment implements PlayKeyboardAdapter.KeyboardListener, PlaySearchAdapter.SearchListener {
    @BindView(R.id.v_bg)
    View mVBg;
    @BindView(R.id.tv_play_search_song)
    TextView mTvPlaySearchSong;
    @BindView(R.id.recyclerview_keyboard)
    RecyclerView mRecyclerViewKeyboard;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_play_search_result)
    TextView mTvPlaySearchResult;
    @BindView(R.id.recyclerView_search_result)
    CenterFocusRecyclerView mRecyclerViewSearchResult;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.cl_search_empty)
    ConstraintLayout mClSearchEmpty;

    private PlayKeyboardAdapter keyboardAdapter;
    private PlaySearchAdapter searchAdapter;

    /**
     * Next page to request: it is reset to 1 on each new non-empty query and advanced only after a
     * non-empty page is shown, and a value of 1 also means the response replaces the list instead
     * of appending.
     */
    private int pageNumber = 1;
    /**
     * Total matches reported by the last search response: checkLoadMore compares it with the
     * loaded rows, and updateResultCount displays it.
     */
    private int rowCount = 0;
    // 正在请求分页时标记，避免多次请求
    private boolean canLoadMore = true;
    // 最近一次搜索请求的序号，旧请求的结果不再显示
    private int searchSeq = 0;
    /**
     * Cached hot recommendation list, shown again without a new request when the input is cleared.
     */
    private List<ContentBean> songList;
    /**
     * Receives the song clicked in the results just before the dialog closes; it may stay null.
     */
    private SongRemoveListener removeListener;
    /**
     * Gates the toast for HaveSome.remove events: onSongClick turns it off, and onAddClick turns
     * it back on before an explicit removal.
     */
    private boolean showAddedToast = true;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_search;
    }

    @Override
    public void loadData() {
        // 初始化视图
        observeLiveEvents();
        // Order matters: both adapters must exist before the first text change or the hot-list
        // response arrives, because those paths use searchAdapter without a null check.
        initKeyboard();
        initSearchResult();
        initSearchWatcher();

        // 加载初始数据
        loadHotSearch();
    }

    /**
     * 根据当前位置动态加载更多数据
     */
    private void checkLoadMore() {
        // Runs on every scroll event, and the cast relies on the LinearLayoutManager installed in
        // initSearchResult.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerViewSearchResult.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        // 距离列表底部20项时加载下一页
        if (lastVisibleItem >= itemCount - 20) {
            // Example: with 40 rows loaded, reaching index 20 satisfies 20 >= 40 - 20; if the
            // server reported 95 matches, 40 < 95 and page 2 is requested. Repeated scroll calls
            // are stopped inside searchByPinyin by canLoadMore.
            int total = rowCount;
            // The non-empty text check stops the hot list, which is shown while the input is
            // empty, from paging with a rowCount left over from an earlier search.
            if (total > 0 && itemCount < total && !TextUtils.isEmpty(mTvPlaySearchSong.getText().toString())) {
                Logger.debug(logTag, "checkLoadMore() called");
                searchByPinyin(mTvPlaySearchSong.getText().toString());
            }
        }
    }

    /**
     * 清空搜索词
     */
    private void clearSearchText() {
        // Setting empty text fires afterTextChanged with an empty value, which brings the hot list
        // back.
        mTvPlaySearchSong.setText("");
    }

    /**
     * 回删一个字符
     */
    private void deleteLastChar() {
        String input = mTvPlaySearchSong.getText().toString();
        int len = input.length();

        // Does nothing on empty input. Removing a character starts a fresh page-1 search for the
        // shorter word, or shows the hot list once the text is empty.
        if (len > 0) {
            mTvPlaySearchSong.setText(input.substring(0, len - 1));
        }
    }

    private void initKeyboard() {
        mRecyclerViewKeyboard.setFocusable(false);
        // Six columns for 36 keys give six rows, A–F, G–L, M–R, S–X, then Y, Z, 0–3, and finally
        // 4–9.
        mRecyclerViewKeyboard.setLayoutManager(new GridLayoutManager(getContext(), 6));
        mRecyclerViewKeyboard.setItemAnimator(null);

        String[] letterArr = {"A", "B", "C", "D", "E", "F", "G",
                "H", "I", "J", "K", "L", "M", "N",
                "O", "P", "Q", "R", "S", "T",
                "U", "V", "W", "X", "Y", "Z", "0",
                "1", "2", "3", "4", "5", "6", "7",
                "8", "9"};

        keyboardAdapter = new PlayKeyboardAdapter();
        keyboardAdapter.setHasStableIds(true);
        mRecyclerViewKeyboard.setAdapter(keyboardAdapter);
        keyboardAdapter.updateItems(Arrays.asList(letterArr), true);
        keyboardAdapter.setListener(this);
        mRecyclerViewKeyboard.setFocusable(true);
        // Posting waits until the grid has laid out its children, so child 5, the F key at the end
        // of the first row, can take the first focus; the activity check skips this if the screen
        // is already closing.
        mRecyclerViewKeyboard.post(() -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            int count = keyboardAdapter.getItemCount();
            if (mRecyclerViewKeyboard != null && count > 5) {
                View vChild = mRecyclerViewKeyboard.getChildAt(5);
                if (vChild != null) {
                    vChild.requestFocus();
                    mTvPlaySearchSong.setFocusable(false);
                }
            }
        });

        mRecyclerViewKeyboard.setOnKeyListener((v, keyCode, event) -> {
            onKeyEvent(event.getKeyCode(), event);
            // Returning false lets the key continue to the normal focus handling after onKeyEvent
            // has seen it.
            return false;
        });
    }

    private void initSearchWatcher() {
        // 搜索词属性监听
        mTvPlaySearchSong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.debug(logTag, "afterTextChanged() called with: s = [" + s + "]");
                if (TextUtils.isEmpty(s.toString())) {
                    mTvTips.setText(getResources().getString(R.string.play_hot_search_recommend));
                    // Bumping searchSeq makes any in-flight search response stale, so it cannot
                    // overwrite the hot list shown here.
                    searchSeq++;
                    // Without a cached list the hot recommendations are fetched again; otherwise
                    // the cache is shown directly.
                    if (songList == null || songList.size() <= 0) {
                        loadHotSearch();
                    } else {
                        searchAdapter.updateItems(songList, true);
                        updateEmptyView();
                        updateResultCount();
                    }
                } else {
                    mTvTips.setText(getResources().getString(R.string.search_play_tip));
                    // 字符输入后
                    pageNumber = 1;
                    canLoadMore = true;
                    searchByPinyin(s.toString());
                }
            }
        });
    }

    private void initSearchResult() {
        mRecyclerViewSearchResult.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewSearchResult.setItemAnimator(null);
        searchAdapter = new PlaySearchAdapter();
        searchAdapter.setHasStableIds(true);
        searchAdapter.setListener(this);
        mRecyclerViewSearchResult.setAdapter(searchAdapter);
        mRecyclerViewSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
           @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
               super.onScrolled(recyclerView, dx, dy);
               // 检查滚动位置判断加载更多
               checkLoadMore();

               // 更新图标
               updateMoreIcon();
            }
        });
        mRecyclerViewSearchResult.setFocusOutAble(false);
        // Whenever the result list passes a key here, focus goes back to the keyboard: to the F
        // key when the input is empty, otherwise to the delete button.
        mRecyclerViewSearchResult.setOnKeyListener(event -> {
            onKeyEvent(event.getKeyCode(), event);
            Logger.info(logTag, "onKey: 搜索列表向左");
            if (TextUtils.isEmpty(mTvPlaySearchSong.getText().toString())) {
                // 搜索词为空时，键盘f键获取焦点
                if (keyboardAdapter.getItemCount() > 5) {
                    // getChildAt counts laid-out children, so index 5 is the F key only while the
                    // first keyboard row is attached.
                    View view = mRecyclerViewKeyboard.getChildAt(5);
                    if (view != null) {
                        view.requestFocus();
                        mTvPlaySearchSong.setFocusable(false);
                        Logger.debug(logTag, "onKey: 光标在f");
                    }
                }
            } else {
                Logger.info(logTag, "onKey: 光标在回删");
                // 搜索框中有文字，让键盘回删按钮获取焦点
                mBtnDelete.requestFocus();
            }
        });
        // Sets the arrow once for the still-empty list, because no scroll has happened yet; with 0
        // rows it ends up invisible.
        updateMoreIcon();
    }

    /**
     * 接收歌曲添加、移除、收藏、取消收藏的通知，刷新对应条目。
     */
    private void observeLiveEvents() {
        // Each observer is tied to this dialog's lifecycle, checks the activity and adapter before
        // touching the list, and redraws only the row of the event's song.
        LiveEventBus.get()
                .with("HaveSome.add", ContentBean.class)
                .observe(this, data -> {
                    if (getActivity() == null || getActivity().isFinishing() || searchAdapter == null) return;
                    searchAdapter.notifyItemChanged(searchAdapter.indexOfItem(data));
                    Toaster.getInstance().showResource(R.string.toaster_add_sing_list_success);
                });

        LiveEventBus.get()
                .with("HaveSome.remove", ContentBean.class)
                .observe(this, data -> {
                    if (getActivity() == null || getActivity().isFinishing() || searchAdapter == null) return;
                    searchAdapter.notifyItemChanged(searchAdapter.indexOfItem(data));
                    if(showAddedToast) {
                        Toaster.getInstance().showResource(R.string.toaster_remove_sing_list_success);
                    }
                });

        LiveEventBus.get()
                .with("SongFavorites.add", ContentBean.class)
                .observe(this, data -> {
                    if (getActivity() == null || getActivity().isFinishing() || searchAdapter == null)
                        return;

                    // 收藏成功后刷新该歌曲所在条目
                    searchAdapter.notifyItemChanged(searchAdapter.indexOfItem(data));
                    Toaster.getInstance().showResource(R.string.toaster_collect_song_success);
                });

        LiveEventBus.get()
                .with("SongFavorites.remove", ContentBean.class)
                .observe(this, data -> {
                    if (getActivity() == null || getActivity().isFinishing() || searchAdapter == null)
                        return;
                    // 取消收藏后刷新该歌曲所在条目
                    searchAdapter.notifyItemChanged(searchAdapter.indexOfItem(data));
                    Toaster.getInstance().showResource(R.string.toaster_cancel_collect_song_success);
                });
    }

    /**
     * 加载热门推荐内容
     */
    private void loadHotSearch() {
        requestIds.add(HttpManager.newPostRequest("blkg/recommend/list-hot-search-recommend")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("userId", UserConfig.getUserId())
                .addParam("orderType", UserConfig.getOrderType())
                .addParam("pageCode", "blkg_search_song_column")
                .addParam("configCode", AppConfig.getConfigValue("search_song"))
                .enqueue(new ApiCallback<ApiResponse<RecommendListBean>, RecommendListBean>() {
                    @Override
                    public void onApiSuccess(RecommendListBean data) {
                        // Callbacks can arrive after the screen has closed, so the activity is
                        // checked before any view work.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        showRecommendList(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (getActivity() == null || getActivity().isFinishing()) return;

                        // On failure the list is emptied and the empty view is shown, so rows from
                        // an earlier search do not stay on screen.
                        searchAdapter.clearItems();
                        updateEmptyView();
                        updateResultCount();
                    }
                })
        );
    }

    private void showRecommendList(RecommendListBean data) {
        // Null data, a null song list and an empty song list all take the else branch and show the
        // empty view.
        if (data != null && data.getSongList() != null && data.getSongList().size() != 0) {
            songList = data.getSongList();
            searchAdapter.updateItems(data.getSongList(), true);
            // Each item flagged as recommended is converted to a log bean and added to
            // RecommendLogManager every time this list is shown.
            for (ContentBean item : data.getSongList()) {
                if (item.isRecommend()) {
                    RecommendLogManager.getInstance().add(item.covertToRecommendLogBean());
                }
            }
            updateEmptyView();
            updateResultCount();
            // Scrolls back to the top, because the same list widget may have been scrolled down
            // through search results.
            mRecyclerViewSearchResult.scrollToPosition(0);
        } else {
            searchAdapter.clearItems();
            updateEmptyView();
            updateResultCount();
        }
    }

    private void updateEmptyView() {
        // The empty placeholder and the list are never shown together; which one is visible
        // depends only on the adapter count.
        boolean isEmpty = searchAdapter.getItemCount() == 0;
        if (mClSearchEmpty != null) {
            mClSearchEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }

        if (mRecyclerViewSearchResult != null) {
            mRecyclerViewSearchResult.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }

    private void updateMoreIcon() {
        // 少于7条时不显示更多图标
        if (searchAdapter.getItemCount() < 7) {
            mIvMore.setVisibility(View.INVISIBLE);
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerViewSearchResult.getLayoutManager();
            int currentIndex = layoutManager.findLastCompletelyVisibleItemPosition();
            if (currentIndex == layoutManager.getItemCount() - 1) {
                mIvMore.setVisibility(View.INVISIBLE);
            } else {
                mIvMore.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateResultCount() {
        if (searchAdapter != null) {
            // The two modes are told apart by the tips text. If it matches the hot-search string,
            // the number of loaded rows is shown; otherwise the server total is shown.
            if (getResources().getString(R.string.play_hot_search_recommend).equalsIgnoreCase(mTvTips.getText().toString())) {
                mTvPlaySearchResult.setText(getString(R.string.search_play_final_count, searchAdapter.getItemCount()));
            } else {
                // Totals above 999, for example 1500, show the search_play_more text instead of a
                // number.
                if (rowCount > 999) {
                    mTvPlaySearchResult.setText(R.string.search_play_more);
                } else {
                    mTvPlaySearchResult.setText(getString(R.string.search_play_final_count, rowCount));
                }
            }
        } else {
            mTvPlaySearchResult.setText("");
        }
    }

    @OnClick({R.id.btn_clear, R.id.btn_delete})
    public void onClick(View view) {
        // Both buttons only edit the text; the watcher then runs the search or restores the hot
        // list.
        switch (view.getId()) {
            case R.id.btn_clear:
                clearSearchText();
                break;
            case R.id.btn_delete:
                deleteLastChar();
                break;
        }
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
        return null;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
    }


    /**
     * 点击键盘按键，追加到搜索词
     *
     * @param pstn position
     */
    @Override
    public void onLetterClick(int pstn) {
        // Appends the key's label. For example, pressing B while the input is "A" gives "AB", and
        // the watcher searches for it.
        appendToInput(keyboardAdapter.getItem(pstn));
    }

    /**
     * 搜索结果项点击收藏或取消收藏
     *
     * @param dataBean singleBean
     */
    @Override
    public void onCollectClick(ContentBean dataBean) {
        // Toggles the song's favorite state based on its current state.
        if (FavoritesManager.getInstance().isFavorite(dataBean)) {
            FavoritesManager.getInstance().removeFavorite(dataBean);
        } else {
            FavoritesManager.getInstance().addFavorite(dataBean);
        }
    }

    /**
     * 搜索结果项点击添加或取消添加
     *
     * @param dataBean singleBean
     */
    @Override
    public void onAddClick(ContentBean dataBean) {
        // A song whose code equals the current content's code cannot be toggled here, whether it
        // is queued or not.
        if (dataBean.getCode().equals(GlobalPlayHelper.getInstance().getCurrentContent().getCode())) {
            Toaster.getInstance().show("当前歌曲正在播放，无法取消已添加！");
        } else {
            // Queued songs are removed and unqueued ones are added; showAddedToast is set first so
            // that a HaveSome.remove event after this explicit removal shows its toast again.
            if (LocalPlayManager.getInstance().contains2(dataBean)) {
                showAddedToast = true;
                LocalPlayManager.getInstance().removeSong(dataBean, true);
            } else {
                LocalPlayManager.getInstance().addSong(dataBean);
            }
        }
    }

    /**
     * 点击歌曲，通知监听器后关闭弹窗
     */
    @Override
    public void onSongClick(ContentBean singleBean) {
        // Refused only when the player is playing and the current content has the same code,
        // compared case-insensitively.
        if (GlobalPlayHelper.getInstance().isPlayerPlaying() &&
                GlobalPlayHelper.getInstance().getCurrentContent() != null &&
                GlobalPlayHelper.getInstance().getCurrentContent().getCode().equalsIgnoreCase(singleBean.getCode())) {
            Toaster.getInstance().showResource(R.string.toaster_cur_song_not_add_point);
        } else {
            // 之后的移除通知不弹提示
            showAddedToast = false;
            // The listener is optional; the dialog closes either way.
            if (removeListener != null) {
                removeListener.onSongRemoved(singleBean);
            }

            dismiss();
        }
    }

    /**
     * 显示拼音搜索结果，needClear为true时替换列表，否则追加
     */
    private void showSearchResult(BaseListBean<ContentBean> data, boolean needClear) {
        // rowCount is updated even for a null or empty page, so a total of 0 shows 0 in the count
        // and stops checkLoadMore from paging.
        rowCount = data == null ? 0 : data.getRowCount();

        if (data == null || data.getDataList() == null || data.getDataList().size() == 0) {
            // An empty later page keeps the rows already shown; only a page-1 response clears the
            // list.
            if (needClear) {
                searchAdapter.clearItems();
            }
            updateEmptyView();
            updateResultCount();
            return;
        }
        // 新增或替换更新数据
        searchAdapter.updateItems(data.getDataList(), needClear);

        updateEmptyView();
        updateResultCount();

        if (needClear) {
            // 第一页滑动到第一个位置
            mRecyclerViewSearchResult.scrollToPosition(0);
        }

        // Advanced only here, after a non-empty page, so a failed or empty page is requested again
        // with the same number on the next scroll.
        pageNumber = pageNumber + 1;
    }

    private void appendToInput(String letter) {
        String input = mTvPlaySearchSong.getText().toString();
        // Caps input at 10 characters. With "ABCDEFGHIJ" typed, an 11th key shows the length toast
        // and the text stays unchanged.
        if (!TextUtils.isEmpty(input) && input.length() >= 10) {
            // 提示搜索输入长度10个字符
            Toaster.getInstance().showResource(R.string.toaster_limit_search_length_error);
            return;
        }
        // setText fires the watcher, and the watcher starts the search.
        mTvPlaySearchSong.setText(String.format("%s%s", input, letter));
    }

    /**
     * 按拼音分页搜索歌曲
     *
     * @param word 搜索词
     */
    private void searchByPinyin(String word) {
        // canLoadMore is cleared here and set back by either callback of the current query, so
        // scroll-driven calls cannot stack requests.
        if (!canLoadMore) return;
        canLoadMore = false;
        // Each request takes a new sequence number. Its callbacks compare it with searchSeq and
        // return early once a newer search or a cleared input has moved the counter on.
        int seq = ++searchSeq;

        // needClear is fixed when the request is built, so a page-1 response replaces the list and
        // later pages append to it.
        boolean needClear = pageNumber == 1;
        // Page 1 holds items 0 to 39 and page 2 holds 40 to 79. This size must stay above the
        // 20-item lookahead in checkLoadMore.
        int pageSize = 40;

        SearchSongMvByPinyinRequest request = new SearchSongMvByPinyinRequest();
        request.setPinyin(word);
        request.setType("");
        request.setPageNumber(pageNumber);
        request.setPageSize(pageSize);
        request.setUserId(UserConfig.getUserId());
        request.setPageCode("search");
        request.setPageType("column");
        request.setConfigCode(AppConfig.getConfigValue("search_song_sort"));
        request.setFoldContent(false);

        requestIds.add(HttpManager.newPostRequest("blkg/content/search-by-pinyin").addObject(request)
                .enqueue(new ApiCallback<ApiResponse<BaseListBean<ContentBean>>, BaseListBean<ContentBean>>() {
                    @Override
                    public void onApiSuccess(BaseListBean<ContentBean> data) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        // A stale response returns without resetting canLoadMore; the next
                        // non-empty text change resets it.
                        if (seq != searchSeq) return;

                        Logger.debug("ApiCallback", "onApiSuccess() called with: data = [" + data + "]");
                        showSearchResult(data, needClear);
                        canLoadMore = true;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (getActivity() == null || getActivity().isFinishing()) return;

                        if (seq != searchSeq) return;
                        // A failed later page keeps the rows already loaded, while a failed page 1
                        // empties the list.
                        if (needClear) {
                            searchAdapter.clearItems();
                        }
                        updateEmptyView();
                        updateResultCount();
                        canLoadMore = true;
                    }
                })
        );
    }

    public void setCallback(DismissCallback callback) {
    }

    public void setRemoveListener(SongRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public interface DismissCallback {
    }

    /**
     * Implemented by the caller to receive the song clicked in the results before the dialog is
     * dismissed.
     */
    public interface SongRemoveListener {
        void onSongRemoved(ContentBean selectedSong);
    }
}
