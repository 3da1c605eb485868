package app.provider;

import android.content.Context;

import plugin.util.ReflectUtils;
import app.hook.BaseServiceHook;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * Replaces the "settings" provider in ActivityThread's provider map with a dynamic proxy whose
 * calls go through invoke().
 */
public class SettingsProviderHook extends BaseServiceHook {
    public String[] hiddenSettingKeys = {"force_resizable_activities", "show_password", "sound_effects_enabled", "accessibility_captioning_enabled", "accessibility_captioning_font_scale", "accessibility_captioning_locale", "accessibility_captioning_preset"};

    public SettingsProviderHook(Context context) {
        this.context = context;
    }

    public static SettingsProviderHook create(Context context) {
        return new SettingsProviderHook(context);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Same rewrite as ContentProviderProxy, but without logging. The code treats args[0] as
        // the package name and args[2] as the setting key.
        if ("call".equals(method.getName())) {
            if (!context.getPackageName().equals(args[0])) {
                if (Arrays.asList(hiddenSettingKeys).contains(args[2])) {
                    args[0] = context.getPackageName();
                }
            }
        }
        try {
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }


    /**
     * Only a provider already present in mProviderMap gets replaced, so this must run after
     * settings has been acquired once. If the map cannot be read, nothing changes.
     */
    public void hookProvider() {
        Class mActivityThreadClazz = ReflectUtils.findClass("android.app.ActivityThread");
        Object currentActivityThread = ReflectUtils.invokeMethod(mActivityThreadClazz, "currentActivityThread", null, new Class[]{}, new Object[]{});
        Map mProviderMap = (Map) ReflectUtils.getFieldValue(mActivityThreadClazz, "mProviderMap", currentActivityThread);
        if (mProviderMap == null) return;
        Class mProviderKeyClazz = ReflectUtils.findClass("android.app.ActivityThread$ProviderKey");
        Class providerClientRecordClazz = ReflectUtils.findClass("android.app.ActivityThread$ProviderClientRecord");
        Set<Map.Entry> entries = mProviderMap.entrySet();
        for (Map.Entry entry : entries) {
            String authority = (String) ReflectUtils.getFieldValue(mProviderKeyClazz, "authority", entry.getKey());
            if ("settings".equals(authority)) {
                // service must hold the real provider before the proxy is installed, because
                // invoke() forwards to it.
                Object mProvider = this.service = ReflectUtils.getFieldValue(providerClientRecordClazz, "mProvider", entry.getValue());
                //Reset IContentProvider instance as a proxy
                Object proxy = Proxy.newProxyInstance(ReflectUtils.findClass("android.content.IContentProvider").getClassLoader(),
                        mProvider.getClass().getInterfaces(), this);
                // The proxy implements every interface of the real provider object, which lets it
                // stand in the record's mProvider field.
                ReflectUtils.setFieldValue(providerClientRecordClazz, "mProvider", entry.getValue(), proxy);
                // Only the first matching entry is replaced.
                break;
            }
        }
    }

}
