/*
 * Shows one module row made of a title and six dynamic views. createViewHolder inflates
 * item_dynamic_c6d and wraps it in a Holder, whose constructor binds the views by id. bindModule
 * then reads the group carried by the module bean and sets the title from the group name. It then
 * passes each dynamic view, with its slot index, to the inherited bindDynamicView together with
 * the group's material list.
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

public class ItemPresenterC6D extends ModuleMaterialAdapter<ItemPresenterC6D.Holder> {
    public ItemPresenterC6D(Context mContext) {
        super(mContext);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        View contentView = inflateView(R.layout.item_dynamic_c6d, parent);
        return new Holder(contentView);
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean moduleBean) {
        // Only a GroupModuleBean is accepted here. Any other BaseModuleBean subtype makes this
        // cast throw ClassCastException.
        GroupModuleBean groupModuleBean = (GroupModuleBean) moduleBean;
        GroupBean groupBean = groupModuleBean.getData();
        ArrayList<MaterialBean> materialBeans = groupBean.getMaterials();

        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());

        // The order of this array fixes the index each view gets. For example, clDynamic1 receives
        // 0, clDynamic3 receives 2 and clDynamic6 receives 5.
        CommonDynamicView[] clDynamicGroup = new CommonDynamicView[]{
                holder.clDynamic1,
                holder.clDynamic2,
                holder.clDynamic3,
                holder.clDynamic4,
                holder.clDynamic5,
                holder.clDynamic6,
        };

        for (int i = 0; i < clDynamicGroup.length; i++) {
            // The full list and the slot index are passed, so the inherited method picks the
            // entry. The loop runs exactly six times whatever the list size.
            bindDynamicView(clDynamicGroup[i], materialBeans, i, moduleBean);
        }
    }

    public static class Holder extends MultiTypeAdapter.ItemHolder {
        /**
         * Each id here must match the lookup in the Holder's binding class, because
         * ButterKnife.bind fills these fields through that class.
         */
        @BindView(R.id.cl_dynamic_1)
        public CommonDynamicView clDynamic1;
        @BindView(R.id.cl_dynamic_2)
        public CommonDynamicView clDynamic2;
        @BindView(R.id.cl_dynamic_3)
        public CommonDynamicView clDynamic3;
        @BindView(R.id.cl_dynamic_4)
        public CommonDynamicView clDynamic4;
        @BindView(R.id.cl_dynamic_5)
        public CommonDynamicView clDynamic5;
        @BindView(R.id.cl_dynamic_6)
        public CommonDynamicView clDynamic6;
        @BindView(R.id.tv_title)
        public TextView tvTitle;

        public Holder(View itemView) {
            super(itemView);
            // Every view field stays null until this call, so it must run before any field is
            // read.
            ButterKnife.bind(this, itemView);
        }
    }

}
