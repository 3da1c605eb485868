/*
 * Builds a two-button confirmation dialog from style, layout and view ids looked up by name
 * through ResUtil. Both touch clicks and D-pad keys are routed to the positive and negative
 * ButtonListener. Arrow keys move a pressed highlight between the buttons, and centre or enter
 * fires the highlighted button's listener and then dismisses.
 */
package com.torrono.analytics;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AuthDialog {
	private Dialog mDialog;
	private Context context;
	private ButtonListener positiveListener;
	private ButtonListener negativeListener;
	private TextView xmly_dailog_content;
	private Button mxly_dialog_id_cancel;
	private Button mxly_dialog_id_ok;

	public AuthDialog(Context context, String content) {
		this.context = context;
		mDialog = new Dialog(context,
				ResUtil.getStyleId(context, "mxly_dialog"));
		mDialog.setContentView(ResUtil.getLayoutId(context,
				"mxly_order_dialog"));
		mDialog.setCanceledOnTouchOutside(false);// 设置窗口外不可取消  
		xmly_dailog_content = (TextView) mDialog.findViewById(ResUtil
				.getId(context, "xmly_dailog_content"));
		xmly_dailog_content.setText(content);
		mxly_dialog_id_ok = (Button) mDialog.findViewById(ResUtil.getId(
				context, "mxly_dialog_id_ok"));
		mxly_dialog_id_cancel = (Button) mDialog.findViewById(ResUtil.getId(
				context, "mxly_dialog_id_cancel"));
		// A touch click calls the listener without dismissing; the listener must already be set
		// through setPositiveButton, or this call throws NullPointerException.
		mxly_dialog_id_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				positiveListener.onClick();
			}
		});
		
		mxly_dialog_id_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				negativeListener.onClick();
			}
		});
		// Returning true for every key consumes them all, back included, so the dialog only closes
		// through dismiss.
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					Log.i("AlertDialog",
							String.format("%d", keyCode));
					// Left highlights the positive button and right the negative one; the pressed
					// state stands in for focus and decides which listener centre or enter fires.
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						mxly_dialog_id_ok.setPressed(true);
						mxly_dialog_id_cancel.setPressed(false);
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						mxly_dialog_id_ok.setPressed(false);
						mxly_dialog_id_cancel.setPressed(true);
					} else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER && mxly_dialog_id_cancel
							.isPressed())
							|| (mxly_dialog_id_cancel.isPressed() && keyCode == KeyEvent.KEYCODE_ENTER)) {
						if (mxly_dialog_id_cancel.isPressed()) {
							negativeListener.onClick();
							dismiss();
						}

					} else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER && mxly_dialog_id_ok
							.isPressed())
							|| (mxly_dialog_id_ok.isPressed() && keyCode == KeyEvent.KEYCODE_ENTER)) {
						if (mxly_dialog_id_ok.isPressed()) {
							positiveListener.onClick();
							dismiss();
						}
					}

				}

				return true;
			}
		});
	}

	public void show() {
		// Skips show when the dialog is already visible, so repeated calls have no effect.
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	public void setPositiveButton(String ok,
			ButtonListener listener) {
		mxly_dialog_id_ok.setText(ok);
		mxly_dialog_id_ok.setPressed(false);
		positiveListener = listener;
	}


	public void setNegativeButton(String cancle,
			ButtonListener listener) {
		mxly_dialog_id_cancel.setText(cancle);
		// Starting with cancel pressed means a centre or enter press before any arrow key fires
		// the negative listener.
		mxly_dialog_id_cancel.setPressed(true);
		negativeListener = listener;
	}

	public interface ButtonListener {
		public void onClick();
	}
}
