/*
 * A GridView that always reports touch mode, so the grid acts as if in touch mode whatever input
 * the device is really using.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewInTouchMode extends GridView {

	public GridViewInTouchMode(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GridViewInTouchMode(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewInTouchMode(Context context) {
		super(context);
	}
	
	@Override
	public boolean isInTouchMode() {//始终按触摸模式处理
		return true;
	}
}
