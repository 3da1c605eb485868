/*
 * Converts pixel sizes written for a design resolution into pixels for the real screen, by the
 * ratio of screen size to design size, and applies that to whole view trees. Instances are cached
 * per design size, and defaultScaler targets 1920 by 1080. The screen size is measured once, on
 * the first scale call or an explicit initScreenSize, and until then every scaleWidth and
 * scaleHeight call returns its input unchanged.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class ScreenScaler {

    /**
     * Shared by all instances; volatile so a size measured on one thread is seen by others.
     */
    public static volatile Point screenSize;

    // 按设计尺寸缓存实例
    public static Map<Point, ScreenScaler> cache = new HashMap<>();

    public static ScreenScaler defaultScaler = getInstance(1920, 1080);

    // 1 竖屏设计
    // 2 横屏设计
    public int orientation;

    public int designWidth;

    public int designHeight;

    public static void initScreenSize(Context context) {
        Point size = new Point();
        try {
            // 通过反射获取屏幕真实尺寸，失败时使用 DisplayMetrics
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Display.class.getMethod("getRealSize", Point.class).invoke(display, size);
        } catch (Exception e) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            size.x = displayMetrics.widthPixels;
            size.y = displayMetrics.heightPixels;
        }
        ScreenScaler.screenSize = size;
    }

    public static int orientationOf(int width, int height) {
        // Strictly wider than tall counts as landscape (2); a square size counts as portrait (1).
        return width > height ? 2 : 1;
    }

    /**
     * The cache is keyed by Point, which compares by coordinates, so equal design sizes share one
     * instance.
     */
    public static ScreenScaler getInstance(int width, int height) {
        Point size = new Point(width, height);
        if (!cache.containsKey(size)) {
            synchronized (ScreenScaler.class) {
                if (!cache.containsKey(size)) {
                    cache.put(size, new ScreenScaler(width, height));
                }
            }
        }
        return cache.get(size);
    }

    public ScreenScaler(int designWidth, int designHeight) {
        this.designWidth = designWidth;
        this.designHeight = designHeight;
        this.orientation = orientationOf(designWidth, designHeight);
    }

    public int scaleWidth(int size) {
        if (screenSize == null) {
            return size;
        } else {
            if (orientationOf(screenSize.x, screenSize.y) == orientation) {
                // Integer arithmetic truncates: with a 1280 by 720 landscape screen and 1920
                // design width, 63 becomes 63*1280/1920 = 42 and 100 becomes 66.
                return size * screenSize.x / this.designWidth;
            } else {
                return size * screenSize.y / this.designWidth;
            }
        }
    }

    public int scaleHeight(int size) {
        if (screenSize == null) {
            return size;
        } else {
            if (orientationOf(screenSize.x, screenSize.y) == orientation) {
                // Same rule on the height axis: 210 on a 720-pixel-high screen with design height
                // 1080 becomes 140.
                return size * screenSize.y / this.designHeight;
            } else {
                return size * screenSize.x / this.designHeight;
            }
        }
    }

    public void scale(Dialog dialog) {
        // Starts from the window's content frame, so everything passed to setContentView is
        // scaled.
        scale(dialog.findViewById(android.R.id.content));
    }
    
    public void scale(View view) {
        if (view == null) {
            return;
        }
        
        if (screenSize == null) {
            initScreenSize(view.getContext());
        }
        
        // Every value is rewritten in place, so scaling the same view twice scales it twice.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            int width = params.width;
            // Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT, which are negative
            // constants, stay as they are.
            if (width > 0) {
                view.getLayoutParams().width = scaleWidth(width);
            }
            int height = params.height;
            if (height > 0) {
                params.height = scaleHeight(height);
            }
            // Horizontal margins follow the width ratio and vertical ones the height ratio.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
                margin.leftMargin = scaleWidth(margin.leftMargin);
                margin.topMargin = scaleHeight(margin.topMargin);
                margin.rightMargin = scaleWidth(margin.rightMargin);
                margin.bottomMargin = scaleHeight(margin.bottomMargin);
            }
        }

        view.setPadding(scaleWidth(view.getPaddingLeft()), scaleHeight(view.getPaddingTop()),
                scaleWidth(view.getPaddingRight()), scaleHeight(view.getPaddingBottom()));

        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Text size is scaled with the width ratio and truncated to whole pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (scaleWidth((int) textView.getTextSize())));
            textView.setCompoundDrawablePadding(scaleWidth(textView.getCompoundDrawablePadding()));
            Drawable[] dawables = textView.getCompoundDrawables();
            for (Drawable d : dawables) {
                Rect bounds = null;
                if (d != null) {
                    bounds = d.getBounds();
                }
                // Compound drawables with empty bounds keep them; others get each edge scaled
                // before the drawables are set again.
                if (bounds != null && !bounds.isEmpty()) {
                    bounds.set(
                            scaleWidth(bounds.left),
                            scaleHeight(bounds.top),
                            scaleWidth(bounds.right),
                            scaleHeight(bounds.bottom)
                    );
                }
            }
            textView.setCompoundDrawables(dawables[0], dawables[1], dawables[2], dawables[3]);
        }

        if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            int count = container.getChildCount();
            // Recurses into every child so a single call covers the whole subtree.
            for (int i = 0; i < count; i++) {
                scale(container.getChildAt(i));
            }
        }
    }
}
