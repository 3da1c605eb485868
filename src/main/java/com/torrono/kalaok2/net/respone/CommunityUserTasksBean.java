package com.torrono.kalaok2.net.respone;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's community tasks (blkg/community/get-user-tasks): beginner and advanced ones.
 */
public class CommunityUserTasksBean implements Serializable {
    public ArrayList<CommunityTaskBean> newHandTask = new ArrayList<>();
    public ArrayList<CommunityTaskBean> advanceTask = new ArrayList<>();

    public ArrayList<CommunityTaskBean> getNewHandTask() {
        return newHandTask;
    }

    public ArrayList<CommunityTaskBean> getAdvanceTask() {
        return advanceTask;
    }
}
