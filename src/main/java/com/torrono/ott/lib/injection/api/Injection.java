/*
 * Finds a proxy class by appending $$Proxy to a base class name, creates it by reflection and
 * forwards pay, player, DC or auth requests to it. The base name is either the target's runtime
 * class name or an explicit classPath argument. Every call builds a fresh proxy instance, so
 * proxies keep no state between calls here. When the class is missing or cannot be instantiated,
 * the stack trace is printed and the request is skipped without any error reaching the caller.
 */
package com.torrono.ott.lib.injection.api;

import android.content.Context;


public class Injection {

    /**
     * Appended to the base name, e.g. target class com.x.Home resolves to the proxy class
     * com.x.Home$$Proxy.
     */
    private final static String SUFFIX = "$$Proxy";

    /**
     * inject支付sdk的方法
     * @param target 当前调用类（对象）
     * @param context
     * @param keyValue
     * @param userId
     */
    public static void injectPay(Object target, Context context, String keyValue, String userId) {
        IInjectionProxy proxy = createInjectionProxy(target);
        if (null != proxy) {
            proxy.injectPay(target, context, keyValue, userId);
        }
    }

    /**
     * Looks the proxy up from classPath instead of the target's own class, so a proxy named after
     * another class can serve this target; target is still handed to the proxy unchanged.
     */
    public static void injectPay(Object target, Context context, String keyValue, String userId, String classPath) {
        IInjectionProxy proxy = createInjectionProxyByClassName(classPath);
        if (null != proxy) {
            proxy.injectPay(target, context, keyValue, userId);
        }
    }

    /**
     * inject播放器的方法
     * @param target
     * @param playbackIP
     */
    public static void injectPlayer(Object target, String playbackIP) {
        IInjectionProxy proxy = createInjectionProxy(target);
        if (null != proxy) {
            proxy.injectPlayer(target, playbackIP);
        }
    }

    /**
     * Unlike the injectPay overload, classPath comes before the extra argument here, so swapping
     * playbackIP and classPath compiles but looks up the wrong class.
     */
    public static void injectPlayer(Object target, String classPath, String playbackIP) {
        IInjectionProxy proxy = createInjectionProxyByClassName(classPath);
        if (null != proxy) {
            proxy.injectPlayer(target, playbackIP);
        }
    }

    /**
     * inject度量的方法
     * @param target
     */
    public static void injectDC(Object target) {
        IInjectionProxy proxy = createInjectionProxy(target);
        if (null != proxy) {
            proxy.injectDC(target);
        }
    }

    public static void injectDC(Object target,String classPath) {
        IInjectionProxy proxy = createInjectionProxyByClassName(classPath);
        if (null != proxy) {
            proxy.injectDC(target);
        }
    }
    
    /**
     * inject鉴权的方法
     * @param target
     */
    public static void injectAuth(Object target, Context context, Object onEportalAuthCallBack) {
        IInjectionProxy proxy = createInjectionProxy(target);
        if (null != proxy) {
            proxy.injectAuth(target, context, onEportalAuthCallBack);
        }
    }

    /**
     * Throws NullPointerException for a null target, because getClass runs outside the try;
     * otherwise returns null when the proxy class is absent or has no accessible no-argument
     * constructor.
     */
    private static IInjectionProxy createInjectionProxy(Object target) {
        IInjectionProxy injectionProxy = null;
        Class<?> targetClass = target.getClass();
        try {
            Class<?> proxyClass = Class.forName(targetClass.getName() + SUFFIX);
            Object o = proxyClass.newInstance();
            // A class that exists but does not implement IInjectionProxy raises
            // ClassCastException, which none of the catch blocks handle, so it propagates to the
            // public caller.
            injectionProxy = (IInjectionProxy) o;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return injectionProxy;
    }

    /**
     * Same lookup and failure handling as createInjectionProxy, but the base name comes straight
     * from the caller-supplied classPath, which must be a fully qualified name.
     */
    private static IInjectionProxy createInjectionProxyByClassName(String classPath) {
        IInjectionProxy injectionProxy = null;
        try {
            Class<?> proxyClass = Class.forName(classPath + SUFFIX);
            Object o = proxyClass.newInstance();
            injectionProxy = (IInjectionProxy) o;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return injectionProxy;
    }
}
