/*
 * Shows a titled grid of eight image tiles built from one Group for a waterfall page.
 * onCreateViewHolder inflates module_c8b into mRootView and wraps it in a Holder. onBindViewHolder
 * then fills the title and the tiles pos1Iv to pos8Iv, mapping each to item index 0 to 7 for
 * image, caption and click target. A click logs the item with a 1-based position and opens the
 * page chosen by that item's type and code. The group field is shared state read at bind time and
 * again at click time. All eight tiles share one lazily fetched SingletonScaleCursorAdapter as
 * their focus listener.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.Unit;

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

public final class ViewModuleC8B extends AbsWaterfallModule<ViewModuleC8B.Holder> {
    /**
     * Kotlin property metadata for the lazy delegate, filled in by the static block; index 0 names
     * scaleCursorAdapter.
     */
    static final KProperty[] $$delegatedProperties;

    /**
     * Source of the title and of every tile's image, caption, type and code; the constructor and
     * setter both reject null.
     */
    private Group group;

    /**
     * Holds the lazily created scale cursor adapter; getScaleCursorAdapter is the only reader.
     */
    private final Lazy scaleCursorAdapter$delegate;

    public final Group getGroup() {
        return this.group;
    }

    /**
     * Replacing the group does not redraw anything; bound tiles keep their old images and captions
     * until onBindViewHolder runs again, but their click handlers read this.group when clicked, so
     * they already use the new group's types and codes.
     */
    public final void setGroup(Group group) {
        Intrinsics.checkParameterIsNotNull(group, "<set-?>");
        this.group = group;
    }

    /**
     * The superclass constructor receives the arguments before the null checks below run on them.
     */
    public ViewModuleC8B(Context context, Group group, String sourceType, String sourceCode) {
        super(context, sourceType, sourceCode, "", true);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(group, "group");
        Intrinsics.checkParameterIsNotNull(sourceType, "sourceType");
        Intrinsics.checkParameterIsNotNull(sourceCode, "sourceCode");
        this.group = group;
        // Lazily resolved on first focus listener binding
        this.scaleCursorAdapter$delegate = LazyKt.lazy(new Function0<SingletonScaleCursorAdapter>() {
            // Runs at most once, on the first getScaleCursorAdapter call; every later call reuses
            // the instance it returns.
            @Override
            public final SingletonScaleCursorAdapter invoke() {
                return SingletonScaleCursorAdapter.getInstance(ViewModuleC8B.this.mContext);
            }
        });
    }

    /**
     * Relies on inflateLayout storing the inflated view in mRootView; the check fails if mRootView
     * is still null afterwards.
     */
    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup) {
        inflateLayout(R.layout.module_c8b, viewGroup, false);
        View view = this.mRootView;
        Intrinsics.checkExpressionValueIsNotNull(view, "mRootView");
        return new Holder(view);
    }

    /**
     * Each block below stands alone: a null holder, or an id missing from the layout, silently
     * skips only that part. Binding again replaces the click listeners, because each block creates
     * a new one.
     */
    @Override
    public void onBindViewHolder(Holder holder) {
        View itemView;
        TextView titleTv;
        BlurTextImageView blurTextImageView;
        TextView caption8;
        BlurTextImageView blurTextImageView2;
        TextView caption7;
        BlurTextImageView blurTextImageView3;
        TextView caption6;
        BlurTextImageView blurTextImageView4;
        TextView caption5;
        BlurTextImageView blurTextImageView5;
        TextView caption4;
        BlurTextImageView blurTextImageView6;
        TextView caption3;
        BlurTextImageView blurTextImageView7;
        TextView caption2;
        BlurTextImageView blurTextImageView8;
        TextView caption1;
        // Title text comes from getModuleName on the current group.
        if (!(holder == null || (itemView = holder.itemView) == null || (titleTv = (TextView) itemView.findViewById(R.id.titleTv)) == null)) {
            titleTv.setText(ModuleEpgGroupExtKt.getModuleName(this.group));
        }
        // Tile 1 is item index 0. Because the variable is typed BlurTextImageView, the
        // BlurTextImageView overload of loadImage is chosen, which calls loadBg, not the
        // round-corner ImageView overload.
        if (!(holder == null || (itemView = holder.itemView) == null || (blurTextImageView = (BlurTextImageView) itemView.findViewById(R.id.pos1Iv)) == null)) {
            loadImage(0, blurTextImageView);
            // The caption is the textView child inside the tile. Unlike the outer lookups, a
            // missing child throws here instead of being skipped.
            caption1 = (TextView) blurTextImageView.findViewById(R.id.textView);
            Intrinsics.checkExpressionValueIsNotNull(caption1, "it.textView");
            caption1.setText(ModuleEpgGroupExtKt.getText(this.group, 0));
            // Every tile gets the same adapter instance; the first tile bound triggers its lazy
            // creation.
            blurTextImageView.setOnFocusChangeListener(getScaleCursorAdapter());
            // The index is fixed when the listener is built, so clicking tile 1 always calls
            // jump(0), which logs position 1.
            blurTextImageView.setOnClickListener(new ClickListenerAdapter(new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    ViewModuleC8B.this.jump(0);
                    return Unit.INSTANCE;
                }
            }));
        }
        // Tile 2 maps to item index 1 and logs position 2 when clicked.
        if (!(holder == null || (itemView = holder.itemView) == null || (blurTextImageView2 = (BlurTextImageView) itemView.findViewById(R.id.pos2Iv)) == null)) {
            loadImage(1, blurTextImageView2);
            caption2 = (TextView) blurTextImageView2.findViewById(R.id.textView);
            Intrinsics.checkExpressionValueIsNotNull(caption2, "it.textView");
            caption2.setText(ModuleEpgGroupExtKt.getText(this.group, 1));
            blurTextImageView2.setOnFocusChangeListener(getScaleCursorAdapter());
            blurTextImageView2.setOnClickListener(new ClickListenerAdapter(new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    ViewModuleC8B.this.jump(1);
                    return Unit.INSTANCE;
                }
            }));
        }
        // Tile 3 maps to item index 2 and logs position 3.
        if (!(holder == null || (itemView = holder.itemView) == null || (blurTextImageView3 = (BlurTextImageView) itemView.findViewById(R.id.pos3Iv)) == null)) {
            loadImage(2, blurTextImageView3);
            caption3 = (TextView) blurTextImageView3.findViewById(R.id.textView);
            Intrinsics.checkExpressionValueIsNotNull(caption3, "it.textView");
            caption3.setText(ModuleEpgGroupExtKt.getText(this.group, 2));
            blurTextImageView3.setOnFocusChangeListener(getScaleCursorAdapter());
            blurTextImageView3.setOnClickListener(new ClickListenerAdapter(new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    ViewModuleC8B.this.jump(2);
                    return Unit.INSTANCE;
                }
            }));
        }
        // Tile 4 maps to item index 3 and logs position 4.
        if (!(holder == null || (itemView = holder.itemView) == null || (blurTextImageView4 = (BlurTextImageView) itemView.findViewById(R.id.pos4Iv)) == null)) {
            loadImage(3, blurTextImageView4);
            caption4 = (TextView) blurTextImageView4.findViewById(R.id.textView);
            Intrinsics.checkExpressionValueIsNotNull(caption4, "it.textView");
            caption4.setText(ModuleEpgGroupExtKt.getText(this.group, 3));
            blurTextImageView4.setOnFocusChangeListener(getScaleCursorAdapter());
            blurTextImageView4.setOnClickListener(new ClickListenerAdapter(new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    ViewModuleC8B.this.jump(3);
                    return Unit.INSTANCE;
                }
            }));
        }
        // Tile 5 maps to item index 4 and logs position 5.
        if (!(holder == null || (itemView = holder.itemView) == null || (blurTextImageView5 = (BlurTextImageView) itemView.findViewById(R.id.pos5Iv)) == null)) {
            loadImage(4, blurTextImageView5);
            caption5 = (TextView) blurTextImageView5.findViewById(R.id.textView);
            Intrinsics.checkExpressionValueIsNotNull(caption5, "it.textView");
            caption5.setText(ModuleEpgGroupExtKt.getText(this.group, 4));
            blurTextImageView5.setOnFocusChangeListener(getScaleCursorAdapter());
            blurTextImageView5.setOnClickListener(new ClickListenerAdapter(new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    ViewModuleC8B.this.jump(4);
                    return Unit.INSTANCE;
                }
            }));
        }
        // Tile 6 maps to item index 5 and logs position 6.
        if (!(holder == null || (itemView = holder.itemView) == null || (blurTextImageView6 = (BlurTextImageView) itemView.findViewById(R.id.pos6Iv)) == null)) {
            loadImage(5, blurTextImageView6);
            caption6 = (TextView) blurTextImageView6.findViewById(R.id.textView);
            Intrinsics.checkExpressionValueIsNotNull(caption6, "it.textView");
            caption6.setText(ModuleEpgGroupExtKt.getText(this.group, 5));
            blurTextImageView6.setOnFocusChangeListener(getScaleCursorAdapter());
            blurTextImageView6.setOnClickListener(new ClickListenerAdapter(new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    ViewModuleC8B.this.jump(5);
                    return Unit.INSTANCE;
                }
            }));
        }
        // Tile 7 maps to item index 6 and logs position 7.
        if (!(holder == null || (itemView = holder.itemView) == null || (blurTextImageView7 = (BlurTextImageView) itemView.findViewById(R.id.pos7Iv)) == null)) {
            loadImage(6, blurTextImageView7);
            caption7 = (TextView) blurTextImageView7.findViewById(R.id.textView);
            Intrinsics.checkExpressionValueIsNotNull(caption7, "it.textView");
            caption7.setText(ModuleEpgGroupExtKt.getText(this.group, 6));
            blurTextImageView7.setOnFocusChangeListener(getScaleCursorAdapter());
            blurTextImageView7.setOnClickListener(new ClickListenerAdapter(new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    ViewModuleC8B.this.jump(6);
                    return Unit.INSTANCE;
                }
            }));
        }
        // Tile 8 maps to item index 7, the last item read from the group, and logs position 8.
        if (!(holder == null || (itemView = holder.itemView) == null || (blurTextImageView8 = (BlurTextImageView) itemView.findViewById(R.id.pos8Iv)) == null)) {
            loadImage(7, blurTextImageView8);
            caption8 = (TextView) blurTextImageView8.findViewById(R.id.textView);
            Intrinsics.checkExpressionValueIsNotNull(caption8, "it.textView");
            caption8.setText(ModuleEpgGroupExtKt.getText(this.group, 7));
            blurTextImageView8.setOnFocusChangeListener(getScaleCursorAdapter());
            blurTextImageView8.setOnClickListener(new ClickListenerAdapter(new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    ViewModuleC8B.this.jump(7);
                    return Unit.INSTANCE;
                }
            }));
        }
    }

    /**
     * Logs first, then navigates. For example, jump(4) logs position 5 with item 4's code, then
     * opens the page for item 4's type and code. The group is read at call time, so a group set
     * after binding is the one used.
     */
    private final void jump(int position) {
        addClickLog(position + 1, ModuleEpgGroupExtKt.getCode(this.group, position));
        Context context = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
        PageJump.jump(context, ModuleEpgGroupExtKt.getType(this.group, position), ModuleEpgGroupExtKt.getCode(this.group, position));
    }

    /**
     * Loads the item image with rounded corners; the radius is R.dimen.px6, converted to pixels by
     * Anko's dimen.
     */
    private final void loadImage(int position, ImageView imageView) {
        ImageHelper instance = ImageHelper.INSTANCE;
        Context context = this.mContext;
        String imgUrl = ModuleEpgGroupExtKt.getImgUrl(this.group, position);
        Context context2 = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(context2, "mContext");
        instance.loadRoundCorner(context, imgUrl, DimensionsKt.dimen(context2, R.dimen.px6), imageView);
    }

    /**
     * The overload the tiles use; it passes the item's image URL to the tile's own loadBg.
     */
    private final void loadImage(int position, BlurTextImageView blurTextImageView) {
        blurTextImageView.loadBg(ModuleEpgGroupExtKt.getImgUrl(this.group, position));
    }

    /**
     * Returns the lazily created adapter; Kotlin's default lazy caches the first result and hands
     * it back on every later call.
     */
    private final SingletonScaleCursorAdapter getScaleCursorAdapter() {
        Lazy lazy = this.scaleCursorAdapter$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (SingletonScaleCursorAdapter) lazy.getValue();
    }

    static {
        // Builds the reference to the scaleCursorAdapter property and its getter signature; its
        // position must stay at index 0 to match getScaleCursorAdapter.
        $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ViewModuleC8B.class), "scaleCursorAdapter", "getScaleCursorAdapter()Lcom/torrono/ott/blkg/utils/cursor/SingletonScaleCursorAdapter;"))};
    }

    /**
     * Holds no cached views, so each bind looks up the title and every tile with findViewById.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }

}
