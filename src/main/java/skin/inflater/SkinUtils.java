package skin.inflater;

import android.content.Context;
import android.widget.TextView;

import app.skin.SkinTypeface;

/**
 * The skin's font on the TextViews the factory creates.
 */
public class SkinUtils {

    public static void applyTextView(Context context, TextView textView) {
        if (SkinTypeface.typeface == null) {
            SkinTypeface.typeface = SkinTypeface.loadTypeface(context);
        }
        textView.setTypeface(SkinTypeface.typeface);
    }

    /**
     * The factory's views are released; the font is read again for the next skin.
     */
    public static void restore(Context context) {
        SkinTypeface.typeface = null;
    }
}
