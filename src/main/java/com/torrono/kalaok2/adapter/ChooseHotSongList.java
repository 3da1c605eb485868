/*
 * Shows hot song lists one page at a time, with the categories taken from the hot_music EPG. The
 * constructor and typePosChanged ask the application for that EPG. When its reply arrives it is
 * kept and saved as history, and the first group's metadata entry at mHoldTypePos then becomes a
 * paged program request. Each program reply is cached by program id, and getResponseObj finds it
 * again through the metadata value. The paging methods read that reply's page numbers to choose
 * the next request.
 */
package com.torrono.kalaok2.adapter;

import android.app.Activity;

import com.torrono.kalaok2.AppLog;
import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.request.RequestProgramGet;
import com.torrono.kalaok2.comm.https.response.ResponseEPGGet;
import com.torrono.kalaok2.comm.https.response.ResponseObject;
import com.torrono.kalaok2.comm.https.response.ResponseProgramGet;
import com.torrono.kalaok2.comm.model.EPG;
import com.torrono.kalaok2.comm.model.EpgMetadata;
import com.torrono.kalaok2.comm.model.EpgMetadataGroup;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.comm.model.PaginationBean;

import java.util.HashMap;

public class ChooseHotSongList extends ChooseSongList{

	private static final int PAGE_SIZE = 10;
	//请求存储，下次进来直接取
	private HashMap<String, ResponseProgramGet> m_group_program = new HashMap<String, ResponseProgramGet>();
	/**
	 * Null until an EPG reply arrives; while it is null, typePosChanged asks for the EPG again
	 * instead of requesting songs.
	 */
	private EPG m_epg;
	/**
	 * Taken once from the EPG's first group and kept after that.
	 */
	private EpgMetadataGroup m_grp_music;
	
	
	public ChooseHotSongList(Activity con,RefreshCallback back, int typePos){
		super(con , back , typePos );
		((KLOkApplication)mContext.getApplication()).requestEPG("hot_music");//请求当前热门歌单的EPG内容
	}
	
	@Override
	public void typePosChanged(int typePos ,int q_current) {
		mHoldTypePos = typePos;
		if(m_epg == null)
			((KLOkApplication)mContext.getApplication()).requestEPG("hot_music");//请求当前热门歌单的EPG内容
		else
			loadHot(1);
			
	}
	

	@Override
	public void onResponseEvent(int what, ResponseObject rsp, Object tag) {
		super.onResponseEvent(what, rsp, tag);
		// A non-zero code only logs the server text; nothing is cached and the list is not
		// refreshed.
		if (rsp.m_i_code != 0) {
			AppLog.err(mContext, rsp.m_s_text);
		} else
			switch (what) {
			case OttKalaokProtocol.CMD_EPG_GET:
				if (((ResponseEPGGet) rsp).m_epg != null) {
					m_epg = ((ResponseEPGGet) rsp).m_epg;
					
					// 更新历史EPG数据
					HomeModel.setHistoryEPG("hot_music",
							((ResponseEPGGet) rsp).m_epg);

					loadHot(1);
				}
				break;
			case OttKalaokProtocol.CMD_PROGRAM_GET:
				ResponseProgramGet rspNew = (ResponseProgramGet) rsp;
				// Stored under the id as text, e.g. id 42 under "42", which getResponseObj matches
				// against the metadata value.
				String listID = rspNew.m_program.m_i_id + "";
				m_group_program.put(listID, rspNew);
				if(refreshCallback!=null){
					Object[] obj = {0};
					refreshCallback.refreshList(obj);
				}
				break;
					
			default:
				break;
			}
	}

	/**
	 * 加载内容
	 */
	private void loadHot(int q_current) {
		// An EPG with no groups leaves this null, and getProgramSong then sends nothing.
		if (m_grp_music == null && m_epg.m_groupList.length > 0)
			m_grp_music = m_epg.m_groupList[0];
		getProgramSong(mHoldTypePos,q_current);
	}
	/**
	 * 请求热门歌单(作为热门点歌列表实现)
	 */

	private void getProgramSong(int categoryIndex,int q_current) {
		// A request is sent only for an index inside the metadata list whose entry has type
		// "program" in any case and a non-empty value; that value is parsed as the program id.
		if (m_grp_music != null && m_grp_music.m_metadataList != null
				&& m_grp_music.m_metadataList.length > categoryIndex) {
			EpgMetadata meta = m_grp_music.m_metadataList[categoryIndex];
			// 获取歌单类型数据
			if (meta != null
					&& "program"
							.equalsIgnoreCase(meta.m_s_type)
					&& meta.m_s_value != null && meta.m_s_value.length() != 0) {
				int code = Integer.parseInt(meta.m_s_value);
				RequestProgramGet req = new RequestProgramGet();
				req.m_i_id = code;
				req.m_b_pageable = true;
				req.m_i_current = q_current;
				req.m_i_pageSize = PAGE_SIZE;
				((KLOkApplication)mContext.getApplication()).post(
						OttKalaokProtocol.CMD_PROGRAM_GET, req);
			}
		}
	}


	@Override
	public PaginationBean<Object> getAlbumSongList() {
		return null;
	}

	@Override
	public ResponseObject getResponseObj(int typePos) {
		mHoldTypePos = typePos;
		// Returns null until the EPG group is loaded, typePos is inside its metadata list and that
		// category's first page has arrived. It also overwrites mHoldTypePos.
		if (m_grp_music == null || m_grp_music.m_metadataList == null
				|| typePos < 0 || typePos >= m_grp_music.m_metadataList.length
				|| m_grp_music.m_metadataList[typePos] == null)
			return null;
		EpgMetadata meta =m_grp_music.m_metadataList[typePos];
		return m_group_program.get(meta.m_s_value);
	}


	@Override
	public void onExceptionEvent(int what, Exception e, Object tag) {
		super.onExceptionEvent(what, e, tag);
	}


	@Override
	public void prePage() {
		ResponseProgramGet get= (ResponseProgramGet) getResponseObj(mHoldTypePos);		
		if(get == null)
			return;
		// Page 1 wraps to the last page: current 1 of 4 requests page 4.
		if(get.m_pb.m_i_current>1){
			int page = get.m_pb.m_i_current - 1;
			loadHot(page);
		}else{
			int page = get.m_pb.m_i_pageCount;
			loadHot(page);
		}
	}


	@Override
	public void nextPage() {
		ResponseProgramGet get= (ResponseProgramGet) getResponseObj(mHoldTypePos);
		if(get == null)
			return;
		// The last page wraps to page 1: current 4 of 4 requests page 1.
		if(get.m_pb.m_i_current<get.m_pb.m_i_pageCount){
			int page = get.m_pb.m_i_current+1;
			loadHot(page);
		}else{
			loadHot(1);
		}		
	}


	@Override
	public void goPage(int page) {
		ResponseProgramGet get= (ResponseProgramGet) getResponseObj(mHoldTypePos);
		if(get == null)
			return;
		// Clamped to 1..pageCount, so 9 with 4 pages becomes 4; the page already shown is not
		// requested again.
		if(page<1)page=1;
		if(page>get.m_pb.m_i_pageCount)page=get.m_pb.m_i_pageCount;
		if(page != get.m_pb.m_i_current)
			loadHot(page);
	}

}
