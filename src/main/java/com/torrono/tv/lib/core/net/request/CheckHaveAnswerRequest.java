/*
 * Request body naming a question bank type; the type stays null until setQuestionBankType is
 * called.
 */
package com.torrono.tv.lib.core.net.request;

public class CheckHaveAnswerRequest extends BaseRequest{

    private String questionBankType;

    public String getQuestionBankType() {
        return questionBankType;
    }

    public void setQuestionBankType(String questionBankType) {
        this.questionBankType = questionBankType;
    }
}
