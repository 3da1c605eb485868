/*
 * Builds a six-tile module from one Group. onCreateViewHolder inflates the module_a4 layout, and
 * onBindViewHolder fills each tile from group entry 0 to 5, attaches the shared scale cursor
 * adapter as its focus listener, and adds a click listener. Tiles 1 to 3 are plain ImageViews with
 * rounded corners; tiles 4 to 6 are BlurTextImageViews that also show a caption. A click goes
 * through jump, which logs the tile and then opens the page named by that entry's type and code.
 * Because the group field is read on every bind and click, a later setGroup affects both.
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
import android.view.View.OnClickListener;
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

public final class ViewModuleA4 extends TopViewModule<ViewModuleA4.Holder> {
    /**
     * Reflection metadata for the lazily created scaleCursorAdapter property; it holds exactly one
     * entry.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ViewModuleA4.class), "scaleCursorAdapter", "getScaleCursorAdapter()Lcom/torrono/ott/blkg/utils/cursor/SingletonScaleCursorAdapter;"))};
    private Group group;
    /**
     * The Lazy runs ScaleCursorAdapterInitializer once, on the first getValue call, and then
     * returns the same adapter.
     */
    private final Lazy scaleCursorAdapter$delegate;

    public final Group getGroup() {
        return this.group;
    }

    public final void setGroup(Group group) {
        Intrinsics.checkParameterIsNotNull(group, "<set-?>");
        this.group = group;
    }

    public ViewModuleA4(Context context, Group group, String sourceType, String sourceCode) {
        // The superclass constructor runs before the parameter checks below, so a null argument
        // reaches it before the check can throw.
        super(context, sourceType, sourceCode, "", true);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(group, "group");
        Intrinsics.checkParameterIsNotNull(sourceType, "sourceType");
        Intrinsics.checkParameterIsNotNull(sourceCode, "sourceCode");
        this.group = group;
        // The adapter is not fetched here; the lookup waits until getScaleCursorAdapter is first
        // called during a bind.
        this.scaleCursorAdapter$delegate = LazyKt.lazy((Function0) new ScaleCursorAdapterInitializer());
    }

    public Holder onCreateViewHolder(ViewGroup viewGroup) {
        // The return value of inflateLayout is ignored, and the holder is built from mRootView.
        // The null check below throws if mRootView was not set.
        inflateLayout(R.layout.module_a4, viewGroup, false);
        View view = this.mRootView;
        Intrinsics.checkExpressionValueIsNotNull(view, "mRootView");
        return new Holder(view);
    }

    public void onBindViewHolder(Holder holder) {
        ImageView imageView;
        BlurTextImageView blurTextImageView;
        // Each tile has its own guard. A null holder or itemView, or a missing view id, skips only
        // that tile. For example, a layout without pos2Iv still binds tiles 1 and 3 to 6. The
        // index passed to loadImage is always the tile number minus one.
        if (!(holder == null || holder.itemView == null || (imageView = (ImageView) holder.itemView.findViewById(R.id.pos1Iv)) == null)) {
            loadImage(0, imageView);
            // All six tiles share the single adapter instance from the Lazy.
            imageView.setOnFocusChangeListener(getScaleCursorAdapter());
            imageView.setOnClickListener(new Pos1ClickListener());
        }
        if (!(holder == null || holder.itemView == null || (imageView = (ImageView) holder.itemView.findViewById(R.id.pos2Iv)) == null)) {
            loadImage(1, imageView);
            imageView.setOnFocusChangeListener(getScaleCursorAdapter());
            imageView.setOnClickListener(new Pos2ClickListener());
        }
        if (!(holder == null || holder.itemView == null || (imageView = (ImageView) holder.itemView.findViewById(R.id.pos3Iv)) == null)) {
            loadImage(2, imageView);
            imageView.setOnFocusChangeListener(getScaleCursorAdapter());
            imageView.setOnClickListener(new Pos3ClickListener());
        }
        if (!(holder == null || holder.itemView == null || (blurTextImageView = (BlurTextImageView) holder.itemView.findViewById(R.id.pos4Iv)) == null)) {
            loadImage(3, blurTextImageView);
            // The caption is looked up inside the tile rather than in itemView. If it is missing,
            // the check throws, and the remaining tiles are not bound.
            TextView caption = (TextView) blurTextImageView.findViewById(R.id.textView);
            Intrinsics.checkExpressionValueIsNotNull(caption, "it.textView");
            caption.setText(ModuleEpgGroupExtKt.getText(this.group, 3));
            blurTextImageView.setOnFocusChangeListener(getScaleCursorAdapter());
            blurTextImageView.setOnClickListener(new Pos4ClickListener());
        }
        if (!(holder == null || holder.itemView == null || (blurTextImageView = (BlurTextImageView) holder.itemView.findViewById(R.id.pos5Iv)) == null)) {
            loadImage(4, blurTextImageView);
            TextView caption = (TextView) blurTextImageView.findViewById(R.id.textView);
            Intrinsics.checkExpressionValueIsNotNull(caption, "it.textView");
            caption.setText(ModuleEpgGroupExtKt.getText(this.group, 4));
            blurTextImageView.setOnFocusChangeListener(getScaleCursorAdapter());
            blurTextImageView.setOnClickListener(new Pos5ClickListener());
        }
        // The last tile returns early instead of using a wrapping block; the effect is the same as
        // for the other tiles.
        if (holder == null || holder.itemView == null || (blurTextImageView = (BlurTextImageView) holder.itemView.findViewById(R.id.pos6Iv)) == null) {
            return;
        }
        loadImage(5, blurTextImageView);
        TextView caption = (TextView) blurTextImageView.findViewById(R.id.textView);
        Intrinsics.checkExpressionValueIsNotNull(caption, "it.textView");
        caption.setText(ModuleEpgGroupExtKt.getText(this.group, 5));
        blurTextImageView.setOnFocusChangeListener(getScaleCursorAdapter());
        blurTextImageView.setOnClickListener(new Pos6ClickListener());
    }

    private final void jump(int index) {
        // The logged position is 1-based while the group index is 0-based. For example, tile 4
        // calls jump(3), which logs position 4 with the code of entry 3. Logging always happens
        // before navigation starts.
        addClickLog(index + 1, ModuleEpgGroupExtKt.getCode(this.group, index));
        Context context = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
        PageJump.jump(context, ModuleEpgGroupExtKt.getType(this.group, index), ModuleEpgGroupExtKt.getCode(this.group, index));
    }

    /**
     * Java picks this overload from the static type ImageView. The corner radius is the px6
     * dimension resolved through the context.
     */
    private final void loadImage(int index, ImageView imageView) {
        ImageHelper imageHelper = ImageHelper.INSTANCE;
        Context context = this.mContext;
        String imgUrl = ModuleEpgGroupExtKt.getImgUrl(this.group, index);
        Context context2 = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(context2, "mContext");
        imageHelper.loadRoundCorner(context, imgUrl, DimensionsKt.dimen(context2, R.dimen.px6), imageView);
    }

    /**
     * BlurTextImageView tiles pass only the URL to loadBg, with no corner radius.
     */
    private final void loadImage(int index, BlurTextImageView blurTextImageView) {
        blurTextImageView.loadBg(ModuleEpgGroupExtKt.getImgUrl(this.group, index));
    }

    /**
     * Does nothing if the root view has not been inflated yet or has no pos1Iv.
     */
    public void resetFocus() {
        View view = this.mRootView;
        if (view != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.pos1Iv);
            if (imageView != null) {
                imageView.requestFocus();
            }
        }
    }

    public View getDefaultFocus() {
        View view = this.mRootView;
        // Returns null before onCreateViewHolder has run, or if pos1Iv is absent. This is the same
        // tile that resetFocus targets.
        return (View) (view != null ? (android.widget.ImageView) view.findViewById(R.id.pos1Iv) : null);
    }

    private final SingletonScaleCursorAdapter getScaleCursorAdapter() {
        return (SingletonScaleCursorAdapter) this.scaleCursorAdapter$delegate.getValue();
    }

    /**
     * Adds nothing to ViewHolder; the tiles are found by id on each bind rather than cached here.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }

    /**
     * Each listener hard-codes its 0-based group index, so Pos1 maps to entry 0 and Pos6 maps to
     * entry 5.
     */
    final class Pos1ClickListener implements OnClickListener {
        Pos1ClickListener() {
        }

        public final void onClick(View view) {
            ViewModuleA4.this.jump(0);
        }
    }

    final class Pos2ClickListener implements OnClickListener {
        Pos2ClickListener() {
        }

        public final void onClick(View view) {
            ViewModuleA4.this.jump(1);
        }
    }

    final class Pos3ClickListener implements OnClickListener {
        Pos3ClickListener() {
        }

        public final void onClick(View view) {
            ViewModuleA4.this.jump(2);
        }
    }

    final class Pos4ClickListener implements OnClickListener {
        Pos4ClickListener() {
        }

        public final void onClick(View view) {
            ViewModuleA4.this.jump(3);
        }
    }

    final class Pos5ClickListener implements OnClickListener {
        Pos5ClickListener() {
        }

        public final void onClick(View view) {
            ViewModuleA4.this.jump(4);
        }
    }

    final class Pos6ClickListener implements OnClickListener {
        Pos6ClickListener() {
        }

        public final void onClick(View view) {
            ViewModuleA4.this.jump(5);
        }
    }

    /* Lazily resolves the shared scale cursor adapter for this module's context. */
    final class ScaleCursorAdapterInitializer extends Lambda<SingletonScaleCursorAdapter> implements Function0<SingletonScaleCursorAdapter> {
        ScaleCursorAdapterInitializer() {
            super(0);
        }

        /**
         * Reads mContext when the adapter is first requested, not when the module is constructed.
         */
        public final SingletonScaleCursorAdapter invoke() {
            return SingletonScaleCursorAdapter.getInstance(ViewModuleA4.this.mContext);
        }
    }
}
