/*
 * Builds a five-tile waterfall module from an EPG group: a title, one rounded-corner image tile,
 * and four blurred-background tiles that each carry a caption. onCreateViewHolder inflates
 * module_c5a and wraps its root in a Holder. onBindViewHolder fills each tile from the group item
 * matching its position, pos1Iv through pos5Iv mapping to indexes 0 to 4. It gives every tile the
 * same lazily fetched focus adapter and sends each click to jump with that index. The group field
 * is shared by binding and by the click handlers, which read it only when a tile is clicked.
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
import com.torrono.ott.blkg.biz.dynamic.widget.BlurTextImageView;
import com.torrono.ott.blkg.biz.jump.PageJump;
import com.torrono.ott.blkg.common.waterfall.module.AbsWaterfallModule;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.ott.blkg.utils.cursor.SingletonScaleCursorAdapter;
import com.torrono.tv.lib.core.net.response.epg.Group;

import org.jetbrains.anko.DimensionsKt;

public final class ViewModuleC5A extends AbsWaterfallModule<ViewModuleC5A.Holder> {
    /**
     * One-element property table for the lazily held scaleCursorAdapter; getScaleCursorAdapter
     * reads index 0.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ViewModuleC5A.class), "scaleCursorAdapter",
            "getScaleCursorAdapter()Lcom/torrono/ott/blkg/utils/cursor/SingletonScaleCursorAdapter;"))};
    private Group group;
    /**
     * Lazy wrapper, so getInstance is called on first access during binding, not in the
     * constructor.
     */
    private final Lazy scaleCursorAdapter$delegate;

    /**
     * Static setter for the inherited mContext. The lazy fetch, rounded-image loads and jumps read
     * mContext, so a new value affects each of them from then on.
     */
    public static final void access$setMContext$p(ViewModuleC5A module, Context mContext) {
        module.mContext = mContext;
    }

    public final Group getGroup() {
        return group;
    }

    /**
     * A null group throws. Jumps read this field when clicked, so setting a new group redirects
     * already-bound tiles to the new group's items.
     */
    public final void setGroup(Group group) {
        Intrinsics.checkParameterIsNotNull(group, "<set-?>");
        this.group = group;
    }


    public ViewModuleC5A(Context context, Group group, String sourceType, String sourceCode) {
        super(context, sourceType, sourceCode, "", true);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(group, "group");
        Intrinsics.checkParameterIsNotNull(sourceType, "sourceType");
        Intrinsics.checkParameterIsNotNull(sourceCode, "sourceCode");
        this.group = group;
        // Lazily fetches the shared focus scale adapter on first use
        final class ScaleCursorAdapterInitializer extends Lambda<SingletonScaleCursorAdapter>
                implements Function0<SingletonScaleCursorAdapter> {
            @Override
            public final SingletonScaleCursorAdapter invoke() {
                // mContext is read at first access rather than at construction, so whatever
                // context is current then is the one passed to getInstance.
                return SingletonScaleCursorAdapter.getInstance(ViewModuleC5A.this.mContext);
            }

            ScaleCursorAdapterInitializer() {
                super(0);
            }
        }
        scaleCursorAdapter$delegate = LazyKt.lazy(new ScaleCursorAdapterInitializer());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        // inflateLayout is called before mRootView is read to build the Holder; reversing the two
        // lines would wrap whatever mRootView held before.
        inflateLayout(com.torrono.ott.blkg.R.layout.module_c5a, parent, false);
        return new Holder(mRootView);
    }

    @Override
    public void onBindViewHolder(Holder holder) {
        // Each tile block repeats its own null guards, so a missing id skips only that tile and
        // the remaining tiles still bind.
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
                    // pos1Iv is typed as ImageView, so this resolves to the rounded-corner
                    // overload, unlike the four blurred tiles below.
                    loadImage(0, pos1Iv);
                    pos1Iv.setOnFocusChangeListener(getScaleCursorAdapter());
                    // Sends a click on the first tile to jump(0). The Object-typed invoke casts to
                    // View and returns Unit.INSTANCE so the listener's non-null check holds.
                    final class Pos1ClickFunction extends Lambda implements Function1 {
                        @Override
                        public Object invoke(Object target) {
                            invoke((View) target);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(View view) {
                            ViewModuleC5A.this.jump(0);
                        }

                        Pos1ClickFunction() {
                            super(1);
                        }
                    }
                    pos1Iv.setOnClickListener(new ViewModuleC5AOnClickListener(new Pos1ClickFunction()));
                }
            }
        }

        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                BlurTextImageView pos2Iv = (BlurTextImageView) itemView.findViewById(com.torrono.ott.blkg.R.id.pos2Iv);
                if (pos2Iv != null) {
                    // Because pos2Iv is declared as BlurTextImageView, this call picks the loadBg
                    // overload, not the rounded-corner one.
                    loadImage(1, pos2Iv);
                    // The search starts from pos2Iv itself, so each blurred tile finds its own
                    // child with the shared textView id rather than another tile's.
                    TextView textView = (TextView) pos2Iv.findViewById(com.torrono.ott.blkg.R.id.textView);
                    // The caption uses the same index as the image and the click, 1 for the second
                    // tile.
                    textView.setText(ModuleEpgGroupExtKt.getText(group, 1));
                    pos2Iv.setOnFocusChangeListener(getScaleCursorAdapter());
                    // A click on the second tile maps to group index 1, which jump logs as
                    // position 2.
                    final class Pos2ClickFunction extends Lambda implements Function1 {
                        @Override
                        public Object invoke(Object target) {
                            invoke((View) target);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(View view) {
                            ViewModuleC5A.this.jump(1);
                        }

                        Pos2ClickFunction() {
                            super(1);
                        }
                    }
                    pos2Iv.setOnClickListener(new ViewModuleC5AOnClickListener(new Pos2ClickFunction()));
                }
            }
        }
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                // Same pattern as pos2Iv, shifted one place: image, caption and click all use
                // index 2, and the click is logged as position 3.
                BlurTextImageView pos3Iv = (BlurTextImageView) itemView.findViewById(com.torrono.ott.blkg.R.id.pos3Iv);
                if (pos3Iv != null) {
                    loadImage(2, pos3Iv);
                    TextView textView = (TextView) pos3Iv.findViewById(com.torrono.ott.blkg.R.id.textView);
                    textView.setText(ModuleEpgGroupExtKt.getText(group, 2));
                    // The adapter instance given here is the same one attached to every other tile
                    // in this module.
                    pos3Iv.setOnFocusChangeListener(getScaleCursorAdapter());
                    final class Pos3ClickFunction extends Lambda implements Function1 {
                        @Override
                        public Object invoke(Object target) {
                            invoke((View) target);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(View view) {
                            ViewModuleC5A.this.jump(2);
                        }

                        Pos3ClickFunction() {
                            super(1);
                        }
                    }
                    pos3Iv.setOnClickListener(new ViewModuleC5AOnClickListener(new Pos3ClickFunction()));
                }
            }
        }
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                // Fourth tile, using index 3 for image, caption and jump.
                BlurTextImageView pos4Iv = (BlurTextImageView) itemView.findViewById(com.torrono.ott.blkg.R.id.pos4Iv);
                if (pos4Iv != null) {
                    loadImage(3, pos4Iv);
                    TextView textView = (TextView) pos4Iv.findViewById(com.torrono.ott.blkg.R.id.textView);
                    textView.setText(ModuleEpgGroupExtKt.getText(group, 3));
                    pos4Iv.setOnFocusChangeListener(getScaleCursorAdapter());
                    final class Pos4ClickFunction extends Lambda implements Function1 {
                        @Override
                        public Object invoke(Object target) {
                            invoke((View) target);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(View view) {
                            ViewModuleC5A.this.jump(3);
                        }

                        Pos4ClickFunction() {
                            super(1);
                        }
                    }
                    pos4Iv.setOnClickListener(new ViewModuleC5AOnClickListener(new Pos4ClickFunction()));
                }
            }
        }
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                // Last tile, using index 4. The group needs at least five items for every tile to
                // have its own data.
                BlurTextImageView pos5Iv = (BlurTextImageView) itemView.findViewById(com.torrono.ott.blkg.R.id.pos5Iv);
                if (pos5Iv != null) {
                    loadImage(4, pos5Iv);
                    TextView textView = (TextView) pos5Iv.findViewById(com.torrono.ott.blkg.R.id.textView);
                    textView.setText(ModuleEpgGroupExtKt.getText(group, 4));
                    pos5Iv.setOnFocusChangeListener(getScaleCursorAdapter());
                    final class Pos5ClickFunction extends Lambda implements Function1 {
                        @Override
                        public Object invoke(Object target) {
                            invoke((View) target);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(View view) {
                            ViewModuleC5A.this.jump(4);
                        }

                        Pos5ClickFunction() {
                            super(1);
                        }
                    }
                    pos5Iv.setOnClickListener(new ViewModuleC5AOnClickListener(new Pos5ClickFunction()));
                }
            }
        }

    }

    /**
     * Logs the click with a 1-based position (index 4 becomes 5) together with the item's code,
     * then navigates using that item's type and code.
     */
    private final void jump(int position) {
        addClickLog(position + 1, ModuleEpgGroupExtKt.getCode(group, position));
        PageJump.jump(mContext, ModuleEpgGroupExtKt.getType(group, position), ModuleEpgGroupExtKt.getCode(group, position));
    }

    /**
     * Rounded-corner loader for plain ImageViews. The radius is the px6 dimension resolved against
     * mContext.
     */
    private final void loadImage(int position, ImageView imageView) {
        ImageHelper.INSTANCE.loadRoundCorner(mContext, ModuleEpgGroupExtKt.getImgUrl(group, position),
                DimensionsKt.dimen(mContext, com.torrono.ott.blkg.R.dimen.px6), imageView);
    }

    /**
     * Blurred tiles load their picture through loadBg, with no corner radius passed.
     */
    private final void loadImage(int position, BlurTextImageView imageView) {
        imageView.loadBg(ModuleEpgGroupExtKt.getImgUrl(group, position));
    }

    /**
     * Returns the one adapter held by the Lazy; the property reference read alongside it is not
     * used.
     */
    private final SingletonScaleCursorAdapter getScaleCursorAdapter() {
        Lazy delegate = scaleCursorAdapter$delegate;
        KProperty property = $$delegatedProperties[0];
        return (SingletonScaleCursorAdapter) delegate.getValue();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }

}
