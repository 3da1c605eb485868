/*
 * Shows a group module as a title plus twelve material tiles laid out by item_dynamic_c12b.
 * createViewHolder inflates the layout into a Holder, whose constructor binds the views through
 * ItemPresenterC12B$Holder_ViewBinding. bindModule then casts the module to GroupModuleBean,
 * passes the group name to the title and hands each tile the group's material list together with
 * that tile's own index. The order of the tile array fixes which material lands in which slot.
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
 * The type parameter ties the base adapter to this Holder, so createViewHolder and bindModule work
 * with its typed fields.
 */
public class ItemPresenterC12B extends ModuleMaterialAdapter<ItemPresenterC12B.Holder> {

    public ItemPresenterC12B(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        // Inflation goes through the base class helper with the parent. Binding happens inside the
        // Holder constructor, so the returned holder already has all thirteen view fields set.
        return new Holder(inflateView(R.layout.item_dynamic_c12b, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean module) {
        // The cast assumes this presenter only receives GroupModuleBean modules; any other
        // BaseModuleBean subtype throws ClassCastException here.
        GroupModuleBean groupModuleBean = (GroupModuleBean) module;
        GroupBean data = groupModuleBean.getData();
        // If getData returns null, this line throws NullPointerException before anything is bound.
        ArrayList<MaterialBean> materialBeans = data.getMaterials();

        //Title
        bindGroupName(data, holder.tvTitle, data.getName());

        // Array order is the mapping from slot to material index: clDynamic1 gets index 0 and
        // clDynamic12 gets index 11. Reordering the entries reorders the tiles on screen.
        CommonDynamicView[] itemViews = new CommonDynamicView[]{
                holder.clDynamic1, holder.clDynamic2, holder.clDynamic3, holder.clDynamic4,
                holder.clDynamic5, holder.clDynamic6, holder.clDynamic7, holder.clDynamic8,
                holder.clDynamic9, holder.clDynamic10, holder.clDynamic11, holder.clDynamic12
        };

        for (int i = 0; i < itemViews.length; i++) {
            // The whole list is passed with an index rather than one element, so no bounds check
            // happens here. With 5 materials, indexes 5 to 11 still reach bindDynamicView, and
            // what tiles 6 to 12 show then depends on it.
            bindDynamicView(itemViews[i], materialBeans, i, module);
        }
    }

    /**
     * Holds the title and the twelve tile views. The fields are public and non-final because the
     * binding class assigns and clears them from outside.
     */
    public static class Holder extends MultiTypeAdapter.ItemHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.cl_dynamic1)
        public CommonDynamicView clDynamic1;
        @BindView(R.id.cl_dynamic2)
        public CommonDynamicView clDynamic2;
        @BindView(R.id.cl_dynamic3)
        public CommonDynamicView clDynamic3;
        @BindView(R.id.cl_dynamic4)
        public CommonDynamicView clDynamic4;
        @BindView(R.id.cl_dynamic5)
        public CommonDynamicView clDynamic5;
        @BindView(R.id.cl_dynamic6)
        public CommonDynamicView clDynamic6;
        @BindView(R.id.cl_dynamic7)
        public CommonDynamicView clDynamic7;
        @BindView(R.id.cl_dynamic8)
        public CommonDynamicView clDynamic8;
        @BindView(R.id.cl_dynamic9)
        public CommonDynamicView clDynamic9;
        @BindView(R.id.cl_dynamic10)
        public CommonDynamicView clDynamic10;
        @BindView(R.id.cl_dynamic11)
        public CommonDynamicView clDynamic11;
        @BindView(R.id.cl_dynamic12)
        public CommonDynamicView clDynamic12;

        public Holder(View itemView) {
            super(itemView);
            // ButterKnife finds ItemPresenterC12B$Holder_ViewBinding from this class's name and
            // runs its constructor, which fills every annotated field or throws if a view is
            // missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
