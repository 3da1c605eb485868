/*
 * Builds a single-tile waterfall module from an EPG group: a title plus one rounded-corner image
 * that enlarges on focus and navigates when clicked. onCreateViewHolder inflates the module_c1a
 * layout and wraps its root in a Holder. onBindViewHolder then fills the title, loads item 0's
 * image, attaches the focus adapter and wires the click to jump(0). The group field is the state
 * these steps share, and it is read again at click time, not only when the view is bound.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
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

import com.torrono.ott.blkg.biz.dynamic.ModuleEpgGroupExtKt;
import com.torrono.ott.blkg.biz.jump.PageJump;
import com.torrono.ott.blkg.common.waterfall.module.AbsWaterfallModule;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.ott.blkg.utils.cursor.SimpleScaleCursorAdapter;
import com.torrono.tv.lib.core.net.response.epg.Group;

import org.jetbrains.anko.DimensionsKt;

public final class ViewModuleC1A extends AbsWaterfallModule<ViewModuleC1A.Holder> {
    /**
     * One-element property table for the lazily held scaleCursorAdapter; getScaleCursorAdapter
     * reads element 0.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ViewModuleC1A.class), "scaleCursorAdapter",
            "getScaleCursorAdapter()Lcom/torrono/ott/blkg/utils/cursor/SimpleScaleCursorAdapter;"))};
    private Group group;
    /**
     * Holds the lazy wrapper, so the adapter is built on the first getScaleCursorAdapter call
     * during binding, not when the module is constructed.
     */
    private final Lazy scaleCursorAdapter$delegate;

    /**
     * Static setter for the inherited mContext field; the lazy initializer, image loads and jumps
     * all read whatever context it leaves.
     */
    public static final void access$setMContext$p(ViewModuleC1A module, Context mContext) {
        module.mContext = mContext;
    }

    public final Group getGroup() {
        return group;
    }

    /**
     * Null throws before assignment. Because jump reads this field when a click happens, a tile
     * that is already bound navigates with the new group's item 0 after a swap.
     */
    public final void setGroup(Group group) {
        Intrinsics.checkParameterIsNotNull(group, "<set-?>");
        this.group = group;
    }


    public ViewModuleC1A(Context context, Group group, String sourceType, String sourceCode) {
        super(context, sourceType, sourceCode, "", true);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(group, "group");
        Intrinsics.checkParameterIsNotNull(sourceType, "sourceType");
        Intrinsics.checkParameterIsNotNull(sourceCode, "sourceCode");
        this.group = group;
        // Lazily creates the focus scale adapter on first use
        final class ScaleCursorAdapterInitializer extends Lambda<SimpleScaleCursorAdapter>
                implements Function0<SimpleScaleCursorAdapter> {
            @Override
            public final SimpleScaleCursorAdapter invoke() {
                // mContext is read here at first use, so a context replaced through the static
                // setter before the first bind is the one the adapter gets.
                SimpleScaleCursorAdapter adapter = new SimpleScaleCursorAdapter(ViewModuleC1A.this.mContext);
                // One adapter instance serves every view this module binds, so this scale applies
                // to all of them.
                adapter.setFocusedScale(1.04F);
                return adapter;
            }

            ScaleCursorAdapterInitializer() {
                super(0);
            }
        }
        scaleCursorAdapter$delegate = LazyKt.lazy(new ScaleCursorAdapterInitializer());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        // inflateLayout must run first, because the Holder is built from mRootView on the next
        // line.
        inflateLayout(com.torrono.ott.blkg.R.layout.module_c1a, parent, false);
        return new Holder(mRootView);
    }

    @Override
    public void onBindViewHolder(Holder holder) {
        // Every lookup is guarded, so a layout without titleTv or pos1Iv leaves that part unbound
        // instead of failing.
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                TextView titleTv = (TextView) itemView.findViewById(com.torrono.ott.blkg.R.id.titleTv);
                if (titleTv != null) {
                    titleTv.setText(ModuleEpgGroupExtKt.getModuleName(group));
                }
            }
        }

        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                ImageView pos1Iv = (ImageView) itemView.findViewById(com.torrono.ott.blkg.R.id.pos1Iv);
                if (pos1Iv != null) {
                    loadImage(0, pos1Iv);
                    pos1Iv.setOnFocusChangeListener(getScaleCursorAdapter());
                    // Adapts the tile's click to jump(0). The untyped invoke casts its argument to
                    // View and returns Unit.INSTANCE, so the listener's non-null check on the
                    // result passes.
                    final class Pos1ClickFunction extends Lambda implements Function1 {
                        @Override
                        public Object invoke(Object target) {
                            invoke((View) target);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(View view) {
                            ViewModuleC1A.this.jump(0);
                        }

                        Pos1ClickFunction() {
                            super(1);
                        }
                    }
                    pos1Iv.setOnClickListener(new ViewModuleC1AOnClickListener(new Pos1ClickFunction()));
                }
            }
        }
    }

    /**
     * The click log uses a 1-based position, so item 0 is logged as 1. The logged code and the
     * navigation target both come from the same group index.
     */
    private final void jump(int position) {
        addClickLog(position + 1, ModuleEpgGroupExtKt.getCode(group, position));
        PageJump.jump(mContext, ModuleEpgGroupExtKt.getType(group, position), ModuleEpgGroupExtKt.getCode(group, position));
    }

    /**
     * The corner radius comes from the px6 dimension resource and is resolved against mContext on
     * each load.
     */
    private final void loadImage(int position, ImageView imageView) {
        ImageHelper.INSTANCE.loadRoundCorner(mContext, ModuleEpgGroupExtKt.getImgUrl(group, position),
                DimensionsKt.dimen(mContext, com.torrono.ott.blkg.R.dimen.px6), imageView);
    }

    /**
     * The property reference is fetched but never used; the value comes from the Lazy, which
     * creates the adapter only once.
     */
    private final SimpleScaleCursorAdapter getScaleCursorAdapter() {
        Lazy delegate = scaleCursorAdapter$delegate;
        KProperty property = $$delegatedProperties[0];
        return (SimpleScaleCursorAdapter) delegate.getValue();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }

}
