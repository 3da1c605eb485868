/*
 * Loads a payment SDK from a separate package at runtime and forwards calls to it. startCotext
 * must run first. It prepares the package through SdkUtils and builds one class loader and one
 * Resources object for it. It hands both to each proxy Activity and Service class through their
 * static fields, then creates the payment object and gives it those resources and the package
 * path. Until that succeeds, getLoginUin returns null. Init and the pay and auth calls answer
 * their listener at once and never touch the loaded object.
 */
package com.sdk.commplatform;

import android.content.Context;
import android.util.Log;

import android.app.Activity;

import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.AuthResult;
import com.sdk.commplatform.entry.CyclePayment;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.framework.util.SdkClassLoader;
import com.sdk.commplatform.listener.CallbackListener;
import com.sdk.commplatform.framework.util.SdkResources;
import com.sdk.commplatform.framework.util.SdkUtils;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public class Commplatform implements CommplatformInterface {

    private static String TAG = "static Payment";
    /**
     * The loaded payment object. It stays null when startCotext fails to load, create or cast the
     * class, and getLoginUin checks for that.
     */
    private static CommplatformInterface sdk = null;
    /**
     * Built eagerly; getInstance always returns this one object.
     */
    private static Commplatform instance = new Commplatform();
    /**
     * Loader for the SDK package, copied into the proxies' static fields. ProxyActivity calls
     * startCotext itself when its copy is still null.
     */
    private static ClassLoader mClassLoader = null;
    private static String SDK_FILENAME ="tvsdk";
    public static boolean isLoad = true;
    public static Commplatform getInstance() {
        return instance;
    }

    /**
     * Prepares the SDK package under the name in SDK_FILENAME. Every failure from SdkUtils.init is
     * printed and swallowed, so startCotext carries on with whatever path getSdkLoadPath then
     * reports.
     */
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
        // Context.getDir creates the private directory if it is absent; its path is only logged
        // here.
        File dexOutputDir = context.getDir("dex", 0);
        String dexOutputPath = dexOutputDir.getAbsolutePath();
        String apkPath = SdkUtils.getSdkLoadPath();
        Log.d(TAG, "dexOutputDir = " + dexOutputPath);
        mClassLoader = SdkClassLoader.getClassLoader(context, apkPath);
        Log.d(TAG, "mClassLoader = " + mClassLoader);
        // The proxies read the loader from static fields, so these assignments must happen before
        // any proxy loads a plugin class.
        ProxyActivity.mClassLoader = mClassLoader;
        ProxyService.mClassLoader = mClassLoader;
        ProxyUSSDService.mClassLoader = mClassLoader;
        ProxyServicePlusA.mClassLoader = mClassLoader;
        ProxyServicePlusB.mClassLoader = mClassLoader;
        ProxyServicePlusC.mClassLoader = mClassLoader;

        try {
            // Any failure here, including the object not being a CommplatformInterface, returns
            // early. The proxies then already hold the loader but no Resources, and sdk stays
            // null.
            sdk = (CommplatformInterface) mClassLoader.loadClass("com.huawei.digital.tv.Payment").newInstance();
        } catch (Exception e) {
            Log.d(TAG, "exception:" + e.getMessage());
            return;
        }
        // The same SDK Resources go to the payment object and to every proxy, so both resolve
        // resources against the SDK package.
        SdkResources sdkResources = SdkResources.getResources(context, apkPath);
        sdk.setResource(sdkResources);
        sdk.setDexPath(apkPath);
        ProxyActivity.mResource = sdkResources.getResources();
        ProxyService.mResource = sdkResources.getResources();
        ProxyUSSDService.mResource = sdkResources.getResources();
        ProxyServicePlusA.mResource = sdkResources.getResources();
        ProxyServicePlusB.mResource = sdkResources.getResources();
        ProxyServicePlusC.mResource = sdkResources.getResources();
    }

    /**
     * Does nothing on this facade; startCotext passes the path and resources to the loaded object
     * instead.
     */
    @Override
    public void setDexPath(String dexPath) {
    }
    @Override
    public void setResource(SdkResources mResource) {
    }

	@Override
	public String getLoginUin() {
		Log.i(TAG, "Init begin");
		// Null until startCotext has loaded the payment object.
		return (sdk != null) ? sdk.getLoginUin() : null;
	}

	/** The code the SDK answers a refused request with. */
	public static final int CODE_REFUSED = -1;

	/** Starts the SDK for the app. */
	public void Init(int orientation, AppInfo appInfo, CallbackListener<Integer> listener) {
		// Reports code 0 with value 0 on the caller's thread before returning; orientation and
		// appInfo are not read.
		listener.callback(0, 0);
	}

	/**
	 * Asks whether the user holds the product. The SDK's package isn't shipped (see SdkUtils), so no
	 * product is held.
	 */
	public void authPermission(String productId, String productType, String contentId, CallbackListener<AuthResult> listener) {
		// Each of these answers the listener synchronously with CODE_REFUSED and a message, and
		// never consults sdk.
		listener.callback(CODE_REFUSED, new AuthResult("not ordered"));
	}

	/** Pays a monthly order; without the SDK's package no payment goes through. */
	public void subsPay(CyclePayment payment, Activity activity, CallbackListener<PayResult> listener) {
		listener.callback(CODE_REFUSED, new PayResult("payment service not available"));
	}

	/** Stops a monthly order; without the SDK's package there is none to stop. */
	public void cancelCyclePay(String tradeNo, Activity activity, CallbackListener<PayResult> listener) {
		listener.callback(CODE_REFUSED, new PayResult("no monthly order"));
	}
}
