/*
 * Holds the process Application in a static field that is filled by reflection when the class
 * first loads, and hands out its application context. getContext goes through checkInitialized, so
 * it throws when both lookups failed and setApplication was never called. setApplication replaces
 * whatever the static block found.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import app.core.log.Logger;

public class AppContext {

    public static Application application;

    static {
        try {
            Object app = Class.forName("android.app.AppGlobals").getMethod("getInitialApplication") // 反射调用AppGlobals.getInitialApplication。
                    .invoke(null); // 静态方法，无实例
            if (app != null) {
                application = (Application) app;
            } else {
                // This exception is caught by the catch below, so a null result also falls through
                // to the ActivityThread lookup.
                throw new IllegalStateException("Static initialization of Applications must be on main thread.");
            }
        } catch (Exception e) {
            Logger.error("Failed to get current application from AppGlobals." + e.getMessage());
            try {
                Object thread = Class.forName("android.app.ActivityThread").getMethod("currentApplication") // 反射调用ActivityThread.currentApplication
                        .invoke(null); // 静态方法，无实例
                // If this lookup also fails, application stays null until setApplication is
                // called.
                application = (Application) thread;
            } catch (Exception ex) {
                Logger.error("Failed to get current application from ActivityThread." + ex.getMessage());
            }
        }
    }


    public static void checkInitialized() {
        if (application == null) {
            throw new IllegalStateException("app reference is null");
        }
    }


    public static Context getContext() {
        checkInitialized();
        return application.getApplicationContext();
    }


    public static void setApplication(Application application1) {
        application = application1;
    }
}
