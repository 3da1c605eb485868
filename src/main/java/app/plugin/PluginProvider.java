/*
 * Manages plugin packages by calling named methods on a content provider at PROVIDER_URI through
 * ContentResolver.call. Each call packs its arguments into a Bundle and reads a single key from
 * the reply Bundle; exceptions are printed and turned into a fallback return value. launchPlugin
 * skips the provider and starts the package's launch activity directly.
 */
package app.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class PluginProvider {
	public static String PROVIDER_URI="content://com.torrono.packagename";

	/**
	 * Returns the provider's integer result, or -110 when the context is null, the package name is
	 * empty, the call throws, or the reply lacks "result".
	 */
	public static int installPlugin(Context context,String filePath,String pluginPackageName){
		if (context!=null && !TextUtils.isEmpty(pluginPackageName)) {
			try {
				Bundle bundle = new Bundle();
				bundle.putString("filePath", filePath);
				bundle.putString("pluginPackageName", pluginPackageName);
				bundle=context.getContentResolver().call(
						Uri.parse(PROVIDER_URI), "installPlugin", null,bundle);
				if (bundle!=null && bundle.containsKey("result")) {
					return bundle.getInt("result");
				}			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -110;
	}
	
	/**
	 * An empty package name, a failed call, a null reply or one without "pluginApkPath" all give
	 * null.
	 */
	public static String getPluginApkPath(Context context,String pluginPackageName){
		if (TextUtils.isEmpty(pluginPackageName)) {
			return null;
		}		
		try {
			Bundle bundle = new Bundle();
			bundle.putString("pluginPackageName", pluginPackageName);			
			bundle = context.getContentResolver().call(Uri.parse(PROVIDER_URI), "getPluginApkPath", null, bundle);			
			if (bundle!=null && bundle.containsKey("pluginApkPath")) {
				return bundle.getString("pluginApkPath");	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Does nothing when the package has no launch intent; NEW_TASK lets a non-activity context
	 * start the activity, and params travel as the lt_params extra.
	 */
	public static void launchPlugin(Context context, String packageName,String params) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.putExtra("lt_params", params);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Gives false for an empty name, a failed call, or a reply without "result".
	 */
	public static boolean isPluginInstalled(Context context, String pluginPackageName) {
		if (TextUtils.isEmpty(pluginPackageName)) {
			return false;
		}
		Bundle bundle = new Bundle();
		try {
			bundle.putString("pluginPackageName", pluginPackageName);
			bundle = context.getContentResolver().call(
					Uri.parse(PROVIDER_URI),
					"checkIfPluginInstalled", null, bundle);
			if (bundle!=null && bundle != null && bundle.containsKey("result")) {
				return bundle.getBoolean("result", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}	
}
