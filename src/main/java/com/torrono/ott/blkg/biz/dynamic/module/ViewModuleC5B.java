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

/**
 * Waterfall module with five fixed positions. Group item indices 0 to 4 map to the views pos1Iv to
 * pos5Iv.
 */
public final class ViewModuleC5B extends AbsWaterfallModule<ViewModuleC5B.Holder> {

    /**
     * Holds no view references, so every bind looks its child views up again by id.
     */
    public static final class Holder extends RecyclerView.ViewHolder {

        public Holder(View view) {
            super(view);
        }
    }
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

    /**
     * The views are not refreshed here, but click handlers read this field when clicked, so a
     * click after this call jumps with the new group.
     */
    public final void setGroup(Group group) {
        this.group = group;
    }

    public ViewModuleC5B(Context context, Group group, String sourceType, String sourceCode) {
        super(context, sourceType, sourceCode, "", true);
        this.group = group;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup) {
        // The holder wraps mRootView, so the layout must be inflated into that field before it is
        // read.
        inflateLayout(R.layout.module_c5b, viewGroup, false);
        View mRootView = this.mRootView;
        return new Holder(mRootView);
    }

    @Override
    public void onBindViewHolder(Holder holder) {
        TextView textView;
        // If the holder or its item view is null, the step is skipped. The other steps still run,
        // each doing the same check.
        if (!(holder == null || holder.itemView == null)) {
            View view = holder.itemView;
            textView = (TextView) view.findViewById(R.id.titleTv);
            if (textView != null) {
                textView.setText(ModuleEpgGroupExtKt.getModuleName(this.group));
            }
        }
        if (!(holder == null || holder.itemView == null)) {
            View view2 = holder.itemView;
            Object findViewById = view2.findViewById(R.id.pos1Iv);
            if (findViewById != null) {
                BlurTextImageView blurTextImageView = (BlurTextImageView) findViewById;
                loadImage(0, blurTextImageView);
                View view3 = blurTextImageView;
                TextView textView3 = (TextView) view3.findViewById(R.id.textView);
                textView3.setText(ModuleEpgGroupExtKt.getText(this.group, 0));
                blurTextImageView.setOnFocusChangeListener(getScaleCursorAdapter());
                view3.setOnClickListener(new Pos1Click());
            }
        }
        if (!(holder == null || holder.itemView == null)) {
            View view4 = holder.itemView;
            View findViewById2 = view4.findViewById(R.id.pos2Iv);
            if (findViewById2 != null) {
                BlurTextImageView blurTextImageView2 = (BlurTextImageView) findViewById2;
                loadImage(1, blurTextImageView2);
                View view5 = blurTextImageView2;
                TextView textView4 = (TextView) view5.findViewById(R.id.textView);
                textView4.setText(ModuleEpgGroupExtKt.getText(this.group, 1));
                blurTextImageView2.setOnFocusChangeListener(getScaleCursorAdapter());
                view5.setOnClickListener(new Pos2Click());
            }
        }
        // Position 3 differs from the others: a plain ImageView with rounded corners and no
        // caption text.
        if (!(holder == null || holder.itemView == null)) {
            View view6 = holder.itemView;
            Object findViewById3 = view6.findViewById(R.id.pos3Iv);
            if (findViewById3 != null) {
                ImageView imageView2 = (ImageView) findViewById3;
                // The argument's declared type picks the overload, so this call goes to the
                // rounded-corner loader, not loadBg.
                loadImage(2, imageView2);
                imageView2.setOnFocusChangeListener(getScaleCursorAdapter());
                imageView2.setOnClickListener(new Pos3Click());
            }
        }
        if (!(holder == null || holder.itemView == null)) {
            View view7 = holder.itemView;
            View findViewById4 = view7.findViewById(R.id.pos4Iv);
            if (findViewById4 != null) {
                BlurTextImageView blurTextImageView3 = (BlurTextImageView) findViewById4;
                loadImage(3, blurTextImageView3);
                View view8 = blurTextImageView3;
                TextView textView5 = (TextView) view8.findViewById(R.id.textView);
                textView5.setText(ModuleEpgGroupExtKt.getText(this.group, 3));
                blurTextImageView3.setOnFocusChangeListener(getScaleCursorAdapter());
                view8.setOnClickListener(new Pos4Click());
            }
        }
        if (!(holder == null || holder.itemView == null)) {
            View view9 = holder.itemView;
            View findViewById5 = view9.findViewById(R.id.pos5Iv);
            if (findViewById5 != null) {
                BlurTextImageView blurTextImageView4 = (BlurTextImageView) findViewById5;
                loadImage(4, blurTextImageView4);
                View view10 = blurTextImageView4;
                TextView textView6 = (TextView) view10.findViewById(R.id.textView);
                textView6.setText(ModuleEpgGroupExtKt.getText(this.group, 4));
                blurTextImageView4.setOnFocusChangeListener(getScaleCursorAdapter());
                view10.setOnClickListener(new Pos5Click());
            }
        }
    }

    /**
     * Background image for the captioned positions, by group item index.
     */
    private final void loadImage(int pos, BlurTextImageView imageView) {
        imageView.loadBg(ModuleEpgGroupExtKt.getImgUrl(this.group, pos));
    }

    /**
     * Corner radius comes from the px6 dimension resource of the module's context.
     */
    private final void loadImage(int pos, ImageView imageView) {
        ImageHelper imageHelper = ImageHelper.INSTANCE;
        Context mContext = this.mContext;
        imageHelper.loadRoundCorner(mContext, ModuleEpgGroupExtKt.getImgUrl(this.group, pos), DimensionsKt.dimen(mContext, R.dimen.px6), imageView);
    }

    /**
     * The click log uses a 1-based position while the group lookups use a 0-based index. For
     * example, index 0 is logged as position 1. The log is written before the page jump starts.
     */
    private final void jump(int pos) {
        addClickLog(pos + 1, ModuleEpgGroupExtKt.getCode(this.group, pos));
        Context mContext = this.mContext;
        PageJump.jump(mContext, ModuleEpgGroupExtKt.getType(this.group, pos), ModuleEpgGroupExtKt.getCode(this.group, pos));
    }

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
