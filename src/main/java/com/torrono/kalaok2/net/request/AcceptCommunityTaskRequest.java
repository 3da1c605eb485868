/*
 * Request body for accepting a community activity task. It holds the task code and the user id,
 * plus the appCode inherited from BaseRequest.
 */
package com.torrono.kalaok2.net.request;

/**
 * 领取活动任务请求体
 */
public class AcceptCommunityTaskRequest extends BaseRequest {
    /**
     * 社区活动任务编码
     */
    public String taskCode;
    /**
     * 用户标识
     */
    public String userId;

    public String getTaskCode() {
        return taskCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
