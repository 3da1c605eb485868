/*
 * Shows a loading indicator: a layout that fills its parent and centres a 100dp square image
 * playing the loading animation. Each constructor builds the child views in code through init.
 */
package com.torrono.kalaok2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torrono.kalaok2.R;
import com.torrono.ott.lib.universal.common.util.DisplayUtil;

public class MyProgressBar extends RelativeLayout {
	
	@SuppressLint("NewApi")
	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyProgressBar(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * All three constructors call this, so the child views exist however the view is created,
	 * whether from XML or in code.
	 */
	private void init(Context context){
		//1.构造一个居中的旋转加载图标，并设置相应参数，添加到当前布局中
		ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(vlp);

        LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(context);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(rlp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout);
        
        // The size is converted from dp to pixels so the icon keeps the same physical size across
        // screen densities.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 100f), DisplayUtil.dip2px(context, 100f));
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(llp);
        imageView.setImageResource(R.drawable.loading);
        linearLayout.addView(imageView);
        
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.loading);
        // The animation is attached to the image and started at once, so the icon animates as soon
        // as it is drawn.
        imageView.setAnimation(loadAnimation);
        loadAnimation.start();
	}

}
