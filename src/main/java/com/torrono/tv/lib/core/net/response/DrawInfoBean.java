package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;

public class DrawInfoBean implements Serializable {
    private String name;
    private int reward;

    public String getName() {
        return name;
    }

    public int getReward() {
        return reward;
    }
}
