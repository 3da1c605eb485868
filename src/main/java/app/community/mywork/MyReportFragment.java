/*
 * Lists the signed-in user's saved score reports in a grid supplied by BaseMyWorkFragment and
 * handles three actions per item: share, open and delete. onDataChanged fetches the list from the
 * server and fills a lazily built MyReportAdapter, whose item callbacks come back to this
 * fragment. Share and open each show a dialog. Delete first asks for confirmation, then calls the
 * server and updates the adapter and keyboard focus to match. Each dialog field holds the last
 * instance shown, so a second tap while it is still showing is ignored.
 */
package app.community.mywork;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.community.adapter.MyReportAdapter;
import com.torrono.kalaok2.biz.community.dialog.PublishReportDialog;
import com.torrono.kalaok2.biz.community.fragment.BaseMyWorkFragment;
import com.torrono.kalaok2.biz.play.dialog.CommonCommunityDialog;
import com.torrono.kalaok2.biz.play.dialog.PlaySongReportDialog;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.ScoreReportGetAndDeleteRequest;
import com.torrono.kalaok2.net.request.ScoreReportListRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.ScoreReportBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;

import app.config.UserConfig;
import app.net.HttpManager;

public class MyReportFragment extends BaseMyWorkFragment implements MyReportAdapter.OnReportActionListener {

    private MyReportAdapter adapter;
    private PlaySongReportDialog playSongDialog;
    private PublishReportDialog publishReportDialog;
    private CommonCommunityDialog commonDialog;

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The adapter is created on first request and reused afterwards, so the list and its
        // listener registration stay with one instance for the life of the fragment.
        if (adapter == null) {
            adapter = new MyReportAdapter();
            adapter.setOnReportActionListener(this);
        }
        return adapter;
    }

    @Override
    public void onDataChanged() {
        ScoreReportListRequest request = new ScoreReportListRequest();
        request.setUserId(UserConfig.getUserId());
        // Requests page 0 with a page size of 500, which loads the whole list in one call; no
        // later pages are requested.
        request.setCurrentPage(0);
        request.setPageSize(500);

        PostRequest postRequest = (PostRequest) HttpManager.newPostRequest("blkg/score-report/list").addObject(request);
        // The id returned by enqueue is kept in the inherited requestIds collection together with
        // the ids of the delete calls.
        requestIds.add(postRequest.enqueue(new ApiCallback<ApiResponse<BaseListBean<ScoreReportBean>>, BaseListBean<ScoreReportBean>>() {
            @Override
            public void onApiSuccess(BaseListBean<ScoreReportBean> data) {
                // The server list replaces what the adapter shows, and the empty view is then
                // recalculated from the new item count.
                adapter.updateItems(data.getDataList(), true);
                updateEmptyView();
            }
        }));
    }

    @Override
    public void onShare(int position, ScoreReportBean report) {
        // A new dialog is built only when the previous one is not showing, so repeated clicks
        // cannot stack share dialogs.
        if (!isDialogShowing(publishReportDialog)) {
            publishReportDialog = new PublishReportDialog();
            publishReportDialog.setReport(report);
            // When the share dialog reports back, it hands control to the inherited
            // showSelectDialog.
            publishReportDialog.setCallback(this::showSelectDialog);
            publishReportDialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void onCoverClick(int position, ScoreReportBean report) {
        // Opens the report in a player dialog tagged "myWorkReport", identified only by the report
        // id.
        if (!isDialogShowing(playSongDialog)) {
            playSongDialog = new PlaySongReportDialog();
            playSongDialog.setReportType("myWorkReport");
            playSongDialog.setScoreReportId(report.getId());
            playSongDialog.showDialog(getFragmentManager());
        }
    }

    /**
     * The position was captured when the confirm dialog opened and is used without being looked up
     * again after the server replies.
     */
    private void deleteReport(final int position, ScoreReportBean report) {
        ScoreReportGetAndDeleteRequest request = new ScoreReportGetAndDeleteRequest();
        request.setId(report.getId());

        PostRequest postRequest = (PostRequest) HttpManager.newPostRequest("blkg/score-report/delete").addObject(request);
        requestIds.add(postRequest.enqueue(new ApiCallback<ApiResponse<String>, String>() {
            @Override
            public void onApiSuccess(String data) {
                if (adapter == null) return;
                // Deleting the first item needs special focus handling, because the focused delete
                // button may be the one that disappears.
                if (position == 0) {
                    // When this was the last item, the inherited listener is told to refresh
                    // before the row is removed and the list is redrawn.
                    if (adapter.getItemCount() == 1) {
                        if (listener != null) {
                            listener.onRefresh();
                        }
                        adapter.getItems().remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Focus first moves to the placeholder view so it is not lost when row 0
                        // is removed. After the next layout pass, the post returns focus to the
                        // delete button of the new first item.
                        mFocusInitView.setVisibility(View.VISIBLE);
                        mFocusInitView.requestFocusNow();
                        adapter.getItems().remove(position);
                        adapter.notifyDataSetChanged();
                        mRv.post(() -> focusItemView(0, R.id.iv_delete));
                    }
                } else {
                    // For other rows, notifyItemRangeChanged from the removed position to the end
                    // rebinds the later rows. For example, deleting position 3 of 10 rebinds rows
                    // 3 to 8 with their new positions.
                    adapter.removeAt(position);
                    adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                }
                updateEmptyView();
            }
        }));
    }

    @Override
    public void onDelete(final int position, ScoreReportBean report) {
        // The confirmation dialog asks whether to delete the score report. Its left button ("删除")
        // runs the delete and its right button ("再想想") does nothing but close.
        if (!isDialogShowing(commonDialog)) {
            commonDialog = new CommonCommunityDialog();
            commonDialog.setTitle("确定删除该成绩单吗？");
            commonDialog.setLeftText("删除");
            commonDialog.setRightText("再想想");
            commonDialog.setListener(new CommonCommunityDialog.CommunityDialogListener() {
                @Override
                public void onLeftClick() {
                    deleteReport(position, report);
                }

                @Override
                public void onRightClick() {
                }
            });
            commonDialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public String getPageCode() {
        return "blkg_my_score_column";
    }

    @Override
    public int getEmptyIconRes() {
        return R.drawable.icon_report;
    }

    @Override
    public String getEmptyHint() {
        return "你还没有保存的成绩单!";
    }

    @Override
    public int getEmptyImageRes() {
        return R.drawable.icon_card_report_bg;
    }

    @Override
    public String getPageName() {
        return "我的作品";
    }
}
