package com.torrono.ott.blkg.biz.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.torrono.ott.blkg.base.AbsFragment;
import com.torrono.ott.blkg.biz.dynamic.module.ViewModuleA1;
import com.torrono.ott.blkg.biz.dynamic.module.ViewModuleA2;
import com.torrono.ott.blkg.biz.dynamic.module.ViewModuleA3;
import com.torrono.ott.blkg.biz.dynamic.module.ViewModuleA4;
import com.torrono.ott.blkg.biz.dynamic.module.ViewModuleA5;
import com.torrono.ott.blkg.biz.dynamic.module.ViewModuleA6;
import com.torrono.ott.blkg.biz.dynamic.module.ViewModuleA7;
import com.torrono.ott.blkg.biz.dynamic.module.ViewModuleA9;
import com.torrono.ott.blkg.biz.dynamic.module.ViewModuleB4;
import com.torrono.ott.blkg.biz.dynamic.module.ViewModuleB6;
import com.torrono.ott.blkg.biz.dynamic.module.ViewModuleC10A;
import com.torrono.ott.blkg.biz.dynamic.module.ViewModuleC10B;
import com.torrono.ott.blkg.biz.dynamic.module.ViewModuleC1A;
import com.torrono.ott.blkg.biz.dynamic.module.ViewModuleC5A;
import com.torrono.ott.blkg.biz.dynamic.module.ViewModuleC5B;
import com.torrono.ott.blkg.biz.dynamic.module.ViewModuleC8A;
import com.torrono.ott.blkg.biz.dynamic.module.ViewModuleC8B;
import com.torrono.ott.blkg.common.waterfall.AbsWaterfallFragment;
import com.torrono.ott.blkg.common.waterfall.module.AbsWaterfallModule;
import com.torrono.ott.blkg.common.waterfall.module.TopViewModule;
import com.torrono.tv.lib.core.net.response.epg.EpgBean;
import com.torrono.tv.lib.core.net.response.epg.Group;

/**
 * A page of the home: one module a group of the page's column, of the kind the group's module code
 * names (A1, B4, C10A ...); groups of an unknown kind are left out.
 */
public class DynamicFragment extends AbsWaterfallFragment {

    private static final String ARG_PAGE_CODE = "DynamicFragment.pageCode";
    private static final String ARG_EPG_DATA = "DynamicFragment.epgData";

    private String mPageCode = "";
    private EpgBean mEpgData;

    @Override
    protected void parseArguments(@NonNull Bundle arguments) {
        mPageCode = arguments.getString(ARG_PAGE_CODE, "");
        mEpgData = arguments.getParcelable(ARG_EPG_DATA);
    }

    @Override
    public void initModules() {
        if (mEpgData == null || mEpgData.getGroupList() == null) {
            return;
        }
        for (Group group : mEpgData.getGroupList()) {
            AbsWaterfallModule module = createModule(getContext(), group);
            if (module != null) {
                addModule(module);
            }
        }
        notifyDataSetChanged();
    }

    private AbsWaterfallModule createModule(Context context, Group group) {
        String pageType = getPageType();
        switch (ModuleEpgGroupExtKt.getModuleCode(group)) {
            case "A1":
                return new ViewModuleA1(context, group, pageType, mPageCode);
            case "A2":
                return new ViewModuleA2(context, group, pageType, mPageCode);
            case "A3":
                return new ViewModuleA3(context, group, pageType, mPageCode);
            case "A4":
                return new ViewModuleA4(context, group, pageType, mPageCode);
            case "A5":
                return new ViewModuleA5(context, group, pageType, mPageCode);
            case "A6":
                return new ViewModuleA6(context, group, pageType, mPageCode);
            case "A7":
                return new ViewModuleA7(context, group, pageType, mPageCode);
            case "A9":
                return new ViewModuleA9(context, group, pageType, mPageCode);
            case "B4":
                return new ViewModuleB4(context, group, pageType, mPageCode);
            case "B6":
                return new ViewModuleB6(context, group, pageType, mPageCode);
            case "C1A":
                return new ViewModuleC1A(context, group, pageType, mPageCode);
            case "C5A":
                return new ViewModuleC5A(context, group, pageType, mPageCode);
            case "C5B":
                return new ViewModuleC5B(context, group, pageType, mPageCode);
            case "C8A":
                return new ViewModuleC8A(context, group, pageType, mPageCode);
            case "C8B":
                return new ViewModuleC8B(context, group, pageType, mPageCode);
            case "C10A":
                return new ViewModuleC10A(context, group, pageType, mPageCode);
            case "C10B":
                return new ViewModuleC10B(context, group, pageType, mPageCode);
            default:
                return null;
        }
    }

    /**
     * The view focus enters when it moves down from the tabs: the first module's own choice when it
     * is a top module, else the list.
     */
    public View getFirstFocusView() {
        if (mAdapter != null && hasModules()) {
            AbsWaterfallModule first = getModule(0);
            if (first instanceof TopViewModule) {
                return ((TopViewModule) first).getDefaultFocus();
            }
        }
        return mRecyclerView;
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        if (mAdapter != null && hasModules() && getModule(0) instanceof TopViewModule) {
            ((TopViewModule) getModule(0)).resetFocus();
        }
    }

    @Override
    protected boolean needReload() {
        return false;
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return true;
    }

    @Override
    public String getPageCode() {
        return mPageCode;
    }

    public static class Builder extends AbsFragment.Builder {

        public Builder pageCode(String pageCode) {
            args.putString(ARG_PAGE_CODE, pageCode);
            return this;
        }

        public Builder epgData(EpgBean epgData) {
            args.putParcelable(ARG_EPG_DATA, epgData);
            return this;
        }
    }
}
