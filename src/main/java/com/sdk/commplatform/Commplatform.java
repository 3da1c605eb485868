package com.sdk.commplatform;

import android.content.Context;
import android.util.Log;

import com.sdk.commplatform.framework.util.SdkClassLoader;
import com.sdk.commplatform.framework.util.SdkResources;
import com.sdk.commplatform.framework.util.SdkUtils;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public class Commplatform implements CommplatformInterface {

    private static String TAG = "static Payment";
    private static CommplatformInterface sdk = null;
    private static Commplatform instance = new Commplatform();
    private static ClassLoader mClassLoader = null;
    private static String SDK_FILENAME ="tvsdk";
    public static boolean isLoad = true;
    public static Commplatform getInstance() {
        return instance;
    }

    private void updateDynamicAPK(Context context) throws IOException {
        try {
            SdkUtils.init(context, SDK_FILENAME);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCotext(Context context) {
        Log.i(TAG,"startCotext");
        try {
            updateDynamicAPK(context);
        } catch (IOException e) {
            Log.d(TAG, "exception" + e.getMessage());
        }
        File dexOutputDir = context.getDir("dex", 0);
        String dexOutputPath = dexOutputDir.getAbsolutePath();
        String apkPath = SdkUtils.getSdkLoadPath();
        Log.d(TAG, "dexOutputDir = " + dexOutputPath);
        mClassLoader = SdkClassLoader.getClassLoader(context, apkPath);
        Log.d(TAG, "mClassLoader = " + mClassLoader);
        ProxyActivity.mClassLoader = mClassLoader;
        ProxyService.mClassLoader = mClassLoader;
        ProxyUSSDService.mClassLoader = mClassLoader;
        ProxyServicePlusA.mClassLoader = mClassLoader;
        ProxyServicePlusB.mClassLoader = mClassLoader;
        ProxyServicePlusC.mClassLoader = mClassLoader;

        try {
            sdk = (CommplatformInterface) mClassLoader.loadClass("com.huawei.digital.tv.Payment").newInstance();
        } catch (Exception e) {
            Log.d(TAG, "exception:" + e.getMessage());
        }
        SdkResources mResources = SdkResources.getResources(context, apkPath);
        sdk.setResource(mResources);
        sdk.setDexPath(apkPath);
        ProxyActivity.mResource = mResources.getResources();
        ProxyService.mResource = mResources.getResources();
        ProxyUSSDService.mResource = mResources.getResources();
        ProxyServicePlusA.mResource = mResources.getResources();
        ProxyServicePlusB.mResource = mResources.getResources();
        ProxyServicePlusC.mResource = mResources.getResources();
    }

    @Override
    public void setDexPath(String dexPath) {
    }
    @Override
    public void setResource(SdkResources mResource) {
    }

	@Override
	public String getLoginUin() {
		Log.i(TAG, "Init begin");
		return (sdk != null) ? sdk.getLoginUin() : null;
	}
}
