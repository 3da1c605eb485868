// Stand-in for the LeTV pay SDK's order (a billing SDK, not rebuilt).
package com.letv.tvos.paysdk.appmodule.pay.model;

public class LetvOrder {
    private final String userId;
    private final String orderId;
    private final String productName;
    private final String price;
    private final int count;
    private final String imageUrl;
    private String serverMessage;

    public LetvOrder(String userId, String orderId, String productName, String price, int count, String imageUrl) {
        this.userId = userId;
        this.orderId = orderId;
        this.productName = productName;
        this.price = price;
        this.count = count;
        this.imageUrl = imageUrl;
    }

    public void setServerMessage(String serverMessage) {
        this.serverMessage = serverMessage;
    }
}
