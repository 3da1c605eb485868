/*
 * Shows a group module as a title and three material tiles from item_dynamic_c3a. createViewHolder
 * inflates the row into a Holder that binds its views on construction. bindModule casts the module
 * to GroupModuleBean, sets the title from the group name and binds tile i to material index i.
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

public class ItemPresenterC3A extends ModuleMaterialAdapter<ItemPresenterC3A.Holder> {

	public ItemPresenterC3A(Context context) {
		super(context);
	}

	@Override
	public Holder createViewHolder(ViewGroup parent) {
		return new Holder(inflateView(R.layout.item_dynamic_c3a, parent));
	}

	@Override
	public void bindModule(Holder holder, int position, BaseModuleBean module) {
		// Assumes a GroupModuleBean; any other module type throws ClassCastException.
		GroupModuleBean groupModuleBean = (GroupModuleBean) module;
		GroupBean data = groupModuleBean.getData();
		ArrayList<MaterialBean> materialBeans = data.getMaterials();

		//Title
		bindGroupName(data, holder.tvTitle, data.getName());

		// Array order sets the mapping: clDynamic1 to index 0, clDynamic2 to 1 and clDynamic3 to
		// 2. With two materials, index 2 still reaches bindDynamicView because the list size is
		// not checked here.
		CommonDynamicView[] itemViews = new CommonDynamicView[]{
				holder.clDynamic1, holder.clDynamic2, holder.clDynamic3
		};

		for (int i = 0; i < itemViews.length; i++) {
			bindDynamicView(itemViews[i], materialBeans, i, module);
		}
	}

	public static class Holder extends MultiTypeAdapter.ItemHolder {
		@BindView(R.id.tv_title)
		public TextView tvTitle;
		@BindView(R.id.cl_dynamic1)
		public CommonDynamicView clDynamic1;
		@BindView(R.id.cl_dynamic2)
		public CommonDynamicView clDynamic2;
		@BindView(R.id.cl_dynamic3)
		public CommonDynamicView clDynamic3;

		public Holder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
