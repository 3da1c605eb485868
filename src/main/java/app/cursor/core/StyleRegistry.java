/*
 * Caches one FocusStyle instance per class name in a static map and creates it by reflection the
 * first time it is requested.
 */
package app.cursor.core;

import androidx.collection.ArrayMap;

public class StyleRegistry {
    public static final ArrayMap<String, FocusStyle> styleCache = new ArrayMap<>();

    public static FocusStyle getStyle(Class<? extends FocusStyle> style) {
        if (style == null) {
            return null;
        }
        String className = style.getName();
        if (styleCache.containsKey(className)) {
            return styleCache.get(className);
        }
        FocusStyle focusStyle;
        try {
            // Needs a public no-argument constructor. If construction throws, null is returned and
            // nothing is cached, so the next call tries again.
            focusStyle = (FocusStyle) style.getConstructor().newInstance();
            styleCache.put(className, focusStyle);
        } catch (Exception e) {
            focusStyle = null;
        }
        return focusStyle;
    }
}
