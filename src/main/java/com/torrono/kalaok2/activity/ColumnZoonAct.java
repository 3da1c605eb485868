/*
 * Shows one themed song zone whose left menu picks a class (row) and a type (column) from
 * HomeConstant.EPG_SPEC_CODES. Choosing a class reskins the screen through UIchanged. The chosen
 * code then resolves to a program id, either from a local cache or from an EPG request whose reply
 * fills that cache, and the program's songs are requested page by page. Replies come back through
 * onResponseEvent, which is registered with the application object while the activity is resumed
 * and cleared on pause. Class 0 shows an album grid paged locally by FeatureAreaAdapter; the other
 * classes show a song list paged by server requests, and favourite replies update the shared
 * model.
 */
package com.torrono.kalaok2.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torrono.kalaok2.AppLog;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.adapter.FeatureAreaAdapter;
import com.torrono.kalaok2.adapter.SongListViewAdapter;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.OnHttpEventListener;
import com.torrono.kalaok2.comm.https.response.ResponseEPGGet;
import com.torrono.kalaok2.comm.https.response.ResponseEPGList;
import com.torrono.kalaok2.comm.https.response.ResponseObject;
import com.torrono.kalaok2.comm.https.response.ResponseProgramGet;
import com.torrono.kalaok2.comm.https.response.ResponseSongList;
import com.torrono.kalaok2.comm.model.EpgMetadata;
import com.torrono.kalaok2.comm.model.OttKalaokProtocol;
import com.torrono.kalaok2.comm.model.PaginationBean;
import com.torrono.kalaok2.comm.model.ProgramSong;
import com.torrono.kalaok2.comm.model.SimpleEpg;
import com.torrono.kalaok2.comm.model.SimpleSong;
import com.torrono.kalaok2.util.CommonUI;
import com.torrono.kalaok2.util.constant.HomeConstant;

import java.util.HashMap;

/**
 * The previous/next/go paging buttons act on the album adapter or on the server depending on
 * mCurGroupPos, and the page label follows whichever one is shown.
 */
public class ColumnZoonAct extends BaseSongActivity implements OnHttpEventListener {
	private static final String TAG = "SongListMainAct";
	/**
	 * Class whose skin is currently applied; it starts at -1 so the first selection of any class,
	 * including 0, reskins the screen.
	 */
	private int m_epg_class = -1;
	private int mCenterWidth = -1;
	/**
	 * Height available to the song list, measured once on the first showSongList and kept at -1
	 * until then.
	 */
	int m_list_height = -1;
	/**
	 * Bitmaps decoded for the root and left panels, kept so that the next decode for the same
	 * panel can recycle the one it replaces.
	 */
	Bitmap m_bgTotal;

	Bitmap m_bgLeft;
	/**
	 * Cache from EPG code to program id. It is created lazily by setEPGProgramId or getProgramId
	 * and filled from CMD_EPG_GET replies.
	 */
	HashMap<String, Integer> m_mapProgram;
	/**
	 * Last program page received. goPage uses its current and last page numbers, and showSongList
	 * reads its page numbers for the label.
	 */
	PaginationBean<ProgramSong> m_pb;
	SongListViewAdapter m_adapterSong;
	private FeatureAreaAdapter mAlbumAdapter;
	/**
	 * Code of the type last selected; the paging methods use it to find the program id to request.
	 */
	String m_epg_code;
	View m_vSongSeleted;
	/**
	 * Static menu label of the last class visited. It is sent as the "from" position of the next
	 * access log and is kept across instances of this activity.
	 */
	private static String lastPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The song flag is set before super.onCreate runs, so the base class already has it while
		// it sets itself up.
		super.setIsSong(false);
		super.onCreate(savedInstanceState);
		mLeftBottomIcon.setVisibility(View.VISIBLE);

		((KLOkApplication) this.getApplication()).setResponseListener(this);
		// Recommend slot 5 matches the SOURCE_RECOMMEND_TAG[5] row that showSongList uses as the
		// add-to-playlist source.
		super.setRecommend(5);
		// An "epg_code" extra opens the zone directly on the matching class and type. Every row
		// and column is scanned with a case-insensitive compare, so if the code appears twice the
		// later match wins; for example a match at EPG_SPEC_CODES[2][1] gives mCurClass 2 and
		// mCurType 1.
		String epg_code = this.getIntent().getStringExtra("epg_code");
		if (epg_code != null && epg_code.length() > 0) {
			for (int row = 0; row < HomeConstant.EPG_SPEC_CODES.length; row++) {
				String[] col_names = HomeConstant.EPG_SPEC_CODES[row];
				for (int col = 0; col < col_names.length; col++) {
					String name = col_names[col];
					if (name.equalsIgnoreCase(epg_code)) {
						// Finds the left-menu view tagged with the current class index as a
						// string. If it is missing, onCreate returns at once and no class is
						// opened from the extra.
						View vChild = mRootLayoutLeft.findViewWithTag(mCurClass + "");
						if (vChild == null) return;
						vChild.setBackgroundResource(R.drawable.songlist_title_selected);

						// Class and type are set before onClassClick so the base class works with
						// the matched position. lastPos is also set first, so the next access log
						// names this class as where the user came from.
						mCurClass = row;
						mCurType = col;
						lastPos = HomeConstant.COLUMN_MENU[mCurClass];//第二级点播
						onClassClick(mCurClass);
					}
				}
			}
		}
	}

	/**
	 * The response listener is dropped while paused and set again in onResume, so HTTP replies
	 * reach this activity only while it is in the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		((KLOkApplication) this.getApplication()).clearResponseListner();
	}

	@Override
	protected void onResume() {
		super.onResume();
		FLAG = 1;
		((KLOkApplication) this.getApplication()).setResponseListener(this);
	}

	/**
	 * Each of the six left-menu buttons gets its zone background in a fixed order: hot gets
	 * zoon_left_5, pinyin zoon_left_1, singer zoon_left_4, all zoon_left_3, private zoon_left_2
	 * and checked zoon_left_6.
	 */
	@Override
	protected void initView() {
		super.initView();
		// 调这个设置背景,比较特殊
		int[] bgResIds = {R.drawable.zoon_left_5, R.drawable.zoon_left_1, R.drawable.zoon_left_4, R.drawable.zoon_left_3, R.drawable.zoon_left_2, R.drawable.zoon_left_6};
		ImageButton ib1 = (ImageButton) this.findViewById(R.id.ib_left_hot);
		ImageButton ib2 = (ImageButton) this.findViewById(R.id.ib_left_py);
		ImageButton ib3 = (ImageButton) this.findViewById(R.id.ib_left_singer);
		ImageButton ib4 = (ImageButton) this.findViewById(R.id.ib_left_all);
		ImageButton ib5 = (ImageButton) this.findViewById(R.id.ib_left_private);
		ImageButton ib6 = (ImageButton) this.findViewById(R.id.ib_left_checked);
		ib1.setBackgroundResource(R.drawable.zoon_left_5);
		ib2.setBackgroundResource(R.drawable.zoon_left_1);
		ib3.setBackgroundResource(R.drawable.zoon_left_4);
		ib4.setBackgroundResource(R.drawable.zoon_left_3);
		ib5.setBackgroundResource(R.drawable.zoon_left_2);
		ib6.setBackgroundResource(R.drawable.zoon_left_6);
	}

	/**
	 * Runs on every class or type pick. Only a change of class shows the progress view and
	 * reskins; a new type under the same class only reloads songs.
	 */
	@Override
	protected void onClassSelected(int classPos, int typePos) {
		super.onClassSelected(classPos, typePos);
		// Because the reskin happens only when the class changes, picking another type in the same
		// class keeps the current backgrounds and bitmaps.
		if (m_epg_class != classPos) {
			m_epg_class = classPos;
			setContentVisible(PROGRESS);
			UIchanged();
		}

		// The class and type are checked against EPG_SPEC_CODES, so a class row without codes, or
		// a type past the end of its row, loads nothing and logs nothing.
		if (classPos < HomeConstant.EPG_SPEC_CODES.length) {
			String[] codes = HomeConstant.EPG_SPEC_CODES[classPos];
			if (codes != null && typePos < codes.length) {
				m_epg_code = codes[typePos];
				updateEPGSongList(m_epg_code);
				//第三级点播
				((KLOkApplication) this.getApplication()).requestAccessLog(lastPos, "column", HomeConstant.COLUMN_MENU[classPos], "column", this);
				// The access log above receives the old lastPos as the source and this class's
				// label as the target; lastPos is then advanced. Going from class 1 to class 3
				// logs COLUMN_MENU[1] to COLUMN_MENU[3].
				lastPos = HomeConstant.COLUMN_MENU[classPos];
			}
		}
	}

	/**
	 * The base class handles the click first. Here, back closes the activity, and pre, next and go
	 * page either the album grid or the song list.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.song_list_back:
				finish();
				break;
			case R.id.song_list_pre:
				// When mCurGroupPos is 0, paging moves the album adapter's local page and redraws
				// the grid; otherwise a new page is requested from the server for the current
				// program.
				if (mCurGroupPos == 0) {
					mAlbumAdapter.goPage(false);
					refreshGridData(mAlbumAdapter);
				} else
					goPage(false);
				break;
			case R.id.song_list_next:
				if (mCurGroupPos == 0) {
					mAlbumAdapter.goPage(true);
					refreshGridData(mAlbumAdapter);
				} else
					goPage(true);
				break;
			case R.id.song_list_go:
				// The typed page number is read and the field cleared before paging, so the field
				// is empty whether or not the number was in range.
				int page_code = CommonUI.getEditTextInt(this, R.id.song_list_edit_num);
				CommonUI.setEditTextString(this, R.id.song_list_edit_num, "");
				if (mCurGroupPos == 0) {
					mAlbumAdapter.goPage(page_code);
					refreshGridData(mAlbumAdapter);
				} else {
					goPage(page_code);
				}
				break;
		}
	}

	/**
	 * Maps the class index to a skin. Note that 1 is the hot/concert skin and 4 is drama, not the
	 * order of the change methods below. Any index outside 0 to 5 leaves the current skin.
	 */
	private void UIchanged() {
		switch (m_epg_class) {
			case 0:// 儿童
				this.changeToChild();
				break;
			case 1:// 网络歌曲，也就是热门
				this.changeToConcert();
				break;
			case 2:// 老歌
				this.changeToOld();
				break;
			case 3:// 合唱
				this.changeToChorus();
				break;
			case 4:// 戏剧
				this.changeToDrama();
				break;
			case 5:// 英文
				this.changeToEnglish();
				break;
		}
	}

	/***********************************************************************************
	 * all 以下为各点播界面UI的切换
	 ***********************************************************************************/
	/** 各点播界面UI的切换：儿童 **/
	private void changeToChild() {

		// The root and left panels use the two-argument setBackground, which decodes a full-size
		// bitmap and recycles the one it replaces. All other views use the three-argument form
		// with resource ids.
		this.setBackground(mRootLayout, R.drawable.zoon_bg_1);
		this.setBackground(mRootLayoutLeft, R.drawable.song_list_left_bg);

		/** 设置左下角图标 */
		mLeftBottomIcon.setBackgroundResource(R.drawable.zoon_title_1_left_icon);//左下角背景图片
		// The bottom-left icon is resized per skin by editing its FrameLayout params and setting
		// them back so the view is laid out again. getDimension returns pixels as a float, and the
		// cast drops any fraction.
		FrameLayout.LayoutParams bottomIconParams = (FrameLayout.LayoutParams) mLeftBottomIcon.getLayoutParams();
		bottomIconParams.width = (int) getResources().getDimension(R.dimen.px135);//左下角宽度
		bottomIconParams.height = (int) getResources().getDimension(R.dimen.px155);//左下角高度
		mLeftBottomIcon.setLayoutParams(bottomIconParams);

		/** 设置推荐位view背景layout */
		mPushLayout1.setBackgroundResource(R.drawable.zoon_title_1_bg1);
		mPushLayout2.setBackgroundResource(R.drawable.zoon_title_1_bg2);
		/** 设置推荐位图片边距 */
		Resources rs = getResources();
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mPushImageView.getLayoutParams();
		layoutParams1.leftMargin = (int) rs.getDimension(R.dimen.px15);
		layoutParams1.topMargin = (int) rs.getDimension(R.dimen.px12);
		layoutParams1.rightMargin = (int) rs.getDimension(R.dimen.px15);
		layoutParams1.bottomMargin = (int) rs.getDimension(R.dimen.px12);
		mPushImageView.setLayoutParams(layoutParams1);

		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mPushImageView1.getLayoutParams();
		layoutParams2.leftMargin = (int) rs.getDimension(R.dimen.px15);
		layoutParams2.topMargin = (int) rs.getDimension(R.dimen.px12);
		layoutParams2.rightMargin = (int) rs.getDimension(R.dimen.px15);
		layoutParams2.bottomMargin = (int) rs.getDimension(R.dimen.px12);
		mPushImageView1.setLayoutParams(layoutParams2);

		/** 设置中间歌曲列表 */
		this.setBackground(mRootLayoutCenter, R.drawable.song_list_center_bg, false);//mRootLayoutCenter的背景图片

		/** 设置歌手列表背景 */
		this.setBackground(mlist, R.drawable.zoon_list_text_1, false);

		/** 各个按钮 */
		this.setBackground(mBtnPre, R.drawable.zoon_pre_1_1, true);
		// Passing true for the buttons also replaces any ImageView foreground with a transparent
		// drawable, so only the skin's background image shows.
		this.setBackground(mBtnNext, R.drawable.zoon_next_1_1, true);
		this.setBackground(mBtnGo, R.drawable.zoon_go_1_1, true);
		this.setBackground(mBtnSearch, R.drawable.zoon_search_1_1, true);
		this.setBackground(mBtnBack, R.drawable.zoon_back_1_1, true);

		/** 推荐位文字背景 */
		this.setBackground(mPushImageView, R.drawable.songlist_push_bg_1, false);
	}

	/**
	 * 各点播界面UI的切换：合唱
	 */
	private void changeToChorus() {

		// In the chorus skin the center panel ends up transparent: it is first given
		// song_list_center_bg and then res 0, which the three-argument setBackground turns into
		// Color.TRANSPARENT. Both push layouts share one background.
		this.setBackground(mRootLayout, R.drawable.zoon_bg_2);
		this.setBackground(mRootLayoutLeft, R.drawable.zoon_left_bg_2);

		/** 设置左下角图标 */
		mLeftBottomIcon.setBackgroundResource(R.drawable.zoon_title_2_left_icon);
		FrameLayout.LayoutParams bottomIconParams = (FrameLayout.LayoutParams) mLeftBottomIcon.getLayoutParams();
		bottomIconParams.width = (int) getResources().getDimension(R.dimen.px102);
		bottomIconParams.height = (int) getResources().getDimension(R.dimen.px162);
		mLeftBottomIcon.setLayoutParams(bottomIconParams);

		/** 设置推荐位view背景layout */
		mPushLayout1.setBackgroundResource(R.drawable.zong_title_2_bg);
		mPushLayout2.setBackgroundResource(R.drawable.zong_title_2_bg);

		/** 设置推荐位图片边距 */
		Resources rs = getResources();
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mPushImageView.getLayoutParams();
		layoutParams1.leftMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams1.topMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams1.rightMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams1.bottomMargin = (int) rs.getDimension(R.dimen.px2);
		mPushImageView.setLayoutParams(layoutParams1);

		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mPushImageView1.getLayoutParams();
		layoutParams2.leftMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams2.topMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams2.rightMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams2.bottomMargin = (int) rs.getDimension(R.dimen.px2);

		/** 设置中间歌曲列表 */
		this.setBackground(mRootLayoutCenter, R.drawable.song_list_center_bg, false);

		/** 设置背景图片 */
		this.setBackground(mRootLayoutCenter, 0, false);

		/** 设置歌手列表背景 */
		this.setBackground(mlist, R.drawable.zoon_list_text_2, false);

		/** 各个按钮 */
		this.setBackground(mBtnPre, R.drawable.zoon_pre_2_1, true);
		this.setBackground(mBtnNext, R.drawable.zoon_next_2_1, true);
		this.setBackground(mBtnGo, R.drawable.zoon_go_2_1, true);
		this.setBackground(mBtnSearch, R.drawable.zoon_search_2_1, true);
		this.setBackground(mBtnBack, R.drawable.zoon_back_2_1, true);

		/** 推荐位文字背景 */
		this.setBackground(mPushImageView, R.drawable.songlist_push_bg_2, false);

	}

	/** 各点播界面UI的切换：老歌 **/
	private void changeToOld() {

		// The old-songs skin also ends with a transparent center panel, and unlike chorus it gives
		// each push layout its own background (bg1 and bg2).
		this.setBackground(mRootLayout, R.drawable.zoon_bg_3);
		this.setBackground(mRootLayoutLeft, R.drawable.zoon_left_bg_3);

		/** 设置左下角图标 */
		mLeftBottomIcon.setBackgroundResource(R.drawable.zoon_title_3_left_icon);
		FrameLayout.LayoutParams bottomIconParams = (FrameLayout.LayoutParams) mLeftBottomIcon.getLayoutParams();
		bottomIconParams.width = (int) getResources().getDimension(R.dimen.px136);
		bottomIconParams.height = (int) getResources().getDimension(R.dimen.px146);
		mLeftBottomIcon.setLayoutParams(bottomIconParams);

		/** 设置推荐位view背景layout */
		mPushLayout1.setBackgroundResource(R.drawable.zoon_title_3_bg1);
		mPushLayout2.setBackgroundResource(R.drawable.zoon_title_3_bg2);

		/** 设置推荐位图片边距 */
		Resources rs = getResources();
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mPushImageView.getLayoutParams();
		layoutParams1.leftMargin = (int) rs.getDimension(R.dimen.px12);
		layoutParams1.topMargin = (int) rs.getDimension(R.dimen.px12);
		layoutParams1.rightMargin = (int) rs.getDimension(R.dimen.px12);
		layoutParams1.bottomMargin = (int) rs.getDimension(R.dimen.px12);
		mPushImageView.setLayoutParams(layoutParams1);

		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mPushImageView1.getLayoutParams();
		layoutParams2.leftMargin = (int) rs.getDimension(R.dimen.px12);
		layoutParams2.topMargin = (int) rs.getDimension(R.dimen.px12);
		layoutParams2.rightMargin = (int) rs.getDimension(R.dimen.px16);
		layoutParams2.bottomMargin = (int) rs.getDimension(R.dimen.px20);

		/** 设置中间歌曲列表 */
		this.setBackground(mRootLayoutCenter, R.drawable.song_list_center_bg, false);

		/** 设置背景图片 */
		this.setBackground(mRootLayoutCenter, 0, false);

		/** 设置歌手列表背景 */
		this.setBackground(mlist, R.drawable.zoon_list_text_3, false);

		/** 各个按钮 */
		this.setBackground(mBtnPre, R.drawable.zoon_pre_3_1, true);
		this.setBackground(mBtnNext, R.drawable.zoon_next_3_1, true);
		this.setBackground(mBtnGo, R.drawable.zoon_go_3_1, true);
		this.setBackground(mBtnSearch, R.drawable.zoon_search_3_1, true);
		this.setBackground(mBtnBack, R.drawable.zoon_back_3_1, true);

		/** 推荐位文字背景 */
		this.setBackground(mPushImageView, R.drawable.songlist_push_bg_3, false);
	}

	/**
	 * 各点播界面UI的切换：热门
	 */
	private void changeToConcert() {

		// The hot skin keeps song_list_center_bg on the center panel and uses the same
		// zoon_title_4_bg on both push layouts.
		this.setBackground(mRootLayout, R.drawable.zoon_bg_4);
		this.setBackground(mRootLayoutLeft, R.drawable.zoon_left_bg_4);

		/** 设置左下角图标 */
		mLeftBottomIcon.setBackgroundResource(R.drawable.zoon_title_4_left_icon);
		FrameLayout.LayoutParams bottomIconParams = (FrameLayout.LayoutParams) mLeftBottomIcon.getLayoutParams();
		bottomIconParams.width = (int) getResources().getDimension(R.dimen.px94);
		bottomIconParams.height = (int) getResources().getDimension(R.dimen.px164);
		mLeftBottomIcon.setLayoutParams(bottomIconParams);

		/** 设置推荐位view背景layout */
		mPushLayout1.setBackgroundResource(R.drawable.zoon_title_4_bg);
		mPushLayout2.setBackgroundResource(R.drawable.zoon_title_4_bg);

		/** 设置推荐位图片边距 */
		Resources rs = getResources();
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mPushImageView.getLayoutParams();
		layoutParams1.leftMargin = (int) rs.getDimension(R.dimen.px5);
		layoutParams1.topMargin = (int) rs.getDimension(R.dimen.px5);
		layoutParams1.rightMargin = (int) rs.getDimension(R.dimen.px5);
		layoutParams1.bottomMargin = (int) rs.getDimension(R.dimen.px5);
		mPushImageView.setLayoutParams(layoutParams1);

		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mPushImageView1.getLayoutParams();
		layoutParams2.leftMargin = (int) rs.getDimension(R.dimen.px5);
		layoutParams2.topMargin = (int) rs.getDimension(R.dimen.px5);
		layoutParams2.rightMargin = (int) rs.getDimension(R.dimen.px5);
		layoutParams2.bottomMargin = (int) rs.getDimension(R.dimen.px5);

		/** 设置中间歌曲列表 */
		this.setBackground(mRootLayoutCenter, R.drawable.song_list_center_bg, false);

		/** 设置歌手列表背景 */
		this.setBackground(mlist, R.drawable.zoon_list_text_4, false);

		/** 各个按钮 */
		this.setBackground(mBtnPre, R.drawable.zoon_pre_4_1, true);
		this.setBackground(mBtnNext, R.drawable.zoon_next_4_1, true);
		this.setBackground(mBtnGo, R.drawable.zoon_go_4_1, true);
		this.setBackground(mBtnSearch, R.drawable.zoon_search_4_1, true);
		this.setBackground(mBtnBack, R.drawable.zoon_back_4_1, true);

		/** 推荐位文字背景 */
		this.setBackground(mPushImageView, R.drawable.songlist_push_bg_4, false);
	}

	/** 各点播界面UI的切换：英文 **/
	private void changeToEnglish() {

		// The English skin has the largest bottom-left icon (px228 by px177). Its center
		// background is replaced a second time below.
		this.setBackground(mRootLayout, R.drawable.zoon_bg_5);
		this.setBackground(mRootLayoutLeft, R.drawable.zoon_left_bg_5);

		/** 设置左下角图标 */
		mLeftBottomIcon.setBackgroundResource(R.drawable.zoon_title_5_left_icon);
		FrameLayout.LayoutParams bottomIconParams = (FrameLayout.LayoutParams) mLeftBottomIcon.getLayoutParams();
		bottomIconParams.width = (int) getResources().getDimension(R.dimen.px228);
		bottomIconParams.height = (int) getResources().getDimension(R.dimen.px177);
		mLeftBottomIcon.setLayoutParams(bottomIconParams);

		/** 设置推荐位view背景layout */
		mPushLayout1.setBackgroundResource(R.drawable.zoon_title_5_bg);
		mPushLayout2.setBackgroundResource(R.drawable.zoon_title_5_bg);

		/** 设置推荐位图片边距 */
		Resources rs = getResources();
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mPushImageView.getLayoutParams();
		layoutParams1.leftMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams1.topMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams1.rightMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams1.bottomMargin = (int) rs.getDimension(R.dimen.px2);
		mPushImageView.setLayoutParams(layoutParams1);

		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mPushImageView1.getLayoutParams();
		layoutParams2.leftMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams2.topMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams2.rightMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams2.bottomMargin = (int) rs.getDimension(R.dimen.px2);

		/** 设置中间歌曲列表 */
		this.setBackground(mRootLayoutCenter, R.drawable.song_list_center_bg, false);
		// This second call overwrites the song_list_center_bg just set, so the center panel shows
		// zoon_center_bg_5.
		this.setBackground(mRootLayoutCenter, R.drawable.zoon_center_bg_5, false);

		/** 设置歌手列表背景 */
		this.setBackground(mlist, R.drawable.zoon_list_text_5, false);

		/** 各个按钮 */
		this.setBackground(mBtnPre, R.drawable.zoon_pre_5_1, true);
		this.setBackground(mBtnNext, R.drawable.zoon_next_5_1, true);
		this.setBackground(mBtnGo, R.drawable.zoon_go_5_1, true);
		this.setBackground(mBtnSearch, R.drawable.zoon_search_5_1, true);
		this.setBackground(mBtnBack, R.drawable.zoon_back_5_1, true);

		/** 推荐位文字背景 */
		this.setBackground(mPushImageView, R.drawable.songlist_push_bg_5, false);
	}

	/**
	 * 各点播界面UI的切换：戏剧
	 */
	private void changeToDrama() {

		// The drama skin makes the center panel transparent before anything else and never gives
		// it song_list_center_bg.
		this.setBackground(mRootLayout, R.drawable.zoon_bg_6);
		this.setBackground(mRootLayoutLeft, R.drawable.zoon_left_bg_6);

		/** 设置左下角图标 */
		mLeftBottomIcon.setBackgroundResource(R.drawable.zoon_title_6_left_icon);
		FrameLayout.LayoutParams bottomIconParams = (FrameLayout.LayoutParams) mLeftBottomIcon.getLayoutParams();
		bottomIconParams.width = (int) getResources().getDimension(R.dimen.px109);
		bottomIconParams.height = (int) getResources().getDimension(R.dimen.px180);
		mLeftBottomIcon.setLayoutParams(bottomIconParams);

		/** 设置背景图片 */
		this.setBackground(mRootLayoutCenter, 0, false);

		/** 设置推荐位view背景layout */
		mPushLayout1.setBackgroundResource(R.drawable.zoon_title_6_bg);
		mPushLayout2.setBackgroundResource(R.drawable.zoon_title_6_bg);

		/** 设置推荐位图片边距 */
		Resources rs = getResources();
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mPushImageView.getLayoutParams();
		layoutParams1.leftMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams1.topMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams1.rightMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams1.bottomMargin = (int) rs.getDimension(R.dimen.px2);
		mPushImageView.setLayoutParams(layoutParams1);

		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mPushImageView1.getLayoutParams();
		layoutParams2.leftMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams2.topMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams2.rightMargin = (int) rs.getDimension(R.dimen.px2);
		layoutParams2.bottomMargin = (int) rs.getDimension(R.dimen.px2);

		/** 设置歌手列表背景 */
		this.setBackground(mlist, R.drawable.zoon_list_text_6, false);

		/** 各个按钮 */
		this.setBackground(mBtnPre, R.drawable.zoon_pre_6_1, true);
		this.setBackground(mBtnNext, R.drawable.zoon_next_6_1, true);
		this.setBackground(mBtnGo, R.drawable.zoon_go_6_1, true);
		this.setBackground(mBtnSearch, R.drawable.zoon_search_6_1, true);
		this.setBackground(mBtnBack, R.drawable.zoon_back_6_1, true);

		/** 推荐位文字背景 */
		this.setBackground(mPushImageView, R.drawable.songlist_push_bg_6, false);
	}
	/***********************************************************************************
	 * all 以上为各点播界面UI的切换
	 ***********************************************************************************/

	/**
	 * 因为该activity是全屏切换的，以避免oom问题
	 */
	void setBackground(View view, int res) {

		// Only the root and left panels have a bitmap on record; for any other view nothing is
		// recycled and the new bitmap is not kept.
		Bitmap bg = null;
		if (view.getId() == mRootLayout.getId())
			bg = (Bitmap) m_bgTotal;
		else if (view.getId() == mRootLayoutLeft.getId())
			bg = (Bitmap) m_bgLeft;

		// The previous bitmap for this panel is recycled before the next full-screen image is
		// decoded, so two such bitmaps are not held at once.
		if (bg != null && !bg.isRecycled()) {
			bg.recycle();
			System.gc();
		}

		// inSampleSize 1 decodes at full resolution with no downscaling.
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inSampleSize = 1;
		bg = BitmapFactory.decodeResource(this.getResources(), res, option);// SkBitmap对象

		view.setBackgroundDrawable(new BitmapDrawable(bg));
		// The new bitmap is recorded for its panel so the next skin change can recycle it.
		if (view.getId() == mRootLayout.getId())
			m_bgTotal = bg;
		else if (view.getId() == mRootLayoutLeft.getId())
			m_bgLeft = bg;

	}

	/**
	 * Detaches the old background's callback, then sets the new background. A res of 0 means a
	 * transparent colour instead of a resource.
	 */
	private void setBackground(View view, int res, boolean cleanFront) {
		// Clearing the callback unlinks the old drawable from the view before it is replaced.
		Drawable bg = view.getBackground();
		if (bg != null)
			bg.setCallback(null);
		System.gc();
		// Zero is used by the skins to clear the center panel.
		if (res == 0) {
			view.setBackgroundColor(Color.TRANSPARENT);
		} else {
			view.setBackgroundResource(res);
		}
		// cleanFront matters only for ImageViews; other views ignore it.
		if (cleanFront && view instanceof ImageView) {
			((ImageView) view).setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	/**
	 * Fills the three-column album grid for class 0. The adapter is created and attached only once
	 * and then refilled. It is given the "children" keys and turned to curPage before the grid is
	 * redrawn and shown.
	 */
	private void refreshAlbumGV(EpgMetadata[] data, int curPage) {
		mAlbumGV.setNumColumns(3);
		if (mAlbumAdapter == null) {
			mAlbumAdapter = new FeatureAreaAdapter(this);
			mAlbumGV.setAdapter(mAlbumAdapter);
		}
		mAlbumAdapter.setData(data, "children", "children");
		mAlbumAdapter.goPage(curPage);
		refreshGridData(mAlbumAdapter);
		this.setContentVisible(ALBUMGV);
	}

	/**
	 * Redraws the grid and sets the label from the adapter's own page state, for example "2/5".
	 * Nothing happens when the grid or the adapter is null.
	 */
	void refreshGridData(final FeatureAreaAdapter adapter) {
		if (mAlbumGV != null && adapter != null) {
			// The work is posted to the grid's queue, so it runs on the UI thread even when called
			// from a response callback.
			mAlbumGV.post(new Runnable() {
				public void run() {
					adapter.notifyDataSetChanged();
					String text = adapter.getPageCode() + "/" + adapter.getPageCount();
					mTotalPage.setText(text);
				}
			});
		}
	}


	/*****************************************************************************
	 * all　以下为http响应的处理
	 *****************************************************************************/
	@Override
	public void onResponseEvent(int what, final ResponseObject rsp, Object tag) {
		Log.e("SongListMainAct", "-----onResponseEvent------------" + what + " " + rsp.m_i_code);
		// Any non-zero result code is logged and ends handling here, so the branches below see
		// only successful replies.
		if (rsp.m_i_code != 0) {
			AppLog.err(this, rsp.m_s_text);
			return;
		}


		// An EPG reply either fills the album grid (class 0) or yields the program id for a song
		// class.
		if (what == OttKalaokProtocol.CMD_EPG_GET) {
			final ResponseEPGGet rsp_epg = (ResponseEPGGet) rsp;
			if ((rsp_epg.m_epg) == null)
				return;

			// For class 0 only the first group's metadata is shown, starting at page 1. It is
			// posted to the main looper because the grid must be touched on the UI thread.
			if (m_epg_class == 0) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						refreshAlbumGV(rsp_epg.m_epg.m_groupList[0].m_metadataList, 1);
					}
				});
			} else {
				// The code and program id are cached before the page 1 request, so later
				// selections of this code skip the EPG lookup in updateEPGSongList.
				String epg_code = ((KLOkApplication) this.getApplication()).getEPGCode(rsp_epg.m_epg);
				int program_id = ((KLOkApplication) this.getApplication()).getEPGProgramId(rsp_epg.m_epg);
				setEPGProgramId(epg_code, program_id);
				((KLOkApplication) this.getApplication()).requestProgramSong(program_id, 1);
			}
		}

		else if (what == OttKalaokProtocol.CMD_PROGRAM_GET) {
			// A program reply without a page bean is ignored and leaves m_pb unchanged.
			if ((((ResponseProgramGet) rsp).m_pb) != null) {
				m_pb = ((ResponseProgramGet) rsp).m_pb;
				showSongList(m_pb);
			}
		} else if (OttKalaokProtocol.CMD_FAV_ADD == what) {
			// For class 0 the tag is the collect button that was pressed; its icon is switched and
			// the children favourites are fetched again.
			if (m_epg_class == 0) {
				if (rsp.m_i_code != 0) {
					AppLog.err(this, rsp.m_s_text);
				}
				// When the tag is not an ImageButton, no icon changes and no list is fetched.
				if (tag instanceof ImageButton) {
					final ImageButton btn = (ImageButton) tag;
					btn.post(new Runnable() {
						@Override
						public void run() {
							btn.setImageResource(R.drawable.feature_collected);
							btn.invalidate();
						}
					});
					((KLOkApplication) this.getApplication()).requestFavList(OttKalaokProtocol.CMD_FAV_CHILDREN_LIST, true);
				}
			} else {
				// For song classes the favourite songs are refreshed, and a short toast confirms
				// the add on the UI thread.
				refreshFavSongs();

				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ColumnZoonAct.this, "添加收藏", Toast.LENGTH_SHORT).show();
					}
				});
			}
		} else if (OttKalaokProtocol.CMD_FAV_REMOVE == what) {
			if (rsp.m_i_code != 0) {
				AppLog.err(this, rsp.m_s_text);
			}
			// Removal mirrors the add branch: for class 0 the button shows uncollected and the
			// children favourites are fetched again; otherwise the songs are refreshed and a toast
			// is shown.
			if (m_epg_class == 0) {
				if (tag instanceof ImageButton) {
					final ImageButton btn = (ImageButton) tag;
					btn.post(new Runnable() {
						@Override
						public void run() {
							btn.setImageResource(R.drawable.feature_uncollected);
							btn.invalidate();
						}
					});

					((KLOkApplication) this.getApplication()).requestFavList(OttKalaokProtocol.CMD_FAV_CHILDREN_LIST, true);
				}
			} else {
				refreshFavSongs();

				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ColumnZoonAct.this, "取消收藏", Toast.LENGTH_SHORT).show();
					}
				});
			}
		} else if (OttKalaokProtocol.CMD_FAV_SONG_LIST == what) {
			// 歌曲收藏列表
			if (rsp.m_i_code != 0) {
				AppLog.err(this, rsp.m_s_text);
			} else {
				SimpleSong[] array_song = null;
				// A missing page bean still stores null under "song", which clears the cached song
				// favourites before the list is redrawn.
				if (((ResponseSongList) rsp).m_pb == null) {
					AppLog.err(this, "mb is empty");
				} else {
					array_song = ((ResponseSongList) rsp).m_pb.m_dataList;
				}

				((KLOkApplication) this.getApplication()).getModel().setFav("song", array_song);
				// The list adapter is redrawn on the UI thread so each row can show its new
				// favourite state.
				mListView.post(new Runnable() {
					@Override
					public void run() {

						((SongListViewAdapter) mListView.getAdapter()).notifyDataSetChanged();
					}
				});
			}
		} else if (OttKalaokProtocol.CMD_FAV_CHILDREN_LIST == what) {
			// 获取收藏列表
			if (rsp.m_i_code != 0) {
				AppLog.err(this, rsp.m_s_text);
			} else {
				SimpleEpg[] array_epg = null;
				// Same as the song branch: a missing page bean stores null under "children".
				if (((ResponseEPGList) rsp).m_pb == null) {
					AppLog.err(this, "mb is empty");
				} else {
					array_epg = ((ResponseEPGList) rsp).m_pb.m_dataList;
				}

				((KLOkApplication) this.getApplication()).getModel().setFav("children", array_epg);
			}
		}
	}

	/**
	 * Exceptions reported for any request cause no UI change or log here.
	 */
	@Override
	public void onExceptionEvent(int what, Exception e, Object tag) {
	}

	/**
	 * 显示歌曲列表
	 */
	private void showSongList(final PaginationBean<ProgramSong> pb) {
		// Null, missing or empty data returns early, so the list already on screen stays as it
		// was.
		if (pb == null || pb.m_dataList == null || pb.m_dataList.length == 0)
			return;

		// Posted to the list view so the view work and measuring run on the UI thread after
		// layout.
		mListView.post(new Runnable() {
			@Override
			public void run() {
				int curPage = 1;
				int totalPage = 1;
				setContentVisible(LIST_VIEW);
				// The height is measured only once: the bottom bar's top minus the list header's
				// bottom, minus both top margins. For example 600 − 200 − 10 − 20 gives 370.
				if (m_list_height == -1) {
					LinearLayout bottom = (LinearLayout) findViewById(R.id.song_list_bottom_layout);
					m_list_height = bottom.getTop() - mlist.getBottom();
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottom.getLayoutParams();
					m_list_height -= params.topMargin;
					params = (LinearLayout.LayoutParams) mlist.getLayoutParams();
					m_list_height -= params.topMargin;
					int i = m_list_height - (mListView.getDividerHeight() * 10);
					i = i / 10;
				}

				// The first page builds the adapter from the data. Later pages reuse it, binding
				// the click, add and favourite listeners, loading the new rows and attaching it to
				// the list.
				if (m_adapterSong == null) {
					m_adapterSong = new SongListViewAdapter(ColumnZoonAct.this, (ProgramSong[]) pb.m_dataList, mListView);
				} else {
					m_adapterSong.setSongClickListener(new OnSongClickListener());
					m_adapterSong.refreshDataList((ProgramSong[]) pb.m_dataList, true);

					// The add-to-playlist source tag is taken from recommend row 5 at the current
					// class.
					m_adapterSong.setOperate1ClickListener(new OnAddPlayListener(), HomeConstant.SOURCE_RECOMMEND_TAG[5][mCurClass]);
					m_adapterSong.setOperate2ClickListener(new OnFavListener());
					mListView.setAdapter(m_adapterSong);
				}
				// The label falls back to "1/1" when no page bean is stored.
				if (m_pb != null) {
					curPage = m_pb.m_i_current;
					totalPage = m_pb.m_i_pageCount;
				}
				mTotalPage.setText(String.valueOf(curPage) + "/" + totalPage);
			}
		});
	}

	/**
	 * Loads songs for a code. A cached program id gets page 1 at once; otherwise the EPG is
	 * requested, and its reply caches the id and requests page 1.
	 */
	private void updateEPGSongList(String epg_code) {
		int program_id = getProgramId(epg_code);
		Object[] favs = ((KLOkApplication) this.getApplication()).getModel().getFav("children");

		// The children favourites are fetched only while the model has none cached.
		if (favs == null) {
			((KLOkApplication) this.getApplication()).requestFavList(OttKalaokProtocol.CMD_FAV_CHILDREN_LIST, false);
		}

		// getProgramId returns 0 for an unknown code, which takes the EPG branch.
		if (program_id > 0) {
			((KLOkApplication) this.getApplication()).requestProgramSong(program_id, 1);
		} else {
			((KLOkApplication) this.getApplication()).requestEPG(epg_code);
		}
	}

	/**
	 * The map is created even when the input is rejected. Empty codes and non-positive ids are
	 * never stored, and a repeated code overwrites the earlier id.
	 */
	private void setEPGProgramId(String epg_code, int program_id) {
		if (m_mapProgram == null)
			m_mapProgram = new HashMap<String, Integer>();
		if (epg_code == null || epg_code.length() == 0 || program_id <= 0)
			return;

		m_mapProgram.put(epg_code, Integer.valueOf(program_id));
	}

	/**
	 * Returns 0 when the code is not cached or the map is new, which callers read as "look up the
	 * EPG".
	 */
	private int getProgramId(String epg_code) {
		int program_id = 0;

		if (m_mapProgram == null)
			m_mapProgram = new HashMap<String, Integer>();
		else {
			if (m_mapProgram.containsKey(epg_code))
				program_id = m_mapProgram.get(epg_code).intValue();
		}

		return program_id;
	}

	/**
	 * @param nextpage1 next page if true, else pre page
	 */
	private void goPage(boolean nextpage1) {
		// Without a loaded page there is no current or last page number, so paging does nothing.
		if (m_pb == null)
			return;

		int program_id = getProgramId(m_epg_code);
		// Paging wraps around at both ends. With m_i_last 5, next from page 5 gives 6, which
		// becomes 1; previous from page 1 gives 0, which becomes 5.
		int page_code = m_pb.m_i_current + (nextpage1 ? 1 : -1);
		if (page_code < 1)
			page_code = m_pb.m_i_last;
		else if (page_code > m_pb.m_i_last)
			page_code = 1;
		((KLOkApplication) this.getApplication()).requestProgramSong(program_id, page_code);
	}

	private void goPage(int page_code) {
		// A page below 1 or above m_i_last, or any page before a list has loaded, only clears the
		// input field and sends no request.
		if (m_pb == null || page_code < 1 || m_pb.m_i_last < page_code)
			CommonUI.setEditTextString(this, R.id.song_list_edit_num, "");
		else {
			// A page in range is requested with the cached program id, and the reply replaces m_pb
			// and the list.
			int program_id = getProgramId(m_epg_code);
			((KLOkApplication) this.getApplication()).requestProgramSong(program_id, page_code);
		}
	}

	/**
	 * Returns the add and favourite icons for list rows, and in the third slot a text colour
	 * chosen by the current class.
	 */
	@Override
	public int[] getListViewBtnRes() {
		int[] res = new int[3];
		res[0] = R.drawable.vod_listview_add;
		res[1] = R.drawable.vod_listview_love;
		// Classes 0 and 1 use white, and 2 to 4 use the ARGB colour 0xff310000. For a class
		// outside 0 to 5 the third slot stays 0.
		switch (this.mCurClass) {
			case 0:
				res[2] = Color.WHITE;
				break;
			case 1:
				res[2] = Color.WHITE;
				break;
			case 2:
			case 3:
			case 4:
				res[2] = 0xff310000;
				break;
			case 5:
				// -16777216 equals 0xFF000000, opaque black.
				res[2] = -16777216;
				break;
		}
		return res;
	}
}
