/*
 * Logs every ad display lifecycle callback under one tag and does nothing else, so an instance can
 * be handed to the ad SDK just to trace its events.
 */
package com.torrono.ott.blkg.utils;

import com.dangbei.euthenia.manager.OnAdDisplayListener;
import com.dralerio.helper.Log;

public class OnDangbeiAdDisplayListener implements OnAdDisplayListener {


    //广告加载回调
    @Override
    public void onFetch() {
        Log.i("dangbeiad","--onFetch--");
    }


    //广告展示
    @Override
    public void onDisplaying() {
        Log.i("dangbeiad","--onDisplaying--");

    }

    //广告错误
    @Override
    public void onFailed(Throwable throwable) {
        // The cause is appended as its toString text, which holds its class name and message.
        Log.i("dangbeiad","--onFailed--"+throwable.toString());
    }

    //广告完成
    @Override
    public void onFinished() {
        Log.i("dangbeiad","--onFinished--");

    }

    //广告关闭
    @Override
    public void onClosed() {
        Log.i("dangbeiad","--onClosed--");
    }

    //广告结束
    @Override
    public void onTerminated() {
        Log.i("dangbeiad","--onTerminated--");
    }


    @Override
    public void onSkipped() {
        Log.i("dangbeiad","--onSkipped--");
    }


    //广告触发
    @Override
    public void onTriggered() {
        Log.i("dangbeiad","--onTriggered--");


    }

}
