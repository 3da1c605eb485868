/*
 * Plays a repeating arrow animation on an ImageView. The constructor hands this view, a lazily
 * built array of 40 drawable frame ids, the number 40 and true to FrameAnimation, which then
 * drives the frames. The array is created on first read through a Kotlin lazy delegate, and that
 * read happens during construction.
 */
package com.torrono.ott.blkg.biz.dynamic.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.views.FrameAnimation;

public final class BottomArrowView extends ImageView {
    // Kotlin default-argument bridge: bit 1 defaults attrs, bit 2 defaults defStyleAttr
    public BottomArrowView(Context context, AttributeSet attrs, int defStyleAttr, int defaultMask, DefaultConstructorMarker marker) {
        // Only a set bit clears an argument: a mask of 6 gives null attrs and a style of 0, while
        // a mask of 0 keeps both as passed in.
        this(context, (defaultMask & 2) != 0 ? (AttributeSet) null : attrs, (defaultMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public BottomArrowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Java runs field initializers after super() and before this body, so
        // arrowFrameArrayDelegate is already set when getArrowFrameArray reads it here. The
        // FrameAnimation is not kept in a field; only its constructor runs here.
        new FrameAnimation((ImageView) this, getArrowFrameArray(), 40, true);
    }

    /**
     * Reaches the three-argument constructor with null attrs and style 0, so the animation starts
     * the same way in every constructor.
     */
    public BottomArrowView(@NonNull Context context) {
        this(context, null, 0);
    }

    public BottomArrowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the frame id array on first access only; LazyKt.lazy guards that first build with a
     * lock, so each view gets exactly one array.
     */
    private final Lazy arrowFrameArrayDelegate = LazyKt.lazy(new Function0<int[]>() {
        @Override
        public final int[] invoke() {
            // Frames in play order, frame_arrow_0 to frame_arrow_39, 40 in all; adding or removing
            // an id changes the length of one cycle.
            return new int[]{
                    R.drawable.frame_arrow_0,
                    R.drawable.frame_arrow_1,
                    R.drawable.frame_arrow_2,
                    R.drawable.frame_arrow_3,
                    R.drawable.frame_arrow_4,
                    R.drawable.frame_arrow_5,
                    R.drawable.frame_arrow_6,
                    R.drawable.frame_arrow_7,
                    R.drawable.frame_arrow_8,
                    R.drawable.frame_arrow_9,
                    R.drawable.frame_arrow_10,
                    R.drawable.frame_arrow_11,
                    R.drawable.frame_arrow_12,
                    R.drawable.frame_arrow_13,
                    R.drawable.frame_arrow_14,
                    R.drawable.frame_arrow_15,
                    R.drawable.frame_arrow_16,
                    R.drawable.frame_arrow_17,
                    R.drawable.frame_arrow_18,
                    R.drawable.frame_arrow_19,
                    R.drawable.frame_arrow_20,
                    R.drawable.frame_arrow_21,
                    R.drawable.frame_arrow_22,
                    R.drawable.frame_arrow_23,
                    R.drawable.frame_arrow_24,
                    R.drawable.frame_arrow_25,
                    R.drawable.frame_arrow_26,
                    R.drawable.frame_arrow_27,
                    R.drawable.frame_arrow_28,
                    R.drawable.frame_arrow_29,
                    R.drawable.frame_arrow_30,
                    R.drawable.frame_arrow_31,
                    R.drawable.frame_arrow_32,
                    R.drawable.frame_arrow_33,
                    R.drawable.frame_arrow_34,
                    R.drawable.frame_arrow_35,
                    R.drawable.frame_arrow_36,
                    R.drawable.frame_arrow_37,
                    R.drawable.frame_arrow_38,
                    R.drawable.frame_arrow_39
            };
        }
    });
    /**
     * Kotlin property metadata for the delegated arrowFrameArray; the lazy value does not depend
     * on it.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BottomArrowView.class), "arrowFrameArray", "getArrowFrameArray()[I"))};

    /**
     * The first call runs the initializer, and every later call returns that same cached array.
     */
    private final int[] getArrowFrameArray() {
        Lazy arrowFrameArrayDelegate = this.arrowFrameArrayDelegate;
        KProperty property = $$delegatedProperties[0];
        return (int[]) arrowFrameArrayDelegate.getValue();
    }
}
