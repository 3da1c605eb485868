package com.torrono.kalaok2.net.request;

/**
 * Names one score report (blkg/score-report/get-detail, delete).
 */
public class ScoreReportGetAndDeleteRequest extends BaseRequest {
    public String id;

    public void setId(String id) {
        this.id = id;
    }
}
