/*
 * Static entry points for the payment server: a pay request, an order-status query, a raw request
 * and cancellation of running tasks. Each request builds an ApiTask subclass whose parseResponse
 * turns the envelope's data string into the result type, then executes it asynchronously so
 * results reach the given ResultCallback. Parameters are signed with SignUtil using the key and
 * secret passed in.
 */
package pay.net;

import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.BaseConfig;
import app.order.model.Order;
import pay.core.PayOrder;

public class PayApi {
    // Running tasks are looked up by their callback
    public static void cancelTask(Object key) {
        ApiTask task = ApiTask.findTask(key);
        // Finished tasks are skipped; cancel(true) may interrupt a task that is still running.
        if(task != null && task.getStatus() != AsyncTask.Status.FINISHED){
            task.cancel(true);
        }
    }

    public static void requestRaw(String url, ResultCallback<String> callback) {
        ApiTask<String> task = new ApiTask<String>(url, callback) {
            @Override
            public String parseResponse(String data) {
                // The data string is returned unchanged.
                return identity(data);
            }
            public String identity(String data) {
                return data;
            }
        };
        task.execute();
    }
    public static void queryOrderStatus(String orderId, String appKey, String appSecret, ResultCallback<Order> callback) {
        HashMap<String,String> param = new HashMap<>();
        param.put("order_id", orderId);
        param.put("key", appKey);
        // The signed parameters travel in the query string here, while requestPay sends them as
        // the request body.
        String url = BaseConfig.serverUrl("https://billing.example/api/order-status") + "?" + SignUtil.buildSignedQuery(param, appSecret);
        ApiTask<Order> task = new ApiTask<Order>(url, callback) {
            @Override
            public Order parseResponse(String data) throws JSONException {
                return Order.parse(orderId, new JSONObject(data));
            }
        };
        task.execute();
    }

    public static void requestPay(final PayOrder order, String appKey, String appSecret, final ResultCallback<PayOrder> callback) {
        HashMap<String,String> param = new HashMap<>();
        param.put("name", order.getName());
        param.put("price", String.valueOf(order.getPrice()));
        param.put("quantity", String.valueOf(order.getQuantity()));
        param.put("payment_type", ""+order.getPaymentType());
        param.put("notify_url", order.getNotifyUrl());
        JSONObject customData = order.getCustomData();
        if(customData != null){
            // custom_data is added only when present, so it takes part in the signature only then.
            param.put("custom_data", customData.toString());
        }
        param.put("view_type", "small");
        param.put("key", appKey);
        final String body = SignUtil.buildSignedQuery(param, appSecret);

        ApiTask<PayOrder> task = new ApiTask<PayOrder>(BaseConfig.serverUrl("https://billing.example/api/request-pay"), callback) {
            @Override
            public PayOrder parseResponse(String data) throws JSONException {
                JSONObject obj = new JSONObject(data);
                String payUrl = obj.getString("url");
                String orderId = obj.getString("order_id");
                // The response's pay URL and order id are written onto the caller's PayOrder, and
                // that same object is returned as the result.
                synchronized (this) {
                    order.setPayUrl(payUrl);
                    order.setOrderId(orderId);
                }
                return order;
            }
            @Override
            public byte[] buildBody() {
                return body.getBytes();
            }
        };
        task.execute();
    }

    public interface ResultCallback<T> extends ApiTask.ApiCallback2<T> {
    }
}
