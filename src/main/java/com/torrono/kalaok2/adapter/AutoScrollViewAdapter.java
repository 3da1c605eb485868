/*
 * Pager adapter for a set of recommendation images. setData builds one ImageView per
 * CommendObjInfo up front, starts loading each large image in the background and tags each view
 * with its info object. instantiateItem and destroyItem only attach and detach those prebuilt
 * views, so the page count is the number of views built. updateData reloads the image of any view
 * whose tag is the very object passed in.
 */
package com.torrono.kalaok2.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrono.kalaok2.pojo.CommendObjInfo;
import com.torrono.kalaok2.util.AsyncLoadImgTask;

import java.util.ArrayList;
import java.util.List;

public class AutoScrollViewAdapter extends PagerAdapter {
	
	private static final String TAG = "AutoScrollViewAdapter";
	
	/**
	 * Views built by setData, in data order; a pager position indexes this list.
	 */
	private List<ImageView> m_lst_imageview;
	private List<CommendObjInfo> m_lst_data = null;
	private Context context;
	private String recTag;
	
	public AutoScrollViewAdapter(Context ctx, String recTag)
	{
		context = ctx;
		this.recTag=recTag;
		m_lst_imageview = new ArrayList<ImageView>();
	}
	
	/**
	 * New views are appended to the existing list, which is not cleared here, and each view's
	 * image starts loading at once.
	 */
	public void setData(List<CommendObjInfo> list)
	{
		m_lst_data = list;
		for (CommendObjInfo commendObjInfo : m_lst_data) {
			ImageView iv = new ImageView(context);
			AsyncLoadImgTask task = new AsyncLoadImgTask(context,iv);
			task.setObject(commendObjInfo);
            task.execute(commendObjInfo.getLargeDrawableUrl());
			iv.setTag(commendObjInfo);
			m_lst_imageview.add(iv);
		}
		notifyDataSetChanged();
	}
	
	public CommendObjInfo getItemInfo(int index)
	{
		// Clamps an index past the end to the last item, e.g. 7 on a list of 5 gives item 4;
		// setData must have run first.
		if (index >= m_lst_data.size())
			index = m_lst_data.size()-1;
		return m_lst_data.get(index);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(m_lst_imageview.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(m_lst_imageview.get(position));
		return m_lst_imageview.get(position);
	}

	@Override
	public int getCount() {
		return (m_lst_imageview!=null?m_lst_imageview.size():0);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page's key object is its own ImageView, so a view matches only itself.
		return arg0==arg1;
	}

	public void updateData(CommendObjInfo co) {
		if(co==null||m_lst_data==null||m_lst_imageview==null)
			return;
		if(!m_lst_data.contains(co))
			return;
		
		for(ImageView img:m_lst_imageview){
			// Compares by identity, so only the same instance matches, not an equal copy.
			if(co==img.getTag()){
				//update this view
				new AsyncLoadImgTask(context,img).execute(co.getLargeDrawableUrl());
			}
		}
	}
	public String getRecTag() {
		return recTag;
	}

}
