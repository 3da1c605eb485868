/*
 * Shows the user's favourite radio stations in a vertical list paged five rows at a time. The list
 * is fetched in one request of up to 2000 entries on initData and again whenever the
 * "RadioFavorites.update" event fires. Every load and every confirmed delete ends with
 * applyEmptyState and then updateTotalNumberView. These swap the list for the empty view, publish
 * next-focus ids to the host, and show or hide the total-count footer. activeSwitchTab comes from
 * the arguments and is cleared in onPause; pendingFocusRestore is set by a delete. Together they
 * decide when focus moves by itself, and the host must be a DataActivity because several methods
 * cast to it.
 */
package com.torrono.kalaok2.biz.mine.data.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.mine.data.adapter.RadioCollectionAdapter;
import com.torrono.kalaok2.biz.pagedetail.PageDetailActivity;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.FavoritesRemoveRequest;
import com.torrono.kalaok2.net.request.FavoritesSongRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.CollectionBean;
import com.torrono.kalaok2.widget.PageDetailCommonEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.libnetwork.ApiResponse;

import app.config.UserConfig;
import app.ui.column.ColumnHelper;
import app.base.menu.MenuBaseActivity;
import app.ui.decoration2.SpacingDecoration;
import app.util.RecyclerUtils;
import app.util.Toaster;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.display.ResourceUtil;

import java.util.ArrayList;

public class RadioCollectionFragment extends MenuBaseActivity implements RadioCollectionAdapter.RadioActionListener, PageDetailCommonEmptyView.OnConfirmListener {
   @BindView(R.id.recyclerView)
   public TvPageRecyclerView mRecyclerView;
   @BindView(R.id.tv_total_number)
   public TextView mTvTotalNumber;
   @BindView(R.id.ll_total_number)
   public LinearLayout mLlTotalNumber;
   @BindView(R.id.emptyView)
   public PageDetailCommonEmptyView mEmptyView;
   /**
    * Row count the server reported on the last load, lowered by one for each confirmed delete. The
    * footer text shows this value, not the adapter size.
    */
   public int totalCount;
   /**
    * Time in milliseconds of the last accepted delete click. Rejected clicks leave it unchanged,
    * so clicks at 0, 150 and 250 ms are accepted, rejected, then accepted.
    */
   public long lastDeleteTime = 0L;
   public LinearLayoutManager layoutManager;
   public RadioCollectionAdapter favoriteAdapter;
   public TextView confirmButton;
   /**
    * True when the arguments say the page was opened by a tab switch. While it is set, a load
    * moves focus neither to the top row nor to the empty view's button, unless a delete is
    * pending.
    */
   public boolean activeSwitchTab;
   /**
    * Set by each accepted delete and cleared only when applyEmptyState hands focus to the confirm
    * button. Emptying the list by deleting therefore still focuses that button during a tab
    * switch.
    */
   public boolean pendingFocusRestore = false;

   @Override
   public int getLayoutId() {
      return R.layout.fragment_radio_collection;
   }

   @Override
   public void initViews() {
      // Orientation 1 is vertical and not reversed. The five items per page set below match the %
      // 5 page test in onDeleteClick, the < 5 footer test and setColumnCount(5) in onResume.
      this.layoutManager = new LinearLayoutManager(this.getContext(), 1, false);
      this.mRecyclerView.setLayoutManager(this.layoutManager);
      this.mRecyclerView.setPageItemCount(5);
      this.mRecyclerView.setItemHeight(ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px90));
      this.mRecyclerView.setItemAnimator(null);
      this.mRecyclerView.addItemDecoration(new SpacingDecoration(5));
      this.favoriteAdapter = new RadioCollectionAdapter(this.getContext());
      this.favoriteAdapter.setListener(this);
      this.favoriteAdapter.setHasStableIds(true);
      this.mRecyclerView.setAdapter(this.favoriteAdapter);
      // Each scroll re-checks the footer, because its visibility depends on whether the last row
      // is fully shown.
      this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RadioCollectionFragment.this.updateTotalNumberView();
         }
      });
      // The empty view's button leads to a home column. Its up, left and down neighbours point at
      // the host's tab and detail items, so the remote can leave it while the list is hidden.
      this.confirmButton = this.mEmptyView.getTvConfirm();
      this.confirmButton.setText(R.string.go_choose_songs);
      this.confirmButton.setNextFocusUpId(R.id.tv_item_tab);
      this.confirmButton.setNextFocusLeftId(R.id.tv_item_detail);
      this.confirmButton.setNextFocusDownId(R.id.tv_item_detail);
      this.mEmptyView.setDescText("没有收藏电台，去首页收藏一些电台吧！");
      this.mEmptyView.setOnConfirmListener(this);
   }

   @Override
   public void onPostInit() {
      super.onPostInit();
      // Tied to this page's lifecycle. Each event re-runs the full favourites request instead of
      // patching the list.
      LiveEventBus.get().with("RadioFavorites.update").observe(this, (o) -> {
         this.initData();
      });
   }

   @Override
   public void initData() {
      this.requestFavorites();
   }

   /**
    * Returns the layout position of the row that holds focus. Returns -1 when focus is outside the
    * list or not inside any row.
    */
   public final int findFocusedPosition() {
      View focusedView = this.mRecyclerView.findFocus();
      if (focusedView != null) {
         RecyclerView.ViewHolder viewHolder = this.mRecyclerView.findContainingViewHolder(focusedView);
         if (viewHolder != null) {
            return viewHolder.getLayoutPosition();
         }
      }

      return -1;
   }

   /**
    * Asks for page 1 with a page size of 2000 in a single request, so entries past the 2000th are
    * not loaded. The request id is added to requestIds.
    */
   public final void requestFavorites() {
      FavoritesSongRequest request = new FavoritesSongRequest();
      request.setUserId(UserConfig.getUserId());
      request.setRole(UserConfig.userRole);
      request.setType("content_radio");
      request.setPageNumber(1);
      request.setPageSize(2000);
      this.requestIds.add(HttpManager.newPostRequest("blkg/favorite/list").addObject(request).enqueue(new ApiCallback<ApiResponse<BaseListBean<CollectionBean>>, BaseListBean<CollectionBean>>() {
         @Override
         public void onApiSuccess(BaseListBean<CollectionBean> baseBean) {
            // A null response or a null list leaves both the adapter's items and totalCount as
            // they were. The empty state and footer are still refreshed.
            if (baseBean != null && baseBean.getDataList() != null) {
               RadioCollectionFragment.this.totalCount = baseBean.getRowCount();
               ArrayList<CollectionBean> collectionBeans = new ArrayList<>();
               // The server list is copied into a new ArrayList before setItems replaces the
               // adapter contents.
               collectionBeans.addAll(baseBean.getDataList());
               RadioCollectionFragment.this.favoriteAdapter.setItems(true, collectionBeans);
               RadioCollectionFragment.this.applyEmptyState();
               RadioCollectionFragment.this.updateTotalNumberView();
               // Focus jumps to the top only if the page was not reached by an active tab switch
               // and getItemCount() is positive.
               if (!RadioCollectionFragment.this.activeSwitchTab && RadioCollectionFragment.this.favoriteAdapter.getItemCount() > 0) {
                  RecyclerUtils.scrollToTopFocus(RadioCollectionFragment.this.mRecyclerView);
               }
            } else {
               RadioCollectionFragment.this.applyEmptyState();
               RadioCollectionFragment.this.updateTotalNumberView();
            }

         }

         @Override
         public void onError(int errCode, String errMsg) {
            // On failure the list already shown stays in place and only a toast is added.
            super.onError(errCode, errMsg);
            Toaster.getInstance().showResource(R.string.request_failed);
         }
      }));
   }

   /**
    * Toggles between the list and the empty view. It also posts, on two LiveEventBus keys, the id
    * the host tab and menu should move down or left to: tv_item_detail when empty, otherwise
    * tv_item_play.
    */
   public final void applyEmptyState() {
      boolean isEmpty = this.favoriteAdapter.getItems().size() == 0;
      this.mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
      this.mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
      LiveEventBus.get().with("favorites_update_tab_next_focus_down_id", Integer.class).post(isEmpty ? R.id.tv_item_detail : R.id.tv_item_play);
      LiveEventBus.get().with("favorites_update_menu_next_focus_left_id", Integer.class).post(isEmpty ? R.id.tv_item_detail : R.id.tv_item_play);
      // Nothing is focused while the host has a pending music-button focus. Otherwise the confirm
      // button gets focus only for an empty list, and during a tab switch only after a delete. For
      // example, deleting the last favourite while activeSwitchTab is true still focuses the
      // button and clears pendingFocusRestore.
      if (!((DataActivity)this.getActivity()).isMusicFocusPending()) {
         if (isEmpty && (!this.activeSwitchTab || this.pendingFocusRestore)) {
            this.pendingFocusRestore = false;
            this.confirmButton.requestFocus();
         }

      }
   }

   public final void updateTotalNumberView() {
      // Uses the server's total rather than the adapter size, so the number shown can differ from
      // the rows loaded.
      this.mTvTotalNumber.setText(String.format(this.getString(R.string.format_total_items), this.totalCount));
      // Fewer than 5 items fit on one page, so the footer is hidden. INVISIBLE keeps its layout
      // space.
      if (this.favoriteAdapter.getItems().size() < 5) {
         this.mLlTotalNumber.setVisibility(View.INVISIBLE);
      } else {
         // With 12 rows, findLastCompletelyVisibleItemPosition returning 11 equals 12 - 1, so the
         // footer hides. Returning 9 shows it again.
         LinearLayoutManager layoutManager = (LinearLayoutManager)this.mRecyclerView.getLayoutManager();
         // Hide the total count once the last item is visible
         if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            this.mLlTotalNumber.setVisibility(View.INVISIBLE);
         } else {
            this.mLlTotalNumber.setVisibility(View.VISIBLE);
         }

      }
   }

   @Override
   public void onPause() {
      super.onPause();
      // Once onPause runs, activeSwitchTab no longer suppresses focus handling.
      this.activeSwitchTab = false;
   }

   @Override
   public void onResume() {
      super.onResume();
      // A pending music-button focus on the host is honoured unless the page came from a tab
      // switch. The host's column count is reset to 5 on every resume.
      if (!this.activeSwitchTab && this.getActivity() != null && ((DataActivity)this.getActivity()).isMusicFocusPending()) {
         ((DataActivity)this.getActivity()).focusMusicButton();
      }

      if (this.getActivity() != null) {
         ((DataActivity)this.getActivity()).setColumnCount(5);
      }

   }

   @Override
   public void onItemClick(int position, CollectionBean collectionBean) {
      // Opens the radio detail page, keyed by the favourite's code.
      PageDetailActivity.startPage(this.getContext(), "radioDetail", collectionBean.getCode());
   }

   @Override
   public void onDeleteClick(int position, CollectionBean collectionBean) {
      // The server deletes first. The local row is removed only after success, while the tracking
      // event is logged as soon as the request is queued.
      long now = System.currentTimeMillis();
      // Ignore repeated delete clicks within 200 ms
      if (now - this.lastDeleteTime < 200L) {
         Toaster.getInstance().showResource(R.string.op_too_fast);
      } else {
         this.lastDeleteTime = now;
         this.pendingFocusRestore = true;
         FavoritesRemoveRequest request = new FavoritesRemoveRequest();
         request.setUserId(UserConfig.getUserId());
         request.setRole(UserConfig.userRole);
         request.setType("content_radio");
         request.setCode(collectionBean.getCode());
         this.requestIds.add(HttpManager.newPostRequest("ssg/favorite/remove").addObject(request).enqueue(new ApiCallback<ApiResponse<String>, String>() {
            @Override
            public void onApiSuccess(String baseBean) {
               Toaster.getInstance().showResource(R.string.remove_success);
               // The row is looked up again by equality when the reply arrives, because a reload
               // may have replaced the list in the meantime. If it is gone, current is -1 and
               // neither the adapter nor totalCount changes.
               int current = RadioCollectionFragment.this.favoriteAdapter.getItems().indexOf(collectionBean);
               // Removing the last item: move focus up and scroll back a page if it started a new page
               if (RadioCollectionFragment.this.favoriteAdapter.getItemCount() > 1 && current == RadioCollectionFragment.this.favoriteAdapter.getItemCount() - 1) {
                  RecyclerUtils.focusLastChildById(RadioCollectionFragment.this.mRecyclerView, R.id.tv_item_page_turning);
                  // If the focused row starts a page, the list scrolls back one page: its height
                  // minus both paddings. A height of 500 px with 20 and 30 px padding gives
                  // scrollBy(0, -450). With no focused row, -1 % 5 is -1 in Java, so there is no
                  // scroll.
                  if (RadioCollectionFragment.this.findFocusedPosition() % 5 == 0) {
                     int scrollY = RadioCollectionFragment.this.mRecyclerView.getHeight() - RadioCollectionFragment.this.mRecyclerView.getPaddingTop() - RadioCollectionFragment.this.mRecyclerView.getPaddingBottom();
                     RadioCollectionFragment.this.mRecyclerView.scrollBy(0, -scrollY);
                  }
               }

               if (current >= 0) {
                  RadioCollectionFragment.this.favoriteAdapter.removeItem(current);
                  --RadioCollectionFragment.this.totalCount;
               }
               // Runs after the removal, so deleting the final row shows the empty view and,
               // through pendingFocusRestore, focuses its button.
               RadioCollectionFragment.this.applyEmptyState();
               RadioCollectionFragment.this.updateTotalNumberView();
            }

            @Override
            public void onError(int errCode, String errMsg) {
               super.onError(errCode, errMsg);
               Toaster.getInstance().showResource(R.string.network_fail_retry);
            }
         }));
         TrackLogger.getInstance().logButtonSimple("blkg_collect_delete_button", "button");
      }
   }

   @Override
   public void onConfirm() {
      // Which home column opens depends on whether auto play is enabled; both calls pass the same
      // key and focus id.
      if (ColumnHelper.isAutoPlayEnabled()) {
         MainActivity.launchWithPosid(this.getContext(), "blkg_home_radio_column", "posid", R.id.negative_btn);
      } else {
         MainActivity.launchWithPosid(this.getContext(), "blkg_home_musiness_column", "posid", R.id.negative_btn);
      }
      TrackLogger.getInstance().logButtonSimple("blkg_collect_pinyin_button", "button");
   }

   @Override
   public void handleArguments(Bundle args) {
      super.handleArguments(args);
      // A missing key reads as false, so the page then behaves as if it was opened directly.
      this.activeSwitchTab = args.getBoolean("active_switch_tab");
   }

   @Override
   public String getPageCode() {
      return "";
   }

   @Override
   public boolean shouldReport() {
      return false;
   }

   @Override
   public boolean shouldWaitForStartProcess() {
      return false;
   }
}
