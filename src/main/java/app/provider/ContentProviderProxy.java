package app.provider;

import android.content.Context;

import app.hook.BaseServiceHook;
import app.core.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Forwards every IContentProvider call to the wrapped service. Only call() is inspected.
 */
public class ContentProviderProxy extends BaseServiceHook {
    public String[] hiddenSettingKeys = {"force_resizable_activities", "show_password", "sound_effects_enabled", "accessibility_captioning_enabled", "accessibility_captioning_font_scale", "accessibility_captioning_locale", "accessibility_captioning_preset"};

    public ContentProviderProxy(Context context, Object service) {
        this.context = context;
        this.service = service;
    }

    public static ContentProviderProxy create(Context context, Object service) {
        return new ContentProviderProxy(context, service);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("call".equals(method.getName())) {
            // Logging reads args[0] to args[3], so call() must have at least four arguments here.
            Logger.log("IContentProvider", "method invoked,args:" + args[0] + ", " + args[1] + ", " + args[2] + ", " + args[3]);
            // For listed keys, a call made under another package name is rewritten to the host's
            // name. All other calls pass through unchanged.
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


}
