package com.torrono.ott.blkg.biz.dynamic.widget;

import a.f.a.a_2;
import a.f.a.b_2;
import a.f.b.g;
import a.f.b.k;
import a.f.b.l;
import a.t;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.views.CircleImageView;

/**
 * Circular image inside a layout with round text; clicking the image calls the optional
 * clickListener.
 */
public final class CircleImageAndRoundTextView extends FrameLayout {
    // Kotlin default-argument bridge: bit 1 defaults attrs, bit 2 defaults defStyleAttr
    public CircleImageAndRoundTextView(Context context, AttributeSet attrs, int defStyleAttr, int defaultMask, g marker) {
        this(context, (defaultMask & 2) != 0 ? (AttributeSet) null : attrs, (defaultMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public CircleImageAndRoundTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.view_circle_image_and_round_text, (ViewGroup) this);

        CircleImageView imageView = (CircleImageView) findViewById(R.id.imageView);
        k.a(imageView, "imageView");
        // Each instance gets its own C10bScaleCursorAdapter, so the image enlarges and shows a
        // cursor when it gains focus.
        imageView.setOnFocusChangeListener((View.OnFocusChangeListener) new C10bScaleCursorAdapter(context));

        CircleImageView imageView1 = (CircleImageView) findViewById(R.id.imageView);
        k.a(imageView1, "imageView");

        final class ClickFunction extends l implements b_2<View, t> {
            @Override
            public final t invoke(View view) {
                a_2<t> clickListener = CircleImageAndRoundTextView.this.getClickListener();
                // clickListener is read at click time, so it can be set or replaced after
                // construction; when it is null a click does nothing.
                if (clickListener != null) {
                    t result = (t) clickListener.invoke();
                }
                return t.a;
            }

            ClickFunction() {
                super(1);
            }
        }

        final b_2 b_ = (b_2) (new ClickFunction());
        imageView1.setOnClickListener((OnClickListener) (new OnClickListener() {
            public final void onClick(View v) {
                k.a(b_.invoke(v), "invoke(...)");
            }
        }));
    }

    public CircleImageAndRoundTextView(@NonNull Context context) {
        this(context, null, 0);
    }

    @Nullable
    private a_2<t> clickListener;

    @Nullable
    public final a_2<t> getClickListener() {
        return clickListener;
    }

    public final void setClickListener(@Nullable a_2<t> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looked up on every call; returns the same image that the focus and click listeners were
     * attached to in the constructor.
     */
    public final CircleImageView getCircleImageView() {
        return (CircleImageView) findViewById(R.id.imageView);
    }

    public CircleImageAndRoundTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
