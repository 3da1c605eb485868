/*
 * Starts ITVPayActivity for a result. It copies a fixed set of payment and device fields from the
 * caller's map into intent extras that use the same keys. The outcome comes back to the caller's
 * activity in onActivityResult under REQUEST_ITYPAY, and a null map starts nothing.
 */
package cn.welravia.itvpay;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

public class ItvPayTask{
	
	/**
	 * Request code given to startActivityForResult, which the owning activity's onActivityResult
	 * compares against to spot the payment result.
	 */
	public static final int REQUEST_ITYPAY = 0xf0;
	public static final int RESULT_ITVPAY = 0xf2;
	
	/**
	 * Each constant is both the map key read in pay and the intent extra name written, so renaming
	 * one changes both sides.
	 */
	public static final String NET_IP 			= "net_ip";
	public static final String NET_PORT 		= "net_port";
	public static final String PROVIDERID 		= "providerId";
	public static final String ORDERINFO 		= "orderInfo";
	public static final String IMAGEURL			= "imageUrl";
	public static final String RETURNURL 		= "returnUrl";
	public static final String NOTIFYURL		= "notifyUrl";
	public static final String IP				= "ip";
	public static final String DEVICETYPE 		= "deviceType";
	public static final String USERAGENT 		= "userAgent";
	public static final String DEVICESERIALNO	= "deviceSerialNo";
	public static final String DEVICEMODEL 		= "deviceModel";
	
	
	private Activity activity;
	
	
	public ItvPayTask(Activity activity){
		this.activity = activity;
	}
	
	
	/**
	 * Absent map entries are put as null String extras rather than skipped, and "debug" is copied
	 * as well even though it has no constant.
	 */
	public void pay(HashMap<String,String> params){
		if(params != null){
			Intent intent=new Intent(activity, ITVPayActivity.class);
			intent.putExtra(NET_IP, 			params.get(NET_IP));   	
			intent.putExtra(NET_PORT, 			params.get(NET_PORT));
			intent.putExtra(PROVIDERID, 		params.get(PROVIDERID));	
			intent.putExtra(ORDERINFO, 			params.get(ORDERINFO));		  		
			intent.putExtra(IMAGEURL,			params.get(IMAGEURL));
			intent.putExtra(RETURNURL, 			params.get(RETURNURL));		
			intent.putExtra(NOTIFYURL, 			params.get(NOTIFYURL));
			intent.putExtra(IP, 				params.get(IP));
			intent.putExtra(DEVICETYPE, 		params.get(DEVICETYPE));
			intent.putExtra(USERAGENT, 			params.get(USERAGENT));		  	
			intent.putExtra(DEVICESERIALNO,		params.get(DEVICESERIALNO));
			intent.putExtra(DEVICEMODEL, 		params.get(DEVICEMODEL));
			intent.putExtra("debug", 			params.get("debug"));
			// The result goes to the activity passed to the constructor, not to this object.
			activity.startActivityForResult(intent, REQUEST_ITYPAY);
		}
	}
	
	
}
