/*
 * Hosts an Activity class from the dynamically loaded SDK package inside a real Activity. onCreate
 * makes sure the shared loader exists and wraps itself in a context carrying the SDK resources and
 * loader. It then creates the plugin Activity by reflection, hands it this proxy and the package
 * path, and calls its onCreate. Later lifecycle, key, result and configuration callbacks are
 * forwarded to the plugin instance the same way: each method is looked up once on the plugin
 * class, cached by name, and reused. Reflection failures are printed and never stop the proxy's
 * own lifecycle.
 */
package com.sdk.commplatform;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.sdk.commplatform.framework.util.PluginContextWrapper;
import com.sdk.commplatform.framework.util.SdkUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ProxyActivity extends Activity {

    /**
     * Set by Commplatform.startCotext and shared by every proxy instance; null until that has run
     * in this process.
     */
    public static ClassLoader mClassLoader;
    public static Resources mResource;
    /**
     * Stays null if the cast in setRemoteActivity fails. Every forwarded invoke then throws inside
     * its own try and is only printed.
     */
    private Activity mRemoteActivity; //用于远程调用的activity
    private String mDexPath;
    private String mClass;

    /**
     * Set by getLocalClass. If loading fails it stays null, and the reflective lookups below throw
     * into their catches.
     */
    private Class<?> localClass;
    private Object instance;
    /**
     * Cache of reflective Methods keyed by callback name. getDeclaredMethod finds only methods
     * declared on the plugin class itself, not inherited ones.
     */
    private HashMap<String, Method> mActivityLifecircleMethods = new HashMap<String, Method>();
    private Bundle mBundle;
    private Context mContext;

    private Context createContext(Activity activity) {
        return PluginContextWrapper.constructContextWrapper(activity, mResource, mClassLoader, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("ProxyActivity","onCreate time = " + System.currentTimeMillis());
        // requestWindowFeature must come before any content is set, which the plugin's onCreate
        // below may do through this proxy.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDexPath = SdkUtils.getSdkLoadPath();
        // The optional extra.class names the plugin Activity. Without it, the first activity
        // listed in the package is used.
        mClass = getIntent().getStringExtra("extra.class");
        mBundle = getIntent().getExtras();
        Log.d("ProxyActivity", "mClass=" + mClass + " mDexPath=" + mDexPath);
        Log.d("ProxyActivity", "mBundle = " + mBundle);
        // If startCotext has not run yet, it runs here, so the loader and resources exist before
        // createContext and the class loads below.
        if(mClassLoader== null){
        	Log.i("ProxyActivity", "mClassLoader == null");
            try{
            	Commplatform.getInstance().startCotext(this.getApplicationContext());
            }catch(Exception e){
            	e.printStackTrace();
            }
        }
        mContext = createContext(this);

        if (mClass == null) {
            launchTargetActivity();
        } else {
            launchTargetActivity(mClass);
        }
    }

    protected void launchTargetActivity() {
        // getPackageArchiveInfo returns null when the file cannot be parsed. In that case, or when
        // it lists no activities, nothing is launched and localClass stays null.
        PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(mDexPath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null && packageInfo.activities != null && packageInfo.activities.length > 0) {
            mClass = packageInfo.activities[0].name;
            launchTargetActivity(mClass);
        }
    }

    /**
     * Needs a public no-argument constructor on the plugin class.
     */
    private void getLocalClass(String className) {
        try {
            localClass = mClassLoader.loadClass(className);
            Constructor<?> localConstructor = localClass.getConstructor();
            instance = localConstructor.newInstance();
            // 保存插件Activity实例
            setRemoteActivity(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void launchTargetActivity(final String className) {
        try {
            getLocalClass(className);
            Log.d("ProxyActivity", "instance = " + instance);
            // The plugin class must expose public setProxy(Activity, String) and
            // setDynamicContext(Context). Both run before the plugin's onCreate, so the proxy and
            // context are in place when it starts.
            Method setProxy = localClass.getMethod("setProxy", Activity.class, String.class);
            setProxy.setAccessible(true);
            setProxy.invoke(instance, this, mDexPath);

            Method setDynamicContext = localClass.getMethod("setDynamicContext", Context.class);
            setDynamicContext.setAccessible(true);
            setDynamicContext.invoke(instance, mContext);

            //传递参数
            Bundle launchExtras = new Bundle();
            // The plugin's onCreate gets extra.from = 1 and the proxy's intent extras under
            // extra.bundle, not the proxy's savedInstanceState.
            launchExtras.putInt("extra.from", 1);
            launchExtras.putBundle("extra.bundle", mBundle);

            Method onCreate = null;
            try {
                // If the plugin class does not declare onCreate itself, onCreate stays null.
                // putMethod then skips it, and the invoke below throws into the outer catch.
                onCreate = localClass.getDeclaredMethod("onCreate", new Class[]{Bundle.class});
                onCreate.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            putMethod("onCreate", onCreate);
            onCreate.invoke(instance, launchExtras);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void putMethod(String methodName, Method method) {
        if (mActivityLifecircleMethods != null) {
            // The first Method stored for a name is kept. Null lookups are not cached, so a later
            // callback tries the lookup again.
            if (method != null && !mActivityLifecircleMethods.containsKey(methodName)) {
                mActivityLifecircleMethods.put(methodName, method);
            }
        }
    }

    private Method getMethod(String methodName) {
        if (mActivityLifecircleMethods != null && mActivityLifecircleMethods.containsKey(methodName)) {
            return mActivityLifecircleMethods.get(methodName);
        }
        return null;
    }

    protected void setRemoteActivity(Object remoteActivity) {
        try {
            mRemoteActivity = (Activity) remoteActivity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ClassLoader getClassLoader() {
        // Each call returns a new loader that asks the shared SDK loader first, with the proxy's
        // own loader as parent.
        ClassLoader pluginLoader = new ClassLoader(super.getClassLoader()) {

            @Override
            public Class<?> loadClass(String className) throws ClassNotFoundException {
                Class<?> loadedClass = mClassLoader.loadClass(className);
                Log.d("ProxyActivity", "load class:" + className);
                if (loadedClass == null) {
                    loadedClass = getParent().loadClass(className);
                }
                if (loadedClass == null) {
                    throw new ClassNotFoundException(className);
                }
                return loadedClass;
            }

        };
        return pluginLoader;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("ProxyActivity", "onActivityResult resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Pattern used by every forwarded callback below: use the cached Method if present;
        // otherwise look it up on the plugin class, invoke it, and cache it only after the invoke
        // succeeds.
        Method onActivityResult = getMethod("onActivityResult");
        if (onActivityResult != null) {
            try {
                onActivityResult.invoke(mRemoteActivity, new Object[]{requestCode, resultCode, data});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                onActivityResult = localClass.getDeclaredMethod("onActivityResult",
                        new Class[]{int.class, int.class, Intent.class});
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(mRemoteActivity, new Object[]{requestCode, resultCode, data});
                putMethod("onActivityResult", onActivityResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Method onStart = getMethod("onStart");
        if (onStart != null) {
            try {
                onStart.invoke(mRemoteActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                onStart = localClass.getDeclaredMethod("onStart");
                onStart.setAccessible(true);
                onStart.invoke(mRemoteActivity);
                putMethod("onStart", onStart);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Method onRestart = getMethod("onRestart");
        if (onRestart != null) {
            try {
                onRestart.invoke(mRemoteActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                onRestart = localClass.getDeclaredMethod("onRestart");
                onRestart.setAccessible(true);
                onRestart.invoke(mRemoteActivity);
                putMethod("onRestart", onRestart);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Method onResume = getMethod("onResume");
        if (onResume != null) {
            try {
                onResume.invoke(mRemoteActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                onResume = localClass.getDeclaredMethod("onResume");
                onResume.setAccessible(true);
                onResume.invoke(mRemoteActivity);
                putMethod("onResume", onResume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i("ProxyActivity","onResume time = " + System.currentTimeMillis());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Method onPause = getMethod("onPause");
        if (onPause != null) {
            try {
                onPause.invoke(mRemoteActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                onPause = localClass.getDeclaredMethod("onPause");
                onPause.setAccessible(true);
                onPause.invoke(mRemoteActivity);
                putMethod("onPause", onPause);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Method onStop = getMethod("onStop");
        if (onStop != null) {
            try {
                onStop.invoke(mRemoteActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                onStop = localClass.getDeclaredMethod("onStop");
                onStop.setAccessible(true);
                onStop.invoke(mRemoteActivity);
                putMethod("onStop", onStop);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, so the proxy is already destroyed when the plugin's
        // onDestroy runs.
        super.onDestroy();
        Method onDestroy = getMethod("onDestroy");
        if (onDestroy != null) {
            try {
                onDestroy.invoke(mRemoteActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                onDestroy = localClass.getDeclaredMethod("onDestroy");
                onDestroy.setAccessible(true);
                onDestroy.invoke(mRemoteActivity);
                putMethod("onDestroy", onDestroy);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        // The plugin's finish runs first. super.finish then closes this Activity whether or not
        // the reflective call succeeded.
        Method finish = getMethod("finish");
        if (finish != null) {
            try {
                finish.invoke(mRemoteActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                finish = localClass.getDeclaredMethod("finish");
                finish.setAccessible(true);
                finish.invoke(mRemoteActivity);
                putMethod("finish", finish);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The plugin's return value is ignored, and false is always returned, so the key counts as
        // unhandled here.
        Method onKeyDown = getMethod("onKeyDown");
        if (onKeyDown != null) {
            try {
                onKeyDown.invoke(mRemoteActivity, keyCode, event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                onKeyDown = localClass.getDeclaredMethod("onKeyDown", new Class[]{int.class, KeyEvent.class});
                onKeyDown.setAccessible(true);
                onKeyDown.invoke(mRemoteActivity, keyCode, event);
                putMethod("onKeyDown", onKeyDown);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Method onConfigurationChanged = getMethod("onConfigurationChanged");
        if (onConfigurationChanged != null) {
            try {
                onConfigurationChanged.invoke(mRemoteActivity, newConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                onConfigurationChanged = localClass.getDeclaredMethod("onConfigurationChanged", new Class[]{Configuration.class});
                onConfigurationChanged.setAccessible(true);
                onConfigurationChanged.invoke(mRemoteActivity, newConfig);
                putMethod("onConfigurationChanged", onConfigurationChanged);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The plugin sees each key event first. The normal dispatch then runs, calls onKeyDown
        // above for key presses, and forwards them to the plugin a second time. Only the normal
        // dispatch's result is returned.
        Method dispatchKeyEvent = getMethod("dispatchKeyEvent");
        if (dispatchKeyEvent != null) {
            try {
                dispatchKeyEvent.invoke(mRemoteActivity, event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                dispatchKeyEvent = localClass.getDeclaredMethod("dispatchKeyEvent", new Class[]{KeyEvent.class});
                dispatchKeyEvent.setAccessible(true);
                dispatchKeyEvent.invoke(mRemoteActivity, event);
                putMethod("dispatchKeyEvent", dispatchKeyEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
