package com.prinerel.dvbtvbox.contentprovider;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class HardWareInfoUtils {
	/**
	 * calls the given method on the content provider behind the given uri
	 */
	private static Bundle getBundle(Context mContext, String method, String uriStr, String extra){
		Bundle bundle = null;
		ContentResolver resolver = mContext.getContentResolver();
		Uri uri = Uri.parse(uriStr);
		try {
			// Any exception from the provider call is caught and printed, so callers just get a
			// null bundle.
			bundle = resolver.call(uri, method, extra, null);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return bundle;		
	}
		
	/**
	 * gets the stbid from the hardware content provider
	 * @param mContext
	 * @return, the value,NULL or ""
	 */
	
	public static String getStbid(Context mContext){
		String stbid = "";
		Bundle bundle = getBundle(mContext, "getTvBoxStbid", "content://com.btn.hardware/stbid", null);
		// Stays "" if the provider call failed; a bundle lacking the "stbid" key yields null.
		if(bundle != null){
			stbid = bundle.getString("stbid"); 			
		}
		return stbid;
	}
}
