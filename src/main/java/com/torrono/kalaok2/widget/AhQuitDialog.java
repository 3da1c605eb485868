/*
 * A quit-confirmation dialog with two image buttons. onCreate inflates the layout and gives both
 * buttons one shared listener. Confirm clears the app's internal cache through AndroidUtils and
 * finishes the host Activity, while cancel only dismisses the dialog. The two setters let callers
 * replace either default action once the dialog exists.
 */
package com.torrono.kalaok2.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.util.AndroidUtils;

public class AhQuitDialog extends Dialog {

    private ImageButton mQuitConfirmIB;
    private ImageButton mQuitCancelIB;

    private Context mContext;

    public AhQuitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public AhQuitDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public AhQuitDialog(Context context) {
        // The one-argument form always applies the mydialog style; the other two constructors take
        // the caller's theme or cancel settings instead.
        super(context, R.style.mydialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.ahquit_dialog_layout, null);
        setContentView(layout);

        mQuitConfirmIB = (ImageButton) layout.findViewById(R.id.ib_quit_app_confirm);
        mQuitCancelIB = (ImageButton) layout.findViewById(R.id.ib_quit_app_cancel);

        mQuitConfirmIB.setOnClickListener(mOnClickListener);
        mQuitCancelIB.setOnClickListener(mOnClickListener);

    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ib_quit_app_confirm: {
                    // Confirm requires the dialog's Context to be an Activity, since that context
                    // is cast and finished right after the cache is cleared.
                    AndroidUtils.cleanInternalCache(mContext);
                    ((Activity) mContext).finish();
                    break;
                }
                case R.id.ib_quit_app_cancel: {
                    dismiss();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * The buttons are looked up only in onCreate, so this setter and setCancelClickListener work
     * only after the dialog has been created, e.g. after show(); a null listener is ignored and
     * the default action stays.
     */
    public void setConfirmClickListener(View.OnClickListener l){
        if(l != null){
            mQuitConfirmIB.setOnClickListener(l);
        }
    }

    public void setCancelClickListener(View.OnClickListener l){
        if(l != null){
            mQuitCancelIB.setOnClickListener(l);
        }
    }
}
