package pay.core;

/**
 * 支付结果监听器.
 */
public interface PayResultListener {

    /**
     * 支付结果回调.
     *
     * @param resultCode 结果代码
     *                   0：支付成功
     *                   -1：支付失败
     *                   -2：取消支付
     *                   -3：用户id为空
     *                   -4：产品id为空
     *                   -5：渠道id为空
     *                   -6：创建订单失败
     *                   -7：支付参数为空
     * @param result     支付结果JSON字符串
     */
    void onPayResult(int resultCode, String result);

}
