/*
 * Pages through singer lists by category and shows one singer's songs. requestStar posts a
 * singer-list request with the category's type and the search key, tagged with the category index,
 * and onResponseEvent caches the reply in mDatalist under that index. requestSong posts a song
 * request for mStarID, tagged with that code, and its reply is cached in mSongList. mStarID
 * switches the mode: when it is non-empty getResponseObj returns that singer's songs, and
 * requestStar clears it to go back to the singer list.
 */
package com.torrono.kalaok2.adapter;

import android.app.Activity;

import com.torrono.kalaok2.AppLog;
import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.request.RequestPlayerListByPinyin;
import com.torrono.kalaok2.comm.https.request.RequestSongListByPlayer;
import com.torrono.kalaok2.comm.https.response.ResponseObject;
import com.torrono.kalaok2.comm.https.response.ResponsePlayerList;
import com.torrono.kalaok2.comm.https.response.ResponseSongList;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.comm.model.PaginationBean;
import com.torrono.kalaok2.util.constant.HomeConstant;

import java.util.HashMap;

/**
 * 读取歌星的秀场列表，包含热门歌曲内容
 *
 */
public class ChooseStarSongList extends ChooseSongList{

	//请求存储，热门和拼音搜索都用，按歌手分类存储
	private HashMap<Integer, ResponsePlayerList> mDatalist = new HashMap<Integer, ResponsePlayerList>();
	/**
	 * Song replies keyed by singer code; only the first page of 10 songs is requested.
	 */
	private HashMap<String, ResponseSongList> mSongList = new HashMap<String, ResponseSongList>();
	private String mSearchKey = "";
	/**
	 * Empty while singer lists are shown; a singer code here makes getResponseObj return that
	 * singer's songs.
	 */
	private String mStarID="";
	
	public ChooseStarSongList(Activity con,RefreshCallback back
			, int typePos ){
		super(con,back,typePos);
		requestStar(1);
	}
	
	public ChooseStarSongList(Activity con,RefreshCallback back
			, int typePos , String searchKey ){
		super(con,back,typePos);
		// A null key is kept as an empty string. Nothing is requested here, so data arrives only
		// after typePosChanged, searchSinger or requestStar.
		mSearchKey = searchKey==null?"":searchKey;
	}
	
	public ChooseStarSongList(Activity con,RefreshCallback back
			, String starID ){
		// Category 0 (all singers) is used, and only this singer's songs are requested.
		super(con,back,0	);
		mStarID=starID;
		requestSong(1);
	}
	
	
	private void requestStar(String source,String type ,int q_current , String searchKey,Object tag) {
		KLOkApplication application = (KLOkApplication)mContext.getApplication();
		RequestPlayerListByPinyin req = new RequestPlayerListByPinyin();
		req.m_costProperty = application.getModel().mCostProperty;
		req.m_s_source = source;
		req.m_s_type = type;
		req.m_i_current = q_current;
		req.m_i_pageSize = HomeConstant.STAR_PAGE_SIZE;//一页8个歌手头像.
		req.m_s_pinyin = searchKey;
		req.m_b_addSearchLog = false;
		req.m_s_userid = application.getModel().getUserId(mContext);
		application.post(OttKalaokProtocol.CMD_PLAYER_LIST, req, tag);
	}
	
	/**
	 * 主动去搜索歌手内容
	 * @param starCode
	 */
	public void searchSong(String starCode){
		mStarID = starCode;
		requestSong(1);
	}
	
	/**
	 * 请求歌星秀场--目前只显示热门点歌
	 */
	private void requestSong(int q_current) {
		KLOkApplication application = (KLOkApplication)mContext.getApplication();
		RequestSongListByPlayer req = new RequestSongListByPlayer();
		req.m_costProperty = application.getModel().mCostProperty;
		req.m_s_playerCode = mStarID;
		req.m_i_current = 1;//自动强制第一页
		req.m_i_pageSize = 10; //10首歌推荐。
		// The singer code is the tag, so the reply is stored under the code that was asked for
		// even if mStarID has changed since.
		application.post(OttKalaokProtocol.CMD_SONG_LIST_BY_PLAYER, req ,mStarID);
	}

	@Override
	public void typePosChanged(int typePos,int q_current) {
		mHoldTypePos=typePos;
		mSearchKey = "";
		requestStar(q_current);
	}
	
	public void searchSinger(int singerType,String searchKey ,int q_current){
		mHoldTypePos = singerType;
		mSearchKey = searchKey;
		requestStar(q_current);
	}
	
	/**
	 * 请求歌星数据  
	 * @param q_current
	 */
	public void requestStar(int q_current){
		// Clearing the singer code puts getResponseObj back on the singer list for this category.
		mStarID="";
		String type="";
		// Indexes outside 0..3 keep the empty type, the same as "all".
		switch(mHoldTypePos){
		case 0:
			type="";//全部
			break;
		case 1:
			type="male";//男歌手
			break;
		case 2:
			type="female";//女歌手
			break;
		case 3:
			type="group";//组合
			break;
		}
		requestStar("hot_music",type,q_current,mSearchKey,mHoldTypePos);
	}

	@Override
	public void prePage() {
		ResponsePlayerList get= (ResponsePlayerList) getResponseObj(mHoldTypePos);		
		// Page 1 wraps to the last page: current 1 of 6 requests page 6.
		if(get.m_pb.m_i_current>1){
			int page = get.m_pb.m_i_current - 1;
			requestStar(page);
		}else{
			int page = get.m_pb.m_i_pageCount;
			requestStar(page);
		}
	}

	@Override
	public void nextPage() {
		ResponsePlayerList get= (ResponsePlayerList) getResponseObj(mHoldTypePos);
		if(get.m_pb.m_i_current<get.m_pb.m_i_pageCount){
			int page = get.m_pb.m_i_current+1;
			requestStar(page);
		}else{
			requestStar(1);
		}		
	}

	@Override
	public void goPage(int page) {
		ResponsePlayerList get= (ResponsePlayerList) getResponseObj(mHoldTypePos);
		// Clamped to 1..pageCount, e.g. 0 becomes 1; the page already shown is not requested
		// again.
		if(page<1)page=1;
		if(page>get.m_pb.m_i_pageCount)page=get.m_pb.m_i_pageCount;
		if(page != get.m_pb.m_i_current)
			requestStar(page);
	}

	@Override
	public void onResponseEvent(int what, ResponseObject rsp, Object tag) {
		super.onResponseEvent(what, rsp, tag);
		if (rsp.m_i_code != 0) {
			AppLog.err(mContext, rsp.m_s_text);
		} else
			switch (what) {
			case OttKalaokProtocol.CMD_PLAYER_LIST:
				ResponsePlayerList rspPlayer = (ResponsePlayerList) rsp;
				mDatalist.put((Integer) tag, rspPlayer);	
				if(refreshCallback!=null){
					// 2 tells the callback that a singer result is ready.
					Object[] obj = {2};
					refreshCallback.refreshList(obj);
				}
				break;
			case OttKalaokProtocol.CMD_SONG_LIST_BY_PLAYER:
				ResponseSongList rspSong = (ResponseSongList) rsp;
				// Stored under the singer code sent with the request, carried in the tag.
				mSongList.put((String) tag, rspSong);
				if(refreshCallback!=null){
					Object[] obj = {2};
					refreshCallback.refreshList(obj);
				}
				break;
			default:
				break;
			}
	}

	@Override
	public void onExceptionEvent(int what, Exception e, Object tag) {
		
	}

	@Override
	public PaginationBean<Object> getAlbumSongList() {
		return null;
	}

	@Override
	public ResponseObject getResponseObj(int typePos) {
		ResponseObject obj=null;
		// In song mode mHoldTypePos stays as it is. In list mode it is set to typePos, and the
		// result is null until that category's first reply arrives.
		if(!mStarID.equals("")){
			obj = mSongList.get(mStarID);
		}else{
			mHoldTypePos=typePos;
			ResponsePlayerList res = mDatalist.get(typePos);
			obj = res;
		}
		return obj;
	}
	
	public String getStarID() {
		return mStarID;
	}
	
	public String getSearchKey() {
		return mSearchKey;
	}
}
