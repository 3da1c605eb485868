/*
 * Shows the shared ContentPlaylist singleton as a list and titles it from the playlist source id,
 * or else from mListType. For three list types it also asks the favorite endpoints for a collect
 * count and a collected flag, which drive the text of the collect button. setListType is expected
 * to run before loadData: it copies the playlist keyword into mListCode, which every favorite
 * request sends as its code. mIsCollected and mCollectCount are written by request callbacks and
 * by the IM.CollectSonglist observer, and only updateCollectText reads them. Adapter rows are
 * refreshed by the bus observers that loadData registers first.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.adapter.PlayBriefListAdapter;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.CollectedCountRequest;
import com.torrono.kalaok2.net.request.FavoritesAddRequest;
import com.torrono.kalaok2.net.request.FavoritesIsCollectedRequest;
import com.torrono.kalaok2.net.request.FavoritesRemoveRequest;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.IsCollectedBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.recyclerview.CenterFocusRecyclerView;

import app.config.UserConfig;
import app.data.model.ToggleItem;
import app.play.dialog.BaseDialogFragment;
import app.play.content.GlobalPlayHelper;
import app.play.content.ContentPlaylist;
import app.play.content.LocalPlayManager;
import app.config.FreeStrategyHelper;
import app.config.FavoritesManager;
import app.im.ImUserState;
import app.im.MessageClient;
import app.util.Toaster;
import app.util.RecyclerUtils;
import app.util.StringUtils;
import app.net.HttpManager;
import app.tracklog.TrackLogger;

/**
 * Bottom sheet over the player that lists the current ContentPlaylist and lets the user play,
 * queue or favorite single items, and collect the whole list (song list, radio or singer). Rows
 * reach FavoritesManager and LocalPlayManager; the results come back through LiveEventBus events.
 */
public class PlayBriefListDialog extends BaseDialogFragment implements PlayBriefListAdapter.OnItemActionListener {

    /**
     * ButterKnife fields. PlayBriefListDialog_ViewBinding fills them and sets them back to null on
     * unbind, so they hold views only between binding and unbind.
     */
    @BindView(R.id.cl_empty_view)
    public ConstraintLayout mClEmptyView;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_total_number)
    public TextView mTvTotalNumber;
    @BindView(R.id.tv_collect)
    public TextView mTvCollect;
    @BindView(R.id.rv_brief_list)
    public CenterFocusRecyclerView mRvBriefList;
    @BindView(R.id.tv_empty_view_confirm)
    public TextView mTvEmptyViewConfirm;
    @BindView(R.id.v_bg)
    public View mVBg;
    @BindView(R.id.iv_more)
    public ImageView mIvMore;

    /**
     * Created in loadData, so it is null before then; updateTotalNumber and the add/remove
     * observers check it for null.
     */
    public PlayBriefListAdapter mAdapter;

    /**
     * Host callback; onClick and onItemClick skip calling it when it is null.
     */
    public PlayBriefListListener mListener;

    /**
     * Gates only the toast of the HaveSome.remove observer. onItemClick clears it before passing
     * an item on to play, and onAddClick sets it again just before it removes a song.
     */
    public boolean mShowRemoveToast = true;

    /**
     * Code of the whole list, sent as the code of every favorite request. setListType copies it
     * from the playlist keyword, and an empty value hides the collect button.
     */
    public String mListCode = "";
    /**
     * Chooses between the collect and cancel requests in onClick, and between the count text and
     * the prompt text in updateCollectText.
     */
    public boolean mIsCollected = false;

    /**
     * Shown only while mIsCollected is true. After a successful add or remove it is moved by one
     * locally instead of being fetched again.
     */
    public long mCollectCount = 0;

    /**
     * Key chosen by the caller. It selects the title, the favorite type string and which favorite
     * requests loadData starts.
     */
    public String mListType = "";

    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_brief_list;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    /**
     * Builds the list from ContentPlaylist, then sets the title and the total, then starts the
     * favorite requests that match mListType.
     */
    @Override
    public void loadData() {
        observeLiveEvents();

        mRvBriefList.setLayoutManager(new LinearLayoutManager(getContext()));
        //防止刷新时闪烁
        mRvBriefList.setItemAnimator(null);
        mAdapter = new PlayBriefListAdapter();
        mAdapter.setActionListener(this);
        // setHasStableIds must come before setAdapter, because RecyclerView refuses the change
        // once an adapter has observers.
        mAdapter.setHasStableIds(true);
        mRvBriefList.setAdapter(mAdapter);

        //监听拉到接近底部moreIcon消失
        mRvBriefList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step, so the more icon follows the list as it moves.
                refreshMoreIcon();
            }
        });

        // Every key event goes to the inherited onKeyEvent. Returning false leaves the event
        // unconsumed, so the RecyclerView's own key handling still runs.
        mRvBriefList.setOnKeyListener((v, keyCode, event) -> {
            onKeyEvent(event.getKeyCode(), event);
            return false;
        });


        // TextUtils.isEmpty treats null and "" alike, so both fall through to the per-type default
        // title.
        String title = ContentPlaylist.getInstance().getSourceId();
        if (!TextUtils.isEmpty(title)) //如果提供了name
        {
            mTvName.setText(title);
        } else //根据listType，设置为默认的值
        {
            if ("gdlb".equals(mListType)) {
                mTvName.setText("歌单列表");
            } else if ("dtlb".equals(mListType)) {
                mTvName.setText("电台列表");
            } else if ("bdlb".equals(mListType)) {
                mTvName.setText("榜单列表");
            } else if ("zjlb".equals(mListType)) {
                mTvName.setText("专辑列表");
            } else if ("gslb".equals(mListType)) {
                mTvName.setText("歌手列表");
            } else if ("xspk".equals(mListType)) {
                mTvName.setText("小视频列表");
            } else if ("lsdb".equals(mListType)) {
                mTvName.setText("历史点播");
            } else if ("wdsc".equals(mListType)) {
                mTvName.setText("我的收藏");
            } else if ("mrtj".equals(mListType)) {
                mTvName.setText("每日推荐");
            } else if ("zxsx".equals(mListType)) {
                mTvName.setText("最新上线");
            } else if ("sbkk".equals(mListType)) {
                mTvName.setText("随便看看");
            } else if ("mfzq".equals(mListType)) {
                mTvName.setText("免费专区");
            } else if ("yytg".equals(mListType)) {
                mTvName.setText("音乐推广");
            } else if ("xsst".equals(mListType)) {
                mTvName.setText("限时试听");
            } else if ("djzt".equals(mListType)) {
                mTvName.setText("大家在听");
            } else if ("wddt".equals(mListType)) {
                mTvName.setText("我的电台");
            } else {
                mTvName.setText("临时列表");
            }
        }
        // A marquee scrolls only while the TextView is selected or focused, so selecting it lets a
        // long title scroll without focus.
        mTvName.setSelected(true);
        mTvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);


        // An empty playlist leaves the adapter empty; updateTotalNumber then shows the empty view.
        if (!ContentPlaylist.getInstance().isEmpty()) {
            // Only these three types pass the limit that FreeStrategyHelper gives for the playlist
            // keyword; the other types leave the adapter's free-limit index at its default.
            if ("gdlb".equals(mListType) || "dtlb".equals(mListType) || "bdlb".equals(mListType)) {
                int limit = FreeStrategyHelper.getInstance().getFreeStrategyLimit(ContentPlaylist.getInstance().getKeyword());
                mAdapter.setFreeLimitIndex(limit);
            }

            mAdapter.updateItems(ContentPlaylist.getInstance().getItems(), true);
            //外部列表需要滚动并且focus当前的位置（//ContentPlaylist置空时，其获取的数据已空）
            mRvBriefList.postDelayed(() -> {
                // The position is read when the delayed task runs, not when it is posted.
                int position = ContentPlaylist.getInstance().getPosition();
                // Example: with no current item, a position of -1 is clamped to 0, so the first
                // row is scrolled to and focused.
                int index = position < 0 ? 0 : position;

                RecyclerUtils.scrollToPositionFocus(mRvBriefList, index);
            }, 200);
        }

        updateTotalNumber();

        //在加载列表的默认值，在updateItems右上方的总数量已显示完成后loadCollectCount
        if ("gdlb".equals(mListType)) {
            loadCollectCount("contentlist");
            loadIsCollected("songlist");
        } else if ("dtlb".equals(mListType)) {
            loadCollectCount("content_radio");
            loadIsCollected("content_radio");
        } else if ("gslb".equals(mListType)) {
            loadSingerCollectCount();
            checkCollectedSinger();
        }

    }

    /**
     * 重新加载收藏数量
     */
    public final void loadCollectCount(String type) {
        // Asks the count endpoint how many users collected mListCode under the given type. The
        // request id is kept in the inherited requestIds list.
        CollectedCountRequest request = new CollectedCountRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType(type);// 如songlist、content_radio(电台)
        request.setCode(mListCode);
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/count-user-by-code")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<Integer>, Integer>() {
                    @Override
                    public void onApiSuccess(Integer bean) {
                        // A null body keeps the previous count but still refreshes the text, so
                        // the button appears with the value it already had.
                        if (bean != null) {
                            mCollectCount = bean;
                        }
                        updateCollectText();
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        super.onError(errCode, errMsg);
                    }
                }));
    }

    /**
     * 重新加载收藏数量
     */
    public final void loadSingerCollectCount() {
        // Same request as loadCollectCount with the type fixed to "creator". Here the text is
        // refreshed only when a value arrives.
        CollectedCountRequest request = new CollectedCountRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType("creator");
        request.setCode(mListCode);
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/count-user-by-code")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<Integer>, Integer>() {
                    @Override
                    public void onApiSuccess(Integer bean) {
                        if (bean != null) {
                            mCollectCount = bean;
                            updateCollectText();
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        super.onError(errCode, errMsg);
                    }
                }));
    }

    public final void loadIsCollected(String type) {
        // Sends mListCode as the only code. The answer maps each code to a collected flag.
        FavoritesIsCollectedRequest request = new FavoritesIsCollectedRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        request.setType(type);// 如songlist、content_radio(电台)
        request.setCodes(mListCode);
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/is-collected")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<IsCollectedBean>, IsCollectedBean>() {
                    @Override
                    public void onApiSuccess(IsCollectedBean bean) {
                        // A null body or a map without mListCode both count as not collected, so
                        // the button offers to collect.
                        if (bean != null) {
                            if (bean.getResult().containsKey(mListCode)) {
                                mIsCollected = bean.getResult().get(mListCode);
                            } else {
                                mIsCollected = false;
                            }
                        } else {
                            mIsCollected = false;
                        }
                        updateCollectText();
                    }
                }));
    }

    public void setListType(String listType) {
        // Copies the keyword at call time; changes to the playlist after that do not reach
        // mListCode.
        mListCode = ContentPlaylist.getInstance().getKeyword();
        mListType = listType;
    }

    /**
     * Hides the button when mListCode is empty. Otherwise it shows the formatted count if
     * collected, or a type-specific prompt if not. For a type other than gdlb, dtlb and gslb that
     * is not collected, the text is left unchanged.
     */
    public final void updateCollectText() {
        // Callbacks can arrive after unbind has set the views to null, so the null check keeps
        // them from touching a missing view.
        if (mTvCollect != null) {
            if (TextUtils.isEmpty(mListCode)) {
                mTvCollect.setVisibility(View.GONE);
                return;
            }

            mTvCollect.setVisibility(View.VISIBLE);

            if (mIsCollected) {
                mTvCollect.setText(String.format("收藏量%s", StringUtils.formatCount(mCollectCount)));
            } else {
                if ("gdlb".equals(mListType)) {
                    mTvCollect.setText("收藏歌单");
                } else if ("dtlb".equals(mListType)) {
                    mTvCollect.setText("收藏电台");
                } else if ("gslb".equals(mListType)) {
                    mTvCollect.setText("收藏歌手");
                }
            }
        }
    }

    /**
     * 注册列表相关的事件监听
     */
    public final void observeLiveEvents() {
        // The boolean value is ignored. The event shows the list and moves focusability from the
        // background view to the collect button.
        LiveEventBus.get().with("brieflistScrollOver", Boolean.class).observe(this, value -> {
            mRvBriefList.setVisibility(View.VISIBLE);
            mTvCollect.setFocusable(true);
            mVBg.setFocusable(false);
        });

        LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class).observe(this, status -> {
            if (RequestStatus.SUCCESS.equals(status)) {
                // A payload-only refresh of every row, so the adapter can rebind just that part of
                // each row instead of rebuilding it.
                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(),
                        "part_update_have_some_status");
            }
        });

        LiveEventBus.get().with("HaveSome.add", ContentBean.class).observe(this, bean -> {
            // Events can arrive while the activity is finishing; they are dropped so no toast
            // shows on a closing screen.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (mAdapter != null) {
                // The position comes straight from indexOfItem for the changed bean.
                mAdapter.notifyItemChanged(mAdapter.indexOfItem(bean));
                Toaster.getInstance().showResource(R.string.toast_collect_song_ok);
            }
        });
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).observe(this, bean -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(mAdapter.indexOfItem(bean));
                if (mShowRemoveToast) {
                    Toaster.getInstance().showResource(R.string.toast_uncollect_ok);
                }
            }
        });

        // Fired after FavoritesManager changes a song. onCollectClick starts such changes, and the
        // toast is shown here instead of at the click.
        LiveEventBus.get().with("SongFavorites.add", ContentBean.class).observe(this, bean -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(mAdapter.indexOfItem(bean));
                Toaster.getInstance().showResource(R.string.toast_favorite_add_ok);
            }
        });
        LiveEventBus.get().with("SongFavorites.remove", ContentBean.class).observe(this, bean -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(mAdapter.indexOfItem(bean));
                Toaster.getInstance().showResource(R.string.toast_uncollect_song_ok);
            }
        });

        LiveEventBus.get().with("SongFavorites.requestListData", RequestStatus.class).observe(this, status -> {
            if (RequestStatus.SUCCESS.equals(status)) {
                //收藏状态更新之后，更新每一项的收藏状态【这里使用直接更新，不按照index】
                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(),
                        "part_update_collect_status");
            }
        });

        // This dialog also posts this event itself after collect and cancel. Only events whose
        // title equals mListCode change the state, so toggles for other lists are ignored.
        LiveEventBus.get().with("IM.CollectSonglist", ToggleItem.class).observe(this, toggleItem -> {
            if (!toggleItem.getTitle().equals(mListCode)) {
                //不是当前项
                return;
            }
            mIsCollected = toggleItem.isSelected();
            updateCollectText();
        });
    }

    /**
     * Time of the last cancelCollectSonglist call that got through, used by its 200 ms guard.
     */
    public long mLastRemoveTime = 0;

    /**
     * Adds mListCode to favorites. gdlb maps to "songlist" and dtlb to "content_radio"; any other
     * type sends an empty type.
     */
    public void collectSonglist() {
        FavoritesAddRequest request = new FavoritesAddRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        String type = "";
        if ("gdlb".equals(mListType)) {
            type = "songlist";
        } else if ("dtlb".equals(mListType)) {
            type = "content_radio";
        }
        request.setType(type);
        request.setCode(mListCode);
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/add")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<Integer>, Integer>() {
                    @Override
                    public void onApiSuccess(Integer bean) {
                        // On success the local state moves forward without a refetch. For example,
                        // a count of 41 shows 42.
                        mIsCollected = true;
                        mCollectCount++;

                        updateCollectText();
                        Toaster.getInstance().showResource(R.string.toast_collect_songlist_ok);

                        // Tells other bus observers, this dialog included, and then the IM room,
                        // that the list is now collected.
                        LiveEventBus.get().with("IM.CollectSonglist", ToggleItem.class).post(
                                new ToggleItem(mListCode, true)
                        );
                        //发送IM通知
                        MessageClient.sendUpdateCollectionSonglist(ImUserState.getInstance().getRoomId(), mListCode, true, true, null);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        super.onError(errCode, errMsg);
                        // On failure a toast is shown, and mIsCollected and the count stay
                        // unchanged.
                        Toaster.getInstance().showResource(R.string.toast_songlist_unknown);
                    }
                }));
    }

    /**
     * Follows the singer with type "creator". On success it updates the local state and posts
     * IM.CollectSinger; errors go only to the base callback, with no toast.
     */
    public final void collectSinger() {
        FavoritesAddRequest request = new FavoritesAddRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        String type = "creator";
        request.setType(type);
        request.setCode(mListCode);
        HttpManager.newPostRequest("ssg/favorite/add")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<Integer>, Integer>() {
                    @Override
                    public void onApiSuccess(Integer bean) {
                        mIsCollected = true;
                        mCollectCount++;
                        updateCollectText();
                        Toaster.getInstance().show("关注歌手成功!");
                        ToggleItem toggleItem = new ToggleItem(mListCode, true);
                        LiveEventBus.get().with("IM.CollectSinger", ToggleItem.class).post(toggleItem);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        super.onError(errCode, errMsg);
                    }
                });
    }

    /**
     * The same check as loadIsCollected, with the type fixed to "creator". A missing key or a null
     * body reads as not collected.
     */
    public final void checkCollectedSinger() {
        FavoritesIsCollectedRequest request = new FavoritesIsCollectedRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        String type = "creator";
        request.setType(type);
        request.setCodes(mListCode);
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/is-collected")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<IsCollectedBean>, IsCollectedBean>() {
                    @Override
                    public void onApiSuccess(IsCollectedBean bean) {
                        if (bean != null) {
                            if (bean.getResult().containsKey(mListCode)) {
                                mIsCollected = bean.getResult().get(mListCode);
                            } else {
                                mIsCollected = false;
                            }
                        } else {
                            mIsCollected = false;
                        }
                        updateCollectText();
                    }
                }));
    }

    public void cancelCollectSonglist() {
        // Example: a call at t=1000 ms passes; a second call at 1150 is rejected with a toast,
        // since 150 < 200; a call at 1250 passes.
        long now = System.currentTimeMillis();
        if (now - mLastRemoveTime < 200) //防止重复点击
        {
            Toaster.getInstance().showResource(R.string.toast_op_too_fast);
            return;
        }
        // The time is recorded before the request, so the guard measures from the click rather
        // than from the response.
        mLastRemoveTime = now;

        FavoritesRemoveRequest request = new FavoritesRemoveRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        String type = "";
        if ("gdlb".equals(mListType)) {
            type = "songlist";
        } else if ("dtlb".equals(mListType)) {
            type = "content_radio";
        }
        request.setType(type);
        request.setCode(mListCode);
        requestIds.add(HttpManager.newPostRequest("ssg/favorite/remove")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String bean) {
                        mIsCollected = false;
                        // The count drops by one locally. For example, 42 becomes 41.
                        mCollectCount--;

                        updateCollectText();
                        Toaster.getInstance().showResource(R.string.toast_uncollect_songlist_ok);

                        LiveEventBus.get().with("IM.CollectSonglist", ToggleItem.class).post(
                                new ToggleItem(mListCode, false)
                        );
                        //发送IM通知
                        MessageClient.sendUpdateCollectionSonglist(ImUserState.getInstance().getRoomId(), mListCode, false, true, null);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        super.onError(errCode, errMsg);
                        Toaster.getInstance().showResource(R.string.toast_songlist_unknown);
                    }
                }));
    }

    /**
     * Mirror of collectSinger for removal, with the same "creator" type and the same toast-only
     * success handling.
     */
    public final void cancelCollectSinger() {
        FavoritesRemoveRequest request = new FavoritesRemoveRequest();
        request.setUserId(UserConfig.getUserId());
        request.setRole(UserConfig.userRole);
        String type = "creator";
        request.setType(type);
        request.setCode(mListCode);
        HttpManager.newPostRequest("ssg/favorite/remove")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String bean) {
                        mIsCollected = false;
                        mCollectCount--;
                        updateCollectText();
                        Toaster.getInstance().show("取消关注歌手成功!");
                        ToggleItem toggleItem = new ToggleItem(mListCode, false);
                        LiveEventBus.get().with("IM.CollectSinger", ToggleItem.class).post(toggleItem);

                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        super.onError(errCode, errMsg);
                    }
                });
    }

    /**
     * With rows present, it fills in the count through a format resource and hides the empty view.
     * With none, it clears the count, shows the empty view and moves focus to its confirm button.
     */
    public final void updateTotalNumber() {
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            mTvTotalNumber.setText(String.format(getResources().getString(R.string.play_brief_list_total_number), mAdapter.getItemCount()));
            mClEmptyView.setVisibility(View.GONE);
        } else {
            mTvTotalNumber.setText("");
            mClEmptyView.setVisibility(View.VISIBLE);
            mTvEmptyViewConfirm.requestFocus();
        }
    }

    /**
     * Hides the more icon for lists shorter than 7 rows, or when the last row is fully visible.
     */
    public final void refreshMoreIcon() {
        if (mAdapter.getItemCount() < 7) {
            //页面只有7首以下歌曲，不显示moreIcon
            mIvMore.setVisibility(View.INVISIBLE);
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvBriefList.getLayoutManager();
        // 屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

        // Example: with 20 rows, a last fully visible index of 19 hides the icon, and 12 shows it.
        if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
            mIvMore.setVisibility(View.INVISIBLE);
        } else {
            mIvMore.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_empty_view_confirm, R.id.tv_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_collect:

                // The flag is the value last read or set locally, so a quick second tap runs the
                // opposite call only after the first response has arrived.
                if (mIsCollected) {
                    if ("gslb".equals(mListType)) {
                        cancelCollectSinger();
                    } else {
                        cancelCollectSonglist();
                    }
                } else {
                    if ("gslb".equals(mListType)) {
                        collectSinger();
                    } else {
                        collectSonglist();
                    }
                }

                break;
            case R.id.tv_empty_view_confirm: //前往选歌
                if (mListener != null) {
                    mListener.onGoChooseClick();
                    // The tap is logged only when a listener handled it.
                    TrackLogger.getInstance().logButtonSimple("blkg_mp_go_choose_button", "button");
                }
                break;
            default:
                break;
        }
    }

    public void setListener(PlayBriefListListener listener) {
        mListener = listener;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
    }

    @Override
    public void onItemClick(ContentBean content, int index) {
        // Tapping the item that is already playing, matched by code ignoring case, only shows a
        // toast.
        if (GlobalPlayHelper.getInstance().isPlayerPlaying()
                && GlobalPlayHelper.getInstance().getCurrentContent() != null
                && GlobalPlayHelper.getInstance().getCurrentContent().getCode().equalsIgnoreCase(content.getCode())
        ) {
            Toaster.getInstance().showResource(R.string.toast_already_playing);
            return;
        }
        // Cleared before the host is told to play, so the remove toast stays quiet until
        // onAddClick sets it again.
        mShowRemoveToast = false;
        if (mListener != null) {
            mListener.onItemPlay(content, index);
        }
    }

    @Override
    public void onCollectClick(ContentBean data) {
        // Toggles the song in FavoritesManager. The row refresh and the toast come back through
        // the SongFavorites.add and SongFavorites.remove observers.
        if (FavoritesManager.getInstance().isFavorite(data)) {
            FavoritesManager.getInstance().removeFavorite(data);
        } else {
            FavoritesManager.getInstance().addFavorite(data);
        }
    }

    @Override
    public void onAddClick(ContentBean content) {
        // Toggles the song's presence in LocalPlayManager. The remove toast is turned back on just
        // before a removal.
        if (LocalPlayManager.getInstance().contains2(content)) {
            mShowRemoveToast = true;
            LocalPlayManager.getInstance().removeSong(content, true);
        } else {
            LocalPlayManager.getInstance().addSong(content);
        }
    }

    /**
     * Implemented by the host: onItemPlay gets the tapped item and its adapter index, and
     * onGoChooseClick gets taps on the empty view's confirm button.
     */
    public interface PlayBriefListListener {
        void onItemPlay(ContentBean content, int index);

        void onGoChooseClick();
    }
}
