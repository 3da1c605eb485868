/*
 * Shows a dialog with two focusable buttons above a QR image and a tip line, and switches between
 * two QR codes that the constructor renders to 300x300 bitmaps. The constructor runs init, which
 * reads the screen size and then builds the whole view tree, so every view field is set before
 * onCreate runs. Almost every size is a fraction of screenWidth. onCreate runs when the dialog is
 * first shown: it displays the wechatButton code, reports tab 0 to the registered
 * OnTabSelectListener, and installs focus listeners that swap the image, tip text and highlight
 * and report tab 0 or 1.
 */
package app.qrcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

/**
 * 二维码支付框.
 */
public class QrCodeDialog extends Dialog {

    /**
     * Receives 0 for the wechatButton code and 1 for the alipayButton code; while null, tab
     * switches still happen but are not reported.
     */
    public OnTabSelectListener tabListener;

    public Context context;

    public LinearLayout contentLayout;
    public RelativeLayout rootLayout;

    public Button wechatButton;
    public Button alipayButton;

    public ImageView qrImageView;
    public TextView tipText;

    /**
     * Read from the Activity's display in readScreenSize, or -1 for any other Context; buildLayout
     * derives all view sizes and margins from screenWidth.
     */
    public int screenWidth;
    public int screenHeight;

    public View.OnClickListener clickListener;
    public View.OnFocusChangeListener focusListener;

    /**
     * Compared against 10001, the id given to wechatButton, to pick the initial tip text in
     * buildLayout; with this default the wechat tip is chosen.
     */
    public int payType = 10001;

    public Bitmap wechatBitmap;
    public Bitmap alipayBitmap;

    /**
     * Both bitmaps are built before init, so they already exist when onCreate and the focus
     * listeners display them.
     */
    public QrCodeDialog(Context context, String wechatQr, String alipayQr) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        wechatBitmap = QrCodeUtil.createQrCode(wechatQr, 300, 300);
        alipayBitmap = QrCodeUtil.createQrCode(alipayQr, 300, 300);
        init(context);
    }

    /**
     * 设置标签切换监听器.
     */
    public void setTabListener(OnTabSelectListener tabListener) {
        // Must be set before show(), because onCreate reports the initial tab 0 through this
        // listener only if it is already present.
        this.tabListener = tabListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press can cancel the dialog, which fires the OnCancelListener the caller
        // registered.
        setCancelable(true);
        //设置弹框view
        qrImageView.setImageBitmap(wechatBitmap);
        tipText.setText("扫描微信二维码,进行支付");
        // Reports the default tab so the listener can start work for the first code before the
        // user moves focus.
        if (tabListener != null) {
            tabListener.onTabSelected(0);
        }
        // This replaces any focusListener installed in buildLayout, since a View holds one focus
        // listener. On gaining focus it shows the wechat bitmap, highlights this button, clears
        // the other's background and reports 0; losing focus does nothing, because the other
        // button's gain does the switch.
        wechatButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // With no bitmap the whole switch is skipped, so the image, text, highlight
                    // and listener all stay on the previous tab.
                    if (wechatBitmap != null) {
                        qrImageView.setImageBitmap(wechatBitmap);
                        tipText.setText("扫描微信二维码,进行支付");
                        wechatButton.setBackgroundColor(Color.parseColor("#eebd17"));
                        alipayButton.setBackgroundColor(Color.parseColor("#00000000"));
                        if (tabListener != null) {
                            tabListener.onTabSelected(0);
                        }
                    }
                }
            }
        });
        // Mirror of the wechatButton listener: shows the second bitmap, moves the highlight here
        // and reports 1.
        alipayButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (alipayBitmap != null) {
                        qrImageView.setImageBitmap(alipayBitmap);
                        tipText.setText("扫描支付宝二维码,进行支付");
                        wechatButton.setBackgroundColor(Color.parseColor("#00000000"));
                        alipayButton.setBackgroundColor(Color.parseColor("#eebd17"));
                        if (tabListener != null) {
                            tabListener.onTabSelected(1);
                        }
                    }
                }
            }
        });
    }

    /**
     * readScreenSize must run first because buildLayout divides screenWidth for every size.
     */
    public final void init(Context context) {
        this.context = context;
        readScreenSize(context);
        buildLayout();
    }

    /**
     * 获取屏幕分辨率，仅当传入上下文为activity时生效.
     *
     * @param context 上下文
     */
    @SuppressWarnings("deprecation")
    public final void readScreenSize(Context context) {
        // Only an Activity gives access to its window's display metrics here.
        if (context instanceof Activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } else {
            // 无法获取时置为-1
            screenWidth = -1;
            screenHeight = -1;
        }
    }

    public final void buildLayout() {
        //最外层容器
        rootLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams rootLayoutParam = new ViewGroup.LayoutParams(screenWidth,
                screenHeight);
        rootLayout.setLayoutParams(rootLayoutParam);
        rootLayout.setBackgroundColor(Color.parseColor("#00000000"));

        //从上到下  线性布局
        contentLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams contentLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centers the column inside the full-screen root.
        contentLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setLayoutParams(contentLayoutParam);
        setRoundedBackground(contentLayout);

        // Width screenWidth/3 holds exactly the two screenWidth/6 buttons side by side and matches
        // the underline width below.
        LinearLayout btnLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams btnLayoutParam = new RelativeLayout.LayoutParams(screenWidth / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setLayoutParams(btnLayoutParam);
        contentLayout.addView(btnLayout);

        // 微信按钮
        wechatButton = new Button(context);
        LinearLayout.LayoutParams wechatButtonParam = new LinearLayout.LayoutParams(screenWidth / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        wechatButton.setPadding(0, screenWidth / 150, 0, screenWidth / 150);
        // Focusable in touch mode too, so a tap gives focus and triggers the tab switch in
        // onCreate's focus listener.
        wechatButton.setFocusable(true);
        wechatButton.setFocusableInTouchMode(true);
        wechatButton.setGravity(Gravity.CENTER);
        wechatButton.setText("微信支付");
        wechatButton.setTextSize(20);
        wechatButton.setTextColor(Color.WHITE);
        // This id equals the payType default, which buildLayout uses to pick the wechat tip.
        wechatButton.setId(10001);
        wechatButton.setLayoutParams(wechatButtonParam);
        if (clickListener != null) {
            wechatButton.setOnClickListener(clickListener);
        }
        if (focusListener != null) {
            wechatButton.setOnFocusChangeListener(focusListener);
        }
        btnLayout.addView(wechatButton);

        alipayButton = new Button(context);
        LinearLayout.LayoutParams alipayButtonParam = new LinearLayout.LayoutParams(screenWidth / 6,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        alipayButton.setPadding(0, screenWidth / 150, 0, screenWidth / 150);
        alipayButton.setFocusable(true);
        alipayButton.setFocusableInTouchMode(true);
        alipayButton.setGravity(Gravity.CENTER);
        alipayButton.setText("支付宝支付");
        alipayButton.setTextSize(20);
        alipayButton.setTextColor(Color.WHITE);
        alipayButton.setId(10002);
        alipayButton.setLayoutParams(alipayButtonParam);
        if (clickListener != null) {
            alipayButton.setOnClickListener(clickListener);
        }
        if (focusListener != null) {
            alipayButton.setOnFocusChangeListener(focusListener);
        }
        btnLayout.addView(alipayButton);

        TextView line = new TextView(context);
        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(screenWidth / 3, 4);
        line.setBackgroundColor(Color.parseColor("#eebd17"));
        line.setLayoutParams(lineParam);
        contentLayout.addView(line);

        // 二维码图片
        qrImageView = new ImageView(context);
        // FIT_XY stretches the 300x300 bitmap to the square screenWidth/6 box.
        qrImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams qrParams =
                new LinearLayout.LayoutParams(screenWidth / 6, screenWidth / 6);
        qrParams.topMargin = screenWidth / 40;
        qrParams.leftMargin = screenWidth / 12;
        qrParams.rightMargin = screenWidth / 12;
        qrImageView.setLayoutParams(qrParams);

        // 提示文本
        tipText = new TextView(context);
        LinearLayout.LayoutParams tipTParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipTParams.topMargin = screenWidth / 80;
        tipTParams.bottomMargin = screenWidth / 60;
        if (payType == (10001)) {
            tipText.setText("扫描微信二维码,进行支付");
        } else {
            tipText.setText("扫描支付宝二维码,进行支付");
        }
        tipText.setTextSize(20);
        tipText.setTextColor(Color.WHITE);
        tipText.setLayoutParams(tipTParams);

        // Added after the line so the column reads buttons, line, QR image, tip.
        contentLayout.addView(qrImageView);
        contentLayout.addView(tipText);

        rootLayout.addView(contentLayout);
        // setContentView happens during construction, so the content is ready before show().
        setContentView(rootLayout);
    }

    /**
     * Gives a view a colored background with rounded corners; a null view is ignored. The lint
     * suppression covers setBackground, which is called only on API 16 and above.
     */
    @SuppressLint({"InlinedApi", "NewApi"})
    public final void setRoundedBackground(View v) {
        if (v == null) {
            return;
        }
        // 背景填充颜色
        int fillColor = Color.parseColor("#503b67b2");
        // 矩形
        GradientDrawable gd = new GradientDrawable();
        // The radii set next come in x/y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two bottom corners are rounded, by 15px.
        gd.setColor(fillColor);
        // 设置四个角的弧度
        gd.setCornerRadii(new float[]{0, 0, 0, 0, 15, 15, 15, 15});
        // 设置背景
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Before JELLY_BEAN (API 16) setBackground does not exist, so the older
            // setBackgroundDrawable is used.
            v.setBackgroundDrawable(gd);
        } else {
            v.setBackground(gd);
        }
    }

    /**
     * payType here is the tab index 0 or 1, not the 10001/10002 button ids.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int payType);
    }
}
