/*
 * Acts as a short-lived bridge activity for the Dangbei payment SDK. On creation it copies the
 * order extras from its launch intent and relaunches DangBeiPayActivity with the same keys. When
 * that activity returns, it turns the SDK's exit status into a call on the callback stored
 * statically in DangBeiPay, then finishes. goPay must therefore have stored a callback before this
 * activity starts.
 */
package com.torrono.tv.lib.pay.dangbei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.torrono.tv.lib.pay.interfaces.IPayCallback;

public class DBPayActivity extends Activity {
    /**
     * The order fields are copied verbatim from the launch intent and passed on unchanged; any
     * missing extra stays null.
     */
    private String mPid;
    private String mPname;
    private String mPprice;
    private String mPdesc;
    private String mPchannel;
    private String mOrderId;
    private String mIsContract;
    private String mExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void initData(){
        Intent intent = this.getIntent();
        // The SDK is launched only when a launch intent exists.
        if (intent != null){
            mPid = intent.getStringExtra("PID");
            mPname = intent.getStringExtra("Pname");
            mPprice = intent.getStringExtra("Pprice");
            mPdesc = intent.getStringExtra("Pdesc");
            mOrderId = intent.getStringExtra("order");
            mExtra = intent.getStringExtra("extra");
            mPchannel = intent.getStringExtra("Pchannel");
            mIsContract = intent.getStringExtra("isContract");
            order();
        }


    }
    protected void order(){

        Intent intent = new Intent();
        intent.setClass(this, DangBeiPayActivity.class);
        intent.putExtra("PID",mPid)//产品ID
                .putExtra("Pname",mPname)//产品名称
                .putExtra("Pprice",mPprice)//产品价格，单位为元
                .putExtra("Pdesc",mPdesc)//产品描述
                .putExtra("Pchannel",mPchannel)//产品来源
                .putExtra("order",mOrderId)//订单号
                .putExtra("isContract",mIsContract)
                .putExtra("extra",mExtra)//透传字段
        ;
        // Request code 0 is what onActivityResult matches on to recognise the SDK's reply.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // Any result other than RESULT_OK reaches no callback; the activity just finishes.
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                // The SDK's exit status: 1 maps to success, while 2, 3, 0 and any other value all
                // map to CODE_RESULT_PAY_FAIL and differ only in the description text. For
                // example, 0 gives "cancel" rather than CODE_RESULT_PAY_CANCEL.
                int result = bundle.getInt("back");//退出状态
                bundle.getString("Out_trade_no");//商户订单号
                if(result == 1){//支付成功
                    DangBeiPay.mPayCallback.onPayResult(IPayCallback.CODE_RESULT_PAY_SUCCESS,"success");
                }else if(result == 2){//支付失败
                    DangBeiPay.mPayCallback.onPayResult(IPayCallback.CODE_RESULT_PAY_FAIL,"failed");
                }else if(result == 3){
                    DangBeiPay.mPayCallback.onPayResult(IPayCallback.CODE_RESULT_PAY_FAIL,"wrong pid");
                }else if(result == 0){
                    DangBeiPay.mPayCallback.onPayResult(IPayCallback.CODE_RESULT_PAY_FAIL,"cancel");
                }else{
                    DangBeiPay.mPayCallback.onPayResult(IPayCallback.CODE_RESULT_PAY_FAIL,"failed");
                }
            }
        }
        // Finishing here for every request code and result means the bridge does not remain once
        // the SDK has replied.
        finish();
    }


}
