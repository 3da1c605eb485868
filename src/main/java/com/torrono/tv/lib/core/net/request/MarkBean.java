package com.torrono.tv.lib.core.net.request;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The marks of a song (HD, grade, ...): mark name to value.
 */
public class MarkBean implements Serializable {
    private HashMap<String, String> map;

    public HashMap<String, String> getMap() {
        return map;
    }
}
