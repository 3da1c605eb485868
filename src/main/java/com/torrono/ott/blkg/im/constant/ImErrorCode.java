package com.torrono.ott.blkg.im.constant;

public interface ImErrorCode {
    /**
     * Success status for pomelo replies; each code below marks a distinct condition.
     */
    int POMELO_OK = 200;
    //判断chatTime 是否过期，是否同账号登录
    int FORCE_LOGINED = 201;
    //参数错误
    int MESSAGE_PARAM_ERROR = 500;
    //连接失败
    int MESSAGE_CONNECT_ERROR = 502;
    //join 加入房间返回失败
    int MESSAGE_JION_ERROR = 501;
    //没有组号
    int MESSAGE_NO_GROUP_NUMBERS = 524;
}
