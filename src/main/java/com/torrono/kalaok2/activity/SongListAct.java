/*
 * Drives a song-browsing screen whose left column selects a category index (0 to 5) and a
 * sub-type, and whose body shows either a song list, a singer grid or an album grid.
 * onClassSelected picks or reuses a ChooseSongList subclass for categories 0 to 3 and registers it
 * with the application as response listener. That list later calls mRefreshCallback, which posts
 * to mRefreshListView to turn the data into adapter contents and a "current/total" page label.
 * Categories 4 and 5 use no server paging: they read favourites or the play list from HomeModel
 * and page them locally through mCurPage. Favourites are reloaded by updateFavData, and onMessage
 * collects the three replies.
 */
package com.torrono.kalaok2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrono.kalaok2.AppLog;
import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.adapter.AlbumFavAdapter;
import com.torrono.kalaok2.adapter.ChooseAlbumSongList;
import com.torrono.kalaok2.adapter.ChooseAllSongList;
import com.torrono.kalaok2.adapter.ChooseHotSongList;
import com.torrono.kalaok2.adapter.ChoosePYSongList;
import com.torrono.kalaok2.adapter.ChooseSongList;
import com.torrono.kalaok2.adapter.ChooseStarSongList;
import com.torrono.kalaok2.adapter.SongGridViewAdapter;
import com.torrono.kalaok2.adapter.SongListViewAdapter;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.HttpRequest;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.comm.https.request.RequestFaoritesList;
import com.torrono.kalaok2.comm.https.response.ResponseEPGList;
import com.torrono.kalaok2.comm.https.response.ResponseObject;
import com.torrono.kalaok2.comm.https.response.ResponsePlayerList;
import com.torrono.kalaok2.comm.https.response.ResponseProgramGet;
import com.torrono.kalaok2.comm.https.response.ResponseSongList;
import com.torrono.kalaok2.comm.model.EpgMetadata;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.comm.model.PaginationBean;
import com.torrono.kalaok2.comm.model.ProgramSong;
import com.torrono.kalaok2.comm.model.SimpleEpg;
import com.torrono.kalaok2.comm.model.SimplePlayer;
import com.torrono.kalaok2.comm.model.SimpleSong;
import com.torrono.kalaok2.pojo.PlayList;
import com.torrono.kalaok2.util.AndroidUtils;
import com.torrono.kalaok2.util.AsyncLoadImage;
import com.torrono.kalaok2.util.constant.HomeConstant;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public class SongListAct extends SongListMainAct implements AsyncLoadImage.CallBack,
		OnHttpResponseListener {

	private static final String TAG = SongListAct.class.getCanonicalName();

	/**
	 * Sent as the first argument of every access-log request made in onClassSelected.
	 */
	private static String lastPos = HomeConstant.SOURCE_RECOMMEND_TAG[4][0];

	/**
	 * Hold the last applied category/sub-type pair so a repeated selection does not reload; -1
	 * means nothing applied yet, and several click handlers reset mHoldTypePos to -1 to force a
	 * reload.
	 */
	private int mHoldClassPos = -1;// 分类
	private int mHoldTypePos = -1;// 分类下布局

	// list高度
	private int mListViewHeight = -1;

	/**
	 * One-based page used only for locally paged categories (favourites and the play list);
	 * server-paged lists keep their own page inside the ChooseSongList instance.
	 */
	private int mCurPage = 1;

	/**
	 * The list whose paging methods the prev/next/go buttons call and whose data mRefreshCallback
	 * reads; it is replaced on every category switch.
	 */
	private ChooseSongList mCurChooseList;
	private ChoosePYSongList mChoosePYSongList;
	private ChooseStarSongList mChooseStarSongList;
	private ChooseHotSongList mChooseHotSongList;// 热门歌曲
	private ChooseAllSongList mChooseAllSongList;// 全部歌曲
	private ChooseAlbumSongList mAlbumSongList;// 专辑歌曲

	private String searchKey;

	private SongListViewAdapter mListAdapter;
	private SongGridViewAdapter mGridAdapter;
	private AlbumFavAdapter mAlbumAdapter;

	/**
	 * Counts successful favourite replies in onMessage; it returns to 0 once three have arrived.
	 */
	private int callBackCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRecommend(4);
	}

	// callBack
	@Override
	protected void onClassSelected(int classPos, int typePos) {
		// Reselecting the same category and sub-type leaves the list and page untouched. Any other
		// pair resets mCurPage to 1, shows the progress view, logs the access and prepares the
		// matching list. Categories 0, 2 and 3 first clear the album and singer-origin state.
		// Category 1 consumes one-shot intent extras ("epg_code"/"album", then "searchSong")
		// unless fromPlayer is set. Categories 4 and 5 have no server data and trigger the refresh
		// directly.
		super.onClassSelected(classPos, typePos);
		if (mHoldClassPos == classPos && mHoldTypePos == typePos) {
		} else {
			mHoldClassPos = classPos;
			mHoldTypePos = typePos;
			mCurPage = 1;

			setContentVisible(PROGRESS);
			((KLOkApplication) getApplication()).requestAccessLog(lastPos, "column", HomeConstant.SOURCE_RECOMMEND_TAG[4][classPos], "column", this);
			switch (classPos) {
			case 0:
				fromAlbum = false;
				fromPlayer = false;
				album_epg_code = null;
				album_epg_source = null;

				// The first visit builds the list; later visits reuse it and reload page 1 for the
				// new sub-type.
				if (mChooseHotSongList == null) {
					mChooseHotSongList = new ChooseHotSongList(this,
							mRefreshCallback, mHoldTypePos);
				} else {
					mChooseHotSongList.typePosChanged(mHoldTypePos, 1);
				}
				mCurChooseList = mChooseHotSongList;
				((KLOkApplication) getApplication())
						.setResponseListener(mChooseHotSongList);
				break;
			case 1:
				// Extras are removed after reading so a later reselection does not repeat the same
				// album or search.
				Intent intent = getIntent();
				if (!fromPlayer) {
					if (album_epg_code == null) {
						album_epg_code = intent.getStringExtra("epg_code");
						album_epg_source = intent.getStringExtra("album");
						intent.removeExtra("epg_code");
						intent.removeExtra("album");
					}
					// An album code, whether from the intent or set by mAlbumItemClickListener,
					// routes category 1 to album songs and ends the case here.
					if (album_epg_code != null) {
						fromAlbum = true;
						if (mAlbumSongList == null) {
							mAlbumSongList = new ChooseAlbumSongList(this,
									mRefreshCallback, mHoldTypePos,
									album_epg_code);
						} else {
							mAlbumSongList.typePosChanged(mHoldTypePos, 1);
						}
						((KLOkApplication) getApplication())
								.setResponseListener(mAlbumSongList);
						mCurChooseList = mAlbumSongList;
						break;
					}
				}
				if (!fromPlayer) {
					searchKey = intent.getStringExtra("searchSong");
					intent.removeExtra("searchSong");
				}
				// Sub-type 0 with no key opens the search dialog instead of loading; the list is
				// then built in dismiss().
				if (searchKey == null && mHoldTypePos == 0) {
					showSearchDialog();
				} else {
					// An empty key may reuse the existing pinyin list. A non-empty key (typed, or
					// a singer code from mStarIconClick) always builds a fresh list, carrying
					// fromPlayer through.
					if (searchKey == null || searchKey.equals("")) {
						if (mChoosePYSongList == null) {
							mChoosePYSongList = new ChoosePYSongList(this,
									mRefreshCallback, mHoldTypePos, searchKey,
									fromPlayer);
						} else {
							mChoosePYSongList
									.typePosChanged(mHoldTypePos, 1);
						}
					} else {
						mChoosePYSongList = new ChoosePYSongList(this,
								mRefreshCallback, mHoldTypePos, searchKey,
								fromPlayer);
					}
					((KLOkApplication) getApplication())
							.setResponseListener(mChoosePYSongList);
					mCurChooseList = mChoosePYSongList;
				}
				break;
			case 2:
				fromAlbum = false;
				fromPlayer = false;
				album_epg_code = null;
				album_epg_source = null;

				Intent in = getIntent();
				searchKey = in.getStringExtra("searchSinger");
				in.removeExtra("searchSinger");
				// A searchSinger extra only applies to sub-type 0; other sub-types list without a
				// key.
				if (mHoldTypePos != 0) {
					searchKey = "";
				}

				// A key saved by mStarIconClick before jumping to a singer's songs takes
				// precedence once, so returning restores the earlier singer search.
				if (historySingerSearchKey != null
						&& !historySingerSearchKey.equals("")) {
					searchKey = historySingerSearchKey;
					historySingerSearchKey = null;
				}

				if (searchKey == null || searchKey.equals("")) {
					String starID = in.getStringExtra("StarID");
					in.removeExtra("StarID");
					// A StarID extra with sub-type 0 builds a list for that one singer; otherwise
					// the singer list is requested at historySingerPage so the previous page comes
					// back.
					if (starID != null && !starID.equals("")
							&& mHoldTypePos == 0) {
						mChooseStarSongList = new ChooseStarSongList(this,
								mRefreshCallback, starID);
					} else {
						if (mChooseStarSongList == null) {
							mChooseStarSongList = new ChooseStarSongList(this,
									mRefreshCallback, mHoldTypePos, searchKey);
							mChooseStarSongList.requestStar(historySingerPage);
						} else {
							mChooseStarSongList.typePosChanged(mHoldTypePos,
									historySingerPage);
						}
					}
				} else {
					mChooseStarSongList = new ChooseStarSongList(this,
							mRefreshCallback, mHoldTypePos, searchKey);
					mChooseStarSongList.requestStar(historySingerPage);
				}
				((KLOkApplication) getApplication())
						.setResponseListener(mChooseStarSongList);
				mCurChooseList = mChooseStarSongList;
				break;
			case 3:
				fromAlbum = false;
				fromPlayer = false;
				album_epg_code = null;
				album_epg_source = null;

				if (mChooseAllSongList == null) {
					mChooseAllSongList = new ChooseAllSongList(this,
							mRefreshCallback, mHoldTypePos);
				} else {
					mChooseAllSongList.typePosChanged(mHoldTypePos, 1);
				}
				((KLOkApplication) getApplication())
						.setResponseListener(mChooseAllSongList);
				mCurChooseList = mChooseAllSongList;
				break;
			case 4:
			case 5:
				fromAlbum = false;
				fromPlayer = false;
				album_epg_code = null;
				album_epg_source = null;

				// A list whose paging and data methods do nothing is created only so the
				// application has a listener and mCurChooseList is not null; paging for these
				// categories goes through mCurPage in onClick.
				if (mCurChooseList == null) {
					mCurChooseList = new ChooseSongList(this, mRefreshCallback,
							mHoldTypePos) {
						@Override
						public void typePosChanged(int typePos, int pageCode) {
						};

						@Override
						public void prePage() {
						};

						@Override
						public void nextPage() {
						};

						@Override
						public void goPage(int goPageNum) {
						};

						@Override
						public ResponseObject getResponseObj(int typePos) {
							return null;
						};

						@Override
						public PaginationBean<Object> getAlbumSongList() {
							return null;
						}
					};
					((KLOkApplication) getApplication())
							.setResponseListener(mCurChooseList);
				}

				// Category 4, sub-type 1 restores the page of the singer grid that was open
				// before.
				if (classPos == 4 && typePos == 1) {
					mCurPage = historySingerPage;
				}

				Object[] obj = { mHoldClassPos };
				mRefreshCallback.refreshList(obj);
				break;
			default:
				break;
			}
		}
		mHoldClassPos = classPos;
		mHoldTypePos = typePos;
	}

	/**
	 * Resets the playing-name colour and FLAG, reloads favourites and, when the play-list category
	 * is open, rebuilds it from the play list. It also re-registers the current list as response
	 * listener so list replies reach it again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mPlayingName.setTextColor(Color.WHITE);
		FLAG = 0;

		setDialogClickListener(this);

		updateFavData();

		if (mHoldClassPos == 5) {
			Object[] obj = { mHoldClassPos };
			mRefreshCallback.refreshList(obj);
		}
		if (mCurChooseList != null) {
			((KLOkApplication) getApplication())
					.setResponseListener(mCurChooseList);
		}
	}

	/**
	 * One request object is posted three times, for favourite songs, players and albums, with tags
	 * 0 to 2; replies arrive in onMessage. Page 1 with size 10000 fetches each favourite set as a
	 * single page.
	 */
	public void updateFavData() {
		KLOkApplication application = ((KLOkApplication) getApplication());
		HttpRequest request = application.getHttpRequest();

		RequestFaoritesList req = new RequestFaoritesList();
		req.m_s_userid = HomeModel.getUserId(this);
		req.m_costProperty = application.getModel().mCostProperty;
		req.m_s_pinyin = null;

		req.m_i_current = 1;
		req.m_i_pageSize = 10000;

		// 收藏的歌曲、歌星、专辑
		request.post(OttKalaokProtocol.CMD_FAV_SONG_LIST, this, req, 0);
		request.post(OttKalaokProtocol.CMD_FAV_PLAYER_LIST, this, req, 1);
		request.post(OttKalaokProtocol.CMD_FAV_ALBUM_LIST, this, req, 2);
	}

	/**
	 * Receives a one-element array whose first entry must be an Integer category index. A category
	 * other than the visible one is only forwarded to mRefreshData. The private and checked
	 * categories get a message without obj, since mRefreshListView builds their data from the
	 * model. Otherwise the album page (album mode with type 0) or the list's response object for
	 * mCurType is attached; null or empty data posts nothing.
	 */
	private ChooseSongList.RefreshCallback mRefreshCallback = new ChooseSongList.RefreshCallback() {
		@SuppressWarnings("rawtypes")
		@Override
		public void refreshList(Object... obj) {
			if (obj != null) {
				int mClassType = (Integer) obj[0];
				Log.e(TAG, "============mClassType=" + mClassType
						+ " mCurClass=" + mCurClass);
				if (mClassType != mCurClass) {// 不在该分类页面时，只通知该分类
					mRefreshData.sendEmptyMessage(mClassType);
				} else {
					if (mCurClass == CLASS_PRIVATE || mCurClass == CLASS_CHECKED) {
						Message msg = Message.obtain();
						msg.what = mCurClass;
						mRefreshListView.sendMessage(msg);
					} else {
						if (fromAlbum && mCurType == 0) {
							PaginationBean<Object> albumData = mCurChooseList.getAlbumSongList();
							if (albumData != null && albumData.m_dataList != null
									&& albumData.m_dataList.length > 0) {
								Message msg = Message.obtain();
								msg.obj = albumData;
								msg.what = mCurClass;
								mRefreshListView.sendMessage(msg);
							}
						} else {
							ResponseObject resObj = mCurChooseList.getResponseObj(mCurType);
							if (resObj != null) {
								Message msg = Message.obtain();
								msg.obj = resObj;
								msg.what = mCurClass;
								mRefreshListView.sendMessage(msg);
							}
						}
					}
				}
			}
		}
	};
	private String album_epg_source;// 专辑的来源
	/**
	 * Handles refreshes for categories that are not on screen: -1 reloads favourites, and 4
	 * redraws the song list if it is visible and the pinyin category is not current.
	 */
	private Handler mRefreshData = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Log.e(TAG, "=====mRefreshData====" + msg.what);
			switch (msg.what) {
			case -1:
				updateFavData();
				break;
			case 4:
				if (mCurClass != CLASS_PY) {
					if (mListView.getVisibility() == View.VISIBLE
							&& mListAdapter != null) {
						mListAdapter.notifyDataSetChanged();
					}
					mGridView.getVisibility();
				}
				break;
			}
		}
	};

	/**
	 * Turns msg.obj into adapter data for category msg.what and sets the "current/total" label;
	 * each case casts msg.obj to the response type its ChooseSongList produces. Category 0 fills
	 * m_dataList, which is converted after the switch.
	 */
	@SuppressWarnings("rawtypes")
	private Handler mRefreshListView = new Handler(Looper.getMainLooper()) {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			int curPage = 1;
			int totalPage = 1;
			ProgramSong[] m_dataList = null;
			Log.e(TAG, "=====mRefreshListView====" + msg.what);
			switch (msg.what) {
			case 0:
				ResponseProgramGet get = (ResponseProgramGet) msg.obj;
				curPage = get.m_pb.m_i_current;
				totalPage = get.m_pb.m_i_pageCount;
				mTotalPage.setText(curPage + "/" + totalPage);
				m_dataList = get.m_pb.m_dataList;
				break;
			case 1:
				// Each album label is split at its first '/': "Name/Singer" gives name "Name" and
				// player "Singer", and a label with no slash gives the whole label as name and ""
				// as player. Null entries stay null in the array.
				if (fromAlbum && mCurType == 0) {
					PaginationBean<EpgMetadata> albumData = (PaginationBean<EpgMetadata>)msg.obj;
					curPage = albumData.m_i_current;
					totalPage = albumData.m_i_pageCount;
					mTotalPage.setText(curPage + "/" + totalPage);
					mCurPage = curPage;
					SimpleSong[] albumSongs = new SimpleSong[albumData.m_dataList.length];
					for (int i = 0; i < albumData.m_dataList.length; i++) {
						if (albumData.m_dataList[i] != null) {
							SimpleSong song = new SimpleSong();
							song.setCode(albumData.m_dataList[i].m_s_value);
							int slash = albumData.m_dataList[i].m_s_label.indexOf('/');
							song.setName(slash < 0 ? albumData.m_dataList[i].m_s_label : albumData.m_dataList[i].m_s_label.substring(0, slash));
							song.setPlayer(slash < 0 ? "" : albumData.m_dataList[i].m_s_label.substring(slash + 1));
							albumSongs[i] = song;
						}
					}
					refreshListView(albumSongs, album_epg_source);
					return;
				}
			// Category 1 outside album mode falls through to here and is handled like category 3,
			// as a ResponseSongList.
			case 3:
				ResponseSongList pylist = (ResponseSongList) msg.obj;
				curPage = pylist.m_pb.m_i_current;
				totalPage = pylist.m_pb.m_i_pageCount;
				mTotalPage.setText(curPage + "/" + totalPage);
				refreshListView(pylist.m_pb.m_dataList,
						HomeConstant.SOURCE_RECOMMEND_TAG[4][msg.what]);
				break;
			case 2:
				if (mCurChooseList instanceof ChooseStarSongList) {
					ChooseStarSongList choose = (ChooseStarSongList) mCurChooseList;
					// An empty star ID means the grid of singers; otherwise the reply is the song
					// list of one singer. In both cases the page is kept in historySingerPage for
					// returning.
					if (choose.getStarID().equals("")) {
						ResponsePlayerList star = (ResponsePlayerList) msg.obj;
						curPage = star.m_pb.m_i_current;
						totalPage = star.m_pb.m_i_pageCount;
						mTotalPage.setText(curPage + "/" + totalPage);
						refreshGridView(star.m_pb.m_dataList, curPage);
					} else {
						ResponseSongList slist = (ResponseSongList) msg.obj;
						curPage = slist.m_pb.m_i_current;
						totalPage = slist.m_pb.m_i_pageCount;
						mTotalPage.setText(curPage + "/" + totalPage);
						refreshListView(slist.m_pb.m_dataList,
								HomeConstant.SOURCE_RECOMMEND_TAG[4][msg.what]);
					}
					historySingerPage = curPage;
				}
				break;
			case 4:
				HomeModel model = ((KLOkApplication) getApplication())
						.getModel();

				// Favourites are paged locally by sub-type: 0 songs, 1 singers, 2 albums. The
				// getFavPage* helpers wrap mCurPage first, so the label shows the corrected page.
				// The album total divides by 4 to match getFavPageAlbum.
				if (mHoldTypePos == 0) {
					Object[] obj = model.getFav("song");
					if (obj != null) {
						SimpleSong[] songs = getFavPageSong(obj);

						refreshListView(songs,
								HomeConstant.SOURCE_RECOMMEND_TAG[4][msg.what]);
						mTotalPage.setText(mCurPage + "/"
								+ ((obj.length - 1) / HomeConstant.EPG_PAGE_SIZE + 1));
					}
				} else if (mHoldTypePos == 1) {
					Object[] obj = model.getFav("player");
					if (obj != null) {
						SimplePlayer[] singers = getFavPageSinger(obj);

						refreshGridView(singers, mCurPage);
						mTotalPage.setText(mCurPage + "/"
								+ ((obj.length - 1) / HomeConstant.STAR_PAGE_SIZE + 1));
						historySingerPage = mCurPage;
					}
				} else if (mHoldTypePos == 2) {
					Object[] obj = model.getFav("album");
					if (obj != null) {
						SimpleEpg[] albums = getFavPageAlbum(obj);
						for (SimpleEpg album : albums) {
							Log.i(TAG, "albums item ---->" + album.m_s_code
									+ " / " + album.m_s_title + " / "
									+ album.m_s_thumb + " / " + album.m_s_path);
						}
						refreshAlbumGV(albums, mCurPage);
						mTotalPage.setText(mCurPage + "/"
								+ ((obj.length - 1) / 4 + 1));
					}
				}
				break;
			case 5:
				HomeModel model1 = ((KLOkApplication) getApplication())
						.getModel();
				PlayList playlist = model1.getPlayList();

				// Sub-type 1 empties the play list. Sub-type 0 clears the title check, resets
				// mHoldTypePos so the same selection loads again later, and opens the media
				// player.
				if (mHoldTypePos == 1) {
					playlist.clear();
				} else if (mHoldTypePos == 0) {
					mTitleLayout.cleanChecked(5);
					mHoldTypePos = -1;

					Intent intent = new Intent(SongListAct.this.getApplicationContext(),
							MediaPlayerActivity.class);
					SongListAct.this.startActivity(intent);
				}

				// Wraps the page at both ends: with 3 pages, page 4 becomes 1 and page 0 becomes
				// 3.
				int pageCount = playlist.getPageCount(HomeConstant.EPG_PAGE_SIZE);
				mCurPage = mCurPage > pageCount ? 1 : mCurPage;
				mCurPage = mCurPage < 1 ? pageCount : mCurPage;
				SimpleSong[] songs = playlist.getPlayList(mCurPage,
						HomeConstant.EPG_PAGE_SIZE);

				mTotalPage.setText(mCurPage + "/" + pageCount);
				refreshListView(songs, null);
				break;
			}

			if (m_dataList != null) {
				refreshListView(m_dataList, msg.what);
			}
		}
	};

	/**
	 * Stores the clicked album's code and source, then selects category 1 with mHoldTypePos reset
	 * so onClassSelected takes its album branch.
	 */
	View.OnClickListener mAlbumItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getTag() != null && v.getTag() instanceof Integer) {
				int pos = ((Integer) v.getTag()).intValue();
				SimpleEpg album = (SimpleEpg) mAlbumAdapter.getItem(pos);

				if (album != null) {
					View left = mRootLayoutLeft.findViewWithTag("1");
					album_epg_code = album.m_s_code;
					album_epg_source = album.source;
					if (left != null) {
						mTitleLayout.getTitle(1);
						mHoldTypePos = -1;
						onClassClick(left);
					}
				}
			}
		}
	};

	View.OnClickListener mAlbumRemoveFavClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getTag() instanceof SimpleEpg) {
				SimpleEpg alblum = (SimpleEpg) v.getTag();
				if (alblum != null) {
					if (alblum.m_s_code != null) {
						((KLOkApplication) getApplicationContext()).removeFav(
								"album", alblum.m_s_code, alblum);
					}
				}
			}
		}
	};

	/**
	 * Saves the current category, type, selected cell and search key so the back key can return
	 * here. It then sets fromPlayer and uses the singer code as searchKey, so category 1 lists
	 * that singer's songs without reading intent extras.
	 */
	private View.OnClickListener mStarIconClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getTag() != null && v.getTag() instanceof Integer) {
				int pos = ((Integer) v.getTag()).intValue();
				SimplePlayer star = (SimplePlayer) mGridAdapter.getItem(pos);

				if (star != null) {
					historySingerClass = mCurClass;
					historySingerType = mCurType;
					historySingerSelected = pos;
					historySingerSearchKey = searchKey;

					View left = mRootLayoutLeft.findViewWithTag("1");
					fromPlayer = true;
					searchKey = star.m_s_code;

					if (left != null) {
						mTitleLayout.getTitle(1);
						mHoldTypePos = -1;
						onClassClick(left);
					}
				}
			}
		}
	};// 查看歌星

	/**
	 * Adds or removes a singer favourite only when the checkbox state differs from the model, so
	 * toggling to the state already stored sends nothing.
	 */
	private CompoundButton.OnCheckedChangeListener onStarFacChange = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (buttonView.getTag() != null
					&& buttonView.getTag() instanceof SimplePlayer) {
				SimplePlayer singer = (SimplePlayer) buttonView.getTag();
				if (singer.m_s_code != null && singer.m_s_code.length() != 0) {
					boolean isFav = ((KLOkApplication) getApplication())
							.getModel().isFav("player", singer.m_s_code);
					if (isChecked) {
						if (!isFav) {
							((KLOkApplication) getApplication()).addFav(
									"player", singer.m_s_code,
									mGridView.getAdapter());
						}
					} else {
						if (isFav) {
							((KLOkApplication) getApplication()).removeFav(
									"player", singer.m_s_code,
									mGridView.getAdapter());
						}
					}
				}
			}
		}
	};

	/**
	 * Only removes: a song that is not currently a favourite is left alone.
	 */
	private View.OnClickListener mRemoveFavClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getTag() != null && v.getTag() instanceof SimpleSong) {
				SimpleSong song = (SimpleSong) v.getTag();
				if (song.getCode() != null && song.getCode().length() != 0) {
					boolean checked = ((KLOkApplication) getApplication())
							.getModel().isFav("song", song.getCode());
					if (checked) {
						((KLOkApplication) getApplication()).removeFav("song",
								song.getCode(), mListView.getAdapter());
					}
				}
			}
		}
	};// 列表的监听事件

	/**
	 * 点歌列表删除
	 */
	private View.OnClickListener mRemoveSongList = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getTag() != null && v.getTag() instanceof SimpleSong) {
				SimpleSong song = (SimpleSong) v.getTag();
				((KLOkApplication) getApplication()).getModel().getPlayList()
						.remove(song);// 移除歌曲
				((KLOkApplication) getApplication()).Prompt(
						SongListAct.this, "移除成功");
				// Index 5 redraws the play-list category after the change.
				Object[] obj = { 5 };
				mRefreshCallback.refreshList(obj);
			}
		}
	};

	private View.OnClickListener mMoveTopListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getTag() != null && v.getTag() instanceof SimpleSong) {
				SimpleSong song = (SimpleSong) v.getTag();
				((KLOkApplication) getApplication()).getModel().getPlayList()
						.top(song);
				Object[] obj = { 5 };
				mRefreshCallback.refreshList(obj);
			}
		}
	};

	/**
	 * Every click clears historySingerSelected. Prev, next and go change mCurPage for the private
	 * and checked categories, where out-of-range pages wrap when the data is paged, and delegate
	 * to mCurChooseList otherwise.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		historySingerSelected = 0;
		switch (v.getId()) {
		case R.id.song_list_back:
			finish();
			break;
		case R.id.song_list_pre:
			if (mCurClass == CLASS_PRIVATE || mCurClass == CLASS_CHECKED) {
				mCurPage--;
				Object[] obj = { mCurClass };
				mRefreshCallback.refreshList(obj);
			} else {
				if (mCurChooseList != null) {
					mCurChooseList.prePage();
				}
			}
			break;
		case R.id.song_list_next:
			if (mCurClass == CLASS_PRIVATE || mCurClass == CLASS_CHECKED) {
				mCurPage++;
				Object[] obj = { mCurClass };
				mRefreshCallback.refreshList(obj);
			} else {
				if (mCurChooseList != null) {
					mCurChooseList.nextPage();
				}
			}
			break;
		case R.id.song_list_go:
			String strPage = mEditPageNum.getText().toString();
			mEditPageNum.setText("");
			// Empty or non-numeric input leaves page at -1 and is ignored. Other values pass
			// through unchecked, so 0 in a local category wraps to the last page.
			int page = -1;
			if (!strPage.equals("")) {
				try {
					page = Integer.parseInt(strPage);
				} catch (NumberFormatException e) {
					page = -1;
				}
			}
			if (mCurClass == CLASS_PRIVATE || mCurClass == CLASS_CHECKED) {
				if (page != -1) {
					mCurPage = page;
					Object[] obj = { mCurClass };
					mRefreshCallback.refreshList(obj);
				}
			} else {
				if (mCurChooseList != null && page != -1) {
					mCurChooseList.goPage(page);
				}
			}
			break;
		case R.id.search_cancel_ib:
			if (mSearchDialog.isShowing()) {
				mSearchDialog.dismiss();
			}
			break;
		// The search text is handed over as a new activity intent and picked up as "searchSinger"
		// by category 2 in onClassSelected.
		case R.id.search_singer_ib:
			if (!TextUtils.isEmpty(mSearchDialog.getSearchET().getText())) {
				Intent in = new Intent();
				in.putExtra("searchSinger", mSearchDialog.getSearchET()
						.getText().toString());
				setIntent(in);
				View left = mRootLayoutLeft.findViewWithTag("2");
				if (left != null) {
					mTitleLayout.getTitle(2);
					mHoldTypePos = -1;
					onClassClick(left);
				}
				if (mSearchDialog.isShowing()) {
					mSearchDialog.dismiss();
				}
			} else {
				AndroidUtils.showToast(getApplicationContext(),
						R.string.input_valid_char);
			}
			break;
		// Same hand-over for songs: category 1 reads "searchSong".
		case R.id.search_song_ib:
			if (!TextUtils.isEmpty(mSearchDialog.getSearchET().getText())) {
				// 搜索歌曲
				if (mSearchDialog.isShowing()) {
					mSearchDialog.dismiss();
				}
				Intent intent = new Intent();
				intent.putExtra("searchSong", mSearchDialog.getSearchET()
						.getText().toString());
				setIntent(intent);

				View left = mRootLayoutLeft.findViewWithTag("1");
				if (left != null) {
					mTitleLayout.getTitle(1);
					mHoldTypePos = -1;
					onClassClick(left);
				}
			} else {
				AndroidUtils.showToast(getApplicationContext(),
						R.string.input_valid_char);
			}
			break;
		}
	}

	/**
	 * 本地收藏歌曲按当前页分页，页码越界时循环
	 */
	private SimpleSong[] getFavPageSong(Object[] obj) {
		// Pages a local favourite array with wrap-around: a page above the last becomes 1 and a
		// page below 1 becomes the last. totalPage is computed by ceiling division, and an empty
		// array still counts as one page, since (0 - 1) / size truncates to 0. The last page holds
		// only the remainder.
		int pageSize = HomeConstant.EPG_PAGE_SIZE;
		int totalPage = (obj.length - 1) / pageSize + 1;
		if (mCurPage > totalPage) {
			mCurPage = 1;
		}
		if (mCurPage < 1) {
			mCurPage = totalPage;
		}
		int current = mCurPage - 1;
		int nextPage = mCurPage + 1;
		int start = current * pageSize;
		int count = nextPage > totalPage ? obj.length - start : pageSize;
		SimpleSong[] song = new SimpleSong[count];
		for (int i = 0; i < count; i++) {
			song[i] = (SimpleSong) obj[start + i];
		}
		return song;
	}

	/**
	 * 本地收藏歌星按当前页分页，页码越界时循环
	 */
	private SimplePlayer[] getFavPageSinger(Object[] obj) {
		// With no items, count becomes 0 and an empty array is returned.
		int pageSize = HomeConstant.STAR_PAGE_SIZE;
		// Same paging as getFavPageSong with 8 singers per page, the size mRefreshListView also
		// divides by for the page total.
		int totalPage = (obj.length - 1) / pageSize + 1;
		if (mCurPage > totalPage) {
			mCurPage = 1;
		}
		if (mCurPage < 1) {
			mCurPage = totalPage;
		}
		int current = mCurPage - 1;
		int nextPage = mCurPage + 1;
		int start = current * pageSize;
		int count = nextPage > totalPage ? obj.length - start : pageSize;
		SimplePlayer[] singer = new SimplePlayer[count];
		for (int i = 0; i < count; i++) {
			if (start + i < obj.length) {
				singer[i] = (SimplePlayer) obj[start + i];
			}
		}
		return singer;
	}

	/**
	 * 本地收藏专辑按当前页分页，页码越界时循环
	 */
	private SimpleEpg[] getFavPageAlbum(Object[] obj) {
		// Example with 9 albums: totalPage = 8 / 4 + 1 = 3. Page 3 starts at 8 and holds 9 - 8 = 1
		// album.
		int pageSize = 4;
		int totalPage = (obj.length - 1) / pageSize + 1;

		if (mCurPage > totalPage) {
			mCurPage = 1;
		}
		if (mCurPage < 1) {
			mCurPage = totalPage;
		}
		int current = mCurPage - 1;
		int nextPage = mCurPage + 1;
		int start = current * pageSize;
		int count = nextPage > totalPage ? obj.length - start : pageSize;
		SimpleEpg[] albums = new SimpleEpg[count];
		for (int i = 0; i < count; i++) {
			if (start + i < obj.length) {
				albums[i] = (SimpleEpg) obj[start + i];
			}
		}
		return albums;
	}

	/**
	 * Converts server program entries to their songs; cur_class selects the report source tag for
	 * the list's play buttons.
	 */
	private void refreshListView(ProgramSong[] m_dataList, int cur_class) {
		SimpleSong[] simpleSongs = new SimpleSong[m_dataList.length];
		for (int i = 0; i < m_dataList.length; i++) {
			simpleSongs[i] = m_dataList[i].song;
		}
		refreshListView(simpleSongs, HomeConstant.SOURCE_RECOMMEND_TAG[4][cur_class]);
	}

	/**
	 * 刷新列表显示
	 * 
	 * @param m_dataList
	 * @param source
	 *            上报数据
	 */
	private void refreshListView(SimpleSong[] m_dataList, String source) {
		// Creates the adapter once and refreshes its data later. The default add and favourite
		// listeners are set every time and then overridden: the private category's first type gets
		// remove-favourite, and the checked category gets move-to-top and remove-from-play-list.
		initListViewHeight();
		int mHeight = (mListViewHeight - mListView.getDividerHeight() * 10) / 10;

		if (mListAdapter == null) {
			mListAdapter = new SongListViewAdapter(this, m_dataList, mListView,
					historySingerSelected);
			mListAdapter
					.setSongClickListener(new SongListMainAct.OnSongClickListener());// 歌曲点击
			mListView.setAdapter(mListAdapter);
		} else {
			mListAdapter.refreshDataList(m_dataList, true,
					historySingerSelected);
		}
		mListAdapter.setOperate1ClickListener(new SongListMainAct.OnAddPlayListener(), source);// 点播
		mListAdapter.setOperate2ClickListener(new SongListMainAct.OnFavListener());// 收藏
		if (mCurClass == CLASS_PRIVATE && mCurType == 0) {
			mListAdapter.setOperate2ClickListener(mRemoveFavClick);// 去除该项收藏
		}
		if (mCurClass == CLASS_CHECKED) {
			mListAdapter.setOperate1ClickListener(mMoveTopListener, null);
			mListAdapter.setOperate2ClickListener(mRemoveSongList);
		}
		setContentVisible(LIST_VIEW);
	}

	/**
	 * Computed once, on first use, from the positions of the list header and the bottom bar, so it
	 * needs the layout to have been measured; -1 marks not yet computed.
	 */
	private void initListViewHeight() {
		if (mListViewHeight == -1) {
			LinearLayout bottom = (LinearLayout) findViewById(R.id.song_list_bottom_layout);
			mListViewHeight = bottom.getTop() - mlist.getBottom();

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottom.getLayoutParams();
			mListViewHeight = mListViewHeight - params.topMargin;

			params = (LinearLayout.LayoutParams) mlist.getLayoutParams();
			mListViewHeight = mListViewHeight - params.topMargin;
		}
	}

	/**
	 * 刷新歌星列表显示
	 * 
	 * @param m_dataList
	 * @param curPage
	 *            当前页（服务器返回的）
	 */
	private void refreshGridView(SimplePlayer[] m_dataList, int curPage) {
		// 图片高度根据页面高度求得
		initListViewHeight();
		// Two picture rows share the list height, separated by a 20-pixel gap: a height of 420
		// gives pictures of (420 - 20) / 2 = 200.
		int tagHeight = 20;
		int mPictureHeight = (mListViewHeight - tagHeight) / 2;
		mGridView.setVerticalSpacing(tagHeight);

		if (mGridAdapter == null) {
			mGridAdapter = new SongGridViewAdapter(this, m_dataList,
					mPictureHeight, curPage);
			mGridView.setAdapter(mGridAdapter);
			mGridAdapter.setStarIconClick(mStarIconClick);
			mGridAdapter.setStarFavCheck(onStarFacChange);
		} else {
			mGridAdapter.refreshDataList(m_dataList, true, curPage,
					historySingerSelected);
		}

		setContentVisible(GRID_VIEW);
	}

	/**
	 * The adapter and its listeners are created once; each call replaces the data and moves to
	 * curPage.
	 */
	private void refreshAlbumGV(SimpleEpg[] data, int curPage) {
		if (mAlbumAdapter == null) {
			mAlbumAdapter = new AlbumFavAdapter(this, historySingerSelected);
			mAlbumGV.setAdapter(mAlbumAdapter);
			mAlbumAdapter.setImgClickListener(mAlbumItemClickListener);
			mAlbumAdapter.setBtnClickListener(mAlbumRemoveFavClickListener);
		}
		mAlbumAdapter.setData(data, historySingerSelected);
		mAlbumAdapter.goPage(curPage);

		setContentVisible(AlbumGV);
	}

	public void onResponseEvent(int what, ResponseObject rsp, Object tag) {
	}

	@Override
	public void onException(int what, Exception e, Object tag) {
	}

	/**
	 * The image request's tag is the view tag of the target ImageView in the grid; views that are
	 * no longer found are skipped.
	 */
	@Override
	public void onLoaded(Bitmap bitmap, Object tag) {
		if (bitmap != null && tag instanceof String) {
			ImageView img = (ImageView) mGridView.findViewWithTag(tag);
			if (img != null) {
				img.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * In the pinyin category, back first returns to the category saved by mStarIconClick (2 or 4):
	 * it swaps highlights, reselects the saved type and clears the history so this happens once. A
	 * pinyin list with a search key instead reloads page 1 with fromPlayer cleared. Either case
	 * consumes the key; otherwise control falls through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (mCurClass == CLASS_PY) {
				if (historySingerClass == 2 || historySingerClass == 4) {
					View v = mRootLayoutLeft.findViewWithTag(""
							+ historySingerClass);
					mCurType = historySingerType;// 这里是为了在不触发“选项改变”的时候，
					// 手动将搜索类型切换（这里的切换，没有垂直行的变换）
					View vChild = mRootLayoutLeft.findViewWithTag(""
							+ mCurClass);
					if (vChild == null) {
						return false;
					}
					vChild.setBackgroundResource(R.drawable.songlist_title_selected);// 该分类字体改变
					v.setBackgroundResource(R.drawable.song_list_left_item_bg);// 当前分类字体改变

					mCurClass = historySingerClass;
					showRecommend(mCurClass);// 文本显示更改

					onClassFocusChangeListener(v, true);// 两个动画的效果
					onClassSelected(historySingerClass, historySingerType);// callBack做逻辑处理

					historySingerClass = -1;// 控制只加载一次
					historySingerType = -1;// 控制只加载一次
					break;
				} else if (mCurChooseList instanceof ChoosePYSongList) {
					ChoosePYSongList choose = (ChoosePYSongList) mCurChooseList;
					if (!choose.getSearchKey().equals("")) {
						choose.setFromPlayer(false);
						choose.typePosChanged(mHoldTypePos, 1);
						break;
					}
				}
			}
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	/**
	 * Called when the search dialog closes. In pinyin sub-type 0 the typed text becomes the search
	 * key: a changed key builds a new list, and the same key reloads page 1.
	 */
	@Override
	public void dismiss() {
		if (mCurClass == CLASS_PY && mHoldTypePos == 0) {
			searchKey = mSearchDialog.getSearchET().getText().toString();
			if (mChoosePYSongList == null
					|| !searchKey.equals(mChoosePYSongList.getSearchKey())) {
				mChoosePYSongList = new ChoosePYSongList(this,
						mRefreshCallback, mHoldTypePos, searchKey, false);// 给拼音搜索
			} else {
				mChoosePYSongList.setFromPlayer(false);
				mChoosePYSongList.typePosChanged(mHoldTypePos, 1);
			}

			((KLOkApplication) getApplication())
					.setResponseListener(mChoosePYSongList);
			mCurChooseList = mChoosePYSongList;
		}
	}

	/**
	 * Returns drawables for the row buttons of the current category, with the third slot -1 in
	 * every case; categories outside 0 to 5 get null.
	 */
	@Override
	public int[] getListViewBtnRes() {
		int res[] = null;
		switch (mCurClass) {
		case 0:// 热门歌曲
		case 1:
		case 2:// 歌星歌曲
		case 3:
			res = new int[] { R.drawable.vod_listview_add,
					R.drawable.vod_listview_love, -1 };
			break;
		case 4://本地收藏
			res = new int[3];
			res[2] = -1;
			if (mCurType == 0 || mCurType == 1) {
				res[0] = R.drawable.vod_listview_add;
				res[1] = R.drawable.vod_listview_del;
			} else {
				res[0] = R.drawable.vod_listview_play;
				res[1] = R.drawable.vod_listview_del;
			}
			break;
		case 5://点歌列表
			res = new int[] { R.drawable.vod_checked_up,
					R.drawable.vod_listview_del, -1 };
			break;
		}
		return res;
	}

	/**
	 * Non-200 replies are only logged. Successful favourite replies are parsed and stored in
	 * HomeModel under "song", "player" or "album".
	 */
	@Override
	public void onMessage(int what, int code, String content, Header[] headers,
			Object tag) {
		if (HttpStatus.SC_OK != code) {
			AppLog.err(this, "content:" + content);
		} else {
			KLOkApplication application = ((KLOkApplication) getApplication());
			HomeModel model = application.getModel();
			switch (what) {
			case OttKalaokProtocol.CMD_FAV_SONG_LIST:
				ResponseSongList rspSong = new ResponseSongList();
				rspSong.fromString(content);

				model.setFav("song", rspSong.m_pb.m_dataList);
				callBackCount++;
				// The counter is shared by the three favourite responses (10, 11, 12) and resets
				// each time it reaches 3. The class-4 refresh is therefore sent once all three
				// have arrived successfully. Responses with a non-200 code are not counted.
				if (callBackCount == 3) {
					callBackCount = 0;
					Object[] obj = { 4 };
					mRefreshCallback.refreshList(obj);
				}
				break;
			case OttKalaokProtocol.CMD_FAV_PLAYER_LIST:
				ResponsePlayerList rspPlayer = new ResponsePlayerList();
				rspPlayer.fromString(content);

				model.setFav("player", rspPlayer.m_pb.m_dataList);
				callBackCount++;
				if (callBackCount == 3) {
					callBackCount = 0;
					Object[] obj = { 4 };
					mRefreshCallback.refreshList(obj);
				}
				break;
			case OttKalaokProtocol.CMD_FAV_ALBUM_LIST:
				ResponseEPGList rspAlbum = new ResponseEPGList();
				rspAlbum.fromString(content);
				
				model.setFav("album", rspAlbum.m_pb.m_dataList);
				callBackCount++;
				if (callBackCount == 3) {
					callBackCount = 0;
					Object[] obj = { 4 };
					mRefreshCallback.refreshList(obj);
				}
				break;
			}
		}
	}

}
