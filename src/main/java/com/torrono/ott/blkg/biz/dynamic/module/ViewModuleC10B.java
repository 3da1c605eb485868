/*
 * Binds an EPG group to a fixed waterfall module layout that holds a title and ten image slots.
 * onCreateViewHolder inflates the layout and wraps its root in a Holder. onBindViewHolder then
 * sets the title and, for each slot view it finds, loads that item's background image, sets its
 * caption, and attaches the shared focus-scaling listener and a click listener. A click goes
 * through jump, which logs the slot and opens the page for that item's type and code. Slot views
 * pos1Iv to pos10Iv map to group item indices 0 to 9, and all per-item data is read from the
 * mutable group field at bind or click time.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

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

/**
 * The Holder below does no binding of its own; all view work happens in this class.
 */
public final class ViewModuleC10B extends AbsWaterfallModule<ViewModuleC10B.Holder> {
    /**
     * Property-reference table for the lazily created scale cursor adapter; getScaleCursorAdapter
     * reads entry 0 before taking the lazy value.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ViewModuleC10B.class), "scaleCursorAdapter", "getScaleCursorAdapter()Lcom/torrono/ott/blkg/utils/cursor/SingletonScaleCursorAdapter;"))};
    /**
     * Source of every title, caption, image URL, jump type and code. Replacing it through setGroup
     * affects the next bind and any later click, since the click handlers read this field and not
     * a captured copy.
     */
    private Group group;
    /**
     * Created on first access rather than at construction, then reused by every slot on every
     * bind.
     */
    private final Lazy scaleCursorAdapter$delegate;

    public final Group getGroup() {
        return group;
    }

    public final void setGroup(Group group2) {
        group = group2;
    }

    public ViewModuleC10B(Context context, Group group2, String sourceType, String sourceCode) {
        super(context, sourceType, sourceCode, "", true);
        group = group2;
        // The lambda reads mContext only when the adapter is first requested during binding, after
        // the base constructor has already run.
        this.scaleCursorAdapter$delegate = LazyKt.lazy(() -> SingletonScaleCursorAdapter.getInstance(this.mContext));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup) {
        // The holder wraps the root view read from mRootView after inflateLayout, so these two
        // steps must stay in this order.
        inflateLayout(R.layout.module_c10b, viewGroup, false);
        View view = mRootView;
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder) {
        View itemView;
        TextView textView;
        BlurTextImageView imageView;
        // A null holder, item view or title view only skips the title. Each slot block below
        // guards itself the same way, so a layout missing one slot leaves just that slot unbound.
        if (!(holder == null || (itemView = holder.itemView) == null || (textView = (TextView) itemView.findViewById(R.id.titleTv)) == null)) {
            textView.setText(ModuleEpgGroupExtKt.getModuleName(this.group));
        }
        // Re-read from the holder for each slot, because the guard above leaves itemView
        // unassigned when holder is null.
        itemView = holder != null ? holder.itemView : null;
        if (!(itemView == null || (imageView = (BlurTextImageView) itemView.findViewById(R.id.pos1Iv)) == null)) {
            // Resolves to the BlurTextImageView overload because of imageView's declared type, so
            // the image is set through loadBg and not through the rounded-corner load.
            loadImage(0, imageView);
            // The caption view is looked up inside the slot and used without a null check, so each
            // slot must contain a view with id textView.
            textView = (TextView) imageView.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(this.group, 0));
            // Every slot gets the same adapter instance as its focus listener.
            imageView.setOnFocusChangeListener(getScaleCursorAdapter());
            // The lambda captures a constant index, so a click on pos1Iv always runs jump(0)
            // against the group as it stands at click time. Returning Unit.INSTANCE only satisfies
            // the Function1 return type.
            imageView.setOnClickListener(new ClickListenerWrapper(clicked -> {
                jump(0);
                return Unit.INSTANCE;
            }));
        }
        itemView = holder != null ? holder.itemView : null;
        if (!(itemView == null || (imageView = (BlurTextImageView) itemView.findViewById(R.id.pos2Iv)) == null)) {
            loadImage(1, imageView);
            textView = (TextView) imageView.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(this.group, 1));
            imageView.setOnFocusChangeListener(getScaleCursorAdapter());
            imageView.setOnClickListener(new ClickListenerWrapper(clicked -> {
                jump(1);
                return Unit.INSTANCE;
            }));
        }
        itemView = holder != null ? holder.itemView : null;
        if (!(itemView == null || (imageView = (BlurTextImageView) itemView.findViewById(R.id.pos3Iv)) == null)) {
            loadImage(2, imageView);
            textView = (TextView) imageView.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(this.group, 2));
            imageView.setOnFocusChangeListener(getScaleCursorAdapter());
            imageView.setOnClickListener(new ClickListenerWrapper(clicked -> {
                jump(2);
                return Unit.INSTANCE;
            }));
        }
        itemView = holder != null ? holder.itemView : null;
        if (!(itemView == null || (imageView = (BlurTextImageView) itemView.findViewById(R.id.pos4Iv)) == null)) {
            loadImage(3, imageView);
            textView = (TextView) imageView.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(this.group, 3));
            imageView.setOnFocusChangeListener(getScaleCursorAdapter());
            imageView.setOnClickListener(new ClickListenerWrapper(clicked -> {
                jump(3);
                return Unit.INSTANCE;
            }));
        }
        itemView = holder != null ? holder.itemView : null;
        if (!(itemView == null || (imageView = (BlurTextImageView) itemView.findViewById(R.id.pos5Iv)) == null)) {
            loadImage(4, imageView);
            textView = (TextView) imageView.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(this.group, 4));
            imageView.setOnFocusChangeListener(getScaleCursorAdapter());
            imageView.setOnClickListener(new ClickListenerWrapper(clicked -> {
                jump(4);
                return Unit.INSTANCE;
            }));
        }
        itemView = holder != null ? holder.itemView : null;
        if (!(itemView == null || (imageView = (BlurTextImageView) itemView.findViewById(R.id.pos6Iv)) == null)) {
            loadImage(5, imageView);
            textView = (TextView) imageView.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(this.group, 5));
            imageView.setOnFocusChangeListener(getScaleCursorAdapter());
            imageView.setOnClickListener(new ClickListenerWrapper(clicked -> {
                jump(5);
                return Unit.INSTANCE;
            }));
        }
        itemView = holder != null ? holder.itemView : null;
        if (!(itemView == null || (imageView = (BlurTextImageView) itemView.findViewById(R.id.pos7Iv)) == null)) {
            loadImage(6, imageView);
            textView = (TextView) imageView.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(this.group, 6));
            imageView.setOnFocusChangeListener(getScaleCursorAdapter());
            imageView.setOnClickListener(new ClickListenerWrapper(clicked -> {
                jump(6);
                return Unit.INSTANCE;
            }));
        }
        itemView = holder != null ? holder.itemView : null;
        if (!(itemView == null || (imageView = (BlurTextImageView) itemView.findViewById(R.id.pos8Iv)) == null)) {
            loadImage(7, imageView);
            textView = (TextView) imageView.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(this.group, 7));
            imageView.setOnFocusChangeListener(getScaleCursorAdapter());
            imageView.setOnClickListener(new ClickListenerWrapper(clicked -> {
                jump(7);
                return Unit.INSTANCE;
            }));
        }
        itemView = holder != null ? holder.itemView : null;
        if (!(itemView == null || (imageView = (BlurTextImageView) itemView.findViewById(R.id.pos9Iv)) == null)) {
            loadImage(8, imageView);
            textView = (TextView) imageView.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(this.group, 8));
            imageView.setOnFocusChangeListener(getScaleCursorAdapter());
            imageView.setOnClickListener(new ClickListenerWrapper(clicked -> {
                jump(8);
                return Unit.INSTANCE;
            }));
        }
        itemView = holder != null ? holder.itemView : null;
        // The last slot, pos10Iv, maps to index 9, so any group items past index 9 are never bound
        // by this module.
        if (!(itemView == null || (imageView = (BlurTextImageView) itemView.findViewById(R.id.pos10Iv)) == null)) {
            loadImage(9, imageView);
            textView = (TextView) imageView.findViewById(R.id.textView);
            textView.setText(ModuleEpgGroupExtKt.getText(this.group, 9));
            imageView.setOnFocusChangeListener(getScaleCursorAdapter());
            imageView.setOnClickListener(new ClickListenerWrapper(clicked -> {
                jump(9);
                return Unit.INSTANCE;
            }));
        }
    }

    /**
     * Handles a click on slot index i. The click log is added before navigation starts, so it is
     * recorded even if the navigation call throws.
     */
    private final void jump(int i) {
        // Click log positions are 1-based: a click on pos3Iv has i = 2 and logs position 3 with
        // item 2's code.
        addClickLog(i + 1, ModuleEpgGroupExtKt.getCode(this.group, i));
        Context context = this.mContext;
        // The navigation target depends on the item's type and code, and the code is fetched again
        // here instead of being reused from the log call.
        PageJump.jump(context, ModuleEpgGroupExtKt.getType(this.group, i), ModuleEpgGroupExtKt.getCode(this.group, i));
    }

    /**
     * Rounded-corner load whose radius is the px6 dimension resource, converted to pixels by
     * Anko's dimen for the current context.
     */
    private final void loadImage(int i, ImageView imageView) {
        ImageHelper.INSTANCE.loadRoundCorner(this.mContext, ModuleEpgGroupExtKt.getImgUrl(this.group, i), DimensionsKt.dimen(this.mContext, R.dimen.px6), imageView);
    }

    /**
     * Hands the image URL for item i to the view's own background loader.
     */
    private final void loadImage(int i, BlurTextImageView blurTextImageView) {
        blurTextImageView.loadBg(ModuleEpgGroupExtKt.getImgUrl(this.group, i));
    }

    /**
     * Returns the lazily created adapter, building it through the constructor's lambda on the
     * first call.
     */
    private final SingletonScaleCursorAdapter getScaleCursorAdapter() {
        Lazy lazy = this.scaleCursorAdapter$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (SingletonScaleCursorAdapter) lazy.getValue();
    }

    /**
     * Keeps no view references; binding looks views up from itemView on every bind.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
