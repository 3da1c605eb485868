/*
 * Holds thirteen String settings: three media items, each with a URL plus start and end times,
 * switches for the two video items, and the logEnabled and tradeEnabled flags. Every field has
 * only a getter and setter. The class parses no times, does not compare a start with its end and
 * does not read the switches or flags. Callers must interpret these strings.
 */
package com.obledex.lib.plugin.biz.bean;

public class StartupBean {

    /**
     * Background video group: a URL, a switch string and a start and end time. All four are set
     * independently.
     */
    private String backgroundVideoEndTime;
    private String backgroundVideoStartTime;
    private String backgroundVideoSwitch;
    private String backgroundVideoUrl;
    /**
     * Image group: a URL with start and end times. Unlike the two video groups, it has no switch
     * field.
     */
    private String imageEndTime;
    private String imageStartTime;
    private String imageUrl;
    /**
     * logEnabled and tradeEnabled are Strings, not booleans, so how "true" or other values are
     * read is up to callers.
     */
    private String logEnabled;
    /**
     * Start video group, built like the background video group with a URL, a switch and start and
     * end times.
     */
    private String startVideoEndTime;
    private String startVideoStartTime;
    private String startVideoSwitch;
    private String startVideoUrl;
    private String tradeEnabled;

    public String getBackgroundVideoEndTime() {
        return backgroundVideoEndTime;
    }

    public String getBackgroundVideoStartTime() {
        return backgroundVideoStartTime;
    }

    public String getBackgroundVideoSwitch() {
        return backgroundVideoSwitch;
    }

    public String getBackgroundVideoUrl() {
        return backgroundVideoUrl;
    }

    public String getImageEndTime() {
        return imageEndTime;
    }

    public String getImageStartTime() {
        return imageStartTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLogEnabled() {
        return logEnabled;
    }

    public String getStartVideoEndTime() {
        return startVideoEndTime;
    }

    public String getStartVideoStartTime() {
        return startVideoStartTime;
    }

    public String getStartVideoSwitch() {
        return startVideoSwitch;
    }

    public String getStartVideoUrl() {
        return startVideoUrl;
    }

    public String getTradeEnabled() {
        return tradeEnabled;
    }

    public void setBackgroundVideoEndTime(String backgroundVideoEndTime) {
        this.backgroundVideoEndTime = backgroundVideoEndTime;
    }

    public void setBackgroundVideoStartTime(String backgroundVideoStartTime) {
        this.backgroundVideoStartTime = backgroundVideoStartTime;
    }

    public void setBackgroundVideoSwitch(String backgroundVideoSwitch) {
        this.backgroundVideoSwitch = backgroundVideoSwitch;
    }

    public void setBackgroundVideoUrl(String backgroundVideoUrl) {
        this.backgroundVideoUrl = backgroundVideoUrl;
    }

    public void setImageEndTime(String imageEndTime) {
        this.imageEndTime = imageEndTime;
    }

    public void setImageStartTime(String imageStartTime) {
        this.imageStartTime = imageStartTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLogEnabled(String logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setStartVideoEndTime(String startVideoEndTime) {
        this.startVideoEndTime = startVideoEndTime;
    }

    public void setStartVideoStartTime(String startVideoStartTime) {
        this.startVideoStartTime = startVideoStartTime;
    }

    public void setStartVideoSwitch(String startVideoSwitch) {
        this.startVideoSwitch = startVideoSwitch;
    }

    public void setStartVideoUrl(String startVideoUrl) {
        this.startVideoUrl = startVideoUrl;
    }

    public void setTradeEnabled(String tradeEnabled) {
        this.tradeEnabled = tradeEnabled;
    }
}
