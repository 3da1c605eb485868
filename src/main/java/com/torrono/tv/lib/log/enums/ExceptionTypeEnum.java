/*
 * Lists the exception categories the app reports, grouped by launch, payment, plugin, playback,
 * page interaction and crash. Each constant carries a hyphenated lowercase code and a readable
 * Chinese label. Callers read either value through the getters or the public final fields.
 */
package com.torrono.tv.lib.log.enums;

public enum ExceptionTypeEnum {
     //首页相关异常
    APP_LAUNCH_FAILED("app-launch-failed", "启动失败（未正常进入首页）"),
    APP_LAUNCH_TIME("app-launch-time", "启动首页时长"),
    //支付相关
    PAY_FAILED("pay-failed", "支付失败"),
    PAY_CANCELLED("pay-cancelled", "支付取消"),
    //插件相关异常
    PLUGIN_API_TIMEOUT("plugin-api-timeout", "接口连接超时"),
    PLUGIN_DOWNLOAD_FAILED("plugin-download-failed", "插件下载失败"),
    PLUGIN_INSTALL_FAILED("plugin-install-failed", "插件安装失败"),
    PLUGIN_LAUNCH_FAILED("plugin-launch-failed", "插件启动失败"),
    //播放相关异常
    PLAY_NOT_SMOOTH("play-not-smooth", "播放卡顿"),
    PLAY_FAILED("play-failed", "播放器异常"),
    PLAY_URL_WRONG("play-url-wrong", "播放地址错误"),
    //基础交互：点击跳转页面相关异常
    PAGE_TIMEOUT("page-timeout", "页面访问超时"),
    PAGE_404("page-404", "页面访问404"),
    APP_UPGRADE_FAILED("app-upgrade-failed", "应用内升级失败"),
    NETWORK_EXCEPTION("network-exception", "域名解析异常"),
    AUTH_FAILED("auth-failed", "鉴权失败"),
    MEMORY_WARNING("memory-warning", "应用低内存"),
    //应用闪退相关异常
    APP_CRASH("app-crash", "应用闪退");

    /**
     * The code is unique per constant and is the value meant for machine use; the name is the
     * display label.
     */
    public final String mTagCode;
    public final String mTagName;

    /**
     * Both values are fixed at declaration and never change afterwards.
     */
    ExceptionTypeEnum(String tagCode, String tagName) {
        mTagCode = tagCode;
        mTagName = tagName;
    }

    public String getTagCode() {
        return mTagCode;
    }

    public String getTagName() {
        return mTagName;
    }
}
