/*
 * Lists the user's saved recordings on a my-works page and handles play, share, edit and delete on
 * them. fetchRecords posts one list request, whose record type follows the record_play config, and
 * updateList hands the result to the adapter. onRefresh and onDataChanged both fetch, but only
 * onRefresh toasts on success. Delete confirms through a dialog, then removes the row locally,
 * parking focus when the first row goes. Closing the edit dialog triggers a silent reload.
 */
package app.community.mywork;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config.UserConfig;
import app.config.AppConfig;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.util.Toaster;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.community.adapter.MyRecordAdapter;
import com.torrono.kalaok2.biz.community.dialog.PublishRecordDialog;
import com.torrono.kalaok2.biz.community.fragment.BaseMyWorkFragment;
import com.torrono.kalaok2.biz.play.activity.RecordPlayActivity;
import com.torrono.kalaok2.biz.play.dialog.CommonCommunityDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayRecordEditDialog;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.RecordDeleteRequest;
import com.torrono.kalaok2.net.request.RecordListRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.RecordBean;
import com.torrono.libnetwork.ApiResponse;

public class MyRecordFragment extends BaseMyWorkFragment implements MyRecordAdapter.OnRecordActionListener {

    public MyRecordAdapter adapter;
    public PlayRecordEditDialog recordEditDialog;
    public CommonCommunityDialog commonDialog;
    public PublishRecordDialog publishDialog;

    @Override
    public RecyclerView.Adapter getAdapter() {
        if (adapter == null) {
            // Built once with the host activity. updateList uses adapter without a null check, so
            // this must run before a list response arrives.
            adapter = new MyRecordAdapter(hostActivity);
            adapter.setOnRecordActionListener(this);
        }
        return adapter;
    }

    @Override
    public String getPageCode() {
        return "blkg_my_record_column";
    }

    @Override
    public void onRefresh() {
        fetchRecords(true);
    }

    @Override
    public void onDataChanged() {
        fetchRecords(false);
    }

    @Override
    public int getEmptyIconRes() {
        return 2131231315;
    }

    @Override
    public String getEmptyHint() {
        return "你还没有保存的录音!";
    }

    @Override
    public int getEmptyImageRes() {
        return 2131231317;
    }

    @Override
    public String getPageName() {
        return "我的作品";
    }

    @Override
    public void onCoverClick(int position, RecordBean recordBean) {
        // Logs the button tap, then opens RecordPlayActivity with the chosen record.
        TrackLogger.getInstance().logButtonSimple("blkg_record_play_button", "button");
        RecordPlayActivity.start(hostActivity, recordBean);
    }

    @Override
    public void onDelete(final int position, final RecordBean recordBean) {
        // A second confirmation is not opened while one is already showing.
        if (isDialogShowing(commonDialog)) {
            return;
        }
        CommonCommunityDialog dialog = new CommonCommunityDialog();
        dialog.setTitle("确定删除该作品吗？");
        dialog.setLeftText("删除");
        dialog.setRightText("再想想");
        dialog.setListener(new CommonCommunityDialog.CommunityDialogListener() {
            @Override
            public void onLeftClick() {
                // Only the left button deletes; the right button's handler is empty.
                deleteRecord(position, recordBean);
            }

            @Override
            public void onRightClick() {

            }
        });
        commonDialog = dialog;
        commonDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onShare(int position, RecordBean recordBean) {
        if (isDialogShowing(publishDialog)) {
            return;
        }
        publishDialog = new PublishRecordDialog();
        publishDialog.setRecord(recordBean);
        publishDialog.setCallback(this::showSelectDialog);
        publishDialog.show(getChildFragmentManager(), null);
    }

    public final void deleteRecord(final int p, RecordBean record) {
        // A null record is ignored and no request is sent.
        if (record == null) {
            return;
        }
        RecordDeleteRequest request = new RecordDeleteRequest();
        // The delete request is keyed by the record code together with the current user id.
        request.setRecordCode(record.getRecordCode());
        request.setUserId(UserConfig.getUserId());
        requestIds.add(HttpManager.newPostRequest("blkg/record/delete-record")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String s) {
                        if (adapter == null) {
                            return;
                        }
                        if (p == 0) {
                            // When the only item is deleted, the parent listener is asked to
                            // refresh before the list is emptied.
                            if (adapter.getItemCount() == 1) {
                                if (listener != null) {
                                    listener.onRefresh();
                                }
                                adapter.getItems().remove(p);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Focus is parked before the focused first row is removed, then
                                // posted to the new first row's share button after layout.
                                mFocusInitView.setVisibility(View.VISIBLE);
                                mFocusInitView.requestFocusNow();
                                adapter.getItems().remove(p);
                                adapter.notifyDataSetChanged();
                                mRv.post(() -> focusItemView(0, R.id.iv_share));
                            }
                        } else {
                            // For example, with 5 items, deleting p = 3 leaves 4 and notifies the
                            // range starting at 3 with count 4.
                            adapter.removeAt(p);
                            adapter.notifyItemRangeChanged(p, adapter.getItemCount());
                        }
                        updateEmptyView();
                    }
                }));
    }

    /**
     * isRefresh only decides whether updateList shows the success toast; the request is the same
     * either way.
     */
    public final void fetchRecords(final boolean isRefresh) {
        RecordListRequest request = new RecordListRequest();
        request.setUserId(UserConfig.getUserId());
        request.setCurrentPage(0);
        request.setPageSize(500);
        //开启 record_play 时取 mp4 录音，否则取 wav
        if (AppConfig.isConfigOn("record_play")) {
            request.setRecordType("mp4");
        } else {
            request.setRecordType("wav");
        }
        requestIds.add(HttpManager.newPostRequest("blkg/record/get-record-list")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<BaseListBean<RecordBean>>, BaseListBean<RecordBean>>() {
                    @Override
                    public void onApiSuccess(BaseListBean<RecordBean> recordBeanBaseListBean) {
                        updateList(recordBeanBaseListBean, isRefresh);
                    }

                    // This override only delegates to the base callback, so a failed fetch leaves
                    // the current list as it is.
                    @Override
                    public void onError(ApiResponse<BaseListBean<RecordBean>> response) {
                        super.onError(response);
                    }
                }));
    }

    @Override
    public void onEdit(int position, RecordBean record) {
        showEditDialog(record);
    }

    public final void showEditDialog(RecordBean record) {
        // The dialog object is reused while it is non-null. The dismiss listener, set again on
        // every call, clears it so the next edit builds a fresh one, and reloads quietly so edits
        // show up.
        if (recordEditDialog == null) {
            recordEditDialog = new PlayRecordEditDialog();
        }
        recordEditDialog.setDismissListener(dialog -> {
            recordEditDialog = null;
            fetchRecords(false);
        });
        recordEditDialog.setRecord(record);
        recordEditDialog.showDialog(getChildFragmentManager());
    }

    public final void updateList(BaseListBean<RecordBean> recordBeanBaseListBean, boolean isRefresh) {
        // A missing response or data list leaves the adapter untouched and skips the empty-view
        // update.
        if (recordBeanBaseListBean == null || recordBeanBaseListBean.getDataList() == null) {
            return;
        }
        // Both branches call setRecords, so the current item count does not change the outcome.
        if (adapter.getItemCount() == 0) {
            adapter.setRecords(recordBeanBaseListBean.getDataList());
        } else {
            adapter.setRecords(recordBeanBaseListBean.getDataList());
        }
        if (isRefresh) {
            Toaster.getInstance().show("刷新成功");
        }
        updateEmptyView();
    }

}
