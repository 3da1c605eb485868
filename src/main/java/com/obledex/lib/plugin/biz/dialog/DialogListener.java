package com.obledex.lib.plugin.biz.dialog;

import android.app.Dialog;
import android.view.View;

/** A dialog's button pressed. */
public interface DialogListener {
    void onClick(Dialog dialog, View view);
}
