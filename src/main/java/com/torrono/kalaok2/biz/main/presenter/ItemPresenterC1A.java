/*
 * Shows a group module as a title and one material tile from item_dynamic_c1a. createViewHolder
 * inflates the row into a Holder that binds its two views on construction. bindModule casts the
 * module to GroupModuleBean, sets the title from the group name and gives the tile the first
 * material.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;

import app.home.module.ModuleMaterialAdapter;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;

public class ItemPresenterC1A extends ModuleMaterialAdapter<ItemPresenterC1A.Holder> {

    public ItemPresenterC1A(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.item_dynamic_c1a, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean module) {
        // Only GroupModuleBean is accepted; any other module type throws ClassCastException.
        GroupModuleBean groupModuleBean = (GroupModuleBean) module;
        GroupBean data = groupModuleBean.getData();
        ArrayList<MaterialBean> materialBeans = data.getMaterials();

        //Title
        bindGroupName(data, holder.tvTitle, data.getName());

        // Index 0 is passed along with the full list, so an empty list is not checked here and is
        // left to bindDynamicView.
        bindDynamicView(holder.clDynamic, materialBeans, 0, module);
    }

    public static class Holder extends MultiTypeAdapter.ItemHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.cl_dynamic)
        public CommonDynamicView clDynamic;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
