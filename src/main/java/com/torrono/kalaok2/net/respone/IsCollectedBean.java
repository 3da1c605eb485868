package com.torrono.kalaok2.net.respone;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Answer of ssg/favorite/is-collected: code -> collected.
 */
public class IsCollectedBean implements Serializable {
    public HashMap<String, Boolean> result = new HashMap<>();

    public HashMap<String, Boolean> getResult() {
        return result;
    }
}
