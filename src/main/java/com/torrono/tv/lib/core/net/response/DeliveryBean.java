package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;

public class DeliveryBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
