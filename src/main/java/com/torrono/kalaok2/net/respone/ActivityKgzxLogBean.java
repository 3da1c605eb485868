package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

/**
 * Points ("integer") a reported song earned in the "K歌之星" activity.
 */
public class ActivityKgzxLogBean implements Serializable {
    public int integer;

    public int getInteger() {
        return integer;
    }
}
