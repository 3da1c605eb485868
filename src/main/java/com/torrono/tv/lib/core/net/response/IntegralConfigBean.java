package com.torrono.tv.lib.core.net.response;

import com.torrono.tv.lib.core.net.response.beans.ScoreGoodsBean;

import java.io.Serializable;
import java.util.ArrayList;

public class IntegralConfigBean implements Serializable {

    private ArrayList<ScoreGoodsBean> dataList;

    public ArrayList<ScoreGoodsBean> getDataList() {
        return dataList;
    }
}
