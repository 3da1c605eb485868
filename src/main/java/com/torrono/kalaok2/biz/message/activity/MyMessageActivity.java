/*
 * Screen that lists the signed-in user's messages in a vertical recycler list. It handles opening,
 * marking read and deleting single items, plus mark-all-read and clear-all. loadData builds the
 * adapter, fetches one page of messages and then wires the click listeners, so the adapter exists
 * before anything touches it. Each server action is a POST whose handle is added to requestIds,
 * and local adapter state changes only in its success callback. updateCount then switches between
 * the list views and the empty-state views. onResume shows the honor popup and sets the
 * background.
 */
package com.torrono.kalaok2.biz.message.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.honor.activity.HonorShowActivity;
import com.torrono.kalaok2.biz.message.adapter.MessageAdapter;
import com.torrono.kalaok2.biz.play.dialog.PlayPkReportDialog;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.MyMessageListRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.MessageBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.recyclerview.CenterFocusRecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.ui.column.PageRouter;
import app.ui.dialog.ConfirmDialog;
import app.config.IntegralApi;
import app.util.Toaster;
import app.util.RecyclerUtils;
import skin.SkinConfig;
import app.tracklog.TrackLogger;
import app.skin.SkinResources;
import app.net.HttpManager;
import app.config.BaseConfig;
import app.config.UserConfig;
import com.bumptech.glide.Glide;

/**
 * Acts as its own adapter click listener and as the click listener for the two header buttons.
 */
public class MyMessageActivity extends BaseActivity implements MessageAdapter.MessageClickListener, View.OnClickListener {
    @BindView(R.id.tv_clear_msg)
    public TextView mTvClearMsg;
    @BindView(R.id.rlv_msg)
    public CenterFocusRecyclerView mRvMsg;
    @BindView(R.id.tv_count)
    public TextView mTvCount;
    @BindView(R.id.iv_empty)
    public ImageView mIvEmpty;
    @BindView(R.id.tv_mark_all_msg)
    public TextView mTvMarkAllMsg;
    @BindView(R.id.cl_content)
    public ConstraintLayout mClContent;

    public MessageAdapter adapter;
    /**
     * Result of the unread scan in onClick. Each scan over at least one item overwrites it. With
     * zero items the loop does not run and the previous value is kept.
     */
    public boolean hasUnread = false;

    /**
     * A null context is ignored rather than starting anything.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MyMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public String getPageCode2() {
        return "blkg_my_news_column";
    }

    @Override
    public boolean needsAccessLog() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mymessage;
    }

    /**
     * Order matters: initRecyclerView creates adapter, and both the loadMessages callback and
     * bindListeners dereference it.
     */
    @Override
    public void loadData() {
        initRecyclerView();
        loadPage();
        bindListeners();
    }

    /**
     * Clears every message for the current user and app on the server. Only on success is the
     * adapter emptied and updateCount(0) used to switch to the empty-state views. A failure leaves
     * the list untouched and shows a toast.
     */
    public final void deleteAllMessages() {
        requestIds.add(HttpManager.newPostRequest("ssg/message/delete-all")
                .addParam("userId", UserConfig.getUserId())
                .addParam("appCode", BaseConfig.appKey).enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String data) {
                        adapter.clearItems();
                        Toaster.getInstance().show("清空消息成功");
                        updateCount(0);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        Toaster.getInstance().showResource(R.string.toast_operation_failed);
                    }
                }));
    }

    /**
     * Shows the latest honor popup on both success and failure of the strategy call, so the popup
     * appears whichever way the call ends.
     */
    public final void showHonorEntry() {
        IntegralApi.getInstance().executeStrategy(getString(R.string.app_title), "LB90W9aM", new IntegralApi.ExecuteCallback() {
            @Override
            public void onSuccess(int id) {
                HonorShowActivity.showLatestHonorPopup((Context) MyMessageActivity.this);
            }

            @Override
            public void onFailure() {
                HonorShowActivity.showLatestHonorPopup((Context) MyMessageActivity.this);
            }
        });
    }

    /**
     * Requests only page 1 with size 100, so at most the first 100 messages are shown and no
     * further pages are fetched.
     */
    public final void loadMessages() {
        MyMessageListRequest requestBean = new MyMessageListRequest();
        requestBean.setPageNumber(1);
        requestBean.setPageSize(100);
        requestBean.setUserId(UserConfig.getUserId());
        requestIds.add(HttpManager.newPostRequest("blkg/message/list")
                .addObject(requestBean).enqueue(new ApiCallback<ApiResponse<BaseListBean<MessageBean>>, BaseListBean<MessageBean>>() {
                    @Override
                    public void onApiSuccess(BaseListBean<MessageBean> data) {
                        // A null list leaves all views and the count as they were. An empty list
                        // shows the empty image and hides the list.
                        if (data.getDataList() != null) {
                            adapter.setMessages(data.getDataList());
                            // Focus goes to the list first. For a non-empty list, scrollToTopFocus
                            // then moves focus to the top item.
                            mRvMsg.requestFocus();
                            if (!data.getDataList().isEmpty()) {
                                mIvEmpty.setVisibility(View.GONE);
                                mRvMsg.setVisibility(View.VISIBLE);
                                RecyclerUtils.scrollToTopFocus(mRvMsg);
                            } else {
                                mIvEmpty.setVisibility(View.VISIBLE);
                                mRvMsg.setVisibility(View.GONE);
                            }
                            // updateCount also sets visibility, giving the same result as the
                            // branch above for the same size.
                            updateCount(data.getDataList().size());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        Toaster.getInstance().showResource(R.string.toast_cannot_load_data);
                    }
                }));
    }

    public final void loadPage() {
        loadMessages();
    }

    public final void bindListeners() {
        adapter.setListener(this);
        mTvMarkAllMsg.setOnClickListener(this);
        mTvClearMsg.setOnClickListener(this);
    }

    /**
     * The cancel label sits on the positive button and the ok label on the negative one. Only the
     * ok-labelled button calls deleteMessage. The tracking event is logged when the dialog opens,
     * not when deletion finishes.
     */
    @Override
    public void onDeleteClick(int position, final MessageBean item) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage(R.string.confirm_delete_message);
        builder.setPositiveButton(this.getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setNegativeButton(this.getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            deleteMessage(position, item.getId());
        });
        builder.build().show();
        TrackLogger.getInstance().logButtonSimple("blkg_del_news_button@" + item.getId(), "button");
    }

    /**
     * Removing the item animator means adapter updates apply without add, change or removal
     * animations.
     */
    public final void initRecyclerView() {
        mRvMsg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MessageAdapter(this);
        adapter.setHasStableIds(true);
        mRvMsg.setItemAnimator(null);
        mRvMsg.setAdapter(adapter);
    }

    /**
     * Local read flags change through adapter.markAllRead only after the server reports success.
     */
    public final void markAllRead() {
        requestIds.add(HttpManager.newPostRequest("ssg/message/read-all")
                .addParam("userId", UserConfig.getUserId())
                .addParam("appCode", BaseConfig.appKey).enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String data) {
                        adapter.markAllRead();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        Toaster.getInstance().showResource(R.string.toast_operation_failed);
                    }
                }));
    }

    /**
     * Glide shows the default column drawable as placeholder. On success the loaded drawable
     * becomes the content layout's background. On failure, whatever drawable Glide passes to
     * onLoadFailed is set instead.
     */
    public void loadBackground(String path) {
        Glide.with(this).load(path).dontAnimate().placeholder(R.drawable.default_column_bg)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mClContent.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        super.onLoadFailed(drawable);
                        mClContent.setBackground(drawable);
                    }
                });
    }

    public final void confirmClearAll() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage(R.string.clear_messages);
        builder.setPositiveButton(this.getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setNegativeButton(this.getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            deleteAllMessages();
        });
        builder.build().show();
    }

    public void updateCount(int count) {
        // The label is filled from the format pattern with the count inserted. It is set even when
        // the label is hidden below.
        mTvCount.setText(String.format("共%d个", count));
        // Zero or a negative count takes the empty-state branch. That branch hides the list, the
        // count and both header buttons, and shows the empty image and hint.
        if (count > 0) {
            mRvMsg.setVisibility(View.VISIBLE);
            mTvCount.setVisibility(View.VISIBLE);
            mIvEmpty.setVisibility(View.GONE);
            // tv_empty_hint has no bound field, so it is looked up on every call.
            findViewById(R.id.tv_empty_hint).setVisibility(View.GONE);
            mTvMarkAllMsg.setVisibility(View.VISIBLE);
            mTvClearMsg.setVisibility(View.VISIBLE);
        } else {
            mRvMsg.setVisibility(View.GONE);
            mTvCount.setVisibility(View.GONE);
            mIvEmpty.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_empty_hint).setVisibility(View.VISIBLE);
            mTvMarkAllMsg.setVisibility(View.GONE);
            mTvClearMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear_msg:
                confirmClearAll();
                TrackLogger.getInstance().logButtonSimple("blkg_del_all_news_button", "button");
                break;
            case R.id.tv_mark_all_msg:
                TrackLogger.getInstance().logButtonSimple("blkg_read_all_news_button", "button");

                // Scans in adapter order and stops at the first unread message. For example, items
                // read, unread, read stop at index 1 with hasUnread true. Only then is the server
                // call made; otherwise a toast reports there is nothing unread.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    MessageBean messageBean = (MessageBean) adapter.getMessages().get(i);
                    hasUnread = !messageBean.isRead();
                    if (hasUnread) {
                        break;
                    }
                }
                if (hasUnread) {
                    markAllRead();
                } else {
                    Toaster.getInstance().show("当前没有未读的消息");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen triggers the honor check again.
        showHonorEntry();

        // 背景
        String path = SkinConfig.getSkinImagePath();
        // Non-default skins take the default column drawable resolved through SkinResources. The
        // default skin loads the image at the skin image path through loadBackground.
        if (!SkinConfig.isDefaultSkin(this)) {
            mClContent.setBackground(SkinResources.getDrawable(R.drawable.default_column_bg));
        } else {
            loadBackground(path);
        }
    }

    @Override
    public void onItemClick(int position, MessageBean item) {
        // The read request is sent asynchronously, and the item opens without waiting for it.
        if (!item.isRead()) {
            markRead(position, item.getId());
        }
        // Operation messages route through PageRouter with the item's open fields. System messages
        // with open type pk show a report dialog for the item's open value. Any other type is only
        // logged.
        if ("operation".equals(item.getType())) {
            PageRouter.openPage(this, item.getOpenValue(), item.getOpenType(), item.getPath());
        } else if ("system".equals(item.getType()) && "pk".equals(item.getOpenType())) {
            PlayPkReportDialog otherReportDialog = new PlayPkReportDialog();
            otherReportDialog.setDynamicId(item.getOpenValue());
            otherReportDialog.setReportType("otherReport");
            otherReportDialog.showDialog(getSupportFragmentManager());
        }
        TrackLogger.getInstance().logButtonSimple("blkg_read_news_button@" + item.getId(), "button");
    }

    /**
     * The position is captured at click time and used in the success callback, so it must still
     * index the same item when the response arrives.
     */
    public final void markRead(final int position, String id) {
        requestIds.add(HttpManager.newPostRequest("ssg/message/read")
                .addParam("id", id).enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String data) {
                        adapter.markRead(position);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        Toaster.getInstance().showResource(R.string.toast_operation_failed);
                    }
                }));
    }

    /**
     * Deletes one message on the server by id. The toast, count, focus and removal all happen in
     * the success callback; a failure only shows a toast.
     */
    public final void deleteMessage(final int position, String id) {
        requestIds.add(HttpManager.newPostRequest("ssg/message/delete")
                .addParam("id", id).enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String data) {
                        Toaster.getInstance().show("删除消息成功");
                        // The count is updated before the item is removed, so getItemCount still
                        // includes the deleted item and subtracting one gives the new total.
                        updateCount(adapter.getItemCount() - 1);
                        // Focus is moved using indices from before removal. With 5 items, deleting
                        // position 4 (the last) focuses the last poster. Deleting position 3
                        // (second to last) while more than 3 items exist focuses the poster at
                        // that position.
                        if (adapter.getItemCount() > 1 && position == adapter.getItemCount() - 1) {
                            RecyclerUtils.focusLastChildById(mRvMsg, R.id.album_poster_iv);
                        } else if (position == adapter.getItemCount() - 1 - 1 && adapter.getItemCount() > 3) {
                            RecyclerUtils.focusChildWithId(mRvMsg, position, R.id.album_poster_iv);
                        }
                        // Removal comes last so the index checks above see the list as it was.
                        adapter.removeItem(position);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        Toaster.getInstance().showResource(R.string.toast_failed_to_delete_message);
                    }
                }));
    }
}
