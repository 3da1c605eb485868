/*
 * Rewrites mkdirs calls on the mount service so that a plugin's storage directory is created under
 * the host package: the calling package becomes the host, and the path is moved under a Plugin
 * subfolder named after the plugin. Every intercepted call is logged and then forwarded unchanged
 * apart from this rewrite.
 */
package app.hook.system;

import android.content.Context;

import pluginhost.hook.PluginHookBase;
import app.core.log.Logger;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * MountService Hook
 */
public class MountServiceHook extends PluginHookBase {
    public MountServiceHook(Context base) {
        context = base;
    }

    public static MountServiceHook create(Context context) {
        return new MountServiceHook(context);
    }

    public Object invokeMountMethod(Object proxy, Method method, Object[] args,
                                    Object receiver) throws IllegalAccessException, InvocationTargetException {
        Logger.log("IMountService", "method handled:" + method.getName());
        if ("mkdirs".equals(method.getName())) {
            if (args != null && args.length >= 2) {
                String callingPackage = (String) args[0];
                // Only calls from a package other than the host are rewritten; host calls are
                // forwarded untouched.
                if (!callingPackage.equals(context.getPackageName())) {
                    args[0] = context.getPackageName();
                    String externalStorage = (String) args[1];
                    // Every occurrence of the plugin package in the path is replaced, e.g. with
                    // '/' as separator, ".../data/com.plugin.a/files" from "com.plugin.a" under
                    // host "com.host" becomes ".../data/com.host/Plugin/com.plugin.a/files".
                    args[1] = externalStorage.replace(callingPackage, new StringBuilder(context
                            .getPackageName()).append(File.separator)
                            .append("Plugin").append(File.separator)
                            .append(callingPackage).toString());
                }
            }
        }
        return method.invoke(receiver, args);
    }
}
