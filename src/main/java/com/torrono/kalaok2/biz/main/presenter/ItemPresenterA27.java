/*
 * Renders the A27 home module: one title plus eighteen CommonDynamicView slots from
 * item_dynamic_a27. createViewHolder inflates the layout and wraps it in a Holder whose
 * constructor fills the view fields through ButterKnife. bindModule reads the GroupBean carried by
 * the module bean and sets the title through the inherited bindGroupName. It then hands every
 * slot, one by one and in order, to the inherited bindDynamicView with the shared materials list
 * and its index.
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
 * 布局模板A27
 * 
 * @dynamicView {@link CommonDynamicView} 18个
 */
public class ItemPresenterA27 extends ModuleMaterialAdapter<ItemPresenterA27.Holder> {

    /**
     * The context is only passed on to ModuleMaterialAdapter.
     */
    public ItemPresenterA27(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        // The layout must hold tvTitle and clDynamic1 to clDynamic18, or the holder's binding
        // throws while the row is being created.
        View itemView = inflateView(R.layout.item_dynamic_a27, parent);
        return new Holder(itemView);
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean baseBean) {
        // Items routed to this presenter must be GroupModuleBean, and anything else fails this
        // cast with ClassCastException.
        GroupModuleBean moduleBean = (GroupModuleBean) baseBean;
        GroupBean groupBean = moduleBean.getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();
        // The title view, the group and its name all go to bindGroupName, which decides how the
        // name is shown.
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());

        // The count is fixed at eighteen to match the holder, whatever the size of the materials
        // list.
        for (int i = 0, theSize = 18; i < theSize; i++) {
            CommonDynamicView dynamicView = null;
            // The chain maps the zero-based loop index to the one-based field name, so i == 0
            // gives clDynamic1 and i == 17 gives clDynamic18. Without a branch for an index,
            // dynamicView would stay null.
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
            else if (i == 6)
                dynamicView = holder.clDynamic7;
            else if (i == 7)
                dynamicView = holder.clDynamic8;
            else if (i == 8)
                dynamicView = holder.clDynamic9;
            else if (i == 9)
                dynamicView = holder.clDynamic10;
            else if (i == 10)
                dynamicView = holder.clDynamic11;
            else if (i == 11)
                dynamicView = holder.clDynamic12;
            else if (i == 12)
                dynamicView = holder.clDynamic13;
            else if (i == 13)
                dynamicView = holder.clDynamic14;
            else if (i == 14)
                dynamicView = holder.clDynamic15;
            else if (i == 15)
                dynamicView = holder.clDynamic16;
            else if (i == 16)
                dynamicView = holder.clDynamic17;
            else if (i == 17)
                dynamicView = holder.clDynamic18;

            // Each slot receives the whole list plus its index, so which material lands in which
            // slot is decided by bindDynamicView, which also gets baseBean.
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
        @BindView(R.id.clDynamic7)
        public CommonDynamicView clDynamic7;
        @BindView(R.id.clDynamic8)
        public CommonDynamicView clDynamic8;
        @BindView(R.id.clDynamic9)
        public CommonDynamicView clDynamic9;
        @BindView(R.id.clDynamic10)
        public CommonDynamicView clDynamic10;
        @BindView(R.id.clDynamic11)
        public CommonDynamicView clDynamic11;
        @BindView(R.id.clDynamic12)
        public CommonDynamicView clDynamic12;
        @BindView(R.id.clDynamic13)
        public CommonDynamicView clDynamic13;
        @BindView(R.id.clDynamic14)
        public CommonDynamicView clDynamic14;
        @BindView(R.id.clDynamic15)
        public CommonDynamicView clDynamic15;
        @BindView(R.id.clDynamic16)
        public CommonDynamicView clDynamic16;
        @BindView(R.id.clDynamic17)
        public CommonDynamicView clDynamic17;
        @BindView(R.id.clDynamic18)
        public CommonDynamicView clDynamic18;

        public Holder(View itemView) {
            super(itemView);
            // Looks up ItemPresenterA27$Holder_ViewBinding by name and runs it, filling all
            // nineteen annotated fields from itemView.
            ButterKnife.bind(this, itemView);
        }

    }

}
