/*
 * Shows a group module as a row with a title and six CommonDynamicView slots, using the
 * item_dynamic_a6 layout. createViewHolder inflates the row into a Holder filled by ButterKnife
 * through ItemPresenterA6$Holder_ViewBinding. bindModule casts the module to GroupModuleBean, sets
 * the title from the group name, and sends the first slot to the group-level binder and the other
 * five to the material binder, both inherited from VideoPreviewView.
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

public class ItemPresenterA6 extends VideoPreviewView<ItemPresenterA6.Holder> {

    public ItemPresenterA6(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.item_dynamic_a6, parent));
    }

    @Override
    public void bindModule(Holder h, int position, BaseModuleBean moduleBean) {
        // A BaseModuleBean of any other subtype makes this cast throw ClassCastException, and a
        // null getData() result makes the getMaterials call below throw NullPointerException.
        GroupModuleBean groupModuleBean = (GroupModuleBean) moduleBean;
        GroupBean groupBean = groupModuleBean.getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();

        bindGroupName(groupBean, h.tvTitle, groupBean.getName());

        // Slot index i is the view with id cl_dynamic_(i+1); the group-level slot is therefore
        // cl_dynamic_1 here, unlike the A4 and A5 rows.
        CommonDynamicView[] clDynamicList = new CommonDynamicView[]{
                h.clDynamic1, h.clDynamic2, h.clDynamic3, h.clDynamic4, h.clDynamic5, h.clDynamic6
        };
        // The first slot shows the group module itself, the others show its materials
        for (int i = 0; i < clDynamicList.length; i++) {
            if (i == 0) {
                // Resolves to the four-argument bindModule overload rather than recursing into
                // this method. Over six slots: i = 0 comes here once, i = 1 to 5 make five
                // bindDynamicView calls.
                bindModule(clDynamicList[i], groupModuleBean, i, moduleBean);
            } else {
                // Indexes 1 to 5 are passed unchanged, so which material each slot shows is
                // decided in bindDynamicView; index 0 never reaches it here.
                bindDynamicView(clDynamicList[i], materials, i, moduleBean);
            }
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

        public Holder(View itemView) {
            super(itemView);
            // Fills the seven @BindView fields via ItemPresenterA6$Holder_ViewBinding; without it
            // the fields stay null and bindModule passes null views on.
            ButterKnife.bind(this, itemView);
        }
    }
}
