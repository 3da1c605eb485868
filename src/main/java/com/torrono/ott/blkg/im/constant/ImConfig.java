/*
 * Fixed chat connection settings: a main host and port pair, a second LAN pair, an entry name and
 * two web page addresses.
 */
package com.torrono.ott.blkg.im.constant;

/**
 * 消息基础配置信息
 */
public interface ImConfig {
    String POMELO_IP = "chat-server.example";
    int POMELO_PORT = 2014;

    String LAN_POMELO_IP = "";
    int LAN_POMELO_PORT = 0;

    String ENTRY = "blzs_mobile";
    String CHANGE_ACCOUNT = "https://open.weixin.qq.com/connect/confirm";
    String ADD_SONG_ADDRESS = "http://cdn.example/d/l.html";
}
