/*
 * Response carrying a list of DrawInfoBean, which stays null if absent.
 */
package com.torrono.tv.lib.core.net.response;

import java.util.ArrayList;

public class DrawInfoResponse extends BaseResponse{
    private ArrayList<DrawInfoBean> drawInfoBean;

    public ArrayList<DrawInfoBean> getDrawInfoBean() {
        return drawInfoBean;
    }

    public void setDrawInfoBean(ArrayList<DrawInfoBean> drawInfoBean) {
        this.drawInfoBean = drawInfoBean;
    }
}
