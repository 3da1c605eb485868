// Stand-in for the YunOS pay client's result (a billing SDK, not rebuilt).
package com.aliyun.pay.client;

public class YunOSPayResult {
    private final boolean payResult;
    private final String payFeedback;

    public YunOSPayResult(boolean payResult, String payFeedback) {
        this.payResult = payResult;
        this.payFeedback = payFeedback;
    }

    public boolean getPayResult() {
        return payResult;
    }

    public String getPayFeedback() {
        return payFeedback;
    }
}
