/*
 * Shows a singing score, a remaining-time value and a next-song button. The layout is inflated in
 * every constructor, and onCreate only attaches it. Because of that, the setters can be called
 * before the dialog is first shown.
 */
package com.torrono.kalaok2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torrono.kalaok2.R;

public class ScoreDialog extends Dialog {
	
	private TextView mScoreTV,mLastTimeTV;
	private ImageButton mNextSongIB;
	private Context ctx;
	private View mContentView;

	public ScoreDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.ctx = context;
		initViews();
	}
	
	
	public ScoreDialog(Context context,int theme){
		super(context, theme);
		this.ctx = context;
		initViews();
	}
	
	public ScoreDialog(Context context){
		super(context,R.style.search_dialog_style);
		this.ctx = context;
		initViews();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(mContentView);
	}
	
	private void initViews(){
		// Called from each constructor, so the view fields are never null once the dialog exists.
		mContentView = LayoutInflater.from(ctx).inflate(R.layout.layout_mp_score_dialog, null);
		mScoreTV = (TextView)mContentView.findViewById(R.id.score_value_tv);
		mLastTimeTV = (TextView)mContentView.findViewById(R.id.last_time_tv);
		mNextSongIB = (ImageButton)mContentView.findViewById(R.id.next_song_ib);
	}
	
	/**
	 * 显示分数
	 * @param scoreVal
	 */
	public void showScore(int scoreVal){
		// The number is shown as plain decimal text with no formatting or range check.
		mScoreTV.setText(scoreVal+"");
	}
	
	/**
	 * 刷新剩余时间
	 * @param val 剩余时间
	 */
	public void refreshLastTime(long val){
		// The value is shown as given; its unit is whatever the caller passes.
		mLastTimeTV.setText(val+"");
	}
	
	/**
	 * 设置“下一首”是否可用状态
	 * @param hasNext
	 */
	public void hasNext(boolean hasNext){
		// false disables the button, so a click listener set on it does not fire.
		mNextSongIB.setEnabled(hasNext);
	}
	
	public void setNextBtnClickListener(View.OnClickListener listener){
		mNextSongIB.setOnClickListener(listener);
	}

}
