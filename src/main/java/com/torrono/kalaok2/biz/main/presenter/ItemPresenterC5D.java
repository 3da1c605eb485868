/*
 * Renders a module holding a group of materials as a singer browse row. createViewHolder inflates
 * the C5D layout and binds its views. bindModule sets the group title, gives the material list to
 * the SingerBrowseView and wires its callbacks. The widget's current page is written into the
 * module's extras under "startIndex" and read back on the next bind, so a recycled row returns to
 * the page it last showed. A click reports the material and then either opens an order page or the
 * material's own page.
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
import com.torrono.kalaok2.biz.main.widget.SingerBrowseView;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.tv.lib.component.cursor.widget.CursorImageView;

import app.config.AppConfig;
import app.ui.column.PageRouter;
import app.home.module.ModuleMaterialAdapter;
import app.ui.multitype.MultiTypeAdapter;

import java.util.ArrayList;

/**
 * 歌手浏览
 */
public class ItemPresenterC5D extends ModuleMaterialAdapter<ItemPresenterC5D.Holder> {

    public ItemPresenterC5D(Context context) {
        super(context);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        View view = inflateView(R.layout.item_dynamic_c5d, parent);
        return new Holder(view);
    }

    @Override
    public void bindModule(Holder holder, int position, BaseModuleBean module) {
        // The module must be a GroupModuleBean, or this cast throws ClassCastException.
        GroupModuleBean groupModule = (GroupModuleBean) module;
        GroupBean group = groupModule.getData();
        ArrayList<MaterialBean> materials = group.getMaterials();
        bindGroupName(group, holder.tvTitle, group.getName());

        // The extra is absent until the first page change, so index can be null here; setData
        // below then falls back to 0.
        Integer index = (Integer) groupModule.getExtraByKey("startIndex");

        holder.clSingerBrowse.setOnFocusChangeListener(component);
        holder.clSingerBrowse.setOnSingerBrowseListener(new SingerBrowseView.OnSingerBrowseListener() {
            @Override
            public void onItemClick(CursorImageView cursorView, int index) {
                // This index is the widget's click position and shadows the outer start index; it
                // is used directly on materials, so it must lie within the list given to setData.
                MaterialBean material = materials.get(index);
                // The click is reported before any navigation. In the test below, && binds tighter
                // than ||, and short-circuiting means openOrderPage is called only for content
                // that is paid, or MiGu music while videoGoBuyFlag is set. For example, a free,
                // non-MiGu content item skips the order page and goes straight to openPage. A paid
                // item calls openOrderPage and falls back to openPage only if that returns false.
                reportClick(module, material, index);
                // 需付费的内容先尝试打开订购页，未打开时才跳转页面
                if (!material.isContent() || !(material.isMiGuMusic() && AppConfig.videoGoBuyFlag || !material.isFree())
                        || !PageRouter.openOrderPage(context, material.getObjectCode())) {
                    PageRouter.openPage(context, material.getObjectCode(), material.getType(), material.getPath());
                }
            }

            @Override
            public void onPageChanged(int index) {
                // The page is stored on the module rather than the holder, so it outlives view
                // recycling and is read back at the next bind.
                groupModule.putExtra("startIndex", index);
            }
        });
        // Data is set after both listeners are installed, so callbacks raised while loading
        // already reach this module.
        holder.clSingerBrowse.setData(materials, index == null ? 0 : index);
    }

    public static class Holder extends MultiTypeAdapter.ItemHolder {

        /**
         * Filled by ItemPresenterC5D$Holder_ViewBinding; null before ButterKnife.bind and after
         * unbind.
         */
        @BindView(R.id.tvTitle)
        public TextView tvTitle;

        @BindView(R.id.clSingerBrowse)
        public SingerBrowseView clSingerBrowse;

        public Holder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds ItemPresenterC5D$Holder_ViewBinding by the holder's class
            // name and fills the @BindView fields, so the fields can be used only after this call.
            ButterKnife.bind(this, itemView);
        }
    }

}
