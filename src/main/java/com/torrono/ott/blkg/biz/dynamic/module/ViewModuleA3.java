/*
 * Builds and binds a fixed multi-tile module layout for a waterfall page. onCreateViewHolder
 * inflates module_a3 and wraps its root in a Holder, and onBindViewHolder then finds each tile by
 * id, attaches the shared scale-on-focus adapter and wires a click handler. The first three tiles
 * jump to fixed page types and log positions 1 to 3. The next five take their image, optional
 * caption, jump type and code from the group at indices 3 to 7 through loadImage and jump. Focus
 * starts and resets on the pinyin tile.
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
import com.torrono.ott.blkg.common.waterfall.module.TopViewModule;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.ott.blkg.utils.cursor.SingletonScaleCursorAdapter;
import com.torrono.tv.lib.core.net.response.epg.Group;

import org.jetbrains.anko.DimensionsKt;

public final class ViewModuleA3 extends TopViewModule<ViewModuleA3.Holder> {
    /**
     * Reflective description of the scaleCursorAdapter property whose value is supplied by the
     * lazy delegate below.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ViewModuleA3.class), "scaleCursorAdapter",
            "getScaleCursorAdapter()Lcom/torrono/ott/blkg/utils/cursor/SingletonScaleCursorAdapter;"))};

    private Group group;
    /**
     * Resolved on the first getScaleCursorAdapter call, so mContext is read at bind time rather
     * than during construction, and every tile then receives the same adapter returned by this
     * delegate.
     */
    private final Lazy scaleCursorAdapter$delegate =
            LazyKt.lazy(new Function0<SingletonScaleCursorAdapter>() {
                @Override
                public SingletonScaleCursorAdapter invoke() {
                    return SingletonScaleCursorAdapter.getInstance(mContext);
                }
            });

    /**
     * Static setter that lets code outside the instance replace its mContext; later binds, jumps
     * and image loads use the new value, while the lazy adapter keeps whatever context it was
     * created with.
     */
    public static final void access$setMContext$p(ViewModuleA3 module, Context mContext) {
        module.mContext = mContext;
    }

    public final Group getGroup() {
        return this.group;
    }

    /**
     * jump reads this.group when a click happens, so existing click handlers pick up a replaced
     * group at once, but images and captions keep the old group's content until the next bind.
     */
    public final void setGroup(Group group) {
        Intrinsics.checkParameterIsNotNull(group, "<set-?>");
        this.group = group;
    }

    public ViewModuleA3(Context context, Group group, String sourceType, String sourceCode) {
        // Java requires the super call first, so the parent receives the arguments before the null
        // checks below run; a null argument then fails here with an exception.
        super(context, sourceType, sourceCode, "", true);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(group, "group");
        Intrinsics.checkParameterIsNotNull(sourceType, "sourceType");
        Intrinsics.checkParameterIsNotNull(sourceCode, "sourceCode");
        this.group = group;
    }

    /**
     * Holds only the root view; tiles are looked up by id on every bind rather than cached in
     * fields.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        // Relies on inflateLayout having filled mRootView, which the next check enforces by
        // throwing when it is still null.
        inflateLayout(R.layout.module_a3, parent, false);
        View mRootView = this.mRootView;
        Intrinsics.checkExpressionValueIsNotNull(mRootView, "mRootView");
        return new Holder(mRootView);
    }

    @Override
    public void onBindViewHolder(Holder holder) {
        ImageView imageView;
        // Each block repeats the holder and itemView null checks and skips a tile whose id is
        // absent, so a layout missing one tile still binds the rest.
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                ImageView pos1PinYin = (ImageView) itemView.findViewById(R.id.pos1PinYin);
                if (pos1PinYin != null) {
                    imageView = pos1PinYin;
                    imageView.setOnFocusChangeListener(getScaleCursorAdapter());
                    // Fixed destination with an empty code; the click is logged as position 1.
                    imageView.setOnClickListener(new ViewModuleA3ClickListener(new Function1() {
                        @Override
                        public Object invoke(Object view) {
                            Context context = mContext;
                            Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
                            PageJump.jump(context, "TYPE_PINYIN_CHOOSE_SONG", "");
                            addClickLog(1, "TYPE_PINYIN_CHOOSE_SONG");
                            return Unit.INSTANCE;
                        }
                    }));
                }
            }
        }
        if (holder != null) {
            View itemView2 = holder.itemView;
            if (itemView2 != null) {
                ImageView pos1Artist = (ImageView) itemView2.findViewById(R.id.pos1Artist);
                if (pos1Artist != null) {
                    imageView = pos1Artist;
                    imageView.setOnFocusChangeListener(getScaleCursorAdapter());
                    // Same pattern as the pinyin tile, with a different fixed page type and log
                    // position 2.
                    imageView.setOnClickListener(new ViewModuleA3ClickListener(new Function1() {
                        @Override
                        public Object invoke(Object view) {
                            Context context = mContext;
                            Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
                            PageJump.jump(context, "TYPE_ARTIST_CHOOSE_SONG", "");
                            addClickLog(2, "TYPE_ARTIST_CHOOSE_SONG");
                            return Unit.INSTANCE;
                        }
                    }));
                }
            }
        }
        if (holder != null) {
            View itemView3 = holder.itemView;
            if (itemView3 != null) {
                ImageView pos1Iv = (ImageView) itemView3.findViewById(R.id.pos1SelectedSongs);
                if (pos1Iv != null) {
                    imageView = pos1Iv;
                    imageView.setOnFocusChangeListener(getScaleCursorAdapter());
                    // Same pattern again, logged as position 3.
                    imageView.setOnClickListener(new ViewModuleA3ClickListener(new Function1() {
                        @Override
                        public Object invoke(Object view) {
                            Context context = mContext;
                            Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
                            PageJump.jump(context, "TYPE_CHOSEN_SONG_LIST", "");
                            addClickLog(3, "TYPE_CHOSEN_SONG_LIST");
                            return Unit.INSTANCE;
                        }
                    }));
                }
            }
        }
        if (holder != null) {
            View itemView4 = holder.itemView;
            if (itemView4 != null) {
                ImageView pos2Iv = (ImageView) itemView4.findViewById(R.id.pos2Iv);
                if (pos2Iv != null) {
                    // pos2Iv is declared as ImageView, so the round-corner overload runs; group
                    // index 3 feeds both its image and its click, which logs position 4 with the
                    // code at index 3 and opens the page of the type at index 3.
                    loadImage(3, pos2Iv);
                    pos2Iv.setOnFocusChangeListener(getScaleCursorAdapter());
                    pos2Iv.setOnClickListener(new ViewModuleA3ClickListener(new Function1() {
                        @Override
                        public Object invoke(Object view) {
                            jump(3);
                            return Unit.INSTANCE;
                        }
                    }));
                }
            }
        }
        if (holder != null) {
            View itemView5 = holder.itemView;
            if (itemView5 != null) {
                ImageView pos3Iv = (ImageView) itemView5.findViewById(R.id.pos3Iv);
                if (pos3Iv != null) {
                    loadImage(4, pos3Iv);
                    pos3Iv.setOnFocusChangeListener(getScaleCursorAdapter());
                    pos3Iv.setOnClickListener(new ViewModuleA3ClickListener(new Function1() {
                        @Override
                        public Object invoke(Object view) {
                            jump(4);
                            return Unit.INSTANCE;
                        }
                    }));
                }
            }
        }
        if (holder != null) {
            View itemView6 = holder.itemView;
            if (itemView6 != null) {
                // Declared as BlurTextImageView, so the loadBg overload of loadImage is picked by
                // this declared type; declaring it as ImageView would switch to the round-corner
                // loader.
                BlurTextImageView pos4Iv = (BlurTextImageView) itemView6.findViewById(R.id.pos4Iv);
                if (pos4Iv != null) {
                    BlurTextImageView it = pos4Iv;
                    loadImage(5, it);
                    TextView caption = (TextView) it.findViewById(R.id.textView);
                    // Throws if the blurred tile has no child with id textView; the caption uses
                    // the group text at the same index as the image.
                    Intrinsics.checkExpressionValueIsNotNull(caption, "it.textView");
                    caption.setText(ModuleEpgGroupExtKt.getText(this.group, 5));
                    pos4Iv.setOnFocusChangeListener(getScaleCursorAdapter());
                    pos4Iv.setOnClickListener(new ViewModuleA3ClickListener(new Function1() {
                        @Override
                        public Object invoke(Object view) {
                            jump(5);
                            return Unit.INSTANCE;
                        }
                    }));
                }
            }
        }
        if (holder != null) {
            View itemView7 = holder.itemView;
            if (itemView7 != null) {
                BlurTextImageView pos5Iv = (BlurTextImageView) itemView7.findViewById(R.id.pos5Iv);
                if (pos5Iv != null) {
                    BlurTextImageView it2 = pos5Iv;
                    loadImage(6, it2);
                    TextView caption = (TextView) it2.findViewById(R.id.textView);
                    Intrinsics.checkExpressionValueIsNotNull(caption, "it.textView");
                    caption.setText(ModuleEpgGroupExtKt.getText(this.group, 6));
                    pos5Iv.setOnFocusChangeListener(getScaleCursorAdapter());
                    pos5Iv.setOnClickListener(new ViewModuleA3ClickListener(new Function1() {
                        @Override
                        public Object invoke(Object view) {
                            jump(6);
                            return Unit.INSTANCE;
                        }
                    }));
                }
            }
        }
        if (holder != null) {
            View itemView8 = holder.itemView;
            if (itemView8 != null) {
                BlurTextImageView pos6Iv = (BlurTextImageView) itemView8.findViewById(R.id.pos6Iv);
                if (pos6Iv != null) {
                    BlurTextImageView it3 = pos6Iv;
                    loadImage(7, it3);
                    TextView caption = (TextView) it3.findViewById(R.id.textView);
                    Intrinsics.checkExpressionValueIsNotNull(caption, "it.textView");
                    caption.setText(ModuleEpgGroupExtKt.getText(this.group, 7));
                    pos6Iv.setOnFocusChangeListener(getScaleCursorAdapter());
                    pos6Iv.setOnClickListener(new ViewModuleA3ClickListener(new Function1() {
                        @Override
                        public Object invoke(Object view) {
                            jump(7);
                            return Unit.INSTANCE;
                        }
                    }));
                }
            }
        }
    }

    private final void jump(int pos) {
        // Logs pos + 1, so group indices 3 to 7 map to click positions 4 to 8, continuing after
        // the three fixed tiles; the log is written before the page jump.
        addClickLog(pos + 1, ModuleEpgGroupExtKt.getCode(this.group, pos));
        Context mContext = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(mContext, "mContext");
        PageJump.jump(mContext, ModuleEpgGroupExtKt.getType(this.group, pos), ModuleEpgGroupExtKt.getCode(this.group, pos));
    }

    /**
     * Loads the group image at pos into a plain ImageView, rounding its corners by the px6
     * dimension resolved to pixels for mContext.
     */
    private final void loadImage(int pos, ImageView iv) {
        ImageHelper imageHelper = ImageHelper.INSTANCE;
        Context mContext = this.mContext;
        String imgUrl = ModuleEpgGroupExtKt.getImgUrl(this.group, pos);
        Context context = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
        imageHelper.loadRoundCorner(mContext, imgUrl, DimensionsKt.dimen(context, R.dimen.px6), iv);
    }

    /**
     * Blurred tiles use the same group image url, passed to loadBg as their background instead of
     * going through the round-corner loader.
     */
    private final void loadImage(int pos, BlurTextImageView blurTextImageView) {
        blurTextImageView.loadBg(ModuleEpgGroupExtKt.getImgUrl(this.group, pos));
    }

    @Override
    public void resetFocus() {
        // Before mRootView is set, or when the pinyin tile is absent, nothing is focused.
        View mRootView = this.mRootView;
        if (mRootView != null) {
            ImageView it = (ImageView) mRootView.findViewById(R.id.pos1PinYin);
            if (it != null) {
                it.requestFocus();
            }
        }
    }

    private final SingletonScaleCursorAdapter getScaleCursorAdapter() {
        // The first call triggers the lazy creation; later calls return the cached adapter.
        return (SingletonScaleCursorAdapter) this.scaleCursorAdapter$delegate.getValue();
    }

    @Override
    public View getDefaultFocus() {
        // Targets the same tile as resetFocus, so default focus and reset focus stay aligned;
        // returns null before the layout is inflated.
        View mRootView = this.mRootView;
        if (mRootView != null) {
            return (ImageView) mRootView.findViewById(R.id.pos1PinYin);
        }
        return null;
    }
}
