// Stand-in for the ITV pay SDK's error page client (a billing SDK, not rebuilt): the page's links stay in the page's view.
package cn.welravia.itvpay;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ErrorWebViewClient extends WebViewClient {
    public ErrorWebViewClient(Activity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
