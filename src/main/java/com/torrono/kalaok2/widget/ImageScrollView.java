/*
 * A recommendation strip: one large image above a thumbnail GridView, both inflated from a layout.
 * Selecting a thumbnail marks it in the adapter, which animates its overlay, tags the large image
 * with the item and loads its large picture. A Handler steps the grid selection every delayTime ms
 * and wraps at the end, but only while isAutoChange is true. The shared focus listener stops
 * cycling when the grid or the large image gains focus and restarts it when focus leaves.
 * setCommendData supplies the list and starts the cycle, attach restarts it, and detach removes
 * pending steps.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.pojo.CommendObjInfo;
import com.torrono.kalaok2.util.AndroidUtils;
import com.torrono.kalaok2.util.AsyncLoadImgTask;

import java.util.List;

/**横拉+自动缩放图片**/
public class ImageScrollView extends LinearLayout {
	
	private Context mContext;
	private GridView mGridView;
	private ImageView mLargeIV;
	/**
	 * Time in milliseconds between automatic selection steps.
	 */
	private int delayTime = 1000;//默认自动切换时间
	/**
	 * Overlay color handed to each thumbnail in getView. A change shows only when rows are next
	 * bound.
	 */
	private int alphaColorValue = Color.argb(170, 55, 55, 55);
	private int alphaPaddingLeft,alphaPaddingTop,alphaPaddingRight,alphaPaddingBottom;//gridviewitem下面alpha的layout的padding
	private boolean isAutoChange = true;//停止在grid view上是否自动切换
	private List<CommendObjInfo> mCommendList;
	private GridViewAdapter mAdapter;
	
	/**
	 * Set only by setCommendData when the list is non-null. The handler wraps at listLen - 1, and
	 * the restart paths require it to be above 0.
	 */
	private int listLen;//移动的集合的长度
	private OnLargeImgChosenListener largeImgChosenListener;
	public interface OnLargeImgChosenListener{
		void zoomImg(View view);
	}
	
	
	
	/**
	 * Shared by the grid and the large image. Losing focus restarts cycling through an immediate
	 * message, with any pending one removed first to avoid a double loop. Gaining focus stops
	 * cycling, and focus on the large image also fires zoomImg.
	 */
	View.OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(!hasFocus && listLen>0){
				mHandler.removeMessages(0);
				mHandler.sendEmptyMessage(0);
				isAutoChange = true;
			}else{//获得焦点或列表为空时,停止自动切换大图
				isAutoChange = false;
				if(v.getId()==R.id.large_iv && largeImgChosenListener!=null){//zoom large img
					largeImgChosenListener.zoomImg(v);
				}
			}
		}
	};
	
	
	/**
	 * The index i lives in the handler and survives restarts. From 0, the first step selects index
	 * 1; with listLen 3 it goes 1, 2, 0, 1. When isAutoChange is false, the message is dropped and
	 * nothing new is posted, which ends the loop.
	 */
	Handler mHandler = new Handler(){
		int i = 0;
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(isAutoChange){
				if(i>=listLen-1){	
					i = 0;
				}else{
					i++;
				}
				mGridView.setSelection(i);
				mHandler.sendEmptyMessageDelayed(0, delayTime);
			}
		}
	};
	
	public ImageScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public ImageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public ImageScrollView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	private void init(){
		LayoutInflater.from(mContext).inflate(R.layout.layout_image_scroll_view, this);
		mLargeIV = (ImageView) findViewById(R.id.large_iv);
		mGridView = (GridView) findViewById(R.id.smallImg_gv);
		mAdapter = new GridViewAdapter(mContext);
		mGridView.setAdapter(mAdapter);
		// Selection drives the large image. It relies on mCommendList already holding the position
		// the grid reports.
		mGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mAdapter.setSelected(position);
				mLargeIV.setTag(mCommendList.get(position));
				new AsyncLoadImgTask(mContext, mLargeIV).execute(mCommendList.get(position).getLargeDrawableUrl());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// Left on the first thumbnail jumps to the last one. Only that case returns true; other
		// keys get the grid's default handling.
		mGridView.setOnKeyListener(new OnKeyListener() {//从第一个往左一下跳到最后一个
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isKeyLeft = false;
				if(mGridView.getSelectedItemPosition()==0 && keyCode==KeyEvent.KEYCODE_DPAD_LEFT && event.getAction()==KeyEvent.ACTION_DOWN){
					mGridView.setSelection(mGridView.getCount()-1);
					isKeyLeft = true;
				}
				return isKeyLeft;
			}
		});
		mGridView.setOnFocusChangeListener(focusChangeListener);
		mLargeIV.setOnFocusChangeListener(focusChangeListener);
		
	}
	
	
	/**设置主图可获取焦点**/
	public void setLargeImgFocusable(boolean focusable){
		if(mLargeIV!=null){
			mLargeIV.setFocusable(focusable);
		}
	}
	/**
	 * 设置缩略图的点击事件
	 * @param clickListener
	 */
	public void setOnThumbnailClickListener(AdapterView.OnItemClickListener clickListener){
		mGridView.setOnItemClickListener(clickListener);
	}
	
	/**
	 * 主图的点击事件,放大
	 * @param onClickListener
	 */
	public void setOnLargeImgClickListener(OnClickListener onClickListener){
		mLargeIV.setOnClickListener(onClickListener);
	}
	/**
	 * 设置主图获得焦点时的回调
	 * @param onLargeImgChosenListener
	 */
	public void setOnLargeImgChooseListener(OnLargeImgChosenListener onLargeImgChosenListener){
		this.largeImgChosenListener = onLargeImgChosenListener;
	}
	
	/**
	 * Scales the displayed image to the large view's current size, so the result matches what is
	 * on screen. Returns null when no image is set yet.
	 */
	public Drawable getLargeImage(){
		Drawable srcD = mLargeIV.getDrawable();
		if(srcD==null){
			return null;
		}else{
			Bitmap b = AndroidUtils.drawable2Bitmap(srcD);
			Bitmap dstB = Bitmap.createScaledBitmap(b, mLargeIV.getWidth(), mLargeIV.getHeight(), true);
			BitmapDrawable drawable = new BitmapDrawable(dstB);
			return drawable;
		}
	}
	
	/**
	 * Screen coordinates of the large image's top-left corner, as x then y.
	 */
	public int[] getLargeImageLoc(){
		int[] location = new int[2];
		mLargeIV.getLocationOnScreen(location);
		return location;
	}
	
	
	public boolean isAutoChange() {
		return isAutoChange;
	}
	public void setDelayTime(int delay){
		this.delayTime = delay;
	}
	public void setAlhpaColorValue(int color){
		this.alphaColorValue = color;
	}
	public void setAlphaColorPadding(int left,int top,int right,int bottom){
		this.alphaPaddingLeft = left;
		this.alphaPaddingTop = top;
		this.alphaPaddingRight = right;
		this.alphaPaddingBottom = bottom;
	}
	
	
	/**
	 * Pending steps are removed first so a new list never runs two loops. A non-null list starts
	 * cycling at once.
	 */
	public void setCommendData(List<CommendObjInfo> list){
		mHandler.removeMessages(0);
		this.mCommendList = list;
		mAdapter.setData(mCommendList);
		if(list!=null){
			listLen = list.size();
			mHandler.sendEmptyMessage(0);
		}
	}
	/**
	 * Restarts cycling after reattachment, because onDetachedFromWindow removed all pending steps.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(isAutoChange && listLen>0){
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessage(0);
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeMessages(0);
		super.onDetachedFromWindow();
	}
	public int getLargeImgWidth(){
		return mLargeIV.getWidth();
	}
	public int getLargeImgHeight(){
		return mLargeIV.getHeight();
	}
	public ImageView getLargeIV(){
		return this.mLargeIV;
	}
	/**根据指定位置获取实体**/
	public CommendObjInfo getCommendData(int position){
		if(mCommendList!=null && mCommendList.size()>position){
			return mCommendList.get(position);
		}else{
			return null;
		}
	}
	
	/**
	 * selectedPos -1 means no thumbnail is marked yet.
	 */
	class GridViewAdapter extends BaseAdapter{
		private Context mContext;
		private List<CommendObjInfo> data;
		private int selectedPos = -1;
		public GridViewAdapter(Context mContext){
			this.mContext = mContext;
		}
		public GridViewAdapter(Context mContext,List<CommendObjInfo>data){
			this.mContext = mContext;
			this.data = data;
		}
		@Override
		public int getCount() {
			return data!=null ? data.size() : 0;
		}
		@Override
		public Object getItem(int position) {
			return data.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		public void setData(List<CommendObjInfo> list){
			if(data!=null){
				data.clear();
			}
			this.data = list;
			notifyDataSetChanged();
		}
		/**
		 * Rebinding every row lets getView start the animation on the selected tile and cancel it
		 * on the others.
		 */
		public void setSelected(int position){
			selectedPos = position;
			notifyDataSetChanged();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Inflates a row only when there is no recycled view, and caches the tile in the tag
			// so reuse skips findViewById.
			if(convertView==null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_commend_gv, null);
				holder = new ViewHolder();
				holder.mView = (ImageAlphaAnimView)convertView.findViewById(R.id.gridview_item_iv);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			// Each bind starts a new background load of the thumbnail URL, including when a
			// recycled view is rebound.
			holder.mView.setImgDrawable(data.get(position).getSmallDrawableUrl());
			holder.mView.setAlphaColor(alphaColorValue);
			holder.mView.setAlphaImageViewPadding(alphaPaddingLeft, alphaPaddingTop, alphaPaddingRight, alphaPaddingBottom);
			
			if(selectedPos==position){
				holder.mView.startAnim();
			}else{
				holder.mView.cancelAnim();
			}
			return convertView;
		}
		class ViewHolder{
			ImageAlphaAnimView mView;
		}
	}
	
}
