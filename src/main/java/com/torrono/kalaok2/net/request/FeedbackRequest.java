package com.torrono.kalaok2.net.request;

/**
 * ssg/feedback/report: a problem the user reports about a content; extra is a JSON string.
 */
public class FeedbackRequest extends BaseRequest {
    public String userId;
    public String feedbackContent;
    public String feedbackType;
    public String extra;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
