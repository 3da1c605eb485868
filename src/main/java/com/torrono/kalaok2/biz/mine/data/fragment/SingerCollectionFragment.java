/*
 * Shows the user's favourite singers in a vertical list paged five rows at a time. Each
 * CollectionBean from the favourites list request (type "creator") is wrapped in a PlayerBean for
 * the adapter. The list reloads on initData and on the "SingerFavorites.update" and
 * "IM.CollectSinger" events. Loads and confirmed deletes finish with applyEmptyState and then
 * updateTotalNumberView, which switch between list and empty view, post next-focus ids to the host
 * and set the footer. activeSwitchTab and pendingFocusRestore gate automatic focus, and a
 * confirmed delete is also reported through MessageClient for the current room. The host must be a
 * DataActivity.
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
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.mine.data.adapter.SingerCollectionAdapter;
import com.torrono.kalaok2.biz.pagedetail.PageDetailActivity;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.FavoritesRemoveRequest;
import com.torrono.kalaok2.net.request.FavoritesSongRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.CollectionBean;
import com.torrono.kalaok2.net.respone.PlayerBean;
import com.torrono.kalaok2.widget.PageDetailCommonEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.libnetwork.ApiResponse;

import app.config.UserConfig;
import app.data.model.ToggleItem;
import app.base.menu.MenuBaseActivity;
import app.im.MessageClient;
import app.im.ImUserState;
import app.ui.decoration2.SpacingDecoration;
import app.util.RecyclerUtils;
import app.util.Toaster;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.display.ResourceUtil;

import java.util.ArrayList;

public class SingerCollectionFragment extends MenuBaseActivity implements SingerCollectionAdapter.SingerActionListener, PageDetailCommonEmptyView.OnConfirmListener {
   @BindView(R.id.recyclerView)
   public TvPageRecyclerView mRecyclerView;
   @BindView(R.id.tv_total_number)
   public TextView mTvTotalNumber;
   @BindView(R.id.ll_total_number)
   public LinearLayout mLlTotalNumber;
   @BindView(R.id.emptyView)
   public PageDetailCommonEmptyView mEmptyView;
   public SingerCollectionAdapter favoriteAdapter;
   public LinearLayoutManager layoutManager;
   public TextView confirmButton;
   /**
    * Server row count from the last load, lowered by one per confirmed delete. It is shown in the
    * footer.
    */
   public int totalCount;
   /**
    * Time of the last accepted delete click. A click less than 200 ms later is rejected and does
    * not move this value.
    */
   public long lastDeleteTime = 0L;
   /**
    * True when the arguments mark a tab-switch entry. It blocks automatic focus on load until
    * onPause clears it.
    */
   public boolean activeSwitchTab;
   /**
    * Set by each accepted delete and consumed when applyEmptyState focuses the confirm button
    * after the list becomes empty.
    */
   public boolean pendingFocusRestore = false;

   @Override
   public int getLayoutId() {
      return R.layout.fragment_singer_collection;
   }

   @Override
   public void initViews() {
      // Vertical, non-reversed layout. Five items per page here match the % 5 page test, the < 5
      // footer test and setColumnCount(5).
      this.layoutManager = new LinearLayoutManager(this.getContext(), 1, false);
      this.mRecyclerView.setLayoutManager(this.layoutManager);
      this.mRecyclerView.setPageItemCount(5);
      this.mRecyclerView.setItemHeight(ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px90));
      this.mRecyclerView.setItemAnimator(null);
      this.mRecyclerView.addItemDecoration(new SpacingDecoration(5));
      this.favoriteAdapter = new SingerCollectionAdapter(this.getContext());
      this.favoriteAdapter.setHasStableIds(true);
      this.favoriteAdapter.setListener(this);
      this.mRecyclerView.setAdapter(this.favoriteAdapter);
      // The footer depends on whether the last row is fully visible, so it is re-checked on every
      // scroll.
      this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            SingerCollectionFragment.this.updateTotalNumberView();
         }
      });
      // The empty view's button opens song search. Its focus moves up to tv_item_rank and left or
      // down to tv_item_detail.
      this.confirmButton = this.mEmptyView.getTvConfirm();
      this.confirmButton.setText(R.string.go_choose_songs);
      this.confirmButton.setNextFocusUpId(R.id.tv_item_rank);
      this.confirmButton.setNextFocusLeftId(R.id.tv_item_detail);
      this.confirmButton.setNextFocusDownId(R.id.tv_item_detail);
      this.mEmptyView.setDescText("没有收藏歌手，去点歌收藏一些歌手吧！");
      this.mEmptyView.setOnConfirmListener(this);
   }

   @Override
   public void onPostInit() {
      super.onPostInit();
      LiveEventBus.get().with("SingerFavorites.update").observe(this, (o) -> {
         this.requestFavorites();
      });
      // The ToggleItem payload is not read; any message on this key triggers a full reload.
      LiveEventBus.get().with("IM.CollectSinger", ToggleItem.class).observe(this, (o) -> {
         this.requestFavorites();
      });
   }

   @Override
   public void initData() {
      this.requestFavorites();
   }

   /**
    * Layout position of the row holding focus, or -1 when focus is outside the list or in no row.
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
    * A single request for page 1 with a page size of 2000. Later pages are never requested.
    */
   public final void requestFavorites() {
      FavoritesSongRequest request = new FavoritesSongRequest();
      request.setUserId(UserConfig.getUserId());
      request.setRole(UserConfig.userRole);
      request.setType("creator");
      request.setPageNumber(1);
      request.setPageSize(2000);
      this.requestIds.add(HttpManager.newPostRequest("blkg/favorite/list").addObject(request).enqueue(new ApiCallback<ApiResponse<BaseListBean<CollectionBean>>, BaseListBean<CollectionBean>>() {
         @Override
         public void onApiSuccess(BaseListBean<CollectionBean> baseBean) {
            // On a null response or null list the adapter and totalCount keep their old values,
            // but the empty state and footer are refreshed.
            if (baseBean != null && baseBean.getDataList() != null) {
               SingerCollectionFragment.this.totalCount = baseBean.getRowCount();
               ArrayList<PlayerBean> playerBeans = new ArrayList<>();
               // Each server entry becomes one PlayerBean, in server order, so adapter positions
               // follow the response.
               for (CollectionBean collectionBean : baseBean.getDataList()) {
                  playerBeans.add(new PlayerBean(collectionBean));
               }

               SingerCollectionFragment.this.favoriteAdapter.setItems(true, playerBeans);
               SingerCollectionFragment.this.applyEmptyState();
               SingerCollectionFragment.this.updateTotalNumberView();
               // Focus goes to the top only when the page was not reached by an active tab switch
               // and getItemCount() is positive.
               if (!SingerCollectionFragment.this.activeSwitchTab && SingerCollectionFragment.this.favoriteAdapter.getItemCount() > 0) {
                  RecyclerUtils.scrollToTopFocus(SingerCollectionFragment.this.mRecyclerView);
               }
            } else {
               SingerCollectionFragment.this.applyEmptyState();
               SingerCollectionFragment.this.updateTotalNumberView();
            }

         }

         @Override
         public void onError(int errCode, String errMsg) {
            // A failed load keeps the current rows and shows a toast.
            super.onError(errCode, errMsg);
            Toaster.getInstance().showResource(R.string.request_failed);
         }
      }));
   }

   /**
    * Posts tv_item_detail as the host's next-focus target when empty and tv_item_order otherwise.
    * It also swaps list and empty-view visibility.
    */
   public final void applyEmptyState() {
      boolean isEmpty = this.favoriteAdapter.getItems().size() == 0;
      this.mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
      this.mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
      LiveEventBus.get().with("favorites_update_tab_next_focus_down_id", Integer.class).post(isEmpty ? R.id.tv_item_detail : R.id.tv_item_order);
      LiveEventBus.get().with("favorites_update_menu_next_focus_left_id", Integer.class).post(isEmpty ? R.id.tv_item_detail : R.id.tv_item_order);
      // Skipped entirely while the host waits to focus its music button. Otherwise, deleting the
      // last singer during a tab switch still focuses the confirm button, because
      // pendingFocusRestore is true.
      if (!((DataActivity)this.getActivity()).isMusicFocusPending()) {
         if (isEmpty && (!this.activeSwitchTab || this.pendingFocusRestore)) {
            this.pendingFocusRestore = false;
            this.confirmButton.requestFocus();
         }

      }
   }

   public final void updateTotalNumberView() {
      // The count shown is the server total, not the number of loaded rows.
      this.mTvTotalNumber.setText(String.format(this.getString(R.string.format_total_items), this.totalCount));
      // Under 5 items means one page, so the footer is hidden (INVISIBLE). Otherwise it
      // depends on the scroll position.
      if (this.favoriteAdapter.getItems().size() < 5) {
         this.mLlTotalNumber.setVisibility(View.INVISIBLE);
      } else {
         // For 7 rows, a last fully visible position of 6 equals 7 - 1 and hides the footer; a
         // position of 4 shows it.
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
   public void handleArguments(Bundle args) {
      super.handleArguments(args);
      // Absent key reads as false, meaning normal entry.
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

   @Override
   public void onPause() {
      super.onPause();
      // After onPause the tab-switch flag no longer blocks focus handling.
      this.activeSwitchTab = false;
   }

   @Override
   public void onResume() {
      super.onResume();
      // Focuses the host's music button on resume when it is pending and the page did not come
      // from a tab switch. Resets the column count to 5 each time.
      if (!this.activeSwitchTab && this.getActivity() != null && ((DataActivity)this.getActivity()).isMusicFocusPending()) {
         ((DataActivity)this.getActivity()).focusMusicButton();
      }

      if (this.getActivity() != null) {
         ((DataActivity)this.getActivity()).setColumnCount(5);
      }

   }

   @Override
   public void onItemClick(int position, PlayerBean playerBean) {
      // Opens the singer detail page keyed by the singer's code.
      PageDetailActivity.startPage(this.getActivity(), "singerDetail", playerBean.getCode());
   }

   @Override
   public void onDeleteClick(int position, PlayerBean playerBean) {
      // The server delete comes first, and local changes follow only on success. The tracking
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
         request.setType("creator");
         request.setCode(playerBean.getCode());
         this.requestIds.add(HttpManager.newPostRequest("ssg/favorite/remove").addObject(request).enqueue(new ApiCallback<ApiResponse<String>, String>() {
            @Override
            public void onApiSuccess(String baseBean) {
               Toaster.getInstance().showResource(R.string.remove_success);
               // Looked up by equality when the reply arrives, since a reload may have replaced
               // the rows. A result of -1 skips the removal and the count decrement.
               int current = SingerCollectionFragment.this.favoriteAdapter.getItems().indexOf(playerBean);
               // Removing the last item: move focus up and scroll back a page if it started a new page
               if (SingerCollectionFragment.this.favoriteAdapter.getItemCount() > 1 && current == SingerCollectionFragment.this.favoriteAdapter.getItemCount() - 1) {
                  // Focus moves to the last row's page-turning view only when the host has no
                  // pending music focus.
                  if (!((DataActivity)SingerCollectionFragment.this.getActivity()).isMusicFocusPending()) {
                     RecyclerUtils.focusLastChildById(SingerCollectionFragment.this.mRecyclerView, R.id.tv_item_page_turning);
                  }

                  // The page check runs either way. With focus outside the list the position is -1
                  // and -1 % 5 is -1, so nothing scrolls. With focus on row 10 the list scrolls up
                  // by its height minus both paddings.
                  if (SingerCollectionFragment.this.findFocusedPosition() % 5 == 0) {
                     int scrollY = SingerCollectionFragment.this.mRecyclerView.getHeight() - SingerCollectionFragment.this.mRecyclerView.getPaddingTop() - SingerCollectionFragment.this.mRecyclerView.getPaddingBottom();
                     SingerCollectionFragment.this.mRecyclerView.scrollBy(0, -scrollY);
                  }
               }

               if (current >= 0) {
                  SingerCollectionFragment.this.favoriteAdapter.removeItem(current);
                  --SingerCollectionFragment.this.totalCount;
               }
               // Called after the removal so that deleting the final row switches to the empty
               // view.
               SingerCollectionFragment.this.applyEmptyState();
               SingerCollectionFragment.this.updateTotalNumberView();
               // The removal is also sent through MessageClient for the current room, after the
               // local list is already updated.
               MessageClient.sendUpdateCollectionSinger(ImUserState.getInstance().getRoomId(), playerBean.getCode(), false, true, null);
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
      // Leads to the song search screen rather than a home column, then logs the button press.
      SearchSongActivity.launchWithFocus(this.getContext(), 2, true);
      TrackLogger.getInstance().logButtonSimple("blkg_collect_pinyin_button", "button");
   }
}
