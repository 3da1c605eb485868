/*
 * Loads one of two native media-server libraries when the class loads, choosing by manufacturer
 * and model. It exposes native start, stop, volume and setup-listener calls, and the listener's
 * prefix ends up in m_prefix.
 */
package com.torrono.util.media;

import com.torrono.util.tools.OSInfo;

public class MediaServer {
	
	/**
	 * Null until a setup callback stores a prefix here; RTSPMediaService's OnSetup writes it.
	 */
	public static String m_prefix = null;
	final static boolean is_force_hls = false;
	
	public static interface OnSetupListener 
	{ 
	  public void OnSetup(String prefix); 
	} 
	
	static {
		
		// The manufacturer and model comparisons are exact and case-sensitive, so any other
		// spelling loads the _T library.
		try
		{
			// Obbetia E900/E8205 use a separate native build
			if( OSInfo.getManufacture().equals("OBBETIA") 
					&& (OSInfo.getModel().equals("E900")||OSInfo.getModel().equals("E8205")) 
					) 
			    {  System.loadLibrary("MediaServer_LT_U"); }
			else 
				{ System.loadLibrary("MediaServer_LT_T"); } 
		}catch(Exception e){ }
		
	}
	
	public static native void audioSetVolume ( int volume_left, int volume_right );
	public native int start();
	public native int stop();
	public native void setOnSetupListener(OnSetupListener listener); 
	
}
