/*
 * Receives each message pushed on a registered route, as text.
 */
package com.torrono.ott.lib.im;

/**
 * 数据监听接口
 */
public interface IMDataListener {
    void receiveData(String jsonStr);
}
