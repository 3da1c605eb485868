/*
 * Pairs an exit-point string with a log string. Both are set through the only constructor and can
 * be replaced later through the setters.
 */
package com.obledex.lib.plugin.biz.bean;

public class ExceptionBean {

    private String exitPoint;
    private String log;

    public ExceptionBean(String exitPoint, String log) {
        this.exitPoint = exitPoint;
        this.log = log;
    }

    public String getExitPoint() {
        return exitPoint;
    }

    public String getLog() {
        return log;
    }

    public void setExitPoint(String exitPoint) {
        this.exitPoint = exitPoint;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
