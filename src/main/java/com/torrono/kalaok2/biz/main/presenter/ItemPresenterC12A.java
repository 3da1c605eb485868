/*
 * Renders one module row that has a title and twelve material tiles, using the item_c12_a layout.
 * createViewHolder inflates the layout and wraps it in a Holder, whose constructor resolves every
 * view field through ButterKnife. bindModule takes the group out of the module item and passes its
 * name and the title view to bindGroupName. It then gives each of the twelve CommonDynamicView
 * slots, in order, to bindDynamicView along with the shared material list. The Holder fields and
 * the array in bindModule must agree on both count and order.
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

public class ItemPresenterC12A extends ModuleMaterialAdapter<ItemPresenterC12A.Holder> {

    public ItemPresenterC12A(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        // The inflated layout must contain tv_title and cl_dynamic_1 through cl_dynamic_12,
        // because the Holder's binding throws on any missing id.
        return new Holder(inflateView(R.layout.item_c12_a, parent));
    }

    @Override
    public void bindModule(final Holder holder, int position, BaseModuleBean item) {
        // The cast assumes every item routed to this adapter is a GroupModuleBean. Any other
        // BaseModuleBean subtype throws ClassCastException here.
        GroupBean group = ((GroupModuleBean)item).getData();
        ArrayList<MaterialBean> materialList = group.getMaterials();
        bindGroupName(group, holder.tvTitle, group.getName());
        // Array order decides which material index each tile receives: clDynamic1 gets index 0 and
        // clDynamic12 gets index 11. Reordering or dropping an entry shifts materials across the
        // tiles.
        CommonDynamicView[] views = {holder.clDynamic1, holder.clDynamic2, holder.clDynamic3, holder.clDynamic4, holder.clDynamic5,
                holder.clDynamic6, holder.clDynamic7, holder.clDynamic8, holder.clDynamic9, holder.clDynamic10,
                holder.clDynamic11, holder.clDynamic12};
        for (int i = 0; i < views.length; i++) {
            // Every call gets the same list and module item; only the index differs, running from
            // 0 to 11.
            bindDynamicView(views[i], materialList, i, item);
        }
    }

    /**
     * Holds the title view and the twelve tile views of one inflated row. Adding a slot means
     * adding a field here and an entry in the bindModule array.
     */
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
        @BindView(R.id.cl_dynamic_9)
        public CommonDynamicView clDynamic9;
        @BindView(R.id.cl_dynamic_10)
        public CommonDynamicView clDynamic10;
        @BindView(R.id.cl_dynamic_11)
        public CommonDynamicView clDynamic11;
        @BindView(R.id.cl_dynamic_12)
        public CommonDynamicView clDynamic12;

        public Holder(View view) {
            super(view);
            // Fills the annotated fields from view immediately, so they are non-null once
            // construction returns.
            ButterKnife.bind(this, view);
        }
    }
}
