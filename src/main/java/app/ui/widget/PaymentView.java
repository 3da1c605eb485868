/*
 * Builds a rounded card holding a title, a WebView, a large spinner and a hint line, then fetches
 * a payment page through PayApi and shows its body in the WebView. A page start arms timeoutTask
 * for 30 seconds, and a page finish cancels it. hideProgress hides the spinner and tells the
 * listener the load is done. A request error hides the spinner and runs the timeout at once. On
 * detach, the pending timeout is removed and the WebView is taken out of its parent and destroyed.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import app.order.model.PayViewHost;
import pay.net.PayApi;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

/**
 * 支付视图
 */
public class PaymentView extends FrameLayout implements PayViewHost {
    public WebView webView;
    public ProgressBar progressBar;
    public TextView hintView;
    public LoadListener listener;
    public Runnable timeoutTask;

    /**
     * The order matters here: initListeners uses webView, which initViews creates, so swapping the
     * two calls would throw a NullPointerException.
     */
    public PaymentView(Context context) {
        super(context);
        initViews();
        initListeners();
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops the pending timeoutTask so that onTimeout cannot reach the listener after the view
        // has left the window.
        removeCallbacks(timeoutTask);
        super.onDetachedFromWindow();
        // Any failure while tearing down the WebView is printed and swallowed, so detaching still
        // completes.
        try {
            detachWebView(webView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    /**
     * payType 1 and 2 each get their own app name and icons, and any other value gets the generic
     * "APP" text with blank images.
     */
    public void showHint(int payType) {
        hintView.setText(buildHintText(payType));
    }

    /**
     * The visibility check makes repeat calls harmless. Both onPageFinished and onProgressChanged
     * at 100 call this method, but onFinished fires only on the call that actually hides the
     * spinner.
     */
    public final void hideProgress() {
        if (progressBar.getVisibility() == VISIBLE) {
            progressBar.setVisibility(GONE);
            if (listener != null) {
                listener.onFinished();
            }
        }
    }

    public void loadPaymentPage(String url) {
        // append the json=1 query parameter
        if (url != null && url.indexOf("?") >= 0) {
            url = url + "&json=1";
        } else if (url != null && url.indexOf("?") == -1) {
            url = url + "?json=1";
        }
        PayApi.requestRaw("" + url, new PayApi.ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The response body is shown as inline HTML, with the charset given as the
                // encoding.
                webView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Throwable tr) {
                // The spinner is hidden directly rather than through hideProgress, so onFinished
                // is skipped and the listener sees the failure only as onTimeout.
                progressBar.setVisibility(GONE);
                timeoutTask.run();
            }
        });
    }

    public final void initViews() {
        Context context = getContext();
        // The corner radius of 30 goes through the scaler, and the light grey fill colour is set
        // on the shape's own paint.
        ShapeDrawable backgroundDrawable = new ShapeDrawable(new RoundRectShape(ScreenScaler.defaultScaler.scaleWidth(30)));
        Paint paint = backgroundDrawable.getPaint();
        paint.setColor(0xfff7f7f7);
        FrameLayout paymentView = new FrameLayout(context);
        paymentView.setBackgroundDrawable(backgroundDrawable);
        // The card is a fixed 780 by 950 and is centred in this view. Each child below is placed
        // by a top margin inside it.
        addView(paymentView, new LayoutParams(780, 950, Gravity.CENTER));

        TextView titleView = new TextView(context);
        titleView.setIncludeFontPadding(false);
        titleView.setText("付款");
        titleView.setTextColor(Color.DKGRAY);
        titleView.setTextSize(COMPLEX_UNIT_PX, 45);
        titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        layoutParams.topMargin = 60;
        paymentView.addView(titleView, layoutParams);

        webView = new WebView(context);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Overview mode together with a wide viewport zooms the page out so its width fits the 500
        // by 500 area.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        layoutParams = new LayoutParams(500, 500, Gravity.CENTER_HORIZONTAL);
        layoutParams.topMargin = 177;
        paymentView.addView(webView, layoutParams);
        // The spinner runs from 350 to 500 from the top of the card, inside the WebView's span of
        // 177 to 677. Because it is added after the WebView, it draws on top of the page.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        layoutParams = new LayoutParams(150, 150, Gravity.CENTER_HORIZONTAL);
        layoutParams.topMargin = 350;
        paymentView.addView(progressBar, layoutParams);

        hintView = new TextView(context);
        hintView.setIncludeFontPadding(false);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextColor(0xff4e4e4e);
        hintView.setTextSize(COMPLEX_UNIT_PX, 36);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        // The hint starts at 744, below the WebView's bottom edge at 177 + 500 = 677.
        layoutParams.topMargin = 744;
        paymentView.addView(hintView, layoutParams);

        ScreenScaler.defaultScaler.scale(this);
    }

    public final void initListeners() {
        // timeoutTask only forwards to the listener, so with no listener set it does nothing.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTimeout();
                }
            }
        };
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Cancels the timeout armed in onPageStarted before the spinner is hidden.
                view.removeCallbacks(timeoutTask);
                hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start posts another 30000 ms timeout. removeCallbacks removes every
                // queued post of this same runnable.
                view.postDelayed(timeoutTask, 30_000);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d("payment-sdk", "loading: " + newProgress + "%");
                // Progress can reach 100 before onPageFinished arrives, so the spinner may be
                // hidden here first.
                if (newProgress >= 100) {
                    hideProgress();
                }
            }
        });
    }

    /**
     * The template is formatted with the app name, then parsed as HTML. The ImageGetter below
     * supplies the drawables for the img tags with sources "icon" and "scan".
     */
    public final CharSequence buildHintText(final int payType) {
        String hint;
        String appName;
        switch (payType) {
            case 1:
                hint = "启动手机 <img src=\"icon\"/> %s，选择「<img src=\"scan\" /> 扫一扫」<br><br>对准屏幕上的二维码进行支付";
                appName = "支付宝";
                break;
            case 2:
                hint = "启动手机 <img src=\"icon\"/> %s，选择「<img src=\"scan\" /> 扫一扫」<br><br>对准屏幕上的二维码进行支付";
                appName = "微信";
                break;
            default:
                hint = "启动手机 <img src=\"icon\"/> %s，选择「<img src=\"scan\" /> 扫一扫」<br><br>对准屏幕上的二维码进行支付";
                appName = "APP";
                break;
        }
        return Html.fromHtml(String.format(hint, appName), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Bitmap bitmap = null;
                // Only payType 1 and 2 load bitmaps, and only for the sources "icon" and "scan".
                // Every other combination leaves bitmap null.
                switch (payType) {
                    case 1: {
                        if ("icon".equals(source)) {
                            bitmap = PayIcons.load(PayIcons.AssetKind.ALIPAY_ICON);
                        } else if ("scan".equals(source)) {
                            bitmap = PayIcons.load(PayIcons.AssetKind.ALIPAY_SCAN);
                        }
                        break;
                    }
                    case 2: {
                        if ("icon".equals(source)) {
                            bitmap = PayIcons.load(PayIcons.AssetKind.WECHAT_ICON);
                        } else if ("scan".equals(source)) {
                            bitmap = PayIcons.load(PayIcons.AssetKind.WECHAT_SCAN);
                        }
                        break;
                    }
                }
                if (bitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
                    // The bounds set the size the image takes in the text, scaled from the
                    // bitmap's pixel size. A null bitmap gets a transparent drawable with empty
                    // bounds, so it takes no visible space.
                    drawable.setBounds(0, 0, ScreenScaler.defaultScaler.scaleWidth(bitmap.getWidth()),
                            ScreenScaler.defaultScaler.scaleHeight(bitmap.getHeight()));
                    return drawable;
                } else {
                    return new ColorDrawable(Color.TRANSPARENT);
                }
            }
        }, null);
    }

    /**
     * A null WebView is ignored. Otherwise it is removed from its parent first, so loading is
     * stopped and the view destroyed once it is out of the hierarchy.
     */
    public final void detachWebView(WebView webView) {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * onFinished follows the spinner being hidden on load completion. onTimeout follows 30 s with
     * no page finish, or a failed request.
     */
    public interface LoadListener {
        void onFinished();

        void onTimeout();
    }

}
