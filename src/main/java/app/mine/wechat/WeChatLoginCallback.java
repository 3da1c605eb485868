/*
 * Handles the outcome of a trade-order request made during WeChat login. It stores the resulting
 * order type, records the user id and shows a toast on success or failure. In every case it then
 * calls saveAccountAndCheck with the WeChat code, state and extra kept from construction.
 */
package app.mine.wechat;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.mine.wechat.WeChatLoginActivity;

import app.config.OrderTypeKeys;
import app.config.UserConfig;
import app.config.AccountHelper;
import app.util.Toaster;
import app.trade.order.TradeOrderApi;

public class WeChatLoginCallback implements TradeOrderApi.TradeOrderCallback {
  public final WeChatLoginActivity activity;
  public final String wechatCode;
  public final String wechatState;
  public final String wechatExtra;

  public WeChatLoginCallback(WeChatLoginActivity activity, String wechatCode, String wechatState, String wechatExtra) {
    this.activity = activity;
    this.wechatCode = wechatCode;
    this.wechatState = wechatState;
    this.wechatExtra = wechatExtra;
  }

  @Override public void onResult(boolean result) {
    // The default is written first and overwritten only on success, so a failed result always
    // leaves the default order type.
    UserConfig.setOrderType(OrderTypeKeys.defaultOrderType);
    if (result) {
      UserConfig.setOrderType(OrderTypeKeys.altOrderTypeKey);
    }
    if (result) {
      AccountHelper.getInstance(activity).setUUID(UserConfig.getUserId());
      // Only the success toast is posted to the UI thread. The failure toast below is shown on
      // whatever thread invoked onResult.
      activity.runOnUiThread(() -> Toaster.getInstance().show(activity.getString(R.string.record_login_authorization_success)));
    } else {
      Toaster.getInstance().show(activity.getString(R.string.record_login_auth_fail));
    }
    // This runs whether result is true or false.
    activity.saveAccountAndCheck(wechatCode, wechatState, wechatExtra);
}
}
