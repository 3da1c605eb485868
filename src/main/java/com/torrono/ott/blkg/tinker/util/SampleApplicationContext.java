/*
 * Static holders for the Application and a Context, null until assigned.
 */
package com.torrono.ott.blkg.tinker.util;

import android.app.Application;
import android.content.Context;

public class SampleApplicationContext {
    public static Application application = null;
    public static Context context = null;
}
