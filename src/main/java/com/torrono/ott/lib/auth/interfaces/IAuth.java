package com.torrono.ott.lib.auth.interfaces;

import android.content.Context;

/**
 * 认证功能接口抽象
 */
public interface IAuth {

    /**
     * 认证 - 移动 - 开始
     */
    void startCMCCAuth();

    /**
     * 认证 - 浙江 - 注册Token 广播接收器
     */
    void registerZheJiangTokenReceiver(Context mContext);

    /**
     * 认证 - 浙江 - 请求Token
     */
    void getZheJiangToken();

    /**
     * 认证 - 浙江 - 获取参数
     */
    String getZheJiangParams();

    /**
     * 认证 - 新疆 - 获取参数
     */
    String getXinJiangParams(Context mContext);

    /**
     * 认证 - 新疆 - 获得应用信息
     */
    String getXinJiangAppInfo(Context mContext);

    /**
     * 认证 - 贵州 - 获取token
     */
    String getGuiZhouToken(Context context);

       /**
     * 认证 - 贵州 - 获取设备信息
     */
    String getGuiZhouDeviceInfo(Context context, String deviceId);

    /**
     * 注销 - 浙江 - 解除 Token 广播接收器
     */
    void unregisterZheJiangTokenReceiver(Context mContext);

    /**
     * 咪咕 - 获取参数
     */
    String getMiguParams();

    /**
     * 认证 - 江苏 - 检查应用更新
     */
    void checkJiangSuAppUpdate();

    /**
     * 认证 - 江苏 - 更新应用
     *
     * @param clientType 终端类型
     */
    void updateJiangSuApp(String clientType);

    /**
     * 认证 - 江苏 - 客户端获取业务平台授权的token
     *
     * @param transactionId 交互流水号
     */
    void getJiangSuToken(String transactionId);


    /**
     * 认证 - 江苏 - 获取订单
     */
    void getJiangSuOrderList(String jSessionId);

    /**
     * 认证 - 江苏移动 - 获取用户信息
     */
    void getJiangSuMobileUserInfo(String systemId, String transactionId, String uisUserId);

    /**
     * 认证 - 江苏移动 - 鉴权
     *
     * @param transactionId 交互流水号
     * @param uisUserId     增强用户认证的ID
     */
    void doJiangSuMobileAuth(String systemId, String transactionId, String uisUserId, String jSessionId
            , String[] entranceInfo, String version);
}
