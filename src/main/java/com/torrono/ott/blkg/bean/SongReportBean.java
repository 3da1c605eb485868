/*
 * Plain holder of three int values, set together by the constructor, each readable and replaceable
 * through its own getter and setter.
 */
package com.torrono.ott.blkg.bean;

public class SongReportBean {
    private int reportLevel;
    private int reportLevelExplain;
    private int drawableId;

    /**
     * Values are stored exactly as passed, with no range or validity check, so zero and negative
     * ints are accepted alike.
     */
    public SongReportBean(int reportLevel, int reportLevelExplain, int drawableId) {
        this.reportLevel = reportLevel;
        this.reportLevelExplain = reportLevelExplain;
        this.drawableId = drawableId;
    }

    public int getReportLevel() {
        return reportLevel;
    }

    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    public int getReportLevelExplain() {
        return reportLevelExplain;
    }

    public void setReportLevelExplain(int reportLevelExplain) {
        this.reportLevelExplain = reportLevelExplain;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }
}
