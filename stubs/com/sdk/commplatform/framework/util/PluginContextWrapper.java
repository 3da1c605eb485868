// Stand-in for the "commplatform" pay/account SDK (a billing SDK, not served): a context that answers with the SDK package's resources and class loader.
package com.sdk.commplatform.framework.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class PluginContextWrapper extends ContextWrapper {
    private final Resources resources;
    private final ClassLoader classLoader;

    private PluginContextWrapper(Context base, Resources resources, ClassLoader classLoader) {
        super(base);
        this.resources = resources;
        this.classLoader = classLoader;
    }

    public static Context constructContextWrapper(Context base, Resources resources, ClassLoader classLoader,
            String packageName) {
        return new PluginContextWrapper(base, resources != null ? resources : base.getResources(),
                classLoader != null ? classLoader : base.getClassLoader());
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
