/*
 * Turns the server's answer to an order request into a payment and reports the outcome through
 * notifyResult from AbstractPay. onOrderCreated parses the response JSON into productName,
 * orderId, orderCount and price. It checks the order id and the amount, then calls createOrder.
 * createOrder copies those fields into a PayOrder and hands it to PaySdk.startPayment with a
 * callback that maps SDK status codes to toasts or results. The constructor stores the channel and
 * product ids and initialises PaySdk from the manifest. orderId is static, so every instance reads
 * and writes the same value.
 */
package app.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import pay.core.AbstractPay;
import pay.core.PayOrder;
import pay.core.PaySdk;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayment extends AbstractPay {
    // 请求支付时返回的数据字段
    public String responseSign;
    public String productName;
    /**
     * Static, so a value written by one instance's onOrderCreated stays visible to all instances
     * until it is overwritten or reset.
     */
    public static String orderId;
    public int orderCount;
    /**
     * In currency units. onOrderCreated divides the response's integer "price" by 100, so 1999
     * becomes 19.99.
     */
    public float price;
    public final Context context;

    public OrderPayment(Context context, String channelId, String productId) {
        this.context = context;
        this.productId = productId;
        this.channelId = channelId;
        PaySdk.initFromManifest(this.context);
    }

    public final void createOrder() {
        if (context != null) {
            // With no stored sign, the current orderId takes its place.
            if (TextUtils.isEmpty(responseSign))
                responseSign = orderId;
            PayOrder payOrder = new PayOrder();
            JSONObject customData = new JSONObject();
            try {
                // The order id reaches the SDK as custom data under the key "name". If put throws,
                // the error is only logged and the order goes out with empty custom data.
                customData.put("name", orderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            payOrder.setCustomData(customData);
            payOrder.setName(productName);
            payOrder.setQuantity(orderCount);
            payOrder.setPrice(price);
            payOrder.setDescriptions("收款信息：沙发管家", "QQ群：123456789", "电话：021-12345678");
            PaySdk.startPayment(payOrder, new PaySdk.PayCallback() {
                @Override
                public void onResult(int status, PayOrder order) {
                    Log.d("ShaFaPay", "onStatusChanged() called with: status = [" + status + "], info = [" + order + "]");
                    // Statuses 1 and 2 only show a toast and do not call notifyResult. -1 and 12
                    // report -1, 11 reports 0, and any other status is only logged.
                    switch (status) {
                        case 1:
                            //订单创建成功
                            Toast.makeText(context, "订单创建成功", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            //订单生成请求出错
                            Toast.makeText(context, "订单信息请求出错", Toast.LENGTH_SHORT).show();
                            break;
                        case -1:
                            //取消支付
                            notifyResult(-1, "订单取消");
                            break;
                        case 12:
                            //支付失败
                            notifyResult(-1, "支付失败");
                            break;
                        case 11:
                            //支付成功
                            notifyResult(0, "支付成功");
                            break;
                    }
                }
            });
        } else {
            // A null context reports failure without contacting the SDK.
            notifyResult(-1, "activity为空");
        }
    }

    @Override
    public void onOrderCreated(String request, String responseContent, String responseSign, int count, String extra) {
        if (!TextUtils.isEmpty(responseContent)) {
            Log.i("ShaFaPay", "responseContent-->" + responseContent);
            try {
                JSONObject jo = new JSONObject(responseContent);
                // optInt returns 0 for a missing key, so a response without "code" also counts as
                // success and overwrites the order fields.
                if (jo.optInt("code") == 0) {
                    this.responseSign = responseSign;
                    productName = jo.optString("productName");
                    orderId = jo.optString("orderId");
                    orderCount = jo.optInt("orderCount");
                    price = (float) jo.optInt("price") / 100f;
                }
                // Every failure here reports -6. An empty orderId clears the name, id and price
                // first. createOrder runs only with a non-empty id and a price above zero.
                if (TextUtils.isEmpty(orderId)) {
                    productName = null;
                    orderId = null;
                    price = 0;
                    notifyResult(-6, "orderId为空：" + responseContent);
                } else if (price <= 0) {
                    notifyResult(-6, "订单金额小于0");
                } else {
                    createOrder();
                }
            } catch (JSONException e) {
                // Malformed response text is reported with the exception's text.
                notifyResult(-6, e.toString());
            }
        } else {
            notifyResult(-6, "响应内容为空");
        }
    }

    @Override
    public boolean handleCustomPay(String name, int code, String data) {
        // Declines every custom pay request.
        return false;
    }

    @Override
    public void onRelease() {

    }
}
