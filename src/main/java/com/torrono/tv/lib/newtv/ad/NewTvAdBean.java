// An ad slot of the NewTV ad service as the program reads it.
package com.torrono.tv.lib.newtv.ad;

import java.util.ArrayList;
import java.util.List;

/**
 * 未来电视广告位：广告位id、广告id与素材列表
 */
public class NewTvAdBean {

    public int mid;
    public int aid;
    public List<NewTvAdMaterialBean> materials = new ArrayList<>();

    public int getMid() {
        return mid;
    }

    public int getAid() {
        return aid;
    }

    public List<NewTvAdMaterialBean> getMaterials() {
        return materials;
    }
}
