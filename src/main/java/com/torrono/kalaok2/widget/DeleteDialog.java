/*
 * A styled dialog showing the delete layout, with one caller-supplied click listener attached to
 * both its confirm and cancel buttons, so the listener must tell them apart by view id.
 */
package com.torrono.kalaok2.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.torrono.kalaok2.R;

public class DeleteDialog extends Dialog{

	
	private View.OnClickListener mListener;
	public DeleteDialog(Context context,View.OnClickListener mListener) {
		super(context, R.style.search_dialog_style);
		setContentView(R.layout.dialog_delete);
		this.mListener = mListener;
		initView();
	}
	private void initView(){
		findViewById(R.id.ib_dialog_sure).setOnClickListener(mListener);
		findViewById(R.id.ib_dialog_cancel).setOnClickListener(mListener);
	}
}
