/*
 * Binds an array of songs to a ListView for a D-pad-driven screen: each row shows a serial number,
 * "name/player", a tag image and two operation buttons that are visible only on the row whose text
 * area has focus. Songs arrive through a constructor or refreshDataList, and getView binds each
 * row and attaches focus and key listeners. The focus listeners track the focused row in
 * mHolderFocus and mClickedPos, and the key listeners move focus between rows or hand it to the
 * hosting BaseSongActivity or AlbumDetailActivity at the edges. Click listeners are read when a
 * row is bound, so they must be set before rows are bound.
 */
package com.torrono.kalaok2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.activity.AlbumDetailActivity;
import com.torrono.kalaok2.activity.BaseActivity;
import com.torrono.kalaok2.activity.BaseSongActivity;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.model.ProgramSong;
import com.torrono.kalaok2.comm.model.SimpleSong;
import com.torrono.kalaok2.util.constant.HomeConstant;

public class SongListViewAdapter extends KaLaOkBaseAdapter {

	private final String TAG = SongListViewAdapter.class.getCanonicalName();
	/**
	 * May hold more songs than are shown, because getCount caps the row count at one page.
	 */
	private SimpleSong[] m_songs;

	private View.OnClickListener m_lOperateListener1, m_lOperateListener2;
	private View.OnClickListener m_lSongClickListener;

	/**
	 * Row index that requests focus when it is bound; -1 means no row. The key listeners update it
	 * before they move focus.
	 */
	private int clickedViewPos = -1;
	/**
	 * Position of the last row whose text area gained focus; stays -1 until a row is focused.
	 */
	private int mClickedPos = -1;

	/**
	 * Holder of the row whose buttons are currently shown. A refresh clears it so that the buttons
	 * of the old data are hidden when rows are rebound.
	 */
	private ViewHolder mHolderFocus;
	private int itemHeigth;
	private BaseActivity mCon;
	private ListView mLv;
	private boolean isLast;

	/**
	 * Caches a row's child views on the recycled view. position is rewritten on every bind, so
	 * listeners always read the row's current index.
	 */
	public class ViewHolder {
		public int position;
		public ImageButton mBtn01;
		public ImageButton mBtn02;
		public TextView mNum;
		public TextView mSongName;
		public LinearLayout mTextLayout;
		public ImageView mDivider;
		public ImageView mSongTag;
	}

	/**
	 * The cast throws ClassCastException for any Context that is not a BaseSongActivity. The data
	 * is loaded without notifying the list.
	 */
	public SongListViewAdapter(Context con, ProgramSong[] songs, ListView mLv) {
		mCon = (BaseSongActivity) con;
		this.mLv = mLv;
		this.refreshDataList(songs, false);
	}

	/**
	 * selected becomes the row that requests focus when it is first bound.
	 */
	public SongListViewAdapter(Context con, SimpleSong[] songs, ListView mLv, int selected) {
		mCon = (BaseActivity) con;
		m_songs = songs;
		canFocus  = true;
		clickedViewPos = selected;
		this.mLv = mLv;
	}

	/**
	 * Unwraps each ProgramSong to its SimpleSong, so songs and every element must be non-null.
	 * Passing -1 leaves no row to pre-focus.
	 */
	public void refreshDataList(ProgramSong[] songs, boolean needNotify) {
		canFocus = true;
		SimpleSong[] simples = new SimpleSong[songs.length];

		for(int i = 0; i < songs.length; i ++){
			simples[i] = songs[i].song;
		}

		this.refreshDataList(simples, needNotify, -1);
	}

	private boolean canFocus;
	/**
	 * hisPos becomes the row to refocus, so a caller can restore the previous position after
	 * replacing the data.
	 */
	public void refreshDataList(SimpleSong[] songs, boolean needNotify, int hisPos) {
		m_songs = songs;
		canFocus = true;
		clickedViewPos = hisPos;
		mHolderFocus = null;
		if (needNotify)
		{
			this.notifyDataSetChanged();
		}
	}

	/**
	 * True when the last focused row was the final visible row.
	 */
	public boolean isLast() {
		return isLast;
	}

	@Override
	public int getCount() {
		// For example, an array one longer than EPG_PAGE_SIZE shows only EPG_PAGE_SIZE rows, and
		// its last song is never bound.
		return m_songs == null ? 0
				: m_songs.length > HomeConstant.EPG_PAGE_SIZE ? HomeConstant.EPG_PAGE_SIZE : m_songs.length;
	}

	@Override
	public SimpleSong getItem(int position) {
		// Returns null for positions past the array rather than throwing. A negative position
		// still throws.
		return m_songs != null && position < m_songs.length ? m_songs[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Takes effect only when that row is bound again, for example after notifyDataSetChanged.
	 */
	public void setClickedView(int pos) {
		clickedViewPos = pos;
		canFocus = true;
	}

	public int getClickedPos() {
		return this.mClickedPos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(this.mCon).inflate(R.layout.layout_songlist_listview_item, null);
			mHolder = new ViewHolder();
			mHolder.mTextLayout = (LinearLayout) convertView.findViewById(R.id.song_listview_text_layout);
			mHolder.mNum = (TextView) convertView.findViewById(R.id.tvSerialNo);			
			mHolder.mSongTag = (ImageView) convertView.findViewById(R.id.iv_song_tag);
			mHolder.mSongName = (TextView) convertView.findViewById(R.id.tvSongInfo);
			mHolder.mBtn01 = (ImageButton) convertView.findViewById(R.id.btnOperate1);
			mHolder.mBtn02 = (ImageButton) convertView.findViewById(R.id.btnOperate2);
			mHolder.mDivider = (ImageView) convertView.findViewById(R.id.item_divider_iv);
			convertView.setTag(mHolder);
		}
		else
		{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// May be null, which gives a blank name and no tag image.
		SimpleSong song = getItem(position);

		mHolder.position = position;
		// Tag contract read by the listeners: the default tag holds the song, tag_name_layout
		// holds the position, and tvSongInfo holds the holder.
		mHolder.mBtn01.setTag(getItem(position));
		mHolder.mBtn02.setTag(getItem(position));
		mHolder.mBtn01.setTag(R.id.tag_name_layout, position);
		mHolder.mBtn02.setTag(R.id.tag_name_layout, position);
		mHolder.mBtn01.setTag(R.id.tvSongInfo, mHolder);
		mHolder.mBtn02.setTag(R.id.tvSongInfo, mHolder);
		// Recycled views always have their button visibility reset, so only the focused row shows
		// them.
		if (null != mHolderFocus && mHolderFocus.position == position) {
			mHolder.mBtn01.setVisibility(View.VISIBLE);
			mHolder.mBtn02.setVisibility(View.VISIBLE);
		} else {
			mHolder.mBtn01.setVisibility(View.INVISIBLE);
			mHolder.mBtn02.setVisibility(View.INVISIBLE);
		}

		// The marquee scrolls only while the view is selected; the focus listeners below toggle
		// that.
		mHolder.mSongName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		mHolder.mSongName.setSingleLine(true);
		mHolder.mSongName.setMarqueeRepeatLimit(-1);
		mHolder.mSongName.setHorizontalFadingEdgeEnabled(true);

		// Stays false for null or code-less songs, so the love button shows the unfavoured image.
		boolean isFav = false;
		// The tag background is only set when the song has a code; for other rows it is cleared.
		if  ( song != null && song.getCode() != null )
		{
			HomeModel model = ((KLOkApplication)mCon.getApplicationContext()).getModel();
			isFav = model.isFav("song", song.getCode());
			
			if(model.isEnjoy(song.getCode())){
				mHolder.mSongTag.setBackgroundResource(R.drawable.tag_enjoy);
			}else{
				mHolder.mSongTag.setBackgroundResource(R.drawable.tag_sing);
			}
		}
		else
		{
			mHolder.mSongTag.setBackgroundResource(0);
		}

		//根据不同的图片进行不同策略的设置
		if (this.mCon instanceof BaseSongActivity) {
			BaseSongActivity con = (BaseSongActivity) this.mCon;
			if (con.getListViewBtnRes() != null) {
				this.handFav(con.getListViewBtnRes(), mHolder, isFav);
			}
		} else if (this.mCon instanceof AlbumDetailActivity) {
			AlbumDetailActivity con = (AlbumDetailActivity) this.mCon;
			if (con.getListViewBtnRes() != null) {
				this.handFav(con.getListViewBtnRes(), mHolder, isFav);
			}
		}

		// the tenth row is numbered 0, like the remote's number keys
		int serialNo = position >= 9 ? position - 9 : position + 1;
		// Continuing the pattern, position 0 gives 1, position 9 gives 0 and position 10 gives 1.
		mHolder.mNum.setText(serialNo + "");
		if (song == null)
			mHolder.mSongName.setText("");
		else
			mHolder.mSongName.setText(song.getName() + "/" + song.getPlayer());
		mHolder.mTextLayout.setTag(mHolder);
		mHolder.mTextLayout.setTag(R.id.tag_name_layout, position);
		mHolder.mTextLayout.setOnFocusChangeListener(onFocusChanged);
		mHolder.mTextLayout.setOnClickListener(m_lSongClickListener);
		mHolder.mBtn01.setOnClickListener(m_lOperateListener1);
		mHolder.mBtn02.setOnClickListener(m_lOperateListener2);
		mHolder.mBtn01.setOnFocusChangeListener(mBtnFocusChangeListener);
		mHolder.mBtn02.setOnFocusChangeListener(mBtnFocusChangeListener);
		// canFocus is set true by every setter shown, so the matching row always requests focus.
		if (clickedViewPos == position) {
			if ( canFocus )
				mHolder.mTextLayout.requestFocus();
		}

		// A new listener is created on each bind. DOWN moves focus to the next row's child and UP
		// to the previous one, using the position as the ListView child index.
		mHolder.mBtn01.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int code, KeyEvent event) {
				boolean res = false;
				int p = (Integer) v.getTag(R.id.tag_name_layout);
				if (code == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
					// On the last row the event is not consumed, so the default focus search
					// handles it.
					if (p != getCount() - 1) {
						clickedViewPos = p + 1;
						View btn = mLv.getChildAt(clickedViewPos);
						btn.requestFocus();
						res = true;
					}
				} else if (code == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
					// With p equal to 0 the event is left unconsumed, so UP on the first row falls
					// through.
					if (getCount() > 1 && p <= (getCount() - 1) && p > 0) {
						clickedViewPos = p - 1;
						View btn = mLv.getChildAt(clickedViewPos);
						btn.requestFocus();
						res = true;
					}
				}
				return res;
			}
		});

		// Same up and down handling as the first button; RIGHT also hands focus to the activity.
		mHolder.mBtn02.setOnKeyListener(new View.OnKeyListener(){

			@Override
			public boolean onKey(View v, int code, KeyEvent event) {
				boolean res = false;
				int p = (Integer) v.getTag(R.id.tag_name_layout);
				if (code == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (p != getCount() - 1) {
						clickedViewPos = p + 1;
						View btn = mLv.getChildAt(clickedViewPos);
						btn.requestFocus();
						res = true;
					}
				} else if (code == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (getCount() > 1 && p <= (getCount() - 1) && p > 0) {
						clickedViewPos = p - 1;
						View btn = mLv.getChildAt(clickedViewPos);
						btn.requestFocus();
						res = true;
					}
				} else if (code == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
					// Recorded so that this row refocuses if it is rebound.
					clickedViewPos = p;
					if ( mCon instanceof BaseSongActivity ) {
						BaseSongActivity con = (BaseSongActivity) mCon;
						con.requestRightFocus(p);
					} else if (mCon instanceof AlbumDetailActivity) {
						AlbumDetailActivity con = (AlbumDetailActivity) mCon;
						con.requestRightFocus(p);
					}
					// The event is consumed even when the activity is neither known type.
					res = true;
				}
				return res;
			}
		});

		// LEFT returns focus to the activity's list; only BaseSongActivity receives the row
		// position. DOWN on the last visible row moves focus to the bottom tab.
		mHolder.mTextLayout.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int code, KeyEvent event) {
				boolean res = false;
				int p = (Integer) v.getTag(R.id.tag_name_layout);
				if (code == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (mCon instanceof BaseSongActivity) {
						BaseSongActivity con = (BaseSongActivity) mCon;
						con.requestListFoucus(p);
					} else if (mCon instanceof AlbumDetailActivity) {
						AlbumDetailActivity con = (AlbumDetailActivity) mCon;
						con.requestListFoucus();
					}
					res = true;
				} else if (code == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (p == (getCount() - 1)) {
						//最后一个的话下是TAB
						if (mCon instanceof BaseSongActivity) {
							BaseSongActivity con = (BaseSongActivity) mCon;
							con.requestBottomFocus(1);
						} else if (mCon instanceof AlbumDetailActivity) {
							AlbumDetailActivity con = (AlbumDetailActivity) mCon;
							con.requestBottomFocus(1);
						}
						res = true;
					}
				}
				return res;
			}
		});

		return convertView;
	}

	/**
	 * res needs at least three entries: button 1 image, button 2 image, and a color int (not a
	 * resource id) for both texts. When button 2 shows either love image, it is replaced by the
	 * one that matches isFav.
	 */
	private void handFav(int[] res, ViewHolder holder, boolean isFav) {
		
		holder.mBtn01.setImageResource(res[0]);
		holder.mBtn02.setImageResource(res[1]);
		holder.mNum.setTextColor(res[2]);
		holder.mSongName.setTextColor(res[2]);

		if ( (res[1] == R.drawable.vod_listview_love) || (res[1] == R.drawable.vod_listview_love_02) ) {
			holder.mBtn02.setImageResource(isFav ? R.drawable.vod_listview_love_02 : R.drawable.vod_listview_love);
		}
	}

	/**
	 * Keeps the name selected, and so scrolling, while any of the row's three focusable views has
	 * focus. The holder comes from the tvSongInfo tag set in getView.
	 */
	private View.OnFocusChangeListener mBtnFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			ViewHolder mHolder = (ViewHolder) v.getTag(R.id.tvSongInfo);
			if (!mHolder.mTextLayout.hasFocus() && !mHolder.mBtn01.hasFocus() && !mHolder.mBtn02.hasFocus()) {
				mHolder.mSongName.setSelected(false);
			} else {
				mHolder.mSongName.setSelected(true);
			}
		}
	};

	/**
	 * When a row's text area gains focus, the previous row's buttons are hidden, this row's
	 * buttons are shown, and its position is recorded in mClickedPos and isLast.
	 */
	private View.OnFocusChangeListener onFocusChanged = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {			
			ViewHolder holder = (ViewHolder) v.getTag();
			
			if (!hasFocus && !holder.mBtn01.hasFocus() && !holder.mBtn02.hasFocus()) {
				holder.mSongName.setSelected(false);
			} else {
				holder.mSongName.setSelected(true);
			}

			if (hasFocus && hasFocus) {

				// When the same position refocuses, nothing is hidden, because the buttons are
				// shown again just below.
				if ( mHolderFocus != null ) {
					if ( mHolderFocus.position != holder.position  ) {
						mHolderFocus.mBtn01.setVisibility(View.INVISIBLE);
						mHolderFocus.mBtn02.setVisibility(View.INVISIBLE);
					}
				}

				mHolderFocus = holder;
				mClickedPos = holder.position;

				mHolderFocus.mBtn01.setVisibility(View.VISIBLE);
				mHolderFocus.mBtn02.setVisibility(View.VISIBLE);
				isLast = false;
				// For example, with getCount() equal to 5, focusing position 4 sets isLast.
				if(holder.position == getCount()-1){
					isLast = true;
				}
			}
		}
	};

	public void setSongClickListener(View.OnClickListener listener) {
		this.m_lSongClickListener = listener;
	}

	/**
	 * A non-null des is written into every song in m_songs, including songs beyond the first page,
	 * so m_songs must be non-null in that case.
	 */
	public void setOperate1ClickListener(View.OnClickListener listener, String des) {

		m_lOperateListener1 = listener;
		if ( des != null ) {
			for(int i = 0; i < m_songs.length; i ++ ) {
				m_songs[i].setSource(des);
				m_songs[i].setSourceType("column");
				m_songs[i].setMetadataType("program");
			}
		}
	}

	public void setOperate2ClickListener(View.OnClickListener listener) {
		m_lOperateListener2 = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		// Logs to standard output, then performs the normal refresh.
		System.out.println("-------------------------notifyDataSetChanged()");
		super.notifyDataSetChanged();
	}
}
