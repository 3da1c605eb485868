/*
 * Builds and binds one waterfall module: a title plus eight image tiles, all driven by a single
 * Group. onCreateViewHolder inflates R.layout.module_c8a and wraps its root in Holder.
 * onBindViewHolder then sets the title and, for each tile index from 0 to 7, loads the tile's
 * background image, sets its caption, and attaches a focus listener and a click listener. A click
 * on tile k calls jump(k), which logs the click and opens the page given by the type and code at
 * index k of the group. The group field is the only data source, so every per-tile value is looked
 * up by the same index.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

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
import org.jetbrains.annotations.NotNull;

/**
 * The generic argument ties the base class to the nested Holder, so the Holder built in
 * onCreateViewHolder is the type onBindViewHolder receives.
 */
public final class ViewModuleC8A extends AbsWaterfallModule<ViewModuleC8A.Holder> {

    /**
     * Source of the title and of every tile's image, caption, type and code. It is read at bind
     * time and again at click time, so a click uses whatever group is set when it fires.
     */
    private Group group;

    /**
     * Kotlin Lazy wrapping the scale cursor adapter. It is resolved on the first
     * getScaleCursorAdapter call, which happens during the first bind that finds a tile, and the
     * same instance is reused for all later tiles and binds.
     */
    private final Lazy scaleCursorAdapter$delegate;

    @NotNull
    public final Group getGroup() {
        return this.group;
    }

    /**
     * Only swaps the reference. Views already bound keep their image and text until
     * onBindViewHolder runs again, while click handlers see the new group at once because jump
     * reads the field.
     */
    public final void setGroup(@NotNull Group group) {
        Intrinsics.checkParameterIsNotNull(group, "<set-?>");
        this.group = group;
    }

    /**
     * Each of the four arguments is checked after the super call, so a null throws before group is
     * stored. The super call receives sourceType and sourceCode along with the fixed "" and true
     * arguments.
     */
    public ViewModuleC8A(@NotNull Context context, @NotNull Group group, @NotNull String sourceType, @NotNull String sourceCode) {
        super(context, sourceType, sourceCode, "", true);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(group, "group");
        Intrinsics.checkParameterIsNotNull(sourceType, "sourceType");
        Intrinsics.checkParameterIsNotNull(sourceCode, "sourceCode");
        this.group = group;
        // Deferring the lookup means no adapter is fetched if no tile ever binds. mContext is the
        // inherited context field, read only when the lambda first runs.
        this.scaleCursorAdapter$delegate = LazyKt.lazy(new Function0<SingletonScaleCursorAdapter>() {
            @Override
            public final SingletonScaleCursorAdapter invoke() {
                return SingletonScaleCursorAdapter.getInstance(mContext);
            }
        });
    }

    @Override
    public ViewModuleC8A.Holder onCreateViewHolder(ViewGroup parent) {
        // The next line reads the inherited mRootView, so this inflate must come first; if
        // mRootView is still null afterwards, the check throws instead of building a Holder.
        this.inflateLayout(R.layout.module_c8a, parent, false);
        View rootView = this.mRootView;
        Intrinsics.checkExpressionValueIsNotNull(rootView, "mRootView");
        return new ViewModuleC8A.Holder(rootView);
    }


    /**
     * The title is bound first, then eight independent tile blocks follow. Each block repeats the
     * holder and itemView null checks, so a null holder binds nothing, and a tile id missing from
     * the layout skips only that tile.
     */
    @Override
    public void onBindViewHolder(ViewModuleC8A.Holder holder) {
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                TextView titleTv = (TextView) itemView.findViewById(R.id.titleTv);
                if (titleTv != null) {
                    titleTv.setText(ModuleEpgGroupExtKt.getModuleName(this.group));
                }
            }
        }

        // One variable shared by all eight tile blocks and reassigned in each.
        View itemView;
        if (holder != null) {
            itemView = holder.itemView;
            if (itemView != null) {
                BlurTextImageView posIv = (BlurTextImageView) itemView.findViewById(R.id.pos1Iv);
                if (posIv != null) {
                    // Each tile's index is a final local so the anonymous click listener can
                    // capture it: pos1Iv maps to index 0, pos2Iv to 1, and so on up to pos8Iv at
                    // 7.
                    final int pos = 0;
                    BlurTextImageView  it = (BlurTextImageView) posIv;
                    // Because it is declared as BlurTextImageView, Java picks the loadImage
                    // overload taking that type, so the image goes through loadBg rather than
                    // rounded-corner loading.
                    this.loadImage(pos, it);
                    TextView textView = (TextView) it.findViewById(R.id.textView);
                    // Each tile view must contain a child with id textView. If one does not, this
                    // check throws, and the tiles after it are left unbound.
                    Intrinsics.checkExpressionValueIsNotNull(textView, "it.textView");
                    textView.setText(ModuleEpgGroupExtKt.getText(this.group, pos));
                    // Every tile gets the same lazily created adapter instance as its focus
                    // listener.
                    it.setOnFocusChangeListener(this.getScaleCursorAdapter());
                    it.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            // For this tile, jump(0) logs position 1 and opens the entry at group
                            // index 0.
                            ViewModuleC8A.this.jump(pos);
                        }
                    });
                }
            }
        }

        if (holder != null) {
            itemView = holder.itemView;
            if (itemView != null) {
                BlurTextImageView posIv = (BlurTextImageView) itemView.findViewById(R.id.pos2Iv);
                if (posIv != null) {
                    BlurTextImageView it = (BlurTextImageView) posIv;
                    final int pos = 1;
                    loadImage(pos, it);
                    TextView textView = (TextView) it.findViewById(R.id.textView);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "it.textView");
                    textView.setText(ModuleEpgGroupExtKt.getText(this.group, pos));
                    it.setOnFocusChangeListener(this.getScaleCursorAdapter());
                    it.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            ViewModuleC8A.this.jump(pos);
                        }
                    });
                }
            }
        }

        if (holder != null) {
            itemView = holder.itemView;
            if (itemView != null) {
                BlurTextImageView posIv = (BlurTextImageView) itemView.findViewById(R.id.pos3Iv);
                if (posIv != null) {
                    BlurTextImageView it = (BlurTextImageView) posIv;
                    final int pos = 2;
                    this.loadImage(pos, it);
                    TextView textView = (TextView) it.findViewById(R.id.textView);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "it.textView");
                    textView.setText(ModuleEpgGroupExtKt.getText(this.group, pos));
                    it.setOnFocusChangeListener(this.getScaleCursorAdapter());
                    it.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            ViewModuleC8A.this.jump(pos);
                        }
                    });
                }
            }
        }

        if (holder != null) {
            itemView = holder.itemView;
            if (itemView != null) {
                BlurTextImageView posIv = (BlurTextImageView) itemView.findViewById(R.id.pos4Iv);
                if (posIv != null) {
                    BlurTextImageView it = (BlurTextImageView) posIv;
                    final int pos = 3;
                    this.loadImage(pos, it);
                    TextView textView = (TextView) it.findViewById(R.id.textView);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "it.textView");
                    textView.setText(ModuleEpgGroupExtKt.getText(this.group, pos));
                    it.setOnFocusChangeListener(this.getScaleCursorAdapter());
                    it.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            ViewModuleC8A.this.jump(pos);
                        }
                    });
                }
            }
        }

        if (holder != null) {
            itemView = holder.itemView;
            if (itemView != null) {
                BlurTextImageView posIv = (BlurTextImageView) itemView.findViewById(R.id.pos5Iv);
                if (posIv != null) {
                    BlurTextImageView it = (BlurTextImageView) posIv;
                    final int pos = 4;
                    this.loadImage(pos, it);
                    TextView textView = (TextView) it.findViewById(R.id.textView);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "it.textView");
                    textView.setText(ModuleEpgGroupExtKt.getText(this.group, pos));
                    it.setOnFocusChangeListener(this.getScaleCursorAdapter());
                    it.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            ViewModuleC8A.this.jump(pos);
                        }
                    });
                }
            }
        }

        if (holder != null) {
            itemView = holder.itemView;
            if (itemView != null) {
                BlurTextImageView posIv = (BlurTextImageView) itemView.findViewById(R.id.pos6Iv);
                if (posIv != null) {
                    BlurTextImageView it = (BlurTextImageView) posIv;
                    final int pos = 5;
                    this.loadImage(pos, it);
                    TextView textView = (TextView) it.findViewById(R.id.textView);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "it.textView");
                    textView.setText(ModuleEpgGroupExtKt.getText(this.group, pos));
                    it.setOnFocusChangeListener(this.getScaleCursorAdapter());
                    it.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            ViewModuleC8A.this.jump(pos);
                        }
                    });
                }
            }
        }

        if (holder != null) {
            itemView = holder.itemView;
            if (itemView != null) {
                BlurTextImageView posIv = (BlurTextImageView) itemView.findViewById(R.id.pos7Iv);
                if (posIv != null) {
                    BlurTextImageView it = (BlurTextImageView) posIv;
                    final int pos = 6;
                    this.loadImage(pos, it);
                    TextView textView = (TextView) it.findViewById(R.id.textView);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "it.textView");
                    textView.setText(ModuleEpgGroupExtKt.getText(this.group, pos));
                    it.setOnFocusChangeListener(this.getScaleCursorAdapter());
                    it.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            ViewModuleC8A.this.jump(pos);
                        }
                    });
                }
            }
        }

        // Last tile, pos8Iv at index 7, bound the same way. This method never checks the group's
        // size, so indexes 0 to 7 are passed to the ModuleEpgGroupExtKt lookups however many
        // entries the group holds.
        if (holder != null) {
            itemView = holder.itemView;
            if (itemView != null) {
                BlurTextImageView posIv = (BlurTextImageView) itemView.findViewById(R.id.pos8Iv);
                if (posIv != null) {
                    BlurTextImageView it = (BlurTextImageView) posIv;
                    final int pos = 7;
                    this.loadImage(pos, it);
                    TextView textView = (TextView) it.findViewById(R.id.textView);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "it.textView");
                    textView.setText(ModuleEpgGroupExtKt.getText(this.group, pos));
                    it.setOnFocusChangeListener(this.getScaleCursorAdapter());
                    it.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            ViewModuleC8A.this.jump(pos);
                        }
                    });
                }
            }
        }

    }


    /**
     * Runs on click, reading the group as it is at that moment.
     */
    private final void jump(int position) {
        // The log uses a one-based position: clicking index 2 records 3, together with the code at
        // index 2.
        this.addClickLog(position + 1, ModuleEpgGroupExtKt.getCode(this.group, position));
        Context context = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
        // The same code is fetched again for the page jump, paired with the type at the same
        // index. If mContext is null, the check above throws before any jump happens.
        PageJump.jump(context, ModuleEpgGroupExtKt.getType(this.group, position), ModuleEpgGroupExtKt.getCode(this.group, position));
    }

    /**
     * Rounded-corner variant, with the radius being R.dimen.px6 converted to pixels by Anko's
     * dimen for mContext. Java chooses this overload only for an argument whose static type is a
     * plain ImageView.
     */
    private final void loadImage(int position, ImageView iv) {
        ImageHelper.INSTANCE.loadRoundCorner(
                this.mContext, ModuleEpgGroupExtKt.getImgUrl(this.group, position), DimensionsKt.dimen(this.mContext, R.dimen.px6), iv);
    }

    /**
     * Passes the image URL at the given index to the tile's own loadBg.
     */
    private final void loadImage(int position, BlurTextImageView iv) {
        iv.loadBg( ModuleEpgGroupExtKt.getImgUrl(this.group, position));
    }

    // Lazily created shared focus/scale adapter
    private final SingletonScaleCursorAdapter getScaleCursorAdapter() {
        // The cast is needed because the Lazy field is untyped here. getValue runs the
        // constructor's lambda only on the first call and returns the cached adapter after that.
        return (SingletonScaleCursorAdapter) this.scaleCursorAdapter$delegate.getValue();
    }


    /**
     * Holds only the root view. Tiles are found by id on every bind rather than cached here.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(@NotNull View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }
}
