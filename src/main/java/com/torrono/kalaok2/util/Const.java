/*
 * Two action name strings, marking a report's start and end.
 */
package com.torrono.kalaok2.util;

public class Const {
    public static final String ACTION_REPORT_START = "com.action.report.start";
    public static final String ACTION_REPORT_END = "com.action.report.end";
}
