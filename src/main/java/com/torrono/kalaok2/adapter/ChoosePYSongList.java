/*
 * Loads pinyin-filtered song lists for three categories: hot requests (0), newest releases (1) and
 * hot songs (2), with mHoldTypePos choosing what request() sends. Every request is posted with the
 * category index as its tag, and onResponseEvent stores the reply in m_group_program under that
 * tag, so each category keeps its own latest page. getResponseObj returns that cached reply, and
 * the paging methods read its page numbers to decide which page to ask for next. The search key
 * filters all three requests; in category 0 with fromPlayer set it is sent as a singer code
 * instead.
 */
package com.torrono.kalaok2.adapter;

import android.app.Activity;

import com.torrono.kalaok2.AppLog;
import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.request.RequestPYHot;
import com.torrono.kalaok2.comm.https.request.RequestPYNew;
import com.torrono.kalaok2.comm.https.request.RequestPlayerListByPinyin;
import com.torrono.kalaok2.comm.https.request.RequestSongListByPlayer;
import com.torrono.kalaok2.comm.https.response.ResponseObject;
import com.torrono.kalaok2.comm.https.response.ResponseSongList;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.comm.model.PaginationBean;
import com.torrono.kalaok2.util.constant.HomeConstant;

import java.util.HashMap;

public class ChoosePYSongList extends ChooseSongList{

	/**
	 * Empty string until a key is given; typePosChanged clears it again.
	 */
	private String mSearchKey = "";
	//请求存储，next 和pre用，按分类位置存储
	private HashMap<Integer, ResponseSongList> m_group_program = new HashMap<Integer, ResponseSongList>();
	private  boolean fromPlayer = false;/*用于判断是否
		是不是从播放界面过来的,从播放界面过来只显示热门里面*/
	
	public boolean isFromPlayer() {
		return fromPlayer;
	}

	public void setFromPlayer(boolean fromPlayer) {
		this.fromPlayer = fromPlayer;
	}

	public ChoosePYSongList(Activity con,RefreshCallback back, int typePos , String searchKey,boolean fromPlayer ){
		super(con,back,typePos);
		this.fromPlayer = fromPlayer;
		this.mSearchKey = searchKey;
		// The first page for the starting category is requested at once.
		request(1);
	}
	
	
	public ChoosePYSongList(Activity con,RefreshCallback back, int typePos ,boolean fromPlayer){
		super(con,back,typePos);
		this.fromPlayer = fromPlayer;
		request(1);
	}
	
	private void request(int q_current){
		// Category indexes other than 0, 1 and 2 send no request.
		switch(mHoldTypePos){
			case 0: //热门点歌
				// From the player screen the search key is used as a singer code, e.g. key "abc"
				// asks for that singer's songs rather than a pinyin match.
				if(fromPlayer){
					requestSong(mSearchKey,q_current,mHoldTypePos);
				}else{
					requestSong("hot_music",q_current,mSearchKey,mHoldTypePos);
				}
				break;
			case 1://最新发布
				requestNew(mSearchKey,q_current);
				break;
			case 2://热门歌曲
				requestHot(mSearchKey,q_current);
				break;
		}
	}
	
	
	public ChoosePYSongList(){
		
	}
	
	/**
	 * 获取热门歌曲列表
	 */
	private void requestHot(String playerCode,int q_current) {
		KLOkApplication application = (KLOkApplication)mContext.getApplication();
		RequestPYHot req = new RequestPYHot();
		req.pinyin = playerCode;
		// This request carries only the pinyin, with the category index as the tag.
		application.post(OttKalaokProtocol.CMD_PY_HOT, req,mHoldTypePos);
	}

	/**
	 * 获取最新发布
	 */
	private void requestNew(String playerCode,int q_current) {
		KLOkApplication application = (KLOkApplication)mContext.getApplication();
		RequestPYNew req = new RequestPYNew();
		
		// The new-release request also carries the user id from the application model.
		req.userid = application.getModel().getUserId(mContext);
		
		req.pinyin = playerCode;

		application.post(OttKalaokProtocol.CMD_PY_NEW, req,mHoldTypePos);
	}
	
	public void setSearchKey(String searchKey) {
		mSearchKey = searchKey;
		// A new search always goes back to category 0 and page 1.
		mHoldTypePos = 0;
		request(1);
	}


	private void requestSong(String source,int q_current ,String searchKey,Object tag) {
		KLOkApplication application = (KLOkApplication)mContext.getApplication();
		RequestPlayerListByPinyin req = new RequestPlayerListByPinyin();
		req.m_costProperty = application.getModel().mCostProperty;
		req.m_s_source = source;
		req.m_i_current = q_current;
		req.m_i_pageSize = HomeConstant.EPG_PAGE_SIZE;
		req.m_s_pinyin = searchKey;
		req.m_b_addSearchLog = false;
		req.m_s_userid = application.getModel().getUserId(mContext);
		application.post(OttKalaokProtocol.CMD_SONG_LIST_BY_PINYIN, req, tag);
	}
	
	private void requestSong(String playerCode ,int q_current,Object tag) {
		KLOkApplication application = (KLOkApplication)mContext.getApplication();
		RequestSongListByPlayer req = new RequestSongListByPlayer();
		req.m_costProperty = application.getModel().mCostProperty;	
		req.m_s_playerCode = playerCode;
		req.m_i_current = q_current;
		req.m_i_pageSize = HomeConstant.EPG_PAGE_SIZE;
		application.post(OttKalaokProtocol.CMD_SONG_LIST_BY_PLAYER, req , tag);
	}
	
	
	@Override
	public void typePosChanged(int typePos ,int q_current) {
		mHoldTypePos = typePos;
		// Switching category drops the search key and restarts at page 1.
		mSearchKey="";
		request(1);
	}

	@Override
	public void prePage() {
		ResponseSongList get= (ResponseSongList) getResponseObj(mHoldTypePos);		
		if(get == null) return;
		// Page 1 wraps to the last page, e.g. current 1 of 3 requests page 3; request() sends it
		// for whatever category mHoldTypePos holds.
		if(get.m_pb.m_i_current>1){
			int page = get.m_pb.m_i_current - 1;
			request(page);
		}else{
			int page = get.m_pb.m_i_pageCount;
			request(page);
		}
	}

	@Override
	public void nextPage() {
		ResponseSongList get= (ResponseSongList) getResponseObj(mHoldTypePos);
		if(get == null) return;
		// The last page wraps to page 1: current 3 of 3 requests page 1.
		if(get.m_pb.m_i_current<get.m_pb.m_i_pageCount){
			int page = get.m_pb.m_i_current+1;
			request(page);
		}else{
			request(1);
		}		
	}

	@Override
	public void goPage(int page) {
		ResponseSongList get= (ResponseSongList) getResponseObj(mHoldTypePos);
		if(get == null) return;
		// Clamped to 1..pageCount, so 0 becomes 1 and 7 with 3 pages becomes 3; the page already
		// shown is not requested again.
		if(page<1)page=1;
		if(page>get.m_pb.m_i_pageCount)page=get.m_pb.m_i_pageCount;
		if(page != get.m_pb.m_i_current)
			request(page);
	}

	@Override
	public PaginationBean<Object> getAlbumSongList() {
		return null;
	}

	@Override
	public ResponseObject getResponseObj(int typePos) {
		mHoldTypePos = typePos;
		// Returns null until the category's first response has been stored. The paging methods
		// then do nothing.
		return m_group_program.get(typePos);
	}

	@Override
	public void onResponseEvent(int what, ResponseObject rsp, Object tag) {
		super.onResponseEvent(what, rsp, tag);
		if (rsp.m_i_code != 0) {
			AppLog.err(mContext, rsp.m_s_text);
		} else
			switch (what) {
			case OttKalaokProtocol.CMD_SONG_LIST_BY_PINYIN:
			case OttKalaokProtocol.CMD_PY_NEW:
			case OttKalaokProtocol.CMD_PY_HOT:
				ResponseSongList rspNew = (ResponseSongList) rsp;				
				//获取pinyinApi或pinyinHot的key为当前位置
				int size= (Integer) tag;
				m_group_program.put(size,rspNew);
				if(refreshCallback!=null){
					Object[] obj = {1};
					refreshCallback.refreshList(obj);					
				}
				break;
				
			case OttKalaokProtocol.CMD_SONG_LIST_BY_PLAYER:
				ResponseSongList rspSong = (ResponseSongList) rsp;
				// Singer-code replies share the same per-category slots, so they replace any
				// pinyin result stored for category 0.
				m_group_program.put((Integer)tag,rspSong);
				if(refreshCallback!=null){
					Object[] obj = {1};
					refreshCallback.refreshList(obj);
				}
				break;
			default:
				break;
			}
	}
	
	
	public String getSearchKey() {
		return mSearchKey;
	}
}
