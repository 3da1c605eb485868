/*
 * Wraps a MaterialBean as a selectable option with a normal image and a focused image. URLs are
 * built from image indexes 0 and 1 placed after BaseConfig.resourceUrl. Decoded Bitmaps are cached
 * in fields that callers set. Whether the option can take focus depends only on a focused image
 * path being present.
 */
package com.torrono.kalaok2.bean;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.torrono.kalaok2.net.respone.MaterialBean;

import app.config.BaseConfig;

import java.io.Serializable;

public class OptionBean implements Serializable {

    /**
     * Final and not checked for null; focusable and both URL methods dereference it, so a null
     * material makes them throw.
     */
    public final MaterialBean mMaterialBean;
    public Bitmap focusedBitmap;
    public  Bitmap normalBitmap;


    public OptionBean(MaterialBean materialBean) {
        this.mMaterialBean = materialBean;
    }

    public boolean focusable() {
        // True when index 1 yields a non-empty path; a null or empty path makes the option
        // unfocusable.
        return !TextUtils.isEmpty(mMaterialBean.getImageUrlByIndex(1));
    }

    public Bitmap getFocusedBitmap() {
        return focusedBitmap;
    }

    public String getFocusedUrl() {
        // Does not consult focusable, so it returns a URL even for an option that has no focused
        // image.
        return BaseConfig.resourceUrl + mMaterialBean.getImageUrlByIndex(1);
    }

    public MaterialBean getMaterialBean() {
        return mMaterialBean;
    }

    public Bitmap getNormalBitmap() {
        return normalBitmap;
    }

    public String getNormalUrl() {
        return BaseConfig.resourceUrl + mMaterialBean.getImageUrlByIndex(0);
    }

    public void setFocusedBitmap(Bitmap focusedBitmap) {
        this.focusedBitmap = focusedBitmap;
    }

    public void setNormalBitmap(Bitmap normalBitmap) {
        this.normalBitmap = normalBitmap;
    }

    @Override
    public String toString() {
        return "OptionBean{" +
                "mMaterialBean=" + mMaterialBean +
                ", focusedBitmap=" + focusedBitmap +
                ", normalBitmap=" + normalBitmap +
                '}';
    }
}
