/*
 * Screen contract PayPresenter fills with title, total, joined descriptions and pay URL, which is
 * null after a failed request.
 */
package pay.core;

import android.content.Context;

import app.order.model.PayViewHost;

public interface PayView extends PayViewHost {
    void showTitle(CharSequence name);
    void showTotal(double total);
    void showDescriptions(CharSequence desc);
    void showPayUrl(String url);
    void finish();
    Context getApplicationContext();
}
