/*
 * Base for list pages of the user's own works. It shows a subclass's adapter in a four-column TV
 * grid, switches to an empty image and hint when the adapter has no items, and reports page state
 * to a ListActionListener host. loadData builds the grid, lets the subclass fill data through
 * onDataChanged, and then tells the host the page name and empty icon. Key presses at the grid's
 * left edge ask the host to refresh, while the up and right edges are marked handled.
 * showSelectDialog offers a two-choice dialog whose community option opens a web page, and
 * focusItemView moves focus into one grid item after layout.
 */
package com.torrono.kalaok2.biz.community.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.dialog.PlayPublishSuccessSelectDialog;
import com.torrono.kalaok2.widget.FocusInitView;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;
import com.torrono.tv.lib.recyclerview.manager.TvGridLayoutManager;

import app.base.ComponentSupportFragment;
import app.community.listener.ListActionListener;
import app.config.AppConfig;
import app.display.ResourceUtil;
import app.ui.keys.EmptyKeyListener;

public abstract class BaseMyWorkFragment extends ComponentSupportFragment {

    @BindView(R.id.rv)
    public TvRecyclerView mRv;
    @BindView(R.id.iv_empty)
    public ImageView mIvEmpty;
    @BindView(R.id.tv_empty_hint)
    public TextView mTvEmptyHint;
    @BindView(R.id.init_view)
    public FocusInitView mFocusInitView;

    /**
     * Set only when the host context implements ListActionListener, and every use here checks it
     * for null.
     */
    public ListActionListener listener;
    /**
     * Kept so that showSelectDialog can skip building another dialog while this one is showing.
     */
    public PlayPublishSuccessSelectDialog selectDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_work;
    }

    @Override
    public void loadData() {
        // The grid and its adapter are set up before onDataChanged runs.
        initRecyclerView();
        onDataChanged();

        if (listener != null) {
            // The host receives the page name through onTextChanged and the empty icon resource
            // through onPositionChanged.
            listener.onTextChanged(getPageName());
            listener.onPositionChanged(getEmptyIconRes());
        }
    }

    public abstract void onDataChanged();

    public abstract String getPageName();

    public abstract RecyclerView.Adapter getAdapter();

    public void initRecyclerView() {
        // Extra layout space is the px250 dimension, whatever the layout state.
        TvGridLayoutManager layoutManager = new TvGridLayoutManager(hostActivity, getSpanCount()) {
            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                return ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px250);
            }
        };
        layoutManager.setAlignMode("item_top");
        mRv.setLayoutManager(layoutManager);

        mRv.setAdapter(getAdapter());
        // The left edge triggers a host refresh, and up and right return true to mark the key
        // handled. Down is left to EmptyKeyListener's own handling.
        mRv.setOnEdgeHandleListener(new EmptyKeyListener() {
            @Override
            public boolean handleLeft(TvRecyclerView recyclerView, View view, boolean dw) {
                if (listener != null) {
                    listener.onRefresh();
                }
                return true;
            }

            @Override
            public boolean handleUp(TvRecyclerView recyclerView, View view, boolean dw) {
                return true;
            }

            @Override
            public boolean handleRight(TvRecyclerView recyclerView, View view, boolean dw) {
                return true;
            }
        });
    }

    /**
     * Default column count of four; subclasses may override it.
     */
    public int getSpanCount() {
        return 4;
    }

    /**
     * Skipped when the fragment is detached or its activity is finishing.
     */
    public void updateEmptyView() {
        if (!isAdded()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // With zero items, the grid is hidden, the subclass's empty image and hint are shown, and
        // the host gets onToggled(false). With any items, all of that is reversed and the host
        // gets onToggled(true).
        if (getAdapter().getItemCount() == 0) {
            mRv.setVisibility(View.GONE);
            mIvEmpty.setBackgroundResource(getEmptyImageRes());
            mIvEmpty.setVisibility(View.VISIBLE);
            mTvEmptyHint.setVisibility(View.VISIBLE);
            mTvEmptyHint.setText(getEmptyHint());

            if (listener != null) {
                listener.onToggled(false);
            }
        } else {
            mRv.setVisibility(View.VISIBLE);
            mIvEmpty.setVisibility(View.GONE);
            mTvEmptyHint.setVisibility(View.GONE);

            if (listener != null) {
                listener.onToggled(true);
            }
        }
    }

    public abstract int getEmptyImageRes();

    public abstract String getEmptyHint();

    public abstract int getEmptyIconRes();

    @Override
    public boolean shouldReport() {
        return true;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return true;
    }

    public void onRefresh() {
    }

    /**
     * Returns early while the previous dialog is still showing; otherwise a fresh dialog is built
     * on each call.
     */
    public void showSelectDialog() {
        if (isDialogShowing(selectDialog)) {
            return;
        }
        selectDialog = new PlayPublishSuccessSelectDialog();
        selectDialog.setListener(new PlayPublishSuccessSelectDialog.SelectListener() {

            @Override
            public void onStayOnPage() {

            }

            @Override
            public void onGoToCommunity() {
                // The path becomes "column/blkg_music_community_enter_column/home." followed by
                // AppConfig.getVoiceSetUrl(), so a value "abc" gives ".../home.abc".
                WebViewActivity.start(getActivity(), String.format("column/%s/home.%s", "blkg_music_community_enter_column", AppConfig.getVoiceSetUrl()));
            }
        });
        selectDialog.showDialog(getFragmentManager());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ListActionListener) {
            listener = (ListActionListener) context;
        }
    }

    /**
     * True only when the fragment exists, has created its Dialog, and that Dialog is showing.
     */
    public boolean isDialogShowing(DialogFragment dialog) {
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /**
     * Focus is requested in a posted runnable so that it runs after pending layout. mRv is checked
     * again inside it because the fields may have been cleared by then.
     */
    public void focusItemView(final int position, int viewId) {
        if (mRv == null) {
            return;
        }
        mRv.post(() -> {
            if (mRv == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = mRv.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            if (mRv.getAdapter() == null) {
                return;
            }
            // findViewByPosition returns null for an item that is not currently laid out, and then
            // nothing is focused.
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                // The child with viewId is made visible and focused when present; otherwise the
                // whole item takes focus.
                View childView = view.findViewById(viewId);
                if (childView != null) {
                    childView.setVisibility(View.VISIBLE);
                    childView.requestFocus();
                } else {
                    view.requestFocus();
                }
            }
        });
    }

}
