/*
 * Decides a user's order type through a channel-specific auth client or, when the channel supplies
 * none, a server auth request, and reports the outcome to an AuthCallback. startAuth is the entry
 * point: it either hands off to the channel client or calls authorizeUser with the stored user id.
 * The server result maps true to the alternate order type and false to the default. release()
 * drops the callback so that later results are ignored.
 */
package app.web.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.channel.ChannelFactory;
import app.config.BaseConfig;
import app.config.OrderTypeKeys;
import app.config.UserConfig;
import app.diagnostic.LogReporter;
import app.trade.order.ArgsHandler;
import app.trade.order.TradeMarker;
import app.trade.order.TradeOrderApi;

import com.torrono.tv.lib.log.enums.ExceptionTypeEnum;

public class AuthManager {

    public TradeMarker authListener = new TradeMarker() {

    };

    /**
     * May be null when ChannelFactory has no auth client for this context; startAuth branches on
     * that.
     */
    public ArgsHandler authClient;
    public AuthCallback callback;
    public Context appContext;

    public AuthManager(Context context, AuthCallback callback) {
        this.authClient = ChannelFactory.createAuth(context, authListener);
        this.appContext = context.getApplicationContext();
        this.callback = callback;
    }

    /**
     * An empty or null id is reported along with the current stack trace and answered with
     * onAuthError, and no server call is made.
     */
    public final void authorizeUser(String userId) {
        if (TextUtils.isEmpty(userId)){
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
                sb.append(element.toString()).append("\n");
            }
            LogReporter.reportException(ExceptionTypeEnum.AUTH_FAILED,"param userId is null",sb.toString());
            callback.onAuthError("userId is null");
            return;
        }
        TradeOrderApi.requestAuth(BaseConfig.orderAuthUrl, userId, BaseConfig.channel, BaseConfig.appName, authResult -> {
            // A false result keeps the default order type; the extras argument passed on success
            // is always an empty string.
            String orderType = OrderTypeKeys.defaultOrderType;
            if (authResult) {
                orderType = OrderTypeKeys.altOrderTypeKey;
            }
            if (callback != null) {
                callback.onAuthSuccess(userId,orderType,"");
            }
        });
    }

    public void startAuth(String channelCode) {
        if (TextUtils.isEmpty(channelCode) || appContext == null) return;
        Log.d("AuthManager", "startAuth() channelCode :" + channelCode + "  mAuth: " + authClient);

        // With a channel client present, only one specific channel code triggers handle(); any
        // other code does nothing.
        if (authClient == null) {
            authorizeUser(UserConfig.getUserId());
        } else {
            if ("jiangsuyueme".equals(channelCode)) {
                authClient.handle(UserConfig.productId, UserConfig.zoneCode, UserConfig.extraInfo);
            }
        }
    }

    public void release() {
        callback = null;
    }

    public interface AuthCallback {
        void onAuthSuccess(String userId,String orderType,String extras);

        void onAuthError(String errorCode);
    }
}
