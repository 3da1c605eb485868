/*
 * Response telling whether a new medal exists; the flag is kept as raw text, so callers must
 * interpret the string and handle null.
 */
package com.torrono.tv.lib.core.net.response;

/**
 * @name 是否有新勋章
 */
public class HaveNewHonorResponse extends BaseResponse {

    private String hasNewHonor;

    public String getHasNewHonor() {
        return hasNewHonor;
    }

    public void setHasNewHonor(String hasNewHonor) {
        this.hasNewHonor = hasNewHonor;
    }
}
