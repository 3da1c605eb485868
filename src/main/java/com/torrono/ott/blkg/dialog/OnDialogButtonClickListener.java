/*
 * Callback for a dialog button click that receives the dialog and the clicked view.
 */
package com.torrono.ott.blkg.dialog;

import android.app.Dialog;
import android.view.View;

public interface OnDialogButtonClickListener {

    void onClick(Dialog dialog, View view);
}
