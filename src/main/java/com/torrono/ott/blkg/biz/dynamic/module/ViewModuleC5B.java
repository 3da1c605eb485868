/*
 * Fills a five-slot waterfall module layout from one EPG Group and turns a click on any slot into
 * a page jump. onCreateViewHolder inflates the layout and wraps mRootView in a Holder.
 * onBindViewHolder then finds the title and the five slot views, loads each slot's image for group
 * index 0 to 4, sets captions, and attaches the shared focus listener and a click listener. Each
 * click listener calls jump with its own fixed index, which logs the click and opens the target
 * from that same group entry. The group field is read both at bind and at click time, so each sees
 * whatever setGroup last stored.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.dynamic.ModuleEpgGroupExtKt;
import com.torrono.ott.blkg.biz.dynamic.widget.BlurTextImageView;
import com.torrono.ott.blkg.biz.jump.PageJump;
import com.torrono.ott.blkg.common.waterfall.module.AbsWaterfallModule;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.ott.blkg.utils.cursor.SingletonScaleCursorAdapter;
import com.torrono.tv.lib.core.net.response.epg.Group;

import org.jetbrains.anko.DimensionsKt;

public final class ViewModuleC5B extends AbsWaterfallModule<ViewModuleC5B.Holder> {

    /**
     * Holds no view references, so binding looks up every child by id on itemView each time.
     */
    public static final class Holder extends RecyclerView.ViewHolder {

        public Holder(View view) {
            super(view);
        }
    }
    /**
     * Source of the title, image URLs, captions and jump targets; indexes 0 to 4 map to slots
     * pos1Iv to pos5Iv.
     */
    private Group group;
    private SingletonScaleCursorAdapter scaleCursorAdapter;

    // Created on first use.
    private final SingletonScaleCursorAdapter getScaleCursorAdapter() {
        if (this.scaleCursorAdapter == null) {
            this.scaleCursorAdapter = SingletonScaleCursorAdapter.getInstance(this.mContext);
        }
        return this.scaleCursorAdapter;
    }

    public final Group getGroup() {
        return this.group;
    }

    public final void setGroup(Group group) {
        this.group = group;
    }

    /**
     * The group is stored as given and is not checked for null here.
     */
    public ViewModuleC5B(Context context, Group group, String sourceType, String sourceCode) {
        super(context, sourceType, sourceCode, "", true);
        this.group = group;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup) {
        // The Holder wraps mRootView as it stands after inflateLayout, so the inflate must run
        // before the field is read.
        inflateLayout(R.layout.module_c5b, viewGroup, false);
        View mRootView = this.mRootView;
        return new Holder(mRootView);
    }

    @Override
    public void onBindViewHolder(Holder holder) {
        TextView textView;
        // A null holder or itemView skips this block, and each of the five slot blocks repeats the
        // same check, so nothing is bound in that case.
        if (!(holder == null || holder.itemView == null)) {
            textView = (TextView) holder.itemView.findViewById(R.id.titleTv);
            if (textView != null) {
                textView.setText(ModuleEpgGroupExtKt.getModuleName(this.group));
            }
        }
        if (!(holder == null || holder.itemView == null)) {
            View posView = holder.itemView.findViewById(R.id.pos1Iv);
            if (posView != null) {
                BlurTextImageView imageView = (BlurTextImageView) posView;
                loadImage(0, imageView);
                // Each BlurTextImageView must contain a child with id textView, because the
                // caption is set without a null check.
                TextView caption = (TextView) imageView.findViewById(R.id.textView);
                caption.setText(ModuleEpgGroupExtKt.getText(this.group, 0));
                // All five slots share the one adapter returned by getScaleCursorAdapter as their
                // focus listener.
                imageView.setOnFocusChangeListener(getScaleCursorAdapter());
                imageView.setOnClickListener(new Pos1Click());
            }
        }
        if (!(holder == null || holder.itemView == null)) {
            View posView = holder.itemView.findViewById(R.id.pos2Iv);
            if (posView != null) {
                BlurTextImageView imageView = (BlurTextImageView) posView;
                loadImage(1, imageView);
                TextView caption = (TextView) imageView.findViewById(R.id.textView);
                caption.setText(ModuleEpgGroupExtKt.getText(this.group, 1));
                imageView.setOnFocusChangeListener(getScaleCursorAdapter());
                imageView.setOnClickListener(new Pos2Click());
            }
        }
        if (!(holder == null || holder.itemView == null)) {
            View posView = holder.itemView.findViewById(R.id.pos3Iv);
            if (posView != null) {
                // Slot three is cast to a plain ImageView, so the ImageView overload of loadImage
                // is chosen: a rounded-corner load with no caption.
                ImageView imageView = (ImageView) posView;
                loadImage(2, imageView);
                imageView.setOnFocusChangeListener(getScaleCursorAdapter());
                imageView.setOnClickListener(new Pos3Click());
            }
        }
        if (!(holder == null || holder.itemView == null)) {
            View posView = holder.itemView.findViewById(R.id.pos4Iv);
            if (posView != null) {
                BlurTextImageView imageView = (BlurTextImageView) posView;
                loadImage(3, imageView);
                TextView caption = (TextView) imageView.findViewById(R.id.textView);
                caption.setText(ModuleEpgGroupExtKt.getText(this.group, 3));
                imageView.setOnFocusChangeListener(getScaleCursorAdapter());
                imageView.setOnClickListener(new Pos4Click());
            }
        }
        if (!(holder == null || holder.itemView == null)) {
            View posView = holder.itemView.findViewById(R.id.pos5Iv);
            if (posView != null) {
                BlurTextImageView imageView = (BlurTextImageView) posView;
                loadImage(4, imageView);
                TextView caption = (TextView) imageView.findViewById(R.id.textView);
                caption.setText(ModuleEpgGroupExtKt.getText(this.group, 4));
                imageView.setOnFocusChangeListener(getScaleCursorAdapter());
                imageView.setOnClickListener(new Pos5Click());
            }
        }
    }

    /**
     * Passes the group's image URL for pos straight to loadBg.
     */
    private final void loadImage(int pos, BlurTextImageView imageView) {
        imageView.loadBg(ModuleEpgGroupExtKt.getImgUrl(this.group, pos));
    }

    private final void loadImage(int pos, ImageView imageView) {
        ImageHelper imageHelper = ImageHelper.INSTANCE;
        Context mContext = this.mContext;
        // The corner radius is the px6 dimension, resolved through the module's context.
        imageHelper.loadRoundCorner(mContext, ModuleEpgGroupExtKt.getImgUrl(this.group, pos), DimensionsKt.dimen(mContext, R.dimen.px6), imageView);
    }

    private final void jump(int pos) {
        // The logged position is one-based, so clicking the slot at index 2 logs position 3 with
        // that entry's code.
        addClickLog(pos + 1, ModuleEpgGroupExtKt.getCode(this.group, pos));
        Context mContext = this.mContext;
        // Type and code come from the same group index as the log, so the jump target matches the
        // entry that was logged.
        PageJump.jump(mContext, ModuleEpgGroupExtKt.getType(this.group, pos), ModuleEpgGroupExtKt.getCode(this.group, pos));
    }

    /**
     * Each click class fixes one index: Pos1Click through Pos5Click map to indexes 0 to 4.
     */
    final class Pos1Click implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            jump(0);
        }
    }

    final class Pos2Click implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            jump(1);
        }
    }

    final class Pos3Click implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            jump(2);
        }
    }

    final class Pos4Click implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            jump(3);
        }
    }

    final class Pos5Click implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            jump(4);
        }
    }
}
