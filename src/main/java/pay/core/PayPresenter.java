/*
 * Drives a payment screen through a PayView: the constructor claims the session that PaySdk queued
 * and fills in the title, total and descriptions, and later methods start the pay request and poll
 * its status. Both network requests go through PayApi with the callback objects as task keys, so
 * each new request first cancels any still-running one with the same callback. Results are
 * reported through session.requestPage with numeric codes, and the view is finished when a final
 * status arrives. Every method after the constructor assumes the constructor found a session.
 */
package pay.core;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.order.db.OrderDao;
import app.order.model.Order;
import app.order.model.OrderPageRequest;
import pay.net.PayApi;

public class PayPresenter {
    public final PayView view;
    public OrderPageRequest session;
    public Handler handler;

    public PayPresenter(PayView view, String hostId) {
        this.view = view;
        // Taking the session clears PaySdk's pending slot, so only one presenter can claim a given
        // payment.
        this.session = PaySdk.takePendingSession(hostId);
        // The no-argument Handler binds to the constructing thread's looper, so pollTask runs on
        // that thread.
        handler = new Handler();
        if (session == null) {
            view.finish();
        } else {
            PayOrder info = session.client;
            if(info != null){
                view.showTitle(info.getName());
                // The total is price times quantity, so a price of 2.5 and a quantity of 4 shows
                // 10.0.
                view.showTotal(info.getPrice() * info.getQuantity());
                String[] descs = info.getDescriptions();
                if(descs != null){
                    // Non-empty descriptions are joined with a separator and null or empty ones
                    // are skipped, so {"a", "", "b"} becomes "a", separator, "b".
                    String desc = "";
                    for(String nextStr : descs){
                        if(nextStr != null && nextStr.length() > 0){
                            if(desc.length() > 0){
                                desc += "　　";
                            }
                            desc += nextStr;
                        }
                    }
                    view.showDescriptions(desc);
                }
            }
        }
    }

    public void completePayment(int paymentType) {
        session.client.setPaymentType(paymentType);
        // Cancelling by orderCallback stops an earlier pay request, so only the latest one reports
        // back.
        PayApi.cancelTask(orderCallback);
        PayApi.requestPay(session.client, session.getUrl(), session.getBody(),orderCallback);
    }

    public void stopPolling() {
        handler.removeCallbacks(pollTask);
    }
    public final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            Log.d("payment-sdk", "polling");
            PayApi.cancelTask(statusCallback);
            PayApi.queryOrderStatus(session.client.getOrderId(),session.getUrl(), session.getBody(), statusCallback);
        }
    };

    public void schedulePoll(){
        if(handler != null){
            handler.removeCallbacks(pollTask);
            // Removing first keeps at most one poll pending, and each poll runs 5000 ms after the
            // most recent schedule.
            handler.postDelayed(pollTask, 5 * 1000);
        }
    }

    public void cancelPayment() {
        PayApi.cancelTask(orderCallback);
        session.requestPage(-1);
    }

    public final PayApi.ResultCallback<PayOrder> orderCallback = new PayApi.ResultCallback<PayOrder>() {
        @Override
        public void onSuccess(PayOrder result) {
            String orderId = result.getOrderId();
            // The order id is stored only when present, but page code 1 is reported even without
            // it.
            if (view != null && !TextUtils.isEmpty(orderId)) {
                OrderDao.getInstance(view.getApplicationContext()).insertOrder(orderId);
                view.showPayUrl(result.getPayUrl());
            }
            session.requestPage(1);
        }

        @Override
        public void onError(int code, String msg, Throwable cause) {
            if (view != null) {
                view.showPayUrl(null);
            }
            session.requestPage(2);
        }
    };

    public final PayApi.ResultCallback<Order> statusCallback = new PayApi.ResultCallback<Order>() {
        @Override
        public void onSuccess(Order result) {
            // Any status other than 1 or 2 keeps polling
            switch (result.status) {
                case 1:
                    view.finish();
                    session.requestPage(11);
                    break;
                case 2:
                    view.finish();
                    session.requestPage(12);
                    break;
                default: schedulePoll(); break;
            }
        }

        @Override
        public void onError(int code, String msg, Throwable cause) {
            // Failed queries are retried on the same 5 second schedule, with no limit on attempts.
            schedulePoll();
        }
    };
}
