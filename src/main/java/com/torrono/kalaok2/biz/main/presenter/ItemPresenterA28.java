/*
 * Renders a group module as a titled block with eighteen CommonDynamicView slots. createViewHolder
 * inflates item_presenter_a28, and the Holder binds its views through ButterKnife. bindModule then
 * unpacks the module bean into its group and materials list, sets the title, and passes each slot
 * with its index to the inherited bindDynamicView. The order of slots in the array is the order in
 * which they are paired with material indices.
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

public class ItemPresenterA28 extends ModuleMaterialAdapter<ItemPresenterA28.Holder> {
    public ItemPresenterA28(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        // The layout must contain tv_top_title and cl_dynamic_view_1 through cl_dynamic_view_18,
        // or the Holder constructor throws.
        return new Holder(inflateView(R.layout.item_presenter_a28, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean bean) {
        // The cast assumes this presenter only receives GroupModuleBean, so any other
        // BaseModuleBean throws ClassCastException. A null result from getData() fails on the next
        // call.
        GroupModuleBean groupModuleBean = (GroupModuleBean) bean;
        GroupBean groupBean = groupModuleBean.getData();
        ArrayList<MaterialBean> moduleMaterials = groupBean.getMaterials();

        // 组名
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());

        //动态view，共18个，按位置绑定materials
        CommonDynamicView[] commonDynamicViews = new CommonDynamicView[]{
                holder.clDynamic1, holder.clDynamic2, holder.clDynamic3, holder.clDynamic4,
                holder.clDynamic5, holder.clDynamic6, holder.clDynamic7, holder.clDynamic8, holder.clDynamic9,
                holder.clDynamic10, holder.clDynamic11, holder.clDynamic12, holder.clDynamic13,
                holder.clDynamic14, holder.clDynamic15, holder.clDynamic16, holder.clDynamic17, holder.clDynamic18
        };
        // The loop runs exactly 18 times whatever the size of the list. The whole list and the
        // index go to bindDynamicView, so what happens for a slot past the end of the list (for
        // example i = 10 with 6 materials) depends on that method. The original bean is passed
        // along as well.
        for (int i = 0; i < commonDynamicViews.length; i++) {
            bindDynamicView(commonDynamicViews[i], moduleMaterials, i, bean);
        }
    }

    /**
     * Holds the row's views. The fields are public so that the binding class in the same package
     * can write them directly.
     */
    public static class Holder extends MultiTypeAdapter.ItemHolder {
        @BindView(R.id.tv_top_title)
        public TextView tvTitle;
        @BindView(R.id.cl_dynamic_view_1)
        public CommonDynamicView clDynamic1;
        @BindView(R.id.cl_dynamic_view_2)
        public CommonDynamicView clDynamic2;
        @BindView(R.id.cl_dynamic_view_3)
        public CommonDynamicView clDynamic3;
        @BindView(R.id.cl_dynamic_view_4)
        public CommonDynamicView clDynamic4;
        @BindView(R.id.cl_dynamic_view_5)
        public CommonDynamicView clDynamic5;
        @BindView(R.id.cl_dynamic_view_6)
        public CommonDynamicView clDynamic6;
        @BindView(R.id.cl_dynamic_view_7)
        public CommonDynamicView clDynamic7;
        @BindView(R.id.cl_dynamic_view_8)
        public CommonDynamicView clDynamic8;
        @BindView(R.id.cl_dynamic_view_9)
        public CommonDynamicView clDynamic9;
        @BindView(R.id.cl_dynamic_view_10)
        public CommonDynamicView clDynamic10;
        @BindView(R.id.cl_dynamic_view_11)
        public CommonDynamicView clDynamic11;
        @BindView(R.id.cl_dynamic_view_12)
        public CommonDynamicView clDynamic12;
        @BindView(R.id.cl_dynamic_view_13)
        public CommonDynamicView clDynamic13;
        @BindView(R.id.cl_dynamic_view_14)
        public CommonDynamicView clDynamic14;
        @BindView(R.id.cl_dynamic_view_15)
        public CommonDynamicView clDynamic15;
        @BindView(R.id.cl_dynamic_view_16)
        public CommonDynamicView clDynamic16;
        @BindView(R.id.cl_dynamic_view_17)
        public CommonDynamicView clDynamic17;
        @BindView(R.id.cl_dynamic_view_18)
        public CommonDynamicView clDynamic18;



        /**
         * ButterKnife.bind runs right after super, so the fields are filled before any bindModule
         * call reads them.
         */
        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
