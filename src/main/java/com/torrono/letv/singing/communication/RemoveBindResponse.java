/*
 * Holds the result code and the account type from an unbind reply.
 */
package com.torrono.letv.singing.communication;

public class RemoveBindResponse {
    /*
     * 解绑结果
     */
    public int result;
    public String accountType;          //   账号类型
}
