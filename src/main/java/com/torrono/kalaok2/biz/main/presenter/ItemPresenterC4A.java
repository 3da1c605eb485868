/*
 * Shows one group module as a title plus a horizontally scrolling row of material tiles.
 * ItemPresenterC4A creates a Holder whose inner list is backed by a MultiTypeAdapter with one
 * MaterialPresenter delegate. bindModule passes the module's browse code and screen index to that
 * presenter and pushes the group's materials into the adapter. MaterialPresenter binds each tile
 * into an InnerHolder: it loads the tile background, sets its content once the tile is attached,
 * and routes clicks to an order page or a content page. The Holder records the row's scroll state
 * so the right-edge key handler can ignore presses while the row moves.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.biz.main.widget.InnerHorizontalRecyclerView;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.lib.ai.R;
import com.torrono.tv.lib.component.cursor.ShakeDirection;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;
import com.torrono.tv.lib.recyclerview.manager.TvLinearLayoutManager;

import app.base.BaseComponentAdapter;
import app.config.UserConfig;
import app.config.AppConfig;
import app.cursor.core.CursorTarget;
import app.display.ResourceUtil;
import app.home.module.ItemViewProvider;
import app.home.module.ModuleMaterialAdapter;
import app.tracklog.TrackLogger;
import app.ui.column.PageRouter;
import app.ui.keys.EmptyKeyListener;
import app.ui.multitype.MultiTypeAdapter;
import app.ui.multitype.SingleDelegateRegistry;
import app.util.ShakeAnimator;

import java.util.ArrayList;

/**
 * 横向滚动的素材列表模块
 */
public class ItemPresenterC4A extends ModuleMaterialAdapter<ItemPresenterC4A.Holder> {

    public ItemPresenterC4A(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.item_views_c4a, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean baseModuleBean) {
        // Focus changes inside the row are reported to the base adapter's component.
        holder.rvSub.setOnCursorFocusChangeAdapter(component);
        // The cast assumes every module bound here is a GroupModuleBean; any other subtype throws
        // ClassCastException.
        GroupBean groupBean = ((GroupModuleBean) baseModuleBean).getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());
        // One presenter serves every tile in this row, so the values a tile logs on click are
        // those of the module bound last to this holder.
        Holder.getMaterialPresenter(holder).setBrowseCode(baseModuleBean.getBrowseCode());
        Holder.getMaterialPresenter(holder).setScreenIndex(baseModuleBean.getScreenIndex());
        holder.adapter.updateItems(materials, true);

        // Each bind installs a fresh edge listener that captures this holder; only the right edge
        // is handled here.
        holder.rvSub.setOnEdgeHandleListener(new EmptyKeyListener() {

            @Override
            public boolean handleRight(TvRecyclerView recyclerView, View focused, boolean hasNext) {
                // 0 is RecyclerView's idle state. While the row is dragging or settling, the key
                // is consumed and gives no feedback.
                if (holder.scrollState != 0) {
                    return true;
                }

                // A cursor target is shaken through the component by px15, and any other view is
                // shaken directly by px10. Returning true in both cases consumes the key.
                if (focused instanceof CursorTarget) {
                    component.onShake(focused, ResourceUtil.getDimensionPixelSize(R.dimen.px15), ShakeDirection.RIGHT);
                } else {
                    ShakeAnimator.shake(focused, ResourceUtil.getDimensionPixelSize(R.dimen.px10), ShakeDirection.RIGHT);
                }
                return true;
            }
        });
    }

    public static class Holder extends MultiTypeAdapter.ItemHolder implements ItemViewProvider {

        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.rv_sub)
        public InnerHorizontalRecyclerView rvSub;

        public final MultiTypeAdapter adapter;

        public final MaterialPresenter materialPresenter;

        /**
         * The last state reported by the inner list's scroll listener, read by handleRight; it
         * starts at idle.
         */
        public int scrollState;

        public Holder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            scrollState = 0;//表示空闲状态

            // The presenter is created per holder and registered as the only delegate, so
            // MaterialPresenter renders every item in the row.
            materialPresenter = new MaterialPresenter(view.getContext());
            SingleDelegateRegistry registry = new SingleDelegateRegistry(materialPresenter);
            adapter = new MultiTypeAdapter(registry);
            rvSub.setAdapter(adapter);

            TvLinearLayoutManager layoutManager = new TvLinearLayoutManager(view.getContext(), TvLinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
                    // Nested requests are skipped while an alignment runs. Otherwise the focused
                    // position is reported, and if focus is moving between items already inside
                    // the list, the row aligns to that item.
                    if (!aligning && child != null) {
                        final int pos = getPosition(child);
                        onPositionFocused(pos);
                        if (parent.hasFocus() && parent.findFocus() != focused) {
                            alignToPosition(pos);
                        }
                    }
                    // Returning true tells RecyclerView the request is handled, which suppresses
                    // its default scroll-into-view while a smooth scroll or layout pass is in
                    // progress.
                    return isSmoothScrolling() || parent.isComputingLayout();
                }

                @Override
                public int getExtraLayoutSpace(RecyclerView.State state) {
                    // Items this far beyond the visible area are laid out ahead of time, so
                    // neighbouring tiles exist before focus reaches them.
                    return ResourceUtil.getDimensionPixelSize(R.dimen.px720);
                }
            };
            layoutManager.setAlignMode("focused_item_center");


            rvSub.setLayoutManager(layoutManager);
            rvSub.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Keeps scrollState current for the right-edge handler set in bindModule.
                    scrollState = newState;
                }
            });

        }

        public static MaterialPresenter getMaterialPresenter(Holder holder) {
            return holder.materialPresenter;
        }

        @Override
        public View getView() {
            return null;
        }
    }

    public static class MaterialPresenter extends BaseComponentAdapter<InnerHolder> {

        /**
         * The screen index and browse code are pushed in by the outer presenter's bindModule and
         * read only when a tile is clicked.
         */
        public String browseCode;
        public int screenIndex;

        public MaterialPresenter(Context context) {
            super(context);
        }

        @Override
        public InnerHolder createViewHolder(ViewGroup parent) {
            return new InnerHolder(inflateView(R.layout.item_dynamic_c4a, parent));
        }

        @Override
        public void bindViewHolder(final InnerHolder holder, final int position,
                                   final Object object) {
            final MaterialBean material = (MaterialBean) object;

            holder.clDynamicSub.setOnFocusChangeListener(component);
            holder.clDynamicSub.setContentVisible(material.isShowName());
            // A recycled holder still carries the listener from its previous bind. Removing it
            // first stops an older material from overwriting this one's content when the view
            // attaches again.
            if (holder.attachListener != null) {
                holder.clDynamicSub.removeOnAttachStateChangeListener(holder.attachListener);
            }
            holder.attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Posting defers setContent until the attach callback has returned and the
                    // main thread handles its next message.
                    holder.clDynamicSub.post(() -> holder.clDynamicSub.setContent(material.getObjectCode(), material.getName()));
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            };
            holder.clDynamicSub.addOnAttachStateChangeListener(holder.attachListener);
            // Image index 1 is used while UserConfig.isNonDefaultOrderType() is false, and index 0
            // when it is true.
            holder.clDynamicSub.loadDefaultBackground(material.getObjectCode(), material.getImageUrlByIndex(!UserConfig.isNonDefaultOrderType() ? 1 : 0));
            holder.clDynamicSub.setOnClickListener(view -> {
                // The event is logged before any navigation, using the position captured at bind
                // time.
                TrackLogger.logModuleEvent(screenIndex, browseCode, 0, material.getObjectCode(), position, material.getType());

                // The order page is tried for content that is paid, or for a music item while
                // AppConfig.videoGoBuyFlag is set. For example, a free non-music item skips
                // straight to openPage. A paid item stops here when openOrderPage returns true and
                // otherwise falls through to openPage.
                if (material.isContent() && ((material.isMiGuMusic() && AppConfig.videoGoBuyFlag) || !material.isFree())) {
                    if (PageRouter.openOrderPage(context, material.getObjectCode())) {
                        return;
                    }
                }

                PageRouter.openPage(context, material.getObjectCode(), material.getType(), material.getPath());
            });
        }

        public void setBrowseCode(String browseCode) {
            this.browseCode = browseCode;
        }

        public void setScreenIndex(int screenIndex) {
            this.screenIndex = screenIndex;
        }
    }

    public static class InnerHolder extends MultiTypeAdapter.ItemHolder {

        @BindView(R.id.cl_dynamic_sub)
        public CommonDynamicView clDynamicSub;

        /**
         * Holds the listener added by the latest bind so that the next bind of this holder can
         * remove it.
         */
        View.OnAttachStateChangeListener attachListener;

        public InnerHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
