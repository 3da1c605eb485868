package com.torrono.kalaok2.net.request;

/**
 * gsg/free-strategy/execute and blkg/free-strategy/execute-recommend: asks whether the user may
 * play the content free (readOnly: ask without using up a free play).
 */
public class FreeStrategyRequest extends BaseRequest {
    public String userId;
    public String userType;
    public String contentCode;
    public String pageCode;
    public String pageType;
    public String cardCode;
    public boolean readOnly;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public String toString() {
        return "FreeStrategyRequest{userId='" + userId + "', contentCode='" + contentCode + "', pageCode='"
                + pageCode + "', pageType='" + pageType + "', cardCode='" + cardCode + "', readOnly=" + readOnly + '}';
    }
}
