package com.torrono.tv.lib.core.net.response;

import com.torrono.tv.lib.core.net.response.beans.QuestionBean;

import java.util.List;

public class GetQuestionResponse extends BaseResponse {
    private int totalAnsweredNum;
    private List<QuestionBean> questionList;

    public List<QuestionBean> getQuestionList() {
        return questionList;
    }

    public int getTotalAnsweredNum() {
        return totalAnsweredNum;
    }
}
