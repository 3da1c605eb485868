/*
 * Confirmation dialog with a sure button and a cancel button, meant for a MediaPlayerActivity
 * host. Sure only dismisses the dialog, cancel finishes the host activity, and the back key acts
 * as cancel. When the host is some other context, neither button does anything.
 */
package com.torrono.kalaok2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.activity.MediaPlayerActivity;

public class OrderDialog extends Dialog implements View.OnClickListener {

	private Context mCtx;
	private String mUrl;
	
	public OrderDialog(Context ctx,String url) {
		super(ctx, R.style.mydialog);
		this.mCtx = ctx;
		this.mUrl = url;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_order);
		initView();
	}
	
	private void initView(){
		findViewById(R.id.ib_sure).setOnClickListener(this);
		findViewById(R.id.ib_cancel).setOnClickListener(this);
		// Sure takes focus first, so the default key press confirms.
		findViewById(R.id.ib_sure).requestFocus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_sure:
			// Sure dismisses only when the host is a MediaPlayerActivity; with any other context
			// the click has no effect.
			if(mCtx instanceof MediaPlayerActivity){
				MediaPlayerActivity mediaPlayerActivity = (MediaPlayerActivity)mCtx;
				this.dismiss();
			}
			break;
		case R.id.ib_cancel:
			if(mCtx instanceof MediaPlayerActivity){
				MediaPlayerActivity mediaPlayerActivity = (MediaPlayerActivity)mCtx;
				mediaPlayerActivity.finish();
			}
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through the cancel button, so it finishes the host activity rather than
		// just closing the dialog. It returns true so the key is consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			findViewById(R.id.ib_cancel).performClick();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
