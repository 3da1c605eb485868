package com.torrono.ott.lib.universal.common.util;

import android.content.Context;

/** Sizes for a TV screen: pages are laid out at 1280 pixels wide. */
public class DisplayUtil {
	private static final float DESIGN_WIDTH = 1280f;

	/** A length of the 1280-wide design, in this screen's pixels. */
	public static int dimen2px(Context context, float value) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		return Math.round(value * width / DESIGN_WIDTH);
	}

	public static int dip2px(Context context, float dip) {
		return Math.round(dip * context.getResources().getDisplayMetrics().density);
	}
}
