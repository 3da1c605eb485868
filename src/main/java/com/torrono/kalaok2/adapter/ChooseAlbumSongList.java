/*
 * Loads the songs of one album, or its newest or hottest songs, chosen by the type position
 * mHoldTypePos (0 album, 1 new, 2 hot), and pages through them. Requests go out through the
 * application's post, and answers come back to onResponseEvent, which picks one of three paging
 * modes. A program id found in the album metadata switches to server paging of program songs, an
 * album without one is paged locally from its metadata list, and new or hot lists are cached per
 * type and paged by asking again. prePage, nextPage and goPage branch on the same modes, and each
 * answer calls refreshCallback with 1.
 */
package com.torrono.kalaok2.adapter;

import android.app.Activity;

import com.torrono.kalaok2.AppLog;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.request.RequestEPGGet;
import com.torrono.kalaok2.comm.https.request.RequestPYHot;
import com.torrono.kalaok2.comm.https.request.RequestPYNew;
import com.torrono.kalaok2.comm.https.response.ResponseEPGGet;
import com.torrono.kalaok2.comm.https.response.ResponseObject;
import com.torrono.kalaok2.comm.https.response.ResponseProgramGet;
import com.torrono.kalaok2.comm.https.response.ResponseSongList;
import com.torrono.kalaok2.comm.model.EpgMetadata;
import com.torrono.kalaok2.comm.model.EpgMetadataGroup;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.comm.model.PaginationBean;
import com.torrono.kalaok2.comm.model.ProgramSong;

import java.util.HashMap;

public class ChooseAlbumSongList extends ChooseSongList {

	/**
	 * Cached new and hot answers, keyed by the type position sent as the request tag.
	 */
	private HashMap<Integer, ResponseSongList> m_group_program;

	/**
	 * Nonzero selects server paging of program songs; set from the album metadata and reset to 0
	 * by new or hot answers.
	 */
	private int mProgramId;
	private ProgramSong[] mProgramList;

	/**
	 * Album songs paged locally when there is no program id; null in program mode.
	 */
	private EpgMetadata[] albumSongList;
	/**
	 * True after an album answer and false after a new or hot answer; used only when mProgramId is
	 * 0.
	 */
	private boolean isAlbum;
	private String epgCode = "";
	private String albumKey = "";
	private KLOkApplication application;

	private PaginationBean<Object> albumSongData;
	private int pageCount;
	private int pageSize = 10;
	/**
	 * One-based page used by both the local and the program modes.
	 */
	private int curPage = 1;

	public ChooseAlbumSongList() {
		application = (KLOkApplication) mContext.getApplication();
		m_group_program = new HashMap<Integer, ResponseSongList>();
		albumSongData = new PaginationBean<Object>();
	}

	public ChooseAlbumSongList(Activity con, RefreshCallback back, int typePos) {
		super(con, back, typePos);
		m_group_program = new HashMap<Integer, ResponseSongList>();
		albumSongData = new PaginationBean<Object>();
		application = (KLOkApplication) mContext.getApplication();

		// Starts loading at once for the given type; the answer arrives later in onResponseEvent.
		request(1);
	}

	public ChooseAlbumSongList(Activity con, RefreshCallback back, int typePos, String epgCode) {
		super(con, back, typePos);
		this.epgCode = epgCode;
		m_group_program = new HashMap<Integer, ResponseSongList>();
		albumSongData = new PaginationBean<Object>();
		application = (KLOkApplication) mContext.getApplication();

		request(1);
	}

	private void request(int pageCode) {
		switch (mHoldTypePos) {
		case 0:
			requestSong(mHoldTypePos);
			break;
		case 1:
			requestNew(epgCode, pageCode);
			break;
		case 2:
			requestHot(epgCode, pageCode);
			break;
		default:
			break;
		}
	}

	/**
	 * The hot list is requested by player code only, tagged with the type position so the answer
	 * is cached under it.
	 */
	private void requestHot(String playerCode, int pageCode) {
		KLOkApplication application = (KLOkApplication) mContext.getApplication();

		RequestPYHot req = new RequestPYHot();
		req.playerCode = playerCode;

		application.post(OttKalaokProtocol.CMD_PY_HOT, req, mHoldTypePos);
	}

	private void requestNew(String playerCode, int pageCode) {
		KLOkApplication application = (KLOkApplication) mContext.getApplication();

		RequestPYNew req = new RequestPYNew();
		req.userid = application.getModel().getUserId(mContext);
		req.playerCode = playerCode;

		application.post(OttKalaokProtocol.CMD_PY_NEW, req, mHoldTypePos);

	}

	public void setAlbumKey(String key) {
		// epgCode is the code every request type sends, so setting the key changes what later
		// requests load.
		this.epgCode = key;
		this.albumKey = key;
	}

	private void requestSong(Object tag) {
		RequestEPGGet req = new RequestEPGGet();
		req.m_costProperty = application.getModel().mCostProperty;
		req.m_s_code = epgCode;
		req.m_b_fetchChildren = false;

		application.post(OttKalaokProtocol.CMD_EPG_GET, req, tag);
	}

	@Override
	public void typePosChanged(int typePos, int pageCode) {
		mHoldTypePos = typePos;
		request(pageCode);
	}

	@Override
	public void prePage() {
		// Program mode: move curPage with wrap-around (page 1 goes back to pageCount) and ask the
		// server for it; the answer overwrites curPage again.
		if (mProgramId != 0) {
			curPage--;
			if (curPage < 1) {
				curPage = pageCount;
			}
			application.requestProgramSong(mProgramId, curPage);
		} else if (isAlbum) {
			if (refreshCallback != null) {
				Object[] obj = new Object[1];
				obj[0] = 1;
				curPage--;

				if (curPage < 1) {
					curPage = pageCount;
				}

				refreshCallback.refreshList(obj);
			}
		} else {

			// Does nothing until a response for the current type is cached; going back from page 1
			// wraps to the last page.
			ResponseSongList get = (ResponseSongList) getResponseObj(mHoldTypePos);
			if (get == null) return;
			if (get.m_pb.m_i_current > 1) {
				int page = get.m_pb.m_i_current - 1;
				request(page);
			} else {
				int page = get.m_pb.m_i_pageCount;
				request(page);
			}
		}
	}

	@Override
	public void nextPage() {
		if (mProgramId != 0) {
			// Wraps past the last page to 1, e.g. page 3 of 3 goes to 1.
			curPage++;
			if (curPage > pageCount) {
				curPage = 1;
			}
			application.requestProgramSong(mProgramId, curPage);
		} else if (isAlbum) {
			if (refreshCallback != null) {
				Object[] obj = new Object[1];
				obj[0] = 1;
				curPage++;

				if (curPage > pageCount) {
					curPage = 1;
				}

				refreshCallback.refreshList(obj);
			}
		} else {
			ResponseSongList get = (ResponseSongList) getResponseObj(mHoldTypePos);
			if (get == null) return;
			if (get.m_pb.m_i_current < get.m_pb.m_i_pageCount) {
				int page = get.m_pb.m_i_current + 1;
				request(page);
			} else {
				request(1);
			}
		}
	}

	@Override
	public void goPage(int page) {
		if (mProgramId != 0) {
			// Clamps to 1..pageCount and requests only a different page; curPage changes when the
			// answer arrives.
			if (page < 1) {
				page = 1;
			}

			if (page > pageCount) {
				page = pageCount;
			}

			if (page != curPage) {
				application.requestProgramSong(mProgramId, page);
			}
		} else if (isAlbum) {
			if (refreshCallback != null) {
				Object[] obj = new Object[1];
				obj[0] = 1;
				curPage = page;

				if (curPage > pageCount) {
					curPage = pageCount;
				} else if (curPage < 1) {
					curPage = 1;
				}

				refreshCallback.refreshList(obj);
			}
		} else {
			ResponseSongList get = (ResponseSongList) getResponseObj(mHoldTypePos);
			if (get == null) return;
			// Clamps to the server's page range and sends no request when the page is already
			// shown.
			if (page < 1) {
				page = 1;
			}

			if (page > get.m_pb.m_i_pageCount) {
				page = get.m_pb.m_i_pageCount;
			}

			if (page != get.m_pb.m_i_current) {
				request(page);
			}
		}
	}

	@Override
	public ResponseObject getResponseObj(int typePos) {
		// Also makes typePos the current type, so later paging acts on it.
		mHoldTypePos = typePos;
		return m_group_program.get(typePos);
	}

	@Override
	public void onResponseEvent(int what, ResponseObject rsp, Object tag) {
		super.onResponseEvent(what, rsp, tag);
		// A nonzero code logs the server text and changes no state.
		if (rsp.m_i_code != 0) {
			AppLog.err(mContext, rsp.m_s_text);
		} else {
			switch (what) {
			case OttKalaokProtocol.CMD_EPG_GET:
				isAlbum = true;

				ResponseEPGGet rspEPG = (ResponseEPGGet) rsp;
				int program_id = application.getEPGProgramId(rspEPG.m_epg);
				System.out.println("epg_code---> " + program_id);
				mProgramId = program_id;
				if (program_id != 0) {
					this.albumSongList = null;
					application.requestProgramSong(program_id, curPage);
				} else {
					EpgMetadataGroup[] epgs = rspEPG.m_epg.m_groupList;
					// Songs come from the first group of the album; pageCount is the ceiling of
					// songs / 10, e.g. 23 songs give 3 pages, while curPage keeps its earlier
					// value.
					this.albumSongList = epgs[0].m_metadataList;
					pageCount = (int) Math.ceil(albumSongList.length * 1.0 / pageSize);

					if (refreshCallback != null) {
						Object[] obj = new Object[1];
						obj[0] = 1;
						refreshCallback.refreshList(obj);
					}
				}

				break;
			case OttKalaokProtocol.CMD_SONG_LIST_BY_PINYIN:
			case OttKalaokProtocol.CMD_PY_NEW:
			case OttKalaokProtocol.CMD_PY_HOT:
				isAlbum = false;
				mProgramId = 0;
				ResponseSongList rspNew = (ResponseSongList) rsp;
				// tag is the Integer type position given to post by the request methods.
				m_group_program.put((Integer) tag, rspNew);

				if (refreshCallback != null) {
					Object[] obj = new Object[1];
					obj[0] = 1;
					refreshCallback.refreshList(obj);
				}
				break;

			case OttKalaokProtocol.CMD_PROGRAM_GET:
				ResponseProgramGet programGet = (ResponseProgramGet) rsp;
				mProgramList = programGet.m_pb.m_dataList;
				// The server's paging replaces the local counters.
				curPage = programGet.m_pb.m_i_current;
				pageCount = programGet.m_pb.m_i_pageCount;
				if (refreshCallback != null) {
					Object[] obj = new Object[1];
					obj[0] = 1;
					refreshCallback.refreshList(obj);
				}

				break;

			default:
				break;
			}
		}
	}

	public String getAlbumKey() {
		return albumKey;
	}

	@Override
	public PaginationBean<Object> getAlbumSongList() {
		if (albumSongData == null) {
			albumSongData = new PaginationBean<Object>();
		}

		// Cuts the current page from the album list, or from the program page when there is no
		// album list; e.g. a 10-song program page with curPage 3 has at most 1 page of 10, so it
		// is returned whole.
		Object[] datas = dataPage((albumSongList == null? mProgramList : albumSongList), pageSize, curPage);
		if (albumSongList != null) {
			albumSongData.m_dataList = datas;
		} else {
			albumSongData.m_dataList = datas;
		}

		albumSongData.m_i_current = curPage;
		albumSongData.m_i_pageCount = pageCount;
		albumSongData.m_i_pageSize = pageSize;

		return albumSongData;
	}

	/**
	 * Returns null for a null or empty source and clamps pageCode to 1..ceil(length / pageSize);
	 * e.g. 23 items, size 10, page 3 give start 20 and length 3. pageSize must be positive.
	 */
	public Object[] dataPage(Object[] src, final int pageSize, int pageCode) {
		Object[] array = null;
		if (src == null || src.length <= 0) {
			return array;
		}

		if (pageCode < 1) {
			pageCode = 1;
		}

		int most = (int) Math.ceil(src.length * 1.0 / pageSize);
		if (pageCode > most) {
			pageCode = most;
		}

		int start = (pageCode - 1) * pageSize;
		int len = start + pageSize <= src.length ? pageSize: src.length - start;
		array = new Object[len];
		for (int i = 0; i < len; i++) {
			array[i] = src[start + i];
		}

		return array;
	}
}
