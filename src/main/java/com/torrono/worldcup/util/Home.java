/*
 * Holds app-wide objects in one static instance: a HomeModel, a HomeController, the system
 * AudioManager, a list of bound users and a list of activities. startSys always replaces the
 * instance, getInstance creates one only when none exists, and release drops it so the next
 * getInstance builds a fresh one. terminateSys finishes the tracked activities and then ends the
 * process.
 */
package com.torrono.worldcup.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.torrono.worldcup.pojo.BoundUserInfo;

import java.util.ArrayList;

public class Home {

    private static Home m_instance = null;

    private HomeModel m_homeModel = null;
    private HomeController m_homeController = null;

    private Activity m_activityExit;
    // 创建出来的Activity集
    private ArrayList<Activity> m_popActivity = null;
    private ArrayList<BoundUserInfo> boundUsers = null;
    private Activity m_worksPlayActivity = null;
    private AudioManager mAudioManager;

    /**
     * The context is used only to look up the audio service and is not stored.
     */
    public Home(Context context) {
        m_homeModel = new HomeModel();
        m_homeController = new HomeController();
        m_popActivity = new ArrayList<Activity>();
        boundUsers = new ArrayList<BoundUserInfo>();
        mAudioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
    }

    public static void startSys(Context context) {
        m_instance = new Home(context);
    }

    public static Home getInstance(Context context) {
        if (m_instance == null) {
            m_instance = new Home(context);
        }

        return m_instance;
    }

    public void release() {
        // Only the static reference is cleared; this object's fields and any reference a caller
        // already holds stay usable.
        m_instance = null;
    }

    public void removeWorksPlayActivity() { // 需要关闭该Activity
        if (m_worksPlayActivity != null) {
            m_worksPlayActivity.finish();
            m_worksPlayActivity = null;
        }
    }

    public HomeModel getHomeModel() {
        return m_homeModel;
    }

    public void terminateSys() {
        if (m_popActivity.size() != 0) {
            // Activities are finished from the last added to the first, before the process exit
            // below.
            for (int i = m_popActivity.size() - 1; i >= 0; i--) {
                Activity popActivity = m_popActivity.get(i);
                popActivity.finish();
            }
        }
        if (m_worksPlayActivity != null) {
            m_worksPlayActivity.finish();
        }
        // Ends the process immediately, so nothing after this call runs.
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
