/*
 * Shows the signed-in user's song recordings in a four-column TV grid and handles the play, edit
 * and delete actions that the adapter reports through its listener callbacks. loadData builds the
 * grid and then fetches up to 500 records from "blkg/record/get-record-list". onRecordsLoaded
 * fills the adapter, and updateEmptyView switches between the list and the empty placeholder.
 * Deleting goes through a confirm dialog, then a server call, then a local removal that keeps
 * focus inside the page. Closing the edit dialog reloads the list. The adapter is created in
 * setupRecyclerView, and the network callbacks dereference it, so that setup must run first.
 */
package com.torrono.kalaok2.biz.play.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.androidframework.base.BaseCursorActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.adapter.MyRecordAdapter;
import com.torrono.kalaok2.biz.play.dialog.PlayRecordDeleteDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayRecordEditDialog;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.RecordDeleteRequest;
import com.torrono.kalaok2.net.request.RecordListRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.RecordBean;
import com.torrono.kalaok2.widget.FocusInitView;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;
import com.torrono.tv.lib.recyclerview.manager.TvGridLayoutManager;

import app.config.UserConfig;
import app.config.AppConfig;
import app.config.SongUrlApi;
import app.util.Toaster;
import app.cursor.core.CursorController;
import app.cursor.core.CursorFocusListener;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.ui.keys.EmptyKeyListener;

public class MyRecordActivity extends BaseCursorActivity implements MyRecordAdapter.OnRecordActionListener {
    @BindView(R.id.rv)
    public TvRecyclerView mRv;
    @BindView(R.id.btn_refresh)
    public Button mBtnRefresh;
    @BindView(R.id.empty_bg)
    public View mEmptyBg;
    @BindView(R.id.iv_empty)
    public ImageView mIvEmpty;
    @BindView(R.id.tv_empty_hint)
    public TextView mTvEmptyHint;
    @BindView(R.id.focusInitView)
    public FocusInitView mFocusInitView;
    /**
     * Null until setupRecyclerView runs; updateEmptyView treats null as empty, but the load and
     * delete callbacks use it without a check.
     */
    public MyRecordAdapter adapter;

    @Override
    public CursorFocusListener createCursor() {
        return new CursorFocusListener(CursorController.create(this));
    }

    @Override
    public void loadData() {
        // Order matters: the list callback writes into adapter, which only exists after
        // setupRecyclerView.
        setupRecyclerView();
        loadRecords(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_record;
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public boolean needsAccessLog() {
        return true;
    }
    @Override
    public String getPageCode2(){
        return "blkg_my_record_column";
    }

    public final void setupRecyclerView() {
        TvGridLayoutManager mLayoutManager;
        // 设置LayoutManager为GridLayoutManager
        mLayoutManager = new TvGridLayoutManager(activity, 4);
        mLayoutManager.setAlignMode("item_top");

        mRv.setLayoutManager(mLayoutManager);
        // The adapter is given the same column count, 4, as the layout manager.
        adapter = new MyRecordAdapter(activity, 4);
        adapter.setListener(this);
        mRv.setAdapter(adapter);
        // 在上边缘和右边缘拦截按键
        mRv.setOnEdgeHandleListener(new EmptyKeyListener() {
            @Override
            public boolean handleUp(TvRecyclerView recyclerView, View focused, boolean handleble) {
                return true;
            }

            @Override
            public boolean handleRight(TvRecyclerView recyclerView, View focused, boolean handleble) {
                return true;
            }
        });
    }

    public final void updateEmptyView() {
        // Exactly one group is visible: with no adapter or zero items, the list and refresh button
        // are hidden and the three empty-state views are shown; otherwise it is the reverse.
        if (adapter == null || adapter.getItemCount() == 0) {
            mRv.setVisibility(View.GONE);
            mBtnRefresh.setVisibility(View.GONE);
            mEmptyBg.setVisibility(View.VISIBLE);
            mIvEmpty.setVisibility(View.VISIBLE);
            mTvEmptyHint.setVisibility(View.VISIBLE);
        } else {
            mRv.setVisibility(View.VISIBLE);
            mBtnRefresh.setVisibility(View.VISIBLE);
            mEmptyBg.setVisibility(View.GONE);
            mIvEmpty.setVisibility(View.GONE);
            mTvEmptyHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDelete(int position, RecordBean recordBean) {
        showDeleteDialog(position, recordBean);
    }

    /**
     * position is the adapter index captured when delete was chosen, and it is used unchanged once
     * the server replies.
     */
    public final void deleteRecord(final int position, RecordBean recordBean) {
        // A null record sends no request and changes nothing.
        if (recordBean == null) {
            return;
        }
        RecordDeleteRequest request = new RecordDeleteRequest();
        request.setRecordCode(recordBean.getRecordCode());
        request.setUserId(UserConfig.getUserId());
        // Only onApiSuccess is overridden and the returned string is ignored, so the local list
        // changes only after the server reports success.
        HttpManager.newPostRequest("blkg/record/delete-record").addObject(request).enqueue(new ApiCallback<ApiResponse<String>, String>() {
            @Override
            public void onApiSuccess(String value) {
                 /*删除第一项时先移开焦点，再把焦点放回新的第一项*/
                 if (position == 0) {
                     // Focus is parked on mFocusInitView before the focused first item's view is
                     // torn down, so focus is not lost along with that view.
                     mFocusInitView.requestFocusNow();
                     // When getItemCount() returns 1, focus goes to the list itself after the next layout
                     // pass. Otherwise focusItemView targets ll_popAction in the new first item.
                     if(adapter.getItemCount() == 1){
                         // Both branches remove through getItems and then rebind the whole list
                         // with notifyDataSetChanged; they differ only in where focus goes next.
                         adapter.getItems().remove(position);
                         adapter.notifyDataSetChanged();
                         // Posting waits until the layout pass triggered by notifyDataSetChanged
                         // has run.
                         mRv.post(() -> mRv.requestFocus());
                     }else {
                         adapter.getItems().remove(position);
                         adapter.notifyDataSetChanged();
                         // focusItemView posts again internally, so the new first item is focused
                         // two message-loop turns later, after its view exists.
                         mRv.post(() -> focusItemView(0, R.id.ll_popAction));
                     }
                 } else {
                     // For positions after the first, removeAt drops the item, then the items from
                     // position onward are rebound because their indexes shifted down by one.
                     adapter.removeAt(position);
                     adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                 }

                // Runs after either branch, so deleting the last record reveals the empty
                // placeholder.
                updateEmptyView();
            }
        });

    }

    /**
     * Created lazily and reused for every delete.
     */
    public PlayRecordDeleteDialog deleteDialog;

    public final void showDeleteDialog(int position, RecordBean recordBean) {
        if (deleteDialog == null) {
            deleteDialog = new PlayRecordDeleteDialog();
        }
        Dialog dialog = deleteDialog.getDialog();
        // A second request while the dialog is showing returns before setListener, so a confirm
        // still deletes the first request's position and record.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // The listener is replaced on each call, so confirm acts on the position and record passed
        // most recently.
        deleteDialog.setListener(new PlayRecordDeleteDialog.DeleteListener() {
            @Override
            public void onConfirm() {
                deleteRecord(position, recordBean);
            }

            @Override
            public void onCancel() {

            }
        });
        deleteDialog.showDialog(getSupportFragmentManager());
    }
    @OnClick(R.id.btn_refresh)
    public void onViewClicked() {
        // true only makes onRecordsLoaded show the success toast.
        loadRecords(true);
    }

    @Override
    public void onItemClick(int position, final RecordBean recordBean) {
        // songUrl is not used here; only the true/false result decides between logging the click
        // and opening RecordPlayActivity, or showing the "content is offline" toast.
        SongUrlApi.getInstance().loadSongUrl(recordBean.getSongCode(), (result, songUrl) -> {
            if(result){
                TrackLogger.getInstance().logButtonSimple("blkg_record_play_button","button");
                RecordPlayActivity.start(activity, recordBean);
            } else {
                Toaster.getInstance().showToast("该内容已下线");
            }
        });
    }
    /**
     * Posts so the lookup runs after pending layout. If the item at position is not laid out,
     * nothing happens; if it has no child with id, the whole item takes focus. The child is made
     * VISIBLE first because a hidden view cannot take focus.
     */
    public void focusItemView(int position, int id) {
        if (mRv == null) {
            return;
        }
        mRv.post(() -> {
            RecyclerView.LayoutManager layoutManager = mRv.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            if (mRv.getAdapter() == null) {
                return;
            }
            View childAt = layoutManager.findViewByPosition(position);
            if (childAt != null) {
                View childView = childAt.findViewById(id);
                if (childView != null) {
                    childView.setVisibility(View.VISIBLE);
                    childView.requestFocus();
                } else {
                    childAt.requestFocus();
                }
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * A single request asks for page 0 with size 500, so at most 500 records are listed. The type
     * is "mp4" when the "record_play" config is on, else "wav".
     */
    public final void loadRecords(final boolean needRefresh) {
        //load playRecord
        RecordListRequest request = new RecordListRequest();
        request.setUserId(UserConfig.getUserId());
        request.setCurrentPage(0);
        request.setPageSize(500);
        if(AppConfig.isConfigOn("record_play")){
            request.setRecordType("mp4");
        } else {
            request.setRecordType("wav");
        }

        HttpManager.newPostRequest("blkg/record/get-record-list").addObject(request).enqueue(new ApiCallback<ApiResponse<BaseListBean<RecordBean>>, BaseListBean<RecordBean>>() {
            @Override
            public void onApiSuccess(BaseListBean<RecordBean> recordBaseBean) {
                // Only success is handled here, so a failed load leaves the list and empty state
                // as they were.
                onRecordsLoaded( recordBaseBean, needRefresh);
            }
        });
    }

    /**
     * Set to null on dismiss, so each edit builds a new dialog.
     */
    public PlayRecordEditDialog editDialog;

    @Override
    public void onEdit(int position, RecordBean recordBean) {
        showEditDialog(recordBean);
    }

    public final void showEditDialog(RecordBean recordBean) {
        if (editDialog == null) {
            editDialog = new PlayRecordEditDialog();
        }

        // Any dismissal, saved or not, drops the dialog and reloads without the toast, so edits
        // appear in the list.
        editDialog.setDismissListener((DialogInterface.OnDismissListener) dialog -> {
            editDialog = null;
            loadRecords(false);
        });
        editDialog.setRecord(recordBean);
        editDialog.showDialog(getSupportFragmentManager());
    }

    public final void onRecordsLoaded(BaseListBean<RecordBean> recordBaseBean, final boolean needRefresh) {
        // A null response or null data list leaves everything unchanged, including the empty view.
        if (recordBaseBean != null && recordBaseBean.getDataList() != null) {
            // Focus is pulled into the list only when getItemCount() returned 0 before this update.
            if (adapter.getItemCount() == 0) {
                adapter.updateRecords(recordBaseBean.getDataList());
                mRv.requestFocus();
            } else {
                adapter.updateRecords(recordBaseBean.getDataList());
            }

            if (needRefresh) {
                Toaster.getInstance().show("刷新成功");
            }
            updateEmptyView();
        }
    }
}
