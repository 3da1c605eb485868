package com.torrono.tv.lib.core.net.request;

public class AddIntegralRequest extends BaseRequest {
    private String sign;
    private String channelCode;
    private String description;
    private String integralValue;
    private String randomNumber;
    private String sourceCode;
    private String timestamp;
    private String version;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIntegralValue(String integralValue) {
        this.integralValue = integralValue;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
