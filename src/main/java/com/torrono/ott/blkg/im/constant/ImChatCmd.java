/*
 * Nine chat room command names kept as string constants: login, user and room queries, joining,
 * leaving and creating rooms, kicking users and sending messages.
 */
package com.torrono.ott.blkg.im.constant;

/**
 * 聊天房间操作指令
 */
public interface ImChatCmd {
    String CMD_LOGIN = "login";
    String CMD_GET_USER_INFO = "getUserInfo";
    String CMD_GET_ALL_ROOM = "getAllRoom";
    String CMD_JOIN_ROOM = "joinRoom";
    String CMD_LEAVE_ROOM = "leaveRoom";
    String CMD_SEND_MESSAGE = "sendMessage";
    String CMD_CREATE_ROOM = "createRoom";
    String CMD_KICK_USER = "kickUser";
    String CMD_GET_ROOM_URER_INFO_LIST = "getRoomUserInfoList";
}
