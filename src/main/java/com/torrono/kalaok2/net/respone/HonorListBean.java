package com.torrono.kalaok2.net.respone;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's medals (ssg/medal/list, get-latest-owned-for-pop-up) and honor value.
 */
public class HonorListBean implements Serializable {
    public int honorValue;
    public ArrayList<HonorBean> medalList;

    public int getHonorValue() {
        return honorValue;
    }

    public ArrayList<HonorBean> getMedalList() {
        return medalList;
    }
}
