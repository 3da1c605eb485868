/*
 * Renders the A25 home module: one title plus six CommonDynamicView slots from item_dynamic_a25.
 * createViewHolder inflates the layout and builds a Holder, whose constructor fills its fields
 * through ButterKnife. bindModule then reads the group carried by the module bean, sets the title
 * and hands each slot, with its index, to the inherited bindDynamicView.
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

/**
 * 布局模板A25
 * 
 * @dynamicView {@link CommonDynamicView} 6个
 */
public class ItemPresenterA25 extends ModuleMaterialAdapter<ItemPresenterA25.Holder> {

    public ItemPresenterA25(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        View itemView = inflateView(R.layout.item_dynamic_a25, parent);
        return new Holder(itemView);
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean baseBean) {
        // The cast assumes this presenter only receives GroupModuleBean items, so any other
        // BaseModuleBean throws ClassCastException here.
        GroupModuleBean moduleBean = (GroupModuleBean) baseBean;
        GroupBean groupBean = moduleBean.getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();

        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());

        // The slot count is fixed at six to match the holder's fields, not taken from the size of
        // the materials list.
        for (int i = 0, theSize = 6; i < theSize; i++) {
            CommonDynamicView dynamicView = null;
            // Loop indexes are zero-based while field names start at one, so i == 3 picks
            // clDynamic4.
            if (i == 0)
                dynamicView = holder.clDynamic1;
            else if (i == 1)
                dynamicView = holder.clDynamic2;
            else if (i == 2)
                dynamicView = holder.clDynamic3;
            else if (i == 3)
                dynamicView = holder.clDynamic4;
            else if (i == 4)
                dynamicView = holder.clDynamic5;
            else if (i == 5)
                dynamicView = holder.clDynamic6;

            // The full materials list is passed along with the index, so choosing and showing the
            // material for this slot is left to bindDynamicView.
            bindDynamicView(dynamicView, materials, i, baseBean);
        }
    }

    public static class Holder extends MultiTypeAdapter.ItemHolder {

        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.clDynamic1)
        public CommonDynamicView clDynamic1;
        @BindView(R.id.clDynamic2)
        public CommonDynamicView clDynamic2;
        @BindView(R.id.clDynamic3)
        public CommonDynamicView clDynamic3;
        @BindView(R.id.clDynamic4)
        public CommonDynamicView clDynamic4;
        @BindView(R.id.clDynamic5)
        public CommonDynamicView clDynamic5;
        @BindView(R.id.clDynamic6)
        public CommonDynamicView clDynamic6;

        public Holder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds ItemPresenterA25$Holder_ViewBinding and fills every field
            // annotated above from itemView.
            ButterKnife.bind(this, itemView);
        }

    }

}
