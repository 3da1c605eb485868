/*
 * Feeds a grid list of community task rows of three kinds: a seven-cell sign-in header, section
 * titles carrying two badge flags, and task cards. Each row's type comes from
 * CommunityTaskModuleBean.getType, which picks the holder in onCreateViewHolder, the bind routine
 * in onBindViewHolder and the span width in the grid lookup. Clicks go to one SignTaskListener set
 * through setActionListener, and focus changes go to a CursorFocusListener taken from the context.
 * Payload refreshes of header rows go straight to bindHeader; every other payload case is handed
 * to the base adapter.
 */
package com.torrono.kalaok2.biz.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.CommunityTaskModuleBean;
import com.torrono.kalaok2.biz.community.widget.CommunitySignView;
import com.torrono.kalaok2.net.respone.CommunitySignBean;
import com.torrono.kalaok2.net.respone.CommunityTaskBean;
import com.torrono.kalaok2.util.RxView;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;

import app.base.ComponentProvider;
import app.cursor.core.CursorFocusListener;
import app.display.ResourceUtil;
import app.ui.cardstyle.CardStyleTen;
import app.ui.multitype.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommunityTaskAdapter extends ItemListAdapter<RecyclerView.ViewHolder, CommunityTaskModuleBean> {
    /**
     * Null unless the context is a ComponentProvider; a null value passed to
     * setOnFocusChangeListener leaves the views without a focus listener.
     */
    public CursorFocusListener focusListener;
    /**
     * Read at click time by every handler and checked for null there, so it can be set or replaced
     * after rows are bound.
     */
    public SignTaskListener listener;

    public CommunityTaskAdapter(Context context) {
        // Any other context leaves focusListener null.
        if (context instanceof ComponentProvider) {
            this.focusListener = ((ComponentProvider) context).getComponent();
        }
    }

    /**
     * Callbacks for the three kinds of click the adapter reports.
     */
    public interface SignTaskListener {
        /**
         * taskModuleIndex is the header row's adapter position and signViewIndex the 0-based cell,
         * so the third cell reports 2. This is called only for cells whose bean allows signing.
         */
        void onSignClick(int taskModuleIndex, int signViewIndex, CommunitySignBean signBean);

        /**
         * Fired when a card whose progress is -1 is clicked, with its adapter position and bean.
         */
        void onTaskClick(int position,CommunityTaskBean bean);

        /**
         * Fired for cards whose progress is neither -2 nor -1, and carries no task data.
         */
        void onTaskAction();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Without payloads the full bind runs through the base adapter. With payloads, a header
        // row is rebound here directly and other rows still go to the base adapter.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            int type = getItemViewType(position);
            if (type == 0) {
                bindHeader(((HeaderHolder) holder), position);
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }

    // view type 0: sign-in header, 1: task section title, anything else: a single task
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeaderHolder(inflateView(R.layout.item_community_task_header, parent));
        } else if (viewType == 1) {
            return new TaskTitleHolder(inflateView(R.layout.item_community_task_title, parent));
        } else {
            return new TaskHolder(inflateView(R.layout.item_community_task, parent));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same type codes as onCreateViewHolder, so the casts hold only while a
        // position's getType stays the same between creating and binding the holder.
        int type = getItemViewType(position);
        if (type == 0) {
            bindHeader(((HeaderHolder) holder), position);
        } else if (type == 1) {
            bindTaskTitle(((TaskTitleHolder) holder), position);
        } else {
            bindTask(((TaskHolder) holder), position);
        }
    }

    /**
     * Shows up to seven sign cells from the module's data list, numbered from 1. Cells beyond the
     * list are shown empty with no click handler. With five beans, for example, cells 6 and 7 get
     * showSignState(6, null) and showSignState(7, null).
     */
    public final void bindHeader(HeaderHolder holder, int position) {
        CommunityTaskModuleBean moduleBean = getItem(position);
        // A null list counts as empty, so all seven cells render empty. Non-null data must be an
        // ArrayList of CommunitySignBean for this cast to succeed.
        ArrayList<CommunitySignBean> signBeans = moduleBean.getData() == null ? new ArrayList<>() : (ArrayList<CommunitySignBean>) moduleBean.getData();
        CommunitySignView[] signViews = holder.getSignViews();
        for (int i = 0; i < signViews.length; i++) {
            final CommunitySignView signView = signViews[i];
            // Set on every cell, with or without data, so focus tracking covers empty cells too.
            signView.setOnFocusChangeListener(this.focusListener);
            if (i < signBeans.size()) {
                CommunitySignBean signBean = signBeans.get(i);
                signView.showSignState(i + 1, signBean);
                final int fi = i;
                // The handler ignores cells whose bean disallows signing. Otherwise it reports
                // this bind's position, the loop index captured as fi, and the bean.
                RxView.setOnClickListeners(v -> {
                    if (!signBean.isAllowSign()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onSignClick(position, fi, signBean);
                    }
                }, signView);
            } else {
                signView.showSignState(i + 1, null);
                // Removes the cell's click listener so an empty cell reports nothing when clicked.
                signView.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Code 0 is the header, 1 a section title, and any other value a task card.
        return getItem(position).getType();
    }

    public final void bindTaskTitle(TaskTitleHolder holder, int position) {
        CommunityTaskModuleBean bean = getItem(position);
        // Data must be a boolean array with at least two entries: index 0 controls ivNewHand and
        // index 1 controls ivAdvance. For example, {true, false} shows only ivNewHand, and GONE
        // removes the hidden badge from the layout.
        boolean[] flags = (boolean[]) bean.getData();
        holder.ivNewHand.setVisibility(flags[0] ? View.VISIBLE : View.GONE);
        holder.ivAdvance.setVisibility(flags[1] ? View.VISIBLE : View.GONE);
    }

    public final void bindTask(TaskHolder holder, int position) {
        CommunityTaskModuleBean taskModuleBean = getItem(position);
        // A task row without data still occupies its grid cell but is drawn INVISIBLE, and nothing
        // else on the holder is touched.
        if (taskModuleBean.getData() == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }

        // Applied on every bind because holders are recycled: focus goes to focusListener, and the
        // cursor is drawn in cursor_community_container using CardStyleTen.
        holder.clBg.setOnFocusChangeListener(focusListener);
        holder.clBg.setCursorContainerId(R.id.cursor_community_container);
        holder.clBg.setCursorClass(CardStyleTen.class);
        holder.clBg.setScale(1f);

        // Needed because a recycled holder may have been hidden by an earlier bind that had no
        // data.
        holder.itemView.setVisibility(View.VISIBLE);
        CommunityTaskBean taskBean = (CommunityTaskBean) taskModuleBean.getData();
        holder.tvTaskName.setText(taskBean.getTaskName());
        holder.tvIntegral.setText(taskBean.getDescription());
        // Setting a direction's next-focus id to the card's own id keeps focus on the card when
        // that direction is pressed; NO_ID restores the default focus search.
        holder.clBg.setNextFocusLeftId(taskBean.isInterceptLeftFocus() ? holder.clBg.getId() : View.NO_ID);
        holder.clBg.setNextFocusRightId(taskBean.isInterceptRightFocus() ? holder.clBg.getId() : View.NO_ID);
        holder.clBg.setNextFocusDownId(taskBean.isInterceptDownFocus() ? holder.clBg.getId() : View.NO_ID);
        // progress -2: card is not clickable, -1: click goes to onTaskClick, otherwise to onTaskAction
        int state = taskBean.getProgress();
        // Claimed state: text and button use the locked colour, the button is marked selected, and
        // both the button and the card lose their click listeners.
        if (state == -2) {
            holder.itemView.setBackgroundResource(R.drawable.ic_community_task_center_task_received);
            holder.tvTaskName.setTextColor(ResourceUtil.getColor(R.color.task_text_locked));
            holder.ivSymbol.setImageResource(R.drawable.ic_community_task_center_task_symbol_received);
            holder.tvIntegral.setTextColor(ResourceUtil.getColor(R.color.task_text_locked));
            holder.tvOperation.setBackgroundResource(R.drawable.shape_community_task_center_task_btn_received);
            holder.tvOperation.setText(R.string.community_task_claimed);
            holder.tvOperation.setTextColor(ResourceUtil.getColor(R.color.task_text_locked));
            holder.tvOperation.setOnClickListener(null);
            holder.tvOperation.setSelected(true);
            holder.clBg.setOnClickListener(null);
        } else if (state == -1) {
            holder.itemView.setBackgroundResource(R.drawable.ic_community_task_center_task_receive);
            holder.tvTaskName.setTextColor(ResourceUtil.getColor(R.color.task_text_open));
            holder.ivSymbol.setImageResource(R.drawable.ic_community_task_center_task_symbol_receive);
            holder.tvIntegral.setTextColor(ResourceUtil.getColor(R.color.task_text_open));
            holder.tvOperation.setBackgroundResource(R.drawable.shape_community_task_center_task_btn_receive);
            holder.tvOperation.setText(R.string.community_task_get);
            holder.tvOperation.setSelected(false);
            holder.tvOperation.setTextColor(ResourceUtil.getColor(R.color.task_text_open));
            RxView.setOnClickListeners(v -> {
                if (listener != null) listener.onTaskClick(position, taskBean);
            }, holder.clBg);
        } else {
            // Every other progress value shows the done colours, and clicking the card reports
            // onTaskAction.
            holder.itemView.setBackgroundResource(R.drawable.ic_community_task_center_task_to_finish);
            holder.tvTaskName.setTextColor(ResourceUtil.getColor(R.color.task_text_done));
            holder.ivSymbol.setImageResource(R.drawable.ic_community_task_center_task_symbol_to_finish);
            holder.tvIntegral.setTextColor(ResourceUtil.getColor(R.color.task_text_done));
            holder.tvOperation.setBackgroundResource(R.drawable.shape_community_task_center_task_btn_to_finish);
            holder.tvOperation.setText(R.string.community_task_go);
            holder.tvOperation.setSelected(false);
            holder.tvOperation.setTextColor(ResourceUtil.getColor(R.color.task_text_done));
            RxView.setOnClickListeners(v -> {
                if (listener != null) listener.onTaskAction();
            }, holder.clBg);

        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager must already be set when the adapter is attached; otherwise no span
        // lookup is installed.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and title rows take 2 spans and task cards 1, so in a grid of span
                    // count 2 each header or title fills a row and task cards sit two to a row.
                    int type = getItemViewType(position);
                    if (type == 0) {
                        return 2;
                    }
                    if (type == 1) {
                        return 2;
                    }
                    return 1;
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null silences all click callbacks.
     */
    public void setActionListener(SignTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the seven sign cells, which ButterKnife binds in the constructor.
     */
    public static final class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_sign1)
        public CommunitySignView signView1;
        @BindView(R.id.item_sign2)
        public CommunitySignView signView2;
        @BindView(R.id.item_sign3)
        public CommunitySignView signView3;
        @BindView(R.id.item_sign4)
        public CommunitySignView signView4;
        @BindView(R.id.item_sign5)
        public CommunitySignView signView5;
        @BindView(R.id.item_sign6)
        public CommunitySignView signView6;
        @BindView(R.id.item_sign7)
        public CommunitySignView signView7;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public CommunitySignView[] getSignViews() {
            // Returns a new array on each call, in cell order 1 to 7; this order fixes the index
            // bindHeader passes as signViewIndex.
            return new CommunitySignView[]{signView1, signView2, signView3, signView4, signView5, signView6, signView7};
        }

    }


    /**
     * clBg is the focusable card that receives clicks; tvOperation is only styled, except that
     * claimed tasks clear its listener.
     */
    public static final class TaskHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_task_name)
        public TextView tvTaskName;
        @BindView(R.id.iv_symbol)
        public ImageView ivSymbol;
        @BindView(R.id.tv_integral)
        public TextView tvIntegral;
        @BindView(R.id.tv_operation)
        public TextView tvOperation;
        @BindView(R.id.cl_bg)
        public CursorConstraintLayout clBg;

        public TaskHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Holds the two badge images whose visibility bindTaskTitle sets from the title row's flags.
     */
    public static final  class TaskTitleHolder extends  RecyclerView.ViewHolder {
        @BindView(R.id.iv_newHand)
        public ImageView ivNewHand;
        @BindView(R.id.iv_advance)
        public ImageView ivAdvance;
        public TaskTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
