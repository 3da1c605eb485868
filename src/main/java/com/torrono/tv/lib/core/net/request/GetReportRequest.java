package com.torrono.tv.lib.core.net.request;

public class GetReportRequest extends BaseRequest {
    private String code;
    private double score;

    public void setCode(String code) {
        this.code = code;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
