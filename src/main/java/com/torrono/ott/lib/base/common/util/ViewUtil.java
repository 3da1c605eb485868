/*
 * Helpers that look up a view by id in an activity or a parent view and set its listener, text,
 * background or layout bounds. Most setters return silently when the owner, listener or string is
 * null, when the id is not found, or when the view is not of the needed type. setViewLayout and
 * getViewLayout have no such checks and need the id to exist.
 */
package com.torrono.ott.lib.base.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class ViewUtil {

    public static void setViewLayout(Activity act, int id, Rect rect) {
        View view = act.findViewById(id);
        // Places the view directly at the given bounds; a later layout pass of its parent can move
        // it again.
        view.layout(rect.left, rect.top, rect.right, rect.bottom);
        view.invalidate();
    }

    public static Rect getViewLayout(Activity act, int id) {
        Rect rect = new Rect();
        View view = act.findViewById(id);
        // Reports the visible part of the view in its own coordinates, not its position in the
        // parent, so it is not the inverse of setViewLayout.
        view.getLocalVisibleRect(rect);
        return rect;
    }

    public static void setViewbackgroundRes(Context context, View view, int resourceID) {
        if (context == null || view == null) {
            return;
        }
        Resources res = context.getResources();
        if (res == null) {
            return;
        }
        // The resource is read as a raw stream and decoded here, so it must be a bitmap image; a
        // stream that decodes to another Drawable type fails the cast.
        InputStream inputStream = res.openRawResource(resourceID);
        BitmapDrawable drawable = (BitmapDrawable)BitmapDrawable.createFromStream(inputStream, null);
        // If decoding returns null, the background is left as it was, and the stream is still
        // closed below.
        if (drawable != null) {
            view.setBackgroundDrawable(drawable);
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setViewClickListener(Activity act, int id, View.OnClickListener listener) {
        if (act == null || listener == null) {
            return;
        }
        View view = act.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setViewClickListener(View parent, int id, View.OnClickListener listener) {
        if (parent == null || listener == null) {
            return;
        }
        View view = parent.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setTextViewString(Activity act, int id, String str) {
        if (str == null || act == null) {
            return;
        }
        View view = act.findViewById(id);
        // EditText extends TextView, so these overloads also set text on edit fields.
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(str);
        }
    }

    public static void setTextViewString(Activity act, int id, int strID) {
        if (act == null) {
            return;
        }
        View view = act.findViewById(id);
        // A strID that is not a string resource makes getString throw Resources.NotFoundException.
        if (view != null && view instanceof TextView) {
            ((TextView)view).setText(act.getResources().getString(strID));
        }
    }

    public static void setTextViewString(View parent, int id, String str) {
        if (str == null || parent == null) {
            return;
        }
        View view = parent.findViewById(id);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(str);
        }
    }

    public static void setTextViewString(View parent, int id, int strID) {
        if (parent == null) {
            return;
        }
        View view = parent.findViewById(id);
        // The text comes from the parent view's context resources; without a context nothing is
        // set.
        if (view != null && view instanceof TextView && parent.getContext() != null) {
            ((TextView)view).setText(parent.getContext().getResources().getString(strID));
        }
    }

    public static void setEditTextString(Activity act, int id, String str) {
        if (act == null || str == null) {
            return;
        }
        View view = act.findViewById(id);
        // Unlike setTextViewString, this leaves a plain TextView with this id unchanged.
        if (view != null && view instanceof EditText) {
            ((EditText)view).setText(str);
        }
    }

    public static void setEditTextString(Activity act, int id, int strID) {
        if (act == null) {
            return;
        }
        View view = act.findViewById(id);
        if (view != null && view instanceof EditText) {
            ((EditText)view).setText(act.getResources().getString(strID));
        }
    }

    public static void setEditTextString(View parent, int id, String str) {
        if (parent == null || str == null) {
            return;
        }
        View view = parent.findViewById(id);
        if (view != null && view instanceof EditText) {
            ((EditText)view).setText(str);
        }
    }

    public static void setEditTextString(View parent, int id, int strID) {
        if (parent == null) {
            return;
        }
        View view = parent.findViewById(id);
        if (view != null && view instanceof EditText && parent.getContext() != null) {
            ((EditText)view).setText(parent.getContext().getResources().getString(strID));
        }
    }
}
