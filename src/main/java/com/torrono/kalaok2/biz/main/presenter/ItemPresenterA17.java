/*
 * Displays a group module as a title and eight CommonDynamicView slots laid out by
 * item_dynamic_a17. createViewHolder inflates that layout into a Holder whose constructor binds
 * the nine views through ButterKnife. bindModule reads the group, sets the title from its name,
 * and gives each of the eight slots the full material list and its index through bindDynamicView.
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

public class ItemPresenterA17 extends ModuleMaterialAdapter<ItemPresenterA17.Holder> {

    public ItemPresenterA17(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        // Holder requires every id it binds, so this layout must contain tv_module_title and
        // cl_dynamic_1 to cl_dynamic_8.
        return new Holder(inflateView(R.layout.item_dynamic_a17, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean baseModuleBean) {
        // Throws ClassCastException for a non-GroupModuleBean module. A null group from getData()
        // throws a NullPointerException at getMaterials on the next line.
        GroupBean groupBean = ((GroupModuleBean) baseModuleBean).getData();
        final ArrayList<MaterialBean> materialBeans = groupBean.getMaterials();
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());
        // Array position i maps to cl_dynamic_(i+1), so index 0 is the first slot and index 7 is
        // the eighth.
        CommonDynamicView[] views = new CommonDynamicView[]{
                holder.clDynamic1,
                holder.clDynamic2,
                holder.clDynamic3,
                holder.clDynamic4,
                holder.clDynamic5,
                holder.clDynamic6,
                holder.clDynamic7,
                holder.clDynamic8};
        for (int i = 0; i < views.length; i++) {
            // Runs eight times with i from 0 to 7, passing the same list every time, whatever its
            // length.
            bindDynamicView(views[i], materialBeans, i, baseModuleBean);
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields, and after an unbind they are null
     * again.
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

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
