package com.torrono.tv.lib.core.net.response;

public class GetQuestionResponse extends BaseResponse {
    private int totalAnsweredNum;

    public int getTotalAnsweredNum() {
        return totalAnsweredNum;
    }
}
