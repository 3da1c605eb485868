/*
 * Handles the authorization check that BindCloneCallback starts when the server reports that this
 * WeChat account is bound to a different uid. A positive result shows the bound-to-other toast and
 * closes the login page. A negative result asks the activity to show the merge dialog, using the
 * stored response's bind uid and the WeChat details held by the creating callback.
 */
package com.torrono.kalaok2.biz.mine.wechat;

import android.util.Log;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.core.net.response.unite_account.AccountUserLoginResponse;

import app.config.UserConfig;
import app.util.Toaster;
import app.trade.order.TradeOrderApi;

public class BindCloneAuthCallback implements TradeOrderApi.TradeOrderCallback {

    private final BindCloneCallback bindCloneCallback;
    /**
     * Its bind uid is the first argument given to showBindConfirm.
     */
    private final AccountUserLoginResponse response;

    public BindCloneAuthCallback(BindCloneCallback bindCloneCallback, AccountUserLoginResponse response) {
        this.bindCloneCallback = bindCloneCallback;
        this.response = response;
    }

    @Override
    public void onResult(boolean success) {
        Log.i("WeChatLoginActivity", "--鉴权结果-- userId：" + UserConfig.getUserId() + "  orderType：" + UserConfig.getOrderType());
        if (success) {
            Toaster.getInstance().show(bindCloneCallback.activity.getString(R.string.toast_wx_bind_uid_faild_other));
            bindCloneCallback.activity.finish();
        } else {
            //鉴权失败
            bindCloneCallback.activity.showBindConfirm(response.getBindUid(), bindCloneCallback.thirdId, bindCloneCallback.uid, bindCloneCallback.nickname,bindCloneCallback.avatar);
        }
    }
}
