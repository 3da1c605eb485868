/*
 * Adapts a list of NavBarBean items to navigation tabs in a TvRecyclerView, drawing each tab's
 * bitmap, background and red-dot state. Selection is kept in mSelectedPosition, where -1 means
 * none. setSelectedPosition and clearSelection change it and request partial rebinds of only the
 * affected rows, carried as string payloads that the three-argument onBindViewHolder matches. A
 * full bind draws everything from the bean, while a payload bind redraws only the part each
 * payload names. The red dot depends on UnreadMessageManager's unread count and changes only on a
 * full bind or after refreshRedDot.
 */
package com.torrono.kalaok2.biz.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.NavBarBean;
import com.torrono.kalaok2.biz.main.widget.NavigationTabView;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;

import app.ui.multitype.ItemListAdapter;
import app.ui.column.ColumnHelper;
import app.ui.column.UnreadMessageManager;
import app.util.StringUtils;
import app.skin.SkinResources;

import java.util.List;

/**
 * @desc 描述：导航栏adapter
 */
public class NarBarAdapter extends ItemListAdapter<NarBarAdapter.Holder, NavBarBean> {
    /**
     * 获取焦点时是否显示选中状态
     */
    public boolean needFocus = true;
    /**
     * 选中index
     */
    public int mSelectedPosition = -1;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflateView(R.layout.item_nav_bar, parent));
    }

    /**
     * An empty payload list means a full rebind and goes to the two-argument version. Otherwise
     * each payload string redraws one part, several can arrive together, and an unrecognized
     * payload is skipped.
     */
    @Override
    public void onBindViewHolder(Holder holder, final int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // 获取当前模型
            NavBarBean bean = getItem(position);
            for (Object payload : payloads) {
                if ("NarBarAdapter.updateSelectedStatus".equals(payload)) {
                    holder.ivNavTab.setImageBitmap(mSelectedPosition == position ? bean.getSelectedBitmap() : bean
                            .getNormalBitmap());
                } else if ("NarBarAdapter.updateRedDot".equals(payload)) {
                    holder.ivNavTab.setSelectedState(bean.isNeedShowRedDot() && getUnreadCount() > 0);
                } else if ("NarBarAdapter.updateBackground".equals(payload)) {
                    holder.itemView.setBackground(SkinResources.getDrawable(getBackgroundResId(bean.getName())));
                }
            }
        }
    }

    /**
     * Besides drawing the tab, binding turns on one ColumnHelper flag based on the bean's page
     * code. Only the first matching check in the chain applies, and none of these flags is turned
     * back off here.
     */
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NavBarBean bean = getItem(position);
        if (ColumnHelper.isRadioOrMusinessColumn(bean.getPageCode())) {
            ColumnHelper.setAutoPlayEnabled(true);
        } else if (ColumnHelper.isMusinessColumn(bean.getPageCode())) {
            ColumnHelper.setFullScreenEnabled(true);
        } else if (ColumnHelper.isGameColumn(bean.getPageCode())) {
            ColumnHelper.setShortcutEnabled(true);
        }

        // The listener reads needFocus only when focus changes, so a later setNeedFocus takes
        // effect at the next focus change, not immediately.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> holder.itemView.setSelected(needFocus && hasFocus));
        holder.itemView.setBackground(SkinResources.getDrawable(getBackgroundResId(bean.getName())));
        // 如果功能是下需要角标，且有消息
        if (bean.isNeedShowRedDot() && getUnreadCount() > 0) {
            holder.ivNavTab.setSelectedState(true);
        } else {
            holder.ivNavTab.setSelectedState(false);
        }
        // 根据选中的index 设置位图
        holder.ivNavTab.setImageBitmap(mSelectedPosition == position ? bean.getSelectedBitmap() : bean
                .getNormalBitmap());
    }

    /**
     * Picks the cursor background by the character count of the name. Lengths 2 to 5 map to the
     * matching drawable, and every other length, including 0, 1 and 6 or more, gets the _6 one.
     * For example, a four-character name gives selector_main_skin_navigation_cursor_4.
     */
    public final int getBackgroundResId(String name) {
        int length = StringUtils.emptyIfNull(name).length();
        switch (length) {
            case 2:
                return R.drawable.selector_main_skin_navigation_cursor_2;
            case 3:
                return R.drawable.selector_main_skin_navigation_cursor_3;
            case 4:
                return R.drawable.selector_main_skin_navigation_cursor_4;
            case 5:
                return R.drawable.selector_main_skin_navigation_cursor_5;
            default:
                return R.drawable.selector_main_skin_navigation_cursor_6;
        }
    }

    public final int getUnreadCount() {
        return UnreadMessageManager.getInstance().getUnreadCountValue();
    }

    public boolean isNeedFocus() {
        return needFocus;
    }

    public void setNeedFocus(boolean needFocus) {
        this.needFocus = needFocus;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Returns false and notifies nothing when the position is unchanged. Otherwise both the old
     * and the new rows are redrawn: moving from 2 to 5 notifies rows 2 and 5, while moving from -1
     * to 3 notifies only row 3.
     */
    public boolean setSelectedPosition(TvRecyclerView recyclerView, int position) {
        if (mSelectedPosition == position)
            return false;
        int oldPosition = mSelectedPosition;
        mSelectedPosition = position;
        if (oldPosition != -1) {
            updateItemSelection(recyclerView, oldPosition);
        }
        updateItemSelection(recyclerView, mSelectedPosition);
        return true;
    }

    /**
     * The old row's notify is issued before mSelectedPosition becomes -1. The rebind runs on a
     * later layout pass, so it reads -1 and draws the normal bitmap.
     */
    public void clearSelection(TvRecyclerView recyclerView) {
        int oldPosition = mSelectedPosition;
        if (oldPosition != -1) {
            updateItemSelection(recyclerView, oldPosition);
        }
        mSelectedPosition = -1;
    }

    /**
     * RecyclerView rejects adapter notifications while it is computing a layout. In that case the
     * notify is posted so it runs after the current pass.
     */
    public final void updateItemSelection(TvRecyclerView recyclerView, int position) {
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(() -> notifyItemChanged(position, "NarBarAdapter.updateSelectedStatus"));
        } else {
            notifyItemChanged(position, "NarBarAdapter.updateSelectedStatus");
        }
    }

    /**
     * Sends the red-dot payload to every row, since all tabs share the same unread count.
     */
    public void refreshRedDot() {
        notifyItemRangeChanged(0, getItemCount(), "NarBarAdapter.updateRedDot");
    }

    /**
     * ButterKnife.bind fills ivNavTab through NarBarAdapter$Holder_ViewBinding, and the field
     * stays null until that runs.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_nav_tab) public NavigationTabView ivNavTab;

        public Holder(View source) {
            super(source);
            ButterKnife.bind(this, source);
        }
    }
}
