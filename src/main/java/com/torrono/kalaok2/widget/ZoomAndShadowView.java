/*
 * A focus highlight view that stacks a source image, a shadow image and a caption in one
 * FrameLayout and plays a short zoom animation on them. The images and caption come from XML
 * attributes, from setters, or from one of the setFocus overloads, which copy content, move this
 * view to a given position and start the zoom. Every setter keeps the value in a field and pushes
 * it into the matching child view, so the getters return what was last set. lostFocus hides the
 * view, drops the zoom and clears the images.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrono.kalaok2.R;

public class ZoomAndShadowView extends FrameLayout {

    private ImageView mSourceIV, mShadowIV;
    private TextView mTextView;
    private Context mContext;
    /**
     * Decides the drawing order of the two image children; it is false unless the XML attribute
     * sets it.
     */
    private boolean shadowOver;
    private Drawable mSourceImg, mBackgroundImg, mShadowImg;
    private String mText;
    private int[] location = new int[2];
    private float zoomStartMultiple = 1.0f,
            zoomEndMultiple = 1.2f;

    private ScaleAnimation scaleAnim;

    public ZoomAndShadowView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public ZoomAndShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Attributes are read by position: 0 is the background of the source view, 1 the source
        // image, 2 the shadow, 3 the shadow-over flag (default true) and 4 the caption.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ZoomAndShadowView);
        mSourceImg = a.getDrawable(1);
        mBackgroundImg = a
                .getDrawable(0);
        mShadowImg = a.getDrawable(2);
        shadowOver = a.getBoolean(3,
                true);
        mText = a.getString(4);
        a.recycle();
        init();

    }

    public ZoomAndShadowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    private void init() {
        mSourceIV = new ImageView(mContext);
        mShadowIV = new ImageView(mContext);
        mTextView = new TextView(mContext);

        mTextView.setTextSize(20);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.BOTTOM);
        // Adds the children here; the images below are applied after the views are attached.
        shadowOver(shadowOver);

        if (null != mSourceImg) {
            mSourceIV.setImageDrawable(mSourceImg);
        }
        if (null != mBackgroundImg) {
            mSourceIV.setBackgroundDrawable(mBackgroundImg);
        }
        if (null != mShadowImg) {
            mShadowIV.setImageDrawable(mShadowImg);
        }
        if (null != mText) {
            mTextView.setText(mText);
        }
        setFocusable(true);
    }

    public void shadowOver(boolean shadow) {
        shadowOver = shadow;
        // Rebuilds the child list each call so that calling it repeatedly does not add the same
        // children twice. A FrameLayout draws later children on top, so when shadow is true the
        // shadow covers the stretched source. When it is false the source sits over the shadow.
        // The caption is added last in both cases, so it is always on top.
        removeAllViews();
        if (shadow) {
            mSourceIV.setScaleType(ScaleType.FIT_XY);
            addView(mSourceIV);
            addView(mShadowIV);
        } else {
            mSourceIV.setScaleType(ScaleType.FIT_CENTER);
            addView(mShadowIV);
            addView(mSourceIV);
        }
        addView(mTextView);
    }

    public boolean isShadowOver() {
        return shadowOver;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void startAnim() {
        // Without a shadow image there is nothing to size or zoom against, so the animation is
        // skipped.
        if (mShadowIV.getDrawable() == null) {
            return;
        }
        // maxint ends as the wider intrinsic width of the source image and its background, or 0
        // when neither is set.
        int maxint = 0;
        if (mSourceIV.getDrawable() != null
                && mSourceIV.getBackground() != null) {
            int temp = mSourceIV.getDrawable().getIntrinsicWidth();
            int temp2 = mSourceIV.getBackground().getIntrinsicWidth();
            if (temp > temp2)
                maxint = temp;
            else
                maxint = temp2;
        } else {
            if (mSourceIV.getDrawable() != null) {
                maxint = mSourceIV.getDrawable().getIntrinsicWidth();
            } else if (mSourceIV.getBackground() != null) {
                maxint = mSourceIV.getBackground().getIntrinsicWidth();
            }
        }
        // Leave room on the right when the shadow is wider than the source image
        if (mShadowIV.getDrawable().getIntrinsicWidth() > maxint) {
            // Example: a shadow 120 px wide and a source 100 px wide give a right margin of 20, so
            // the frame keeps the full shadow width.
            LayoutParams lp = (LayoutParams) mSourceIV.getLayoutParams();
            lp.rightMargin = mShadowIV.getDrawable().getIntrinsicWidth()
                    - maxint;
            mSourceIV.setLayoutParams(lp);
        }

        // The pivot fraction is relative to this view. Example: a source 100 px wide and a shadow
        // 120 px wide give 100 * 0.5 / 120 ≈ 0.417, so the zoom centres on the source's middle and
        // not on the frame's.
        scaleAnim = new ScaleAnimation(zoomStartMultiple, zoomEndMultiple,
                zoomStartMultiple, zoomEndMultiple,
                Animation.RELATIVE_TO_SELF,  mSourceIV.getWidth() * 0.5f / mShadowIV.getWidth(),
                Animation.RELATIVE_TO_SELF,  mSourceIV.getHeight() * 0.5f / mShadowIV.getHeight());
        // The zoom lasts 200 ms, and fill-after keeps the end scale (1.2 by default) until
        // clearAnimation is called.
        scaleAnim.setDuration(200);
        scaleAnim.setFillAfter(true);
        scaleAnim.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        startAnimation(scaleAnim);
    }

    /**
     * Only affects animations started after this call, because startAnim reads the fields when it
     * builds the ScaleAnimation.
     */
    public void setZoomMultiple(float zoomStartMultiple, float zoomEndMultiple){
        this.zoomStartMultiple = zoomStartMultiple;
        this.zoomEndMultiple = zoomEndMultiple;
    }


    /**
     * Copies the other view's content and moves this view to that view's on-screen position. The
     * screen coordinates are used directly as margins inside the parent.
     */
    public void setFocus(ZoomAndShadowView view, int shadowImg) {
        setVisibility(View.VISIBLE);
        Drawable sourceImg = view.getSrcForeground();
        Drawable backgroundImg = view.getSrcBackground();
        String text = view.getText();
        setSrcForeground(sourceImg);
        setSrcBackground(backgroundImg);
        setText(text);
        setShadowImg(shadowImg);

        // Writes into the location field, which may be an array passed earlier to setLocation.
        view.getLocationOnScreen(location);
        // These margins only take effect when the parent is a RelativeLayout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = location[0];
        lp.topMargin = location[1];
        this.setLayoutParams(lp);
        startAnim();

    }

    /**
     * Unlike the other overloads, null drawables here do clear the current images.
     */
    public void setFocus(Drawable sourceImg, Drawable backgroundImg, String text,
            int[] location, Drawable shadowImg) {
        setVisibility(View.VISIBLE);
        setSrcForeground(sourceImg);
        setSrcBackground(backgroundImg);
        setText(text);
        setShadowImg(shadowImg);

        setLocation(location);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = location[0];
        lp.topMargin = location[1];
        this.setLayoutParams(lp);

        startAnim();

    }

    /**
     * A resource id of 0 leaves the current image in place; passing 0 to getDrawable would fail to
     * find a resource. The text is always replaced, even with null.
     */
    public void setFocus(int sourceImg, int backgroundImg, String text,
            int[] location, int shadowImg) {
        setVisibility(View.VISIBLE);
        if (sourceImg != 0) {
            setSrcForeground(sourceImg);
        }
        if (backgroundImg != 0) {
            setSrcBackground(backgroundImg);
        }
        setText(text);
        if (shadowImg != 0) {
            setShadowImg(shadowImg);
        }
        setLocation(location);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = location[0];
        lp.topMargin = location[1];
        this.setLayoutParams(lp);

        startAnim();
    }

    /**
     * clearAnimation also removes the scale that fill-after kept, so the view is back at normal
     * size for the next setFocus. Focusable is set true only in init, so it stays false after
     * this.
     */
    public void lostFocus() {
        this.setFocusable(false);
        setVisibility(View.GONE);

        clearAnimation();
        setSrcForeground((Drawable) null);
        setSrcBackground(null);
        this.setShadowImg(null);
    }

    public void setLocation(int[] location) {
        // Keeps the caller's array itself, so later changes to it are seen here.
        this.location = location;
    }



    public void setSrcBackground(Drawable backgroundImg) {
        this.mBackgroundImg = backgroundImg;
        if(mSourceIV != null) {
            mSourceIV.setBackgroundDrawable(backgroundImg);
        }
    }

    public void setSrcBackground(int backgroundImg) {
        // The id must name an existing drawable; these int overloads do no 0 check.
        setSrcBackground(getResources().getDrawable(backgroundImg));
    }

    public Drawable getSrcBackground() {
        return mBackgroundImg;
    }

    public void setSrcForeground(Drawable sourceImg) {
        mSourceImg = sourceImg;
        if(mSourceIV != null) {
            mSourceIV.setImageDrawable(sourceImg);
        }
    }

    public void setSrcForeground(int sourceImg) {
        setSrcForeground(getResources().getDrawable(sourceImg));
    }

    public Drawable getSrcForeground() {
        return mSourceImg;
    }

    public void setShadowImg(Drawable shadowImg) {
        this.mShadowImg = shadowImg;
        if(mShadowIV != null) {
            mShadowIV.setImageDrawable(shadowImg);
        }
    }

    public void setShadowImg(int shadowImg) {
        setShadowImg(getResources().getDrawable(shadowImg));
    }

    public Drawable getShadowImg() {
        return mShadowImg;
    }

    public void setText(String text) {
        this.mText = text;
        if (mTextView != null) {
            mTextView.setText(text);
            invalidate();
        }
    }

    public ImageView getSourceIV() {
        return mSourceIV;
    }

    public ImageView getShadowIV() {
        return mShadowIV;
    }

    /**
     * The id must name an existing string resource.
     */
    public void setText(int text) {
        setText(getResources().getString(text));
    }

    public String getText() {
        return mText;
    }
}
