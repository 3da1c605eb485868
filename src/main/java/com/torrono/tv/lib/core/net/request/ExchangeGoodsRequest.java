package com.torrono.tv.lib.core.net.request;

public class ExchangeGoodsRequest extends BaseRequest {
    private String code;
    private String channelCode;
    private String description;
    private String sourceCode;
    private String type;
    private String version;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
