// Stand-in for the channel pay SDK's payment screen (billing is not rebuilt): it shows the pending payment through the
// program's PayPresenter and PaymentView, asks the billing host for the page of the way the user picks, and waits for a
// payment the stand-in server never takes; back cancels it, and "历史订单" lists the orders kept on this device.
package com.ixvevio.pay;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import app.ui.widget.OrderHistoryDialog;
import app.ui.widget.PaymentView;
import pay.core.PayPresenter;
import pay.core.PayView;

public class PayWayAct extends Activity implements PayView {

    /** PaymentView's payment types: the page the billing host gives for each. */
    public static final int PAY_ALIPAY = 1;
    public static final int PAY_WECHAT = 2;

    public PayPresenter presenter;
    public PaymentView paymentView;
    public TextView titleView;
    public TextView totalView;
    public TextView descriptionsView;
    public Button wechatButton;
    public Button alipayButton;
    public Button historyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF1E2A3A);
        paymentView = new PaymentView(this);
        root.addView(paymentView, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(24, 24, 24, 24);
        titleView = text(panel, 22);
        totalView = text(panel, 18);
        descriptionsView = text(panel, 12);
        wechatButton = button(panel, "微信支付", PAY_WECHAT);
        alipayButton = button(panel, "支付宝支付", PAY_ALIPAY);
        historyButton = button(panel, "历史订单", 0);
        historyButton.setOnClickListener(v -> new OrderHistoryDialog(this).show());
        root.addView(panel, new FrameLayout.LayoutParams(260, -1, Gravity.START));
        setContentView(root);
        // finishes the screen when no payment is pending
        presenter = new PayPresenter(this, getClass().getName());
        wechatButton.requestFocus();
    }

    private TextView text(LinearLayout panel, int sp) {
        TextView view = new TextView(this);
        view.setTextColor(Color.WHITE);
        view.setTextSize(sp);
        panel.addView(view);
        return view;
    }

    private Button button(LinearLayout panel, String word, int payType) {
        Button button = new Button(this);
        button.setText(word);
        button.setFocusable(true);
        if (payType != 0) {
            button.setOnClickListener(v -> {
                paymentView.showHint(payType);
                presenter.completePayment(payType);
            });
        }
        panel.addView(button);
        return button;
    }

    @Override
    public void showTitle(CharSequence name) {
        titleView.setText(name);
    }

    @Override
    public void showTotal(double total) {
        totalView.setText(String.format(Locale.getDefault(), "%.2f 元", total));
    }

    @Override
    public void showDescriptions(CharSequence desc) {
        descriptionsView.setText(desc);
    }

    /** The payment page of the way picked, then its status is asked for until the payment ends. */
    @Override
    public void showPayUrl(String url) {
        if (url != null) {
            paymentView.loadPaymentPage(url);
            presenter.schedulePoll();
        }
    }

    @Override
    public void onBackPressed() {
        presenter.stopPolling();
        presenter.cancelPayment();
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.stopPolling();
        super.onDestroy();
    }
}
