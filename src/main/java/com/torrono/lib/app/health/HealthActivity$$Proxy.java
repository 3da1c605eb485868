/*
 * Supplies the injection proxy for HealthActivity, with every hook it overrides left as an empty
 * body. Any injection call routed through this proxy therefore changes nothing on the activity,
 * its context or the callbacks passed in. Each hook takes the target activity first, followed by
 * whatever that feature needs, such as a context, channel or product ids, a container view or a
 * callback.
 */
package com.torrono.lib.app.health;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.torrono.ott.lib.injection.api.IInjectionProxy;

/**
 * 代理类，各注入方法保持为空
 */

public class HealthActivity$$Proxy implements IInjectionProxy<HealthActivity> {

    @Override
    public void injectWebView(HealthActivity target, Context context) {
        //Ignore
    }

    @Override
    public void injectWebViewClient(HealthActivity target) {
        //Ignore
    }

    @Override
    public void injectPay(HealthActivity target, Context context, String channelId, String productId, Object payCallback) {
        //Ignore
    }

    @Override
    public void injectVoice(HealthActivity target, Context context, Object voiceCallback) {
        //Ignore
    }

    /**
     * With this body empty, the hardware hook neither assigns HealthActivity's injected hardware
     * field nor keeps the callback it is handed.
     */
    @Override
    public void injectHardware(HealthActivity target, Context context, Object hardwareCallback) {
        //Ignore
    }

    @Override
    public void injectHardwareFitness(HealthActivity target, Context context, Object hardwareCallback) {
        //Ignore
    }

    /**
     * Overload that also takes API and EPG service addresses; like the shorter overload it ignores
     * every argument.
     */
    @Override
    public void injectHardwareFitness(HealthActivity target, Context context, Object callback, String apiService, String epgService) {
        //Ignore
    }

    @Override
    public void injectIM(HealthActivity target, Context context, Object messageCallback) {
        //Ignore
    }

    @Override
    public void injectMedia(HealthActivity target, Context context, String channelCode, FrameLayout container, View loadingView, Object mediaCallback) {
        //Ignore
    }

    @Override
    public void injectKaraoke(HealthActivity target) {
        //Ignore
    }

    @Override
    public void injectAdvertisement(HealthActivity target) {
        //Ignore
    }

    @Override
    public void injectLive(HealthActivity target) {
        //Ignore
    }
}
