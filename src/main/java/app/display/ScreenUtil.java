/*
 * Scales layout values to the current screen, treating 1280 by 720 pixels as the reference size.
 */
package app.display;

import android.util.DisplayMetrics;

import app.core.AppContext;

public class ScreenUtil {
	public static float scaleHeight(float baseValue) {
		DisplayMetrics dm = AppContext.getContext().getResources().getDisplayMetrics();
		// E.g. a 1080-pixel-high screen gives factor 1.5, so 20 becomes 30; screens under 720
		// pixels shrink values.
		float factor = dm.heightPixels / 720f;
		return baseValue * factor;
	}

	public static float scaleWidth(float baseValue) {
		DisplayMetrics dm = AppContext.getContext().getResources().getDisplayMetrics();
		float factor = dm.widthPixels / 1280f;
		return baseValue * factor;
	}	
}
