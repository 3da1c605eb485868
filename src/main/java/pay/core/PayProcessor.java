package pay.core;

/**
 * 支付处理器接口.
 */
public interface PayProcessor {

    /**
     * 设置额外参数.
     *
     * @param params java.lang.String []
     */
    void setExtraParams(String[] params);

    /**
     * 开始支付.
     *
     * @param userId     用户id（用户凭据）
     * @param orderCount 订购数量
     * @param payParams  支付相关参数
     * @param listener   支付结果监听器
     */
    void startPay(String userId, int orderCount, String payParams, PayResultListener listener);

    /**
     * 释放资源.
     */
    void release();

}
