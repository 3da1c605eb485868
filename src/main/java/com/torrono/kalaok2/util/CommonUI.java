package com.torrono.kalaok2.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The first version's hints, message boxes and text fields read or set by id.
 */
public class CommonUI {
    public static void showHintShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String text) {
        showMessage(context, text, null);
    }

    /** A message box with one OK button; the listener (may be null) hears it. */
    public static void showMessage(Context context, String text, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, onOk).show();
    }

    /** The number typed in the activity's field, 0 when it holds none. */
    public static int getEditTextInt(Activity activity, int id) {
        try {
            return Integer.parseInt(((EditText) activity.findViewById(id)).getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void setEditTextString(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void setTextViewString(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
