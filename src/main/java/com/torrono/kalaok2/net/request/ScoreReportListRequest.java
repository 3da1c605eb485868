package com.torrono.kalaok2.net.request;

/**
 * A page of the user's score reports (blkg/score-report/list); type "report" or "pk".
 */
public class ScoreReportListRequest extends BaseRequest {
    public String userId;
    public String type;
    public int currentPage;
    public int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
