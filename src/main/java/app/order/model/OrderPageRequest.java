/*
 * Pairs a PayOrder with a PaySdk.PayCallback; requestPage hands a status code and that order to
 * the callback, doing nothing when no callback was given.
 */
package app.order.model;

import pay.core.PayOrder;
import pay.core.PaySdk;

public class OrderPageRequest {
    public PayOrder client;
    public PaySdk.PayCallback listener;

    public OrderPageRequest(PayOrder client, PaySdk.PayCallback listener) {
        this.client = client;
        this.listener = listener;
    }

    public final String getUrl() {
        return PaySdk.getAppKey();
    }

    public final String getBody() {
        return PaySdk.getAppSecret();
    }

    public final void requestPage(int status) {
        if (listener != null) {
            listener.onResult(status, client);
        }
    }

}
