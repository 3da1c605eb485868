/*
 * Gives every IAuth method an empty body, and every String getter returns null, so a subclass
 * overrides only the regional flows it supports. Callers get null from any getter that is not
 * overridden, and the void requests do nothing and trigger no callback.
 */
package com.torrono.ott.lib.auth.interfaces;

import android.content.Context;

/**
 * 认证功能抽象
 */
public abstract class AbstractAuth implements IAuth {

    @Override
    public void startCMCCAuth() {

    }

    @Override
    public void registerZheJiangTokenReceiver(Context mContext) {

    }

    @Override
    public void unregisterZheJiangTokenReceiver(Context mContext) {

    }

    @Override
    public void getZheJiangToken() {

    }

    /**
     * Returns null, not an empty string, so callers must null-check before using the result.
     */
    @Override
    public String getXinJiangParams(Context context) {
        return null;
    }

    @Override
    public String getXinJiangAppInfo(Context context) {
        return null;
    }

    @Override
    public String getGuiZhouToken(Context context) {
        return null;
    }

       @Override
    public String getGuiZhouDeviceInfo(Context context, String type) {
        return null;
    }

    @Override
    public String getZheJiangParams() {
        return null;
    }

    @Override
    public String getMiguParams() {
        return null;
    }

    @Override
    public void checkJiangSuAppUpdate() {

    }

    @Override
    public void updateJiangSuApp(String clientType) {

    }

    @Override
    public void getJiangSuToken(String transactionId) {

    }

    @Override
    public void getJiangSuOrderList(String jSessionId) {

    }

    @Override
    public void getJiangSuMobileUserInfo(String systemId, String deviceId, String version) {

    }

    @Override
    public void doJiangSuMobileAuth(String systemId, String transactionId, String uisUserId, String jSessionId, String[] entranceInfo, String version) {

    }

}
