package com.torrono.letv.singing.communication;

/**
 * Sign-up form. signUpContest copies these fields into a JSON body under snake_case keys and posts
 * it as command 4.
 */
public class SignUpRequest {
    /*
     * 用户报名接口
     */
    public String userID;              // 用户唯一标识
    public String name;                // 名字
    public String sex;                 // 性别 m 男 f女
    public String nativePlace;         // 地市
    public String seat;                // 代表订座信息
    public String phone;               // 联系电话
    public String activityCode;     // 乐视活动编码
    public String zoneCode;         // 区域编码
    public String activityMake;         //	活动组成ID
}
