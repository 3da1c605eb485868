/*
 * Variant of the package manager hook for a service whose queryIntentActivities result is a
 * ParceledListSlice, reading and extending the list stored inside the slice instead of treating
 * the result as a List.
 */
package app.hook.pm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import pluginhost.registry.PluginRegistry;
import plugin.util.ReflectUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class PackageManagerSliceHook extends PackageManagerHook {

    public PackageManagerSliceHook(Context base) {
        super(base);
    }

    public static PackageManagerSliceHook create(Context context) {
        return new PackageManagerSliceHook(context);
    }

    @Override
    public Object hookQueryIntentActivities(Object proxy, Method method, Object[] args, Object receiver)
            throws IllegalAccessException, InvocationTargetException {
        Object result = method.invoke(receiver, args);
        Class<?> pListSlice = ReflectUtils.findClass("android.content.pm.ParceledListSlice");
        // The list is read reflectively from the slice's "mList" field, because the returned
        // object is not itself a List.
        List list = (List) ReflectUtils.getFieldValue(pListSlice, "mList", result);
        if (list != null && list.size() > 0) {
            return result;
        }
        Intent intent = null;
        if (args != null && args.length > 0) {
            intent = (Intent) args[0];
        }
        Bundle extra = new Bundle();
        extra.putParcelable("intent", intent);
        Bundle bundle = context.getContentResolver()
                .call(Uri.parse(PluginRegistry.authority), "queryIntentActivities", null, extra);
        if (bundle != null && bundle.containsKey("resolveInfoList")) {
            // Registry results are appended to the slice's own list, so the slice returned below
            // carries them without being rebuilt.
            list.addAll(bundle.getParcelableArrayList("resolveInfoList"));
        }
        return result;
    }
}
