/*
 * Shows a group module as a title and twelve CommonDynamicView slots inflated from
 * item_dynamic_a16. createViewHolder builds a Holder around the inflated view, and its constructor
 * binds the thirteen views through ButterKnife. For each bind, bindModule casts the module to
 * GroupModuleBean, sets the title from the group's name, and calls bindDynamicView once per slot
 * with the shared material list and that slot's index.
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

public class ItemPresenterA16 extends ModuleMaterialAdapter<ItemPresenterA16.Holder> {

    public ItemPresenterA16(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        // The layout must define tv_module_title and cl_dynamic_1 to cl_dynamic_12, since Holder
        // binds each one as required.
        return new Holder(inflateView(R.layout.item_dynamic_a16, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean baseModuleBean) {
        // A module of any other BaseModuleBean subtype throws ClassCastException here. A null
        // group from getData() throws a NullPointerException when getMaterials is called.
        GroupBean groupBean = ((GroupModuleBean) baseModuleBean).getData();
        // One list is shared by all twelve slots, and the index argument is what distinguishes
        // each slot's call.
        final ArrayList<MaterialBean> materialBeans = groupBean.getMaterials();
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());
        // Element order fixes the mapping, so index 0 is clDynamic1, index 11 is clDynamic12, and
        // in general index i is cl_dynamic_(i+1).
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
                holder.clDynamic11,
                holder.clDynamic12};
        for (int i = 0; i < views.length; i++) {
            // Called for i = 0 through 11 regardless of how many materials the group holds, so
            // fewer than twelve entries reach bindDynamicView unchanged.
            bindDynamicView(views[i], materialBeans, i, baseModuleBean);
        }
    }

    /**
     * These fields are assigned only by ButterKnife.bind in the constructor, so they are null
     * before it runs and after an unbind.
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
        @BindView(R.id.cl_dynamic_12)
        public CommonDynamicView clDynamic12;

        public Holder(View itemView) {
            super(itemView);
            // The binding runs after super, so the fields are ready by the time the holder is
            // returned from createViewHolder.
            ButterKnife.bind(this, itemView);
        }

    }
}
