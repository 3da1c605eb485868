// Stand-in for the "commplatform" pay/account SDK's monthly payment order (a billing SDK, not rebuilt).
package com.sdk.commplatform.entry;

public class CyclePayment {
    private String tradeNo;
    private String productId;
    private String note;
    private String thirdAppId;
    private String thirdAppName;
    private String thirdAppPkgname;
    private String notifyURL;

    public void setTradeNo(String tradeNo) { this.tradeNo = tradeNo; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setNote(String note) { this.note = note; }
    public void setThirdAppId(String thirdAppId) { this.thirdAppId = thirdAppId; }
    public void setThirdAppName(String thirdAppName) { this.thirdAppName = thirdAppName; }
    public void setThirdAppPkgname(String thirdAppPkgname) { this.thirdAppPkgname = thirdAppPkgname; }
    public void setNotifyURL(String notifyURL) { this.notifyURL = notifyURL; }

    public String getTradeNo() { return tradeNo; }
}
