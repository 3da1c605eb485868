package pay.core;

import org.json.JSONObject;

public class PayOrder {
    public String name = "";
    public String notifyUrl = "";
    public double price;
    public int quantity;
    public int paymentType;
    public String[] descriptions;
    public String payUrl = "";
    public JSONObject customData;
    public String orderId = "";

    public String getOrderId() {
        return orderId;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public String[] getDescriptions() {
        return descriptions;
    }

    public String getName() {
        return name;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public double getPrice() {
        return price;
    }

    // An unset or non-positive quantity counts as one item
    public int getQuantity() {
        return quantity <= 0 ? 1 : quantity;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public void setCustomData(JSONObject customData) {
        this.customData = customData;
    }
    
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setDescriptions(String... descriptions) {
        this.descriptions = descriptions;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
