package com.torrono.ott.lib.im;

import org.json.JSONObject;

/**
 * IM - Client - 通用接口
 */
public interface IMClient {

    /**
     * 初始化IM客户端
     *
     * @param ip        IP地址
     * @param port      端口
     */
    void init(String ip, int port);


    /**
     * 释放资源
     */
     void release();

    /**
     * 连接IM服务
     */
    void connect();

    /**
     * 断开IM服务
     */
    void disconnect();


    /**
     * 状态判断
     */
    boolean isConnected();

    /**
     * 发送消息(没有回调)
     *
     * @param route 路由
     * @param msg   消息内容
     */
    void sendMessage(String route, JSONObject msg);

    /**
     * 发送消息（有回调）
     *
     * @param route 路由
     * @param msg   消息内容
     * @param handler 回调接口
     */
    void sendMessage(String route, JSONObject msg, IMDataHandler handler);

    /**
     * 注册路由监听
     *
     * @param event 路由事件
     * @param cb   IM 消息接收器
     */
    void registerRoutListener(String event, IMDataListener cb);

    /**
     *  解除路由监听
     *
     * @param event 路由事件
     */
    void unregisterRoutListener(String event);

    /**
     * 客户端错误处理
     */
    void setErrorListener(IMErrorHandler errorListener);


    /**
     * 设置连接状态监听
     */
    void setConnectListener(IMConnectListener connectListener);
}
