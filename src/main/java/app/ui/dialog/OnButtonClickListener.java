/*
 * Callback for dialog buttons that receives the dialog and the clicked view.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

public interface OnButtonClickListener {

    void onClick(Dialog dialog, View view);
}
