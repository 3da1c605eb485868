/*
 * Intercepts calls made on the activity manager service through a dynamic proxy: dispatch routes
 * by method name to handlers that may rewrite the argument array in place, then forward the call
 * to the real receiver by reflection. Activity and service intents for which the base-class
 * resolvers return info are replaced by intents naming a host puppet component, with the caller's
 * intent carried in the "rawIntent" extra. Provider lookups are checked against the registry
 * provider and, when it knows the authority, redirected to the host's receptionist provider; on
 * Android O and above the "settings" provider holder gets its provider wrapped in a proxy. The
 * context set by the constructor supplies the host package name and the content resolver used for
 * every registry query.
 */
package app.hook.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import plugin.binder.BinderStub;
import pluginhost.hook.PluginHookBase;
import app.core.log.Logger;
import app.provider.ContentProviderProxy;
import pluginhost.registry.PluginRegistry;
import plugin.util.ReflectUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * ActivityManager service Hook
 */
public class ActivityManagerHook extends PluginHookBase {

    /**
     * Every handler below reads this context for the host package name and for the content
     * resolver that queries the registry provider.
     */
    public ActivityManagerHook(Context base) {
        this.context = base;
    }

    public static ActivityManagerHook create(Context context) {
        return new ActivityManagerHook(context);
    }

    /**
     * hook ActivityManagerService of startActivity
     *
     * @param proxy  dynamic proxy
     * @param method source method
     * @param args   source args
     * @return execute result
     */
    public Object hookStartActivity(Object proxy, Method method,
                                    Object[] args, Object receiver) throws IllegalAccessException, InvocationTargetException {
        // The intent is taken from index 2 only when there are more than three arguments;
        // otherwise it stays null and null is what gets resolved.
        Intent targetIntent = null;
        if (args != null && args.length > 3) {
            targetIntent = (Intent) args[2];
        }
        // A non-null ActivityInfo marks the intent for redirection; on null the arguments are
        // forwarded untouched.
        ActivityInfo activityInfo = resolveActivity(targetIntent);
        if (activityInfo != null) {
            Intent proxyIntent = new Intent();
            proxyIntent.setComponent(selectPuppetActivity(activityInfo));
            // The caller's flags are copied and FLAG_ACTIVITY_NO_USER_ACTION is added, while the
            // package is pinned to the host so the system resolves only the puppet component.
            proxyIntent.setFlags(targetIntent.getFlags());
            proxyIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            proxyIntent.setPackage(context.getPackageName());
            // The caller's intent rides along under "rawIntent" so the receiving side can recover
            // the real target.
            proxyIntent.putExtra("rawIntent", targetIntent);
            // Replacing the argument in place makes the forwarded call launch the puppet instead
            // of the original target.
            args[2] = proxyIntent;
        }
        return method.invoke(receiver, args);
    }

    /**
     * hook ActivityManagerService of startService
     *
     * @param proxy  dynamic proxy
     * @param method source method
     * @param args   source args
     * @return execute result
     */
    public Object hookStartService(Object proxy, Method method,
                                   Object[] args, Object receiver) throws IllegalAccessException, InvocationTargetException {
        // Here the intent sits at index 1 and the guard needs more than two arguments; the intent
        // itself is not null-checked before resolving.
        if (args != null && args.length > 2) {
            int indexOfIntent = 1;
            Intent targetIntent = (Intent) args[indexOfIntent];
            ServiceInfo serviceInfo = resolveService(targetIntent);
            if (serviceInfo != null) {
                Intent proxyIntent = new Intent();
                proxyIntent.setComponent(selectPuppetService(serviceInfo));
                proxyIntent.setPackage(context.getPackageName());
                proxyIntent.setFlags(targetIntent.getFlags());
                proxyIntent.putExtra("rawIntent", targetIntent);
                args[indexOfIntent] = proxyIntent;
            }
        }
        return method.invoke(receiver, args);
    }

    /**
     * hook ActivityManagerService of bindService
     *
     * @param proxy  dynamic proxy
     * @param method source method
     * @param args   source args
     * @return execute result
     */
    public Object hookBindService(Object proxy, Method method,
                                  Object[] args, Object receiver) throws IllegalAccessException, InvocationTargetException {
        // For bindService the intent sits at index 2, read only when there are more than three
        // arguments.
        if (args != null && args.length > 3) {
            int indexOfIntent = 2;
            Intent targetIntent = (Intent) args[indexOfIntent];
            // Intents whose component already belongs to the host package, such as puppet intents
            // built here, are forwarded without resolving.
            if (targetIntent != null && targetIntent.getComponent() != null
                    && targetIntent.getComponent().getPackageName().equals(context.getPackageName())) {
                return method.invoke(receiver, args);
            }
            ServiceInfo serviceInfo = resolveService(targetIntent);
            if (serviceInfo != null) {
                Intent proxyIntent = new Intent();
                proxyIntent.setComponent(selectPuppetService(serviceInfo));
                proxyIntent.setPackage(context.getPackageName());
                proxyIntent.setFlags(targetIntent.getFlags());
                proxyIntent.putExtra("rawIntent", targetIntent);
                args[indexOfIntent] = proxyIntent;
            }
        }
        return method.invoke(receiver, args);
    }

    /**
     * Redirects plugin provider authorities to the host's receptionist provider;
     * on O and above the settings provider is wrapped in a proxy.
     */
    public Object hookGetContentProvider(Object proxy, Method method, Object[] args, Object receiver)
            throws IllegalAccessException, InvocationTargetException {
        if (args != null && args.length > 2) {
            // The authority name is argument 1; the registry's own authority is forwarded
            // unchanged, so it is never redirected.
            String name = (String) args[1];
            if (name.equals(Uri.parse(PluginRegistry.authority).getAuthority())) {
                return method.invoke(receiver, args);
            }
            Bundle extra = new Bundle();
            extra.putString("authorities", name);
            Bundle result = context.getContentResolver()
                    .call(Uri.parse(PluginRegistry.authority), "resolveProviderInfo", null, extra);
            if (result != null && result.containsKey("providerInfo")) {
                // A "providerInfo" key means a plugin owns the authority, so the lookup is
                // redirected, e.g. host "com.example.host" asks for
                // "com.example.host.receptionist".
                args[1] = new StringBuffer(context
                        .getPackageName()).append(".receptionist").toString();
                return method.invoke(receiver, args);
            }
        }
        // Reached when the arguments are too short or the registry did not claim the authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if ("settings".equals(args[1])) {
                Class<?> clazz = ReflectUtils.findClass("android.app.ContentProviderHolder");
                Class<?> stubClazz = ReflectUtils.findClass("android.content.IContentProvider");
                // The real call runs first; then the provider field of the returned
                // ContentProviderHolder is swapped for a dynamic proxy implementing
                // IContentProvider whose handler wraps the original provider.
                Object contentHolder = method.invoke(receiver, args);
                Object origin = ReflectUtils.getFieldValue(clazz, "provider", contentHolder);
                ReflectUtils.setFieldValue(clazz, "provider", contentHolder, Proxy.newProxyInstance(
                        stubClazz.getClassLoader(), new Class[]{stubClazz}, ContentProviderProxy.create(context, origin)));
                Logger.log(TAG, "replace SettingsProvider succeed.");
                // The same holder is returned, so the caller receives the wrapped provider.
                return contentHolder;
            }
        }
        return method.invoke(receiver, args);
    }

    /**
     * Routing uses only the method name, so every overload with a matching name reaches the same
     * handler, and unlisted methods are forwarded unchanged.
     */
    public Object dispatch(Object proxy, Method method, Object[] args, Object receiver) throws IllegalAccessException, InvocationTargetException {
        if ("startActivity".equals(method.getName())) {
            return hookStartActivity(proxy, method, args, receiver);
        } else if ("registerReceiver".equals(method.getName())) {
            return hookRegisterReceiver(proxy, method, args, receiver);
        } else if ("startService".equals(method.getName())) {
            return hookStartService(proxy, method, args, receiver);
        } else if ("bindService".equals(method.getName())) {
            return hookBindService(proxy, method, args, receiver);
        } else if ("getContentProvider".equals(method.getName())) {
            return hookGetContentProvider(proxy, method, args, receiver);
        } else if ("serviceDoneExecuting".equals(method.getName())) {
            return hookServiceDoneExecuting(proxy, method, args, receiver);
        } else {
            return method.invoke(receiver, args);
        }
    }

    public Object hookRegisterReceiver(Object proxy, Method method, Object[] args, Object receiver)
            throws IllegalAccessException, InvocationTargetException {
        if (args != null && args.length > 2) {
            // Argument 1 holds the calling package; when isForeignPackage accepts it, the host
            // package name is substituted before forwarding.
            String callingPackage = (String) args[1];
            if (isForeignPackage(callingPackage)) {
                args[1] = context.getPackageName();
            }
        }
        return method.invoke(receiver, args);
    }

    public Object hookServiceDoneExecuting(Object proxy, Method method, Object[] args, Object receiver) throws IllegalAccessException, InvocationTargetException {
        if (args != null && args.length >= 1 && args[0] != null) {
            // When the first argument is a BinderStub the call is not forwarded at all and null is
            // returned.
            if (args[0] instanceof BinderStub) {
                return null;
            }
        }
        return method.invoke(receiver, args);
    }
}
