package skin.inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Creates the views the AppCompat delegate leaves to the inflater: a full class name as given,
 * a bare name from the framework's widget, view and webkit packages.
 */
public class ViewCreator {

    public static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    public static View create(Context context, String name, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            if (name.indexOf('.') != -1) {
                return inflater.createView(name, null, attrs);
            }
            for (String prefix : PREFIXES) {
                try {
                    return inflater.createView(name, prefix, attrs);
                } catch (ClassNotFoundException e) {
                    // try the next package
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
