/*
 * Binds a waterfall module with a title and ten round image tiles, all filled from one EPG Group,
 * and turns tile clicks into page jumps. onCreateViewHolder inflates the layout and wraps the base
 * class's mRootView in a Holder. onBindViewHolder then finds each tile by id and fills it from a
 * zero-based index into the group: image, caption and click listener. A click goes through jump,
 * which logs the click and then opens the page for that item. The group field is the shared state
 * that binding and clicking both read.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.Unit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.dynamic.ModuleEpgGroupExtKt;
import com.torrono.ott.blkg.biz.dynamic.widget.CircleImageAndRoundTextView;
import com.torrono.ott.blkg.biz.jump.PageJump;
import com.torrono.ott.blkg.common.waterfall.module.AbsWaterfallModule;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.tv.lib.core.net.response.epg.Group;

import org.jetbrains.anko.DimensionsKt;

public final class ViewModuleC10A extends AbsWaterfallModule<ViewModuleC10A.Holder> {

    /**
     * Read at every bind and at every click rather than copied. A setGroup call therefore changes
     * what the next bind shows, and also what listeners already attached will open, since they
     * read this field when they fire.
     */
    private Group group;

    public final Group getGroup() {
        return group;
    }

    public final void setGroup(Group group) {
        this.group = group;
    }

    public ViewModuleC10A(Context context, Group group, String sourceType, String sourceCode) {
        super(context, sourceType, sourceCode, "", true);
        this.group = group;
    }

    @Override
    public ViewModuleC10A.Holder onCreateViewHolder(ViewGroup parent) {
        // Must run before mRootView is read on the next line, because the Holder wraps whatever
        // mRootView holds at that moment.
        inflateLayout(R.layout.module_c10a, parent, false);
        View mRootView = this.mRootView;
        return new ViewModuleC10A.Holder(mRootView);
    }

    @Override
    public void onBindViewHolder(final ViewModuleC10A.Holder holder) {
        // The nested conditionals give null when either the holder or its itemView is null, and
        // the block below is then skipped. Every tile lookup repeats this pattern, so a null
        // holder makes binding do nothing at all.
        TextView titleTv = holder != null ? holder.itemView != null ? (TextView)holder.itemView.findViewById(R.id.titleTv) : null : null;
        if (titleTv != null) {
            ((TextView)titleTv).setText(ModuleEpgGroupExtKt.getModuleName(group));
        }
        CircleImageAndRoundTextView pos1Iv = holder != null ? holder.itemView != null ? (CircleImageAndRoundTextView)holder.itemView.findViewById(R.id.pos1Iv) : null : null;
        // Each tile block maps view posNIv to group index N-1. Here pos1Iv uses index 0 for its
        // image, caption and click target.
        if (pos1Iv != null) {
            View view = pos1Iv;
            loadImage(0, pos1Iv);
            // The caption is looked up inside this tile, not in the whole item view. Every tile
            // can share the id textView because of this.
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(group, 0));
            // The lambda returns Unit.INSTANCE because setClickListener takes a Kotlin function
            // type that returns Unit. The lambda fixes only the index; the item it points to is
            // read from group when the tap happens.
            pos1Iv.setClickListener(() -> {
                ViewModuleC10A.this.jump(0);
                return Unit.INSTANCE;
            });
        }

        CircleImageAndRoundTextView pos2Iv = holder != null ? holder.itemView != null ? (CircleImageAndRoundTextView)holder.itemView.findViewById(R.id.pos2Iv) : null : null;

        if (pos2Iv != null) {
            View view = pos2Iv;
            loadImage(1, pos2Iv);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(group, 1));
            pos2Iv.setClickListener(() -> {
                ViewModuleC10A.this.jump(1);
                return Unit.INSTANCE;
            });
        }
        CircleImageAndRoundTextView pos3Iv = holder != null ? holder.itemView != null ?(CircleImageAndRoundTextView)holder.itemView.findViewById(R.id.pos3Iv) :  null : null;
        if (pos3Iv != null) {
            View view = pos3Iv;
            loadImage(2, pos3Iv);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(group, 2));
            pos3Iv.setClickListener(() -> {
                ViewModuleC10A.this.jump(2);
                return Unit.INSTANCE;
            });
        }

        CircleImageAndRoundTextView pos4Iv = holder != null ? holder.itemView != null ?(CircleImageAndRoundTextView)holder.itemView.findViewById(R.id.pos4Iv) : null : null;
        if (pos4Iv != null) {
            View view = pos4Iv;
            loadImage(3, pos4Iv);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(group, 3));
            pos4Iv.setClickListener(() -> {
                ViewModuleC10A.this.jump(3);
                return Unit.INSTANCE;
            });
        }
        CircleImageAndRoundTextView pos5Iv = holder != null ? holder.itemView != null ?(CircleImageAndRoundTextView) holder.itemView.findViewById(R.id.pos5Iv) : null : null;

        if (pos5Iv != null) {
            View view = pos5Iv;
            loadImage(4, pos5Iv);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(group, 4));
            pos5Iv.setClickListener(() -> {
                ViewModuleC10A.this.jump(4);
                return Unit.INSTANCE;
            });
        }
        CircleImageAndRoundTextView pos6Iv = holder != null ? holder.itemView != null ? (CircleImageAndRoundTextView)holder.itemView.findViewById(R.id.pos6Iv) : null : null;
        if (pos6Iv != null) {
            View view = pos6Iv;
            loadImage(5, pos6Iv);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(group, 5));
            pos6Iv.setClickListener(() -> {
                ViewModuleC10A.this.jump(5);
                return Unit.INSTANCE;
            });
        }
        CircleImageAndRoundTextView pos7Iv = holder != null ? holder.itemView != null ? (CircleImageAndRoundTextView)holder.itemView.findViewById(R.id.pos7Iv) : null : null;
        if (pos7Iv != null) {
            View view = pos7Iv;
            loadImage(6, pos7Iv);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(group, 6));
            pos7Iv.setClickListener(() -> {
                ViewModuleC10A.this.jump(6);
                return Unit.INSTANCE;
            });
        }
        CircleImageAndRoundTextView pos8Iv = holder != null ? holder.itemView != null ? (CircleImageAndRoundTextView)holder.itemView.findViewById(R.id.pos8Iv) : null : null;
        if (pos8Iv != null) {
            View view = pos8Iv;
            loadImage(7, pos8Iv);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(group, 7));
            pos8Iv.setClickListener(() -> {
                ViewModuleC10A.this.jump(7);
                return Unit.INSTANCE;
            });
        }
        CircleImageAndRoundTextView pos9Iv = holder != null ? holder.itemView != null ? (CircleImageAndRoundTextView)holder.itemView.findViewById(R.id.pos9Iv) : null : null;
        if (pos9Iv != null) {
            View view = pos9Iv;
            loadImage(8, pos9Iv);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(group, 8));
            pos9Iv.setClickListener(() -> {
                ViewModuleC10A.this.jump(8);
                return Unit.INSTANCE;
            });
        }
        // The conditionals are in a different order from the other tiles, but the result is the
        // same: null if the holder or its itemView is null.
        CircleImageAndRoundTextView pos10Iv = holder == null ? null : holder.itemView != null ? (CircleImageAndRoundTextView)holder.itemView.findViewById(R.id.pos10Iv) : null;
        if (pos10Iv != null) {
            View view = pos10Iv;
            loadImage(9, pos10Iv);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(group, 9));
            pos10Iv.setClickListener(() -> {
                ViewModuleC10A.this.jump(9);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Has no fields of its own. Every view is found again with findViewById on each bind.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }

    /**
     * The click is logged with a one-based position and the zero-based item's code. For example,
     * tapping pos3Iv gives index 2, which logs position 3 with the code at index 2. The logging
     * happens before the jump to the page chosen by that item's type and code.
     */
    private final void jump(int index) {
        this.addClickLog(index + 1, ModuleEpgGroupExtKt.getCode(group, index));
        Context mContext = this.mContext;
        PageJump.jump(mContext, ModuleEpgGroupExtKt.getType(group, index), ModuleEpgGroupExtKt.getCode(group, index));
    }

    /**
     * Loads the group's image URL for this index with rounded corners. The corner radius comes
     * from the px6 dimension resource, which DimensionsKt.dimen turns into pixels with the
     * module's context.
     */
    private final void loadImage(int index, ImageView imageView) {
        ImageHelper imageHelper = ImageHelper.INSTANCE;
        Context mContext = this.mContext;
        String imgUrl = ModuleEpgGroupExtKt.getImgUrl(group, index);
        Context mContext2 = this.mContext;
        imageHelper.loadRoundCorner(mContext, imgUrl, DimensionsKt.dimen(mContext2, R.dimen.px6), imageView);
    }

    /**
     * Finds the inner image view of the composite tile and loads it. The cast to ImageView picks
     * the other overload of loadImage explicitly.
     */
    private final void loadImage(int index, CircleImageAndRoundTextView circleImageAndRoundTextView) {
        CircleImageView circleImageView = (CircleImageView) circleImageAndRoundTextView.findViewById(R.id.imageView);
        this.loadImage(index, (ImageView)circleImageView);
    }
}
