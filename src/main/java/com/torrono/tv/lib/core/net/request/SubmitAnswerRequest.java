package com.torrono.tv.lib.core.net.request;

public class SubmitAnswerRequest extends BaseRequest {
    private String answer;
    private String channelCode;
    private String description;
    private String questionCode;
    private String sourceCode;
    private String version;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQuestionCode(String questionCode) {
        this.questionCode = questionCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
