package com.torrono.ott.lib.auth.interfaces;

/**
 * 认证回调接口抽象
 */
public interface IAuthCallback {

    /**
     * 认证错误
     *
     * @param error 错误提示
     */
    void onAuthError(String error);

    /**
     * 浙江 - 获取 Token 异常
     *
     * @param stateCode 状态码
     */
    void getZheJiangTokenException(int stateCode);

    /**
     * jSessionId 返回
     */
    void jSessionIdResponse(String jSessionId);

    /**
     * 接收错误信息
     */
    void error(String error);


    /**
     * 江苏 - 电信 - 获取Token信息返回
     */
    void onJiangSuTelecomToken(String message);

    void onCheckJiangSuAppUpdate(boolean message);

    void onUpdateJiangSuApp(String message);

    void onGetOrderList(String message);

    void onJiangsuMobileUserInfoResult(String message);

    void onJiangsuMobileAuthResult(String message);
}
