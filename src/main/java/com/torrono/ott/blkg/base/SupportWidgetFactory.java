package com.torrono.ott.blkg.base;

import android.content.Context;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;

/**
 * Inflates the older screens' views. The app's resources hold one copy of each layout name: the
 * AppCompat layouts (window frames, dialogs, menus) are the program's, and so are the layouts both
 * versions name alike, which hold androidx widgets (some of them the program's own, built on one);
 * the older screens run on the support library, which needs its own widgets there. So such a widget
 * is made as the support library's widget of the same name; every other view as AppCompat makes it.
 */
public class SupportWidgetFactory implements android.view.LayoutInflater.Factory2 {

    /**
     * androidx packages and the support library's packages of the same widgets.
     */
    private static final String[][] PACKAGES = {
            {"androidx.appcompat.", "android.support.v7."},
            {"androidx.recyclerview.widget.", "android.support.v7.widget."},
            {"androidx.viewpager.widget.", "android.support.v4.view."},
            {"androidx.constraintlayout.widget.", "android.support.constraint."},
    };

    private final AppCompatDelegate delegate;

    private SupportWidgetFactory(AppCompatDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Must run before the activity's super.onCreate, where AppCompat would install its own factory.
     */
    public static void install(AppCompatActivity activity) {
        LayoutInflaterCompat.setFactory2(activity.getLayoutInflater(), new SupportWidgetFactory(activity.getDelegate()));
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        String supportName = supportName(name);
        if (supportName != null) {
            try {
                return (View) Class.forName(supportName).getConstructor(Context.class, AttributeSet.class)
                        .newInstance(context, attrs);
            } catch (ReflectiveOperationException e) {
                throw new InflateException("no support widget " + supportName, e);
            }
        }
        return delegate.createView(parent, name, context, attrs);
    }

    /**
     * The support widget for an androidx widget, or for the program's own widget built on one (the
     * widget it is built on); null for any other view.
     */
    private static String supportName(String name) {
        if (name.indexOf('.') < 0) {
            return null;
        }
        try {
            for (Class<?> c = Class.forName(name); c != null; c = c.getSuperclass()) {
                for (String[] packages : PACKAGES) {
                    if (c.getName().startsWith(packages[0])) {
                        return packages[1] + c.getName().substring(packages[0].length());
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            return null;
        }
        return null;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
