// Stand-in for the ITV pay SDK's script bridge of its error page (a billing SDK, not rebuilt): the page calls nothing this app knows of.
package cn.welravia.itvpay;

import android.app.Activity;

public class JsBridge {
    public JsBridge(Activity activity) {
    }
}
