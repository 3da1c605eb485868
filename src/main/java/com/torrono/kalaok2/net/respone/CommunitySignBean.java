package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

/**
 * One day of the community sign-in week (blkg/community/get-user-sign): signStatus "sign" (can be
 * signed now), "signed", "unsigned" (missed) or "wait".
 */
public class CommunitySignBean implements Serializable {
    public int integral;
    public String integralStrategyCode;
    public String signStatus;

    public int getIntegral() {
        return integral;
    }

    public String getIntegralStrategyCode() {
        return integralStrategyCode;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public boolean isAllowSign() {
        return "sign".equals(signStatus);
    }
}
