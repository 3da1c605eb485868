/*
 * Checks connectivity through the system ConnectivityManager using the application context from
 * AppContext.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.AppContext;

public class NetworkUtil {
	public static boolean isNetworkConnected()  
	{  
	    ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);    
	    NetworkInfo ni = cm.getActiveNetworkInfo();    
	    // No active network gives null and so false; an active network counts only once it is
	    // connected.
	    return ni != null && ni.isConnected();  
	}  
}
