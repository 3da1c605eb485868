/*
 * Shows a full-screen dialog that lists SongBean entries from the HaveSomeListHelper singleton in
 * a RecyclerView, with a total count, an empty-state view and a button that calls the helper's
 * onAKeyToDisrupt. Item actions (top, remove, play) are passed to the helper. The adapter is
 * changed only in onRefresh and in the LiveEventBus observers for the request, add and remove
 * channels, and each change also updates the empty state and the count. The view must be bound and
 * the adapter built in onViewCreated before onActivityCreated registers the observers and loads
 * data. D-pad keys move focus between the title, the list and the empty-view confirm button, and
 * left or right on the title calls the base-class skip callbacks and closes the dialog.
 */
package com.torrono.ott.blkg.biz.play.dialog;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.personal.adapter.HaveSomeAdapter;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.RequestStatus;
import com.torrono.ott.blkg.utils.RecyclerViewUitls;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.net.response.SongBean;

import java.util.ArrayList;
import java.util.List;

public class HaveSomeDialog extends AbsPlayDialog implements DialogInterface.OnKeyListener, DialogInterface.OnShowListener, HaveSomeAdapter.OnItemOperateListener {

    @BindView(R.id.empty_view)
    ConstraintLayout mEmptyView;

    @BindView(com.torrono.kalaok2.R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;

    @BindView(R.id.tv_a_key_to_disrupt)
    TextView mTvAKeyToDisrupt;
    @BindView(R.id.empty_view_confirm)
    TextView mTvConfirm;

    private HaveSomeAdapter mAdapter;

    /**
     * Kept across view recreations so onCreateView can return the same inflated tree instead of
     * inflating again.
     */
    protected View mRootView;
    protected Unbinder mUnbinder;

    private OnHaveSomeDialogListener mOnHaveSomeDialogListener;
    /**
     * Decides whether the next remove event shows the delete toast: onShow and every remove event
     * set it to true, and onPlay clears it.
     */
    private boolean mShowRemoveMsg;

    public HaveSomeDialog() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view may still be attached to its old parent, and a view that has a parent
        // cannot be added again (Android throws IllegalStateException), so it is detached first.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(R.layout.dialog_fragment_have_some, container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against mRootView, and finishCreateView needs the bound mRecyclerView, so binding
        // must come first.
        mUnbinder = ButterKnife.bind(this, mRootView);
        finishCreateView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, R.style.DialogThemeTransparent);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        assert window != null;
        // Window features must be requested before content is added, and
        // DialogFragment.onActivityCreated sets the dialog's content view, so this call has to
        // precede super.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // Transparent background and MATCH_PARENT size make the dialog cover the whole screen with
        // only the layout visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        getDialog().setCanceledOnTouchOutside(false);
        // This class is its own show listener; onShow does its focus setup and then forwards to
        // showListener, so showListener is not installed directly.
        getDialog().setOnShowListener(this);
        getDialog().setOnKeyListener(this);

        // 外部设置了 dismiss 监听器， 则进行替换
        if (null != dismissListener) {
            getDialog().setOnDismissListener(dismissListener);
        }

        // Observers are registered before onRequestData so they already exist when the data
        // request is made.
        registerLiveBusEvent();
        onRequestData();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The title's focusability marks that focus is still on the top layer; onKey's UP branch
        // tests it and then clears it.
        mTvName.setFocusable(true);
        mTvName.requestFocus();
        mShowRemoveMsg = true;

        if (null != showListener) {
            showListener.onShow(dialog);
        }
    }

    protected void finishCreateView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(null);
        mAdapter = new HaveSomeAdapter(getContext());
        mAdapter.setOnItemOperateListener(this);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    protected void registerLiveBusEvent() {
        LiveEventBus
                .get()
                .with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class)
                .observe(this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(@Nullable RequestStatus requestStatus) {
                        // Only a SUCCESS status refreshes the list; any other status or null is
                        // ignored.
                        if (RequestStatus.SUCCESS.equals(requestStatus)) {
                            onRefresh();
                        }
                    }
                });
        LiveEventBus
                .get()
                .with(MsgChannels.HAVE_SOME_ADD, SongBean.class)
                .observe(this, new Observer<SongBean>() {
                    @Override
                    public void onChanged(@Nullable SongBean songBean) {
                        if (null != songBean) {
                            // New songs go in at position 0, the top of the list.
                            mAdapter.add(0, songBean);
                            updateEmpty();
                            updateTotalNumber();
                        }
                    }
                });
        LiveEventBus
                .get()
                .with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class)
                .observe(this, new Observer<SongBean>() {
                    @Override
                    public void onChanged(@Nullable SongBean songBean) {
                        // The toast appears only while the flag is set and the dialog is showing;
                        // the flag is set back to true right after, so one clear in onPlay
                        // silences just one remove event.
                        if (mShowRemoveMsg && getDialog().isShowing()) {
                            ToastUtil.showToast(R.string.delete_song_success);
                        }
                        mShowRemoveMsg = true;
                        if (null != songBean) {
                            List<SongBean> items = mAdapter.getItems();
                            for (int i = 0; i < items.size(); i++) {
                                // Items are matched with equals, and every position is checked.
                                if (songBean.equals(items.get(i))) {
                                    // 聚焦时候作出焦点处理
                                    if (mAdapter.getItemCount() > 1) {
                                        if (i == items.size() - 1) {
                                            RecyclerViewUitls.requestFocusWithLastItem(mRecyclerView, R.id.iv_delete);
                                        }
                                    }
                                    mAdapter.remove(i);
                                    updateEmpty();
                                    updateTotalNumber();
                                }
                            }
                        }
                    }
                });
    }

    protected void onRequestData() {
        // If the helper already holds a successful result, the cached list is shown at once,
        // before getSongBeans(true) is called.
        if (RequestStatus.SUCCESS.equals(HaveSomeListHelper.instance().getRequestStatus())) {
            onRefresh();
        }
        HaveSomeListHelper.instance().getSongBeans(true);
    }

    private void onRefresh() {
        ArrayList<SongBean> songBeans = HaveSomeListHelper.instance().getSongBeans(false);
        mAdapter.addAll(true, songBeans);
        updateEmpty();
        updateTotalNumber();
    }

    private void updateEmpty() {
        // Emptiness comes from the adapter's items, while the count text comes from the helper's
        // getTotalNumber.
        boolean isEmpty = mAdapter.getItems().size() == 0;
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mTvAKeyToDisrupt.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private void updateTotalNumber() {
        mTvTotalNumber.setText(String.format(getString(R.string.format_a_total_of_number_few), HaveSomeListHelper.instance().getTotalNumber()));
    }

    @OnClick({R.id.tv_a_key_to_disrupt, R.id.empty_view_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.empty_view_confirm:
                // Confirm on the empty view dismisses and then runs onEmptyConfirm, which notifies
                // mOnHaveSomeDialogListener.
                dismiss();
                onEmptyConfirm();
                break;
            case R.id.tv_a_key_to_disrupt:
                onAKeyToDisrupt();
                break;
        }
    }

    private void onAKeyToDisrupt() {
        HaveSomeListHelper.instance().onAKeyToDisrupt();
        AppLogHelper.addButtonLog("v63_point_upset_button");
    }

    public void onEmptyConfirm() {
        dismiss();
        if (null != mOnHaveSomeDialogListener) {
            mOnHaveSomeDialogListener.onEmptyConfirm();
        }
    }

    @Override
    public void onTop(int pos, SongBean songBean) {
        // Position 0 is the first row, so a top request for it is ignored.
        if (pos != 0) {
            HaveSomeListHelper.instance().topSong(songBean, false);
            AppLogHelper.addButtonLog("v63_point_top_button");
        }
    }

    @Override
    public void onRemoveFromSomeList(int pos, SongBean songBean) {
        HaveSomeListHelper.instance().removeSong(songBean, false);
        AppLogHelper.addButtonLog("v63_point_delete_button");
    }

    @Override
    public void onPlay(int pos, SongBean songBean) {
        // Clears the flag so the next remove event shows no delete toast.
        mShowRemoveMsg = false;
        HaveSomeListHelper.instance().addAndTopSong(songBean);
    }

    public static HaveSomeDialog create() {
        Bundle bundle = new Bundle();
        HaveSomeDialog haveSomeDialog = new HaveSomeDialog();
        haveSomeDialog.setArguments(bundle);
        return haveSomeDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean ret = false;

        // Every key event, key-up included, is passed to callbackKeyEvent before the action
        // filter.
        callbackKeyEvent(keyCode, event);

        // Only key-down is handled; other actions return false so the dialog's default handling
        // goes on.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return ret;
        }

        // Matches only the first UP after onShow; clearing focusability here means later UP
        // presses fall through to default navigation.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && mTvName.isFocusable()) {
            // 从顶层切换到列表
            mTvName.setFocusable(false);
            // With no items, focus goes to the empty view's confirm button instead of the list.
            if (mAdapter.getItemCount() == 0) {
                // 来回切换焦点, 保持前后层焦点统一
                mTvConfirm.requestFocus();
                callbackFirstFocus();
                ret = true;
            } else {
                // getChildAt(0) is the first attached row view, which need not be adapter position
                // 0; if it is null the event is not consumed, though the title is already
                // non-focusable.
                View child = mRecyclerView.getChildAt(0);
                if (null != child) {
                    child.requestFocus();
                    callbackFirstFocus();
                    ret = true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && mTvConfirm.hasFocus()) {
            // DOWN from the confirm button closes the dialog.
            dismiss();
            ret = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && mTvName.hasFocus()) {
            // LEFT or RIGHT while the title has focus runs the matching skip callback and then
            // closes the dialog.
            callbackLeftSkip();
            dismiss();
            ret = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mTvName.hasFocus()) {
            callbackRightSkip();
            dismiss();
            ret = true;
        }

        // True consumes the key; false leaves it to the dialog's default handling.
        return ret;
    }

    /**
     * Returns this so the setter can be chained after create().
     */
    public HaveSomeDialog setOnHaveSomeDialogListener(OnHaveSomeDialogListener onHaveSomeDialogListener) {
        mOnHaveSomeDialogListener = onHaveSomeDialogListener;
        return this;
    }

    /**
     * Notified when the empty view's confirm button is pressed.
     */
    public interface OnHaveSomeDialogListener {

        void onEmptyConfirm();

    }

}
