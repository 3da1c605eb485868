/*
 * Two intent action strings that mark the start and end of reporting.
 */
package com.torrono.kalaok2.util.constant;

public class Const {

    public static final String ACTION_REPORT_START = "com.action.report.start";
    public static final String ACTION_REPORT_END = "com.action.report.end";
}
