package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

/**
 * The lucky-wheel activity (gsg/activity/get); description holds JSON text: "consume" (notes a
 * draw costs) and "produce" (the prize amounts).
 */
public class DrawInfoBean implements Serializable {
    public String description;

    public String getDescription() {
        return description;
    }
}
