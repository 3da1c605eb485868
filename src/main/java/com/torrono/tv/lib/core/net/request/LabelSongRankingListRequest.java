package com.torrono.tv.lib.core.net.request;

public class LabelSongRankingListRequest extends BaseRequest {
    private boolean aiRecommend;
    private String appVersion;
    private String code;
    private String label;
    private int size;
    private String type;

    public void setAiRecommend(boolean aiRecommend) {
        this.aiRecommend = aiRecommend;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }
}
