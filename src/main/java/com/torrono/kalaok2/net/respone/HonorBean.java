package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

/**
 * One medal of a type ("vod", "integral", "exchange", "sign", "score", "combo", "publish"): progress
 * towards reachCondition, the notes it gives, and whether the user owns and wears it. image holds
 * JSON text ("img0"). Medals of a type sort by reachCondition, the lowest first.
 */
public class HonorBean implements Serializable, Comparable<HonorBean> {
    public String code;
    public String name;
    public String description;
    public String type;
    public String image;
    public int integral;
    public int progress;
    public int reachCondition;
    public boolean owned;
    public boolean dressUp;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public int getIntegral() {
        return integral;
    }

    public int getProgress() {
        return progress;
    }

    public int getReachCondition() {
        return reachCondition;
    }

    public boolean isOwned() {
        return owned;
    }

    public boolean isDressUp() {
        return dressUp;
    }

    public void setDressUp(boolean dressUp) {
        this.dressUp = dressUp;
    }

    @Override
    public int compareTo(HonorBean other) {
        return Integer.compare(reachCondition, other.reachCondition);
    }
}
