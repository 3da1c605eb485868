// Stand-in for Huan's pay SDK (a billing service, not rebuilt): the order handed to its pay screen.
package tv.huan.sdk.pay2.sdk.bean;

import java.io.Serializable;

public class SdkPayInitRequest implements Serializable {
    private String appSerialNo;
    private String appPayKey;
    private String productName;
    private String productCount;
    private String productPrice;
    private String validateType;
    private String accountID;
    private String validateParam;
    private String termUnitParam;
    private String noticeUrl;

    public void setAppSerialNo(String appSerialNo) {
        this.appSerialNo = appSerialNo;
    }

    public void setAppPayKey(String appPayKey) {
        this.appPayKey = appPayKey;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setValidateType(String validateType) {
        this.validateType = validateType;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setValidateParam(String validateParam) {
        this.validateParam = validateParam;
    }

    public void setTermUnitParam(String termUnitParam) {
        this.termUnitParam = termUnitParam;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
