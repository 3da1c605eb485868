/*
 * Process-wide holder that builds one HomeModel, one HomeController, a bound-user list and the
 * audio service handle, and can finish the activities in its list before ending the process.
 * startSys always replaces the static instance, while getInstance creates one only when none
 * exists. release clears the static reference, so the next getInstance builds a fresh instance
 * with new, empty state.
 */
package com.torrono.letv.singing.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.torrono.letv.singing.model.BoundUserInfo;

import java.util.ArrayList;

public class Home {
	private static Home m_instance = null;

	private HomeModel m_homeModel = null;
	private HomeController m_homeController = null;
	
	
	private ArrayList<Activity> m_popActivity = null;
	private ArrayList<BoundUserInfo> boundUsers = null;
	private Activity m_activityExit;
	private Activity m_worksPlayActivity = null;
	private AudioManager mAudioManager;
	
	/**
	 * The context is used only to look up the audio service here and is not kept.
	 */
	public Home(Context context){
		m_homeModel = new HomeModel();
		m_homeController = new HomeController();
		m_popActivity = new ArrayList<Activity>();
		boundUsers=new ArrayList<BoundUserInfo>();
		mAudioManager=(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}
	
	public static void startSys(Context context){
		m_instance = new Home(context);
	}
	
	public static Home getInstance(Context context){
		if( m_instance == null ){
			m_instance = new Home(context);
		}
		return m_instance;
	}
	
	public void release(){
		m_instance = null;
	}
	
	public void removeWorksPlayActivity(){
		if (m_worksPlayActivity!=null) {
			m_worksPlayActivity.finish();
			m_worksPlayActivity=null;
		}
	}
	
	public HomeModel getHomeModel(){
		return m_homeModel;
	}
	
	public void terminateSys(){
		if(m_popActivity.size()!=0){  
	         // Activities are finished from the end of the list backward, then the play activity,
	         // then the process exits with status 0; nothing after System.exit runs.
	         for(int i=m_popActivity.size()-1;i >= 0;i--){  
	             Activity activity=m_popActivity.get(i);
	             activity.finish();  
	         }  
	     }
		if (m_worksPlayActivity!=null) {
			m_worksPlayActivity.finish();
		}
	System.exit(0);
	 
	}

	public ArrayList<BoundUserInfo> getBoundUsers() {
		return boundUsers;
	}

	public void setBoundUsers(ArrayList<BoundUserInfo> boundUsers) {
		this.boundUsers = boundUsers;
	}

	public AudioManager getmAudioManager() {
		return mAudioManager;
	}
}
