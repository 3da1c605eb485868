/*
 * A loading indicator that shows an image at a set size in the middle of its own area and animates
 * it. The caller may set a drawable resource and a size in dp, then calls start(), which builds
 * the views and starts the animation. With the default drawable, start() plays a view animation
 * loaded from an animation resource. With any other drawable, it starts that drawable's own
 * frames. setAnimationResId and setSize only change anything if they are called before start(),
 * because the values are read only while the views are built.
 */
package com.torrono.lib.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torrono.lib.app.R;
import com.torrono.ott.lib.universal.common.util.DisplayUtil;

/**
 * 自定义ProgressBar
 */
public class MyProgressBar extends RelativeLayout
{

	private Context mContext;

	public MyProgressBar(Context context)
	{
		super(context);
		mContext = context;
	}

	public MyProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
	}

	@SuppressLint("NewApi")
	public MyProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mContext = context;
	}

	private ImageView mImageView;

	/**
	 * Compared by value in start() to choose between the view animation and frame playback.
	 */
	private int mResId = R.drawable.loading;

	// 进度框的大小
	private int mWidth = 100;
	/**
	 * Given in dp, and passed through DisplayUtil.dip2px before use as the image width and height.
	 */
	private int mHeight = 100;

	public void setAnimationResId(int resId)
	{
		this.mResId = resId;
	}

	public void setSize(int width, int height)
	{
		this.mWidth = width;
		this.mHeight = height;
	}

	private void init(Context context)
	{
		mContext = context;

		ViewGroup.LayoutParams viewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		        ViewGroup.LayoutParams.MATCH_PARENT);
		// This view fills its parent, so CENTER_IN_PARENT below centers the image across the whole
		// parent area.
		setLayoutParams(viewLayoutParams);

		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
		        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout = new LinearLayout(context);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		linearLayout.setLayoutParams(relativeLayoutParams);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		addView(linearLayout);

		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
		        DisplayUtil.dip2px(context, mWidth), DisplayUtil.dip2px(context, mHeight));
		mImageView = new ImageView(context);
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		mImageView.setLayoutParams(linearLayoutParams);
		mImageView.setImageResource(mResId);
		linearLayout.addView(mImageView);
	}

	public void start()
	{
		// The views are built here rather than in the constructors, so a size and resource set
		// earlier are applied.
		init(mContext);
		
		if (mResId == R.drawable.loading)
		{
			AnimationSet animSet = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.loading);
			mImageView.setAnimation(animSet);
			animSet.start();
		}
		else
		{
			// The cast throws ClassCastException unless a custom resource is an animation-list
			// drawable.
			AnimationDrawable animationDrawable = (AnimationDrawable) mImageView.getDrawable();
			animationDrawable.start();
		}
	}
}
