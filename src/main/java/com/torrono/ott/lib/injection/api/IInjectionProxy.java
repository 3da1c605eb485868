/*
 * Contract that the proxy classes located by Injection implement; each call receives the object
 * being injected plus call-specific arguments.
 */
package com.torrono.ott.lib.injection.api;

import android.content.Context;

public interface IInjectionProxy<T> {

    void injectPay(T target, Context context, String keyValue, String userId);

    void injectPlayer(T target, String playbackIP);

    void injectDC(T target);
    
    void injectAuth(T target, Context context, Object onEportalAuthCallBack);
}
