/*
 * Shows message entries in a RecyclerView, backed by an ArrayList that is created lazily. Callers
 * can replace, extend, trim or mark entries read through public methods, and each of these sends a
 * change notification. onBindViewHolder fills a Holder's cached views from the entry at a
 * position. It also wires the content area and the delete icon to two optional callbacks, which
 * receive the bound position and entry. While a callback is null, taps on its view do nothing. The
 * list is created by MsgListInitializer and is reached only through getMsgList.
 */
package com.torrono.ott.blkg.biz.mine.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.Unit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.tv.lib.core.net.response.MessageListResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

    /**
     * Property metadata for the lazy msgList delegate, indexed by getMsgList.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MessageAdapter.class), "msgList", "getMsgList()Ljava/util/ArrayList;"))};
    private final Context context;
    /**
     * Called with the bound position and entry when a row's delete icon is tapped; null means
     * those taps are ignored.
     */
    private Function2<? super Integer, ? super MessageListResponse.MsgInfo, Unit> onClickDeletionListener;
    /**
     * Called with the bound position and entry when a row's content area is tapped; null means
     * those taps are ignored.
     */
    private Function2<? super Integer, ? super MessageListResponse.MsgInfo, Unit> onClickMsgListener;
    // Backing message list, created lazily on first access
    private final Lazy msgList$delegate = LazyKt.lazy((Function0)MsgListInitializer.INSTANCE);

    public MessageAdapter(Context context) {
        super();
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Returns the content callback, narrowed by an unchecked cast; it may be null.
     */
    public final Function2<Integer, MessageListResponse.MsgInfo, Unit> getOnClickMsgListener() {
        return (Function2<Integer, MessageListResponse.MsgInfo, Unit>)this.onClickMsgListener;
    }

    public final void setOnClickMsgListener(Function2<? super Integer, ? super MessageListResponse.MsgInfo, Unit> onClickMsgListener) {
        this.onClickMsgListener = onClickMsgListener;
    }

    public final Function2<Integer, MessageListResponse.MsgInfo, Unit> getOnClickDeletionListener() {
        return (Function2<Integer, MessageListResponse.MsgInfo, Unit>)this.onClickDeletionListener;
    }

    public final void setOnClickDeletionListener(Function2<? super Integer, ? super MessageListResponse.MsgInfo, Unit> onClickDeletionListener) {
        this.onClickDeletionListener = onClickDeletionListener;
    }

    /**
     * Replaces the whole list, because it clears first: updating a 5-item list with 3 items leaves
     * exactly 3. A full data-set notification then redraws every row.
     */
    public final void updateData(List<? extends MessageListResponse.MsgInfo> newList) {
        Intrinsics.checkParameterIsNotNull(newList, "newList");
        this.getMsgList().clear();
        this.getMsgList().addAll((Collection)newList);
        this.notifyDataSetChanged();
    }

    /**
     * Appends after the existing entries without checking for duplicates, so adding the same page
     * twice shows it twice.
     */
    public final void addData(List<? extends MessageListResponse.MsgInfo> moreMsg) {
        Intrinsics.checkParameterIsNotNull(moreMsg, "moreMsg");
        this.getMsgList().addAll((Collection)moreMsg);
        this.notifyDataSetChanged();
    }

    /**
     * Removes by index and refreshes every row, not just the removed one, so the positions
     * captured by already-bound click handlers are rebound. An index outside 0..size-1 makes
     * ArrayList throw IndexOutOfBoundsException.
     */
    public final void remove(int position) {
        this.getMsgList().remove(position);
        this.notifyDataSetChanged();
    }

    public final void removeAll() {
        this.getMsgList().clear();
        this.notifyDataSetChanged();
    }

    /**
     * Marks one entry read in place and redraws only that row, which hides its red dot when it is
     * rebound. The position must be a valid index.
     */
    public final void setMsgRead(int position) {
        Object item = this.getMsgList().get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "msgList[position]");
        ((MessageListResponse.MsgInfo)item).setHasRead(true);
        this.notifyItemChanged(position);
    }

    /**
     * Marks every entry read. On an empty list the loop does nothing, but the notification still
     * fires.
     */
    public final void setAllMsgRead() {
        Iterator iterator = this.getMsgList().iterator();

        while(iterator.hasNext()) {
            MessageListResponse.MsgInfo msgInfo = (MessageListResponse.MsgInfo)iterator.next();
            msgInfo.setHasRead(true);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Inflates the row layout with attachToRoot false so that RecyclerView attaches the row
     * itself. viewType is not read, so every row uses this one layout.
     */
    @Override
    public MessageAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message_list, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…ssage_list, parent,false)");
        return new Holder(view);
    }

    /**
     * The count is the live list size, so it follows every mutating method above at once.
     */
    @Override
    public int getItemCount() {
        return this.getMsgList().size();
    }

    /**
     * Binds the entry at position, which RecyclerView keeps below getItemCount.
     */
    @Override
    public void onBindViewHolder(MessageAdapter.Holder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Object item = this.getMsgList().get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "msgList[position]");
        final MessageListResponse.MsgInfo msg = (MessageListResponse.MsgInfo)item;
        ImageHelper imageHelper = ImageHelper.INSTANCE;
        Context context = this.context;
        String imageUrl = msg.getCleanImgUrl();
        // Loads the entry's cleaned image path into the icon, with rounded corners sized by the
        // px6 dimension resource.
        imageHelper.loadRoundCornerBySubPath(context, imageUrl, R.dimen.px6, holder.getIconIv());
        TextView textView = holder.getTitleTv();
        Intrinsics.checkExpressionValueIsNotNull(textView, "holder.titleTv");
        textView.setText((CharSequence)msg.getMessageTitle());
        // Entries that can jump get a fixed prompt suffix, after three spaces, appended to their
        // content. Other entries show the content unchanged.
        if(msg.canJump()) {
            textView = holder.getContentTv();
            Intrinsics.checkExpressionValueIsNotNull(textView, "holder.contentTv");
            textView.setText((CharSequence)(msg.getMessageContent() + "   点击了解详情>>>"));
        } else {
            textView = holder.getContentTv();
            Intrinsics.checkExpressionValueIsNotNull(textView, "holder.contentTv");
            textView.setText((CharSequence)msg.getMessageContent());
        }

        textView = holder.getTimeTv();
        Intrinsics.checkExpressionValueIsNotNull(textView, "holder.timeTv");
        textView.setText((CharSequence)msg.getSendTime());
        ImageView redDotIv = holder.getRedDotIv();
        Intrinsics.checkExpressionValueIsNotNull(redDotIv, "holder.redDotIv");
        // 8 is View.GONE and 0 is View.VISIBLE, so the red dot shows only for unread entries. Both
        // branches set a value because a recycled holder keeps the previous row's visibility.
        int visibility;
        if(msg.isHasRead()) {
            visibility = 8;
        } else {
            visibility = 0;
        }

        redDotIv.setVisibility(visibility);
        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        // The click target is looked up on itemView at every bind; it is not cached in Holder.
        View contentView = itemView.findViewById(R.id.msgContentView);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "holder.itemView.msgContentView");
        // position and msg are captured at bind time. After a remove, the full
        // notifyDataSetChanged rebinds rows so that captured positions match the list again.
        Function1 onMsgClick = new Function1() {
            public final Object invoke(Object view) {
                this.invoke((View)view);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                // The callback is read when the tap happens, not when the row is bound, so a
                // callback set after binding still receives taps.
                Function2<Integer, MessageListResponse.MsgInfo, Unit> listener = MessageAdapter.this.getOnClickMsgListener();
                if(listener != null) {
                    listener.invoke(position, msg);
                }

            }
        };
        // A new listener replaces the one from the holder's previous binding, so a recycled row
        // never reports its old entry.
        contentView.setOnClickListener((View.OnClickListener)(new FunctionOnClickListener(onMsgClick)));
        itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        View deleteView = itemView.findViewById(R.id.deleteIv);
        Intrinsics.checkExpressionValueIsNotNull(deleteView, "holder.itemView.deleteIv");
        // Works like the content tap but calls the deletion callback. The adapter removes nothing
        // here; the caller must call remove to drop the row.
        Function1 onDeleteClick = new Function1() {
            public final Object invoke(Object view) {
                this.invoke((View)view);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                Function2<Integer, MessageListResponse.MsgInfo, Unit> listener = MessageAdapter.this.getOnClickDeletionListener();
                if(listener != null) {
                    listener.invoke(position, msg);
                }

            }
        };
        deleteView.setOnClickListener((View.OnClickListener)(new FunctionOnClickListener(onDeleteClick)));
    }

    /**
     * The id is the row's index, so an entry's id shifts when earlier entries go. Example:
     * removing index 0 of 3 changes the last entry's id from 2 to 1.
     */
    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    /**
     * The first access creates the backing ArrayList, and later calls return that same instance.
     */
    private final ArrayList<MessageListResponse.MsgInfo> getMsgList() {
        Lazy delegate = this.msgList$delegate;
        KProperty property = $$delegatedProperties[0];
        return (ArrayList)delegate.getValue();
    }

    /**
     * Looks up the five child views of a row once, when the holder is created. The casts are
     * unchecked, so the layout must hold views of these types under these ids.
     */
    public static final class Holder extends RecyclerView.ViewHolder {

        private final ImageView iconIv;
        private final TextView titleTv;
        private final TextView contentTv;
        private final TextView timeTv;
        private final ImageView redDotIv;

        public Holder(View v) {
            super(v);
            this.iconIv = (ImageView)v.findViewById(R.id.iconIv);
            this.titleTv = (TextView)v.findViewById(R.id.titleTv);
            this.contentTv = (TextView)v.findViewById(R.id.contentTv);
            this.timeTv = (TextView)v.findViewById(R.id.timeTv);
            this.redDotIv = (ImageView)v.findViewById(R.id.redDotIv);
        }

        public final ImageView getIconIv() {
            return this.iconIv;
        }

        public final TextView getTitleTv() {
            return this.titleTv;
        }

        public final TextView getContentTv() {
            return this.contentTv;
        }

        public final TextView getTimeTv() {
            return this.timeTv;
        }

        public final ImageView getRedDotIv() {
            return this.redDotIv;
        }
    }
}
