/*
 * Lists the user's saved pk score reports on a my-works page and handles the share, play and
 * delete actions on them. onDataChanged posts a single list request and hands the whole result to
 * the adapter. Each action opens a new dialog only if the previous one of that kind is no longer
 * showing. Deleting first asks for confirmation, then calls the delete endpoint and, on success,
 * removes the row locally instead of reloading. Every request id is added to requestIds from the
 * base fragment.
 */
package app.community.mywork;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config.UserConfig;
import app.net.HttpManager;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.community.adapter.MyPkReportAdapter;
import com.torrono.kalaok2.biz.community.dialog.PublishPkDialog;
import com.torrono.kalaok2.biz.community.fragment.BaseMyWorkFragment;
import com.torrono.kalaok2.biz.play.dialog.CommonCommunityDialog;
import com.torrono.kalaok2.biz.play.dialog.PlayPkReportDialog;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.ScoreReportGetAndDeleteRequest;
import com.torrono.kalaok2.net.request.ScoreReportListRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.ScoreReportBean;
import com.torrono.libnetwork.ApiResponse;

import java.util.List;

public class MyPkReportFragment extends BaseMyWorkFragment implements MyPkReportAdapter.PkReportActionListener {

    public MyPkReportAdapter adapter;
    public PlayPkReportDialog playDialog;
    public PublishPkDialog publishDialog;
    public CommonCommunityDialog commonDialog;

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Created once and reused, with this fragment as its action listener. The callback in
        // onDataChanged uses adapter without a null check, so getAdapter must have run before that
        // response arrives.
        if (adapter == null) {
            adapter = new MyPkReportAdapter();
            adapter.setListener(this);
        }
        return adapter;
    }

    @Override
    public String getPageCode() {
        return "blkg_my_pk_column";
    }

    @Override
    public void onDataChanged() {
        ScoreReportListRequest request = new ScoreReportListRequest();
        request.setUserId(UserConfig.getUserId());
        // Only page 0 with up to 500 reports is requested; no further page is asked for.
        request.setCurrentPage(0);
        request.setPageSize(500);
        request.setType("pk");
        requestIds.add(HttpManager.newPostRequest("blkg/score-report/list")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<BaseListBean<ScoreReportBean>>, BaseListBean<ScoreReportBean>>() {
                    @Override
                    public void onApiSuccess(BaseListBean<ScoreReportBean> baseListBean) {
                        List<ScoreReportBean> beans = baseListBean.getDataList();
                        adapter.updateItems(beans, true);
                        // Runs after the adapter update, so an empty result shows the hint and
                        // images defined below.
                        updateEmptyView();
                    }
                }));
    }

    @Override
    public int getEmptyIconRes() {
        return 2131231310;
    }

    @Override
    public String getEmptyHint() {
        return "你还没有保存的成绩单!";
    }

    @Override
    public int getEmptyImageRes() {
        return 2131231311;
    }

    @Override
    public String getPageName() {
        return "我的作品";
    }

    @Override
    public void onShareClick(int position, ScoreReportBean report) {
        // Ignores the click while the previous publish dialog is still showing, so dialogs do not
        // stack.
        if (isDialogShowing(publishDialog)) {
            return;
        }
        publishDialog = new PublishPkDialog();
        publishDialog.setReportId(report.getId());
        // When publishing completes, showSelectDialog from the base fragment runs.
        publishDialog.setCallback(this::showSelectDialog);
        publishDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onItemClick(int position, ScoreReportBean item) {
        if (isDialogShowing(playDialog)) {
            return;
        }
        playDialog = new PlayPkReportDialog();
        playDialog.setReportType("myWorkReport");
        playDialog.setScoreReportId(item.getId());
        playDialog.showDialog(getChildFragmentManager());
    }

    @Override
    public void onDeleteClick(final int position, final ScoreReportBean report) {
        if (isDialogShowing(commonDialog)) {
            return;
        }
        CommonCommunityDialog dialog = new CommonCommunityDialog();
        dialog.setTitle("确定删除该Pk成绩单吗？");
        dialog.setLeftText("删除");
        dialog.setRightText("再想想");
        dialog.setListener(new CommonCommunityDialog.CommunityDialogListener() {
            @Override
            public void onLeftClick() {
                // Deletion runs only on the left button; the right button has an empty handler.
                deleteReport(position, report);
            }

            @Override
            public void onRightClick() {

            }
        });
        commonDialog = dialog;
        commonDialog.show(getChildFragmentManager(), null);
    }

    /**
     * position is the index captured when the row was clicked. The row is removed by that index
     * once the server answers, so the list must not have shifted in between.
     */
    public final void deleteReport(final int position, ScoreReportBean report) {
        ScoreReportGetAndDeleteRequest request = new ScoreReportGetAndDeleteRequest();
        request.setId(report.getId());
        requestIds.add(HttpManager.newPostRequest("blkg/score-report/delete")
                .addObject(request)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String s) {
                        if (adapter == null) {
                            return;
                        }
                        if (position == 0) {
                            // When the last remaining item is deleted, the parent listener is told
                            // to refresh and the list is emptied.
                            if (adapter.getItemCount() == 1) {
                                if (listener != null) {
                                    listener.onRefresh();
                                }
                                adapter.getItems().remove(position);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Focus is parked on mFocusInitView before the first row
                                // disappears. After the RecyclerView has processed the change,
                                // focus moves to the share button of the new first row.
                                mFocusInitView.setVisibility(View.VISIBLE);
                                mFocusInitView.requestFocusNow();
                                adapter.getItems().remove(position);
                                adapter.notifyDataSetChanged();
                                mRv.post(() -> focusItemView(0, R.id.iv_share));
                            }
                        } else {
                            // For example, with 5 items, deleting index 2 leaves 4 and calls
                            // notifyItemRangeChanged(2, 4), so the shifted rows are rebound.
                            adapter.removeAt(position);
                            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                        }
                        updateEmptyView();
                    }
                }));
    }

}
