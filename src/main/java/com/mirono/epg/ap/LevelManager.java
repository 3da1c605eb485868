/*
 * Singleton holding a user level and an optional listener; AuthManager asks that listener for an
 * interface version code to choose its URL-list request format.
 */
package com.mirono.epg.ap;

public class LevelManager
{
	public static enum Level{LEVEL_NORMAL, LEVEL_CHILDREN;}
	
	private static LevelManager instance = new LevelManager();
	
	private Level currentLevel = null;
	
	private LevelManagerListener managerListener = null;
	
	private LevelManager()
	{
	}
	
	public LevelManagerListener getLevelManagerListener()
	{
		return managerListener;
	}
	
	public interface LevelManagerListener
	{
		String getInterfaceVersionCode();
	}
	
	public static LevelManager GetInstance()
	{
		return instance;
	}
}
