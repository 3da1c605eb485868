/*
 * Shows an image whose bottom edge can be blurred, plus a text view, inside a rounded frame
 * layout. The constructor inflates the layout into this view and resolves the blur band height
 * once. Each loader passes a URL and the inflated image view to ImageHelper, and the text setters
 * act only on the text view.
 */
package com.torrono.ott.blkg.biz.dynamic.widget;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.ott.blkg.views.RoundAngleFrameLayout;
import com.torrono.tv.lib.core.config.BaseConfig;

import org.jetbrains.anko.DimensionsKt;

public final class BlurTextImageView extends RoundAngleFrameLayout {
    /**
     * Pixel height of the blurred band, read once from the px40 dimension and passed to every
     * blurred load.
     */
    private final int blurHeight;

    // Kotlin default-argument bridge: bit 1 defaults attrs, bit 2 defaults defStyleAttr
    public BlurTextImageView(Context context, AttributeSet attrs, int defStyleAttr, int defaultMask, DefaultConstructorMarker marker) {
        this(context, (defaultMask & 2) != 0 ? (AttributeSet) null : attrs, (defaultMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public BlurTextImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Read before inflating because the loaders need the height, and they can only be called
        // once construction has finished.
        blurHeight = DimensionsKt.dimen(getContext(), R.dimen.px40);
        LayoutInflater.from(context).inflate(R.layout.view_blur_text_image, this);
    }

    public BlurTextImageView(@NonNull Context context) {
        this(context, null, 0);
    }

    public BlurTextImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void loadBg(@NonNull String url) {
        // Blurs a bottom band blurHeight pixels high; the 10 is passed to ImageHelper unchanged.
        ImageHelper.INSTANCE.loadBottomBlur(getContext(), url, blurHeight, 10, (ImageView) findViewById(R.id.imageView));
    }

    private void loadBgExit(@NonNull String url) {
        // Like loadBg, but also passes three dimension resource ids, not pixel values, to the
        // loader that handles corners.
        ImageHelper.INSTANCE.loadBottomBlurWithCorner(getContext(), url, blurHeight, 10, (ImageView) findViewById(R.id.imageView), R.dimen.px6, R.dimen.px220, R.dimen.px220);
    }

    public final void loadNorBg(@NonNull String url) {
        // Loads the full image with no blur.
        ImageHelper.INSTANCE.load(getContext(), url, (ImageView) findViewById(R.id.imageView));
    }

    public final void loadBgBySubPath(@NonNull String subPath) {
        // Plain concatenation adds no separator: a base of "/img/" and subPath "a.png" give
        // "/img/a.png", and a base without a trailing slash would run into the name.
        loadBg(BaseConfig.BASE_PATH + subPath);
    }

    public final void setBottomText(@NonNull String t) {
        TextView textView = (TextView) findViewById(R.id.textView);
        // Throws if the inflated layout has no view with the textView id.
        Intrinsics.checkExpressionValueIsNotNull(textView, "textView");
        textView.setText(t);
    }

    public final void setTextSelected(boolean isSelected) {
        TextView textView = (TextView) findViewById(R.id.textView);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textView");
        // Changes only the selected state of the text view; the image keeps its state.
        textView.setSelected(isSelected);
    }
}
