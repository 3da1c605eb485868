/*
 * RecyclerView adapter that hands list storage, view holder creation and binding to a
 * WaterfallModuleAgent, one module per row. The fragment adds, reads and clears modules through
 * it, and the agent's list index serves as the row position.
 */
package com.torrono.ott.blkg.common.waterfall;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torrono.ott.blkg.common.waterfall.module.AbsWaterfallModule;

import java.util.List;

public class WaterfallModuleAdapter extends RecyclerView.Adapter {
    private WaterfallModuleAgent mModuleAgent = new WaterfallModuleAgent();

    public WaterfallModuleAdapter() {
    }

    public WaterfallModuleAdapter(List<AbsWaterfallModule> moduleList) {
        // The agent keeps the caller's list object itself, so later adds and clears change that
        // list.
        mModuleAgent.setModuleList(moduleList);
    }

    public void add(AbsWaterfallModule module) {
        mModuleAgent.add(module);
    }

    public AbsWaterfallModule get(int position) {
        // Returns null for an empty list, where the agent's get would throw.
        if (mModuleAgent.getItemCount() <= 0) {
            return null;
        }
        return mModuleAgent.get(position);
    }

    public void clearAll() {
        mModuleAgent.clearAll();
    }

    public void recycleAll() {
        mModuleAgent.recycleAll();
    }

    public void addAll(List<AbsWaterfallModule> list) {
        mModuleAgent.addMore(list);
    }

    public int positionOf(AbsWaterfallModule module) {
        return mModuleAgent.positionOf(module);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mModuleAgent.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The agent asks the module at this position for its view type, or gives -1 when empty.
        return mModuleAgent.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each bind sets the row view's id to its current position.
        holder.itemView.setId(position);
        mModuleAgent.onBindViewHolder(position, holder);
    }

    @Override
    public int getItemCount() {
        return mModuleAgent.getItemCount();
    }

}
