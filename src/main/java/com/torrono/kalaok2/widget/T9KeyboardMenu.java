/*
 * Shows a five-button directional popup for a T9 letter keyboard: setText puts one letter on each
 * arc button, and the center button sits in the middle. A click on an arc button records its
 * letter in text and then either calls T9ClickListener or, when no listener is set, appends to an
 * output TextView; the center button deletes the last character instead. The focus links between
 * the buttons are set explicitly, and the menu hides itself once none of its five buttons has
 * focus. A key listener on the left and right buttons hands focus to BaseSongActivity when the
 * letter on that button sits at the edge of a row.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.activity.BaseSongActivity;

/**
 * 封装T9键盘布局的control的menu 其中有上下左右、中的button,用于控制、筛选t9_keyboard上的数据
 * 
 */
public class T9KeyboardMenu extends RelativeLayout implements View.OnClickListener,
		View.OnFocusChangeListener {

	private Context mCtx;
	private Button mCenterBtn; // 中心按钮
	private Button mUpBtn; // 上
	private Button mDownBtn; // 下
	private Button mLeftBtn; // 左
	private Button mRightBtn; // 右
	private String mTextLeft; // 左边btn上的文字
	private String mTextRight; // 右边...
	private String mTextUp; // 上边...
	private String mTextDown; // 下边...
	private TextView mOutputTV; // 输出至此TextView
	private T9ClickListener mListener; // 相应四个方向btn上的监听事件
	/**
	 * Holds the letter of the last clicked arc button. It starts empty, and a center click leaves
	 * it unchanged.
	 */
	private String text = "";
	
	/**
	 * Handles only ACTION_DOWN on the left and right buttons. Returning true consumes the key, and
	 * returning false lets the normal next-focus handling run.
	 */
	View.OnKeyListener mOnKeyListener = new OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {// 按左键且左侧字母位于行首时，把焦点交还给左侧区域
					// With no left letter the key is not consumed, so focus moves normally.
					if (TextUtils.isEmpty(mTextLeft))
						return false;
					if (mTextLeft.equalsIgnoreCase("a")
							|| mTextLeft.equalsIgnoreCase("j")
							|| mTextLeft.equalsIgnoreCase("s")) {
						// If the context is not a BaseSongActivity, this falls through and returns
						// false.
						if (mCtx instanceof BaseSongActivity) {
							BaseSongActivity a = (BaseSongActivity) mCtx;
							a.recallLeftFocus();
							return true;
						}
					}
				}
				if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mCtx instanceof BaseSongActivity) {// 按右键且右侧字母位于行尾时，把焦点移到对应行的列表
					BaseSongActivity a = (BaseSongActivity) mCtx;
					if (!TextUtils.isEmpty(mTextRight)) {
						// The match ignores case, so a right button labelled "R" calls
						// requestListGvFocus(1). Any other letter returns false.
						if (mTextRight.equalsIgnoreCase("i")) {
							a.requestListGvFocus(0);
							return true;
						} else if (mTextRight.equalsIgnoreCase("r")) {
							a.requestListGvFocus(1);
							return true;
						} else if (mTextRight.equalsIgnoreCase("z")) {
							a.requestListGvFocus(2);
							return true;
						}
					}
				}
			}
			return false;
		}
	};


	public T9KeyboardMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// mCtx has to be set before initView, because inflation uses it.
		mCtx = context;
		initView();
	}

	public T9KeyboardMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;
		initView();
	}

	public T9KeyboardMenu(Context context) {
		super(context);
		mCtx = context;
		initView();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		// The layout is attached to this view, so findViewById finds the five buttons. A missing
		// id would leave a null field, and the next line would throw.
		LayoutInflater.from(mCtx).inflate(R.layout.layout_t9_menu, this);
		mCenterBtn = (Button) findViewById(R.id.t9_menu_center_btn);
		mUpBtn = (Button) findViewById(R.id.t9_menu_arc_up_btn);
		mDownBtn = (Button) findViewById(R.id.t9_menu_arc_down_btn);
		mLeftBtn = (Button) findViewById(R.id.t9_menu_arc_left_btn);
		mRightBtn = (Button) findViewById(R.id.t9_menu_arc_right_btn);

		// Each arc button leads to its two side neighbours and to the center. The center button
		// has no explicit targets, so focus from it uses the default search.
		mUpBtn.setNextFocusLeftId(mLeftBtn.getId());
		mUpBtn.setNextFocusRightId(mRightBtn.getId());
		mUpBtn.setNextFocusDownId(mCenterBtn.getId());
		mDownBtn.setNextFocusLeftId(mLeftBtn.getId());
		mDownBtn.setNextFocusRightId(mRightBtn.getId());
		mDownBtn.setNextFocusUpId(mCenterBtn.getId());
		mLeftBtn.setNextFocusUpId(mUpBtn.getId());
		mLeftBtn.setNextFocusDownId(mDownBtn.getId());
		mLeftBtn.setNextFocusRightId(mCenterBtn.getId());
		mRightBtn.setNextFocusUpId(mUpBtn.getId());
		mRightBtn.setNextFocusDownId(mDownBtn.getId());
		mRightBtn.setNextFocusLeftId(mCenterBtn.getId());
		// 添加焦点变化监听
		mCenterBtn.setOnClickListener(this);
		mCenterBtn.setOnFocusChangeListener(this);
		mUpBtn.setOnClickListener(this);
		mUpBtn.setOnFocusChangeListener(this);
		mDownBtn.setOnClickListener(this);
		mDownBtn.setOnFocusChangeListener(this);
		mLeftBtn.setOnClickListener(this);
		mLeftBtn.setOnFocusChangeListener(this);
		mRightBtn.setOnClickListener(this);
		mRightBtn.setOnFocusChangeListener(this);
		mLeftBtn.setOnKeyListener(mOnKeyListener);
		mRightBtn.setOnKeyListener(mOnKeyListener);
	}

	/**
	 * 设置四个字母的btn
	 * 
	 * @param left
	 * @param up
	 * @param right
	 * @param down
	 */
	public void setText(String left, String up, String right, String down) {
		// Both the fields and the button labels are updated. The key listener and onClick read the
		// fields, so setting a button's label any other way would leave them out of step.
		this.mTextLeft = left;
		this.mTextRight = right;
		this.mTextUp = up;
		this.mTextDown = down;
		mLeftBtn.setText(left);
		mRightBtn.setText(right);
		mUpBtn.setText(up);
		mDownBtn.setText(down);
	}

	public void setTextLeft(String text) {
		this.mTextLeft = text;
		mLeftBtn.setText(text);
	}

	public void setTextRight(String text) {
		this.mTextRight = text;
		mRightBtn.setText(text);
	}

	public void setTextUp(String text) {
		this.mTextUp = text;
		mUpBtn.setText(text);
	}

	public void setTextDown(String text) {
		this.mTextDown = text;
		mDownBtn.setText(text);
	}

	public String getTextLeft() {
		return mTextLeft;
	}

	public String getTextRight() {
		return mTextRight;
	}

	public String getTextUp() {
		return mTextUp;
	}

	public String getTextDown() {
		return mTextDown;
	}
	
	/**
	 * 获取被选著按钮中的内容
	 * @return
	 */
	public String getText() {
		return text;
	}

	/**
	 * 设置输出Text的View
	 * 
	 * @param outputTv
	 */
	public void setOutputTV(TextView outputTv) {
		this.mOutputTV = outputTv;
	}

	/**
	 * 添加选中监听接口
	 * 
	 * @param l
	 */
	public void setOnClickListener(T9ClickListener l) {
		// This overload takes a T9ClickListener and only stores it; it registers nothing on the
		// view. In onClick a stored listener takes priority over the output TextView.
		this.mListener = l;
	}

	public void show() {
		setVisibility(VISIBLE);
		// Visibility is set first, so the center button can take focus. The menu then holds focus
		// and is not hidden by onFocusChange.
		mCenterBtn.requestFocus();
	}

	public void dismiss() {
		setVisibility(GONE);
	}

	/**
	 * 设置菜单显示的位置
	 * 
	 * @param x
	 * @param y
	 */
	public void setLocation(int x, int y) {
		// The cast requires a FrameLayout parent. x and y become the left and top margins, and the
		// menu is then shown.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		lp.setMargins(x, y, 0, 0);
		setLayoutParams(lp);
		show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.t9_menu_center_btn:
			if (this.mListener != null) {
				this.mListener.centerOnClick();
				return;
			}
			// 无设定接口，则直接相应输出操作
			if (this.mOutputTV != null) {
				// Deletes one trailing character, so "ab" becomes "a". Text made only of spaces is
				// left as it is, while "a " becomes "a".
				String outStr = mOutputTV.getText().toString();
				if (outStr != null && outStr.trim().length() > 0) {
					mOutputTV.setText(outStr.substring(0, outStr.length() - 1));
				}
			}
			break;
		case R.id.t9_menu_arc_left_btn:
			// text is set before the callback, so the listener can read the letter through
			// getText().
			text = mTextLeft;
			if (this.mListener != null) {
				this.mListener.leftOnClick();
				return;
			}
			if (this.mOutputTV != null) {
				mOutputTV.append(mTextLeft);
			}
			break;
		case R.id.t9_menu_arc_right_btn:
			text = mTextRight;
			if (this.mListener != null) {
				this.mListener.rightOnClick();
				return;
			}
			if (this.mOutputTV != null) {
				mOutputTV.append(mTextRight);
			}
			break;
		case R.id.t9_menu_arc_up_btn:
			text = mTextUp;
			if (this.mListener != null) {
				this.mListener.upOnClick();
				return;
			}
			if (this.mOutputTV != null) {
				mOutputTV.append(mTextUp);
			}
			break;
		case R.id.t9_menu_arc_down_btn:
			text = mTextDown;
			if (this.mListener != null) {
				this.mListener.downOnClick();
				return;
			}
			if (this.mOutputTV != null) {
				mOutputTV.append(mTextDown);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Runs on each focus change of any of the five buttons. Moving between buttons keeps one
		// of them focused, while moving focus to a view outside the menu hides it.
		if (!mCenterBtn.hasFocus() && !mDownBtn.hasFocus() && !mUpBtn.hasFocus()
				&& !mLeftBtn.hasFocus() && !mRightBtn.hasFocus()) {
			dismiss();
		}
	}

	/**
	 * Has one callback per button; each arc callback runs after text holds that button's letter.
	 */
	public interface T9ClickListener {
		public void centerOnClick();
		public void upOnClick();
		public void downOnClick();
		public void leftOnClick();
		public void rightOnClick();
	}

}
