/*
 * Implements every IAuthCallback method as a no-op so a listener can extend this and override only
 * the results it handles; any event left unoverridden is silently ignored.
 */
package com.torrono.ott.lib.auth.interfaces;

/**
 * 认证回调抽象
 */
public abstract class AbstractAuthCallback implements IAuthCallback {
    @Override
    public void onAuthError(String error) {
    }

    @Override
    public void getZheJiangTokenException(int code) {

    }

    @Override
    public void jSessionIdResponse(String jsession) {

    }

    /**
     * 接收错误信息
     */
    @Override
    public void error(String error) {

    }

    @Override
    public void onJiangSuTelecomToken(String token) {
    }


    @Override
    public void onCheckJiangSuAppUpdate(boolean needUpdate) {

    }

    @Override
    public void onUpdateJiangSuApp(String result) {

    }

    @Override
    public void onGetOrderList(String message) {

    }

    @Override
    public void onJiangsuMobileUserInfoResult(String message) {

    }

    @Override
    public void onJiangsuMobileAuthResult(String message) {

    }
}
