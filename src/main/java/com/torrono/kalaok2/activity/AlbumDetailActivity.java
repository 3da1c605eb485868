/*
 * Shows one album's song list with paging, a praise (like) button and two recommendation images.
 * initData takes the album code, source, image URL and metadata id from the launching intent and
 * builds a ChooseAlbumSongList, which the paging buttons drive through prePage, nextPage and
 * goPage. That list reports back through mRefreshCallback, which posts to the main-looper
 * handlers; mRefreshListView turns each album page into SimpleSong rows for SongListViewAdapter.
 * Favourites and praise state are fetched over HttpRequest and dispatched by command in onMessage.
 * When the intent sets isPlayAll, the left button queues every listed song and opens the player
 * instead of sending a praise.
 */
package com.torrono.kalaok2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.kalaok2.AppLog;
import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.adapter.ChooseAlbumSongList;
import com.torrono.kalaok2.adapter.ChoosePYSongList;
import com.torrono.kalaok2.adapter.ChooseSongList;
import com.torrono.kalaok2.adapter.SongListViewAdapter;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.HttpRequest;
import com.torrono.kalaok2.comm.https.HttpRequest.INetStateChangeListener;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.comm.https.request.RequestFaoritesList;
import com.torrono.kalaok2.comm.https.request.RequestPraiseInfo;
import com.torrono.kalaok2.comm.https.request.RequestPraiseOperation;
import com.torrono.kalaok2.comm.https.response.ResponseObject;
import com.torrono.kalaok2.comm.https.response.ResponsePraiseInfo;
import com.torrono.kalaok2.comm.https.response.ResponseSongList;
import com.torrono.kalaok2.comm.model.EpgMetadata;
import com.torrono.kalaok2.comm.model.EpgMetadataGroup;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.comm.model.PaginationBean;
import com.torrono.kalaok2.comm.model.ProgramSong;
import com.torrono.kalaok2.comm.model.SimpleSong;
import com.torrono.kalaok2.util.AndroidUtils;
import com.torrono.kalaok2.util.AsyncLoadImgTask;
import com.torrono.kalaok2.widget.InputDialog;
import com.torrono.kalaok2.widget.ListViewInTouchMode;

import java.net.HttpURLConnection;

import org.apache.http.Header;

public class AlbumDetailActivity extends BaseActivity implements OnClickListener,
		OnKeyListener, OnHttpResponseListener, INetStateChangeListener {

	public final String TAG = AlbumDetailActivity.class.getCanonicalName();
	/**
	 * Album fields are read from the intent only once, in initData; a search click sets
	 * album_epg_code back to null.
	 */
	private String album_epg_source;
	private String album_epg_code;
	private String album_image_url;
	
	private KLOkApplication application;
	private ListViewInTouchMode mLv;// 歌曲样式为list
	/**
	 * Set in initData when an album code is present and cleared by search; the refresh path
	 * renders data only while this is true and mCurType is 0.
	 */
	protected boolean fromAlbum = false;

	private ChooseSongList mCurChooseList;// 当前需要刷新的对象
	private int mHoldClassPos = -1;// 保持选中的类型
	private int mHoldTypePos = -1;// 保持选中的类型
	private int mCurClass = 1;// 当前选中的类型
	private int mCurType = 0;// 当前选中的类型
	private int mCurPage = 1;// 当前页数
	/**
	 * Initial row selection given to the adapter. Each paging click sets it to -1, and refresh
	 * message 4 falls back to it when no row is clicked.
	 */
	private int historySingerSelected = 0;
	private ChoosePYSongList mChoosePYSongList;
	private ChooseAlbumSongList mAlbumSongList;

	private SongListViewAdapter mListAdapter;

	private LinearLayout mErrorLayout;
	
	private LinearLayout mProgressLayout;
	private TextView mErrorTv;

	private EditText mEditPageNum;
	private InputDialog mInputDialog;

	private LinearLayout mPushLayout1;
	private LinearLayout mPushLayout2;
	private ImageView mPushImageView1;
	private ImageView mPushImageView2;

	private TextView mTotalPage;// 总页数
	private ImageView mAlbumIconIV;
	
	private ImageButton mSearchButton;
	private ImageButton mBackButton;
	
	private ImageButton mPreButton;
	private ImageButton mNextButton;
	private ImageButton mGoButton;
	private ImageButton mPriseButton;
	private TextView mPageTv;
	private TextView mPriseTv;
	
	/**
	 * Recommendation group fetched with getRecommendMeta(10); its first two entries (or last two
	 * in play-all mode) fill the push images.
	 */
	private EpgMetadataGroup m_rec_meta = null;
	protected int m_rec_group_id = -1;
	/**
	 * Updated only from a successful praise-info reply; onClick uses it to pick operation type 1
	 * or 0.
	 */
	private boolean isPraised = false;
	private int epg_metadata_id;
	
	/**
	 * Read from the intent extra "isPlayAll"; it switches the left button between play-all and
	 * praise.
	 */
	private boolean mIsPlayAll;
	/**
	 * True only until the first onResume, so that first resume does not register the list again
	 * after initData has just done it.
	 */
	private boolean mIsFirstLancher;
	/**
	 * Arguments for setContentVisible; any other value shows the error tip.
	 */
	private static final int LIST_VIEW = 0;
	private static final int PROGRESS = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_detail);
		mIsFirstLancher = true;
		application = (KLOkApplication) getApplication();
		// getExtras() is null when the intent carries no extras, so this line needs at least one
		// extra. It runs before doInitView because that method chooses the button icon from
		// mIsPlayAll.
		mIsPlayAll = getIntent().getExtras().getBoolean("isPlayAll");
		// 初始化控件
		doInitView();
		// 事件监听
		setListener();
		// 初始化数据
		initData();
		// Network loss and recovery arrive at breakNet and reconnNet.
		application.setNetChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After returning from another screen, the album list is registered with the application
		// again as its response listener.
		if (!mIsFirstLancher) {
			((KLOkApplication) getApplication()).setResponseListener(mAlbumSongList);
		}
		mIsFirstLancher = false;
		// 刷新喜欢的歌列表
		updateFavData();
		requestPraiseInfo();
	}

	private void doInitView() {
		mPriseButton = (ImageButton) findViewById(R.id.ib_left_praise);
		mPreButton = (ImageButton) findViewById(R.id.song_list_pre);
		mGoButton = (ImageButton) findViewById(R.id.song_list_go);
		mNextButton = (ImageButton) findViewById(R.id.song_list_next);
		mPageTv = (TextView) findViewById(R.id.song_list_page);
		mPriseTv = (TextView) findViewById(R.id.tv_left_praise);
		mLv = (ListViewInTouchMode) findViewById(R.id.song_list_listview);
		// mEditLayout is declared further down with the other fields; it is the clickable
		// page-number area.
		mEditLayout = (LinearLayout) findViewById(R.id.ll_song_list_edit_num);
		mProgressLayout = (LinearLayout) findViewById(R.id.song_list_progress_root);
		mErrorLayout = (LinearLayout) findViewById(R.id.ll_error_tip);
		mErrorTv = (TextView) findViewById(R.id.tv_error_tip);
		mPushLayout1 = (LinearLayout) findViewById(R.id.ll_song_list_push1);
		mPushLayout2 = (LinearLayout) findViewById(R.id.ll_song_list_push2);
		mPushImageView1 = (ImageView) findViewById(R.id.song_list_push1);
		mPushImageView2 = (ImageView) findViewById(R.id.song_list_push2);
		mAlbumIconIV = (ImageView) findViewById(R.id.iv_left_icon);
		mSearchButton = (ImageButton) findViewById(R.id.song_list_search);
		mBackButton = (ImageButton) findViewById(R.id.song_list_back);
		mEditPageNum = (EditText) findViewById(R.id.song_list_edit_num);
		// TYPE_NULL keeps the soft keyboard from opening; the page number is entered through
		// InputDialog instead.
		mEditPageNum.setInputType(InputType.TYPE_NULL);
		// Same view id as mPageTv, so both fields point to the one page label.
		mTotalPage = (TextView) findViewById(R.id.song_list_page);
		if (mIsPlayAll) {
			mPriseButton.setImageResource(R.drawable.vod_play_all);
			mPriseTv.setVisibility(View.GONE);
		} else {
			mPriseButton.setImageResource(R.drawable.praise);
			mPriseTv.setVisibility(View.VISIBLE);
		}
	}

	private void setListener() {
		mSearchButton.setOnClickListener(this);
		mBackButton.setOnClickListener(this);
		mSearchButton.setOnKeyListener(this);
		mPushImageView1.setOnKeyListener(this);
		mPushImageView2.setOnKeyListener(this);
		mPriseButton.setOnClickListener(this);
		mPreButton.setOnKeyListener(this);
		mEditLayout.setOnKeyListener(this);
		mEditLayout.setOnClickListener(this);
		mPreButton.setOnKeyListener(this);
		mPreButton.setOnClickListener(this);
		mNextButton.setOnKeyListener(this);
		mNextButton.setOnClickListener(this);
		mGoButton.setOnKeyListener(this);
		mGoButton.setOnClickListener(this);
		// The praise button gets its own key listener rather than the activity's. Only a
		// DPAD_RIGHT press with a non-empty visible list is consumed.
		mPriseButton.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				boolean retValue = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (mLv.getVisibility() == View.VISIBLE && mLv.getCount() > 0) {
							// Focuses the clicked row, or row 0 if none is clicked. getChildAt
							// counts visible child views, not adapter positions.
							int pos = mListAdapter.getClickedPos() != -1 ? mListAdapter.getClickedPos() : 0;
							mLv.getChildAt(pos).requestFocus();
							retValue = true;
						}
					}
					break;
				default:
					break;
				}
				return retValue;
			}
		});
	}

	/**
	 * Moves focus back to the left praise/play-all button.
	 */
	public void requestListFoucus() {
		mPriseButton.requestFocus();
	}

	/*
	 * 通知4个底部按钮获取焦点
	 */
	public void requestBottomFocus(int pos) {
		if (pos == 0) {
			mPreButton.requestFocus();
			return;
		}
		if (pos == 1) {
			mNextButton.requestFocus();
			return;
		}
		if (pos == 2) {
			findViewById(R.id.ll_song_list_edit_num).requestFocus();
			return;
		}
		mGoButton.requestFocus();
	}

	/**
	 * Rows 0–5 go to the first recommendation image and rows 6 and up to the second, only if that
	 * image is visible; otherwise focus stays where it is.
	 */
	public void requestRightFocus(int pos) {
		if (pos < 6 && mPushImageView1.getVisibility() == View.VISIBLE) {
			mPushImageView1.requestFocus();
		} else if (pos > 5 && mPushImageView2.getVisibility() == View.VISIBLE) {
			mPushImageView2.requestFocus();
		}
	}

	/*
	 * 根据当前类型返回列表项按钮图标，共3项，不显示的为 -1
	 */
	public int[] getListViewBtnRes() {
		int[] res = null;
		switch (mCurClass) {
		case 0:
		case 1:
		case 2:
		case 3:
			res = new int[3];
			res[0] = R.drawable.vod_listview_add;
			res[1] = R.drawable.vod_listview_love;
			res[2] = -1;
			break;
		case 4:
			res = new int[3];
			res[2] = -1;
			if (mCurType == 1 || mCurType == 0) {
				res[0] = R.drawable.vod_listview_add;
				res[1] = R.drawable.vod_listview_del;
			} else {
				res[0] = R.drawable.vod_listview_play;
				res[1] = R.drawable.vod_listview_del;

			}
			break;
		case 5:
			res = new int[]{R.drawable.vod_checked_up, R.drawable.vod_listview_del, -1};
			break;

		default:
			break;
		}
		return res;
	}

	private void initData() {
		Intent intent = getIntent();
		// The album list always starts at type position 0.
		mHoldTypePos = 0;

		mPriseButton.requestFocus();
		// 没有专辑编码时从intent读取参数
		if (album_epg_code == null) {
			album_epg_code = intent.getStringExtra("epg_code");
			album_epg_source = intent.getStringExtra("album");
			album_image_url = intent.getStringExtra("album_image_url");
			epg_metadata_id = intent.getIntExtra("epg_metadata_id", 0);
			intent.removeExtra("epg_code");
			intent.removeExtra("album");
			intent.removeExtra("album_image_url");
			intent.removeExtra("epg_metadata_id");
		}
		if (album_epg_code != null) {
			fromAlbum = true;
			// On a repeat call the existing list object is reused: its album key is updated and it
			// is reset to type 0, page 1.
			if (mAlbumSongList == null) {
				mAlbumSongList = new ChooseAlbumSongList(this, mRefreshCallback, mHoldTypePos, album_epg_code);
			} else {
				mAlbumSongList.setAlbumKey(album_epg_code);
				mAlbumSongList.typePosChanged(mHoldTypePos, 1);
			}
			((KLOkApplication) getApplication()).setResponseListener(mAlbumSongList);
			mCurChooseList = mAlbumSongList;
		}
		setRecommend();
		setAlbumImage();
	}

	private void setAlbumImage() {
		if (album_image_url != null) {
			new AsyncLoadImgTask(this, mAlbumIconIV).execute(album_image_url);
		}
	}
	
	/**
	 * Uses entries pos and pos+1 of the recommendation group. pos is 0, or length-2 in play-all
	 * mode: with 5 entries that gives 3 and 4. With 1 entry pos is 0 and only the first image is
	 * set. A cached bitmap is used when present; otherwise it is loaded asynchronously.
	 */
	public void setRecommend() {
		m_rec_meta = ((KLOkApplication) getApplication()).getModel()
				.getRecommendMeta(10);

		if (m_rec_meta != null) {
			EpgMetadata[] rec_data = m_rec_meta.m_metadataList;
			if (rec_data != null) {
				int pos = 0;
				if (mIsPlayAll) {
					pos = rec_data.length -2 < 0 ? 0 : rec_data.length -2;
				}
				if (mPushImageView1 != null && pos < rec_data.length && rec_data[pos] != null) {
					mPushImageView1.setTag(rec_data[pos]);
					mPushImageView1.setOnClickListener(mRecListener);					
					Bitmap bm = ((KLOkApplication) getApplication())
							.getModel().getRecommendCache(
									rec_data[pos].m_s_focusImageUri);
					if (bm == null) {
						AsyncLoadImgTask load = new AsyncLoadImgTask(this,
								mPushImageView1);
						load.execute(rec_data[pos].m_s_focusImageUri);
					} else {
						mPushImageView1.setImageBitmap(bm);
					}
				}
				
				if (mPushImageView2 != null && pos + 1 < rec_data.length
						&& rec_data[pos + 1] != null) {

					mPushImageView2.setTag(rec_data[pos + 1]);
					mPushImageView2.setOnClickListener(mRecListener);
					Bitmap bm = ((KLOkApplication) getApplication())
							.getModel().getRecommendCache(
									rec_data[pos + 1].m_s_focusImageUri);
					if (bm == null) {
						AsyncLoadImgTask load = new AsyncLoadImgTask(this,
								mPushImageView2);
						load.execute(rec_data[pos + 1].m_s_focusImageUri);
					} else {
						mPushImageView2.setImageBitmap(bm);
					}
				}
			}
		}
	}

	/**
	 * Opens the tapped recommendation, unless its value equals the album already shown, in which
	 * case the click does nothing.
	 */
	OnClickListener mRecListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getTag() != null && v.getTag() instanceof EpgMetadata) {
				EpgMetadata meta = (EpgMetadata) v.getTag();
				if (!meta.m_s_value.equals(album_epg_code)) {
					application.jumpRecommend(AlbumDetailActivity.this, meta);
				}
			}
		}
	};

	/**
	 * Handles refresh requests whose class differs from mCurClass. -1 reloads favourites. 4, sent
	 * after a favourites reply, marks the clicked row again (or historySingerSelected if none) and
	 * redraws so the favourite icons update.
	 */
	private Handler mRefreshData = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {

			Log.e(TAG, "=====mRefreshData====" + msg.what);
			switch (msg.what) {
			case -1:
				// 触发喜欢的歌数据请求
				updateFavData();
				break;
			case 4:
				if (mLv.getVisibility() == View.VISIBLE && mListAdapter != null) {
					mListAdapter
							.setClickedView(mListAdapter.getClickedPos() == -1 ? historySingerSelected
									: mListAdapter.getClickedPos());
					mListAdapter.notifyDataSetChanged();
				}
				break;
			}

		};
	};

	// 刷新列表的回调
	private ChooseSongList.RefreshCallback mRefreshCallback = new ChooseSongList.RefreshCallback() {
		@Override
		public void refreshList(Object... obj) {
			// 默认第一个参数都是请求数据的类型
			if (obj != null) {
				int mClassType = (Integer) obj[0];
				Log.e(TAG, "=======mRefreshCallback=====mClassType="
						+ mClassType + " mCurClass=" + mCurClass);
				// 可能需要收藏和删除的情况
				if (mClassType != mCurClass) {
					mRefreshData.sendEmptyMessage(mClassType);
				} else {
					if (fromAlbum && mCurType == 0) {
						PaginationBean<Object> albumSongsData = mCurChooseList.getAlbumSongList();
						// Empty or missing album pages are not posted, so the list keeps showing
						// its previous rows.
						if (albumSongsData != null && albumSongsData.m_dataList != null 
								&& albumSongsData.m_dataList.length > 0) {
							Message msg = Message.obtain();
							msg.obj = albumSongsData;
							msg.what = mCurClass;
							mRefreshListView.sendMessage(msg);
						}
					} else {
						ResponseObject rspObj = mCurChooseList
								.getResponseObj(mCurType);
						if (rspObj != null) {
							Message msg = Message.obtain();
							msg.obj = rspObj;
							msg.what = mCurClass;
							mRefreshListView.sendMessage(msg);
						}
					}
				}

			}
		}
	};

	/**
	 * Converts an album page into rows. The label splits at its first '/': "Song/Singer" gives
	 * name "Song" and player "Singer", while "Song" gives player "". Null entries and entries of
	 * other types leave a null slot at that index.
	 */
	private Handler mRefreshListView = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			Log.e(TAG, "=====mRefreshListView====" + msg.what);
			switch (msg.what) {
			case 1:
				// 刷新列表中的数据
				if(fromAlbum && mCurType == 0) {
					PaginationBean<Object> album = (PaginationBean<Object>) msg.obj;
					int pageCur = album.m_i_current;
					int pageMax = album.m_i_pageCount;
					// Shows current/total pages, for example "2/7", and keeps mCurPage in step
					// with the server's page.
					mTotalPage.setText(pageCur + "/" + pageMax);
					mCurPage = pageCur;
					SimpleSong[] albumDataList = new SimpleSong[album.m_dataList.length];
					for(int i = 0; i < album.m_dataList.length; i++) {
						if (album.m_dataList[i] == null) {
							continue;
						}
						SimpleSong song = new SimpleSong();
						if(album.m_dataList[i] instanceof EpgMetadata) {
							EpgMetadata meta = (EpgMetadata)album.m_dataList[i];
							song.setCode(meta.m_s_value);
							int slash = meta.m_s_label.indexOf('/');
							song.setName(slash < 0 ? meta.m_s_label : meta.m_s_label.substring(0, slash));
							song.setPlayer(slash < 0 ? "" : meta.m_s_label.substring(slash + 1));
							albumDataList[i] = song;
						} else if(album.m_dataList[i] instanceof ProgramSong){
							ProgramSong programSong = (ProgramSong)album.m_dataList[i];
							albumDataList[i] = programSong.song;
						}
					}
					refreshListView(albumDataList, album_epg_source);
				}
				
				break;
			}
		};
	};
	
	/*
	 * 收藏列表数据请求
	 */
	public void updateFavData() {
		KLOkApplication application = (KLOkApplication) getApplication();
		HttpRequest httpRequest = application.getHttpRequest();
		RequestFaoritesList request = new RequestFaoritesList();

		// 设置用户id，和付费类型
		request.m_s_userid = HomeModel.getUserId(this);
		request.m_costProperty = application.getModel().mCostProperty;
		request.m_s_pinyin = null;
		request.m_i_current = 1;
		request.m_i_pageSize = 10000;
		httpRequest.post(OttKalaokProtocol.CMD_FAV_SONG_LIST, this, request, 0);
	}
	
	/**
	 * Asks for the like count and state of this album (type "album", value album code). The reply
	 * is handled under CMD_GET_PRAISE_INFO.
	 */
	private void requestPraiseInfo() {
		Log.i(TAG, "userid : " + HomeModel.getUserId(this) + " epg_id:" + epg_metadata_id);
		RequestPraiseInfo requestPraiseInfo = new RequestPraiseInfo();
		requestPraiseInfo.m_s_userId = HomeModel.getUserId(this);
		requestPraiseInfo.m_s_type = "album";
		requestPraiseInfo.m_s_value = album_epg_code;
		application.getHttpRequest().post(OttKalaokProtocol.CMD_GET_PRAISE_INFO, this, requestPraiseInfo, 3);
	}
	
	/**
	 * onClick passes 1 when the album is already praised and 0 otherwise; the reply triggers a
	 * fresh requestPraiseInfo so the count and icon update.
	 */
	private void requestPraiseOperation(int funType) {
		RequestPraiseOperation request = new RequestPraiseOperation();
		request.m_s_userId = HomeModel.getUserId(this);
		request.m_s_type = "album";
		request.m_s_value = album_epg_code;
		request.m_s_operationType = funType;
		application.getHttpRequest().post(OttKalaokProtocol.CMD_PRAISE_OPERATION, this, request, 4);
	}
	
	/*
	 * 刷新列表
	 */
	private void refreshListView(SimpleSong[] m_dataList, String source) {
		if (mListAdapter == null) {
			mListAdapter = new SongListViewAdapter(this, m_dataList, mLv, historySingerSelected);
			mListAdapter.setSongClickListener(new OnSongClickListener());
			mLv.setAdapter(mListAdapter);
		} else {
			mListAdapter.refreshDataList(m_dataList, true, historySingerSelected);
		}
		// 添加歌曲按钮点击事件
		mListAdapter.setOperate1ClickListener(new OnAddPlayListener(), source);
		// 收藏按钮点击事件
		mListAdapter.setOperate2ClickListener(new OnFavListener());
		setContentVisible(LIST_VIEW);
	}
	
	/**
	 * Callers put the chosen songs at the front of the model's play list before opening the
	 * player.
	 */
	private void gotoVideoPlayView() {
		Intent intent = new Intent(getApplicationContext(), MediaPlayerActivity.class);
		startActivity(intent);
	}

	/**
	 * Reacts only to ACTION_DOWN, and returning true consumes the key. The push images swallow
	 * RIGHT (and the second one DOWN) to keep focus in place. The bottom buttons send UP to the
	 * last visible row, and LEFT from the first recommendation image goes to the clicked row or
	 * the praise button.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean retValue = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.song_list_search:
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					if (mLv.getVisibility() == View.VISIBLE && mLv.getChildCount() > 0) {
						mLv.requestFocus();
					} else {
						mPriseButton.requestFocus();
					}
					retValue = true;
				}
				break;
			// Consumes every key; BACK closes the screen and RIGHT goes to the list or the first
			// push image.
			case R.id.ib_left_praise:
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					retValue = true;
				} else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					if (mLv.getVisibility() == View.VISIBLE && mLv.getChildCount() > 0) {
						mLv.requestFocus();
					} else {
						mPushImageView1.requestFocus();
					}
					retValue = true;
				} else {
					retValue = true;
				}
				break;
			case R.id.song_list_push1:
				if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					retValue = true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					mPushLayout2.requestFocus();
					retValue = true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					if (mLv.getVisibility() == View.VISIBLE && mLv.getChildCount() > 0) {
						mLv.getChildAt(mListAdapter.getClickedPos() != -1 ? mListAdapter.getClickedPos() : 0).requestFocus();
					} else {
						mPriseButton.requestFocus();
					}
					retValue = true;
				}
				break;
			case R.id.song_list_push2:
				if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					retValue = true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					if (mLv.getVisibility() == View.VISIBLE && mLv.getCount() > 0) {
						mLv.getChildAt(mListAdapter.getClickedPos() != -1 ? mListAdapter.getClickedPos() : 0).requestFocus();
					}
					retValue = true;
				} else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					retValue = true;
				}
				break;
			case R.id.song_list_pre:
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					mPriseButton.requestFocus();
					retValue = true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
					if (mLv.getVisibility() == View.VISIBLE && mLv.getChildCount() > 0) { 
						mLv.getChildAt(mLv.getChildCount() - 1).requestFocus(); 
					}
					retValue = true;
				}
				break;
			case R.id.song_list_next:
			case R.id.ll_song_list_edit_num:
			case R.id.song_list_go:
				if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
					if (mLv.getVisibility() == View.VISIBLE && mLv.getChildCount() > 0) { 
						mLv.getChildAt(mLv.getChildCount() - 1).requestFocus(); 
					}
					retValue = true;
				}
				break;
			}
		}
		return retValue;
	}

	/**
	 * Clicking it opens InputDialog, which writes into mEditPageNum.
	 */
	private LinearLayout mEditLayout;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.song_list_search:
			// Search leaves album mode before showing the dialog, so later refreshes no longer
			// render album pages.
			fromAlbum = false;
			album_epg_code =null;
			showSearchDialog();
			break;
		case R.id.song_list_back:
			finish();
			break;
		case R.id.ib_left_praise:
			if (mIsPlayAll) {
				int countPlayAll = mListAdapter == null ? 0 : mListAdapter.getCount();
				if (countPlayAll != 0) {
					// Walks from the last row to the first using addFirst, so the play list keeps
					// the on-screen order. For rows A, B, C: C is added, then B, then A, giving A,
					// B, C at the front. Only the adapter's current page is queued.
					for(int i = countPlayAll - 1; i >= 0; i--) {
						SimpleSong song = mListAdapter.getItem(i);
						((KLOkApplication) getApplication()).getModel().getPlayList().addFirst(song);;
					}
					gotoVideoPlayView();
				}
			} else {
				if (isPraised) {
					requestPraiseOperation(1);
				} else {
					requestPraiseOperation(0);
				}
				application.reportBtnLog("btn_album_zan", this);
			}
			break;
		case R.id.song_list_pre:
			historySingerSelected = -1;
			if (mCurChooseList != null) {
				mCurChooseList.prePage();
			}
			break;
		case R.id.song_list_next:
			historySingerSelected = -1;
			if (mCurChooseList != null) {
				mCurChooseList.nextPage();
			}
			break;
		case R.id.ll_song_list_edit_num:
			// Creates a fresh dialog unless one is already showing, then shows it.
			if (mInputDialog == null || !mInputDialog.isShowing()) {
				mInputDialog = new InputDialog(this, mEditPageNum);
			}
			mInputDialog.show();
			break;
		case R.id.song_list_go:
			historySingerSelected = -1;
			// The field is cleared after reading. Empty text leaves page at -1, so no jump is
			// made.
			String strPage = mEditPageNum.getText().toString();
			mEditPageNum.setText("");
			int page = -1;
			if (!strPage.equals("")) {
				page = Integer.parseInt(strPage);
			}
			if (mCurChooseList != null && page != -1) {
				mCurChooseList.goPage(page);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onMessage(int what, int statusCode, String responseString,
			Header[] headers, Object tag) {
		if (HttpURLConnection.HTTP_OK != statusCode) {
			AppLog.err(this, "content:" + responseString);
		} else {
			Log.e(TAG, "===========onMessage=======" + what + " " + responseString);
			KLOkApplication application = (KLOkApplication) getApplication();
			HomeModel model = application.getModel();
			switch (what) {
			case OttKalaokProtocol.CMD_FAV_SONG_LIST:
				ResponseSongList rspSong = new ResponseSongList();
				rspSong.fromString(responseString);
				model.setFav("song", rspSong.m_pb.m_dataList);
				// Passes class 4 through the refresh callback, which redraws the rows so the
				// favourite marks match the model.
				Object[] obj = { 4 };
				mRefreshCallback.refreshList(obj);
				break;
			case OttKalaokProtocol.CMD_PRAISE_OPERATION:
				ResponseObject rspPraiseOp = new ResponseObject();
				rspPraiseOp.fromString(responseString);
				
				requestPraiseInfo();
				break;
			case OttKalaokProtocol.CMD_GET_PRAISE_INFO:
				Log.i(TAG, "praise info : " + responseString);
				final ResponsePraiseInfo rspPraiseInfo = new ResponsePraiseInfo();
				rspPraiseInfo.fromString(responseString);
				// Code 0 means success. The views are updated through runOnUiThread whatever
				// thread delivers the reply. In play-all mode the button keeps its play icon and
				// only the count text changes.
				if (rspPraiseInfo.m_i_code == 0) {
					isPraised = rspPraiseInfo.mIsPraised;
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							mPriseTv.setText("点赞数:" + rspPraiseInfo.mPraiseTimes);
							if (!mIsPlayAll) {
								if (isPraised) {
									mPriseButton.setImageResource(R.drawable.praise_cancel);
								} else {
									mPriseButton.setImageResource(R.drawable.praise);
								}
							}
						}
					});
				} else {
					AppLog.err(this, "error content : " + rspPraiseInfo.m_s_text);
				}
				break;
			}
		}
	}

	@Override
	public void onException(int what, Exception e, Object tag) {
	}

	/**
	 * Appends the tagged song to the end of the play list, unlike a row click, which adds to the
	 * front, and shows a prompt.
	 */
	class OnAddPlayListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getTag() != null && v.getTag() instanceof SimpleSong) {
				SimpleSong song = (SimpleSong) v.getTag();
				((KLOkApplication) getApplication()).getModel().getPlayList().add(song);
				((KLOkApplication) getApplication()).Prompt(AlbumDetailActivity.this, "添加成功");
			}
		}
	}

	/**
	 * Needs a network connection and a non-empty song code. It toggles the favourite through the
	 * application. The tag_name_layout tag carries the row position, which is passed along and
	 * marked as clicked. New favourites are tagged with source "private_music" and type "column"
	 * first.
	 */
	class OnFavListener implements OnClickListener {
		
		@Override
		public void onClick(View v) {
			if (AndroidUtils.isNetworkConnected(AlbumDetailActivity.this)
					&& v.getTag() != null && v.getTag() instanceof SimpleSong) {
				SimpleSong songFav = (SimpleSong)v.getTag();
				if(songFav != null && songFav.getCode() != null && songFav.getCode().length() != 0){
					boolean isFav = false;
					isFav = ((KLOkApplication) getApplication())
							.getModel().isFav("song", songFav.getCode());
					if(isFav){
						((KLOkApplication) getApplication()).removeFav("song",
								songFav.getCode(), v.getTag(R.id.tag_name_layout));
					}else{
						songFav.setSource("private_music");
						songFav.setSourceType("column");
						((KLOkApplication) getApplication()).addFav("song",
								songFav.getCode(), v.getTag(R.id.tag_name_layout));
					}
					SongListViewAdapter shopListViewAdapter = (SongListViewAdapter)(mLv.getAdapter());
					shopListViewAdapter.setClickedView((Integer) v.getTag(R.id.tag_name_layout));
				}
			}	
		}
	}
	
	/**
	 * The row's ViewHolder gives the position. Songs without a source get this album's code and
	 * type "album", are put at the front of the play list, and then the player opens.
	 */
	class OnSongClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if(v.getTag() != null && v.getTag() instanceof SongListViewAdapter.ViewHolder) {
				SongListViewAdapter shopListViewAdapter = (SongListViewAdapter)(mLv.getAdapter());
				SongListViewAdapter.ViewHolder viewHolder = (SongListViewAdapter.ViewHolder) v.getTag();
				int position = viewHolder.position;
				SimpleSong songFav = shopListViewAdapter.getItem(position);
				if (songFav != null && songFav.getCode() != null &&
						songFav.getCode().length() != 0) {
					if (TextUtils.isEmpty(songFav.getSource())) {
						songFav.setSource(album_epg_code);
						songFav.setSourceType("album");
					}
					((KLOkApplication) getApplication()).getModel().getPlayList().addFirst(songFav);
					gotoVideoPlayView();
				}
			}
		}
	}

	protected void setContentVisible(int visible) {
		switch (visible) {
		case LIST_VIEW:
			// 内容可见
			mProgressLayout.setVisibility(View.GONE);
			mLv.setVisibility(View.VISIBLE);
			findViewById(R.id.ll_error_tip).setVisibility(View.GONE);
			break;
		case PROGRESS:
			mLv.setVisibility(View.GONE);
			mErrorTv.setVisibility(View.GONE);
			mProgressLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.ll_error_tip).setVisibility(View.GONE);
			break;
		default:
			mLv.setVisibility(View.GONE);
			mProgressLayout.setVisibility(View.GONE);
			mErrorTv.setVisibility(View.VISIBLE);
			findViewById(R.id.ll_error_tip).setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void breakNet() {
		// Releases the shared HTTP request object when the network drops.
		application.getHttpRequest().release();
	}

	@Override
	public void reconnNet() {
		// On reconnection it runs initData again (reusing the list object), then reloads
		// favourites and praise state.
		initData();
		updateFavData();
		requestPraiseInfo();
	}
}
