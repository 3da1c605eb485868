/*
 * Loads each listed font from the app assets once, when the enum is first used, so AppContext must
 * already hold a context by then.
 */
package com.torrono.kalaok2.enums;

import android.graphics.Typeface;

import app.core.AppContext;

/**
 * @描述 字体集合
 */
public enum  FontsEnum {

    IMPACT("fonts/impact.ttf");

    public Typeface mTypeface;

    FontsEnum(String path){
        mTypeface = Typeface.createFromAsset(AppContext.getContext().getAssets(),path);
    }

    public Typeface getTypeface(){
        return mTypeface;
    }
}
