package com.torrono.ott.lib.base.statistic;

/**
 * 监控信息
 *
 */
public class StatisticsInfo {
    /**
     * Plain holder: the strings stay null and the type stays 0 until assigned.
     */
    public String mStatisticsContent; // 监控内容
    public String mStatisticsTime; // 监控发生时间
    public int mStatisticsType; // monitoring type
}
