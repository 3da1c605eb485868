/*
 * Runs the song and zone browsing screen for a TV remote, with a left category menu, a center list
 * or grid, a right recommendation column and bottom paging buttons. The six group buttons each own
 * a child row layout that adapterData fills. Focusing or clicking a group or child sets
 * mCurGroupPos and mCurChildPos and posts a message to mHandler, delayed 800 ms. If the selection
 * is still current when the message arrives, the handler rebuilds the center layout and calls
 * onClassClick or onClassSelected, which subclasses override to load content. Pending handler
 * messages also act as a busy flag that keeps D-pad focus out of the lists until the load starts.
 */
package com.torrono.kalaok2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.adapter.SongListViewAdapter;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.model.EpgMetadata;
import com.torrono.kalaok2.comm.model.EpgMetadataGroup;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.comm.model.SimpleSong;
import com.torrono.kalaok2.util.AndroidUtils;
import com.torrono.kalaok2.util.AsyncLoadImgTask;
import com.torrono.kalaok2.util.constant.HomeConstant;
import com.torrono.kalaok2.widget.DeleteDialog;
import com.torrono.kalaok2.widget.InputDialog;
import com.torrono.kalaok2.widget.Keyboard4TV;
import com.torrono.kalaok2.widget.ObservableScrollView;
import com.torrono.kalaok2.widget.ScrollViewListener;
import com.torrono.kalaok2.widget.SongListTitle;

/**
 * Base activity that subclasses extend by overriding onClassSelected and by calling
 * setContentVisible, the focus helpers and the nested click listeners. It listens for clicks,
 * focus and keys on the menu, search and paging buttons itself.
 */
public class BaseSongActivity extends BaseActivity implements OnClickListener,OnFocusChangeListener,OnKeyListener
{
	
	public final String TAG = BaseSongActivity.class.getCanonicalName();
	/**
	 * Codes accepted by setContentVisible; any other value shows the error tip instead.
	 */
	protected static final int LIST_VIEW = 0;
	protected static final int GRID_VIEW = 1;
	protected static final int PROGRESS = 2;
	protected static final int ALBUMGV = 3;
	protected TextView mErrorTextView;
	protected RelativeLayout mRootLayout;
	protected FrameLayout mRootLayoutLeft;
	protected LinearLayout mRootLayoutCenter;
	protected RelativeLayout mRootLayoutRight;
	protected ListView mListView;
	protected GridView mGridView;
	protected GridView mAlbumGV;
	protected LinearLayout mProgress;
	protected ObservableScrollView mScrollView;
	private ImageView mUpButton;
	private ImageView mDownButton;
	protected ImageButton mBtnPre;
	protected ImageButton mBtnNext;
	protected EditText mEditPageNum;
	protected ImageButton mBtnGo;
	protected TextView mTotalPage;
	protected ImageButton mBtnSearch;
	protected ImageButton mBtnBack;
	protected ImageView mPushImageView;
	protected ImageView mPushImageView1;
	protected ImageView mlist;
	protected LinearLayout mHotButton;
	protected LinearLayout mPyButton;
	protected LinearLayout mSingerButton;
	protected LinearLayout mAllButton;
	protected LinearLayout mPrivateButton;
	protected LinearLayout mCheckedButton;
	protected LinearLayout mHotLayout;//热门
	protected LinearLayout mPyLayout;//拼音
	protected LinearLayout mSingerLayout;//歌手
	protected LinearLayout mAllLayout;//全部
	protected LinearLayout mPrivateLayout;//私人
	protected LinearLayout mCheckedLayout;//已点过
	protected ImageView mLeftBottomIcon;
	protected LinearLayout mPushLayout1;
	protected LinearLayout mPushLayout2;
	protected SongListTitle mTitleLayout;
	protected FrameLayout mSpellSearchTitleLL;
	protected ImageView mSongListTitleIV, mRecentlyPlayTitleIV, mHotPlayTitleIV, mTeamTitleIV;
	
	protected Keyboard4TV mKeyboard4tv;
	
	private LayoutInflater mInflater;
	
	private DeleteDialog mDeleteDialog;
	
	protected InputDialog mInputDialog;
	
	
	/**
	 * Set false by the search button before showSearchDialog, together with clearing
	 * album_epg_code.
	 */
	protected boolean fromAlbum = false, fromPlayer = false;
	protected String album_epg_code;
	
	
	
	/**
	 * Group indexes shared by getView, getGroupView, handleTriangle and the handler; they also
	 * match the numeric tags on the group buttons and child layouts.
	 */
	public static final int CLASS_HOT = 0;
	public static final int CLASS_PY = 1;
	public static final int CLASS_SINGER = 2;
	public static final int CLASS_ALL = 3;
	public static final int CLASS_PRIVATE = 4;
	public static final int CLASS_CHECKED = 5;
	
	/**
	 * Id of whichever paging, search or back button holds focus, or -1; onKeyDown reads it for the
	 * up key.
	 */
	private int mFocusedID = -1;
	
	/**
	 * Class last passed to onClassSelected; mCurType is the type index within it.
	 */
	protected int mCurClass = 0;//取值为CLASS_*
	protected int mCurType = 0;
	
	/**
	 * Set by setRecommend; showRecommend and showRecommend1 use m_rec_group_id as the first index
	 * into HomeConstant.SOURCE_RECOMMEND_TAG and draw images from m_rec_meta.
	 */
	protected int m_rec_group_id = -1;
	protected EpgMetadataGroup m_rec_meta = null;
	
	/**
	 * When it is 0, onClassClick on class 5 passes type -1 instead of the reset type.
	 */
	public int FLAG = -1;
	/**
	 * Singer paging state: each new load resets the page to 1 and clears the selection.
	 */
	protected int historySingerClass, historySingerType, historySingerPage = 1, historySingerSelected = -1;
	protected String historySingerSearchKey;
	
	private Handler mHandler;
	/**
	 * Menu position the user is on now; mCurChildPos is -1 when only the group button has focus.
	 */
	protected int mCurChildPos = -1, mCurGroupPos = -1;  //类型
	protected boolean mIsGroup = false;
	/**
	 * Chooses the song menu rows and layout rules (true) or the zone rows (false) and is read by
	 * nearly every branch below.
	 */
	protected boolean mIsSong = true; //根据是song进入，还是album
	/**
	 * Menu position whose content the handler last loaded; an unchanged selection is compared
	 * against it so that it is not reloaded.
	 */
	protected int mGroupPos = -1, mChildPos = -1;  //类型
	
	/**
	 * Records the focused paging, search or back button so onKeyDown can tell which one the up key
	 * came from.
	 */
	private OnFocusChangeListener onFocusChanged = new OnFocusChangeListener()
	{
		
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			if(hasFocus)
			{
				mFocusedID = v.getId();
			}
			else
			{
				mFocusedID = -1;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic);
		mInflater =LayoutInflater.from(this);
		// The scroll view, menus and listeners must exist before initHandler and initData run,
		// because initData moves focus and that can post handler messages.
		doInitView();
		initHandler();
		initData();
	}
	

	/**
	 * Looks up every view and wires the key, click and focus handlers. doInitView calls it once
	 * from onCreate.
	 */
	protected void initView()
	{
		mErrorTextView = (TextView)findViewById(R.id.tv_error_tip);
		mLeftBottomIcon = (ImageView)findViewById(R.id.iv_bottom_left_icon);
		mRootLayout = (RelativeLayout)findViewById(R.id.song_list_root);
		mUpButton = (ImageView)findViewById(R.id.iv_song_up);
		mDownButton = (ImageView)findViewById(R.id.iv_song_down);
		mHotLayout = (LinearLayout)findViewById(R.id.ll_hot);//热门
		mPyLayout = (LinearLayout)findViewById(R.id.ll_py);//拼音
		mSingerLayout = (LinearLayout)findViewById(R.id.ll_singer);//歌手
		mAllLayout = (LinearLayout)findViewById(R.id.ll_all);//全部
		mPrivateLayout = (LinearLayout)findViewById(R.id.ll_private);//私人
		mCheckedLayout = (LinearLayout)findViewById(R.id.ll_checked);//已点过
		mPushLayout1 = (LinearLayout)findViewById(R.id.ll_song_list_push);
		mPushLayout2 = (LinearLayout)findViewById(R.id.ll_song_list_push1);
		mKeyboard4tv = (Keyboard4TV)findViewById(R.id.keyboard_view);
		
		mSpellSearchTitleLL = (FrameLayout) findViewById(R.id.spell_search_title_ll);
		mSongListTitleIV = (ImageView) findViewById(R.id.song_list_title_iv);
		mRecentlyPlayTitleIV = (ImageView) findViewById(R.id.recently_play_title_iv);
		mHotPlayTitleIV = (ImageView) findViewById(R.id.hot_play_title_iv);
		mTeamTitleIV = (ImageView) findViewById(R.id.hot_play_title_iv2);
		mTitleLayout = (SongListTitle) findViewById(R.id.song_list_center_title_layout);
		// Title tab clicks go to mTypeClickListener, which may ask for confirmation before
		// switching type.
		mTitleLayout.setOnChildListener(mTypeClickListener);
		mTitleLayout.setKeyListener(new OnKeyListener()
		{			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				boolean result = false;
				// Each title tab carries its Integer index as the tag; only tab 0 redirects left
				// and down.
				int pos = (Integer)v.getTag();
				if(pos == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN)
				{
					requestListFoucus(0);
					result = true;
				}
				else if(pos == 0 && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN)
				{
					// Down from the first tab goes to the first visible list row, else the
					// previous page button, else the keyboard or left menu.
					if(mListView.getVisibility() == View.VISIBLE&&mListView.getChildCount() > 0)
				    {
					  mListView.getChildAt(0).requestFocus();
				    }
					else if(mBtnPre != null)
					{
					  mBtnPre.requestFocus();
					}
					else
					{
					  requestListFoucus(0);
					}
					result = true;
				}
				return result;
			}
		});
		mRootLayoutLeft = (FrameLayout)findViewById(R.id.song_list_left_root);
		mRootLayoutCenter = (LinearLayout)findViewById(R.id.song_list_center_root);
		mRootLayoutRight = (RelativeLayout)findViewById(R.id.song_list_right_root);
		mListView = (ListView)findViewById(R.id.song_list_listview);

		mGridView = (GridView)findViewById(R.id.song_list_gridview);
		mAlbumGV = (GridView)findViewById(R.id.album_fav_gv);
		// The album grid always uses three columns; the handler sets it again on every load.
		mAlbumGV.setNumColumns(3);
		
		mProgress = (LinearLayout)findViewById(R.id.song_list_progress_root);
		// Starts on the spinner until a subclass shows real content.
		setContentVisible(PROGRESS);//default
		
		mBtnPre = (ImageButton)findViewById(R.id.song_list_pre);
		mBtnPre.setOnClickListener(this);
		mBtnPre.setOnFocusChangeListener(onFocusChanged);
		mBtnPre.setOnKeyListener(this);
		mBtnNext = (ImageButton)findViewById(R.id.song_list_next);
		mBtnNext.setOnClickListener(this);
		mBtnNext.setOnFocusChangeListener(onFocusChanged);
		mBtnNext.setOnKeyListener(this);
		mEditPageNum = (EditText)findViewById(R.id.song_list_edit_num);
		// TYPE_NULL stops the soft keyboard; the page number is typed through InputDialog instead.
		mEditPageNum.setInputType(InputType.TYPE_NULL);
		findViewById(R.id.ll_song_list_edit_num).setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Reuses the dialog while it is showing, otherwise builds a new one bound to the
				// page field.
				if(mInputDialog == null||!mInputDialog.isShowing())
				{
					mInputDialog = new InputDialog(BaseSongActivity.this, mEditPageNum);
				}
				mInputDialog.show();
				
			}
		});
		findViewById(R.id.ll_song_list_edit_num).setOnKeyListener(this);
		mBtnGo = (ImageButton)findViewById(R.id.song_list_go);
		mBtnGo.setOnClickListener(this);
		mBtnGo.setOnFocusChangeListener(onFocusChanged);
		mBtnGo.setOnKeyListener(this);
		
		mTotalPage = (TextView)findViewById(R.id.song_list_page);
		
		mBtnSearch = (ImageButton)findViewById(R.id.song_list_search);
		mBtnSearch.setOnClickListener(this);
		mBtnSearch.setOnFocusChangeListener(onFocusChanged);
		mBtnBack = (ImageButton)findViewById(R.id.song_list_back);
		mBtnBack.setOnClickListener(this);
		mBtnBack.setOnFocusChangeListener(onFocusChanged);
		mPushImageView = (ImageView)findViewById(R.id.song_list_push);
		mPushImageView1 = (ImageView)findViewById(R.id.song_list_push1);
		mlist = (ImageView) findViewById(R.id.song_list_list);
		
		mHotButton = (LinearLayout)findViewById(R.id.song_list_left_hot);
		mPyButton = (LinearLayout)findViewById(R.id.song_list_left_py);
		mSingerButton = (LinearLayout)findViewById(R.id.song_list_left_singer);
		mAllButton = (LinearLayout)findViewById(R.id.song_list_left_all);
		mPrivateButton = (LinearLayout)findViewById(R.id.song_list_left_private);
		mCheckedButton = (LinearLayout)findViewById(R.id.song_list_left_checked);
		mHotButton.setOnClickListener(this);
		mPyButton.setOnClickListener(this);
		mSingerButton.setOnClickListener(this);
		mAllButton.setOnClickListener(this);
		mPrivateButton.setOnClickListener(this);
		mCheckedButton.setOnClickListener(this);
		mHotButton.setOnFocusChangeListener(this);
		mPyButton.setOnFocusChangeListener(this);
		mSingerButton.setOnFocusChangeListener(this);
		mAllButton.setOnFocusChangeListener(this);
		mPrivateButton.setOnFocusChangeListener(this);
		mCheckedButton.setOnFocusChangeListener(this);
		
		mHotButton.setOnKeyListener(this);
		mPyButton.setOnKeyListener(this);
		mSingerButton.setOnKeyListener(this);
		mAllButton.setOnKeyListener(this);
		mPrivateButton.setOnKeyListener(this);
		mCheckedButton.setOnKeyListener(this);		
		
		// Left from search is consumed only when the visible list or grid is empty, and not in
		// song mode on class 5. Focus then goes back through requestListFoucus(0).
		mBtnSearch.setOnKeyListener(new OnKeyListener()
		{
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				boolean result = false;
			
				if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT&&event.getAction() == KeyEvent.ACTION_DOWN)
				{
					if(mListView.getVisibility() == View.VISIBLE && mListView.getCount() == 0
							&& (!mIsSong || mCurClass != CLASS_CHECKED))
					{
						requestListFoucus(0);
						result = true;
					}
					else if(mGridView.getVisibility() == View.VISIBLE && mGridView.getCount() == 0
							&& (!mIsSong || mCurClass != CLASS_CHECKED))
					{
						requestListFoucus(0);
						result = true;
					}
				}
				return result;
			}
		});
		// Lower recommendation image: down and right are swallowed so focus stays put, and left
		// returns to the list row recorded as clicked by the adapter.
		mPushImageView.setOnKeyListener(new OnKeyListener()
	    {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				boolean result = false;
				
				if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_DPAD_DOWN)
				{
					result = true;
				}
				else if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_DPAD_LEFT
						&& mListView.getVisibility() == View.VISIBLE && mListView.getCount() > 0)
				{
					SongListViewAdapter mSongListViewAdapter = (SongListViewAdapter)mListView.getAdapter();
					if(mSongListViewAdapter!=null&&mListView.getChildAt(mSongListViewAdapter.getClickedPos())!=null)
					{
						mListView.getChildAt(mSongListViewAdapter.getClickedPos()).requestFocus();
					}	
					result = true;
				}
				else if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_DPAD_RIGHT)
				{
					result = true;
				}
				return result;
			}
		});
		// Upper recommendation image: right is swallowed, and left picks a target in order.
		mPushImageView1.setOnKeyListener(new OnKeyListener()
	    {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				boolean result = false;
				if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_DPAD_RIGHT)
				{
					result = true;
				}
				else if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN)
				{
					// A pending load message means the list contents are about to be replaced, so
					// focus goes to the keyboard or menu instead.
					if(mHandler.hasMessages(0) || mHandler.hasMessages(1))
					{
						requestListFoucus(0);
						result = true;
					}
					// Next, return to the row the adapter recorded as clicked, if that row is a
					// child on screen and within the item count.
					if(!result && mListView.getVisibility() == View.VISIBLE && mListView.getCount() > 0)
					{
						SongListViewAdapter mSongListViewAdapter = (SongListViewAdapter)mListView.getAdapter();
						if(mSongListViewAdapter!=null&&mListView.getChildAt(mSongListViewAdapter.getClickedPos())!=null && mListView.getCount() > mSongListViewAdapter.getClickedPos())
						{
						  mListView.getChildAt(mSongListViewAdapter.getClickedPos()).requestFocus();
						  result = true;
						}
					}
					// Otherwise, when the center shows nothing focusable (an empty list, grid or
					// album grid, the error tip or the spinner), fall back to the left side.
					if(!result)
					{
						if(mListView.getVisibility() == View.VISIBLE && mListView.getCount() == 0)
						{
							requestListFoucus(0);
							result = true;
						}
						else if(mGridView.getVisibility() == View.VISIBLE && mGridView.getCount() == 0)
						{
							requestListFoucus(0);
							result = true;
						}
						else if(mAlbumGV.getVisibility() == View.VISIBLE && mAlbumGV.getChildCount() == 0)
						{
							requestListFoucus(0);
							result = true;
						}
						else if(mErrorTextView.getVisibility() == View.VISIBLE || mProgress.getVisibility() == View.VISIBLE)
						{
							requestListFoucus(0);
							result = true;
						}
					}

				}
				return result;
			}
		});
	}
	/**
	 * Only a value set before super.onCreate affects the menu rows, because doInitView reads
	 * mIsSong during onCreate.
	 */
	public void setIsSong(boolean isSong){
		mIsSong = isSong;
	}
	/**
	 * Opens the menu group named by the intent extra "mCurClass" (default 0) with its first child
	 * selected.
	 */
	private void initData()
	{

			mCurClass = getIntent().getIntExtra("mCurClass",0);
			mCurType = 0;
			mCurChildPos = 0;
			mCurGroupPos = mCurClass;
			mCurChildPos = 0;
		    // Expands that group's child row so recallLeftFocus can focus child tag 0.
		    View view = getView(mCurGroupPos);
		    view.setVisibility(View.VISIBLE);
		    mIsGroup = false;
		    // With the keyboard hidden this reaches recallLeftFocus. Focusing child 0 fires its
		    // focus listener, which posts the delayed load because mGroupPos is still -1.
		    requestListFoucus(0);
		    // Zone mode loads the class at once through onClassClick as well.
		    if(!mIsSong){
		    	onClassClick(mCurClass);
		    }

	}
	
	public void requestFocus4SearchBtn(){
		mBtnSearch.requestFocus();
	}
	/**
	 * Moves focus to the left of the content. When the pinyin/singer keyboard is shown, pos is the
	 * list row or grid row and picks a keyboard key on the same level, and -1 means the keyboard
	 * switch button. Otherwise focus returns to the left menu.
	 */
	public void requestListFoucus(int pos)
	{
		if(mKeyboard4tv.getVisibility() == View.VISIBLE)
		{
			if(pos == -1)
			{
				mKeyboard4tv.requestIdFocus(R.id.full_keyboard_btn);//R.id.full_keyboard_btn切换的按钮
			}
			else if(mGridView.getVisibility() == View.VISIBLE)
			{
			    requestGird(pos);
			}
			else
			{
			    requestList(pos);
			}		
		}
		else
		{
			recallLeftFocus();
		}

	}

    /**
     * Maps grid rows to keys. With the T9 pad (getVisibleKeyboard()==0), rows 0, 1 and 2 go to
     * children 3, 6 and 9 and any later row to 11. With the full keyboard, rows 0 to 3 go to "F",
     * "X", "0" and "Del" and any other row moves nothing.
     */
    private void requestGird(int pos)
    {
		if(mKeyboard4tv.getVisibleKeyboard() == 0)
		{
			if(pos == 0)
			{
				mKeyboard4tv.getT9KeyChildAt(3).requestFocus();//keyid 3
			}
			else if(pos == 1)
			{
				mKeyboard4tv.getT9KeyChildAt(6).requestFocus();//  keyid 6
			}
			else if(pos == 2)
			{
				mKeyboard4tv.getT9KeyChildAt(9).requestFocus();//  keyid 9
			}
			else
			{
				mKeyboard4tv.getT9KeyChildAt(11).requestFocus();//  keyid 11
			}				
		}
		else
		{
			if(pos == 0)
			{
				mKeyboard4tv.getFullKeyByTag("F").requestFocus();//  keyid F
				
			}
			else if(pos == 1)
			{
				mKeyboard4tv.getFullKeyByTag("X").requestFocus();//  keyid X
				
			}
			else if(pos == 2)
			{
				mKeyboard4tv.getFullKeyByTag("0").requestFocus();//keyid 0
			}
			else if(pos == 3)
			{
				mKeyboard4tv.getFullKeyByTag("Del").requestFocus();//  keyid del
			}	
			
		}
	}

	/**
	 * Maps list rows to keys, with more rows per key than the grid. With T9: row 0 goes to child
	 * 3, rows 1 and 2 to 6, rows 3 and 4 to 9, and row 5 and up to 11. With the full keyboard, row
	 * 4 for example falls through to "4", and row 6 and up reach "Del".
	 */
	private void requestList(int pos)
	{
		if(mKeyboard4tv.getVisibleKeyboard() == 0)
		{
			if(pos == 0)
			{
				mKeyboard4tv.getT9KeyChildAt(3).requestFocus();//keyid 3
			}
			else if(pos < 3)
			{
				mKeyboard4tv.getT9KeyChildAt(6).requestFocus();//  keyid 6
			}
			else if(pos < 5)
			{
				mKeyboard4tv.getT9KeyChildAt(9).requestFocus();//  keyid 9
			}
			else
			{
				mKeyboard4tv.getT9KeyChildAt(11).requestFocus();//  keyid 11
			}				
		}
		else
		{
			if(pos < 1)
			{
				mKeyboard4tv.getFullKeyByTag("F").requestFocus();//  keyid F
				
			}
			else if(pos < 2)
			{
				mKeyboard4tv.getFullKeyByTag("L").requestFocus();//  keyid L
				
			}
			else if(pos < 3)
			{
				mKeyboard4tv.getFullKeyByTag("R").requestFocus();//  keyid R
			}
			else if(pos < 3)
			{
				mKeyboard4tv.getFullKeyByTag("X").requestFocus();//  keyid X
			}
			else if(pos < 4)
			{
				mKeyboard4tv.getFullKeyByTag("X").requestFocus();//keyid X
			}
			else if(pos < 5)
			{
				mKeyboard4tv.getFullKeyByTag("4").requestFocus();//keyid 4
			}	
			else if(pos < 6)
			{
				mKeyboard4tv.getFullKeyByTag("0").requestFocus();//keyid 0
			}
			else
			{
				mKeyboard4tv.getFullKeyByTag("Del").requestFocus();//keyid del
			}	
			
		}
	}
	
	/**
	 * Returns focus to the remembered menu child if it still exists and its row is expanded.
	 * Otherwise it focuses the group button; mIsGroup set also forces the button.
	 */
	public void recallLeftFocus(){
		View view = getView(mCurGroupPos);
		
		// A child tag missing from the current row (for example a hidden tag after the "more"
		// item) drops the child selection.
		if(view.findViewWithTag(mCurChildPos) == null )
			mCurChildPos = -1;
		
		if(mCurChildPos == -1 || view.getVisibility() != View.VISIBLE || mIsGroup)
		{
			getGroupView(mCurGroupPos).requestFocus();
		}
		else
		{
		    View layout = view.findViewWithTag(mCurChildPos);
		    layout.requestFocus();
		}
	}

	/**
	 * Same effect as requestFocus4SearchBtn.
	 */
	public void requestSearchFocus()
	{
		mBtnSearch.requestFocus();
	}
	
	/**
	 * Only acts while the right column is visible. Rows 0 to 5 go to the upper image and rows 6
	 * and up to the lower one, each only if that image is visible.
	 */
	public void requestRightFocus(int pos){
		if(mRootLayoutRight.getVisibility() == View.VISIBLE)
		{
			if(pos < 6 && mPushImageView1.getVisibility() == View.VISIBLE)
			{
			    mPushImageView1.requestFocus();			
			}
			else if(pos > 5 && mPushImageView.getVisibility() == View.VISIBLE)
			{
			    mPushImageView.requestFocus();	
			}
		}
	}
	/**
	 * Moves focus from the right side into the content row matching pos. Returns false while a
	 * load message is pending or a grid target is missing. The list branch returns true even when
	 * too few rows exist to move focus.
	 */
	public boolean requestListGvFocus(int pos)
	{
		boolean result = true;
		if(mHandler.hasMessages(0) || mHandler.hasMessages(1))
		{
			result = false;
		}
		else if(mListView.getVisibility() == View.VISIBLE)
		{
			// List rows are used in steps of two, so pos 0 to 3 select children 0, 2, 4 and 6.
			if(pos == 0&&mListView.getChildCount() > 0)
			{
				mListView.getChildAt(0).requestFocus();				
			}
			else if(pos == 1&&mListView.getChildCount() > 2)
			{
				mListView.getChildAt(2).requestFocus();				
			}
			else if(pos == 2&&mListView.getChildCount() > 4)
			{
				mListView.getChildAt(4).requestFocus();				
			}
			else if(pos == 3&&mListView.getChildCount() > 6)
			{
				mListView.getChildAt(6).requestFocus();				
			}
		}else{
			 // Grid pos 0 and 1 pick the icon and the mark of child 0; pos 2 and 3 pick them in
			 // child 4.
			 if(mGridView.getChildCount() > 0 && pos == 0)
			 {
				 mGridView.getChildAt(0).findViewById(R.id.star_icon_layout).requestFocus();
			 }
			 else if(mGridView.getChildCount() > 0 && pos == 1)
			 {
				 mGridView.getChildAt(0).findViewById(R.id.star_mark).requestFocus();
			 }
			 else if(mGridView.getChildCount() > 4 && pos == 2)
			 {
				 mGridView.getChildAt(4).findViewById(R.id.star_icon_layout).requestFocus();
			 }
			 else if(mGridView.getChildCount() > 4 && pos == 3)
			 {
				 mGridView.getChildAt(4).findViewById(R.id.star_mark).requestFocus();
			 }
			 else{
				 result = false;
			 }

		}
		return result;
	}
	
	/**
	 * The handler runs on the thread that calls initHandler, which is the UI thread during
	 * onCreate.
	 */
	private void initHandler(){
		mHandler = new Handler(new Handler.Callback()
		{
			
			@Override
			public boolean handleMessage(Message msg)
			{
				// arg1 is the group and arg2 the child at post time; what is 0 for a group-level
				// load and 1 for a child load.
				int groupPos = msg.arg1;
				int childPos = msg.arg2;
				// Drops the message if the user has moved on since it was posted. Rapid D-pad
				// movement therefore loads only where focus comes to rest.
				if(mCurGroupPos == groupPos && msg.arg2 == mCurChildPos){
					// Song-mode group 5 resets the title checks and title; all other cases hide
					// the title tabs through setZongGone.
					if(mCurGroupPos == 5 && mIsSong){
						mTitleLayout.cleanChecked(mCurGroupPos);
						mTitleLayout.getTitle(mCurGroupPos);
					}else
					    mTitleLayout.setZongGone();
					
					View liner = findViewById(R.id.vw_song_liner);
					FrameLayout.LayoutParams linerLayoutParam = (FrameLayout.LayoutParams)liner.getLayoutParams();
					LinearLayout.LayoutParams layoutParams = null;
					layoutParams = (LinearLayout.LayoutParams) mlist.getLayoutParams();
					LinearLayout.LayoutParams spellLayoutParams = (LinearLayout.LayoutParams) mSpellSearchTitleLL.getLayoutParams();
					// The spell title margin is reset here and raised only for the singer group
					// further down.
					spellLayoutParams.topMargin = 0;
					LinearLayout.LayoutParams manLayoutParams = (LinearLayout.LayoutParams) mRecentlyPlayTitleIV.getLayoutParams();
					LinearLayout.LayoutParams womanLayoutpParams = (LinearLayout.LayoutParams) mHotPlayTitleIV.getLayoutParams();
					
					// Pinyin group in song mode: three tab images, the second title row hidden,
					// and the tab matching the child shown selected (children other than 1 and 2
					// select the first tab).
					if(mIsSong && mCurGroupPos == 1){
						mSpellSearchTitleLL.setVisibility(View.VISIBLE);
						mSongListTitleIV.setImageResource(R.drawable.song_list_title_selector);
						mRecentlyPlayTitleIV.setImageResource(R.drawable.recently_play_title_selector);
						mHotPlayTitleIV.setImageResource(R.drawable.hot_play_title_selector);
						
						linerLayoutParam.bottomMargin = (int) getResources().getDimension(R.dimen.px23);
						findViewById(R.id.ll_tilte2).setVisibility(View.GONE);
						manLayoutParams.width = (int) getResources().getDimension(R.dimen.px147);
						womanLayoutpParams.width = (int) getResources().getDimension(R.dimen.px147);
						mRecentlyPlayTitleIV.setLayoutParams(manLayoutParams);
						mHotPlayTitleIV.setLayoutParams(womanLayoutpParams);
						if (mCurChildPos == 1) {
							mSongListTitleIV.setSelected(false);
							mRecentlyPlayTitleIV.setSelected(true);
							mHotPlayTitleIV.setSelected(false);
						}else if (mCurChildPos == 2) {
							mSongListTitleIV.setSelected(false);
							mRecentlyPlayTitleIV.setSelected(false);
							mHotPlayTitleIV.setSelected(true);
						}else {
							mSongListTitleIV.setSelected(true);
							mRecentlyPlayTitleIV.setSelected(false);
							mHotPlayTitleIV.setSelected(false);
						}
						// HomeConstant.EPG_PAGE_SIZE is a shared static, so this value holds for
						// every reader until the next message changes it.
						HomeConstant.EPG_PAGE_SIZE = 9;
					}else if(mIsSong && mCurGroupPos == 2){
						// Singer group in song mode: four tab images with narrower middle tabs, 10
						// items per page, and one tab selected per child (child 3 or above selects
						// the team tab).
						linerLayoutParam.bottomMargin = (int) getResources().getDimension(R.dimen.px13);
						mSpellSearchTitleLL.setVisibility(View.VISIBLE);
						spellLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.px010);
						mSongListTitleIV.setImageResource(R.drawable.singer_all_title_selector);
						mRecentlyPlayTitleIV.setImageResource(R.drawable.singer_man_title_selector);
						mHotPlayTitleIV.setImageResource(R.drawable.singer_woman_title_selector);
						mTeamTitleIV.setImageResource(R.drawable.singer_team_title_selector);
						manLayoutParams.width = (int) getResources().getDimension(R.dimen.px117);
						womanLayoutpParams.width = (int) getResources().getDimension(R.dimen.px117);
						mRecentlyPlayTitleIV.setLayoutParams(manLayoutParams);
						mHotPlayTitleIV.setLayoutParams(womanLayoutpParams);
						findViewById(R.id.ll_tilte2).setVisibility(View.VISIBLE);
						HomeConstant.EPG_PAGE_SIZE = 10;
						mSpellSearchTitleLL.setVisibility(View.VISIBLE);
						if (mCurChildPos == 0) {
							mSongListTitleIV.setSelected(true);
							mRecentlyPlayTitleIV.setSelected(false);
							mHotPlayTitleIV.setSelected(false);
							mTeamTitleIV.setSelected(false);
						}else if (mCurChildPos == 1) {
							mSongListTitleIV.setSelected(false);
							mRecentlyPlayTitleIV.setSelected(true);
							mHotPlayTitleIV.setSelected(false);
							mTeamTitleIV.setSelected(false);
						}else if (mCurChildPos == 2) {
							mSongListTitleIV.setSelected(false);
							mRecentlyPlayTitleIV.setSelected(false);
							mHotPlayTitleIV.setSelected(true);
							mTeamTitleIV.setSelected(false);
						}else {
							mSongListTitleIV.setSelected(false);
							mRecentlyPlayTitleIV.setSelected(false);
							mHotPlayTitleIV.setSelected(false);
							mTeamTitleIV.setSelected(true);
						}
					}else{
						// All other groups and the whole zone mode hide the spell title and use 10
						// items per page.
						findViewById(R.id.ll_tilte2).setVisibility(View.VISIBLE);
						HomeConstant.EPG_PAGE_SIZE = 10;
						mSpellSearchTitleLL.setVisibility(View.GONE);
					}
					// Layout params were changed in place, so setting them again applies the new
					// margins.
					liner.setLayoutParams(linerLayoutParam);
					mSpellSearchTitleLL.setLayoutParams(spellLayoutParams);
					layoutParams = (LinearLayout.LayoutParams) mlist.getLayoutParams();
					// The strip image is hidden for private children 1 to 3 in song mode and for
					// zone group 0. It is narrow for singer and pinyin list results, and wide
					// otherwise.
					if((mIsSong && mCurGroupPos == 4 &&(mCurChildPos == 1 | mCurChildPos == 2 | mCurChildPos == 3)) |(!mIsSong && mCurGroupPos == 0)){
						mlist.setVisibility(View.GONE);
					}else if((mIsSong && mCurGroupPos == 2) || (mIsSong && mCurGroupPos == 1 && mCurChildPos != 1 && mCurChildPos != 2)){
						mlist.setVisibility(View.VISIBLE);
						layoutParams.width = (int) getResources().getDimension(R.dimen.px108);
						mlist.setBackgroundResource(R.drawable.search_result);
					}else{
						mlist.setVisibility(View.VISIBLE);
						layoutParams.width = (int) getResources().getDimension(R.dimen.px209);
						mlist.setBackgroundResource(R.drawable.song_list_center_text);
					}
					mlist.setLayoutParams(layoutParams);
					// Picks the center arrangement. Pinyin and singer show the keyboard and a
					// 4-column grid. Private children 1 to 3 use a 6-column grid without the right
					// column. Everything else uses 4 columns, and zone group 0 has no right
					// column.
					mAlbumGV.setNumColumns(3);
					LinearLayout bottom = ((LinearLayout)findViewById(R.id.song_list_bottom_layout));
					// setPrompt receives the group index, 1 or 2, so the keyboard can label its
					// prompt.
					if((mIsSong && mCurGroupPos == 1) ||(mIsSong && mCurGroupPos == 2)){
						mKeyboard4tv.setVisibility(View.VISIBLE);
						mKeyboard4tv.setPrompt(mCurGroupPos);
						mGridView.setNumColumns(4);
						mRootLayoutRight.setVisibility(View.GONE);
					}else if(mIsSong && mCurGroupPos == 4 && (mCurChildPos == 1 ||
								mCurChildPos == 2 ||
								mCurChildPos == 3)){
						mRootLayoutRight.setVisibility(View.GONE);
						mKeyboard4tv.setVisibility(View.GONE);
						bottom.setGravity(Gravity.CENTER);
						mRootLayoutCenter.setPadding(0, 0, (int)getResources().getDimension(R.dimen.px25), 0);
						mGridView.setNumColumns(6);
					}else{
						if(!mIsSong && mCurGroupPos == 0){
							mRootLayoutRight.setVisibility(View.GONE);
						}else{
							mRootLayoutRight.setVisibility(View.VISIBLE);
						}
						bottom.setGravity(Gravity.CENTER_VERTICAL);
						mGridView.setNumColumns(4);
						mKeyboard4tv.setVisibility(View.GONE);
						mRootLayoutCenter.setPadding(0, 0, (int)getResources().getDimension(R.dimen.px25), 0);
					}

					// Records what is being loaded so the focus listeners can skip posting the
					// same selection again.
					mGroupPos = mCurGroupPos;
					mChildPos = mCurChildPos;
					
					switch (msg.what)
					{
						// Group-level load: clears the singer search history and lets onClassClick
						// reset the type to 0.
						case 0:
							historySingerSearchKey = null;
							historySingerPage = 1;
							historySingerSelected = -1;
							onClassClick(groupPos);
							
							break;
						// Child load: child -1 becomes type 0, and the recommendation images
						// follow the group before the subclass loads.
						case 1:
							showRecommend(mCurGroupPos);
							showRecommend1(mCurGroupPos);
							historySingerPage = 1;
							historySingerSelected = -1;
							mCurClass = groupPos;
							mCurType = childPos == -1 ? 0 : childPos;
							onClassSelected(mCurClass, mCurType);
							break;
						default:
							break;
					}
					
				}
				return true;
			}
		});
	}
	
	/**
	 * Returns the column count used for grid navigation: the grid's, else the album grid's, else 1
	 * for the single-column list.
	 */
	public int getNumColumns()
	{
		return mGridView.getVisibility()==View.VISIBLE?mGridView.getNumColumns():(mAlbumGV.getVisibility()==View.VISIBLE?mAlbumGV.getNumColumns():1);
	}
    /**
     * Installs the scroll-arrow listener, then builds the views and fills the menu rows for the
     * current mode.
     */
    private  void doInitView()
    {
		mScrollView = (ObservableScrollView) findViewById(R.id.sv_song_list);
	
		// The up arrow shows once the view has scrolled at all. The down arrow shows while the
		// content bottom lies more than the px5 dimension below the viewport. For example, scrollY
		// 100, height 400 and content 600 leave 100 px hidden, so the down arrow shows.
		mScrollView.setScrollViewListener(new ScrollViewListener()
		{
			
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x,
					int y, int oldx, int oldy)
			{
				if(mScrollView.getScrollY() > 0 )
				{
					mUpButton.setVisibility(View.VISIBLE);
				}
				else
				{
					mUpButton.setVisibility(View.INVISIBLE);
				}
				if(mScrollView.getScrollY() + mScrollView.getMeasuredHeight() < mScrollView.getChildAt(0).getMeasuredHeight() - getResources().getDimension(R.dimen.px5))
				{
					mDownButton.setVisibility(View.VISIBLE);
				}
				else
				{
					mDownButton.setVisibility(View.INVISIBLE);
				}
				
			}
		});
    	
		initView();
		if(mIsSong){
			initSongMenuChildren();
		}else{
			initZoneMenuChildren();
		}


	}
	/**
	 * Song-mode rows; the checked group gets no children here, so its button's arrow stays hidden
	 * and its click does nothing.
	 */
	private void initSongMenuChildren()
	{
		adapterData(mHotLayout, new int[]{R.drawable.vod_list_hot,R.drawable.vod_list_new,R.drawable.vod_list_ktv,R.drawable.vod_list_child});
		adapterData(mPyLayout, new int[]{R.drawable.vod_py_list,R.drawable.vod_py_new,R.drawable.vod_py_hot});
		adapterData(mSingerLayout, new int[]{R.drawable.vod_singer_all,R.drawable.vod_singer_m,R.drawable.vod_singer_w,R.drawable.vod_singer_team});
		// The vod_more entry splits this row: the three items before it show at once, and the
		// seven after it stay hidden until "more" is clicked.
		adapterData(mAllLayout, new int[]{
				R.drawable.vod_x1,R.drawable.vod_x2,R.drawable.vod_x3,R.drawable.vod_more,
				R.drawable.vod_x4,R.drawable.vod_x5,R.drawable.vod_x6,R.drawable.vod_x7,R.drawable.vod_x8,R.drawable.vod_x9,R.drawable.vod_x10,
		});
		adapterData(mPrivateLayout, new int[]{R.drawable.vod_prvate_song,R.drawable.vod_prvate_singer,R.drawable.vod_private_album,R.drawable.vod_private_children});
	}
	/**
	 * Zone-mode rows; the hot group gets no children here.
	 */
	private void initZoneMenuChildren()
	{
		adapterData(mPyLayout, new int[]{R.drawable.zoon_title_4_1,R.drawable.zoon_title_4_2,R.drawable.zoon_title_4_3,R.drawable.zoon_title_4_4});
		adapterData(mSingerLayout, new int[]{R.drawable.zoon_title_3_1,R.drawable.zoon_title_3_2,R.drawable.zoon_title_3_3,R.drawable.zoon_title_3_4});
		adapterData(mAllLayout, new int[]{
				R.drawable.zoon_title_2_1,R.drawable.zoon_title_2_2,
		});
		adapterData(mPrivateLayout, new int[]{R.drawable.zoon_title_6_1,R.drawable.zoon_title_6_2,R.drawable.zoon_title_6_3, R.drawable.zoon_title_6_4});
		adapterData(mCheckedLayout, new int[]{R.drawable.zoon_title_5_1,R.drawable.zoon_title_5_2,R.drawable.zoon_title_5_3});
	}
	
	/**
	 * Inflates one child per drawable into the given row and sets the child's tag. Items before a
	 * vod_more entry get their index, the more item gets 20, and items after it get index-1 and
	 * start hidden. For the eleven-entry row, indexes 4 to 10 therefore carry tags 3 to 9.
	 */
	private void adapterData(final LinearLayout linearLayout,int[] res){
		boolean isMore = false;
		View view;
		RelativeLayout layout;
		ImageButton ib;
		LinearLayout.LayoutParams layoutParams;
		for(int i = 0;i< res.length;i++){
			// Inflates against the row so the child gets LinearLayout params, whose height is then
			// set to the px57 dimension.
			view = mInflater.inflate(R.layout.item_child_basic, linearLayout, false);
			layout = (RelativeLayout) view.findViewById(R.id.ll_child_song_list);
			ib = (ImageButton) view.findViewById(R.id.rb_song_list);
			layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
			layoutParams.height = (int) getResources().getDimension(R.dimen.px57);
			layout.setLayoutParams(layoutParams);
			ib.setBackgroundResource(res[i]);
			linearLayout.addView(layout);


			// Key handling for a child: right moves into the center, back collapses the menu, and
			// down from the last checked child wraps to the top.
			layout.setOnKeyListener(new OnKeyListener()
			{
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					boolean result = false;
					
					LinearLayout layout = (LinearLayout)v.getParent();
					// Tags are Integers set below; toString and parseInt read them back.
					if(Integer.parseInt(v.getTag().toString()) == 20 && keyCode==KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN)
					{
						// the "more" item does not move focus to the right
						result = true;
					}
					else if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN)
					{
						
						// Right goes to the keyboard's first key, else into a loaded list or grid,
						// else to the upper recommendation image. Pinyin and singer in song mode
						// never receive list focus here.
						if(mKeyboard4tv.getVisibility() == View.VISIBLE)
						{
							if(mKeyboard4tv.getVisibleKeyboard() == 0)
							{
								mKeyboard4tv.getT9KeyChildAt(1).requestFocus();
							}
							else
							{
								mKeyboard4tv.getFullKeyByTag("A").requestFocus();
							}				
						}
						else if(mListView.getVisibility() == View.VISIBLE)
						{
							// A pending load message sends focus to the recommendation image
							// instead of rows that are about to change.
							if(mListView.getChildCount() != 0 && !mHandler.hasMessages(0) && !mHandler.hasMessages(1))
							{	
								if(!mIsSong || (mGroupPos != 1 && mGroupPos != 2)){
							        mListView.requestFocus();
								}
							}
							else
							{
								mPushImageView1.requestFocus();
							}					
						}
						else if(mGridView.getVisibility() != View.VISIBLE && !mHandler.hasMessages(0) && !mHandler.hasMessages(1))
						{
	                        // With the grid hidden and no load pending, the album grid is tried
	                        // next, then the recommendation image.
	                        if (mAlbumGV.getVisibility() == View.VISIBLE)
	                        {
	                            if (mAlbumGV.getChildCount() != 0 && !mHandler.hasMessages(0) && !mHandler.hasMessages(1))
	                            {
									if(!mIsSong || (mGroupPos != 1 && mGroupPos != 2)){
		                                mAlbumGV.requestFocus();
									}
	                            }
	                            else
	                            {
	                                mPushImageView1.requestFocus();
	                            }
	                        }
							else
							{
								mPushImageView1.requestFocus();
							}
						}
						else if(mGridView.getChildCount() == 0)
						{
							// An empty but visible grid sends focus to the recommendation image.
							mPushImageView1.requestFocus();
						}
						else if(!mIsSong || (mGroupPos != 1 && mGroupPos != 2))
						{
				            mGridView.requestFocus();
						}
						result = true;
					}
					else if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN)
					{
						// Back collapses every open row, puts the down arrow on each, and
						// refocuses the current group button.
						View view = getGroupView(mCurGroupPos);
						view.requestFocus();
					    setViewInVisible(mCurGroupPos,View.VISIBLE);
						result = true;
					}
					else if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN&&event.getAction() == KeyEvent.ACTION_DOWN
							&& layout.getId() == R.id.ll_checked)
					{
						
						// Down from the last child of the checked row wraps to the hot button, the
						// first group.
						if(layout.getChildCount() > 0)
						{
							
							if(Integer.parseInt(v.getTag().toString()) == layout.getChildCount()-1)
							{
							    mHotButton.requestFocus();
							    result = true;
							}
						}
					}
					return result;
				}
			});
			// Runs when a child gains focus. It collapses the previous group if a different one is
			// entered, shows this row, highlights this child and records the selection. Unless the
			// child is "more" or its content is already loaded, it then posts a delayed child
			// load.
			layout.setOnFocusChangeListener(new OnFocusChangeListener()
			{
				
				@Override
				public void onFocusChange(View v, boolean hasFocus)
				{
                    LinearLayout parentLayout = (LinearLayout) v.getParent();
                    int tag = (Integer)v.getTag();
                    // The row's own tag is a String holding the group index, unlike the Integer
                    // tags on children.
                    int pos = Integer.parseInt((String)parentLayout.getTag());
                    if(hasFocus){
                    	mIsGroup = false;
                		getGroupView(mCurGroupPos).setBackgroundColor(Color.TRANSPARENT);
                		getGroupView(pos).setBackgroundColor(Color.TRANSPARENT);
    				    // Leaving a group hides its arrow, clears its highlighted child (and the
    				    // "more" item in song mode) and collapses it.
    				    if(mCurGroupPos != pos){
    				    	handleTriangle(mCurGroupPos,View.GONE);
    				    	LinearLayout layout = (LinearLayout)getView(mCurGroupPos);
    				    	if(layout.getChildCount() > 0){
    				    		layout.findViewWithTag(mCurChildPos == -1 ? 0 : mCurChildPos).setBackgroundColor(Color.TRANSPARENT);
    				    		if(layout.getId() == R.id.ll_all && mIsSong && layout.getVisibility() == View.VISIBLE && tag != 20){
    				    			layout.findViewWithTag(20).setBackgroundColor(Color.TRANSPARENT);
    				    		}
    				    	}
    				    	layout.setVisibility(View.GONE);
    				    }
    				    // INVISIBLE here means "expanded", so handleTriangle shows the up arrow.
    				    handleTriangle(pos,View.INVISIBLE);
    				    LinearLayout layout = (LinearLayout)getView(pos);
    				    if(layout.getChildCount() > 0){
    				    	layout.findViewWithTag(mCurChildPos == -1 ? 0 : mCurChildPos).setBackgroundColor(Color.TRANSPARENT);
    				    	if(layout.getId() == R.id.ll_all && mIsSong && layout.getVisibility() == View.VISIBLE && tag != 20){
				    			layout.findViewWithTag(20).setBackgroundColor(Color.TRANSPARENT);
				    		}
    				    }
    				    
    				    getView(pos).setVisibility(View.VISIBLE);
    				    v.setBackgroundResource(R.drawable.left_menu_selector);
	                        mCurGroupPos = pos;
                        
					    // Child tags double as the type index sent to onClassSelected.
					    mCurChildPos = tag;
					    
					   
	                    if(tag != 20){
	                    	Log.e(TAG, "=================mGroupPos" + mGroupPos
		                    		+ " mCurGroupPos=" + mCurGroupPos
		                    		+ " mChildPos=" + mChildPos 
		                    		+ " mCurChildPos=" + mCurChildPos);
		                    
		                    // Posting is skipped when the selection matches what the handler last
		                    // loaded; the delay lets further movement supersede this message.
		                    if(!(mGroupPos == mCurGroupPos && mChildPos == mCurChildPos))
		                    {
		                        Message msg = mHandler.obtainMessage();
		                        msg.what = 1;
		                        mCurGroupPos = pos;
		                        msg.arg1 = pos;
		                        msg.arg2 = mCurChildPos;
		                        mHandler.sendMessageDelayed(msg, 800);
		                        
		                    }
	                    }
                    
				       }
					
			    }

			});
			
			
			// Clicking "more" reveals the hidden items, hides itself and moves focus to the item
			// just before it. In the eleven-entry row that is child index 2, tag 2.
			if(res[i] == R.drawable.vod_more){
				isMore = true;
				layout.setTag(20);
				layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						LinearLayout layout = (LinearLayout) v.getParent();
						View view;
						for(int i = 0; i < layout.getChildCount();i++){
							view = layout.getChildAt(i);
							if(Integer.parseInt(view.getTag().toString()) == 20){
								View layout2 = layout.getChildAt(i - 1);
								layout2.requestFocus();
								view.setVisibility(View.GONE);
							}else{
								view.setVisibility(View.VISIBLE);
							}
							
						}
					}
				});
			}else if(isMore){
				// Hidden until "more" is clicked; the tag skips the more item so that tags stay
				// consecutive.
				layout.setTag(i - 1);
				layout.setVisibility(View.GONE);
			}else{
				layout.setTag(i);
			}
		}
	}
	

	/**
	 * Loads a whole class with the type reset to 0 and refreshes both recommendation images.
	 * Called from the handler's what=0 path and by initData in zone mode.
	 */
	protected void onClassClick(int group)
	{
		Log.i(TAG, "show content ----> " + group);
		mCurType = 0;
		mCurClass = group;
		showRecommend(mCurClass);
		showRecommend1(mCurClass);
		// Class 5 with FLAG 0 requests type -1 instead of 0.
		if(mCurClass == 5 && FLAG == 0)
		{
			onClassSelected(mCurClass, -1);
		}
		else
		{
			onClassSelected(mCurClass, mCurType);
		}
	}
	
	/**
	 * Empty hook; subclasses load and show content for the class and type here.
	 */
	protected void onClassSelected(int classPos, int typePos)
	{
	}
	
	/**
	 * Handles title tab clicks. An empty or hidden list only shows a toast. Tab 1 waits for
	 * confirmation in DeleteDialog before it applies. Any other tab applies at once.
	 */
	private View.OnClickListener mTypeClickListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			final int pos = (Integer)v.getTag();
			if(mListView.getVisibility() != View.VISIBLE || mListView.getChildCount() == 0)
			{
				Toast.makeText(BaseSongActivity.this, "歌曲列表为空", Toast.LENGTH_SHORT).show();
			}
			else if(pos == 1)
			{
				// Only one dialog is built while one is showing; pos is final so the confirm
				// handler can use it later.
				if(mDeleteDialog == null||!mDeleteDialog.isShowing())
				{
					mDeleteDialog = new DeleteDialog(BaseSongActivity.this, new OnClickListener()
					{
						
						@Override
						public void onClick(View v)
						{
							switch (v.getId())
							{
								case R.id.ib_dialog_sure:
									// On confirm, the singer history moves to page 1 with item 0
									// selected before the reload.
									mCurType = pos;
									historySingerPage = 1;
									historySingerSelected = 0;
									onClassSelected(mCurClass, mCurType);
									mDeleteDialog.dismiss();
									mDeleteDialog = null;
									break;
								case R.id.ib_dialog_cancel:
									mDeleteDialog.dismiss();
									mDeleteDialog = null;
									break;
								
								default:
									break;
							}
							
						}
					});
				}
				mDeleteDialog.show();
				
			}
			else
			{
				
				
				// Assigns mCurType and passes the same value on.
				onClassSelected(mCurClass, mCurType = pos);
			}
		}
	};
	/**
	 * Handles a radio-group type change the same way; cancelling the dialog for type 1 clears the
	 * title check, and any other id reloads with the existing mCurType.
	 */
	private OnCheckedChangeListener onTypeCheckChanged = new OnCheckedChangeListener()
	{
		
		@Override
		public void onCheckedChanged(RadioGroup group, final int checkedId)
		{
			if(checkedId == 1)
			{
				if(mDeleteDialog == null||!mDeleteDialog.isShowing())
				{
					mDeleteDialog = new DeleteDialog(BaseSongActivity.this, new OnClickListener()
					{
						
						@Override
						public void onClick(View v)
						{
							switch (v.getId())
							{
								case R.id.ib_dialog_sure:
									mCurType = checkedId;
									historySingerPage = 1;
									historySingerSelected = 0;
									requestListFoucus(0);
									onClassSelected(mCurClass, mCurType);
									mDeleteDialog.dismiss();
									mDeleteDialog = null;
									break;
								case R.id.ib_dialog_cancel:
									mTitleLayout.cleanChecked(mCurClass);
									mDeleteDialog.dismiss();
									mDeleteDialog = null;
									break;
								
								default:
									break;
							}
							
						}
					});
				}
				mDeleteDialog.show();
				
			}
			else
			{
				onClassSelected(mCurClass, mCurType);
			}
		}
	};
	
	
	
	
	/**
	 * Shows exactly one of list, grid, spinner or album grid and hides the rest together with the
	 * error tip. Any other code shows the error tip in white with no top margin.
	 */
	protected void setContentVisible(int pos){//0:list  1:grid  2:progress  3:album  other:err
		switch (pos)
		{
			case LIST_VIEW:
				mGridView.setVisibility(View.GONE);
				mProgress.setVisibility(View.GONE);
				mAlbumGV.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				findViewById(R.id.ll_error_tip).setVisibility(View.GONE);
				break;
			case GRID_VIEW:
				mListView.setVisibility(View.GONE);
				mAlbumGV.setVisibility(View.GONE);
				mProgress.setVisibility(View.GONE);
				mGridView.setVisibility(View.VISIBLE);
				findViewById(R.id.ll_error_tip).setVisibility(View.GONE);
				break;
			case PROGRESS:
				mListView.setVisibility(View.GONE);
				mGridView.setVisibility(View.GONE);
				mAlbumGV.setVisibility(View.GONE);
				mErrorTextView.setVisibility(View.GONE);
				mProgress.setVisibility(View.VISIBLE);
				findViewById(R.id.ll_error_tip).setVisibility(View.GONE);
				break;
			case ALBUMGV:
				mListView.setVisibility(View.GONE);
				mGridView.setVisibility(View.GONE);
				mProgress.setVisibility(View.GONE);
				mAlbumGV.setVisibility(View.VISIBLE);
				findViewById(R.id.ll_error_tip).setVisibility(View.GONE);
				break;

			default:
			    mListView.setVisibility(View.GONE);
				mGridView.setVisibility(View.GONE);
				mProgress.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
				mAlbumGV.setVisibility(View.GONE);
				
				mErrorTextView.setVisibility(View.VISIBLE);
				mErrorTextView.setTextColor(Color.WHITE);
				
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mErrorTextView.getLayoutParams();
				layoutParams.topMargin = 0;
				mErrorTextView.setLayoutParams(layoutParams);
				
				findViewById(R.id.ll_error_tip).setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Handles clicks for the search button and the six group buttons; the fullscreen and play-all
	 * ids also open the player.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Opening search from here clears the player, album and album code state.
			case R.id.song_list_search:
			{
				fromPlayer = false;
				fromAlbum = false;
				album_epg_code = null;
				showSearchDialog();
			}
				break;
			case R.id.song_list_left_hot:
			{
				// Clicking an open group collapses it and shows its down arrow. Clicking a closed
				// one makes it current, expands it and focuses the remembered child, or child 0.
				if(mHotLayout.getVisibility() == View.VISIBLE){
					mHotLayout.setVisibility(View.GONE);
					handleTriangle(0,View.VISIBLE);
				}else{
					mCurGroupPos = 0;
					mHotLayout.setVisibility(View.VISIBLE);
					handleTriangle(mCurGroupPos,View.INVISIBLE);
                    // mCurChildPos can belong to the group left behind, so the lookup may find
                    // nothing; only this group checks for null.
                    View layout = mHotLayout.findViewWithTag(mCurChildPos != -1 ? mCurChildPos : 0);
                    if(layout!=null)
                    {
                        layout.requestFocus();
                    }
				}
			}
				break;
			case R.id.song_list_left_py:
			{
				if(mPyLayout.getVisibility() == View.VISIBLE){
					mPyLayout.setVisibility(View.GONE);
					handleTriangle(1,View.VISIBLE);
				}else{
					mCurGroupPos = 1;
					mPyLayout.setVisibility(View.VISIBLE);
					handleTriangle(mCurGroupPos,View.INVISIBLE);
					mPyLayout.findViewWithTag(mCurChildPos != -1 ? mCurChildPos : 0).requestFocus();
				}
			}
				break;
			case R.id.song_list_left_singer:
			{
				if(mSingerLayout.getVisibility() == View.VISIBLE){
					mSingerLayout.setVisibility(View.GONE);
					handleTriangle(2,View.VISIBLE);
				}else{
					mCurGroupPos = 2;
					mSingerLayout.setVisibility(View.VISIBLE);
					handleTriangle(mCurGroupPos,View.INVISIBLE);
					mSingerLayout.findViewWithTag(mCurChildPos != -1 ? mCurChildPos : 0).requestFocus();
				}
			}
				break;
			case R.id.song_list_left_all:
			{
				if(mAllLayout.getVisibility() == View.VISIBLE){
					mAllLayout.setVisibility(View.GONE);
					handleTriangle(3,View.VISIBLE);
				}else{
					mCurGroupPos = 3;
					mAllLayout.setVisibility(View.VISIBLE);
					handleTriangle(mCurGroupPos,View.INVISIBLE);
					mAllLayout.findViewWithTag(mCurChildPos != -1 ? mCurChildPos : 0).requestFocus();
				}
			}
				break;
			case R.id.song_list_left_private:
			{
				if(mPrivateLayout.getVisibility() == View.VISIBLE){
					mPrivateLayout.setVisibility(View.GONE);
					handleTriangle(4,View.VISIBLE);
				}else{
					mCurGroupPos = 4;
					mPrivateLayout.setVisibility(View.VISIBLE);
					handleTriangle(mCurGroupPos,View.INVISIBLE);
					mPrivateLayout.findViewWithTag(mCurChildPos != -1 ? mCurChildPos : 0).requestFocus();
				}
			}
				break;
			case R.id.song_list_left_checked:
			{
				// The checked group only toggles when it has children, which in song mode it does
				// not.
				if(mCheckedLayout.getChildCount() != 0){
					if(mCheckedLayout.getVisibility() == View.VISIBLE){
						mCheckedLayout.setVisibility(View.GONE);
						handleTriangle(5,View.VISIBLE);
					}else{
						mCurGroupPos = 5;
						mCheckedLayout.setVisibility(View.VISIBLE);
						handleTriangle(mCurGroupPos,View.INVISIBLE);
						mCheckedLayout.findViewWithTag(mCurChildPos != -1 ? mCurChildPos : 0).requestFocus();
					}
				}
			}
				break;
			case R.id.song_list_play_fullscreen:
				gotoVideoPlayView();
				break;
			case R.id.song_list_play_all:
				gotoVideoPlayView();
				break;

			default:
				break;
		}
	}
	
	/**
	 * Collapses every expanded row and sets the matching arrows to the given visibility; rows
	 * already collapsed keep their arrows.
	 */
	private void setViewInVisible(int pos,int visible){
		if(mHotLayout.getVisibility() == View.VISIBLE){
			mHotLayout.setVisibility(View.GONE);
			handleTriangle(0,visible);
		}
		if(mPyLayout.getVisibility() == View.VISIBLE){
			mPyLayout.setVisibility(View.GONE);
			handleTriangle(1,visible);
		}
		if(mSingerLayout.getVisibility() == View.VISIBLE){
			mSingerLayout.setVisibility(View.GONE);
            handleTriangle(2,visible);
		}
		if(mAllLayout.getVisibility() == View.VISIBLE){
			mAllLayout.setVisibility(View.GONE);
            handleTriangle(3,visible);
		}
		if(mPrivateLayout.getVisibility() == View.VISIBLE){
			mPrivateLayout.setVisibility(View.GONE);
            handleTriangle(4,visible);
		}
		if(mCheckedLayout.getVisibility() == View.VISIBLE){
			mCheckedLayout.setVisibility(View.GONE);
            handleTriangle(5,visible);
		}
	}
	

	/**
	 * Maps a group index 0 to 5 to its child row; any other value yields null.
	 */
	public View getView(int pos){
		return pos == 0 ? mHotLayout : pos == 1 ? mPyLayout : pos == 2 ? mSingerLayout
				: pos == 3 ? mAllLayout : pos == 4 ? mPrivateLayout : pos == 5 ? mCheckedLayout : null;
	}
	/**
	 * Maps a group index 0 to 5 to its group button; any other value yields null.
	 */
	public View getGroupView(int pos){
		return pos == 0 ? mHotButton : pos == 1 ? mPyButton : pos == 2 ? mSingerButton
				: pos == 3 ? mAllButton : pos == 4 ? mPrivateButton : pos == 5 ? mCheckedButton : null;
	}
	
	/**
	 * Opens the player with no extras; the play list model decides what plays.
	 */
	private void gotoVideoPlayView()
	{
		Intent intent = new Intent(getApplicationContext(), MediaPlayerActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Activity-level keys. Return paths that skip super consume the key, and every other case
	 * falls through to super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = true;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Back while the T9 menu is open focuses the T9 view instead of leaving; a null
				// view falls through to super.
				if(mKeyboard4tv.getVisibleKeyboard() == 0&&mKeyboard4tv.isMenuVisible())
				{
					View view = mKeyboard4tv.getT9View();
	    			if(view!=null)
	    			{
	    				view.requestFocus();
	    				return ret;
	    			}					
				}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
			   // Up from the fullscreen button goes to search.
			   if(mFocusedID == R.id.song_list_play_fullscreen)
			   {
				   mBtnSearch.requestFocus();
			   }
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
			    // Down from the adapter's last row jumps to the next page button; super still
			    // handles the key afterwards.
			    if(mListView.getVisibility() == View.VISIBLE && mListView.hasFocus())
			    {
			    	SongListViewAdapter adapter = (SongListViewAdapter)mListView.getAdapter();
			    	if(adapter.isLast())
			    	{
		    		     mBtnNext.requestFocus();
			    	}
			    }
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			    // Right from anywhere in the left menu is consumed when the list or grid is
			    // visible, and focus enters it only if it has rows.
			    if(mRootLayoutLeft.hasFocus())
			    {
			    	if(mListView.getVisibility() == View.VISIBLE)
			    	{
			    		if(mListView.getChildCount() > 0)
				    	{
				            mListView.requestFocus();
				    	}
			    		return ret;
			    	}
			    	else if(mGridView.getVisibility() == View.VISIBLE)
			    	{
			    		if(mGridView.getChildCount() > 0)
				    	{
			    			mGridView.requestFocus();
				    	}
			    		return ret;
			    	}
			    	
			    }
				break;
            default:
                break;
			
		}
		// Also reached after the up and down handling above.
		ret = super.onKeyDown(keyCode, event);
		return ret;
	}

    /**
     * 通知对页的按钮图片获取
     */
    public int[] getListViewBtnRes()
    {
    	// Returns null here; subclasses can return the button image ids.
    	return null;
    }
    /**
     * 首页推荐数据
     */
    public void setRecommend(int group_id)
    {
    	// Must run before showRecommend for any image to appear, since both recommendation methods
    	// do nothing while m_rec_meta is null.
    	m_rec_group_id = group_id;
    	m_rec_meta = ((KLOkApplication)getApplication()).getModel().getRecommendMeta(group_id);
    }
    
    /**
     * Fills the lower recommendation image from metadata entry cur_class and makes a click open
     * that entry. For class 2, entry 2 is used here and entry 8 in showRecommend1.
     */
    protected void showRecommend(int cur_class)
    {
    	Log.i(TAG, "show recommend ---> " + cur_class);
    	// Bounds and null checks make a missing or short list leave the image unchanged.
    	if(m_rec_meta != null && m_rec_meta.m_metadataList != null && cur_class >= 0 && cur_class < m_rec_meta.m_metadataList.length)
    	{
    		final EpgMetadata meta = m_rec_meta.m_metadataList[cur_class];
    		Log.e(TAG, "-------meta-------------" + (meta != null ? meta.toJSON().toString() : null));
    		if(meta !=null && mPushImageView != null)
    		{
    			OnClickListener listener = new OnClickListener()
    			{
    				
    				@Override
    				public void onClick(View v)
    				{
    					if(v.getTag()!=null && v.getTag() instanceof EpgMetadata)
    					{
    						((KLOkApplication)getApplication()).jumpRecommend(BaseSongActivity.this, (EpgMetadata)v.getTag());
    					}
    				}
    			};
    	    	// The source tag is stored on the shared metadata object before it goes on the
    	    	// view as its tag.
    	    	meta.source = HomeConstant.SOURCE_RECOMMEND_TAG[m_rec_group_id][cur_class];
    			mPushImageView.setTag(meta);
    		    mPushImageView.setOnClickListener(listener);    			
    			
        		// A cached bitmap is shown at once; otherwise AsyncLoadImgTask loads the image
        		// into the view.
        		Bitmap bitmap = ((KLOkApplication)getApplication()).getModel().getRecommendCache( meta.m_s_linkImageUri);
        		if(bitmap == null)
        		{
        			new AsyncLoadImgTask(this,mPushImageView).execute(meta.m_s_linkImageUri);
        		}
        		else
        		{
            		mPushImageView.setImageBitmap(bitmap);
        		}
    			
    		}
    	}
    }

    
    /**
     * Same as showRecommend for the upper image, reading entry cur_class+6, so the list needs more
     * than cur_class+6 entries.
     */
    protected void showRecommend1(int cur_class)
    {
    	if(m_rec_meta != null && m_rec_meta.m_metadataList != null && cur_class >= 0 && (cur_class + 6) < m_rec_meta.m_metadataList.length)
    	{
    		final EpgMetadata meta = m_rec_meta.m_metadataList[cur_class + 6];
    		Log.e(TAG, "-------meta-------------" + (meta != null ? meta.toJSON().toString() : null));
    		if(meta !=null && mPushImageView1 != null)
    		{
    			OnClickListener listener = new OnClickListener()
    			{
    				
    				@Override
    				public void onClick(View v)
    				{
    					if(v.getTag()!=null && v.getTag() instanceof EpgMetadata)
    					{
    						((KLOkApplication)getApplication()).jumpRecommend(BaseSongActivity.this, (EpgMetadata)v.getTag());
    					}
    				}
    			};
    	    	// The source tag is indexed by cur_class, not by the cur_class+6 entry.
    	    	meta.source = HomeConstant.SOURCE_RECOMMEND_TAG[m_rec_group_id][cur_class];
    			mPushImageView1.setTag( meta);
    			mPushImageView1.setOnClickListener(listener);
    			
    			((KLOkApplication)getApplication()).getModel().getResourceURL( meta.m_s_linkImageUri);
    			
        		Bitmap bitmap = ((KLOkApplication)getApplication()).getModel().getRecommendCache( meta.m_s_linkImageUri);
        		if(bitmap == null)
        		{
        		    new AsyncLoadImgTask(this,mPushImageView1).execute(meta.m_s_linkImageUri);
        		}
        		else
        		{
            		mPushImageView1.setImageBitmap(bitmap);
        		}
    			
    		}
    	}
    }

	/**
	 * 刷新收藏数据列表
	 */
	protected void refreshFavSongs()
	{
		((KLOkApplication)getApplication()).requestFavList(OttKalaokProtocol.CMD_FAV_SONG_LIST,false);
	}

	/**
	 * Runs when a group button gains focus. The button's tag is its group index.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if(hasFocus)
		{
			String tag = v.getTag().toString();
			int pos = Integer.parseInt(tag);
		    View view = getView(pos);
		    LinearLayout childView = (LinearLayout)getView(mCurGroupPos);
		    // Clears the highlight of the previously selected child in the current row, and of
		    // "more" in the song all row.
		    if(childView.getChildCount() > 0){
		    	childView.findViewWithTag(mCurChildPos == -1 ? 0 : mCurChildPos).setBackgroundColor(Color.TRANSPARENT);
		    	if(childView.getId() == R.id.ll_all && mIsSong && childView.getVisibility() == View.VISIBLE){
    				childView.findViewWithTag(20).setBackgroundColor(Color.TRANSPARENT);
    			}
		    }
		    v.setBackgroundResource(R.drawable.left_menu_selector);
		    // Moving to a different group collapses all rows, clears the old button and arrow and
		    // forgets the child selection.
		    if(mCurGroupPos != pos){
		    	setViewInVisible(mCurGroupPos,View.GONE);
		    	getGroupView(mCurGroupPos).setBackgroundColor(Color.TRANSPARENT);
		    	handleTriangle(mCurGroupPos,View.GONE);
		    	mIsGroup = false;
		    	mCurChildPos = -1;
		    }
		    mCurGroupPos = pos;
		    LinearLayout layout = (LinearLayout)getView(pos);
		    // A group already expanded, re-entered as a group or without children schedules a
		    // load. A collapsed group with children expands instead, and focus moves into the row.
		    if(mIsGroup || layout.getVisibility() == View.VISIBLE || layout.getChildCount() <= 0){
		    	mIsGroup = true;
		    	Message msg = mHandler.obtainMessage();
				// No child selected means a group load (what 0); otherwise the remembered child is
				// loaded (what 1).
				msg.what = mCurChildPos == -1 ? 0 : 1;
			    mCurGroupPos = pos;
			    msg.arg1 = mCurGroupPos;
			    msg.arg2 = mCurChildPos;
			    // Skips posting for "more" (20) and for the selection already loaded.
			    if(mCurChildPos != 20 && !(mGroupPos == mCurGroupPos && mChildPos == mCurChildPos))
			    {
			    	mHandler.sendMessageDelayed(msg, 800);
			    }
		    }else{
		    	// Expanding moves focus to the remembered child, and that child's focus listener
		    	// handles the load.
		    	layout.setVisibility(View.VISIBLE);
		    	mIsGroup = false;
		    	View childToFocus = view.findViewWithTag(mCurChildPos == -1 ? 0 : mCurChildPos);
		    	childToFocus.requestFocus();
		    }
		}
		
	}


	/**
	 * Sets a group's arrow. VISIBLE shows the down arrow and INVISIBLE the up arrow, both only
	 * when the row has children; any other value, or a childless row, hides the arrow. pos must be
	 * 0 to 5.
	 */
	public  void handleTriangle(int pos, int Visible){
		ImageView img = null;
		LinearLayout layout = (LinearLayout) getView(pos);
		boolean isVisible = false;
		if(layout.getChildCount() > 0){
			isVisible = true;
		}
		if(pos == 0){
			img = (ImageView) findViewById(R.id.iv_hot_arrow);
		}else if(pos == 1){
			img = (ImageView) findViewById(R.id.iv_py_arrow);
		}else if(pos ==  2){
			img = (ImageView) findViewById(R.id.iv_singer_arrow);
		}else if(pos == 3){
			img = (ImageView) findViewById(R.id.iv_all_arrow);
		}else if(pos == 4){
			img = (ImageView) findViewById(R.id.iv_private_arrow);
		}else if(pos == 5){
			img = (ImageView) findViewById(R.id.iv_checked_arrow);
		}
		if(Visible == View.VISIBLE && isVisible){
			img.setVisibility(View.VISIBLE);
			img.setBackgroundResource(R.drawable.arrow_down);
		}else if(Visible == View.INVISIBLE && isVisible){
			img.setVisibility(View.VISIBLE);
			img.setBackgroundResource(R.drawable.arrow_up);
		}else{
			img.setVisibility(View.GONE);
		}
	}
	/**
	 * Focuses a paging control: 0 previous, 1 next, 2 page number field, and anything else the go
	 * button.
	 */
	public void requestBottomFocus(int pos){
		if(pos == 0)
		{
			mBtnPre.requestFocus();
		}
		else if(pos == 1)
		{
			mBtnNext.requestFocus();
		}
		else if(pos == 2)
		{
			findViewById(R.id.ll_song_list_edit_num).requestFocus();
		}
		else
		{
			mBtnGo.requestFocus();
		}

	}
	/**
	 * Shared key listener for the paging controls and the group buttons; true means the key was
	 * consumed.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		boolean result = false;
		// Paging controls: left from previous goes to the keyboard switch or the menu, up returns
		// to the content, and down is swallowed.
		if(v.getId() == R.id.song_list_pre||v.getId() == R.id.song_list_next||v.getId() == R.id.song_list_go||v.getId() == R.id.ll_song_list_edit_num)
		{
			if(v.getId() == R.id.song_list_pre&&keyCode==KeyEvent.KEYCODE_DPAD_LEFT&&event.getAction() == KeyEvent.ACTION_DOWN)
			{
				requestListFoucus(-1);
				result = true;
			}
			else if(keyCode==KeyEvent.KEYCODE_DPAD_UP&&event.getAction() == KeyEvent.ACTION_DOWN)
			{
				// Up lands on the last visible list row. In a grid it lands on the child at index
				// numColumns (the first of the second row) when there is more than one row,
				// otherwise on the grid itself.
				if(mListView.getVisibility() == View.VISIBLE&&mListView.getChildCount() > 0)
			    {
				  mListView.getChildAt(mListView.getChildCount()-1).requestFocus();
			    }
				else if(mGridView.getVisibility() == View.VISIBLE&&mGridView.getChildCount() > 0)
				{
					if(mGridView.getCount()>mGridView.getNumColumns())
					{
					    mGridView.getChildAt(mGridView.getNumColumns()).requestFocus();
					}
					else
						mGridView.requestFocus();
			    }
                else if(mAlbumGV.getVisibility() == View.VISIBLE&&mAlbumGV.getChildCount() > 0)
                {
                    if(mAlbumGV.getCount()>mAlbumGV.getNumColumns())
                    {
                        mAlbumGV.getChildAt(mAlbumGV.getNumColumns()).requestFocus();
                    }
                    else
                    mAlbumGV.requestFocus();
                }
				else
				{
				  requestListFoucus(0);
				}
				result = true;
				
			}
			else if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN)
			{
				// nothing below the bottom buttons
				result = true;
			}
			
		}
        else if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT&& event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// Right from a group button goes to the keyboard, then the list, grid or album grid if
			// loaded, then the upper recommendation image or search.
			if(mKeyboard4tv.getVisibility() == View.VISIBLE)
			{
				if(mKeyboard4tv.getVisibleKeyboard() == 0)
				{
					mKeyboard4tv.getT9KeyChildAt(1).requestFocus();
				}
				else
				{
					mKeyboard4tv.getFullKeyByTag("A").requestFocus();
				}				
			}
			else if(mListView.getVisibility() == View.VISIBLE)
			{
				//如果正在刷新或加载则曲库焦点跳到推荐位或搜索按钮
				if(mListView.getChildCount() != 0 && !mHandler.hasMessages(0) && !mHandler.hasMessages(1))
				{
				     // While a load is pending or the list is empty, focus goes to the upper image
				     // when visible, else to search.
				     mListView.requestFocus();
				}
				else
				{
					if(mPushImageView1.getVisibility() == View.VISIBLE)
					{
						mPushImageView1.requestFocus();
					}
					else
					{
						mBtnSearch.requestFocus();
					}
				}					
			}
			else if(mGridView.getVisibility() == View.VISIBLE)
			{
				//如果正在刷新或加载则曲库焦点跳到推荐位或搜索按钮
				if(mGridView.getChildCount() != 0 && !mHandler.hasMessages(0) && !mHandler.hasMessages(1))
				{
					mGridView.requestFocus();
				}
				else
				{
					if(mPushImageView1.getVisibility() == View.VISIBLE)
					{
						mPushImageView1.requestFocus();
					}
					else
					{
						mBtnSearch.requestFocus();
					}
				}
			}
            else if(mAlbumGV.getVisibility() == View.VISIBLE)
            {
                //如果正在刷新或加载则曲库焦点跳到推荐位或搜索按钮
                if(mAlbumGV.getChildCount() != 0 && !mHandler.hasMessages(0) && !mHandler.hasMessages(1))
                {
                    mAlbumGV.requestFocus();
                }
                else
                {
                    if(mPushImageView1.getVisibility() == View.VISIBLE)
                    {
                        mPushImageView1.requestFocus();
                    }
                    else
                    {
                        mBtnSearch.requestFocus();
                    }
                }
            }
			else
			{
				mPushImageView1.requestFocus();
				
				
			}
			result = true;
		}
		else if(v.getId() == R.id.song_list_left_checked&&keyCode==KeyEvent.KEYCODE_DPAD_DOWN&&event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// Down from the checked button wraps to hot unless the checked row is open, in which
			// case the default handling moves into it.
			if(mCheckedLayout.getVisibility() != View.VISIBLE)
			{
				mHotButton.requestFocus();
				result = true;
			}
			
		}
        else if(v.getId() == R.id.song_list_left_hot&&keyCode==KeyEvent.KEYCODE_DPAD_UP&&event.getAction() == KeyEvent.ACTION_DOWN)
        {
        	// Up from hot wraps to the end of the menu: the last checked child if that row is
        	// open, else the checked button.
        	if(mCheckedLayout.getVisibility() == View.VISIBLE)
            {
        		mCheckedLayout.getChildAt(mCheckedLayout.getChildCount()-1).requestFocus();
                result = true;
            }
            else
            {
            	mCheckedButton.requestFocus();
                result = true;
            }
        }
		return result;
	}
	
	/**
	 * Appends the tagged song to the model's play list and shows a prompt; it needs a SimpleSong
	 * tag.
	 */
	class OnAddPlayListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			if(v.getTag()!=null && v.getTag() instanceof SimpleSong)
			{
				SimpleSong song = (SimpleSong)v.getTag();
				((KLOkApplication)getApplication()).getModel().getPlayList().add(song);
				((KLOkApplication)getApplication()).Prompt(BaseSongActivity.this,"添加成功");
			 }
		}
		
	}
	
	/**
	 * Toggles a song's favourite state on the server model. It needs a network, a SimpleSong tag
	 * and a non-empty code. tag_name_layout holds the row index passed along and then marked as
	 * clicked in the list adapter.
	 */
	class OnFavListener implements OnClickListener{


		@Override
		public void onClick(View v) {
			if(AndroidUtils.isNetworkConnected(BaseSongActivity.this) && v.getTag()!=null && v.getTag() instanceof SimpleSong)
			{
				SimpleSong song = (SimpleSong)v.getTag();
				if(song.getCode() != null && song.getCode().length() != 0){
					boolean isFav = ((KLOkApplication) getApplication()).getModel().isFav("song", song.getCode());
					if(isFav){
						((KLOkApplication) getApplication()).removeFav("song", song.getCode(),v.getTag(R.id.tag_name_layout));
					}else{
						// New favourites are stamped with these source fields before the add
						// request.
						song.setSource("private_music");
						song.setSourceType("column");
						((KLOkApplication) getApplication()).addFav("song", song.getCode(),v.getTag(R.id.tag_name_layout));
					}
					((SongListViewAdapter)mListView.getAdapter()).setClickedView((Integer)v.getTag(R.id.tag_name_layout));
				}
				
			}	
		}
	}
	
	/**
	 * Plays a song at once: it puts the row's song at the head of the play list and opens the
	 * player. The tag must be the adapter's ViewHolder, whose position indexes the adapter.
	 */
	class OnSongClickListener implements OnClickListener{


		@Override
		public void onClick(View v) {

			if(v.getTag()!=null && v.getTag() instanceof SongListViewAdapter.ViewHolder
					&& mListView!=null && mListView.getAdapter()!=null && mListView.getAdapter() instanceof SongListViewAdapter )
			{
				SongListViewAdapter adapter = (SongListViewAdapter)mListView.getAdapter();
				SongListViewAdapter.ViewHolder holder = (SongListViewAdapter.ViewHolder)v.getTag();
				int position = holder.position;
			    SimpleSong song = adapter.getItem(position);
				// Rows without a song or with an empty code do nothing.
				if(song != null && song.getCode() != null && song.getCode().length() != 0){
					((KLOkApplication)getApplication()).getModel().getPlayList().addFirst(song);
					gotoVideoPlayView();
				}
			}
			
		}
	}
}
