/*
 * Holds the result of one draw: prize code, sn, prize name, prize count and whether it won. The
 * accessors are plain getters and setters with no validation.
 */
package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

public class DrawBean implements Serializable {
    /**
     * 奖品编码
     */
    public String materialCode;

    /**
     * 抽奖编码
     */
    public String sn;

    /**
     * 奖品名称
     */
    public String materialName;

    /**
     * 奖品数量
     */
    public int materialCount;

    /**
     * 是否中奖
     */
    public boolean prize;

    public String getMaterialCode() {
        return materialCode;
    }

    public String getSn() {
        return sn;
    }

    public String getMaterialName() {
        return materialName;
    }

    public int getMaterialCount() {
        return materialCount;
    }

    public boolean isPrize() {
        return prize;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setMaterialCount(int materialCount) {
        this.materialCount = materialCount;
    }

    public void setPrize(boolean prize) {
        this.prize = prize;
    }
}
