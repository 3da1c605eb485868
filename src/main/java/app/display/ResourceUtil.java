/*
 * Static shortcuts to Android resources, each resolved through the application context held by
 * AppContext, so callers need no Context of their own.
 */
package app.display;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.core.AppContext;

public class ResourceUtil {
 
	public static Context getContext(){
		return AppContext.getContext();
	}
	
	public static Resources getResources() {
		return getContext().getResources();
	}

	public static Drawable getDrawable(int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		// Sets bounds to the drawable's minimum size, because a drawable only paints inside its
		// bounds and a freshly loaded one has empty bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	public static String getString(int resId) {
		return getContext().getString(resId);
	}

	public static String[] getStringArray(int resId) {
		return getResources().getStringArray(resId);
	}

	public static int getColor(int resId) {
		return getResources().getColor(resId);
	}

	public static int getDimensionPixelSize(int resId) {
		return getResources().getDimensionPixelSize(resId);
	}

	/**
	 * Substitutes args into the resource's format string the way String.format does, e.g. "%1$d
	 * items" with 3 gives "3 items".
	 */
	public static String getFormattedString(int resId, Object... args) {
		return getContext().getString(resId, args);
	}

}
