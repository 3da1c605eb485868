/*
 * Builds a payment dialog entirely in code. Each constructor stores its listener and OTT flag,
 * reads the owning Activity's display size, then builds the view tree: a centered panel holding
 * two option buttons, a divider, a QR image and a caption. Every child's size is a fraction of the
 * measured screen width. Callers switch the highlighted option with changePayOptions and push
 * images with setQrCodeBitmap. They may also keep bitmaps per key in a map that clearUp recycles
 * and empties.
 */
package com.torrono.ott.lib.pay.lorreren.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

/**
 * 二维码弹层窗口控件封装类
 * 
 * 类提供的方法有：
 * 1、创建默认窗口（全屏）
 * 2、设置窗口宽度
 * 3、设置窗口高度
 * 4、设置窗口是否可关闭
 * 5、动态创建窗口内需求的控件，如（微信、支付宝按钮，二维码显示控件）
 * 6、设置二维码图片显示控件的大小
 * 7、设置二维码图片显示控件的外间距
 * 8、设置二维码Bitmap
 * 9、缓存二维码Bitmap
 * 10、获取缓存二维码Bitmap
 * 11、切换支付方式
 * 12、默认显示微信支付二维码
 * 13、设置当前控件焦点（例如：设置默认支付类型，默认为微信）
 * 14、释放所有分配控件资源的接口
 * 15、重写Show\dismiss接口
 */
public class QrCodeDialog extends Dialog {
	
	/**微信按钮ID*/
	public final static int KEY_OPTIONS_WEIXIN = 10001;
	/**支付宝按钮ID*/
	public final static int KEY_OPTIONS_ALIPAY = 10002;
	
	/**总布局*/
	private RelativeLayout mMainLayout;
	/**二维码展示区*/
	private LinearLayout mQrLayout;
	/**微信按钮*/
	private Button mBtnWeixin;
	/**支付宝按钮*/
	private Button mBtnAlipay;
	/**二维码控件*/
	private ImageView mIvQrCode;
	/**二维码文字说明*/
	private TextView mQrText;
	/**当前支付方式*/
	private int mCurOption = 10001;
	/**二维码缓存数据容器*/
	private HashMap<Integer, Bitmap> mQrBitmapCache = new HashMap<Integer, Bitmap>();
	
	/**
	 * The Activity passed to the constructor; every child view is created with it.
	 */
	private Context mContext;
	
	/**
	 * Display width in pixels, or -1 when the context is not an Activity; all constructors take an
	 * Activity, so they always reach the measured branch.
	 */
	private int mScreenWidth;
	private int mScreenHeight;
	/**
	 * When true, show() keeps the window size given by the theme; when false, it stretches the
	 * window to the stored width and height.
	 */
	private boolean mIsOTT;
	
	/**
	 * Attached to both buttons only while initMainLayout runs, so it must be set before that call.
	 */
	private View.OnClickListener mClickListener;
	/**
	 * Like the click listener, this is applied to the buttons only during layout construction.
	 */
	private View.OnFocusChangeListener mFocusChangeListener;

	/**
	 * The theme comes from the caller, and unlike the theme-fixed variants this constructor does
	 * not call setOwnerActivity.
	 */
	public QrCodeDialog(Activity context, int theme, View.OnClickListener clickListener, boolean isOTT)
	{
		super(context, theme);
		mIsOTT = isOTT;
		mClickListener = clickListener;
        // The listener is stored first because initContext builds the buttons and reads
        // mClickListener at that moment.
        initContext(context);
	}
	
    /**
     * 构造方法
     *
     * @param context 上下文对象
     */
	public QrCodeDialog(Activity context, boolean isOTT, View.OnClickListener clickListener) {
		// Uses the platform dialog theme without an action bar and records the Activity as owner.
		super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		this.setOwnerActivity(context);
		mIsOTT = isOTT;
		mClickListener = clickListener;
        initContext(context);
    }
	
    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param cancelable boolean型，详见Android api文档
     * @param clickListener 监听事件
     * @param cancelListener 关闭监听事件
     */
	public QrCodeDialog(Activity context, boolean cancelable, View.OnClickListener clickListener, DialogInterface.OnCancelListener cancelListener, boolean isOTT) {
        // Passes cancelable and the cancel listener to Dialog, with no explicit theme.
        super(context, cancelable, cancelListener);
        mIsOTT = isOTT;
        mClickListener = clickListener;
        initContext(context);
    }
	
    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param focusChangeListener 焦点监听事件
     */
	public QrCodeDialog(Activity context, boolean isOTT, View.OnFocusChangeListener focusChangeListener) {
		// Only a focus listener is given here, so mClickListener stays null and the buttons get no
		// click handler.
		super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		this.setOwnerActivity(context);
		mIsOTT = isOTT;
		mFocusChangeListener = focusChangeListener;
        initContext(context);
    }

	/**
	 * 显示窗口
	 * 重写show方法，add默认焦点处理逻辑，提醒用户默认支付方式，谨慎修改
	 */
    @Override
    public void show() {
    	// Example: on a 1920x1080 display the window is set to 1920x1080 before super.show() lays
    	// it out.
    	if (!mIsOTT) {
    		this.getWindow().setLayout(mScreenWidth, mScreenHeight);
    	}
        super.show();
        // Focus is requested after super.show() so the buttons are attached to a visible window;
        // an option value other than the two constants focuses nothing.
        if (mCurOption == KEY_OPTIONS_WEIXIN&&mBtnWeixin!=null) {
        	mBtnWeixin.requestFocus();
        } else if(mCurOption == KEY_OPTIONS_ALIPAY&&mBtnAlipay!=null) {
        	mBtnAlipay.requestFocus();
        }
    }

    /**
     * 空实现dismiss方法，
     * 重写dismiss方法，对于特殊需求有处理入口
     */
    @Override
    public void dismiss() {
    	// Only delegates to Dialog; any extra teardown would go here.
    	super.dismiss();
    }

    /**
     * 空实现onCreate方法，
     * 重写onCreate方法，对于特殊需求有处理入口
     * @param savedInstanceState bundle
     */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates; the content view was already set from the constructor via
        // initMainLayout.
        super.onCreate(savedInstanceState);
    }
	
    private void initContext(Context context) {
        mContext = context;
        // The screen size must be known first, because initMainLayout derives every dimension from
        // it.
        initScreenSize(mContext);
        initMainLayout();
    }
    
    private void initScreenSize(Context context) {
    	// Reads the default display's metrics through the Activity's WindowManager.
    	if (context instanceof Activity) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            mScreenWidth = dm.widthPixels;      
            mScreenHeight = dm.heightPixels;
    	} else {
    		mScreenWidth = -1;
    		mScreenHeight = -1;
    	}
    }

    private void initMainLayout() {
    	mMainLayout = new RelativeLayout(mContext);
    	// The root spans the full measured screen with a transparent background, and the panel is
    	// centered inside it.
    	ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight);
    	mMainLayout.setLayoutParams(lp);
    	mMainLayout.setBackgroundColor(Color.parseColor("#00000000"));
    	mQrLayout = new LinearLayout(mContext);
    	android.widget.RelativeLayout.LayoutParams qrLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //属性对齐屏幕中央
    	qrLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	mQrLayout.setOrientation(LinearLayout.VERTICAL);
    	mQrLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    	mQrLayout.setLayoutParams(qrLayoutParams);
    	setQrCreateBg(mQrLayout);
    	
    	LinearLayout optionsLayout = new LinearLayout(mContext);
    	// The option row is one third of the width and each button one sixth, so the two buttons
    	// fill it. Example: width 1920 gives a 640 row, 320 per button and 1920/150 = 12 px
    	// vertical padding.
    	android.widget.RelativeLayout.LayoutParams optionsParams = new RelativeLayout.LayoutParams(mScreenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
    	optionsLayout.setOrientation(LinearLayout.HORIZONTAL);
    	optionsLayout.setLayoutParams(optionsParams);
    	mQrLayout.addView(optionsLayout);
    	
        //创建微信按钮，并添加到viewgroup中
    	mBtnWeixin = new Button(mContext);
    	LinearLayout.LayoutParams weixinParams = new LinearLayout.LayoutParams(mScreenWidth / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
    	mBtnWeixin.setPadding(0, mScreenWidth / 150, 0, mScreenWidth / 150);
    	mBtnWeixin.setFocusable(true);
    	mBtnWeixin.setFocusableInTouchMode(true);
    	mBtnWeixin.setGravity(Gravity.CENTER);
    	mBtnWeixin.setText("微信支付");
    	mBtnWeixin.setTextSize(20);
    	mBtnWeixin.setTextColor(Color.WHITE);
    	// The view id equals the option constant, so setViewFocus(KEY_OPTIONS_WEIXIN) finds this
    	// button and a click listener gets this value from getId().
    	mBtnWeixin.setId(KEY_OPTIONS_WEIXIN);
    	mBtnWeixin.setLayoutParams(weixinParams);
    	// The initial highlight follows mCurOption; changePayOptions repaints both buttons later.
    	if (mCurOption == KEY_OPTIONS_WEIXIN) {
    		mBtnWeixin.setBackgroundColor(Color.parseColor("#eebd17"));
    	} else {
    		mBtnWeixin.setBackgroundColor(Color.parseColor("#00000000"));
    	}
    	if (null != mClickListener)
    	{
    		mBtnWeixin.setOnClickListener(mClickListener);
    	}
    	if (null != mFocusChangeListener) {
    		mBtnWeixin.setOnFocusChangeListener(mFocusChangeListener);
    	}
    	optionsLayout.addView(mBtnWeixin);
    	
        //创建支付宝按钮，并添加到viewgroup中
    	mBtnAlipay = new Button(mContext);
    	LinearLayout.LayoutParams alipayParams = new LinearLayout.LayoutParams(mScreenWidth / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
    	mBtnAlipay.setPadding(0, mScreenWidth / 150, 0, mScreenWidth / 150);
    	mBtnAlipay.setFocusable(true);
    	mBtnAlipay.setFocusableInTouchMode(true);
    	mBtnAlipay.setGravity(Gravity.CENTER);
    	mBtnAlipay.setText("支付宝支付");
    	mBtnAlipay.setTextSize(20);
    	mBtnAlipay.setTextColor(Color.WHITE);
    	mBtnAlipay.setId(KEY_OPTIONS_ALIPAY);
    	mBtnAlipay.setLayoutParams(alipayParams);
    	if (mCurOption == KEY_OPTIONS_ALIPAY) {
    		mBtnAlipay.setBackgroundColor(Color.parseColor("#eebd17"));
    	} else {
    		mBtnAlipay.setBackgroundColor(Color.parseColor("#00000000"));
    	}
    	if (null != mClickListener)
    	{
    		mBtnAlipay.setOnClickListener(mClickListener);
    	}
    	if (null != mFocusChangeListener) {
    		mBtnAlipay.setOnFocusChangeListener(mFocusChangeListener);
    	}
    	optionsLayout.addView(mBtnAlipay);
    	
        //创建横条分隔线，并添加到viewgroup中
    	TextView lineText = new TextView(mContext);
    	// A 4 px strip, as wide as the option row, drawn in the highlight color.
    	LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(mScreenWidth / 3, 4);
    	lineText.setBackgroundColor(Color.parseColor("#eebd17"));
    	lineText.setLayoutParams(lineParams);
    	mQrLayout.addView(lineText);
    	
        //创建二维码图片显示控件，并添加到viewgroup中
    	mIvQrCode = new ImageView(mContext);
    	// FIT_XY stretches the bitmap to fill the square exactly, ignoring its aspect ratio.
    	mIvQrCode.setScaleType(ImageView.ScaleType.FIT_XY);
    	// Example: width 1920 gives a 320 px square, a 48 px top margin and 160 px on each side;
    	// 160+320+160 = 640, matching the option row.
    	LinearLayout.LayoutParams qrImageParams = new LinearLayout.LayoutParams(mScreenWidth / 6, mScreenWidth / 6);
    	qrImageParams.topMargin = mScreenWidth / 40;
    	qrImageParams.leftMargin = mScreenWidth / 12;
    	qrImageParams.rightMargin = mScreenWidth / 12;
    	mIvQrCode.setLayoutParams(qrImageParams);

        //创建二维码文字说明控件，添加到viewgroup中
    	mQrText = new TextView(mContext);
    	LinearLayout.LayoutParams qrTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	qrTextParams.topMargin = mScreenWidth / 80;
    	qrTextParams.bottomMargin = mScreenWidth / 60;
    	// The caption is set once here, and changePayOptions rewrites it when the option changes.
    	if (mCurOption == KEY_OPTIONS_WEIXIN) {
    		mQrText.setText("扫描微信二维码,进行支付");
    	} else {
    		mQrText.setText("扫描支付宝二维码,进行支付");
    	}
    	mQrText.setTextSize(20);
    	mQrText.setTextColor(Color.WHITE);
    	mQrText.setLayoutParams(qrTextParams);

    	// The image is added after the divider and before the caption, giving the top-to-bottom
    	// order row, line, image, text.
    	mQrLayout.addView(mIvQrCode);
    	mQrLayout.addView(mQrText);
    	mMainLayout.addView(mQrLayout);
        
        // The content view is installed during construction, so all views exist before show() or
        // any setter runs.
        this.setContentView(mMainLayout);
    }

    /**
     * 设置二维码展示区的背景属性
	 * @param qrView 二维码展示区对象
	 */
    @SuppressLint("NewApi")
	private void setQrCreateBg(View qrView) {
		if(null != qrView) {
			// Corner radii come in x,y pairs ordered top-left, top-right, bottom-right,
			// bottom-left, so only the bottom two corners are rounded by 15 px.
			int round = 15;
			int color = Color.parseColor("#503b67b2");
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(color);
			float[] arr = new float[] { 0, 0, 0, 0, round, round, round, round };
			gd.setCornerRadii(arr);
			int version = Build.VERSION.SDK_INT;
			// setBackground exists only from API 16; older devices use the deprecated
			// setBackgroundDrawable.
			if(version < 16) {
				qrView.setBackgroundDrawable(gd);
			} else {
				qrView.setBackground(gd);
			}
		}
		
	}

	/**
	 * 设置弹出框宽度
	 * @param width 宽度
	 */
	public void setWidth(int width) {
		// Width and height are both rewritten from the fields; children sized from the old width
		// keep their sizes, and show() uses the new value for the window when not OTT.
		mScreenWidth = width;
        ViewGroup.LayoutParams lp = mMainLayout.getLayoutParams();
        if (null == lp)
        {
        	lp = new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight);
        }
        else
        {
        	lp.width = mScreenWidth;
        	lp.height = mScreenHeight;
        }
        mMainLayout.setLayoutParams(lp);
	}

	/**
	 * 设置弹出框高度
	 * @param height 高度
	 */
	public void setHeight(int height) {
		// Same as setWidth but for height; the stored width is reapplied unchanged.
		mScreenHeight = height;
        ViewGroup.LayoutParams lp = mMainLayout.getLayoutParams();
        if (null == lp)
        {
        	lp = new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight);
        }
        else
        {
        	lp.width = mScreenWidth;
        	lp.height = mScreenHeight;
        }
        mMainLayout.setLayoutParams(lp);
	}

	/**
	 * 设置弹出框弹出是否可关闭
	 * @param cancelable boolean
	 */
	public void setIsCancelable(boolean cancelable) {
		// Delegates to Dialog.setCancelable.
		setCancelable(cancelable);
	}

	/**
	 * 设置二维码展示区域的大小
	 * @param w 宽度
	 * @param h 高度
	 */
	public void setQrCodeSize(int w, int h) {
		// Non-positive sizes are ignored, so MATCH_PARENT or WRAP_CONTENT cannot be set through
		// this method.
		if (w <= 0 || h <= 0 || null == mIvQrCode) {
			return;
		}
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIvQrCode.getLayoutParams();
        if (null == lp)
        {
        	lp = new LinearLayout.LayoutParams(w, h);
        }
        else
        {
        	lp.width = w;
        	lp.height = h;
        }
		mIvQrCode.setLayoutParams(lp);
	}
	
	/**
	 * 外边距
	 * @param left 左边距
	 * @param top 顶部边距
	 * @param right 右边边距
	 * @param bottom 底部边距
	 */
	public void setQrCodeMargin(int left, int top, int right, int bottom) {
		if (null == mIvQrCode) {
			return;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIvQrCode.getLayoutParams();
		if (null == lp) {
			// The fallback square is one sixth of screen height, but it is reached only when the
			// image has no layout params; construction always gives it some.
			lp = new LinearLayout.LayoutParams(mScreenHeight / 6, mScreenHeight / 6);
		}
		lp.leftMargin = left;
		lp.topMargin = top;
		lp.rightMargin = right;
		lp.bottomMargin = bottom;
		mIvQrCode.setLayoutParams(lp);
	}
	
	/**
	 * 设置二维码图片对象
	 * @param bitmap bitmap位图对象
	 */
	public void setQrCodeBitmap(Bitmap bitmap) {
		// A null bitmap is ignored, so this cannot clear the image; clearUp does that.
		if (null == bitmap || null == mIvQrCode) {
			return;
		}
		if (null == mContext) {
			return;
		}
		mIvQrCode.setImageBitmap(bitmap);
	}

	/**
	 * 缓存二维码图片到HASHMAP
	 * @param key 键
	 * @param bitmap bitmap位图对象
	 */
	public void cacheQrCodeBitmap(int key, Bitmap bitmap) {
		if (null == bitmap) {
			return;
		}
		// A second put with the same key replaces the earlier bitmap in the map without recycling
		// it.
		mQrBitmapCache.put(key, bitmap);
	}
	
	/**
	 * 根据键获取对应的二维码bitmap对象
	 * @param key 键
	 * @return 二维码bitmap对象
	 */
	public Bitmap getQrCodeBitmap(int key) {
		// Returns null for a key that was never cached or after clearUp.
		return mQrBitmapCache.get(key);
	}

	/**
	 * 切换支付方式
	 * @param key 键
	 */
	public void changePayOptions(int key) {
		// Keys other than the two constants still update mCurOption but change no view.
		if (mCurOption == key) {
			return;
		}
		mCurOption = key;
		if (mCurOption == KEY_OPTIONS_WEIXIN) {
			mBtnWeixin.setBackgroundColor(Color.parseColor("#eebd17"));
			mBtnAlipay.setBackgroundColor(Color.parseColor("#00000000"));
			mQrText.setText("扫描微信二维码,进行支付");
		} else if (mCurOption == KEY_OPTIONS_ALIPAY){
			mBtnAlipay.setBackgroundColor(Color.parseColor("#eebd17"));
			mBtnWeixin.setBackgroundColor(Color.parseColor("#00000000"));
			mQrText.setText("扫描支付宝二维码,进行支付");
		}
	}

	/**
	 * 获取当前选择的支付方式
	 * @return 键
	 */
	public int getCurPayOptions() {
		return mCurOption;
	}

	/**
	 * 释放资源
	 */
	public void clearUp() {
		mCurOption = KEY_OPTIONS_WEIXIN;
		changePayOptions(KEY_OPTIONS_WEIXIN);
		if (null != mIvQrCode) {
			// The image is detached before the cached bitmaps are recycled, so the ImageView will
			// not try to draw a recycled bitmap.
			mIvQrCode.setImageBitmap(null);
		}
		// Recycles every cached bitmap, then empties the map; afterwards getQrCodeBitmap returns
		// null for every key.
		for (Integer key : mQrBitmapCache.keySet()) {
			Bitmap bitmap = mQrBitmapCache.get(key);
			if (null != bitmap) {
				bitmap.recycle();
			}
		}
		mQrBitmapCache.clear();
	}
	
	/**
	 * 设置焦点select
	 */
	public void setViewFocus(int resid) {
		// Searches the whole view tree by id; an id with no match is ignored.
		View view = mMainLayout.findViewById(resid);
		if (null != view) {
			view.requestFocus();
		}
	}
	/**
	 * 设置监听
	 */
	public void setViewClickListener(View.OnClickListener listener) {
		// Only the field changes; the buttons keep the listener they were given during
		// construction.
		mClickListener = listener;
	}
	
	/**
	 * 释放控件引用
	 */
	public void realse() {
		// After this, setWidth, setHeight and setViewFocus would dereference a null mMainLayout,
		// so it must be the last call on the dialog.
		if (mIvQrCode != null) {
			mIvQrCode = null;
		}
		if (mMainLayout != null) {
			mMainLayout = null;
		}
	}
}
