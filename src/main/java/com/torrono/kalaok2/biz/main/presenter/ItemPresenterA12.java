/*
 * Shows a grouped module as a horizontally scrolling row of material tiles inside the outer module
 * list. bindModule feeds the group's materials to the holder's inner MultiTypeAdapter and passes
 * the module's browse code and screen index to the holder's MaterialItemPresenter for click
 * tracking. It also installs edge-key handling on the row. MaterialItemPresenter binds each tile:
 * focus pushes an image URL to the PlaybackListener host, attaching posts the tile's text, and a
 * click opens either an order page or the material's page. The row's scroll state, tracked in
 * Holder, gates the right-edge handling.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import app.cursor.core.CursorFocusListener;
import app.cursor.core.CursorTarget;
import app.display.ResourceUtil;
import app.home.module.ItemViewProvider;
import app.home.module.ModuleMaterialAdapter;
import app.player.callback.PlaybackListener;
import app.tracklog.TrackLogger;
import app.ui.cardstyle.CardStyleFour;
import app.ui.column.PageRouter;
import app.ui.keys.EmptyKeyListener;
import app.ui.multitype.MultiTypeAdapter;
import app.ui.multitype.SingleDelegateRegistry;
import app.util.ShakeAnimator;

import java.util.ArrayList;

public class ItemPresenterA12 extends ModuleMaterialAdapter<ItemPresenterA12.Holder> {

    /**
     * Set only when the context implements PlaybackListener and null otherwise; the down-edge
     * handler checks for null before using it.
     */
    public PlaybackListener host;

    public ItemPresenterA12(Context context) {
        super(context);
        if (context instanceof PlaybackListener) {
            host = (PlaybackListener) context;
        }
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.item_dynamic_a12, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean item) {
        // Passes the base adapter's component to the row on every bind as its cursor focus
        // handler.
        holder.rvSub.setOnCursorFocusChangeAdapter(component);
        GroupModuleBean groupModuleBean = (GroupModuleBean) item;
        GroupBean groupBean = groupModuleBean.getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();
        // Tracking values live on the holder's presenter, not on each tile. Click handlers read
        // these fields at click time, so a reused holder logs the values of the module it was last
        // bound to.
        Holder.getItemPresenter(holder).setBrowseCode(item.getBrowseCode());
        Holder.getItemPresenter(holder).setScreenIndex(item.getScreenIndex());
        holder.adapter.updateItems(materials, true);
        // A new edge listener replaces the previous one on each bind, so it always captures the
        // current holder.
        holder.rvSub.setOnEdgeHandleListener(new EmptyKeyListener() {
            @Override
            public boolean handleDown(TvRecyclerView parent, View focused, boolean longPress) {
                if (host != null) {
                    // Down at the row's edge clears the playback state with an empty URL;
                    // returning false does not mark the key as consumed.
                    host.setPlaybackState("", false);
                }
                return false;
            }

            @Override
            public boolean handleRight(TvRecyclerView parent, View focused, boolean longPress) {
                // While the row is still scrolling, right presses at the edge are consumed without
                // a shake, so no shake starts mid-scroll.
                if (holder.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    return true;
                }
                // Cursor targets shake through the component using the px15 dimension; any other
                // view shakes through ShakeAnimator using the smaller px10 dimension.
                if (focused instanceof CursorTarget) {
                    component.onShake(focused, ResourceUtil.getDimensionPixelSize(R.dimen.px15), ShakeDirection.RIGHT);
                } else {
                    ShakeAnimator.shake(focused, ResourceUtil.getDimensionPixelSize(R.dimen.px10), ShakeDirection.RIGHT);
                }
                // Both shake paths report the key as consumed.
                return true;
            }
        });
    }

    /**
     * Owns one inner adapter and one item presenter per holder, so the materials and tracking
     * values stay with the holder and are swapped on each bind.
     */
    public static class Holder extends MultiTypeAdapter.ItemHolder implements ItemViewProvider {
        /**
         * Last scroll state reported by rvSub. It starts idle and is read by bindModule's
         * right-edge handler.
         */
        public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

        @BindView(com.torrono.kalaok2.R.id.rv_sub)
        public InnerHorizontalRecyclerView rvSub;

        public final MaterialItemPresenter itemPresenter;
        public final MultiTypeAdapter adapter;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Built from the item view's context, so the inner presenter gets a host only when
            // that context is a PlaybackListener.
            itemPresenter = new MaterialItemPresenter(itemView.getContext());
            // 多类型适配器
            SingleDelegateRegistry multiTypeRegistry = new SingleDelegateRegistry(itemPresenter);
            adapter = new MultiTypeAdapter(multiTypeRegistry);
            rvSub.setAdapter(adapter);
            // Subclassed layout manager: focused children are recorded and aligned, and extra
            // space is laid out beyond the visible area.
            TvLinearLayoutManager layoutManager = new TvLinearLayoutManager(this.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
                    // 不在对齐过程中时，记录并对齐聚焦的子项
                    if (!aligning && child != null) {
                        // Records the child's adapter position as focused, but only when no
                        // alignment is already running, so an alignment's own focus moves do not
                        // restart it.
                        int position = getPosition(child);
                        onPositionFocused(position);
                        // Realigns only when the list already holds focus on a view other than the
                        // newly focused one.
                        if (parent.hasFocus() && parent.findFocus() != focused) {
                            alignToPosition(position);
                        }
                    }
                    // Returning true while a smooth scroll or a layout pass is under way tells
                    // RecyclerView to skip its default scroll-into-view for this focus request.
                    return isSmoothScrolling() || parent.isComputingLayout();
                }

                @Override
                public int getExtraLayoutSpace(RecyclerView.State state) {
                    // Lays out an extra px720 dimension of tiles beyond the visible area, so
                    // neighbouring tiles exist before they scroll in.
                    return ResourceUtil.getDimensionPixelSize(R.dimen.px720);
                }
            };
            layoutManager.setAlignMode("focused_item_center"); // 聚焦图标居中
            rvSub.setLayoutManager(layoutManager);
            rvSub.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Feeds the handleRight gate and is updated on every state change of the row.
                    scrollState = newState;
                }
            });
        }

        @Override
        public View getView() {
            return null;
        }

        public static MaterialItemPresenter getItemPresenter(Holder holder) {
            return holder.itemPresenter;
        }
    }

    /**
     * Binds one material tile of the row. browseCode and screenIndex are written by bindModule and
     * read when a tile is clicked.
     */
    public static class MaterialItemPresenter extends BaseComponentAdapter<InnerHolder> {
        public String browseCode;
        public int screenIndex;
        /**
         * Separate from the outer adapter's host and taken from the context passed to this
         * presenter; may be null.
         */
        public PlaybackListener host;

        public MaterialItemPresenter(Context context) {
            super(context);
            if (context instanceof PlaybackListener) {
                host = (PlaybackListener) context;
            }
        }

        @Override
        public InnerHolder createViewHolder(ViewGroup parent) {
            return new InnerHolder(inflateView(R.layout.item_dynamic_a12_inner, parent));
        }

        @Override
        public void bindViewHolder(InnerHolder holder, int position, Object object) {
            // The cast assumes the row only holds MaterialBean items, which bindModule supplies.
            MaterialBean material = (MaterialBean) object;
            // The focus listener is replaced on every bind. It keeps the base cursor behaviour
            // through super before it updates the host.
            holder.clDynamicSub.setOnFocusChangeListener(new CursorFocusListener(component.getController(), component.getDelegate()) {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    super.onFocusChange(v, hasFocus);
                    if (hasFocus && getHost(MaterialItemPresenter.this) != null) {
                        // The image index depends on the order type: 2 when UserConfig reports a
                        // non-default order type, otherwise 3. loadDefaultBackground below picks 0
                        // or 1 the same way.
                        getHost(MaterialItemPresenter.this).setPlaybackState(material.getImageUrlByIndex(UserConfig.isNonDefaultOrderType() ? 2 : 3), false);
                    }
                }
            });
            holder.clDynamicSub.setScale(1.04f);
            holder.clDynamicSub.setCursorClass(CardStyleFour.class);
            holder.clDynamicSub.setContentVisible(material.isShowName());
            // A reused holder still carries the previous material's attach listener. Removing it
            // first keeps a single listener, so an old material's text cannot be set on the reused
            // tile.
            if (holder.attachListener != null) {
                holder.clDynamicSub.removeOnAttachStateChangeListener(holder.attachListener);
            }
            holder.attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The text is set in a post, so it runs on a later main-thread pass after the
                    // tile is attached rather than inside the attach callback.
                    holder.clDynamicSub.post(() -> holder.clDynamicSub.setContent(material.getObjectCode(), material.getName()));
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            };
            holder.clDynamicSub.addOnAttachStateChangeListener(holder.attachListener);
            holder.clDynamicSub.loadDefaultBackground(material.getObjectCode(), material.getImageUrlByIndex(UserConfig.isNonDefaultOrderType() ? 0: 1));
            // position and material are captured per bind, while screenIndex and browseCode are
            // read from the presenter fields when the click happens.
            holder.clDynamicSub.setOnClickListener(v -> {
                // 埋点
                TrackLogger.logModuleEvent(screenIndex, browseCode, 0, material.getObjectCode(), position, material.getType());
                // The order page is tried only for content materials that are either not free, or
                // for which isMiGuMusic holds while AppConfig.videoGoBuyFlag is set.
                if (material.isContent()&&((material.isMiGuMusic()&&AppConfig.videoGoBuyFlag)||!material.isFree())) {
                    // When openOrderPage returns true, the normal page is not opened; when it
                    // returns false, the click falls through to openPage.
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

        /**
         * Static accessor the focus listener uses to read this presenter's host, which may be
         * null.
         */
        public static PlaybackListener getHost(MaterialItemPresenter itemPresenter) {
            return itemPresenter.host;
        }
    }

    public static class InnerHolder extends MultiTypeAdapter.ItemHolder {
        @BindView(com.torrono.kalaok2.R.id.cl_dynamic_sub)
        public CommonDynamicView clDynamicSub;

        /**
         * Kept so the next bind can remove the listener this bind added; null until the first
         * bind.
         */
        public View.OnAttachStateChangeListener attachListener;

        public InnerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
