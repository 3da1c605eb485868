package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

/**
 * An integral strategy: its code and the notes it adds (negative: takes).
 */
public class StrategyInfoBean implements Serializable {
    public String code;
    public int integral;

    public String getCode() {
        return code;
    }

    public int getIntegral() {
        return integral;
    }
}
