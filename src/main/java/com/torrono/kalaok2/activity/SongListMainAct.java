/*
 * Base screen for browsing songs: a left column of category items, a center area that shows a
 * list, a grid, an album grid or a progress panel, paging controls, and a right panel with a
 * preview video and a recommendation image. onCreate inflates the layout, finds the views and
 * attaches listeners, then initData reads the starting category from the intent and clicks the
 * matching left item for the user. A category click records mCurClass and mCurType, updates the
 * title highlight and recommendation image, and calls the empty onClassSelected hook, which
 * subclasses fill in to load content. Focus is tracked in mFocusedID, and the key handlers use it
 * and view visibility to move D-pad focus between the panels.
 */
package com.torrono.kalaok2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.adapter.SongListViewAdapter;
import com.torrono.kalaok2.adapter.SongListViewAdapter.ViewHolder;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.model.EpgMetadata;
import com.torrono.kalaok2.comm.model.EpgMetadataGroup;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.comm.model.SimpleSong;
import com.torrono.kalaok2.util.AndroidUtils;
import com.torrono.kalaok2.util.AsyncLoadImgTask;
import com.torrono.kalaok2.util.constant.HomeConstant;
import com.torrono.kalaok2.widget.InputDialog;
import com.torrono.kalaok2.widget.NetworkVideoView;
import com.torrono.kalaok2.widget.SongListTitle;

public class SongListMainAct extends BaseActivity implements OnClickListener {
	/**
	 * Log tag for the error and recommendation log lines below.
	 */
	private static final String TAG = "BaseActivity";
	/**
	 * Selectors for setContentVisible; each one shows exactly one of the four center views.
	 */
	protected static final int LIST_VIEW = 0;
	protected static final int GRID_VIEW = 1;
	protected static final int PROGRESS = 2;
	protected static final int AlbumGV = 3;
	/**
	 * Category indices. Left-column items carry them as string tags ("0".."5"), and showRecommend
	 * uses them as the index into the recommendation metadata array and the second index of
	 * SOURCE_RECOMMEND_TAG.
	 */
	public static final int CLASS_HOT = 0;
	public static final int CLASS_PY = 1;
	public static final int CLASS_SINGER = 2;
	public static final int CLASS_ALL = 3;
	public static final int CLASS_PRIVATE= 4;
	public static final int CLASS_CHECKED = 5;
	protected boolean fromAlbum = false;
	protected String album_epg_code;
	protected boolean fromPlayer = false;
	/**
	 * Id of the view that last gained focus through onFocusChanged, or -1 after it lost focus;
	 * onKeyDown reads it for DPAD_UP.
	 */
	private int mFocusedID = -1;
	protected TextView mPlayingName;

	protected LinearLayout mRootLayout;
	protected LinearLayout mRootLayoutLeft;
	protected LinearLayout mRootLayoutCenter;
	protected RelativeLayout mRootLayoutRight;
	
	protected SongListTitle mTitleLayout;

	protected ListView mListView;
	protected GridView mGridView;

	protected LinearLayout mProgress;

	protected GridView mAlbumGV;

	protected LinearLayout mPreviewLayout;
	protected ImageButton mBtnPre;
	protected ImageButton mBtnNext;
	protected EditText mEditPageNum;
	protected ImageButton mBtnGo;
	protected TextView mTotalPage;
	protected ImageButton mBtnSearch;
	protected ImageButton mBtnBack;
	

	protected NetworkVideoView mVideoView;
	private ImageButton mPlayAll;
	private ImageButton mPlayFullScreen;
	protected ImageView mPushImageView,mlist;

	protected int mCurClass = CLASS_HOT;
	protected int mCurType = 0;
	/**
	 * Set together with m_rec_meta by setRecommend; showRecommend returns early while m_rec_meta
	 * is null, so the -1 group is not used as an index on that path.
	 */
	protected int m_rec_group_id = -1;
	protected EpgMetadataGroup m_rec_meta = null;
	/**
	 * When it is 0 and the checked category is clicked, onClassClick passes -1 as the type to
	 * onClassSelected.
	 */
	public int FLAG = -1;
	
	/**
	 * Saved search and paging state. Both the left-column click listener and a type change reset
	 * the page to 1 and the selection to 0.
	 */
	protected String historySingerSearchKey;
	protected int historySingerType;
	protected int historySingerClass;
	protected int historySingerSelected;
	protected int historySingerPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android rejects window features once content has
		// been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
		setContentView(R.layout.activity_song_list);

		// Order matters: initAction and initData use views found by initView, and initData
		// triggers a category click that touches the title, the left column and the recommendation
		// image.
		initView();
		initAction();
		initData();

	}

	protected void initView() {
		mRootLayout = (LinearLayout) this.findViewById(R.id.song_list_root);
		mRootLayoutLeft = (LinearLayout) this.findViewById(R.id.song_list_left_root);
		mRootLayoutCenter = (LinearLayout) this.findViewById(R.id.song_list_center_root);
		mRootLayoutRight = (RelativeLayout) this.findViewById(R.id.song_list_right_root);

		/*
		 * song list center layout code
		 */
		mTitleLayout = (SongListTitle) mRootLayoutCenter.findViewById(R.id.song_list_center_title_layout);
		mListView = (ListView) this.findViewById(R.id.song_list_listview);
		mGridView = (GridView) this.findViewById(R.id.song_list_gridview);
		// Four columns per row in the song grid.
		mGridView.setNumColumns(4);
		mAlbumGV = (GridView) this.findViewById(R.id.album_fav_gv);
		mProgress = (LinearLayout) this.findViewById(R.id.song_list_progress_root);
		// The progress panel stays visible until a subclass switches to a content view.
		setContentVisible(PROGRESS);

		mPreviewLayout = (LinearLayout) this.findViewById(R.id.preview_layout);
		mPreviewLayout.setOnClickListener(this);
		mPreviewLayout.setOnFocusChangeListener(onFocusChanged);
		mBtnPre = (ImageButton) this.findViewById(R.id.song_list_pre);
		mBtnPre.setOnClickListener(this);
		mBtnPre.setOnFocusChangeListener(onFocusChanged);
		mBtnNext = (ImageButton) this.findViewById(R.id.song_list_next);
		mBtnNext.setOnClickListener(this);
		mBtnNext.setOnFocusChangeListener(onFocusChanged);
		mEditPageNum = (EditText) this.findViewById(R.id.song_list_edit_num);
		// TYPE_NULL keeps the soft keyboard away; the page number is entered through InputDialog,
		// opened by clicking the surrounding layout.
		mEditPageNum.setInputType(InputType.TYPE_NULL);
		findViewById(R.id.ll_song_list_edit_num).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Builds a new dialog bound to the page field unless one is already
						// showing, so repeated clicks do not stack dialogs.
						if(mInputDialog == null || !(mInputDialog.isShowing())){
							mInputDialog = new InputDialog(SongListMainAct.this,mEditPageNum);
						}
						mInputDialog.show();
					}
				});
		mBtnGo = (ImageButton) this.findViewById(R.id.song_list_go);
		mBtnGo.setOnClickListener(this);
		mBtnGo.setOnFocusChangeListener(onFocusChanged);
		mTotalPage = (TextView) this.findViewById(R.id.song_list_page);
		mBtnSearch = (ImageButton) this.findViewById(R.id.song_list_search);
		mBtnSearch.setOnClickListener(this);
		mBtnSearch.setOnFocusChangeListener(onFocusChanged);
		mBtnBack = (ImageButton) this.findViewById(R.id.song_list_back);
		mBtnBack.setOnClickListener(this);
		mBtnBack.setOnFocusChangeListener(onFocusChanged);

		/*
		 * song list center layout code over
		 */

		/*
		 * song list right layout code
		 */
		mVideoView = (NetworkVideoView) this.findViewById(R.id.song_list_videoview);
		// Two separate instances of the same listener class; it holds no state, so they behave the
		// same.
		mVideoView.setOnCompletionListener(new OnSongMediaListener());
		mVideoView.setOnErrorListener(new OnSongMediaListener());

		mPlayingName = (TextView) this.findViewById(R.id.song_list_show_name);
		mPlayAll = (ImageButton) this.findViewById(R.id.song_list_play_all);
		mPlayAll.setOnClickListener(this);
		mPlayAll.setOnFocusChangeListener(onFocusChanged);
		mPlayFullScreen = (ImageButton) this.findViewById(R.id.song_list_play_fullscreen);
		mPlayFullScreen.setOnClickListener(this);
		mPlayFullScreen.setOnFocusChangeListener(onFocusChanged);
		mPushImageView = (ImageView) this.findViewById(R.id.song_list_push);
		mlist =(ImageView) this.findViewById(R.id.song_list_list);
		
		/*
		 * song list right layout code over
		 */
	}
	
	private void initAction() {
		// Only focusable children get the category click and the focus tracking; other children,
		// such as dividers, are left alone.
		for (int i = 0; i < mRootLayoutLeft.getChildCount(); i++) {
			View v = mRootLayoutLeft.getChildAt(i);
			if (v.isFocusable() == true) {
				v.setOnClickListener(onClassClick);
				v.setOnFocusChangeListener(onFocusChanged);
			}
		}
		
	}

	private void initData() {
		// Falls back to CLASS_HOT (0) when the intent has no "mCurClass" extra.
		mCurClass = getIntent().getIntExtra("mCurClass", 0);
		mCurType = 0;
		mTitleLayout.getTitle(mCurClass);
		// Finds the left item by its string tag; for example, class 2 looks up tag "2". If no item
		// has that tag, no category is selected and the progress panel stays shown.
		View v = mRootLayoutLeft.findViewWithTag(mCurClass+"");
		if(v != null){
			onClassClick(v);
			v.requestFocus();
		}
	}
	

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the recommendation image each time the screen returns. If the preview is idle,
		// shows the prompt to pick a song.
		showRecommend(mCurClass);
		if(mVideoView.isPlaying()==false){
			mPlayingName.setText("请点击歌曲播放");
		}
	}

	/**
	 * Refreshes the title for the current class on focus. CLASS_CHECKED has its title check
	 * cleared, while the other classes mark the (class, type) item.
	 */
	protected void onClassFocusChangeListener(View v, boolean hasFocus) {
		if (hasFocus == true) {
			mTitleLayout.getTitle(mCurClass);
		}
		if (mCurClass == CLASS_CHECKED) {
			mTitleLayout.cleanChecked(mCurClass);
		}else{
			mTitleLayout.itemChecked(mCurClass, mCurType);
		}
	}

	protected View getSelectedTitle() {
		return mTitleLayout.getSelectItem(mCurClass, mCurType, false);
	}

	/**
	 * Resets the type to 0 and restyles the left item of the previous class and the clicked item.
	 * It then reads the new class from v's tag, which must be a numeric String or the cast or
	 * parse throws. Nothing happens if no left item matches the previous class. Example: current
	 * 0, click tag "3": item "0" is found, mCurClass becomes 3, recommendation slot 3 is shown,
	 * and onClassSelected(3, 0) runs.
	 */
	protected void onClassClick(View v) {
		mCurType = 0;
		View vChild = mRootLayoutLeft.findViewWithTag(mCurClass + "");
		if (vChild != null) {
			vChild.setBackgroundResource(R.drawable.songlist_title_selected);
			v.setBackgroundResource(R.drawable.song_list_left_item_bg);
			mCurClass = Integer.parseInt((String) v.getTag());
			showRecommend(mCurClass);
			onClassFocusChangeListener(v, true);
			if (mCurClass == CLASS_CHECKED && FLAG == 0) {
				onClassSelected(mCurClass, -1);
			}else{
				onClassSelected(mCurClass, mCurType);
			}
		}
	}

	/**
	 * Hook that is empty here; subclasses load the content for the category and type. typePos may
	 * be -1 for the checked category.
	 */
	protected void onClassSelected(int classPos, int typePos) {
	}

	/**
	 * Hides all four views first, so an unknown pos leaves the center area empty.
	 */
	protected void setContentVisible(int pos) {
		mListView.setVisibility(View.GONE);
		mGridView.setVisibility(View.GONE);
		mAlbumGV.setVisibility(View.GONE);
		mProgress.setVisibility(View.GONE);
		switch (pos) {
		case LIST_VIEW:
			mListView.setVisibility(View.VISIBLE);
			break;
		case GRID_VIEW:
			mGridView.setVisibility(View.VISIBLE);
			break;
		case PROGRESS:
			mProgress.setVisibility(View.VISIBLE);
			break;
		case AlbumGV:
			mAlbumGV.setVisibility(View.VISIBLE);
			break;
		}
	}

	private OnFocusChangeListener onFocusChanged = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus == true) {
				mFocusedID = v.getId();
			} else {
				mFocusedID = -1;
			}
		}
	};

	private RadioGroup.OnCheckedChangeListener onTypeCheckChanged = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			mCurType = checkedId;
			historySingerPage = 1;
			historySingerSelected = 0;
			onClassSelected(mCurClass, mCurType);
		}
	};

	private InputDialog mInputDialog;

	/**
	 * Clears the saved search key and paging before the category switch, so a new category starts
	 * at page 1.
	 */
	private OnClickListener onClassClick = new OnClickListener() {
		public void onClick(View v) {
			historySingerSearchKey = null;
			historySingerPage =1;
			historySingerSelected = 0;
			onClassClick(v);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.song_list_search:
			fromPlayer = false;
			fromAlbum = false;
			album_epg_code = null;
			showSearchDialog();
			break;
		case R.id.song_list_play_fullscreen:
			SimpleSong song = mVideoView.getSong();
			((KLOkApplication) getApplication()).getModel().getPlayList().addFirst(song);
			mVideoView.clearSong();
			gotoVideoPlayView();
			break;
		case R.id.song_list_play_all:
			gotoVideoPlayView();
			break;
		default:
			break;
		}
	}

	private void gotoVideoPlayView() {
		Intent intent = new Intent(getApplicationContext(), MediaPlayerActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (mFocusedID == R.id.song_list_play_fullscreen) {
				mBtnSearch.requestFocus();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// Assumes the list's adapter is a SongListViewAdapter; on the last row, DOWN jumps to
			// the next-page button.
			if (mListView.getVisibility() == View.VISIBLE && mListView.hasFocus()) {
				SongListViewAdapter adapter = (SongListViewAdapter) mListView.getAdapter();
				if (adapter.isLast()) {
					mBtnNext.requestFocus();
				}
			}
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (mRootLayoutLeft.hasFocus()) {
				if (mListView.getVisibility() == View.VISIBLE) {
					// With no rows loaded, focus skips the empty list and goes to the fullscreen
					// button.
					if (mListView.getChildCount() > 0) {
						mListView.requestFocus();
						return true;
					} else {
						mPlayFullScreen.requestFocus();
						return true;
					}
				} else if (mGridView.getVisibility() == View.VISIBLE) {
					if (mGridView.getChildCount() > 0) {
						mGridView.requestFocus();
						return true;
					} else {
						mPlayFullScreen.requestFocus();
						return true;
					}
				}
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (mVideoView.hasFocus()) {
				mPlayFullScreen.requestFocus();
				return true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (mVideoView.hasFocus() || mPushImageView.hasFocus()) {
				mPlayFullScreen.requestFocus();
				return true;
			}
			break;
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Returns null here; the name marks it as the place for subclasses to supply list button
	 * resources.
	 */
	public int[] getListViewBtnRes() {
		return null;
	}

	/**
	 * Plays a clicked list row in the preview. The row's ViewHolder tag gives the adapter
	 * position, and the handler returns quietly when the list, the adapter or the song is missing
	 * or the song code is empty.
	 */
	class OnSongClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getTag() != null && v.getTag() instanceof ViewHolder) {
				if (mListView == null) {
					return;
				}
				if (mListView.getAdapter() == null) {
					return;
				}
				if (mListView.getAdapter() instanceof SongListViewAdapter == false) {
					return;
				}

				SongListViewAdapter adapter = (SongListViewAdapter) mListView.getAdapter();
				ViewHolder holder = (ViewHolder) v.getTag();
				int position = holder.position;
				SimpleSong song = adapter.getItem(position);
				if (song == null) {
					return;
				}
				if (song.getCode() == null || song.getCode().length() == 0) {
					return;
				}
				if (mVideoView != null) {
					mVideoView.playSong(SongListMainAct.this, song);
				}
				if (mPlayingName != null) {
					mPlayingName.setText("正在播放《" + song.getName() + "》");
				}

			}
		}
	}

	/**
	 * Toggles a song's favourite state; it does nothing while offline or when the song code is
	 * empty. The view's tag holds the SimpleSong and its tag_name_layout tag holds an Integer that
	 * goes to addFav/removeFav and setClickedView.
	 */
	class OnFavListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (AndroidUtils.isNetworkConnected(SongListMainAct.this) == false) {
				return;
			}

			if (v.getTag() != null && v.getTag() instanceof com.torrono.kalaok2.comm.model.SimpleSong) {
				SimpleSong song = (com.torrono.kalaok2.comm.model.SimpleSong) v.getTag();
				if (song.getCode() == null || song.getCode().length() == 0) {
					return;
				}
				boolean isFav = ((KLOkApplication) getApplication()).getModel().isFav("song",
						song.getCode());

				// modify the data source first
				if (isFav == true) {
					((KLOkApplication) getApplication()).removeFav("song", song.getCode(),
							v.getTag(R.id.tag_name_layout));
				} else {
					// A song being added gets these source fields set before it reaches addFav.
					song.setSource("private_music");
					song.setSourceType("column");
					((KLOkApplication) getApplication()).addFav("song", song.getCode(),
							v.getTag(R.id.tag_name_layout));
				}

				((SongListViewAdapter) mListView.getAdapter()).setClickedView((Integer) v
						.getTag(R.id.tag_name_layout));
			}
		}
	}

	/**
	 * Appends the tagged song to the end of the shared play list, unlike fullscreen, which puts
	 * the preview song first, and shows a confirmation prompt.
	 */
	class OnAddPlayListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getTag() != null && v.getTag() instanceof SimpleSong) {
				SimpleSong song = (SimpleSong) v.getTag();
				((KLOkApplication) getApplication()).getModel().getPlayList().add(song);
				((KLOkApplication) getApplication()).Prompt(SongListMainAct.this, "添加成功");
			}
		}

	}

	/**
	 * Updates the preview caption when playback ends or fails.
	 */
	class OnSongMediaListener implements OnCompletionListener, OnErrorListener {

		@Override
		public void onCompletion(MediaPlayer mp) {
			if (mPlayingName != null) {
				mPlayingName.setText("播放结束");
			}
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.e(TAG, "error info : " + what + " / " + extra);
			if (mPlayingName != null) {
				mPlayingName.setText("暂停");
			}
			// Reports the error as not handled by this listener.
			return false;
		}

	}
	
	/**
	 * Stores the group and looks up its metadata; the next showRecommend call reads both.
	 */
	public void setRecommend(int group_id) {
		this.m_rec_group_id = group_id;
		m_rec_meta = ((KLOkApplication) getApplication()).getModel().getRecommendMeta(group_id);
	}

	/**
	 * Shows the recommendation for the class in the push image. It returns without changes when
	 * the metadata is missing or the class is outside the array; for example, with 4 entries,
	 * CLASS_PRIVATE (4) is skipped. Clicking the image passes its EpgMetadata tag to
	 * jumpRecommend.
	 */
	protected void showRecommend(int cur_class) {
		if (m_rec_meta == null || m_rec_meta.m_metadataList == null) {
			return;
		}
		if (cur_class < 0 || cur_class >= m_rec_meta.m_metadataList.length) {
			return;
		}
		EpgMetadata meta = m_rec_meta.m_metadataList[cur_class];
		Log.i(TAG, "-------meta-------------" + (meta == null ? "null" : meta.toJSON().toString()));
		if (meta == null) {
			return;
		}
		if (mPushImageView == null) {
			return;
		}

		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getTag() == null) {
					return;
				}
				if (v.getTag() instanceof EpgMetadata) {
					((KLOkApplication) getApplication()).jumpRecommend(
							SongListMainAct.this, (EpgMetadata) v.getTag());
				}
			}
		};
		// Writes the source tag into the shared metadata object before it is stored as the image's
		// tag, so jumpRecommend receives it.
		meta.source = HomeConstant.SOURCE_RECOMMEND_TAG[this.m_rec_group_id][cur_class];
		mPushImageView.setTag(meta);
		mPushImageView.setOnClickListener(listener);
		((KLOkApplication) getApplication()).getModel()
				.getResourceURL(meta.m_s_linkImageUri);
		Bitmap bitmap = ((KLOkApplication) getApplication()).getModel().getRecommendCache(
				meta.m_s_linkImageUri);
		// Uses the cached bitmap when one exists; otherwise it loads the image asynchronously into
		// the same view.
		if (bitmap == null) {
			new AsyncLoadImgTask(this, mPushImageView).execute(meta.m_s_linkImageUri);
		} else {
			mPushImageView.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Asks the application to fetch the favourite song list with the false flag.
	 */
	protected void refreshFavSongs(){
		((KLOkApplication)getApplication()).requestFavList(OttKalaokProtocol.CMD_FAV_SONG_LIST, false);
	}
}
