/*
 * Shows up to four recommended items, drawn at random from an EpgMetadataGroup, as images in a
 * grid. The layout is inflated in every constructor, so the back-button setter and showRecommend
 * can reach the views before onCreate attaches them. Clicking an image adds that item to the
 * application model's play list and closes the dialog. Any message sent to mHandler also closes
 * it, after a toast. getData returns whatever list the adapter currently holds.
 */
package com.torrono.kalaok2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.model.EpgMetadata;
import com.torrono.kalaok2.comm.model.EpgMetadataGroup;
import com.torrono.kalaok2.util.AndroidUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class RecommendDialog extends Dialog {

	private ImageButton mBackIB;
	private GridView mRecommendGV;
	private Context ctx;
	private View mContentView;
	private MyAdapter adapter;
	private DisplayImageOptions options;
	private KLOkApplication application;

	// any message shows the auto-play toast and closes the dialog
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AndroidUtils.showToast(ctx, "\u81ea\u52a8\u64ad\u653e");
			RecommendDialog.this.dismiss();
		}
	};

	public RecommendDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.ctx = context;
		initViews();
	}

	public RecommendDialog(Context context, int theme) {
		super(context, theme);
		this.ctx = context;
		initViews();
	}

	public RecommendDialog(Context context) {
		super(context, R.style.search_dialog_style);
		this.ctx = context;
		initViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(mContentView);
	}

	/**
	 * Runs from each constructor, before onCreate. The image options show a blue placeholder while
	 * loading and for empty URIs, scale images exactly and cache them both in memory and on disc.
	 */
	private void initViews() {
		mContentView = LayoutInflater.from(ctx).inflate(R.layout.layout_mp_recommend_dialog, null);
		mRecommendGV = (GridView) mContentView.findViewById(R.id.mp_recommend_gv);
		mBackIB = (ImageButton) mContentView.findViewById(R.id.back_ib);
		adapter = new MyAdapter();
		mRecommendGV.setAdapter(adapter);

		options = new DisplayImageOptions.Builder()
				.showStubImage(R.color.blue)
				.imageScaleType(ImageScaleType.EXACT)
				.showImageForEmptyUri(R.color.blue) // 设置图片Uri为空的时候显示的图片
				.cacheInMemory().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACT).build();

		application = (KLOkApplication) ctx.getApplicationContext();
	}

	public void setBackBtnClickListener(View.OnClickListener listener) {
		mBackIB.setOnClickListener(listener);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Returns null before any list was set. After an empty or null group it still returns the
	 * previous list, because showRecommend then leaves the adapter alone.
	 */
	public List<EpgMetadata>  getData(){
		return adapter!=null? adapter.getData():null;
	}
	
	public void showRecommend(EpgMetadataGroup epg){
		// The dialog is shown before the data is set; an empty group shows whatever the grid held
		// before.
		show();
		List<EpgMetadata> list = new ArrayList<EpgMetadata>();
		List<EpgMetadata> randomList = new ArrayList<EpgMetadata>();
		if(adapter==null){
			adapter = new MyAdapter();
			mRecommendGV.setAdapter(adapter);
		}
		if(epg!=null && epg.m_metadataList!=null && epg.m_metadataList.length>0){
			for(EpgMetadata meta : epg.m_metadataList){
				list.add(meta);
			}
			// With more than four items, each pass removes a random index from the shrinking list,
			// so the four picks are distinct. For example, with 6 items r ranges over 0 to 5, then
			// 0 to 4, 0 to 3, 0 to 2, and 2 items are left unused. Four or fewer are shown as
			// given.
			if(list.size()>4){
				for(int i=0;i<4;i++){
					int r = (int)(Math.random()*list.size());
					randomList.add(list.remove(r));
				}
				adapter.addData(randomList);
			}else{
				adapter.addData(list);
			}			
		}
	}

	class MyAdapter extends BaseAdapter {
		
		List<EpgMetadata> data;
		
		public void addData(List<EpgMetadata> list){
			// Keeps the caller's list rather than a copy, so later changes to that list show up in
			// the grid.
			data = list;
			notifyDataSetChanged();
		}
		
		public List<EpgMetadata> getData(){
			return data;
		}

		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return this.data!=null? data.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void addItem(EpgMetadata epg){
			// Needs a prior addData call, since data starts out null.
			data.add(epg);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when there is no recycled view; recycled rows reuse the
			// ImageView kept in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(R.layout.layout_mp_recommend_dialog_item, null);
				holder = new ViewHolder();
				holder.mRecomIV = (ImageView) convertView.findViewById(R.id.recommend_iv);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			final EpgMetadata item = data.get(position);
			if(item!=null){
				ImageLoader.getInstance().displayImage(application.getModel().getResourceURL(item.m_s_linkImageUri), holder.mRecomIV, options);
				// Each bind sets a fresh listener that captures the item at this position, adds
				// its value and label with fixed source tags, and then closes the dialog.
				holder.mRecomIV.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						((KLOkApplication)ctx.getApplicationContext()).getModel().getPlayList().add(item.m_s_value,item.m_s_label,"mp","column","recommend");
						RecommendDialog.this.dismiss();
					}
				});
			}
			return convertView;
		}
		
		class ViewHolder {
			ImageView mRecomIV;
		}

	}
}
