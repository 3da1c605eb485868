/*
 * Response carrying one answered flag, which is false when not set.
 */
package com.torrono.tv.lib.core.net.response;

public class CheckHaveAnswerResponse extends BaseResponse {
    private boolean answered;

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }
}
