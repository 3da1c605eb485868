/*
 * A fixed-size tile that stacks a source image under a translucent color overlay. The overlay runs
 * the alpha_anim animation when the tile gains focus, or when startAnim is called, and stops on
 * focus loss or cancelAnim. The source image can come from a Drawable, a resource id or a URL
 * loaded in the background. ImageScrollView's adapter uses startAnim and cancelAnim to highlight
 * the selected thumbnail.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.util.AsyncLoadImgTask;

public class ImageAlphaAnimView extends FrameLayout {

	private Context mContext;
	/**
	 * In a FrameLayout, the child added later is drawn on top, so mAlphaImageView must be added
	 * after mSrcImageView.
	 */
	private ImageView mSrcImageView,mAlphaImageView;//mAlpha要在mSrc上方
	private Animation anim;
	public ImageAlphaAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	public ImageAlphaAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public ImageAlphaAnimView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	
	private void init(){
		// Both images share one size taken from the px160 and px100 dimension resources, so the
		// overlay covers the source image exactly.
		LayoutParams lp = new LayoutParams((int)getResources().getDimension(R.dimen.px160),(int)getResources().getDimension(R.dimen.px100));
		mSrcImageView = new ImageView(mContext);
		mAlphaImageView = new ImageView(mContext);
		mSrcImageView.setLayoutParams(lp);
		mAlphaImageView.setLayoutParams(lp);
		
		mSrcImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		mAlphaImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		mSrcImageView.setImageResource(R.drawable.homepage_default_small);
		mAlphaImageView.setImageDrawable(new ColorDrawable(Color.argb(55, 55, 55, 55)));

		this.addView(mSrcImageView);
		this.addView(mAlphaImageView);
		anim = AnimationUtils.loadAnimation(mContext, R.anim.alpha_anim);
		// setAnimation only attaches the animation. It is started and cancelled by the focus
		// listener below or by startAnim.
		mAlphaImageView.setAnimation(anim);
		this.setOnFocusChangeListener(new OnFocusChangeListener() {//监听焦点
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					anim.start();
				}else{
					anim.cancel();
				}
			}
		});
		
	}
	
	public void startAnim(){
		if(anim!=null){
			mAlphaImageView.startAnimation(anim);
		}
	}
	
	public void cancelAnim(){
		if(anim!=null){
			mAlphaImageView.clearAnimation();
		}
	}
	
	public void setImgDrawable(Drawable drawable){
		mSrcImageView.setImageDrawable(drawable);
	}
	
	/**
	 * Hands the URL to AsyncLoadImgTask together with the source ImageView, so the image appears
	 * once the task finishes, and the current image stays until then.
	 */
	public void setImgDrawable(String drawableUrl){
		new AsyncLoadImgTask(mContext, mSrcImageView).execute(drawableUrl);
	}
	
	public void setImgResource(int resId){
		mSrcImageView.setImageResource(resId);
	}
	
	public void setAlphaColor(int argb){
		mAlphaImageView.setImageDrawable(new ColorDrawable(argb));
	}
	
	/**
	 * Padding shrinks the overlay inside the tile, leaving a border of the source image uncovered.
	 */
	public void setAlphaImageViewPadding(int left,int top,int right,int bottom){
		mAlphaImageView.setPadding(left, top, right, bottom);
	}
}
