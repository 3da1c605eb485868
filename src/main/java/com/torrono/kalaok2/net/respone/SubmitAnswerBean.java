/*
 * Serializable result of an answer submission: a success flag and two counts. The javadoc sample
 * shows numbers, but both counts are stored as strings and must be parsed before arithmetic.
 */
package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

public class SubmitAnswerBean implements Serializable {

    /**
     * result : true
     * cosumeInteger : 10
     * produceInteger : 20
     */

    public boolean result;
    public String cosumeInteger;
    public String produceInteger;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getCosumeInteger() {
        return cosumeInteger;
    }

    public void setCosumeInteger(String cosumeInteger) {
        this.cosumeInteger = cosumeInteger;
    }

    public String getProduceInteger() {
        return produceInteger;
    }

    public void setProduceInteger(String produceInteger) {
        this.produceInteger = produceInteger;
    }
}
