/*
 * Request body naming a question bank type and a question count; until their setters are called,
 * questionNum stays 0 and questionBankType stays null.
 */
package com.torrono.tv.lib.core.net.request;

public class GetQuestionRequest extends BaseRequest {

    private String questionBankType;
    private int questionNum;

    public String getQuestionBankType() {
        return questionBankType;
    }

    public void setQuestionBankType(String questionBankType) {
        this.questionBankType = questionBankType;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }
}
