/*
 * Custom on-screen key panel. It inflates its key layout, then walks the inflated tree and gives
 * every Button, however deeply nested in LinearLayouts, one shared click listener. A press appends
 * the button's label to a buffer, or removes the buffer's last character for a button tagged "-1".
 * After each press the whole buffer is copied into the attached EditText. setEditText attaches the
 * field, makes it unfocusable and appends its current text to the buffer. clear empties both.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torrono.kalaok2.R;

public class InputMethod extends LinearLayout {

	private Context ctx;

	private EditText mEditText;

	private StringBuffer buffer;


	public InputMethod(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		ctx = context;
		init();
	}

	public InputMethod(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		init();
	}

	public InputMethod(Context context) {
		super(context);
		ctx = context;
		init();
	}

	private void init() {

		LayoutInflater.from(ctx).inflate(R.layout.input_method_layout, this);
		buffer = new StringBuffer();
		setClickListener();
	}
	
	private void setClickListener() {
		
		// Inflating with this as root makes the layout's top view child 0, and it must be a
		// LinearLayout or the cast throws.
		LinearLayout fatherLayout = (LinearLayout)this.getChildAt(0);
		
		setBtnListener(fatherLayout);
	}
	
	private void setBtnListener(LinearLayout linearLayout) {
		
		int childCount = linearLayout.getChildCount();
		
		for(int i = 0 ; i < childCount ; i++) {
			
			View v = linearLayout.getChildAt(i);
			
			// Only LinearLayout children are searched further, so buttons inside any other
			// container get no listener.
			if (v instanceof LinearLayout) {
				
				this.setBtnListener((LinearLayout)v);
			} else if (v instanceof Button) {
				
				((Button)v).setOnClickListener(clickListener);
			}
		}
	}
	
	/**
	 * As a field initializer this exists before the constructor body runs init, which hands it to
	 * the buttons.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// a button tagged "-1" deletes the last character
			if (v.getTag() != null && Integer.parseInt((String)v.getTag()) == -1) {
				
				if (buffer.length() > 0)
					buffer.deleteCharAt(buffer.length() - 1);
			} else
				buffer.append(((Button)v).getText());
			if (mEditText != null)
				mEditText.setText(buffer);
		}
	};

	public void setEditText(EditText text) {

		mEditText = text;
		mEditText.setFocusable(false);

		buffer.append(mEditText.getText().toString());
	}

	public void clear() {
		buffer.delete(0, buffer.length());
		if (mEditText != null)
			mEditText.setText("");
	}


}
