/*
 * Base fragment that shows waterfall modules in a vertical RecyclerView and reports scroll and
 * focus state to other screens through LiveEventBus. Subclasses fill the list in initModules,
 * which loadByLazy calls after clearing old modules and before subscribing once to module focus
 * events. While scrolling, the summed vertical offset decides whether the video area counts as
 * visible. Each change of that flag goes to the onVideoVisibleChanged hook and to the video
 * visibility channel. Focus changes store the module index and post it with the module count as a
 * VerticalIndicatorEvent.
 */
package com.torrono.ott.blkg.common.waterfall;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.R;
import com.torrono.androidframework.TvApplicationLike;
import com.torrono.ott.blkg.base.AbsLazyFragment;
import com.torrono.ott.blkg.common.event.VerticalIndicatorEvent;
import com.torrono.ott.blkg.common.waterfall.module.AbsWaterfallModule;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.utils.DimensionUtils;

/**
 * 瀑布流模块列表界面
 */
public abstract class AbsWaterfallFragment extends AbsLazyFragment {

    /**
     * A height of 160 converted to pixels for the current screen. Scrolled offsets below it count
     * as the video still being visible.
     */
    private static final int VIDEO_BOTTOM_HEIGHT = (int) DimensionUtils
            .getPxByHeight(TvApplicationLike.getAppContext(), 160);
    public RecyclerView mRecyclerView;
    protected WaterfallModuleAdapter mAdapter;
    /**
     * Index of the focused module. It is -1 after resetFocusModulePosition, or when the focused
     * module is not in this adapter.
     */
    private int mFocusModulePosition;
    private Toast mToast;
    /**
     * Starts true, matching an offset of 0 before any scroll.
     */
    private boolean mVideoVisible = true;
    // 总共滑动了多少高度
    private int mTotalOffsetY;
    private LinearLayoutManager mLayoutManager;
    /**
     * Stops loadByLazy from registering a second observer. onDestroy clears it.
     */
    private boolean mSubscribed;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the list and its adapter exist only after this runs.
        mRootView = inflater.inflate(R.layout.fragment_waterfall, null);

        mRecyclerView = mRootView.findViewById(R.id.rv);
        mAdapter = new WaterfallModuleAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                AbsWaterfallFragment.this.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sums every dy since the view was created; downward scrolls are positive. Example
                // with a 240 px threshold: scrolling 150 then 100 gives 250, the flag turns false
                // and fires once; scrolling back 20 gives 230 and turns it true again.
                mTotalOffsetY += dy;
                boolean visible = mTotalOffsetY < VIDEO_BOTTOM_HEIGHT;
                if (mVideoVisible != visible) {
                    mVideoVisible = visible;
                    onVideoVisibleChanged(mVideoVisible);
                    sendVideoVisibilityMsg(visible);
                }
                // The subclass hook runs after the visibility check, on every scroll event.
                AbsWaterfallFragment.this.onScrolled(recyclerView, dx, dy);
            }
        });
        return mRootView;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Reset so that a later load subscribes again. The modules are released through the
        // adapter's clearAll.
        mSubscribed = false;
        clearAllModules();
        super.onDestroy();
    }

    public void onKeyDown(int keyCode) {
        // Reacts only while the last module has focus. Up or down then shows mToast if one is set,
        // and the DOWN case falls through into default's break.
        if (mFocusModulePosition == getModuleCount() - 1) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (mToast != null) {
                        mToast.show();
                    }
                default:
                    break;
            }
        }
    }

    protected void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    protected void onVideoVisibleChanged(boolean visible) {

    }

    public abstract void initModules();

    @Override
    protected final void loadByLazy() {
        clearAllModules();
        initModules();
        subscribe();
    }

    public final boolean hasModules() {
        return mAdapter.getItemCount() > 0;
    }

    public final int getModuleCount() {
        return mAdapter.getItemCount();
    }

    public final void addModule(AbsWaterfallModule module) {
        mAdapter.add(module);
    }

    public final AbsWaterfallModule getModule(int position) {
        // Returns null when there are no modules. An index out of range with modules present
        // throws from the list.
        return mAdapter.get(position);
    }

    public final void clearAllModules() {
        mAdapter.clearAll();
    }

    public final void notifyItemChanged(int position) {
        // Guards against calls made before onCreateView has created the adapter.
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }

    public final void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public View getModuleView(int position) {
        // Null if the layout manager does not exist yet or the row is not currently laid out.
        return mLayoutManager != null ? mLayoutManager.findViewByPosition(position) : null;
    }

    public int getFocusModulePosition() {
        return mFocusModulePosition;
    }

    public void resetFocusModulePosition() {
        mFocusModulePosition = -1;
    }

    protected void onFocusModuleChanged(int position) {
        mFocusModulePosition = position;
        // The event carries the new index and the current module count.
        sendFocusModulePosition(new VerticalIndicatorEvent(true, position, getModuleCount()));
    }

    private void subscribe() {
        if (mSubscribed) {
            return;
        }
        mSubscribed = true;
        // observe(this) ties the observer to this fragment's lifecycle.
        LiveEventBus.get().with(MsgChannels.WATERFALL_MODULE_CHANGED,
                AbsWaterfallModule.class).observe(this, new Observer<AbsWaterfallModule>() {
            @Override
            public void onChanged(@Nullable AbsWaterfallModule focusModule) {
                // The channel is shared, so only a fragment whose root view holds focus reacts.
                // positionOf gives -1 for a module from another adapter.
                if (mRootView != null && mRootView.hasFocus()) {
                    int position = mAdapter.positionOf(focusModule);
                    onFocusModuleChanged(position);
                }
            }
        });
    }

    private void sendVideoVisibilityMsg(boolean visible) {
        LiveEventBus.get().with(MsgChannels.WATERFALL_VIDEO_VISIBILITY).post(visible);
    }

    protected final void sendFocusModulePosition(VerticalIndicatorEvent event) {
        LiveEventBus.get().with(MsgChannels.WATERFALL_MODULE_POSITION).post(event);
    }
}
