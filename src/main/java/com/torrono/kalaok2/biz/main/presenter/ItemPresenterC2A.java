/*
 * Shows a group module as a title and two material tiles from item_dynamic_c2a. The Holder binds
 * its views when it is created. bindModule casts the module to GroupModuleBean, sets the title
 * from the group name and binds each tile to the material at that tile's position in the array.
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

public class ItemPresenterC2A extends ModuleMaterialAdapter<ItemPresenterC2A.Holder> {

	public ItemPresenterC2A(Context context) {
		super(context);
	}

	@Override
	public Holder createViewHolder(ViewGroup parent) {
		return new Holder(inflateView(R.layout.item_dynamic_c2a, parent));
	}

	@Override
	public void bindModule(Holder holder, int position, BaseModuleBean module) {
		// Any module that is not a GroupModuleBean throws ClassCastException here.
		GroupModuleBean groupModuleBean = (GroupModuleBean) module;
		GroupBean data = groupModuleBean.getData();
		ArrayList<MaterialBean> materialBeans = data.getMaterials();

		//Title
		bindGroupName(data, holder.tvTitle, data.getName());

		// clDynamic1 receives material index 0 and clDynamic2 receives index 1. A list of one
		// still sends index 1 to bindDynamicView, since no size check happens here.
		CommonDynamicView[] itemViews = new CommonDynamicView[]{
				holder.clDynamic1, holder.clDynamic2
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

		public Holder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
