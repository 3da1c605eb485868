/*
 * Holds a large and a small drawable, a text label, a URL for each drawable and a free-form tag,
 * all reached through getters and setters.
 */
package com.torrono.kalaok2.pojo;

import android.graphics.drawable.Drawable;

public class CommendObjInfo {
	private Drawable mLargeDrawable;
	private Drawable mSmallDrawable;
	private String mText;
	/**
	 * The URL fields are separate from the drawable fields; setting one does not load or change
	 * the other.
	 */
	private String mLargeDrawableUrl;
	private String mSmallDrawableUrl;
	/**
	 * An opaque per-item value that is stored and returned unchanged; nothing here reads it.
	 */
	private Object mTag;
	
	/**
	 * The URLs and the tag are not set here; they stay null until their setters are called.
	 */
	public CommendObjInfo(Drawable largeDrawable, Drawable smallDrawable,
			String text) {
		mLargeDrawable = largeDrawable;
		mSmallDrawable = smallDrawable;
		mText = text;
	}
	
	public void setLargeDrawable(Drawable largeDrawable){
		mLargeDrawable = largeDrawable;
	}
	
	public Drawable getLargeDrawable(){
		return mLargeDrawable;
	}
	
	public void setSmallDrawable(Drawable smallDrawable){
		mSmallDrawable = smallDrawable;
	}
	
	public Drawable getSmallDrawable(){
		return mSmallDrawable;
	}
	
	public void setTag(Object tag){
		mTag = tag;
	}
	
	public Object getTag(){
		return mTag;
	}
	
	public void setText(String text){
		mText = text;
	}
	
	public String getText(){
		return mText;
	}

	public String getLargeDrawableUrl() {
		return mLargeDrawableUrl;
	}

	public void setLargeDrawableUrl(String mLargeDrawableUrl) {
		this.mLargeDrawableUrl = mLargeDrawableUrl;
	}

	public String getSmallDrawableUrl() {
		return mSmallDrawableUrl;
	}

	public void setSmallDrawableUrl(String mSmallDrawableUrl) {
		this.mSmallDrawableUrl = mSmallDrawableUrl;
	} 
}
