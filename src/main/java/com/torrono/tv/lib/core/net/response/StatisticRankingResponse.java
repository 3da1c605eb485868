/*
 * A ranking response that offers SignUserBean entries in two places: wrapped in a BaseListBean in
 * pb, and as a plain list in dataList. The two fields are set independently, so either one can be
 * null while the other holds entries.
 */
package com.torrono.tv.lib.core.net.response;

import com.torrono.kalaok2.net.respone.BaseListBean;
import java.util.ArrayList;

public class StatisticRankingResponse extends BaseResponse {
    private BaseListBean<SignUserBean> pb;
    private ArrayList<SignUserBean> dataList;

    public BaseListBean<SignUserBean> getPb() {
        return pb;
    }

    public void setPb(BaseListBean<SignUserBean> pb) {
        this.pb = pb;
    }

    public ArrayList<SignUserBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<SignUserBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "StatisticRankingResponse{" +
                "pb=" + pb +
                ", dataList=" + dataList +
                '}';
    }
}
