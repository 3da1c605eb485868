/*
 * Logs each intercepted notification service call and, for enqueueToast only, replaces the first
 * argument with the host package name before forwarding to the real service.
 */
package app.hook.system;

import android.content.Context;

import pluginhost.hook.PluginHookBase;
import app.core.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationServiceHook extends PluginHookBase {

    public NotificationServiceHook(Context base) {
        this.context = base;
    }

    public static NotificationServiceHook create(Context context) {
        return new NotificationServiceHook(context);
    }

    public Object invokeNotificationMethod(Object proxy, Method method, Object[] args,
                                           Object receiver) throws IllegalAccessException, InvocationTargetException {
        Logger.log("INotificationService", "method handled:" + method.getName());
        if ("enqueueToast".equals(method.getName())) {
            // The first argument of enqueueToast is overwritten unconditionally, whatever package
            // the caller passed.
            args[0] = context.getPackageName();
        }
        return method.invoke(receiver, args);
    }
}
