package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

/**
 * One community task (blkg/community/get-user-tasks). progress -2: award taken, -1: done and its award
 * waits, otherwise still open. description tells the notes it gives. The intercept flags are set
 * by the task page for the cells at the grid's edges.
 */
public class CommunityTaskBean implements Serializable {
    public String taskCode;
    public String taskName;
    public String description;
    public int progress;
    public boolean interceptLeftFocus;
    public boolean interceptRightFocus;
    public boolean interceptDownFocus;

    public String getTaskCode() {
        return taskCode;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getDescription() {
        return description;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isInterceptLeftFocus() {
        return interceptLeftFocus;
    }

    public boolean isInterceptRightFocus() {
        return interceptRightFocus;
    }

    public boolean isInterceptDownFocus() {
        return interceptDownFocus;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setInterceptLeftFocus(boolean interceptLeftFocus) {
        this.interceptLeftFocus = interceptLeftFocus;
    }

    public void setInterceptRightFocus(boolean interceptRightFocus) {
        this.interceptRightFocus = interceptRightFocus;
    }

    public void setInterceptDownFocus(boolean interceptDownFocus) {
        this.interceptDownFocus = interceptDownFocus;
    }
}
