/*
 * A focusable TV tile that stacks a shadow, a background and a person ImageView inside one
 * FrameLayout, swapping a still person image for a frame animation when focus arrives. All child
 * sizes come from mDefaultWidth and mDefaultHeight, which onMeasure refreshes from exact measure
 * specs before the measure helpers turn them into layout params. onFocusChanged adds the shadow,
 * enlarges the children and starts frameAnim, and reverses this on focus loss. The set and add
 * animation methods rebuild frameAnim from scratch, and switchPlay carries over whether it was
 * running. recycledView frees bitmaps, and mResFrames marks resource frames to skip.
 */
package com.torrono.tv.lib.component.cartoon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrono.tv.lib.component.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CartoonView extends FrameLayout {

    private ImageView backgroundImage;
    private ImageView personImage;
    private ImageView shadowImage;
    /**
     * Base width in pixels for every child size; onMeasure replaces it when the width spec is
     * EXACTLY, otherwise this starting value stays in use.
     */
    private int mDefaultWidth = 138;
    private int mDefaultHeight = 159;
    /**
     * Background size factor while focused, e.g. 138 * 1.1 = 151.8, cast to 151 wide and centered
     * with a left margin of -(151 - 138) / 2 = -6.
     */
    private float mFocusScaleSize = 1.1f;
    /**
     * Person size factors used only by measurePerson(true): 138 * 1.2 = 165 wide and 159 * 1.1 =
     * 174 high, giving margins of -13 and -7.
     */
    private final double mPersonWidthScaleSize = 1.2;
    private final double mPersonHeightScaleSize = 1.1;
    private AnimationDrawable frameAnim;
    /**
     * Extra pixels added to both shadow sides; half of it becomes a negative margin so the shadow
     * stays centered, e.g. 40 gives 178 x 199 at -20, -20.
     */
    private int mShadowWidth = 40;
    private int mDuration = 200;
    private boolean isOneShot;
    private Bitmap mBackground;
    private int mAnimlist;
    /**
     * Highest index placed in mListData; addAnim calls without an index use mMaxIndex + 1, so the
     * first such call fills slot 1 and slot 0 is filled only when passed explicitly.
     */
    private int mMaxIndex = 0;
    private Bitmap unFocusPersonImage;
    /**
     * Index-to-frame slots shared by the addAnim methods; each rebuild walks 0..mMaxIndex and
     * skips empty slots.
     */
    private Map<Integer,Drawable> mListData = new HashMap<Integer, Drawable>();
    /**
     * Frames loaded from resources, checked by releaseAnimationDrawable so their bitmaps are never
     * recycled.
     */
    private final Set<Drawable> mResFrames = new HashSet<Drawable>();

    public CartoonView(@NonNull Context context) {
        this(context, null);
    }

    public CartoonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartoonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attribute defaults are the field initializers, so an unset attribute leaves the coded
        // value.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CartoonView);
        mFocusScaleSize = ta.getFloat(R.styleable.CartoonView_focusScaleSize, mFocusScaleSize);
        int background = ta.getResourceId(R.styleable.CartoonView_background, 0);
        int defaultImage = ta.getResourceId(R.styleable.CartoonView_defaultImage, 0);
        mAnimlist = ta.getResourceId(R.styleable.CartoonView_anim, 0);
        mShadowWidth = ta.getInt(R.styleable.CartoonView_shadowWidth, mShadowWidth);
        isOneShot = ta.getBoolean(R.styleable.CartoonView_oneShot, isOneShot);
        ta.recycle();

        // The bitmaps are decoded before init because init installs them on the child views.
        if (background != 0) {
            mBackground = BitmapFactory.decodeResource(getResources(), background);
        }
        if (defaultImage != 0) {
            unFocusPersonImage = BitmapFactory.decodeResource(getResources(), defaultImage);
        }
        init();

        // Focusable in touch mode as well, so focus and the animation it triggers also work
        // outside key navigation.
        setFocusable(true);
        setFocusableInTouchMode(true);

    }

    public void init() {
        // The shadow is created and sized here but only added as a child on focus gain.
        shadowImage = new ImageView(getContext());
        measureShadow();
        shadowImage.setBackgroundResource(R.drawable.cartoon_shadow_image);

        backgroundImage = new ImageView(getContext());
        measureBackground();
        setBackground(mBackground);
        // Background is added before the person, so the person is drawn on top.
        addView(backgroundImage);

        // Only an animation-list resource is accepted; its frames are recorded in mResFrames
        // because they come from resources.
        if (mAnimlist != 0 && ContextCompat.getDrawable(getContext(), mAnimlist) instanceof AnimationDrawable) {
            frameAnim = (AnimationDrawable) ContextCompat.getDrawable(getContext(), mAnimlist);
            for (int i = 0; i < frameAnim.getNumberOfFrames(); i++) {
                mResFrames.add(frameAnim.getFrame(i));
            }
        }
        personImage = new ImageView(getContext());
        measurePerson(false);
        if (unFocusPersonImage != null) {
            setImageBackgroundDrawable(personImage, new BitmapDrawable(getResources(), unFocusPersonImage));
        }
        addView(personImage);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // All three views exist only after init, so this guards callbacks that arrive before that.
        if (shadowImage != null && backgroundImage != null && personImage != null) {
            if (gainFocus) {
                // Without an animation nothing changes on focus gain, so the tile keeps its
                // unfocused look.
                if (frameAnim != null) {
                    // Index 0 puts the shadow beneath the background and person.
                    addView(shadowImage, 0);
                    // measureBackground chooses the enlarged branch from isFocused(), which
                    // already reports the new focus state in this callback.
                    measureBackground();
                    backgroundImage.setBackgroundResource(R.drawable.cartoon_focus_bg);
                    measurePerson(true);
                    setImageBackgroundDrawable(personImage, frameAnim);
                    // This scale is applied on top of the enlarged layout params from
                    // measurePerson(true).
                    personImage.setScaleX(1.1f);
                    personImage.setScaleY(1.1f);
                    if (frameAnim != null) {
                        frameAnim.start();
                    }
                }
            } else {
                // Removing a shadow that was never added is harmless, so this runs on every focus
                // loss.
                removeView(shadowImage);
                measureBackground();
                setBackground(mBackground);
                measurePerson(false);
                // The still image and unscaled size come back only when an animation with frames
                // exists.
                if (frameAnim != null && frameAnim.getNumberOfFrames() > 0) {
                    setImageBackgroundDrawable(personImage, new BitmapDrawable(getResources(), unFocusPersonImage));
                    personImage.setScaleX(1f);
                    personImage.setScaleY(1f);
                    frameAnim.stop();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Only exact sizes are adopted; AT_MOST and UNSPECIFIED keep the previous base size,
        // initially 138 x 159.
        if (widthMode == MeasureSpec.EXACTLY) {
            mDefaultWidth = widthSize;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            mDefaultHeight = heightSize;
        }
        measureShadow();
        measureBackground();
        // While focused with an animation, the person keeps the size set on focus gain.
        measurePerson(isFocused() && frameAnim != null);
        // The measured size is the base size, replacing whatever super.onMeasure computed.
        setMeasuredDimension(mDefaultWidth, mDefaultHeight);
    }

    /***
     * 测量阴影
     */
    private void measureShadow() {
        if (shadowImage != null) {
            FrameLayout.LayoutParams params = null;
            // Existing params are reused so other fields set on them are kept; size and margins
            // are recomputed either way.
            if (shadowImage.getLayoutParams() == null) {
                params = new FrameLayout.LayoutParams(mDefaultWidth + mShadowWidth, mDefaultHeight + mShadowWidth);
            } else {
                params = (FrameLayout.LayoutParams) shadowImage.getLayoutParams();
            }
            params.width = mDefaultWidth + mShadowWidth;
            params.height = mDefaultHeight + mShadowWidth;
            params.leftMargin = -(mShadowWidth / 2);
            params.topMargin = -(mShadowWidth / 2);
            shadowImage.setLayoutParams(params);
        }
    }

    /***
     * 测量背景
     */
    private void measureBackground() {
        if (backgroundImage != null) {
            FrameLayout.LayoutParams layoutParams = null;
            // When unfocused, fresh params reset the size and clear the negative margins left from
            // the focused state.
            if (backgroundImage.getLayoutParams() == null || !isFocused()) {
                layoutParams = new FrameLayout.LayoutParams(mDefaultWidth, mDefaultHeight);
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = 0;
            } else {
                layoutParams = (FrameLayout.LayoutParams) backgroundImage.getLayoutParams();
                layoutParams.width = (int) (mDefaultWidth * mFocusScaleSize);
                layoutParams.height = (int) (mDefaultHeight * mFocusScaleSize);
                layoutParams.topMargin = -(layoutParams.height - mDefaultHeight) / 2;
                layoutParams.leftMargin = -(layoutParams.width - mDefaultWidth) / 2;
            }
            backgroundImage.setLayoutParams(layoutParams);
        }
    }

    /***
     * 测量人物
     */
    private void measurePerson(boolean isFocus) {

        if (personImage != null) {
            FrameLayout.LayoutParams layoutParams = null;
            // true applies the separate person factors; onMeasure passes true only while focused
            // with an animation.
            if (isFocus) {
                if (personImage.getLayoutParams() == null) {
                    layoutParams = new FrameLayout.LayoutParams((int) (mDefaultWidth * mPersonWidthScaleSize), (int) (mDefaultHeight * mPersonHeightScaleSize));
                } else {
                    layoutParams = (FrameLayout.LayoutParams) personImage.getLayoutParams();
                    layoutParams.width = (int) (mDefaultWidth * mPersonWidthScaleSize);
                    layoutParams.height = (int) (mDefaultHeight * mPersonHeightScaleSize);
                }
                layoutParams.topMargin = -(layoutParams.height - mDefaultHeight) / 2;
                layoutParams.leftMargin = -(layoutParams.width - mDefaultWidth) / 2;
                personImage.setLayoutParams(layoutParams);
            } else {
                // Same rule as measureBackground: unfocused means base size with zero margins.
                if (personImage.getLayoutParams() == null || !isFocused()) {
                    layoutParams = new FrameLayout.LayoutParams(mDefaultWidth, mDefaultHeight);
                    layoutParams.topMargin = 0;
                    layoutParams.leftMargin = 0;
                } else {
                    // Reached when focused without an animation, so the person grows by
                    // mFocusScaleSize like the background.
                    layoutParams = (FrameLayout.LayoutParams) personImage.getLayoutParams();
                    layoutParams.width = (int) (mDefaultWidth * mFocusScaleSize);
                    layoutParams.height = (int) (mDefaultHeight * mFocusScaleSize);
                    layoutParams.topMargin = -(layoutParams.height - mDefaultHeight) / 2;
                    layoutParams.leftMargin = -(layoutParams.width - mDefaultWidth) / 2;
                }
                personImage.setLayoutParams(layoutParams);
            }
        }
    }

    /***
     * 修改焦点缩放比例
     *
     * @param focusScaleSize
     */
    public void setFocusScaleSize(float focusScaleSize) {
        // Takes effect the next time measureBackground or measurePerson runs, such as the next
        // measure or focus change.
        this.mFocusScaleSize = focusScaleSize;
    }

    /***
     * 设置阴影大小
     *
     * @param width
     */
    public void setShadowWidth(int width) {
        this.mShadowWidth = width;
        // Relies on the params that init's measureShadow already attached to shadowImage.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shadowImage.getLayoutParams();
        layoutParams.width = mDefaultWidth + mShadowWidth;
        layoutParams.height = mDefaultHeight + mShadowWidth;
        layoutParams.leftMargin = -(mShadowWidth / 2);
        layoutParams.topMargin = -(mShadowWidth / 2);
        shadowImage.setLayoutParams(layoutParams);
    }

    /***
     * 设置背景
     *
     * @param resId
     */
    public void setBackground(int resId) {
        // Before init there is no background view, so the resource is not decoded at all.
        if (backgroundImage != null) {
            setBackground(BitmapFactory.decodeResource(getResources(), resId));
        }
    }

    public void setBackground(Bitmap background) {
        // Stored even without a view so focus loss can restore it later.
        this.mBackground = background;
        if (backgroundImage != null) {
            BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), background);
            setImageBackgroundDrawable(backgroundImage, drawable);
        }
    }

    /***
     * 切换播放状态
     */
    private void switchPlay(boolean isRunning) {
        // Restores the state captured before a rebuild: a running animation continues on the new
        // frameAnim, otherwise the person shows the still image.
        if (isRunning) {
            setImageBackgroundDrawable(personImage, frameAnim);
            if (frameAnim != null) {
                frameAnim.start();
            }
        } else {
            setImageBackgroundDrawable(personImage, new BitmapDrawable(getResources(), unFocusPersonImage));
        }
    }

    /***
     * 获得最大序列帧 和index 对比
     *
     * @param index
     * @return
     */
    private int getMaxIndex(int index) {
        // Keeps the largest index seen, e.g. mMaxIndex 3 with index 1 stays 3, with index 5
        // becomes 5.
        return mMaxIndex > index ? mMaxIndex : index;
    }

    /***
     * 判断是否在播放
     *
     * @return
     */
    private boolean isRunning() {
        return frameAnim != null && frameAnim.isRunning();
    }

    /***
     * 设置序列帧 可重置
     *
     * @param list
     */
    public void setAnimReslist(List<Integer> list) {
        // An empty or null list leaves the current animation untouched.
        if (list == null || list.size() == 0) {
            return;
        }
        boolean tmpBoolean = isRunning();
        // Replaces the whole animation; mListData is not touched, so a later addAnim call rebuilds
        // from the map and drops these frames.
        frameAnim = new AnimationDrawable();
        for (int resId : list) {
            Drawable resFrame = getResources().getDrawable(resId);
            mResFrames.add(resFrame);
            frameAnim.addFrame(resFrame, mDuration);
        }
        // One-shot and duration are read at build time, so changing them affects only animations
        // built afterwards.
        frameAnim.setOneShot(isOneShot);
        switchPlay(tmpBoolean);

    }

    /***
     * 动态添加序列里
     *
     * @param resId
     */
    public void addAnimRes(Integer resId) {
        addAnimRes(resId, mMaxIndex + 1);
    }

    /**
     * 动态添加序列里
     *
     * @param resId
     * @param index
     */
    public void addAnimRes(Integer resId, int index) {
        // A zero id is ignored because zero is never a valid resource id.
        if (resId == 0) {
            return;
        }
        mMaxIndex = getMaxIndex(index);
        Drawable resFrame = getResources().getDrawable(resId);
        mResFrames.add(resFrame);
        // Putting an index that is already used replaces that frame; an index below 0 is stored
        // but never reached by the rebuild loop.
        mListData.put(index, resFrame);
        boolean tmpBoolean = isRunning();
        frameAnim = new AnimationDrawable();
        // The animation is rebuilt from every slot in index order, e.g. slots 0 and 2 filled with
        // mMaxIndex 2 give two frames.
        for (int i = 0; i <= mMaxIndex; i++) {
            Drawable drawable = mListData.get(i);
            if (drawable != null)
                frameAnim.addFrame(drawable, mDuration);

        }
        frameAnim.setOneShot(isOneShot);
        switchPlay(tmpBoolean);
    }

    /***
     * 设置Drawable序列帧 可重置
     *
     * @param list
     */
    public void setAnimDrawablelist(List<Drawable> list) {
        // Empty or null lists are ignored, as in setAnimReslist.
        if (list == null || list.size() == 0) {
            return;
        }
        boolean tmpBoolean = isRunning();
        frameAnim = new AnimationDrawable();
        // Caller drawables are not added to mResFrames, so recycledView recycles those that are
        // BitmapDrawables.
        for (Drawable tmpDrawable : list) {
            frameAnim.addFrame(tmpDrawable, mDuration);
        }
        frameAnim.setOneShot(isOneShot);
        switchPlay(tmpBoolean);
    }

    /***
     * 动态添加序列里
     *
     * @param tmpDrawable
     */
    public void addAnimDrawable(Drawable tmpDrawable) {
        addAnimDrawable(tmpDrawable, mMaxIndex + 1);

    }

    /***
     * 动态添加序列里
     *
     * @param tmpDrawable
     * @param index
     */
    public void addAnimDrawable(Drawable tmpDrawable, int index) {
        // A null frame is ignored and mMaxIndex stays unchanged.
        if (tmpDrawable == null) {
            return;
        }
        mMaxIndex = getMaxIndex(index);
        mListData.put(index, tmpDrawable);
        boolean tmpBoolean = isRunning();
        frameAnim = new AnimationDrawable();
        for (int i = 0; i <= mMaxIndex; i++) {
            Drawable drawable = mListData.get(i);
            if (drawable != null)
                frameAnim.addFrame(drawable, mDuration);

        }
        frameAnim.setOneShot(isOneShot);
        switchPlay(tmpBoolean);
    }

    /***
     * 设置Bitmap序列帧 可重置
     *
     * @param list
     */
    public void setAnimBitmaplist(List<Bitmap> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        boolean tmpBoolean = isRunning();
        frameAnim = new AnimationDrawable();
        // Each bitmap is wrapped as given; recycledView later recycles these bitmaps.
        for (Bitmap bitmap : list) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            frameAnim.addFrame(drawable, mDuration);
        }
        frameAnim.setOneShot(isOneShot);
        switchPlay(tmpBoolean);
    }

    /***
     * 动态添加序列里
     *
     * @param tmpDrawable
     */
    public void addAnimBitmap(Bitmap tmpDrawable) {
        addAnimBitmap(tmpDrawable, mMaxIndex + 1);
    }

    /***
     * 动态添加序列里
     *
     * @param bitMap
     * @param index
     */
    public void addAnimBitmap(Bitmap bitMap, int index) {
        if (bitMap == null) {
            return;
        }
        mMaxIndex = getMaxIndex(index);
        // The wrapped bitmap is not in mResFrames, so recycledView recycles it.
        BitmapDrawable tmpDrawable = new BitmapDrawable(getResources(), bitMap);
        mListData.put(index, tmpDrawable);
        boolean tmpBoolean = isRunning();
        frameAnim = new AnimationDrawable();
        for (int i = 0; i <= mMaxIndex; i++) {
            Drawable drawable = mListData.get(i);
            if (drawable != null)
                frameAnim.addFrame(drawable, mDuration);

        }
        frameAnim.setOneShot(isOneShot);
        switchPlay(tmpBoolean);
    }

    /***
     * 修改序列间隔
     *
     * @param duration
     */
    public void setDuration(int duration) {
        // Only frames added by later set or add calls use the new interval.
        this.mDuration = duration;
    }

    /***
     * 是否是一次播放
     *
     * @param oneShot
     */
    public void setOneShot(boolean oneShot) {
        // Applied at the next rebuild of frameAnim, not to the current one.
        this.isOneShot = oneShot;
    }

    /**
     * 释放图片和序列帧资源
     */
    public void recycledView() {
        // The person background may be frameAnim rather than a bitmap; that case is skipped here
        // and handled by releaseAnimationDrawable.
        releaseImageViewResouce(backgroundImage);
        releaseImageViewResouce(personImage);
        releaseImageViewResouce(shadowImage);
        releaseAnimationDrawable(frameAnim);

    }

    private void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) return;
        Drawable drawable = imageView.getBackground();
        // Only bitmap backgrounds are freed, and an already recycled bitmap is skipped, so calling
        // recycledView twice does not recycle twice.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 释放AnimationDrawable内存
     *
     * @param animationDrawable
     */
    private void releaseAnimationDrawable(AnimationDrawable animationDrawable) {
        if (animationDrawable == null) return;
        // Stopped first so no further frame is drawn from bitmaps about to be recycled.
        animationDrawable.stop();
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            Drawable drawableFrame = animationDrawable.getFrame(i);
            // This also recycles bitmaps still held in mListData, since the frames come from
            // there. Frames loaded from resources share cached bitmaps and are not recycled.
            if (drawableFrame instanceof BitmapDrawable && !mResFrames.contains(drawableFrame)) {
                ((BitmapDrawable) drawableFrame).getBitmap().recycle();
            }
            // Clearing callbacks detaches the frames from the drawable chain so they no longer
            // invalidate the view.
            drawableFrame.setCallback(null);
        }
        animationDrawable.setCallback(null);
    }

    private void setImageBackgroundDrawable(ImageView imageView, Drawable drawable) {
        // A null drawable is ignored and the previous background remains.
        if (drawable != null) {
            // setBackground exists from API 16; older releases use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                imageView.setBackground(drawable);
            } else {
                imageView.setBackgroundDrawable(drawable);
            }
        }
    }

    public void setUnFocusPersonImage(Bitmap unFocusPersonImage) {
        this.unFocusPersonImage = unFocusPersonImage;
        // Shown at once, even while focused, and reused on the next focus loss.
        setImageBackgroundDrawable(personImage, new BitmapDrawable(getResources(), this.unFocusPersonImage));
    }

}
