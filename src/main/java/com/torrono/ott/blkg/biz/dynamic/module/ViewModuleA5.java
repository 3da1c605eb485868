/*
 * Builds a six-tile module whose tiles all draw their data from one Group, using positions 0 to 5.
 * onCreateViewHolder inflates the layout and wraps mRootView in a Holder. onBindViewHolder then
 * fills each tile it finds. The first three tiles load a rounded-corner image; the last three load
 * a blurred background and a caption. Every tile shares one lazily fetched focus-scaling adapter,
 * and a click on any tile logs the click and opens a page through jump. resetFocus and
 * getDefaultFocus read mRootView, so they only find a view after the layout has been inflated.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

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
import com.torrono.ott.blkg.common.waterfall.module.TopViewModule;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.ott.blkg.utils.cursor.SingletonScaleCursorAdapter;
import com.torrono.tv.lib.core.net.response.epg.Group;

import org.jetbrains.anko.DimensionsKt;

/**
 * Binds against the plain Holder below, which keeps no view references, so each bind looks the
 * tiles up again by id.
 */
public final class ViewModuleA5 extends TopViewModule<ViewModuleA5.Holder> {

    /**
     * Single data source for images, captions, click codes and jump types, all read by position; a
     * group swapped in through setGroup takes effect on the next bind or click.
     */
    private Group group;

    /**
     * The adapter is only resolved on the first getScaleCursorAdapter call, during the first bind
     * of a tile, so mContext must already be set by then.
     */
    private final Lazy scaleCursorAdapter$delegate = LazyKt.lazy((Function0)new ScaleCursorAdapterInit());

    // Lazily resolves the shared scale cursor adapter for this module's context
    private final class ScaleCursorAdapterInit extends Lambda<SingletonScaleCursorAdapter> implements Function0<SingletonScaleCursorAdapter> {
        ScaleCursorAdapterInit() {
            super(0);
        }

        /**
         * Reads the outer module's mContext at call time rather than capturing it when the lambda
         * is built.
         */
        public final SingletonScaleCursorAdapter invoke() {
            return SingletonScaleCursorAdapter.getInstance(ViewModuleA5.this.mContext);
        }
    }

    /**
     * Returns the one cached instance, so all six tiles register the same focus listener object.
     */
    private final SingletonScaleCursorAdapter getScaleCursorAdapter() {
        Lazy delegate = this.scaleCursorAdapter$delegate;
        KProperty property = $$delegatedProperties[0];
        return (SingletonScaleCursorAdapter)delegate.getValue();
    }

    public final Group getGroup() {
        return this.group;
    }

    /**
     * A null group throws here instead of failing later inside a bind or click.
     */
    public final void setGroup(Group group) {
        Intrinsics.checkParameterIsNotNull(group, "<set-?>");
        this.group = group;
    }

    /**
     * The arguments reach the superclass before the null checks run; the group is stored only
     * after they all pass.
     */
    public ViewModuleA5(Context context, Group group, String sourceType, String sourceCode) {
        super(context, sourceType, sourceCode, "", true);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(group, "group");
        Intrinsics.checkParameterIsNotNull(sourceType, "sourceType");
        Intrinsics.checkParameterIsNotNull(sourceCode, "sourceCode");
        this.group = group;
    }

    /**
     * The same root view becomes both the holder's itemView and mRootView, so focus lookups and
     * bound tiles share one view tree.
     */
    public Holder onCreateViewHolder(final ViewGroup parent) {
        inflateLayout(R.layout.module_a5, parent, false);
        View rootView = mRootView;
        Intrinsics.checkExpressionValueIsNotNull(rootView, "mRootView");
        return new Holder(rootView);
    }

    /**
     * A null holder makes every lookup null, and nothing is bound. Tile ids map to data positions
     * offset by one, for example pos4Iv to position 3. Focus and click listeners are set again on
     * every bind, replacing the earlier ones.
     */
    public void onBindViewHolder(Holder holder) {
        View textView;
        ImageView pos1 = holder == null ? null : (ImageView)holder.itemView.findViewById(R.id.pos1Iv);
        if (pos1 != null) {
            loadImage(0, pos1);
            pos1.setOnFocusChangeListener((View.OnFocusChangeListener)getScaleCursorAdapter());
            pos1.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
                public final void onClick(View it) {
                    ViewModuleA5.this.jump(0);
                }
            }));
        }

        ImageView pos2 = holder == null ? null : (ImageView)holder.itemView.findViewById(R.id.pos2Iv);
        if (pos2 != null) {
            loadImage(1, pos2);
            pos2.setOnFocusChangeListener((View.OnFocusChangeListener)getScaleCursorAdapter());
            pos2.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
                public final void onClick(View it) {
                    ViewModuleA5.this.jump(1);
                }
            }));
        }

        ImageView pos3 = holder == null ? null : (ImageView)holder.itemView.findViewById(R.id.pos3Iv);
        if (pos3 != null) {
            loadImage(2, pos3);
            pos3.setOnFocusChangeListener((View.OnFocusChangeListener)getScaleCursorAdapter());
            pos3.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
                public final void onClick(View it) {
                    ViewModuleA5.this.jump(2);
                }
            }));
        }

        // The static type BlurTextImageView selects the loadBg overload of loadImage, not the
        // rounded-corner one used for pos1 to pos3.
        BlurTextImageView pos4 = holder == null ? null : (BlurTextImageView)holder.itemView.findViewById(R.id.pos4Iv);
        if (pos4 != null) {
            loadImage(3, pos4);
            // The caption view is looked up inside this tile, so each of the three text tiles
            // keeps its own caption.
            textView = pos4.findViewById(R.id.textView);
            Intrinsics.checkExpressionValueIsNotNull(textView, "it.textView");
            ((TextView)textView).setText(ModuleEpgGroupExtKt.getText(this.group, 3));
            pos4.setOnFocusChangeListener((View.OnFocusChangeListener)getScaleCursorAdapter());
            pos4.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
                public final void onClick(View it) {
                    ViewModuleA5.this.jump(3);
                }
            }));
        }

        BlurTextImageView pos5 = holder == null ? null : (BlurTextImageView)holder.itemView.findViewById(R.id.pos5Iv);
        if (pos5 != null) {
            loadImage(4, pos5);
            textView = pos5.findViewById(R.id.textView);
            Intrinsics.checkExpressionValueIsNotNull(textView, "it.textView");
            ((TextView)textView).setText(ModuleEpgGroupExtKt.getText(this.group, 4));
            pos5.setOnFocusChangeListener((View.OnFocusChangeListener)getScaleCursorAdapter());
            pos5.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
                public final void onClick(View it) {
                    ViewModuleA5.this.jump(4);
                }
            }));
        }

        BlurTextImageView pos6 = holder == null ? null : (BlurTextImageView)holder.itemView.findViewById(R.id.pos6Iv);
        if (pos6 != null) {
            loadImage(5, pos6);
            textView = pos6.findViewById(R.id.textView);
            Intrinsics.checkExpressionValueIsNotNull(textView, "it.textView");
            ((TextView)textView).setText(ModuleEpgGroupExtKt.getText(this.group, 5));
            pos6.setOnFocusChangeListener((View.OnFocusChangeListener)getScaleCursorAdapter());
            pos6.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
                public final void onClick(View it) {
                    ViewModuleA5.this.jump(5);
                }
            }));
        }
    }

    /**
     * The logged position is one-based while the data index is zero-based; a click on pos4Iv gives
     * index 3 and logs position 4, with the code read at index 3.
     */
    private final void jump(int index) {
        addClickLog(index + 1, ModuleEpgGroupExtKt.getCode(this.group, index));
        PageJump.jump(this.mContext, ModuleEpgGroupExtKt.getType(this.group, index), ModuleEpgGroupExtKt.getCode(this.group, index));
    }

    private final void loadImage(int index, ImageView imageView) {
        // The corner radius comes from the px6 dimension resource, resolved against mContext on
        // each load.
        ImageHelper.INSTANCE.loadRoundCorner(this.mContext, ModuleEpgGroupExtKt.getImgUrl(this.group, index), DimensionsKt.dimen(this.mContext, R.dimen.px6), imageView);
    }

    private final void loadImage(int index, BlurTextImageView imageView) {
        imageView.loadBg(ModuleEpgGroupExtKt.getImgUrl(this.group, index));
    }

    /**
     * Before inflation, or if the first tile is missing, this does nothing and no focus is
     * requested.
     */
    public void resetFocus() {
        ImageView focusView;
        if (mRootView != null && (focusView = (ImageView)mRootView.findViewById(R.id.pos1Iv)) != null) {
            focusView.requestFocus();
        }

    }

    /**
     * Returns the same first tile that resetFocus focuses, or null before the layout exists.
     */
    public View getDefaultFocus() {
        return mRootView == null ? null : (View)mRootView.findViewById(R.id.pos1Iv);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }

    /**
     * Holds the reflective property handle for the lazy adapter at index 0, the slot that
     * getScaleCursorAdapter reads.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ViewModuleA5.class), "scaleCursorAdapter", "getScaleCursorAdapter()Lcom/torrono/ott/blkg/utils/cursor/SingletonScaleCursorAdapter;"))};
}
