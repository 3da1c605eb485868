/*
 * Base flow shared by payment types: startPay checks userId, productId, channelId and payParams,
 * then lets the subclass take over through handleCustomPay. If that returns false, a new thread
 * creates the order and passes a code-0 reply's orderId to onOrderCreated, reporting -6 otherwise.
 * createOrder picks the mall or boss order flow from payParams, and both flows post through
 * HttpClient. Results reach the caller through notifyResult and a static listener, and the boss
 * URLs are static too, so every instance shares them and the last startPay or createOrder to set
 * them wins.
 */
package pay.core;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.HttpClient;

/**
 * 抽像支付逻辑（整合boss和商城）.
 */
public abstract class AbstractPay implements PayProcessor {


    public String productId;
    public String channelId;

    /**
     * Defaults for the boss endpoints; createOrder replaces them whenever payParams carries
     * urlBossAddApi or urlBossStatusApi, and the new values persist for later calls on any
     * instance.
     */
    public static String bossAddUrl = "http://orders.example:5000/v1/united/order/add";
    public static String bossStatusUrl = "http://orders.example:5000/v1/united/order/get";

    /**
     * Static, so a later startPay on any instance sends results of earlier, still-running payments
     * to the new listener.
     */
    public static PayResultListener resultListener;

    /**
     * 开始支付.
     *
     * @param userId     用户id（用户凭据）
     * @param orderCount 订购数量
     * @param payParams  支付相关参数
     * @param listener   支付结果监听器
     */
    @Override
    public void startPay(final String userId, final int orderCount, final String payParams,
                         PayResultListener listener) {
        // Set before validation so that even the input-check failures reach this listener.
        resultListener = listener;
        // Checks run in a fixed order and only the first failure is reported; for example, empty
        // userId and empty productId give only -3.
        if (TextUtils.isEmpty(userId)) {
            notifyResult(-3, "用户id为空");
            return;
        }
        if (TextUtils.isEmpty(productId)) {
            notifyResult(-4, "产品id为空");
            return;
        }
        if (TextUtils.isEmpty(channelId)) {
            notifyResult(-5, "渠道id为空");
            return;
        }
        if (TextUtils.isEmpty(payParams)) {
            notifyResult(-7, "支付参数为空");
            return;
        }
        // 子类已自行处理支付时，不再走默认下单流程
        boolean result = handleCustomPay(userId, orderCount, payParams);
        if (result) {
            return;
        }
        // The default flow runs off the calling thread because createOrder does network I/O.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = createOrder(userId, productId, channelId, orderCount, payParams);
                if (TextUtils.isEmpty(result)) {
                    notifyResult(-6, result);
                } else {
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        // optInt falls back to -1, so a reply without a code counts as failure and
                        // is reported with -6 and the raw reply.
                        int code = resultObj.optInt("code", -1);
                        if (code == 0) {
                            String orderId = resultObj.optString("orderId", "");
                            onOrderCreated(orderId, result, userId, orderCount, payParams);
                        } else {
                            notifyResult(-6, result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        notifyResult(-6, result);
                    }
                }
            }
        }).start();
    }

    /**
     * If payParams is not JSON, the flow stays mall and the boss URLs keep their current values.
     */
    public String createOrder(String userId, String productId, String channelId,
                              int orderCount, String payParams) {
        // 订单流程：mall/boss
        String orderProcess = "mall";
        try {
            JSONObject obj = new JSONObject(payParams);
            // optString gives an empty string for a missing key, which the next line turns into
            // mall; any value other than boss also selects mall.
            orderProcess = obj.optString("orderProcess");
            orderProcess = TextUtils.isEmpty(orderProcess) ? "mall" : orderProcess;
            // The current URL is the fallback, so a missing key leaves the static value as it was.
            bossAddUrl = obj.optString("urlBossAddApi", bossAddUrl);
            bossStatusUrl = obj.optString("urlBossStatusApi", bossStatusUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = "";
        if ("boss".equals(orderProcess)) {
            // boss订单流程
            result = createBossOrder(userId, productId, channelId, orderCount, payParams);
        } else {
            // mall订单流程
            result = createMallOrder(userId, productId, channelId, orderCount, payParams);
        }
        Log.d("payInfo", "createOrder result--> " + result);
        return result;
    }

    /**
     * 自定义支付.
     *
     * @return 已自行处理支付时返回true
     */
    public abstract boolean handleCustomPay(final String userId,
                                            final int orderCount, final String payParams);

    /**
     * 订单创建成功处理.
     *
     * @param orderId 订单号
     * @param result  下单返回的JSON
     */
    public abstract void onOrderCreated(String orderId, String result, String userId,
                                       int orderCount, String payParams);

    /**
     * 释放资源.
     */
    @Override
    public void release() {
        onRelease();
    }

    /**
     * 释放资源处理.
     */
    public abstract void onRelease();

    /**
     * 创建商城订单
     */
    public String createMallOrder(String userId, String productId, String channelId,
                                  int orderCount, String payParams) {
        // Needs urlApi and appCode from payParams; without either it returns an empty string
        // before any network call.
        String urlApi = "";
        String appCode = "";
        int skuQuantity = 1;
        try {
            JSONObject paramJson = new JSONObject(payParams);
            urlApi = paramJson.optString("urlApi");
            appCode = paramJson.optString("appCode");
            // A positive orderCount wins, then a positive skuQuantity from payParams, else 1.
            // Example: orderCount 0 and no skuQuantity give optInt 0, so 1.
            skuQuantity = orderCount > 0 ? orderCount : paramJson.optInt("skuQuantity");
            skuQuantity = skuQuantity > 0 ? skuQuantity : 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(urlApi) || TextUtils.isEmpty(appCode)) {
            Log.e("AbstractPay", "urlApi或appCode为空，创建商城订单失败");
            return "";
        }
        // 获取商城token
        String tokenUrl = HttpClient.get(urlApi + "isg/token");
        // The text returned by the token request goes unchanged into the Authorization header
        // below.
        try {
            JSONObject obtain = new JSONObject(payParams);
            obtain.put("channelCode", channelId);
            obtain.put("clientId", userId);
            obtain.put("skuQuantity", skuQuantity);
            obtain.put("appCode", appCode);
            String payType = obtain.optString("payType");
            payType = (TextUtils.isEmpty(payType) ? "channelPay" : payType).trim();
            // payChannelType becomes letv only when channelId is letv and payType is not
            // lorrerenPay; an absent payType counts as channelPay.
            if (!("lorrerenPay".equals(payType)) && "letv".equals(channelId)) {
                obtain.put("payChannelType", "letv");
            }
            Map<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("Content-Type", "application/json");
            headerMap.put("Authorization", tokenUrl);
            // Only whether a token exists is logged; its value is masked.
            Log.i("AbstractPay", "token：" + (TextUtils.isEmpty(tokenUrl) ? "" : "******"));
            // 商城下单
            String result = HttpClient.post(urlApi + "ssg/mall/order/place-order", headerMap, obtain);
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // Here optInt defaults to 0, so a reply with no code field takes the success
                // branch.
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        return "";
                    }
                    JSONObject sdkParameter = data.optJSONObject("sdkParameter");
                    if (sdkParameter == null) {
                        return "";
                    }
                    // On success only sdkParameter is returned, with code 0 added, so callers read
                    // code from it as from a full reply; a missing data or sdkParameter returns an
                    // empty string.
                    sdkParameter.put("code", code);
                    return sdkParameter.toString();
                }
                // A non-zero code returns the raw reply so callers see that code.
                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 创建boss订单
     */
    public String createBossOrder(String userId, String productId, String channelId,
                                  int orderCount, String payParams) {
        // The count falls back from the argument to orderCount in payParams and then to 1, like
        // skuQuantity in the mall flow.
        try {
            JSONObject obtain = new JSONObject(payParams);
            orderCount = orderCount > 0 ? orderCount : obtain.optInt("orderCount");
            orderCount = orderCount > 0 ? orderCount : 1;
            String payType = obtain.optString("payType");
            payType = TextUtils.isEmpty(payType) ? "channelPay" : payType;
            // 参数中指定了渠道时优先使用
            String channel = obtain.optString("channelId");
            // A channelId in payParams overrides the argument; only the local parameter changes,
            // not the channelId field.
            channelId = TextUtils.isEmpty(channel) ? channelId : channel;
            obtain.put("productId", productId);
            obtain.put("orderCount", orderCount);
            obtain.put("channelId", channelId);
            obtain.put("userId", userId);
            payType = payType.trim();
            if (!("lorrerenPay".equals(payType)) && "letv".equals(channelId)) {
                obtain.put("payChannelType", "letv");
            }
            Log.i("AbstractPay", "createBossOrder json：" + obtain.toString());
            // null is passed for headers, and the raw boss reply is returned unchanged.
            String result = HttpClient.post(bossAddUrl, null, obtain);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends only the orderId to the current bossStatusUrl and returns the raw reply, or an empty
     * string if building the JSON fails.
     */
    public String queryBossOrder(String orderId) {
        try {
            JSONObject obtain = new JSONObject();
            obtain.put("orderId", orderId);
            String result = HttpClient.post(bossStatusUrl, null, obtain);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void notifyResult(int resultCode, String result) {
        // With no listener set, the result is dropped.
        if (resultListener != null) {
            resultListener.onPayResult(resultCode, result);
        }
    }

    @Override
    public void setExtraParams(String[] params) {

    }
}
