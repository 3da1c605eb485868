/*
 * Holds one order's display fields, parsed from JSON plus a separately given order number.
 */
package app.order.model;

import org.json.JSONObject;

public class Order {

    public String orderNo;
    public int status;
    public double fee;
    public String name;
    public String createdAt;
    public String statusText;

    public static Order parse(String orderNo, JSONObject object) {
        Order order = new Order();
        order.orderNo = orderNo;
        // Missing keys fall back to org.json defaults: 0 here, NaN for fee, and empty strings for
        // the text fields.
        order.status = object.optInt("status");
        order.fee = object.optDouble("fee");
        order.name = object.optString("name");
        order.createdAt = object.optString("created_at");
        order.statusText = object.optString("status_text");
        return order;
    }

}
