package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

/**
 * The "K歌之星" activity for this user: activityStatus 0 while it runs, times the free plays left today.
 */
public class ActivityKgzxHomeBean implements Serializable {
    public int activityStatus;
    public int times;

    public int getActivityStatus() {
        return activityStatus;
    }

    public int getTimes() {
        return times;
    }
}
