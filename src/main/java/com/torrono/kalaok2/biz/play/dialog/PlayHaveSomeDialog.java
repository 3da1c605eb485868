/*
 * Shows the local play queue in a focus-centred list and keeps it in step with events from
 * LiveEventBus. loadData builds the adapter from LocalPlayManager's list, registers the observers,
 * picks the first focus target and fills in the count and the empty view. Deletions and shuffles
 * are sent to LocalPlayManager. The list is then reloaded or trimmed when the matching bus event
 * arrives, while favorite events only rebind rows. Song picks and the empty-state button are
 * passed to the caller's HaveSomeListener, and two flags decide whether the removal and shuffle
 * toasts appear.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.adapter.PlayHaveSomeAdapter;
import com.torrono.kalaok2.helper.RequestStatus;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.tv.lib.recyclerview.CenterFocusRecyclerView;

import app.play.dialog.BaseDialogFragment;
import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;
import app.util.RecyclerUtils;
import app.util.Toaster;
import app.tracklog.TrackLogger;

/**
 * Dialog that shows the LocalPlayManager play list. Removal, pin, shuffle and favorite changes
 * arrive through LiveEventBus and are applied to the adapter.
 */
public class PlayHaveSomeDialog extends BaseDialogFragment implements PlayHaveSomeAdapter.HaveSomeListener {

    @BindView(R.id.rv_have_some_list)
    public CenterFocusRecyclerView mRvHaveSomeList;
    @BindView(R.id.tv_total_number)
    public TextView mTvTotalNumber;
    @BindView(R.id.cl_empty_view)
    public ConstraintLayout mClEmptyView;
    @BindView(R.id.tv_disrupt)
    public TextView mTvDisrupt;
    @BindView(R.id.tv_empty_view_confirm)
    public TextView mTvEmptyViewConfirm;
    @BindView(R.id.v_bg)
    public View mVBg;
    @BindView(R.id.iv_more)
    public ImageView mIvMore;

    public PlayHaveSomeAdapter haveSomeAdapter;
    public HaveSomeListener listener;

    /**
     * onSongClick sets this to false and onDeleteClick sets it to true. The remove observer reads
     * it, so a removal that follows a song pick shows no toast.
     */
    public boolean removeToastEnabled = true;
    /**
     * Set by the shuffle button and cleared by the first successful reload that leaves at least
     * one item. If the list comes back empty, the flag stays set until the next reload.
     */
    public boolean pendingRefreshToast = false;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_have_some;
    }

    @Override
    public String getPageCode() {
        return null;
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
    public void loadData() {
        mRvHaveSomeList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Removing the item animator makes reloads and removals appear at once, without animation.
        mRvHaveSomeList.setItemAnimator(null);
        haveSomeAdapter = new PlayHaveSomeAdapter();
        haveSomeAdapter.setHasStableIds(true);
        haveSomeAdapter.setListener(this);
        mRvHaveSomeList.setAdapter(haveSomeAdapter);
        mRvHaveSomeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The more-arrow is recomputed only on scroll, so it reflects the list as of the
                // last scroll, not the last data change.
                updateMoreIcon();
            }
        });
        //请求数据回调
        bindLiveEvents();
        //更新数据
        haveSomeAdapter.updateItems(LocalPlayManager.getInstance().getPlayList(true), true);
        // A one-item list is treated like an empty one, both here and in updateTotalNumber. Focus
        // goes to the empty-view button, the count reads 0, and the empty view is shown.
        if (haveSomeAdapter.getItemCount() > 1) {
            // The scroll is posted so that it runs after the RecyclerView has laid out its rows.
            mRvHaveSomeList.post(() -> RecyclerUtils.scrollToTopFocus(mRvHaveSomeList));
        } else {
            mTvEmptyViewConfirm.requestFocus();
        }
        mRvHaveSomeList.setOnKeyListener((v, keyCode, event) -> {
            onKeyEvent(event.getKeyCode(), event);
            // Returning false lets the key go on to the list's own handling after onKeyEvent has
            // seen it.
            return false;
        });
        //更新总数和空视图
        updateTotalNumber();
    }

    /**
     * Each observer is registered with this dialog as lifecycle owner, so it stops receiving
     * events when the dialog's lifecycle ends. All handlers except the favorites-list one first
     * return early when the activity is gone or finishing, so no views are touched and no toasts
     * are shown for a closing screen.
     */
    public final void bindLiveEvents() {
        LiveEventBus.get().with("HaveSome.requestListData", RequestStatus.class).observe(this, new Observer<RequestStatus>() {
            @Override
            public void onChanged(RequestStatus status) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (RequestStatus.SUCCESS.equals(status) && haveSomeAdapter != null) {
                    // The whole list is reloaded rather than patched, and then the count and empty
                    // view are refreshed.
                    haveSomeAdapter.updateItems(LocalPlayManager.getInstance().getPlayList(false), true);
                    updateTotalNumber();

                    if (pendingRefreshToast && haveSomeAdapter.getItemCount() > 0) {
                        pendingRefreshToast = false;
                        Toaster.getInstance().showResource(R.string.play_have_some_refresh);
                    }
                }
            }
        });
        LiveEventBus.get().with("HaveSome.top_song_success", RequestStatus.class).observe(this, new Observer<RequestStatus>() {
            @Override
            public void onChanged(RequestStatus status) {
                if (getActivity() != null && !getActivity().isFinishing() && haveSomeAdapter != null) {
                    haveSomeAdapter.updateItems(LocalPlayManager.getInstance().getPlayList(false), true);
                    Toaster.getInstance().showResource(R.string.play_list_top_success);
                }
            }
        });
        LiveEventBus.get().with("HaveSome.remove", ContentBean.class).observe(this, new Observer<ContentBean>() {
            @Override
            public void onChanged(ContentBean item) {
                if (getActivity() == null || getActivity().isFinishing() || haveSomeAdapter == null
                        || haveSomeAdapter.getItems() == null) {
                    return;
                }

                // When the removed item is the last one, focus moves to the last row before the
                // item leaves the adapter. With 5 items, removing index 4 triggers the move. An
                // absent item gives indexOf -1, which also equals count minus one for an empty
                // list.
                if (haveSomeAdapter.getItems().indexOf(item) == haveSomeAdapter.getItemCount() - 1) {
                    RecyclerUtils.focusLastChildById(mRvHaveSomeList, R.id.cl_list_item);
                }
                haveSomeAdapter.removeItem(item);
                updateTotalNumber();
                if (removeToastEnabled) {
                    Toaster.getInstance().showResource(R.string.play_list_remove_ok);
                }
            }
        });

        LiveEventBus.get().with("SongFavorites.add", ContentBean.class).observe(this, new Observer<ContentBean>() {
            @Override
            public void onChanged(ContentBean item) {
                if (getActivity() == null || getActivity().isFinishing() || haveSomeAdapter == null) {
                    return;
                }
                // Only this one row is rebound, to show its new favorite state.
                haveSomeAdapter.notifyItemChanged(haveSomeAdapter.indexOfItem(item));
                Toaster.getInstance().showResource(R.string.song_favorite_add_ok);
            }
        });

        LiveEventBus.get().with("SongFavorites.remove", ContentBean.class).observe(this, new Observer<ContentBean>() {
            @Override
            public void onChanged(ContentBean item) {
                if (getActivity() == null || getActivity().isFinishing() || haveSomeAdapter == null) {
                    return;
                }
                haveSomeAdapter.notifyItemChanged(haveSomeAdapter.indexOfItem(item));
                Toaster.getInstance().showResource(R.string.song_favorite_remove_ok);
            }
        });

        LiveEventBus.get().with("SongFavorites.requestListData", RequestStatus.class).observe(this, new Observer<RequestStatus>() {
            @Override
            public void onChanged(RequestStatus status) {
                if (RequestStatus.SUCCESS.equals(status)) {
                    // After the favorites list loads, every row is rebound with a payload that the
                    // adapter's partial bind receives.
                    haveSomeAdapter.notifyItemRangeChanged(0, haveSomeAdapter.getItemCount(), "part_update_collect_status");
                }
            }
        });
    }

    /**
     * Counts above 99 show a fixed string, and counts from 2 to 99 are formatted in, so 42 items
     * gives the string formatted with 42. A count of 0 or 1 shows 0, makes the empty view visible,
     * hides the shuffle button and focuses the confirm button.
     */
    public final void updateTotalNumber() {
        if (haveSomeAdapter != null && haveSomeAdapter.getItemCount() > 1) {
            if (haveSomeAdapter.getItemCount() > 99) {
                mTvTotalNumber.setText(R.string.play_have_some_lots_of);
            } else {
                mTvTotalNumber.setText(String.format(getResources().getString(R.string.play_have_some_is), haveSomeAdapter.getItemCount()));
            }
            mClEmptyView.setVisibility(View.GONE);
            mTvDisrupt.setVisibility(View.VISIBLE);
        } else {
            mTvTotalNumber.setText(String.format(getResources().getString(R.string.play_have_some_is), 0));
            mClEmptyView.setVisibility(View.VISIBLE);
            mTvDisrupt.setVisibility(View.GONE);
            mTvEmptyViewConfirm.requestFocus();
        }
    }

    public final void updateMoreIcon() {
        int itemCount = haveSomeAdapter.getItemCount();
        // With fewer than seven items the more-arrow is never shown. With seven or more it stays
        // visible until the last item is on screen.
        if (itemCount < 7) {
            mIvMore.setVisibility(View.INVISIBLE);
            return;
        }

        // The cast holds because loadData installs a LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRvHaveSomeList.getLayoutManager();
        if (linearLayoutManager.findLastVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
            mIvMore.setVisibility(View.INVISIBLE);
        } else {
            mIvMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeleteClick(ContentBean item) {
        // The adapter is not changed here; the HaveSome.remove observer removes the row, and this
        // flag makes that removal show its toast.
        removeToastEnabled = true;
        LocalPlayManager.getInstance().removeSong(item, true);
    }

    @Override
    public void onTopSongSelected() {
        if (listener != null) {
            // The caller is told before the dialog closes.
            listener.onBack();
        }
        dismiss();
    }

    @OnClick({R.id.tv_disrupt, R.id.tv_empty_view_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_disrupt:
                // The flag is set before shuffling so the reload handler can show the refresh
                // toast.
                pendingRefreshToast = true;
                LocalPlayManager.getInstance().shuffle();
                break;
            case R.id.tv_empty_view_confirm:
                if (listener != null) {
                    listener.onChooseSong();
                    // The tracking log is written only when a listener exists to handle the click.
                    TrackLogger.getInstance().logButtonSimple("blkg_mp_go_choose_button", "button");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
    }

    @Override
    public void onSongClick(ContentBean song) {
        // the song that is playing right now cannot be picked again
        if (GlobalPlayHelper.getInstance().isPlayerPlaying() && GlobalPlayHelper.getInstance().getCurrentContent() != null &&
                GlobalPlayHelper.getInstance().getCurrentContent().getCode().equalsIgnoreCase(song.getCode())) {
            Toaster.getInstance().showResource(R.string.play_have_some_playing);
            return;
        }
        // The toast flag is cleared before the listener runs, so a remove event it causes stays
        // silent. The dialog is dismissed whether or not a listener is set.
        removeToastEnabled = false;
        if (listener != null) {
            listener.onRemove(song);
        }
        dismiss();
    }

    public void setListener(HaveSomeListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the caller: onBack after a pin, onRemove with the picked song, and onChooseSong
     * from the empty-state button.
     */
    public interface HaveSomeListener {
        void onBack();

        void onRemove(ContentBean removedSong);

        void onChooseSong();
    }
}
