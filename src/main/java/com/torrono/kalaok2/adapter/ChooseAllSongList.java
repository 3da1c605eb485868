/*
 * Requests song lists filtered by length, using the type position plus one as the length, and
 * pages through them by asking the server again. Each CMD_SONG_LIST_BY_LEN answer is cached under
 * its type position (the tag given to post) and reported to refreshCallback with 3. prePage,
 * nextPage and goPage read the cached answer for the current type and do nothing until one exists.
 */
package com.torrono.kalaok2.adapter;

import android.app.Activity;

import com.torrono.kalaok2.AppLog;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.request.RequestSongListByLen;
import com.torrono.kalaok2.comm.https.response.ResponseObject;
import com.torrono.kalaok2.comm.https.response.ResponseSongList;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.comm.model.PaginationBean;
import com.torrono.kalaok2.util.constant.HomeConstant;

import java.util.HashMap;

public class ChooseAllSongList extends ChooseSongList {

	private HashMap<Integer, ResponseSongList> m_group_program;

	public ChooseAllSongList(Activity con, RefreshCallback back, int typePos) {
		super(con, back, typePos);

		m_group_program = new HashMap<Integer, ResponseSongList>();

		// The first page of the starting type is requested on construction; the answer arrives in
		// onResponseEvent.
		requestAll(1);
	}

	private void requestAll(int pageCode) {
		KLOkApplication application = (KLOkApplication) mContext.getApplication();

		RequestSongListByLen req = new RequestSongListByLen();
		req.m_costProperty = application.getModel().mCostProperty;
		// Type position 0 asks for length 1, position 1 for length 2, and so on.
		req.m_i_length = mHoldTypePos + 1;
		req.m_i_current = pageCode;
		req.m_i_pageSize = HomeConstant.EPG_PAGE_SIZE;

		application.post(OttKalaokProtocol.CMD_SONG_LIST_BY_LEN, req, mHoldTypePos);
	}

	@Override
	public void typePosChanged(int typePos, int pageCode) {
		mHoldTypePos = typePos;
		// Always restarts at page 1 of the new type, whatever pageCode is passed.
		requestAll(1);
	}

	@Override
	public void prePage() {
		ResponseSongList get = (ResponseSongList) getResponseObj(mHoldTypePos);
		if (get == null) {
			return;
		}
		// From page 1 the previous page wraps to the last, e.g. with 5 pages it requests page 5.
		if (get.m_pb.m_i_current > 1) {
			int page = get.m_pb.m_i_current - 1;
			requestAll(page);
		} else {
			int page = get.m_pb.m_i_pageCount;
			requestAll(page);
		}
	}

	@Override
	public void nextPage() {
		ResponseSongList get = (ResponseSongList) getResponseObj(mHoldTypePos);
		if (get == null) {
			return;
		}
		// Past the last page the next page wraps to 1.
		if (get.m_pb.m_i_current < get.m_pb.m_i_pageCount) {
			int page = get.m_pb.m_i_current + 1;
			requestAll(page);
		} else {
			requestAll(1);
		}
	}

	@Override
	public void goPage(int page) {
		ResponseSongList get = (ResponseSongList) getResponseObj(mHoldTypePos);
		if (get == null) {
			return;
		}
		// Clamps to 1..pageCount and sends no request when that page is already shown.
		if (page < 1) {
			page = 1;
		}

		if (page > get.m_pb.m_i_pageCount) {
			page = get.m_pb.m_i_pageCount;
		}

		if (page != get.m_pb.m_i_current) {
			requestAll(page);
		}
	}

	@Override
	public ResponseObject getResponseObj(int typePos) {
		// Also makes typePos the current type for later paging.
		mHoldTypePos = typePos;
		return m_group_program.get(typePos);
	}

	@Override
	public void onResponseEvent(int what, ResponseObject rsp, Object tag) {
		super.onResponseEvent(what, rsp, tag);
		// A nonzero code logs the server text and leaves the cache unchanged.
		if (rsp.m_i_code != 0) {
			AppLog.err(mContext, rsp.m_s_text);
		} else {
			switch (what) {
			case OttKalaokProtocol.CMD_SONG_LIST_BY_LEN:
				ResponseSongList rspNew = (ResponseSongList) rsp;
				m_group_program.put((Integer) tag, rspNew);

				if (refreshCallback != null) {
					Object[] obj = new Object[1];
					obj[0] = 3;
					refreshCallback.refreshList(obj);
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public PaginationBean<Object> getAlbumSongList() {
		// Length lists have no album paging, so this is always null.
		return null;
	}
}
