/*
 * Describes one navigation bar tab built from a MaterialBean: title, page code, normal and
 * selected icon URLs, the fragment class that renders the page, a red-dot flag and an AI tag code.
 * The constructor derives all of these at once. The page code decides both the fragment class and
 * the red dot through ColumnHelper. The two Bitmap fields start null and are filled later by
 * callers through their setters.
 */
package com.torrono.kalaok2.bean;

import android.graphics.Bitmap;

import com.torrono.kalaok2.biz.main.fragment.DynamicFragment;
import com.torrono.kalaok2.net.respone.MaterialBean;

import app.base.BaseSupportFragment;
import app.config.BaseConfig;
import app.ui.fragment.ColumnSurfaceFragment;
import app.ui.fragment.MinePresenterFragment;
import app.ui.column.ColumnHelper;

import java.io.Serializable;

public class NavBarBean implements Serializable {

    public String name;
    public String pageCode;
    public String normalImageUrl;
    public String selectedImageUrl;
    public Bitmap normalBitmap;
    public Bitmap selectedBitmap;
    public Class<? extends BaseSupportFragment> fragmentClazz;
    public boolean needShowRedDot;
    public String aiTagCode;

    public NavBarBean(MaterialBean materialBean) {
        this.name = materialBean.getName();
        this.pageCode = materialBean.getObjectCode();
        // Image index 0 is the normal icon and index 1 the selected one, each placed after
        // BaseConfig.resourceUrl; a prefix P and a path a.png give Pa.png.
        normalImageUrl = BaseConfig.resourceUrl + materialBean.getImageUrlByIndex(0);
        selectedImageUrl = BaseConfig.resourceUrl + materialBean.getImageUrlByIndex(1);
        // Must run after pageCode is assigned, because the lookup reads it through getPageCode.
        fragmentClazz = getFragmentClazzByPageCode();
        // Only the "my" column shows a red dot; this is the same check that picks
        // MinePresenterFragment.
        needShowRedDot = ColumnHelper.isMyColumn(pageCode);
        // Read from the material's extras under the key ai_tag_code and stored as returned.
        String ext_fun1 = materialBean.getExtraValueByKey("ai_tag_code");
        aiTagCode = ext_fun1;
    }

    private Class<? extends BaseSupportFragment> getFragmentClazzByPageCode() {
        Class<? extends BaseSupportFragment> fragmentClazz;
        // The checks run in order, so a code that passes both column tests gets
        // MinePresenterFragment; every other code falls back to DynamicFragment.
        if (ColumnHelper.isMyColumn(getPageCode())) {
            fragmentClazz = MinePresenterFragment.class;
        } else if (ColumnHelper.isGameColumn(getPageCode())) {
            fragmentClazz = ColumnSurfaceFragment.class;
        } else {
            fragmentClazz = DynamicFragment.class;
        }
        return fragmentClazz;
    }

    public String getAiTagCode() {
       return aiTagCode;
    }

    public Class<? extends BaseSupportFragment> getFragmentClazz() {
        return fragmentClazz;
    }

    public String getName() {
        return name;
    }

    public Bitmap getNormalBitmap() {
        return normalBitmap;
    }

    public String getNormalImageUrl() {
        return normalImageUrl;
    }

    public String getPageCode() {
        return pageCode;
    }

    public Bitmap getSelectedBitmap() {
        return selectedBitmap;
    }

    public String getSelectedImageUrl() {
        return selectedImageUrl;
    }

    public boolean isNeedShowRedDot() {
        return needShowRedDot;
    }

    public void setNormalBitmap(Bitmap normalBitmap) {
        this.normalBitmap = normalBitmap;
    }

    public void setSelectedBitmap(Bitmap selectedBitmap) {
        this.selectedBitmap = selectedBitmap;
    }
}
