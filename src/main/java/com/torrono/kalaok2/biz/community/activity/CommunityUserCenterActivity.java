/*
 * Shows one user's community center: a profile header with avatar, name, honor badge, follow
 * button and fan and follow counts, plus a horizontal list of that user's posts. The launching
 * extra picks the user, with the signed-in user as the fallback, and that choice decides whether
 * follow controls, the empty-list hint and the up-key behaviour apply. Item clicks from the
 * adapter come back through the listener methods and either play a recording on one shared player,
 * open the song screen, show a report dialog, or ask to delete a post. Network callbacks update
 * the adapter and the header, and successful deletes or follow changes are recorded in a result
 * intent for the caller.
 */
package com.torrono.kalaok2.biz.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.biz.community.adapter.CommunityUserCenterAdapter;
import com.torrono.kalaok2.biz.play.PlayerGenerator;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.play.dialog.CommonCommunityDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayPkReportDialog;
import com.torrono.kalaok2.biz.play.dialog.PlaySongReportDialog;
import com.torrono.kalaok2.enums.CommunityDynamicTypeEnum;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.CommunityFollowRequest;
import com.torrono.kalaok2.net.request.CommunityVisitRequest;
import com.torrono.kalaok2.net.request.DeleteCommunityRequest;
import com.torrono.kalaok2.net.request.GetCommunityUserRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.CommunityDynamicBean;
import com.torrono.kalaok2.net.respone.CommunityVisitBean;
import com.torrono.kalaok2.net.respone.RecordBean;
import com.torrono.kalaok2.widget.FocusInitView;
import com.torrono.lib.ai.R;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;
import com.torrono.tv.lib.recyclerview.manager.TvLinearLayoutManager;

import app.config.UserConfig;
import app.config.ImageLoader;
import app.community.dialog.CenteredDialogFragment;
import app.util.FormatUtils;
import app.play.content.GlobalPlayHelper;
import d.c.i.a.h.player.api.PlayerApi;
import d.c.i.a.h.player.api.PlayerListener;
import app.display.ResourceUtil;
import app.json.JsonHelper;
import app.ui.keys.TvKeyListener;
import app.net.HttpManager;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Adapter callbacks (onCursorClick, onDeleteClick) arrive here; the adapter's playing id and
 * playing flag must be kept in step with the player by hand after every start, stop, pause or
 * delete.
 */
public class CommunityUserCenterActivity extends BaseActivity implements CommunityUserCenterAdapter.UserCenterActionListener {

    @BindView(R.id.iv_user_avatar)
    public ImageView mIvUserAvatar;
    @BindView(R.id.tv_username)
    public TextView mTvUserName;
    @BindView(R.id.iv_honor)
    public ImageView mIvHonor;
    @BindView(R.id.iv_follow)
    public ImageView mIvFollow;
    @BindView(R.id.tv_fans)
    public TextView mTvFans;
    @BindView(R.id.tv_follow_num)
    public TextView mTvFollowNum;
    @BindView(R.id.rv)
    public TvRecyclerView mRv;
    @BindView(R.id.iv_empty)
    public ImageView mIvEmpty;
    @BindView(R.id.tv_empty_hint)
    public TextView mTvEmptyHint;
    @BindView(R.id.focus_init_view)
    public FocusInitView mFocusInitView;

    /**
     * User whose center is shown; set in loadData from the launch extra or, if that is empty, the
     * signed-in user's id.
     */
    public String userId;
    public CommunityUserCenterAdapter adapter;
    public CommonCommunityDialog commonDialog;

    /**
     * Paging state for the post list: hasMore comes from the last response, and page is the next
     * page to ask for, starting at 1 and increased only when the server reports more.
     */
    public boolean hasMore = false;
    public int page = 1;
    /**
     * Set to -1 by each successful list response; a load-more request goes ahead only while it
     * holds -1, so with its default of 0 no load-more runs before the first list response.
     */
    public long nextDynamicId;
    /**
     * visitInfo is the bean the header is bound to and the follow flow edits; cachedVisitBean is
     * set only by a successful visit request, and the follow button checks it to decide whether
     * the header data has arrived yet.
     */
    public CommunityVisitBean visitInfo;
    /**
     * Result sent back to the caller; it carries "userId" from the start, and later "deleteData"
     * (all deleted post ids so far) and "follow".
     */
    public Intent resultIntent;
    public PlayerApi player;
    public CommunityVisitBean cachedVisitBean;
    public PlaySongReportDialog songReportDialog;
    public PlayPkReportDialog pkReportDialog;

    /** 启动 */
    public static void startForResult(Activity act, int requestCode, String userId) {
        // The "userId" extra set here is read back in loadData; an empty or missing value makes
        // the page show the signed-in user.
        Intent intent = new Intent(act, CommunityUserCenterActivity.class);
        intent.putExtra("userId", userId);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getPageCode2() {
        //【我的动态】-我的个人中心_column
        String pageCode = "blkg_music_community_mycenter_column";
        //【他人动态】-他人个人中心_column
        if (!isSelf()) {
            pageCode = "blkg_music_community_othercenter_column";
        }

        return pageCode;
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
    public int getLayoutId() {
        return R.layout.community_activity_user_center;
    }

    @Override
    public void loadData() {
        // The user id must be resolved before anything else, because both requests and isSelf read
        // it.
        userId = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = UserConfig.getUserId();
        }

        // 初始化返回数据
        resultIntent = new Intent();
        resultIntent.putExtra("userId", userId);

        initRecyclerView();
        requestVisitInfo();
        // Sends the first page as a refresh; the visit info request runs in parallel and the two
        // callbacks may arrive in either order.
        requestDynamicList(true);
        // The player is created after the list request is sent; it is first used when a recording
        // post is clicked.
        initPlayer();
    }

    public final void initPlayer() {
        player = PlayerGenerator.INSTANCE.generateMainPlayer();
    }

    public final void initRecyclerView() {
        // Returns no extra layout space until focus lands on any position past 0, then adds px250
        // of extra space; the flag never resets, so once set the extra space stays.
        TvLinearLayoutManager linearLayoutManager = new TvLinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {

            public boolean scrolled = false;

            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                return scrolled ? ResourceUtil.getDimensionPixelSize(R.dimen.px250) : 0;
            }

            @Override
            public void onPositionFocused(int pos) {
                super.onPositionFocused(pos);

                if (!scrolled && pos > 0) {
                    scrolled = true;
                }
            }
        };

        // Keeps the focused post centered horizontally as the user moves through the list.
        linearLayoutManager.setAlignMode("focused_item_center");
        mRv.setLayoutManager(linearLayoutManager);
        mRv.setAnimation(null);
        // Each edge handler reports a key at the list edge as handled: left, right and down
        // always, up only when viewing one's own center.
        mRv.setOnEdgeHandleListener(new TvKeyListener() {
            @Override
            public boolean handleUp(TvRecyclerView parent,
                                     View focusView,
                                     boolean shouldConsumeEvent) {
                return isSelf();
            }

            @Override
            public boolean handleLeft(TvRecyclerView parent,
                                      View focusView,
                                      boolean shouldConsumeEvent) {
                return true;
            }

            @Override
            public boolean handleRight(TvRecyclerView parent,
                                       View focusView,
                                       boolean shouldConsumeEvent) {
                return true;
            }

            @Override
            public boolean handleDown(TvRecyclerView parent,
                                        View focusView,
                                        boolean shouldConsumeEvent) {
                return true;
            }
        });
        adapter = new CommunityUserCenterAdapter(this);
        adapter.setListener(this);
        mRv.setAdapter(adapter);
    }

    /**
     * Compares the signed-in user's id with the shown user's id; visitor-only UI such as the
     * follow button depends on it.
     */
    public boolean isSelf() {
        return UserConfig.getUserId().equals(userId);
    }

    /** 释放player */
    public final void releasePlayer() {
        // Only releases; the field keeps the released player, and nothing in this class creates a
        // new one after onPause.
        if (player == null) { return; }

        player.release();
    }

    public final void requestVisitInfo() {
        CommunityVisitRequest request = new CommunityVisitRequest();
        // The request names both the signed-in user and the visited user, so the server can report
        // the follow relation between them.
        request.setUserId(UserConfig.getUserId());
        request.setVisitedUserId(userId);
        requestIds.add(HttpManager.newPostRequest("blkg/community/home")
                .addObject(request).enqueue(new ApiCallback<ApiResponse<CommunityVisitBean>, CommunityVisitBean>() {
                    @Override
                    public void onApiSuccess(CommunityVisitBean data) {
                        // Marks that header data has arrived; the follow click handler uses this
                        // to decide whether to re-request instead of following.
                        cachedVisitBean = data;
                        bindVisitInfo(data);
                    }
                }));
    }

    /** 动态未通过时的提示弹窗 */
    public final void showNotPassDialog() {
        new CenteredDialogFragment().show(getSupportFragmentManager(), CenteredDialogFragment.class.getSimpleName());
    }

    /** 停止播放 */
    public void stopPlay() {
        if (player == null) { return; }

        player.stop();
    }

    /** 停止播放和适配器操作 */
    public final void resetPlayState() {
        // Stops audio and clears the adapter's playing id and flag, then redraws play state, so no
        // row still shows as playing.
        stopPlay();
        adapter.setPlayingId("");
        adapter.setPlaying(false);
        adapter.notifyPlayStatusChanged();
    }

    /** 设置空数据视图 */
    public final void updateEmptyView() {
        // Example: with 0 items the empty image and hint show and the list is hidden; with 3 items
        // the reverse. The hint text is shown only on one's own center and is empty for other
        // users.
        int count = adapter.getItems().size();
        boolean empty = count == 0;

        mIvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mTvEmptyHint.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (isSelf()) {
            mTvEmptyHint.setText(R.string.user_center_empty_1);
        } else {
            mTvEmptyHint.setText("");
        }

        mRv.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** 获取播放状态 */
    public boolean isPlaying() {
        if (player == null) { return false; }

        return player.isPlaying();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clears the adapter's play state before the player is stopped and released, so rows don't
        // still show as playing after the page is left.
        if (!isFinishing() || adapter != null) {
            adapter.setPlayingId("");
            adapter.setPlaying(false);
            adapter.notifyPlayStatusChanged();
        }

        stopPlay();

        releasePlayer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets the app-wide playback helper whenever this page becomes visible.
        GlobalPlayHelper.getInstance().resetPlayback();
    }

    /**
     * 恢复播放
     */
    public void resumePlay() {
        if (player == null) { return; }

        player.resume();
    }

    /** 暂停播放 */
    public void pausePlay() {
        if (player == null) { return; }

        player.pause();
    }

    /** 播放动态 */
    public final void playRecord(final CommunityDynamicBean data) {
        // Whenever another post is playing, its play state is reset first, before the id, approval
        // and recording checks, so clicking an invalid post still stops the current one.
        final String dynamicId = data.getId();

        // 点击不是当前播放动态，先释放当前动态
        String playDynamicId = adapter.getPlayingId();
        // playDynamicId keeps the old value after the reset, so the equality check below picks the
        // start-new branch. Example: "A" is playing and "B" is clicked: A is reset and then B
        // starts; clicking "A" while it plays pauses it instead.
        if (!TextUtils.isEmpty(playDynamicId) && !playDynamicId.equals(dynamicId)) {
            resetPlayState();
        }

        if (TextUtils.isEmpty(dynamicId)) {
            return;
        }

        // 动态未通过
        if (data.isNotPass()) {
            showNotPassDialog();
            return;
        }

        RecordBean recordBean = data.getRecordBean();
        if (recordBean == null) {
            return;
        }

        // 同一个动态开始播放或暂停
        if (dynamicId.equals(playDynamicId)) {
            if (isPlaying()) {
                pausePlay();
            } else {
                resumePlay();
            }

            adapter.setPlaying(isPlaying());
            adapter.notifyPlayStatusChanged();
        } else {
            // A new recording starts from offset 0; the adapter is marked playing only when the
            // player's onStart fires, and completion or error clears the playing id so the next
            // click starts fresh.
            JSONObject mediaParams = JsonHelper.buildMediaParams(recordBean.getRecordUrl(), 0, false);
            player.startAudio(mediaParams, new PlayerListener() {
                @Override
                public void onStart() {
                    adapter.setPlayingId(dynamicId);
                    adapter.setPlaying(true);
                    adapter.notifyPlayStatusChanged();
                }

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    adapter.setPlayingId("");
                    adapter.setPlaying(false);
                    adapter.notifyPlayStatusChanged();
                }

                @Override
                public void onError(MediaPlayer mediaPlayer, int i, int i1) {
                    adapter.setPlayingId("");
                    adapter.setPlaying(false);
                    adapter.notifyPlayStatusChanged();
                }
            });
        }
    }

    /**
     * 获取动态
     *
     * @param isRefresh true:刷新 false:分页加载
     */
    public final void requestDynamicList(final boolean isRefresh) {
        // A refresh resets paging to page 1 and, if the list had focus, moves focus to the
        // placeholder view so it is not lost while items are replaced.
        if (isRefresh) {
            if (mRv.hasFocus()) {
                mFocusInitView.requestFocusDelayed();
            }
            HttpManager.cancelRequest(nextDynamicId);
            page = 1;
            hasMore = false;
        } else {
            // Load-more is dropped when the server reported no more pages or when nextDynamicId is
            // not -1.
            if (!hasMore) { return; }
            if (nextDynamicId != -1) { return; }
        }

        GetCommunityUserRequest request = new GetCommunityUserRequest();
        // Requests page "page" of the visited user's posts; the signed-in user id goes along as
        // the viewer.
        request.setCurrent(page);
        request.setUserId(UserConfig.getUserId());
        request.setVisitedUserId(userId);
        HttpManager.newPostRequest("blkg/community/get-user-dynamic-list").addObject(request)
                .enqueue(new ApiCallback<ApiResponse<BaseListBean<CommunityDynamicBean>>, BaseListBean<CommunityDynamicBean>>() {
                    @Override
                    public void onApiSuccess(BaseListBean<CommunityDynamicBean> data) {
                        // Example: first response with more data sets page from 1 to 2, so the
                        // next load-more asks for page 2; when hasMore is false page stays put.
                        nextDynamicId = -1;
                        hasMore = data.hasMore();
                        if (hasMore) {
                            page++;
                        }

                        if (isRefresh) {
                            // A refresh replaces the items and focuses the first one if any exist;
                            // a load-more appends.
                            adapter.updateItems(data.getDataList(), true);
                            if (adapter.getItemCount() > 0) {
                                mRv.focusPosition(0);
                            }
                        } else {
                            adapter.updateItems(data.getDataList(), false);
                        }

                        updateEmptyView();
                    }

                    @Override
                    public void onError(int statusCode, String msg) {
                        super.onError(statusCode, msg);
                        // The empty view is updated on failure too, so a failed first load with no
                        // items still shows the empty state.
                        updateEmptyView();
                    }
                });
    }

    /** 删除动态 */
    public final void deleteDynamic(final int position, final CommunityDynamicBean dynamicBean) {
        DeleteCommunityRequest deleteDynamicInfo = new DeleteCommunityRequest();
        deleteDynamicInfo.setId(dynamicBean.getId());
        // Only after the server confirms the delete are the result and the list changed; on
        // failure nothing changes.
        requestIds.add(HttpManager.newPostRequest("blkg/community/delete").addObject(deleteDynamicInfo)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String data) {
                        // 返回刷新时所需要的数据
                        ArrayList<String> deleteData = resultIntent.getStringArrayListExtra("deleteData");
                        if (deleteData == null) {
                            deleteData = new ArrayList<>();
                        }
                        deleteData.add(dynamicBean.getId());
                        resultIntent.putExtra("deleteData", deleteData);
                        setResult(Activity.RESULT_OK, resultIntent);

                        if (adapter == null) {
                            return;
                        }

                        // Focus after removal depends on position: at 0 with more items left,
                        // focus moves to the delete button of the new first item; at 1 the
                        // placeholder takes focus first and then the delete button of the item now
                        // at 1; elsewhere only the changed range is refreshed.
                        if (position == 0) {
                            if (adapter.getItemCount() == 1) {
                                adapter.getItems().remove(position);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.getItems().remove(position);
                                adapter.notifyDataSetChanged();
                                mRv.post(() -> focusItemAt(0, R.id.btn_delete_dynamic));
                            }
                        } else if (position == 1) {
                            adapter.getItems().remove(position);
                            adapter.notifyDataSetChanged();
                            mFocusInitView.setFocusable(true);
                            mFocusInitView.requestFocus();
                            mRv.post(() -> {
                                focusItemAt(1, R.id.btn_delete_dynamic);
                            });
                        } else {
                            adapter.removeAt(position);
                            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                        }

                        updateEmptyView();

                        // If the deleted post was the one playing, its play state is cleared and
                        // audio stops.
                        if (adapter.getPlayingId().equals(dynamicBean.getId())) {
                            adapter.setPlayingId("");
                            adapter.setPlaying(false);
                            stopPlay();
                        }
                    }
                }));
    }

    public final void bindVisitInfo(final CommunityVisitBean dynamicVisitBean) {
        visitInfo = dynamicVisitBean;

        // 头衔
        String honorImageUrl = dynamicVisitBean.getHonorImageUrlByIndex(2);
        if (TextUtils.isEmpty(honorImageUrl)) {
            mIvHonor.setVisibility(View.GONE);
        } else {
            mIvHonor.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(honorImageUrl, mIvHonor);
        }

        ImageLoader.getInstance().loadWithPlaceholder(this, visitInfo.getHeadUrl(), mIvUserAvatar, R.drawable.default_useravatar);
        mTvUserName.setText(dynamicVisitBean.getNickname());
        mIvFollow.setSelected(dynamicVisitBean.isFollowed());
        // Following is offered only to visitors; on one's own center the button is hidden.
        mIvFollow.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        // The captured bean is the same object as visitInfo, which requestFollow updates on
        // success, so the next click reads the changed follow state; before any visit data has
        // arrived a click only re-requests it.
        mIvFollow.setOnClickListener(v -> {
            if (cachedVisitBean == null) {
                requestVisitInfo();
                return;
            }

            if (dynamicVisitBean.isFollowed()) {
                requestFollow("unfollow");
            }
            if (dynamicVisitBean.isNotFollowed()) {
                requestFollow("follow");
            }
        });

        // Counts go through FormatUtils for display; the raw values stay in the bean for the local
        // +1/-1 after a follow change.
        mTvFans.setText(FormatUtils.formatCount(dynamicVisitBean.getFansCount()));
        mTvFollowNum.setText(FormatUtils.formatCount(dynamicVisitBean.getFollowCount()));
    }

    /**
     * type is "follow" or "unfollow" as passed by the click handler; any other value is sent as
     * is.
     */
    public final void requestFollow(final String type) {
        CommunityFollowRequest request = new CommunityFollowRequest();
        request.setUserId(UserConfig.getUserId());
        request.setFollowedUserId(userId);
        request.setType(type);
        HttpManager.newPostRequest("blkg/community/follow")
                .addObject(request).enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String data) {
                        // The server call returns no counts, so the header is updated locally.
                        // Example: 10 fans and type "follow" sets the followed flag to 1 and shows
                        // 11; "unfollow" sets it to 0 and shows 9.
                        visitInfo.setFollowed(("follow".equals(type) ? 1 : 0));
                        mIvFollow.setSelected("follow".equals(type));
                        visitInfo.setFansCount("follow".equals(type) ? visitInfo.getFansCount() + 1 : visitInfo.getFansCount() - 1);
                        mTvFans.setText(FormatUtils.formatCount(visitInfo.getFansCount()));

                        // 返回刷新时所需要的数据
                        resultIntent.putExtra("follow", visitInfo.getFollowed());
                        setResult(Activity.RESULT_OK, resultIntent);
                    }
                });
    }

    /** 按动态类型处理点击 */
    @Override
    public void onCursorClick(CommunityDynamicBean data) {
        // Dispatches by post type: MV stops audio and opens the song screen, RECORD toggles
        // playback in place, REPORT and PK stop audio and show a report dialog, and any other type
        // just stops audio.
        CommunityDynamicTypeEnum type = data.getTypeEnum();
        if (CommunityDynamicTypeEnum.MV.equals(type)) {
            resetPlayState();
            PlayActivity.startContent(this, data.getSongCode(), 0, true, "none", null);
        } else if (CommunityDynamicTypeEnum.RECORD.equals(type)) {
            playRecord(data);
        } else if (CommunityDynamicTypeEnum.REPORT.equals(type)) {
            resetPlayState();

            // 防止弹窗重复弹出
            if (isDialogShowing(songReportDialog)) {
                return;
            }

            songReportDialog = new PlaySongReportDialog();
            // The report type sent to the dialog depends on whether the post belongs to the
            // signed-in user.
            songReportDialog.setReportType(data.isSelfDynamic() ? "myCommunityReport" : "otherReport");
            songReportDialog.setDynamicId(data.getId());
            songReportDialog.showDialog(getSupportFragmentManager());
            if (!isFinishing() || adapter != null) {
                adapter.setPlayingId("");
                adapter.setPlaying(false);
                adapter.notifyPlayStatusChanged();
            }

        } else if (CommunityDynamicTypeEnum.PK.equals(type)) {
            resetPlayState();

            // 防止弹窗重复弹出
            if (isDialogShowing(pkReportDialog)) {
                return;
            }

            pkReportDialog = new PlayPkReportDialog();
            pkReportDialog.setReportType(data.isSelfDynamic() ? "myCommunityReport" : "otherReport");
            pkReportDialog.setDynamicId(data.getId());
            pkReportDialog.showDialog(getSupportFragmentManager());
            if (!isFinishing() || adapter != null) {
                adapter.setPlayingId("");
                adapter.setPlaying(false);
                adapter.notifyPlayStatusChanged();
            }
        } else {
            resetPlayState();
        }
    }

    @Override
    public void onDeleteClick(final int position, final CommunityDynamicBean data) {

        //如果已经显示就防止弹窗重复弹出
        if (isDialogShowing(commonDialog)) {
            return;
        }

        // The left button confirms the delete; the right button sets no action.
        commonDialog = new CommonCommunityDialog();
        commonDialog.setTitle("确定删除该动态吗？");
        commonDialog.setLeftText("删除");
        commonDialog.setRightText("再想想");
        commonDialog.setListener(new CommonCommunityDialog.CommunityDialogListener() {
            @Override
            public void onLeftClick() {
                // Position and post are captured from the original click, so deleteDynamic later
                // removes the index that was clicked.
                CommunityUserCenterActivity.this.deleteDynamic(position, data);
            }

            @Override
            public void onRightClick() {
            }
        });
        commonDialog.show(getSupportFragmentManager(), null);
    }

    public boolean isDialogShowing(DialogFragment dialog) {
        // Null-safe: a dialog never created, or one whose Dialog object does not exist yet, counts
        // as not showing.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    public void focusItemAt(int position, int viewId) {
        if (mRv == null) { return; }
        // Posted so the lookup runs after the list has laid out the changed data; callers also
        // post, so the search runs two message-loop turns after the removal.
        mRv.post(() -> {
            RecyclerView.LayoutManager layoutManager = mRv.getLayoutManager();
            if (layoutManager == null) {
                return;
            }

            if (mRv.getAdapter() == null) {
                return;
            }

            // If the row is not laid out, nothing gets focus; if it is, the view with the given id
            // is made visible and focused, and if the row lacks that view, the row itself is
            // focused.
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                View item = view.findViewById(viewId);
                if (item != null) {
                    item.setVisibility(View.VISIBLE);
                    item.requestFocus();
                } else {
                    view.requestFocus();
                }
            }
        });
    }
}
