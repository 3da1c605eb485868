// Stand-in for the ITV pay SDK's payment screen (a billing SDK, not rebuilt): it takes no payment and returns "cancelled".
package cn.welravia.itvpay;

import android.app.Activity;
import android.os.Bundle;

public class ITVPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
