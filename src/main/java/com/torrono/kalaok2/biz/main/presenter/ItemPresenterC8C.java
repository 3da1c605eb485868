/*
 * Shows one group module as a title plus exactly eight material slots, matching the fixed-size
 * layout the class comment describes. The list adapter calls createViewHolder to inflate
 * item_dynamic_c8c into a Holder, and the Holder constructor binds the views. bindModule then
 * fills that holder for one module: it writes the group name into the title and gives each slot
 * its index into the group's material list.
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
 * 这是一个固定分组个数的布局
 */
public class ItemPresenterC8C extends ModuleMaterialAdapter<ItemPresenterC8C.Holder> {

    public ItemPresenterC8C(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        // The layout must contain tv_title and cl_dynamic_1 to cl_dynamic_8, or binding in the
        // Holder constructor fails.
        View view = inflateView(R.layout.item_dynamic_c8c, parent);
        return new Holder(view);
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean moduleInfo) {
        // The cast assumes only GroupModuleBean modules are routed here. Any other BaseModuleBean
        // throws ClassCastException before anything is bound.
        GroupBean groupInfo = ((GroupModuleBean) moduleInfo).getData();
        ArrayList<MaterialBean> materials = groupInfo.getMaterials();

        bindGroupName(groupInfo, holder.tvTitle, groupInfo.getName());

        // Slots map to indices in order, so clDynamic1 gets 0 and clDynamic8 gets 7. The bound 8
        // must equal the array length, since 8 would be out of range. Every slot receives the same
        // materials list and moduleInfo and differs only in i.
        for (int i = 0; i < 8; i++) {
            bindDynamicView(new CommonDynamicView[]{holder.clDynamic1,
                    holder.clDynamic2, holder.clDynamic3,
                    holder.clDynamic4, holder.clDynamic5,
                    holder.clDynamic6,holder.clDynamic7,
                    holder.clDynamic8}[i], materials, i, moduleInfo);
        }
    }

    public static class Holder extends MultiTypeAdapter.ItemHolder {
        @BindView(R.id.tv_title)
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

        /**
         * Views are looked up once, at creation, so bindModule can reuse these fields each time
         * the holder shows a new module.
         */
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
