/*
 * Holds the result code of a sign-up reply and the entrant's sign-up info string.
 */
package com.torrono.letv.singing.communication;

public class SignUpResponse {
    /*
     * 用户报名结果
     */

    public int result;
    public String activityUserInfo;     // 选手报名信息
}
