// Creates the channel-specific clients; this build carries no channel auth client and no channel player SDK.
package app.channel;

import android.content.Context;

import app.pay.OrderPayment;
import app.trade.order.ArgsHandler;
import d.c.i.a.h.player.api.PlayerApi;
import d.c.i.a.h.player.impl.NativePlayer;
import app.trade.order.TradeMarker;
import pay.core.PayProcessor;

public class ChannelFactory {

    /**
     * No channel auth SDK: null, so AuthManager asks the order-auth server (BaseConfig.orderAuthUrl).
     */
    public static ArgsHandler createAuth(Context context, TradeMarker listener) {
        return null;
    }

    /**
     * No channel player SDK: null, so PlayerGenerator takes the default player.
     */
    public static PlayerApi createChannelPlayer() {
        return null;
    }

    /**
     * The framework media player.
     */
    public static PlayerApi createDefaultPlayer() {
        return new NativePlayer();
    }

    /**
     * The program's own payer for its channel (OrderPayment, through the channel pay SDK, whose
     * payment screen is a stand-in that never takes a payment).
     */
    public static PayProcessor createPay(Context context, String productCode, String channelCode) {
        return new OrderPayment(context, channelCode, productCode);
    }
}
