/*
 * Carries the user and work IDs that LetvHttpManager.workListen posts as command 9.
 */
package com.torrono.letv.singing.communication;

public class WorkListenRequest {
    /*
     * 用户作品试听
     */
    public String userID;
    public String workID;
}
