/*
 * Hosts a menu of ImageButtons plus a floating ImageView drawn above them. When a button gains
 * focus, it scales up to 1.2 times its size, and the floating view takes its drawable, a focus
 * background and its screen position as margins. When the button loses focus, the animation is
 * cleared. A child click listener can be set before or after addMenuLayout, since both paths
 * attach it. startAnim relies on addMenuLayout having already added the floating view to this
 * layout.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.util.AndroidUtils;

public class PlayerMenuView extends RelativeLayout {
	
	private ViewGroup mMenuLayout;
	private ImageView mFloatingView;
	private ScaleAnimation scaleAnim;
	private View.OnClickListener onClickListener; 
	/**
	 * The scale animation keeps its end state only while it stays attached, so clearing it on
	 * focus loss returns the button to normal size.
	 */
	View.OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				startAnim((ImageButton) v);
			}else {
				v.clearAnimation();
			}
			
		}
	};

	public PlayerMenuView(Context ctx,AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		this.ctx = ctx;
		init();
	}
	
	public PlayerMenuView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		this.ctx = ctx;
		init();
	}
	
	public PlayerMenuView(Context ctx) {
		super(ctx);
		this.ctx = ctx;
		init();
	}
	
	/**
	 * Assigned in each constructor before init runs, because init needs it to build the floating
	 * view.
	 */
	private Context ctx;
	
	private void init(){
		mFloatingView = new ImageView(ctx);
		
	}
	
	/**
	 * Replaces any previous menu, and the floating view is added after it so it draws on top.
	 * Every child must be an ImageButton, or the cast fails.
	 */
	public void addMenuLayout(ViewGroup menuLayout){
		  
		 this.removeAllViews();
		 this.mMenuLayout = menuLayout;
		 this.addView(menuLayout);
		 this.addView(mFloatingView);
		 int len = menuLayout.getChildCount();
		 for (int i = 0; i < len;i++) {
			ImageButton ib = (ImageButton)menuLayout.getChildAt(i);
			menuLayout.getChildAt(i).setOnFocusChangeListener(onFocusChangeListener);
			// If no listener is stored yet, setOnClickChildListener attaches it later to these
			// same children.
			if (onClickListener != null) {
				ib.setOnClickListener(onClickListener);
			}
		 }
		 
	}
	
	/**
	 * Stores the listener for later menus and applies it to the current children. Passing null
	 * clears their click listeners.
	 */
	public void setOnClickChildListener(View.OnClickListener l){
		this.onClickListener = l;
		if (mMenuLayout != null) {
			int len = mMenuLayout.getChildCount();
			 for (int i = 0; i < len;i++) {
				 mMenuLayout.getChildAt(i).setOnClickListener(onClickListener);
			 }
		}
	}
	
	private void startAnim(ImageButton ib){
		System.out.println("start anim!!");
		int[] loc = AndroidUtils.getViewLocation(ib);
		
		if (scaleAnim == null) {
			// Built once and shared by all buttons. It scales from 1 to 1.2 on both axes around an
			// absolute pivot of 50,50 pixels over 200 ms, and fillAfter keeps the enlarged size.
			scaleAnim = new ScaleAnimation(1, 1.2f, 1, 1.2f,50,50);
			scaleAnim.setDuration(200);
			scaleAnim.setFillAfter(true);
		}
		
		mFloatingView.setImageDrawable(ib.getDrawable());
		mFloatingView.setBackgroundResource(R.drawable.angle_focus_shape);
		// These are the RelativeLayout params the floating view received in addMenuLayout; before
		// that call they would be null.
		RelativeLayout.LayoutParams lp = (LayoutParams) mFloatingView.getLayoutParams();
		lp.leftMargin = loc[0];
		lp.topMargin = loc[1];
		mFloatingView.setLayoutParams(lp);
		ib.startAnimation(scaleAnim);
	}
}
