package com.torrono.kalaok2.net.request;

public class ScoreReportListRequest extends BaseRequest {
}
