/*
 * Shows a ranked list of singers in a vertical RecyclerView and keeps a "total number" label in
 * step with it. finishCreateView builds the list and adapter. onRequestData then starts one
 * network request for up to 100 entries, and its success callback hands the list to the adapter
 * before refreshing the label. Scrolling also refreshes the label, because whether it shows
 * depends on the scroll position. Tapping a singer opens its detail screen. The pending request's
 * Disposable is the only shared state: it blocks duplicate requests and is released in
 * onDestroyView.
 */
package com.torrono.ott.blkg.biz.detail.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.choosesong.activity.ChooseSongActivity;
import com.torrono.ott.blkg.biz.detail.activity.DetailActivity;
import com.torrono.ott.blkg.biz.detail.adapter.SingerCrunchiesAdapter;
import com.torrono.ott.blkg.biz.detail.base.BaseContentFragment;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.views.DetailButtonView;
import com.torrono.ott.blkg.views.FavoritesEmptyView;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.PlayerRankingRequest;
import com.torrono.tv.lib.core.net.response.PlayerBean;
import com.torrono.tv.lib.core.net.response.PlayerRankingResponse;

import io.reactivex.disposables.Disposable;

import java.util.List;

//歌手大见周
public class SingerCrunchiesFragment extends BaseContentFragment implements SingerCrunchiesAdapter.OnItemOperateListener,
  FavoritesEmptyView.OnConfirmListener {

    @BindView(R.id.dbv_okbox)
    DetailButtonView mDbvOkbox;

    @BindView(com.torrono.kalaok2.R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;

    @BindView(R.id.ll_total_number)
    LinearLayout mLlTotalNumber;

    /**
     * Created in finishCreateView, so that method must run before the request callback or
     * updateTotalNumber use it.
     */
    private SingerCrunchiesAdapter mAdapter;
    //少于该条数时隐藏总数
    private final int mMaxShowItemNumber = 4;
    /**
     * Holds the in-flight request; while it is non-null and not disposed, requestSingerCrunchies
     * does nothing.
     */
    private Disposable mSingerCrunchiesDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_singer_crunchies;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    protected int getRightTitleResId() {
        return R.string.the_related_list;
    }

    @Override
    public int getBgDrawableId() {
        return R.drawable.ic_singer_crunchies_bg;
    }

    @Override
    public void finishCreateView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.requestFocus();
        // No item animator, so list updates show without change animations.
        mRecyclerView.setItemAnimator(null);
        mAdapter = new SingerCrunchiesAdapter(getContext());
        mAdapter.setOnItemOperateListener(this);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        // The label's visibility depends on whether the last row is fully on screen, so it is
        // re-evaluated on every scroll step.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTotalNumber();
            }
        });
        // The button is shown only when Config.SUPPORT_MOBILE is set; otherwise it is GONE and
        // takes no space.
        mDbvOkbox.setVisibility(Config.SUPPORT_MOBILE ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onRequestData() {
        requestSingerCrunchies();
    }

    private void requestSingerCrunchies() {
        if (mSingerCrunchiesDisposable == null || mSingerCrunchiesDisposable.isDisposed()) {
            PlayerRankingRequest request = new PlayerRankingRequest();
            // Only one page of at most 100 singers is asked for; no later pages are fetched here.
            request.setPageSize(100);
            mSingerCrunchiesDisposable = NetHelper.getInstance().requestPlayerRanking(request, new NetCallback<PlayerRankingResponse>() {
                @Override
                public void onSuccess(PlayerRankingResponse data) {
                    List<PlayerBean> singerLikeList = null;
                    // A null response or null pb leaves the adapter as it was, but the label is
                    // still refreshed below.
                    if (data != null && data.getPb() != null) {
                        singerLikeList = data.getPb().getDataList();
                        mAdapter.addAll(true, singerLikeList);
                    }
                    updateTotalNumber();
                }

                @Override
                public void onError(String msg) {
                    // On error only a toast is shown; the list and label stay unchanged.
                    ToastUtil.showToast(msg);
                }
            });
        }
    }

    private void updateTotalNumber() {
        // The text uses getItemCount while the visibility test below uses getItems().size().
        mTvTotalNumber.setText(String.format(getString(R.string.format_a_total_of_number), mAdapter.getItemCount()));
        //当总数小于4时就隐藏
        if (mAdapter.getItems().size() < mMaxShowItemNumber) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                mLlTotalNumber.setVisibility(View.INVISIBLE);
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    //条目点击事件
    @Override
    public void onSkipToSingerDetailUI(int position, PlayerBean playerBean) {
        // Opens the detail screen in "singer_detail" mode, keyed by the singer's code; the
        // position is not used.
        DetailActivity.start(getContext(), "singer_detail", playerBean.getCode());
    }

    @Override
    public void onEmptyConfirm() {
        ChooseSongActivity.start(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the pending request after the view is gone, since its callback touches the
        // adapter and the label views.
        disposeObserver(mSingerCrunchiesDisposable);
    }

    /**
     * Builds the fragment with an empty argument Bundle.
     */
    public static SingerCrunchiesFragment create() {
        Bundle args = new Bundle();
        SingerCrunchiesFragment fragment = new SingerCrunchiesFragment();
        fragment.setArguments(args);
        return fragment;

    }

}
