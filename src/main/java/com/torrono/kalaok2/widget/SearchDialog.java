/*
 * Bottom-anchored search dialog. An InputMethod widget types into the EditText, and the clear
 * button empties it. The singer and song buttons open SongActivity with the trimmed text, while
 * cancel just closes the dialog. The host context must be a BaseActivity, and every dismiss is
 * also forwarded to it. The dialog focuses the text field on show and clears the input on dismiss.
 * setonClickListener can swap the button handlers and later restore the defaults.
 */
package com.torrono.kalaok2.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.activity.BaseActivity;
import com.torrono.kalaok2.activity.SongActivity;
import com.torrono.kalaok2.util.AndroidUtils;

public class SearchDialog extends Dialog {

	private InputMethod mInputMethod;
	private ImageButton mSearchClearIB, mSearchSingerIB, mSearchSongIB,mSearchCancelIB;
	private EditText mSearchET;
	/**
	 * Each constructor casts the context to BaseActivity, so any other context throws there.
	 */
	private BaseActivity ctx;
	private View mContentView;
	public final String TAG = SearchDialog.class.getCanonicalName();
	
	/**
	 * Also sent to SongActivity as the mCurClass extra.
	 */
	private static final int EVENT_SEARCH_SONG = 1;//找歌曲
	private static final int EVENT_SEARCH_SINGER = 2;//找歌手

	public SearchDialog(Context context) {
		super(context, R.style.search_dialog_style);
		this.ctx = (BaseActivity) context;
		initViews();
	}
	
	public SearchDialog(Context context,int theme){
		super(context, theme);
		this.ctx = (BaseActivity)context;
		initViews();
	}
	
	public SearchDialog(Context context,boolean cancelable,
			OnCancelListener cancelListener){
		super(context, cancelable, cancelListener);
		this.ctx = (BaseActivity) context;
		initViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(mContentView);
	}

	/**
	 * A field initializer runs after the Dialog constructor and before the constructor body, so
	 * the window exists when initViews uses it.
	 */
	Window dialogWin = getWindow();
	private void initViews() {
		dialogWin.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		mContentView = LayoutInflater.from(ctx).inflate(R.layout.layout_search_dialog, null);
		mSearchET = (EditText)mContentView.findViewById(R.id.search_edit);
		mSearchClearIB = (ImageButton)mContentView.findViewById(R.id.search_clear_ib);
		mSearchSingerIB = (ImageButton)mContentView.findViewById(R.id.search_singer_ib);
		mSearchSongIB = (ImageButton) mContentView.findViewById(R.id.search_song_ib);
		mSearchCancelIB = (ImageButton) mContentView.findViewById(R.id.search_cancel_ib);
		mInputMethod = (InputMethod) mContentView.findViewById(R.id.search_ime);
		
		mSearchClearIB.setOnClickListener(onClickListener);
		mSearchSingerIB.setOnClickListener(onClickListener);
		mSearchSongIB.setOnClickListener(onClickListener);
		mSearchCancelIB.setOnClickListener(onClickListener);
		// The on-screen input method writes into this field, which is the text goSongListPage
		// reads.
		mInputMethod.setEditText(mSearchET);
		
		// Dialog.cancel ends in dismiss, so the input is cleared on every close.
		this.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				mInputMethod.clear();
			}
		});
		
		this.setOnShowListener(new OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				mSearchET.requestFocus();
			}
		});
		
		mSearchET.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				System.out.println("onKeyListener");
				// Returning false leaves every key to the EditText's normal handling.
				return false;
			}
		});

	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search_clear_ib:
				mInputMethod.clear();
				break;
			case R.id.search_cancel_ib:
				SearchDialog.this.cancel();
				break;
			case R.id.search_singer_ib:
			case R.id.search_song_ib:
				// Both buttons share one path: singer maps to 2 and song maps to 1.
				goSongListPage(v.getId()==R.id.search_singer_ib?EVENT_SEARCH_SINGER:EVENT_SEARCH_SONG);
				break;
			default:
				break;
			}

		}
	};
	
	private void goSongListPage(int searchClass){
		// Empty text, or text of only spaces, shows a toast.
		String content = mSearchET.getText().toString().trim();
		if(!TextUtils.isEmpty(content)){
			// The intent is launched with the NEW_TASK and CLEAR_TOP flags. For example, the
			// singer button with "  abc " sends "abc" under searchSinger and mCurClass 2, then the
			// dialog cancels.
			Intent intent = new Intent(ctx,SongActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			String key = "";
			if(searchClass == EVENT_SEARCH_SINGER){
				key = "searchSinger";
			}else if(searchClass == EVENT_SEARCH_SONG){
				key = "searchSong";
			}
			intent.putExtra(key, content);
			intent.putExtra("mCurClass", searchClass);
			ctx.startActivity(intent);
			cancel();
		}else{
			AndroidUtils.showToast(ctx, R.string.search_cannot_be_null);
		}
	}
	
	/**
	 * A non-null listener replaces the singer, song and cancel handlers but leaves clear on the
	 * default. null restores the default handler on all four buttons.
	 */
	public void setonClickListener(View.OnClickListener click){
		
		if(click!=null){
			mSearchSingerIB.setOnClickListener(click);
			mSearchSongIB.setOnClickListener(click);
			mSearchCancelIB.setOnClickListener(click);
		}else{
			mSearchClearIB.setOnClickListener(onClickListener);
			mSearchSingerIB.setOnClickListener(onClickListener);
			mSearchSongIB.setOnClickListener(onClickListener);
			mSearchCancelIB.setOnClickListener(onClickListener);
		}
		
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Forwards every close of this dialog to the host activity's dismiss, including cancel and
		// a successful search.
		ctx.dismiss();
	}
	
	public EditText getSearchET(){
		return this.mSearchET;
	}

}
