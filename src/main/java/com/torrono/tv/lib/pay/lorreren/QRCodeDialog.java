/*
 * Shows the payment QR codes in a cancellable dialog with two buttons, one per channel. The
 * constructor renders both URLs into 300×300 bitmaps and builds the whole view tree in code, with
 * sizes taken from the screen width of the Activity context. onCreate shows the WeChat code and
 * then installs focus listeners. When a button gains focus, its listener swaps the image, caption
 * and highlight and tells the registered OnPayChannelChangedListener which channel is showing: 0
 * for WeChat, 1 for Alipay.
 */
package com.torrono.tv.lib.pay.lorreren;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.qrcode.QrCodeUtil;

public class QRCodeDialog extends Dialog {
    /**
     * Used as the view ids of the two buttons and as the values mCurOption is compared with.
     */
    public static final int KEY_OPTIONS_WEIXIN = 10001;
    public static final int KEY_OPTIONS_ALIPAY = 10002;

    /**
     * Screen size in pixels from the Activity's display, or -1 for both when the context is not an
     * Activity; every size in the layout is a fraction of the width.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Read only when the caption is first built; nothing in this class assigns it again, so that
     * first caption is the WeChat one.
     */
    private int mCurOption = KEY_OPTIONS_WEIXIN;
    private Context mContext;
    private Bitmap mWechatPayBitmap;
    private Bitmap mAliPayBitmap;
    private RelativeLayout mMainLayout;
    private LinearLayout mQrLayout;
    private ImageView mIvQrCode;
    private TextView mQrText;

    private OnPayChannelChangedListener mOnPayChannelChangedListener;

    private Button mBtnWeixin;
    private Button mBtnAlipay;
    private View.OnClickListener mClickListener;
    private View.OnFocusChangeListener mFocusChangeListener;

    public QRCodeDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
    }

    /**
     * Bitmaps are rendered here, before the dialog is shown, so the focus listeners only swap
     * ready images. The layout is also built here, so onCreate finds mIvQrCode and mQrText already
     * created.
     */
    public QRCodeDialog(@NonNull Context context, String wechatPayUrl, String alipayUrl) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);

        mWechatPayBitmap = QrCodeUtil.createQrCode(wechatPayUrl, 300, 300);
        mAliPayBitmap = QrCodeUtil.createQrCode(alipayUrl, 300, 300);

        initContext(context);
    }

    /**
     * Screen size must be read before the layout is built, since every dimension in initMainLayout
     * divides mScreenWidth.
     */
    private void initContext(Context context) {
        mContext = context;
        initScreenSize(context);
        initMainLayout();
    }

    private void initScreenSize(Context context) {
        // The display is measured through the Activity's WindowManager; on a 1920×1080 display
        // this gives mScreenWidth 1920 and mScreenHeight 1080.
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
        // The root spans the measured screen and is fully transparent, so only mQrLayout, centred
        // by CENTER_IN_PARENT, shows as a panel.
        ViewGroup.LayoutParams dialogLayoutParams = new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight);
        mMainLayout.setLayoutParams(dialogLayoutParams);
        mMainLayout.setBackgroundColor(Color.parseColor("#00000000"));

        mQrLayout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams LinearLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        LinearLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);

        mQrLayout.setOrientation(LinearLayout.VERTICAL);
        mQrLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mQrLayout.setLayoutParams(LinearLayoutParam);
        // The panel background goes on the centred column, which stacks the button row, divider,
        // image and caption top to bottom in the order they are added.
        setQrCreateBg(mQrLayout);

        LinearLayout buttonGroup = new LinearLayout(mContext);
        // At a width of 1920 the button row is 640 pixels wide and each button is 320, so the two
        // buttons fill the row exactly.
        RelativeLayout.LayoutParams btnLayoutParam = new RelativeLayout.LayoutParams(mScreenWidth / 3,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
        buttonGroup.setLayoutParams(btnLayoutParam);
        mQrLayout.addView(buttonGroup);

        // 微信按钮
        mBtnWeixin = new Button(mContext);
        LinearLayout.LayoutParams weixinBtnParams = new LinearLayout.LayoutParams(mScreenWidth / 6,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Vertical padding is width/150, which is 12 pixels at 1920 because integer division drops
        // the fraction.
        mBtnWeixin.setPadding(0, mScreenWidth / 150, 0, mScreenWidth / 150);
        // Both buttons are focusable even in touch mode, so key navigation can move between them;
        // focus, not a click, is what onCreate's listeners react to.
        mBtnWeixin.setFocusable(true);
        mBtnWeixin.setFocusableInTouchMode(true);
        mBtnWeixin.setGravity(Gravity.CENTER);
        mBtnWeixin.setText("微信支付");
        mBtnWeixin.setTextSize(20);
        mBtnWeixin.setTextColor(Color.WHITE);
        mBtnWeixin.setId(KEY_OPTIONS_WEIXIN);
        mBtnWeixin.setLayoutParams(weixinBtnParams);
        if (mClickListener != null) {
            mBtnWeixin.setOnClickListener(mClickListener);
        }
        if (mFocusChangeListener != null) {
            mBtnWeixin.setOnFocusChangeListener(mFocusChangeListener);
        }
        buttonGroup.addView(mBtnWeixin);

        // 支付宝按钮
        mBtnAlipay = new Button(mContext);
        LinearLayout.LayoutParams alipayBtnParams = new LinearLayout.LayoutParams(mScreenWidth / 6,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mBtnAlipay.setPadding(0, mScreenWidth / 150, 0, mScreenWidth / 150);
        mBtnAlipay.setFocusable(true);
        mBtnAlipay.setFocusableInTouchMode(true);
        mBtnAlipay.setGravity(Gravity.CENTER);
        mBtnAlipay.setText("支付宝支付");
        mBtnAlipay.setTextSize(20);
        mBtnAlipay.setTextColor(Color.WHITE);
        mBtnAlipay.setId(KEY_OPTIONS_ALIPAY);
        mBtnAlipay.setLayoutParams(alipayBtnParams);
        if (mClickListener != null) {
            mBtnAlipay.setOnClickListener(mClickListener);
        }
        if (mFocusChangeListener != null) {
            mBtnAlipay.setOnFocusChangeListener(mFocusChangeListener);
        }
        buttonGroup.addView(mBtnAlipay);

        TextView divider = new TextView(mContext);
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(
                (mScreenWidth / 3), 4);
        divider.setBackgroundColor(Color.parseColor("#eebd17"));
        divider.setLayoutParams(dividerLayoutParams);
        mQrLayout.addView(divider);

        // 二维码图片
        mIvQrCode = new ImageView(mContext);
        // FIT_XY stretches the 300×300 bitmap into a square of width/6, 320 at 1920. Side margins
        // of width/12, 160 each, make the block 640 wide, matching the button row, and the top
        // margin is 48.
        mIvQrCode.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams qrImageViewParams = new LinearLayout.LayoutParams(mScreenWidth / 6,
                mScreenWidth / 6);
        qrImageViewParams.topMargin = mScreenWidth / 40;
        qrImageViewParams.leftMargin = mScreenWidth / 12;
        qrImageViewParams.rightMargin = mScreenWidth / 12;
        mIvQrCode.setLayoutParams(qrImageViewParams);

        // 文本描述
        mQrText = new TextView(mContext);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // At a width of 1920 the caption gets 24 pixels above it and 32 below.
        textViewParams.topMargin = mScreenWidth / 80;
        textViewParams.bottomMargin = mScreenWidth / 60;

        if (mCurOption == KEY_OPTIONS_WEIXIN) {
            mQrText.setText("扫描微信二维码,进行支付");
        } else {
            mQrText.setText("扫描支付宝二维码,进行支付");
        }
        mQrText.setTextSize(20);
        mQrText.setTextColor(Color.WHITE);
        mQrText.setLayoutParams(textViewParams);

        // The image and caption are added after the divider, so they sit below it.
        mQrLayout.addView(mIvQrCode);
        mQrLayout.addView(mQrText);

        mMainLayout.addView(mQrLayout);
        setContentView(mMainLayout);
    }

    @SuppressLint("NewApi")
    private void setQrCreateBg(View layout) {
        if (layout != null) {
            // The leading alpha byte of this ARGB colour makes the panel semi-transparent over the
            // clear root.
            int color = Color.parseColor("#503b67b2");
            GradientDrawable buttomdrawable = new GradientDrawable();
            buttomdrawable.setColor(color);
            // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // the top corners stay square and the bottom ones are rounded by 15 pixels.
            float buttomoutRadius[] = new float[]{0, 0, 0, 0, 15, 15, 15, 15};
            buttomdrawable.setCornerRadii(buttomoutRadius);
            // setBackground exists from API 16; older devices fall back to setBackgroundDrawable,
            // and the NewApi suppression covers the newer call.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                layout.setBackgroundDrawable(buttomdrawable);
            } else {
                layout.setBackground(buttomdrawable);
            }
        }
    }

    /**
     * Starts on WeChat and reports channel 0 at once. That starts LorrerenPay's polling before
     * either button has focus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the back key cancel the dialog, which fires the OnCancelListener the caller set.
        setCancelable(true);

        // Only the initial image and caption are set here; no button is highlighted until one
        // gains focus.
        mIvQrCode.setImageBitmap(mWechatPayBitmap);
        mQrText.setText("扫描微信二维码,进行支付");
        if (mOnPayChannelChangedListener != null) {
            mOnPayChannelChangedListener.onPayChanelChanged(0);
        }
        // These listeners replace any set in initMainLayout. When that button's bitmap is null,
        // focus on it changes nothing and sends no channel report.
        mBtnWeixin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mWechatPayBitmap != null) {
                    mIvQrCode.setImageBitmap(mWechatPayBitmap);
                    mQrText.setText("扫描微信二维码,进行支付");

                    // The focused button takes the highlight colour and the other is cleared to
                    // transparent, so only the focused one shows as selected.
                    mBtnWeixin.setBackgroundColor(Color.parseColor("#eebd17"));
                    mBtnAlipay.setBackgroundColor(Color.parseColor("#00000000"));
                    if (mOnPayChannelChangedListener != null) {
                        mOnPayChannelChangedListener.onPayChanelChanged(0);
                    }
                }
            }
        });

        mBtnAlipay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mAliPayBitmap != null) {
                    mIvQrCode.setImageBitmap(mAliPayBitmap);
                    mQrText.setText("扫描支付宝二维码,进行支付");

                    mBtnWeixin.setBackgroundColor(Color.parseColor("#00000000"));
                    mBtnAlipay.setBackgroundColor(Color.parseColor("#eebd17"));
                    if (mOnPayChannelChangedListener != null) {
                        mOnPayChannelChangedListener.onPayChanelChanged(1);
                    }
                }
            }
        });

    }

    /**
     * Must be called before show(), because onCreate sends its first report only when a listener
     * is set; a later call affects only focus changes.
     */
    public void setOnPayChannelChangedListener(OnPayChannelChangedListener listener) {
        mOnPayChannelChangedListener = listener;
    }

    public interface OnPayChannelChangedListener {
        /**
         * Called on the main thread from onCreate and from focus changes. The same id can arrive
         * again, for example when focus returns to a button, and LorrerenPay answers each report
         * by restarting its poll.
         */
        void onPayChanelChanged(int channelId);
    }
}
