/*
 * Shared constants for the UDP layer: a broadcast address, the default buffer size, field keys and
 * type values for packets, status codes, and timing values in milliseconds.
 */
package com.torrono.tv.lib.mic.wifi.udp;

/**
 * UDP 宏定义
 */
public class UdpConsts {
    public static final String BROCAST_IP = "255.255.255.255";// 广播地址
    /**
     * UdpPcmServer uses this as its read buffer and mixed frame size, 2048 bytes.
     */
    public static final int DEFAULT_BUFFER_SIZE = 2048;// 默认MTU
    /**
     * UDP包裹类型
     */
    public static final String KEY_TYPE = "type"; // 包裹类型
    public static final String KEY_TYPE_SEARCH = "search";// 查找包
    public static final String KEY_TYPE_CONNECT = "connect";// 连接 包
    public static final String KEY_TYPE_MESSAGE = "message";// 消息 包

    public static final String KEY_IP = "ip"; // 搜索包中的IP地址
    public static final String KEY_PORT = "port";//搜索包中的端口号
    public static final String KEY_BUFFER_SIZE = "buffer_size";//搜索包中的MTU大小

    public static final String KEY_IS_CONFIRM_MESSAGE = "is_confirm_message"; // 是否是确认消息（单向发送，还是应答）

    /**
     * 状态值
     */
    public static final int VALUE_CONNECT_HEARTBEAT = 0x04b1; // 心跳
    public static final int VALUE_CONNECT_CONNECT = 0x04b2;// 连接
    public static final int VALUE_CONNECT_CLOSE = 0x04b3; // 关闭
    public static final int VALUE_CONNECT_ERROR = 0x04b4; // 错误

    public static final int VALUE_MESSAGE_SINGLE = 0x0515; // 单向
    public static final int VALUE_MESSAGE_ROUTE = 0x0516; // 应答
    public static final int VALUE_IS_CONFIRM_MESSAGE = 0x0517; // 发送应答

    /**
     * 心跳时间参数
     */
    public static final int SEARCH_INTERVAL = 2 * 1000; // 搜索UDP服务器的时间间隔
    public static final int HEARTBEAT_INTERVAL = 3 * 1000; // 发送心跳包的时间间隔
    /**
     * 9000 ms, that is three heartbeat intervals of 3000 ms each without a heartbeat.
     */
    public static final int HEARTBEAT_TIMEOUT = 3 * HEARTBEAT_INTERVAL; // 心跳超时(UDP无连接，认为没收到心跳包即为已断开)
}
