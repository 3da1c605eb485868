/*
 * Carries the user, activity, zone and activity-make IDs that LetvHttpManager.signUpQuery sends as
 * the body of a sign-up check.
 */
package com.torrono.letv.singing.communication;

public class SignUpCheckRequest {
    /*
     * 用户报名查询
     */
    public String userID;              // 用户唯一标识
    public String activityCode;     // 乐视活动编码
    public String zoneCode;         // 区域编码
    public String activityMake;         //	活动组成ID
}
