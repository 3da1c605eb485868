// Stand-in for Tencent Tinker's TinkerApplication (hot-fix loader, not served). It applies no patches: it
// creates the ApplicationLike named in the constructor and forwards the Application lifecycle to it.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;

public abstract class TinkerApplication extends Application {

    private final int tinkerFlags;
    private final String delegateClassName;
    private final String loaderClassName;
    private final boolean tinkerLoadVerifyFlag;
    private ApplicationLike applicationLike;

    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName,
                                boolean tinkerLoadVerifyFlag) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
        this.loaderClassName = loaderClassName;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        long startElapsedTime = SystemClock.elapsedRealtime();
        long startMillisTime = System.currentTimeMillis();
        // No patch is loaded by this stand-in, so the result intent only names the loader that would have run.
        Intent tinkerResultIntent = new Intent().putExtra("intent_patch_loader", loaderClassName);
        applicationLike = createDelegate(startElapsedTime, startMillisTime, tinkerResultIntent);
        applicationLike.onBaseContextAttached(base);
    }

    private ApplicationLike createDelegate(long startElapsedTime, long startMillisTime, Intent tinkerResultIntent) {
        try {
            Class<?> delegateClass = Class.forName(delegateClassName, false, getClassLoader());
            return (ApplicationLike) delegateClass.getConstructor(Application.class, int.class, boolean.class,
                    long.class, long.class, Intent.class)
                    .newInstance(this, tinkerFlags, tinkerLoadVerifyFlag, startElapsedTime, startMillisTime,
                            tinkerResultIntent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("createDelegate failed: " + delegateClassName, e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationLike.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        applicationLike.onTerminate();
    }
}
