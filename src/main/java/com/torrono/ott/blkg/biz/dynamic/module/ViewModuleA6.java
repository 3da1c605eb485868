/*
 * Binds one group of six content entries to a fixed six-tile layout and turns focus and clicks on
 * those tiles into cursor scaling, click logs and page jumps. onCreateViewHolder inflates the
 * layout and onBindViewHolder then wires each tile to one index of the shared group: it loads the
 * image, attaches the focus listener and sets a click that calls jump. Every tile uses the same
 * lazily fetched scale cursor adapter as its focus listener. Entry 0's tile is the default and
 * reset focus target.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.dynamic.ModuleEpgGroupExtKt;
import com.torrono.ott.blkg.biz.dynamic.widget.BlurTextImageView;
import com.torrono.ott.blkg.biz.jump.PageJump;
import com.torrono.ott.blkg.common.waterfall.module.TopViewModule;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.ott.blkg.utils.cursor.SingletonScaleCursorAdapter;
import com.torrono.tv.lib.core.net.response.epg.Group;

import org.jetbrains.anko.DimensionsKt;

public final class ViewModuleA6 extends TopViewModule<ViewModuleA6.Holder> {

    /**
     * Read again at each bind and each click, so after setGroup, later clicks already use the new
     * entries, but images and texts only change on the next onBindViewHolder.
     */
    private Group group;

    // CursorAdapter
    private final Lazy scaleCursorAdapterLazy = LazyKt.lazy(() -> SingletonScaleCursorAdapter.getInstance(mContext));

    //<editor-fold desc="getset区">

    public final Group getGroup() {
        return group;
    }

    public final void setGroup(Group group) {
        this.group = group;
    }
    // </editor-fold>

    public ViewModuleA6(Context context, Group group, String sourceType, String sourceCode) {
        super(context, sourceType, sourceCode, "", true);

        this.group = group;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        // The holder wraps mRootView as it stands after inflateLayout, so this call must come
        // first.
        inflateLayout(R.layout.module_a6, parent, false);
        return new Holder(mRootView);
    }

    @Override
    public void onBindViewHolder(@Nullable Holder holder) {

        // Indexes do not follow the id order: pos2Iv shows entry 0, pos3Iv entry 1 and pos1Iv
        // entry 2. Each tile is skipped if the layout has no view with its id.
        if (holder != null && holder.itemView != null) {
            ImageView view = (ImageView) holder.itemView.findViewById(R.id.pos2Iv);
            if (view != null) {
                loadImage(0, view);
                // Every tile gets the same adapter instance, since getScaleCursorAdapter returns
                // one lazily created value.
                view.setOnFocusChangeListener(getScaleCursorAdapter());
                view.setOnClickListener(v -> jump(0));
            }
        }
        if (holder != null && holder.itemView != null) {
            ImageView view = (ImageView) holder.itemView.findViewById(R.id.pos3Iv);
            if (view != null) {
                loadImage(1, view);
                view.setOnFocusChangeListener(getScaleCursorAdapter());
                view.setOnClickListener(v -> jump(1));
            }
        }
        if (holder != null && holder.itemView != null) {
            ImageView view = (ImageView) holder.itemView.findViewById(R.id.pos1Iv);
            if (view != null) {
                loadImage(2, view);
                view.setOnFocusChangeListener(getScaleCursorAdapter());
                view.setOnClickListener(v -> jump(2));
            }
        }

        // Tiles for entries 3 to 5 also show that entry's text in their child textView. Their
        // static type is BlurTextImageView, so the overload that calls loadBg is the one chosen.
        if (holder != null && holder.itemView != null) {
            BlurTextImageView view = (BlurTextImageView) holder.itemView.findViewById(R.id.pos4Iv);
            if (view != null) {
                loadImage(3, view);
                ((TextView) view.findViewById(R.id.textView)).setText(ModuleEpgGroupExtKt.getText(group, 3));
                view.setOnFocusChangeListener(getScaleCursorAdapter());
                view.setOnClickListener(v -> jump(3));
            }
        }
        if (holder != null && holder.itemView != null) {
            BlurTextImageView view = (BlurTextImageView) holder.itemView.findViewById(R.id.pos5Iv);
            if (view != null) {
                loadImage(4, view);
                ((TextView) view.findViewById(R.id.textView)).setText(ModuleEpgGroupExtKt.getText(group, 4));
                view.setOnFocusChangeListener(getScaleCursorAdapter());
                view.setOnClickListener(v -> jump(4));
            }
        }
        if (holder != null && holder.itemView != null) {
            BlurTextImageView view = (BlurTextImageView) holder.itemView.findViewById(R.id.pos6Iv);
            if (view != null) {
                loadImage(5, view);
                ((TextView) view.findViewById(R.id.textView)).setText(ModuleEpgGroupExtKt.getText(group, 5));
                view.setOnFocusChangeListener(getScaleCursorAdapter());
                view.setOnClickListener(v -> jump(5));
            }
        }
    }

    private void jump(int index) {
        // The logged position is 1-based: entry 0 logs 1 and entry 5 logs 6. The same index picks
        // both the code and the page type.
        addClickLog(index + 1, ModuleEpgGroupExtKt.getCode(group, index));
        PageJump.jump(mContext, ModuleEpgGroupExtKt.getType(group, index), ModuleEpgGroupExtKt.getCode(group, index));
    }

    private void loadImage(int index, ImageView imageView) {
        // Plain image tiles get rounded corners whose radius is the px6 dimension, resolved to
        // pixels by anko's dimen.
        ImageHelper.INSTANCE.loadRoundCorner(mContext, ModuleEpgGroupExtKt.getImgUrl(group, index),
                DimensionsKt.dimen(mContext, R.dimen.px6), imageView);
    }

    private void loadImage(int index, BlurTextImageView imageView) {
        // Loads through the widget's own loadBg, with no corner radius passed from here.
        imageView.loadBg(ModuleEpgGroupExtKt.getImgUrl(group, index));
    }

    @Override
    public void resetFocus() {
        // Does nothing while mRootView is null, for example before the layout has been inflated.
        if (mRootView != null) {
            ImageView view = (ImageView) mRootView.findViewById(R.id.pos2Iv);
            if (view != null) {
                view.requestFocus();
            }
        }
    }

    @Override
    public View getDefaultFocus() {
        // Same tile as resetFocus, the one bound to entry 0; returns null when there is no root
        // view yet.
        return mRootView != null ? (ImageView) mRootView.findViewById(R.id.pos2Iv) : null;
    }

    /**
     * The first call runs SingletonScaleCursorAdapter.getInstance(mContext), and later calls
     * return that stored value.
     */
    private SingletonScaleCursorAdapter getScaleCursorAdapter() {
        return (SingletonScaleCursorAdapter) scaleCursorAdapterLazy.getValue();
    }

    /**
     * Keeps no view fields, so onBindViewHolder looks each tile up by id on every bind.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
