/*
 * The result of submitting an answer; right stays false unless it is set.
 */
package com.torrono.tv.lib.core.net.response;

public class SubmitAnswerResponse extends BaseResponse {

    private boolean right; // 是否回答正确

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }
}
