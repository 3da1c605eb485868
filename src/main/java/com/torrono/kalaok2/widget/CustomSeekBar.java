/*
 * A horizontal seek bar for key-driven screens, built in code from a left arrow, a track and a
 * right arrow. The track is a thin line with a number label laid over it, and the label slides
 * along the line to show the current progress. Left and right D-pad presses in onKeyDown step the
 * progress, move the label, update its text and then notify the optional listener. setProgress
 * positions the label the same way but does not call the listener. A focus listener swaps the
 * label's background and text colors, using whichever background kind the cursor setters chose
 * last.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrono.kalaok2.R;

/**自定义SeekBar**/
public class CustomSeekBar extends LinearLayout{
	
	private ImageView line;//中间部分--横线
	private TextView cursorTV;//中间部分--显示光标进度
	private Context ctx;
	/**
	 * Selects which pair of background fields the focus listener applies to the label: the color
	 * ints, the Drawables or the resource ids.
	 */
	public static enum BgType {
		COLOR(0),DRAWABLE(1),RES_ID(2);
		private BgType(int code) {
			this.code = code;
		}
		private int code;
		public int getCode(){
			return this.code;
		}
	};
	/**
	 * Reassigned by setCursorBgColor, setCursorBgDrawable and setCursorBgResId, so the background
	 * kind set last wins on later focus changes.
	 */
	private BgType cursorBgType = BgType.COLOR;
	private int lineBgColor = 0xff62bef7;
	private int fontUnfocusColor = 0xffffffff;//未获取焦点时,当前进度TextView的字体颜色
	private int fontFocusColor = 0xffffffff;//获取焦点时,当前进度TextView的字体颜色
	private int cursorUnfocusBgColor = 0xff6a7ef7;//未获取焦点时,当前进度TextView的背景色
	private int cursorFocusBgColor = 0xff62bef7;//获取焦点时,当前进度TextView的背景色
	private int cursorUnfocusBgResId;//当前进度TextView背景Id
	private int cursorFocusBgResId;//当前进度TextView背景Id
	private Drawable cursorUnfocusBg;//当前进度TextView背景
	private Drawable cursorFocusBg;//当前进度TextView背景

	/**
	 * Progress is 1-based; the arrow keys keep it between 1 and max, and progress 1 places the
	 * label at the line's left end.
	 */
	private int max = 100;
	private int progress = 1;
	private OnProgressChangeListener progressChangeListener;
	public static interface OnProgressChangeListener{
		public void progressChange(CustomSeekBar seekBar,int progress);
	}
	/**
	 * When false, left and right presses are still consumed by onKeyDown but the progress stays
	 * the same.
	 */
	public boolean movable = true;
	public CustomSeekBar(Context context) {
		super(context);
		this.ctx = context;
		initViews();
	}
	public CustomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ctx = context;
		initViews();
	}
	public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.ctx = context;
		initViews();
	}
	
	private void initViews(){
		ImageView leftArrow = new ImageView(ctx);
		leftArrow.setImageResource(R.drawable.arrow_left);
		ImageView rightArrow = new ImageView(ctx);
		rightArrow.setImageResource(R.drawable.arrow_right);
		
        LayoutParams ivLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ivLp.gravity = Gravity.CENTER_VERTICAL;
        leftArrow.setLayoutParams(ivLp);
        rightArrow.setLayoutParams(ivLp);
        
		RelativeLayout relativeLayout = new RelativeLayout(ctx);//用RelativeLayout便于中间线条和滑动TextView定位
		// Weight 1 gives the track all the width left over between the two wrap-content arrows.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
		relativeLayout.setLayoutParams(lp);
		line = new ImageView(ctx);//中间横线
        // The line is 2 px tall and centered vertically, so the label sits across it.
        RelativeLayout.LayoutParams lineLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,2);
        lineLP.addRule(RelativeLayout.CENTER_VERTICAL);
        line.setLayoutParams(lineLP);
        line.setBackgroundColor(lineBgColor);
        
        cursorTV = new TextView(ctx);//随光标移动的当前进度
        cursorTV.setGravity(Gravity.CENTER);
        cursorTV.setSingleLine();
        cursorTV.setMinWidth(20);
        // Matches the initial progress value of 1.
        cursorTV.setText("1");
        cursorTV.setTextColor(fontUnfocusColor);
        
        cursorTV.setBackgroundColor(cursorUnfocusBgColor);
        RelativeLayout.LayoutParams cursorLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        cursorLP.addRule(RelativeLayout.CENTER_VERTICAL);
        cursorTV.setLayoutParams(cursorLP);
        cursorTV.setBackgroundColor(cursorUnfocusBgColor);

        relativeLayout.addView(line);
        relativeLayout.addView(cursorTV);
        //添加左右箭头符号
        addView(leftArrow);
        addView(relativeLayout);
        addView(rightArrow);
        // Makes the seek bar focusable, so it can receive D-pad key events in onKeyDown and the
        // focus listener below is called.
        setFocusable(true);
        
		// Swaps only the label's background and text color. The track and the arrows keep their
		// look.
		this.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					switch (cursorBgType) {
					case COLOR:
						cursorTV.setBackgroundColor(cursorFocusBgColor);
						break;
					case DRAWABLE:
						cursorTV.setBackgroundDrawable(cursorFocusBg);
						break;
					case RES_ID:
						cursorTV.setBackgroundResource(cursorFocusBgResId);
						break;
					default:
						break;
					}
					cursorTV.setTextColor(fontFocusColor);
				}else{
					switch (cursorBgType) {
					case COLOR:
						cursorTV.setBackgroundColor(cursorUnfocusBgColor);
						break;
					case DRAWABLE:
						cursorTV.setBackgroundDrawable(cursorUnfocusBg);
						break;
					case RES_ID:
						cursorTV.setBackgroundResource(cursorUnfocusBgResId);
						break;
					default:
						break;
					}
					cursorTV.setTextColor(fontUnfocusColor);
				}
			}
		});
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The free width the label can slide over. It is read from the sizes of the last layout
		// pass at the moment the key is pressed.
		int range = line.getWidth()-cursorTV.getWidth();//文本滑动范围
		boolean isVolumn = true;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cursorTV.getLayoutParams();
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if(progress>1&&isMovable()){
				progress--;
				// Maps progress 1..max linearly onto 0..range. For example, with max 100 and range
				// 396, progress 51 gives round(50/99*396) = 200 px.
				int leftMargin = Math.round((progress-1)*1.0f/(max-1)*range);
				lp.leftMargin = leftMargin;
				cursorTV.setLayoutParams(lp);
				cursorTV.setText(progress+"");
				invalidate();
				if(progressChangeListener!=null){
					progressChangeListener.progressChange(CustomSeekBar.this, progress);
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if(progress<max&&isMovable()){
				progress++;
				int leftMargin = Math.round((progress-1)*1.0f/(max-1)*range);
				lp.leftMargin = leftMargin;
				cursorTV.setLayoutParams(lp);
				cursorTV.setText(progress+"");
				invalidate();
				if(progressChangeListener!=null){
					progressChangeListener.progressChange(CustomSeekBar.this, progress);
				}
			}
			break;
		default:
			isVolumn = false;
			break;
		}
		// Left and right are reported as handled even at the ends or when the bar can't move, so
		// those keys don't travel on to other handlers; every other key returns false.
		return isVolumn;
	}
	
	
	public boolean isMovable() {
		return movable;
	}
	public void setMovable(boolean movable) {
		this.movable = movable;
	}

	
	public int getLineBgColor() {
		return lineBgColor;
	}

	/**
	 * 设置当前进度TextView的字体颜色
	 * @param unFocusColor 未获取焦点时颜色
	 * @param focusColor 获取焦点时颜色
	 **/
	public void setCursorTextColor(int unFocusColor,int focusColor){
		this.fontUnfocusColor = unFocusColor;
		this.fontFocusColor = focusColor;
		// Applies the unfocused color at once, whatever the current focus; the focused color takes
		// effect on the next focus change.
		cursorTV.setTextColor(unFocusColor);
	}
	/**
	 * 设置当前进度TextView的背景颜色
	 * @param unFocusBgColor 未获取焦点时颜色
	 * @param focusBgColor 获取焦点时颜色
	 **/
	public void setCursorBgColor(int unFocusBgColor,int focusBgColor){
		this.cursorUnfocusBgColor = unFocusBgColor;
		this.cursorFocusBgColor = focusBgColor;
		// Like the text color, only the unfocused background is applied now; the type switch
		// decides what later focus changes use.
		cursorTV.setBackgroundColor(unFocusBgColor);
		cursorBgType = BgType.COLOR;
	}
	/**
	 * 设置当前进度TextView的背景--Drawable
	 * @param unFocusBg 未获取焦点时背景
	 * @param focusBg 获取焦点时背景
	 **/
	public void setCursorBgDrawable(Drawable unFocusBg,Drawable focusBg){
		this.cursorFocusBg = focusBg;
		this.cursorUnfocusBg = unFocusBg;
		cursorTV.setBackgroundDrawable(unFocusBg);
		cursorBgType = BgType.DRAWABLE;
	}
	/**
	 * 设置当前进度TextView的背景--Res资源
	 * @param unfocusBgId 未获取焦点时背景资源id
	 * @param focusBgId 获取焦点时背景资源id
	 **/
	public void setCursorBgResId(int unfocusBgId,int focusBgId){
		this.cursorFocusBgResId = focusBgId;
		this.cursorUnfocusBgResId = unfocusBgId;
		cursorTV.setBackgroundResource(unfocusBgId);
		cursorBgType = BgType.RES_ID;
	}
	/**设置进度条线条颜色**/
	public void setLineBgColor(int lineBgColor) {
		this.lineBgColor = lineBgColor;
		line.setBackgroundColor(lineBgColor);
	}
	public void setCursorTextSize(float size){
		cursorTV.setTextSize(size);
		invalidate();
	}

	public int getMax() {
		return max;
	}

	/**
	 * Only stores the value. The label moves the next time setProgress or an arrow key recomputes
	 * its margin.
	 */
	public void setMax(int max) {
		this.max = max;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Uses the same margin formula as onKeyDown but does not call the progress listener.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		int w = line.getWidth()-cursorTV.getWidth();//文本滑动范围
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cursorTV.getLayoutParams();
		int leftMargin = Math.round(1.0f*(progress-1)/(max-1)*w);
		lp.leftMargin = leftMargin;
		cursorTV.setLayoutParams(lp);
		cursorTV.setText(progress+"");
		invalidate();
	}
	
	public OnProgressChangeListener getOnProgressChangeListener() {
		return progressChangeListener;
	}
	public void setOnProgressChangeListener(OnProgressChangeListener progressChangeListener) {
		this.progressChangeListener = progressChangeListener;
	}
	
	
}
