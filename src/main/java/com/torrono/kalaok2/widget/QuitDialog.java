/*
 * Asks whether to quit the app. Confirm clears the internal cache and finishes the host, which
 * must be an Activity, and cancel only dismisses the dialog. The buttons are looked up in
 * onCreate, which runs on the first show. The two setters replace these defaults, so they must be
 * called after that, or the button fields are still null.
 */
package com.torrono.kalaok2.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.util.AndroidUtils;

public class QuitDialog extends Dialog {

	private Context mContext;
	private ImageButton mQuitConfirmIB,mQuitCancelIB;
	
	public QuitDialog(Context context, boolean cancelable, 
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
	}
	
	public QuitDialog(Context context, int theme){
		super(context, theme);
		this.mContext =context;
	}
	
	public QuitDialog(Context context){
		super(context,R.style.mydialog);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with mContext rather than the dialog's own context, so the layout uses the
		// host's resources and theme.
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.quit_dialog_layout, null);
		this.setContentView(contentView);
		
		mQuitConfirmIB = (ImageButton)contentView.findViewById(R.id.ib_quit_app_confirm);
		mQuitCancelIB = (ImageButton)contentView.findViewById(R.id.ib_quit_app_cancel);
		
		mQuitConfirmIB.setOnClickListener(mOnClickListener);
		mQuitCancelIB.setOnClickListener(mOnClickListener);
	}
	
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The cast assumes the dialog was created with an Activity; any other context fails
			// here.
			case R.id.ib_quit_app_confirm:
				AndroidUtils.cleanInternalCache(mContext);//清除缓存;
				((Activity)mContext).finish();
				break;
			case R.id.ib_quit_app_cancel:
				QuitDialog.this.dismiss();
				break;
			default:
				break;
			}
		}
	};
	
	public void setConfirmClickListener(View.OnClickListener l){
		// null keeps the default handler. Calling this before the dialog is first shown hits a
		// null button field.
		if (l != null) {
			mQuitConfirmIB.setOnClickListener(l);
		}
	}
	
	public void setCancelClickListener(View.OnClickListener l){
		if (l != null) {
			mQuitCancelIB.setOnClickListener(l);
		}
	}

	
}
