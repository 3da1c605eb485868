package com.torrono.kalaok2.net.respone;

/**
 * The answer of isg/log/search; nothing of it is read.
 */
public class ExecuteStrategyResponse {
}
