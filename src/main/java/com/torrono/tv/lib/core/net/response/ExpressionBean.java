package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;

public class ExpressionBean implements Serializable {
    private String gif;
    private String thumbHD;

    public String getGif() {
        return gif;
    }

    public String getThumbHD() {
        return thumbHD;
    }
}
