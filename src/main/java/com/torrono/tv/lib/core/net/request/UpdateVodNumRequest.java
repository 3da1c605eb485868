/*
 * Request bean carrying one int count, vodNum, which reads 0 until setVodNum runs.
 */
package com.torrono.tv.lib.core.net.request;

public class UpdateVodNumRequest extends BaseRequest {
    private int vodNum;

    public int getVodNum() {
        return vodNum;
    }

    public void setVodNum(int vodNum) {
        this.vodNum = vodNum;
    }
}
