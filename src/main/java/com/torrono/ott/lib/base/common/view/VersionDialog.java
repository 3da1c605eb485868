/*
 * Builds a version-upgrade dialog entirely in code. Each constructor records the OTT and
 * cancelable flags, measures the screen, then builds the whole view tree and sets it as content,
 * so those flags must be set before initContext runs. Callers then fill the dialog through
 * setVersionTitle, setVersionContent, setViewText and setViewClickListener, which reach the views
 * through the fields kept during construction. show() sizes the window from the stored width and
 * height unless in OTT mode, then focuses the update button.
 */
package com.torrono.ott.lib.base.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torrono.ott.lib.universal.common.util.DisplayUtil;

import java.util.ArrayList;

/**
 * 版本升级窗口
 */
public class VersionDialog extends Dialog {

	/**
	 * Kept so getOneText can create rows after construction.
	 */
	private Context mContext;
	private View.OnClickListener mClickListener;

	private TextView mTvTitle;
	private TextView mTvDivider;
	private Button mBtnCancel;
	private Button mBtnUpdate;
	private ScrollView mSrvContent;
	private LinearLayout mMainLayout;
	/**
	 * Picks the scroll area's layout weight and whether show() resizes the window.
	 */
	private boolean mIsOTT = false;

	/**
	 * Either real pixel sizes from an Activity or the FILL_PARENT constant; setWidth and setHeight
	 * overwrite them, and show() reads them.
	 */
	private int mScreenWidth;
	private int mScreenHeight;

	/**
	 * Decides at build time whether the cancel button and its divider exist; changing it later has
	 * no effect on the views.
	 */
	private boolean mIsCancelable = true;
	/**
	 * These IDs are set on the views and are the keys setViewText accepts, so a shared click
	 * listener can tell the buttons apart by getId().
	 */
	public static final int ID_TEXT_VIEW_TITLE = 102010;
	public static final int ID_SCROLL_VIEW_MESSAGE = 102011;
	public static final int ID_LINEAR_LAYOUT_LIST = 102012;
	public static final int ID_BUTTON_CANCEL = 102013;
	public static final int ID_BUTTON_UPDATE = 102014;

	/**
	 * This constructor and the (context, isOTT) one leave mIsCancelable true, so the cancel button
	 * is always built.
	 */
	public VersionDialog(Context context, int theme, boolean isOTT) {
		super(context, theme);
		mIsOTT = isOTT;
		initContext(context);
	}

	public VersionDialog(Context context, boolean isOTT) {
		super(context);
		mIsOTT = isOTT;
		initContext(context);
	}

	/**
	 * The cancel button follows the cancelable flag, and the Dialog's own cancelable state is set
	 * to match after the layout is built.
	 */
	public VersionDialog(Context context, boolean cancelable, int theme, boolean isOTT) {
		super(context, theme);
		mIsOTT = isOTT;
		mIsCancelable = cancelable;
		initContext(context);
		setCancelable(mIsCancelable);
	}

	public VersionDialog(Context context, boolean cancelable, boolean isOTT,
			DialogInterface.OnCancelListener cancelListener) {
		// Here cancelability is handed to the Dialog superclass, and the field controls only
		// whether the cancel button is built.
		super(context, cancelable, cancelListener);
		mIsOTT = isOTT;
		mIsCancelable = cancelable;
		initContext(context);
	}

	@Override
	public void show() {
		// The layout must be set before super.show(); with a non-Activity context both values are
		// FILL_PARENT, so the window fills its parent.
		if (!mIsOTT)
			getWindow().setLayout(mScreenWidth, mScreenHeight);
		super.show();
		// Focus is requested after showing, because the button is not yet attached to a visible
		// window before that.
		if (mBtnUpdate != null) {
			mBtnUpdate.requestFocus();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/** 初始化相关数据 */
	private void initContext(Context context) {
		mContext = context;
		initScreenSize(context);
		initMainLayout();
	}

	/** 初始化屏幕尺寸 */
	private void initScreenSize(Context context) {
		// Only an Activity exposes a WindowManager here; any other context falls back to
		// FILL_PARENT for both sizes.
		if (context instanceof Activity) {
			DisplayMetrics dpm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dpm);
			mScreenWidth = dpm.widthPixels;
			mScreenHeight = dpm.heightPixels;
		} else {
			mScreenWidth = ViewGroup.LayoutParams.FILL_PARENT;
			mScreenHeight = ViewGroup.LayoutParams.FILL_PARENT;
		}
	}

	/** 初始化主layout */
	private void initMainLayout() {
		// The outer layout takes the stored sizes, which may be FILL_PARENT, and centres the
		// smaller content box inside it.
		ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight);
		LinearLayout.LayoutParams llp;

		// The content box is 3/5 of the screen each way, e.g. 1920x1080 gives 1152x648.
		// With a non-Activity context the screen values are FILL_PARENT, so use the display metrics.
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int boxWidth = mScreenWidth > 0 ? mScreenWidth : dm.widthPixels;
		int boxHeight = mScreenHeight > 0 ? mScreenHeight : dm.heightPixels;
		llp = new LinearLayout.LayoutParams(boxWidth * 3 / 5, boxHeight * 3 / 5);
		
		mMainLayout = new LinearLayout(mContext);
		mMainLayout.setGravity(Gravity.CENTER);
		mMainLayout.setLayoutParams(vlp);

		LinearLayout contentLayout = new LinearLayout(mContext);
		contentLayout.setLayoutParams(llp);
		contentLayout.setPadding(DisplayUtil.dimen2px(mContext, 10), DisplayUtil.dimen2px(mContext, 5), DisplayUtil.dimen2px(mContext, 10), DisplayUtil.dimen2px(mContext, 0));
		contentLayout.setBackgroundColor(Color.parseColor("#d5d5d5"));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		mMainLayout.addView(contentLayout);

		mTvTitle = new TextView(mContext);
		mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
		mTvTitle.setTextColor(Color.parseColor("#fff24a54"));
	    mTvTitle.setText("升级提示");

		// The title, scroll area and button row share the box height by weight, 1:3:1 in OTT mode
		// or 1:4:1 otherwise; for a 648-pixel box the scroll area gets about 3/5 of it in OTT
		// mode, less padding and margins.
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1.0f);
		tvParams.gravity = Gravity.CENTER;
		mTvTitle.setLayoutParams(tvParams);
		mTvTitle.setId(ID_TEXT_VIEW_TITLE);
		mTvTitle.setGravity(Gravity.CENTER);
		contentLayout.addView(mTvTitle);

		LinearLayout.LayoutParams scrollviewParams;
		mSrvContent = new ScrollView(mContext);
		if (mIsOTT) {
			scrollviewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 3);
		} else {
			scrollviewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 4);
		}
		
		scrollviewParams.topMargin = DisplayUtil.dimen2px(mContext, 5);;
		scrollviewParams.bottomMargin = DisplayUtil.dimen2px(mContext, 5);;
		mSrvContent.setBackgroundColor(Color.parseColor("#fdfdfd"));
		mSrvContent.setId(ID_SCROLL_VIEW_MESSAGE);
		mSrvContent.setLayoutParams(scrollviewParams);
		contentLayout.addView(mSrvContent);

		// This list is the scroll view's only child, and setVersionContent depends on finding it
		// at index 0.
		LinearLayout listLayout = new LinearLayout(mContext);
		vlp = new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		listLayout.setLayoutParams(vlp);
		listLayout.setId(ID_LINEAR_LAYOUT_LIST);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		mSrvContent.addView(listLayout);

		LinearLayout controlLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams ctrlLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		controlLayout.setGravity(Gravity.CENTER);
		controlLayout.setOrientation(LinearLayout.HORIZONTAL);
		controlLayout.setLayoutParams(ctrlLayoutParams);
		contentLayout.addView(controlLayout);

		// Without cancel, the row holds just the update button, centred by the row's gravity.
		if (mIsCancelable) {
			mBtnCancel = new Button(mContext);
			llp = new LinearLayout.LayoutParams(DisplayUtil.dimen2px(mContext, 200), DisplayUtil.dimen2px(mContext, 60));
			mBtnCancel.setId(ID_BUTTON_CANCEL);
			mBtnCancel.setLayoutParams(llp);
			mBtnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			mBtnCancel.setGravity(Gravity.CENTER);
			mBtnCancel.setText("取  消");
			controlLayout.addView(mBtnCancel);

			// An empty TextView used only as horizontal space between the two buttons.
			mTvDivider = new TextView(mContext);
			llp = new LinearLayout.LayoutParams(DisplayUtil.dimen2px(mContext, 100),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mTvDivider.setLayoutParams(llp);
			controlLayout.addView(mTvDivider);
		}

		// The update button is always created, so show() and setViewClickListener can always reach
		// it.
		mBtnUpdate = new Button(mContext);
		llp = new LinearLayout.LayoutParams(DisplayUtil.dimen2px(mContext, 200), DisplayUtil.dimen2px(mContext, 60));
		mBtnUpdate.setId(ID_BUTTON_UPDATE);
		mBtnUpdate.setLayoutParams(llp);
		mBtnUpdate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		mBtnUpdate.setText("更  新");
		mBtnUpdate.setGravity(Gravity.CENTER);
		controlLayout.addView(mBtnUpdate);

		// Runs from the constructor, so every view exists before any setter is called.
		setContentView(mMainLayout);
	}

	/**
	 * 设置全局窗口宽度
	 * 
	 * @param width
	 */
	public void setWidth(int width) {
		// Writes both stored width and height into the main layout, and show() uses the new width
		// for the window only on its next call in non-OTT mode.
		this.mScreenWidth = width;
		ViewGroup.LayoutParams lp = mMainLayout.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight);
		} else {
			lp.width = mScreenWidth;
			lp.height = mScreenHeight;
		}
		mMainLayout.setLayoutParams(lp);
	}

	/**
	 * 设置全局窗口高度
	 * 
	 * @param height
	 */
	public void setHeight(int height) {
		// Mirrors setWidth, keeping the stored width and replacing the height.
		this.mScreenHeight = height;
		ViewGroup.LayoutParams lp = mMainLayout.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight);
		} else {
			lp.width = mScreenWidth;
			lp.height = mScreenHeight;
		}
		mMainLayout.setLayoutParams(lp);
	}

	/**
	 * 设置版本标题文字
	 * 
	 * @param title
	 */
	public void setVersionTitle(String title) {
		if (mTvTitle != null)
			mTvTitle.setText(title);
	}

	/**
	 * 设置指定View的文字（目前支持按钮控件）
	 * 
	 * @param viewID
	 *            View的ID
	 * @param text
	 *            文字
	 */
	public void setViewText(int viewID, String text) {
		// Only the two button IDs are handled; any other ID is ignored, as is the cancel ID when
		// no cancel button was built.
		if (viewID == ID_BUTTON_CANCEL) {
			if (mBtnCancel != null)
				mBtnCancel.setText(text);
		} else if (viewID == ID_BUTTON_UPDATE) {
			if (mBtnUpdate != null)
				mBtnUpdate.setText(text);
		}
	}

	/**
	 * 设置点击事件
	 * 
	 * @param clickListener
	 */
	public void setViewClickListener(View.OnClickListener clickListener) {
		// The same listener serves both buttons, so it must check the clicked view's ID to choose
		// an action.
		this.mClickListener = clickListener;
		if (mBtnCancel != null)
			mBtnCancel.setOnClickListener(mClickListener);
		if (mBtnUpdate != null)
			mBtnUpdate.setOnClickListener(mClickListener);
	}

	/**
	 * 设置版本描述
	 * @param content
	 */
	public void setVersionContent(ArrayList<String> content) {
		// Rows are appended to whatever the list already holds, so calling this twice shows both
		// sets of lines.
		if (content == null || mSrvContent == null || content.size() <= 0)
			return;
		LinearLayout layoutContent = (LinearLayout) mSrvContent.getChildAt(0);
		int size = content.size();
		TextView t;
		// A null entry yields no TextView and is skipped, so the row count can be less than the
		// list size.
		for (int i = 0; i < size; i++) {
			t = getOneText(content.get(i));
			if (t != null)
				layoutContent.addView(t);
		}
	}
	
	private TextView getOneText(String text)
	{
		TextView t = null;
		if (text != null) {
			t = new TextView(mContext);
			t.setTextColor(Color.BLACK);
			// Padding here is in raw pixels, unlike the dimen2px-scaled sizes used in the layout.
			t.setPadding(10, 5, 10, 5);
			t.setText(text);
			t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		}
		return t;
	}
	
}
