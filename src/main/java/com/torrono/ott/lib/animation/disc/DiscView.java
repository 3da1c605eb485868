/*
 * Builds a disc from a background view with a cover image inset in its middle, with sizes given in
 * design units and converted through DisplayUtil.dimen2px. init must run before setCoverUrl,
 * because init creates the ImageView that Glide loads into.
 */
package com.torrono.ott.lib.animation.disc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.torrono.ott.lib.animation.R;
import com.torrono.ott.lib.universal.common.util.DisplayUtil;

public class DiscView extends RelativeLayout {

    private View ivMusicDiscBg;
    private ImageView ivCover;

    public DiscView(Context context) {
        this(context, null);
    }

    public DiscView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(int width , int height) {
        ivMusicDiscBg = new View(getContext());
        ivMusicDiscBg.setBackgroundResource(R.drawable.music_disc_bg);

        RelativeLayout.LayoutParams musicDiscLp = new RelativeLayout.LayoutParams(dimen2px(width), dimen2px(height));

        ivCover = new ImageView(getContext());
        // The cover takes 37% of the size with a 31.5% margin, so in design units 0.315 + 0.37 +
        // 0.315 spans the full width; a width of 200 gives a 74 cover with 63 on each side.
        LayoutParams coverLp = new LayoutParams(dimen2px((float) (width * 0.37)), dimen2px((float) (height * 0.37)));
        coverLp.setMargins(dimen2px((float) (width * 0.315)), dimen2px((float) (width * 0.315)), 0, 0);

        addView(ivMusicDiscBg, musicDiscLp);
        addView(ivCover, coverLp);
    }

    public void setCoverUrl(String url) {
        // The image is centre-cropped and then passed through CircleTransform before it reaches
        // the cover view.
        Glide.with(getContext()).load(url).centerCrop()
                .transform(new CircleTransform(getContext())).into(ivCover);
    }

    public int dimen2px(float dimension) {
        return DisplayUtil.dimen2px(getContext(), dimension);
    }
}
