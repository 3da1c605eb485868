/*
 * Renders one group module as a title plus fifteen slots from layout item_dynamic_a31.
 * createViewHolder inflates the layout and wraps it in a Holder, whose fields ButterKnife fills.
 * bindModule casts the bean to GroupModuleBean and spreads the group's materials over the slots.
 * Eleven CommonDynamicView slots go through bindDynamicView, except clDynamic6, which is passed to
 * the parent's bindModule overload along with the module. The four DynamicListItemView slots take
 * materials 6 to 9 through bindListItem.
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
import com.torrono.kalaok2.biz.main.widget.DynamicListItemView;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;

import app.home.module.VideoPreviewView;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;

public class ItemPresenterA31 extends VideoPreviewView<ItemPresenterA31.Holder> {

    public ItemPresenterA31(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        // The inflated layout must contain every id that Holder binds, or the Holder constructor
        // throws.
        View view = inflateView(R.layout.item_dynamic_a31, parent);
        return new Holder(view);
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean bean) {
        // Any other BaseModuleBean subtype routed here throws ClassCastException. A null group
        // from getData fails at the next line, and a null material list fails at the first get
        // below.
        GroupModuleBean groupModuleBean = (GroupModuleBean) bean;
        GroupBean groupBean = groupModuleBean.getData();
        ArrayList<MaterialBean> materialBeanList = groupBean.getMaterials();

        bindGroupName(groupBean, holder.tvTitle, groupBean.getName());
        // The array position, not the field number, chooses the material. Positions 0 to 5 hold
        // clDynamic1 to clDynamic6, and positions 6 to 10 hold clDynamic11 to clDynamic15.
        CommonDynamicView[] groupHolders = new CommonDynamicView[]
                {holder.clDynamic1, holder.clDynamic2, holder.clDynamic3, holder.clDynamic4,
                        holder.clDynamic5, holder.clDynamic6, holder.clDynamic11, holder.clDynamic12, holder.clDynamic13
                        , holder.clDynamic14, holder.clDynamic15};

        DynamicListItemView[] itemHolders = new DynamicListItemView[]
                {holder.clDynamic7, holder.clDynamic8, holder.clDynamic9, holder.clDynamic10};

        // Trace: i=2 binds clDynamic3 to material 2. i=5 sends clDynamic6 to bindModule with
        // position 5. i=7 binds clDynamic12 to material 11, and i=10 binds clDynamic15 to material
        // 14.
        for (int i = 0; i < groupHolders.length; i++) {
            // This slot receives the whole module and its array position instead of a material
            // list, so its content is decided by the parent's overload.
            if (i == 5) {
                bindModule(groupHolders[i], groupModuleBean, i, bean);
            } else {
                // materials 6-9 belong to the list items, so the views after them skip ahead by four
                bindDynamicView(groupHolders[i], materialBeanList, i > 5 ? i + 4 : i, bean);
            }
        }

        // clDynamic7 to clDynamic10 read materials 6 to 9 directly. get throws
        // IndexOutOfBoundsException when the group has fewer than ten materials, after the grid
        // slots have already been bound.
        for (int i = 0; i < itemHolders.length; i++) {
            bindListItem(itemHolders[i], materialBeanList.get(i + 6), i + 6, bean);
        }
    }

    /**
     * The field classes must match the ones the binding class requests for the same ids.
     */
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
        public DynamicListItemView clDynamic7;
        @BindView(R.id.clDynamic8)
        public DynamicListItemView clDynamic8;
        @BindView(R.id.clDynamic9)
        public DynamicListItemView clDynamic9;
        @BindView(R.id.clDynamic10)
        public DynamicListItemView clDynamic10;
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

        public Holder(View view) {
            super(view);
            // Binding in the constructor means every field is set before bindModule reads the
            // holder.
            ButterKnife.bind(this, view);
        }
    }
}
