/*
 * Builds and binds a seven-slot module from one EPG group. Entry 0 drives a radio widget, entries
 * 1–3 fill rounded-corner images, and entries 4–6 fill blurred tiles with captions.
 * onCreateViewHolder inflates the layout and sets the radio's code. onBindViewHolder then gives
 * each slot its image, a shared focus-scale listener and a click handler; clicks on slots 1–6 go
 * through jump, which logs and navigates with the same entry index. The group field is read at
 * bind and click time, so setGroup affects later binds and clicks, while release frees the radio
 * and drops the root view.
 */
package com.torrono.ott.blkg.biz.dynamic.module;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.dynamic.ModuleEpgGroupExtKt;
import com.torrono.ott.blkg.biz.dynamic.widget.BlurTextImageView;
import com.torrono.ott.blkg.biz.dynamic.widget.RadioView;
import com.torrono.ott.blkg.biz.jump.PageJump;
import com.torrono.ott.blkg.common.extension.AnyExtKt;
import com.torrono.ott.blkg.common.waterfall.module.TopViewModule;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.ott.blkg.utils.cursor.CursorViewHelper;
import com.torrono.ott.blkg.utils.cursor.OnScaleFocusChangeAdapter;
import com.torrono.ott.blkg.views.RoundAngleFrameLayout;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.response.epg.Group;

import org.jetbrains.anko.DimensionsKt;

public final class ViewModuleA7 extends TopViewModule<ViewModuleA7.Holder> {
    /**
     * Entries indexed 0–6 supply the radio code, image URLs, captions, jump types and codes; every
     * lookup goes through ModuleEpgGroupExtKt at the moment it is needed.
     */
    private Group group;
    /**
     * Built on first access, after construction has set mContext; one instance serves all six
     * image slots, so they share the same cursor helper.
     */
    private final Lazy<OnScaleFocusChangeAdapter> scaleCursorAdapter$delegate = LazyKt.lazy(
            () -> new OnScaleFocusChangeAdapter(CursorViewHelper.create(this.mContext)) {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Calling super first keeps the shared scale-and-cursor effect; the caption
                    // toggle is layered on top of it.
                    super.onFocusChange(view, hasFocus);
                    // Blurred tiles also highlight their caption while focused
                    if (view instanceof BlurTextImageView) {
                        ((BlurTextImageView) view).setTextSelected(hasFocus);
                    }
                }
            });
    /**
     * Used only by the radio container pos1Fl, with the focused scale fixed at 1.049, so a focused
     * container grows by about 4.9%.
     */
    private final Lazy<OnScaleFocusChangeAdapter> radioCursorAdapter$delegate = LazyKt.lazy(
            () -> new OnScaleFocusChangeAdapter(CursorViewHelper.create(this.mContext)).setFocusedScale(1.049F));

    public ViewModuleA7(Context context, Group group, String sourceType, String sourceCode) {
        super(context, sourceType, sourceCode, "", true);
        this.group = group;
    }

    private final OnScaleFocusChangeAdapter getScaleCursorAdapter() {
        return this.scaleCursorAdapter$delegate.getValue();
    }

    private final OnScaleFocusChangeAdapter getRadioCursorAdapter() {
        return this.radioCursorAdapter$delegate.getValue();
    }

    public final Group getGroup() {
        return this.group;
    }

    public final void setGroup(Group group) {
        this.group = group;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup) {
        // mRootView is read right after this call, so the radio lookup below relies on inflation
        // having filled it; if it is null the radio is left unconfigured.
        inflateLayout(R.layout.module_a7, viewGroup, false);
        RadioView radioView = this.mRootView != null ? (RadioView) this.mRootView.findViewById(R.id.pos1RadioView) : null;
        if (radioView != null) {
            // The radio takes entry 0's code once, at creation, not on each bind, so a later
            // setGroup does not reconfigure it.
            radioView.setRadioConfigCode(ModuleEpgGroupExtKt.getCode(this.group, 0));
        }
        View view = this.mRootView;
        return new Holder(view);
    }

    @Override
    public void release() {
        AnyExtKt.logE(this, "ViewModuleA7", "release in ");
        View rootView = this.mRootView;
        if (rootView != null) {
            View pos1View = rootView.findViewById(R.id.pos1Fl);
            if (pos1View != null) {
                RadioView radioView = (RadioView) pos1View.findViewById(R.id.pos1RadioView);
                if (radioView != null) {
                    // Released before super.release and before mRootView is cleared, because the
                    // radio can no longer be found once the root is dropped.
                    radioView.release();
                }
            }
        }
        super.release();
        // After this, resetFocus does nothing and getDefaultFocus returns null.
        this.mRootView = null;
    }

    @Override
    public void onBindViewHolder(Holder holder) {
        if (holder != null) {
            View itemView = holder.itemView;
            View pos1View = itemView != null ? itemView.findViewById(R.id.pos1Fl) : null;
            if (pos1View != null) {
                // The radio slot forwards clicks to RadioView.onClicked instead of jump, so no
                // click log is written for entry 0 here.
                pos1View.setOnFocusChangeListener(getRadioCursorAdapter());
                pos1View.setOnClickListener(v -> {
                    // The radio is looked up again at click time on itemView rather than captured
                    // at bind.
                    RadioView radioView = (RadioView) itemView.findViewById(R.id.pos1RadioView);
                    if (radioView != null) {
                        radioView.onClicked();
                    }
                });
            }
            View pos2View = itemView != null ? itemView.findViewById(R.id.pos2Iv) : null;
            if (pos2View != null) {
                ImageView imageView = (ImageView) pos2View;
                // Entry index i maps to view pos(i+1): pos2Iv shows entry 1, pos3Iv entry 2, and
                // so on up to pos7Iv with entry 6.
                loadImage(1, imageView);
                pos2View.setOnFocusChangeListener(getScaleCursorAdapter());
                pos2View.setOnClickListener(v -> jump(1));
            }
            View pos3View = itemView != null ? itemView.findViewById(R.id.pos3Iv) : null;
            if (pos3View != null) {
                ImageView imageView2 = (ImageView) pos3View;
                loadImage(2, imageView2);
                pos3View.setOnFocusChangeListener(getScaleCursorAdapter());
                pos3View.setOnClickListener(v -> jump(2));
            }
            View pos4View = itemView != null ? itemView.findViewById(R.id.pos4Iv) : null;
            if (pos4View != null) {
                ImageView imageView3 = (ImageView) pos4View;
                loadImage(3, imageView3);
                pos4View.setOnFocusChangeListener(getScaleCursorAdapter());
                pos4View.setOnClickListener(v -> jump(3));
            }
            View pos5View = itemView != null ? itemView.findViewById(R.id.pos5Iv) : null;
            if (pos5View != null) {
                BlurTextImageView blurTextImageView = (BlurTextImageView) pos5View;
                // The static type BlurTextImageView selects the blur overload of loadImage;
                // passing it as an ImageView would pick the rounded-corner loader instead.
                loadImage(4, blurTextImageView);
                setBottomText(4, blurTextImageView);
                blurTextImageView.setOnFocusChangeListener(getScaleCursorAdapter());
                blurTextImageView.setOnClickListener(v -> jump(4));
            }
            View pos6View = itemView != null ? itemView.findViewById(R.id.pos6Iv) : null;
            if (pos6View != null) {
                BlurTextImageView blurTextImageView2 = (BlurTextImageView) pos6View;
                loadImage(5, blurTextImageView2);
                setBottomText(5, blurTextImageView2);
                blurTextImageView2.setOnFocusChangeListener(getScaleCursorAdapter());
                blurTextImageView2.setOnClickListener(v -> jump(5));
            }
            View pos7View = itemView != null ? itemView.findViewById(R.id.pos7Iv) : null;
            if (pos7View != null) {
                BlurTextImageView blurTextImageView3 = (BlurTextImageView) pos7View;
                loadImage(6, blurTextImageView3);
                setBottomText(6, blurTextImageView3);
                blurTextImageView3.setOnFocusChangeListener(getScaleCursorAdapter());
                blurTextImageView3.setOnClickListener(v -> jump(6));
            }
        }
    }

    // The mobile_shandong channel shows plain backgrounds without captions
    private final void loadImage(int i, BlurTextImageView blurTextImageView) {
        // Both branches load entry i's image URL, and only the loading method changes with the
        // channel.
        if (Intrinsics.areEqual("mobile_shandong", BaseConfig.CHANNEL_CODE)) {
            blurTextImageView.loadNorBg(ModuleEpgGroupExtKt.getImgUrl(this.group, i));
        } else {
            blurTextImageView.loadBg(ModuleEpgGroupExtKt.getImgUrl(this.group, i));
        }
    }

    /**
     * Matches loadImage's channel check: for that channel the caption is set to an empty string,
     * otherwise it is entry i's text.
     */
    private final void setBottomText(int i, BlurTextImageView blurTextImageView) {
        if (Intrinsics.areEqual("mobile_shandong", BaseConfig.CHANNEL_CODE)) {
            blurTextImageView.setBottomText("");
        } else {
            blurTextImageView.setBottomText(ModuleEpgGroupExtKt.getText(this.group, i));
        }
    }

    private final void loadImage(int i, ImageView imageView) {
        // The px6 dimension is converted to pixels for the current context and used as the corner
        // radius.
        ImageHelper.INSTANCE.loadRoundCorner(this.mContext, ModuleEpgGroupExtKt.getImgUrl(this.group, i), DimensionsKt.dimen(this.mContext, (int) R.dimen.px6), imageView);
    }

    /**
     * The click-log position is 1-based while i is the 0-based entry index: jump(4) logs position
     * 5 with entry 4's code, then PageJump navigates using entry 4's type and code.
     */
    private final void jump(int i) {
        addClickLog(i + 1, ModuleEpgGroupExtKt.getCode(this.group, i));
        Context context = this.mContext;
        PageJump.jump(context, ModuleEpgGroupExtKt.getType(this.group, i), ModuleEpgGroupExtKt.getCode(this.group, i));
    }

    @Override
    public void resetFocus() {
        // Same pos1Fl container that getDefaultFocus returns, cast here so focus can be requested
        // directly.
        RoundAngleFrameLayout roundAngleFrameLayout = this.mRootView != null ? (RoundAngleFrameLayout) this.mRootView.findViewById(R.id.pos1Fl) : null;
        if (roundAngleFrameLayout != null) {
            roundAngleFrameLayout.requestFocus();
        }
    }

    @Override
    public View getDefaultFocus() {
        return this.mRootView != null ? this.mRootView.findViewById(R.id.pos1Fl) : null;
    }

    /**
     * A plain wrapper; every child view is found through findViewById on itemView during bind.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
