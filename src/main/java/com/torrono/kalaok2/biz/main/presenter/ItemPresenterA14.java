/*
 * Presents a group module as a title plus seven CommonDynamicView slots inflated from
 * item_dynamic_a14. createViewHolder inflates the layout, and Holder's constructor binds its eight
 * views through ButterKnife. bindModule then sets the title from the group name and walks the
 * seven slots. The second slot receives the whole module through the four-argument bindModule,
 * while every other slot receives the material list and its own index.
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

import app.home.module.VideoPreviewView;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;

public class ItemPresenterA14 extends VideoPreviewView<ItemPresenterA14.Holder> {

    public ItemPresenterA14(Context context) {
        super(context);
    }

    @Override
    public ItemPresenterA14.Holder createViewHolder(ViewGroup parent) {
        //A14-template对应布局文件
        return new ItemPresenterA14.Holder(inflateView(R.layout.item_dynamic_a14, parent));
    }
    /**
     * ButterKnife.bind in the constructor assigns these public fields through the matching
     * _ViewBinding class, so they are null before that call and again after an unbind.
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

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean baseModuleBean) {
        // This cast throws ClassCastException if any other BaseModuleBean subtype is routed here.
        // A null getData() result would throw a NullPointerException at the getMaterials call on
        // the next line.
        GroupModuleBean groupModuleBean = (GroupModuleBean) baseModuleBean;
        GroupBean groupBean = groupModuleBean.getData();
        ArrayList<MaterialBean> materialBeans = groupBean.getMaterials();
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());
        //七个子动态配置-绑定view
        CommonDynamicView[] views = new CommonDynamicView[]{holder.clDynamic1, holder.clDynamic2, holder.clDynamic3, holder.clDynamic4,
                holder.clDynamic5, holder.clDynamic6, holder.clDynamic7};
        // The array order pins views[i] to layout id cl_dynamic_(i+1), so i=0 is cl_dynamic_1 and
        // i=6 is cl_dynamic_7.
        for (int i = 0; i < views.length; i++) {
            //第二个位置绑定整个模块
            if (i == 1) {
                // Only i == 1 takes this branch, passing the GroupModuleBean and index 1 to the
                // four-argument bindModule overload.
                bindModule(views[i], groupModuleBean, i, baseModuleBean);
            } else{
                // i is passed unchanged, so with index 1 diverted above, the calls here receive 0,
                // 2, 3, 4, 5 and 6.
                bindDynamicView(views[i], materialBeans, i, baseModuleBean);
            }
        }
    }
}
