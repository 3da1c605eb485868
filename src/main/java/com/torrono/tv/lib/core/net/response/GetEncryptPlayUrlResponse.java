/*
 * Response carrying one encryptPlayurl string, held unchanged.
 */
package com.torrono.tv.lib.core.net.response;

public class GetEncryptPlayUrlResponse extends BaseResponse {
    private String encryptPlayurl;

    public String getEncryptPlayurl() {
        return encryptPlayurl;
    }

    public void setEncryptPlayurl(String encryptPlayurl) {
        this.encryptPlayurl = encryptPlayurl;
    }
}
