// Stand-in for Huan's pay SDK's pay screen (a billing service, not rebuilt): it takes no payment,
// so it answers the callback "unpaid" (state 0) and closes.
package tv.huan.sdk.pay2.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import tv.huan.sdk.pay2.sdk.bean.HuanSdkCallBack;
import tv.huan.sdk.pay2.sdk.utils.SingleCallBack;

public class RechargeOrPaySuccessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HuanSdkCallBack callBack = SingleCallBack.getInstance().getmCallBack();
        if (callBack != null) {
            callBack.callBack(0, "unpaid");
        }
        finish();
    }
}
