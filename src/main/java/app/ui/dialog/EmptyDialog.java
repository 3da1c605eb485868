/*
 * Plain Dialog subclass with only the context constructor and no added behaviour.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class EmptyDialog extends Dialog {

    protected EmptyDialog(Context context) {
        super(context);
    }

}
