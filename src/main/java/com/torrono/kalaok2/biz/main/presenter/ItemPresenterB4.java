/*
 * Presents a module row made of a title and four billboard slots. createViewHolder inflates the
 * four-slot layout and binds its views into Holder. bindModule then casts the module to
 * GroupModuleBean, writes the group name and hands each slot its material through the inherited
 * bindBillboardItem. Slot i receives the material at index i, so the order of the four views in
 * the array decides which material lands where.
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
import com.torrono.kalaok2.biz.main.widget.BillboardView;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;

import app.home.module.BillboardPresenter;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;

public class ItemPresenterB4 extends BillboardPresenter<ItemPresenterB4.Holder>  {
    public ItemPresenterB4(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.layout_module_billboard_4, parent));
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean item) {
        // The cast throws ClassCastException if this presenter is given a module that is not a
        // GroupModuleBean.
        GroupBean groupBean = ((GroupModuleBean) item).getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();
        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());
        BillboardView[] billboardViews = {
                holder.flBillboard1,
                holder.flBillboard2,
                holder.flBillboard3,
                holder.flBillboard4,
        };
        for (int i = 0; i < billboardViews.length; i++) {
            bindBillboardItem(billboardViews[i], materials, i,  item);
        }
    }

    public static class Holder extends MultiTypeAdapter.ItemHolder{
        @BindView(R.id.tv_title) public TextView tvTitle;
        @BindView(R.id.fl_billboard1) public BillboardView flBillboard1;
        @BindView(R.id.fl_billboard2) public BillboardView flBillboard2;
        @BindView(R.id.fl_billboard3) public BillboardView flBillboard3;
        @BindView(R.id.fl_billboard4) public BillboardView flBillboard4;
        public Holder(View itemView) {
            super(itemView);
            // The fields are filled here, before any bindModule call reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
