/*
 * Renders a group module as a title, seven card views and four list rows inflated from the a23
 * layout. bindModule binds cards first, then rows. Material positions follow the id numbers:
 * clDynamicN is tied to index N-1, the rows take 3 to 6 and the later cards take 7 to 10. The
 * third card is the exception, since it goes to the inherited bindModule overload together with
 * the whole group bean.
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

public class ItemPresenterA23 extends VideoPreviewView<ItemPresenterA23.Holder> {

	public ItemPresenterA23(Context context) {
		super(context);
	}

	@Override
	public ItemPresenterA23.Holder createViewHolder(ViewGroup parent) {
		return new ItemPresenterA23.Holder(inflateView(R.layout.item_moudule_a23, parent));
	}

	@Override
	public void bindModule(ItemPresenterA23.Holder holder, int index, BaseModuleBean moduleBean) {
		GroupModuleBean groupModuleBean = (GroupModuleBean) moduleBean;
		GroupBean groupBean = groupModuleBean.getData();
		ArrayList<MaterialBean> materialBeans = groupBean.getMaterials();
		// 分组名称
		bindGroupName(groupBean, holder.tvTitle, groupBean.getName());
		// 先绑定动态模块
		CommonDynamicView[] targets = {
				holder.clDynamic1,
				holder.clDynamic2,
				holder.clDynamic3,
				holder.clDynamic8,
				holder.clDynamic9,
				holder.clDynamic10,
				holder.clDynamic11,
		};
		// 后绑定列表模块
		DynamicListItemView[] listTargets = {
				holder.clDynamic4,
				holder.clDynamic5,
				holder.clDynamic6,
				holder.clDynamic7,
		};
		// targets holds cards out of id order (1, 2, 3, 8, 9, 10, 11). Array index i therefore
		// maps to material index i up to 2 and to i + 4 beyond that: i = 3 gives 7, and i = 6
		// gives 10.
		for (int i = 0; i < targets.length; i++) {
			// i == 2 is clDynamic3, handed to the bindModule overload with position 2, so material
			// index 2 never reaches bindDynamicView.
			if (i == 2) {
				bindModule(targets[i], groupModuleBean, i, moduleBean);
			} else {
				bindDynamicView(targets[i], materialBeans, i > 2 ? i + 4 : i, moduleBean);
			}
		}
		for (int i = 0; i < listTargets.length; i++) {
			// materialBeans.get is called directly, so the list must hold at least seven entries,
			// or this throws IndexOutOfBoundsException. Row i shows material i + 3, covering
			// indices 3 to 6.
			bindListItem(listTargets[i], materialBeans.get(i + 3), i + 3, moduleBean);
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
		@BindView(R.id.cl_dynamic8)
		public CommonDynamicView clDynamic8;
		@BindView(R.id.cl_dynamic9)
		public CommonDynamicView clDynamic9;
		@BindView(R.id.cl_dynamic10)
		public CommonDynamicView clDynamic10;
		@BindView(R.id.cl_dynamic11)
		public CommonDynamicView clDynamic11;
		@BindView(R.id.cl_dynamic4)
		public DynamicListItemView clDynamic4;
		@BindView(R.id.cl_dynamic5)
		public DynamicListItemView clDynamic5;
		@BindView(R.id.cl_dynamic6)
		public DynamicListItemView clDynamic6;
		@BindView(R.id.cl_dynamic7)
		public DynamicListItemView clDynamic7;

		public Holder(View contentView) {
			super(contentView);
			ButterKnife.bind(this, contentView);
		}
	}
}
