/*
 * Describes one feature tile: a default drawable, a name, an image URL and whether the tile is
 * collected. The fields are public and are also exposed through getters and setters.
 */
package com.torrono.kalaok2.pojo;

import android.graphics.drawable.Drawable;

public class FeatureItemInfo {
	/** 默认背景图片 */
	public Drawable defaultDrawable;
	/** 功能名 */
	public String featureName;
	/** 图片url */
	public String imageUrl;
	/** 是否收藏 */
	public boolean isCollected;

	public FeatureItemInfo(Drawable defaultDrawable, String featureName,
			String imageUrl,boolean isCollected) {
		this.defaultDrawable = defaultDrawable;
		this.featureName = featureName;
		this.imageUrl = imageUrl;
		this.isCollected = isCollected;
	}
	
	/**
	 * Leaves every field null or false, to be filled later through the setters or the public
	 * fields.
	 */
	public FeatureItemInfo(){}

	public Drawable getDefaultDrawable() {
		return defaultDrawable;
	}

	public void setDefaultDrawable(Drawable defaultDrawable) {
		this.defaultDrawable = defaultDrawable;
	}

	public String getFeatureName() {
		return featureName;
	}

	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * The getter follows the boolean naming style, so it has the same name as the public field
	 * isCollected; Java keeps field names and method names separate.
	 */
	public boolean isCollected() {
		return isCollected;
	}

	public void setCollected(boolean isCollected) {
		this.isCollected = isCollected;
	}
	
}
