/*
 * Inflates a circular image and a text view into this frame layout, gives the image the
 * scale-and-cursor focus behaviour of C10bScaleCursorAdapter, and sends clicks on the image to an
 * optional callback. The click path is a lambda wrapper that reads clickListener only when a click
 * happens. So setClickListener can be called at any time after construction, and while the
 * listener is null a click does nothing.
 */
package com.torrono.ott.blkg.biz.dynamic.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.torrono.ott.blkg.R;
import com.torrono.kalaok2.widget.CircleImageView;

public final class CircleImageAndRoundTextView extends FrameLayout {
    // Kotlin default-argument bridge: bit 1 defaults attrs, bit 2 defaults defStyleAttr
    public CircleImageAndRoundTextView(Context context, AttributeSet attrs, int defStyleAttr, int defaultMask, DefaultConstructorMarker marker) {
        this(context, (defaultMask & 2) != 0 ? (AttributeSet) null : attrs, (defaultMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public CircleImageAndRoundTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.view_circle_image_and_round_text, this);

        CircleImageView imageView = (CircleImageView) findViewById(R.id.imageView);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "imageView");
        // Each instance creates its own adapter, and with it its own cursor helper.
        imageView.setOnFocusChangeListener(new C10bScaleCursorAdapter(context));

        CircleImageView imageView1 = (CircleImageView) findViewById(R.id.imageView);
        Intrinsics.checkExpressionValueIsNotNull(imageView1, "imageView");

        // Reads the listener through the getter on every click instead of capturing it, so a later
        // set or clear takes effect.
        final class ClickFunction extends Lambda<Unit> implements Function1<View, Unit> {
            @Override
            public final Unit invoke(View view) {
                Function0<Unit> clickListener = CircleImageAndRoundTextView.this.getClickListener();
                if (clickListener != null) {
                    Unit result = (Unit) clickListener.invoke();
                }
                return Unit.INSTANCE;
            }

            ClickFunction() {
                super(1);
            }
        }

        final Function1 b_ = (Function1) (new ClickFunction());
        imageView1.setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                // The wrapper always returns Unit.INSTANCE, so this null check never throws.
                Intrinsics.checkExpressionValueIsNotNull(b_.invoke(v), "invoke(...)");
            }
        });
    }

    public CircleImageAndRoundTextView(@NonNull Context context) {
        this(context, null, 0);
    }

    @Nullable
    private Function0<Unit> clickListener;

    @Nullable
    public final Function0<Unit> getClickListener() {
        return clickListener;
    }

    public final void setClickListener(@Nullable Function0<Unit> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks the view up on every call; findViewById gives null if the layout has no view with that
     * id.
     */
    public final CircleImageView getCircleImageView() {
        return (CircleImageView) findViewById(R.id.imageView);
    }

    public CircleImageAndRoundTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
