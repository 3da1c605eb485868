/*
 * Intercepts package manager calls made through a proxy, routing four method names to handlers
 * that consult the registry provider via ContentResolver.call. For activity, application and
 * package info, names outside the host package are looked up first and the parcelable from the
 * reply is returned when its key is present; otherwise the real service answers.
 * queryIntentActivities works the other way round: the real service is asked first and the
 * registry only fills in an empty answer.
 */
package app.hook.pm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import pluginhost.hook.PluginHookBase;
import pluginhost.registry.PluginRegistry;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * PackageManager Service Hook
 */
public class PackageManagerHook extends PluginHookBase {

    public PackageManagerHook(Context base) {
        this.context = base;
    }

    public static PackageManagerHook create(Context context) {
        return new PackageManagerHook(context);
    }

    /**
     * Dispatch matches only the method name, so all overloads share a handler; any other method
     * goes straight to the real service.
     */
    public Object dispatchPackageCall(Object proxy, Method method, Object[] args, Object receiver)
            throws IllegalAccessException, InvocationTargetException {
        if ("queryIntentActivities".equals(method.getName())) {
            return hookQueryIntentActivities(proxy, method, args, receiver);
        } else if ("getActivityInfo".equals(method.getName())) {
            return hookGetActivityInfo(proxy, method, args, receiver);
        } else if ("getApplicationInfo".equals(method.getName())) {
            return hookGetApplicationInfo(proxy, method, args, receiver);
        } else if ("getPackageInfo".equals(method.getName())) {
            return hookGetPackageInfo(proxy, method, args, receiver);
        }
        return method.invoke(receiver, args);
    }

    public Object hookQueryIntentActivities(Object proxy, Method method, Object[] args, Object receiver)
            throws IllegalAccessException, InvocationTargetException {
        // A non-empty system result wins; the registry is consulted only when the system found
        // nothing or returned null.
        Object result = method.invoke(receiver, args);
        List list = (List) result;
        if (list != null && list.size() > 0) {
            return list;
        }
        Intent intent = null;
        if (args != null && args.length > 0) {
            // The query intent is argument 0; with no arguments a null intent is sent to the
            // registry.
            intent = (Intent) args[0];
        }
        Bundle extra = new Bundle();
        extra.putParcelable("intent", intent);
        Bundle bundle = context.getContentResolver()
                .call(Uri.parse(PluginRegistry.authority), "queryIntentActivities", null, extra);
        // Without a "resolveInfoList" key the original empty or null system result is returned.
        if (bundle != null && bundle.containsKey("resolveInfoList")) {
            result = bundle.getParcelableArrayList("resolveInfoList");
        }
        return result;
    }

    public Object hookGetActivityInfo(Object proxy, Method method, Object[] args, Object receiver) throws IllegalAccessException, InvocationTargetException {
        // Argument 0 is the component and argument 1 the int flags; both are needed, and the guard
        // demands more than two arguments.
        if (args != null && args.length > 2) {
            ComponentName componentName = (ComponentName) args[0];
            // Host components are answered by the real service, so only foreign components reach
            // the registry.
            if (componentName.getPackageName().equals(context.getPackageName())) {
                return method.invoke(receiver, args);
            }
            int flag = (int) args[1];
            Bundle extra = new Bundle();
            extra.putParcelable("component", componentName);
            extra.putInt("flag", flag);
            Bundle bundle = context.getContentResolver()
                    .call(Uri.parse(PluginRegistry.authority), "resolveActivityInfo", null, extra);
            if (bundle != null && bundle.containsKey("activityInfo")) {
                // The registry's ActivityInfo is returned directly and the real service is not
                // called.
                return bundle.getParcelable("activityInfo");
            }
        }
        return method.invoke(receiver, args);
    }

    public Object hookGetApplicationInfo(Object proxy, Method method, Object[] args, Object receiver) throws IllegalAccessException, InvocationTargetException {
        // Same pattern as activity info, keyed by package name instead of component.
        if (args != null && args.length > 2) {
            String packageName = (String) args[0];
            if (packageName.equals(context.getPackageName())) {
                return method.invoke(receiver, args);
            }
            int flag = (int) args[1];
            Bundle extra = new Bundle();
            extra.putString("packageName", packageName);
            extra.putInt("flag", flag);
            Bundle bundle = context.getContentResolver()
                    .call(Uri.parse(PluginRegistry.authority), "resolveApplicationInfo", null, extra);
            if (bundle != null && bundle.containsKey("applicationInfo")) {
                return bundle.getParcelable("applicationInfo");
            }
        }
        return method.invoke(receiver, args);
    }

    public Object hookGetPackageInfo(Object proxy, Method method, Object[] args, Object receiver) throws IllegalAccessException, InvocationTargetException {
        // This guard accepts exactly two arguments, and the flags are not forwarded to the
        // registry's "resolvePackageInfo" call.
        if (args != null && args.length >= 2) {
            String packageName = (String) args[0];
            if (packageName.equals(context.getPackageName())) {
                return method.invoke(receiver, args);
            }
            Bundle extra = new Bundle();
            extra.putString("packageName", packageName);
            Bundle bundle = context.getContentResolver()
                    .call(Uri.parse(PluginRegistry.authority), "resolvePackageInfo", null, extra);
            if (bundle != null && bundle.containsKey("packageInfo")) {
                return bundle.getParcelable("packageInfo");
            }
        }
        return method.invoke(receiver, args);
    }
}
