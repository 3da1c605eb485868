/*
 * Shows the community sign-in and task screen as a two-column, cursor-driven grid, and handles
 * both sign-in and task award claims. loadData builds the grid and adapter, inserts a sign module
 * at position 0, and then sends the sign and task requests together. Each callback fills its own
 * part of the adapter whenever it returns. The sign module object, moduleBean, is shared between
 * loadSignData and onSignClick, and both refresh position 0 with the "sign" payload. Task rows are
 * appended after it: a header, then pairs of cells, with new-hand tasks in the left column and
 * advance tasks in the right.
 */
package com.torrono.kalaok2.biz.community.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.androidframework.base.BaseCursorActivity;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.CommunityTaskModuleBean;
import com.torrono.kalaok2.biz.community.adapter.CommunityTaskAdapter;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.AcceptCommunityTaskRequest;
import com.torrono.kalaok2.net.request.AddCommunitySignRequest;
import com.torrono.kalaok2.net.request.CommunitySignRequest;
import com.torrono.kalaok2.net.request.GetUserTasksRequest;
import com.torrono.kalaok2.net.respone.CommunitySignBean;
import com.torrono.kalaok2.net.respone.CommunitySignResultBean;
import com.torrono.kalaok2.net.respone.CommunityTaskBean;
import com.torrono.kalaok2.net.respone.CommunityUserTasksBean;
import com.torrono.kalaok2.widget.CursorRecyclerView;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;
import com.torrono.tv.lib.recyclerview.manager.TvGridLayoutManager;

import app.config.UserConfig;
import app.config.AppConfig;
import app.util.Toaster;
import app.cursor.core.CursorController;
import app.cursor.core.CursorFocusListener;
import app.display.ResourceUtil;
import app.net.HttpManager;
import app.ui.keys.TvKeyListener;

import java.util.ArrayList;

public class CommunityTaskActivity extends BaseCursorActivity implements CommunityTaskAdapter.SignTaskListener {

  @BindView(R.id.rv)
  public CursorRecyclerView mRv;
  public CommunityTaskAdapter adapter;
  public CommunityTaskModuleBean<ArrayList<CommunitySignBean>> moduleBean;

  /**
   * Launches the screen with no extras; all of its content is fetched in loadData.
   */
  public static void start(Context mContext) {
    mContext.startActivity(new Intent(mContext, CommunityTaskActivity.class));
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
  public String getPageCode2() {
    return "blkg_music_community_task_column";
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_community_task;
  }

  @Override
  public CursorFocusListener createCursor() {
    return new CursorFocusListener(CursorController.create(this));
  }

  @Override
  public void loadData() {
    // Two spans give one left cell and one right cell per row; the extra layout space lays out
    // items beyond the visible area, so neighbours exist before the cursor moves onto them.
    TvGridLayoutManager layoutManager = new TvGridLayoutManager(this, 2) {
      @Override
      public int getExtraLayoutSpace(RecyclerView.State state) {
        return ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px250);
      }
    };
    layoutManager.setAlignMode("focused_item_center");
    mRv.setLayoutManager(layoutManager);
    mRv.setOnCursorFocusChangeAdapter(getCursorFocusListener());

    // Up and right return true while down and left return false, whatever isOnEdge is;
    // TvRecyclerView uses these results to decide how an edge key press is treated.
    mRv.setOnEdgeHandleListener(new TvKeyListener() {
      @Override
      public boolean handleUp(TvRecyclerView recyclerView, View view, boolean isOnEdge) {
        return true;
      }

      @Override
      public boolean handleDown(TvRecyclerView recyclerView, View view, boolean isOnEdge) {
        return false;
      }

      @Override
      public boolean handleLeft(TvRecyclerView recyclerView, View view, boolean isOnEdge) {
        return false;
      }

      @Override
      public boolean handleRight(TvRecyclerView recyclerView, View view, boolean isOnEdge) {
        return true;
      }
    });

    adapter = new CommunityTaskAdapter(this);
    // The activity itself is the listener for sign clicks, task clicks and the task action.
    adapter.setActionListener(this);
    mRv.setAdapter(adapter);

    // The sign row is added first, with null data, so it is always position 0; loadSignData and
    // onSignClick both refresh it by that index, so it must exist before either request returns.
    moduleBean = new CommunityTaskModuleBean<>(0, null);
    adapter.addItem(moduleBean);

    // Both requests run at once, and the order of their replies does not matter: the sign reply
    // updates row 0 in place and the task reply only appends after it.
    loadSignData();
    loadTaskData();
  }

  public final void loadSignData() {
    CommunitySignRequest request = new CommunitySignRequest();
    request.setUserId(UserConfig.getUserId());
    // The request id is recorded in requestIds, the base-class list of this page's requests.
    requestIds.add(HttpManager.newPostRequest("blkg/community/get-user-sign")
        .addObject(request)
        .enqueue(new ApiCallback<ApiResponse<ArrayList<CommunitySignBean>>, ArrayList<CommunitySignBean>>() {
          @Override
          public void onApiSuccess(ArrayList<CommunitySignBean> data) {
            // The shared moduleBean gets the new list, and the "sign" payload lets the adapter
            // re-bind row 0 partially rather than in full.
            moduleBean.setData(data);
            adapter.notifyItemChanged(0, "sign");
          }
        }));
  }

  public final void loadTaskData() {
    GetUserTasksRequest request = new GetUserTasksRequest();
    request.setUserId(UserConfig.getUserId());
    requestIds.add(HttpManager.newPostRequest("blkg/community/get-user-tasks")
        .addObject(request)
        .enqueue(new ApiCallback<ApiResponse<CommunityUserTasksBean>, CommunityUserTasksBean>() {
          @Override
          public void onApiSuccess(CommunityUserTasksBean data) {
            ArrayList<CommunityTaskBean> newHandTaskList = data.getNewHandTask();
            ArrayList<CommunityTaskBean> advanceTaskList = data.getAdvanceTask();
            // With no tasks in either list nothing is appended, not even the header, so the screen
            // holds only the sign row.
            if (newHandTaskList.isEmpty() && advanceTaskList.isEmpty()) {
              return;
            }
            // The type 1 header records which columns have tasks; for example, {true, false} means
            // only new-hand tasks exist.
            adapter.addItem(new CommunityTaskModuleBean<>(1, new boolean[]{ !newHandTaskList.isEmpty(), !advanceTaskList.isEmpty() }));
            // The last task of each column is flagged with setInterceptDownFocus, marking the
            // bottom of that column.
            if (!newHandTaskList.isEmpty()) {
               newHandTaskList.get(newHandTaskList.size() - 1).setInterceptDownFocus(true);
            }
            if (!advanceTaskList.isEmpty()) {
                advanceTaskList.get(advanceTaskList.size() - 1).setInterceptDownFocus(true);
            }
            // Interleave both lists into two columns, padding the shorter one with empty cells
            int intersectionMinSize = Math.min(newHandTaskList.size(), advanceTaskList.size());
            // Example: with 3 new-hand tasks and 1 advance task, min is 1 and max is 3; the first
            // loop emits N0, A0 and the second emits N1, empty, N2, empty, giving 6 cells, which
            // is 2 × max, or three grid rows.
            int totalMaxSize = Math.max(newHandTaskList.size(), advanceTaskList.size());
            ArrayList<CommunityTaskModuleBean<CommunityTaskBean>> appendList = new ArrayList<>(2 * totalMaxSize);
            for (int i = 0; i < intersectionMinSize; ++i) {
              CommunityTaskBean newHandTaskBean = newHandTaskList.get(i);
              // Left-column items get the left flag and right-column items the right flag, so each
              // flag sits on the grid's outer side.
              newHandTaskBean.setInterceptLeftFocus(true);
              appendList.add(new CommunityTaskModuleBean<>(2, newHandTaskBean));

              CommunityTaskBean advanceTaskBean = advanceTaskList.get(i);
              advanceTaskBean.setInterceptRightFocus(true);
              appendList.add(new CommunityTaskModuleBean<>(2, advanceTaskBean));
            }
            for (int i = intersectionMinSize; i < totalMaxSize; ++i) {
              // The size comparison is the same on every pass, so only one side is ever padded;
              // when the sizes are equal this loop does not run at all.
              if (newHandTaskList.size() > advanceTaskList.size()) {
                CommunityTaskBean newHandTaskBean = newHandTaskList.get(i);
                newHandTaskBean.setInterceptLeftFocus(true);
                appendList.add(new CommunityTaskModuleBean<>(2, newHandTaskBean));
                appendList.add(new CommunityTaskModuleBean<>(2, null));
              } else {
                // The null cell comes first here, so the advance task still lands in the right
                // column.
                appendList.add(new CommunityTaskModuleBean<>(2, null));
                CommunityTaskBean advanceTaskBean = advanceTaskList.get(i);
                advanceTaskBean.setInterceptRightFocus(true);
                appendList.add(new CommunityTaskModuleBean<>(2, advanceTaskBean));
              }
            }
            adapter.appendItems(appendList);
          }
        }));
  }

  @Override
  public void onTaskAction() {
    // Opens a WebViewActivity at a relative path built from a column code, with
    // AppConfig.getVoiceSetUrl() as the part after "home.".
    WebViewActivity.start(this,
        String.format("column/%s/home.%s", "blkg_music_community_enter_column", AppConfig.getVoiceSetUrl()));
  }

  @Override
  public void onSignClick(int position, int type, CommunitySignBean data) {
    // position and type are not used; the reply changes the clicked entry itself and re-binds row
    // 0.
    AddCommunitySignRequest request = new AddCommunitySignRequest();
    request.setUserId(UserConfig.getUserId());
    request.setIntegralStrategyCode(data.getIntegralStrategyCode());
    requestIds.add(HttpManager.newPostRequest("blkg/community/add-sign")
        .addObject(request)
        .enqueue(new ApiCallback<ApiResponse<CommunitySignResultBean>, CommunitySignResultBean>() {
          @Override
          public void onApiSuccess(CommunitySignResultBean resultBean) {
            // Once the activity is finishing, a late reply skips the toast and the list update.
            if (isFinishing()) {
              return;
            }
            Toaster.getInstance().show(String.format("签到成功，获得%s音符", data.getIntegral()));
            // The entry's status is changed in place to "signed" instead of reloading the sign
            // list from the server.
            data.setSignStatus("signed");
            adapter.notifyItemChanged(0, "sign");
          }
        }));
  }

  @Override
  public void onTaskClick(int position, CommunityTaskBean data) {
    AcceptCommunityTaskRequest request = new AcceptCommunityTaskRequest();
    request.setUserId(UserConfig.getUserId());
    request.setTaskCode(data.getTaskCode());
    requestIds.add(HttpManager.newPostRequest("blkg/community/get-award")
        .addObject(request)
        .enqueue(new ApiCallback<ApiResponse<String>, String>() {
          @Override
          public void onApiSuccess(String s) {
            if (isFinishing()) {
              return;
            }
            // The task's progress is set to -2 and its row is then re-bound in full by the
            // position passed from the click.
            data.setProgress(-2);
            Toaster.getInstance().show(String.format("领取成功，获得%s音符", data.getDescription()));
            adapter.notifyItemChanged(position);
          }

          @Override
          public void onError(ApiResponse<String> response) {
            super.onError(response);
            Toaster.getInstance().show("领取失败，请稍后再试");
          }
        }));
  }
}
