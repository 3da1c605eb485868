/*
 * Implements the injection proxy contract for LiveHelper with every method body empty. A call
 * through this class therefore changes nothing on the target object, including its LIVE-annotated
 * mLive field.
 */
package com.torrono.lib.app.health;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.torrono.ott.lib.injection.api.IInjectionProxy;

/**
 * The generic argument binds each inject call to a LiveHelper target.
 */
public class LiveHelper$$Proxy implements IInjectionProxy<LiveHelper> {
    @Override
    public void injectVoice(LiveHelper targetObject, Context context, Object callback) {

    }

    @Override
    public void injectIM(LiveHelper targetObject, Context context, Object callback) {

    }

    @Override
    public void injectWebView(LiveHelper targetObject, Context context) {

    }

    @Override
    public void injectWebViewClient(LiveHelper targetObject) {

    }

    @Override
    public void injectPay(LiveHelper targetObject, Context context, String projectId, String userId, Object callback) {

    }

    @Override
    public void injectKaraoke(LiveHelper targetObject) {

    }

    @Override
    public void injectMedia(LiveHelper targetObject, Context context, String channelMediaKey, FrameLayout containLayout, View loadingView, Object callback) {

    }


    @Override
    public void injectAdvertisement(LiveHelper targetObject) {

    }

    @Override
    public void injectHardware(LiveHelper targetObject, Context context, Object callback) {

    }


    @Override
    public void injectHardwareFitness(LiveHelper targetObject, Context context, Object callback) {

    }

    /**
     * This overload, which also takes a service number and station, is empty like the shorter form
     * above.
     */
    @Override
    public void injectHardwareFitness(LiveHelper targetObject, Context context, Object callback, String serviceNo, String station) {

    }

    /**
     * This is the hook matching the field's LIVE target, and here it leaves mLive as it was.
     */
    @Override
    public void injectLive(LiveHelper targetObject) {

    }
}
