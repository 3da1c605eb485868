/*
 * Shows the queue of requested songs, backed by the HaveSomeListHelper singleton. finishCreateView
 * wires up the list, the empty view and the buttons. onRequestData then shows cached rows and
 * calls the helper again. Three LiveEventBus observers keep the adapter in step with the helper:
 * one refreshes after a successful request, and the others add or remove single songs. Row actions
 * and the toolbar buttons hand their work to the helper or start an activity, and log a button
 * code through AppLogHelper. After each change, updateEmpty switches between the list and the
 * empty view and moves focus, and updateTotalNumber decides whether the count footer is shown.
 */
package com.torrono.ott.blkg.biz.personal.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseRightMenuActivity;
import com.torrono.ott.blkg.biz.choosesong.activity.ChooseSongActivity;
import com.torrono.ott.blkg.biz.detail.base.BaseContentFragment;
import com.torrono.ott.blkg.biz.okbox.OkboxActivity;
import com.torrono.ott.blkg.biz.personal.adapter.HaveSomeAdapter;
import com.torrono.ott.blkg.biz.play.activity.PlayActivity;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.RequestStatus;
import com.torrono.ott.blkg.utils.RecyclerViewUitls;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.views.DetailButtonView;
import com.torrono.ott.blkg.views.FavoritesEmptyView;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.net.response.SongBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已点歌曲列表
 */
public class HaveSomeFragment extends BaseContentFragment implements HaveSomeAdapter.OnItemOperateListener, FavoritesEmptyView.OnConfirmListener {

    @BindView(com.torrono.kalaok2.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    FavoritesEmptyView mEmptyView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;
    @BindView(R.id.iv_right_icon)
    ImageView mIvRightIcon;
    @BindView(R.id.ll_total_number)
    LinearLayout mLlTotalNumber;
    @BindView(R.id.dbv_empty_the_list)
    DetailButtonView mDbvEmptyTheList;
    @BindView(R.id.dbv_a_key_to_disrupt)
    DetailButtonView mDbvAKeyToDisrupt;
    @BindView(R.id.dbv_okbox)
    DetailButtonView mDbvOkbox;

    private HaveSomeAdapter mAdapter;
    private TextView mTvConfirm;
    /**
     * Adapter size below which the total-count footer always stays hidden.
     */
    private final int mMaxShowItemNumber = 8;
    /**
     * True from onStart until onPause; the removal toast is shown only while it is set.
     */
    private boolean mIsRelyVisibleToUser = false;
    /**
     * Set when a paid user starts playback; onStart consumes it to put focus back on the first
     * row.
     */
    private boolean mNeedRequestFocusWithFirstItem;

    public HaveSomeFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_have_some;
    }

    @Override
    protected int getRightTitleResId() {
        return R.string.related_list;
    }

    @Override
    public int getBgDrawableId() {
        return R.drawable.ic_have_some_bg;
    }

    @Override
    protected void finishCreateView() {
        updateBg(getBgDrawableId());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, inserts and removals show without animation.
        mRecyclerView.setItemAnimator(null);
        mAdapter = new HaveSomeAdapter(getContext());
        mAdapter.setOnItemOperateListener(this);
        // Stable ids let the RecyclerView match rows across updates by the adapter's getItemId.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        // Footer visibility depends on whether the last row is fully visible, so it is recomputed
        // on every scroll.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTotalNumber();
            }
        });

        mTvConfirm = mEmptyView.getTvConfirm();
        // Up, left and down from the confirm button all point at the view with id
        // empty_view_confirm, which keeps D-pad focus in the empty view.
        mTvConfirm.setNextFocusUpId(R.id.empty_view_confirm);
        mTvConfirm.setNextFocusLeftId(R.id.empty_view_confirm);
        mTvConfirm.setNextFocusDownId(R.id.empty_view_confirm);
        mEmptyView.setOnConfirmListener(this);

        // This is only the first state; updateEmpty applies the same Config.SUPPORT_MOBILE rule
        // again, and also hides the button when the list is empty.
        mDbvOkbox.setVisibility(Config.SUPPORT_MOBILE ? View.VISIBLE : View.GONE);

        onUpdateRightMenuData();
    }

    /**
     * Builds three right-menu entries, each with a title, an empty string, a key, an icon and a
     * button log code.
     */
    private void onUpdateRightMenuData() {
        List<BaseRightMenuActivity.BaseMenuEntity> menuEntityList = new ArrayList<>();
        menuEntityList.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.history_on_demand), "",
                "history_vod", R.drawable.ic_menu_history_vod, "v63_point_history_button"));
        menuEntityList.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.my_favorite), "",
                "my_favorite", R.drawable.ic_menu_my_favorite, "v63_point_collect_button"));
        menuEntityList.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.my_radio), "",
                "my_radio", R.drawable.ic_menu_my_radio, "v63_point_my_radio_button"));
        onUpdateRightMenuData(menuEntityList);
    }

    @Override
    protected void registerLiveBusEvent() {
        //请求点歌列表
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class).observe(this, new Observer<RequestStatus>() {
            @Override
            public void onChanged(@Nullable RequestStatus requestStatus) {
                // Only SUCCESS refreshes the rows; any other status, including null, leaves the
                // current rows in place.
                if (RequestStatus.SUCCESS.equals(requestStatus)) {
                    HaveSomeFragment.this.onRefresh();
                }
            }
        });
        //添加歌曲广播
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD, SongBean.class).observe(this, new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                if (songBean == null) {
                    return;
                }
                // Emptiness is read before the insert, so updateEmpty gets true only when this add
                // turns an empty list into a non-empty one, and that case moves focus to the first
                // row.
                boolean isEmpty = mAdapter.getItems().size() == 0;
                // New songs are inserted at the top.
                mAdapter.add(0, songBean);
                updateEmpty(isEmpty);
                updateTotalNumber();
            }
        });

        //删除歌曲广播
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class).observe(this, new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                if (songBean == null) {
                    return;
                }
                if (mIsRelyVisibleToUser) {
                    ToastUtil.showToast(R.string.delete_song_success);
                }
                List<SongBean> songBeans = mAdapter.getItems();
                for (int i = 0; i < songBeans.size(); i++) {
                    SongBean songBeanTmp = songBeans.get(i);
                    if (songBean.equals(songBeanTmp)) {
                        // Applies only when the removed song is the last row and other rows
                        // remain. For example, with 3 rows and i = 2, the last row's iv_delete is
                        // asked for focus before removal. With 1 row this is skipped, and
                        // updateEmpty then focuses the confirm button.
                        if (mAdapter.getItemCount() > 1 && i == songBeans.size() - 1) {
                            RecyclerViewUitls.requestFocusWithLastItem(mRecyclerView, R.id.iv_delete);
                        }
                        mAdapter.remove(i);
                        // false means focus is never moved to the first row here; if the list is
                        // now empty, the confirm button takes focus instead.
                        updateEmpty(false);
                        updateTotalNumber();
                    }
                }
            }
        });

    }

    @Override
    protected void onRequestData() {
        // If the last request succeeded, the cached songs appear at once. Later rows arrive
        // through onRefresh, which the HAVE_SOME_REQUEST_LIST_DATA observer calls on SUCCESS.
        if (RequestStatus.SUCCESS.equals(HaveSomeListHelper.instance().getRequestStatus())) {
            onRefresh();
        }
        HaveSomeListHelper.instance().getSongBeans(true);
    }

    private void onRefresh() {
        ArrayList<SongBean> songBeans = HaveSomeListHelper.instance().getSongBeans(false);
        // Read before addAll so that updateEmpty can detect the move from empty to filled, and
        // focus the first row in that case.
        boolean isEmpty = mAdapter.getItems().size() == 0;
        mAdapter.addAll(true, songBeans);
        updateEmpty(isEmpty);
        updateTotalNumber();
    }


    /**
     * isFirst is the caller's before-update emptiness. isEmpty is an int flag: 1 when the adapter
     * has no rows, 0 otherwise. The flag drives every visibility below.
     */
    private void updateEmpty(boolean isFirst) {
        int isEmpty = mAdapter.getItems().size() == 0 ? 1 : 0;
        mEmptyView.setVisibility(isEmpty == 1 ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isEmpty == 1 ? View.GONE : View.VISIBLE);
        mDbvEmptyTheList.setVisibility(isEmpty == 1 ? View.GONE : View.VISIBLE);
        mDbvAKeyToDisrupt.setVisibility(isEmpty == 1 ? View.GONE : View.VISIBLE);
        if (Config.SUPPORT_MOBILE) {
            mDbvOkbox.setVisibility(isEmpty == 1 ? View.GONE : View.VISIBLE);
        } else {
            mDbvOkbox.setVisibility(View.GONE);
        }
        mIvRightIcon.setVisibility(isEmpty == 1 ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(isEmpty == 1 ? View.INVISIBLE : View.VISIBLE);
        if (isFirst && isEmpty == 0) {
            RecyclerViewUitls.requestFocusWithFirstItem(mRecyclerView);
        }

        // An empty list leaves only the empty view to focus, so focus goes to its confirm button.
        if (isEmpty == 1) {
            mTvConfirm.requestFocus();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        mIsRelyVisibleToUser = true;
        // Focus restore is deferred until the fragment starts again after playback, and only
        // happens if rows exist.
        if (mNeedRequestFocusWithFirstItem) {
            mNeedRequestFocusWithFirstItem = false;
            if (mAdapter.getItemCount() > 0) {
                RecyclerViewUitls.requestFocusWithFirstItem(mRecyclerView);
            }
        }
        // On start with no rows, the confirm button gets focus.
        if (mAdapter.getItemCount() == 0) {
            mTvConfirm.requestFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsRelyVisibleToUser = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void updateTotalNumber() {
        // The count comes from the helper, not the adapter. 1200 shows the 999-plus text, and 42
        // is formatted into the number string.
        int totalNumber = HaveSomeListHelper.instance().getTotalNumber();
        if (totalNumber > 999) {
            mTvTotalNumber.setText(this.getString(R.string.format_a_total_of_999_plus_few));
        } else {
            mTvTotalNumber.setText(this.getString(R.string.format_a_total_of_number_few, totalNumber));
        }

        // With 20 rows where the last fully visible position is 7, 7 ≠ 19, so the footer shows;
        // once row 19 is fully visible it hides again.
        if (mAdapter.getItems().size() < mMaxShowItemNumber) {
            mLlTotalNumber.setVisibility(View.INVISIBLE);
        } else {
            // The cast holds because finishCreateView installs a LinearLayoutManager.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            boolean hasLastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition() == (linearLayoutManager.getItemCount() - 1);
            if (hasLastItem) {
                mLlTotalNumber.setVisibility(View.INVISIBLE);
            } else {
                mLlTotalNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One handler serves all three buttons and picks the action by view id.
     */
    @OnClick({R.id.dbv_empty_the_list, R.id.dbv_a_key_to_disrupt, R.id.dbv_okbox})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dbv_empty_the_list:
                onEmptyTheList();
                break;
            case R.id.dbv_a_key_to_disrupt:
                onAKeyToDisrupt();
                break;
            case R.id.dbv_okbox:
                onSkipOkboxUI();
                break;
            default:
                break;
        }
    }

    private void onEmptyTheList() {
        // The clearing is done by the helper; this method does not touch the adapter.
        HaveSomeListHelper.instance().onEmptyTheList();
        AppLogHelper.addButtonLog("v63_point_delete_all_button");
    }

    private void onAKeyToDisrupt() {
        // The shuffling is done by the helper, followed by logging the button code.
        HaveSomeListHelper.instance().onAKeyToDisrupt();
        AppLogHelper.addButtonLog("v63_point_upset_button");
    }

    private void onSkipOkboxUI() {
        OkboxActivity.start(this);
        AppLogHelper.addButtonLog("v63_point_qr_button");
    }


    @Override
    public void onTop(int position, SongBean songBean) {
        //若不为第一个，则进行置顶操作
        if (position != 0) {
            HaveSomeListHelper.instance().topSong(songBean, false);
            AppLogHelper.addButtonLog("v63_point_top_button");
        }
    }

    @Override
    public void onRemoveFromSomeList(int position, SongBean songBean) {
        // The adapter is not changed here; rows leave it only in the HAVE_SOME_REMOVE observer.
        HaveSomeListHelper.instance().removeSong(songBean, false);
        AppLogHelper.addButtonLog("v63_point_delete_button");
    }

    @Override
    public void onPlay(int position, SongBean songBean) {
        // Only paid users get focus returned to the first row when the fragment starts again.
        if (Config.isPaidUser()) {
            mNeedRequestFocusWithFirstItem = true;
        }
         // Starts playback of this song in PlayActivity.MODE_ACTIVE with the "type_signed" tag,
         // for all users.
         PlayActivity.start(getContext(), PlayActivity.MODE_ACTIVE,"type_signed", songBean);
    }

    @Override
    public void onEmptyConfirm() {
        // The empty view's confirm button opens song selection and logs its button code.
        ChooseSongActivity.start(getContext());
        AppLogHelper.addButtonLog("v63_point_pinyin_button");
    }

    public static HaveSomeFragment create() {
        // The arguments bundle is empty; the fragment reads nothing from it here.
        Bundle args = new Bundle();
        HaveSomeFragment fragment = new HaveSomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageCode() {
        // Page code for this list column.
        return "v63_point_list_column";
    }

}
