/*
 * Request body carrying the inputs for a daily answer count: a base number, a coefficient, a code
 * and begin and end dates. The dates are plain strings with no format or ordering check here.
 * baseNumber and coefficient default to 0 when unset, and appCode comes from BaseRequest.
 */
package com.torrono.kalaok2.net.request;

public class AnswerEveryDayNumRequest extends BaseRequest {
    /**
     * 基本答题数目
     */
    public int baseNumber;
    /**
     * 计算开始日期
     */
    public String beginDate;
    /**
     * 编码
     */
    public String code;
    /**
     * 系数
     */
    public int coefficient;
    /**
     * 计算结束日期
     */
    public String endDate;

    public int getBaseNumber() {
        return baseNumber;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getCode() {
        return code;
    }

    public int getCoefficient() {
        return coefficient;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setBaseNumber(int baseNumber) {
        this.baseNumber = baseNumber;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoefficient(int coefficient) {
        this.coefficient = coefficient;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
