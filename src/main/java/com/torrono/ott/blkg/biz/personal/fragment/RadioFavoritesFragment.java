/*
 * Lists the user's favorite radio entries in a paged list, with a remove action per row and an
 * empty view that leads to song choosing. Pages are fetched by requestFavoritesMusicRadio. After
 * each load or removal, updateEmpty and updateTotalNumber run. The scroll listener also calls
 * updateTotalNumber, which doubles as the trigger for the next page when the list end is fully
 * visible. An update event only raises mIsUpdateData. The reload waits for onStart, and that flag
 * then decides whether focus jumps to the first row or the empty-view button.
 */
package com.torrono.ott.blkg.biz.personal.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.choosesong.activity.ChooseSongActivity;
import com.torrono.ott.blkg.biz.detail.activity.DetailActivity;
import com.torrono.ott.blkg.biz.detail.base.BaseContentFragment;
import com.torrono.ott.blkg.biz.personal.adapter.RadioFavoritesAdapter;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.enums.FavoritesTypeEnum;
import com.torrono.ott.blkg.utils.RecyclerViewUitls;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.views.FavoritesEmptyView;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.FavoritesRemoveRequest;
import com.torrono.tv.lib.core.net.request.FavoritesSongListRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.FavoritesSongListResponse;
import com.torrono.tv.lib.core.net.response.SongListBean;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class RadioFavoritesFragment extends BaseContentFragment implements RadioFavoritesAdapter.OnItemOperateListener, FavoritesEmptyView.OnConfirmListener {
	@BindView(com.torrono.kalaok2.R.id.recyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.tv_total_number)
	TextView mTvTotalNumber;
	@BindView(R.id.ll_total_number)
	LinearLayout mLlTotalNumber;
	@BindView(R.id.empty_view)
	FavoritesEmptyView mEmptyView;

	private RadioFavoritesAdapter mAdapter;
	private int mTotalNumber;
	private boolean mHasMore;
	/**
	 * Below this many loaded rows, the total-count bar stays hidden and more pages are fetched at
	 * once instead of waiting for a scroll.
	 */
	private final int mMaxShowItemNumber = 4;
	private TextView mTvConfirm;
	private DisposableObserver mFavoritesMusicRadioDisposable;
	private DisposableObserver mRemoveMusicRadioCollectDisposable;
	/**
	 * Set by the update event and cleared after the next successful load. It marks that load as
	 * one that should move focus.
	 */
	private boolean mIsUpdateData;
	/**
	 * Page size and number are mutable because removing a row shifts the paging window. A refresh
	 * restores them to 100 and 1.
	 */
	private int mPageSize = 100;
	private int mCurrentPage = 1;

	@Override protected int getLayoutId() {
		return R.layout.fragment_favorites_radio;
	}

	@Override
	public String getPageCode() {
		return "v63_my_collect_column";
	}

	@Override protected boolean isAutoAddPageAccessLog() {
		return false;
	}

	@Override protected boolean isAutoAddPageBrowseLog() {
		return false;
	}

	@Override protected void updateRightTitle(int titleResId) { }

	@Override protected void finishCreateView() {
		ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
		layoutParams.height = ResourcesUtils.getDimension(R.dimen.px360);
		mRecyclerView.setLayoutParams(layoutParams);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mRecyclerView.setItemAnimator(null);
		mAdapter = new RadioFavoritesAdapter(getContext());
		mAdapter.setOnItemOperateListener(this);
		mAdapter.setHasStableIds(true);
		mRecyclerView.setAdapter(mAdapter);
		// 设置滚动监听器
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Every scroll re-checks the visible range, so reaching the last row pulls the next
			// page.
			@Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				updateTotalNumber();
			}
		});

		// empty view
		mTvConfirm = mEmptyView.getTvConfirm();
		mTvConfirm.setText(R.string.to_favorites);
		// Up returns to the radio tab, whose id PersonFavoritesFragment assigns. Left and down
		// point at the button itself, so focus cannot leave it those ways.
		mTvConfirm.setNextFocusUpId(R.id.favorites_tab_music_radio);
		mTvConfirm.setNextFocusLeftId(R.id.empty_view_confirm);
		mTvConfirm.setNextFocusDownId(R.id.empty_view_confirm);
		mEmptyView.setOnConfirmListener(this);
	}

	@Override
	protected void registerLiveBusEvent() {
		super.registerLiveBusEvent();
		LiveEventBus.get().with(MsgChannels.RADIO_FAVORITES_UPDATE).observe(RadioFavoritesFragment.this, new Observer<Object>() {
			@Override
			public void onChanged(@Nullable Object value) {
				// No request is made here. onStart reloads when the fragment becomes visible
				// again.
				mIsUpdateData = true;
			}
		});
	}

	@Override protected void onRequestData() {
		requestFavoritesMusicRadio(true);
	}

	private void requestFavoritesMusicRadio(boolean refresh) {
		// A call is dropped while the previous request's observer is not yet disposed, so scroll
		// events cannot start parallel loads.
		if (mFavoritesMusicRadioDisposable != null && !mFavoritesMusicRadioDisposable.isDisposed()) {
			return;
		}

		// A refresh restarts at page 1 of 100. A non-refresh call keeps whatever page and size are
		// stored.
		if (refresh) {
			mHasMore = false;
			mCurrentPage = 1;
			mPageSize = 100;
		}

		FavoritesSongListRequest request = new FavoritesSongListRequest();
		request.setUserid(Config.USER_ID);
		request.setAppVersion(Config.EPG_APP_VERSION);
		request.setFormat(Config.FORMAT);
		request.setRole(Config.ROLE);
		request.setPlatform(BaseConfig.PLATFORM);
		request.setPageable(true);
		request.setCurrent(mCurrentPage);
		request.setPageSize(mPageSize);
		request.setType(FavoritesTypeEnum.RADIO.getValue());

		mFavoritesMusicRadioDisposable = NetHelper.getInstance().requestFavoritesSongList(request, new NetCallback<FavoritesSongListResponse>() {
			@Override public void onSuccess(FavoritesSongListResponse response) {
				if (response != null && response.getPb() != null) {
					BaseListBean<SongListBean> pb = response.getPb();
					mTotalNumber = pb.getRowCount();

					List<SongListBean> newDataList = pb.getDataList();

					// Example: with current 1 and pageCount 3, mHasMore becomes true and
					// mCurrentPage becomes 2 for the next fetch. With current 3 of 3, paging
					// stops.
					if (pb.getCurrent() >= pb.getPageCount()) {
						mHasMore = false;
					} else {
						mHasMore = true;
						mCurrentPage ++;
					}

					mAdapter.addAll(refresh, newDataList);

					updateEmpty();
					updateTotalNumber();

					// 如果是数据更新，则设置默认焦点
					if (mIsUpdateData && refresh && mAdapter.getItemCount() > 0) {
						// 设置默认焦点
						RecyclerViewUitls.requestFocusWithFirstItem(mRecyclerView);
					}

					// Cleared on any successful response, so the focus jump happens only once per
					// update event.
					mIsUpdateData = false;
				} else {
					mHasMore = false;
					updateEmpty();
					updateTotalNumber();
				}
			}

			@Override public void onError(String msg) {
				ToastUtil.showToast(msg);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Only reloads if an update event arrived while the fragment was not started.
		if (mIsUpdateData) {
			requestFavoritesMusicRadio(true);
		}
	}

	private void updateEmpty() {
		boolean isEmpty = mAdapter.getItems().size() == 0;
		mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

		// Tells PersonFavoritesFragment where down-focus from the tabs should go: the empty-view
		// button when the list is empty, otherwise the row layout id.
		LiveEventBus.get().with(MsgChannels.FAVORITES_UPDATE_TAB_NEXT_FOCUS_DOWN_ID, Integer.class)
				.post(isEmpty ? R.id.empty_view_confirm : R.id.cl_radio_info);

		// 如果是数据更新，则设置默认焦点
		if (mIsUpdateData && isEmpty) {
			mTvConfirm.requestFocus();
		}
	}

	private void updateTotalNumber() {
		mTvTotalNumber.setText(String.format(getString(R.string.format_a_total_of_number), mTotalNumber));

		// With few rows, the list may never scroll, so the next page is requested here. The
		// request is a refresh when nothing is loaded yet.
		if (mAdapter.getItems().size() < mMaxShowItemNumber) {
			mLlTotalNumber.setVisibility(View.INVISIBLE);
			if (mHasMore) {
				requestFavoritesMusicRadio(mAdapter.getItems().isEmpty());
			}
		} else {
			final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
			// At the list end, either the next page is fetched or, with nothing left, the count
			// bar is hidden so it does not cover the last row.
			if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
				if (mHasMore) {
					requestFavoritesMusicRadio(false);
				} else {
					mLlTotalNumber.setVisibility(View.INVISIBLE);
				}
			} else {
				mLlTotalNumber.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override public void onSkipMusicRadioDetailUI(int position, SongListBean songListBean) {
		DetailActivity.start(getContext(), "radio_detail", songListBean.getCode());
	}

	@Override public void onRemoveMusicRadioCollect(int position, SongListBean songListBean) {
		if (mRemoveMusicRadioCollectDisposable != null && !mRemoveMusicRadioCollectDisposable.isDisposed()) {
			return;
		}

		FavoritesRemoveRequest request = new FavoritesRemoveRequest();
		request.setUserid(Config.USER_ID);
		request.setAppVersion(Config.EPG_APP_VERSION);
		request.setRole(Config.ROLE);
		request.setType(FavoritesTypeEnum.RADIO.getValue());
		request.setValue(songListBean.getCode());

		mRemoveMusicRadioCollectDisposable = NetHelper.getInstance().requestFavoritesRemove(request, new NetCallback<BaseResponse>() {
			@Override public void onSuccess(BaseResponse response) {
				ToastUtil.showToast(R.string.delete_music_radio_success);

				// When the last of several rows is deleted, focus is moved before the adapter
				// removes that row.
				if (mAdapter.getItemCount() > 1 && position == mAdapter.getItemCount() - 1) {
					RecyclerViewUitls.requestFocusWithLastItem(mRecyclerView, R.id.iv_delete);
				}

				mAdapter.remove(position);
				mTotalNumber--;

				// The server list shrank by one, so the window is rebuilt from what is held.
				// Example: 200 rows loaded, one removed, 199 remain. The next request asks page 2
				// with size 199, which starts at offset 199, exactly the first row not yet shown.
				if (mHasMore) {
					mCurrentPage = 2;
					mPageSize = mAdapter.getItems().size();
				}

				updateEmpty();
				updateTotalNumber();
			}

			@Override public void onError(String msg) {
				ToastUtil.showToast(R.string.delete_music_radio_fail);
			}
		});

		AppLogHelper.addButtonLog("v63_collect_delete4_button");
	}

	@Override public void onEmptyConfirm() {
		ChooseSongActivity.start(getContext());
		AppLogHelper.addButtonLog("v63_collect_pinyin_button");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both network observers are disposed along with the view, so their callbacks no longer
		// touch the released views.
		disposeObserver(mFavoritesMusicRadioDisposable);
		disposeObserver(mRemoveMusicRadioCollectDisposable);
	}
}
