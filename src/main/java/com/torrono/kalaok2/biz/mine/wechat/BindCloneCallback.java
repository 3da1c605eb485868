/*
 * Handles the reply to the request sent by WeChatLoginActivity.bindCloneLogin, keeping the
 * activity and the WeChat identity so later steps can call back into them. The raw JSON is parsed
 * into an AccountUserLoginResponse. A parse failure, a nonzero code or an empty bind uid all go to
 * onError. A usable reply either saves the account at once or starts an authorization check
 * handled by BindCloneAuthCallback.
 */
package com.torrono.kalaok2.biz.mine.wechat;

import android.text.TextUtils;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.core.net.response.unite_account.AccountUserLoginResponse;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.response.Callback;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.json.GsonUtil;
import app.core.log.Logger;
import app.util.Toaster;
import app.config.AccountHelper;
import app.util.WeChatLogin;
import app.trade.order.TradeOrderApi;

public class BindCloneCallback extends Callback<ApiResponse> {
    /**
     * The fields are protected so that BindCloneAuthCallback, in the same package, can read them
     * when it opens the merge dialog.
     */
    protected final WeChatLoginActivity activity;
    protected final String thirdId;
    protected final String uid;
    protected final String nickname;
    protected final String avatar;

    public BindCloneCallback(WeChatLoginActivity activity, String uid, String thirdId, String nickname,String avatar) {
        this.activity = activity;
        this.thirdId = thirdId;
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    @Override
    public void onRawResponse(String data) {
        AccountUserLoginResponse response = null;
        try {
            response = GsonUtil.fromJson(data, AccountUserLoginResponse.class);
        } catch (Exception e) {
            Logger.error(activity.getLogTag(), "bindCloneLogin onRawResponse: 解析异常");
        }
        if (response == null) {
            // A parse failure leaves response null, so an empty response object is passed to give
            // onError something to read.
            onError(new AccountUserLoginResponse());
        } else if (response.getCode() != 0) {
            onError(response);
        } else if (TextUtils.isEmpty(response.getBindUid())) {
            Logger.error(activity.getLogTag(), "error response.getBindUid() is empty");
            onError(response);
        } else {
            String unionId = AccountHelper.getInstance(activity).getUnionId();
            // Acts only when the order type is non-default and no WeChat union id is saved on this
            // device yet.
            if (UserConfig.isNonDefaultOrderType() && TextUtils.isEmpty(unionId)) {
                // The match is case-insensitive. If the server-bound uid is this device's uid,
                // WeChat is bound and the account is saved directly; otherwise that other uid's
                // authorization decides the outcome.
                if (response.getBindUid().equalsIgnoreCase(uid)) {
                    WeChatLogin.getInstance().bindWeChat("putU5bm6");
                    activity.saveAccountAndCheck(thirdId, nickname, avatar);
                } else {
                    TradeOrderApi.checkAuth(response.getBindUid(), BaseConfig.channel, BaseConfig.appName, new BindCloneAuthCallback(this, response));
                }
            }
        }
    }

    @Override
    public void onError(ApiResponse errResponse) {
        // 为取消状态
        if ("Canceled".equals(errResponse.getText())) {
            Logger.debug(activity.getLogTag(), "Canceled ");
        } else {
            Logger.error(activity.getLogTag(), "onError() called with: code = [" + errResponse.getCode() + "], text = [" + errResponse.getText() + "]");
            Toaster.getInstance().show(activity.getString(R.string.toast_get_account_fail));
        }
    }
}
