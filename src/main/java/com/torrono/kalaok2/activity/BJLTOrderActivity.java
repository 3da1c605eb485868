/*
 * Runs a two-step order screen. The first confirm button swaps in a reconfirm pair. The reconfirm
 * button sends the order request through BJLTOrderUtils, with this activity as the HTTP listener.
 * The reply or an exception becomes a message on orderInfoHandler, which hides the order buttons,
 * shows the single close button and writes the result text. When the application's permission
 * result is 6, onCreate jumps straight to that closing state with a refusal text, and every button
 * is routed through one shared click listener keyed by view id.
 */
package com.torrono.kalaok2.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.util.BJLTOrderUtils;

import io.vov.vitamio.utils.Log;

import org.apache.http.Header;

public class BJLTOrderActivity extends Activity implements OnHttpResponseListener {

    private static String TAG = BJLTOrderActivity.class.getCanonicalName();
    private Button btnOrder;// 开通--确认开通
    private Button btnCancelOrder;// 开通--取消开通

    private Button btnOrderReConfirm;
    private Button btnOrderReCancel;
    private ImageView imgOrderContentTitle;
    private TextView tvOrderDesc;

    private Button btnOrderSuccessOrFail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bjlt_order);
        // initView must run before setOnclickListener and the permission check, because both use
        // the button fields that initView fills.
        initView();
        setOnclickListener();

        // 非北京联通宽带用户，不可订购
        if(KLOkApplication.getInstance().getPermissionResult() == 6){
            // All four order buttons are hidden, so the close button is the only action left.
            btnOrder.setVisibility(View.GONE);
            btnCancelOrder.setVisibility(View.GONE);

            btnOrderReConfirm.setVisibility(View.GONE);
            btnOrderReCancel.setVisibility(View.GONE);

            btnOrderSuccessOrFail.setVisibility(View.VISIBLE);
            btnOrderSuccessOrFail.requestFocus();
            tvOrderDesc.setText("尊敬的用户，您不是北京联通宽带用户，暂时不可订购此业务！");
        }

    }

    private void initView() {
        btnOrder = (Button) findViewById(R.id.btn_bjlt_order);
        btnCancelOrder = (Button) findViewById(R.id.btn_bjlt_cancel_order);
        // Focus starts on the first order button so key navigation begins there.
        btnOrder.requestFocus();
        btnOrderReConfirm = (Button) findViewById(R.id.btn_bjlt_order_reconfirm);
        btnOrderReCancel = (Button) findViewById(R.id.btn_bjlt_order_recancel);
        imgOrderContentTitle = (ImageView) findViewById(R.id.bjlt_order_content_title);
        tvOrderDesc = (TextView) findViewById(R.id.bjlt_order_desc);
        btnOrderSuccessOrFail = (Button) findViewById(R.id.btn_bjlt_order_success_or_fail);
    }


    /**
     * Each branch either moves the flow to the next state or finishes the activity, and ids with
     * no branch are ignored.
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_bjlt_order:// 开通-确认订购
                    Log.i(TAG, "确认订购");
                    tvOrderDesc.setText(R.string.bjlt_order_reconfirm_desc);
                    btnOrder.setVisibility(View.GONE);
                    btnCancelOrder.setVisibility(View.GONE);

                    btnOrderReConfirm.setVisibility(View.VISIBLE);
                    btnOrderReCancel.setVisibility(View.VISIBLE);
                    btnOrderReConfirm.requestFocus();
                    break;
                case R.id.btn_bjlt_cancel_order:// 开通-取消订购
                    Log.i(TAG, "取消订购");
                    BJLTOrderActivity.this.finish();
                    break;
                case R.id.btn_bjlt_order_success_or_fail: // 订购结果提示后的关闭按钮
                    BJLTOrderActivity.this.finish();
                    break;
                case R.id.btn_bjlt_order_reconfirm:// 重新确认订购
                    // Disabling this button before the request stops repeated presses from sending
                    // more orders while the reply is pending.
                    btnOrderReConfirm.setEnabled(false);
                    // This activity is passed both as the context and as the listener, so the
                    // reply comes back through onMessage or onException.
                    BJLTOrderUtils.getInstance().orderProduct(BJLTOrderActivity.this, BJLTOrderActivity.this);
                    break;
                case R.id.btn_bjlt_order_recancel:// 重新取消订购
                    BJLTOrderActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler orderInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            btnOrderReConfirm.setVisibility(View.GONE);
            btnOrderReCancel.setVisibility(View.GONE);
            btnOrderSuccessOrFail.setVisibility(View.VISIBLE);
            btnOrderSuccessOrFail.requestFocus();
            if (msg.what == 0)
                tvOrderDesc.setText("订购成功");
            else if (msg.what == 1)
                tvOrderDesc.setText("订购失败，" + msg.obj.toString());
        }
    };

    private void setOnclickListener() {
        btnOrder.setOnClickListener(onclickListener);
        btnCancelOrder.setOnClickListener(onclickListener);
        btnOrderReConfirm.setOnClickListener(onclickListener);
        btnOrderReCancel.setOnClickListener(onclickListener);
        btnOrderSuccessOrFail.setOnClickListener(onclickListener);
    }


    @Override
    public void onMessage(int what, int code, String content, Header[] headers, Object tag) {
        switch (what) {
            // Only reply id 30 is acted on: its raw body is passed to handleOrder together with
            // orderInfoHandler, and other ids are dropped.
            case 30: // 获取订购结果
                BJLTOrderUtils.getInstance().handleOrder(this, content, orderInfoHandler);
                break;
        }
    }

    @Override
    public void onException(int what, Exception e, Object tag) {
        // Any exception becomes a failure message with what 1, and its toString text is appended
        // after the failure prefix in the handler.
        orderInfoHandler.obtainMessage(1, String.valueOf(e)).sendToTarget();
    }

}
