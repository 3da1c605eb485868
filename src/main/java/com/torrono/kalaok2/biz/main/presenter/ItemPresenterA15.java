/*
 * Renders a group module as a title plus eleven CommonDynamicView slots from the item_dynamic_a15
 * layout. createViewHolder inflates that layout, and Holder binds the views through ButterKnife.
 * bindModule then sets the title from the group name and passes the material list with each slot's
 * index to bindDynamicView, treating all eleven slots the same way.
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

public class ItemPresenterA15 extends ModuleMaterialAdapter<ItemPresenterA15.Holder> {

    public ItemPresenterA15(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        // The inflated layout must contain every id Holder binds, or Holder's constructor fails
        // inside ButterKnife.
        return new Holder(inflateView(R.layout.item_dynamic_a15, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean baseModuleBean) {
        // Assumes the module is a GroupModuleBean. Any other subtype throws ClassCastException,
        // and a null getData() throws on getMaterials below.
        GroupBean groupBean = ((GroupModuleBean) baseModuleBean).getData();
        // The same list instance goes to all eleven bindDynamicView calls, and only the slot index
        // tells them apart.
        final ArrayList<MaterialBean> materialBeans = groupBean.getMaterials();
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());
        // The order matches the ids, so views[0] is cl_dynamic_1 and views[10] is cl_dynamic_11,
        // and index i selects slot i+1.
        CommonDynamicView[] views = new CommonDynamicView[]{
                holder.clDynamic1,
                holder.clDynamic2,
                holder.clDynamic3,
                holder.clDynamic4,
                holder.clDynamic5,
                holder.clDynamic6,
                holder.clDynamic7,
                holder.clDynamic8,
                holder.clDynamic9,
                holder.clDynamic10,
                holder.clDynamic11};
        for (int i = 0; i < views.length; i++) {
            // Every slot gets its index i from 0 to 10 whatever the list size, so how a short or
            // empty list is handled is left to bindDynamicView.
            bindDynamicView(views[i], materialBeans, i, baseModuleBean);
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields, and they stay null until that call
     * completes.
     */
    public static class Holder extends MultiTypeAdapter.ItemHolder {
        @BindView(R.id.tv_module_title)
        public TextView tvTitle;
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
        @BindView(R.id.cl_dynamic_7)
        public CommonDynamicView clDynamic7;
        @BindView(R.id.cl_dynamic_8)
        public CommonDynamicView clDynamic8;
        @BindView(R.id.cl_dynamic_9)
        public CommonDynamicView clDynamic9;
        @BindView(R.id.cl_dynamic_10)
        public CommonDynamicView clDynamic10;
        @BindView(R.id.cl_dynamic_11)
        public CommonDynamicView clDynamic11;


        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
