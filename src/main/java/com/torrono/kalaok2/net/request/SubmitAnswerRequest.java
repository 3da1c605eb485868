/*
 * Carries one answer submission: the user, the question code and the chosen option, along with an
 * order type and three strategy strings. All seven fields are public Strings that default to null,
 * with plain getters and setters.
 */
package com.torrono.kalaok2.net.request;

public class SubmitAnswerRequest extends BaseRequest {

    /**
     * Each of the three strategy fields is free-form text. Nothing in this class links them to
     * orderType or to each other.
     */
    public String consumeStrategy;

    public String produceStrategy;

    public String dailyGivingStrategy;

    public String orderType;
    public String userId;
    public String questionCode;
    /**
     * Because this is a String, the option is sent as whatever text the caller gives, and no check
     * against the question is made here.
     */
    public String answerOption;

    /**
     * The getters and setters only read and write the matching field, and they accept null.
     */
    public String getAnswerOption() {
        return answerOption;
    }

    public String getConsumeStrategy() {
        return consumeStrategy;
    }

    public String getDailyGivingStrategy() {
        return dailyGivingStrategy;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getProduceStrategy() {
        return produceStrategy;
    }

    public String getQuestionCode() {
        return questionCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setAnswerOption(String answerOption) {
        this.answerOption = answerOption;
    }

    public void setConsumeStrategy(String consumeStrategy) {
        this.consumeStrategy = consumeStrategy;
    }

    public void setDailyGivingStrategy(String dailyGivingStrategy) {
        this.dailyGivingStrategy = dailyGivingStrategy;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setProduceStrategy(String produceStrategy) {
        this.produceStrategy = produceStrategy;
    }

    public void setQuestionCode(String questionCode) {
        this.questionCode = questionCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
