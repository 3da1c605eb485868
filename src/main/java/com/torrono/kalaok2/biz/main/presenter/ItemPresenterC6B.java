/*
 * Renders a group module as a titled row of six dynamic cells using the C6B layout.
 * createViewHolder inflates the row into a Holder that binds its views at once. bindModule writes
 * the group title, then gives each cell the full material list plus its own position. Unlike C6A,
 * no cell gets a special cursor class.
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

public class ItemPresenterC6B extends ModuleMaterialAdapter<ItemPresenterC6B.Holder> {

    public ItemPresenterC6B(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        View view = inflateView(R.layout.item_dynamic_c6b, parent);
        return new Holder(view);
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean module) {
        // Only GroupModuleBean modules are accepted; other module types fail this cast.
        GroupModuleBean groupModule = (GroupModuleBean) module;
        GroupBean group = groupModule.getData();
        ArrayList<MaterialBean> materials = group.getMaterials();
        bindGroupName(group, holder.tvTitle, group.getName());

        // The array order fixes the mapping from cell to material, so it must match the fields'
        // numbering.
        CommonDynamicView[] views = new CommonDynamicView[]{holder.clDynamic1, holder.clDynamic2, holder.clDynamic3, holder.clDynamic4,
                holder.clDynamic5, holder.clDynamic6};
        // Cell k receives materials index k, for example clDynamic6 gets index 5. What a cell
        // shows when the list has fewer entries is decided by bindDynamicView.
        for (int index = 0; index < views.length; index++) {
            bindDynamicView(views[index], materials, index, module);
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

        /**
         * ButterKnife.bind locates ItemPresenterC6B$Holder_ViewBinding by name and fills the
         * fields; they are null until this returns.
         */
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
