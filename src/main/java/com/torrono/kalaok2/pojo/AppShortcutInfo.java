/*
 * Holds a local app's shortcut icon, display name and package name. It has a no-argument
 * constructor and one that takes all three values, plus getters and setters that store and return
 * the references as given.
 */
package com.torrono.kalaok2.pojo;

import android.graphics.Bitmap;

/**
 * 本地应用的封装
 */
public class AppShortcutInfo {
	/** 快捷方式的图标 */
	private Bitmap shortcutIcon;
	/** 快捷方式的名称 */
	private String shortcutName;
	/** 包名 */
	private String pkgName;
	
	public AppShortcutInfo() {}

	public AppShortcutInfo(Bitmap icon, String name, String pkgName) {
		shortcutIcon = icon;
		shortcutName = name;
		this.pkgName = pkgName;
	}
	
	public Bitmap getShortcutIcon() {
		return shortcutIcon;
	}
	
	public void setShortcutIcon(Bitmap icon) {
		shortcutIcon = icon;
	}
	
	public String getShortcutName() {
		return shortcutName;
	}
	
	public void setShortcutName(String name) {
		shortcutName = name;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
	
}
