package com.torrono.kalaok2.net.request;

/**
 * A cache entry with a lifetime in seconds (isg/cache/set).
 */
public class SaveHaveAnswerRequest extends BaseRequest {
    public String key;
    public String value;
    public int duration;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
