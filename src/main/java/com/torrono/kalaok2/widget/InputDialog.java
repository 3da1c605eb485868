/*
 * Bottom-anchored dialog that edits a copy of another EditText's text with an InputMethod key
 * panel and writes the result back on confirm. The constructor copies the target's text into the
 * dialog's own field and attaches that field to the panel, whose buffer from then on decides what
 * the field shows. setEditText can later point the dialog at a different target. Confirm copies
 * the text back and puts the cursor at its end, cancel empties the target, and both then dismiss.
 * Back dismisses without touching the target.
 */
package com.torrono.kalaok2.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.torrono.kalaok2.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class InputDialog extends Dialog implements View.OnClickListener {

	private final String TAG = InputDialog.class.getCanonicalName();

	private EditText mEditText, mText;
	private Window mDialogWin;
	private InputMethod mInputMethod;

	public InputDialog(Context context, EditText text) {
		super(context, R.style.search_dialog_style);
		setContentView(R.layout.layout_input);
		mText = text;
		initView();
	}

	private void initView() {
		mEditText = (EditText) findViewById(R.id.search_edit);
		mEditText.setText(mText.getText().toString());
		mDialogWin = this.getWindow();
		mDialogWin.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		mInputMethod = (InputMethod) findViewById(R.id.search_ime);
		mInputMethod.setEditText(mEditText);

		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.search_cancel_ib).setOnClickListener(this);
		findViewById(R.id.search_clear_ib).setOnClickListener(this);

		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String editable = mEditText.getText().toString();
				String str = editable;
				if (!editable.equals(str)) {
					mEditText.setText(str);
					mEditText.setSelection(str.length());
				}

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}


		});

		this.setOnShowListener(new OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				mEditText.requestFocus();
			}
		});

	}

	/**
	 * Removes every character that is not an ASCII digit, so "a1 b-2" becomes "12".
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		String regEx = "[^0-9]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	public void setEditText(EditText text) {
		mText = text;
		if (text != null) {
			mEditText.setText(mText.getText().toString());
			mInputMethod.setEditText(mEditText);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;
		// Returning true consumes Back, so it only closes the dialog and is not passed further.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			result = true;
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clear empties both the panel buffer and the field, then returns early so the dialog
		// stays open.
		case R.id.search_clear_ib:
			mInputMethod.clear();
			mEditText.setText("");
			return;
		case R.id.btn_sure:
			mText.setText(mEditText.getText().toString());
			mText.setSelection(mText.length());
			break;
		case R.id.search_cancel_ib:
			mText.setText("");
			break;
		default:
			break;
		}
		dismiss();

	}

}
