// Stand-in for the Guangdong cable pay SDK's request beans (a billing SDK, not rebuilt): the request is built and handed to no one.
package com.maywide.gdpay;

public class PayReq {
    private String citycode;
    private String clientcode;
    private String clientpwd;
    private String requestid;
    private PayContent payContent;

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setClientcode(String clientcode) {
        this.clientcode = clientcode;
    }

    public void setClientpwd(String clientpwd) {
        this.clientpwd = clientpwd;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public void setPayContent(PayContent payContent) {
        this.payContent = payContent;
    }
}
