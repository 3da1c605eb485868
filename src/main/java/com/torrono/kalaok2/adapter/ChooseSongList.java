package com.torrono.kalaok2.adapter;

import android.app.Activity;
import android.widget.Toast;

import com.torrono.kalaok2.AppLog;
import com.torrono.kalaok2.comm.https.OnHttpEventListener;
import com.torrono.kalaok2.comm.https.response.ResponseObject;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.comm.model.PaginationBean;

/**
 * Base for the song-list adapters. It holds the activity, the selected category and the refresh
 * callback, while subclasses cache responses and do the paging.
 */
public abstract class ChooseSongList implements OnHttpEventListener {
	protected Activity mContext ;
	protected int mHoldTypePos ;
	protected RefreshCallback refreshCallback;
	
	
	/**
	 * Fields stay null here, so onResponseEvent would throw at runOnUiThread.
	 */
	public ChooseSongList(){
		
	}
	
	public ChooseSongList(Activity con,RefreshCallback back, int typePos){
		mHoldTypePos =typePos;
		mContext = con;
		refreshCallback = back;
	}
	/**
	 * 切换分类
	 * @param index 
	 * @param q_current 
	 */
	public abstract void typePosChanged(int index, int q_current);
	/**
	 * 上一页
	 */
	public abstract void prePage();
	/**
	 * 下一页
	 */
	public abstract void nextPage();
	/**
	 * 跳转
	 */
	public abstract void goPage(int index) ;
	/**
	 * 获取要展示的PaginationBean
	 * @return
	 */
	public abstract PaginationBean<Object> getAlbumSongList();

	public abstract ResponseObject getResponseObj(int typePos);
	
	@Override
	public void onResponseEvent(final int what, final ResponseObject rsp,
			Object tag) {
		// 8: 收藏, 9: 取消收藏
		switch (what) {
		case OttKalaokProtocol.CMD_FAV_ADD:
		case OttKalaokProtocol.CMD_FAV_REMOVE:
			// Favourite responses refresh the list with -1 even when m_i_code reports an error.
			if (rsp.m_i_code != 0) {
				AppLog.err(mContext, rsp.m_s_text);
			}
			if(refreshCallback!=null){
				Object[] obj = {-1};
				refreshCallback.refreshList(obj);
			}
			break;
		default:
				break;
		}
		// Toasts must be shown on the UI thread. The message is shown only when m_i_code
		// is 0, and other codes post a Runnable that does nothing.
		mContext.runOnUiThread(new Runnable() {

			public void run() {
				if(what == OttKalaokProtocol.CMD_FAV_ADD && rsp.m_i_code == 0){
					Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT)
					.show();
				}else if(what == OttKalaokProtocol.CMD_FAV_REMOVE && rsp.m_i_code == 0) {
					Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT)
					.show();
				}				
			}
		});				
	}
	
	/**
	 * Exceptions are ignored unless a subclass overrides this.
	 */
	@Override
	public void onExceptionEvent(int what, Exception e, Object tag) {
		
	}
	
	public static interface RefreshCallback{
		/**
		 * 请求回调通知和强制刷新列表
		 * 
		 * @param what 
		 * 		int 
		 * 		-1只刷新列表 
		 * 		0 热门  
		 * 		1 拼音查询
		 * 		2 歌手查询
		 */
		void refreshList(Object... what);
	}
}
