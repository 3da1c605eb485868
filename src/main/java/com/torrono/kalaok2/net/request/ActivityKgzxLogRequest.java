package com.torrono.kalaok2.net.request;

/**
 * Report of blkg/activity/karaokestart/report-integer: one song's score toward the "K歌之星" activity,
 * signed over userId + timestamp.
 */
public class ActivityKgzxLogRequest extends BaseRequest {
    public String type;
    public String code;
    public boolean complete;
    public int value;
    public String orderType;
    public String userId;
    public String timestamp;
    public String sign;

    public void setType(String type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
