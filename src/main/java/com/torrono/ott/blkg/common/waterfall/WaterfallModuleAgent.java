/*
 * Holds the ordered list of waterfall modules and answers the adapter from it, using a module's
 * list index to find it for view types, holder creation and binding. The list is created lazily as
 * a LinkedList on the first add, or adopted from the caller in setModuleList or a first addMore.
 * clearAll releases each module before emptying the list.
 */
package com.torrono.ott.blkg.common.waterfall;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.torrono.ott.blkg.common.waterfall.module.AbsWaterfallModule;

import java.util.LinkedList;
import java.util.List;

public class WaterfallModuleAgent {

    private List<AbsWaterfallModule> mModuleList;

    public void add(AbsWaterfallModule module) {
        if (mModuleList == null) {
            // Created on the first add, so a fresh agent reports 0 items instead of failing.
            mModuleList = new LinkedList<>();
        }
        mModuleList.add(module);
    }

    public void addMore(@NonNull List<AbsWaterfallModule> list) {
        if (mModuleList == null) {
            // With no list yet, the given list itself becomes the module list instead of being
            // copied.
            setModuleList(list);
        } else {
            mModuleList.addAll(list);
        }
    }

    public void setModuleList(@NonNull List<AbsWaterfallModule> moduleList) {
        this.mModuleList = moduleList;
    }

    public AbsWaterfallModule get(int position) {
        if (mModuleList == null || mModuleList.size() == 0) {
            // An empty or missing list throws here. A bad index on a filled list throws from the
            // list's own get.
            throw new IllegalArgumentException("数据集中无数据");
        }
        return mModuleList.get(position);
    }

    public int getItemViewType(int position) {
        // Delegates to the module at that position, passing the position. Returns -1 when there
        // are no modules.
        return mModuleList != null && mModuleList.size() > 0 ?
                mModuleList.get(position).getItemViewType(position) : -1;
    }

    public void clearAll() {
        if (mModuleList != null) {
            for (int i = 0; i < mModuleList.size(); i++) {
                // Every module is released before the list is emptied.
                mModuleList.get(i).release();
            }
            mModuleList.clear();
        }
    }

    public int positionOf(AbsWaterfallModule module) {
        return mModuleList == null ? -1 : mModuleList.indexOf(module);
    }

    public void recycleAll() {
        // Empty lists are skipped. Otherwise the modules are released and removed through
        // clearAll.
        if (mModuleList != null && mModuleList.size() != 0) {
            for (AbsWaterfallModule module : mModuleList) {
            }
            clearAll();
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is used as a list index here. A null module yields a null holder.
        AbsWaterfallModule module = getModuleByViewType(viewType);
        return module != null ? module.onCreateViewHolder(parent) : null;
    }

    public void onBindViewHolder(int position, @NonNull RecyclerView.ViewHolder holder) {
        // Binding looks the module up by the row position.
        AbsWaterfallModule module = getModuleByViewType(position);
        if (module != null) {
            module.onBindViewHolder(holder);
        }
    }

    public AbsWaterfallModule getModuleByViewType(int viewType) {
        Log.i("WaterfallModuleAgent", "getModuleByViewType : " + viewType);
        // Plain index lookup. On a LinkedList, get walks from the nearer end.
        return mModuleList.get(viewType);
    }

    public int getItemCount() {
        // 0 when no list has been created yet.
        return mModuleList != null ? mModuleList.size() : 0;
    }

}
