/*
 * Shows a list of messages in a RecyclerView, one row per entry in the messages list. Each bind
 * picks a placeholder icon and a text width from the message's type and open type, fills the text
 * and unread dot, and installs focus and click handlers that report the row's position and message
 * to the single MessageClickListener. The mutating methods change messages in place and then
 * notify the RecyclerView, so rows are rebound from the current list; ids and click positions are
 * list positions and shift after removal.
 */
package com.torrono.kalaok2.biz.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.net.respone.MessageBean;
import com.torrono.kalaok2.widget.RoundImageView;
import com.torrono.lib.ai.R;

import app.config.ImageLoader;
import app.json.JsonHelper;
import app.display.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

    public final LayoutInflater inflater;

    /**
     * Owned list backing every row; getMessages hands out this same instance, so changes made
     * elsewhere need a notify call before they show.
     */
    public ArrayList<MessageBean> messages = new ArrayList<>();

    /**
     * May be null; the click handlers then do nothing.
     */
    public MessageClickListener listener;

    public MessageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Throws for a position outside messages, so the list must not shrink without a notify
        // call.
        MessageBean info = messages.get(position);

        // Operation messages and system PK messages have a details view
        boolean detail = false;
        // Example: type operation with any open type sets detail; type system with open type pk
        // sets it; system with open type activity leaves it false.
        if ("operation".equals(info.getType())) {
            detail = true;
        } else if ("system".equals(info.getType()) && "pk".equals(info.getOpenType())) {
            detail = true;
        }

        // The placeholder icon depends on what the message opens
        if ("operation".equals(info.getType())) {
            // The image URL is the img0 entry read from the message's image field; only the error
            // placeholder varies by branch.
            if (TextUtils.isEmpty(info.getOpenType())) {
                ImageLoader.getInstance().loadImageWithError(JsonHelper.getString(info.getImage(), "img0"), holder.ivIcon, R.drawable.ic_list_item_default_none);
            } else {
                switch (info.getOpenType()) {
                    case "activity":
                        ImageLoader.getInstance().loadImageWithError(JsonHelper.getString(info.getImage(), "img0"), holder.ivIcon, R.drawable.ic_list_item_default_activity);
                        break;
                    case "content":
                        ImageLoader.getInstance().loadImageWithError(JsonHelper.getString(info.getImage(), "img0"), holder.ivIcon, R.drawable.ic_list_item_default_content);
                        break;
                    case "creator":
                        ImageLoader.getInstance().loadImageWithError(JsonHelper.getString(info.getImage(), "img0"), holder.ivIcon, R.drawable.ic_list_item_default_creator);
                        break;
                    case "tag":
                        ImageLoader.getInstance().loadImageWithError(JsonHelper.getString(info.getImage(), "img0"), holder.ivIcon, R.drawable.ic_list_item_default_tag);
                        break;
                    case "content_radio":
                        ImageLoader.getInstance().loadImageWithError(JsonHelper.getString(info.getImage(), "img0"), holder.ivIcon, R.drawable.ic_list_item_default_radio);
                        break;
                    case "content_rank":
                        ImageLoader.getInstance().loadImageWithError(JsonHelper.getString(info.getImage(), "img0"), holder.ivIcon, R.drawable.ic_list_item_default_rank);
                        break;
                    case "evpage":
                    case "album":
                        ImageLoader.getInstance().loadImageWithError(JsonHelper.getString(info.getImage(), "img0"), holder.ivIcon, R.drawable.ic_list_item_default_album);
                        break;
                    case "column":
                        // Example: an open value ending in _picture, such as foo_picture, gets the
                        // picture placeholder; any other column value gets the column one.
                        if (info.getOpenValue().endsWith("_picture")) {
                            ImageLoader.getInstance().loadImageWithError(JsonHelper.getString(info.getImage(), "img0"), holder.ivIcon, R.drawable.ic_list_item_default_picture);
                        } else {
                            ImageLoader.getInstance().loadImageWithError(JsonHelper.getString(info.getImage(), "img0"), holder.ivIcon, R.drawable.ic_list_item_default_column);
                        }
                        break;
                    case "viewpage":
                        ImageLoader.getInstance().loadImageWithError(JsonHelper.getString(info.getImage(), "img0"), holder.ivIcon, R.drawable.ic_list_item_default_viewpage);
                        break;
                    case "songlist":
                        ImageLoader.getInstance().loadImageWithError(JsonHelper.getString(info.getImage(), "img0"), holder.ivIcon, R.drawable.ic_list_item_default_songlist);
                        break;
                    // Open types not listed above fall back to the generic placeholder.
                    default:
                        ImageLoader.getInstance().loadImageWithError(JsonHelper.getString(info.getImage(), "img0"), holder.ivIcon, R.drawable.ic_list_item_default_none);
                        break;
                }
            }
        } else if ("system".equals(info.getType())) {
            // System messages ignore the open type and always use the generic placeholder.
            ImageLoader.getInstance().loadImageWithError(JsonHelper.getString(info.getImage(), "img0"), holder.ivIcon, R.drawable.ic_list_item_default_none);
        }

        holder.tvTitle.setText(info.getTitle());
        holder.ivLookDetail.setVisibility(detail ? View.VISIBLE : View.GONE);
        holder.tvContent.setText(info.getBody());
        // Text width depends on detail: px690 when ivLookDetail is visible, px830 when it is gone.
        holder.tvContent.setMaxWidth(ResourceUtil.getDimensionPixelSize(detail ? R.dimen.px690 : R.dimen.px830));
        // Marquee scrolling on an Android TextView runs only while the view is selected, so
        // ellipsize and selected are set together from the row container's focus; this first pass
        // covers rows rebound while already focused.
        holder.tvContent.setEllipsize(holder.clMsgContent.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvContent.setSelected(holder.clMsgContent.hasFocus());
        holder.tvTitle.setEllipsize(holder.clMsgContent.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        holder.tvTitle.setSelected(holder.clMsgContent.hasFocus());
        holder.tvTime.setText(info.getSendTime());
        holder.ivRedDot.setVisibility(info.isRead() ? View.GONE : View.VISIBLE);
        // Shared by the container and the delete button, yet it always reads the container's
        // focus: moving focus to ivDelete stops the marquee and falls back to end ellipsis.
        View.OnFocusChangeListener onFocusChangeListener = (v, hasFocus) -> {
            holder.tvContent.setEllipsize(holder.clMsgContent.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
            holder.tvContent.setSelected(holder.clMsgContent.hasFocus());
            holder.tvTitle.setEllipsize(holder.clMsgContent.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
            holder.tvTitle.setSelected(holder.clMsgContent.hasFocus());
        };
        holder.clMsgContent.setOnFocusChangeListener(onFocusChangeListener);
        holder.ivDelete.setOnFocusChangeListener(onFocusChangeListener);
        // The handlers capture position and info from this bind; removeItem's full refresh rebinds
        // the rows, so the captured positions are replaced with current ones.
        holder.clMsgContent.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, info);
            }
        });
        holder.ivDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClick(position, info);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public ArrayList<MessageBean> getMessages() {
        return messages;
    }

    /**
     * Copies the given items into the owned list; passing the list from getMessages would empty
     * it, because clear runs before addAll.
     */
    public void setMessages(List<MessageBean> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for an invalid position; the full refresh also rebinds
     * later rows so their captured positions move down by one.
     */
    public void removeItem(int position) {
        messages.remove(position);
        notifyDataSetChanged();
    }

    public void clearItems() {
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * Marks every loaded message read and redraws all rows, hiding each red dot.
     */
    public void markAllRead() {
        for(MessageBean messageBean: messages) {
            messageBean.setRead(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws only the row at index; unlike markAllRead it does not rebind the others.
     */
    public void markRead(int index) {
        messages.get(index).setRead(true);
        notifyItemChanged(index);
    }

    public void setListener(MessageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Row views are filled in by ButterKnife.bind in the constructor through the matching view
     * binding, so they are set before onBindViewHolder runs.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        public RoundImageView ivIcon;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.iv_look_detail)
        public ImageView ivLookDetail;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.iv_red_dot)
        public ImageView ivRedDot;
        @BindView(R.id.cl_msg_content)
        public ConstraintLayout clMsgContent;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks receive the position captured at bind time and the message shown in that row.
     */
    public interface MessageClickListener {
        void onItemClick(int index, MessageBean messageBean);
        void onDeleteClick(int index, MessageBean messageBean);
    }
}
