/*
 * Holds the settings for an image, a start video and a background video, each with a URL and
 * start/end times, plus two switch values and a display duration, with getters, setters and a
 * toString. The switches, times and duration are all kept as text, so any parsing, date comparison
 * or on/off check happens in the code that reads them.
 */
package com.torrono.kalaok2.net.respone;

public class StartUpResponse {
    /**
     * Image URL, shown during the window given by imageStartTime and imageEndTime.
     */
    public String imageUrl;
    public String imageStartTime;
    public String imageEndTime;
    /**
     * Kept as a String, not a boolean, so callers must compare against whatever text value means
     * enabled.
     */
    public String startVideoSwitch;
    public String startVideoUrl;
    public String startVideoStartTime;
    public String startVideoEndTime;
    /**
     * Kept as text like startVideoSwitch and read the same way.
     */
    public String backgroundVideoSwitch;
    public String backgroundVideoUrl;
    /**
     * Typed Object, unlike the other time fields, so it holds any value type it is given; callers
     * must check the runtime type before use.
     */
    public Object backgroundVideoStartTime;
    public Object backgroundVideoEndTime;
    /**
     * A string, so it must be parsed before it can be used as a number or duration.
     */
    public String startupDisplayDuration;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageStartTime() {
        return imageStartTime;
    }

    public void setImageStartTime(String imageStartTime) {
        this.imageStartTime = imageStartTime;
    }

    public String getImageEndTime() {
        return imageEndTime;
    }

    public void setImageEndTime(String imageEndTime) {
        this.imageEndTime = imageEndTime;
    }

    public String getStartVideoSwitch() {
        return startVideoSwitch;
    }

    public void setStartVideoSwitch(String startVideoSwitch) {
        this.startVideoSwitch = startVideoSwitch;
    }

    public String getStartVideoUrl() {
        return startVideoUrl;
    }

    public void setStartVideoUrl(String startVideoUrl) {
        this.startVideoUrl = startVideoUrl;
    }

    public String getStartVideoStartTime() {
        return startVideoStartTime;
    }

    public void setStartVideoStartTime(String startVideoStartTime) {
        this.startVideoStartTime = startVideoStartTime;
    }

    public String getStartVideoEndTime() {
        return startVideoEndTime;
    }

    public void setStartVideoEndTime(String startVideoEndTime) {
        this.startVideoEndTime = startVideoEndTime;
    }

    public String getBackgroundVideoSwitch() {
        return backgroundVideoSwitch;
    }

    public void setBackgroundVideoSwitch(String backgroundVideoSwitch) {
        this.backgroundVideoSwitch = backgroundVideoSwitch;
    }

    public String getBackgroundVideoUrl() {
        return backgroundVideoUrl;
    }

    public void setBackgroundVideoUrl(String backgroundVideoUrl) {
        this.backgroundVideoUrl = backgroundVideoUrl;
    }

    public Object getBackgroundVideoStartTime() {
        return backgroundVideoStartTime;
    }

    public void setBackgroundVideoStartTime(Object backgroundVideoStartTime) {
        this.backgroundVideoStartTime = backgroundVideoStartTime;
    }

    public Object getBackgroundVideoEndTime() {
        return backgroundVideoEndTime;
    }

    public void setBackgroundVideoEndTime(Object backgroundVideoEndTime) {
        this.backgroundVideoEndTime = backgroundVideoEndTime;
    }

    public String getStartupDisplayDuration() {
        return startupDisplayDuration;
    }

    public void setStartupDisplayDuration(String startupDisplayDuration) {
        this.startupDisplayDuration = startupDisplayDuration;
    }

    @Override
    public String toString() {
        // Wraps String fields in single quotes but prints the two Object times unquoted, since
        // their types may differ; null fields print as the text null.
        return "StartUpResponse{" +
                "imageUrl='" + imageUrl + '\'' +
                ", imageStartTime='" + imageStartTime + '\'' +
                ", imageEndTime='" + imageEndTime + '\'' +
                ", startVideoSwitch='" + startVideoSwitch + '\'' +
                ", startVideoUrl='" + startVideoUrl + '\'' +
                ", startVideoStartTime='" + startVideoStartTime + '\'' +
                ", startVideoEndTime='" + startVideoEndTime + '\'' +
                ", backgroundVideoSwitch='" + backgroundVideoSwitch + '\'' +
                ", backgroundVideoUrl='" + backgroundVideoUrl + '\'' +
                ", backgroundVideoStartTime=" + backgroundVideoStartTime +
                ", backgroundVideoEndTime=" + backgroundVideoEndTime +
                ", startupDisplayDuration='" + startupDisplayDuration + '\'' +
                '}';
    }
}
