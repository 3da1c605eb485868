// Stand-in for the program's backend (see ApiServer): orders and payments of the trade and billing hosts; nothing is ever paid.
package apistub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The trade host's orders (BaseConfig.orderAddUrl/orderGetUrl/orderAuthUrl, app.trade.order.TradeOrderApi, pay.core.AbstractPay)
 * and the billing host's payments (pay.net.PayApi: request-pay, order-status, the payment page). Orders are created
 * for a product of the catalogue ("products", price in hundredths) and kept; this stand-in takes no payment, so an
 * order stays "unpaid" and order auth answers "not a member", unless test code sets an order's status to "paid" in
 * the Store (records "order").
 */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(ApiServer s) {
        s.route(ApiServer.ORDER + "add", OrderRoutes::addOrder);
        s.route(ApiServer.ORDER + "get", c -> {
            JsonObject order = c.store().records("order").get(c.str("orderId"));
            if (order == null) {
                return Reply.fail(10404, "no such order");
            }
            synchronized (order) {
                order.addProperty("polls", order.get("polls").getAsInt() + 1);
                return Reply.of(0, "success", null).put("orderId", order.get("orderId")).put("status", order.get("status"));
            }
        });
        // the address an order's QR code holds: a phone that opens it finds no way to pay
        s.route(ApiServer.ORDER + "pay", c -> Reply.fail(10702, "this stand-in takes no payment"));
        s.route(ApiServer.ORDER + "auth", c -> paidOrders(c, c.userId()).isEmpty()
                ? Reply.fail(10701, "not a member") : Reply.ok(""));
        s.route(ApiServer.ORDER + "copy-order-status", OrderRoutes::copyOrders);

        s.api("request-pay", OrderRoutes::requestPay);
        s.api("order-status", OrderRoutes::billStatus);
        s.api("pay-page", c -> {
            JsonObject bill = c.store().records("bill").get(c.str("order_id"));
            return bill == null ? billing(null, "no such payment") : billing("<html><body><h2>" + bill.get("name").getAsString()
                    + "</h2><p>" + String.format("%.2f", bill.get("fee").getAsDouble()) + "</p><p>{server}" + ApiServer.ORDER
                    + "pay?orderId=" + Catalogue.text(bill, "order") + "</p></body></html>", null);
        });
    }

    /** An order of the product skuCode for userId (payChannelType: weixin/zhifubao for a QR code, else the channel). */
    private static Reply addOrder(Call c) {
        JsonObject product = c.catalogue().find("products", c.str("skuCode"));
        if (!c.has("userId") || !c.has("channelId") || product == null) {
            return Reply.fail(10400, "userId, channelId and a product's skuCode are required");
        }
        String orderId = "T" + c.store().issueToken().substring(0, 16);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("userId", c.userId());
        order.addProperty("channelId", c.str("channelId"));
        order.addProperty("payChannelType", c.str("payChannelType", c.str("channelId")));
        order.addProperty("skuCode", c.str("skuCode"));
        order.addProperty("productName", Catalogue.text(product, "name"));
        order.addProperty("price", product.get("price").getAsInt());
        order.addProperty("orderCount", Math.max(1, c.num("orderCount", 1)));
        order.addProperty("status", "unpaid");
        order.addProperty("polls", 0);
        order.addProperty("createdAt", now());
        c.store().records("order").put(orderId, order);
        Reply reply = Reply.of(0, "success", null);
        for (String key : new String[]{"orderId", "productName", "price", "orderCount"}) {
            reply.put(key, order.get(key));
        }
        return reply.put("qrCode", "{server}" + ApiServer.ORDER + "pay?orderId=" + orderId);
    }

    private static List<JsonObject> paidOrders(Call c, String userId) {
        List<JsonObject> paid = new ArrayList<>();
        Map<String, JsonObject> orders = c.store().records("order");
        synchronized (orders) {
            for (JsonObject order : orders.values()) {
                if (order.get("userId").getAsString().equals(userId) && "paid".equals(order.get("status").getAsString())) {
                    paid.add(order);
                }
            }
        }
        return paid;
    }

    /** Copies the source user's paid orders to the target user (moves them with unsubscribeSource). */
    private static Reply copyOrders(Call c) {
        if (!c.has("sourceUser") || !c.has("targetUser")) {
            return Reply.fail(10400, "sourceUser and targetUser are required");
        }
        List<JsonObject> paid = paidOrders(c, c.str("sourceUser"));
        if (paid.isEmpty()) {
            return Reply.fail(10703, "the source user has no paid order");
        }
        for (JsonObject order : paid) {
            JsonObject copy = order.deepCopy();
            copy.addProperty("userId", c.str("targetUser"));
            if (c.flag("unsubscribeSource")) {
                c.store().records("order").put(order.get("orderId").getAsString(), copy);
            } else {
                copy.addProperty("orderId", "T" + c.store().issueToken().substring(0, 16));
                c.store().records("order").put(copy.get("orderId").getAsString(), copy);
            }
        }
        return Reply.ok(paid.size());
    }

    /**
     * A payment of the channel pay SDK (form fields, signed): custom_data's name is the trade order it pays. It
     * answers the payment page's address and its id.
     */
    private static Reply requestPay(Call c) {
        if (!c.has("name") || !c.has("price")) {
            return billing(null, "name and price are required");
        }
        String order = "";
        try {
            order = Catalogue.text(JsonParser.parseString(c.str("custom_data", "{}")).getAsJsonObject(), "name");
        } catch (RuntimeException e) {
            // no trade order named: the payment stands alone
        }
        String id = "B" + c.store().issueToken().substring(0, 16);
        JsonObject bill = new JsonObject();
        bill.addProperty("order", order);
        bill.addProperty("name", c.str("name"));
        bill.addProperty("fee", Double.parseDouble(c.str("price")) * Math.max(1, c.num("quantity", 1)));
        bill.addProperty("paymentType", c.num("payment_type", 0));
        bill.addProperty("createdAt", now());
        c.store().records("bill").put(id, bill);
        JsonObject data = new JsonObject();
        data.addProperty("url", "{server}" + ApiServer.API + "pay-page?order_id=" + id);
        data.addProperty("order_id", id);
        return billing(data, null);
    }

    /** A payment's Order (app.order.model): its status (1 paid, 2 failed, 0 waiting) is that of the trade order it pays. */
    private static Reply billStatus(Call c) {
        JsonObject bill = c.store().records("bill").get(c.str("order_id"));
        if (bill == null) {
            return billing(null, "no such payment");
        }
        JsonObject order = c.store().records("order").get(Catalogue.text(bill, "order"));
        String status = order == null ? "unpaid" : order.get("status").getAsString();
        int code = "paid".equals(status) ? 1 : "failed".equals(status) ? 2 : 0;
        JsonObject data = new JsonObject();
        data.addProperty("status", code);
        data.addProperty("status_text", code == 1 ? "已支付" : code == 2 ? "支付失败" : "未支付");
        data.add("fee", bill.get("fee"));
        data.add("name", bill.get("name"));
        data.add("created_at", bill.get("createdAt"));
        return billing(data, null);
    }

    /** The billing host's envelope: {success, data} or {success: false, msg}. */
    private static Reply billing(Object data, String error) {
        return error == null ? Reply.ok(data).put("success", true) : Reply.fail(10400, error).put("success", false).put("msg", error);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
