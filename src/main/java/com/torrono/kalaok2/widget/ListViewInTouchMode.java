/*
 * ListView whose isInTouchMode always returns true, so any ListView code that consults it behaves
 * as in touch mode, whatever the actual input mode.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewInTouchMode extends ListView {
	
	public ListViewInTouchMode(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListViewInTouchMode(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewInTouchMode(Context context) {
		super(context);
	}
	
	// always report touch mode
	@Override
	public boolean isInTouchMode() {
		return true;
	}

}
