// Stand-in for the Coocaa TV pay API's order (a billing SDK, not rebuilt).
package com.coocaa.ccapi;

public class OrderData {
    private String appcode;
    private String productName;
    private String productType;
    private String specialType;
    private String tradeId;
    private double amount;

    public void setappcode(String appcode) { this.appcode = appcode; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductType(String productType) { this.productType = productType; }
    public void setSpecialType(String specialType) { this.specialType = specialType; }
    public void setTradeId(String tradeId) { this.tradeId = tradeId; }
    public void setamount(double amount) { this.amount = amount; }

    public String getTradeId() { return tradeId; }
}
